package com.calvotor.person.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.RobotBean
import com.mx.dalsalio.ServiceUrls

/**
 * Asks the robot of the service centre. The conversation id of its last reply goes along, so a
 * number the user types picks one of the related questions of that reply.
 */
class RobotApi : IRobotModel {

    override fun send(tag: Any, msg: String, source: String, conversationId: String?, callback: Callback<RobotBean>) {
        val params = HashMap<String, String>()
        params["question"] = msg
        params["source"] = source
        if (conversationId != null) {
            params["conversationId"] = conversationId
        }
        OKHttpManager.postWithParams(tag, ServiceUrls.robotReplyUrl(), params, callback)
    }
}

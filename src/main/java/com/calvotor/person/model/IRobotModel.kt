package com.calvotor.person.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.RobotBean

/**
 * The customer-service robot: sends what the user typed and gets its reply.
 */
interface IRobotModel : IModel {
    fun send(tag: Any, msg: String, source: String, conversationId: String?, callback: Callback<RobotBean>)
}

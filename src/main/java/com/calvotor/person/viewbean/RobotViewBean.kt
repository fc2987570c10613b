package com.calvotor.person.viewbean

import com.mx.dramevik.RobotBean

/**
 * One chat bubble: type 0 is the user's message, type 1 a reply of the robot with the related
 * questions the user may pick by number.
 */
class RobotViewBean(val type: Int, val content: String, val relatedQuestions: List<String> = ArrayList()) {

    companion object {
        fun create(type: Int, msg: String) = RobotViewBean(type, msg)

        fun create(type: Int, response: RobotBean.RobotResponse) =
                RobotViewBean(type, response.content ?: "", response.relatedQuestions ?: ArrayList())
    }
}

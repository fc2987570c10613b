/*
 * Runs a chat with a robot service. send shows the user's message at once, then posts it with the
 * current conversationId and appends the robot's reply when it arrives. conversationId is kept
 * between calls, so each accepted reply's id goes out with the next message. No loading UI is
 * shown.
 */
package com.calvotor.person.presenter

import android.text.TextUtils
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.RobotBean
import com.calvotor.person.model.IRobotModel
import com.calvotor.person.model.RobotApi
import com.calvotor.person.view.IRobotView
import com.calvotor.person.viewbean.RobotViewBean
import okhttp3.Call

class RobotPresenter(private val view: IRobotView) {
    private val model = ModelFactory.createModel(RobotApi::class.java) as IRobotModel
    /**
     * Null until the first reply with bizCode 0, and replaced on every such reply.
     */
    private var conversationId: String? = null
    private val source: String = "app"

    fun loadData() {
    }

    fun loadMore() {

    }

    fun send(msg: String) {
        // The message is shown before the request starts, so it stays visible even when the
        // request fails.
        sendMsg(msg)
        model.send(view, msg, source, conversationId, object : Callback<RobotBean>() {
            override fun onResponse(response: RobotBean?, id: Int) {
                handleReply(response as RobotBean?, id)
            }

            override fun onNetError(e: Exception?, id: Int) {
                view.showNetError()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                view.showError()
            }

            override fun onBegin() {

            }

            private fun handleReply(body: RobotBean?, id: Int) {
                when {
                    body == null -> view.showEmptyView()
                    body.bizCode == 0 -> {
                        // Set only when bizCode is 0; any other code shows bizMsg and keeps the
                        // previous id.
                        conversationId = body.conversationId
                        reply(body.robotResponse)
                    }
                    else -> view.showMessage(body.bizMsg)
                }
            }

            override fun onEnd() {
            }
        })
    }

    private fun sendMsg(msg: String) {
        // Type 0 is used for the user's own messages, while reply() uses 1 for robot replies.
        view.refreshUI(RobotViewBean.create(0, msg))
    }

    private fun reply(data: RobotBean.RobotResponse?) {
        when {
            // A null reply or empty content shows a fixed notice instead of adding a chat entry.
            data != null && !TextUtils.isEmpty(data.content) -> view.refreshUI(RobotViewBean.create(1, data))
            else -> view.showMessage("小百灵好像睡着了")
        }
    }
}

package com.mx.talrabex

/**
 * Reports a LogSendBean to the log server through MxStatController, for events that do not go to
 * Umeng.
 */
class LogSender private constructor() {
    fun send(bean: LogSendBean) {
        MxStatController.instance.sendLog(bean)
    }

    companion object {
        val instance: LogSender by lazy { LogSender() }
    }
}

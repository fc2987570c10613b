package com.mx.talrabex.utils

/**
 * Statistics of push notifications.
 */
object PushStatistics {
    private const val PAGE_NAME = "Push"

    /** A notification was tapped. */
    fun reportClick(messageId: String?) {
        val params = HashMap<String, String>()
        params["messageId"] = messageId ?: ""
        CommonStatistics.submit(PAGE_NAME, "Click", params)
    }
}

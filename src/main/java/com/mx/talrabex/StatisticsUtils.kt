package com.mx.talrabex

import android.content.Context

/**
 * Umeng events and page tracking under the names the mall pay page uses.
 */
object StatisticsUtils {
    fun onPageStart(context: Context?, pageId: String) = UmengStatUtils.onPageStart(context, pageId)

    fun onPageEnd(context: Context?, pageId: String) = UmengStatUtils.onPageEnd(context, pageId)

    fun onEventWithMap(context: Context?, eventId: String, params: Map<String, String>? = null) =
            UmengStatUtils.onEventWithMap(context, eventId, params)
}

/*
 * Gives the Java screens static methods (@JvmStatic) that forward page tracking and events to
 * UmengStatUtils unchanged. onPageResume and onPagePause reach the same calls as onPageStart and
 * onPageEnd, and the three map-taking event methods all end in onEventWithMap.
 */
package com.mx.talrabex

import android.content.Context

/**
 * Umeng events and page tracking for the Java screens.
 */
object StatManager {
    @JvmStatic
    fun onPageStart(context: Context?, pageId: String) = UmengStatUtils.onPageStart(context, pageId)

    @JvmStatic
    fun onPageEnd(context: Context?, pageId: String) = UmengStatUtils.onPageEnd(context, pageId)

    /**
     * Calling both onPageStart and onPageResume for one showing of a page reports its start twice.
     */
    @JvmStatic
    fun onPageResume(context: Context?, pageId: String) = UmengStatUtils.onPageStart(context, pageId)

    @JvmStatic
    fun onPagePause(context: Context?, pageId: String) = UmengStatUtils.onPageEnd(context, pageId)

    @JvmStatic
    fun onEvent(context: Context?, eventId: String) = UmengStatUtils.onEvent(context, eventId)

    @JvmStatic
    fun onEvent(context: Context?, eventId: String, params: Map<String, String>) =
            UmengStatUtils.onEventWithMap(context, eventId, params)

    @JvmStatic
    fun onEventWithParams(context: Context?, eventId: String, params: Map<String, String>) =
            UmengStatUtils.onEventWithMap(context, eventId, params)

    @JvmStatic
    fun logEvent(context: Context?, eventId: String, params: Map<String, String>) =
            UmengStatUtils.onEventWithMap(context, eventId, params)

    /**
     * Builds a one-entry map for the map-taking event methods.
     */
    @JvmStatic
    fun buildParams(key: String, value: String): HashMap<String, String> = UmengStatUtils.getMap(key, value)
}

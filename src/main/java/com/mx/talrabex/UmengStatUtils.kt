/*
 * Wraps the Umeng MobclickAgent statistics calls behind one object so that pages and click
 * handlers share a single entry point. Page start and end tracking and clickEvent first ask
 * UserManager whether the current user is counted by statistics. clickEvent sends the event to
 * Umeng for counted users and otherwise sends it through LogSender as a LogSendBean. The plain
 * onEvent overloads forward to Umeng without that check.
 */
package com.mx.talrabex

import android.content.Context
import android.text.TextUtils
import com.mx.UserManager
import com.umeng.analytics.MobclickAgent

object UmengStatUtils {

    /**
     * 登录情况
     */
    fun onProfileSignIn(userId: String?) {
        MobclickAgent.onProfileSignIn(userId)
    }
    /**
     * 退出登录
     */
    fun onProfileSignOff() {
        MobclickAgent.onProfileSignOff()
    }

    /**
     * 页面启动
     */
    fun onPageStart(context: Context?, pageId: String) {
        // Page start and end calls are skipped together when statistics are off, so Umeng never
        // sees one without the other.
        if (UserManager.getInstance().shouldUseStat()) {
            MobclickAgent.onPageStart(pageId)
            MobclickAgent.onResume(context)
        }
    }

    /**
     * 页面结束
     */
    fun onPageEnd(context: Context?, pageId: String) {
        if (UserManager.getInstance().shouldUseStat()) {
            MobclickAgent.onPageEnd(pageId)
            MobclickAgent.onPause(context)
        }
    }

    /**
     * 事件统计，不带参数，计算总数
     */
    fun onEvent(context: Context?, eventId: String) {
        // This overload and the map overload below forward to Umeng directly without the
        // shouldUseStat() check; callers that need gating go through clickEvent.
        MobclickAgent.onEvent(context, eventId)
    }

    /**
     * 事件统计，带map参数
     */
    fun onEvent(context: Context?, eventId: String, map: HashMap<String, String>) {
        MobclickAgent.onEvent(context, eventId, map)
    }

    /**
     * 事件统计，带map参数和时长
     */
    /** An event without value, under the name some pages send it by. */
    fun onEventValue(context: Context?, eventId: String) = onEvent(context, eventId)

    fun onEventValue(context: Context?, eventId: String, map: Map<String, String>, duration: Int) {
        MobclickAgent.onEventValue(context, eventId, map, duration)
    }

    /**
     * 包含上报和事件统计
     *  统计：通过判断当前用户是否走统计，直接走统计
     *  上报：不走统计时，通过 LogSender 上报
     */
    fun clickEvent(context: Context?, statId: String, map: HashMap<String, String>? = null) {
        // Both null and empty ids are dropped before any sending.
        if (TextUtils.isEmpty(statId)) return
        if (UserManager.getInstance().shouldUseStat()) {
            //走统计
            if (map != null && map.size > 0) {
                onEvent(context, statId, map)
            } else {
                onEvent(context, statId)
            }
        } else {
            //上报
            val statParamsBean = LogSendBean.create(statId, map ?: HashMap())
            LogSender.instance.send(statParamsBean)
        }
    }

    fun getMap(key: String, value: String) = HashMap<String, String>().apply { put(key, value) }

    /**
     * 事件统计，带可选map参数
     */
    fun onEventWithMap(context: Context?, eventId: String, map: Map<String, String>? = null) {
        // The copy into a HashMap fits the HashMap-typed overload; a null or empty map is sent as
        // an event without parameters.
        if (map.isNullOrEmpty()) onEvent(context, eventId) else onEvent(context, eventId, HashMap(map))
    }
}

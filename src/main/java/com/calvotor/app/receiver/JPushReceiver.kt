/*
 * Handles the broadcasts of the JPush SDK and dispatches on the intent action. A registration id
 * is saved in PrefsManager under AppConstants.jgPushRegistrationIdKey. A notification that arrives
 * while the app is in the foreground is removed from the tray and shown as an in-app PushView
 * instead. A tapped notification reports the click, clears the tray, and through
 * ConstantGateway.whenPathsKnown opens the main page if needed and then the target page. Both the
 * PushView and the tap path build their data with jsonToBean, and every other action is only
 * logged.
 */
package com.calvotor.app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.library.widgets.dialog.PushView
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.mx.dramevik.JGPush
import com.mx.sellebex.AppConstants
import com.mx.navigation.Routes
import com.mx.talrabex.utils.PushStatistics
import com.mx.beldelix.BannerJumpUtils
import com.mx.dalsalio.ConstantGateway
import com.mx.welnedor.BannerJumpViewBean
import com.mx.welnedor.JGPushViewBean
import org.json.JSONException
import org.json.JSONObject

/**
 * 自定义接收器
 */

class JPushReceiver : BroadcastReceiver() {
    private var context: Context? = null

    override fun onReceive(context: Context, intent: Intent) {
        this.context = context
        // The catch below logs any exception, so a missing extra hit by a !! or malformed push
        // JSON only produces a log line and never crashes the receiver.
        try {
            val bundle = intent.extras
            LogManager.debug(LogManager.defaultTag(), "[MyReceiver] onReceive - " + intent.action + ", extras: " + printBundle(bundle))
            when (intent.action) {
                JPushInterface.ACTION_REGISTRATION_ID -> {
                    // If the id extra is absent, the !! below throws before anything is stored.
                    val regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID)
                    LogManager.debug(LogManager.defaultTag(), "[MyReceiver] 接收Registration Id : ${regId!!}")
                    PrefsManager.getInstance().putString(AppConstants.jgPushRegistrationIdKey, regId)
                }
                JPushInterface.ACTION_MESSAGE_RECEIVED -> LogManager.debug(LogManager.defaultTag(), "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE)!!)
                JPushInterface.ACTION_NOTIFICATION_RECEIVED -> {
                    // Bundle.getInt returns 0 when the key is missing.
                    val notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID)
                    LogManager.debug(LogManager.defaultTag(), "[MyReceiver] 接收到推送下来的通知的ID: $notifactionId")
                    LogManager.info(LogManager.defaultTag(), "isForeground : ${DeviceIdUtils.isForeground(context)}")
                    // The in-app view only replaces the system notification while the app is in
                    // the foreground; in the background the tray entry stays.
                    if (DeviceIdUtils.isForeground(context)) {
                        JPushInterface.clearNotificationById(context, notifactionId)
                        alertPushView(jsonToBean(bundle))
                    }
                }
                JPushInterface.ACTION_NOTIFICATION_OPENED -> {
                    LogManager.debug(LogManager.defaultTag(), "[MyReceiver] 用户点击打开了通知")
                    //上报点击数
                    val messageId = bundle.getString(JPushInterface.EXTRA_MSG_ID)
                    // messageId may be null when the extra is missing; it is passed on as is.
                    PushStatistics.reportClick(messageId)
                    JPushInterface.clearAllNotifications(context)
                    // The flags are needed because the context here belongs to a receiver rather
                    // than an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to start an
                    // activity from such a context.
                    val open: () -> Unit = {
                        if (!DeviceIdUtils.isForeground(context)) {
                            val mainIntent = Intent().apply {
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            JumpManager.getInstance().jumpToActivity(context, Routes.main(), mainIntent)
                        }
                        FrameApplication.currentActivity()?.apply {
                            jsonToBean(bundle)?.let { BannerJumpUtils.jumpIn(this, it) }
                        }
                    }
                    // A tap that starts the process passes no launcher: the pages open once the gateway answered.
                    ConstantGateway().whenPathsKnown(context, open)
                }
                JPushInterface.ACTION_RICHPUSH_CALLBACK -> LogManager.debug(LogManager.defaultTag(), "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA)!!)
                JPushInterface.ACTION_CONNECTION_CHANGE -> {
                    val connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false)
                    LogManager.debug(LogManager.defaultTag(), "[MyReceiver]" + intent.action + " connected state change to " + connected)
                }
                else -> LogManager.debug(LogManager.defaultTag(), "[MyReceiver] Unhandled intent - " + intent.action)
            }
        } catch (e: Exception) {
            LogManager.debug(LogManager.defaultTag(), e.toString())
        }
    }

    // 打印所有的 intent extra 数据
    private fun printBundle(bundle: Bundle): String {
        // Builds the log text for all extras, reading each key with the getter that matches its
        // type. EXTRA_EXTRA is expanded key by key, so {"a":"1","b":"2"} adds two lines, "[a - 1]"
        // and "[b - 2]". An empty extra is skipped with a warning, and bad JSON only logs an error
        // while the loop goes on.
        val sb = StringBuilder()
        loop@ for (key in bundle.keySet()) {
            when (key) {
                JPushInterface.EXTRA_NOTIFICATION_ID -> sb.append("\nkey:$key, value:${bundle.getInt(key)}")
                JPushInterface.EXTRA_CONNECTION_CHANGE -> sb.append("\nkey:$key, value:${bundle.getBoolean(key)}")
                JPushInterface.EXTRA_EXTRA -> {
                    if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                        LogManager.warn(LogManager.defaultTag(), "This message has no Extra data")
                        continue@loop
                    }
                    try {
                        val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                        val it = json.keys()
                        while (it.hasNext()) {
                            val myKey = it.next().toString()
                            sb.append("\nkey:$key, value: [" + myKey + " - " + json.optString(myKey) + "]")
                        }
                    } catch (e: JSONException) {
                        LogManager.debug(LogManager.defaultTag(), "Get message extra JSON error!")
                    }
                }
                else -> sb.append("\nkey:$key, value:${bundle.getString(key)}")
            }
        }
        return sb.toString()
    }


    private fun jsonToBean(bundle: Bundle): JGPushViewBean? {
        // Returns null when EXTRA_EXTRA is empty or Gson yields null. The alert extra overwrites
        // the alert field, so pushContent always comes from EXTRA_ALERT. messageId likewise comes
        // from EXTRA_MSG_ID rather than from the JSON. Gson throws on malformed JSON, and that
        // exception reaches the catch in onReceive.
        val jsonJGPush = bundle.getString(JPushInterface.EXTRA_EXTRA)
        val jsonJGPushAlert = bundle.getString(JPushInterface.EXTRA_ALERT)
        val jsonMsgId = bundle.getString(JPushInterface.EXTRA_MSG_ID)
        if (TextUtils.isEmpty(jsonJGPush)) return null
        LogManager.info(LogManager.defaultTag(), "JPush EXTRA_EXTRA : $jsonJGPush")
        LogManager.info(LogManager.defaultTag(), "JPush EXTRA_ALERT : $jsonJGPushAlert")
        val gson = Gson()
        val jgPush: JGPush? = gson.fromJson(jsonJGPush, JGPush::class.java)
        jgPush ?: return null
        jgPush.alert = jsonJGPushAlert
        val jgPushViewBean = JGPushViewBean()
        jgPushViewBean.pushTitle = jgPush.title
        jgPushViewBean.pushContent = jgPush.alert
        jgPushViewBean.orderId = jgPush.orderId
        jgPushViewBean.operate = jgPush.operate
        jgPushViewBean.jumpTo = jgPush.jumpTo
        jgPushViewBean.url = jgPush.url
        jgPushViewBean.cinemaId = jgPush.cinemaId
        jgPushViewBean.filmId = jgPush.filmId
        jgPushViewBean.isInAppWebView = jgPush.isInAppWebView
        jgPushViewBean.messageId = jsonMsgId
        LogManager.info(LogManager.defaultTag(), "JPush JGPush : $jgPush")
        LogManager.info(LogManager.defaultTag(), "JPush JGPushViewBean : $jgPushViewBean")
        return jgPushViewBean
    }

    private fun alertPushView(jgPushViewBean: JGPushViewBean?) {
        // Nothing is shown when there is no bean or no current activity.
        jgPushViewBean ?: return
        val activity = FrameApplication.currentActivity()
        activity?.let {
            LogManager.info(LogManager.defaultTag(), "JGPushViewBean = $jgPushViewBean\n activity = $it")
            PushView
                    .create(FrameApplication.currentActivity() as Context)
                    .also {
                        // operate is lowercased before it is compared with BannerJumpUtils.NONE;
                        // any value that does not match, null included, selects the JUMP style.
                        if (BannerJumpUtils.NONE == jgPushViewBean.operate?.toLowerCase()) {
                            it.setStyle(PushView.Style.NONE)
                        } else {
                            it.setStyle(PushView.Style.JUMP)
                        }
                        it.setData(jgPushViewBean)
                        it.show()
                    }
        }
    }

}

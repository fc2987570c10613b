// Stand-in for the JPush SDK: the push client and the names of the intents its service sends to
// the app's receiver. Push services are not rebuilt: init contacts no server and no notification is
// ever posted, so there is none to clear; the app's receiver is driven by intents with these actions
// and extras.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.api.ACTION_REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.api.ACTION_MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.api.ACTION_NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.api.ACTION_NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.api.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.api.ACTION_CONNECTION_CHANGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.api.EXTRA_REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.api.EXTRA_MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.api.EXTRA_NOTIFICATION_ID";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.api.EXTRA_MSG_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.api.EXTRA_EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.api.EXTRA_CONNECTION_CHANGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.api.EXTRA_ALERT";

    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d("JPushInterface", "init " + context.getPackageName());
        }
    }

    public static void clearNotificationById(Context context, int notificationId) {
    }

    public static void clearAllNotifications(Context context) {
    }
}

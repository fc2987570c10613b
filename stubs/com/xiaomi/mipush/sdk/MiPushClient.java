// Stand-in for the Xiaomi push SDK: the push client. Push services are not rebuilt: the calls
// return at once, contact no server and only log themselves through Logger. Command results and
// messages reach the app's PushMessageReceiver only through intents sent to it.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscribe-topic";

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId);
    }

    public static void setAlias(Context context, String alias, String category) {
        Logger.log("setAlias " + alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        Logger.log("unsetAlias " + alias);
    }

    public static void subscribe(Context context, String topic, String category) {
        Logger.log("subscribe " + topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        Logger.log("unsubscribe " + topic);
    }
}

// Stand-in for the Umeng analytics SDK: the statistics agent. Analytics is not rebuilt: nothing is
// recorded or sent anywhere; when logging is switched on with setDebugMode(true) each call is
// written to logcat. The nested class a is the name the app calls: it carries the settings that
// com.umeng.analytics.game.a.a starts the agent with. onKillProcess is called before the process is
// killed.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static class a {
        final String appKey;
        final String channel;
        final EScenarioType scenarioType;

        public a(Context context, String appKey, String channel, EScenarioType scenarioType) {
            this.appKey = appKey;
            this.channel = channel;
            this.scenarioType = scenarioType;
        }
    }

    private static boolean logging;

    private static void log(String what) {
        if (logging) {
            Log.d("MobclickAgent", what);
        }
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        log("event " + eventId + " " + values);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> values, int value) {
        log("event " + eventId + " " + values + " " + value);
    }

    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }

    public static void onResume(Context context) {
        log("resume " + context);
    }

    public static void onPause(Context context) {
        log("pause " + context);
    }

    public static void onProfileSignIn(String userId) {
        log("sign in " + userId);
    }

    public static void onProfileSignOff() {
        log("sign off");
    }

    public static void onError(Context context) {
        log("error reporting on");
    }

    public static void setDefaultReportPolicy(Context context, int policy) {
        log("report policy " + policy);
    }

    public static void onKillProcess(Context context) {
        log("process ends");
    }

    public static void setDebugMode(boolean enabled) {
        logging = enabled;
    }
}

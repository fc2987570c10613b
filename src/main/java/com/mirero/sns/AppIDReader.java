package com.mirero.sns;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads app IDs and keys from the application's manifest meta-data, falling back to the constants
 * below when an entry is absent or unreadable.
 */
public class AppIDReader {
    private static final String TEST_APP_ID_WECHAT = "YOUR_WECHAT_APP_ID";
    private static final String TEST_APP_KEY_WECHAT = "";
    private static final String TEST_APP_ID_QQ = "YOUR_QQ_APP_ID";
    private static final String TEST_APP_KEY_QQ = "";
    private static final String TEST_APP_ID_WEIBO = "YOUR_WEIBO_APP_ID";
    private static final String TEST_APP_KEY_WEIBO = "";


    /**
     * Each name must match a meta-data android:name in the manifest exactly, otherwise the getter
     * silently returns its fallback.
     */
    private static final String SNS_WECHAT_APP_ID_NAME = "SNS_WECHAT_APPID";
    private static final String SNS_WECHAT_APP_KEY_NAME = "SNS_WECHAT_APPKEY";
    private static final String SNS_QQ_APP_ID_NAME = "SNS_QQ_APPID";
    private static final String SNS_QQ_APP_KEY_NAME = "SNS_QQ_APPKEY";
    private static final String SNS_WEIBO_APP_ID_NAME = "SNS_WEIBO_APPID";
    private static final String SNS_WEIBO_APP_KEY_NAME = "SNS_WEIBO_APPKEY";
    private static final String SNS_WEIBO_APP_REDIRECT_URL = "SNS_WEIBO_APPREDIRECTURL";

    /**
     * QQ ID.
     *
     * @param context The context
     *
     * @return The QQ ID
     */
    public static String getQQAppID(Context context) {
        String result = getMetaDataValue(context, SNS_QQ_APP_ID_NAME);
        // Only null selects the fallback; a value present in meta-data is returned as is, even if
        // blank.
        return result != null ? result : TEST_APP_ID_QQ;
    }

    /**
     * 微博 ID.
     *
     * @param context The context;
     *
     * @return The Weibo ID
     */
    public static String getWeiboAppID(Context context) {
        String result = getMetaDataValue(context, SNS_WEIBO_APP_ID_NAME);
        return result != null ? result : TEST_APP_ID_WEIBO;
    }

    /**
     * 微信 ID.
     *
     * @param context The context.
     *
     * @return The Wechat ID.
     */
    public static String getWechatAppID(Context context) {
        String result = getMetaDataValue(context, SNS_WECHAT_APP_ID_NAME);
        return result != null ? result : TEST_APP_ID_WECHAT;
    }

    /**
     * QQ KEY.
     *
     * @param context The context.
     *
     * @return The vlaue.
     */
    public static String getQQAppKey(Context context) {
        String result = getMetaDataValue(context, SNS_QQ_APP_KEY_NAME);
        return result != null ? result : TEST_APP_KEY_QQ;
    }

    /**
     * 微博 KEY.
     *
     * @param context The context.
     *
     * @return The value.
     */
    public static String getWeiboAppKey(Context context) {
        String result = getMetaDataValue(context, SNS_WEIBO_APP_KEY_NAME);
        return result != null ? result : TEST_APP_KEY_WEIBO;
    }

    /**
     * <p> 微信KEY.
     *
     * @param context The context.
     *
     * @return The value
     */
    public static String getWechatAppKey(Context context) {
        String result = getMetaDataValue(context, SNS_WECHAT_APP_KEY_NAME);
        return result != null ? result : TEST_APP_KEY_WECHAT;
    }

    /**
     * Unlike the other getters, the fallback comes from the caller, so this returns null when
     * defaultUrl is null and no entry exists.
     */
    public static String getWeiboAppRedirectUrl(Context context,
        String defaultUrl) {
        final String result = getMetaDataValue(context, SNS_WEIBO_APP_REDIRECT_URL);
        return result != null ? result : defaultUrl;
    }

    /**
     * Get value defined in meta-data.
     *
     * @param context The context.
     * @param name The key defined in meta-data.
     *
     * @return The value or {@code null} if the NAME not found.
     */
    private static String getMetaDataValue(Context context, String name) {
        // A null context fails fast instead of reading as "not configured".
        if (context == null) {
            throw new IllegalArgumentException();
        }
        String result = null;
        PackageManager pm = context.getPackageManager();

        try {
            ApplicationInfo appInfo =
                    pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // getString also yields null when the entry was parsed as a number or boolean, so
                // a purely numeric ID falls back too.
                result = appInfo.metaData.getString(name);
            }
            if (result != null) {
                return result;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // NO-OP
        }
        // Reached on a missing entry or failed package lookup; callers map null to their fallback.
        return null;
    }
}

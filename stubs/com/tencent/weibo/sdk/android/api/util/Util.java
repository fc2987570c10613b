/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): the SDK's stored account
 * values, the device's last known location and the SDK's config.properties.
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util {

    private static final String PREFERENCES_NAME = "tencent_weibo_sdk";

    /** The stored value, "" when none is stored. */
    public static String getSharePersistent(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSharePersistent(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void clearSharePersistent(Context context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** The last location that an enabled provider knows, or null (none, or no permission). */
    public static Location getLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return null;
    }

    /** The SDK's config.properties from the class path; empty when the app ships none. */
    public static Properties getConfig() {
        Properties config = new Properties();
        InputStream in = Util.class.getResourceAsStream("/config.properties");
        if (in != null) {
            try {
                config.load(in);
            } catch (IOException e) {
                // keeps what was read
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
        return config;
    }
}

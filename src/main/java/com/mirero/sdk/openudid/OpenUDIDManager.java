/*
 * Gives the app one stable id for this installation. sync reads it from the preferences or, on
 * first use, takes ANDROID_ID or random hex and stores it; getOpenUDID then returns it and is null
 * until sync has run.
 */
package com.mirero.sdk.openudid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.SecureRandom;

/**
 * An id of this installation, kept in the app's preferences: the device's ANDROID_ID when it has
 * one, else 16 random bytes in hex. sync makes or reads it.
 */
public class OpenUDIDManager {

    private static final String PREFS = "openudid_prefs";

    private static final String KEY = "openudid";

    private static String sOpenUDID;

    public static synchronized void sync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An id that is missing or shorter than 8 characters is replaced by 16 random bytes,
            // which give 32 hex characters.
            if (id == null || id.length() < 8) {
                byte[] bytes = new byte[16];
                new SecureRandom().nextBytes(bytes);
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    sb.append(String.format("%02x", b));
                }
                id = sb.toString();
            }
            // commit writes synchronously, so the id is on disk before it is used.
            prefs.edit().putString(KEY, id).commit();
        }
        sOpenUDID = id;
    }

    public static synchronized boolean isInitialized() {
        return sOpenUDID != null;
    }

    public static synchronized String getOpenUDID() {
        return sOpenUDID;
    }
}

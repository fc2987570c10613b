/*
 * Sends error messages to the Android log under the tag "OkHttp", but only while debug is true.
 */
package com.dravenix.kotlinframe.net.okhttp.utils;

import android.util.Log;

public class L {
    private static boolean debug;

    public static void e(String msg) {
        if (debug) Log.e("OkHttp", msg);
    }
}

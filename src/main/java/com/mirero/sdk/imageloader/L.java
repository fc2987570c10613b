package com.mirero.sdk.imageloader;

import android.util.Log;

/**
 * Log of the image loader; on until disableLogging.
 */
public final class L {

    private static final String TAG = "ImageLoader";

    private static volatile boolean sEnabled = true;

    private L() {
    }

    public static void disableLogging() {
        sEnabled = false;
    }

    static void e(Throwable e, String message) {
        if (sEnabled) {
            Log.e(TAG, message, e);
        }
    }
}

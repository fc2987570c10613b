/*
 * Stand-in for the StatusBarCompat library (com.cyning.statusbarcompat), obfuscated name "d": the
 * tone of the status bar's icons and text, by the system-UI light-status-bar flag (Android 6+).
 */
package com.cyning.statusbarcompat;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class d {

    /** Dark icons and text, for a light status bar. */
    public static void a(Activity activity) {
        setLight(activity, true);
    }

    /** Light icons and text, for a dark status bar. */
    public static void b(Activity activity) {
        setLight(activity, false);
    }

    /** The status bar's height in pixels. */
    public static int a(Context context) {
        return c.a(context);
    }

    static void setLight(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int visibility = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light
                ? visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

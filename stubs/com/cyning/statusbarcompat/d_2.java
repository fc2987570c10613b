/*
 * Stand-in for the StatusBarCompat library (com.cyning.statusbarcompat), the second class the
 * decompiler named "d" (stored as d_2): a see-through status bar over content laid out beneath it.
 */
package com.cyning.statusbarcompat;

import android.app.Activity;
import android.graphics.Color;

public class d_2 {

    public static void a(Activity activity) {
        c.a(activity, true, c.TYPE_BACKGROUND_VIEW, Color.TRANSPARENT, 0);
    }
}

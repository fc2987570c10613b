/*
 * Holds display metrics in static fields that init fills; dp2px uses density 1 until init runs.
 */
package com.library.ptr.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read once by {@link #init(Context)}.
 */
public class LocalDisplay {

    public static int SCREEN_WIDTH_PIXELS;
    public static int SCREEN_HEIGHT_PIXELS;
    public static float SCREEN_DENSITY = 1f;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH_PIXELS = dm.widthPixels;
        SCREEN_HEIGHT_PIXELS = dm.heightPixels;
        SCREEN_DENSITY = dm.density;
    }

    public static int dp2px(float dp) {
        // The 0.5 rounds before truncation: 25 dp at density 1.5 gives 37.5, then 38 px.
        return (int) (dp * SCREEN_DENSITY + 0.5f);
    }
}

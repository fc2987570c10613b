/*
 * Stand-in for the StatusBarCompat library (com.cyning.statusbarcompat), obfuscated name "c": the
 * status bar's colour, visibility and height, by window flags.
 */
package com.cyning.statusbarcompat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class c {

    /** type: the colour is painted behind the status bar, on the bar's own background. */
    public static final int TYPE_BACKGROUND_VIEW = 1;
    /** type: the bar is see-through and the colour is painted on top of the content view. */
    public static final int TYPE_CONTENT_VIEW = 2;

    /** Tag of the view that carries the colour where the bar itself cannot (API 19–20, content type). */
    private static final String COLOR_VIEW_TAG = "statusbarcompat_color_view";

    /**
     * Colours the status bar.
     *
     * @param fullScreen the content is laid out under the status bar
     * @param type       TYPE_BACKGROUND_VIEW or TYPE_CONTENT_VIEW
     * @param color      the colour; its own alpha is replaced by alpha
     * @param alpha      0 (clear) to 255 (opaque); values outside are clamped
     */
    public static void a(Activity activity, boolean fullScreen, int type, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int barColor = Color.argb(Math.max(0, Math.min(255, alpha)), Color.red(color), Color.green(color), Color.blue(color));
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int visibility = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(fullScreen ? visibility | layoutFlags : visibility & ~layoutFlags);

        boolean onBar = type != TYPE_CONTENT_VIEW && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(onBar ? barColor : Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup parent = (ViewGroup) decor;
        View colorView = parent.findViewWithTag(COLOR_VIEW_TAG);
        if (onBar) {
            if (colorView != null) {
                parent.removeView(colorView);
            }
            return;
        }
        if (colorView == null) {
            colorView = new View(activity);
            colorView.setTag(COLOR_VIEW_TAG);
            parent.addView(colorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, a(activity)));
        }
        colorView.setBackgroundColor(barColor);
    }

    /** Shows the status bar for View.VISIBLE, hides it for any other visibility. */
    public static void b(Activity activity, int visibility) {
        if (visibility == View.VISIBLE) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The status bar's height in pixels, from the system's own dimension; 0 where it has none. */
    public static int a(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

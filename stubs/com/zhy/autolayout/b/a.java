/*
 * Stand-in for the AutoLayout library (com.zhy.autolayout), obfuscated name "b.a" of its
 * configuration: the design size (application meta-data design_width / design_height) and the
 * screen size that sizes drawn for the design are scaled to.
 */
package com.zhy.autolayout.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class a {

    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";

    private static final a INSTANCE = new a();

    private boolean useDeviceSize;
    private int screenWidth;
    private int screenHeight;
    private int designWidth;
    private int designHeight;

    private a() {
    }

    /** AutoLayoutConifg.getInstance. */
    public static a c() {
        return INSTANCE;
    }

    /** useDeviceSize: measure the whole display, system bars included. */
    public a b() {
        useDeviceSize = true;
        return this;
    }

    /** init: reads the design size from the manifest and measures the screen. */
    public void a(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || meta.getInt(KEY_DESIGN_WIDTH) <= 0 || meta.getInt(KEY_DESIGN_HEIGHT) <= 0) {
                throw new IllegalStateException("AutoLayout: set meta-data " + KEY_DESIGN_WIDTH + " and "
                        + KEY_DESIGN_HEIGHT + " in the application of AndroidManifest.xml");
            }
            designWidth = meta.getInt(KEY_DESIGN_WIDTH);
            designHeight = meta.getInt(KEY_DESIGN_HEIGHT);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (useDeviceSize && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }
}

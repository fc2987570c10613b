/*
 * Hides any number of views in one call, skipping null entries.
 */
package com.library.pickerview.utils;

import android.view.View;

public class WheelUtils {

    /**
     * 隐藏不需要的列表，GONE 的列表不再参与布局
     */
    public static void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Stand-in for the AutoLayout library (com.zhy.autolayout), obfuscated name "c.b" of AutoUtils:
 * a size drawn for the design, scaled to this screen.
 */
package com.zhy.autolayout.c;

import com.zhy.autolayout.b.a;

public class b {

    /** getPercentWidthSize: a design width in pixels, scaled by screen width / design width. */
    public static int a(int designSize) {
        a config = a.c();
        return (int) (designSize * 1.0f / config.getDesignWidth() * config.getScreenWidth());
    }

    /** getPercentHeightSize: a design height in pixels, scaled by screen height / design height. */
    public static int d(int designSize) {
        a config = a.c();
        return (int) (designSize * 1.0f / config.getDesignHeight() * config.getScreenHeight());
    }
}

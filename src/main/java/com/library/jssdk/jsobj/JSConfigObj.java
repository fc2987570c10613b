/*
 * Routes the page's debug flag to the shared LogManager setting, so config and setDebug write that
 * one state and isDebug reads it.
 */
package com.library.jssdk.jsobj;

import com.dravenix.kotlinframe.manager.LogManager;

public class JSConfigObj {

    private boolean isDebug;

    public void config(final boolean isDebug) {
        LogManager.Companion.setDebug(isDebug);

    }

    public void setDebug(boolean isDebug) {
        config(isDebug);
    }

    public boolean isDebug() {
        return LogManager.Companion.isDebug();
    }

}

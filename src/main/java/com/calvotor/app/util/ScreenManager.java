package com.calvotor.app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/** The stack of share and lottery pages the user has opened; a page adds itself on creation. */
public class ScreenManager {

    private static ScreenManager sInstance;

    private final Stack<WeakReference<Activity>> mActivities = new Stack<WeakReference<Activity>>();

    public static synchronized ScreenManager getScreenManager() {
        if (sInstance == null) {
            sInstance = new ScreenManager();
        }
        return sInstance;
    }

    public void pushActivity(Activity activity) {
        mActivities.push(new WeakReference<Activity>(activity));
    }
}

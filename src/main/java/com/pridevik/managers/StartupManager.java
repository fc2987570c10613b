package com.pridevik.managers;

import android.content.pm.ApplicationInfo;

import com.dravenix.kotlinframe.manager.LogManager;
import com.pridevik.frame.FrameApplication;

/**
 * Work done once at start, after FrameApplication is set up.
 */
public class StartupManager {

	/** Log output follows the build: on for a debuggable package, off for a release one. */
	public static void init() {
		ApplicationInfo info = FrameApplication.getInstance().getApplicationInfo();
		LogManager.setDebug((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}
}

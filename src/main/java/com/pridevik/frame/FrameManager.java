/*
 * Copies the screen's pixel width and height and the app's version name into the frame's shared
 * singletons, once per init call.
 */
package com.pridevik.frame;

import android.app.Application;
import android.util.DisplayMetrics;

import com.dravenix.kotlinframe.constant.AppConstant;
import com.dravenix.kotlinframe.manager.ConfigManager;
import com.dravenix.kotlinframe.net.NetConfig;

/**
 * Fills the frame's process-wide values (screen size, version name) from the application.
 */
public class FrameManager {
	private static final FrameManager INSTANCE = new FrameManager();

	public static FrameManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Reads the display metrics at call time, so the stored size does not follow later changes
	 * unless init runs again.
	 */
	public void init(Application application) {
		DisplayMetrics metrics = application.getResources().getDisplayMetrics();
		AppConstant.INSTANCE.setScreenWidth(metrics.widthPixels);
		AppConstant.INSTANCE.setScreenHeight(metrics.heightPixels);
		NetConfig.INSTANCE.setVersionName(ConfigManager.INSTANCE.getVersionName(application));
	}
}

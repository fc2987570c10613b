/*
 * Reports app-level open, foreground, background and close events by counting started activities
 * through a registered lifecycle callback; onAppCreate registers the callback and onAppTerminate
 * removes it.
 */
package com.pridevik.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dravenix.kotlinframe.statistic.AppEvent;
import com.dravenix.kotlinframe.statistic.StatisticHelper;
import com.dravenix.kotlinframe.statistic.StatisticManager;

/**
 * Reports the app's own events: open, moving to the background and back, and close.
 */
public class AppLifecycleHelper {
	/**
	 * Shared by the callback's start and stop handlers: each started activity adds one and each
	 * stopped activity removes one.
	 */
	private static int startedActivities = 0;
	private static Application.ActivityLifecycleCallbacks callbacks;

	private static void report(String scene) {
		StatisticManager.getInstance().submit(StatisticHelper.createEventWithFlag(true, AppEvent.APP, scene,
				null, null, null, null, null, null, null));
	}

	public static void onAppCreate(Application application) {
		report(AppEvent.APP_OPEN);
		callbacks = new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				// Post-increment means only the step from 0 to 1 reports foreground; for example,
				// A starts (0 to 1, reported), B starts (1 to 2), A stops (2 to 1), then B stops
				// (1 to 0, background reported).
				if (startedActivities++ == 0) {
					report(AppEvent.APP_ENTER_FOREGROUND);
				}
			}

			@Override
			public void onActivityStopped(Activity activity) {
				if (--startedActivities == 0) {
					report(AppEvent.APP_ENTER_BACKGROUND);
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		};
		application.registerActivityLifecycleCallbacks(callbacks);
	}

	public static void onAppTerminate(Application application) {
		report(AppEvent.APP_CLOSE);
		if (callbacks != null) {
			// After removal the counter is left as it is, not reset to 0.
			application.unregisterActivityLifecycleCallbacks(callbacks);
			callbacks = null;
		}
	}
}

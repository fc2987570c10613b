/*
 * Process-wide state for the app: a stack of live activities, a Volley request queue that Glide
 * also loads images through, and static references to the application and its context. onCreate
 * registers lifecycle callbacks that add each activity when it is created and remove it when it is
 * destroyed, so the list runs from oldest at index 0 to newest at the end. The static helpers walk
 * that list from newest to oldest to finish activities, find the top one or exit. Every static is
 * set in onCreate, so the getters give null before it has run.
 */
package com.pridevik.frame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.volley.VolleyUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.pridevik.managers.CacheManager;
import com.pridevik.managers.DeviceInfoManager;
import com.pridevik.managers.LogUtils;
import com.dravenix.kotlinframe.constant.AppConstant;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class FrameApplication extends Application {
	/**
	 * Created in onCreate and also handed to Glide's loader, so image loads share this queue.
	 */
	private static RequestQueue volleyQueue;
	public static final String SET_COOKIE_HEADER = "Set-Cookie";
	private static ResourceManager manager = null;
	/**
	 * Oldest activity first; index 0 is treated as the root by the helpers below.
	 */
	private static LinkedList<Activity> activities = new LinkedList<Activity>();

	public static RequestQueue getVolleyQueue() {
		return volleyQueue;
	}

	/**
	 * Returns the shared list itself, so any change a caller makes alters the tracked stack.
	 */
	public List<Activity> getActivities() {
		return activities;
	}

	public CacheManager getCacheManager() {
		return CacheManager.getInstance(this);
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * An activity that is not in the list is ignored; otherwise its first occurrence is removed.
	 */
	public static void removeActivity(Activity activity) {
		if (activities.indexOf(activity) != -1) {
			activities.remove(activity);
		}
	}

	/**
	 * finish() only requests the close; removal comes later through onActivityDestroyed, so the
	 * list keeps its size while this loop runs.
	 */
	public static void finishAllActivities() {
		for (int indexActivity = activities.size() - 1; indexActivity >= 0; indexActivity--) {
			Activity activity = activities.get(indexActivity);
			if (activity != null) {
				activity.finish();
			}
		}
	}

	/**
	 * With stack [A, B, C] this finishes C and then B; with one activity or none it does nothing.
	 */
	public static void finishAllButRoot() {
		for (int indexActivity = activities.size() - 1; indexActivity >= 0; indexActivity--) {
			if (indexActivity != 0) {
				Activity activity = activities.get(indexActivity);
				if (activity != null) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * Newest activity, or null when none is tracked.
	 */
	public static Activity getTopActivity() {
		Activity activity = null;
		int size = activities.size();
		if (size > 0) {
			activity = activities.get(size - 1);
		}

		return activity;
	}

	/**
	 * Every matching activity above the root is finished, not only the newest one.
	 */
	public static void finishActivityByName(String activityName) {
		for (int indexActivity = activities.size() - 1; indexActivity >= 0; indexActivity--) {
			// The root activity is never finished here. The name must match Class.toString(), e.g.
			// "class com.pridevik.frame.ContainerActivity".
			if (indexActivity != 0) {
				Activity activity = activities.get(indexActivity);
				if (activity != null
						&& activity.getClass().toString()
								.equals(activityName)) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * Finishes every activity, newest first, then reports to analytics and kills the process. If
	 * the loop throws, the catch logs the error, reports and exits with status 1.
	 */
	public static void exitApp() {
		try {
			for (int indexActivity = activities.size() - 1; indexActivity >= 0; indexActivity--) {
				Activity activity = activities.get(indexActivity);
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			LogUtils.logError(e.toString());
			MobclickAgent
					.onKillProcess(FrameApplication.getInstance().getApplicationContext());
			System.exit(1);
		} finally {
			// Analytics is told before the kill, because nothing runs after killProcess.
			MobclickAgent
					.onKillProcess(FrameApplication.getInstance().getApplicationContext());
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/** The running application; the Kotlin layer reads it as FrameApplication.instance. */
	public static FrameApplication instance;
	/** The application context, set with instance in onCreate. */
	public static Context context;

	/**
	 * This method, instance() and getApplication() all return the same field, which is null until
	 * onCreate sets it.
	 */
	public static synchronized FrameApplication getInstance() {
		return instance;
	}

	public static FrameApplication instance() {
		return instance;
	}

	public static FrameApplication getApplication() {
		return instance;
	}

	/**
	 * Like appContext(), this reads the static set in onCreate; getContext() instead asks this
	 * instance directly.
	 */
	public static Context getAppContext() {
		return context;
	}

	public static Context appContext() {
		return context;
	}

	public Context getContext() {
		return getApplicationContext();
	}

	public static Activity currentActivity() {
		return getTopActivity();
	}

	/**
	 * A guarded page blocks jumps from outside (deep links) while it is open: false when an
	 * activity of that class name is in the stack.
	 */
	public boolean isAllowed(String guardedPageName) {
		for (Activity activity : activities) {
			// Compares getName(), for example "com.pridevik.frame.ContainerActivity", not the
			// "class ..." form that the other name helpers match.
			if (activity != null && activity.getClass().getName().equals(guardedPageName)) {
				return false;
			}
		}
		return true;
	}

	/** Back to the first screen: every activity above the root is finished. */
	public static void returnToHome() {
		finishAllButRoot();
	}

	/**
	 * Finishes the activities above the newest one whose Class.toString() equals activityName,
	 * e.g. "class com.calvotor.person.activity.SelectCardActivity". Nothing is finished when none
	 * matches.
	 */
	public static void popToActivity(String activityName) {
		int target = -1;
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass().toString().equals(activityName)) {
				target = i;
				break;
			}
		}
		// Runs only when a match was found (target >= 0). With stack [A, B, C, D] and B matching
		// at index 1, it finishes D and then C.
		for (int i = activities.size() - 1; i > target && target >= 0; i--) {
			activities.get(i).finish();
		}
	}

	/** Drops what can be rebuilt later: the image memory cache and the Volley cache. */
	public static void clearMemory() {
		if (instance != null) {
			instance.onLowMemory();
		}
		if (volleyQueue != null) {
			volleyQueue.getCache().clear();
		}
	}

	public static void release() {
		if (manager != null) {
			manager.release();
		}
	}

	/**
	 * Needs the package to have a launch activity. CLEAR_TOP closes the activities above an
	 * existing instance of that activity.
	 */
	public static void restartApp(Context context) {
		Intent i = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The branch tag and the channel are read first, because the analytics setup below takes
		// the channel.
		AppConstant.INSTANCE.setBranchTag(DeviceInfoManager.readTextFile(this,
				"branch/branch.txt"));
		LogUtils.debug("branch", "BRANCH_TAG = " + AppConstant.INSTANCE.getBranchTag());
		AppConstant.INSTANCE.setUmengChannel(DeviceInfoManager.readTextFile(this,
				"umeng/umeng.txt"));
		LogUtils.debug("branch", "umengChannel = " + AppConstant.INSTANCE.getUmengChannel());
		// Receives the key string resource and the channel just read, so both must be set before
		// this call.
		com.umeng.analytics.game.a.a(new MobclickAgent.a(this, getString(R.string.umeng_key),
				AppConstant.INSTANCE.getUmengChannel(), MobclickAgent.EScenarioType.E_UM_NORMAL));
		MobclickAgent.setDebugMode(false);

		// Only the create and destroy callbacks do work; together they keep the activities list in
		// step with the system.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity,
					Bundle outState) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				removeActivity(activity);
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				addActivity(activity);
			}
		});

		// Set before FrameManager and StartupManager run, so code they reach can use getInstance()
		// and getAppContext().
		instance = this;
		context = getApplicationContext();
		FrameManager.getInstance().init(this);
		// The queue must exist before Glide is registered, since the loader factory takes it;
		// after this, GlideUrl loads go through Volley.
		volleyQueue = Volley.newRequestQueue(this);
		Glide.get(this)
				.register(GlideUrl.class, InputStream.class,
						new VolleyUrlLoader.Factory(
								volleyQueue));
		com.pridevik.managers.StartupManager.init();
	}
}

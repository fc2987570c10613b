/*
 * Opens activities by class name, handing every request to JumpManager's shared instance. Each
 * overload ends in one of two calls: jumpToActivity with a Context and an Intent, or
 * jumpToActivity with an Activity, an Intent and a request code. Variants without an Intent pass a
 * new empty one, and open, openPage, openForResult and navigate only forward to startActivity or
 * startActivityForResult. The class keeps no state beyond its single instance.
 */
package com.pridevik.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dravenix.kotlinframe.manager.JumpManager;

/**
 * The Java layer's page opening by class name, by JumpManager.
 */
public class RouterManager {
	/**
	 * The one instance, created when the class loads.
	 */
	private static final RouterManager INSTANCE = new RouterManager();

	public static RouterManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Looked up on each call rather than kept in a field.
	 */
	private JumpManager jump() {
		return JumpManager.Companion.getInstance();
	}

	public void startActivity(Context context, String className, Intent intent) {
		jump().jumpToActivity(context, className, intent);
	}

	public void startActivity(Context context, String className) {
		// The caller has no extras to pass, so a new empty Intent goes along.
		startActivity(context, className, new Intent());
	}

	public void startActivityForResult(Activity activity, String className, Intent intent, int requestCode) {
		// An Activity, not a Context, is required here because only an Activity can receive the
		// result for requestCode.
		jump().jumpToActivity(activity, className, intent, requestCode);
	}

	public void startActivityForResult(Activity activity, String className, int requestCode) {
		startActivityForResult(activity, className, new Intent(), requestCode);
	}

	public void open(Context context, String className, Intent intent) {
		startActivity(context, className, intent);
	}

	public void openPage(Context context, String className) {
		startActivity(context, className);
	}

	public void openForResult(Activity activity, String className, Intent intent, int requestCode) {
		startActivityForResult(activity, className, intent, requestCode);
	}

	public void openForResult(Activity activity, String className, int requestCode) {
		startActivityForResult(activity, className, requestCode);
	}

	public void navigate(Context context, String className, Intent intent) {
		startActivity(context, className, intent);
	}

	/**
	 * Shares its name with the Context overload; passing an Activity and a requestCode selects the
	 * result-returning path.
	 */
	public void navigate(Activity activity, String className, Intent intent, int requestCode) {
		startActivityForResult(activity, className, intent, requestCode);
	}
}

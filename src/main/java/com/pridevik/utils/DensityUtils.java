/*
 * Converts between dp, sp and px and reads the screen width, mostly by forwarding to ScreenUtils.
 * The int and alias overloads all end in one of ScreenUtils's two dip2px calls, with or without a
 * Context. Only sp2px does its own arithmetic.
 */
package com.pridevik.utils;

import android.app.Activity;
import android.content.Context;

import com.dravenix.kotlinframe.utils.ScreenUtils;

/**
 * dp, sp and px conversions and the screen width, by ScreenUtils.
 */
public class DensityUtils {

	public static int dp2px(Context context, float dp) {
		return ScreenUtils.INSTANCE.dip2px(context, dp);
	}

	/** The Kotlin pages pass whole dp values. */
	public static int dp2px(Context context, int dp) {
		// The cast selects the float overload; without it the call would recurse into itself.
		return dp2px(context, (float) dp);
	}

	public static int dp2px(int dp) {
		return dp2px((float) dp);
	}

	public static int dp2px(float dp) {
		return ScreenUtils.INSTANCE.dip2px(dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dp2px(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dp2px(context, dp);
	}

	public static float px2sp(Context context, float px) {
		return ScreenUtils.INSTANCE.px2sp(context, px);
	}

	public static int sp2px(Context context, float sp) {
		// Adding 0.5 before truncating rounds to nearest: density 1.5 and 15 sp give 22.5 + 0.5,
		// truncated to 23.
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int getScreenWidth(Activity activity) {
		return ScreenUtils.INSTANCE.getScreenWidth(activity);
	}
}

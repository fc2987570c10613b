package com.pridevik.utils;

import android.content.Context;

/**
 * The Java layer's names for the frame's DateUtils.
 */
public class DateUtils {

	/** How long an activity still runs, as shown on its card. */
	public static String getSurplusTime(Context context, long currentTime, long endTime) {
		return com.dravenix.kotlinframe.utils.DateUtils.INSTANCE.getActivitiesTimeShow(context, currentTime, endTime);
	}

	/** A publish time as shown under a comment ("刚刚", minutes or hours ago, or the date). */
	public static String formatTime(Context context, long time) {
		return com.dravenix.kotlinframe.utils.DateUtils.INSTANCE.getTimeString(context, time);
	}

	/** The device clock corrected by the server's offset. */
	public static long getCurrentTime() {
		return com.dravenix.kotlinframe.utils.DateUtils.INSTANCE.correctSystemTime();
	}
}

/*
 * Opens the dialer with the number filled in; the user still places the call.
 */
package com.calvotor.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调用系统功能
 */
public class SystemUtil {

	/**
	 * 打开拨号界面拨打电话
	 */
	public static void call(Context context, String telephone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
		if (!(context instanceof Activity)) {
			// Starting an activity from a non-activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}

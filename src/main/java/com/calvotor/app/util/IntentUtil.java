/*
 * Opens a URL by parsing it into a Uri and starting an ACTION_VIEW activity from the given
 * context.
 */
package com.calvotor.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {
	public static void openUrl(Context context,String httpUrl) {
		Uri uri = Uri.parse(httpUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		context.startActivity(intent);
	}
}

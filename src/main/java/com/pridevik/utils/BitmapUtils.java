package com.pridevik.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Pictures made from other pictures.
 */
public class BitmapUtils {

	/**
	 * A blurred, darkened copy to lie behind text: scaled down eight times and back up, then
	 * covered with 60% black. Null gives null.
	 */
	public static Bitmap toBackgroundBitmap(Bitmap source) {
		if (source == null) {
			return null;
		}
		int w = Math.max(1, source.getWidth() / 8);
		int h = Math.max(1, source.getHeight() / 8);
		Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
		Bitmap result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true).copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(result).drawColor(Color.argb(153, 0, 0, 0));
		return result;
	}
}

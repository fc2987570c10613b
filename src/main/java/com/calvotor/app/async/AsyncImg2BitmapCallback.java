/*
 * Receives a loaded bitmap and the name it was requested under.
 */
package com.calvotor.app.async;

import android.graphics.Bitmap;

public interface AsyncImg2BitmapCallback {
	void imageLoaded(Bitmap bm, String imageName);
}

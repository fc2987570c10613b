/*
 * Receives a loaded drawable and the name it was requested under.
 */
package com.calvotor.app.async;

import android.graphics.drawable.Drawable;

public interface AsyncImgCallback {
	void imageLoaded(Drawable imageDrawable, String imageName);
}

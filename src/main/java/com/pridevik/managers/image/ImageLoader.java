/*
 * Loads images through GlideImageManager's companion, either into an ImageView or as a Bitmap
 * handed to a callback. Each entry turns a null url into an empty string before passing it on.
 * displayImage forwards to the width-and-height display, and loadBitmap wraps the caller's
 * ImageLoadCallback in GlideImageManager's callback type.
 */
package com.pridevik.managers.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager;
import com.pridevik.utils.GlideRoundedCornersTransformation;

/**
 * The Java layer's image loading, by GlideImageManager.
 */
public class ImageLoader {

	/** Gets the loaded bitmap; a subclass overrides one of the two. */
	public abstract static class ImageLoadCallback {
		/**
		 * Forwards to onLoadComplete by default, so a subclass may override either method;
		 * overriding this one cuts off the forward.
		 */
		public void onLoaded(Bitmap bitmap) {
			onLoadComplete(bitmap);
		}

		public void onLoadComplete(Bitmap bitmap) {
		}
	}

	public static void display(String url, ImageView view, int defaultImg, int size) {
		// The one size fills both width and height, so 120 loads at 120 by 120.
		GlideImageManager.Companion.loadImage(url == null ? "" : url, view, defaultImg, size, size);
	}

	public static void display(String url, ImageView view, int defaultImg, int width, int height) {
		GlideImageManager.Companion.loadImage(url == null ? "" : url, view, defaultImg, width, height);
	}

	public static void displayImage(String url, ImageView view, int defaultImg, int width, int height) {
		display(url, view, defaultImg, width, height);
	}

	public static void loadRoundedImage(String url, ImageView view, int defaultImg, int radius, int margin, int width,
										int height, GlideRoundedCornersTransformation.CornerType cornerType) {
		GlideImageManager.Companion.loadConerImage(url == null ? "" : url, view, defaultImg, radius, margin, width, height, cornerType);
	}

	public static void loadBitmap(String url, int width, int height, final ImageLoadCallback callback) {
		GlideImageManager.Companion.loadImageCallBack(url == null ? "" : url, width, height, new GlideImageManager.ImageManagerCallBack() {
			@Override
			public void setBitmap(Bitmap bitmap) {
				// callback is used without a null check, so it must be non-null.
				callback.onLoaded(bitmap);
			}
		});
	}
}

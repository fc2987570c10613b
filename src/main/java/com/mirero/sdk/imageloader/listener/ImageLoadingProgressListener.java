package com.mirero.sdk.imageloader.listener;

import android.view.View;

/**
 * Reports progress for a URI and view as current out of total.
 */
public interface ImageLoadingProgressListener {
	void onProgressUpdate(String imageUri, View view, int current, int total);
}

/*
 * Callbacks for one URI and its target view: loading started, loading failed with a FailReason,
 * loading completed with the decoded Bitmap, or loading cancelled.
 */
package com.mirero.sdk.imageloader.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.mirero.sdk.imageloader.assist.FailReason;

public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}

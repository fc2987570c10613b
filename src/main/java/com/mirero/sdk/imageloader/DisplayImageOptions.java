package com.mirero.sdk.imageloader;

import android.graphics.Bitmap;

import com.mirero.sdk.imageloader.display.BitmapDisplayerImpl;
import com.mirero.sdk.imageloader.display.DisplayAnim;
import com.mirero.sdk.imageloader.display.DisplayShape;

/**
 * How one image is loaded and shown: caches used, placeholder images, bitmap format, displayer.
 */
public final class DisplayImageOptions {

    final int mImageOnLoading;
    final int mImageForEmptyUri;
    final boolean mCacheInMemory;
    final boolean mCacheOnDisc;
    final Bitmap.Config mBitmapConfig;
    final BitmapDisplayerImpl mDisplayer;

    private DisplayImageOptions(Builder b) {
        mImageOnLoading = b.mImageOnLoading;
        mImageForEmptyUri = b.mImageForEmptyUri;
        mCacheInMemory = b.mCacheInMemory;
        mCacheOnDisc = b.mCacheOnDisc;
        mBitmapConfig = b.mBitmapConfig;
        mDisplayer = b.mDisplayer;
    }

    /** Options of the builder's defaults: no cache, no placeholder, ARGB_8888, shown as loaded. */
    static DisplayImageOptions createSimple() {
        return new Builder().build();
    }

    public static class Builder {
        private int mImageOnLoading;
        private int mImageForEmptyUri;
        private boolean mCacheInMemory;
        private boolean mCacheOnDisc;
        private Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;
        private BitmapDisplayerImpl mDisplayer = new BitmapDisplayerImpl(DisplayShape.DEFAULT,
                DisplayAnim.NONE);

        /** Drawable shown while the image loads; 0 for none. */
        public Builder showImageOnLoading(int imageRes) {
            mImageOnLoading = imageRes;
            return this;
        }

        /** Drawable shown for a null or empty URI; 0 for none. */
        public Builder showImageForEmptyUri(int imageRes) {
            mImageForEmptyUri = imageRes;
            return this;
        }

        public Builder cacheInMemory(boolean cacheInMemory) {
            mCacheInMemory = cacheInMemory;
            return this;
        }

        /** Keep the downloaded file in the configuration's disc cache. */
        public Builder cacheOnDisc(boolean cacheOnDisc) {
            mCacheOnDisc = cacheOnDisc;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            mBitmapConfig = config;
            return this;
        }

        public Builder displayer(BitmapDisplayerImpl displayer) {
            mDisplayer = displayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}

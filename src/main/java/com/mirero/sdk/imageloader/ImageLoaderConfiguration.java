package com.mirero.sdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.mirero.sdk.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.mirero.sdk.cache.memory.MemoryCacheAware;
import com.mirero.sdk.cache.memory.impl.LruMemoryCache;
import com.mirero.sdk.imageloader.assist.QueueProcessingType;
import com.mirero.sdk.imageloader.download.BaseImageDownloader;
import com.mirero.sdk.imageloader.download.ImageDownloader;

/**
 * Settings of ImageLoader.init: caches, downloader, worker threads.
 */
public final class ImageLoaderConfiguration {

    final Context mContext;
    final int mThreadPriority;
    final MemoryCacheAware<String, Bitmap> mMemoryCache;
    final boolean mDenyCacheImageMultipleSizesInMemory;
    final TotalSizeLimitedDiscCache mDiscCache;
    final ImageDownloader mDownloader;
    final QueueProcessingType mTasksProcessingOrder;

    private ImageLoaderConfiguration(Builder b) {
        mContext = b.mContext;
        mThreadPriority = b.mThreadPriority;
        mMemoryCache = b.mMemoryCache != null ? b.mMemoryCache
                : new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8));
        mDenyCacheImageMultipleSizesInMemory = b.mDenyCacheImageMultipleSizesInMemory;
        mDiscCache = b.mDiscCache;
        mDownloader = b.mDownloader != null ? b.mDownloader : new BaseImageDownloader(b.mContext);
        mTasksProcessingOrder = b.mTasksProcessingOrder;
    }

    public static class Builder {
        private final Context mContext;
        private int mThreadPriority = Thread.NORM_PRIORITY - 1;
        private MemoryCacheAware<String, Bitmap> mMemoryCache;
        private boolean mDenyCacheImageMultipleSizesInMemory;
        private TotalSizeLimitedDiscCache mDiscCache;
        private ImageDownloader mDownloader;
        private QueueProcessingType mTasksProcessingOrder = QueueProcessingType.FIFO;

        public Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext()
                    : context;
        }

        public Builder threadPriority(int threadPriority) {
            mThreadPriority = Math.max(Thread.MIN_PRIORITY,
                    Math.min(Thread.MAX_PRIORITY, threadPriority));
            return this;
        }

        public Builder memoryCache(MemoryCacheAware<String, Bitmap> memoryCache) {
            mMemoryCache = memoryCache;
            return this;
        }

        /** Keep one size of each image in memory: a new size of a URI replaces the older one. */
        public Builder denyCacheImageMultipleSizesInMemory() {
            mDenyCacheImageMultipleSizesInMemory = true;
            return this;
        }

        public Builder discCache(TotalSizeLimitedDiscCache discCache) {
            mDiscCache = discCache;
            return this;
        }

        public Builder imageDownloader(ImageDownloader downloader) {
            mDownloader = downloader;
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType type) {
            mTasksProcessingOrder = type;
            return this;
        }

        public ImageLoaderConfiguration build() {
            return new ImageLoaderConfiguration(this);
        }
    }
}

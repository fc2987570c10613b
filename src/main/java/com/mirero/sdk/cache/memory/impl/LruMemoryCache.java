package com.mirero.sdk.cache.memory.impl;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.mirero.sdk.cache.memory.MemoryCacheAware;

/**
 * Bitmaps up to a total byte size; the least recently used go first when a new one does not fit.
 */
public class LruMemoryCache implements MemoryCacheAware<String, Bitmap> {

    private final LruCache<String, Bitmap> mCache;

    /** @param maxSize the most bytes the bitmaps may take together */
    public LruMemoryCache(int maxSize) {
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public boolean put(String key, Bitmap value) {
        if (key == null || value == null) {
            return false;
        }
        mCache.put(key, value);
        return true;
    }

    @Override
    public Bitmap get(String key) {
        return key == null ? null : mCache.get(key);
    }

    @Override
    public void remove(String key) {
        mCache.remove(key);
    }

    @Override
    public void clear() {
        mCache.evictAll();
    }
}

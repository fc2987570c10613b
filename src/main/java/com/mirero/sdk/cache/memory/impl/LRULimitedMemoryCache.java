package com.mirero.sdk.cache.memory.impl;

/**
 * The memory cache of older platforms; it keeps bitmaps by the same least-recently-used rule.
 */
public class LRULimitedMemoryCache extends LruMemoryCache {

    public LRULimitedMemoryCache(int sizeLimit) {
        super(sizeLimit);
    }
}

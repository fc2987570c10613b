package com.mirero.sdk.cache.memory;

/**
 * Memory cache of values by key.
 */
public interface MemoryCacheAware<K, V> {

    /** False when the value could not be kept. */
    boolean put(K key, V value);

    /** Null when key is not held. */
    V get(K key);

    void remove(K key);

    void clear();
}

/*
 * Stand-in for Glide (com.bumptech.glide): whether downloaded images are kept on disk. Requests
 * without a strategy are cached in memory only.
 */
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    /** The downloaded data is kept in the app's cache folder and read from there next time. */
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}

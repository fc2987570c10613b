/*
 * Stand-in for Glide (com.bumptech.glide): a decoded image held by the loader.
 */
package com.bumptech.glide.load.engine;

public interface Resource<Z> {

    Z get();

    /** Hands the image back for reuse once nothing shows it. */
    void recycle();
}

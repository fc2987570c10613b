/*
 * Stand-in for Glide (com.bumptech.glide): fetches the data of one model, such as the bytes behind
 * a GlideUrl. Runs on a loader thread, so it may block.
 */
package com.bumptech.glide.load.model;

import java.io.IOException;

public interface ModelLoader<T, Y> {

    Y loadData(T model) throws IOException;
}

/*
 * Stand-in for Glide (com.bumptech.glide): makes the loader that Glide#register binds to a model class.
 */
package com.bumptech.glide.load.model;

import android.content.Context;

public interface ModelLoaderFactory<T, Y> {

    ModelLoader<T, Y> build(Context context);
}

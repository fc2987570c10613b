/*
 * Stand-in for Glide (com.bumptech.glide): a target that receives the loaded resource, at the
 * image's own size, instead of a view showing it. Called on the main thread, only on success.
 */
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public abstract class SimpleTarget<Z> {

    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);
}

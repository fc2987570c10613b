/*
 * Stand-in for Glide (com.bumptech.glide): the animation with which a resource is shown. This
 * loader shows resources at once and hands targets none (null).
 */
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}

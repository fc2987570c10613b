/*
 * Stand-in for Glide (com.bumptech.glide): a change made to a decoded image before it is shown,
 * such as a crop or rounded corners.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> {

    /**
     * The changed resource, or resource itself when nothing changes. outWidth/outHeight are the
     * target's size, or the image's own where the target has none.
     */
    Resource<T> transform(Resource<T> resource, int outWidth, int outHeight);

    /** Tells this transformation and its settings apart from others in the caches. */
    String getId();
}

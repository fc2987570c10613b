/*
 * Stand-in for Glide 4 (com.bumptech.glide): starts requests with the default options given to
 * applyDefaultRequestOptions().
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

public class RequestManager {

    private final Glide glide;
    private RequestOptions defaultOptions = new RequestOptions();

    RequestManager(Glide glide) {
        this.glide = glide;
    }

    /** The options of the requests started from here on. */
    public RequestManager applyDefaultRequestOptions(RequestOptions options) {
        defaultOptions = options;
        return this;
    }

    /** The image as a Bitmap. */
    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<Bitmap>(glide, Bitmap.class, false, defaultOptions);
    }

    /** The image as a Drawable that plays when animated (Android 9+) unless dontAnimate. */
    public RequestBuilder<Drawable> asGif() {
        return new RequestBuilder<Drawable>(glide, Drawable.class, true, defaultOptions);
    }

    /** The image at model (URL, file path or URI) as a Drawable. */
    public RequestBuilder<Drawable> load(String model) {
        return new RequestBuilder<Drawable>(glide, Drawable.class, false, defaultOptions).load(model);
    }
}

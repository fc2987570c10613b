/*
 * Stand-in for Glide (com.bumptech.glide): the address of an image on the web, the model that URL
 * loaders are registered for.
 */
package com.bumptech.glide.load.model;

public class GlideUrl {

    private final String url;

    public GlideUrl(String url) {
        this.url = url;
    }

    public String toStringUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}

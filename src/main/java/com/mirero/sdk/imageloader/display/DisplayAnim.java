package com.mirero.sdk.imageloader.display;

/** How an image appears once loaded. */
public enum DisplayAnim {
    NONE,
    FADE_IN
}

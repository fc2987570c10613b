package com.mirero.sdk.imageloader.display;

/** Shape an image is shown in. */
public enum DisplayShape {
    /** As loaded. */
    DEFAULT,
    /** Cut to the largest centred circle. */
    CIRCLE
}

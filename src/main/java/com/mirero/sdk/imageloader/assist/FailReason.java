package com.mirero.sdk.imageloader.assist;

/**
 * Why an image could not be loaded.
 */
public class FailReason {

    public enum FailType {
        /** The stream could not be opened or read. */
        IO_ERROR,
        /** The data is no image. */
        DECODING_ERROR,
        OUT_OF_MEMORY,
        UNKNOWN
    }

    private final FailType mType;

    private final Throwable mCause;

    public FailReason(FailType type, Throwable cause) {
        mType = type;
        mCause = cause;
    }

    public FailType getType() {
        return mType;
    }

    public Throwable getCause() {
        return mCause;
    }
}

package com.mirero.sdk.imageloader.assist;

/** Order in which waiting loads run: first requested first, or last requested first. */
public enum QueueProcessingType {
    FIFO, LIFO
}

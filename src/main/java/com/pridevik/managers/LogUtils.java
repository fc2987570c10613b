package com.pridevik.managers;

import com.dravenix.kotlinframe.manager.LogManager;

/**
 * The Java layer's name for LogManager: the same static log calls.
 */
public class LogUtils extends LogManager {
}

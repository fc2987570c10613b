package com.pridevik.utils;

import com.dravenix.kotlinframe.utils.DeviceIdUtils;

/**
 * The Java layer's name for DeviceIdUtils.
 */
public class KeyboardUtils extends DeviceIdUtils {
}

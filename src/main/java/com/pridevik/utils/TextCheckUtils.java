package com.pridevik.utils;

import com.dravenix.kotlinframe.utils.StringUtils2;

/**
 * The Java layer's name for StringUtils2.
 */
public class TextCheckUtils extends StringUtils2 {
}

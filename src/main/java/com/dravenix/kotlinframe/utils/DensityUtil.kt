/*
 * Lets utils code call com.pridevik.utils.DensityUtils by the name DensityUtil.
 */
package com.dravenix.kotlinframe.utils

typealias DensityUtil = com.pridevik.utils.DensityUtils

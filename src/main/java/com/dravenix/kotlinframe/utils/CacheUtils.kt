/*
 * Gives SpUtils a second name, CacheUtils, in the utils package.
 */
package com.dravenix.kotlinframe.utils

typealias CacheUtils = SpUtils

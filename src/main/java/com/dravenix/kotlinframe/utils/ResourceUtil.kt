/*
 * Lets code refer to ResourcesUtils under the name ResourceUtil as well.
 */
package com.dravenix.kotlinframe.utils

typealias ResourceUtil = ResourcesUtils

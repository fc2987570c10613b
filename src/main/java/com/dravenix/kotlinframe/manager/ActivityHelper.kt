/*
 * Lets code in this package refer to JumpManager as ActivityHelper.
 */
package com.dravenix.kotlinframe.manager

typealias ActivityHelper = JumpManager

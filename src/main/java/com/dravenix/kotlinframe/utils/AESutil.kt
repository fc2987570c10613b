/*
 * Another name for AesUtil, so both spellings reach the same encrypt helper.
 */
package com.dravenix.kotlinframe.utils

typealias AESutil = AesUtil

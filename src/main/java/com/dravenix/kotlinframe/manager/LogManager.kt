/*
 * Sends every logging call of the app through one method, log(priority, tag, msg). That method
 * writes with Log.println only while isDebug is true, so with the flag off each call does nothing.
 * The many short names are thin wrappers that fix a priority and fall back to the tag MX_. The
 * level object gives the same Log priority constants by name.
 */
package com.dravenix.kotlinframe.manager

import android.util.Log

/**
 * Log output of the app, written only while isDebug is on. A call without a tag logs under
 * defaultTag.
 */
open class LogManager {

    /** Priorities for log(priority, msg). */
    object level {
        fun verbose() = Log.VERBOSE
        fun debug() = Log.DEBUG
        fun info() = Log.INFO
        fun warning() = Log.WARN
        fun error() = Log.ERROR
    }

    companion object {
        const val TAG = "MX_"

        /**
         * Starts false, so nothing is logged until the app sets it.
         */
        @JvmStatic
        var isDebug = false

        val defaultTag: String = TAG

        @JvmStatic
        fun defaultTag(): String = TAG

        @JvmStatic
        fun getTag(): String = TAG

        /**
         * A null tag falls back to TAG. A null msg is printed as the text null, because toString
         * is called on Any?.
         */
        @JvmStatic
        fun log(priority: Int, tag: String?, msg: Any?) {
            if (isDebug) Log.println(priority, tag ?: TAG, msg.toString())
        }

        @JvmStatic fun log(priority: Int, msg: Any?) = log(priority, TAG, msg)
        @JvmStatic fun log(msg: Any?) = log(Log.DEBUG, TAG, msg)
        @JvmStatic fun log(tag: String?, msg: Any?) = log(Log.DEBUG, tag, msg)
        @JvmStatic fun logWithTag(tag: String?, msg: Any?) = log(Log.DEBUG, tag, msg)
        @JvmStatic fun logMessage(msg: Any?) = log(Log.DEBUG, TAG, msg)
        /**
         * The label is joined with no separator: label "id=" and msg 5 log "id=5". A null label
         * shows as null.
         */
        @JvmStatic fun logLabeled(label: String?, msg: Any?) = log(Log.DEBUG, TAG, "$label$msg")
        @JvmStatic fun logError(msg: Any?) = log(Log.ERROR, TAG, msg)
        @JvmStatic fun debug(msg: Any?) = log(Log.DEBUG, TAG, msg)
        @JvmStatic fun debug(tag: String?, msg: Any?) = log(Log.DEBUG, tag, msg)
        @JvmStatic fun info(msg: Any?) = log(Log.INFO, TAG, msg)
        @JvmStatic fun info(tag: String?, msg: Any?) = log(Log.INFO, tag, msg)
        @JvmStatic fun warn(msg: Any?) = log(Log.WARN, TAG, msg)
        @JvmStatic fun warn(tag: String?, msg: Any?) = log(Log.WARN, tag, msg)
        @JvmStatic fun error(msg: Any?) = log(Log.ERROR, TAG, msg)
        @JvmStatic fun error(tag: String?, msg: Any?) = log(Log.ERROR, tag, msg)
        @JvmStatic fun print(msg: Any?) = log(Log.DEBUG, TAG, msg)
        @JvmStatic fun printInfo(msg: Any?) = log(Log.INFO, TAG, msg)
        @JvmStatic fun printError(msg: Any?) = log(Log.ERROR, TAG, msg)
        @JvmStatic fun i(msg: Any?) = log(Log.INFO, TAG, msg)
        @JvmStatic fun v(msg: Any?) = log(Log.VERBOSE, TAG, msg)
        @JvmStatic fun v(tag: String?, msg: Any?) = log(Log.VERBOSE, tag, msg)
        @JvmStatic fun d(msg: Any?) = log(Log.DEBUG, TAG, msg)
        @JvmStatic fun d(tag: String?, msg: Any?) = log(Log.DEBUG, tag, msg)
        @JvmStatic fun e(msg: Any?) = log(Log.ERROR, TAG, msg)
        @JvmStatic fun e(tag: String?, msg: Any?) = log(Log.ERROR, tag, msg)
        @JvmStatic fun w(msg: Any?) = log(Log.WARN, TAG, msg)
    }
}

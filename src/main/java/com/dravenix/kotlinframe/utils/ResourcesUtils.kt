/*
 * Gives static access to the application's resources. getResources caches
 * FrameApplication.instance.resources on the first call, and the string, array, dimension and
 * drawable lookups all go through it. getColor instead asks ContextCompat with the application
 * context. FrameApplication.instance must be set before the first lookup.
 */
package com.dravenix.kotlinframe.utils

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.support.annotation.ArrayRes
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import com.dravenix.kotlinframe.FrameApplication
import kotlin.ReplaceWith

/**
 * 资源辅助工具
 */
class ResourcesUtils {
    companion object {
        private lateinit var resourceskx: Resources
        /**
         * Guards the lateinit field, which cannot be read before it is assigned. It is set only
         * inside the synchronized getResources.
         */
        private var flag = false

        @Synchronized
        fun getResources(): Resources {
            if (!flag) {
                resourceskx = FrameApplication.instance.resources
                flag = true
            }
            return resourceskx
        }

        fun getString(@StringRes id: Int): String {
            return getResources().getString(id)
        }

        fun getString(@StringRes id: Int, vararg formatArgs: Any): String {
            return getResources().getString(id, *formatArgs)
        }

        /**
         * Same as the vararg getString: the arguments fill the format specifiers of the string
         * resource.
         */
        fun getFormatString(@StringRes id: Int, vararg formatArgs: Any): String = getString(id, *formatArgs)

        fun getStringArray(@ArrayRes id: Int): Array<String> {
            return getResources().getStringArray(id)
        }

        fun getDimension(@DimenRes id: Int): Float {
            return getResources().getDimension(id)
        }

        fun getDimensionPixelOffset(@DimenRes id: Int): Int {
            // The pixel value is truncated rather than rounded, so a small dimension can become
            // zero.
            return getResources().getDimensionPixelOffset(id)
        }

        fun getDimensionPixelSize(@DimenRes id: Int): Int {
            // Rounds to whole pixels and, by the platform's rule, returns at least one pixel for a
            // nonzero dimension.
            return getResources().getDimensionPixelSize(id)
        }

        @Deprecated("",ReplaceWith("getResources().getDrawable(id)","com.dravenix.kotlinframe.utils.ResourcesUtils.Companion.getResources"))
        fun getDrawable(@DrawableRes id: Int): Drawable{
            return getResources().getDrawable(id)
        }

        @ColorInt
        fun getColor(@ColorRes id: Int): Int {
            return ContextCompat.getColor(FrameApplication.instance.applicationContext, id)
        }
    }

}

/*
 * Loads drawables, colors and color state lists through ContextCompat, using the FrameApplication
 * application context by default so callers need no Context of their own. getVectorDrawable builds
 * a VectorDrawableCompat and, when a color is given, tints it with either one color or a state
 * list.
 */
package com.syvilor

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v4.content.ContextCompat
import com.dravenix.kotlinframe.FrameApplication

object Svg {
    fun getDrawable(@DrawableRes id: Int, context: Context = FrameApplication.instance.applicationContext): Drawable? {
        return ContextCompat.getDrawable(context, id)
    }

    fun getColor(@ColorRes id: Int, context: Context = FrameApplication.instance.applicationContext): Int {
        return ContextCompat.getColor(context, id)
    }

    fun getColorStateList(@ColorRes id: Int, context: Context = FrameApplication.instance.applicationContext): ColorStateList? {
        return ContextCompat.getColorStateList(context, id)
    }

    /**
     * 动态获取颜色svg图标
     * @param [id] 源SVG文件id
     * @param [colorResId] 颜色id
     * @param [tintMode]  着色方式
     */
    fun getVectorDrawable(@DrawableRes id: Int, @ColorRes colorResId: Int? = null, tintMode: ColorStyle = ColorStyle.COLOR,
                          context: Context = FrameApplication.instance.applicationContext): VectorDrawableCompat? {
        // 获取Drawable
        val drawable = VectorDrawableCompat.create(context.resources, id, null);
        // With colorResId null the drawable comes back untinted; if create returns null, tinting
        // is skipped and null is returned.
        colorResId?.let {
            // COLOR_STATE_LIST tints by view state; any other ColorStyle uses one plain color.
            if (tintMode == ColorStyle.COLOR_STATE_LIST) {
                drawable?.setTintList(getColorStateList(colorResId))
            } else {
                drawable?.setTint(getColor(colorResId))
            }
        }
        return drawable
    }


}

/*
 * Sets a view's background by SDK level: on Lollipop and above it applies a tint list from
 * colorRes, below it a drawable from drawableRes. A null argument for the branch taken leaves the
 * view unchanged.
 */
package com.syvilor

import android.os.Build
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.view.View

/**
 * 按系统版本设置背景：21及以上设置背景着色，否则设置背景图
 */
object AppCompat {
    /**
     * 动态设置tintList （设置背景着色）
     * @param [target]
     * @param colorRes
     * @param drawableRes 系统版本低于21时使用的背景图
     */
    fun setBackground(target: View, @ColorRes colorRes: Int? = null, @DrawableRes drawableRes: Int? = null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            colorRes?.let {
                target.backgroundTintList = Svg.getColorStateList(colorRes)
            }
        } else {
            drawableRes?.let {
                target.background = Svg.getDrawable(drawableRes)
            }
        }
    }

}

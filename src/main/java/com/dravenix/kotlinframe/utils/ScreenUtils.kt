/*
 * Converts between dp, sp and pixels and reads the display size from an activity's window manager.
 * Conversions that take a Context fall back to a density of 2 when the context or its metrics are
 * null. Those without one read the density of FrameApplication.instance.
 */
package com.dravenix.kotlinframe.utils

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import com.dravenix.kotlinframe.FrameApplication

/**
 * 关于屏幕的工具类
 */
object ScreenUtils {
    /**
     * 获取屏幕的宽度
     */
    fun getScreenWidth(context: Activity): Int {
        return getDisplayMetrics(context).widthPixels
    }

    /**
     * 获取屏幕的高度
     */
    fun getScreenHeight(context: Activity): Int {
        return getDisplayMetrics(context).heightPixels
    }

    /**
     * 获取屏幕显示尺寸
     */
    fun getDisplayMetrics(activity: Activity?): DisplayMetrics {
        val metric = DisplayMetrics()
        // With a null activity or window manager, the new metrics are returned without being
        // filled in.
        activity?.windowManager?.defaultDisplay?.getMetrics(metric)
        return metric
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dip2px(context: Context?, dipValue: Float): Int {
        val scale: Float = context?.resources?.displayMetrics?.density?:2f
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at
        // density 1.5 gives 15.5, then 15.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dip2px(context: Context?, dipValue: Int): Int {
        val scale: Float = context?.resources?.displayMetrics?.density?:2f
        return (dipValue * scale + 0.5f).toInt()
    }

    fun px2dip(value: Float): Int {
        val scale: Float = FrameApplication.instance.resources.displayMetrics.density
        // The inverse direction divides instead: 46 px at density 3 gives about 15.83, then 15 dp.
        return (value / scale + 0.5f).toInt()
    }

    fun px2dip(value: Int): Int {
        val scale: Float = FrameApplication.instance.resources.displayMetrics.density
        return (value / scale + 0.5f).toInt()
    }

    fun dip2px(value: Float): Int {
        val scale: Float = FrameApplication.instance.resources.displayMetrics.density
        return (value * scale + 0.5f).toInt()
    }

    fun dip2px(value: Int): Int {
        val scale: Float = FrameApplication.instance.resources.displayMetrics.density
        return (value * scale + 0.5f).toInt()
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     *
     * @param pxValue
     * （DisplayMetrics类中属性scaledDensity）
     */
    fun dp2px(context: Context?, dipValue: Float): Int = dip2px(context, dipValue)

    fun px2sp(context: Context?, pxValue: Int): Float = px2sp(context, pxValue.toFloat())

    fun px2sp(context: Context?, pxValue: Float): Float {
        // No rounding is done here: 30 px at a scaled density of 3 gives 10f. scaledDensity
        // includes the user's font size setting.
        val fontScale = context?.resources?.displayMetrics?.scaledDensity?:2f
        return pxValue / fontScale
    }

}

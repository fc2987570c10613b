/*
 * Draws a vertical gradient from startColor toward endColor with one shared Paint whose alpha and
 * color filter callers can change. When isCardBack is true, the gradient fills the top half and
 * plain endColor fills the rest; otherwise the gradient fills the full height.
 */
package com.calvotor.person.widgets

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

class LinearGradientDrawable(var startColor: Int, var endColor: Int, var isCardBack: Boolean = true) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas?) {
        val height = bounds.height() / 2f
        if (isCardBack) {
            // The gradient begins three half-heights above the top, so only its tail shows: for a
            // height of 200, half is 100, the gradient runs from -300 to 100, and the band shows
            // its last quarter.
            val linearGradient = LinearGradient(0f, -height * 3, 0f, height, startColor, endColor, Shader.TileMode.CLAMP)
            paint.shader = linearGradient
            canvas?.drawRect(0f, 0f, bounds.width().toFloat(), height, paint)
            paint.shader = null
            paint.color = endColor
            // Starts 5 pixels above the half line, overlapping the gradient band, in endColor,
            // which the gradient reaches at that line.
            canvas?.drawRect(0f, height - 5, bounds.width().toFloat(), bounds.height().toFloat(), paint)
        } else {
            val linearGradient2 = LinearGradient(0f, -height * 3, 0f, height * 2, startColor, endColor, Shader.TileMode.CLAMP)
            paint.shader = linearGradient2
            canvas?.drawRect(0f, 0f, bounds.width().toFloat(), height * 2, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
        invalidateSelf()
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

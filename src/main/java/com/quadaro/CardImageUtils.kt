/*
 * Builds a card image from a source bitmap. The bitmap is stretched to a fixed output size,
 * clipped to rounded corners, optionally dimmed, and optionally given a tag with text in its upper
 * right. getRoundBitmap does all the drawing on one canvas. That canvas is first scaled so drawing
 * happens in source coordinates, then scaled back to output pixels for the tag, which drawTagPath
 * and drawTagText draw. One Paint is reused from step to step, so each step resets its color,
 * alpha and transfer mode.
 */
package com.quadaro

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.support.annotation.ColorInt
import android.text.TextUtils
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.calvotor.person.R

object CardImageUtils {

    /**
     * 创建图片
     * @param source Bitmap
     * @param roundPx Int
     * @param addMask Boolean
     * @param maskColor Color
     * @param tagValue String
     * @return Bitmap?
     */
    fun getRoundBitmap(activity: Activity, source: Bitmap, roundPx: Int, addMask: Boolean,
                       @ColorInt maskColor: Int, tagValue: String): Bitmap? {
        val finalHeightPx = ResourcesUtils.getDimension(R.dimen.offset_460px)
        // For example, a screen 1080 px wide gives an output width of 1080 × 680 / 720 = 1020 px.
        val finalWidthPx = ScreenUtils.getScreenWidth(activity) * 680f / 720f

        val width = source.width
        val height = source.height
        //如果宽高存在0的情况，返回null
        if (width == 0 || height == 0) {
            return null
        }
        //设定放大比例
        val widthScale = finalWidthPx / width
        val heightScale = finalHeightPx / height
        val finalWidth = finalWidthPx.toInt()
        val finalHeight = finalHeightPx.toInt()
        //创建画板
        val output = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)
        canvas.scale(widthScale, heightScale)

        val rect = Rect(0, 0, width, height)
        val rectF = RectF(rect)

        //创建paint
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true//抗锯齿
        paint.isDither = true//防抖动
        // Only the coverage of this opaque fill matters, because it marks the rounded shape. Its
        // radius is divided by the scale so the corners come out at roundPx output pixels; roundPx
        // 20 at widthScale 2 is drawn as 10 source units.
        paint.color = -0xbdbdbe
        //画圆角
        canvas.drawRoundRect(rectF, roundPx * (1 / widthScale), roundPx * (1 / heightScale), paint)
        // SRC_IN keeps the bitmap only where the rounded shape was drawn, so the pixels outside
        // the corners stay transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        //画图片
        canvas.drawBitmap(source, rect, rect, paint)
        //add mask
        if (addMask) {
            // The mask is half-transparent black in the same rounded shape, drawn with DARKEN, so
            // it dims the image without going past the corners.
            paint.color = -0x80000000
            paint.alpha = 128
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DARKEN)
            canvas.drawRoundRect(rectF, roundPx * (1 / widthScale), roundPx * (1 / heightScale), paint)
        }

        if (!TextUtils.isEmpty(tagValue)) {
            if (finalHeightPx == 0f || finalWidthPx == 0f) {
                return output
            }
            // This undoes the earlier scale (widthScale × 1/widthScale = 1), so the tag is placed
            // in output pixels.
            canvas.scale(1 / widthScale, 1 / heightScale)
            //画标签底色
            paint.xfermode = null
            paint.color = maskColor
            paint.style = Paint.Style.FILL
            paint.alpha = 255
            // The tag box is a fixed fraction of the output, cut to whole pixels; at a width of
            // 1020 it runs from x 780 to x 886, and drawTagPath extends it to the right edge.
            drawTagPath(finalWidth, canvas, paint, RectF(
                    (0.7647059f * finalWidthPx).toInt().toFloat(),
                    (0.13913043f * finalHeightPx).toInt().toFloat(),
                    (0.8690537f * finalWidthPx).toInt().toFloat(),
                    (0.27826086f * finalHeightPx).toInt().toFloat()))
            //画文字
            drawTagText(tagValue, finalWidth, finalHeight, canvas, 0.23529412f, 0.13913043f, 0.13913043f)
        }
        return output
    }

    /**
     * 画项目标签文字
     */
    private fun drawTagText(itemValue: String, bitmapWidth: Int, bitmapHeight: Int, canvas: Canvas, wRatio: Float,
                            hRatio: Float, vRatio: Float) {
        val textPaint = getTextPaint()
        val textRect = Rect()
        textPaint.getTextBounds(itemValue, 0, itemValue.length, textRect)
        // The text is centred horizontally in the rightmost wRatio of the width. With width 1020
        // and wRatio 0.23529412 that band starts at 780, the tag's left edge, so text 100 px wide
        // starts at 780 + (240 − 100) / 2 = 850.
        val textStartX = bitmapWidth - bitmapWidth * wRatio + (bitmapWidth * wRatio - Math.abs(textRect.right -
                textRect.left)) / 2
        // drawText takes a baseline, so the baseline sits half of the band height plus half of the
        // text height below the band top, height × vRatio. Because hRatio equals vRatio, the band
        // covers the same rows as the tag box.
        val textStartY = bitmapHeight * vRatio + (bitmapHeight * hRatio +
                textRect.bottom - textRect.top) / 2
        canvas.drawText(itemValue, textStartX, textStartY, textPaint)
    }

    /**
     * 画标签形状：左侧半圆，右侧延伸到图片右边缘
     */
    private fun drawTagPath(bitmapWidth: Int, canvas: Canvas, paint: Paint, rectF: RectF) {
        val path = Path()
        // Angles run clockwise from 3 o'clock, so starting at 90° and sweeping 180° traces the
        // left half of the oval, from bottom through left to top.
        path.addArc(rectF, 90f, 180f)
        path.lineTo(rectF.right, rectF.top)
        path.lineTo(bitmapWidth.toFloat(), rectF.top)
        path.lineTo(bitmapWidth.toFloat(), rectF.bottom)
        // The fill closes this open contour back to the arc's start at the bottom. The result is a
        // rounded left end with a flat run to the right edge.
        path.lineTo(rectF.right, rectF.bottom)
        canvas.drawPath(path, paint)
    }

    /**
     * 标签文字画笔
     */
    private fun getTextPaint(): Paint {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = ResourcesUtils.getDimension(R.dimen.offset_17sp)
        // -0x1 is 0xFFFFFFFF, which is opaque white; each call builds a new Paint.
        paint.color = -0x1
        paint.isAntiAlias = true
        paint.isDither = true
        return paint
    }
}

/*
 * Turns drawable resources into new ARGB_8888 bitmaps sized for seats, labels or zoom buttons, and
 * loads image files from disk scaled to a target size. The three drawable helpers work the same
 * way: they set the drawable's bounds, point the caller's Canvas at a fresh bitmap and draw into
 * it, so that Canvas is left drawing into the returned bitmap. The file helpers decode a path and
 * pass the result to resizeBitmap, which recycles the decoded source whenever it returns a scaled
 * copy.
 */
package com.library.seattable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes

object SeatBitmapUtils {


    /**
     * Float sizes are truncated by toInt, so 40.7 becomes 40 px; a size below 1 gives a zero side,
     * which Bitmap.createBitmap rejects with an IllegalArgumentException.
     */
    fun drawable2Bitmap(context: Context, canvas: Canvas, @DrawableRes drawableRes: Int, seatItemWidth: Float, seatItemHeight: Float): Bitmap {
        val drawable = context.resources.getDrawable(drawableRes)
        val width = seatItemWidth.toInt()
        val height = seatItemHeight.toInt()
        drawable.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.draw(canvas)
        return bitmap
    }


    fun drawable2LabelBitmap(context: Context, canvas: Canvas, @DrawableRes drawableRes: Int, labelItemWidth: Float, labelItemHeight: Float): Bitmap {
        val drawable = context.resources.getDrawable(drawableRes)
        val width = labelItemWidth.toInt()
        val height = labelItemHeight.toInt()
        drawable.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Produces a square bitmap, with both sides taken from zoomButtonSize.
     */
    fun drawable2BitmapWithZoom(context: Context, canvas: Canvas, @DrawableRes drawableRes: Int, zoomButtonSize: Float): Bitmap {
        val drawable = context.resources.getDrawable(drawableRes)
        val width = zoomButtonSize.toInt()
        val height = zoomButtonSize.toInt()
        drawable.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * An empty path returns null. BitmapFactory.decodeFile returns null for an unreadable file,
     * and resizeBitmap turns that into null as well.
     */
    fun getIconBitmapFromFile(pathName: String, seatItemWidth: Float, seatItemHeight: Float): Bitmap? {
        if (pathName.isEmpty()) {
            return null
        }
        val sourceBitmap = BitmapFactory.decodeFile(pathName)
        return resizeBitmap(sourceBitmap, seatItemWidth, seatItemHeight)
    }

    fun getLabelBitmapFromFile(pathName: String, labelItemWidth: Float, labelItemHeight: Float): Bitmap? {
        if (pathName.isEmpty()) {
            return null
        }
        val sourceBitmap = BitmapFactory.decodeFile(pathName)
        return resizeBitmap(sourceBitmap, labelItemWidth, labelItemHeight)
    }

    /**
     * Scale factors are target divided by source. For example, a 200x100 source with w=50 and h=50
     * gives 0.25 and 0.5, which produces a 50x50 bitmap.
     */
    private fun resizeBitmap(srcBitmap: Bitmap?, w: Float, h: Float): Bitmap? {

        if (srcBitmap == null || srcBitmap.isRecycled) {
            return null
        }

        val width = srcBitmap.width
        val height = srcBitmap.height
        val scaleWidth = w / width
        val scaleHeight = h / height
        // No scaling when both sides already match
        if (scaleWidth == 1f && scaleHeight == 1f) {
            // The source itself comes back unrecycled, so the caller still owns it.
            return srcBitmap
        }
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)   //长和宽放大缩小的比例
        val resizeBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true)
        if (!srcBitmap.isRecycled) {
            // Only the scaled copy is returned, and the decoded source cannot be drawn after this
            // call.
            srcBitmap.recycle()// 释放资源
        }
        return resizeBitmap
    }
}

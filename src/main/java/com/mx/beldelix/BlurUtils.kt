package com.mx.beldelix

import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.min

/**
 * Blurred copies of bitmaps: three box blurs in a row, which come close to a Gaussian blur. The
 * bitmap is scaled down first, so a wide blur stays cheap.
 */
object BlurUtils {
    private const val DEFAULT_SCALE = 4

    /** The scale-down factor the box-office ad uses. */
    @JvmStatic
    fun radius() = DEFAULT_SCALE

    @JvmStatic
    fun blur(source: Bitmap, radius: Int): Bitmap = blur(source, radius, DEFAULT_SCALE)

    /** Blurs a copy of source scaled down by scale and returns it at that size. */
    @JvmStatic
    fun blur(source: Bitmap, radius: Int, scale: Int): Bitmap {
        val s = max(1, scale)
        val w = max(1, source.width / s)
        val h = max(1, source.height / s)
        val bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val r = max(1, radius / s)
        repeat(3) { boxBlur(pixels, w, h, r) }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /** Blurs the centre square of source, for backgrounds cut to a square. */
    @JvmStatic
    fun cropAndBlur(source: Bitmap, radius: Int): Bitmap {
        val side = min(source.width, source.height)
        val square = Bitmap.createBitmap(source, (source.width - side) / 2, (source.height - side) / 2, side, side)
        return blur(square, radius)
    }

    /** One horizontal and one vertical pass of a box blur of the given radius, edges clamped. */
    internal fun boxBlur(pixels: IntArray, w: Int, h: Int, r: Int) {
        val tmp = IntArray(pixels.size)
        pass(pixels, tmp, w, h, r, 1, w)
        pass(tmp, pixels, h, w, r, w, 1)
    }

    private fun pass(src: IntArray, dst: IntArray, len: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        val n = 2 * r + 1
        for (line in 0 until lines) {
            val base = line * lineStep
            var a = 0; var red = 0; var g = 0; var b = 0
            for (k in -r..r) {
                val p = src[base + min(len - 1, max(0, k)) * step]
                a += p ushr 24; red += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            for (i in 0 until len) {
                dst[base + i * step] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
                val out = src[base + max(0, i - r) * step]
                val inn = src[base + min(len - 1, i + r + 1) * step]
                a += (inn ushr 24) - (out ushr 24)
                red += ((inn shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((inn shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (inn and 0xff) - (out and 0xff)
            }
        }
    }
}

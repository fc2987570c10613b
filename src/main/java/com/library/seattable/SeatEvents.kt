package com.library.seattable

import android.graphics.Bitmap

/**
 * What the seat table keeps between draws: icon bitmaps read from files once and sized to a seat.
 * SelectedSeat and SoldSeat name a seat by its row and column.
 */
class SeatEvents(private val seatWidth: Float, private val seatHeight: Float) {

    data class SelectedSeat(val row: Int, val column: Int)

    data class SoldSeat(val row: Int, val column: Int)

    private val bitmaps = HashMap<String, Bitmap?>()

    /**
     * The icon at path, or null when the file can't be read; a path is read only the first time.
     */
    fun loadBitmap(path: String): Bitmap? {
        return bitmaps.getOrPut(path) { SeatBitmapUtils.getIconBitmapFromFile(path, seatWidth, seatHeight) }
    }

    fun release() {
        for (bitmap in bitmaps.values) {
            bitmap?.recycle()
        }
        bitmaps.clear()
    }
}

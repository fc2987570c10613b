/*
 * Creates a new empty HashMap from SelectedSeat to Bitmap per call, so lookups depend on
 * SelectedSeat's equals and hashCode.
 */
package com.library.seattable

import android.graphics.Bitmap

object SelectedSeatBitmapMap : () -> HashMap<SeatEvents.SelectedSeat, Bitmap> {

    override fun invoke(): HashMap<SeatEvents.SelectedSeat, Bitmap> {
        return HashMap<SeatEvents.SelectedSeat, Bitmap>()
    }
}

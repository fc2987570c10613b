/*
 * Maps a string to an optional Bitmap by forwarding it unchanged to seatEvents.loadBitmap, passing
 * that call's result back as is, null included.
 */
package com.library.seattable

import android.graphics.Bitmap
import com.mx.dramevik.SeatIcons

class SelectedImageLoader(
        private val selected: SeatIcons.Items.SelectedImageLists,
        private val seatManager: SeatManager<*, *>,
        private val seatEvents: SeatEvents)
    : (String) -> Bitmap? {
    override fun invoke(it: String): Bitmap? {
        return seatEvents.loadBitmap(it)
    }
}

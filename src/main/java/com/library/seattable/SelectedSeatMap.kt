/*
 * Yields a new empty HashMap with String keys and SelectedSeat values on each call.
 */
package com.library.seattable

object SelectedSeatMap : () -> HashMap<String, SeatEvents.SelectedSeat> {
    override fun invoke(): HashMap<String, SeatEvents.SelectedSeat> {
        return HashMap<String, SeatEvents.SelectedSeat>()
    }
}

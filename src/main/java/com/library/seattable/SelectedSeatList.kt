/*
 * Yields a new empty ArrayList for SelectedSeat entries on every invocation.
 */
package com.library.seattable

object SelectedSeatList : () -> ArrayList<SeatEvents.SelectedSeat> {
    override fun invoke(): ArrayList<SeatEvents.SelectedSeat> {
        return ArrayList<SeatEvents.SelectedSeat>()
    }
}

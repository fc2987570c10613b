/*
 * Yields a new empty ArrayList for SoldSeat entries on every invocation.
 */
package com.library.seattable

object SoldSeatList : () -> ArrayList<SeatEvents.SoldSeat> {
    override fun invoke(): ArrayList<SeatEvents.SoldSeat> {
        return ArrayList<SeatEvents.SoldSeat>()
    }
}

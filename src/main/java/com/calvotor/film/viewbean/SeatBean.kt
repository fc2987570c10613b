package com.calvotor.film.viewbean

/**
 * One seat of an order as the order detail lists it: its name and its price in fen.
 */
class SeatBean {
    var seatName: String = ""
    var seatPrice: Int = 0
}

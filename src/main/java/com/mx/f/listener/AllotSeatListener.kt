/*
 * Callback contract through which a caller receives an allotted seat string.
 */
package com.mx.f.listener

interface AllotSeatListener {
    fun setAllotSeat(allotSeat: String)
}

/*
 * Declares the seat-selection model: loading a showtime's seat map and banner, auto-picking a
 * number of seats, creating, polling and cancelling orders, checking unpaid orders, and loading
 * showtimes and snacks. Every request takes a tag and reports its result through a Callback.
 */
package com.calvotor.film.model

import com.library.seattable.viewbean.SeatInfo
import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.AutoSeats
import com.mx.dramevik.CreateOrder
import com.mx.dramevik.GetOrderStatus
import com.mx.dramevik.Result
import com.mx.dramevik.SeatBanner
import com.mx.dramevik.ShowtimeCinemaInfo
import com.mx.dramevik.ShowtimeViewBean
import com.mx.dramevik.SnacksResponse
import com.mx.dramevik.WaitForPay

interface ISeatModel : IModel {
    fun requestSeatInfo(tag: Any, dId: String, callback: Callback<SeatInfo>)
    fun requestSeatBanner(tag: Any, callback: Callback<SeatBanner>)
    fun requestAutoSeat(tag: Any, dId: String, count: String, callback: Callback<AutoSeats>)
    fun requestShowtimeByCinemaFilmDate(tag: Any, cinemaId: String, filmId: String, date: String, callback: Callback<ShowtimeCinemaInfo>)
    fun requestCreateOrder(tag: Any, dId: String, seatList: List<SeatInfo.RealtimeSeats.Area.Seat>, callback: Callback<CreateOrder>)
    fun requestOrderStatus(tag: Any, orderId: String, callback: Callback<GetOrderStatus>)
    fun requestWithoutPayOrder(tag: Any, callback: Callback<WaitForPay>)
    fun requestCancelOrder(tag: Any, orderId: String, callback: Callback<Result>)
    /**
     * handleShowtimeCinemaInfo returns nothing and getShowtimeList takes no arguments, so any link
     * between them runs through state kept in the implementation; handleSnackInfo and getSnackList
     * have the same shape.
     */
    fun handleShowtimeCinemaInfo(data: ShowtimeCinemaInfo, date: String)
    fun getShowtimeList(): List<ShowtimeViewBean>
    fun requestSnackInfoByCinemaId(tag: Any, cinemaId: String, callback: Callback<SnacksResponse>)
    fun handleSnackInfo(data: SnacksResponse)
    fun getSnackList(): List<SnacksResponse.SnackList>
}

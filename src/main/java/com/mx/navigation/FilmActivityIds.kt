package com.mx.navigation

/**
 * Screen ids of the film and ticket pages. Where the ticket flow of this version has no screen of
 * its own, the id names the screen of the earlier app that does the same job.
 */
object FilmActivityIds {
    val instance get() = this

    const val cinemaDetailActivity = "com.calvotor.film.activity.CinemaDetailActivity"
    const val cinemaShowtimeActivity = "com.calvotor.film.activity.CinemaShowTimeActivity"
    const val cinemaMapActivity = "com.calvotor.film.activity.CinemaMapActivity"
    /** The cinema's address is shown on its map. */
    const val CINEMA_ADDRESS = cinemaMapActivity
    const val selectCinemaActivity = "com.calvotor.film.activity.SelectCinemaActivity"
    const val cityListActivity = "com.calvotor.film.activity.CityListActivity"
    const val seatActivity = "com.calvotor.film.activity.SeatActivity"
    const val orderDetailActivity = "com.calvotor.film.activity.OrderDetailActivity"
    const val filmCommentDetailActivity = "com.calvotor.film.activity.FilmCommentDetailActivity"
    const val filmScoreShareActivity = "com.calvotor.film.activity.FilmScoreShareActivity"
    const val filmDetailActivity = "com.calvotor.film.activity.FilmDetailActivity"
    /** A film's showtimes in every cinema, opened with the film's name and id. */
    const val filmShowtimeActivity = "com.calvotor.film.activity.FilmShowtimeActivity"
    const val photoListActivity = "com.calvotor.film.activity.PhotoListActivity"
    const val videoListActivity = "com.calvotor.film.activity.VideoListActivity"
    /** Confirming the seats leads to the ticket order's pay page. */
    const val orderConfirmActivity = PayActivityIds.orderPayActivity
    const val buyTicketFailedActivity = "com.calvotor.app.trade.PayFailure"
    const val chargeBackActivity = "com.calvotor.film.activity.ChargeBackActivity"
    const val chargeBackDetailActivity = "com.calvotor.film.activity.ChargeBackDetailActivity"
    const val disablePromotionActivity = "com.calvotor.film.activity.DisablePromotionActivity"

    fun getCinemaDetailActivity() = cinemaDetailActivity
    fun getCinemaShowtimeActivity() = cinemaShowtimeActivity
    fun getCinemaMapActivity() = cinemaMapActivity
    fun getSelectCinemaActivity() = selectCinemaActivity
    fun getOrderDetailActivity() = orderDetailActivity
    fun getFilmDetailActivity() = filmDetailActivity
    fun getPhotoListActivity() = photoListActivity
    fun getVideoListActivity() = videoListActivity
    fun getChargeBackActivity() = chargeBackActivity
    fun getChargeBackDetailActivity() = chargeBackDetailActivity
}

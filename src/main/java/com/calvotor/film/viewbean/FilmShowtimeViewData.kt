/*
 * Holds one cinema's shows of a film on one date. obtain fills it from the cinema record, the
 * ready-made show list and the date.
 */
package com.calvotor.film.viewbean

import com.mx.dramevik.CinemaShowtimeDateBean
import com.mx.dramevik.FilmShowtime
import com.mx.dramevik.ShowtimeViewBean

/**
 * One cinema of a film's showtimes on one date, with that date's shows there.
 */
class FilmShowtimeViewData {
    var cinemaId: String = ""
    var cinemaName: String = ""
    var showtimes: ArrayList<ShowtimeViewBean> = ArrayList()
    var date: CinemaShowtimeDateBean? = null

    companion object {
        fun obtain(cinema: FilmShowtime.DateOnShowTime.CinemaInf, showtimes: ArrayList<ShowtimeViewBean>,
                   date: CinemaShowtimeDateBean) = FilmShowtimeViewData().apply {
            // The numeric cinema id is kept as its text, so cinemaId 102 becomes "102".
            cinemaId = cinema.cinemaId.toString()
            cinemaName = cinema.cinemaName ?: ""
            // The list passed in is stored as the same object, so later changes by the caller also
            // show through this bean.
            this.showtimes = showtimes
            this.date = date
        }
    }
}

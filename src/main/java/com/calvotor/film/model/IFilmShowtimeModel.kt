package com.calvotor.film.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CinemaShowtimeDateBean
import com.mx.dramevik.FilmShowtime
import com.calvotor.film.viewbean.FilmShowtimeViewData

/**
 * The request of a film's showtimes in every cinema, and the dates and per-date cinemas built from
 * its answer.
 */
interface IFilmShowtimeModel : IModel {
    val filmDateList: ArrayList<CinemaShowtimeDateBean>
    val filmShowtimeMap: HashMap<Long, ArrayList<FilmShowtimeViewData>>

    fun requestFilmDetail(tag: Any, filmId: String, callback: Callback<FilmShowtime>)

    fun handleFilmShowtime(showtime: FilmShowtime?)
}

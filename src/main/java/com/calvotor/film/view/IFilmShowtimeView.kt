package com.calvotor.film.view

import com.mx.dramevik.CinemaShowtimeDateBean
import com.calvotor.film.viewbean.FilmShowtimeViewData

/**
 * The showtimes of one film across the cinemas of the city: the dates that have shows and, for
 * the chosen date, the cinemas with their shows.
 */
interface IFilmShowtimeView {
    fun showLoading()

    fun hideLoading()

    fun showDateList(dates: ArrayList<CinemaShowtimeDateBean>)

    fun showShowtimeList(cinemas: ArrayList<FilmShowtimeViewData>)

    fun showEmpty()

    fun showNetError()

    fun showError()
}

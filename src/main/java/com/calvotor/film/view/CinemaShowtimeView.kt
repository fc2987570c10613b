package com.calvotor.film.view

import com.mx.dramevik.ActivityReminders
import com.mx.dramevik.CinemaBriefInfo
import com.mx.dramevik.CinemaShowtimeDateBean
import com.mx.dramevik.HallTypeAndScreenX
import com.mx.dramevik.SaleCard
import com.mx.dramevik.ShowTip
import com.mx.dramevik.ShowtimeViewBean
import com.calvotor.film.viewbean.CinemaFilmListBean

/**
 * A cinema's showtime page: the cinema, its films, the dates of the chosen film and that date's
 * showtimes, with the states of a load that failed or found nothing.
 */
@JvmSuppressWildcards
interface CinemaShowtimeView {
    fun showLoading()

    fun hideLoading()

    fun showToast(message: String)

    fun onNetworkError()

    fun onCinemaEmpty()

    fun onCinemaLoadError()

    fun onNoPlayShow()

    fun onNoShowtime()

    fun showCinemaInfo(cinemaBriefInfo: CinemaBriefInfo)

    fun showTip(tip: ShowTip)

    fun showFilmList(list: List<CinemaFilmListBean>, selectedIndex: Int)

    fun showMovieInfo(cinemaFilm: CinemaFilmListBean)

    fun showFilterTypes(typeAndX: HallTypeAndScreenX)

    fun showDates(dates: List<CinemaShowtimeDateBean>?)

    fun showShowtimes(list: List<ShowtimeViewBean>?, filterDateText: String)

    fun resetFilters()

    fun showActivityReminders(reminderList: List<ActivityReminders.ResBean>)

    fun showSaleCard(avilableCard: SaleCard.ObjectsBean?)
}

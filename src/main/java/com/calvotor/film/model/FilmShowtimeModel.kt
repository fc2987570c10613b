/*
 * Requests a film's showtimes for the saved city and the user's current position, then turns the
 * response into per-date data for the view. Call requestFilmDetail first and pass its result to
 * handleFilmShowtime, which refills filmDateList with one date bean per show date and
 * filmShowtimeMap with that date's cinema rows, each holding its showtime beans. Both collections
 * are cleared at the start of every handling call, so they reflect only the latest response, and
 * they stay empty when the response is null or its bizCode is not 0.
 */
package com.calvotor.film.model

import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.CinemaShowtimeDateBean
import com.mx.dramevik.FilmShowtime
import com.mx.dramevik.ShowtimeViewBean
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.calvotor.film.viewbean.FilmShowtimeViewData

class FilmShowtimeModel: IFilmShowtimeModel {

    override fun requestFilmDetail(tag: Any, filmId: String, callback: Callback<FilmShowtime>){
        val map = HashMap<String, String>()
        map["filmId"] = filmId
        map["locationId"] = PrefsManager.instance.getString(AppConstants.instance.cityIdKey)
        // Coordinates are sent as the Double's string form, for example 22.3 becomes "22.3".
        map["lon"] = UserManager.instance.longitude.toString()
        map["lat"] = UserManager.instance.latitude.toString()
        OKHttpManager.instance.getWithParams(tag, ServiceUrls.filmShowtime(), map, callback)
    }

    //悄悄幫你處理數據
    override fun handleFilmShowtime(showtime: FilmShowtime?) {
        // Without clearing first, a second response would append its dates after the old ones.
        clear()
        if(showtime != null && showtime.bizCode == 0){
            showtime.dateOnShowTimeList?.let {
                it.forEach { dateItem ->
                    val dateItemBean = CinemaShowtimeDateBean(dateItem.showDate)
                    val itemData = ArrayList<FilmShowtimeViewData>()
                    // A null cinema list still records the date, mapped to an empty list.
                    dateItem.cinemaInfList?.let {
                        it.forEach { cinemaInf ->
                            val showtimeViewBeans = ArrayList<ShowtimeViewBean>()
                            cinemaInf.showTimeList?.let {
                                it.forEach { showTime ->
                                    showtimeViewBeans.add(
                                            ShowtimeViewBean.obtain(
                                                    showTime,
                                                    cinemaInf,
                                                    dateItem.showDate,
                                                    dateItemBean)
                                    )
                                }
                            }
                            itemData.add(
                                    FilmShowtimeViewData.obtain(
                                            cinemaInf,
                                            showtimeViewBeans,
                                            dateItemBean
                                    )
                            )
                        }
                    }
                    // Keys are the Long showDate, so a repeated date replaces the earlier map
                    // entry while the list below gains a second bean.
                    filmShowtimeMap[dateItem.showDate] = itemData
                    filmDateList.add(dateItemBean)
                }

            }
        }
    }

    /**
     * Lazy vals keep the same list and map instances, and clear() empties them in place, so
     * holders of these references see each refill.
     */
    override val filmDateList by lazy {
        ArrayList<CinemaShowtimeDateBean>()
    }
    override val filmShowtimeMap by lazy {
        HashMap<Long, ArrayList<FilmShowtimeViewData>>()
    }

    private fun clear() {
        filmDateList.clear()
        filmShowtimeMap.clear()
    }
}

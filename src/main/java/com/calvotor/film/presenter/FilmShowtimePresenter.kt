/*
 * Fetches the showtimes of one film through a lazily created model and pushes them to a view.
 * `load` sends the request, and its callback shows loading on begin and hides it on end. It hands
 * the raw response to the model, which fills `filmDateList` and `filmShowtimeMap`. The view then
 * gets the date list and the first date's showtimes, or an empty state when there are no dates.
 * `getShowtimeList` reads that same map by date key, so the view can switch dates without another
 * request.
 */
package com.calvotor.film.presenter

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.FilmShowtime
import com.calvotor.film.model.FilmShowtimeModel
import com.calvotor.film.view.IFilmShowtimeView
import com.calvotor.film.viewbean.FilmShowtimeViewData
import okhttp3.Call

class FilmShowtimePresenter(iView: IFilmShowtimeView) {
    private val iView: IFilmShowtimeView = iView

    /**
     * Built on first access and nullable: when it is null, `load` sends nothing and
     * `getShowtimeList` returns null.
     */
    private val iModel: FilmShowtimeModel? by lazy {
        ModelFactory.createModel(FilmShowtimeModel::class.java)
    }

    fun load(filmId: String) {
        iModel?.let { model ->
            model.requestFilmDetail(iView, filmId, object : Callback<FilmShowtime>() {
                override fun onBegin() {
                    super.onBegin()
                    iView.showLoading()
                }

                override fun onResponse(response: FilmShowtime?, id: Int) {
                    // Must run first, because the checks below read the list and map that this
                    // call fills.
                    model.handleFilmShowtime(response)
                    if (model.filmDateList.isNotEmpty()) {
                        iView.showDateList(model.filmDateList)
                        // Show the showtimes of the first available date
                        val showtimeList = model.filmShowtimeMap.get(model.filmDateList[0].date)
                        // A date that is in the list but has no map entry leaves the showtime list
                        // as it was.
                        if (null != showtimeList) {
                            iView.showShowtimeList(showtimeList)
                        }
                    } else {
                        iView.showEmpty()
                    }
                }

                override fun onEnd() {
                    super.onEnd()
                    iView.hideLoading()
                }

                override fun onNetError(e: Exception?, id: Int) {
                    super.onNetError(e, id)
                    iView.showNetError()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    iView.showError()
                }
            })
        }
    }

    /**
     * Returns null when there is no model or when the date has no entry in the map filled by
     * `handleFilmShowtime`.
     */
    fun getShowtimeList(date: Long): ArrayList<FilmShowtimeViewData>? {
        iModel?.let {
            val showtimeList = it.filmShowtimeMap[date]
            if (null != showtimeList) {
                return showtimeList
            }
        }
        return null
    }

    fun getIView(): IFilmShowtimeView {
        return iView
    }
}

/*
 * Presenter for a cinema's showtime screen that turns network results into calls on the view.
 * loadData starts a batch cinema request and a sale card request. The batch result fills the model
 * and leads to a film brief request. That response runs the private loadData, which works out the
 * current film and date indexes and sends the film list, movie info, dates and showtimes to the
 * view. Showing showtimes starts an activity reminder request, and its result goes to the view
 * last. filmId, currDate, currFilmIndex and currDateIndex are shared by the public loadShowtime
 * overloads and the callbacks, and those overloads read model data that only this chain fills.
 */
package com.calvotor.film.presenter

import android.text.TextUtils
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.ActivityReminders
import com.mx.dramevik.BatchBean
import com.mx.dramevik.CinemaBriefInfo
import com.mx.dramevik.CinemaShowtimeDateBean
import com.mx.dramevik.MovieBrief
import com.mx.dramevik.SaleCard
import com.mx.dramevik.ShowTip
import com.mx.dramevik.ShowtimeCinema
import com.mx.dramevik.ShowtimeViewBean
import com.mx.sellebex.AppConstants
import com.calvotor.film.model.IShowtimeModel
import com.calvotor.film.model.ShowtimeModel
import com.calvotor.film.view.CinemaShowtimeView
import okhttp3.Call

/**
 * Every result and error is reported through iView, and all parsed data lives in the model. Only
 * the current selection is kept here.
 */
class ShowtimePresenter(private val iView: CinemaShowtimeView) {
    /**
     * The model keeps the parsed films, dates, showtimes and reminders, and the index getters used
     * below read from it.
     */
    private val model: IShowtimeModel = ModelFactory.createModel(ShowtimeModel::class.java)
    /**
     * Readable from outside but only changed inside this presenter, whenever a film or date is
     * selected.
     */
    var currDateIndex: Int=0
        private set
    /**
     * An empty filmId makes the private loadData pick the first film, while a non-empty one is
     * looked up by id.
     */
    private var filmId: String = ""
    private var currDate = "0"
    private var currFilmIndex: Int =0
    /**
     * Stores the wanted film and date and then starts two separate requests. The city id for the
     * sale card is read from PrefsManager under the key from AppConstants.
     */
    fun loadData(cinemaId: String, filmId: String, currDate: String) {
        this.filmId = filmId
        this.currDate = currDate
        loadBatchCinemaBTS(cinemaId)
        loadSaleCard(
            cinemaId, PrefsManager.getInstance().getString(
                AppConstants.instance.getCityIdKey()
            )
        )
    }

    /**
     * Switches film: the model may adjust the index through getBetterFilmIndex, and the date index
     * is looked up again for the new film using the kept currDate. The film list is not shown
     * again, so the view keeps its own selection.
     */
    fun loadShowtime(filmIndex: Int) {
        currFilmIndex = model.getBetterFilmIndex(filmIndex)
        filmId = model.getFilmId(currFilmIndex)
        currDateIndex = model.getDateIndexByFilmIdAndDate(filmId, currDate)
        displayFilmBrief()
        clearShowtimeState()
        displayFilmBriefDescription()
        resetHallType()
        displayShowtime()
    }

    /**
     * Switches date only: the film stays the same, so only movie info and showtimes are refreshed
     * and the date list is not sent again.
     */
    fun loadShowtime(dateIndex: Int, currentDate: String) {
        this.currDate = currentDate
        currDateIndex = dateIndex
        displayFilmBrief()
        displayShowtime()
    }

    fun getFilmId(position: Int):String {
        return model.getFilmId(position)
    }

    /**
     * A blank cinemaId returns without a request, so the view gets no callback at all.
     */
    private fun loadBatchCinemaBTS(cinemaId: String) {
        if (TextUtils.isEmpty(cinemaId)) {
            return
        }
        model.requestBatchCinemaBTS(iView, cinemaId, object : Callback<BatchBean>() {
            override fun onBegin() {
                iView.showLoading()
            }

            // A network failure hides the spinner shown in onBegin and reports a network error.
            override fun onNetError(e: Exception?, requestId: Int) {
                iView.hideLoading()
                iView.onNetworkError()
            }

            override fun onEnd() {
            }

            override fun onResponse(o: BatchBean?, requestId: Int) {
                handleBatch(o as BatchBean?, requestId)
            }

            override fun onError(call: Call, e: Exception, requestId: Int) {
                e.printStackTrace()
                iView.hideLoading()
                iView.onCinemaLoadError()
            }

            // A null bean and an empty film id string both end as "no play show". Otherwise the
            // model parses the batch, cinema info and tip are shown, and the film id string drives
            // the film brief request.
            fun handleBatch(bean: BatchBean?, requestId: Int) {
                if (bean == null) {
                    iView.onNoPlayShow()
                    iView.hideLoading()
                    return
                }
                model.handleBatchCinemaBTS(bean, cinemaId)
                iView.showCinemaInfo(model.getCinemaBriefInfo())
                iView.showTip(model.getShowTip())
                val s = model.getFilmIds()
                if (TextUtils.isEmpty(s)) {
                    iView.onNoPlayShow()
                    iView.hideLoading()
                    return
                }
                loadFilmBrief(s)
                iView.hideLoading()
            }
        })
    }

    /**
     * Requests only the cinema brief and shows it on a non-null response. Every failure callback
     * is empty, so errors leave the view unchanged.
     */
    private fun loadCinemaBrief(cinemaId: String) {
        if (TextUtils.isEmpty(cinemaId)) {
            return
        }
        model.requestCinemaBrief(iView, cinemaId, object : Callback<CinemaBriefInfo>() {
            override fun onBegin() {
            }

            override fun onNetError(e: Exception?, requestId: Int) {
            }

            override fun onEnd() {
            }

            override fun onResponse(o: CinemaBriefInfo?, requestId: Int) {
                handleBrief(o as CinemaBriefInfo?, requestId)
            }

            override fun onError(call: Call, e: Exception, requestId: Int) {
            }

            fun handleBrief(info: CinemaBriefInfo?, requestId: Int) {
                if (info == null) {
                    return
                }
                iView.showCinemaInfo(info)
            }
        })
    }

    /**
     * Same pattern as loadCinemaBrief, but for the tip shown above the showtimes.
     */
    private fun loadCinemaTips(cinemaId: String) {
        if (TextUtils.isEmpty(cinemaId)) {
            return
        }
        model.requestCinemaTips(iView, cinemaId, object : Callback<ShowTip>() {
            override fun onBegin() {
            }

            override fun onNetError(e: Exception?, requestId: Int) {
            }

            override fun onEnd() {
            }

            override fun onResponse(o: ShowTip?, requestId: Int) {
                handleTips(o as ShowTip?, requestId)
            }

            override fun onError(call: Call, e: Exception, requestId: Int) {
            }

            fun handleTips(tip: ShowTip?, requestId: Int) {
                if (tip == null) {
                    return
                }
                iView.showTip(tip)
            }
        })
    }

    /**
     * Follows the same flow as loadBatchCinemaBTS, parsing through model.handleShowtime, but does
     * not show cinema info or the tip.
     */
    private fun loadCinemaShowtime(cinemaId: String) {
        if (TextUtils.isEmpty(cinemaId)) {
            return
        }
        model.requestCinemaShowtime(iView, cinemaId,object : Callback<ShowtimeCinema>() {
            override fun onBegin() {
                iView.showLoading()
            }

            override fun onNetError(e: Exception, requestId: Int) {
                iView.hideLoading()
                iView.onNetworkError()
            }

            override fun onEnd() {
            }

            override fun onResponse(o: ShowtimeCinema?, requestId: Int) {
                handleCinema(o as ShowtimeCinema?, requestId)
            }

            override fun onError(call: Call, e: Exception, requestId: Int) {
                iView.hideLoading()
                iView.onCinemaLoadError()
            }

            fun handleCinema(cinema: ShowtimeCinema?, requestId: Int) {
                if (cinema == null) {
                    iView.onNoPlayShow()
                    iView.hideLoading()
                    return
                }
                model.handleShowtime(cinema, cinemaId)
                val s = model.getFilmIds()
                if (TextUtils.isEmpty(s)) {
                    iView.onNoPlayShow()
                    iView.hideLoading()
                    return
                }
                loadFilmBrief(s)
                iView.hideLoading()
            }
        })
    }

    /**
     * Here loading is hidden in onEnd, not on each path, and the network error path does not hide
     * it itself.
     */
    private fun loadFilmBrief(filmId: String) {
        model.requestFilmBrief(iView, filmId, object : Callback<MovieBrief>() {
            override fun onBegin() {
                iView.showLoading()
            }

            override fun onNetError(e: Exception?, requestId: Int) {
                iView.onNetworkError()
            }

            override fun onEnd() {
                iView.hideLoading()
            }

            override fun onResponse(o: MovieBrief?, requestId: Int) {
                handleMovieBrief(o as MovieBrief?, requestId)
            }

            override fun onError(call: Call, e: Exception, requestId: Int) {
                e.printStackTrace()

                iView.onCinemaLoadError()
            }

            // After the model takes in the brief, loadData runs with the filmId and currDate
            // stored earlier.
            fun handleMovieBrief(brief: MovieBrief?, requestId: Int) {
                if (brief == null) {
                    iView.onNoPlayShow()
                    return
                }
                model.handleFilmBrief(brief)
                loadData()
            }
        })
    }

    /**
     * Null ids become empty strings through orEmpty. Only the first sale card object is shown, and
     * null is passed when there is none so the view can clear it.
     */
    private fun loadSaleCard(cinemaId: String?, cityId: String?) {
        model.requestSaleCard(iView, cinemaId.orEmpty(), cityId.orEmpty(),object : Callback<SaleCard>() {
            override fun onBegin() {
            }

            override fun onNetError(e: Exception?, requestId: Int) {
            }

            override fun onEnd() {
            }

            override fun onResponse(o: SaleCard?, requestId: Int) {
                handleSaleCard(o as SaleCard?, requestId)
            }

            override fun onError(call: Call, e: Exception, requestId: Int) {
                e.printStackTrace()
            }

            fun handleSaleCard(card: SaleCard?, requestId: Int) {
                val objects = card?.objects
                if (objects != null && objects.isNotEmpty()) {
                    iView.showSaleCard(objects[0])
                } else {
                    iView.showSaleCard(null)
                }
            }
        })
    }

    private fun loadActivityReminders(dIds: String?) {
        model.requestActivityReminders(iView, dIds.orEmpty(), object : Callback<ActivityReminders>() {
            override fun onBegin() {
            }

            override fun onNetError(e: Exception?, requestId: Int) {
            }

            override fun onEnd() {
            }

            override fun onResponse(o: ActivityReminders?, requestId: Int) {
                handleReminders(o as ActivityReminders?, requestId)
            }

            override fun onError(call: Call, e: Exception, requestId: Int) {
                e.printStackTrace()
            }
            // The response goes to the model even when it is null, and then whatever the model
            // holds is shown.
            fun handleReminders(response: ActivityReminders?, requestId: Int) {
                model.handleActivityReminders(response)
                displayScreenX()
            }
        })
    }

    /**
     * Works out which film to show. Example: filmId "" gives index 0; a filmId the model cannot
     * find gives a negative index and ends as "no play show". A film with no dates ends as "no
     * showtime" before anything else is shown.
     */
    private fun loadData() {
        if (model.getFilmList().isEmpty()) {
            iView.onNoPlayShow()
            return
        }
        if (TextUtils.isEmpty(filmId)) {
            currFilmIndex = 0
            filmId = model.getFilmId(currFilmIndex)
        } else {
            currFilmIndex = model.getFilmIndexByFilmId(filmId)
            filmId = model.getFilmId(currFilmIndex)
            // A negative index means the id was not in the film list.
            if (currFilmIndex < 0) {
                iView.onNoPlayShow()
                return
            }
        }
        val list: List<CinemaShowtimeDateBean?>? = model.getDatesByFilmId(filmId)
        if (list == null || list.isEmpty()) {
            iView.onNoShowtime()
            return
        }
        // currDate "0", the default, is passed as-is, and the model decides which date index it
        // maps to.
        currDateIndex = model.getDateIndexByFilmIdAndDate(filmId, currDate)
        // The refresh order is film list, movie info, state reset, dates, hall type reset, then
        // showtimes. Showtimes come last because they read both current indexes.
        displayFilmDate()
        displayFilmBrief()
        clearShowtimeState()
        displayFilmBriefDescription()
        resetHallType()
        displayShowtime()
    }

    private fun displayFilmDate() {
        iView.showFilmList(model.getFilmList(), currFilmIndex)
    }

    /**
     * Clamps the index into the list. Example: size 3 and index 5 gives 2. Size 0 first gives -1
     * and then 0, and the method returns without showing anything.
     */
    private fun displayFilmBrief() {
        val size: Int = model.getFilmList().size
        if (currFilmIndex >= size) {
            currFilmIndex = size - 1
        }
        if (currFilmIndex < 0) {
            currFilmIndex = 0
        }
        if (size == 0) {
            return
        }
        iView.showMovieInfo(model.getFilmList().get(currFilmIndex))
    }

    private fun displayFilmBriefDescription() {
        iView.showDates(model.getDatesByFilmIndex(currFilmIndex))
    }

    /**
     * A null or empty list is still passed to the view with currDate so it can show an empty
     * state, but no reminder request is made.
     */
    private fun displayShowtime() {
        val list: List<ShowtimeViewBean>? =
            model.getShowtimeByFilmIndexAndDateIndex(currFilmIndex, currDateIndex)
        if (list == null || list.isEmpty()) {
            iView.showShowtimes(list, currDate)
            return
        }
        // Comma-separated showtime ids used to request the activity reminders
        val showIds = StringBuilder()
        // Joins ids with commas only between items. Example: ids 11, 12, 13 give "11,12,13".
        for (viewBean in list) {
            if (showIds.length > 0) {
                showIds.append(",")
            }
            showIds.append(viewBean.showtimeId)
        }
        // The reminder request starts before the showtimes are shown, and its result arrives later
        // through displayScreenX.
        loadActivityReminders(showIds.toString())
        iView.showShowtimes(list, currDate)
    }

    private fun displayScreenX() {
        iView.showActivityReminders(model.getActivityReminders())
    }

    /**
     * Both are empty, yet they are called in the refresh sequence, so any reset added here runs
     * before displayShowtime.
     */
    private fun resetHallType() {}
    private fun clearShowtimeState() {}
}

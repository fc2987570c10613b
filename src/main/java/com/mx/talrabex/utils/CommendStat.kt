package com.mx.talrabex.utils

/**
 * Statistics of the film tab: the now-showing and coming-soon lists, their banner, filter and
 * tips, and how long each list was looked at. Several screens report the same event under
 * different names; those names send the same event.
 */
object CommendStat {
    private const val PAGE_NAME = "Movie"
    private const val PAGE_NOW = "MovieNow"
    private const val PAGE_SOON = "MovieSoon"

    /** When the now-showing list was opened, in milliseconds. */
    var currentDate = 0L
    /** When the coming-soon list was opened, in milliseconds. */
    var startDate = 0L

    fun getFilmPageLabel() = PAGE_NAME

    private fun movieParams(movieId: String, position: String) =
            hashMapOf("movieId" to movieId, "position" to position)

    private fun buyState(isPresell: Boolean) = if (isPresell) "presell" else "onsale"

    // Buy buttons of a list row.
    fun buyClick(movieId: String, position: String, isPresell: Boolean) = clickBuy(movieId, position, isPresell)

    fun clickBuy(movieId: String, position: String, isPresell: Boolean) {
        val params = movieParams(movieId, position)
        params["buyState"] = buyState(isPresell)
        CommonStatistics.submit(PAGE_NOW, "Buy", params)
    }

    fun buyTicketClick(location: String, movieId: String, buyState: String, rating: String) =
            onEventClick(location, movieId, buyState, rating)

    fun clickBuyDetail(location: String, movieId: String, buyState: String, rating: String) =
            onEventClick(location, movieId, buyState, rating)

    fun buttonClick(location: String, movieId: String, buyState: String, rating: String) =
            onEventClick(location, movieId, buyState, rating)

    fun onEventClick(location: String, movieId: String, buyState: String, rating: String) {
        val params = hashMapOf("location" to location, "movieId" to movieId, "buyState" to buyState, "rating" to rating)
        CommonStatistics.submit(PAGE_NAME, "BuyTicket", params)
    }

    // A list row itself.
    fun clickItem(movieId: String, position: String, location: String) = filmItemClick(movieId, position, location)

    fun filmItemClick(movieId: String, position: String, location: String) {
        val params = movieParams(movieId, position)
        params["location"] = location
        CommonStatistics.submit(PAGE_NAME, "MovieItem", params)
    }

    fun filmClick(movieId: String, location: String, position: String) = filmItemClick(movieId, position, location)

    fun onItemClick(movieId: String, location: String, position: String) = filmItemClick(movieId, position, location)

    // Poster, presell, trailer and want-to-see of a row.
    fun clickPoster(movieId: String, position: String) = posterClick(movieId, position)

    fun statPoster(movieId: String, position: String) = posterClick(movieId, position)

    fun recordDetailClick(movieId: String, position: String) = posterClick(movieId, position)

    fun posterClick(movieId: String, position: String) =
            CommonStatistics.submit(PAGE_NAME, "Poster", movieParams(movieId, position))

    fun onPresellClick(movieId: String, position: String) = presellClick(movieId, position)

    fun presellClick(movieId: String, position: String) =
            CommonStatistics.submit(PAGE_SOON, "Presell", movieParams(movieId, position))

    fun onVideoClick(movieId: String, position: String) = videoClick(movieId, position)

    fun videoClick(movieId: String, position: String) =
            CommonStatistics.submit(PAGE_NAME, "Video", movieParams(movieId, position))

    /** wantState is "wish" when the user marks the film, "cancel" when the mark is taken back. */
    fun onWantClick(movieId: String, wantState: String, position: String) = wantSeeClick(movieId, wantState, position)

    fun statWant(movieId: String, wantState: String, position: String) = wantSeeClick(movieId, wantState, position)

    fun recordWantClick(movieId: String, wantState: String, position: String) = wantSeeClick(movieId, wantState, position)

    fun wantSeeClick(movieId: String, wantState: String, position: String) {
        val params = movieParams(movieId, position)
        params["wantState"] = wantState
        CommonStatistics.submit(PAGE_SOON, "Want", params)
    }

    fun statFocus(movieId: String, region: String) =
            CommonStatistics.submit(PAGE_SOON, region, hashMapOf("movieId" to movieId))

    // Banner, box ad, notice, tips and the cinema switch of the tab.
    fun logFilmBanner(adId: String, adUrl: String?, position: String) {
        val params = hashMapOf("adId" to adId, "adUrl" to (adUrl ?: ""), "position" to position)
        CommonStatistics.submit(PAGE_NAME, "Banner", params)
    }

    fun recordAd(adId: String, adUrl: String) =
            CommonStatistics.submit(PAGE_NAME, "BoxAd", hashMapOf("adId" to adId, "adUrl" to adUrl))

    fun onNoticeClick() = CommonStatistics.submit(PAGE_NAME, "Notice")

    fun onTipsItemClick() = CommonStatistics.submit(PAGE_NAME, "Tips")

    fun onChangeCinema() = CommonStatistics.submit(PAGE_NAME, "ChangeCinema")

    // The filter dialog.
    fun onFilterClick() = CommonStatistics.submit(PAGE_NAME, "Filter")

    fun onCloseClick() = CommonStatistics.submit(PAGE_NAME, "Filter", "Close")

    fun onResetClick() = CommonStatistics.submit(PAGE_NAME, "Filter", "Reset")

    /** date and time are the filter codes; 0 means any. */
    fun onFindFilm(date: String, time: String) =
            CommonStatistics.submit(PAGE_NAME, "Filter", "FindFilm", hashMapOf("date" to date, "time" to time))

    // The two lists being shown and refreshed.
    fun onMoviePageShow() = CommonStatistics.submit(PAGE_NOW, "Show")

    fun onComingMoviePageShow() = CommonStatistics.submit(PAGE_SOON, "Show")

    fun onMovieNowSelected() = CommonStatistics.submit(PAGE_NAME, "Tab", PAGE_NOW)

    fun onMovieSoonSelected() = CommonStatistics.submit(PAGE_NAME, "Tab", PAGE_SOON)

    fun onMovieListRefresh() = CommonStatistics.submit(PAGE_NOW, "Refresh")

    fun onComingMovieListRefresh() = CommonStatistics.submit(PAGE_SOON, "Refresh")

    fun submitMovieNowList() = CommonStatistics.submit(PAGE_NOW, "List")

    fun submitMovieSoonList() = CommonStatistics.submit(PAGE_SOON, "List")

    // How long each list was shown: the tab call starts the clock, the finish call reports it.
    fun onHeatFilmTab(time: Long) {
        currentDate = time
    }

    fun onComingFilmTab(time: Long) {
        startDate = time
    }

    fun onHeatFilmFinish() = submitMovieNowDuration()

    fun onComingFilmFinish() = submitMovieSoonDuration()

    fun submitMovieNowDuration() = submitDuration(PAGE_NOW, currentDate)

    fun submitMovieSoonDuration() = submitDuration(PAGE_SOON, startDate)

    private fun submitDuration(page: String, since: Long) {
        val duration = if (since > 0) System.currentTimeMillis() - since else 0L
        CommonStatistics.submit(page, "Duration", hashMapOf("duration" to duration.toString()))
    }
}

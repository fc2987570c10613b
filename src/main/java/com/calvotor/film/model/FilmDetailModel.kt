/*
 * Builds the query parameters for each request the film detail screen makes and passes them, with
 * the caller's tag and typed Callback, to the shared OKHttpManager, which delivers the parsed
 * result. Endpoints come from ServiceUrls: share params, detail, activities, latest comment and
 * ticket availability are fetched with GET, while status, want-to-see and praise are sent with
 * POST. The class keeps no state, so the calls are independent and can run in any order.
 */
package com.calvotor.film.model

import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.FilmActivities
import com.mx.dramevik.FilmDetail
import com.mx.dramevik.FilmDetailShareParam
import com.mx.dramevik.FilmLastComment
import com.mx.dramevik.FilmStatus
import com.mx.dramevik.FilmTicket
import com.mx.dramevik.WannaResult
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls

/**
 * 電影詳情介面model
 */
class FilmDetailModel : IFilmDetailModel {

    override fun requestShareparams(tag: Any, movieId: String, callback: Callback<FilmDetailShareParam>) {
        val map = HashMap<String, String>()
        map["movieId"] = movieId
        // The city comes from the stored preference under cityIdKey rather than from the caller,
        // so results follow whichever city was last saved.
        map["cityId"] = PrefsManager.instance.getString(AppConstants.instance.cityIdKey)
        OKHttpManager.instance.getWithParams(tag, ServiceUrls.shareParams(), map, callback)
    }

    override fun requestFilmDetail(tag: Any, filmId: String, callback: Callback<FilmDetail>){
        val map = HashMap<String, String>()
        map["movieId"] = filmId
        OKHttpManager.instance.getWithParams(tag, ServiceUrls.filmDetail(), map, callback)
    }

    override fun requestFilmActivity(tag: Any, filmId: String, callback: Callback<FilmActivities>) {
        val map = HashMap<String, String>()
        // This endpoint takes the id as "filmId", while the detail, comment and status requests
        // send the same value as "movieId".
        map["filmId"] = filmId
        OKHttpManager.instance.getWithParams(tag, ServiceUrls.filmActivity(), map, callback)
    }

    override fun requestLastComment(tag: Any, filmId: String, callback: Callback<FilmLastComment>) {
        val map = HashMap<String, String>()
        map["movieId"] = filmId
        OKHttpManager.instance.getWithParams(tag, ServiceUrls.lastComment(), map, callback)
    }

    override fun requestIsTicket(tag: Any, filmId: String, callback: Callback<FilmTicket>) {
        val map = HashMap<String, String>()
        // The same stored city id is sent here as "locationId", and the single film id goes into
        // the plural "filmIds" key.
        map["locationId"] = PrefsManager.instance.getString(AppConstants.instance.cityIdKey)
        map["filmIds"] = filmId
        OKHttpManager.instance.getWithParams(tag, ServiceUrls.isTicket(), map, callback)
    }

    override fun requestMovieStatus(tag: Any, filmId: String, callback: Callback<FilmStatus>) {
        val map = HashMap<String, String>()
        map["movieId"] = filmId
        OKHttpManager.instance.postWithParams(tag, ServiceUrls.movieStatus(), map, callback)
    }

    override fun requestWantSeen(tag: Any, filmId: String, filmName: String, flag: String, callback: Callback<WannaResult>) {
        val map = HashMap<String, String>()
        map["movieId"] = filmId
        map["movieName"] = filmName
        // The flag string is passed through unchanged, so callers must supply the value the server
        // expects.
        map["flag"] = flag
        OKHttpManager.instance.postWithParams(tag, ServiceUrls.wantSeen(), map, callback)
    }

    override fun requestPraise(tag: Any, commentId: String, isPraise: Boolean, callback: Callback<Any>){
        val map = HashMap<String, String>()
        map["commentId"] = commentId
        // The Boolean becomes "1" for praise and "0" otherwise, for example isPraise = false sends
        // flag=0.
        map["flag"] = if (isPraise) "1" else "0"
        OKHttpManager.instance.postWithParams(tag, ServiceUrls.praise(), map, callback)

    }

}

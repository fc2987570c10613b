/*
 * Declares the network calls of a film detail screen. Each call takes a request tag and answers
 * asynchronously through a Callback typed to its response bean. Most are keyed by film id, while
 * the share call takes a movieId and the praise call a comment id.
 */
package com.calvotor.film.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.FilmActivities
import com.mx.dramevik.FilmDetail
import com.mx.dramevik.FilmDetailShareParam
import com.mx.dramevik.FilmLastComment
import com.mx.dramevik.FilmStatus
import com.mx.dramevik.FilmTicket
import com.mx.dramevik.WannaResult

/**
 * The requests of the film detail page; each answers through its callback.
 */
interface IFilmDetailModel : IModel {
    fun requestShareparams(tag: Any, movieId: String, callback: Callback<FilmDetailShareParam>)

    fun requestFilmDetail(tag: Any, filmId: String, callback: Callback<FilmDetail>)

    fun requestFilmActivity(tag: Any, filmId: String, callback: Callback<FilmActivities>)

    fun requestLastComment(tag: Any, filmId: String, callback: Callback<FilmLastComment>)

    fun requestIsTicket(tag: Any, filmId: String, callback: Callback<FilmTicket>)

    fun requestMovieStatus(tag: Any, filmId: String, callback: Callback<FilmStatus>)

    fun requestWantSeen(tag: Any, filmId: String, filmName: String, flag: String, callback: Callback<WannaResult>)

    /**
     * The callback is typed Any, so this response body is not parsed into a specific bean.
     */
    fun requestPraise(tag: Any, commentId: String, isPraise: Boolean, callback: Callback<Any>)
}

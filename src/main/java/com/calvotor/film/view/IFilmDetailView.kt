/*
 * Declares the calls that set the film detail screen's state: loading, three failure states
 * besides the share error, each content section, and the user's want-to-see and score. It keeps no
 * state of its own, so which calls come first, or which ones pair up, is left to the caller.
 */
package com.calvotor.film.view

import com.mx.dramevik.FilmActivities
import com.mx.dramevik.FilmComment
import com.mx.dramevik.FilmDetail
import com.mx.dramevik.FilmDetailShareParam
import com.calvotor.film.viewbean.FilmActorViewBean
import com.calvotor.film.viewbean.PicVideoViewBean

/**
 * The film detail page: the film's info, story, stills and trailers, cast, activities, comments,
 * the user's want-to-see and score, and whether tickets are on sale.
 */
interface IFilmDetailView {
    fun showLoading()

    fun hideLoading()

    fun showNoData()

    fun showError()

    fun showNetError()

    fun showToast(message: String)

    /**
     * Takes the same bean as showMovieBasics; nothing here divides which fields each one shows.
     */
    fun showMovieDetail(movieDetail: FilmDetail.MovieDetailBean)

    fun showMovieBasics(movieDetail: FilmDetail.MovieDetailBean)

    fun showEditions(editions: List<String>)

    fun showPlotSummary(plotSummary: String)

    fun showMovieTips(tips: List<FilmDetail.MovieDetailBean.MovieTipsBean>)

    fun showPicVideo(picVideo: PicVideoViewBean)

    fun showActors(actors: List<FilmActorViewBean>)

    fun showActivities(activities: List<FilmActivities.PropertyListBean>)

    fun showCommentCount(count: Int)

    fun showComments(comments: List<FilmComment>)

    fun updateComments(comments: List<FilmComment>)

    fun showTicketState(hasTicket: Boolean, filmState: Int)

    /**
     * comment is the only nullable parameter in this interface.
     */
    fun showFilmStatus(wantSee: Boolean, hasSeen: Boolean, score: Float, comment: String?, wantSeeCount: Int)

    fun showWantSeeCount(wantSee: Boolean, count: Int)

    fun setWantSee(wantSee: Boolean)

    fun showShareParams(shareParam: FilmDetailShareParam)

    fun showShareError()
}

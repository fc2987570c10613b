/*
 * Drives a film detail screen: it asks the model for ticket, detail and activity data, turns each
 * response into view calls, and sends want-to-see, praise and share actions back through the same
 * model. Every request is asynchronous with its own Callback, so results reach the view in
 * whatever order they complete. The detail response starts two follow-up requests, the user's film
 * status when logged in and the latest comments, and the comments fill the shared filmComments
 * list that onGetFilmComment later merges into and getFilmCommentList copies out. Several
 * callbacks pair showLoading in onBegin with hideLoading in onEnd, so these loading calls can
 * overlap.
 */
package com.calvotor.film.presenter

import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.FilmActivities
import com.mx.dramevik.FilmComment
import com.mx.dramevik.FilmDetail
import com.mx.dramevik.FilmDetailShareParam
import com.mx.dramevik.FilmLastComment
import com.mx.dramevik.FilmStatus
import com.mx.dramevik.FilmTicket
import com.mx.dramevik.WannaResult
import com.mx.sellebex.AppConstants
import com.calvotor.film.R
import com.calvotor.film.model.FilmDetailModel
import com.calvotor.film.model.IFilmDetailModel
import com.calvotor.film.view.IFilmDetailView
import com.calvotor.film.viewbean.FilmActorViewBean
import com.calvotor.film.viewbean.PicVideoViewBean
import okhttp3.Call

/**
 * Holds one view and one model for the screen; callers construct it with the view and call
 * onRequestData to start the load.
 */
class FilmDetailPresenter(iView: IFilmDetailView) {

    val iView: IFilmDetailView = iView

    /**
     * The model comes from ModelFactory by class, and each request below hands it the view along
     * with the callback.
     */
    private val iModel: IFilmDetailModel = ModelFactory.createModel(FilmDetailModel::class.java)

    /**
     * Starts empty, is replaced wholesale when requestLastComment gets comments, and is updated in
     * place by handleFilmCommentInfo.
     */
    private var filmComments: MutableList<FilmComment> = mutableListOf()

    /**
     * The three requests are independent, so the order of these calls does not fix the order of
     * their responses; status and comments are requested only later, from the detail response.
     */
    fun onRequestData(filmId: String) {
        requestIsTicket(filmId)
        requestFilmDetail(filmId)
        requestFilmActivity(filmId)
    }

    fun requestShareparams(movieId: String) {
        iModel.requestShareparams(iView, movieId, object : Callback<FilmDetailShareParam>() {

            override fun onResponse(response: FilmDetailShareParam, id: Int) {
                iView.showShareParams(response)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                // The base onError still runs before the view is told that sharing failed.
                super.onError(call, e, id)
                iView.showShareError()
            }

        })
    }

    private fun requestFilmDetail(filmId: String) {
        iModel.requestFilmDetail(iView, filmId, object : Callback<FilmDetail>() {

            override fun onBegin() {
                iView.showLoading()
            }

            // A present movieDetail drives every section below, and sections whose data is empty
            // or missing are skipped, so the view is never asked to show them.
            override fun onResponse(response: FilmDetail?, id: Int) {
                val data = response?.movieDetail
                data?.let {
                    // Film status belongs to the user, so it is requested only when UserManager
                    // reports a login.
                    if (UserManager.ApiEndpointHost.getInstance().isLogin()) {
                        requestMovieStatus(filmId)
                    }
                    requestLastComment(filmId)
                    iView.showMovieDetail(data)
                    iView.showMovieBasics(data)
                    if (data.editions.isNotEmpty()) {
                        // Editions arrive as one slash-separated string, so "2D/IMAX" becomes the
                        // list ["2D", "IMAX"].
                        val editions = data.editions.split("/")
                        val editionList = editions.toMutableList()
                        iView.showEditions(editions)
                    }
                    if (!data.plotSummary.isNullOrEmpty()) {
                        iView.showPlotSummary(data.plotSummary)
                    }
                    data.movieTips?.let { tips ->
                        if (tips.isNotEmpty()) {
                            iView.showMovieTips(tips)
                        }
                    }
                    // The picture and video block is always shown, even when its counts are zero.
                    val picVideoData = getPicVideoData(filmId, data)
                    iView.showPicVideo(picVideoData)
                    val actorDatas = getActorData(data)
                    actorDatas?.let { actorData ->
                        if (actorData.isNotEmpty()) {
                            iView.showActors(actorData)
                        }
                    }
                }
                // A null response or a null movieDetail shows the empty state; the return only
                // leaves this onResponse.
                data?:let {
                    iView.showNoData()
                    return
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showError()
            }

            // Network failures get their own view state, apart from other errors, which onError
            // handles.
            override fun onNetError(e: Exception, id: Int) {
                iView.showNetError()
            }

            override fun onEnd() {
                iView.hideLoading()
            }

        })
    }

    /**
     * Builds one flat list with every director first and then every actor, each tagged with its
     * localized role title. With 2 directors and 3 actors it returns 5 beans, and only indices 0
     * and 2 have showActorType set, so the role title shows once per group. Only actors carry a
     * portrayed character.
     */
    private fun getActorData(movieDetail: FilmDetail.MovieDetailBean): ArrayList<FilmActorViewBean> {
        val actorDatas: ArrayList<FilmActorViewBean> = ArrayList()
        val directors = movieDetail.director
        if (!directors.isEmpty()) {
            for (i in   directors.indices) {
                val director = directors[i]
                val filmActor = FilmActorViewBean()
                filmActor.actorType = FrameApplication.instance.getResources().getString(
                    R.string.title_director)
                filmActor.actorNameCn = director.nameCN
                filmActor.actorNameEn = director.nameEN
                filmActor.actorUrl = director.avatarUrl
                // Only the first director is flagged, so the role heading appears above the group
                // rather than on every entry.
                if (i == 0) {
                    filmActor.showActorType = true
                }
                actorDatas.add(filmActor)
            }
        }
        val actors = movieDetail.actors
        if (!actors.isEmpty()) {
            for (i in actors.indices) {
                val actor = actors[i]
                val filmActor = FilmActorViewBean()
                filmActor.actorType = FrameApplication.instance.getResources().getString(
                    R.string.title_actor)
                filmActor.actorNameCn = actor.nameCN
                filmActor.actorNameEn = actor.nameEN
                filmActor.actorUrl = actor.avatarUrl
                filmActor.portray = actor.character
                filmActor.setShowPortray(true)
                if (i == 0) {
                    filmActor.setShowActorType(true)
                }
                actorDatas.add(filmActor)
            }
        }
        return actorDatas
    }

    /**
     * Copies only the fields the picture and video block needs, together with the film id and
     * Chinese name.
     */
    private fun getPicVideoData(filmId: String, movieDetail: FilmDetail.MovieDetailBean): PicVideoViewBean {
        val picVideoViewBean = PicVideoViewBean()
        picVideoViewBean.filmId = filmId
        picVideoViewBean.filmName = movieDetail.nameCN
        picVideoViewBean.videoCount = movieDetail.videoCount
        picVideoViewBean.videoImgUrl = movieDetail.videoImgeUrl
        picVideoViewBean.photoCount = movieDetail.photoCount
        picVideoViewBean.photoUrl = movieDetail.photoUrl
        return picVideoViewBean
    }


    private fun requestFilmActivity(filmId: String) {
        iModel.requestFilmActivity(iView, filmId, object : Callback<FilmActivities>() {

            override fun onBegin() {
                iView.showLoading()
            }

            // There is no onError override here, so a failed activity request shows nothing beyond
            // hiding the loading state.
            override fun onResponse(response: FilmActivities?, id: Int) {
                val datas = response?.propertyList
                // A missing list ends the callback, and an empty list is not passed to the view
                // either.
                if (datas == null) {
                    return
                }
                if (datas.isNotEmpty()) {
                    iView.showActivities(datas)
                }
            }

            override fun onEnd() {
                iView.hideLoading()
            }
        })

    }


    /**
     * Public so the comment section can be refreshed without reloading the whole detail.
     */
    fun requestLastComment(filmId: String) {
        iModel.requestLastComment(iView, filmId, object : Callback<FilmLastComment>() {

            override fun onResponse(response: FilmLastComment?, id: Int) {
                if (response?.movieComment == null) {
                    return
                }
                val comments = response.movieComment
                // The presenter keeps the same list it shows, and later merges in onGetFilmComment
                // edit it directly.
                filmComments = comments as MutableList<FilmComment>
                iView.showCommentCount(response.allCommentCount)

                iView.showComments(comments)
            }
        })
    }

    private fun requestIsTicket(filmId: String) {
        iModel.requestIsTicket(iView, filmId, object : Callback<FilmTicket>() {
            override fun onBegin() {
                iView.showLoading()
            }

            override fun onResponse(response: FilmTicket?, id: Int) {
                // A missing ticket list returns before showTicketState, so the view keeps its
                // previous ticket state.
                val filmTickets = response?.filmTicketList ?: return
                var hasTicket = 0
                var filmState = 0
                // Each pass overwrites both values, so only the last entry decides the result; an
                // empty list leaves the defaults and shows (false, 0).
                for (filmTicket in filmTickets) {
                    hasTicket = if (filmTicket.hasTicket) 1 else 0
                    filmState = filmTicket.filmState
                }
                iView.showTicketState(hasTicket != 0, filmState)
            }

            // Both failure paths fall back to "no ticket, state 0", so the view always gets a
            // ticket state once a request fails.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showTicketState(false, 0)
            }

            override fun onNetError(e: Exception, id: Int) {
                iView.showTicketState(false, 0)
            }

            override fun onEnd() {
                iView.hideLoading()
            }
        })
    }

    fun requestMovieStatus(filmId: String) {
        iModel.requestMovieStatus(iView, filmId, object : Callback<FilmStatus>() {
            override fun onBegin() {
                iView.showLoading()
            }

            override fun onResponse(response: FilmStatus?, id: Int) {
               // A null status is ignored, leaving whatever status the view already shows.
               response?: return
                iView.showFilmStatus(response.wantSee, response.hasSeen, response.score,
                    response.comment, response.wantSeeCount)
            }

            override fun onEnd() {
                iView.hideLoading()
            }
        })
    }


    /**
     * The flag is a numeric string that is compared against two AppConstants values, one that
     * marks the film as wanted and one that cancels it.
     */
    fun requestWantSeen(filmId: String, filmName: String, flag: String) {
        iModel.requestWantSeen(iView, filmId, filmName, flag, object : Callback<WannaResult>() {

            override fun onBegin() {
                iView.showLoading()
            }

            override fun onResponse(result: WannaResult?, id: Int) {
                result?: return
                if (result.result) {
                    // A flag that is not numeric throws NumberFormatException here; a number
                    // matching neither constant, or a false result, changes nothing on screen.
                    val flags = flag.toInt()
                    if (flags == AppConstants.instance.intOneD) {
                        iView.showWantSeeCount(true, result.wantSeeCount)
                        iView.setWantSee(true)
                    } else if (flags == AppConstants.instance.intTwoD) {
                        iView.showWantSeeCount(false, result.wantSeeCount)
                        iView.setWantSee(false)
                    }
                }
            }

            // The toast text depends on which action failed, using the same two constants as the
            // success path.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                val flags = flag.toInt()
                if (flags == AppConstants.instance.intOneD) {
                    iView.showToast(FrameApplication.instance
                        .getString(R.string.want_to_see_failed))
                } else if (flags == AppConstants.instance.intTwoD) {
                    iView.showToast(FrameApplication.instance
                        .getString(R.string.cancel_want_to_see_failed))
                }
            }

            override fun onEnd() {
                iView.hideLoading()
            }
        })
    }

    /**
     * Merges one edited or new comment into the shared list, then hands the view a fresh copy.
     */
    fun onGetFilmComment(item: FilmComment) {
        handleFilmCommentInfo(item)
        iView.updateComments(getFilmCommentList())
    }

    fun getFilmCommentList(): List<FilmComment> {
        // Returns a copy, so changes the view makes to the list do not reach filmComments.
        return filmComments.toMutableList()
    }

    private fun handleFilmCommentInfo(item: FilmComment) {
        // filmComments is only assigned once requestLastComment gets a non-null list. Until then
        // it is an empty list.
        if (filmComments.isEmpty()) {
            filmComments.add(item)
        } else {
            // Every entry with a matching tweetId is replaced, because the loop does not stop at
            // the first match; for tweetIds [a, b], item b replaces index 1, while item c is
            // appended to give [a, b, c].
            var find = false
            for (index in filmComments.indices) {
                val dataNote = filmComments[index]
                if (dataNote.tweetId == item.tweetId) {
                    filmComments[index] = item
                    find = true
                }
            }
            if (!find) {
                filmComments.add(item)
            }
        }
    }

    /**
     * Sends the praise toggle and ignores the response, so the view must update its own praise
     * state.
     */
    fun requestPraise(commentId: String, isPraise: Boolean) {
        iModel.requestPraise(iView, commentId, isPraise,
            object : Callback<Any>() {
                override fun onResponse(response: Any?, id: Int) {
                }
            })
    }
}

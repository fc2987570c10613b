/*
 * Runs the film detail screen as the view of FilmDetailPresenter. loadData asks the presenter for
 * the film, and the presenter answers through the show methods, each of which fills one widget
 * found by id. Some answers depend on earlier ones: showActors reads the detail stored by
 * showMovieDetail, showMovieTips reuses the summary stored by showPlotSummary, and setWantSee
 * keeps the score state from showFilmStatus. A static instance points at the page so that its
 * widgets can reach it, and requestData and onActivityResult reload only the status and the
 * comments.
 */
package com.calvotor.film.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.UserManager
import com.mx.beldelix.LoadingHelper
import com.mx.dramevik.FilmActivities
import com.mx.dramevik.FilmComment
import com.mx.dramevik.FilmDetail
import com.mx.dramevik.FilmDetailShareParam
import com.mx.obrora.BaseTitleView
import com.mx.obrora.CommonShareDialog
import com.mx.obrora.NormalTitleView
import com.mx.sellebex.AppConstants
import com.calvotor.film.R
import com.calvotor.film.presenter.FilmDetailPresenter
import com.calvotor.film.view.IFilmDetailView
import com.calvotor.film.viewbean.FilmActorViewBean
import com.calvotor.film.viewbean.PicVideoViewBean
import com.calvotor.film.widgets.ViewFilmActivities
import com.calvotor.film.widgets.ViewFilmActor
import com.calvotor.film.widgets.ViewFilmComment
import com.calvotor.film.widgets.ViewFilmContentDetail
import com.calvotor.film.widgets.ViewFilmPay
import com.calvotor.film.widgets.ViewFilmPicVideo
import com.calvotor.film.widgets.ViewFilmStory

/**
 * A film's detail page, opened with the film's id: its info, story, stills and trailers, cast,
 * activities and latest comments, with want-to-see, score and the buy button at the bottom. The
 * widgets of the page reach the film through getInstance().
 */
class FilmDetailActivity : BaseActivity(), IFilmDetailView {

    @JvmField
    var filmId: String = ""
    /** The film id as the comment widget hands it on. */
    @JvmField
    var movieId: String = ""
    @JvmField
    var filmName: String = ""
    /** Set when the want-to-see state changed on this page, so the lists can reload it. */
    @JvmField
    var wantStateChanged = false

    /**
     * Created with the page as its view, so the presenter's answers come back to the show methods
     * below.
     */
    private val presenter = FilmDetailPresenter(this)
    private var titleView: NormalTitleView? = null
    private var movieDetail: FilmDetail.MovieDetailBean? = null
    private var plotSummary: String = ""
    private var scored = false

    override fun initVariable() {
        // The newest detail page replaces any earlier one here.
        instance = this
        filmId = intent.getStringExtra(AppConstants.filmIdKey) ?: ""
        movieId = filmId
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_film_detail)
        titleView = NormalTitleView(this, findViewById(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT,
                object : BaseTitleView.ActionListener {
                    override fun onAction(actionType: BaseTitleView.ActionType) {
                        if (BaseTitleView.ActionType.TYPE_BACK == actionType) finish()
                    }
                })
        titleView?.setTitleContent(getString(R.string.film_detail_title))
        // The pay button is hidden until the ticket state arrives.
        payView().setPayButtonVisibility(false)
    }

    override fun loadData() {
        presenter.onRequestData(filmId)
    }

    override fun requestData() {
        // The login may have changed while another page was on top.
        if (UserManager.getInstance().isLogin && movieDetail != null) presenter.requestMovieStatus(filmId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The comment page hands back the comment with its replies and likes; the score page
        // reports a new score, which changes the status and the latest comments.
        val comment = data?.getSerializableExtra(AppConstants.extraKeyBeanKey) as? FilmComment
        // A returned comment takes precedence over the success flag; with neither one, nothing is
        // reloaded.
        if (comment != null) {
            presenter.onGetFilmComment(comment)
        } else if (data?.getBooleanExtra(AppConstants.successKey, false) == true) {
            presenter.requestMovieStatus(filmId)
            presenter.requestLastComment(filmId)
        }
    }

    override fun destroy() {
        // Clears the pointer only if it still points at this page: with page A under page B,
        // destroying A leaves getInstance() on B.
        if (instance === this) instance = null
    }

    private fun payView() = findViewById<ViewFilmPay>(R.id.view_film_pay)

    private fun commentView() = findViewById<ViewFilmComment>(R.id.view_film_comment)

    override fun showLoading() = LoadingHelper.show(this)

    override fun hideLoading() = LoadingHelper.hide()

    override fun showNoData() = LoadingHelper.setVisible(this, R.id.loading_data_empty_layout, true)

    /**
     * Retry calls loadData again, which asks for the whole film anew.
     */
    override fun showError() = LoadingHelper.setRetry(this, R.id.loading_failed_layout, View.OnClickListener { loadData() })

    override fun showNetError() = LoadingHelper.setRetry(this, R.id.loading_network_error_layout, View.OnClickListener { loadData() })

    override fun showToast(message: String) = ToastUtils.show(message)

    override fun showMovieDetail(movieDetail: FilmDetail.MovieDetailBean) {
        this.movieDetail = movieDetail
        findViewById<ViewFilmContentDetail>(R.id.view_film_base_info).bindFilm(movieDetail)
    }

    override fun showMovieBasics(movieDetail: FilmDetail.MovieDetailBean) {
        // A null name gives an empty title and an empty filmName.
        filmName = movieDetail.nameCN ?: ""
        titleView?.setTitleContent(filmName)
    }

    override fun showEditions(editions: List<String>) {
        // The base info view draws the edition tags from the same film in showMovieDetail.
    }

    override fun showPlotSummary(plotSummary: String) {
        // Kept so that showMovieTips can draw the story again with the tips added.
        this.plotSummary = plotSummary
        findViewById<ViewFilmStory>(R.id.view_film_story).showStory(plotSummary, null)
    }

    override fun showMovieTips(tips: List<FilmDetail.MovieDetailBean.MovieTipsBean>) {
        findViewById<ViewFilmStory>(R.id.view_film_story).showStory(plotSummary, tips)
    }

    override fun showPicVideo(picVideo: PicVideoViewBean) {
        findViewById<ViewFilmPicVideo>(R.id.view_film_pic_video).bindData(picVideo)
    }

    override fun showActors(actors: List<FilmActorViewBean>) {
        // The cast comes from the stored detail's director and actors; before showMovieDetail has
        // run, nothing is drawn.
        val detail = movieDetail ?: return
        findViewById<ViewFilmActor>(R.id.view_film_actor).setFilmActors(filmId, detail.director, detail.actors)
    }

    override fun showActivities(activities: List<FilmActivities.PropertyListBean>) {
        val view = findViewById<ViewFilmActivities>(R.id.view_film_activities)
        // The view is made visible here, whatever its state in the layout.
        view.visibility = View.VISIBLE
        view.setActivities(activities)
    }

    override fun showCommentCount(count: Int) = commentView().setTotalCount(count)

    override fun showComments(comments: List<FilmComment>) = commentView().setComments(comments)

    /**
     * Redraws with the full list passed in, the same way as showComments.
     */
    override fun updateComments(comments: List<FilmComment>) = commentView().setComments(comments)

    override fun showTicketState(hasTicket: Boolean, filmState: Int) {
        if (hasTicket) {
            // Presale (state 2) gets the presale text and the 8898c2 button background; any other
            // state with tickets gets the buy text and the dbb177 background.
            payView().setPayButtonStyle(getString(if (filmState == PRESELL) R.string.presell else R.string.ticket_buy),
                    if (filmState == PRESELL) R.drawable.bg_8898c2_btn else R.drawable.bg_dbb177_btn)
        } else {
            payView().setPayButtonVisibility(false)
        }
    }

    override fun showFilmStatus(wantSee: Boolean, hasSeen: Boolean, score: Float, comment: String?, wantSeeCount: Int) {
        // Any positive score counts as scored; 0 and below do not.
        scored = score > 0
        payView().updateState(wantSee, scored)
    }

    override fun showWantSeeCount(wantSee: Boolean, count: Int) =
            ToastUtils.show(if (wantSee) R.string.want_to_see_success else R.string.cancel_want_to_see_success)

    override fun setWantSee(wantSee: Boolean) {
        // Marks the change for the lists and redraws the buttons with the score state from the
        // last showFilmStatus.
        wantStateChanged = true
        payView().updateState(wantSee, scored)
    }

    override fun showShareParams(shareParam: FilmDetailShareParam) = CommonShareDialog(this).show()

    override fun showShareError() = ToastUtils.show(R.string.loading_failed_retry)

    companion object {
        /** The film state of a film whose tickets are on presale. */
        private const val PRESELL = 2
        // Set in initVariable and cleared in destroy; it is null after the last page that set it
        // is destroyed.
        private var instance: FilmDetailActivity? = null

        /** The detail page on screen, which the page's widgets read the film from. */
        @JvmStatic
        fun getInstance(): FilmDetailActivity? = instance
    }
}

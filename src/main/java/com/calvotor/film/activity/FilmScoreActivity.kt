/*
 * Screen where the user gives a film a star rating and a short review, then submits both to the
 * server. Launch extras supply the film id, name and values that are later passed to the share
 * screen. loadData fetches any earlier rating and comment, fills the star bar and text field with
 * them and keeps them in filmStatus. Star changes go through updateScoreInfo, which doubles the
 * star value to a ten-point score and picks a verdict label, while a text watcher keeps a
 * character counter against the 300 limit. Submitting skips unchanged input, checks score and
 * length, posts the review and on success returns the result to the caller and opens the share
 * screen.
 */
package com.calvotor.film.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RatingBar
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.FilmStatus
import com.mx.dramevik.ScoreComment
import com.mx.sellebex.Constant
import com.mx.dalsalio.ServiceUrls
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.ShortReviewStatistic
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.film.R
import kotlinx.android.synthetic.main.act_film_score.*
import okhttp3.Call
import kotlin.math.abs

/**
 * Collaborators run in lifecycle order: initVariable fills the fields, createView builds the title
 * bar and listeners, and loadData requests the existing rating.
 */
class FilmScoreActivity : BaseActivity() {

    private lateinit var filmId: String

    private lateinit var filmName: String

    //点评状态
    private var filmStatus: FilmStatus? = null

    //评论最多字数
    private val COMMENT_CONTENT_NUM = 300
    /**
     * Passed on unchanged to the share screen under filmScorePicUrlKey after a successful submit.
     */
    private var myScoredContent: String? = ""
    private var myScoredNum: Float? = 1.0f
    private var picUrl: String? = ""

    /**
     * Defaults to 0 when the extra is absent; it is only sent, as a string, with the submit
     * statistic.
     */
    private var movieStatus: Int = 0

    override fun initVariable() {
        filmId = intent.getStringExtra(Constant.FILM_ID)
        filmName = intent.getStringExtra(Constant.FILM_NAME)
        myScoredContent = intent.getStringExtra(Constant.filmScorePicUrlKey)
        movieStatus = intent.getIntExtra(Constant.movieStatusKey, 0)
        myScoredNum = intent.getFloatExtra(Constant.filmScoreNumKey, 1.0f)
        picUrl = intent.getStringExtra(Constant.filmScoreContentKey)
    }


    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_film_score)
        initView()
        setListener()
        initStatistic()
    }

    /**
     * Runs after initVariable because it reads filmId; the open, close and timing parameter maps
     * each carry only the movie id.
     */
    private fun initStatistic() {
        mPageLabel = "ShortReview"
        val paramOpen = hashMapOf<String, String>()
        paramOpen["movieId"] = filmId
        openParam = paramOpen

        val paramClose = hashMapOf<String, String>()
        paramClose["movieId"] = filmId
        closeParam = paramClose

        val paramTiming = hashMapOf<String, String>()
        paramTiming["movieId"] = filmId
        timingParam = paramTiming
    }

    /**
     * 获取标题栏
     */
    private fun initView() {
        val normalTitleView = NormalTitleView(this, nav,
                BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER,
                object : BaseTitleView.OnActionListener {
                    override fun onAction(actionType: BaseTitleView.ActionType) {
                        if (BaseTitleView.ActionType.TYPE_OTHER == actionType) {
                            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.submitEvent())
                            filmStatus?.let {
                                val originComment = et_content.text.toString()
                                // The `return` inside let exits onAction, so an unchanged score
                                // and comment send neither the statistic nor the request. Example:
                                // the server holds 8 and the bar shows 4 stars, so 4 * 2 == 8 and
                                // the submit is skipped if the text also matches.
                                if (rating_bar.rating * 2 == it.score && originComment == it.comment) return
                            }
                            // The statistic is recorded before submitRate checks its input, so it
                            // is also logged for submits that fail the score or length checks.
                            ShortReviewStatistic.submitFilmScoreComment((rating_bar.rating * 2).toString(), et_content.text.toString(), filmId, movieStatus.toString())
                            //提交评分
                            submitRate()
                        } else if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.backEvent())
                            finish()
                        }
                    }
                })
        normalTitleView.setTitleContent(filmName)
        val content = resources.getString(R.string.submit)
        normalTitleView.setOtherContent(content)
        normalTitleView.setOtherColor(ContextCompat.getColor(this, R.color.color_dbb177))
    }


    /**
     * 设置监听
     */
    private fun setListener() {
        // 设置评论星级
        rating_bar.setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.ratingChangeEvent())
                // The bar works in stars, while labels and the server use a ten-point score, so
                // the star value is doubled; 3.5 stars becomes 7.0.
                updateScoreInfo(rating * 2)
            }
        })

        // 设置文本内容
        et_content.addTextChangedListener(OnTextWatcher())

        // 获取焦点
        et_content.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // The counter becomes visible on the first focus and is not hidden again when
                // focus leaves.
                if (hasFocus) tv_rate_textnum.visibility = View.VISIBLE
            }

        })
    }


    // 评论分数变更监听
    private fun updateScoreInfo(total: Float) {
        // toInt truncates, so a score of 7.0 shows "7"; abs keeps the shown number non-negative.
        tv_rate_score.text = abs(total).toInt().toString()
        tv_rate_score.setTextColor(ContextCompat.getColor(this, R.color.color_dbb177))
        // Zero means no score: it overrides the text and color set above and skips the verdict
        // buckets.
        if (total == 0f) {
            tv_rate_result.text = getString(R.string.tickets_no_score)
            tv_rate_score.text = "0"
            tv_rate_score.setTextColor(ContextCompat.getColor(this, R.color.color_e3e6ed))
            return
        }

        when {
            // Buckets are checked in ascending order, so the first bound that fits wins. Example:
            // 7.0 falls under 7.5, 8.0 under 8.9, and 9.0 or 10.0 reach else.
            total <= 2.9 -> tv_rate_result.setText(R.string.tickets_rate_result_29)
            total <= 5.9 -> tv_rate_result.setText(R.string.tickets_rate_result_59)
            total <= 7.5 -> tv_rate_result.setText(R.string.tickets_rate_result_75)
            total <= 8.9 -> tv_rate_result.setText(R.string.tickets_rate_result_89)
            else -> tv_rate_result.setText(R.string.tickets_rate_result_100)
        }
    }

    /**
     * 更新评论信息
     */
    private fun updateScoreInfo(total: Float, comment: String) {
        // setText also fires OnTextWatcher, so the character counter updates for the prefilled
        // comment.
        updateScoreInfo(total)
        et_content.setText(comment)
    }

    override fun loadData() {
        //请求点评的状态
        requestMovieStatus()
    }

    /**
     * 请求电影点评的状态
     */
    private fun requestMovieStatus() {
        val params: HashMap<String, String> = HashMap()
        params["movieId"] = filmId
        // Loading shows in onBegin and hides in onEnd; errors are ignored, so the screen stays
        // blank and editable.
        OKHttpManager.postWithParams(this, ServiceUrls.movieStatusUrl(), params, object : Callback<FilmStatus>() {

            override fun onBegin() {
                //加载loading
                LoadingHelper.showLoading(this@FilmScoreActivity)
            }

            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
            }

            override fun onResponse(filmStatus: FilmStatus?, id: Int) {
                // A null body leaves filmStatus unset, so the title bar's unchanged-input check is
                // skipped and every submit goes through.
                if (filmStatus == null) return
                this@FilmScoreActivity.filmStatus = filmStatus
                // Setting the rating also fires the bar's change listener, which logs a rating
                // event and updates the labels; the next call repeats that with the server score
                // and fills in the comment.
                rating_bar.rating = (filmStatus.score / 2).toFloat()
                updateScoreInfo(filmStatus.score.toFloat(), filmStatus.comment)
            }

            override fun onEnd() {
                //停止loading
                LoadingHelper.hideLoading()
            }

            override fun onNetError(e: java.lang.Exception?, id: Int) {
            }
        })
    }
    /**
     * 提交评分
     */
    private fun submitRate() {
        // Submits fail before any request when no star is chosen (score 0), or when the text is
        // over 300 characters, for example 301.
        val score = rating_bar.rating * 2
        if (score <= 0) {
            ToastUtils.show(R.string.tickets_no_score_tip)
            return
        }

        val content = et_content.text.toString()
        if (content.length > COMMENT_CONTENT_NUM) {
            val tip = getString(R.string.content_limt)
            ToastUtils.show(tip)
            return
        }
        val params: HashMap<String, String> = HashMap()
        params["movieId"] = filmId
        params["movieName"] = filmName
        params["score"] = score.toString()
        params["comment"] = et_content.text.toString()
        OKHttpManager.postWithParams(this, ServiceUrls.scoreCommentUrl(), params, object : Callback<ScoreComment>() {

            override fun onBegin() {
                //加载loading
                LoadingHelper.showLoading(this@FilmScoreActivity)
            }

            override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                val tip = getString(R.string.tickets_score_defeated)
                ToastUtils.show(tip)
            }

            override fun onResponse(filmComment: ScoreComment?, id: Int) {
                if (filmComment == null) return
                // A response with result false shows the server's bizMsg and keeps the screen open
                // for another try.
                if (filmComment.result) {
                    ToastUtils.show(filmComment.tip)
                    val intent = Intent()
                    intent.putExtra(Constant.successKey, true)
                    intent.putExtra(Constant.scoreKey, score)
                    intent.putExtra(Constant.commentKey, content)
                    // The caller gets the success flag, the ten-point score and the comment under
                    // the modeTwo result code before this screen finishes.
                    setResult(Constant.modeTwo, intent)
                    this@FilmScoreActivity.finish()
                    //跳转到评分合成页
                    val shareIntent = Intent()
                    // The share screen gets the film id and name, the forwarded value, and the
                    // score and comment just submitted.
                    shareIntent.putExtra(Constant.FILM_ID, filmId)
                    shareIntent.putExtra(Constant.filmScorePicUrlKey, myScoredContent)
                    shareIntent.putExtra(Constant.filmScoreNumKey, score)
                    shareIntent.putExtra(Constant.filmScoreContentKey, content)
                    shareIntent.putExtra(Constant.photoListTitleKey, filmName)
                    JumpManager.instance.jumpToActivity(
                            this@FilmScoreActivity,
                            FilmActivityIds.filmScoreShareActivity,
                            shareIntent)
                } else {
                    ToastUtils.show(filmComment.bizMsg)
                }
            }

            override fun onEnd() {
                //停止loading
                LoadingHelper.hideLoading()
            }

            // Network failures and server errors show the same failure tip.
            override fun onNetError(e: java.lang.Exception?, id: Int) {
                val tip = getString(R.string.tickets_score_defeated)
                ToastUtils.show(tip)
            }
        })
    }


    override fun requestData() {
        // 点评影评埋点
        UmengStatUtils.onPageStart(this, StatEvent.StatPage.pageEvent())
    }

    override fun unLoadData() {
        // 点评影评埋点
        UmengStatUtils.onPageEnd(this, StatEvent.StatPage.pageEvent())
    }

    override fun onBackPressed() {
        // Runs super first, then logs the same back event that the title bar's back action sends.
        super.onBackPressed()
        // 点评影评埋点
        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.backEvent())
    }

    override fun stop() {
    }

    override fun destroy() {
    }

    // 文本输入监听
    private inner class OnTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Reads the field itself rather than s; both hold the same text at this point.
            val editable = et_content.text

            if (TextUtils.isEmpty(editable)) {
                var content = getString(R.string.tickets_movie_rate_textnum)
                content = String.format(content, COMMENT_CONTENT_NUM)
                tv_rate_textnum.text = content
                tv_rate_textnum.setTextColor(ContextCompat.getColor(this@FilmScoreActivity, R.color.color_9fa4b3))
            } else {
                // Within the limit the counter shows remaining characters: 280 typed shows 20, and
                // 300 shows 0 in the normal color.
                if (1 <= editable.length && COMMENT_CONTENT_NUM >= editable.length) {
                    var content = getString(R.string.tickets_movie_rate_textnum)
                    content = String.format(content, COMMENT_CONTENT_NUM - editable.length)
                    tv_rate_textnum.text = content
                    tv_rate_textnum.setTextColor(ContextCompat.getColor(this@FilmScoreActivity, R.color.color_9fa4b3))
                } else {
                    var content = getString(R.string.tickets_movie_rate_textnum_outnumber)
                    // Over the limit it shows the excess in red: 310 typed shows 10. submitRate
                    // separately blocks sending such text.
                    content = String.format(content, editable.length - COMMENT_CONTENT_NUM)
                    tv_rate_textnum.text = content
                    tv_rate_textnum.setTextColor(ContextCompat.getColor(this@FilmScoreActivity, R.color.color_ffff0000))
                }
            }
        }
    }
}

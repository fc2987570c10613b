/*
 * Binds a list of upcoming films into rows showing a poster, name, want count, release date and a
 * want-to-see button, and sends that button's add or cancel request to the server. bindData works
 * out each row's button state from the film's buyState and the current wantList. setBuyBtnStyle
 * then picks the button's look and click handler, and that handler reads the movie id and film
 * name back from view tags before calling addWanna. A successful request edits wantList, passes it
 * to filmIncomingAdapter and rebinds every row. A user who is not logged in is sent to the login
 * screen instead.
 */
package com.calvotor.film.adapter

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticEnum
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.UserManager
import com.mx.dramevik.Result
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.navigation.CityHolder
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.CommendStat
import com.mx.beldelix.LoadingHelper
import com.calvotor.film.R
import com.calvotor.film.fragment.TabFilmFragment
import com.calvotor.film.viewbean.FilmIncomingViewBean
import okhttp3.Call
import java.util.Date

/**
 * list and wantList are held by reference. wantList holds movie ids as strings, and a film counts
 * as wanted only when movieId.toString() is in it.
 */
class FilmAttentionAdapter(
    private val filmIncomingAdapter: FilmIncomingAdapter,
    private val context: BaseActivity,
    private val list: ArrayList<FilmIncomingViewBean>,
    private var wantList: ArrayList<String>
) : RecyclerView.Adapter<FilmAttentionAdapter.ViewHolder>() {

    /**
     * State codes compared against FilmIncomingViewBean.buyState when binding and styling a row.
     */
    val TYPE_HAVE_WANTED = 1//已想看
    val TYPE_PRESELL = 2//预售
    val TYPE_WANTE_TO_SEE = 3//想看

    private val layoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = layoutInflater.inflate(R.layout.item_attentinon_film, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position], position)
    }

    fun clearData() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends to the current rows rather than replacing them, so a caller that reloads must clear
     * first. wantList is swapped for the given list, not merged, and a null collection only
     * updates wantList.
     */
    fun setDataAndWantList(collection: Collection<FilmIncomingViewBean>?, wantList: ArrayList<String>) {
        if (null != collection) {
            list.addAll(collection)
        }
        this.wantList = wantList
        notifyDataSetChanged()
    }

    /**
     * Unlike clearData, this also empties wantList, so rebound rows show no wanted state until a
     * new list is set.
     */
    fun clear() {
        list.clear()
        wantList.clear()
        notifyDataSetChanged()
    }

    /**
     * State 2 shows the presell tag with the add button. State 3 shows the tag only when isTicket
     * is true and uses the cancel button. Any other value matches no branch, so a recycled row
     * keeps its earlier tag and button settings.
     */
    private fun setBuyBtnStyle(
        state: Int,
        view: View,
        isTicket: Boolean,
        position: Int
    ) {
        when (state) {
            // FilmIncomingAdapter.TYPE_PRESELL is 2 like TYPE_PRESELL here, so presell states take
            // this branch and the TYPE_PRESELL branch below is never reached.
            FilmIncomingAdapter.TYPE_PRESELL -> {
                view.findViewById<TextView>(R.id.tips_tag).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tips_tag).text =
                    context.resources.getString(R.string.presell)
                wantSeeBtnIvent(view, position)
            }
            TYPE_PRESELL -> {
                view.findViewById<TextView>(R.id.tips_tag).visibility = View.INVISIBLE
                wantSeeBtnIvent(view, position)
            }

            TYPE_WANTE_TO_SEE -> {
                if (isTicket) {
                    view.findViewById<TextView>(R.id.tips_tag).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tips_tag).text =
                        context.resources.getString(R.string.presell)
                } else {
                    view.findViewById<TextView>(R.id.tips_tag).visibility = View.INVISIBLE
                }
                hadSeeIvent(view, position)
            }
        }
    }

    /**
     * Styles presell_btn as the filled button for an already wanted film; its click sends flag 2
     * to cancel. position is captured at bind time and is used only for the statistic.
     */
    private fun hadSeeIvent(view: View, position: Int) {
        view.findViewById<TextView>(R.id.presell_btn).text =
            context.resources.getString(R.string.have_wanted_to_see)
        view.findViewById<TextView>(R.id.presell_btn).setTextColor(
            ContextCompat.getColor(context, R.color.color_ffffff)
        )
        view.findViewById<TextView>(R.id.presell_btn).setBackgroundResource(R.drawable.bg_dbb177_btn)
        view.findViewById<TextView>(R.id.presell_btn).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // These tags are set in bindData under string resource ids used as keys; the Long
                // cast relies on movieId being stored as a Long.
                val movieId = view.getTag(R.string.app_name) as Long
                val movieName = view.getTag(R.string.appbar_scrolling_view_behavior) as String
                UmengStatUtils.onEventWithMap(
                    context, StatEvent.getPresellClickPage()
                )
                CommendStat.statWant(movieId.toString(), "cancel", position.toString())
                // Both statistics are logged before the login check, so they fire even when no
                // request is sent.
                if (!UserManager.getInstance().isLogin) {
                    JumpManager.getInstance().jumpToActivity(
                        context, CityHolder.getLoginPath()
                    )
                } else {
                    addWanna(movieId, movieName, 2)
                }
            }
        })
    }

    /**
     * flag 1 adds the film to the want list and flag 2 cancels it; the same flag picks which
     * success or failure toast is shown. Example: a successful flag 2 call for movie 42 removes
     * "42" from wantList, and then both adapters rebind.
     */
    private fun addWanna(movieId: Long, movieName: String, flag: Int) {
        val urlParams = hashMapOf<String, String>(
            "movieId" to movieId.toString(),
            "movieName" to movieName,
            "flag" to flag.toString()
        )

        OKHttpManager.postWithParams(context, ServiceUrls.getWantToSeeUrl(), urlParams, object :
            Callback<Result>() {
            override fun onBegin() {
                // The loading dialog brackets the request: it is shown on begin and dismissed on
                // end.
                LoadingHelper.show(context)
            }

            override fun onEnd() {
                LoadingHelper.dismiss()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                ToastUtils.show(if (flag == 1) R.string.want_to_see_failed else R.string.cancel_want_to_see_failed)
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(if (flag == 1) R.string.want_to_see_failed else R.string.cancel_want_to_see_failed)
            }

            override fun onResponse(result: Result?, id: Int) {
                // A null result, or one whose result is false, is treated as a failure and leaves
                // wantList unchanged.
                if (null != result && result.result) {
                    if (flag == 1) {
                        ToastUtils.show(R.string.want_to_see_success)
                        wantList.add(movieId.toString())
                    } else if (flag == 2) {
                        ToastUtils.show(R.string.cancel_want_to_see_success)
                        wantList.remove(movieId.toString())
                    }
                    // wantList is updated first, so filmIncomingAdapter receives the already
                    // changed list.
                    reFreshInconimgList(movieId, flag)
                    notifyDataSetChanged()
                } else {
                    ToastUtils.show(if (flag == 1) R.string.want_to_see_failed else R.string.cancel_want_to_see_failed)
                }
            }
        })
    }

    /**
     * Hands this adapter's wantList object to the other adapter, together with the movie id and
     * flag.
     */
    private fun reFreshInconimgList(movieId: Long, flag: Int) {
        filmIncomingAdapter.updateWantSeeData(wantList, movieId.toLong(), flag)
    }

    /**
     * Styles presell_btn as the outlined want-to-see button; its click sends flag 1 to add.
     */
    private fun wantSeeBtnIvent(view: View, position: Int) {
        view.findViewById<TextView>(R.id.presell_btn).text =
            context.resources.getString(R.string.want_to_see)
        view.findViewById<TextView>(R.id.presell_btn)
            .setTextColor(ContextCompat.getColor(context, R.color.color_dbb177))
        view.findViewById<TextView>(R.id.presell_btn)
            .setBackgroundResource(R.drawable.bg_stroke_dbb177_bg)
        view.findViewById<TextView>(R.id.presell_btn).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(it: View) {
                val movieId = it.getTag(R.string.app_name) as Long
                UmengStatUtils.onEventWithMap(context, StatEvent.getWishClickPage())
                CommendStat.statWant(movieId.toString(), "wish", position.toString())
                val movieName = it.getTag(R.string.appbar_scrolling_view_behavior) as String
                if (!UserManager.getInstance().isLogin) {
                    JumpManager.getInstance().jumpToActivity(
                        context, CityHolder.getLoginPath()
                    )
                } else {
                    addWanna(movieId, movieName, 1)
                }
            }
        })
    }

    /**
     * Keeps the row's root view; bindData looks up the child views on every bind.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var view: View

        init {
            this.view = view
        }

        fun bindData(filmIncomingBean: FilmIncomingViewBean, position: Int) {
            var buyState = filmIncomingBean.buyState
            /**
             * 首先判断是否wantlist里有数据，
             * 再者判断wantlist里有没有movieid
             * 有的话直接设置为想看状态
             * 没有就按照顺序依次判断
             */
            if (wantList.size > 0) {
                // A film not in wantList never shows the cancel button, because its state 3 falls
                // back to 2. Example: with wantList ["7"], movie 9 with buyState 3 becomes 2,
                // while movie 7 becomes 3 whatever its buyState.
                if (wantList.contains(filmIncomingBean.movieId.toString())) {
                    buyState = TYPE_WANTE_TO_SEE
                } else {
                    if (buyState == TYPE_WANTE_TO_SEE) {
                        buyState = TYPE_PRESELL
                    }
                }
            } else {
                // An empty wantList gives the same fallback, so no row is shown as wanted.
                if (buyState == TYPE_WANTE_TO_SEE) {
                    buyState = TYPE_PRESELL
                }
            }
            view.findViewById<TextView>(R.id.film_name_tv).text = filmIncomingBean.filmName
            // The want-count line is hidden entirely when its text is null or empty.
            if (!TextUtils.isEmpty(filmIncomingBean.wantToSee)) {
                view.findViewById<TextView>(R.id.want_to_see_tv).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.want_to_see_tv).text =
                    filmIncomingBean.wantToSee
            } else {
                view.findViewById<TextView>(R.id.want_to_see_tv).visibility = View.GONE
            }
                // longReleaseTime is read as epoch milliseconds through Date.
                view.findViewById<TextView>(R.id.release_time_tv).text = DateUtils.sdf4.format(Date(filmIncomingBean.longReleaseTime))
            // The tags are rewritten on every bind, so a recycled button reports the current row's
            // film.
            view.findViewById<TextView>(R.id.presell_btn).setTag(
                R.string.app_name, filmIncomingBean.movieId
            )
            view.findViewById<TextView>(R.id.presell_btn).setTag(
                R.string.appbar_scrolling_view_behavior, filmIncomingBean.filmName
            )
            setBuyBtnStyle(buyState, view, filmIncomingBean.isTicket, position)
            // The poster and row tags hold the whole bean, which the poster listener and
            // FocusClickListener read back with a safe cast.
            view.findViewById<ImageView>(R.id.film_img).setTag(
                R.string.app_name, filmIncomingBean
            )
            view.setTag(R.string.app_name, filmIncomingBean)
            // The image is requested at 105 by 147 dp, converted to pixels.
            GlideImageManager.loadSizedGif(
                filmIncomingBean.imagePath,
                view.findViewById<ImageView>(R.id.film_img),
                R.color.color_eeeeef,
                ScreenUtils.dip2px(context, 105),
                ScreenUtils.dip2px(context, 147)
            )
            view.findViewById<ImageView>(R.id.film_img).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View) {
                    val filmIncomingViewBean = view.getTag(R.string.app_name) as? FilmIncomingViewBean
                    val intent = Intent()
                    // Without the tag, the film id extra and statistics are skipped, but the
                    // detail screen still opens with only the location extra.
                    if (null != filmIncomingViewBean) {
                        val commandParamMap = hashMapOf(
                            AppConstants.getFilmIdKey() to filmIncomingViewBean.movieId.toString()
                        )
                        UmengStatUtils.clickEvent(
                            context, StatEvent.getFilmPosterPage(), commandParamMap
                        )
                        intent.putExtra(
                            AppConstants.getFilmIdKey(),
                            filmIncomingViewBean.movieId.toString()
                        )
                        // The poster statistic reports a 1-based position, unlike the want-button
                        // statistics, which use the raw position.
                        CommendStat.statPoster(filmIncomingViewBean.movieId.toString(), (position + 1).toString())
                    }
                    TabFilmFragment.fromDetail = true
                    TabFilmFragment.current_type = 2
                    intent.putExtra(AppConstants.getMovieLocationKey(), StatisticEnum.EnumMovieLocation.FOCUS.value)
                    JumpManager.getInstance().jumpToActivity(
                        context, FilmActivityIds.getFilmDetailActivity(), intent
                    )
                }
            })
            // Clicks on the row outside the poster go to the shared FocusClickListener object,
            // which only records a statistic.
            view.setOnClickListener(FocusClickListener)
        }

    }

}

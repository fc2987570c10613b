/*
 * Shows upcoming films as an attention section plus release-date groups, filled by
 * IncomingPresenter calling back into the IIncomingView methods here. requestIncomingList hides
 * the empty, failed and network-error layouts and asks the presenter to load. showIncomingView
 * converts the result into view beans, and showAttention hands them to FilmIncomingAdapter. Movie
 * ids from a WantSee response, fetched by requestWannSee or delivered through showWantSee, fill
 * movieIdList, which the adapter receives alongside the movie rows. Because initView reuses
 * rootView, createView wires the list only once, and the adapter and scroll listener persist when
 * the view is recreated.
 */
package com.calvotor.film.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.UserManager
import com.mx.dramevik.IncomingBean
import com.mx.dramevik.WantSee
import com.mx.calreTor.SkinManager
import com.mx.dalsalio.ServiceUrls
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.ScrollableHelper
import com.umeng.analytics.MobclickAgent
import com.calvotor.film.R
import com.calvotor.film.adapter.FilmIncomingAdapter
import com.calvotor.film.presenter.IncomingPresenter
import com.calvotor.film.view.IIncomingView
import com.calvotor.film.viewbean.FilmIncomingViewBean
import okhttp3.Call
import java.util.Date

class IncomingFilmFragment : ScrollAbleFragment(), ScrollableHelper.ScrollableContainer, IIncomingView {
    var rootView: View? = null

    /**
     * Hands the recycler to the ScrollableContainer contract; it is null until the first
     * createView has run with a context.
     */
    override fun getScrollableView(): View? {
        return filmRecyclerView
    }

    private var filmRecyclerView: RecyclerView? = null
    private var dataEmptyLayout: View? = null
    private var faildLayout: View? = null
    private var netErrorLayout: View? = null
    private var context: BaseActivity? = null
    private var dateTitle: TextView? = null
    private var incomingBean: IncomingBean? = null
    private var filmIncomingAdapter: FilmIncomingAdapter? = null
    private var isFirstStart = true //第一次view初始化控件
    /**
     * Flattened rows for all release groups, cleared and rebuilt on each showIncomingView.
     */
    private var incomingMovieData = arrayListOf<FilmIncomingViewBean>()
    private var attentionData = arrayListOf<FilmIncomingViewBean>()
    /**
     * Ids as strings from the latest WantSee response; each response replaces the list rather than
     * merging into it.
     */
    private var movieIdList = arrayListOf<String>()
    private val presenter = IncomingPresenter(this)

    override fun initVariable() {
        context = activity as BaseActivity
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and kept. Detaching it from its old parent before returning
        // avoids adding a view that already has a parent.
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.frag_incoming_film, null)
        }
        val parent = rootView?.parent
        if (parent is ViewGroup && rootView != null) {
            parent.removeView(rootView)
        }
        return rootView
    }

    override fun createView(view: View) {
        faildLayout = view.findViewById(R.id.loading_failed_layout_incoming)
        dataEmptyLayout = view.findViewById(R.id.loading_data_empty_layout_incoming)
        netErrorLayout = view.findViewById(R.id.loading_network_error_layout)
        dateTitle = view.findViewById(R.id.date_title)
        // Later calls only look up the status layouts and title again; the recycler, adapter and
        // listener from the first call stay in place.
        if (isFirstStart) {
            context?.let {
                // The title strip's background depends on whether SkinManager reports a changed
                // skin.
                dateTitle?.setBackgroundColor(
                    if (SkinManager.setContext(it).isChangeSkin())
                        ContextCompat.getColor(it, R.color.color_50ffffff)
                    else ContextCompat.getColor(it, R.color.color_f3f4f5)
                )
                // If context is null, the recycler and adapter stay null, and every later ?. call
                // on them does nothing.
                filmRecyclerView = view.findViewById(R.id.film_recyclerView)
                filmRecyclerView?.layoutManager = LinearLayoutManager(it)
                filmIncomingAdapter = FilmIncomingAdapter(it, arrayListOf(), arrayListOf())

            }
            filmRecyclerView?.adapter = filmIncomingAdapter
            // Shows the floating date title once the first visible row is past position 0. Its
            // text changes only when that row is a header: with a header at row 5 on top, the
            // title shows that row's longReleaseTime formatted by sdf14. A non-header at the top
            // keeps the previous text.
            filmRecyclerView?.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val mLayoutManager = filmRecyclerView?.layoutManager as? LinearLayoutManager
                    val topPosition = mLayoutManager?.findFirstVisibleItemPosition() ?: 0
                    // An empty list reports -1, which passes this check and then falls to the else
                    // branch, hiding the title.
                    if (topPosition < (filmIncomingAdapter?.itemCount ?: 0)) {
                        if (topPosition >= 1) {
                            dateTitle?.visibility = View.VISIBLE
                            var filmIncomingViewBean: FilmIncomingViewBean? = null
                            filmIncomingAdapter?.let {
                                filmIncomingViewBean = it.getItem(topPosition)
                            }
                            if (filmIncomingViewBean != null && filmIncomingViewBean!!.isHeader) {
                                dateTitle?.text =
                                        DateUtils.sdf14.format(Date(filmIncomingViewBean!!.longReleaseTime))
                            }
                        } else {
                            dateTitle?.visibility = View.INVISIBLE
                        }
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })

        }
        isFirstStart = false

    }

    /**
     * Pairs with stop to mark the start and end of this page in the analytics session.
     */
    override fun requestData() {
        MobclickAgent.onPageStart(IncomingFilmFragment::class.java.simpleName)
    }

    override fun stop() {
        MobclickAgent.onPageEnd(IncomingFilmFragment::class.java.simpleName)
    }

    override fun loadData() {
    }

    override fun unLoadData() {
    }

    /**
     * Clears the ids and the adapter's rows. attentionData and incomingMovieData keep their
     * contents until the next showIncomingView.
     */
    override fun clearDataView() {
        clearIncomingData()
    }

    /**
     * 清除空视图,重新请求即将上映
     */
    fun requestIncomingList() {
        dataEmptyLayout?.visibility = View.GONE
        faildLayout?.visibility = View.GONE
        netErrorLayout?.visibility = View.GONE
        presenter.requestIncomingList()
    }

    private fun clearIncomingData() {
        movieIdList.clear()
        filmIncomingAdapter?.clearAttention()
        filmIncomingAdapter?.clear()
    }

    override fun destroy() {
    }

    override fun refreshCompleted() {
        if (parentFragment != null && parentFragment is TabFilmFragment) {
            (parentFragment as TabFilmFragment).refreshCompleted()
        }
    }

    override fun showLoadingDialog() {
        LoadingHelper.showLoadingDialog(context)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.dismissLoadingDialog()
    }

    override fun showIncomingView(incomingData: IncomingBean) {
        incomingMovieData.clear()
        // This counts as empty only when both lists are non-null and empty. A null list skips this
        // check and reaches showAttention, which decides by the converted sizes.
        if (incomingData.attention?.isEmpty() == true && incomingData.incomingMovie?.isEmpty() == true) {
            setEmptyHideShow(true)
            return
        }
        val attention = incomingData.attention
        val incomingMovies = incomingData.incomingMovie
        // Attention items are converted by getIncomingData, and each movie group is converted by
        // getAttentionData below.
        attentionData = presenter.getIncomingData(attention)
        if (incomingMovies != null && incomingMovies.isNotEmpty()) {
            incomingMovies.forEach {
                // Each group's component2 is converted into rows; groups that yield no rows add
                // nothing.
                val data = presenter.getAttentionData(it.component2())
                if (data.size > 0) {
                    incomingMovieData.addAll(data)
                }
            }
        }
        showAttention()
    }

    override fun setEmptyHideShow(flag: Boolean) {
        LoadingHelper.showEmptyView(
                dataEmptyLayout,
                context?.resources?.getString(R.string.cinema_no_play_show) ?: "",
                flag
        )
    }

    override fun showAttention() {
        // Both lists are empty here when nothing converted into rows, even though the raw data was
        // present.
        if (attentionData.size == 0 && incomingMovieData.size == 0) {
            setEmptyHideShow(true)
        } else {
            setEmptyHideShow(false)
            filmIncomingAdapter?.addAttentionList(attentionData)
            // Movie rows go in with the current movieIdList, which may still hold ids from an
            // earlier response.
            if (incomingMovieData.size > 0) {
                filmIncomingAdapter?.addIncomingList(incomingMovieData, movieIdList)
            }
        }
    }

    fun requestWannSee() {
        // When the user is not logged in, no request is made and movieIdList keeps whatever it
        // held.
        if (!UserManager.instance().isLogin) {
            return
        }
        val params = HashMap<String, String>()
        params["pageIndex"] = 1.toString()
        // Page 1 with a page size of Integer.MAX_VALUE asks for every entry in a single request.
        params["pageSize"] = Integer.MAX_VALUE.toString()
        // Errors and network failures are ignored, so the ids and the list stay as they were.
        OKHttpManager.postWithParams(this, ServiceUrls.getWantSeeUrl(), params, object : Callback<WantSee>() {
            override fun onError(call: Call, e: Exception, id: Int) {
            }

            override fun onBegin() {
            }

            override fun onResponse(response: WantSee, id: Int) {
                movieIdList.clear()
                val movie = response.movie
                if (movie != null && movie.isNotEmpty()) {
                    movie.forEach {
                        movieIdList.add(it.movieId.toString())
                    }
                }
                // Only the ids are pushed here; the adapter's refreshWantSeeData is relied on to
                // update the rows already shown.
                filmIncomingAdapter?.refreshWantSeeData(movieIdList)

            }

            override fun onEnd() {
            }

            override fun onNetError(e: Exception?, id: Int) {
            }

        })
    }

    override fun showWantSee(wantSeeBean: WantSee) {
        movieIdList.clear()
        val movie = wantSeeBean.movie
        if (movie != null && movie.isNotEmpty()) {
            movie.forEach {
                movieIdList.add(it.movieId.toString())
            }
        }
        // Unlike requestWannSee, this passes the movie rows again together with the new ids
        // through addIncomingList.
        filmIncomingAdapter?.addIncomingList(incomingMovieData, movieIdList)
    }

    override fun showMessage(msg: String) {
    }

    override fun showDataEmptyView() {
    }

    /**
     * Both retry handlers call requestIncomingList, which hides all three status layouts before
     * reloading.
     */
    override fun showNetErrorView() {
        LoadingHelper.showNetErrorView(netErrorLayout,
                View.OnClickListener { requestIncomingList() })
    }

    override fun showLoadingFailedView() {
        LoadingHelper.showLoadingFailedView(faildLayout, View.OnClickListener { requestIncomingList() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

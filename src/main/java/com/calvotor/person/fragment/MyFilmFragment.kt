/*
 * Shows one of two paged movie lists, want-to-see or had-seen, picked by an int fragment argument,
 * and fills it through FilmsPresenter, whose results come back through the IFilmsView callbacks
 * below. createView must run before loadData or refresh, because it sets the lateinit views,
 * adapters and pull and load-more listeners that those calls use. loadData and refresh reset the
 * page counters and request page 1 for the active list. The show callbacks then replace or extend
 * the adapter, advance the page index and set hasMore. The error callbacks hide the list and show
 * a retry layout that re-requests the current page. The page counters, the hasMore flag and the
 * empty-data layout are state shared across both lists.
 */
package com.calvotor.person.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.utils.StringUtils2
import com.mx.dramevik.WantSee
import com.mx.sellebex.AppConstants
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.LoadingHelper
import com.calvotor.person.R
import com.calvotor.person.adapter.HadSeeAdapter
import com.calvotor.person.adapter.WantSeeAdapter
import com.calvotor.person.presenter.FilmsPresenter
import com.calvotor.person.view.IFilmsView

class MyFilmFragment : BaseFragment(), IFilmsView {

    /**
     * Layout shown by LoadingHelper.showFailed when a request fails; its retry click re-requests
     * the current page.
     */
    private lateinit var failedLayout: View

    /**
     * One empty-data layout serves both lists.
     */
    private lateinit var dataEmptyLayout: View

    private lateinit var netErrorLayout: View

    private lateinit var xRecycleWantView: XRecyclerView

    private lateinit var xRecycleHadView: XRecyclerView

    private lateinit var wantSeeAdapter: WantSeeAdapter

    private lateinit var hadSeeAdapter: HadSeeAdapter

    /**
     * Bundle key that newInstance writes and initVariable reads.
     */
    private val stateKey = "current_state"

    // 1 shows the want-to-see list, any other value the had-seen list
    private var tabStatus = 1

    /**
     * Presenter built with this fragment as its view, so its results arrive in the show callbacks
     * below.
     */
    private val presenter: FilmsPresenter = FilmsPresenter(this)

    /**
     * Next page to request for the want-to-see list; while it is 1, the next result replaces the
     * adapter contents instead of appending.
     */
    private var pageIndexWant = 1

    private var pageIndexHad = 1

    /**
     * One flag shared by both lists; onLoadMore requests a page only while it is true.
     */
    private var hasMore = false

    /**
     * Packs state under stateKey in the new fragment's arguments; the context parameter is not
     * read.
     */
    fun newInstance(context: BaseActivity, state: Int): MyFilmFragment {
        val bundle = Bundle()
        bundle.putInt(stateKey, state)
        val fragment = MyFilmFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * With no arguments tabStatus keeps its default of 1; a bundle without the key gives getInt's
     * default 0, which selects the had-seen list.
     */
    override fun initVariable() {
        arguments?.let {
            tabStatus = it.getInt(stateKey)
        }
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.frg_film_list, null)
    }

    /**
     * The views must be found before the init calls, since those calls read these lateinit fields.
     */
    override fun createView(v: View) {
        failedLayout = v.findViewById(R.id.loading_failed_layout)
        dataEmptyLayout = v.findViewById(R.id.loading_data_empty_layout)
        netErrorLayout = v.findViewById(R.id.loading_network_error_layout)
        xRecycleWantView = v.findViewById(R.id.list_want_see)
        xRecycleHadView = v.findViewById(R.id.list_had_see)
        initXRecycleWantView()
        initXRecycleHadView()
        initLoadingListeners()
    }

    private fun initXRecycleWantView() {
        // The list and its adapter are set up only while the fragment has a context.
        context?.let {
            val layoutManager = LinearLayoutManager(context)
            xRecycleWantView.setLayoutManager(layoutManager)
            xRecycleWantView.setLoadingMoreEnabled(true)
            xRecycleWantView.setPullRefreshEnabled(true)
            // A click logs a statistics event, then opens the film detail screen for a result,
            // passing the movie id as a string extra.
            wantSeeAdapter = WantSeeAdapter(context!!, ArrayList(), onItemClick = { movie ->
                UmengStatUtils.onEventWithMap(context, StatEvent.myFilmClick())
                if (!StringUtils2.isEmpty(movie.movieId.toString())) {
                    val intent = Intent()
                    intent.putExtra(AppConstants.MOVIE_ID, movie.movieId.toString())
                    JumpManager.getInstance().jumpToActivityForResult(context as Activity, FilmActivityIds.getFilmDetailActivity(), intent, AppConstants.REQUEST_CODE_FILM_DETAIL)
                }
            })
            xRecycleWantView.setAdapter(wantSeeAdapter)
        }
    }

    private fun initXRecycleHadView() {
        context?.let {
            val layoutManager = LinearLayoutManager(context)
            xRecycleHadView.setLayoutManager(layoutManager)
            xRecycleHadView.setLoadingMoreEnabled(true)
            xRecycleHadView.setPullRefreshEnabled(true)
            // Same click handling as the want-to-see list.
            hadSeeAdapter = HadSeeAdapter(context!!, ArrayList(), onItemClick = { movie ->
                UmengStatUtils.onEventWithMap(context, StatEvent.myFilmClick())
                if (!StringUtils2.isEmpty(movie.movieId.toString())) {
                    val intent = Intent()
                    intent.putExtra(AppConstants.MOVIE_ID, movie.movieId.toString())
                    JumpManager.getInstance().jumpToActivityForResult(context as Activity, FilmActivityIds.getFilmDetailActivity(), intent, AppConstants.REQUEST_CODE_FILM_DETAIL)
                }
            })
            xRecycleHadView.setAdapter(hadSeeAdapter)
        }
    }

    /**
     * Restarts both lists from page 1, shows only the list chosen by tabStatus and requests its
     * first page.
     */
    private fun initValue() {
        pageIndexWant = 1
        pageIndexHad = 1
        hasMore = false
        if (tabStatus == 1) {
            xRecycleWantView.visibility = View.VISIBLE
            xRecycleHadView.visibility = View.GONE
            presenter.requestWantSee(pageIndexWant.toString())
        } else {
            xRecycleWantView.visibility = View.GONE
            xRecycleHadView.visibility = View.VISIBLE
            presenter.requestHadSee(pageIndexHad.toString())
        }
    }

    override fun requestData() {
    }

    /**
     * Each load goes through initValue, so the active list always restarts from page 1.
     */
    override fun loadData() {
        initValue()
    }

    override fun unLoadData() {
    }

    override fun showLoadingDialog() {
        LoadingHelper.show(context)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.dismiss()
    }

    override fun stop() {
    }

    override fun destroy() {
    }

    /**
     * Public entry with the same reset and first-page request as initValue.
     */
    fun refresh() {
        pageIndexWant = 1
        pageIndexHad = 1
        hasMore = false
        if (tabStatus == 1) {
            xRecycleWantView.visibility = View.VISIBLE
            xRecycleHadView.visibility = View.GONE
            presenter.requestWantSee(pageIndexWant.toString())
        } else {
            xRecycleWantView.visibility = View.GONE
            xRecycleHadView.visibility = View.VISIBLE
            presenter.requestHadSee(pageIndexHad.toString())
        }
    }

    private fun initLoadingListeners() {
        xRecycleWantView.setLoadingListener(object : XRecyclerView.LoadingListener {
            // Resetting to page 1 makes the next showWantSeeView clear the adapter before adding
            // rows.
            override fun onRefresh() {
                hasMore = false
                pageIndexWant = 1
                presenter.requestWantSee(pageIndexWant.toString())
            }

            // Requests pageIndexWant, which the last successful result already advanced, so this
            // is the following page.
            override fun onLoadMore() {
                if (hasMore) {
                    presenter.requestWantSee(pageIndexWant.toString())
                }
            }
        })

        xRecycleHadView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                pageIndexHad = 1
                hasMore = false
                presenter.requestHadSee(pageIndexHad.toString())
            }

            override fun onLoadMore() {
                if (hasMore) {
                    presenter.requestHadSee(pageIndexHad.toString())
                }
            }
        })
    }

    /**
     * Ends the loading indicators and hides the list so an error layout can take its place.
     */
    private fun wantEnd() {
        stopWantLoading()
        xRecycleWantView.visibility = View.GONE
    }

    /**
     * Ends both indicators, since either a pull-refresh or a load-more may have started the
     * request.
     */
    private fun stopWantLoading() {
        LoadingHelper.dismiss()
        xRecycleWantView.refreshComplete()
        xRecycleWantView.loadMoreComplete()
    }

    private fun hadEnd() {
        stopHadLoading()
        xRecycleHadView.visibility = View.GONE
    }

    private fun stopHadLoading() {
        LoadingHelper.dismiss()
        xRecycleHadView.refreshComplete()
        xRecycleHadView.loadMoreComplete()
    }

    /**
     * Here count is the total number of items available, and it decides whether more pages remain.
     */
    override fun showWantSeeView(films: List<WantSee.MovieBean>?, count: Int) {
        xRecycleWantView.visibility = View.VISIBLE
        stopWantLoading()
        // An empty page 1 clears the list and shows the empty layout. An empty later page leaves
        // the rows in place and marks the list as having no more.
        if (films != null && films.isEmpty()) {
            if (pageIndexWant == 1) {
                wantSeeAdapter.clear()
            }

            if (wantSeeAdapter.getItemCount() == 0) {
                LoadingHelper.setVisible(dataEmptyLayout, true)
            } else {
                LoadingHelper.setVisible(dataEmptyLayout, false)
                hasMore = false
                xRecycleWantView.setNoMore(true)
            }
        } else {
            // A non-empty page hides the empty layout, replaces the rows on page 1 or appends them
            // otherwise, then advances the page index.
            LoadingHelper.setVisible(dataEmptyLayout, false)
            if (pageIndexWant == 1) {
                wantSeeAdapter.clear()
            }
            wantSeeAdapter.addAll(films)
            pageIndexWant++
            if (wantSeeAdapter.getItemCount() >= count) {
                hasMore = false
                xRecycleWantView.setNoMore(true)
            } else {
                hasMore = true
            }
        }
    }

    /**
     * Mirrors showWantSeeView for the had-seen list, using pageIndexHad but the same
     * dataEmptyLayout and hasMore.
     */
    override fun showHadSeeView(films: List<WantSee.MovieBean>?, count: Int) {
        xRecycleHadView.visibility = View.VISIBLE
        stopHadLoading()
        if (films != null && films.isEmpty()) {
            if (pageIndexHad == 1) {
                hadSeeAdapter.clear()
            }

            if (hadSeeAdapter.getItemCount() == 0) {
                LoadingHelper.setVisible(dataEmptyLayout, true)
            } else {
                LoadingHelper.setVisible(dataEmptyLayout, false)
                hasMore = false
                xRecycleHadView.setNoMore(true)
            }
        } else {
            LoadingHelper.setVisible(dataEmptyLayout, false)
            if (pageIndexHad == 1) {
                hadSeeAdapter.clear()
            }
            hadSeeAdapter.addAll(films)
            pageIndexHad++
            if (hadSeeAdapter.getItemCount() >= count) {
                hasMore = false
                xRecycleHadView.setNoMore(true)
            } else {
                hasMore = true
            }
        }
    }

    /**
     * The page index advances only on success, so the retry asks again for the page that failed.
     */
    override fun showWantSeeNetErrorView() {
        wantEnd()
        LoadingHelper.showNetError(netErrorLayout, netRefresh = View.OnClickListener {
            presenter.requestWantSee(pageIndexWant.toString())
        })
    }

    /**
     * Same retry rule as the network error case, shown through the failed layout.
     */
    override fun showWantSeeErrorView() {
        wantEnd()
        LoadingHelper.showFailed(failedLayout, failedRefresh = View.OnClickListener {
            presenter.requestWantSee(pageIndexWant.toString())
        })
    }

    /**
     * Had-seen counterpart; the retry re-requests pageIndexHad.
     */
    override fun showHadSeeNetErrorView() {
        hadEnd()
        LoadingHelper.showNetError(netErrorLayout, netRefresh = View.OnClickListener {
            presenter.requestHadSee(pageIndexHad.toString())
        })
    }

    /**
     * Had-seen failure view; its retry also re-requests the page that failed.
     */
    override fun showHadSeeErrorView() {
        hadEnd()
        LoadingHelper.showFailed(failedLayout, failedRefresh = View.OnClickListener {
            presenter.requestHadSee(pageIndexHad.toString())
        })
    }
}

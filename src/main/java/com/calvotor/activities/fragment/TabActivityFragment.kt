/*
 * Shows the Activity tab: a pull-to-refresh list of activity tabs and activities loaded through
 * ActivitiesPresenter. The presenter calls back into the ActivitiesView methods, which either show
 * the list or swap in the failure, network-error or empty layout. The city and cinema IDs are
 * saved at setup and checked again in onStart, so a changed selection reloads the list. Status bar
 * styling and open, close and timing statistics follow the fragment's hidden state, so a tab
 * switch and a stop each report once.
 */
package com.calvotor.activities.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyning.statusbarcompat.d
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.mx.dramevik.Activities
import com.mx.sellebex.AppConstants
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent.StatPage
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.ActivityStatistics
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.getDefaultTicketCinemaId
import com.mx.welnedor.ActivitiesViewBean
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.activities.R
import com.calvotor.activities.adapter.ActivityListAdapter
import com.calvotor.activities.presenter.ActivitiesPresenter
import com.calvotor.activities.view.ActivitiesView

class TabActivityFragment:BaseFragment(), ActivitiesView{
    private lateinit var recyclerView: XRecyclerView
    private var rootView: View? = null
    private lateinit var context: BaseActivity
    private lateinit var presenter: ActivitiesPresenter
    private lateinit var loadingDataFailLayout:View
    private lateinit var loadingNetworkErrorLayout:View
    private lateinit var loadingDataEmptyLayout:View
    /**
     * Snapshot of the selection used for the last load; onStart compares the current preferences
     * against these two values.
     */
    private var cinemaId:String? = null
    private var cityId:String? = null
    /**
     * Makes loadData send the first request only once; later reloads come from pull-to-refresh, a
     * changed selection or a retry click.
     */
    private var isFirst = true
    override fun showMessage(msg: String) {

    }

    /**
     * context and presenter are lateinit, so any method here that uses them before this runs
     * throws UninitializedPropertyAccessException.
     */
    override fun initVariable() {
        context = activity as BaseActivity
        presenter = ActivitiesPresenter(this)
        cityId = PrefsManager.getInstance().getString(AppConstants.instance.cityIdKey)
        cinemaId = getDefaultTicketCinemaId()
        mFragmentPageLabel = "Activity"
    }

    override fun unLoadData() = Unit

    override fun destroy() = Unit

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and reused when the view is recreated; inflating with a null
        // root leaves it without a parent at first.
        if(rootView == null)rootView = inflater?.inflate(R.layout.frag_activities,null)
        val parent = rootView?.parent
        (parent as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    override fun createView(v: View) {
        setStatusBarHeight()
        initTitle(v)
        initRecyclerView(v)
    }

    private fun setStatusBarHeight(){
        if (rootView == null) {
            return
        }
        // The top margin is set only when the layout params are MarginLayoutParams; with other
        // param types no margin is applied.
        val params = rootView?.layoutParams as? ViewGroup.MarginLayoutParams

        if (params != null) {
            params.topMargin = context.getStatusBarHeight()
        }
        rootView?.layoutParams = params
        context.setStatusBarColor(true, BaseActivity.NAVIGATION_VIEW, R.color.status_bar_color, 0)
        d.a(this.context)
    }


    private fun initTitle(view: View) {
        val view = view.findViewById<View>(R.id.nav)
        val type = BaseTitleView.TitleType.TITLE_TEXT
        val listener = object : BaseTitleView.OnActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_CENTER == actionType) {
                    // Opens cinema selection with request code 100; if the stored default changes,
                    // onStart sees the new ID and reloads.
                    JumpManager.getInstance().jumpToActivityForResult(context, FilmActivityIds.instance.selectCinemaActivity,100)
                }
            }
        }
        val titleView = NormalTitleView(context, view, type, listener)
        titleView.setTitleContent(getString(R.string.tab_name_activity))
    }


    private fun initRecyclerView(view: View): Unit {
        recyclerView = view.findViewById<XRecyclerView>(R.id.recyclerView)
        loadingDataFailLayout = view.findViewById<View>(R.id.loading_data_fail_layout)
        loadingNetworkErrorLayout = view.findViewById<View>(R.id.loading_network_error_layout)
        loadingDataEmptyLayout = view.findViewById<View>(R.id.loading_data_empty_layout)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        // Only pull-to-refresh is enabled, so onLoadMore does nothing and every refresh reloads
        // the whole tab list.
        recyclerView.setPullRefreshEnabled(true)
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                ActivityStatistics.submitRefresh()
                presenter.requestGetTabs()
            }
            override fun onLoadMore() = Unit
        })
    }
    override fun loadData() {
        if(isFirst){
            presenter.requestGetTabs()
            isFirst = false
        }
        // The tab-shown event is sent on every loadData call, including calls after the first that
        // send no request.
        UmengStatUtils.onEventWithMap(activity, StatPage.getActivityTabShowEvent())
    }

    override fun onStart() {
        super.onStart()
        val clickCityId =  PrefsManager.getInstance().getString(AppConstants.instance.cityIdKey)
        val clickCinemaId = getDefaultTicketCinemaId()
        // The != check is structural and handles nulls: a saved cityId "1" read back as "2", or
        // null changing to a value, updates both fields and requests again.
        if(clickCityId != cityId || clickCinemaId != cinemaId){
            LogManager.i("TabActivityFragment onStart() cityId or cinemaId 发生了变化")
            cityId = clickCityId
            cinemaId = clickCinemaId
            presenter.requestGetTabs()
        }

        // Recoloring is skipped while hidden, so a tab that is not in front does not restyle the
        // shared activity's status bar.
        if(!isHidden){
            context.setStatusBarColor(true, BaseActivity.NAVIGATION_VIEW, R.color.status_bar_color, 0)
            d.a(this.context)
        }
    }

    /**
     * All three state layouts are hidden and the refresh animation is stopped; a new adapter
     * replaces the old one on every successful load.
     */
    override fun showActivitiesView(activityTabs: List<Activities.ActivityTabs>,activitiesBeans: List<ActivitiesViewBean>?) {
        setRecyclerViewVisible(true)
        loadingDataFailLayout.visibility = View.GONE
        loadingNetworkErrorLayout.visibility = View.GONE
        loadingDataEmptyLayout.visibility = View.GONE
        recyclerView.refreshComplete()
        val adapter = ActivityListAdapter(context,activityTabs,activitiesBeans)
        recyclerView.adapter = adapter
    }

    override fun showLoadingDialog() {
        LoadingHelper.showLoadingDialog(context)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.dismissLoadingDialog()
    }

    override fun showNetErrorView() {
        setRecyclerViewVisible(false)
        // The retry click sends the same tab request again, and its result decides which view is
        // shown next.
        LoadingHelper.showNetErrorView(loadingNetworkErrorLayout, View.OnClickListener { presenter.requestGetTabs() })
    }

    override fun showLoadingFailedView() {
        setRecyclerViewVisible(false)
        LoadingHelper.showLoadingFailedView(loadingDataFailLayout, View.OnClickListener { presenter.requestGetTabs() })
    }

    override fun showDataEmptyView() {
        setRecyclerViewVisible(false)
        // Unlike the two error views, the empty view gets no retry listener.
        LoadingHelper.showDataEmptyView(loadingDataEmptyLayout,true)
    }

    /**
     * The open event is sent only while the fragment is visible; onHiddenChanged reports later tab
     * switches.
     */
    override fun requestData() {
        if(!isHidden){
            submitOpen()
        }
        UmengStatUtils.onPageStart(activity, StatPage.getStatusThree())
    }

    /**
     * Timing and close are sent only while the fragment is visible, because hiding it has already
     * sent them through onHiddenChanged.
     */
    override fun stop() {
        if(!isHidden){
            submitTiming()
            submitClose()
        }
        UmengStatUtils.onPageEnd(activity, StatPage.getStatusThree())
    }

    private fun setRecyclerViewVisible(visible:Boolean){
        recyclerView.visibility = if(visible) View.VISIBLE else View.GONE
    }

    /**
     * Showing the fragment restyles the status bar and reports an open; hiding it reports timing
     * and a close, the same pair that stop sends.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden){
            context.setStatusBarColor(true, BaseActivity.NAVIGATION_VIEW, R.color.status_bar_color, 0)
            d.a(this.context)
            submitOpen()
        }else{
            submitTiming()
            submitClose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

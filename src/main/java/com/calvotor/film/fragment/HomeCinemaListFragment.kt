/*
 * Shows a pull-to-refresh list of cinemas, fetched over HTTP after a location fix succeeds, when
 * the city changes, on pull-down, or when a login status event arrives. Every load goes through
 * requestCinemaList. It hides the status layouts, turns off pull refresh and sends the city id
 * with the user's coordinates. The callback either fills the adapter through handleCinemaData or,
 * for a non-refresh load, clears the rows and shows a retry layout. The isRefresh flag splits two
 * modes: a pull refresh shows no loading dialog and keeps its old rows on failure, and only a
 * refresh re-enables pull refresh in onEnd.
 */
package com.calvotor.film.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.library.format.ToastUtils
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.CinemaListNewBean
import com.mx.dramevik.LocationRaw
import com.mx.dalsalio.ServiceUrls
import com.mx.brivono.LocationListener
import com.mx.brivono.mx.MXLocationManager
import com.mx.message.LoginStatusMessage
import com.mx.beldelix.LoadingHelper
import com.calvotor.film.adapter.HomeCinemaListAdapter
import com.calvotor.film.R.id as Id
import com.calvotor.film.R.layout as Layout
import com.calvotor.film.R.string as ResStrings
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.find

class HomeCinemaListFragment : BaseFragment(), XRecyclerView.LoadingListener {
    private var rootView: View? = null
    private var recyclerView: XRecyclerView? = null
    private var cinemaAdapter: HomeCinemaListAdapter? = null
    private var dataEmptyLayout: View? = null
    private var faildLayout: View? = null
    private var netErrorLayout: View? = null

    /**
     * Starts as an empty string, so the first refreshWhenCityChange call with any non-empty id
     * counts as a change; while it is empty, requests use the fallback id.
     */
    private var cityId : String? = ""

    override fun isStartEventBus(): Boolean {
        return true
    }

    override fun initVariable() {
        // The guard keeps a repeated call from registering this instance twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept across view recreations and is detached from its old parent
        // before it is returned, because a view that still has a parent cannot be added to another
        // container.
        if (rootView == null) {
            rootView = inflater?.inflate(Layout.frag_new_home_cinema, null)
        }
        (rootView?.getParent() as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    override fun createView(v: View) {
        faildLayout = v.find<View>(Id.loading_failed_layout_incoming)
        dataEmptyLayout = v.find<View>(Id.loading_data_empty_layout_incoming)
        netErrorLayout = v.find<View>(Id.loading_network_error_layout)
        initRecyclerView(v)
    }

    private fun initRecyclerView(view: View) {
        this.recyclerView = view.find<XRecyclerView>(Id.cinemaRecyclerView)
        if (recyclerView != null) {
            val layoutManager = LinearLayoutManager(recyclerView?.context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            val linearLayoutManager = layoutManager
            recyclerView?.layoutManager = linearLayoutManager

            // Only pull-down refresh is used; each response replaces the whole list in one step.
            recyclerView?.setLoadingMoreEnabled(false)
            recyclerView?.setPullRefreshEnabled(true)
            // The adapter starts with an empty list, and the cast requires the host activity to be
            // a BaseActivity.
            cinemaAdapter = HomeCinemaListAdapter(activity as BaseActivity, ArrayList())
            recyclerView?.adapter = cinemaAdapter
            recyclerView?.setLoadingListener(this)
        }
    }

    /**
     * Refresh mode shows no loading dialog and leaves the current rows in place if the request
     * fails.
     */
    override fun onRefresh() {
        requestCinemaList(true)
    }

    override fun onLoadMore() {

    }

    private fun hideAllExceptionView() {
        dataEmptyLayout?.visibility = View.GONE
        faildLayout?.visibility = View.GONE
        netErrorLayout?.visibility = View.GONE
    }

    fun refreshWhenCityChange(cityId: String?) {
        // Reloads only on a real change, so a repeated id does not refetch; for example, current
        // "" and argument "10" start a non-refresh load.
        if (this.cityId != cityId) {//上一个城市和现在访问的城市不同
            this.cityId = cityId
            requestCinemaList(false)
        }
    }

    fun showNetErrorView(isRefresh: Boolean) {
        // The retry listener reruns requestCinemaList with the same isRefresh value as the request
        // that failed.
        LoadingHelper.setNetErrorClick(netErrorLayout,View.OnClickListener {
            requestCinemaList(isRefresh)
        })
    }

    fun showLoadingFailedView(isRefresh: Boolean) {
        LoadingHelper.setLoadFailedClick(faildLayout,View.OnClickListener {
            requestCinemaList(isRefresh)
        })
    }

    fun setEmptyHideShow(flag : Boolean){
        // An empty message is passed when the fragment has no context.
        LoadingHelper.showEmptyView(dataEmptyLayout,context?.resources?.getString(ResStrings.loading_data_empty)?:"",flag)
    }

    /**
     * Unlike hideAllExceptionView, this also turns off pull refresh so no pull can begin while the
     * request runs; onEnd turns it back on for refresh requests, and handleCinemaData does so when
     * a list arrives.
     */
    private fun hideAllView() {
        netErrorLayout?.visibility = View.GONE
        faildLayout?.visibility = View.GONE
        dataEmptyLayout?.visibility = View.GONE
        recyclerView?.setPullRefreshEnabled(false)
    }

    override fun requestData() {}

    override fun stop() {}

    private fun requestCinemaList(isRefresh: Boolean) {
        hideAllView()
        var cId = cityId
        // fall back to the default location id when no city has been chosen
        if (TextUtils.isEmpty(cityId)) {
            cId = "290"
        }
        val params = hashMapOf<String,Any?>()
        params["locationId"] = cId
        // Coordinates come from UserManager and are sent in their string form.
        params["lon"] = UserManager.getInstance().lon.toString()
        params["lat"] = UserManager.getInstance().lat.toString()
        OKHttpManager.getWithParams(activity, ServiceUrls.cinemaListUrl(), params, object : Callback<CinemaListNewBean>() {
            override fun onResponse(responseBean: CinemaListNewBean?, id: Int) {
                handleResponse((responseBean as CinemaListNewBean?), id)
            }

            override fun onBegin() {
                // The blocking loading dialog appears only for non-refresh loads.
                if (!isRefresh) {
                    LoadingHelper.show(activity)
                }
            }

            fun handleResponse(responseBean: CinemaListNewBean?, id: Int) {
                hideAllExceptionView()
                // Success needs a non-null body with bizCode 0. Any other result shows bizMsg, or
                // empty text if none, and a non-refresh load also clears the rows and offers a
                // retry.
                if(null != responseBean && responseBean.bizCode == 0L){
                    handleCinemaData(responseBean,isRefresh)
                }else{
                    ToastUtils.show(responseBean?.bizMsg?:"")
                    if(!isRefresh){
                        clearData()
                        showLoadingFailedView(isRefresh)
                    }
                }
            }

            override fun onNetError(ex: Exception?, id: Int) {
                hideAllExceptionView()
                // On refresh the current rows stay and no error layout appears; only a non-refresh
                // load clears them and shows the network error view.
                if (!isRefresh) {
                    clearData()
                    showNetErrorView(isRefresh)
                }
            }

            override fun onError(call: Call?, ex: Exception?, id: Int) {
                hideAllExceptionView()
                if (!isRefresh) {
                    clearData()
                    showNetErrorView(isRefresh)
                }
            }

            override fun onEnd() {
                // The dialog is dismissed in both modes; a refresh also gets pull refresh back
                // after hideAllView and ends the header's refresh state.
                LoadingHelper.dismiss()
                if (isRefresh) {
                    recyclerView?.setPullRefreshEnabled(true)
                    recyclerView?.refreshComplete()
                }
            }

        })
    }

    private fun clearData() {
        cinemaAdapter?.clear()
    }

    private fun handleCinemaData(response: CinemaListNewBean, isRefresh: Boolean) {
        // The shared list in UserManager is replaced even when the response carries none; an empty
        // list is stored then.
        UserManager.getInstance().setCinemaInfoList(response.cinemaInfoList ?: ArrayList())
        var resetPullRefresh = false
        if (response.cinemaInfoList != null) {
            cinemaAdapter?.setData(response.cinemaInfoList ?: ArrayList())
            if (recyclerView != null){
                recyclerView?.setPullRefreshEnabled(true)
                resetPullRefresh = true
            }
        }
        // resetPullRefresh is true only when rows were set and the recycler view exists; otherwise
        // the adapter is cleared, so a null cinemaInfoList ends as an empty list.
        if (!resetPullRefresh) {
            cinemaAdapter?.clear()
        }

        // An empty result, returned or cleared above, shows the empty layout, which stays until
        // the next request's hideAllView.
        if (cinemaAdapter != null && cinemaAdapter?.itemCount == 0){
            setEmptyHideShow(true)
        }
    }

    override fun unLoadData() {

    }

    override fun loadData() {
        // Loading waits for a location fix; the fix itself is not read, because the request takes
        // coordinates from UserManager, and a failed fix requests nothing.
        locationStart()
    }

    private fun locationStart() {
        MXLocationManager.getLocationManager().start(object : LocationListener<LocationRaw> {
            override fun onLocationSuccess(location: LocationRaw) {
                requestCinemaList(false)
            }

            override fun onLocationFail(msg: String, e: Exception?) {
            }
        })
    }

    override fun destroy() {
        // Location updates are stopped when the fragment is torn down.
        MXLocationManager.getLocationManager().stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    override fun onEventBus(obj: Any) {
        // Every posted object reaches this method; only a LoginStatusMessage, whether login or
        // logout, starts a non-refresh reload.
        val loginStatusMessage = obj as? LoginStatusMessage
        LogManager.d("EventBus","LoginStatusMessage 影院列表   ${loginStatusMessage?.isLogin}")
        if (null != loginStatusMessage) {
            requestCinemaList(false)
        }
    }
}

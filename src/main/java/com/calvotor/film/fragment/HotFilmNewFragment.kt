/*
 * Shows the list of films now playing and, in the same batched POST, fetches nearby cinemas.
 * requestData serializes two path requests into a single "postInfos" JSON field. The callback
 * passes the batched reply to handleBatchBean, which parses each result by its path, stores the
 * cinema list on UserManager and fills the adapter with film items. The empty, failed and
 * network-error layouts are toggled by small helpers, and every retry button calls requestData
 * again. onEnd notifies the parent HomeFilmFragment through refreshComplete, and the parent can
 * reload through refreshWhenCityChange and read isScrollToTop.
 */
package com.calvotor.film.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.BatchBean
import com.mx.dramevik.CinemaListNewBean
import com.mx.dramevik.HotFilmNewBean
import com.mx.dramevik.PostInfo
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ConstantGateway
import com.mx.beldelix.LoadingHelper
import com.calvotor.film.R
import com.calvotor.film.adapter.HotFilmNewAdapter
import com.calvotor.film.viewbean.HotPlayFilmNewViewBean
import okhttp3.Call

class HotFilmNewFragment : BaseFragment() {
    private var rootView: View? = null
    private var recyclerView: RecyclerView? = null
    private var dataEmptyLayout: View? = null
    private var failedLayout: View? = null
    private var netErrorLayout: View? = null
    private var ctx: BaseActivity? = null
    private var hotFilmAdapter: HotFilmNewAdapter? = null
    private var netExceptionViewLayout: View? = null
    /**
     * Starts empty and is overwritten from prefs in createView; while empty, requests send "290"
     * as the city and location id.
     */
    private var cityId: String? = ""
    private var cityName: String = ""

    override fun initVariable() {
        ctx = activity as? BaseActivity
    }

    /**
     * The view is inflated once and reused when the fragment view is recreated; it must be
     * detached from any previous parent, because a View can have only one parent and adding it
     * again would throw.
     */
    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.frag_hot_film_new, null)
        }
        (rootView?.parent as? ViewGroup)?.removeView(rootView)

        return rootView
    }

    /**
     * Stays true until a scroll reports a first fully visible item beyond position 1.
     */
    private var isScrollToTop: Boolean = true
    override fun createView(v: View) {
        netExceptionViewLayout = v.findViewById(R.id.hotNetExceptionViewLayout)
        failedLayout = v.findViewById(R.id.loading_failed_layout)
        dataEmptyLayout = v.findViewById(R.id.loading_data_empty_layout)
        netErrorLayout = v.findViewById(R.id.loading_network_error_layout)
        recyclerView = v.findViewById(R.id.recyclerView)

        // The adapter is built only once, and only when the host activity is a BaseActivity;
        // otherwise it stays null and the RecyclerView gets no adapter.
        if (hotFilmAdapter == null) ctx?.let {
            hotFilmAdapter = HotFilmNewAdapter(it, ArrayList<HotPlayFilmNewViewBean>())
        }

        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = hotFilmAdapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(view, dx, dy)
                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, and -1 also counts as top. Positions 0 and 1 give true, and
                    // position 2 gives false.
                    val firstItemVisiblePosition = (view?.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
                    isScrollToTop = firstItemVisiblePosition <= 1
                }
            })
        }
        cityId = PrefsManager.getInstance().getString(AppConstants.cityIdKey)

        // Only the first createView starts a request, so recreating the view keeps the data
        // already in the adapter.
        if (isFirstLoad) {
            requestData(false, isLastListEmpty())
        }
        isFirstLoad = false
    }

    override fun onRefreshUI() {

    }

    override fun loadData() {
    }

    override fun unLoadData() {
    }

    private var isFirstLoad = true
    private fun hideAllExceptionView() {
        hideNetExceptionView()
        dataEmptyLayout?.visibility = View.GONE
        failedLayout?.visibility = View.GONE
        netErrorLayout?.visibility = View.GONE
    }

    private fun showNetExceptionView() {
        netExceptionViewLayout?.visibility = View.VISIBLE
    }

    private fun hideNetExceptionView() {
        netExceptionViewLayout?.visibility = View.GONE
    }

    /**
     * isLastEmpty is captured when the request starts and is reused by every retry button, so a
     * retry judges emptiness by that earlier state.
     */
    private fun requestData(isPullToRefresh: Boolean, isLastEmpty: Boolean) {
        setEmptyHideShow(false)
        val params = HashMap<String, String>()
        val mPostInfos = mutableListOf<PostInfo>()
        val location = UserManager.getInstance().location
        // If cityId is null or empty the fallback "290" is sent; the cinema request below uses the
        // same rule for locationId.
        val filmParams = arrayListOf(PostInfo.ParamInfo("cityId", if (TextUtils.isEmpty(cityId)) "290" else cityId ?: ""),
                PostInfo.ParamInfo("day", "0"))
        mPostInfos.add(PostInfo.create("/movie/hot_show_v6_4.api", ConstantGateway.getCinemaApiHost(), AppConstants.httpGetMethod, filmParams))

        val cinemaParams = arrayListOf(
                PostInfo.ParamInfo("locationId", if (TextUtils.isEmpty(cityId)) "290" else cityId ?: ""),
                PostInfo.ParamInfo("lon", location.longitude?.toString() ?: ""),
                PostInfo.ParamInfo("lat", location.latitude?.toString() ?: ""))
        mPostInfos.add(PostInfo.create("/cinema/by_locationid_v6_4.api", ConstantGateway.getCinemaApiHost(), AppConstants.httpGetMethod, cinemaParams))
        // The two path requests travel as one JSON array; handleBatchBean later matches the
        // replies by these same path strings.
        val postInfoStr = Gson().toJson(mPostInfos)
        params["postInfos"] = postInfoStr
        params["json"] = "true"
        OKHttpManager.postWithParams(ctx, UserManager.apiHost(), params, object : Callback<BatchBean>() {
            // Not an override: onResponse forwards here. Every exception view is cleared first,
            // and a null body is treated as a failure with a retry button.
            fun handleResponse(response: BatchBean?, id: Int) {
                hideAllExceptionView()
                response?.let {
                    handleBatchBean(it, isPullToRefresh, isLastEmpty)
                } ?: run {
                    showNetExceptionView()
                    LoadingHelper.showErrorRetry(failedLayout, object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            hideNetExceptionView()
                            requestData(false, isLastEmpty)
                        }
                    })
                }
            }

            override fun onBegin() {
                // The blocking loading indicator appears only for non-pull requests, since
                // pull-to-refresh has its own indicator in the parent.
                if (!isPullToRefresh) {
                    LoadingHelper.showLoading(ctx)
                }
            }

            override fun onNetError(e: Exception, id: Int) {
                // A failed pull-to-refresh keeps the list already shown; for example, with 10
                // items on screen nothing is cleared. The error layout appears only for a normal
                // load or when the list was empty.
                if (!isPullToRefresh || isLastEmpty) {
                    clearData()
                    showNetExceptionView()
                    LoadingHelper.showNetErrorRetry(netErrorLayout, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            hideNetExceptionView()
                            requestData(false, isLastEmpty)
                        }
                    })
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                if (!isPullToRefresh || isLastEmpty) {
                    clearData()
                    showNetExceptionView()
                    LoadingHelper.showErrorRetry(failedLayout, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            hideNetExceptionView()
                            requestData(false, isLastEmpty)
                        }
                    })
                }
            }

            override fun onResponse(response: BatchBean?, id: Int) {
                handleResponse(response as BatchBean?, id)
            }

            override fun onEnd() {
                // Runs after both success and failure, ending the loading indicator and the
                // parent's refresh state.
                LoadingHelper.hide()
                (parentFragment as? HomeFilmFragment)?.refreshComplete()
            }
        })
    }

    private fun clearData() {
        hideAllExceptionView()
        hotFilmAdapter?.clear()
    }

    /**
     * A pull-to-refresh always reloads, even for the same city; any other call reloads only when
     * the city id differs from the current one.
     */
    fun refreshWhenCityChange(cityId: String, pullToRefresh: Boolean) {
        if (pullToRefresh) {
            this.cityId = cityId
            requestData(pullToRefresh, isLastListEmpty())
        } else if (this.cityId != cityId) {
            this.cityId = cityId
            requestData(pullToRefresh, isLastListEmpty())
        }
    }

    /**
     * With no adapter this reports false, so the list is not treated as empty.
     */
    private fun isLastListEmpty(): Boolean {
        hotFilmAdapter?.let {
            return it.itemCount == 0
        }
        return false
    }

    /**
     * Pass false before a request to hide the empty view, and true to show it with the standard
     * empty message.
     */
    private fun setEmptyHideShow(isEmpty: Boolean) {
        if (isEmpty) {
            showNetExceptionView()
        } else {
            hideNetExceptionView()
        }
        LoadingHelper.showEmptyView(dataEmptyLayout, FrameApplication.instance.resources.getString(R.string.loading_data_empty), isEmpty)
    }

    private fun handleBatchBean(bean: BatchBean, isPullToRefresh: Boolean, isLastEmpty: Boolean) {
        var hotPlayFilmViewBeanList: MutableList<HotPlayFilmNewViewBean>? = null
        var hotFilmNewBean: HotFilmNewBean? = null
        // Results with a blank path or blank data are skipped; paths not listed below are ignored.
        bean.result?.forEach {
            if (TextUtils.isEmpty(it.path) || TextUtils.isEmpty(it.data)) return@forEach
            when (it.path) {
                "/movie/hot_show_v6_4.api" -> {
                    hotFilmNewBean = Gson().fromJson(it.data, HotFilmNewBean::class.java)
                }
                "/cinema/by_locationid_v6_4.api" -> {
                    val cinemaListNewBean: CinemaListNewBean? = Gson().fromJson(it.data, CinemaListNewBean::class.java)
                    // The stored cinema list is replaced on every reply, by an empty list if
                    // parsing gave nothing.
                    UserManager.getInstance().cinemaInfoList = cinemaListNewBean?.cinemaInfoList
                            ?: ArrayList<CinemaListNewBean.CinemaInf>()
                    if (UserManager.getInstance().cinemaInfoList.isNotEmpty()) {
                        val prefsManager = PrefsManager.getInstance()
                        // Default to the first nearby cinema when none has been chosen yet
                        if (TextUtils.isEmpty(prefsManager.getString(AppConstants.cinemaIdKey))) {
                            // Only the first cinema in the reply is saved, and only while no
                            // cinema id is stored, so a user's earlier choice is kept.
                            UserManager.getInstance().cinemaInfoList[0].let {
                                prefsManager.putString(AppConstants.cinemaIdKey, it.storeId.toString())
                                prefsManager.putString(AppConstants.cinemaNameKey, it.cinemaName ?: "")
                            }
                        }
                    }
                }
            }
        }
        // Film data counts only when the film result was present and bizCode is 0; anything else
        // falls to the error branch.
        if (hotFilmNewBean != null && hotFilmNewBean?.bizCode == 0) {
            hotPlayFilmViewBeanList = hotFilmNewBean?.hotMovie
                    ?.map {
                        // Items that build returns as null are dropped by filterNotNull.
                        HotPlayFilmNewViewBean.build(it)
                    }
                    ?.filterNotNull()
                    ?.toMutableList()

            // Copies into a fresh ArrayList so that setData always gets a non-null list, empty
            // when hotMovie was missing.
            val _hotPlayFilmViewBeanList = ArrayList<HotPlayFilmNewViewBean>()

            if (hotPlayFilmViewBeanList != null) {
                for (item in hotPlayFilmViewBeanList) {
                    _hotPlayFilmViewBeanList.add(item)
                }
            }
            hotFilmAdapter?.setData(_hotPlayFilmViewBeanList)
            // A successful reply with no films shows the empty view instead of an error.
            if (_hotPlayFilmViewBeanList.size == 0) {
                setEmptyHideShow(true)
            }
        } else {                   //请求失败，判断是否是分页操作，此处判断是否有数据。如果没数据，则显示错误布局
            // Uses the same rule as the network callbacks: a failed pull-to-refresh leaves
            // existing items on screen.
            if (!isPullToRefresh || isLastEmpty) {
                clearData()
                showNetExceptionView()
                LoadingHelper.showNetErrorRetry(netErrorLayout, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        hideNetExceptionView()
                        requestData(false, isLastEmpty)
                    }
                })
            }
        }
    }

    override fun stop() {
    }

    override fun destroy() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Read by callers to learn whether the list is scrolled to its top, as tracked by the scroll
     * listener.
     */
    fun isScrollToTop(): Boolean {
        return isScrollToTop
    }

}

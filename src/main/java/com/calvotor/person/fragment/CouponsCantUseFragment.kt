/*
 * Shows a list of coupons fetched with the "able" parameter set to "false", scoped by the did and
 * partition values read from the fragment arguments. The base class drives the steps: initVariable
 * reads the arguments, initView returns a cached root view, createView looks up the child views
 * and sets up the list, and loadData sends the request. The response either reveals the empty
 * layout, builds a CouponsAdapter over the parsed beans, or shows a failure layout whose click
 * handler repeats the same request. Pull-to-refresh and load-more are turned off, so the list has
 * no gesture of its own to reload.
 */
package com.calvotor.person.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CouponListPayBean
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.OrderPayViewBeanUtil
import com.mx.welnedor.CouponsViewBean
import com.calvotor.person.R
import com.calvotor.person.adapter.CouponsAdapter
import okhttp3.Call

class CouponsCantUseFragment : BaseFragment() {

    private var rootView: View? = null
    private var couponsRecycler: XRecyclerView? = null
    private var couponsAdapter: CouponsAdapter? = null
    private var loadingNetworkErrorLayout: View? = null
    private var loadingDataFailLayout: View? = null
    private var emptyView: View? = null
    /**
     * Replaced by the parsed list on every non-empty successful response, and the new adapter is
     * built over that list.
     */
    private var couponsViewBeanArrayList: java.util.ArrayList<CouponsViewBean> = ArrayList()

    private var dId: String = ""
    private var partition: String = ""
    override fun initVariable() {
        // A missing argument falls back to an empty string, which is still sent as the did or
        // partition query value.
        dId = arguments?.getString(AppConstants.instance.didKey) ?: ""
        partition = arguments?.getString(AppConstants.instance.partitionKey) ?: ""
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {

        // The root view is inflated only once and reused when the view is recreated; it is
        // detached from its old parent below because a view that already has a parent cannot be
        // added to another one.
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.frag_coupons_cant_use, null, false)
        }
        val parent = rootView?.parent
        if (parent is ViewGroup) {
            parent.removeView(rootView)
        }
        return rootView
    }

    override fun createView(v: View) {
        initView()
    }

    private fun initView() {
        loadingNetworkErrorLayout = rootView?.findViewById(R.id.loading_network_error_layout)
        loadingDataFailLayout = rootView?.findViewById(R.id.loading_data_fail_layout)
        couponsRecycler = rootView?.findViewById<View>(R.id.coupons_recycler) as XRecyclerView
        couponsRecycler?.run {
            val layoutManager = LinearLayoutManager(this.context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            setLayoutManager(layoutManager)
            setPullRefreshEnabled(false)
            setLoadingMoreEnabled(false)
        }
        emptyView = rootView?.findViewById(R.id.coupon_empty_layout)
    }

    override fun loadData() {
        requestCouponList()
    }


    private fun requestCouponList() {
        val map = HashMap<String, String>()
        map["able"] = "false"
        map["did"] = dId
        map["partition"] = partition
        OKHttpManager.instance.getWithParams(this, ServiceUrls.couponListUrl(), map, object : Callback<CouponListPayBean>() {
            // The shared loading indicator stays up from onBegin until onEnd hides it.
            override fun onBegin() {
                LoadingHelper.instance.showLoading(context)
            }

            override fun onEnd() {
                LoadingHelper.instance.hideLoading()
            }

            override fun onResponse(response: CouponListPayBean, id: Int) {
                // Success needs both bizCode 0 and a non-null res; any other response goes to the
                // data-fail layout.
                if (response.bizCode == 0 && response.res != null) {
                    if (response.res!!.isEmpty()) {
                        showEmptyView()
                    } else {
                        couponsViewBeanArrayList = OrderPayViewBeanUtil.instance.parseCouponsViewBeanList(response.res, false)

                        // With no context, for example after the fragment is detached, the parsed
                        // list is kept but no adapter is attached.
                        context?.let {
                            couponsAdapter = CouponsAdapter(it, couponsViewBeanArrayList, false)
                            couponsRecycler?.adapter = couponsAdapter
                        }
                    }
                } else {
                    // The retry click calls requestCouponList again with the same did and
                    // partition.
                    LoadingHelper.instance.showLoadDataFail(loadingDataFailLayout, object : View.OnClickListener {
                        override fun onClick(v: View) {
                            requestCouponList()
                        }
                    })
                }
            }

            // Transport failures show the network-error layout, separate from the data-fail layout
            // used by onError and by a bad bizCode.
            override fun onNetError(exception: java.lang.Exception?, id: Int) {
                LoadingHelper.instance.showNetworkError(loadingNetworkErrorLayout, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        requestCouponList()
                    }
                })
            }

            override fun onError(call: Call?, exception: java.lang.Exception?, id: Int) {
                LoadingHelper.instance.showLoadDataFail(loadingDataFailLayout, object : View.OnClickListener {
                    override fun onClick(v: View) {
                        requestCouponList()
                    }
                })
            }
        })
    }

    private fun showEmptyView() {
        // This class only ever makes the empty layout visible; nothing here hides it again.
        emptyView?.let { it.visibility = View.VISIBLE }
    }

    override fun stop() {

    }

    override fun unLoadData() {

    }

    override fun requestData() {

    }

    override fun destroy() {

    }

}

/*
 * Shows goods orders in a pull-to-refresh, load-more list and switches between loading, empty,
 * failure and network-error states. A GoodsOrderPresenter does the loading and reports back
 * through the IGoodsOrderView callbacks. refreshUI passes the rows to GoodsOrderAdapter. The
 * empty, failed and net-error callbacks first end any pending refresh or load-more and hide the
 * loading indicator. Loads can start from loadData or requestData, the first time the page becomes
 * visible, list gestures, retry clicks and adapter countdowns, while onRefreshUI and stop report
 * the page start and end to StatManager.
 */
package com.calvotor.person.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.library.format.ToastUtils
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.mx.dramevik.CardsOrders
import com.mx.dramevik.CouponsOrders
import com.mx.talrabex.StatConstants
import com.mx.talrabex.StatManager
import com.mx.beldelix.ViewStateHelper
import com.calvotor.person.PersonResources
import com.calvotor.person.adapter.GoodsOrderAdapter
import com.calvotor.person.presenter.GoodsOrderPresenter
import com.calvotor.person.view.IGoodsOrderView
import com.calvotor.person.viewbean.GoodsOrderViewBean
import org.jetbrains.anko.find

class GoodsOrderFragment: BaseFragment(),IGoodsOrderView
{
    // Set in initView from the hosting activity; bindViews and the loading dialog use it, so it
    // must be assigned before they run.
    private lateinit var context:BaseActivity
    // Cached across view recreations, so the layout is inflated only once per fragment instance.
    private var rootView:View ?= null
    private lateinit var failedLayout:View
    private lateinit var emptyLayout:View
    private lateinit var netErrorLayout: View
    private lateinit var goodsOrderRecyclerView: XRecyclerView
    private lateinit var adapter:GoodsOrderAdapter
    // Created in initVariable; until then every presenter?. call does nothing.
    private var presenter:GoodsOrderPresenter ?= null
    // Turns true the first time the page is shown to the user and is never reset, so the
    // visibility path loads data at most once.
    private var isFirstVisible=false

    override fun initVariable() {
        presenter= GoodsOrderPresenter(this)
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        context=activity as BaseActivity
        if (rootView==null){
            rootView=inflater?.inflate(PersonResources.Layout.frag_goods_order,null,false)
        }
        (rootView?.parent as? ViewGroup)?.run {
            this.removeView(rootView)
        }
        return rootView
    }

    override fun createView(v: View) {
        bindViews(v)
    }

    override fun loadData() {
        presenter?.loadData()
    }

    override fun requestData() {
        loadData()
    }

    override fun refreshCouponsOrdersView(data: List<CouponsOrders.SaleOrders>) {
        //TODO 空方法
    }

    override fun refreshOrdersView(data: List<CardsOrders.Items>) {
        //TODO 空方法
    }

    override fun onRefreshUI() {
        StatManager.onPageStart(activity, StatConstants.StatPage.goodsOrderPage())
    }

    override fun unLoadData() {
    }

    override fun stop() {
        StatManager.onPageEnd(activity, StatConstants.StatPage.goodsOrderPage())
    }

    override fun destroy() {
        // The adapter is lateinit, so this needs bindViews to have run.
        adapter.recycle()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isFirstVisible&&isVisibleToUser){
            isFirstVisible=true
            presenter?.loadData()
        }
    }

    private fun bindViews(view: View)
    {

        //now bind views
        failedLayout=view.find(PersonResources.Id.loading_data_fail_layout)
        netErrorLayout=view.find(PersonResources.Id.loading_network_error_layout)
        emptyLayout=view.find(PersonResources.Id.loading_data_empty_layout)
        goodsOrderRecyclerView=view.find(PersonResources.Id.goods_order_recycler)
        goodsOrderRecyclerView.setLayoutManager(LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL })
        goodsOrderRecyclerView.setHasFixedSize(true)
        goodsOrderRecyclerView.setPullRefreshEnabled(true)
        goodsOrderRecyclerView.setLoadingMoreEnabled(true)

        adapter=GoodsOrderAdapter(context)
        // When the adapter reports a finished countdown, the whole list is requested again.
        adapter.setCountdownListener(object :GoodsOrderAdapter.CountdownListener{
            override fun completed() {
                requestData()
            }
        })
        goodsOrderRecyclerView.setAdapter(adapter)
        goodsOrderRecyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Pull-to-refresh passes false, unlike the retry and first-visible paths, which
                // use the no-argument form.
                presenter?.loadData(false)
            }
            override fun onLoadMore() {
                presenter?.loadMore()
            }
        })
    }
    /**
     * show loading dialog
     */
    override fun showLoadingDialog() {
        ViewStateHelper.viewStateController.showLoading(context,true,true)
    }

    override fun dismissLoadingDialog() {
        ViewStateHelper.viewStateController.hide()

    }

    override fun showDataEmptyView() {
        // Presenter callbacks can arrive after the fragment is detached; returning early keeps
        // this from touching views that are no longer attached.
        if (!isAdded){
            return
        }
        // Stops any running refresh or load-more animation so the list is not left spinning behind
        // the state view.
        setNoMore()
        dismissLoadingDialog()
        ViewStateHelper.viewStateController.showEmptyView(emptyLayout,true)
    }

    override fun showLoadingFailedView() {
        if (!isAdded){
            return
        }
        setNoMore()
        dismissLoadingDialog()
        // Tapping the failure view retries with the same load as the first visit.
        ViewStateHelper.viewStateController.showFailedView(failedLayout, View.OnClickListener {
            presenter?.loadData()
        })
    }

    override fun showNetErrorView() {
        if (!isAdded){
            return
        }
        setNoMore()
        dismissLoadingDialog()
        ViewStateHelper.viewStateController.showNetErrorView(netErrorLayout, View.OnClickListener {
            presenter?.loadData()
        })

    }

    override fun showMessage(msg: String) {
        ToastUtils.showToast(msg)
    }

    override fun loadingComplete() {
        // Marks the list as fully loaded, showing the loading_all_done text with the offset_100px
        // dimension truncated to whole pixels.
        goodsOrderRecyclerView.setNoMore(true, FrameApplication.getApplication().getString(PersonResources.StringRes.loading_all_done), FrameApplication.getApplication().resources.getDimension(
            PersonResources.Dimen.offset_100px).toInt())
    }

    override fun setNoMore() {
        goodsOrderRecyclerView.refreshComplete()
        goodsOrderRecyclerView.loadMoreComplete()
    }

    override fun refreshUI(data: List<GoodsOrderViewBean>) {
        if (!isAdded){
            return
        }
        // The adapter receives the whole list on each call, so a refresh replaces what is shown.
        adapter.setData(data)
    }
}

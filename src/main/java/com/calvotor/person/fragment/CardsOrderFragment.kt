/*
 * Shows a paged, pull-to-refresh list of card orders and acts as the view that GoodsOrderPresenter
 * calls back into. The presenter is built in initVariable, the layout is inflated once and reused
 * when the view is recreated, and bindViews connects the list's refresh and load-more gestures to
 * presenter calls. The first load starts when the fragment first becomes visible or through
 * loadData. Results come back through refreshOrdersView, setNoMore or one of the empty, failed or
 * network-error views.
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
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.LoadingHelper
import com.calvotor.person.PersonResources
import com.calvotor.person.adapter.CardsOrderAdapter
import com.calvotor.person.presenter.GoodsOrderPresenter
import com.calvotor.person.view.IGoodsOrderView
import com.calvotor.person.viewbean.GoodsOrderViewBean

class CardsOrderFragment : BaseFragment(), IGoodsOrderView {
    private var rootView: View? = null
    private lateinit var baseActivity: BaseActivity
    private lateinit var failedLayout: View
    private lateinit var emptyLayout: View
    private lateinit var netErrorLayout: View
    private lateinit var goodsOrderRecyclerView: XRecyclerView
    private lateinit var adapter: CardsOrderAdapter
    private var presenter: GoodsOrderPresenter? = null
    /**
     * Set the first time the fragment becomes visible and never reset, so later visibility changes
     * do not trigger another load.
     */
    private var isFirstVisible: Boolean = false

    override fun initVariable() {
        presenter = GoodsOrderPresenter(this)
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        baseActivity = activity as BaseActivity

        // The view is inflated only once and kept in rootView, so a recreated view reuses the same
        // hierarchy and its contents.
        if (rootView == null) {
            rootView = inflater?.inflate(PersonResources.Layout.frag_goods_order, null, false)
        }
        // The cached root view may still be attached to a previous parent
        (rootView?.parent as? ViewGroup)?.apply {
            // Without this, returning a view that still has a parent makes the framework throw
            // when it attaches the view again.
            this.removeView(rootView)
        }

        return rootView
    }

    override fun createView(v: View) {
        bindViews(v)
    }

    override fun loadData() {
        presenter?.loadCardsOrders()
    }

    override fun requestData() {
        UmengStatUtils.onPageStart(activity, StatEvent.cardsOrderPage())
    }

    /**
     * Also called when an order countdown in the adapter finishes, so the whole list is fetched
     * again.
     */
    override fun onRefreshUI() {
        loadData()
    }

    override fun stop() {
        UmengStatUtils.onPageEnd(activity, StatEvent.cardsOrderPage())
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // If this runs before initVariable has created the presenter, the load is skipped but the
        // flag is still set, so the first load then depends on loadData.
        if (!isFirstVisible && isVisibleToUser) {
            isFirstVisible = true
            presenter?.loadCardsOrders()
        }
    }

    private fun bindViews(rootView: View) {
        failedLayout = rootView.findViewById(PersonResources.Id.loading_data_fail_layout)
        netErrorLayout = rootView.findViewById(PersonResources.Id.loading_network_error_layout)
        emptyLayout = rootView.findViewById(PersonResources.Id.loading_data_empty_layout)
        goodsOrderRecyclerView = rootView.findViewById(PersonResources.Id.goods_order_recycler)

        val orderLm = LinearLayoutManager(baseActivity)
        orderLm.orientation = LinearLayoutManager.VERTICAL
        goodsOrderRecyclerView.layoutManager = orderLm
        goodsOrderRecyclerView.setHasFixedSize(true)

        goodsOrderRecyclerView.setPullRefreshEnabled(true)
        goodsOrderRecyclerView.setLoadingMoreEnabled(true)
        adapter = CardsOrderAdapter(baseActivity)
        // The countdown is drawn per item by the adapter, and it reports completion here through
        // this listener.
        adapter.setCountdownListener(object : CardsOrderAdapter.CountdownListener {
            override fun completed() {
                onRefreshUI()
            }
        })
        goodsOrderRecyclerView.adapter = adapter

        goodsOrderRecyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                // Pull-to-refresh passes false, while the first load and the retry buttons use the
                // presenter's default argument.
                presenter?.loadCardsOrders(false)
            }

            override fun onLoadMore() {
                presenter?.loadMoreCardsOrders()
            }
        })
    }

    override fun showLoadingDialog() {
        LoadingHelper.show(baseActivity, true, true)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.hide()
    }

    override fun showDataEmptyView() {
        // Presenter callbacks can arrive after the fragment is detached, and this guard skips any
        // view work in that case. The same guard is used in the other result callbacks.
        if (!isAdded) return
        loadingComplete()
        dismissLoadingDialog()
        LoadingHelper.showEmpty(emptyLayout, true)
    }

    override fun showLoadingFailedView() {
        if (!isAdded) return
        loadingComplete()
        dismissLoadingDialog()
        // Tapping the failure view retries the same request as the first load.
        LoadingHelper.showFailed(failedLayout, View.OnClickListener {
            presenter?.loadCardsOrders()
        })
    }

    override fun showNetErrorView() {
        if (!isAdded) return
        loadingComplete()
        dismissLoadingDialog()
        LoadingHelper.showNetError(netErrorLayout, View.OnClickListener {
            presenter?.loadCardsOrders()
        })
    }

    override fun showMessage(msg: String) {
        ToastUtils.show(msg)
    }

    override fun setNoMore() {
        // The dimension is read as a float and truncated to whole pixels by toInt before it is
        // passed to the list footer.
        goodsOrderRecyclerView.setNoMore(true, (FrameApplication.getAppContext().getString(PersonResources.StringRes.loading_all_done)), FrameApplication.getAppContext().resources.getDimension(PersonResources.Dimen.offset_100px).toInt())
    }

    /**
     * Both indicators are ended because callers do not track whether a refresh or a load-more
     * started the request.
     */
    override fun loadingComplete() {
        goodsOrderRecyclerView.refreshComplete()
        goodsOrderRecyclerView.loadMoreComplete()
    }

    override fun refreshOrdersView(data: List<CardsOrders.Items>) {
        if (!isAdded) return
        adapter.setData(data)
    }

    /**
     * This method and refreshCouponsOrdersView have no effect here, so refreshOrdersView is the
     * only path that fills the list.
     */
    override fun refreshUI(data: List<GoodsOrderViewBean>) {
    }

    override fun refreshCouponsOrdersView(data: List<CouponsOrders.SaleOrders>) {
    }

    override fun unLoadData() {
    }

    override fun destroy() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

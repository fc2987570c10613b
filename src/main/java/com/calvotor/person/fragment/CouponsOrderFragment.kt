/*
 * Shows the user's coupon orders in a pull-to-refresh, load-more list and hands all fetching to
 * GoodsOrderPresenter, which reports back through the IGoodsOrderView callbacks. initVariable
 * creates the presenter, initView inflates or reuses the root view, and createView wires the list,
 * adapter and gesture listeners. The first load happens the first time the fragment becomes
 * visible to the user. After that, pull-refresh, load-more, retry clicks and the adapter's
 * countdown trigger more loads. Results arrive in refreshCouponsOrdersView or in one of the empty,
 * failed or network-error callbacks.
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
import com.calvotor.person.adapter.CouponsOrderAdapter
import com.calvotor.person.presenter.GoodsOrderPresenter
import com.calvotor.person.view.IGoodsOrderView
import com.calvotor.person.viewbean.GoodsOrderViewBean

/**
 * 商品订单列表
 */
class CouponsOrderFragment : BaseFragment(), IGoodsOrderView {

    /**
     * Kept across view recreation, so the layout is inflated only once for the fragment's
     * lifetime.
     */
    private var rootView: View? = null
    /**
     * Set in initView by casting the host activity, so the host must be a BaseActivity or that
     * cast throws.
     */
    private lateinit var context: BaseActivity
    private lateinit var failedLayout: View
    private lateinit var emptyLayout: View
    private lateinit var netErrorLayout: View
    private lateinit var goodsOrderRecyclerView: XRecyclerView
    private lateinit var adapter: CouponsOrderAdapter
    private var presenter: GoodsOrderPresenter? = null


    /**
     * Stays true after the first visible load, so later visibility changes do not reload.
     */
    private var isFirstVisible = false

    override fun initVariable() {
        presenter = GoodsOrderPresenter(this)
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        context = activity as BaseActivity
        if (rootView == null) {
            rootView = inflater?.inflate(PersonResources.Layout.frag_goods_order, null, false)
        }
        // A reused rootView may still be attached to its earlier container, and returning it while
        // it has a parent would throw, so it is detached first.
        val parent = rootView?.parent
        if (parent != null && parent is ViewGroup)
            parent.removeView(rootView)
        return rootView
    }

    override fun createView(v: View) {
        bindViews(v)
    }

    override fun loadData() {
        // Uses the presenter's default arguments. Pull-refresh passes false instead.
        presenter?.loadCouponsOrders()
    }

    override fun requestData() {
        UmengStatUtils.onPageStart(activity, StatEvent.couponsOrderPageName())
    }

    override fun onRefreshUI() {
        loadData()
    }

    override fun unLoadData() {
    }

    override fun stop() {
        UmengStatUtils.onPageEnd(activity, StatEvent.couponsOrderPageName())
    }

    override fun destroy() {
        // adapter is lateinit, so this relies on createView having run first.
        adapter.recycle()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setUserVisibleHint can run before createView, so the view callbacks the presenter
        // triggers may touch lateinit views that are not yet set.
        if (!isFirstVisible && isVisibleToUser) {
            isFirstVisible = true
            presenter?.loadCouponsOrders()
        }
    }

    private fun bindViews(view: View) {
        failedLayout = view.findViewById(PersonResources.Id.loading_data_fail_layout)
        netErrorLayout = view.findViewById(PersonResources.Id.loading_network_error_layout)
        emptyLayout = view.findViewById(PersonResources.Id.loading_data_empty_layout)

        goodsOrderRecyclerView = view.findViewById(PersonResources.Id.goods_order_recycler)
        goodsOrderRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        goodsOrderRecyclerView.setHasFixedSize(true)
        goodsOrderRecyclerView.setPullRefreshEnabled(true)
        goodsOrderRecyclerView.setLoadingMoreEnabled(true)
        adapter = CouponsOrderAdapter(context)
        // When a countdown in the adapter finishes, the whole list is reloaded through onRefreshUI
        // and then loadData.
        adapter.setCountdownListener(object : CouponsOrderAdapter.CountdownListener {
            override fun completed() {
                onRefreshUI()
            }
        })
        goodsOrderRecyclerView.adapter = adapter
        goodsOrderRecyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                presenter?.loadCouponsOrders(false)
            }

            override fun onLoadMore() {
                presenter?.loadMoreCouponsOrders()
            }
        })
    }

    override fun showLoadingDialog() {
        LoadingHelper.showLoading(context, true, true)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.dismiss()
    }

    override fun showDataEmptyView() {
        // Presenter callbacks can arrive after the fragment is detached, so UI work is skipped
        // then.
        if (!isAdded) return
        // Despite its name, setNoMore only stops the refresh and load-more spinners here, so a
        // retry can start again.
        setNoMore()
        dismissLoadingDialog()
        LoadingHelper.showEmpty(emptyLayout, true)
    }

    override fun showLoadingFailedView() {
        if (!isAdded) return
        setNoMore()
        dismissLoadingDialog()
        // The retry click repeats the first load with the default arguments.
        LoadingHelper.showFailed(failedLayout, object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter?.loadCouponsOrders()
            }
        })
    }

    override fun showNetErrorView() {
        if (!isAdded) return
        setNoMore()
        dismissLoadingDialog()
        LoadingHelper.showNetError(netErrorLayout, object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter?.loadCouponsOrders()
            }
        })
    }

    override fun showMessage(msg: String) {
        ToastUtils.show(msg)
    }

    override fun loadingComplete() {
        // Marks the list as exhausted and shows the all-done footer text, using the offset
        // dimension converted to whole pixels.
        goodsOrderRecyclerView.setNoMore(true, FrameApplication.getAppContext().getString(PersonResources.StringRes.loading_all_done),
                FrameApplication.getAppContext().resources.getDimension(PersonResources.Dimen.offset_100px).toInt())
    }

    override fun setNoMore() {
        // 重置列表状态
        goodsOrderRecyclerView.refreshComplete()
        // Both calls are needed because either a pull-refresh or a load-more may be the one in
        // progress.
        goodsOrderRecyclerView.loadMoreComplete()
    }

    /**
     * Only coupon orders are shown here, so this callback and the next one do nothing.
     */
    override fun refreshUI(data: List<GoodsOrderViewBean>) {
    }

    override fun refreshOrdersView(data: List<CardsOrders.Items>) {
    }

    override fun refreshCouponsOrdersView(data: List<CouponsOrders.SaleOrders>) {
        if (!isAdded) return
        // Passes the presenter's full list to the adapter. Nothing is merged in this fragment.
        adapter.setData(data)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}

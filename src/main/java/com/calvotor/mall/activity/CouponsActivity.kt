/*
 * Shows a cinema's coupons for sale in a vertical pull-to-refresh list and hands all loading to
 * the presenter inherited from the MVP base activity. getData reads the cinema id from the
 * launching intent, and the statistics parameters, the adapter and every presenter request are
 * keyed by it. Results come back through showCouponsView and loadingComplete, which reveal the
 * list, switch load-more on or off and stop the list's spinners. Tapping through to a coupon's
 * details starts CouponDetailActivity.
 */
package com.calvotor.mall.activity

import android.content.Intent
import android.support.annotation.LayoutRes
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.library.xrecyclerview.XRecyclerView
import com.mx.sellebex.AppConstants
import com.mx.talrabex.utils.MallStatistics
import com.mx.welnedor.CouponViewBean
import com.calvotor.mall.MallResources
import com.calvotor.mall.adapter.CouponsAdapter

class CouponsActivity : BaseCouponsMvpActivity() {

    private var recyclerView: XRecyclerView? = null
    private var adapter: CouponsAdapter? = null

    /**
     * Stays null when the intent or its extra is missing; statistics and the adapter then get an
     * empty string, while the presenter receives the null as is.
     */
    private var cinemaId: String? = null

    override fun getData() {
        val intent = intent
        if (intent != null) {
            cinemaId = intent.getStringExtra(AppConstants.instance.cinemaIdKey)
        }
    }

    override fun initStatistic() {
        mPageLabel = "SaleVoucher"
        MallStatistics.putCinemaIdToCouponParams(openParam, closeParam, timingParam, cinemaId ?: "")
    }

    override fun requestData() {
        load()
    }

    @LayoutRes
    override fun getContentViewLayoutRes(): Int {
        return MallResources.LayoutResource.act_coupons
    }

    override fun getTitleName(): String {
        return getString(MallResources.StringResource.buy_coupons)
    }

    override fun initView() {
        recyclerView = findViewById(MallResources.IdResource.recyclerView)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = CouponsAdapter(this, cinemaId ?: "")
        if (recyclerView != null) {
            recyclerView!!.layoutManager = layoutManager
            recyclerView!!.itemAnimator = DefaultItemAnimator()
            recyclerView!!.setPullRefreshEnabled(true)
            // Load-more starts off; only a showCouponsView call with show set to true turns it on.
            recyclerView!!.setLoadingMoreEnabled(false)
            recyclerView!!.setLoadingListener(object : XRecyclerView.LoadingListener {
                override fun onRefresh() {
                    // A pull-to-refresh loads with show set to false, while the first request and
                    // retries call the no-argument load().
                    load(false)
                }

                override fun onLoadMore() {
                    loadMore()
                }
            })
            recyclerView?.adapter = adapter
        }

    }

    override fun load(show: Boolean) {
        presenter.loadCoupons(cinemaId, show)
    }

    override fun loadMore() {
        presenter.loadMoreCoupons(cinemaId)
    }

    override fun loadRetry() {
        load()
    }

    /**
     * Both animations are ended because the finished request may have come from either a refresh
     * or a load-more.
     */
    override fun loadingComplete() {
        if (recyclerView != null) {
            recyclerView!!.refreshComplete()
            recyclerView!!.loadMoreComplete()
        }
    }

    /**
     * Every result makes the list visible, and show decides only whether further pages may be
     * loaded.
     */
    override fun showCouponsView(data: ArrayList<CouponViewBean>, show: Boolean) {
        setContentVisible(true)
        setLoadMoreEnabled(show)
        adapter?.setData(data)
    }

    override fun gotoCouponDetailPage() {
        val intent = Intent()
        intent.setClass(this, CouponDetailActivity::class.java)
        // The detail page is started with no extras, so it is not told which coupon or cinema was
        // chosen.
        startActivity(intent)
    }

    private fun setContentVisible(visible: Boolean) {
        if (recyclerView != null) {
            recyclerView!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun setLoadMoreEnabled(enable: Boolean) {
        if (recyclerView != null) {
            recyclerView!!.setLoadingMoreEnabled(enable)
        }
    }
}

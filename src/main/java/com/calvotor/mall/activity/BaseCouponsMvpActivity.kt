/*
 * Base for the coupon pages. createView connects the presenter to this activity, runs the subclass
 * hooks in a fixed order and starts the first load. The presenter's ICouponsView calls are then
 * forwarded to open methods that subclasses override. A load failure sets a flag, and the tap
 * handler on the whole content area reads that flag to decide whether to retry.
 */
package com.calvotor.mall.activity

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.text.TextUtils
import android.view.View
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.beldelix.LoadingHelper
import com.mx.welnedor.CouponDetailViewBean
import com.mx.welnedor.CouponViewBean
import com.calvotor.mall.MallResources
import com.calvotor.mall.presenter.CouponsPresenter
import com.calvotor.mall.view.ICouponsView

/**
 * The coupon package pages (list and detail): builds the page from the hooks below, in order, and
 * turns what CouponsPresenter shows into the page's own calls. After a failed load a tap on the page
 * retries it.
 */
abstract class BaseCouponsMvpActivity : BaseActivity(), ICouponsView {

    /**
     * Renames the property's getter for the JVM, so it does not clash with the getPresenter()
     * function declared below.
     */
    @get:JvmName("couponsPresenter")
    protected val presenter = CouponsPresenter()

    /**
     * Set only by failedWith and cleared by the content tap, so a tap retries at most once per
     * failure.
     */
    private var failed = false

    fun getPresenter() = presenter

    override fun createView(savedInstanceState: Bundle?) {
        // The view is attached first, so presenter calls made from the hooks below already reach
        // this activity. setContentView comes after getData, initStatistic and initDimensions, so
        // only initView and the hooks after it can find views.
        presenter.setView(this)
        readIntentExtras()
        getData()
        initStatistic()
        initDimensions()
        setContentView(getContentViewLayoutRes())
        title = getTitleName()
        findViewById<View>(android.R.id.content).setOnClickListener {
            if (failed) {
                // The flag is cleared before the retry starts, so a second tap while the retry
                // runs does nothing until it fails again.
                failed = false
                showErrorView()
            }
        }
        initView()
        bindClickListeners()
        loadCouponData()
    }

    /** The list loads its first page; the detail page's loading state asks for the package. */
    override fun requestData() {
        showLoading()
    }

    override fun loadData() {
        // BaseActivity's load entry point, which here only shows the loading state.
        requestData()
    }

    @LayoutRes
    abstract fun getContentViewLayoutRes(): Int

    abstract fun getTitleName(): String

    open fun readIntentExtras() {}

    open fun getData() {}

    open fun initStatistic() {}

    open fun initDimensions() {}

    open fun initView() {}

    open fun bindClickListeners() {}

    open fun loadCouponData() {}

    /**
     * The no-argument form always means a load that shows progress.
     */
    fun load() = load(true)

    open fun load(show: Boolean) {}

    open fun loadMore() {}

    open fun loadRetry() {}

    open fun loadingComplete() {}

    open fun refreshData(refresh: Boolean = true) {}

    /** The retry after a failed load. */
    open fun showErrorView() = loadRetry()

    open fun showCouponsView(data: ArrayList<CouponViewBean>, show: Boolean) {}

    open fun gotoCouponDetailPage() {}

    open fun showCouponDetailView(data: List<CouponDetailViewBean>, quantityLimit: Int, inventoryQuantity: Int) {}

    open fun gotoPayPage(orderId: String, amount: Int) {}

    fun setPageName(name: String) {
        mPageLabel = name
    }

    fun getStatisticPageMap() = openParam

    fun getStatisticCommonMap() = closeParam

    fun getStatisticExtraMap() = timingParam

    fun showToast(resId: Int) = showMessage(getString(resId))

    override fun showCoupons(data: ArrayList<CouponViewBean>, hasMore: Boolean) = showCouponsView(data, hasMore)

    /**
     * The interface passes inventory before the purchase limit, while the hook takes the limit
     * first. canBuy goes to quantityLimit and inventoryQuantity goes last.
     */
    override fun showCoupons(data: List<CouponDetailViewBean>, inventoryQuantity: Int, canBuy: Int) =
            showCouponDetailView(data, canBuy, inventoryQuantity)

    override fun showLoadFinished() = loadingComplete()

    override fun showOrderSuccess(orderId: String, amount: Int) = gotoPayPage(orderId, amount)

    override fun showLoadingDialog() {
        // No dialog is shown on an activity that is finishing.
        if (isFinishing.not()) {
            LoadingHelper.showLoading(this)
        }
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.dismissLoading()
    }

    override fun showMessage(msg: String) {
        // Empty messages are dropped instead of showing a blank toast.
        if (TextUtils.isEmpty(msg).not()) {
            ToastUtils.show(msg)
        }
    }

    override fun showLoadingFailedView() = failedWith(MallResources.StringResource.load_failed_retry)

    override fun showNetErrorView() = failedWith(MallResources.string.network_invisiable)

    override fun showDataEmptyView() {
        // An empty result is shown as an empty list with no more pages. It is not treated as a
        // failure, so the retry flag is left as it was.
        loadingComplete()
        showCouponsView(ArrayList(), false)
    }

    private fun failedWith(resId: Int) {
        // The flag is set before the subclass ends its loading state and the toast appears, so a
        // tap right after the failure already retries.
        failed = true
        loadingComplete()
        showToast(resId)
    }
}

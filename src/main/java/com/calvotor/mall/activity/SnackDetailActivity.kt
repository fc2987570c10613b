/*
 * Shows one snack from the launching intent and buys it through BuySnacksPresenter, which reports
 * back only through the IBuySnacksView methods here. The footer's buy callback is the one entry
 * into the presenter. Its loading calls open and close a progress dialog, and each close also
 * refreshes the header. Errors, toasts and a made order each close the dialog themselves first. An
 * empty answer counts as an off-sale snack and closes the page.
 */
package com.calvotor.mall.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.mx.sellebex.AppConstants
import com.mx.taltatia.Pay
import com.mx.talrabex.statisticpackageutils.StatisticMallUtils
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.R
import com.calvotor.mall.presenter.BuySnacksPresenter
import com.calvotor.mall.view.IBuySnacksView
import com.calvotor.mall.widgets.SnacksFooterViewHelper
import com.calvotor.mall.widgets.SnacksHeaderViewHelper

/**
 * One snack of the mall (the SnackViewBean under snackDataKey): its picture, name, price and
 * contents; a count to put in the cart or to buy at once. Buying checks the snack against the
 * backend, makes its order and opens the order's pay page.
 */
class SnackDetailActivity : BaseActivity(), IBuySnacksView {

    /**
     * Built with the activity as its view when the activity is constructed, so it exists before
     * createView runs and before any footer tap can reach it.
     */
    private val presenter = BuySnacksPresenter(this)
    /**
     * Set in createView. dismissLoadingDialog reads it, so a dismiss that arrives before
     * createView would throw an uninitialized-property error.
     */
    private lateinit var header: SnacksHeaderViewHelper

    override fun createView(savedInstanceState: Bundle?) {
        // The page needs this extra. The cast is non-null, so a missing or wrongly typed extra
        // throws here, before anything is shown.
        val snack = intent.getSerializableExtra(AppConstants.snackDataKey) as SnackViewBean
        mPageLabel = StatisticMallUtils.PAGE_SNACK_DETAIL
        // The snack id goes to the statistics as a string, together with the page's open, close
        // and timing parameters.
        StatisticMallUtils.initSnackDetailPage(openParam, closeParam, timingParam, snack.snackId.toString())
        setContentView(R.layout.act_snack_detail)
        NormalTitleView(this, findViewById<View>(R.id.title_layout), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.OnTitleActionListener {
            override fun onTitleAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) finish()
            }
        }).setTitleContent(getString(R.string.snack_detail))
        // The header is given the full screen width to lay itself out.
        header = SnacksHeaderViewHelper(findViewById(R.id.ll_snack_header), ScreenUtils.getScreenWidth(this))
        header.initUI(snack)
        // The footer gets no reference to the presenter, only this lambda. It hands back the snack
        // and its id as a string.
        SnacksFooterViewHelper(findViewById(R.id.ll_snack_footer)) { presenter.querySnacksByIds(it.snackId.toString(), it) }.initUI(snack)
    }

    override fun showLoadingDialog() {
        // No dialog is shown once the activity is finishing, since it would attach to a window
        // that is closing.
        if (!isFinishing) LoadingHelper.showLoading(this)
    }

    /** The check is over: the header shows the snack as checked (a changed price). */
    override fun dismissLoadingDialog() {
        LoadingHelper.dismissLoading()
        header.updateUI()
    }

    override fun showMessage(msg: String) {
        // Empty or missing messages are dropped, so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) ToastUtils.show(msg)
    }

    /**
     * A failed load and a network error each become a toast, not a page state.
     */
    override fun showLoadingFailedView() = showHint(R.string.hint_request_fail_please_retry)

    /**
     * No data for the snack is treated like an invalid snack: the off-sale toast, then the page
     * closes.
     */
    override fun showDataEmptyView() = onSnacksInvalid()

    override fun showNetErrorView() = showHint(R.string.hint_no_network_please_retry)

    override fun showHint(resId: Int) {
        ToastUtils.show(resId)
    }

    override fun showError(msg: String) {
        LoadingHelper.dismissLoading()
        // Without a message from the backend, the generic request-failed hint is shown.
        if (TextUtils.isEmpty(msg)) showLoadingFailedView() else showMessage(msg)
    }

    override fun showToast(msg: String?) {
        LoadingHelper.dismissLoading()
        // A null message becomes empty, which showMessage then skips.
        showMessage(msg ?: "")
    }

    override fun onSnacksInvalid() {
        ToastUtils.show(R.string.snack_off_sale)
        finish()
    }

    override fun showOrderSuccess(orderId: Int) {
        LoadingHelper.dismissLoading()
        // The numeric order id is passed to the pay page as a string.
        Pay.gotoOrderPayByCouponsPage(this, orderId.toString())
    }
}

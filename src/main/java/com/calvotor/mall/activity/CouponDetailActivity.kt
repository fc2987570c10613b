/*
 * Presents one coupon activity for sale and lets the user buy a chosen number of sets. Intent
 * extras supply the activity id and a serialized coupon bean. bindCouponData draws the bean at
 * once, while refreshData asks the presenter for fresh detail keyed by activityId, which comes
 * back through showCouponDetailView. Both paths share mLimit and mTotalCount, which resetCounter
 * pushes into the counter widget as its bounds. Pressing buy checks the count and the login state,
 * then hands the presenter an order whose result returns through gotoPayPage.
 */
package com.calvotor.mall.activity

import android.content.Intent
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.DateUtils
import com.pridevik.utils.GlideRoundedCornersTransformation
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.UserManager
import com.mx.sellebex.AppConstants
import com.mx.taltatia.PageNavigator
import com.mx.navigation.CityHolder
import com.mx.navigation.CommonActivityClassNames
import com.mx.talrabex.utils.MallStatistics
import com.mx.beldelix.getDefaultTicketCinemaId
import com.mx.welnedor.CouponDetailViewBean
import com.mx.welnedor.CouponViewBean
import com.calvotor.mall.MallResources
import com.calvotor.mall.widgets.CounterView
import com.calvotor.mall.widgets.CouponItemView

class CouponDetailActivity : BaseCouponsMvpActivity(), View.OnClickListener {

    /**
     * Pixel sizes for the cover image, computed in initDimensions from 340×230 dp with a 7 dp
     * corner radius; they stay 0 until that runs.
     */
    private var width = 0
    private var height = 0
    private var radius = 0
    /**
     * Per-person purchase limit and stock on hand; resetCounter passes both to the counter as its
     * bounds, and a limit of 0 or less hides the buy controls in updateQuantityLimit.
     */
    private var mLimit = 0
    private var mTotalCount = 0

    private var agreementView: View? = null
    private var buyCardAgreement: TextView? = null
    /**
     * Starts checked, so the buy button can be tapped before any tap on the agreement row.
     */
    private var agreementChecked = true

    private var activityId: String? = null
    private var cinemaId: String? = null
    private var couponViewBean: CouponViewBean? = null

    override fun readIntentExtras() {
        // The cinema id comes from the shared default rather than the intent, and it is sent with
        // every order.
        cinemaId = getDefaultTicketCinemaId()
        intent?.let {
            activityId = it.getStringExtra(AppConstants.IntentKeys.activityIdKey)
            // The cast yields null when the extra is absent; bindCouponData then does nothing and
            // buyNow never creates an order.
            couponViewBean = it.getSerializableExtra(AppConstants.IntentKeys.dataKey) as CouponViewBean?
        }
    }

    override fun initStatistic() {
        setPageName("BuyVoucherDetail")
        MallStatistics.initPageParams(getStatisticPageMap(), getStatisticCommonMap(), getStatisticExtraMap())
    }

    override fun initDimensions() {
        super.initDimensions()
        width = ScreenUtils.dip2px(getContext(), 340f)
        height = ScreenUtils.dip2px(getContext(), 230f)
        radius = ScreenUtils.dip2px(getContext(), 7f)
    }

    /**
     * Draws only the bean carried by the intent; server detail arrives separately via
     * showCouponDetailView.
     */
    override fun loadCouponData() {
        bindCouponData()
    }

    /**
     * Showing the loading state starts a detail request, as does the error view below.
     */
    override fun showLoading() {
        refreshData()
    }

    @LayoutRes
    override fun getContentViewLayoutRes(): Int = MallResources.LayoutResource.act_coupon_detail

    override fun getTitleName(): String = getString(MallResources.StringResource.coupon_detail)

    override fun bindClickListeners() {
        val buyCoupons = findViewById<TextView>(MallResources.IdResource.tv_buy_now)
        buyCoupons.setOnClickListener(this)
        agreementView = findViewById<View>(MallResources.IdResource.buy_coupons_agreement_view)
        agreementView?.setOnClickListener(this)
        buyCardAgreement = findViewById<TextView>(MallResources.IdResource.buy_coupons_agreement)
        buyCardAgreement?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            MallResources.IdResource.buy_coupons_agreement_view -> {
                toggleAgreement()
            }
            MallResources.IdResource.tv_buy_now -> {
                buyNow()
            }
            MallResources.IdResource.buy_coupons_agreement -> {
                var intent: Intent = Intent()
                intent.putExtra(AppConstants.IntentKeys.urlKey,
                        UserManager.ApiEndpointHost.getInstance().getBuyCouponsAgreement().getUrl())
                intent.putExtra(AppConstants.IntentKeys.activityTitleKey,
                        UserManager.ApiEndpointHost.getInstance().getBuyCouponsAgreement().getDesc())
                JumpManager.getInstance().jumpToActivity(this, CommonActivityClassNames.getWebViewActivity(), intent)
            }
        }
    }

    private fun toggleAgreement() {
        // Flips the flag, then syncs the check icon and the buy button; turning off clickability
        // is what stops taps from reaching buyNow while unchecked, and the pale text color is the
        // visual cue.
        agreementChecked = !agreementChecked
        val ivAgreementCheck = findViewById<ImageView>(MallResources.IdResource.iv_agreement_check)
        ivAgreementCheck.setBackgroundResource(if (agreementChecked)
            MallResources.MipmapResource.protocol_selected_btn else MallResources.MipmapResource.protocol_unselected_btn)

        val tvBuyNow = findViewById<TextView>(MallResources.IdResource.tv_buy_now)
        tvBuyNow.isClickable = agreementChecked
        findViewById<TextView>(MallResources.IdResource.tv_buy_now)
                .setTextColor(ContextCompat.getColor(this, if (agreementChecked)
                    MallResources.ColorResource.color_ffffff else MallResources.ColorResource.color_e9d0ad))
    }

    private fun bindCouponData() {
        couponViewBean?.let {
            // Seeds the counter bounds from the intent bean so the counter works before the server
            // reply.
            mLimit = it.quantityLimit
            mTotalCount = it.inventoryQuantity
            bindCouponView(it)
        }
    }

    override fun refreshData(refresh: Boolean) {
        // The refresh flag is ignored; every call repeats the same request by activityId, which is
        // null if the intent carried none.
        getPresenter().loadCouponDetail(activityId)
    }

    override fun showErrorView() {
        refreshData()
    }

    override fun showCouponDetailView(data: List<CouponDetailViewBean>,
                                      quantityLimit: Int, inventoryQuantity: Int) {
        // The scroll content and footer are made visible here, on a successful reply.
        setContentVisible()

        findViewById<CouponItemView>(MallResources.IdResource.couponItemView).setData(data)

        showRemainingView(inventoryQuantity)
        // The server stock must be stored before updateQuantityLimit, because that call
        // reconfigures the counter with mTotalCount; swapping the lines would leave the counter on
        // the old stock.
        mTotalCount = inventoryQuantity

        updateQuantityLimit(quantityLimit)
    }

    override fun gotoPayPage(orderId: String, amount: Int) {
        PageNavigator.gotoPayPage(this, orderId, amount)
    }

    private fun buyNow() {
        // Rejects a zero count with a toast, then sends users who are not logged in to the login
        // screen with this activity's own intent, and only then builds the order.
        val count = findViewById<CounterView>(MallResources.IdResource.counterView).getCount()
        if (count <= 0) {
            showToast(MallResources.StringResource.hint_choose_buy_num)
            return
        }

        if (!UserManager.ApiEndpointHost.getInstance().isLogin()) {
            JumpManager.getInstance().jumpToActivity(getContext(),
                CityHolder.getLoginActivity(), intent)
            return
        }

        couponViewBean?.let {
            MallStatistics.logBuyVoucher(it.activityName, count.toString())
            // Total in the same units as salePrice: 3 sets at 2500 give 7500.
            val amount = count.toString().toInt() * it.salePrice
            val itemId = it.activityId
            // Hand-built JSON array with one entry, e.g. activityId 88 and count 3 give [{
            // "goodsId":88,"quantity":3}]; the id is inserted without quotes.
            val items = "[{ \"goodsId\":$itemId,\"quantity\":$count}]"

            getPresenter().createCouponsOrder(cinemaId, items, amount)
        }
    }

    private fun bindCouponView(bean: CouponViewBean) {
        bean.let {
            GlideImageManager.loadConerImageSized(it.pic, findViewById(MallResources.IdResource.iv_face), MallResources.MipmapResource.bg_coupon,
                    radius, 0, width = width, height = height, cornerType = GlideRoundedCornersTransformation.CornerType.ALL)
            findViewById<TextView>(MallResources.IdResource.tv_name).text = it.activityName
            findViewById<TextView>(MallResources.IdResource.tv_price).text = getString(MallResources.StringResource.price_,
                    PriceFormatter.formatPrice(it.salePrice))

            findViewById<TextView>(MallResources.IdResource.tv_limit).text = getString(MallResources
                    .StringResource.per_person_limit_purchase_sets,
                    it.quantityLimit)

            showRemainingView(it.inventoryQuantity)

            findViewById<TextView>(MallResources.IdResource.tv_buying_tips).text = it.activityDesc

            // Stock figures of 10000 or more are hidden.
            setRemainingVisible(it.inventoryQuantity < 10000)
            setBuyingVisible(!TextUtils.isEmpty(it.activityDesc))

            showCountDownView(it.endTime)

            // Configures the counter with the bean's limit and stock set just before in
            // bindCouponData.
            resetCounter()

            // The counter decides when buying is possible; its callback toggles the enabled flag,
            // separate from the clickable flag that the agreement drives.
            findViewById<CounterView>(MallResources.IdResource.counterView).setCounterListener(object : CounterView.CounterListener {
                override fun onEnableChanged(enable: Boolean) {
                    findViewById<TextView>(MallResources.IdResource.tv_buy_now).isEnabled = enable
                }
            })
        }
    }

    private fun showRemainingView(count: Int) {
        findViewById<TextView>(MallResources.IdResource.tv_remaining).text = getString(MallResources.StringResource.remain2_, count)
    }

    private fun showCountDownView(endTime: Long) {
        // Milliseconds left, measured against server time rather than the device clock.
        val left = endTime - DateUtils.getServiceTime()
        // The countdown shows only when the end lies within the coming week; expired or more
        // distant coupons hide it.
        val inside = left > 0 && left < DateUtils.getMillisPerWeek()
        setCountDownVisible(inside)

        if (inside) {
            // Under a day, the remainder is shown as a clock time; otherwise as whole days,
            // truncated, so 2.5 days left shows 2.
            if (left < DateUtils.getMillisPerDay()) {
                findViewById<TextView>(MallResources.IdResource.tv_countdown_tips).text = getString(MallResources
                        .StringResource.rush_to_buy_countdown_m, DateUtils.formatTimeOfDay(left))
            } else if (left < DateUtils.getMillisPerWeek()) {
                val day = (left / DateUtils.getMillisPerDay()).toInt()
                findViewById<TextView>(MallResources.IdResource.tv_countdown_tips).text = getString(MallResources
                        .StringResource.rush_to_buy_countdown, day)
            }
        }
    }

    private fun setContentVisible(visible: Boolean = true) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<ScrollView>(MallResources.IdResource.scrollView).visibility = visibility
        findViewById<LinearLayout>(MallResources.IdResource.ll_footer).visibility = visibility
    }

    /**
     * Hides the tips text, its container and the divider together when the bean has no
     * description.
     */
    private fun setBuyingVisible(visible: Boolean = true) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(MallResources.IdResource.tv_buying_tips).visibility = visibility
        findViewById<LinearLayout>(MallResources.IdResource.ll_buying).visibility = visibility
        findViewById<View>(MallResources.IdResource.v_divider).visibility = visibility
    }

    private fun updateQuantityLimit(count: Int) {
        // A limit of 0 or below swaps the counter and buy button for the tips text.
        mLimit = count
        setBuyViewVisible(mLimit > 0)
        resetCounter()
    }

    private fun resetCounter() {
        findViewById<CounterView>(MallResources.IdResource.counterView).setConfig(mLimit, mTotalCount)
    }

    /**
     * tv_tips takes the opposite visibility of the counter and buy button, so exactly one of the
     * two appears.
     */
    private fun setBuyViewVisible(visible: Boolean = true) {
        setViewVisible(findViewById(MallResources.IdResource.fl_counter), visible)
        setViewVisible(findViewById(MallResources.IdResource.tv_buy_now), visible)
        setViewVisible(findViewById(MallResources.IdResource.tv_tips), !visible)
    }

    private fun setCountDownVisible(visible: Boolean = true) {
        setViewVisible(findViewById(MallResources.IdResource.tv_countdown_tips), visible)
    }

    private fun setRemainingVisible(visible: Boolean = true) {
        // INVISIBLE keeps the row's layout space when the stock is hidden, unlike the GONE used
        // elsewhere.
        val visibility = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(MallResources.IdResource.tv_remaining).visibility = visibility
    }

    private fun setLimitVisible(visible: Boolean = true) {
        findViewById<TextView>(MallResources.IdResource.tv_limit).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setViewVisible(view: View, visible: Boolean = true) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

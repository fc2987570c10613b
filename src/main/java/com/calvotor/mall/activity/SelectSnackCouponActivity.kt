/*
 * Hosts SnackCouponFragment for choosing a snack coupon and passes it the launching intent's
 * coupon list, cinema id, goods info, price, allot and mall-pay flag as fragment arguments.
 * initVariable copies these extras into fields, and createView builds the fragment's bundle from
 * those fields, so the extras must be read before the view is created. loadData and unLoadData
 * report page start and end, naming a different page when the screen was opened from mall pay.
 */
package com.calvotor.mall.activity

import android.os.Bundle
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.frame.BackHandlerHelper
import com.mx.sellebex.AppConstants
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.welnedor.SnackCouponViewBean
import com.calvotor.mall.MallResources
import com.calvotor.mall.fragment.SnackCouponFragment

class SelectSnackCouponActivity : BaseActivity() {
    private var couponsViewBeenList: ArrayList<SnackCouponViewBean>? = null
    private var cinemaId: String? = null
    private var goodInfo: String? = null
    private var isFromMallPay: Boolean = false
    /**
     * Holds -1 when the intent has no price, and that value is passed to the fragment unchanged.
     */
    private var price: Int = -1
    private var allot: String? = null

    override fun initVariable() {
        // Without this extra the list stays null, and the fragment receives null; the cast to
        // ArrayList is unchecked.
        if (intent.getSerializableExtra(AppConstants.instance.snackCouponListKey) != null) {
            couponsViewBeenList = intent.getSerializableExtra(AppConstants.instance.snackCouponListKey) as ArrayList<SnackCouponViewBean>
        }
        cinemaId = intent.getStringExtra(AppConstants.instance.cinemaIdParamKey)
        goodInfo = intent.getStringExtra(AppConstants.instance.goodInfoKey)
        // Defaults to false, which selects the plain snack-coupon page for statistics.
        isFromMallPay = intent.getBooleanExtra(AppConstants.instance.isFromMallKey, false)
        price = intent.getIntExtra(AppConstants.instance.snackCouponPriceKey, -1)
        allot = intent.getStringExtra(AppConstants.instance.snackCouponAllotKey)
    }

    override fun loadData() {

        if (isFromMallPay) {
            UmengStatUtils.onPageStart(this, StatEvent.StatPage.mallPaySnackCouponPage())
        } else {
            UmengStatUtils.onPageStart(this, StatEvent.StatPage.snackCouponPage())
        }

    }

    override fun unLoadData() {

        // Uses the same flag as loadData, and the flag is set only in initVariable, so each page
        // end matches its page start.
        if (isFromMallPay) {
            UmengStatUtils.onPageEnd(this, StatEvent.StatPage.mallPaySnackCouponPage())
        } else {
            UmengStatUtils.onPageEnd(this, StatEvent.StatPage.snackCouponPage())
        }

    }

    override fun requestData() {

    }

    override fun stop() {

    }

    override fun destroy() {

    }

    override fun onBackPressed() {
        //先交给 Fragment处理一次返回事件。
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed()
        }
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(MallResources.LayoutResource.act_select_snack_coupon)
        val manager = this.supportFragmentManager
        val ft = manager.beginTransaction()
        val fragment = SnackCouponFragment()
        val bundle = Bundle()
        // The list goes under the fragment's own key, while the other values reuse the intent's
        // keys.
        bundle.putSerializable(SnackCouponFragment.SNACK_COUPONS_FRAGMENT_TYPE, couponsViewBeenList)
        bundle.putString(AppConstants.instance.cinemaIdParamKey, cinemaId)
        bundle.putString(AppConstants.instance.goodInfoKey, goodInfo)
        bundle.putBoolean(AppConstants.instance.isFromMallKey, isFromMallPay)
        bundle.putInt(AppConstants.instance.snackCouponPriceKey, price)
        bundle.putString(AppConstants.instance.snackCouponAllotKey, allot)
        fragment.arguments = bundle
        // replace removes any fragment already in the frame, such as one the fragment manager
        // restored, so only one copy is shown.
        ft.replace(MallResources.IdResource.select_snack_coupon_frame, fragment)
        ft.commit()
    }
}

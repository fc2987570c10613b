/*
 * Tracks which snack coupons the user has checked during order payment, and shows the resulting
 * discount and pay-detail row on an OrderPayView. handleSelectedSnackCoupon stores the view, then
 * runs the coupon scan, the discount refresh and the pay-detail refresh in that order, because
 * both refreshes read the flag and lists the scan sets. Prices come from snackCouponPrice (before
 * coupons) and totalSnackPrice (after coupons), which callers assign. Any UI refresh needs
 * orderPayView set first, and handleSelectedSnackCoupon is what sets it.
 */
package com.calvotor.pay.helper

import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.library.format.PriceFormatter
import com.mx.sellebex.CouponTypeConstants
import com.mx.welnedor.PromotionViewBean
import com.mx.welnedor.SnackCouponViewBean
import com.calvotor.pay.PayResources
import com.calvotor.pay.viewbean.PayDetailItemViewBean

class SnackPayManager : IPayManager {
    lateinit var orderPayView: OrderPayView
    var snackCouponViewBeanList: ArrayList<SnackCouponViewBean>? = null // 零食券列表
    /**
     * Snack price before coupons, returned as the current price when nothing is checked and used
     * as the base of the discount.
     */
    var snackCouponPrice = 0
    /**
     * Set by SeperateAndNoteSnackCouponStatus when any bean is checked and cleared by resetSnack;
     * every price and UI method branches on it.
     */
    var hasSelectedSnackCoupon = false
    var totalSnackPrice = 0 // 用户使用零食券后零食总价
    var snackAllotSeat: String? = null
    /**
     * The row last added to the pay details, kept so it can be removed before a replacement is
     * added or on deselection.
     */
    private var snackCouponPayDetail: PayDetailItemViewBean? = null
    val snackCouponsC: ArrayList<SnackCouponViewBean> = ArrayList() // C端零食券
    val snackCouponsO: ArrayList<SnackCouponViewBean> = ArrayList() // O端零食券

    fun handleSelectedSnackCoupon(orderPayView: OrderPayView) {
        this.orderPayView = orderPayView
        SeperateAndNoteSnackCouponStatus()
        updateDiscountUI()
        updatePayDetailUI()
    }

    /**
     * Example: snackCouponPrice 3000 and totalSnackPrice 2000 give 2000 when selected, and 3000
     * when not.
     */
    override fun countCurretnPrice(): Int {
        return if (hasSelectedSnackCoupon) {
            totalSnackPrice
        } else snackCouponPrice
    }

    /**
     * The same numbers give 1000; the result is negative if totalSnackPrice exceeds
     * snackCouponPrice.
     */
    override fun countDiscountPrice(): Int {
        return if (hasSelectedSnackCoupon) {
            snackCouponPrice - totalSnackPrice
        } else 0
    }

    override fun updateDiscountUI() {
        if (hasSelectedSnackCoupon) {
            // The label reads like coupon_name_5 text x2, coupon_name_4 text x1; the comma appears
            // only when both lists are non-empty.
            val discount = StringBuilder()
            val price = StringBuilder()
            if (!snackCouponsC.isEmpty()) { // C端零食券
                discount.append(ResourcesUtils.getString(PayResources.PayStrings.coupon_name_5))
                discount.append("x")
                discount.append(snackCouponsC.size)
            }
            if (!snackCouponsO.isEmpty()) { // O端零食券
                if (!snackCouponsC.isEmpty()) {
                    discount.append(",")
                }
                discount.append(ResourcesUtils.getString(PayResources.PayStrings.coupon_name_4))
                discount.append("x")
                discount.append(snackCouponsO.size)
            }
            val discountPrice = countDiscountPrice()
            // A zero or positive discount shows a minus sign and a negative one a plus sign; both
            // format the absolute value.
            if (discountPrice >= 0) {
                price.append("-")
                val str = ResourcesUtils.getString(PayResources.PayStrings.ticket_money_value)
                val args: Array<Any> = arrayOf(PriceFormatter.formatPrice(Math.abs(discountPrice)))
                price.append(String.format(str, *args))
            } else {
                price.append("+")
                val str = ResourcesUtils.getString(PayResources.PayStrings.ticket_money_value)
                val args: Array<Any> = arrayOf(PriceFormatter.formatPrice(Math.abs(discountPrice)))
                price.append(String.format(str, *args))
            }
            orderPayView.showSelectedSnackCoupon(discount, price)
        } else {
            // A null coupon list is shown as an empty list.
            orderPayView.showSnackCouponList(snackCouponViewBeanList ?: arrayListOf())
        }
    }

    override fun updatePayDetailUI() {
        if (hasSelectedSnackCoupon) {
            if (snackCouponPayDetail != null) { // 防止重复添加
                orderPayView.removePayDetailItem(snackCouponPayDetail)
            }
            // A new bean is built each time, so the row carries the current discount, negated as a
            // deduction: a discount of 1000 gives -1000.
            snackCouponPayDetail = PayDetailItemViewBean()
            snackCouponPayDetail?.title = ResourcesUtils.getString(PayResources.PayStrings.privilege_snack)
            snackCouponPayDetail?.price = -countDiscountPrice().toLong()
            orderPayView.addPayDetailItem(snackCouponPayDetail!!)
        } else {
            // Passes the last added row, which is null if none was ever added.
            orderPayView.removePayDetailItem(snackCouponPayDetail)
        }
    }

    override fun updateCardUI(
        hasRecommend: Boolean,
        isFromSelectCard: Boolean,
        promotionViewBeanArrayList: ArrayList<PromotionViewBean>,
        hasSelectCoupon: Boolean
    ) { }

    override fun updateCurretnPrice() {
    }

    fun SeperateAndNoteSnackCouponStatus() {
        // With no list set, returns early and leaves the flag and both lists unchanged.
        val snackCouponViewBeans = snackCouponViewBeanList ?: return
        hasSelectedSnackCoupon = false
        snackCouponsC.clear()
        snackCouponsO.clear()
        // A checked bean of neither type still sets the flag but joins neither list, so the label
        // does not count it.
        for (bean in snackCouponViewBeans) {
            if (bean.isChecked) {
                hasSelectedSnackCoupon = true
            } else {
                continue
            }
            if (bean.couponsType == CouponTypeConstants.snackTypeC) {
                snackCouponsC.add(bean)
            } else if (bean.couponsType == CouponTypeConstants.snackTypeO) {
                snackCouponsO.add(bean)
            }
        }
    }

    /**
     * Leaves each bean's isChecked as is, so a later scan would set the flag again from them.
     */
    fun resetSnack() {
        if (hasSelectedSnackCoupon) {
            hasSelectedSnackCoupon = false
            updateDiscountUI()
            updatePayDetailUI()
        }
    }
}

/*
 * Handles the movie-ticket coupon part of seat-selection payment. It finds which coupons in
 * couponsViewBeanArrayList are checked, sorts them into three type buckets, and works out the
 * payable and discount amounts from couponPrice and totalPrice. handleSelectCoupon is the entry
 * point: it stores the view, card string and price, recomputes the selection, refreshes the
 * pay-detail line and notifies the card listener. cardOperateListener and couponsViewBeanArrayList
 * must be assigned before that call, and so must resetPromotionListener whenever a coupon is
 * checked. The two listener objects let the card and promotion managers reset or re-show the
 * coupon list.
 */
package com.calvotor.pay.helper

import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.sellebex.CouponTypeConstants
import com.mx.welnedor.CouponsViewBean
import com.mx.welnedor.PromotionViewBean
import com.calvotor.pay.R
import com.calvotor.pay.viewbean.PayDetailItemViewBean

/**
 * 选座支付 --电影票优惠券业务管理类
 */
class CouponPayManager : IPayManager {

    lateinit var cardOperateListener: OnCardOperateListener

    /**
     * 卡业务操作回调接口
     */
    interface OnCardOperateListener {

        /**
         * 卡业务操作：根据所选优惠券屏蔽卡业务
         * @param orderPayView
         * @param hasSelectCoupon
         * @param canUseCards
         */
        fun onCardOperate(orderPayView: OrderPayView, hasSelectCoupon: Boolean, canUseCards: String)
    }

    /**
     * 双方业务操作回调：兑换卷业务恢复
     */
    interface OnResetPromotionListener {

        /** 优惠券业务调用 --> 兑换券业务恢复操作：恢复到可选择状态、移除兑换卷描述 */
        fun onRestPromotion()
    }

    lateinit var resetPromotionListener: OnResetPromotionListener

    lateinit var orderPayView: OrderPayView
    /** 封装优惠券实体对象 */
    lateinit var couponsViewBeanArrayList: List<CouponsViewBean>
    /** 优惠券需删除价格 */
    var couponPrice = 0
    /** 优惠券价格详情数据封装类 */
    private var couponPayDetail: PayDetailItemViewBean? = null
    var allotSeat: String? = null
    var canUseCards: String = ""
    /** 订单总价 */
    var totalPrice = 0
    /** 所选渠道提供该优惠券价格 */
    var selectedCouponChannelPrice = 0
    /** 是否选择优惠券 */
    var hasSelectCoupon = false

    /** 优惠券中各类型优惠券实体对象列表(用于描述各类型的选中张数) */
    private val couponsViewBeenD = ArrayList<CouponsViewBean>()
    /**
     * Each bucket is rebuilt on every selection pass; showCouponDes only reads their sizes.
     */
    private val couponsViewBeenL = ArrayList<CouponsViewBean>()
    private val couponsViewBeenT = ArrayList<CouponsViewBean>()

    /**
     * Handed to the card manager so that a card action can clear every coupon selection through
     * restCoupon.
     */
    var onOperateCouponListener: CardPayManager.OnOperateCouponListener =
        object : CardPayManager.OnOperateCouponListener {

            override fun onOperateCoupon(orderPayView: OrderPayView) {
                restCoupon(orderPayView)
            }
        }

    /**
     * Handed to the promotion manager so that it can push the unchanged coupon list back to the
     * view.
     */
    var resetCouponListener: PromotionPayManager.OnResetCouponListener =
        object : PromotionPayManager.OnResetCouponListener {

            override fun onRestCoupon(orderPayView: OrderPayView) {
                orderPayView.updateCouponList(couponsViewBeanArrayList)
            }
        }

    /**
     * 初始化优惠券业务
     */
    fun handleSelectCoupon(orderPayView: OrderPayView, canUseCards: String, couponPrice: Int) {
        this.canUseCards = canUseCards
        this.orderPayView = orderPayView
        // The price argument is stored in totalPrice, not in the couponPrice field, which keeps
        // whatever value it had before.
        this.totalPrice = couponPrice
        // This must run first, because it recomputes hasSelectCoupon, which the detail and card
        // updates read.
        updateCurretnPrice()
        updatePayDetailUI()
        updateCardUI()
    }

    /**
     * 计算当前应支付的价格
     */
    override fun countCurretnPrice(): Int {
        // With no coupon checked the couponPrice field is payable; otherwise totalPrice is.
        return if (!hasSelectCoupon) {
            couponPrice
        } else {
            totalPrice
        }
    }

    /**
     * 计算优惠券价格
     */
    override fun countDiscountPrice(): Int {
        return if (!hasSelectCoupon) {
            0
        } else {
            // For example, couponPrice 5000 and totalPrice 3000 give 2000. A totalPrice above
            // couponPrice gives a negative value, which showCouponDes prints with "+".
            couponPrice - totalPrice
        }
    }

    /**
     * 处理用户选择优惠券操：分类各类优惠券和三类优惠券
     */
    override fun updateCurretnPrice() {
        //  划分各类优惠券并判断是否选择优惠券
        seperateAndJudgeHasSelectedCoupon()
        //  业务：1、优惠券支付通知兑换券业务
        if (hasSelectCoupon) {
            // Checking any coupon makes the promotion side restore its selectable state.
            resetPromotionListener.onRestPromotion()
            //  计算优惠券优惠价格(正值)
            val discountPrice = countDiscountPrice()
            //  更新优惠券描述
            showCouponDes(discountPrice, orderPayView)
        } else {
            // With nothing checked, the view gets the coupon list again instead of a description.
            orderPayView.updateCouponList(couponsViewBeanArrayList)
        }
    }

    /**
     * 更新支付详情显示
     */
    override fun updatePayDetailUI() {
        if (hasSelectCoupon) {
            val discountPrice = countDiscountPrice()
            addCouponPayInfo(orderPayView, discountPrice)
        } else {
            orderPayView.removePayDetail(couponPayDetail)
        }
    }

    /**
     * 更新优惠显示
     */
    override fun updateDiscountUI() {
    }

    /**
     * 更新卡业务显示
     */
    override fun updateCardUI(
        hasRecommend: Boolean,
        isFromSelectCard: Boolean,
        promotionViewBeanArrayList: ArrayList<PromotionViewBean>,
        hasSelectCoupon: Boolean
    ) {
    }

    /**
     * 通知卡业务进行对应操作
     */
    fun updateCardUI() {
        cardOperateListener.onCardOperate(orderPayView, hasSelectCoupon, canUseCards)
    }

    /**
     * 是否选择优惠券：分类优惠券并计算各类优惠券个数
     */
    fun seperateAndJudgeHasSelectedCoupon() {
        // The flag and buckets are cleared first so that repeated calls do not keep stale state or
        // add duplicate entries.
        hasSelectCoupon = false
        couponsViewBeenD.clear()
        couponsViewBeenL.clear()
        couponsViewBeenT.clear()
        couponsViewBeanArrayList.forEach {
            // The !! throws a NullPointerException for any coupon whose isChecked is null.
            if (it.isChecked!!) {
                hasSelectCoupon = true
                // A checked coupon that matches none of the three types still sets
                // hasSelectCoupon, but it goes into no bucket and does not appear in the
                // description.
                when {
                    it.couponsType == CouponTypeConstants.getTypeD() -> {
                        couponsViewBeenD.add(it)
                    }
                    it.couponsType == CouponTypeConstants.getTypeL() -> {
                        couponsViewBeenL.add(it)
                    }
                    it.couponsType == CouponTypeConstants.getTypeT() -> {
                        couponsViewBeenT.add(it)
                    }
                }
            }
        }
    }

    /**
     * 更新所选优惠券描述
     */
    fun showCouponDes(
        showPrice: Int,
        orderPayView: OrderPayView
    ) {
        // The label lets the inner builder pass this outer text to the view. For example, two
        // coupons of the first type and one of the third give "name1x2,name3x1,", and the trailing
        // comma is kept.
        StringBuilder().run couponDes@{
            if (couponsViewBeenD.isNotEmpty()) {
                append(ResourcesUtils.getString(R.string.coupon_name_1))
                append("x")
                append(couponsViewBeenD.size)
                append(",")
            }
            if (couponsViewBeenL.isNotEmpty()) {
                append(ResourcesUtils.getString(R.string.coupon_name_2))
                append("x")
                append(couponsViewBeenL.size)
                append(",")
            }
            if (couponsViewBeenT.isNotEmpty()) {
                append(ResourcesUtils.getString(R.string.coupon_name_3))
                append("x")
                append(couponsViewBeenT.size)
                append(",")
            }
            StringBuilder().run {
                // Zero counts as a discount. A showPrice of 2000 yields "-" and -500 yields "+",
                // and both use the absolute value in the formatted amount.
                if (showPrice >= 0) {
                    append("-")
                    append(String.format(ResourcesUtils.getString(R.string.ticket_money_value), PriceFormatter.format(Math.abs(showPrice))))
                } else {
                    append("+")
                    append(String.format(ResourcesUtils.getString(R.string.ticket_money_value), PriceFormatter.format(Math.abs(showPrice))))
                }
                orderPayView.updateCouponDes(this@couponDes, this)
            }
        }
    }

    /**
     * 添加优惠券支付详情
     */
    fun addCouponPayInfo(orderPayView: OrderPayView, showPrice: Int) {
        // The earlier detail row is removed before a new one is built, so the view holds at most
        // one coupon row from this manager.
        if (couponPayDetail != null) {
            orderPayView.removePayDetail(couponPayDetail)
        }
        couponPayDetail = PayDetailItemViewBean().apply {
            title = ResourcesUtils.getString(R.string.coupons)
            // The amount is negated so that a discount shows as a deduction; showPrice 2000
            // becomes -2000.
            price = -showPrice.toLong()
            orderPayView.addPayDetail(this)
        }
    }

    /**
     * 重置优惠券业务：重置实体选中状态、更新至可选择优惠券至UI显示、移除优惠券支付详情
     * @param orderPayView
     */
    fun restCoupon(orderPayView: OrderPayView) {
        // overTime and isChecked are cleared on every coupon, but the type buckets are left until
        // the next selection pass.
        hasSelectCoupon = false
        couponsViewBeanArrayList.forEach {
            it.overTime = false
            it.isChecked = false
        }
        orderPayView.removePayDetail(couponPayDetail)
        orderPayView.updateCouponList(couponsViewBeanArrayList)
    }
}

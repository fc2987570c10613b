/*
 * Keeps the chosen promotion and the order total, works out the payable and discount amounts from
 * them, and pushes the results into an OrderPayView. handleSelectedPromotion is the entry point:
 * it stores the view and selection, then refreshes the promotion list, the pay detail row and card
 * interaction, in that order. promotionViewBeanArrayList and the three listeners are lateinit and
 * must be assigned before that call. The two listener objects at the end let the card and coupon
 * managers change the selection.
 */
package com.calvotor.pay.helper

import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.welnedor.PromotionViewBean
import com.calvotor.pay.R
import com.calvotor.pay.data.constant.PayResultCode
import com.calvotor.pay.viewbean.PayDetailItemViewBean

/**
 * 描述  promotion支付的数据管理
 */
class PromotionPayManager : IPayManager {

    /**
     * 当前选中的promotion数据
     */
    var promotionViewBean: PromotionViewBean? = null

    /**
     * 总价
     */
    var totalPrice = 0

    /**
     * promotion列表
     */
    lateinit var promotionViewBeanArrayList: ArrayList<PromotionViewBean>

    /**
     * The detail row this manager last added, kept so it can be removed before a replacement is
     * added or when the selection is cleared.
     */
    private var promotionPayDetail: PayDetailItemViewBean? = null

    /**
     * Assigned only in handleSelectedPromotion, so resetPromotion throws
     * UninitializedPropertyAccessException if that method has never run.
     */
    private lateinit var orderPayView: OrderPayView

    lateinit var interactCardListener: OnInteractCardListener

    lateinit var restCouponListener: OnResetCouponListener

    lateinit var resetCardListener: OnResetCardListener


    interface OnInteractCardListener {
        fun onInteractCard(orderPayView: OrderPayView, promotionViewBean: PromotionViewBean?, hasRecommend: Boolean, isFromSelectCard: Boolean, promotionViewBeanArrayList: ArrayList<PromotionViewBean>, hasSelectCoupon: Boolean)
    }

    interface OnResetCardListener {
        fun onRestCard(orderPayView: OrderPayView)
    }

    interface OnResetCouponListener {
        fun onRestCoupon(orderPayView: OrderPayView)
    }

    /**
     * 返回当前支付的price
     */
    override fun countCurretnPrice(): Int {
        // With totalPrice 1000 and a promotion priced 800 this returns 800; with no promotion it
        // returns 1000.
        return if (promotionViewBean == null) {
            totalPrice
        } else {
            promotionViewBean!!.price
        }
    }

    /**
     * 返回总价格-当前的价格
     */
    override fun countDiscountPrice(): Int {
        return if (promotionViewBean == null) {
            0
        } else {
            // Same example gives 1000 - 800 = 200; the result goes negative if the promotion price
            // exceeds the total.
            totalPrice - promotionViewBean!!.price
        }
    }

    /**
     * 更新卡券选择UI
     */
    override fun updateDiscountUI() {
        //选择了promotion/account
        if (promotionViewBean == null) {
            //没有选择promotion
            for (bean in promotionViewBeanArrayList) {
                // Every entry is unchecked before the list is pushed back, so no earlier choice
                // stays marked.
                bean.isChecked = false
            }
            orderPayView.setPromotionList(promotionViewBeanArrayList)

            resetCardListener.onRestCard(orderPayView)
        } else {
            //选择了promotion，过滤出当前选择的promotion
            restCouponListener.onRestCoupon(orderPayView)
            // Matching is by code, so every entry sharing the chosen code is checked and entries
            // with a null code never are; other entries' flags are left as they were.
            var filterList = promotionViewBeanArrayList.filter {
                it.code != null && it.code == promotionViewBean!!.code
            }

            for (bean in filterList) {
                bean.isChecked = true
            }
            // The discount passed here is totalPrice minus the promotion price, from
            // countDiscountPrice.
            orderPayView.showPromotion(promotionViewBean!!, countDiscountPrice())
        }
    }

    override fun updatePayDetailUI() {
        if (promotionViewBean == null) {
            // promotionPayDetail is still null here if no row was ever added.
            orderPayView.removePayDetail(promotionPayDetail)
        } else {
            //刷新界面
            addPromotionPayInfo(orderPayView, countDiscountPrice())
        }
    }

    override fun updateCardUI(hasRecommend: Boolean, isFromSelectCard: Boolean, promotionViewBeanArrayList: ArrayList<PromotionViewBean>, hasSelectCoupon: Boolean) {
        // Card interaction always receives the field list, whatever list the caller passed.
        interactWithCard(hasRecommend, isFromSelectCard, promotionViewBeanArrayList, hasSelectCoupon)
    }

    /**
     * 通知卡券互斥
     */
    fun interactWithCard(hasRecommend: Boolean, isFromSelectCard: Boolean, promotionViewBeanArrayList: ArrayList<PromotionViewBean>, hasSelectCoupon: Boolean) {
        interactCardListener.onInteractCard(orderPayView, promotionViewBean, hasRecommend, isFromSelectCard, promotionViewBeanArrayList, hasSelectCoupon)
    }

    /**
     * The old row is removed first so at most one promotion row is added by this manager.
     */
    fun addPromotionPayInfo(orderPayView: OrderPayView, showPrice: Int) {
        if (promotionPayDetail != null) {
            orderPayView.removePayDetail(promotionPayDetail)
        }

        // Only the row name differs between branches; both store the discount as a negative price
        // so it reads as a deduction.
        if (promotionViewBean != null && promotionViewBean!!.channelFeePayType == PayResultCode.channelFeePayTypeCode()) {
            promotionPayDetail = PayDetailItemViewBean()
            promotionPayDetail?.setName(ResourcesUtils.getString(R.string.pay_promotion_include_channelFee))
            promotionPayDetail?.setPrice(-showPrice.toLong())
            orderPayView.addPayDetail(promotionPayDetail!!)
        } else {
            promotionPayDetail = PayDetailItemViewBean()
            promotionPayDetail?.setName(ResourcesUtils.getString(R.string.pay_promotion))
            promotionPayDetail?.setPrice(-showPrice.toLong())
            orderPayView.addPayDetail(promotionPayDetail!!)
        }
    }

    /** 重置promotion */
    fun resetPromotion() {
        /** 当前选择的promotion */
        promotionViewBean = null
        // Reuses the stored view and the default flags, so the UI is refreshed as if nothing were
        // selected.
        handleSelectedPromotion(orderPayView, promotionViewBean)
    }


    /**
     * 添加UI后的一些逻辑处理
     */
    fun handleSelectedPromotion(orderPayView: OrderPayView, promotionViewBean: PromotionViewBean?, hasRecommend: Boolean = false,
                                isFromSelectCard: Boolean = false, hasSelectCoupon: Boolean = false) {
        // The order below matters: discount UI and pay detail both read the fields set here, and
        // card interaction runs last with the updated selection.
        this.orderPayView = orderPayView
        this.promotionViewBean = promotionViewBean

        //(1)刷新card/account UI
        updateDiscountUI()

        // (2)刷新payDetail列表
        updatePayDetailUI()

        //(3)互斥
        updateCardUI(hasRecommend, isFromSelectCard, promotionViewBeanArrayList, hasSelectCoupon)
    }


    /**
     * promotion选择的回调
     */
    var onOperatePromotionListener = object : CardPayManager.OnOperatePromotionListener {
        override fun onOperatePromotion(orderPayView: OrderPayView, promotionViewBean: PromotionViewBean?, hasFirstAccount: Boolean, isFrmSelectCard: Boolean) {
            // hasFirstAccount is forwarded as hasRecommend, and hasSelectCoupon keeps its default
            // of false.
            handleSelectedPromotion(orderPayView, promotionViewBean, hasFirstAccount, isFrmSelectCard)
        }
    }

    /**
     * 重置promotion的回调
     */
    var onResetPromotion = object : CouponPayManager.OnResetPromotionListener {
        override fun onRestPromotion() {
            // Only the field is cleared; unlike resetPromotion, no view is refreshed here.
            promotionViewBean = null
        }
    }

    /**
     * Left empty; the price is worked out on demand by countCurretnPrice.
     */
    override fun updateCurretnPrice() {

    }

}

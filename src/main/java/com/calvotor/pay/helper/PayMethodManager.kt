/*
 * Works out the amount to pay, the discount and the channel-fee detail row for an order pay view,
 * using a promotion manager, a coupon manager and a card manager. Each counting method first
 * copies the current promotion, coupon flag, coupon prices and selected card from the managers
 * into private fields. It then picks a formula based on whether the channel fee is waived and on
 * isHiden. countChannelPriceWhenSelelctPayType stores the view, so it must run before
 * updateDiscountUI or updatePayDetailUI. When both a promotion and a coupon are selected, the
 * coupon formula wins.
 */
package com.calvotor.pay.helper

import com.mx.welnedor.PromotionViewBean
import com.mx.welnedor.SelectCardViewBean
import com.calvotor.pay.PayResources
import com.calvotor.pay.data.constant.PayResultCode
import com.calvotor.pay.viewbean.PayDetailItemViewBean
import com.calvotor.pay.viewbean.PayItemViewBean

/**
 * The three managers are read again on every count, so changes made to them between calls are
 * picked up without any notification to this class.
 */
class PayMethodManager(
    var promotionPayManager: PromotionPayManager,
    var couponPayManager: CouponPayManager,
    var cardPayManager: CardPayManager
) : IPayManager {

    /**
     * Assigned only in countChannelPriceWhenSelelctPayType; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderPayView: OrderPayView
    /**
     * Treated as including the channel fee: when the fee is waived, totalChannelPrice is
     * subtracted from it, as in 1000 - 30 = 970.
     */
    var totalPrice = 0
    var totalChannelPrice = 0
    /**
     * Snapshot fields, overwritten from the managers at the start of each counting or UI method
     * rather than kept in sync.
     */
    private var promotionViewBean: PromotionViewBean? = null
    private var hasSelectCoupon = false
    private var couponPrice = 0
    private var selectedCouponChannelPrice = 0
    private var selectedCardViewBean: SelectCardViewBean? = null
    var currentPayItemViewBean: PayItemViewBean? = null
    /**
     * When true and the pay type is 2, the channel fee is still charged, unless the selected card
     * has channel fee type 2.
     */
    var isHiden = false

    override fun updateCurretnPrice() {

    }

    /**
     * Example with the fee waived by card type 2: totalPrice 1000, totalChannelPrice 30, promotion
     * price 900 and channel price 27 give 873. If a coupon is also selected, with price 850 and
     * channel price 25, the result is 825.
     */
    override fun countCurretnPrice(): Int {
        promotionViewBean = promotionPayManager.getPromotionViewBean()
        hasSelectCoupon = couponPayManager.getHasSelectCoupon()
        couponPrice = couponPayManager.getTotalPrice()
        selectedCouponChannelPrice = couponPayManager.getSelectedCouponChannelPrice()
        selectedCardViewBean = cardPayManager.getSelectedCardViewBean()

        // If there is no promotion and no coupon, the result stays totalPrice, or totalPrice -
        // totalChannelPrice when the fee is waived.
        var totalPricePayCurretn = totalPrice
        when {
            isFreeChannelFee() -> {
                totalPricePayCurretn -= totalChannelPrice
                if (null != promotionViewBean) {
                    promotionViewBean?.run {
                        // This replaces the subtraction on the line above instead of taking the
                        // fee off twice.
                        totalPricePayCurretn = getPrice() - getChannelPrice()
                        if (isHiden && currentPayItemViewBean?.getPayType() == 2) {
                            totalPricePayCurretn = getPrice()
                        }
                        // Later checks override earlier ones: an included-fee promotion keeps the
                        // full price, but card type 2 below subtracts the channel price again.
                        if (getChannelFeePayType() == PayResultCode.getChannelFeePayTypeIncluded()) {
                            totalPricePayCurretn = getPrice()
                        }
                        selectedCardViewBean?.let {
                            if (it.getChannelFeeType() == 2) {
                                totalPricePayCurretn = getPrice() - getChannelPrice()
                            }
                        }
                    }
                }
                // A selected coupon discards whatever the promotion branch computed.
                if (hasSelectCoupon) {
                    totalPricePayCurretn = couponPrice - selectedCouponChannelPrice
                    if (isHiden && currentPayItemViewBean?.getPayType() == 2) {
                        totalPricePayCurretn = couponPrice
                    }
                    selectedCardViewBean?.let {
                        if (it.getChannelFeeType() == 2) {
                            totalPricePayCurretn = couponPrice - selectedCouponChannelPrice
                        }
                    }
                }

            }
            else -> {
                if (null != promotionViewBean) {
                    // Outside the waiver, the promotion price is used as is, and a selected coupon
                    // then overrides it.
                    totalPricePayCurretn = promotionViewBean?.getPrice()?.toInt()!!
                }
                if (hasSelectCoupon) {
                    totalPricePayCurretn = couponPrice
                }
            }
        }

        return totalPricePayCurretn
    }

    /**
     * Returns card channel fee type == 2 || pay type == 2. It reads the cached
     * selectedCardViewBean, so the result reflects the last snapshot taken by a counting method.
     */
    fun isFreeChannelFee(): Boolean {
        selectedCardViewBean?.run {
            if (getChannelFeeType() == 2) {
                return true
            } else {
                currentPayItemViewBean?.let {
                    if (it.getPayType() == 2) {
                        return true
                    }
                }
            }
            return false
        } ?: let {
            currentPayItemViewBean?.let {
                if (it.getPayType() == 2) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * The discount is totalPrice minus the payable amount. For example, with promotion 900/27, pay
     * type 2 and isHiden false: 1000 - 30 - 873 = 97. An included-fee promotion gives 1000 - 30 -
     * 900 = 70 and overrides the other cases.
     */
    override fun countDiscountPrice(): Int {
        promotionViewBean = promotionPayManager.getPromotionViewBean()
        hasSelectCoupon = couponPayManager.getHasSelectCoupon()
        couponPrice = couponPayManager.getTotalPrice()
        selectedCouponChannelPrice = couponPayManager.getSelectedCouponChannelPrice()
        selectedCardViewBean = cardPayManager.getSelectedCardViewBean()

        var totalDiscount = 0
        promotionViewBean?.run {
            totalDiscount = totalPrice - getPrice().toInt()
            if (currentPayItemViewBean?.getPayType() == 2 || selectedCardViewBean?.getChannelFeeType() == 2) {
                totalDiscount = totalPrice - totalChannelPrice - (getPrice() - getChannelPrice()).toInt()
            }
            if (currentPayItemViewBean?.getPayType() == 2 && isHiden) {
                totalDiscount = totalPrice - getPrice().toInt()
                selectedCardViewBean?.let {
                    if (it.getChannelFeeType() == 2) {
                        totalDiscount = totalPrice - totalChannelPrice - (getPrice() - getChannelPrice()).toInt()
                    }
                }
            }
            if (getChannelFeePayType() == PayResultCode.getChannelFeePayTypeIncluded()) {
                totalDiscount = totalPrice - totalChannelPrice - getPrice().toInt()
            }
        }

        if (hasSelectCoupon) {
            totalDiscount = totalPrice - couponPrice
            // Side effect on the coupon manager on every count with a coupon, so repeated UI
            // refreshes call it repeatedly.
            couponPayManager.seperateAndJudgeHasSelectedCoupon()
            when {
                // Only the first matching branch runs; both give the same formula.
                currentPayItemViewBean?.getPayType() == 2 ->
                    totalDiscount = totalPrice - totalChannelPrice - (couponPrice - selectedCouponChannelPrice) // 选中couponViewBean
                selectedCardViewBean?.getChannelFeeType() == 2 ->
                    totalDiscount = totalPrice - totalChannelPrice - (couponPrice - selectedCouponChannelPrice)
            }
            // isHiden with pay type 2 brings back the plain discount, unless card type 2 applies.
            if (currentPayItemViewBean?.getPayType() == 2 && isHiden) {
                totalDiscount = totalPrice - couponPrice // 选中couponViewBean
                selectedCardViewBean?.let {
                    if (it.getChannelFeeType() == 2) {
                        totalDiscount = totalPrice - totalChannelPrice - (couponPrice - selectedCouponChannelPrice)
                    }
                }
            }
        }

        return totalDiscount
    }

    /**
     * If both a promotion and a coupon are selected, both UIs receive the coupon-based discount,
     * because countDiscountPrice lets the coupon win.
     */
    override fun updateDiscountUI() {
        promotionViewBean = promotionPayManager.getPromotionViewBean()
        hasSelectCoupon = couponPayManager.getHasSelectCoupon()
        if (null != promotionViewBean) {
            promotionViewBean?.let { orderPayView.updatePromotionDiscountUI(it, countDiscountPrice()) }
        }
        if (hasSelectCoupon) {
            couponPayManager.updateCouponDiscountUI(countDiscountPrice(), orderPayView)
        }
    }

    /**
     * Recounts the discount separately for each detail update, re-reading all managers each time.
     */
    override fun updatePayDetailUI() {
        promotionViewBean = promotionPayManager.getPromotionViewBean()
        hasSelectCoupon = couponPayManager.getHasSelectCoupon()

        if (null != promotionViewBean) {
            promotionPayManager.updatePromotionDetailUI(orderPayView, countDiscountPrice())
        }
        if (hasSelectCoupon) {
            couponPayManager.updateCouponDetailUI(orderPayView, countDiscountPrice())
        }
    }

    /**
     * Order: store the view and take a snapshot, refresh the discount UI (twice if both promotion
     * and coupon are selected), add the fee row, then refresh the details.
     */
    fun countChannelPriceWhenSelelctPayType(orderPayView: OrderPayView) {
        this.orderPayView = orderPayView
        promotionViewBean = promotionPayManager.getPromotionViewBean()
        hasSelectCoupon = couponPayManager.getHasSelectCoupon()
        couponPrice = couponPayManager.getTotalPrice()
        selectedCouponChannelPrice = couponPayManager.getSelectedCouponChannelPrice()
        selectedCardViewBean = cardPayManager.getSelectedCardViewBean()


        if (null != promotionViewBean) {
            handlePromotionDesAndDetailInfo()
        }

        if (hasSelectCoupon) {
            handleCouponDesAndDetailInfo()
        }

        when {
            isFreeChannelFee() -> {
                val payDetailItemViewBean = PayDetailItemViewBean().let {
                    it.setTitle(orderPayView.getContext().getString(PayResources.PayStrings.fee_price))
                    it.setPrice(0)
                    // isFreeChannelFee() is already true here, so this depends only on isHiden.
                    // For example, isHiden with pay type 2 and no card shows totalChannelPrice,
                    // while card type 2 resets the row to 0.
                    if (isHiden && isFreeChannelFee()) {
                        it.setPrice(totalChannelPrice.toLong())
                    }
                    selectedCardViewBean?.let { card ->
                        if (card.getChannelFeeType() == 2) {
                            it.setPrice(0)
                        }
                    }
                    it
                }
                orderPayView.addPayDetailItem(payDetailItemViewBean)
            }
            else -> {
                val payDetailItemViewBean = PayDetailItemViewBean().let {
                    it.setTitle(orderPayView.getContext().getString(PayResources.PayStrings.fee_price))
                    // When the fee is not waived, the full totalChannelPrice is shown.
                    it.setPrice(totalChannelPrice.toLong())
                    it
                }
                orderPayView.addPayDetailItem(payDetailItemViewBean)
            }
        }

        // Runs after the fee row is added, so promotion or coupon detail rows come after it.
        updatePayDetailUI()

    }

    /**
     * 刷新promotionUI
     */
    private fun handlePromotionDesAndDetailInfo() {
        updateDiscountUI()
        updateCurretnPrice()
    }

    /**
     * 刷新couponUI
     */
    private fun handleCouponDesAndDetailInfo() {
        updateDiscountUI()
        updateCurretnPrice()
    }

    override fun updateCardUI(hasRecommend: Boolean, isFromSelectCard: Boolean, promotionViewBeanArrayList: ArrayList<PromotionViewBean>, hasSelectCoupon: Boolean) {

    }


}

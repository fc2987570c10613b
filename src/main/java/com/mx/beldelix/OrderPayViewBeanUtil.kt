/*
 * Turns order and payment response beans into strings and view beans for the seat order page. Seat
 * lists become a string of seats grouped by area. Coupon and promotion responses are split into
 * groups by type constant. The first item of each group is flagged to show a header, the groups
 * are joined in a fixed order, and an end marker can be added at the end. Value card responses are
 * filtered to debit cards and sorted so that usable cards come first. The methods share no state
 * and can be called in any order.
 */
package com.mx.beldelix

import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.dravenix.resource.R
import com.mx.dramevik.ActivityListBean
import com.mx.dramevik.CouponListPayBean
import com.mx.dramevik.OrderInfBean
import com.mx.dramevik.ValueCardsBean
import com.mx.sellebex.Constants
import com.mx.sellebex.CouponTypeConstants
import com.mx.sellebex.PromotionTypeConstants
import com.mx.welnedor.CouponsViewBean
import com.mx.welnedor.PromotionViewBean
import com.mx.welnedor.SelectCardViewBean
import java.util.Collections

/**
 * @Describe 选座下单页面util类
 */
object OrderPayViewBeanUtil {
    /**
     * Returns the object itself, so callers using instance reach the same singleton as direct
     * object calls.
     */
    val instance: OrderPayViewBeanUtil get() = this

    /**
     * 将List<OrderInfBean.SubOrderInfoBean.SeatInfoBean>格式化成影厅区域座位对应的字符串eg: A-6,7,8|B-1,2|C-2
     * @return string
     */
    fun parsePartitionMessage(seatInfoList: List<OrderInfBean.SubOrderInfoBean.SeatInfoBean>): String {
        // Collects the distinct component8() values of the seats as area keys; a HashSet has no
        // fixed order, so area groups may appear in any order, while seats within an area keep
        // list order.
        val set = HashSet<String>()
        val stringBuilder = StringBuilder()
        for (seatInfoBean in seatInfoList) {
            set.add(seatInfoBean.component8())
        }
        for (areaId in set) {
            stringBuilder.append(areaId)
            stringBuilder.append("-")
            // Scans the whole list once per area and appends each matching seatId followed by a
            // comma; only the last element of the list gets no comma.
            for (i in 0 until seatInfoList.size) {
                if (areaId == seatInfoList[i].areaId) {
                    if (i == seatInfoList.size - 1) {
                        stringBuilder.append(seatInfoList[i].seatId)
                    } else {
                        stringBuilder.append(seatInfoList[i].seatId)
                        stringBuilder.append(",")
                    }
                }
            }
            // Removes the trailing comma that is left when the area's last seat is not the list's
            // final element, e.g. 'A-6,7,' becomes 'A-6,7'.
            if (stringBuilder.endsWith(",")) {
                stringBuilder.setLength(stringBuilder.length - 1)
            }
            stringBuilder.append("|")
        }
        val messge = stringBuilder.toString()
        // Drops the final '|' separator, e.g. 'A-6,7|B-1|' becomes 'A-6,7|B-1'; an empty seat list
        // leaves an empty string, and substring(0, -1) then throws.
        return messge.substring(0, messge.length - 1)
    }

    /**
     * 格式转化用来填充购票页面优惠券
     *
     * @param res res
     * @param isable    isable
     * @return array list
     */
    fun parseCouponsViewBeanList(res: List<CouponListPayBean.ResBean>?, isable: Boolean): ArrayList<CouponsViewBean> {
        // There is one list per coupon type, and the lists are merged into totalList in the order
        // coupon, CZC, fellow, exchange code.
        val czcList = ArrayList<CouponsViewBean>()
        val exchangeCodeList = ArrayList<CouponsViewBean>()
        val couponsList = ArrayList<CouponsViewBean>()
        val fellowList = ArrayList<CouponsViewBean>()
        val expandList = ArrayList<CouponsViewBean>()
        val totalList = ArrayList<CouponsViewBean>()
        // A null res yields an empty list with no end marker.
        res?.let {
            for (resBean in res) {
                val couponListBeans = resBean.component2()
                // couponListBeans is asserted non-null, so a ResBean without a coupon list throws
                // NullPointerException.
                for (couponListBean in couponListBeans!!) {
                    val code = couponListBean.component1()
                    val name = couponListBean.component3()
                    val note = couponListBean.component5()
                    val start = couponListBean.component7()
                    val end = couponListBean.component8()
                    val overDue = couponListBean.component9()
                    val coupon_type = couponListBean.component10()
                    val exchange = couponListBean.component11()
                    val introductions = couponListBean.component12()
                    val couponsViewBean = CouponsViewBean()
                    couponsViewBean.setOverTime(!overDue)
                    couponsViewBean.setCouponsType(coupon_type)
                    couponsViewBean.couponName = name
                    couponsViewBean.setCouponNote(note)
                    couponsViewBean.couponCode = code
                    // The code fills both couponCode and the coupon number.
                    couponsViewBean.setCouponNumber(code)
                    couponsViewBean.setCouponStart(start)
                    couponsViewBean.setExchange(exchange)
                    couponsViewBean.setCouponEnd(end)
                    couponsViewBean.setIntroductions(introductions)
                    // A coupon whose type matches none of these four constants is dropped from the
                    // result.
                    if (coupon_type == CouponTypeConstants.COUPON) {
                        couponsViewBean.setCouponTitle(ResourcesUtils.getString(R.string.coupon_name_1))
                        couponsList.add(couponsViewBean)
                    } else if (coupon_type == CouponTypeConstants.CZC) {
                        couponsViewBean.setCouponTitle(ResourcesUtils.getString(R.string.coupon_name_2))
                        czcList.add(couponsViewBean)
                    } else if (coupon_type == CouponTypeConstants.FELLOW) {
                        couponsViewBean.setCouponTitle(ResourcesUtils.getString(R.string.coupon_name_3))
                        fellowList.add(couponsViewBean)
                    } else if (coupon_type == CouponTypeConstants.EXCHANGE_CODE) {
                        couponsViewBean.setCouponTitle(ResourcesUtils.getString(R.string.coupon_name_5))
                        exchangeCodeList.add(couponsViewBean)
                    }
                }
            }
        }
        if (!couponsList.isEmpty()) {
            // Only the first item of each non-empty group is flagged to carry the group title, so
            // the list shows one header per type.
            couponsList[0].setHasTitle(true)
            totalList.addAll(couponsList)
        }
        if (!czcList.isEmpty()) {
            czcList[0].setHasTitle(true)
            totalList.addAll(czcList)
        }
        if (!fellowList.isEmpty()) {
            fellowList[0].setHasTitle(true)
            totalList.addAll(fellowList)
        }
        if (!exchangeCodeList.isEmpty()) {
            exchangeCodeList[0].setHasTitle(true)
            totalList.addAll(exchangeCodeList)
        }
        if (!expandList.isEmpty()) {
            expandList[0].setHasTitle(true)
            totalList.addAll(expandList)
        }
        // When isable is true and at least one coupon exists, a blank end-flagged bean is added as
        // the final row, e.g. two coupons plus one CZC give four entries.
        if (isable && !totalList.isEmpty()) {
            val endCoupons = CouponsViewBean()
            endCoupons.setEnd(true)
            totalList.add(endCoupons)
        }
        return totalList
    }

    /**
     * 格式转化用来填充购票页面优惠活动
     *
     * @param res res
     * @param isAble    isAble
     * @return array list
     */
    fun parsePromotionViewBeanList(res: List<ActivityListBean.ResBean>?, isAble: Boolean): ArrayList<PromotionViewBean> {
        // Activities are placed before promotions in the merged list.
        val promotionViewBeanList = ArrayList<PromotionViewBean>()
        val activityList = ArrayList<PromotionViewBean>()
        val promotionList = ArrayList<PromotionViewBean>()
        res?.let {
            for (resBean in res) {
                val title = resBean.component1()
                val promotionType = resBean.component2()
                val activityListBeans = resBean.component3()
                // A null activity list in a ResBean is skipped and does not cause a failure.
                activityListBeans?.let {
                    for (activityListBean in activityListBeans) {
                        val promotionViewBean = PromotionViewBean()
                        promotionViewBean.isAble = activityListBean.able
                        promotionViewBean.setPromotionType(promotionType)
                        promotionViewBean.setPromotionName(activityListBean.name)
                        promotionViewBean.setPromotionNumber(activityListBean.code)
                        promotionViewBean.setPromotiontart(activityListBean.start)
                        promotionViewBean.setPromotionEnd(activityListBean.end)
                        promotionViewBean.setAlloSeat(activityListBean.allotSeat)
                        promotionViewBean.setCode(activityListBean.code)
                        promotionViewBean.setTip(activityListBean.tip)
                        promotionViewBean.setNote(activityListBean.note)
                        promotionViewBean.setTag(activityListBean.tag)
                        promotionViewBean.setExchange(activityListBean.exchange)
                        promotionViewBean.setPrice(activityListBean.price)
                        promotionViewBean.setPayment(activityListBean.payment)
                        promotionViewBean.setCards(activityListBean.cards)
                        // detailtype fills both the type and detailtype fields.
                        promotionViewBean.setType(activityListBean.detailtype)
                        promotionViewBean.setDetailtype(activityListBean.detailtype)
                        promotionViewBean.setRecommend(activityListBean.recommend)
                        promotionViewBean.setBalance(activityListBean.balance)
                        promotionViewBean.setChannelPrice(activityListBean.channelPrice)
                        promotionViewBean.setChannelFeePayType(activityListBean.channelFeePayType)
                        // Each bean takes its group title from the ResBean; beans whose
                        // promotionType is neither ACTIVITY nor PROMOTION are dropped.
                        if (promotionType == PromotionTypeConstants.ACTIVITY) {
                            promotionViewBean.setPromotionTitle(title)
                            activityList.add(promotionViewBean)
                        } else if (promotionType == PromotionTypeConstants.PROMOTION) {
                            promotionViewBean.setPromotionTitle(title)
                            promotionList.add(promotionViewBean)
                        }
                    }
                }
            }
        }
        if (!activityList.isEmpty()) {
            // Only the first bean of each group shows the title header.
            activityList[0].setHasTitle(true)
            promotionViewBeanList.addAll(activityList)
        }
        if (!promotionList.isEmpty()) {
            promotionList[0].setHasTitle(true)
            promotionViewBeanList.addAll(promotionList)
        }
        // With isAble true and at least one entry, a blank end-flagged bean is added at the end,
        // e.g. one activity and two promotions give four entries.
        if (isAble && !promotionViewBeanList.isEmpty()) {
            val endPromotion = PromotionViewBean()
            endPromotion.setEnd(true)
            promotionViewBeanList.add(endPromotion)
        }
        return promotionViewBeanList
    }

    /**
     * 格式转化用来填充购票页面储值卡
     *
     * @param res res
     * @return array list
     */
    fun parseSelectCardViewVeanList(res: List<ValueCardsBean.ResBean>?): ArrayList<SelectCardViewBean> {
        val cards = ArrayList<SelectCardViewBean>()
        res?.let {
            for (resBean in res) {
                val balance = resBean.component1()
                val cardNo = resBean.component2()
                val cardTypeId = resBean.component3()
                val cardTypeName = resBean.component4()
                val cardTypeCode = resBean.component5()
                val category = resBean.component6()
                val status = resBean.component8()
                val able = resBean.component9()
                val faceImage = resBean.component10()
                val statusDesc = resBean.component11()
                val channelFeeType = resBean.component12()
                // Only cards whose category equals Constants.DEBIT_CARD_INT are kept; all other
                // cards are skipped.
                if (category == Constants.DEBIT_CARD_INT) {
                    val card = SelectCardViewBean()
                    card.isAble = able
                    card.setCardName(cardTypeName)
                    card.setCategory(category)
                    val balanceZh = ResourcesUtils.getString(R.string.card_balance)
                    // The second description line joins the balance label, the formatted balance
                    // and the currency unit string with no spaces between them.
                    val balanceNum = PriceFormatter.formatPrice(balance)
                    val balanceUnit = ResourcesUtils.getString(R.string.price_yuan)
                    card.setCardDescription1(cardTypeName)
                    card.setCardDescription2("$balanceZh$balanceNum$balanceUnit")
                    card.setCardNo(cardNo)
                    card.setCardStatus(status)
                    card.setBalance(balance)
                    // category is stored as both the card category and the payment type.
                    card.setPaymentType(category)
                    card.setCardTypeCode(cardTypeCode)
                    card.setCardTypeName(cardTypeName)
                    card.setCardTypeId(cardTypeId)
                    card.setImageUrl(faceImage)
                    card.setStatusDesc(statusDesc)
                    card.setChannelFeeType(channelFeeType)
                    cards.add(card)
                }
            }
        }
        // 处理列表可用不可用顺序
        Collections.sort(cards) { o1, o2 ->
            if (o1.isAble == o2.isAble) {
                // Cards with equal able flags compare as 0. Collections.sort is stable, so usable
                // cards move ahead of unusable ones while each group keeps its response order.
                0
            } else if (o1.isAble) {
                -1
            } else 1
        }
        // A null res, or one with no debit cards, returns an empty list.
        return cards
    }
}

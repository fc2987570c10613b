/*
 * Builds and sends analytics events for the mall home, voucher, cinema-card, snack-detail and
 * shopping-trolley screens. Most submit methods start from a fresh HashMap, add event-specific
 * keys, and hand a page constant, an event name (sometimes with an extra grouping string) and the
 * map to CommonStatistics.submitEvent. Seed helpers decide the base keys: getCinemaIdParams reads
 * the default ticket cinema at call time, getCardIdParams and getCouponsParams use their
 * arguments, and the others start empty. Two methods instead build an event object through
 * StatisticHelper and submit that. The init methods send nothing; they write one key into three
 * caller-owned maps used for page open, close and timing records.
 */
package com.mx.talrabex.statisticpackageutils

import com.mx.talrabex.utils.CommonStatistics
import com.dravenix.kotlinframe.statistic.StatisticHelper
import com.mx.beldelix.getDefaultTicketCinemaId

/**
 * Singleton with no mutable state: every call builds its own map, so concurrent or repeated calls
 * never share parameters.
 */
object StatisticMallUtils {
    const val PAGE_MALL = "Mall"
    const val PAGE_SALE_VOUCHER = "SaleVoucher"
    const val PAGE_BUY_VOUCHER_DETAIL = "BuyVoucherDetail"
    const val PAGE_SNACK_DETAIL = "SnackDetail"

    //商城-零食购买列表
    val PAGE_PRODUCELIST = "snackList"

    //我的购物车
    private val PAGE_SHOPPINGTROLLEY = "ShoppingTrolley"

    //商城-影院卡
    private val PAGE_SALE_CARDS = "SaleCards"

    //影院卡-购买
    private val PAGE_BUY_CARD_DETAIL = "BuyCardDetail"

    //购买影院卡
    private val PAGE_CARDPAY = "CardPay"

    /**
     * 上个页面将影院ID带到下个页面
     */
    fun initMallPage(
        openParam: MutableMap<String, String>,
        closeParam: MutableMap<String, String>,
        timingParam: MutableMap<String, String>,
        cinemaId: String
    ) {
        // Writing the same key into all three maps lets the open, close and timing records of one
        // page view be matched by cinemaId; put overwrites any value the caller already stored
        // under that key.
        openParam.put("cinemaId", cinemaId)
        closeParam.put("cinemaId", cinemaId)
        timingParam.put("cinemaId", cinemaId)
    }

    /**
     * 上个页面将影院ID带到优惠券（券详情）页面
     */
    fun initCouponsPage(
        openParam: MutableMap<String, String>,
        closeParam: MutableMap<String, String>,
        timingParam: MutableMap<String, String>,
        cinemaId: String
    ) {
        openParam.put("cinemaId", cinemaId)
        closeParam.put("cinemaId", cinemaId)
        timingParam.put("cinemaId", cinemaId)
    }

    /**
     * 零食ID
     */
    fun initSnackDetailPage(
        openParam: MutableMap<String, String>,
        closeParam: MutableMap<String, String>,
        timingParam: MutableMap<String, String>,
        snackId: String
    ) {
        // Same pattern as initMallPage, but keyed by snackId so the three records of a snack
        // detail view can be matched by product.
        openParam.put("snackId", snackId)
        closeParam.put("snackId", snackId)
        timingParam.put("snackId", snackId)
    }

    /**
     * 初始化页面属性（不添加任何属性）
     */
    fun initCouponDetailPage(
        openParam: MutableMap<String, String>,
        closeParam: MutableMap<String, String>,
        timingParam: MutableMap<String, String>
    ) {
    }

    /**
     * 01 商城主页刷新
     */
    fun submitMallRefresh() {
        // The map carries only cinemaId, taken from getDefaultTicketCinemaId when the event fires.
        CommonStatistics.submitEvent(
            PAGE_MALL, "Refresh",
            getCinemaIdParams()
        )
    }

    /**
     * 02 商城主页 切换影院
     */
    fun submitSelectCinema() {
        CommonStatistics.submitEvent(
            PAGE_MALL, "SelectCinema",
            getCinemaIdParams()
        )
    }

    /**
     * 03 商城首页 banner点击
     */
    fun submitMallBanner(adId: String, adUrl: String) {
        // Each call returns a new map, so adding adId and adUrl here does not leak into any other
        // event's parameters.
        val params = getCinemaIdParams()
        params["adId"] = adId
        params["adUrl"] = adUrl
        CommonStatistics.submitEvent(PAGE_MALL, "Mall_banner//", params)
    }

    /**
     * 04 商品区域加入购物车
     */
    fun submitGoodsJoinShoppingTrolley(snackdetail: String) {
        // This form passes "Goods" as an extra string between the page and the event name,
        // grouping this event with the other goods-section events below.
        val params = getCinemaIdParams()
        params["snackdetail"] = snackdetail
        CommonStatistics.submitEvent(
            PAGE_MALL, "Goods", "AddShoppingTrolley",
            params
        )
    }

    /**
     * 05 商品区域商品点击
     */
    fun submitGoodsImage(snackId: String) {
        val params = getCinemaIdParams()
        params["snackId"] = snackId
        CommonStatistics.submitEvent(PAGE_MALL, "Goods", "Image", params)
    }

    /**
     * 06 商品区域全部点击
     */
    fun submitGoodsShowAll() {
        CommonStatistics.submitEvent(
            PAGE_MALL, "Goods", "ShowAll",
            getCinemaIdParams()
        )
    }

    /**
     * 07 卡区域点击
     */
    fun submitCardsImage(cardTypeCode: String) {
        // Card-section events use the same cinema-seeded map, with cardTypeCode identifying which
        // card was tapped.
        val params = getCinemaIdParams()
        params["cardTypeCode"] = cardTypeCode
        CommonStatistics.submitEvent(PAGE_MALL, "Cards", "Image", params)
    }

    /**
     * 08 卡区域全部点击
     */
    fun submitCardsShowAll() {
        CommonStatistics.submitEvent(
            PAGE_MALL, "Cards", "ShowAll", getCinemaIdParams()
        )
    }

    /**
     * 09 提货券区域点击
     */
    fun submitVoucherImage(voucherTypeName: String) {
        val params = getCinemaIdParams()
        params["voucherTypeName"] = voucherTypeName
        CommonStatistics.submitEvent(PAGE_MALL, "Voucher", "Image", params)
    }

    /**
     * 10 提货券全部按钮点击
     */
    fun submitVoucherShowAll() {
        CommonStatistics.submitEvent(
            PAGE_MALL, "Voucher", "ShowAll",
            getCinemaIdParams()
        )
    }

    /**
     * 11 打开兑吧
     */
    fun submitDUIBa() {
        CommonStatistics.submitEvent(PAGE_MALL, "DuiBa", getCinemaIdParams())
    }

    /**
     * 12 跳转购物车
     */
    fun submitShopingTrolley() {
        CommonStatistics.submitEvent(
            PAGE_MALL, "ToShoppingTrolley",
            getCinemaIdParams()
        )
    }

    /**
     * Reads the default ticket cinema on every call instead of caching it, so an event sent after
     * the user switches cinema carries the new id; the result is a new mutable map that callers
     * extend.
     */
    private fun getCinemaIdParams(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["cinemaId"] = getDefaultTicketCinemaId()
        return map
    }

    /**
     * 零食列表加入购物车
     */
    fun submitProducetListAdd(snackDetail: String) {
        val params = getCinemaIdParams()
        params["snackdetail"] = snackDetail
        CommonStatistics.submitEvent(
            PAGE_PRODUCELIST, "AddShoppingTrolley",
            params
        )
    }

    /**
     * 零食列表页面购物车
     */
    fun submitProducetListTabBarLeftShoppingTrolley() {
        CommonStatistics.submitEvent(
            PAGE_PRODUCELIST, "TabBar", "LeftShoppingTrolley",
            getCinemaIdParams()
        )
    }

    /**
     * 零食列表右下角购物车
     */
    fun submitProducetListTabBarRightShoppingTrolley() {
        CommonStatistics.submitEvent(
            PAGE_PRODUCELIST, "TabBar", "RightShoppingTrolley",
            getCinemaIdParams()
        )
    }

    /**
     * 我的购物车
     */
    fun submitScanShoopingTrolley(snackDetail: String, salesAmount: String) {
        // The key is spelled snackdetail, the same spelling used by the mall-page and snack-list
        // add events, so trolley events can be joined on it.
        val params = getCinemaIdParams()
        params["snackdetail"] = snackDetail
        params["salesAmount"] = salesAmount
        // This is assembled explicitly and sent as a prebuilt event. The order and count of the
        // positional arguments must match the overload being called.
        val e = StatisticHelper.createEventWithFlag(
            true,
            "",
            PAGE_SHOPPINGTROLLEY,
            "ShoppingTrolley",
            "",
            "",
            "",
            "",
            "",
            params
        )
        // The prebuilt event already holds the page, event name and params, so only the event
        // object is passed here.
        CommonStatistics.submitEvent(e)
    }

    /**
     * 我的购物车 - 添加零食
     */
    fun submitShoppingTrolleySelectOther(productId: String) {
        // Starts from an empty map rather than getCinemaIdParams, so this event carries productId
        // but no cinemaId.
        val params = HashMap<String, String>()
        params["productId"] = productId
        CommonStatistics.submitEvent(PAGE_SHOPPINGTROLLEY, "SelectOther", params)
    }

    /**
     * 我的购物车 - 清空购物车
     */
    fun submitShoppingTrolleyEmpty() {
        // No parameter map is passed at all; the record holds only the page and event name.
        CommonStatistics.submitEvent(PAGE_SHOPPINGTROLLEY, "Empty")
    }

    /**
     * 我的购物车 - 结算
     */
    fun submitShoppingTrolleySettlement(isSelectOther: Boolean, snacksCount: String, salesPrice: String, snackdetail: String) {
        val params = getCinemaIdParams()
        // The map is String to String, so the Boolean is stored as the text "true" or "false".
        params["isSelectOther"] = isSelectOther.toString()
        params["snacksCount"] = snacksCount
        params["salesPrice"] = salesPrice
        params["snackdetail"] = snackdetail
        CommonStatistics.submitEvent(PAGE_SHOPPINGTROLLEY, "Settlement", params)
    }

    /**
     * 商城-影院卡页面切换影院
     */
    fun submitOrderCardListSelectCinema() {
        CommonStatistics.submitEvent(
            PAGE_SALE_CARDS, "SelectCinema",
            getCinemaIdParams()
        )
    }

    /**
     * 商场-影院卡页面 选中 影院卡
     */
    fun submitOrderCardListSaleCards(cardTypeCode: String, index: String) {
        // cardTypeCode goes in the map while index is passed to createEventWithAreas separately
        // rather than as a map entry.
        val params = getCinemaIdParams()
        params["cardTypeCode"] = cardTypeCode
        // index goes into the area's sequence slot; the two null arguments leave the second area
        // empty.
        val e = StatisticHelper.createEventWithAreas("", PAGE_SALE_CARDS, "SaleCards", index, null, null, params)
        CommonStatistics.submitEvent(e)
    }

    /**
     * 影院卡购买详情页 - 购买
     */
    fun submitBuyCardDetailBuyCard(cardTypeCode: String, cinemaId: String, payMoney: String) {
        // cinemaId comes from the argument, not from getDefaultTicketCinemaId, and is added after
        // the seed so the map ends with cardTypeCode, cinemaId and payMoney.
        val params = getCardIdParams(cardTypeCode)
        params["cinemaId"] = cinemaId
        params["payMoney"] = payMoney
        CommonStatistics.submitEvent(PAGE_BUY_CARD_DETAIL, "BuyCard", params)
    }

    /**
     * 影院卡购买详情页 - 赠送
     */
    fun submitBuyCardDetailPresentCard(cardTypeCode: String, cinemaId: String, payMoney: String) {
        // Identical parameters to submitBuyCardDetailBuyCard; only the event name differs, which
        // separates buying for oneself from gifting.
        val params = getCardIdParams(cardTypeCode)
        params["cinemaId"] = cinemaId
        params["payMoney"] = payMoney
        CommonStatistics.submitEvent(PAGE_BUY_CARD_DETAIL, "PresentCard", params)
    }

    /**
     * Public seed helper returning a new map that holds only cardTypeCode, which the card-detail
     * and card-pay events extend.
     */
    fun getCardIdParams(cardTypeCode: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["cardTypeCode"] = cardTypeCode
        return map
    }

    /**
     * 购买影院卡
     */
    fun submitBuyCardPay(payType: String, orderType: String, cardTypeCode: String, cinemaId: String, realPay: String) {
        val params = getCardIdParams(cardTypeCode)
        // The payType argument is recorded under the key thirdPayType, so the analytics key
        // differs from the parameter name.
        params["thirdPayType"] = payType
        params["orderType"] = orderType
        params["cinemaId"] = cinemaId
        params["realPay"] = realPay

        CommonStatistics.submitEvent(PAGE_CARDPAY, "PayCard", params)
    }

    /**
     * 销售的券
     * - cinemaId
     */
    fun submitSaleVoucher(cinemaId: String, voucherName: String) {
        // Seeded with the caller's cinemaId rather than the default ticket cinema, then extended
        // with voucherName.
        val buildCinemaIdParams = getCouponsParams(cinemaId)
        buildCinemaIdParams["voucherName"] = voucherName
        CommonStatistics.submitEvent(PAGE_SALE_VOUCHER, "SaleVoucher", buildCinemaIdParams)
    }

    /**
     * Same shape as getCinemaIdParams, but the id comes from the argument and no global lookup is
     * made.
     */
    private fun getCouponsParams(cinemaId: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["cinemaId"] = cinemaId
        return map
    }

    /**
     * 购买券
     * -voucherName,count
     */
    fun submitBuyVoucher(voucherName: String, count: String) {
        // The seed map is empty, so the BuyVoucher event carries exactly two keys, voucherName and
        // count.
        val params = getCouponDetailParams()
        params["voucherName"] = voucherName
        params["count"] = count
        CommonStatistics.submitEvent(PAGE_BUY_VOUCHER_DETAIL, "BuyVoucher", params)
    }


    /**
     * Returns a new empty map on each call, so entries added by one event never reach another.
     */
    private fun getCouponDetailParams(): HashMap<String, String> = HashMap()

    /**
     * snackId,productId
     * 购买零食页 - 添加零食
     */
    fun submitSelectOther(snackId: String, productId: String) {
        // Snack-detail events build their maps directly and never add cinemaId; snackId ties each
        // event to the product page.
        val params = HashMap<String, String>()
        params["snackId"] = snackId
        params["productId"] = productId
        CommonStatistics.submitEvent(PAGE_SNACK_DETAIL, "SelectOther", params)
    }

    /**
     * snackId,count
     * 购买零食页-添加零食到购物车
     */
    fun submitAddShoppingTrolley(snackId: String, count: String) {
        // count is passed in as a String and stored unchanged; no parsing or range check happens
        // here.
        val params = HashMap<String, String>()
        params["snackId"] = snackId
        params["count"] = count
        CommonStatistics.submitEvent(PAGE_SNACK_DETAIL, "AddShoppingTrolley", params)
    }

    /**
     * 购买零食页-结算，跳转结算
     * snackId,count
     */
    fun submitSettlement(snackId: String, count: String) {
        // Uses the same keys as submitAddShoppingTrolley; only the event name Settlement tells
        // adding to the trolley apart from going straight to checkout.
        val params = HashMap<String, String>()
        params["snackId"] = snackId
        params["count"] = count

        CommonStatistics.submitEvent(PAGE_SNACK_DETAIL, "Settlement", params)
    }
}

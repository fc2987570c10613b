/*
 * Maps the mall screens' statistic names onto StatisticMallUtils, one call per method, with the
 * arguments passed on unchanged except a null banner URL. The three page-param methods take the
 * open, close and timing maps a page reports on. They hand those maps, with the cinema id where
 * the page has one, to that page's StatisticMallUtils initializer.
 */
package com.mx.talrabex.utils

import com.mx.talrabex.statisticpackageutils.StatisticMallUtils

/**
 * The mall statistics of StatisticMallUtils, under the names the mall screens use.
 */
object MallStatistics {
    /**
     * The three maps are mutable, so StatisticMallUtils works on the caller's own maps; nothing is
     * copied here.
     */
    fun putCinemaIdToPageParams(openParam: MutableMap<String, String>, closeParam: MutableMap<String, String>,
                                timingParam: MutableMap<String, String>, cinemaId: String) =
            StatisticMallUtils.initMallPage(openParam, closeParam, timingParam, cinemaId)

    /**
     * Same shape as the mall page, but it goes to the coupon list page's initializer.
     */
    fun putCinemaIdToCouponParams(openParam: MutableMap<String, String>, closeParam: MutableMap<String, String>,
                                  timingParam: MutableMap<String, String>, cinemaId: String) =
            StatisticMallUtils.initCouponsPage(openParam, closeParam, timingParam, cinemaId)

    /**
     * The coupon detail page takes no cinemaId.
     */
    fun initPageParams(openParam: MutableMap<String, String>, closeParam: MutableMap<String, String>,
                       timingParam: MutableMap<String, String>) =
            StatisticMallUtils.initCouponDetailPage(openParam, closeParam, timingParam)

    fun logMallRefresh() = StatisticMallUtils.submitMallRefresh()
    fun logMallSelectCinema() = StatisticMallUtils.submitSelectCinema()
    /**
     * A banner without a link is reported with an empty adUrl rather than null.
     */
    fun logMallBanner(adId: String, adUrl: String?) = StatisticMallUtils.submitMallBanner(adId, adUrl ?: "")
    fun logGoodsAddToShoppingTrolley(snackDetail: String) = StatisticMallUtils.submitGoodsJoinShoppingTrolley(snackDetail)
    fun logGoodsImage(snackId: String) = StatisticMallUtils.submitGoodsImage(snackId)
    fun onSnacksViewAllClick() = StatisticMallUtils.submitGoodsShowAll()
    fun logCardsShowAll() = StatisticMallUtils.submitCardsShowAll()
    fun onCouponsViewAllClick() = StatisticMallUtils.submitVoucherShowAll()
    fun onPointsMallClick() = StatisticMallUtils.submitDUIBa()
    fun logToShoppingTrolley() = StatisticMallUtils.submitShopingTrolley()
    fun logShoppingTrolleySelectOther(productId: String) = StatisticMallUtils.submitShoppingTrolleySelectOther(productId)
    fun logSelectCinemaForSaleCards() = StatisticMallUtils.submitOrderCardListSelectCinema()
    /**
     * index and count, here and below, arrive as strings, so callers format the numbers
     * themselves.
     */
    fun logSaleCardsSelect(cardTypeCode: String, index: String) = StatisticMallUtils.submitOrderCardListSaleCards(cardTypeCode, index)
    fun logBuyVoucher(voucherName: String, count: String) = StatisticMallUtils.submitBuyVoucher(voucherName, count)
    fun logSnackDetailAddToTrolley(snackId: String, count: String) = StatisticMallUtils.submitAddShoppingTrolley(snackId, count)
    fun logSnackDetailSettlement(snackId: String, count: String) = StatisticMallUtils.submitSettlement(snackId, count)
}

/*
 * Converts server responses into view beans for the app-version prompt, the snack menu, order
 * details and the snack coupon list. It also turns selected snacks back into request data: a Gson
 * JSON array, a comma-joined id string and a dash, comma and pipe goods string.
 * convert2SnackViewBean builds each GoodsViewBean from the recommended entry of a sale group and
 * attaches every entry of that group as a switch option. isOtherChangeWithInSnackList later reads
 * those recommended ids back. The object holds no state, so its functions can be called in any
 * order.
 */
package com.mx.dramevik

import com.google.gson.Gson
import com.dravenix.resource.R
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.mx.dramevik.OrderInfBean.SubOrderInfoBean
import com.mx.dramevik.SnackCouponListResponse.Res
import com.mx.dramevik.SnacksResponse.SnackList
import com.mx.sellebex.CouponTypeConstants
import com.mx.welnedor.AppVersionViewBean
import com.mx.welnedor.GoodsSwitchViewBean
import com.mx.welnedor.GoodsTypeViewBean
import com.mx.welnedor.GoodsViewBean
import com.mx.welnedor.OrderDetailMallViewBean
import com.mx.welnedor.SnackCouponViewBean
import com.mx.welnedor.SnackViewBean

/**
 * 处理viewbean转换以及数据构建
 */
object ViewBeanUtil {

    /**
     * A null response gives null rather than an empty bean, so callers must null-check the result
     * before showing an update prompt.
     */
    fun convert2AppVersionViewBean(response: AppVersionResponse?): AppVersionViewBean? {

        var appVersionViewBean: AppVersionViewBean? = null
        if (response != null) {
            appVersionViewBean = AppVersionViewBean()
            appVersionViewBean.content = response.changelog
            appVersionViewBean.downloadUrl = response.url
            appVersionViewBean.isNecessary = response.forceUpdate
            appVersionViewBean.title = response.changeTitle
            appVersionViewBean.versionCode = response.versionCode
            appVersionViewBean.versionName = response.versionName
        }
        return appVersionViewBean
    }

    /**
     * Builds two fixed snacks, each with three goods, as sample data; no server response is read.
     */
    fun makeDataSnackViewBean(): List<SnackViewBean> {
        val snackViewBeans = ArrayList<SnackViewBean>()
        for (i in 0..1) {
            val snackViewBean = SnackViewBean()
            snackViewBean.snackId = i.toLong()
            snackViewBean.name = "可乐薯片（大杯，雪碧，无冰）"
            snackViewBean.desc = "牛奶+爆米花"
            // With i in 0..1 only i = 1 satisfies i % 5 == 1, so snack 0 is TYPE_PACKAGE and snack
            // 1 is TYPE_GOODS.
            if (i % 5 == 1) {
                snackViewBean.goodsType = SnackViewBean.TYPE_GOODS
            } else {
                snackViewBean.goodsType = SnackViewBean.TYPE_PACKAGE
            }
            snackViewBean.imagePath = ""
            snackViewBean.unitPrice = 9000

            val goodsViewBeans = ArrayList<GoodsViewBean>()
            for (j in 0..2) {
                val goodsViewBean = GoodsViewBean()
                goodsViewBean.imagePath = ""
                goodsViewBean.productName = "雪碧 600ml"
                // extraPriceId and count both take the loop index, giving goods with ids and
                // counts 0, 1 and 2.
                goodsViewBean.extraPriceId = j
                goodsViewBean.count = j
                goodsViewBeans.add(goodsViewBean)
            }
            snackViewBean.goodsList = goodsViewBeans
            snackViewBeans.add(snackViewBean)
        }
        return snackViewBeans
    }

    /**
     * Builds ten unselected sample types with tid 0 to 9, each name ending in its index.
     */
    fun makeDataGoodsTypeViewBeanList(): ArrayList<GoodsTypeViewBean> {
        val goodsTypeViewBeanArrayList = ArrayList<GoodsTypeViewBean>()
        for (i in 0..9) {
            val goodsTypeViewBean = GoodsTypeViewBean()
            goodsTypeViewBean.isSelected = false
            goodsTypeViewBean.tid = i
            goodsTypeViewBean.name = "类型名称" + i
            goodsTypeViewBeanArrayList.add(goodsTypeViewBean)
        }
        return goodsTypeViewBeanArrayList
    }

    /**
     * 得到订单里的小卖信息
     * */
    fun convertSnacks2JsonStr(list: List<SnackViewBean>?): String {
        // Null or empty input returns an empty string instead of "[]", so callers can test for
        // emptiness without parsing JSON.
        if (list != null && list.isNotEmpty()) {
            val snacks = ArrayList<CreateOrderSnack>()
            for (snackViewBean in list) {
                val snack = CreateOrderSnack()
                snack.fee = snackViewBean.fee
                snack.platformFee = snackViewBean.platformFee
                snack.settlePrice = snackViewBean.settlePrice
                snack.unitPrice = snackViewBean.unitPrice
                snack.snackId = snackViewBean.snackId
                snack.snackNum = snackViewBean.snackNum
                val goodsViewBeans = snackViewBean.goodsList
                val products = ArrayList<CreateOrderSnack.Product>()
                // Every entry in goodsList becomes one Product, including entries with a count of
                // 0. balancePrice is written to addPrice and count to extraNum.
                for (goodsViewBean in goodsViewBeans) {
                    val product = CreateOrderSnack.Product()
                    product.addPrice = goodsViewBean.balancePrice
                    product.extraNum = goodsViewBean.count
                    product.extraPriceId = goodsViewBean.extraPriceId
                    product.groupId = goodsViewBean.groupId
                    product.productId = goodsViewBean.productId
                    product.productName = goodsViewBean.productName
                    products.add(product)
                }
                snack.product = products
                snacks.add(snack)
            }
            val gson = Gson()
            // Gson serializes the CreateOrderSnack list as a JSON array, one object per snack,
            // each with its nested product array.
            return gson.toJson(snacks)
        }
        return ""
    }

    /**
     * Converts entries one by one through the single-item overload, so the output keeps the input
     * order and size.
     */
    fun convert2SnackViewBean(snackList: List<SnackList>): List<SnackViewBean> {

        val snackViewBeans = ArrayList<SnackViewBean>()
        val snackListBeanListSize = snackList.size
        for (i in 0 until snackListBeanListSize) {
            val snackViewBean = convert2SnackViewBean(snackList[i])
            snackViewBeans.add(snackViewBean)
        }
        return snackViewBeans
    }

    /**
     * Maps one menu snack to a SnackViewBean. Its goodsList gets at most one GoodsViewBean per
     * sale group: the first non-null entry with recommend set. For example, a group with entries
     * A, B (recommended) and C gives one GoodsViewBean built from B, whose switch list is A, B and
     * C in that order.
     */
    fun convert2SnackViewBean(snackListBean: SnackList): SnackViewBean {

        val snackViewBean = SnackViewBean()
        snackViewBean.snackId = snackListBean.snackId
        snackViewBean.name = snackListBean.snackName
        snackViewBean.goodsType = snackListBean.saleType
        // Missing image URLs become empty strings, so the bean never carries null for these two
        // fields.
        snackViewBean.smallImgUrl = snackListBean.smallImgUrl?: ""
        snackViewBean.bigImgUrl = snackListBean.bigImgUrl?: ""
        val snackImageList = snackListBean.snackImageList
        // Only the first image of the snack is used as imagePath; with an empty list imagePath
        // keeps the bean's default.
        if (snackImageList.isNotEmpty()) {
            snackViewBean.imagePath = snackImageList[0].imageUrl

        }
        snackViewBean.unitPrice = snackListBean.salePrice
        snackViewBean.settlePrice = snackListBean.settlePrice
        snackViewBean.fee = snackListBean.fee
        snackViewBean.platformFee = snackListBean.platformFee
        snackViewBean.saleStatus = snackListBean.saleStatus
        val category = snackListBean.category
        // saleCategoryId is copied only when a category is present; otherwise the bean keeps its
        // default.
        if (category != null) {
            snackViewBean.saleCategoryId = category.saleCategoryId
        }
        val goodsViewBeans = ArrayList<GoodsViewBean>()
        val salesGroupBeans = snackListBean.saleGroupList
        for (salesGroupBean in salesGroupBeans) {
            val extraPriceListBeans = salesGroupBean.extraPriceList
            // A group whose extraPriceList is null, or that has no recommended entry, adds nothing
            // to goodsList.
            if (extraPriceListBeans != null) {
                for (extraPriceListBean in extraPriceListBeans) {
                    if (extraPriceListBean != null && extraPriceListBean.recommend) {
                        val goodsViewBean = GoodsViewBean()
                        // count is the group's number, not a per-entry value, so the recommended
                        // goods and every switch option share the same quantity.
                        goodsViewBean.count = salesGroupBean.number
                        goodsViewBean.productId = extraPriceListBean.productId
                        goodsViewBean.extraPriceId = extraPriceListBean.extraPriceId
                        goodsViewBean.balancePrice = extraPriceListBean.balancePrice
                        goodsViewBean.productName = extraPriceListBean.productName
                        val goodsViewBeanProductImageList = extraPriceListBean.productImageList
                        if (goodsViewBeanProductImageList != null && goodsViewBeanProductImageList.size > 0) {
                            goodsViewBean.imagePath = goodsViewBeanProductImageList[0].imageUrl
                        }
                        goodsViewBean.groupId = salesGroupBean.saleGroupId
                        val goodsSwitchViewBeans = ArrayList<GoodsSwitchViewBean>()
                        // The inner loop walks the whole group again, recommended entry included.
                        // Null entries are skipped, so the switch list can be shorter than
                        // extraPriceList.
                        for (extraPriceListBean2 in extraPriceListBeans) {
                            if (extraPriceListBean2 != null) {
                                val goodsSwitchViewBean = GoodsSwitchViewBean()
                                goodsSwitchViewBean.extraPriceId = extraPriceListBean2.extraPriceId
                                goodsSwitchViewBean.productId = extraPriceListBean2.productId
                                goodsSwitchViewBean.productName = extraPriceListBean2.productName
                                goodsSwitchViewBean.balancePrice = extraPriceListBean2.balancePrice
                                goodsSwitchViewBean.isRecommend = extraPriceListBean2.recommend
                                goodsSwitchViewBean.inventoryQty = extraPriceListBean2.inventoryQty
                                goodsSwitchViewBean.isShowInventory = extraPriceListBean2.showInventory
                                // Inventory on the GoodsViewBean comes from the recommended entry.
                                // If more than one entry is recommended, the last one in the list
                                // wins.
                                if (extraPriceListBean2.recommend) {
                                    goodsViewBean.inventoryQty = extraPriceListBean2.inventoryQty
                                    goodsViewBean.isShowInventory = extraPriceListBean2.showInventory
                                }
                                goodsSwitchViewBean.count = salesGroupBean.number
                                // These three fields hold the ids of the recommended entry of the
                                // group. isOtherChangeWithInSnack compares them against the entries
                                // marked recommend.
                                goodsViewBean.extraPriceIdRecomend = extraPriceListBean.extraPriceId
                                goodsViewBean.productIdRecomend = extraPriceListBean.productId
                                goodsViewBean.groupIdRecomend = salesGroupBean.saleGroupId

                                val goodsSwitchViewBeanProductImageList = extraPriceListBean2.productImageList
                                if (goodsSwitchViewBeanProductImageList != null && goodsSwitchViewBeanProductImageList.size > 0) {
                                    goodsSwitchViewBean.imagePath = goodsSwitchViewBeanProductImageList[0].imageUrl
                                }
                                goodsSwitchViewBeans.add(goodsSwitchViewBean)
                            }
                        }
                        goodsViewBean.goodsSwitchViewBeanList = goodsSwitchViewBeans
                        goodsViewBeans.add(goodsViewBean)
                        // Stops at the first recommended entry, so later recommended entries in
                        // the same group never become a separate GoodsViewBean.
                        break
                    }
                }
            }
        }
        snackViewBean.goodsList = goodsViewBeans

        return snackViewBean
    }

    /**
     * Joins snack ids with commas and no trailing comma; for example, ids 3 and 7 give "3,7". Null
     * or empty input gives "".
     */
    fun getSnackIds(list: List<SnackViewBean>?): String {
        if (list != null && list.isNotEmpty()) {
            val snackIds = StringBuilder()
            var i = 0
            val snackViewBeansSize = list.size
            while (i < snackViewBeansSize) {
                snackIds.append(list[i].snackId)
                if (i != list.size - 1) {
                    snackIds.append(",")
                }
                i++
            }
            return snackIds.toString()
        }
        return ""
    }

    /**
     * Returns true as soon as any snack's goods fail the recommended check; null or empty input
     * gives false.
     */
    fun isOtherChangeWithInSnackList(list: List<SnackViewBean>?): Boolean {
        if (list != null) {
            for (snackViewBean in list) {
                if (isOtherChangeWithInSnack(snackViewBean.goodsList)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * For each GoodsViewBean, looks for a switch option that is still marked recommend and whose
     * extraPriceId and productId equal the stored recommended ids. The first goods without such a
     * match makes the result true, and the loop stops there.
     */
    private fun isOtherChangeWithInSnack(goodsViewBeans: List<GoodsViewBean>?): Boolean {
        var isOtherChange = false
        if (goodsViewBeans != null) {
            for (goodsViewBean in goodsViewBeans) {
                val productIdReconent = goodsViewBean.productIdRecomend
                val extraPriceIdReconent = goodsViewBean.extraPriceIdRecomend
                val goodsSwitchViewBeans = goodsViewBean.goodsSwitchViewBeanList
                // any returns false on an empty switch list, so goods with no options count as
                // changed.
                val findGoodsSwitchViewBean = goodsSwitchViewBeans.any { it.isRecommend && it.extraPriceId == extraPriceIdReconent && it.productId == productIdReconent }

                if (!findGoodsSwitchViewBean) {
                    isOtherChange = true
                    break
                }
            }
        }
        return isOtherChange
    }

    /**
     * 获取商品信息（小卖id-小卖数量-加价id列表，多个小卖以|分隔）
     * */
    fun getGoodInfo(list: List<SnackViewBean>?): String {
        // Builds "snackId-snackNum-id1,id2" for each snack and joins snacks with "|". For example,
        // snack 3 × 2 with extras 10 and 11, then snack 5 × 1 with extra 12, gives
        // "3-2-10,11|5-1-12".
        if (list != null && list.isNotEmpty()) {
            val goodInfo = StringBuilder()
            for (i in list.indices) {
                val snackViewBean = list[i]
                goodInfo.append(snackViewBean.snackId).append("-").append(snackViewBean.snackNum).append("-")
                val goodsViewBeans = list[i].goodsList
                for (goodsViewBean in goodsViewBeans) {
                    goodInfo.append(goodsViewBean.extraPriceId).append(",")
                }
                // Removes the comma after the last extraPriceId of this snack before the pipe
                // separator is added.
                goodInfo.deleteCharAt(goodInfo.length - 1)
                goodInfo.append("|")
            }
            // Removes the pipe after the last snack, so the string ends with an id.
            goodInfo.deleteCharAt(goodInfo.length - 1)
            return goodInfo.toString()
        }
        return ""
    }

    /**
     * Sums snackNum × showPrice over all snacks; for example, 2 × 1500 plus 1 × 800 gives 3800.
     * Null gives 0.
     */
    fun caculTotalPrice(list: List<SnackViewBean>?): Int {
        if (list == null) {
            return 0
        }
        var price = 0
        for (snackViewBeanItem in list) {
            price += snackViewBeanItem.snackNum * snackViewBeanItem.showPrice
        }
        return price
    }

    /**
     * Adds up snackNum across snacks, so it counts items, not distinct snacks; null gives 0.
     */
    fun getSnacksTotalCount(list: List<SnackViewBean>?): Int {
        if (list == null) {
            return 0
        }
        var count = 0
        for (snackViewBeanItem in list) {
            count += snackViewBeanItem.snackNum
        }
        return count
    }

    /**
     * Rebuilds snack beans from the sub-orders of an existing order, so a placed order can be
     * shown with the same views as the menu. Null names, image URLs and group ids become empty
     * strings.
     */
    fun convert2SnackViewBeanList(subOrderInfoBeanList: List<SubOrderInfoBean>): ArrayList<SnackViewBean> {
        val list = ArrayList<SnackViewBean>()
        for (subOrderInfoBean in subOrderInfoBeanList) {
            val vB = SnackViewBean()
            vB.name = subOrderInfoBean.snackName ?: ""
            vB.snackNum = subOrderInfoBean.quantity
            vB.snackId = subOrderInfoBean.snackId
            vB.goodsType = subOrderInfoBean.saleType
            val snackImageList = subOrderInfoBean.snackImageList
            if (snackImageList != null && snackImageList.isNotEmpty()) {
                vB.imagePath = snackImageList[0].imageUrl ?: ""
            }
            vB.unitPrice = subOrderInfoBean.snackPrice
            val cList = ArrayList<GoodsViewBean>()
            if (subOrderInfoBean.extraList != null) {
                for (extraListBean in subOrderInfoBean.extraList!!) {
                    val c = GoodsViewBean()
                    c.count = extraListBean.extraNum
                    // The extra's productId is converted to a string to fit
                    // GoodsViewBean.productId.
                    c.productId = extraListBean.productId.toString()
                    c.extraPriceId = extraListBean.extraPriceId
                    c.productName = extraListBean.productName ?: ""
                    // Only the first product image is used; when the list is missing or empty,
                    // imagePath keeps its default.
                    if (extraListBean.productImageList != null && extraListBean.productImageList!!.isNotEmpty()) {
                        c.imagePath = extraListBean.productImageList!![0].imageUrl ?: ""
                    }
                    c.groupId = extraListBean.groupId ?: ""
                    cList.add(c)
                }
            }
            vB.goodsList = cList
            list.add(vB)
        }
        return list
    }

    /**
     * Order-level ids and amounts always come from orderInfBean. Pickup, refund and expiry details
     * come from the first sub-order only, and snacks come from every sub-order.
     */
    fun convert2OrderDetailMallViewBean(orderInfBean: OrderInfBean): OrderDetailMallViewBean {

        val orderDetailMallViewBean = OrderDetailMallViewBean()

        orderDetailMallViewBean.orderId = orderInfBean.orderId.toString()
        orderDetailMallViewBean.orderStatus = orderInfBean.orderStatus
        // Set from the order first; when at least one sub-order exists, the value is replaced by
        // the first sub-order's showOrderStatus further down.
        orderDetailMallViewBean.showOrderStatus = orderInfBean.showOrderStatus
        orderDetailMallViewBean.refundStatus = orderInfBean.refundStatus

        val subSnackOrderInfoBeanList = orderInfBean.subSnackOrderInfo

        if (subSnackOrderInfoBeanList != null) {
            if (!subSnackOrderInfoBeanList.isEmpty()) {
                val subOrderInfoBean = subSnackOrderInfoBeanList[0]

                orderDetailMallViewBean.expiryDate = subOrderInfoBean.expireTime
                // canRefund is an integer flag, and only the value 1 allows a refund.
                orderDetailMallViewBean.isAllowRefund = subOrderInfoBean.canRefund == 1
                orderDetailMallViewBean.notRefundReason = subOrderInfoBean.notRefundReason?: ""
                orderDetailMallViewBean.subOrderStatus = subOrderInfoBean.orderStatus
                orderDetailMallViewBean.subRefundStatus = subOrderInfoBean.refundStatus
                orderDetailMallViewBean.subRefundOrderStatus = subOrderInfoBean.refundOrderStatus
                // snackAmount and snackInvoiceUrl are copied only when at least one sub-order
                // exists, even though they come from the order itself.
                orderDetailMallViewBean.snackAmount = orderInfBean.snackAmount

                orderDetailMallViewBean.snackInvoiceUrl = orderInfBean.snackInvoiceUrl

                orderDetailMallViewBean.pickupCode = subOrderInfoBean.snackExchangeCode?: ""
                orderDetailMallViewBean.electronicQR = subOrderInfoBean.electronicQR?: ""

                if (subOrderInfoBean.subOrderBasicInfo != null) {
                    val subOrderBasicInfoBean = subOrderInfoBean.subOrderBasicInfo!!
                    orderDetailMallViewBean.cinemaId = subOrderBasicInfoBean.cinemaId
                }
                orderDetailMallViewBean.snackFailTips = subOrderInfoBean.snackFailTips?: ""
                orderDetailMallViewBean.showOrderStatus = subOrderInfoBean.showOrderStatus

            }
            // Runs even when the list is empty, which gives an empty snacks list; snacks stays at
            // its default only when subSnackOrderInfo is null.
            val snackViewBeans = convert2SnackViewBeanList(subSnackOrderInfoBeanList)
            orderDetailMallViewBean.snacks = snackViewBeans
        }

        orderDetailMallViewBean.totalPrice = orderInfBean.salesAmount
        orderDetailMallViewBean.realPay = orderInfBean.realPay

        return orderDetailMallViewBean
    }

    /**
     * Splits coupons into two groups by type: entries whose detailtype equals
     * CouponTypeConstants.COUPON_TYPE go into redPackageList, and all others go into couponList.
     * The other types come first, followed by the COUPON_TYPE entries. Null or empty input gives
     * null, not an empty list.
     */
    fun convert2SnackCouponViewBeanList(res: List<Res>?): ArrayList<SnackCouponViewBean>? {
        if (res != null && !res.isEmpty()) {
            val couponList = ArrayList<SnackCouponViewBean>()
            val redPackageList = ArrayList<SnackCouponViewBean>()
            for (couponRes in res) {
                val couponViewBean = SnackCouponViewBean()
                couponViewBean.isChecked = false
                couponViewBean.couponEnd = couponRes.end
                couponViewBean.couponName = couponRes.name
                couponViewBean.couponNumber = couponRes.code
                couponViewBean.couponStart = couponRes.start
                couponViewBean.couponsType = couponRes.detailtype
                couponViewBean.isHasTitle = false
                // able is inverted, so coupons the server marks unusable are shown as disabled.
                couponViewBean.isDisable = !couponRes.able
                couponViewBean.explain = couponRes.explain
                couponViewBean.tip = couponRes.tip
                if (couponViewBean.couponsType == CouponTypeConstants.COUPON_TYPE) {
                    couponViewBean.couponTitle = ResourcesUtils.getString(R.string.coupon_name_4)
                    redPackageList.add(couponViewBean)
                } else {
                    couponViewBean.couponTitle = ResourcesUtils.getString(R.string.coupon_name_5)
                    couponList.add(couponViewBean)
                }
            }
            // The first bean of each non-empty group gets isHasTitle, so a section title is shown
            // once per group; each bean already carries its group's couponTitle.
            if (couponList.size > 0) {
                couponList[0].isHasTitle = true
            }
            if (redPackageList.size > 0) {
                redPackageList[0].isHasTitle = true
            }
            // couponList is the returned list, so the COUPON_TYPE group is appended after the
            // other types.
            couponList.addAll(redPackageList)
            return couponList
        }
        return null
    }

    /**
     * Counts beans that are not disabled; null or empty input gives 0, and so does a list where
     * every coupon is disabled.
     */
    fun getAvaliableSnackCoupons(list: ArrayList<SnackCouponViewBean>?): Int {
        return list.takeIf { it?.isEmpty() == false }?.count { !it.isDisable } ?: 0
    }

}

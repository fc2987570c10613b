/*
 * Holds one snack entry that can bundle several grouped goods, each group offering alternative
 * switch options with their own price and stock. The description and display price are recomputed
 * from goodsList on every read, so they follow the list after updateGoodsList replaces it. The
 * remaining methods match goods by groupId, or by position, against a newer copy of the data to
 * decide whether prices, stock or options changed and whether an incoming list fits the current
 * groups.
 */
package com.mx.welnedor

import java.io.Serializable

class SnackViewBean : Serializable {
    var id: Long = 0
    var goodsType: Int = 0                  //商品类型
    var name: String = ""                   //商品名称
    var desc: String = ""                   //商品描述
        get() {
            //有商品时由商品列表拼出描述
            if (goodsList.isNotEmpty()) {
                // Each item adds name, "x", count and "+". For example, cola with count 2 and
                // chips with count 1 give "colax2+chipsx1". Once goods exist, the value built here
                // overwrites any value set earlier.
                val sb = StringBuilder()
                for (goodsViewBean in goodsList) {
                    sb.append(goodsViewBean.productName)
                    sb.append("x")
                    sb.append(goodsViewBean.count)
                    sb.append("+")
                }
                // The list is non-empty at this point, so at least one "+" was appended, and this
                // strips the trailing one.
                sb.deleteCharAt(sb.length - 1)
                field = sb.toString()
            }
            return field
        }
    var smallImgUrl: String = ""            //小图
    var bigImgUrl: String = ""              //大图
    var imagePath: String = ""              //自己拼的图
    /**
     * Together with goodsList, this is the only field that equals and hashCode look at.
     */
    var snackId = 0L
    var snackNum = 1                        //数量
    var unitPrice: Int = 0                 //零食单价
    var settlePrice: Int = 0              //多商品结算总额
    var fee: Int = 0                       //支付交易费
    var platformFee: Int = 0               //平台服务费
    var saleStatus: Int = 0
    var saleCategoryId = 0
    /**
     * Feeds desc, showPrice and every comparison below, and is swapped as a whole by
     * updateGoodsList.
     */
    var goodsList: List<GoodsViewBean> = ArrayList()
    var isGoods = false                     //当前是否是普通商品

    /**
     * 总额 = 商品总额+单价
     */
    var showPrice: Int = 0
        get() {
            // The stored value is ignored, because the total is rebuilt on each read. For example,
            // unitPrice 500 plus one item with balancePrice 300 and count 2 gives 1100.
            var goodsPrice = 0
            for (goodsViewBean in goodsList) {
                val balancePrice = goodsViewBean.balancePrice * goodsViewBean.count
                goodsPrice += balancePrice
            }
            field = goodsPrice + unitPrice
            return field
        }

    /**
     * 是否支持转换
     */
    fun isSupportExchange(): Boolean {
        // Plain goods never allow switching. Any other type allows it once some group offers at
        // least two options.
        if (goodsType == TYPE_GOODS) {
            return false
        }
        for (goodsViewBean in goodsList) {
            if (goodsViewBean.goodsSwitchViewBeanList.size > 1) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否有变价
     */
    fun isPriceChanged(newSnackViewBean: SnackViewBean): Boolean {
        //变价
        if (unitPrice != newSnackViewBean.unitPrice) {
            return true
        }

        //库存不足，变价
        for (goodsViewBean in goodsList) {
            // Only goods in this bean are checked, and a group missing from the new bean counts as
            // changed. Extra groups that exist only in the new bean are never examined.
            val groupId = goodsViewBean.groupId
            val newGoodsViewBean = newSnackViewBean.goodsList.find { it.groupId == groupId }
                    ?: return true

            //当前商品没转换商品
            if (newGoodsViewBean.extraPriceId == goodsViewBean.extraPriceId) {
                if (newGoodsViewBean.balancePrice != goodsViewBean.balancePrice) { //变价
                    return true
                }
                if (newGoodsViewBean.count != goodsViewBean.count) { //库存不够
                    return true
                }
            } else {
                // The selection differs from the new default, so the option with the currently
                // chosen extraPriceId is looked up among the new choices. If that option has gone,
                // the result counts as changed.
                val goodsSwitchViewBean = getGoodsSwitchViewBean(goodsViewBean.extraPriceId, newGoodsViewBean.goodsSwitchViewBeanList)
                        ?: return true
                if (goodsSwitchViewBean.balancePrice != goodsViewBean.balancePrice) { //变价
                    return true
                }
                if (goodsSwitchViewBean.count != goodsViewBean.count) {  //库存不够
                    return true
                }
            }
        }
        return false
    }

    /**
     * 按groupId找到对应的商品
     */
    private fun getGoodsViewBean(groupId: String, goodsViewBeanList: List<GoodsViewBean>): GoodsViewBean? {
        // An empty groupId never matches, even when an item carries an empty groupId.
        if (groupId.isEmpty()) {
            return null
        }
        for (goodsViewBean in goodsViewBeanList) {
            if (goodsViewBean.groupId == groupId) {
                return goodsViewBean
            }
        }
        return null
    }

    /**
     * Returns the first option with this extraPriceId, or null when none has it.
     */
    private fun getGoodsSwitchViewBean(extraPriceId: Int, goodsSwitchViewBeanList: List<GoodsSwitchViewBean>): GoodsSwitchViewBean? {
        for (goodsSwitchViewBean in goodsSwitchViewBeanList) {
            if (goodsSwitchViewBean.extraPriceId == extraPriceId) {
                return goodsSwitchViewBean
            }
        }
        return null
    }

    /**
     * 要保证商品组内和拆分商品列表productId一一对应
     */
    fun isGoodsListValid(goodsViewBeanList: List<GoodsViewBean>): Boolean {
        // The sizes must match, and each incoming item's groupId must exist here with its
        // productId among that group's options. Two incoming items with the same groupId can both
        // pass.
        if (goodsViewBeanList.size != goodsList.size) {
            return false
        }
        for (goodsViewBean in goodsViewBeanList) {
            val groupId = goodsViewBean.groupId
            val groupViewBean = isGroupValid(groupId) ?: return false
            val productId = goodsViewBean.productId
            if (!isInGroup(productId, groupViewBean)) {
                return false
            }
        }
        return true
    }

    /**
     * 判断商品是否所属指定组
     */
    private fun isInGroup(productId: String, groupViewBean: List<GoodsSwitchViewBean>): Boolean {
        for (goodsSwitchViewBean in groupViewBean) {
            if (goodsSwitchViewBean.productId == productId) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否有效找到
     */
    private fun isGroupValid(groupId: String): List<GoodsSwitchViewBean>? {
        for (goodsViewBean in goodsList) {
            if (goodsViewBean.groupId == groupId) {
                return goodsViewBean.goodsSwitchViewBeanList
            }
        }
        return null
    }

    /**
     * 判断转换商品列表是否变化
     */
    fun isGoodsSwitchListChanged(goodsViewBeanList: List<GoodsViewBean>): Boolean {
        // The lists are compared by index, so the same groups in a different order count as
        // changed. Options are compared with list equality.
        if (goodsViewBeanList.size != goodsList.size) return true
        for (i in goodsViewBeanList.indices) {
            if (goodsViewBeanList[i].goodsSwitchViewBeanList != goodsList[i].goodsSwitchViewBeanList) {
                return true
            }
        }
        return false
    }

    /**
     * Where a group's product differs in the update but the current product is still one of its
     * options, the incoming item is rewritten to keep the current product. Then the incoming list
     * replaces goodsList. The items of goodsViewBeanList are changed in place.
     */
    fun updateGoodsList(goodsViewBeanList: List<GoodsViewBean>) {
        for (goodsViewBean in goodsList) {
            val groupId = goodsViewBean.groupId
            val update = goodsViewBeanList.find { it.groupId == groupId }
            if (update == null || goodsViewBean.productId == update.productId) {
                continue
            }
            val goodsSwitchViewBeanList = update.goodsSwitchViewBeanList
            val productId = goodsViewBean.productId
            if (isInGoodsSwitchViewBeanList(productId, goodsSwitchViewBeanList)) {
                setProductRecommed(productId, update)
            }
        }
        goodsList = goodsViewBeanList
    }

    /**
     * Flags the matching option as recommended and copies its id, image, name, count and price
     * onto update. All other options are cleared, so at most one option with this productId stays
     * flagged unless the list repeats it.
     */
    private fun setProductRecommed(productId: String, update: GoodsViewBean) {
        for (goodsSwitchViewBean in update.goodsSwitchViewBeanList) {
            if (goodsSwitchViewBean.productId == productId) {
                goodsSwitchViewBean.isRecommend = true
                update.extraPriceId = goodsSwitchViewBean.extraPriceId
                update.imagePath = goodsSwitchViewBean.imagePath
                update.productName = goodsSwitchViewBean.productName
                update.productId = goodsSwitchViewBean.productId
                update.count = goodsSwitchViewBean.count
                update.balancePrice = goodsSwitchViewBean.balancePrice
            } else {
                goodsSwitchViewBean.isRecommend = false
            }
        }
    }

    private fun isInGoodsSwitchViewBeanList(productId: String, goodsSwitchViewBeanList: List<GoodsSwitchViewBean>): Boolean {
        for (goodsSwitchViewBean in goodsSwitchViewBeanList) {
            if (goodsSwitchViewBean.productId == productId) {
                return true
            }
        }
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SnackViewBean

        // Only snackId and goodsList decide equality, and hashCode uses the same two fields so
        // that equal beans hash alike.
        if (snackId != other.snackId) return false
        if (goodsList != other.goodsList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = snackId.hashCode()
        result = 31 * result + goodsList.hashCode()
        return result
    }

    companion object {
        val TYPE_PACKAGE = 3
        val TYPE_GOODS = 2
    }
}

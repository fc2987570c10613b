/*
 * Fetches snacks by a string of ids and checks a cart snack against fresh server data. The check
 * returns an IShoppingCartModel state and copies new goods lists or prices onto the held
 * SnackViewBean.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.SnacksResponse
import com.mx.dramevik.ViewBeanUtil
import com.mx.dalsalio.ServiceUrls
import com.mx.welnedor.SnackViewBean

class BuySnacksModel : IBuySnacksModel {

    override fun querySnacksByIds(tag: Any, ids: String, callback: Callback<*>) {
        val params = HashMap<String, String>()
        params["ids"] = ids
        OKHttpManager.getWithParams(tag, ServiceUrls.snacksByIdsUrl(), params, callback)
    }

    /**
     * The snack is matched by snackId among the converted results that have saleStatus 2. No match
     * gives out of shelves. A changed or invalid goods list is replaced but still reports no
     * change. Only a price change with an unchanged valid goods list reports price change.
     */
    override fun checkSnacks(snackList: List<SnacksResponse.SnackList>, data: SnackViewBean): Int {
        var state = IShoppingCartModel.STATE_NO_CHANGE
        ViewBeanUtil.convert2SnackViewBean(snackList).firstOrNull { it.snackId == data.snackId && it.saleStatus == 2 }?.let {
            if (it.isGoodsListValid(data.goodsList)) {
                // 自身有效，检查商品列表是否变化
                if (it.isGoodsSwitchListChanged(data.goodsList)) {
                    data.updateGoodsList(it.goodsList)
                } else if (data.isPriceChanged(it)) {
                    // 更新价格
                    updateSnackPrice(data, it)
                    if (state != IShoppingCartModel.STATE_SNACK_OUT_OF_SHELVES)
                        state = IShoppingCartModel.STATE_PRICE_CHANGE
                }
            } else {
                data.updateGoodsList(it.goodsList)
            }
        } ?: let {
            state = IShoppingCartModel.STATE_SNACK_OUT_OF_SHELVES
        }

        return state
    }

    /**
     * Copies the four snack price fields. Then, for each held goods, it copies balancePrice and
     * count from the new goods with the same extraPriceId. Goods with no match keep their old
     * values.
     */
    private fun updateSnackPrice(obj: SnackViewBean, newSnack: SnackViewBean) {
        // 小吃价格
        obj.fee = newSnack.fee
        obj.platformFee = newSnack.platformFee
        obj.settlePrice = newSnack.settlePrice
        obj.unitPrice = newSnack.unitPrice
        // 商品价格
        obj.goodsList.forEach { goods ->
            val extraPriceId = goods.extraPriceId
            val newGoods = newSnack.goodsList.firstOrNull { extraPriceId == it.extraPriceId }
                    ?: return@forEach
            goods.balancePrice = newGoods.balancePrice
            goods.count = newGoods.count
        }
    }

    override fun convertSnacks2JsonStr(data: SnackViewBean): String {
        return ViewBeanUtil.convertSnacks2JsonStr(listOf(data))
    }

}

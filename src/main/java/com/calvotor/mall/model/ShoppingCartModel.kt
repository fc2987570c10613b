/*
 * Keeps the shopping cart as an in-memory list of SnackViewBean entries that mirrors local
 * database rows through DBUtil, matched by each entry's id. getSnacksInCache loads the list from
 * the database on first use. checkSnacks, updateSnackWithCheck and convertSnacks2JsonStr read the
 * list directly, so they see an empty cart until it has been loaded. checkSnacks reconciles the
 * list with snack data from the server.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.SnacksResponse
import com.mx.dramevik.ViewBeanUtil
import com.mx.dalsalio.ServiceUrls
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.util.DBUtil

class ShoppingCartModel : IShoppingCartModel {
    /**
     * This is the shared cart cache; if the database holds no snacks, it stays empty and every
     * getSnacksInCache call queries the database again.
     */
    private val snacks = mutableListOf<SnackViewBean>()

    override fun querySnacksByIds(tag: Any, ids: String, callback: Callback<*>) {
        // With empty ids no request is sent and the callback is never invoked, so the caller gets
        // no response at all.
        if (ids.isEmpty()) {
            LogManager.print("ids id is empty")
            return
        }
        val params = HashMap<String, String>()
        params["ids"] = ids
        OKHttpManager.getWithParams(tag, ServiceUrls.getSnacksByIdsUrl(), params, callback)
    }

    override fun getSnacksInCache(): MutableList<SnackViewBean> {
        if (snacks.isEmpty()) {
            snacks.addAll(DBUtil.getAllSnacks())
        }
        return snacks
    }

    override fun convert2SnackViewBean(snackList: List<SnacksResponse.SnackList>) = ViewBeanUtil.convert2SnackViewBean(snackList)

    override fun checkSnacks(snackList: List<SnacksResponse.SnackList>): Int {
        // Out of shelves outranks price change: once an entry is removed, the result stays
        // STATE_SNACK_OUT_OF_SHELVES, whatever order the entries come in.
        var snackState = IShoppingCartModel.STATE_NO_CHANGE
        val list = ViewBeanUtil.convert2SnackViewBean(snackList)
        // 遍历购物车内本地数据
        val iterator = snacks.iterator()
        while (iterator.hasNext()) {
            val snack = iterator.next()
            val newSnack = isOutOfShelves(snack, list)
            // 如果网络数据为null，则表示去网络数据已下架，直接删除数据
            if (newSnack == null) {
                iterator.remove()
                DBUtil.deleteSnack(snack.id.toString())
                snackState = IShoppingCartModel.STATE_SNACK_OUT_OF_SHELVES
            } else if (newSnack.isGoodsListValid(snack.goodsList)) {
                // 规则均有效
                if (newSnack.isGoodsSwitchListChanged(snack.goodsList)) {
                    // 更新规则开关
                    snack.updateGoodsList(newSnack.goodsList)
                } else {
                    // Prices are compared and copied only when the rule switches are unchanged,
                    // and rule updates never alter the returned state.
                    if (snack.isPriceChanged(newSnack)) {
                        // 商品价格变化
                        updateSnackPrice(snack, newSnack)
                        updateSnack(snack)
                        if (snackState != IShoppingCartModel.STATE_SNACK_OUT_OF_SHELVES) {
                            snackState = IShoppingCartModel.STATE_PRICE_CHANGE
                        }
                    }
                }
            } else {
                // 规则被删除或修改
                snack.updateGoodsList(newSnack.goodsList)
            }
        }
        return snackState
    }

    /**
     * 更新商品
     */
    private fun updateSnackPrice(snack: SnackViewBean, newSnack: SnackViewBean) {
        snack.fee = newSnack.fee
        snack.platformFee = newSnack.platformFee
        snack.settlePrice = newSnack.settlePrice
        snack.unitPrice = newSnack.unitPrice
        // Goods items are paired by extraPriceId; a cached item with no server counterpart keeps
        // its old balancePrice and count.
        snack.goodsList.forEach { goodsViewBean ->
            val newGoodsBean = newSnack.goodsList.firstOrNull { it.extraPriceId == goodsViewBean.extraPriceId }
            if (newGoodsBean != null) {
                goodsViewBean.balancePrice = newGoodsBean.balancePrice
                goodsViewBean.count = newGoodsBean.count
            }
        }
    }

    /**
     * Returns the first server entry with the same snackId and saleStatus 2, or null when there is
     * none, including when the match has another saleStatus.
     */
    private fun isOutOfShelves(snack: SnackViewBean, list: List<SnackViewBean>): SnackViewBean? {
        return list.firstOrNull {
            it.snackId == snack.snackId && it.saleStatus == 2
        }
    }

    /**
     * 更新snack
     */
    override fun updateSnack(newBean: SnackViewBean) {
        val result = DBUtil.updateSnack(newBean)
        // A zero result only logs, and the cached entry stays as modified.
        if (result == 0L) {
            LogManager.print("更新snack异常，未找到卖品，newBean.getId()=" + newBean.id)
        }
    }

    /**
     * 更新snack，若存在规则相同的snack则合并数量
     */
    override fun updateSnackWithCheck(newBean: SnackViewBean) {
        val sameRuleSnack = isHaveSameRuleSnackInSnackList(newBean)
        if (sameRuleSnack == null) {
            updateSnack(newBean)
        } else {
            // Example: a cached match with snackNum 2 plus a new bean with 3 gives 5, and the new
            // bean's cache entry and row are deleted.
            sameRuleSnack.snackNum += newBean.snackNum
            myRemove(this.snacks, newBean.id)
            // 删除newSnack
            DBUtil.deleteSnack(newBean.id.toString())
            // 更新数量
            DBUtil.updateSnack(sameRuleSnack)
        }
    }

    /**
     * 安全的移除snack
     */
    private fun myRemove(list: MutableList<SnackViewBean>, id: Long) {
        if (list.isNotEmpty()) {
            // Only the first entry with this id is removed, and an absent id leaves the list
            // unchanged.
            val index = list.indexOfFirst { it.id == id }
            if (index >= 0 && list.size >= index) {
                list.removeAt(index)
            }
        }
    }

    /**
     * 判断该snack加入购物车后，其余snack的规则是否与它一致
     */
    private fun isHaveSameRuleSnackInSnackList(snackViewBean: SnackViewBean): SnackViewBean? {
        // Excluding the bean's own id stops it from matching itself; the rest of the match depends
        // on SnackViewBean's equals.
        return snacks.firstOrNull {
            it.id != snackViewBean.id && it.snackId == snackViewBean.snackId && it == snackViewBean
        }
    }

    /**
     * 删除snack
     */
    override fun delSnack(bean: SnackViewBean) {
        // 删除该snack
        snacks.remove(bean)
        // The database row is deleted by bean.id even when no cached entry was removed.
        DBUtil.deleteSnack(bean.id.toString())
    }

    /**
     * 清空商品数据
     */
    override fun delAll() {
        snacks.clear()
        DBUtil.deleteAllSnacks()
    }

    /**
     * 将购物车内容转换为json数据，供下单时使用
     */
    override fun convertSnacks2JsonStr(): String {
        // Serializes the cache as it stands, so entries that checkSnacks removed are already left
        // out.
        return ViewBeanUtil.convertSnacks2JsonStr(snacks)
    }

}

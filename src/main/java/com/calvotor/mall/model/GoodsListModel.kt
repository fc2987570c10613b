/*
 * Holds the snack-shop state for one screen: a paged snack list, the category tabs, and a cached
 * copy of the shopping cart that the local database backs. The request methods only build query
 * parameters and pass the callback to OKHttpManager. The caller parses each response and feeds it
 * back through addSnacks or setGoodsTypeList. getSnacksInShoppingCart reloads the cache from
 * DBUtil, so getSnack sees database rows only after it has run; until then the cache holds only
 * snacks added here.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.SnackCategoryResponse
import com.mx.dramevik.SnacksResponse
import com.mx.dramevik.ViewBeanUtil
import com.mx.dalsalio.ServiceUrls
import com.mx.welnedor.GoodsTypeViewBean
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.util.DBUtil

class GoodsListModel : IGoodsListModel {

  companion object {
    /**
     * Kept as a string because every query parameter value is a String.
     */
    private const val PAGESIZE = "20"
  }

  /**
   * A var because getSnacksInShoppingCart replaces it with the list DBUtil returns.
   */
  private var snacksInShoppingCart = mutableListOf<SnackViewBean>()
  private val goodsTypeList = mutableListOf<GoodsTypeViewBean>()
  private val snacks = mutableListOf<SnackViewBean>()

  override fun requestSnacks(tag: Any, cinemaId: String, pageIndex: Int, saleCategoryId: Int, callback: Callback<*>) {
    val params = hashMapOf<String, String>()
    params["cinemaId"] = cinemaId
    params["saleCategoryId"] = saleCategoryId.toString()
    params["pageIndex"] = pageIndex.toString()
    params["pageSize"] = PAGESIZE
    OKHttpManager.getWithParams(tag, ServiceUrls.getSnacksUrl(), params, callback)
  }

  override fun requestSnackCategory(tag: Any, cinemaId: String, callback: Callback<*>) {
    // With an empty cinemaId no request is sent and the callback is never invoked.
    if (cinemaId.isEmpty()) {
      LogManager.error("cinemaId is empty")
      return
    }
    val params = hashMapOf<String, String>()
    params["cinemaId"] = cinemaId
    OKHttpManager.getWithParams(tag, ServiceUrls.getSnackCategoryUrl(), params, callback)
  }

  /**
   * Empties only the snack list, for example before page 1 is loaded again; the tabs and the cart
   * stay.
   */
  override fun clear() {
    snacks.clear()
  }

  override fun addSnacks(list: List<SnacksResponse.SnackList>) {
    snacks.addAll(ViewBeanUtil.convert2SnackViewBean(list))
  }

  override fun getGoodsTypeList(): MutableList<GoodsTypeViewBean> = goodsTypeList

  /**
   * An empty list leaves the previous tabs in place.
   */
  override fun setGoodsTypeList(saleCategoryList: List<SnackCategoryResponse.SaleCategoryListBean>) {
    if (saleCategoryList.isNotEmpty()) {
      goodsTypeList.clear()
      saleCategoryList.forEach {
        goodsTypeList.add(GoodsTypeViewBean().apply {
          tid = it.saleCategoryId
          name = it.saleCategoryName
        })
      }
      // Indexing is safe because the list was just filled from a non-empty input.
      goodsTypeList[0].selected = true
    }
  }

  override fun getSnacks(): List<SnackViewBean> = snacks

  override fun getSnacksInShoppingCart(): List<SnackViewBean> {
    snacksInShoppingCart = DBUtil.getAllSnacks()
    return snacksInShoppingCart
  }

  override fun addSnack2ShoppingCart(snackViewBean: SnackViewBean) {
    val id = DBUtil.insertSnack2DB(snackViewBean)
    // An id of 0 counts as a failed insert, so the bean stays out of the cache and its id is not
    // set.
    if (id != 0L) {
      snackViewBean.id = id
      snacksInShoppingCart.add(snackViewBean)
    } else {
      LogManager.error("insertSnack2DB exception id=0")
    }
  }

  override fun updateSnackInShoppingCart(snackViewBean: SnackViewBean) {
    DBUtil.updateSnack(snackViewBean)
  }

  /**
   * Matches with equals, so SnackViewBean's equality decides the hit, and it returns the cached
   * instance rather than the argument.
   */
  override fun getSnack(snackViewBean: SnackViewBean): SnackViewBean? {
    for (snack in snacksInShoppingCart) {
      if (snack == snackViewBean) {
        return snack
      }
    }
    return null
  }

}

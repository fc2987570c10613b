/*
 * Holds the goods list screen's data: paged snack requests by sale category, the category list,
 * the snacks loaded so far and a shopping cart. Network calls take a tag and report through a
 * callback. Results are fed back through addSnacks and setGoodsTypeList, and the getters then read
 * the stored lists.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.SnackCategoryResponse
import com.mx.dramevik.SnacksResponse
import com.mx.welnedor.GoodsTypeViewBean
import com.mx.welnedor.SnackViewBean

/**
 * Extends IModel, so it plugs into the framework's model layer.
 */
interface IGoodsListModel : IModel {

    /**
     * Loads one page of snacks for a cinema and a sale category. pageIndex picks the page.
     */
    fun requestSnacks(tag: Any, cinemaId: String, pageIndex: Int, saleCategoryId: Int, callback: Callback<*>)

    fun requestSnackCategory(tag: Any, cinemaId: String, callback: Callback<*>)

    /**
     * Empties what the model has stored.
     */
    fun clear()

    /**
     * Takes raw snack responses. getSnacks later gives back view beans, so the model does the
     * conversion.
     */
    fun addSnacks(list: List<SnacksResponse.SnackList>)

    /**
     * Returns a mutable list, so callers can change it in place.
     */
    fun getGoodsTypeList(): MutableList<GoodsTypeViewBean>

    /**
     * Takes the raw sale categories from the category response.
     */
    fun setGoodsTypeList(saleCategoryList: List<SnackCategoryResponse.SaleCategoryListBean>)

    fun getSnacks(): List<SnackViewBean>

    fun getSnacksInShoppingCart(): List<SnackViewBean>

    fun addSnack2ShoppingCart(snackViewBean: SnackViewBean)

    fun updateSnackInShoppingCart(snackViewBean: SnackViewBean)

    /**
     * The result is nullable, so callers must handle null.
     */
    fun getSnack(snackViewBean: SnackViewBean): SnackViewBean?
}

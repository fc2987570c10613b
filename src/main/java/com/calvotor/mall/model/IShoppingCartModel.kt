/*
 * Declares the shopping cart model: a cached list of snack view beans that can be updated, deleted
 * or cleared, conversion from server snack lists, a server query by an id string, and
 * serialization of the cart to a JSON string.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.SnacksResponse
import com.mx.welnedor.SnackViewBean

interface IShoppingCartModel : IModel {

    /**
     * Status codes shared by implementers, declared as plain vals rather than const, so they are
     * read through the companion's getters.
     */
    companion object {
        val STATE_NO_CHANGE = 0
        val STATE_PRICE_CHANGE = 1
        val STATE_SNACK_OUT_OF_SHELVES = 3
    }

    fun getSnacksInCache(): MutableList<SnackViewBean>

    fun convert2SnackViewBean(snackList: List<SnacksResponse.SnackList>): List<SnackViewBean>

    fun updateSnack(newBean: SnackViewBean)

    fun querySnacksByIds(tag: Any, ids: String, callback: Callback<*>)

    fun checkSnacks(snackList: List<SnacksResponse.SnackList>): Int

    fun convertSnacks2JsonStr(): String

    fun delSnack(bean: SnackViewBean)

    fun delAll()

    fun updateSnackWithCheck(newBean: SnackViewBean)
}

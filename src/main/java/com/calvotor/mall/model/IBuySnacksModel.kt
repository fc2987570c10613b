/*
 * Declares the snack-buying model: a server lookup by ids, a check of one snack against a list,
 * and conversion of a snack to a JSON string.
 */
package com.calvotor.mall.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.SnacksResponse
import com.mx.welnedor.SnackViewBean

interface IBuySnacksModel : IModel {

  fun querySnacksByIds(tag: Any, ids: String, callback: Callback<*>)

  fun checkSnacks(snackList: List<SnacksResponse.SnackList>, data: SnackViewBean): Int

  fun convertSnacks2JsonStr(data: SnackViewBean): String

}

/*
 * Declares a single prize-info request that returns its reply through a Callback under the
 * caller's tag.
 */
package com.calvotor.person.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.Prize

interface IPrizeModel : IModel {
    fun requestPrizeInfo(tag : Any,callback: Callback<Prize>)
}

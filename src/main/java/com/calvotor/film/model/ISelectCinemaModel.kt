/*
 * Declares the model call that fetches the cinema list for a location id and answers through a
 * Callback.
 */
package com.calvotor.film.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CinemaListNewBean

interface ISelectCinemaModel : IModel {
    fun requestCinemaList(tag: Any, locationId: String, callback: Callback<CinemaListNewBean>)
}

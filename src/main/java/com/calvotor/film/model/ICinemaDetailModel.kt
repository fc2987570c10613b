/*
 * Declares the model call that fetches one cinema's details by id and answers through a Callback.
 */
package com.calvotor.film.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CinemaDetail

interface ICinemaDetailModel : IModel {
    fun requestCinemaDetail(tag: Any, cinemaId: String, callback: Callback<CinemaDetail>)
}

package com.calvotor.film.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.IncomingBean
import com.calvotor.film.viewbean.FilmIncomingViewBean

/**
 * Requests answer through callback; the get methods turn the films of a response into view beans.
 */
interface IIncomingModel : IModel {
    var incomingBean: IncomingBean

    fun requestIncomingList(tag: Any, callback: Callback<*>)

    fun requestWantSee(tag: Any, callback: Callback<*>)

    fun getAttentionData(list: List<IncomingBean.AttentionBean>?): ArrayList<FilmIncomingViewBean>

    fun getIncomingData(list: List<IncomingBean.AttentionBean>): ArrayList<FilmIncomingViewBean>
}

/*
 * Defines the home upcoming-films model as pairs of steps. The request methods post and answer
 * through a Callback, while the get methods convert a parsed WantSee or IncomingFilmNewBean into
 * lists the caller shows.
 */
package com.calvotor.film.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.BatchBean
import com.mx.dramevik.IncomingFilmNewBean
import com.mx.dramevik.WantSee
import com.calvotor.film.viewbean.IncomingFilmNewViewBean

interface IHomeIncomingModel : IModel {
    fun requestIncomingList(tag: Any?, params: HashMap<String, String>, callback: Callback<BatchBean>)
    fun getIncomingList(incomingListBean: IncomingFilmNewBean?): ArrayList<IncomingFilmNewViewBean>
    fun getAttentionList(incomingListBean: IncomingFilmNewBean?): ArrayList<IncomingFilmNewViewBean>
    fun requestWantList(tag: Any?, callback: Callback<WantSee>)
    fun getWantList(wannaSee: WantSee?): ArrayList<String>
}

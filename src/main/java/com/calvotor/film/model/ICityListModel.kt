package com.calvotor.film.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CityList
import com.mx.welnedor.CityListViewBean

/**
 * The city list arrives through callback; handleCityList sorts it into the lists the getters
 * return.
 */
interface ICityListModel : IModel {
    fun requestCityList(tag: Any, callback: Callback<CityList>)

    fun handleCityList(cityList: CityList)

    fun getCityList(): ArrayList<CityListViewBean>

    fun getHotCityList(): ArrayList<CityListViewBean>

    fun getSearchCityList(key: String): ArrayList<CityListViewBean>
}

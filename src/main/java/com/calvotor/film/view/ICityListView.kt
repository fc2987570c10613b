package com.calvotor.film.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.welnedor.CityListViewBean
import com.calvotor.film.activity.CityListActivity

/**
 * The city list page: all cities grouped by letter with the hot cities, and the search results.
 */
interface ICityListView : IView {
    fun showCityList(cityList: ArrayList<CityListViewBean>, hotCityList: ArrayList<CityListViewBean>)

    fun showSearchList(uiStatus: CityListActivity.UIStatus)

    fun showSearchList(uiStatus: CityListActivity.UIStatus, searchCityList: ArrayList<CityListViewBean>)
}

/*
 * View contract through which a presenter delivers cinema entries for display.
 */
package com.calvotor.film.view

import com.mx.dramevik.CinemaListNewBean
import com.dravenix.kotlinframe.mvp.IView

interface SelectCinemaView : IView {

    fun showCinemaListView(cinemaInfoList:List<CinemaListNewBean.CinemaInf>)
}

/*
 * Lets a screen receive and show a list of prize objects.
 */
package com.calvotor.person.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.Prize

interface IPrizeView : IView {

    fun showPrizeListView(prizeList: List<Prize.ObjectsBean>)
}

package com.calvotor.person.view

import com.dravenix.kotlinframe.mvp.IView
import com.calvotor.person.viewbean.PointsHistoryViewBean

/**
 * View of the points page: the balance and the history rows.
 */
interface IMyPointView : IView {

    fun showPoints(points: Int)

    fun showPointsHistory(history: List<PointsHistoryViewBean>)
}

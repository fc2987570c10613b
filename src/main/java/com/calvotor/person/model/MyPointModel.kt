/*
 * Requests points and points history over HTTP and turns returned history entries into view beans
 * kept in memory. Both requests hand their reply to the caller's callback. The caller then passes
 * the history items to handlePointsHistory, after which pointsHistory reflects them.
 */
package com.calvotor.person.model

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.Points
import com.mx.dramevik.PointsHistory
import com.mx.dalsalio.ServiceUrls
import com.calvotor.person.viewbean.PointsHistoryViewBean

class MyPointModel : IMyPointModel {

    /**
     * This same list is exposed by pointsHistory, so readers see every later refill.
     */
    private val pointsHistoryList = ArrayList<PointsHistoryViewBean>()

    override fun requestPoints(tag: Any, callback: Callback<Points>) {
        OKHttpManager.post(tag, ServiceUrls.pointsUrl(), callback)
    }

    override fun requestPointsHistory(tag: Any, callback: Callback<PointsHistory>) {
        OKHttpManager.post(tag, ServiceUrls.pointsHistoryUrl(), callback)
    }

    override fun handlePointsHistory(items: List<PointsHistory.MemberPointsHistory>) {
        // Clearing first makes each call replace the previous history rather than append, and an
        // empty items list leaves it empty.
        pointsHistoryList.clear()
        items.forEach {
            pointsHistoryList.add(PointsHistoryViewBean.create(it))
        }
    }

    override val pointsHistory: List<PointsHistoryViewBean>
        get() = pointsHistoryList

}

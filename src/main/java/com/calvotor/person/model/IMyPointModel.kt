/*
 * Requests the member's points and points history, converts history items through
 * handlePointsHistory, and exposes the result as pointsHistory view beans.
 */
package com.calvotor.person.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.Points
import com.mx.dramevik.PointsHistory
import com.calvotor.person.viewbean.PointsHistoryViewBean

interface IMyPointModel : IModel {

    fun requestPoints(tag: Any, callback: Callback<Points>)

    fun requestPointsHistory(tag: Any, callback: Callback<PointsHistory>)

    fun handlePointsHistory(items: List<PointsHistory.MemberPointsHistory>)

    val pointsHistory: List<PointsHistoryViewBean>
}

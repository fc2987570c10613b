package com.calvotor.person.viewbean

import com.mx.dramevik.PointsHistory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row of the points history: what it was for, the signed change ("+45", "-100") and the day.
 */
class PointsHistoryViewBean(val title: String, val points: String, val date: String) {

    companion object {
        fun create(item: PointsHistory.MemberPointsHistory) = PointsHistoryViewBean(item.title ?: "",
                (if (item.points > 0) "+" else "") + item.points,
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(item.createTime)))
    }
}

package com.calvotor.person.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.CinemaBriefInfo
import com.mx.dramevik.OrderInfBean
import com.mx.dramevik.QueryOrderByUserBean
import com.calvotor.person.viewbean.MovieTicketsOrderViewBean

/**
 * The ticket orders of the user, page by page, with the names of their cinemas.
 */
interface ITicketsOrderModel : IModel {
    /** Whether the last page was full, so another may follow. */
    var isLoadMore: Boolean
    val cinemaMap: HashMap<String, CinemaBriefInfo.CinemaBriefInfoBean>
    val orderList: List<MovieTicketsOrderViewBean>
    val pageSize: Int
    val cinemaIds: String

    fun requestOrderList(tag: Any, pageIndex: Int, callback: Callback<QueryOrderByUserBean>)
    fun requestCinemaBrief(tag: Any, cinemaIds: String, callback: Callback<CinemaBriefInfo>)
    fun handleOrderList(orderInf: List<OrderInfBean>, isLoadMore: Boolean)
    fun handleCinemaBrief(cinemaBriefInfo: CinemaBriefInfo, isLoadMore: Boolean)
}

/*
 * Loads ticket orders page by page, builds view beans from them, and fills in cinema names from a
 * second request. The caller requests a page and passes its orders to handleOrderList, which
 * builds the beans and a comma-joined id string in cinemaIds. That string feeds
 * requestCinemaBrief, whose reply goes to handleCinemaBrief to set each bean's cinemaName. The
 * orders, cinemaIdsBuilder and cinemaMap fields carry state between these calls, so they must run
 * in this order.
 */
package com.calvotor.person.model

import android.text.TextUtils
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateType
import com.mx.dramevik.CinemaBriefInfo
import com.mx.dramevik.OrderInfBean
import com.mx.dramevik.QueryOrderByUserBean
import com.mx.sellebex.Constants
import com.mx.dalsalio.ServiceUrls
import com.calvotor.person.viewbean.MovieTicketsOrderViewBean

class TicketsOrderModel : ITicketsOrderModel {

    companion object {
        /**
         * A page holding exactly this many results is taken to mean more may follow.
         */
        private const val PAGE_SIZE = 20
    }

    /**
     * Set by handleOrderList: a page of 20 items gives true, and a page of 13 gives false.
     */
    override var isLoadMore: Boolean = false

    override val cinemaMap: HashMap<String, CinemaBriefInfo.CinemaBriefInfoBean> = HashMap()

    private val orders = ArrayList<MovieTicketsOrderViewBean>()

    private val cinemaIdsBuilder = StringBuilder()

    override fun requestOrderList(tag: Any, pageIndex: Int, callback: Callback<QueryOrderByUserBean>) {
        val map = HashMap<String, String>()
        map["pageSize"] = PAGE_SIZE.toString()
        map["pageIndex"] = pageIndex.toString()
        map["busiType"] = Constants.busiType()
        OKHttpManager.postWithParams(tag, ServiceUrls.orderListUrl(), map, callback)
    }

    override fun requestCinemaBrief(tag: Any, cinemaIds: String, callback: Callback<CinemaBriefInfo>) {
        val map = HashMap<String, String>()
        map["cinemaids"] = cinemaIds
        OKHttpManager.getWithParams(tag, ServiceUrls.cinemaBriefUrl(), map, callback)
    }

    override fun handleOrderList(orderInf: List<OrderInfBean>, isLoadMore: Boolean) {
        // A first-page load drops earlier results, and a load-more call appends to them.
        if (!isLoadMore) {
            orders.clear()
        }
        this.isLoadMore = orderInf.size == PAGE_SIZE
        orderInf.forEach {
            val order = MovieTicketsOrderViewBean()
            orders.add(order)
            order.orderId = it.orderId.toString()
            order.orderStatus = it.showOrderStatus
            order.showOrderStatus = it.showOrderStatus
            order.payExpireTime = it.payEndtime
            // 小卖
            if (!it.subSnackOrderInfo.isNullOrEmpty()){
                order.hasSnackOrder = true
            }
            // 等待支付
            if (it.waitPayOrderInfo!=null){
                order.returnUrl = it.waitPayOrderInfo?.returnURL?:""
            }
            // When there are several ticket sub-orders or movies, each one overwrites the last, so
            // the bean keeps the final one's values.
            it.subTicketOrderInfo?.forEach { info ->
                // 影票
                info.subOrderBasicInfo?.let { basicInfo ->
                    order.cinemaId = basicInfo.cinemaId.toString()
                    order.canScore = info.canScore
                    info.subOrderBasicInfo?.movies?.movie?.forEach { (movieId, name, _, _, featureDate) ->
                        order.movieId = movieId.toString()
                        order.movieName = name ?: ""
                        order.movieTime = DateType(featureDate).dateFullTime
                    }
                }
            }
        }
        // Ids are gathered over all held orders, including earlier pages, and duplicates collapse;
        // orders at cinemas 5, 5 and 9 give two ids.
        val cinemaIdSet = HashSet<String>()
        orders.forEach {
            cinemaIdSet.add(it.cinemaId)
        }
        val cinemaIdCount = cinemaIdSet.size
        var index = 0
        cinemaIdsBuilder.setLength(0)

        if (cinemaIdCount > 0) {
            cinemaIdSet.forEach {
                cinemaIdsBuilder.append(it)
                index++
                if (index < cinemaIdCount) {
                    cinemaIdsBuilder.append(",")
                }
            }
        }
    }

    override fun handleCinemaBrief(cinemaBriefInfo: CinemaBriefInfo, isLoadMore: Boolean) {
        // The map is rebuilt from this reply alone, so even an empty reply clears it.
        cinemaMap.clear()
        val cinemaBriefInfo1 = cinemaBriefInfo.cinemaBriefInfo

        if (cinemaBriefInfo1.isNotEmpty()) {
            cinemaBriefInfo1.forEach {
                // Keyed by storeId as text so it matches the string cinemaId held on each order
                // bean.
                cinemaMap[it.storeId.toString()] = it
            }

            orders.forEach {
                image ->
                run {
                    val cinemaId = image.cinemaId
                    // Orders with an empty id, or an id absent from the reply, keep their current
                    // cinemaName.
                    if (!TextUtils.isEmpty(cinemaId)) {
                        val info = cinemaMap[cinemaId]
                        info?.let {
                            image.cinemaName = info.cinemaName
                        }
                    }
                }
            }
        }


    }

    /**
     * Returns the live internal list, which changes with later handleOrderList calls.
     */
    override val orderList: List<MovieTicketsOrderViewBean>
        get() = orders

    override val pageSize: Int
        get() = PAGE_SIZE

    /**
     * Empty until handleOrderList runs with at least one order held.
     */
    override val cinemaIds: String
        get() = cinemaIdsBuilder.toString()
}

/*
 * Builds paged request parameters for goods, coupon and card orders and for cinema briefs, and
 * turns the replies into lists held by the model. Goods orders become view beans carrying cinema,
 * expiry, payment and image fields. handleOrderList then rebuilds a comma-joined set of cinema
 * ids, exposed through cinemaIds, and handleCinemaBrief fills in cinema names from the reply to
 * that lookup. The three order lists share one hasMore flag, so it reflects whichever handler ran
 * last. Each list handler clears its list unless isLoadMore is set, so a first-page call must come
 * before any load-more calls.
 */
package com.calvotor.person.model

import android.text.TextUtils
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.dramevik.CardsOrders
import com.mx.dramevik.CinemaBriefInfo
import com.mx.dramevik.CouponsOrders
import com.mx.dramevik.OrderInfBean
import com.mx.dramevik.QueryOrderByUserBean
import com.mx.sellebex.BusiType
import com.mx.dalsalio.ServiceUrls
import com.calvotor.person.viewbean.GoodsOrderViewBean
import com.calvotor.person.viewbean.OrderImageViewBean

class GoodsOrderModel : IGoodsOrderModel {

    /**
     * Shared by all three list handlers: the goods handler sets it from a full-page test, and the
     * coupon and card handlers set it by comparing totalCount with the list size.
     */
    override var hasMore: Boolean = false

    /**
     * 栈订单列表
     */
    private val data = ArrayList<GoodsOrderViewBean>()

    /**
     * Grows across pages and is emptied only by a first-page call to handleCouponsOrders.
     */
    override val couponsOrders = ArrayList<CouponsOrders.SaleOrders>()

    /**
     * 影院id，批量多个，','隔开
     */
    private val cinemaIdsSB = StringBuilder()

    /**
     * Keyed by storeId as a string, so lookups must use the same string form as the view beans'
     * cinemaId; it is rebuilt on every handleCinemaBrief call.
     */
    override val cinemaMap = HashMap<String, CinemaBriefInfo.CinemaBriefInfoBean>()

    override val cardsOrders = ArrayList<CardsOrders.Items>()

    override val orderList: List<GoodsOrderViewBean>
        get() = data

    override val pageSize: Int
        get() = PAGE_SIZE

    override val cinemaIds: String
        get() = cinemaIdsSB.toString()

    /**
     * 获取栈订单列表
     * tag, pageIndex, callback
     */
    override fun requestOrderList(tag: Any, pageIndex: Int, callback: Callback<QueryOrderByUserBean>) {
        // Only this request is a POST and carries busiType; the coupon and card requests are GETs
        // with paging alone.
        val params = HashMap<String, String>()
        params["pageSize"] = PAGE_SIZE.toString()
        params["pageIndex"] = pageIndex.toString()
        params["busiType"] = BusiType.goods()
        OKHttpManager.postWithParams(tag, ServiceUrls.orderListUrl(), params, callback)
    }

    override fun requestCouponsOrders(tag: Any, pageIndex: Int, callback: Callback<CouponsOrders>) {
        val params = HashMap<String, String>()
        params["pageSize"] = PAGE_SIZE.toString()
        params["pageIndex"] = pageIndex.toString()
        OKHttpManager.getWithParams(tag, ServiceUrls.couponsOrdersUrl(), params, callback)
    }

    override fun requestCardsOrders(tag: Any, pageIndex: Int, callback: Callback<CardsOrders>) {
        val params = HashMap<String, String>()
        params["pageSize"] = PAGE_SIZE.toString()
        params["pageIndex"] = pageIndex.toString()
        OKHttpManager.getWithParams(tag, ServiceUrls.cardsOrdersUrl(), params, callback)
    }

    override fun requestCinemaBrief(tag: Any, cinemaIds: String, callback: Callback<CinemaBriefInfo>) {
        val params = HashMap<String, String>()
        params["cinemaids"] = cinemaIds
        OKHttpManager.getWithParams(tag, ServiceUrls.cinemaBriefUrl(), params, callback)
    }

    override fun handleOrderList(orderInf: List<OrderInfBean>, isLoadMore: Boolean){
        if (!isLoadMore) {
            data.clear()
        }

        // A full page means more may follow. With exactly 20 orders in total, this reports true
        // once, and the next empty page sets it false.
        hasMore = orderInf.size == PAGE_SIZE

        for (item in orderInf) {
            val orderId = item.orderId
            val mainOrderStatusText = item.mainOrderStatusText
            val cutDownTime = item.cutDownTime
            val payEndTime = item.payEndTime

            val snackOrders = item.subOrders
            val showOrderStatus = item.showOrderStatus

            // The bean is added before it is filled, so an order without sub-orders still appears
            // in the list with only its status, payment and id fields set.
            val viewBean = GoodsOrderViewBean()
            data.add(viewBean)

            if (snackOrders != null && snackOrders.isNotEmpty()) {
                // Cinema and expiry come from the first sub-order only, while images are gathered
                // from all sub-orders.
                val subOrderInfo = snackOrders[0]
                val basicInfo = subOrderInfo.subOrderBasicInfo
                if (basicInfo != null) {
                    val cinemaId = basicInfo.cinemaId
                    viewBean.cinemaId = cinemaId.toString()
                    viewBean.cinemaName = basicInfo.cinemaName ?: ""
                    viewBean.expireTime = subOrderInfo.expireTime
                    viewBean.expireTimeText = DateUtils.formatDateTime(viewBean.expireTime)
                    handleGoodImagePaths(viewBean, snackOrders, orderId)
                }
            }

            viewBean.showOrderStatus = showOrderStatus
            viewBean.orderStatus = mainOrderStatusText
            viewBean.payEndTime = payEndTime
            viewBean.payEndTimeText = DateUtils.formatDateTime(viewBean.payEndTime)
            viewBean.remainingTime = cutDownTime
            viewBean.orderId = orderId.toString()
        }

        // Scans all of data, including earlier pages when loading more, so the id string covers
        // every loaded order; duplicates collapse to one.
        val cinemaIdCollection = HashSet<String>()
        for (item in data) {
            cinemaIdCollection.add(item.cinemaId)
        }

        val count = cinemaIdCollection.size
        cinemaIdsSB.setLength(0)
        if (count > 0) {
            // The counter puts commas only between ids: for three ids, commas follow the first and
            // second. The order follows HashSet iteration, not list order.
            var index = 0
            for (cinemaId in cinemaIdCollection) {
                cinemaIdsSB.append(cinemaId)
                index++
                if (index < count) {
                    cinemaIdsSB.append(",")
                }
            }
        }
    }

    /**
     * 获取衍生品的图片信息
     *
     */
    private fun handleGoodImagePaths(orderViewBean: GoodsOrderViewBean, goodOrders: List<OrderInfBean.SubOrderInfoBean>, orderId: Long) {
        // Flattens the images of every sub-order into one list, each tagged with the parent order
        // id; a null path becomes an empty string.
        val imagePaths = ArrayList<OrderImageViewBean>()
        for (item in goodOrders) {
            val snackImageList = item.snackImageList
            if (snackImageList != null && snackImageList.isNotEmpty()) {
                for (pathOrder in snackImageList) {
                    val id = pathOrder.id
                    val path = pathOrder.path

                    val imagePath = OrderImageViewBean()
                    imagePath.imageId = id.toString()
                    imagePath.imageUrl = path ?: ""
                    imagePath.orderId = orderId.toString()
                    imagePaths.add(imagePath)
                }
            }
        }
        orderViewBean.imagePaths = imagePaths
    }

    override fun handleCinemaBrief(cinemaBriefInfo: CinemaBriefInfo, isLoadMore: Boolean) {
        // The map is cleared on every call and isLoadMore is not used. Names from the reply
        // overwrite those taken from the sub-order, beans whose id is missing keep their current
        // name, and an empty reply leaves all names untouched.
        cinemaMap.clear()
        val cinemaInfoBean = cinemaBriefInfo.cinemaBriefInfo
        if (cinemaInfoBean.isNotEmpty()) {
            for (bean in cinemaInfoBean) {
                cinemaMap[bean.storeId.toString()] = bean
            }

            for (item in data) {
                val cinemaId = item.cinemaId
                if (!TextUtils.isEmpty(cinemaId)) {
                    val bean = cinemaMap[cinemaId]
                    if (bean != null) {
                        item.cinemaName = bean.cinemaName
                    }
                }
            }
        }
    }

    override fun handleCouponsOrders(orders: CouponsOrders?, isLoadMore: Boolean) {
        if (!isLoadMore) {
            couponsOrders.clear()
        }
        if (orders != null) {
            val saleOrders = orders.saleOrders
            if (saleOrders != null) {
                couponsOrders.addAll(saleOrders)
            }
        }
        val totalCount = orders?.totalCount ?: 0
        // For example, with totalCount 45, pages of 20 and 20 give 40 items, so this is true;
        // after the third page the list holds 45, so it is false. A null reply counts as 0 and
        // gives false.
        hasMore = totalCount > couponsOrders.size
    }

    override fun handleCardsOrders(orders: CardsOrders?, isLoadMore: Boolean) {
        if (!isLoadMore) {
            cardsOrders.clear()
        }
        if (orders != null) {
            val items = orders.items
            if (items != null) {
                cardsOrders.addAll(items)
            }
        }
        val totalCount = orders?.totalCount ?: 0
        // Same rule as for coupons: true while fewer cards are held than the server's totalCount.
        hasMore = totalCount > cardsOrders.size
    }

    companion object {
        /**
         * Sent as pageSize in every list request and used as the full-page test for goods orders.
         */
        private const val PAGE_SIZE = 20
    }
}

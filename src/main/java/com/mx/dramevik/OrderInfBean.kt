/*
 * Holds a whole order: ids, status codes, times, phone numbers, amounts and invoice addresses at
 * the top level. The sub-orders sit in three lists that share one type, SubOrderInfoBean. Each
 * sub-order carries the ticket fields (electronic codes, seats, cinema and movie basics) and the
 * snack fields (snack id, name, price, quantity, images, extra products) side by side.
 */
package com.mx.dramevik

/**
 * One order as the order list and detail requests return it: the main order with its ticket and
 * snack sub-orders. The seat, movie and snack records are data classes because the screens take
 * them apart by position.
 */
class OrderInfBean {
    var orderId: Long = 0L
    var orderStatus: Int = 0
    var orderStatusStamp: Int = 0
    var showOrderStatus: Int = 0
    var payStatus: Int = 0
    var refundStatus: Int = 0
    /**
     * Non-null Kotlin properties start at "" or 0, so a bean built by its constructor and changed
     * through its setters cannot hold null in them. At this level, refundInfo and waitPayOrderInfo
     * are the nullable exceptions.
     */
    var refundTip: String = ""
    var refundInfo: RefundInfo? = null
    var createTime: Long = 0L
    var payEndtime: Long = 0L
    var payEndTime: Long = 0L
    var cutDownTime: Long = 0L
    var mainOrderStatusText: String = ""
    var mobile: String = ""
    var ticketMoible: String = ""
    /**
     * The amounts are Int, so sums of them are whole-number arithmetic with no rounding.
     */
    var salesAmount: Int = 0
    var realPay: Int = 0
    var ticketAmount: Int = 0
    var snackAmount: Int = 0
    var ticketInvoiceUrl: String = ""
    var snackInvoiceUrl: String = ""
    var feeInvoiceUrl: String = ""
    var refundFeeInvoiceUrl: String = ""
    var waitPayOrderInfo: WaitPayOrderInfo.WaitPayOrderInfoBean? = null
    /**
     * Each list starts as a fresh empty ArrayList for each bean, so an order with no sub-orders
     * reads as empty rather than null. The three lists are independent, and this class does not
     * fill subTicketOrderInfo or subSnackOrderInfo from subOrders.
     */
    var subOrders: List<SubOrderInfoBean> = ArrayList()
    var subTicketOrderInfo: List<SubOrderInfoBean> = ArrayList()
    var subSnackOrderInfo: List<SubOrderInfoBean> = ArrayList()

    class RefundInfo {
        var refundTips: String = ""
    }

    class SubOrderInfoBean {
        var subOrderId: Long = 0L
        var businessType: Int = 0
        var orderStatus: Int = 0
        var showOrderStatus: Int = 0
        var refundStatus: Int = 0
        var refundOrderStatus: Int = 0
        var canRefund: Int = 0
        var canScore: Int = 0
        var notRefundReason: String = ""
        var changeInfo: String = ""
        /**
         * Empty by default; one sub-order can hold several codes.
         */
        var electronicCode: List<String> = ArrayList()
        var electronicQR: String = ""
        var expireTime: Long = 0L
        var saleType: Int = 0
        var snackId: Long = 0L
        var snackName: String = ""
        var snackPrice: Int = 0
        var quantity: Int = 0
        var snackExchangeCode: String = ""
        var snackFailTips: String = ""
        var snackImageList: List<SnackImageListBean> = ArrayList()
        var extraList: List<ExtraListBean> = ArrayList()
        var seatInfo: List<SeatInfoBean> = ArrayList()
        /**
         * Nullable, unlike the lists, so reading cinema, hall and movie data needs a null check.
         */
        var subOrderBasicInfo: SubOrderBasicInfoBean? = null

        /**
         * One extra product of a snack sub-order: a CreateSnackProduct with its images.
         */
        class ExtraListBean : CreateSnackProduct() {
            var productImageList: List<SnackImageListBean> = ArrayList()
        }

        /**
         * Every constructor parameter has a default, so SeatInfoBean() builds with no arguments;
         * seatName alone is nullable and starts null.
         */
        data class SeatInfoBean(
            var seatId: String = "",
            var seatName: String? = null,
            var seatPrice: Int = 0,
            var hallPrice: Int = 0,
            var rowId: String = "",
            var columnId: String = "",
            var areaName: String = "",
            var areaId: String = ""
        )

        class SubOrderBasicInfoBean {
            var cinemaId: Int = 0
            var cinemaName: String = ""
            var hallId: Long = 0L
            var hallName: String = ""
            var showtimeId: Long = 0L
            var showTime: Long = 0L
            /**
             * Null until set; inside it, movie is an empty list by default.
             */
            var movies: MoviesBean? = null

            class MoviesBean {
                var movie: List<MovieBean> = ArrayList()

                /**
                 * equals, hashCode and copy use all five constructor properties, so two MovieBean
                 * values with equal fields compare equal.
                 */
                data class MovieBean(
                    var id: Long = 0L,
                    var name: String? = null,
                    var version: String? = null,
                    var language: String? = null,
                    var showTime: Long = 0L
                )
            }

            data class BuffetBean(
                var commodityId: Long = 0L,
                var name: String = "",
                var shortName: String = "",
                var desc: String = "",
                var imagePath: String = "",
                var price: Int = 0,
                var quality: Int = 0,
                var claimAddress: String = "",
                var snackOrderStatus: Int = 0,
                var expireTime: Long = 0L,
                var orderStatus: Int = 0,
                var refundOrderStatus: Int = 0,
                var showOrderStatus: Int = 0,
                var refundStatus: Int = 0,
                var canRefund: Int = 0
            )
        }
    }
}

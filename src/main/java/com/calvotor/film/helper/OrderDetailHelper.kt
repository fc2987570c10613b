/*
 * Drives an order-detail screen through the OrderDetailView interface: it loads one order, turns
 * it into an OrderDetailInfo plus a ShowtimeViewBean, adds cinema location data, and may load
 * recommended snacks. The main path is requestOrderInfo, then handleOrderInfo, then
 * buildOrderDetailInfo and setOrderInfoBeanValue, then requestCinemaBriefInfo, which finally calls
 * showOrderDetail and showShowtime. The showtimeViewBean field is shared by these steps:
 * handleOrderInfo resets it, buildOrderDetailInfo fills it, and the cinema callback adds the
 * cinema name before it is pushed to the view. The other public methods handle user actions:
 * resending the ticket message, cancelling after a confirm dialog, paying, saving the ticket
 * picture, and opening the map or refund web page.
 */
package com.calvotor.film.helper

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.library.format.PriceFormatter
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.FileCache
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateType
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.StringUtils2 as StringUtils
import com.mx.dramevik.CinemaBriefInfo
import com.mx.dramevik.OrderInfBean
import com.mx.dramevik.OrderInfBean.SubOrderInfoBean.SubOrderBasicInfoBean
import com.mx.dramevik.QueryOrderByUserBean
import com.mx.dramevik.Result
import com.mx.dramevik.SendTicketMsgBean
import com.mx.dramevik.ShowtimeViewBean
import com.mx.dramevik.SnacksResponse
import com.mx.sellebex.AppConstants
import com.mx.sellebex.OrderStatusConstants
import com.mx.f.manager.MxReleasePayCallback
import com.mx.f.manager.MxReleasePayManager
import com.mx.dalsalio.ServiceUrls
import com.mx.navigation.CommonActivityClassNames
import com.mx.navigation.FilmActivityIds
import com.mx.navigation.PayActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.getDefaultTicketCinemaName
import com.mx.welnedor.SavePhotoBean
import com.mx.obrora.CustomAlertDlg
import com.calvotor.film.R
import com.calvotor.film.activity.OrderDetailActivity
import com.calvotor.film.view.OrderDetailView
import com.calvotor.film.viewbean.OrderDetailInfo
import okhttp3.Call
import java.io.Serializable
import java.util.HashMap

/**
 * Every visible result goes through iOrderDetail. Its getScreenState() supplies the context for
 * dialogs, navigation, string lookups and the media-scanner broadcast.
 */
class OrderDetailHelper(var iOrderDetail: OrderDetailView) {

    /**
     * Shared across the asynchronous steps of one order load. It is replaced in handleOrderInfo,
     * filled in buildOrderDetailInfo, and given its cinemaName only in the cinema-brief success
     * path. In the error paths it reaches showShowtime without a cinema name.
     */
    private var showtimeViewBean = ShowtimeViewBean()

    /**
     * Only onBegin shows loading. A successful response hands control to handleOrderInfo, which is
     * then responsible for hiding it. A network failure passes false to showOrderDetail and any
     * other error passes true, so the view can tell the two failures apart.
     */
    fun requestOrderInfo(orderId: String) {
        val orderIdTemp = if (TextUtils.isEmpty(orderId)) "" else orderId
        val param = hashMapOf(
                "orderId" to orderIdTemp
        )
        OKHttpManager.postWithParams(this, ServiceUrls.queryOrderByUserUrl, param, object : Callback<QueryOrderByUserBean>() {
            override fun onBegin() {
                iOrderDetail.showLoading()
            }

            override fun onResponse(response: QueryOrderByUserBean, id: Int) {
                handleOrderInfo(response)
            }

            override fun onNetError(e: java.lang.Exception?, id: Int) {
                iOrderDetail.showOrderDetail(null, false)
                iOrderDetail.hideLoading()
            }

            override fun onError(call: Call, e: java.lang.Exception, id: Int) {
                iOrderDetail.showOrderDetail(null, true)
                iOrderDetail.hideLoading()
            }

            // This is left empty so loading stays visible while handleOrderInfo chains the cinema
            // request. That later request hides loading itself.
            override fun onEnd() {
            }

        })
    }

    /**
     * Sends the ticket message for the current order to the phone stored on the detail. The
     * server's message text is shown whatever it says, and loading is cleared once in onEnd rather
     * than on each branch.
     */
    fun requestSendTicketMsg(orderDetailInfo: OrderDetailInfo?, orderId: String) {
        // The trim removes leading and trailing characters at or below a space, so "\t 5551234 \n"
        // becomes "5551234". A null orderDetailInfo yields an empty phone.
        val phone = orderDetailInfo?.ticketMoible?.toString().orEmpty().trim { it <= ' ' }
        // On a nullable receiver, toString gives the text "null" when the detail is null. That
        // value is never sent, because a null detail already makes phone empty and the check below
        // returns.
        val subOrderId = orderDetailInfo?.subOrderId.toString()
        // Returns silently with no toast and no loading indicator when the phone or the order id
        // is empty.
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(orderId)) {
            return
        }

        val params = HashMap<String, String>()
        params["phone"] = phone
        params["orderId"] = orderId
        params["subOrderId"] = subOrderId
        OKHttpManager.postWithParams(this, ServiceUrls.sendTicketMsgUrl, params, object : Callback<SendTicketMsgBean>() {
            override fun onBegin() {
                iOrderDetail.showLoading()
            }

            override fun onResponse(response: SendTicketMsgBean?, id: Int) {

                if (response != null) {
                    ToastUtils.show(response.msg)
                } else {
                    ToastUtils.show(R.string.send_ticket_msg_fail)
                }
            }

            override fun onEnd() {
                iOrderDetail.hideLoading()
            }

            override fun onNetError(e: java.lang.Exception?, id: Int) {
                ToastUtils.show(R.string.network_invisiable)
            }

            override fun onError(call: Call, e: java.lang.Exception, id: Int) {
                ToastUtils.show(R.string.send_ticket_msg_fail)
            }
        })
    }

    /**
     * The dialog is shown first and configured afterwards. Confirming dismisses it, records the
     * cancel statistics event, then starts requestCancelOrder. Cancelling only dismisses it.
     */
    fun showCancelOrderDialog(orderId: String) {
        val dialog = CustomAlertDlg(iOrderDetail.getScreenState(), CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        dialog.show()
        // 点击确定时，要执行的监听，根据需要设置setOkListener
        dialog.setOkListener(View.OnClickListener {
            dialog.dismiss()
            // 下单-->取消订单
            UmengStatUtils.onEventWithMap(iOrderDetail.getScreenState(), StatEvent.cancelOrder)
            requestCancelOrder(orderId)
        })
        // 点击取消时，要执行的监听，根据需要设置setCancelListener
        dialog.setCancelListener(View.OnClickListener { dialog.dismiss() })
        // 设置标签
        dialog.setLabels(FrameApplication.getInstance().resources.getString(R.string.order_detail_cancle_order_confrim), FrameApplication.getInstance().resources.getString(R.string.order_detail_cancle_order_back))
        dialog.setOkBtnColor(ContextCompat.getColor(FrameApplication.getInstance().applicationContext, R.color.color_3399ff))
        // 设置提示内容
        dialog.setDlgContent(FrameApplication.getInstance().resources.getString(R.string.order_detail_cancle_order_message))
    }

    /**
     * Opens the shared web-view activity on the given url, with the refund-info string as its
     * title.
     */
    fun loadWebView(url: String) {
        val intent = Intent()
        intent.putExtra(AppConstants.instance.urlKey, url)
        intent.putExtra(AppConstants.instance.activityTitleKey, iOrderDetail.getScreenState().resources.getString(R.string.refund_info))
        JumpManager.getInstance().jumpToActivity(iOrderDetail.getScreenState(), CommonActivityClassNames.webViewActivity, intent)
    }

    /**
     * Does nothing for a null detail. The cinema fields copied here may already have been
     * overwritten by requestCinemaBriefInfo with the server's name, address and Baidu coordinates.
     */
    fun jumpToMapView(orderDetailInfo: OrderDetailInfo?) {
        if (orderDetailInfo != null) {
            val intent = Intent()
            intent.putExtra(AppConstants.instance.cinemaIdKey, orderDetailInfo.cinemaID.toString())
            val cinemaBriefInfoBean = CinemaBriefInfo.CinemaBriefInfoBean()
            cinemaBriefInfoBean.storeId = orderDetailInfo.cinemaID
            cinemaBriefInfoBean.cinemaName = orderDetailInfo.cinemaName
            cinemaBriefInfoBean.address = orderDetailInfo.cinemaAdress
            cinemaBriefInfoBean.baiduLatitude = orderDetailInfo.baiduLatitude
            cinemaBriefInfoBean.baiduLongitude = orderDetailInfo.baiduLongitude
            // The cast picks the Serializable overload of putExtra, so the bean travels as a
            // serialized extra next to the cinema id string.
            intent.putExtra(AppConstants.instance.cinemaBriefInfoKey, cinemaBriefInfoBean as Serializable)
            JumpManager.getInstance().jumpToActivity(iOrderDetail.getScreenState(), FilmActivityIds.instance.cinemaMapActivity, intent)
        }
    }

    /**
     * MxReleasePayManager decides through the callback whether the order can still be paid. canPay
     * opens the pay screen for a result, and cantPay only toasts the supplied message.
     */
    fun jumpToOrderPay(orderId: String, filmId: String?) {

        val payCallback = object : MxReleasePayCallback {
            override fun canPay() {
                var intent = Intent()
                intent.putExtra(AppConstants.instance.orderIdKey, orderId)
                // 默认影院
                val defaultCinemaName = getDefaultTicketCinemaName()
                intent.putExtra(AppConstants.instance.cinemaNameKey, defaultCinemaName)
                intent.putExtra(AppConstants.instance.isFromOrderListKey, true)
                intent.putExtra(AppConstants.instance.filmIdKey, filmId)
                // The host screen must actually be an OrderDetailActivity, because this cast
                // throws otherwise. The result comes back under REQUEST_TO_ORDER_PAY.
                JumpManager.getInstance().jumpToActivityForResult(iOrderDetail.getScreenState() as OrderDetailActivity, PayActivityIds.instance.orderPayActivity, intent, OrderDetailActivity.REQUEST_TO_ORDER_PAY)
            }

            override fun cantPay(msg: String) {
                ToastUtils.show(msg)
            }
        }
        var releasePayManager = MxReleasePayManager.builder(iOrderDetail.getScreenState(), payCallback)
        releasePayManager.releasePay(orderId)
    }

    /**
     * An empty orderId shows get_order_failed and sends nothing. Otherwise the server returns the
     * picture as a string, which is decoded and saved, and loading is hidden in onEnd.
     */
    fun requestSavePhotoPic(orderId: String) {
        if (!StringUtils.isEmpty(orderId)) {
            val param = HashMap<String, String>()
            param["orderId"] = orderId
            OKHttpManager.postWithParams(this, ServiceUrls.savePhotoUrl, param, object : Callback<SavePhotoBean>() {
                override fun onBegin() {
                    iOrderDetail.showLoading()
                }

                override fun onResponse(response: SavePhotoBean?, id: Int) {

                    // A response without pic shows no toast at all. A pic with a nonzero bizCode
                    // is reported as a failure.
                    if (response?.pic != null) {
                        if (response?.bizCode == 0) {
                            // 保存图片
                            val result = decodeAndSaveBitmap(response.pic)
                            if (result) {
                                ToastUtils.show(R.string.order_detail_photo_success)
                            } else {
                                ToastUtils.show(R.string.order_detail_photo_fail)
                            }
                        } else {
                            ToastUtils.show(R.string.order_detail_photo_fail)
                        }
                    }
                }

                override fun onEnd() {
                    iOrderDetail.hideLoading()
                }

                override fun onNetError(e: java.lang.Exception?, id: Int) {
                    ToastUtils.show(R.string.network_invisiable)
                }

                override fun onError(call: Call, e: java.lang.Exception, id: Int) {
                    ToastUtils.show(R.string.order_detail_photo_fail)
                }
            })
        } else {
            ToastUtils.show(R.string.get_order_failed)
        }
    }

    // decode and save pic
    private fun decodeAndSaveBitmap(picStr: String): Boolean {
        var result = false
        val resultByte = Base64.decode(picStr, Base64.DEFAULT)
        //BASE64stringToPicture
        val resultBitmap = BitmapFactory.decodeByteArray(resultByte, 0, resultByte.size)
        if (resultBitmap != null) {
            val savePhotoFlag = FileCache.getImageFile(resultBitmap) // 保存成功返回file
            if (savePhotoFlag != null) {
                result = true
                // 将图片添加到相册
                iOrderDetail.getScreenState().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savePhotoFlag)))
            }
        }
        return result
    }

    /**
     * Builds the screen from the first order only. Snack sub-orders become buffet entries, and
     * only the last ticket sub-order can produce the detail. Every branch that does not reach
     * requestCinemaBriefInfo calls hideLoading, because requestOrderInfo's onEnd leaves loading
     * visible.
     */
    private fun handleOrderInfo(orderInfoListBean: QueryOrderByUserBean) {
        if (orderInfoListBean.orderInf != null) {
            val orderInfList = orderInfoListBean.orderInf

            if (orderInfList != null && !orderInfList.isEmpty()) {
                // Replaced on each load so no fields from a previously loaded order carry over
                // into this one.
                showtimeViewBean = ShowtimeViewBean()
                val orderInfoBean = orderInfList[0]// 一笔订单获取出一条数据
                val subTicketOrderInfo = orderInfoBean.subTicketOrderInfo
                val buffetList = mutableListOf<SubOrderBasicInfoBean.BuffetBean>()
                val subSnackOrderInfo = orderInfoBean.subSnackOrderInfo
                if(subSnackOrderInfo != null) {
                    for (item in subSnackOrderInfo) {
                        // Only snack sub-orders with businessType 2 become BuffetBean entries; the
                        // others are skipped.
                        if (item.businessType == 2) {
                            val buffetBean = SubOrderBasicInfoBean.BuffetBean()
                            val snackImageList = item.snackImageList
                            if (snackImageList != null && snackImageList.isNotEmpty()) {
                                buffetBean.imagePath = snackImageList[0].imageUrl
                            }
                            // Builds desc from the extras. For example, [(Cola, 2), (Popcorn, 1)]
                            // gives "ColaX2 + PopcornX1", because the separator is skipped for
                            // index 0.
                            val stringBuilder = java.lang.StringBuilder()
                            val extraList = item.extraList
                            if (extraList != null) {
                                for (i in extraList.indices) {
                                    val snackExtraBean = extraList[i]
                                    stringBuilder.append(if (i == 0) "" else " + ").append(snackExtraBean.productName).
                                            append("X").append(snackExtraBean.extraNum)
                                }
                            }
                            buffetBean.desc = stringBuilder.toString()
                            buffetBean.name = item.snackName
                            buffetBean.commodityId = item.snackId
                            buffetBean.shortName = ""
                            buffetBean.price = item.snackPrice
                            buffetBean.claimAddress = ""
                            buffetBean.showOrderStatus = item.showOrderStatus
                            buffetBean.canRefund = item.canRefund
                            // The sub-order's orderStatus is copied into both snackOrderStatus and
                            // orderStatus.
                            buffetBean.snackOrderStatus = item.orderStatus
                            buffetBean.quality = item.quantity
                            buffetBean.orderStatus  = item.orderStatus
                            buffetBean.refundOrderStatus = item.refundOrderStatus
                            buffetBean.expireTime = item.expireTime
                            buffetList.add(buffetBean)
                        }
                    }
                }
                if(subTicketOrderInfo != null && subTicketOrderInfo.isNotEmpty()) {
                    for (item in subTicketOrderInfo) {
                        // Both values are reset for each item, so the check below sees only what
                        // the last item produced.
                        var itemList: List<SubOrderBasicInfoBean.MoviesBean.MovieBean> = arrayListOf()
                        var subOrderBasicInfo: SubOrderBasicInfoBean? = null
                        // A ticket sub-order counts only when its businessType is 1 and its movie
                        // list is non-null and non-empty. Otherwise itemList stays empty and
                        // subOrderBasicInfo stays null.
                        if (item.businessType == 1) {
                            if (item.subOrderBasicInfo?.movies != null && item.subOrderBasicInfo?.movies?.movie != null &&
                                    item.subOrderBasicInfo?.movies?.movie?.isNotEmpty() == true) {
                                subOrderBasicInfo = item.subOrderBasicInfo
                                itemList = subOrderBasicInfo?.movies?.movie ?: arrayListOf()
                            }
                        }
                        // indexOf returns the first matching position. With three sub-orders, the
                        // first two only hide loading and the third is the one that may build the
                        // detail.
                        if (subTicketOrderInfo.indexOf(item) == subTicketOrderInfo.size - 1) {
                            if (itemList.isNotEmpty() && subOrderBasicInfo != null) {
                                // buildOrderDetailInfo returns null only for an empty movie list,
                                // which the check on the previous line already excludes.
                                val orderDetailInfo = buildOrderDetailInfo(orderInfoBean, item, subOrderBasicInfo, itemList)
                                if (orderDetailInfo != null) {
                                    setOrderInfoBeanValue(orderDetailInfo, orderInfoBean, subTicketOrderInfo, subSnackOrderInfo)
                                }
                                // 根据cinemaId去获取影院的地址和百度坐标
                                if (orderDetailInfo != null) {
                                    // The buffet list is attached before the cinema request so
                                    // that its callback can use emptiness to decide whether to
                                    // fetch recommended snacks.
                                    orderDetailInfo.buffetList = buffetList
                                    requestCinemaBriefInfo(orderDetailInfo)
                                } else {
                                    iOrderDetail.hideLoading()
                                }
                            } else {
                                iOrderDetail.hideLoading()
                            }
                        } else {
                            iOrderDetail.hideLoading()
                        }
                    }
                } else {
                    iOrderDetail.hideLoading()
                }
            } else {
                iOrderDetail.hideLoading()
            }
        } else {
            iOrderDetail.hideLoading()
        }

    }

    /**
     * Fills amounts and invoice URLs after the build. Take care with the two similar names:
     * snackAmount and snackInvoiceUrl come from the whole order (orderInfoBean), while
     * snackShowOrderStatus comes from the first snack sub-order (orderInfBean), whatever its
     * businessType. The only caller has already checked that subTicketOrderInfo is non-empty.
     */
    private fun setOrderInfoBeanValue(orderDetailInfo: OrderDetailInfo, orderInfoBean: OrderInfBean, subTicketOrderInfo: List<OrderInfBean.SubOrderInfoBean>, subSnackOrderInfo: List<OrderInfBean.SubOrderInfoBean>?) {
        if (!subTicketOrderInfo.isEmpty()) {
            orderDetailInfo.ticketAmount = orderInfoBean.ticketAmount
            orderDetailInfo.ticketInvoiceUrl = orderInfoBean.ticketInvoiceUrl
        }

        if (subSnackOrderInfo != null && !subSnackOrderInfo.isEmpty()) {
            val orderInfBean = subSnackOrderInfo[0]
            orderDetailInfo.snackAmount = orderInfoBean.snackAmount
            orderDetailInfo.snackShowOrderStatus = orderInfBean.showOrderStatus
            orderDetailInfo.snackInvoiceUrl = orderInfoBean.snackInvoiceUrl
        }

        if (orderInfoBean != null) {
            orderDetailInfo.feeInvoiceUrl = orderInfoBean.feeInvoiceUrl
            orderDetailInfo.refundFeeInvoiceUrl = orderInfoBean.refundFeeInvoiceUrl
        }
    }

    // 获取影院经纬度
    private fun requestCinemaBriefInfo(orderInfo: OrderDetailInfo) {
        val param = hashMapOf(
                "cinemaids" to orderInfo.cinemaID.toString()
        )
        OKHttpManager.getWithParams(iOrderDetail, ServiceUrls.cinemaBriefInfoUrl, param, object : Callback<CinemaBriefInfo>() {
            override fun onResponse(response: CinemaBriefInfo, id: Int) {
                // An empty cinema list keeps the order's own cinema fields and still shows the
                // detail. The loading indicator is hidden on both branches.
                if (response.cinemaBriefInfo.isNotEmpty()) {
                    val cinemaBriefInfoBean = response.cinemaBriefInfo[0]
                    orderInfo.cinemaName = cinemaBriefInfoBean.cinemaName
                    orderInfo.cinemaAdress = cinemaBriefInfoBean.address
                    orderInfo.baiduLatitude = cinemaBriefInfoBean.baiduLatitude
                    orderInfo.baiduLongitude = cinemaBriefInfoBean.baiduLongitude
                    showtimeViewBean.cinemaName = cinemaBriefInfoBean.cinemaName
                    // buffetList is set to a non-null list before this request, so in practice
                    // only an empty list triggers the snack recommendation.
                    if (orderInfo.buffetList.isNullOrEmpty()) {
                        // 如果没有点零食，就请求零食接口获取零食数据
                        requestRecommendSnack(orderInfo.cinemaID.toString())
                    }
                    // The detail is shown straight away. It does not wait for the snack request,
                    // which reports its result separately through showSnacks.
                    iOrderDetail.showOrderDetail(orderInfo, true)
                    iOrderDetail.hideLoading()
                } else {
                    iOrderDetail.showOrderDetail(orderInfo, true)
                    iOrderDetail.hideLoading()
                }
                iOrderDetail.showShowtime(showtimeViewBean)
            }

            override fun onNetError(e: java.lang.Exception?, id: Int) {
                iOrderDetail.hideLoading()
                iOrderDetail.showOrderDetail(orderInfo, true)
                iOrderDetail.showShowtime(showtimeViewBean)
            }

            override fun onError(call: Call, e: java.lang.Exception, id: Int) {
                iOrderDetail.hideLoading()
                iOrderDetail.showOrderDetail(orderInfo, true)
                iOrderDetail.showShowtime(showtimeViewBean)
            }

            override fun onBegin() {
            }

            override fun onEnd() {
            }
        })
    }

    /**
     * A null or empty id shows no snacks and returns. A response with a missing or empty snackList
     * also shows null. On errors, showSnacks is never called, so the snack area keeps whatever it
     * had.
     */
    private fun requestRecommendSnack(cinemaId: String?) {
        if(TextUtils.isEmpty(cinemaId)) {
            iOrderDetail.showSnacks(null)
            return
        }
        iOrderDetail.hideLoading()
        val param = HashMap<String, String>()
        // The !! relies on the TextUtils.isEmpty check above, which has already returned for null.
        param["cinemaId"] = cinemaId!!
        OKHttpManager.getWithParams(this, ServiceUrls.snackListUrl, param, object : Callback<SnacksResponse>() {
            override fun onResponse(response: SnacksResponse?, id: Int) {
                if(response?.snackList !=null && !response.snackList.isEmpty()) {
                    iOrderDetail.showSnacks(response)
                } else {
                    iOrderDetail.showSnacks(null)
                }
            }

            override fun onEnd() {
                iOrderDetail.hideLoading()
            }

            override fun onBegin() {
            }

            override fun onError(call: Call, e: java.lang.Exception, id: Int) {
            }

            override fun onNetError(e: java.lang.Exception?, id: Int) {
            }
        })
    }

    // 根据订单和影票子订单组装订单详情
    private fun buildOrderDetailInfo(orderInfoBean: OrderInfBean, ordderBasicInfo: OrderInfBean.SubOrderInfoBean,
                                     subOrderBasicInfo: SubOrderBasicInfoBean?, movieBeanList: List<SubOrderBasicInfoBean.MoviesBean.MovieBean>): OrderDetailInfo? {

        if (movieBeanList.isEmpty()) {
            return null
        }
        val orderDetailInfo = OrderDetailInfo()
        val movieBean = movieBeanList[0]
        var electronicCode = ""
        if (ordderBasicInfo.electronicCode != null && ordderBasicInfo.electronicCode!!.isNotEmpty()) {
            electronicCode = ordderBasicInfo.electronicCode!![0]
        }
        orderDetailInfo.payStatus = orderInfoBean.payStatus
        orderDetailInfo.createTime = orderInfoBean.createTime
        orderDetailInfo.payEndtime = orderInfoBean.payEndtime
        // serverTime is taken from the device clock at build time, not from the response.
        orderDetailInfo.serverTime = System.currentTimeMillis()
        orderDetailInfo.orderStatus = orderInfoBean.orderStatus
        orderDetailInfo.orderId = orderInfoBean.orderId
        orderDetailInfo.salesAmount = orderInfoBean.salesAmount
        orderDetailInfo.mobile = orderInfoBean.mobile ?: ""
        orderDetailInfo.cinemaID = subOrderBasicInfo?.cinemaId ?: 0
        orderDetailInfo.movieName = movieBean.name ?: ""
        // The film id and the DateType date string are converted with toInt. A value that is out
        // of Int range, or a date string that is not purely numeric, changes or throws here.
        showtimeViewBean.filmId = movieBean.id.toInt()
        showtimeViewBean.filmName = orderDetailInfo.movieName
        showtimeViewBean.date = DateType(movieBean.showTime).dateString.toInt()
        showtimeViewBean.version = movieBean.version ?: ""
        showtimeViewBean.language = movieBean.language ?: ""
        showtimeViewBean.showtimeId = subOrderBasicInfo?.showtimeId?.toInt() ?: 0
        showtimeViewBean.cinemaId = (subOrderBasicInfo?.cinemaId ?: 0).toInt()
        showtimeViewBean.realTime = subOrderBasicInfo?.showTime ?: 0L
        showtimeViewBean.hallName = subOrderBasicInfo?.hallName ?: ""
        showtimeViewBean.hallId = subOrderBasicInfo?.hallId?.toInt() ?: 0
        // When seatInfo is null, channelFee keeps its default. Otherwise it takes the first seat's
        // hallPrice.
        ordderBasicInfo.seatInfo?.let {
            showtimeViewBean.channelFee = it[0].hallPrice
        }
        orderDetailInfo.filmId = movieBean.id
        orderDetailInfo.movieVersion = movieBean.version ?: ""
        orderDetailInfo.movieLanguage = movieBean.language ?: ""
        orderDetailInfo.refundStatus = ordderBasicInfo.refundStatus
        orderDetailInfo.refundOrderStatus = ordderBasicInfo.refundOrderStatus
        orderDetailInfo.showTime = subOrderBasicInfo?.showTime ?: 0L
        orderDetailInfo.seatBeanList = ordderBasicInfo.seatInfo ?: emptyList()
        orderDetailInfo.hallName = subOrderBasicInfo?.hallName ?: ""
        orderDetailInfo.electronicCode = electronicCode
        orderDetailInfo.changeInfo = ordderBasicInfo.changeInfo ?: ""
        // A paid order shows salesAmount as its total. Any other payStatus shows realPay. Both are
        // formatted by PriceFormatter.
        if (orderInfoBean.payStatus == OrderStatusConstants.instance.getPaySuccess()) {
            orderDetailInfo.orderTotalPrice = PriceFormatter.getStringPrice(orderInfoBean.salesAmount)
        } else {
            orderDetailInfo.orderTotalPrice = PriceFormatter.getStringPrice(orderInfoBean.realPay)
        }
        orderDetailInfo.electronicQR = ordderBasicInfo.electronicQR ?: ""
        ordderBasicInfo.seatInfo?.let {
            orderDetailInfo.cinemaFee = it[0].hallPrice
        }
        orderDetailInfo.orderStatusStamp = orderInfoBean.orderStatusStamp
        orderDetailInfo.subOrderId = ordderBasicInfo.subOrderId.toString()
        orderDetailInfo.canRefund = ordderBasicInfo.canRefund
        orderDetailInfo.notRefundReason = ordderBasicInfo.notRefundReason ?: ""
        orderDetailInfo.showOrderStatus = orderInfoBean.showOrderStatus
        orderDetailInfo.ticketShowOrderStatus = ordderBasicInfo.showOrderStatus
        orderDetailInfo.orderStatusStamp = orderInfoBean.orderStatusStamp
        orderDetailInfo.refundTip = orderInfoBean.refundTip ?: ""
        orderDetailInfo.ticketOrderStatus = ordderBasicInfo.orderStatus
        orderDetailInfo.refundInfoTips = orderInfoBean.refundInfo?.refundTips ?: String()
        orderDetailInfo.ticketMoible = orderInfoBean.ticketMoible ?: ""
        return orderDetailInfo
    }

    /**
     * Success means a non-null response whose result is true; the view then finishes. Any other
     * response or error shows a toast. Loading is shown in onBegin and hidden in onEnd.
     */
    private fun requestCancelOrder(orderId: String) {
        val param = hashMapOf(
                "orderId" to orderId
        )
        OKHttpManager.postWithParams(iOrderDetail, ServiceUrls.cancelOrderUrl, param, object : Callback<Result>() {
            override fun onBegin() {
                iOrderDetail.showLoading()
            }

            override fun onResponse(response: Result?, id: Int) {
                if (response != null && response.result) {
                    //取消成功
                    iOrderDetail.finish()
                } else {
                    //取消失败
                    ToastUtils.show(R.string.order_cancle_fail)
                }


            }

            override fun onEnd() {
                iOrderDetail.hideLoading()
            }

            override fun onNetError(e: java.lang.Exception?, id: Int) {
                ToastUtils.show(R.string.network_invisiable)
            }

            override fun onError(call: Call, e: java.lang.Exception, id: Int) {
                ToastUtils.show(R.string.order_cancle_fail)
            }
        })
    }
}

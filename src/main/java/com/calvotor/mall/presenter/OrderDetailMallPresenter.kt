/*
 * Drives the mall order-detail screen through two chained requests plus a separate picture
 * request. requestOrderInfo fetches the order, converts its first entry to a view bean and
 * refreshes the view. Unless the order has the status given by
 * OrderStatusConstants.statusWithoutCinemaInfo, it then calls requestCinemaInfo, whose result
 * refreshes the view a second time with cinema data. requestSaveOrderPic is independent and
 * reports its outcome through showMessage or onGetOrderPic. Each public method returns without
 * making a request when its id is empty.
 */
package com.calvotor.mall.presenter

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.StringUtils
import com.mx.dramevik.CinemaDetail
import com.mx.dramevik.QueryOrderByUserBean
import com.mx.dramevik.ViewBeanUtil
import com.mx.sellebex.OrderStatusConstants
import com.mx.welnedor.OrderDetailMallViewBean
import com.mx.welnedor.SavePhotoBean
import com.calvotor.mall.MallResources
import com.calvotor.mall.model.IOrderDetailMallModel
import com.calvotor.mall.model.OrderDetailMallModel
import com.calvotor.mall.view.IOrderDetailMallView
import okhttp3.Call

class OrderDetailMallPresenter(iView: IOrderDetailMallView) {

    val iView: IOrderDetailMallView = iView
    val iModel: IOrderDetailMallModel = ModelFactory.createModel(OrderDetailMallModel::class.java)

    /**
     * Invoked by the order handler below after the order view bean is shown; it has no loading
     * indicator because onBegin and onEnd are empty.
     */
    fun requestCinemaInfo(cinemaId: String) {
        if (cinemaId.isEmpty()) {
            LogManager.log("cinemaId is empty")
            return
        }
        iModel.requestCinemaInfo(iView, cinemaId, object : Callback<CinemaDetail>() {
            override fun onResponse(response: CinemaDetail, id: Int) {
                handleCinemaInfo(response, id)
            }

            // Network and server errors both refresh with cinemaDetail = null, so failure reaches
            // the view as missing cinema data rather than through showError.
            override fun onNetError(e: Exception?, id: Int) {
                iView.refreshUI(cinemaDetail = null)
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                iView.refreshUI(cinemaDetail = null)
            }

            private fun handleCinemaInfo(response: CinemaDetail, id: Int) {
                // The view receives the nested cinemaDetial field, not the whole CinemaDetail
                // response.
                iView.refreshUI(cinemaDetail = response.cinemaDetial)
            }

            override fun onBegin() {
            }

            override fun onEnd() {

            }

        })

    }

    /**
     * 大卖场订单详请
     */
    fun requestOrderInfo(orderId: String) {
        if (StringUtils.isEmpty(orderId)) {
            LogManager.log("orderId is empty")
            return
        }
        iModel.requestOrderInfo(iView, orderId, object : Callback<QueryOrderByUserBean>() {

            override fun onResponse(response: QueryOrderByUserBean, id: Int) {
                handleOrderInfo(response, id)
            }

            override fun onBegin() {
                iView.showLoading()
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showNetError()
            }

            override fun onEnd() {
                iView.hideLoading()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                iView.showError()
            }

            private fun handleOrderInfo(response: QueryOrderByUserBean, id: Int) {
                val orderInfoList = response.orderInf
                // A null or empty orderInf list reaches showEmpty; otherwise only its first entry
                // is used.
                if (orderInfoList.isNullOrEmpty()) {
                    iView.showEmpty()
                } else {
                    val orderInfoBean = orderInfoList.get(0)
                    val viewBean: OrderDetailMallViewBean = ViewBeanUtil.convert2OrderDetailMallViewBean(orderInfoBean)
                    // The order part is refreshed before the cinema request starts, so it stays
                    // shown even if the cinema request later fails.
                    iView.refreshUI(viewBean)
                    // Cinema details are only loaded for orders not in this status
                    if (viewBean.orderStatus != OrderStatusConstants.statusWithoutCinemaInfo()) {
                        // The cinema id from the converted view bean is turned into a string
                        // before it reaches requestCinemaInfo's empty check.
                        requestCinemaInfo(viewBean.cinemaId.toString())
                    }
                }
            }
        })

    }

    /**
     * Requests a picture of the order; an empty orderId is logged and no request is made.
     */
    fun requestSaveOrderPic(orderId: String) {
        if (orderId.isEmpty()) {
            LogManager.log("订单号为空保存失败")
            return
        }
        iModel.requestSaveOrderPic(iView, orderId, object : Callback<SavePhotoBean>() {

            override fun onResponse(response: SavePhotoBean, id: Int) {
                handleSavePic(response, id)
            }

            override fun onBegin() {
                iView.showLoading()
            }

            // Network failure and server failure show different messages, and neither one calls
            // onGetOrderPic.
            override fun onNetError(e: Exception?, id: Int) {
                iView.showMessage(MallResources.string.network_invisiable)
            }

            override fun onEnd() {
                iView.hideLoading()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                iView.showMessage(MallResources.string.order_detail_photo_fail)
            }

            private fun handleSavePic(response: SavePhotoBean, id: Int) {
                // Success needs bizCode 0 and a non-null pic; for example, bizCode 0 with a null
                // pic still shows the photo-failure message.
                if (response.bizCode != 0 || response.pic == null) {
                    iView.showMessage(MallResources.string.order_detail_photo_fail)
                } else {
                    iView.onGetOrderPic(response.pic)
                }
            }

        })
    }
}

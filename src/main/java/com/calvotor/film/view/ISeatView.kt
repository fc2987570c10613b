package com.calvotor.film.view

import com.library.seattable.viewbean.SeatInfo
import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.SeatBanner
import com.mx.dramevik.ShowtimeViewBean
import com.mx.dramevik.SnacksResponse
import com.mx.dramevik.WaitForPay

/**
 * The seat page as SeatPresenter drives it: the seat chart, auto-pick, the unpaid-order check, the
 * seat lock (create order, then status polling) and the showtime menu.
 */
interface ISeatView : IView {
    fun showSeatBannerView(data: SeatBanner)
    fun showWithoutPayOrderView(info: WaitForPay)
    fun showWithoutPayOrderLoadingFailedView()
    fun showSeatChartView(data: SeatInfo)
    fun showSeatChartLoadingFailedView()
    fun alertDialogTips(tips: String)
    fun showAutoSeatView(data: List<Int>)
    fun showAutoSeatLoadingFailedView()
    fun showCancelOrderView()
    fun showCancelOrderLoadingFailedView()
    fun showShowtimeView(data: List<ShowtimeViewBean>)
    fun showShowtimeLoadingFailedView()
    fun showShowtimeNetErrorView()
    fun showShowtimeDataEmptyView()
    fun showSnackInfoPageView(snackData: List<SnacksResponse.SnackList>, orderId: String, autoCancelTime: Long, payEndTime: Long)
    fun showNoSnackInfoPageView(orderId: String, autoCancelTime: Long)
    fun showLockingDialog()
    fun dismissLockingDialog()
    fun showReLockSeatDialog()
    /**
     * True while the seat-locking dialog is up; the presenter polls the order status only then.
     */
    fun isLoopingOrderStatus(): Boolean
}

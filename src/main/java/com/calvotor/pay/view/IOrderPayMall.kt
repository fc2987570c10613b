package com.calvotor.pay.view

import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.dramevik.PayItemListBean
import com.mx.welnedor.SelectCardViewBean
import com.mx.welnedor.SnackCouponViewBean
import com.mx.welnedor.SnackViewBean
import com.calvotor.app.pay.viewbean.PayDetailItemViewBean

/**
 * View contract of the mall order pay page, as OrderPayMallHelper drives it: the order's snacks,
 * price, cinema and goods, the pay methods, snack coupons and member cards to choose from, the
 * loading and failure states, and the outcome of polling the order's status after paying.
 */
interface IOrderPayMall {

    fun getContextMy(): BaseActivity

    fun showLoadingDialog()

    fun dismissLoadingDialog()

    fun showNetErrorView()

    fun showLoadingFailedView()

    fun showDataEmptyView()

    fun showErrorDialog(infoResourceId: Int)

    fun makeToast(stringRes: Int)

    fun setPayMethodList(payMethodList: MutableList<PayItemListBean.PayMethodListBean>)

    fun addPayDetailItem(bean: PayDetailItemViewBean)

    fun setSnacksInfo(snackViewBeanList: ArrayList<SnackViewBean>)

    fun setPayEndTime(payEndTime: Long)

    fun setSnackCoupons(snackCouponViewBeanList: ArrayList<SnackCouponViewBean>)

    fun setCards(cardList: ArrayList<SelectCardViewBean>)

    fun setCinemaId(cinemaId: String)

    fun setGoodInfo(goodInfo: String)

    fun setTotalPrice(totalPrice: Int)

    fun onGetOrderStatusSuccess()

    fun onGetOrderStatusFail()

    fun onGetOrderStatusTimeout()
}

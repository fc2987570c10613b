/*
 * Binds a list of coupon sale orders to RecyclerView rows. Each row shows the cinema, the first
 * goods item's picture, name and quantity, the amount, and a status label. An order awaiting
 * payment gets a tappable status button that opens payment, plus a countdown to its payExpireTime.
 * Countdowns live in one adapter-wide map keyed by order id, so rebinding a row reuses the running
 * countdown instead of starting another. When a countdown finishes, or the user dismisses the
 * sending notice, the optional CountdownListener gets completed(); callers fill rows with setData
 * or addData and call recycle() to stop all countdowns.
 */
package com.calvotor.person.adapter

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.library.format.PriceFormatter
import com.library.widgets.CountdownView
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.DateUtils
import com.pridevik.utils.GlideRoundedCornersTransformation
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.dramevik.CouponsOrders
import com.mx.sellebex.OrderStatusConstants
import com.mx.taltatia.Film
import com.mx.taltatia.OrderNavigation
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.StatisticOrdersUtils
import com.mx.obrora.CustomAlertDlg
import com.calvotor.person.R

class CouponsOrderAdapter(private val context: Context) : RecyclerView.Adapter<CouponsOrderAdapter.ViewHolder>() {

    /**
     * Backing list for every row; setData replaces its contents and addData appends to it.
     */
    private val data = ArrayList<CouponsOrders.SaleOrders>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Shared by all view holders and keyed by order id string; generateCountdownView adds entries,
     * a finished countdown removes its own entry, and recycle empties the map.
     */
    private val countdownMap = HashMap<String, CountdownView>()

    private var countdownListener: CountdownListener? = null

    /**
     * Pixel sizes converted once from dp for the rounded coupon image; at a density of 2, for
     * example, 260dp becomes 520px and 7dp becomes 14px.
     */
    private var height: Int
    private var width: Int
    private var radius: Int

    init {
        height = ScreenUtils.dip2px(context, 260f)
        width = ScreenUtils.dip2px(context, 176f)
        radius = ScreenUtils.dip2px(context, 7f)
    }

    fun setCountdownListener(countdownListener: CountdownListener) {
        this.countdownListener = countdownListener
    }

    interface CountdownListener {
        fun completed()
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears every row.
     */
    fun setData(data: List<CouponsOrders.SaleOrders>?) {
        if (data == null) return

        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Appends without checking duplicates, so the same order could appear twice, and both rows
     * would then share one countdown map entry.
     */
    fun addData(data: List<CouponsOrders.SaleOrders>?) {
        if (data == null) return
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Cancels every running countdown and forgets them all; rows bound afterwards start fresh
     * countdowns for orders that are still payable.
     */
    fun recycle() {
        for (countdownView in countdownMap.values) {
            countdownView.cancel()
        }
        countdownMap.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_coupons_order, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 避免极限情况的出现
        if (position >= 0 && position < itemCount) {
            holder.bindData(data[position])
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The order last bound to this holder; the click listener reads it at click time, so a
         * reused holder acts on its current order.
         */
        private var data: CouponsOrders.SaleOrders? = null

        private val orderContent: View = itemView.findViewById(R.id.order_content)
        private val cinemaLayout: View = itemView.findViewById(R.id.order_cinema_layout)
        private val cinemaName: TextView = itemView.findViewById(R.id.order_cinema_name)
        private val validUntil: TextView = itemView.findViewById(R.id.valid_until)
        private val soonExpire: TextView = itemView.findViewById(R.id.soon_expire)
        private val orderStatus: TextView = itemView.findViewById(R.id.order_status)

        private val couponFace: ImageView = itemView.findViewById(R.id.iv_coupon_face)
        private val couponName: TextView = itemView.findViewById(R.id.tv_coupon_name)
        private val couponPrice: TextView = itemView.findViewById(R.id.tv_coupon_price)
        private val couponCount: TextView = itemView.findViewById(R.id.tv_coupon_count)
        private val clickOrderStatus: TextView = itemView.findViewById(R.id.click_order_status)

        /**
         * One listener serves three views and picks the action by comparing view identity.
         */
        private val listener = View.OnClickListener {
            if (cinemaLayout === it) {
                UmengStatUtils.onEventWithMap(context, com.mx.talrabex.StatEvent.StatPage.getCouponOrdersCinemaClick())
                Film.gotoCinemaDetailPage(context, data?.cinemaId.toString())
            } else if (orderContent === it) {
                val order = data
                // An order in sending status shows a notice dialog instead of opening its detail
                // page.
                if (OrderStatusConstants.getStatusSending() == order?.orderStatus) {
                    alertSendingDialog()
                } else {
                    StatisticOrdersUtils.submitClickGoodsOrder(data?.orderId?.toString() ?: "")
                    OrderNavigation.gotoOrderDetailPage(context, data?.orderId.toString())
                }
            } else if (clickOrderStatus === it) {
                val orderStatus = data?.orderStatus
                // The status button only acts for an order awaiting payment; a missing amount is
                // passed as 0.
                if (orderStatus != null && OrderStatusConstants.getStatusPay() == orderStatus) {
                    UmengStatUtils.onEventWithMap(context, com.mx.talrabex.StatEvent.StatPage.getCouponOrdersStatusClick())
                    OrderNavigation.gotoPayPage(context, data?.orderId.toString(), data?.amount ?: 0)
                }
            }
        }

        init {
            cinemaLayout.setOnClickListener(listener)
            orderContent.setOnClickListener(listener)
            clickOrderStatus.setOnClickListener(listener)
        }

        /**
         * The order is stored before the helpers run, because each helper reads this.data rather
         * than taking it as a parameter.
         */
        fun bindData(data: CouponsOrders.SaleOrders) {
            this.data = data

            cinemaName.text = data.cinemaName
            val orderStatus = data.orderStatus

            handleCountdownView(orderStatus)

            handleOrderStatusView(orderStatus)

            handleShowInfo()
        }

        private fun handleShowInfo() {
            // A missing amount is formatted as 0.
            val price = data?.amount ?: 0
            couponPrice.text = context.resources.getString(
                    R.string.price_,
                    PriceFormatter.formatPrice(price)
            )

            // The holder is reused, so the placeholder image and empty texts are set first;
            // without this a row whose order has no goods would keep the previous order's picture
            // and name.
            couponFace.setImageResource(R.mipmap.pic_mall_coupon)
            couponName.text = ""
            couponCount.text = ""
            if (data?.goodsList?.isNotEmpty()  == true) {
                data?.goodsList?.get(0)?.let {
                    // Only the first goods item is used, and a null picture leaves the placeholder
                    // in place.
                    it.pic?.run {
                        GlideImageManager.loadRoundedImage(
                                this,
                                couponFace,
                                R.mipmap.pic_mall_coupon,
                                radius,
                                0,
                                height,
                                width,
                                GlideRoundedCornersTransformation.CornerType.ALL
                        )
                    }
                }
            }

            if (data?.goodsList?.isNotEmpty()  == true) {
                data?.goodsList?.get(0)?.let {
                    couponName.text = it.goodsName
                    couponCount.text = context.resources.getString(
                            R.string.x_,
                            it.quantity.toString()
                    )
                }
            }
        }

        /**
         * The text is cleared and tagged with the order id on every bind, so orders not awaiting
         * payment end with a blank validUntil.
         */
        private fun handleCountdownView(status: Int) {
            val orderId = data?.orderId?.toString() ?: ""
            resetValidUntil(validUntil, orderId)
            if (status == OrderStatusConstants.getStatusPay()) {
                validUntil.setTextColor(ContextCompat.getColor(context, R.color.color_ff7570))
                val maxTime = data?.payExpireTime ?: 0L

                // For example, a payExpireTime of 1,000,000 and a service time of 940,000 give
                // 60,000 remaining, and a countdown is shown; a value of zero or less shows
                // nothing.
                val remainingTime = maxTime - DateUtils.getServiceTime()
                LogManager.log("remainingTime :: " + remainingTime)

                if (remainingTime > 0) {
                    handleRemainingTime(
                            orderId,
                            remainingTime
                    )
                }
            }
        }

        private fun resetValidUntil(textView: TextView, orderId: String) {
            textView.text = ""
            textView.tag = orderId
        }

        /**
         * If this order already has a countdown, it is pointed at this holder's text view and the
         * newly computed remainingTime is not used; the time only matters when the countdown is
         * first created.
         */
        private fun handleRemainingTime(orderId: String, remainingTime: Long) {
            val tmpCountdownView = countdownMap[orderId]
            if (tmpCountdownView != null) {
                tmpCountdownView.updateCountdownView(validUntil)
            } else {
                generateCountdownView(
                        orderId,
                        remainingTime
                )
            }
        }

        /**
         * The countdown's finish tells the listener and removes its map entry, so a later bind for
         * the same order can create a new one.
         */
        private fun generateCountdownView(orderId: String, remainingTime: Long) {
            val countdownView = object : CountdownView(
                    remainingTime,
                    context.getString(R.string.order_pay_time_residual3)
            ) {
                override fun finish() {
                    countdownListener?.completed()
                    countdownMap.remove(orderId)
                }
            }
            // The countdown is registered before it starts, so a rebind during the first tick
            // finds it and does not create a second one.
            countdownMap[orderId] = countdownView
            countdownView.setFlag(orderId)
            countdownView.startCountdownView(validUntil)
        }

        /**
         * There are three styles: a pending-payment order shows the clickable button; payment
         * failure, refund states and sending show the plain label in color_ff5a36; every other
         * status shows it in color_9fa4b3.
         */
        private fun handleOrderStatusView(status: Int) {
            if (status == OrderStatusConstants.getStatusPay()) {
                // 待付款
                setupOrderStatusEnable(enable = true,resId = R.color.color_ffffff)
            } else if (status == OrderStatusConstants.getStatusPayFailed()
                    || status == OrderStatusConstants.getStatusRefunding()
                    || status == OrderStatusConstants.getStatusRefundFail()
                    || status == OrderStatusConstants.getStatusRefunded()
                    || status == OrderStatusConstants.getStatusSending()
            ) {
                setupOrderStatusEnable( false,R.color.color_ff5a36)
            } else {
                setupOrderStatusEnable(false,R.color.color_9fa4b3)
            }

            val parseOrderStatus = parseOrderStatus(status)
            orderStatus.text = parseOrderStatus
            // Both views get the same text, because which of them is visible depends on the
            // status.
            clickOrderStatus.text = parseOrderStatus
        }

        /**
         * When enable is true only visibility changes, and resId is not applied.
         */
        private fun setupOrderStatusEnable(enable: Boolean, @ColorRes resId: Int) {
            if (enable) {
                orderStatus.visibility = View.GONE
                clickOrderStatus.visibility = View.VISIBLE
            } else {
                orderStatus.visibility = View.VISIBLE
                clickOrderStatus.visibility = View.GONE

                orderStatus.setTextColor(
                        ContextCompat.getColor(
                                context,
                                resId
                        )
                )
            }
        }
    }

    /**
     * 解析订单状态
     */
    private fun parseOrderStatus(orderStatus: Int): String =
            when {
                // Statuses are compared in order; the unknown status and any unlisted value both
                // give an empty label.
                orderStatus == OrderStatusConstants.getStatusPay() -> getString(R.string.order_status_pay)
                orderStatus == OrderStatusConstants.getStatusPaySuccess() -> getString(R.string.order_status_pay_success)
                orderStatus == OrderStatusConstants.getStatusPayFailed() -> getString(R.string.order_status_pay_failed)
                orderStatus == OrderStatusConstants.getStatusRefunding() -> getString(R.string.order_status_refunding)
                orderStatus == OrderStatusConstants.getStatusRefunded() -> getString(R.string.order_status_refunded)
                orderStatus == OrderStatusConstants.getStatusRefundFail() -> getString(R.string.order_status_refund_fail)
                orderStatus == OrderStatusConstants.getStatusSending() -> getString(R.string.order_status_sending)
                orderStatus == OrderStatusConstants.getStatusUnknown() -> ""
                else -> ""

    }

    /**
     * The dialog is shown first and then filled in; pressing OK dismisses it and calls completed()
     * on the listener, if one is set.
     */
    private fun alertSendingDialog() {
        val customAlertDlg = CustomAlertDlg(context,CustomAlertDlg.TYPE_OK)
        customAlertDlg.show()
        customAlertDlg.setDlgContent(context.getString(R.string.order_coupon_tips))
        customAlertDlg.setOkText(context.getString(R.string.card_i_know))
        customAlertDlg.setOkListener(View.OnClickListener {
            customAlertDlg.dismiss()
            countdownListener?.completed()
        })
    }

    /**
     * Resolves a string resource through the adapter's context, for parseOrderStatus.
     */
    private fun getString(resId: Int): String {
        return context.resources.getString(resId)
    }
}

/*
 * Shows a list of goods orders in a RecyclerView. Each row has a cinema name, a status label, a
 * validity line or a pay countdown, a soon-expire marker and a horizontal strip of goods images
 * taken from the bean's imagePaths. setData replaces the list and addData appends to it;
 * onBindViewHolder passes each bean to the ViewHolder, which builds every row view from
 * showOrderStatus. Pay countdowns are kept in countdownMap, keyed by order id, so a rebound row
 * reuses the running timer instead of starting another one, and recycle() cancels them all. A
 * finished countdown and the OK button of the waiting dialog both call
 * CountdownListener.completed(), so the owner has a single place to reload.
 */
package com.calvotor.person.adapter

import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.library.widgets.CountdownView
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.sellebex.OrderStatusConstants
import com.mx.taltatia.Film
import com.mx.taltatia.Order
import com.mx.taltatia.Pay
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.StatisticOrdersUtils
import com.mx.obrora.CustomAlertDlg
import com.calvotor.person.PersonResources
import com.calvotor.person.viewbean.GoodsOrderViewBean
import com.calvotor.person.viewbean.OrderImageViewBean

class GoodsOrderAdapter(
    private val context: Context
) : RecyclerView.Adapter<GoodsOrderAdapter.ViewHolder>() {

    /**
     * Called with no arguments when a pay countdown finishes or the waiting dialog is confirmed,
     * so the receiver has to reload the orders itself.
     */
    interface CountdownListener {
        fun completed()
    }

    /**
     * The adapter's own list: callers' elements are copied in with addAll, so later changes to a
     * caller's list do not show until setData or addData is called again.
     */
    private val data: ArrayList<GoodsOrderViewBean> = arrayListOf()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Null until setCountdownListener is called; the safe calls below then drop completions
     * without any effect.
     */
    private var countdownListener: CountdownListener? = null
    /**
     * Maps an order id to its running countdown, one per order rather than one per row. An entry
     * lives from generateCountdownView until that countdown's finish() or recycle().
     */
    private val countdownMap: HashMap<String, CountdownView> = hashMapOf()

    fun setCountdownListener(countdownListener: CountdownListener) {
        this.countdownListener = countdownListener
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears all rows.
     * notifyDataSetChanged rebinds every visible row.
     */
    fun setData(data: List<GoodsOrderViewBean>?) {
        data?.let {
            this.data.clear()
            this.data.addAll(it)
            notifyDataSetChanged()
        }
    }

    /**
     * Appends for paging, and null is ignored. The full refresh rebinds every visible row, and
     * each rebind finds its existing countdown through countdownMap.
     */
    fun addData(data: List<GoodsOrderViewBean>?) {
        data?.let {
            this.data.addAll(it)
            notifyDataSetChanged()
        }
    }

    /**
     * Timers otherwise leave the map only when they finish, so this is the one way to stop all of
     * them. After it runs, a pay row that is bound again starts a new countdown from the current
     * remaining time.
     */
    fun recycle() {
        for (countdownView in countdownMap.values) {
            countdownView.cancel()
        }
        countdownMap.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(PersonResources.Layout.item_goods_order, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position >= 0 || position < itemCount) {
            // The holder keeps this bean for its click listener and builds every view of the row
            // from it.
            holder.bindData(data[position])
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * Maps a status code to its label. An unknown code gives an empty string, so both status views
     * show blank text.
     */
    private fun parseOrderStatus(status: Int): String {
        return if (status == OrderStatusConstants.ORDER_STATUS_PAY) {
            context.resources.getString(PersonResources.StringRes.order_status_pay)
        }  else if (status == OrderStatusConstants.ORDER_STATUS_IN_THE_GOODS) {
            context.resources.getString(PersonResources.StringRes.order_status_in_the_goods)
        } else if (status == OrderStatusConstants.ORDER_STATUS_FAILURE) {
            context.resources.getString(PersonResources.StringRes.order_status_failure)
        } else if (status == OrderStatusConstants.ORDER_STATUS_SEE_CODE) {
            context.resources.getString(PersonResources.StringRes.order_status_see_code)
        }  else if (status == OrderStatusConstants.ORDER_STATUS_USED) {
            context.resources.getString(PersonResources.StringRes.order_status_used)
        }  else if (status == OrderStatusConstants.ORDER_STATUS_OVER_TIME) {
            context.resources.getString(PersonResources.StringRes.order_status_over_time)
        }  else if (status == OrderStatusConstants.ORDER_STATUS_REFUNDING) {
            context.resources.getString(PersonResources.StringRes.order_status_refunding)
        }  else if (status == OrderStatusConstants.ORDER_STATUS_REFUND_FAIL) {
            context.resources.getString(PersonResources.StringRes.order_status_refund_fail)
        }  else if (status == OrderStatusConstants.ORDER_STATUS_REFUNDED) {
            context.resources.getString(PersonResources.StringRes.order_status_refunded)
        } else {
            ""
        }
    }

    /**
     * 点击进行等待时弹出框
     */
    private fun alertWaitingDialog() {
        // Single-button dialog for an order still in the goods state. OK dismisses it and calls
        // completed() so the owner can refresh the status.
        val dialog = CustomAlertDlg(context, CustomAlertDlg.TYPE_OK)
        dialog.show()
        dialog.setDlgContent(context.getString(PersonResources.StringRes.order_shipment_tips))
        dialog.setOkText(context.getString(PersonResources.StringRes.refresh_order_status))
        dialog.setOkListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                countdownListener?.completed()
            }
        })
    }

    /**
     * Inner, so it can reach the adapter's context, countdownMap, countdownListener and
     * parseOrderStatus.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set in bindData before any click can arrive; it shadows the adapter's list of the same
         * name.
         */
        private lateinit var data: GoodsOrderViewBean
        private lateinit var adapter: GoodsOrderItemAdapter
        private val orderContent: View = itemView.findViewById(PersonResources.Id.order_content)
        private val cinemaLayout: View = itemView.findViewById(PersonResources.Id.order_cinema_layout)
        private val cinemaName: TextView = itemView.findViewById(PersonResources.Id.order_cinema_name)
        private val goodsRecyclerView: RecyclerView = itemView.findViewById(PersonResources.Id.goods_recycler)
        private val validUntil: TextView = itemView.findViewById(PersonResources.Id.valid_until)
        private val soonExpire: TextView = itemView.findViewById(PersonResources.Id.soon_expire)
        private val orderStatus: TextView = itemView.findViewById(PersonResources.Id.order_status)
        private val clickOrderStatus: TextView = itemView.findViewById(PersonResources.Id.click_order_status)
        /**
         * One listener serves three views and tells them apart by identity. The cinema area opens
         * the cinema detail page. The order body routes by status: pay goes to the coupon pay
         * page, in-goods shows the waiting dialog, and anything else opens order detail. The
         * status button acts only for pay and see-code, the two statuses in which
         * handleOrderStatusView makes it visible.
         */
        private val listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (cinemaLayout == v) {
                    UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.cinemaDetailClick())
                    Film.gotoCinemaDetailPage(context, data.cinemaId)
                } else if (orderContent == v) {
                    // Every tap on the order body is recorded here first, whatever the status.
                    StatisticOrdersUtils.submitClickCouponOrder(data.orderId)
                    val orderStatus = data.showOrderStatus
                    if ( OrderStatusConstants.ORDER_STATUS_PAY == orderStatus) {
                        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.orderPayClick())
                        Pay.gotoOrderPayByCouponsPage(context, data.orderId)
                    } else if (OrderStatusConstants.ORDER_STATUS_IN_THE_GOODS == orderStatus) {
                        alertWaitingDialog()
                    } else {
                        Order.gotoOrderDetailPage(context, data.orderId)
                    }

                } else if (clickOrderStatus == v) {
                    val orderStatus = data.showOrderStatus
                    if ( OrderStatusConstants.ORDER_STATUS_PAY == orderStatus) {
                        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.orderPayClick())
                        Pay.gotoOrderPayByCouponsPage(context, data.orderId)
                    }else if (OrderStatusConstants.ORDER_STATUS_SEE_CODE == orderStatus) {
                        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.orderDetailClick())
                        Order.gotoOrderDetailPage(context, data.orderId)
                    }
                }
            }
        }

        /**
         * Click listeners and the inner image list are set up once per holder; bindData only swaps
         * the bean.
         */
        init {
            cinemaLayout.setOnClickListener(listener)
            orderContent.setOnClickListener(listener)
            clickOrderStatus.setOnClickListener(listener)
            setRecyclerView()

        }

        /**
         * The validity line and status views come from showOrderStatus. That status is copied onto
         * every image bean before the list reaches the image adapter, so the image adapter
         * receives the status with each bean.
         */
        fun bindData(data: GoodsOrderViewBean) {
            this.data = data
            cinemaName.text = data.cinemaName
            handleValidUntilView(data.showOrderStatus)
            handleOrderStatusView(data.showOrderStatus)
            handleSoonExpireView()
            val status = data.showOrderStatus
            val imageBeans = data.imagePaths
            // This changes the beans in place, so they keep the status after binding.
            for (image in imageBeans) {
                image.showOrderStatus = status
            }
            refreshRecyclerView(imageBeans)
        }

        /***
         * 处理即将过期提示
         */
        private fun handleSoonExpireView() {
            val nowTime =  DateUtils.getServiceTime()
            // The threshold is getSecondsPerDay() × 3 × 1000. If that call returns 86400, the
            // threshold is 259,200,000, and an order 172,800,000 from expiry shows the marker. A
            // remaining time of 0 or below hides it.
            val remainingTime = data.expireTime - nowTime
            if (remainingTime > 0 && remainingTime <= DateUtils.getSecondsPerDay() * 3 * 1000) {
                soonExpire.visibility = View.VISIBLE
            } else {
                soonExpire.visibility = View.GONE
            }
        }

        /**
         * The text is cleared first, so a reused row never keeps a previous order's date or
         * countdown. Pay status gets a countdown; every other status gets the expiry date.
         */
        private fun handleValidUntilView(status: Int) {
            resetValidUntil(validUntil, data.orderId)
            if (status == OrderStatusConstants.ORDER_STATUS_PAY) {
                setupValidUntil(true)
            } else {
                setupValidUntil(false)
            }
        }


         /*
        * 重置状态
        * */
        private fun resetValidUntil(textView: TextView, orderId: String) {
            textView.text = ""
            // The tag records which order this TextView now belongs to; the same orderId is passed
            // to CountdownView.setFlag.
            textView.tag = orderId
        }


        /**
         * 设置有效期或剩余时间
         */
        private fun setupValidUntil(isRemainingTime: Boolean) {
            // In pay state the text turns red, and a countdown runs only while payEndTime is still
            // ahead; once it has passed, the text stays empty. Otherwise the text is grey, and the
            // expiry text appears only when expireTime is above 0.
            val orderId = data.orderId
            if (isRemainingTime) {
                validUntil.setTextColor(ContextCompat.getColor(context, PersonResources.Color2.color_ff7570))
                val nowTime = DateUtils.getServiceTime()
                val remainingTime = data.payEndTime - nowTime
                if (remainingTime > 0) {
                    handleRemainingTime(orderId, remainingTime)
                }

            } else {
                validUntil.setTextColor(ContextCompat.getColor(context, PersonResources.Color2.color_666c7b))
                if (data.expireTime > 0) {
                    validUntil.text = context.getString(PersonResources.StringRes.order_valid_until, data.expireTimeText)
                }
            }
        }

        /**
         * 剩余时间为 payEndTime - 当前时间
         *  开启倒计时
         */
        private fun handleRemainingTime(orderId: String, remainingTime: Long) {
            // If a countdown already exists, it is pointed at this holder's TextView, so a row
            // that scrolls back resumes the same timer. The passed remainingTime is then not used.
            val countdownView = countdownMap[orderId]
            if (countdownView == null) {
                generateCountdownView(orderId, remainingTime)
            } else {
                countdownView.updateCountdownView(validUntil)
            }
        }

        /**
         * 新生成一个CountdownView
         */
        private fun generateCountdownView(orderId: String, remainingTime: Long) {
            // finish() notifies the listener and then removes its entry, so a later bind of the
            // same order, if still in pay state, starts a fresh countdown.
            val newCountdownView = object : CountdownView(remainingTime, context.getString(PersonResources.StringRes.order_pay_time_residual3)) {

                override fun finish() {
                    countdownListener?.completed()
                    countdownMap.remove(orderId)
                }

            }
            // Stored under the order id, so later binds of this order find it instead of creating
            // a second timer.
            countdownMap[orderId] = newCountdownView
            newCountdownView.setFlag(orderId)
            newCountdownView.startCountdownView(validUntil)
        }

        /**
         * 根据状态处理订单状态view
         */
        private fun handleOrderStatusView(status: Int) {
            // Pay and see-code rows show the clickable button; refund statuses use one color and
            // all others another. Both label views get the same text, so switching visibility
            // needs no new text.
            if (status == OrderStatusConstants.ORDER_STATUS_PAY ||
                status == OrderStatusConstants.ORDER_STATUS_SEE_CODE) {
                setupOrderStatusEnable(true, PersonResources.Color2.color_ffffff)
            } else if (status == OrderStatusConstants.ORDER_STATUS_REFUNDING ||
                status == OrderStatusConstants.ORDER_STATUS_REFUND_FAIL ||
                status == OrderStatusConstants.ORDER_STATUS_REFUNDED) {
                setupOrderStatusEnable(false, PersonResources.Color2.color_ff5a36)
            } else {
                setupOrderStatusEnable(false, PersonResources.Color2.color_9fa4b3)
            }
            val orderStatusText = parseOrderStatus(status)
            orderStatus.text = orderStatusText
            clickOrderStatus.text = orderStatusText
        }

        /**
         * 设置订单状态点击事件是否开启
         *
         * @param enable 是否可点击
         */
        private fun setupOrderStatusEnable(enable: Boolean, @ColorRes colorRes: Int) {
            // Only the plain label takes colorRes; when enabled, colorRes is not used.
            if (enable) {
                orderStatus.visibility = View.GONE
                clickOrderStatus.visibility = View.VISIBLE
            } else {
                orderStatus.visibility = View.VISIBLE
                clickOrderStatus.visibility = View.GONE
                orderStatus.setTextColor(ContextCompat.getColor(context, colorRes))
            }
        }

        private fun refreshRecyclerView(imageUrls: List<OrderImageViewBean>) {
            adapter.setData(imageUrls)
        }

        /**
         * Runs from init, so adapter is set before the first bindData calls refreshRecyclerView.
         */
        private fun setRecyclerView() {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            goodsRecyclerView.layoutManager = layoutManager
            goodsRecyclerView.setHasFixedSize(true)
            goodsRecyclerView.itemAnimator = DefaultItemAnimator()
            adapter = GoodsOrderItemAdapter(context)
            goodsRecyclerView.adapter = adapter
        }
    }
}

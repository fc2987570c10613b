/*
 * Shows a list of card orders in a RecyclerView. setData replaces the backing list and addData
 * appends to it, and both redraw the whole list. Each ViewHolder remembers the item it last bound,
 * so one shared click listener can send taps on the cinema area to the cinema page and taps on the
 * order body to a detail page picked by type id. bindData sets the cinema name, then the status
 * colour and text, then the card name with a status-based prefix, and finally the price and the
 * rounded cover image.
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
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.pridevik.utils.GlideRoundedCornersTransformation
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.dramevik.CardsOrders
import com.mx.sellebex.OrderStatusConstants
import com.mx.taltatia.Film
import com.mx.taltatia.Order
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.StatisticOrdersUtils
import com.calvotor.person.R

class CardsOrderAdapter(private val context: Context) : RecyclerView.Adapter<CardsOrderAdapter.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * setData clears and refills this same list instance rather than swapping in the caller's
     * list.
     */
    private var data: ArrayList<CardsOrders.Items> = arrayListOf()

    /**
     * Converted from dp once at construction, then passed to the image loader together with radius
     * for every bound item.
     */
    private var height: Int = ScreenUtils.dip2px(context, 260f)
    private var width: Int = ScreenUtils.dip2px(context, 176f)
    private var radius: Int = ScreenUtils.dip2px(context, 7f)

    private var countdownListener: CountdownListener? = null

    fun setCountdownListener(countdownListener: CountdownListener) {
        this.countdownListener = countdownListener
    }

    /**
     * A null list leaves the current items and display untouched, while an empty list clears
     * everything.
     */
    fun setData(list: List<CardsOrders.Items>?) {
        list?.run {
            data.clear()
            data.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Appends, then redraws the entire list rather than notifying only the inserted range.
     */
    fun addData(list: List<CardsOrders.Items>?) {
        list?.run {
            data.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_cards_order, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions outside the data are ignored, so such a holder keeps whatever it showed
        // before.
        if (position >= 0 && position < itemCount) {
            val items = data[position]
            holder.bindData(items)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Item last bound to this holder. The click listener and the handle methods read this
         * field instead of a parameter, so it must be set before they run.
         */
        private var data: CardsOrders.Items? = null

        private var orderContent: View = itemView.findViewById(R.id.order_content)
        private var cinemaLayout: View = itemView.findViewById(R.id.order_cinema_layout)
        private val cinemaName: TextView = itemView.findViewById(R.id.order_cinema_name)

        private val validUntil: TextView = itemView.findViewById(R.id.valid_until)

        private val soonExpire: TextView = itemView.findViewById(R.id.soon_expire)

        private val orderStatus: TextView = itemView.findViewById(R.id.order_status)
        private val clickOrderStatus: TextView = itemView.findViewById(R.id.click_order_status)

        private val face: ImageView = itemView.findViewById(R.id.iv_face)
        private val name: TextView = itemView.findViewById(R.id.tv_name)
        private val price: TextView = itemView.findViewById(R.id.tv_price)

        /**
         * A single listener serves both clickable views and tells them apart by comparing view
         * identity.
         */
        private val listener = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (cinemaLayout == v) {
                    UmengStatUtils.onEventValue(context, StatEvent.getCardsOrderCinemaClick())
                    Film.gotoCinemaDetailPage(context, data?.cinemaId.toString())
                } else if (orderContent == v) {
                    // Only type ids 1 and 2 open a detail page. Any other id navigates nowhere,
                    // but the click statistic below is still submitted.
                    when (data?.typeId) {
                        1 -> {
                            Order.gotoTypeOneOrderDetail(context, data?.orderId.toString())
                        }
                        2 -> {
                            Order.gotoTypeTwoOrderDetail(context, data?.orderId.toString())
                        }
                    }
                    // When no item is bound, an empty string is submitted as the order id.
                    StatisticOrdersUtils.submitClickGoodsOrder(data?.orderId?.toString() ?: "")
                }
            }
        }

        init {
            // Hidden once when the holder is created, and bindData never shows it again.
            validUntil.visibility = View.GONE
            cinemaLayout.setOnClickListener(listener)
            orderContent.setOnClickListener(listener)
        }

        fun bindData(data: CardsOrders.Items) {
            // Stored first because every helper called below reads this field.
            this.data = data

            cinemaName.text = data.cinemaName

            handleOrderStatusView(data.status)

            handleName(data.status)

            handleShowInfo()
        }

        private fun handleShowInfo() {
            // A null amount is formatted as 0.
            price.text = context.resources.getString(R.string.price_, PriceFormatter.format(data?.amount
                    ?: 0))
            // A null cover is replaced by an empty string; bg_cards_blk is passed as the
            // placeholder resource.
            GlideImageManager.loadImage(this.data?.cardFace
                    ?: "", face, R.mipmap.bg_cards_blk, radius, 0, height, width, GlideRoundedCornersTransformation.CornerType.ALL)
        }


        //根据状态显示商品名称
        private fun handleName(status: Int) {
            val cardName = data?.cardName
            if (data != null && cardName != null) {
                // For example, a status equal to getStatusRefunded() uses the refill_ format and
                // getStatusActive() uses buy_, while any status in neither group shows the bare
                // card name.
                when (status) {
                    OrderStatusConstants.getStatusPending(), OrderStatusConstants.getStatusActive(),
                    OrderStatusConstants.getStatusUsed(), OrderStatusConstants.getStatusExpired(),
                    OrderStatusConstants.getStatusCancelled() -> {
                        name.text = context.resources.getString(R.string.buy_, cardName)
                    }
                    OrderStatusConstants.getStatusInvalid(), OrderStatusConstants.getStatusRefunded(),
                    OrderStatusConstants.getStatusFrozen(), OrderStatusConstants.getStatusClosed(),
                    OrderStatusConstants.getStatusLocked() -> {
                        name.text = context.resources.getString(R.string.refill_, cardName)
                    }
                    else -> {
                        name.text = cardName
                    }
                }
            } else {
                // Clears the text when there is no item or no card name, so a recycled view never
                // keeps the previous row's name.
                resetName()
            }
        }

        private fun resetName() {
            name.text = ""
        }

        //显示状态
        private fun handleOrderStatusView(status: Int) {
            // Pending and Invalid, as well as any unlisted status, get colour 9fa4b3, and the
            // eight statuses listed here get ff5a36.
            when (status) {
                OrderStatusConstants.getStatusPending(), OrderStatusConstants.getStatusInvalid() -> {
                    setupOrderStatus(R.color.color_9fa4b3)
                }
                OrderStatusConstants.getStatusActive(), OrderStatusConstants.getStatusUsed(),
                OrderStatusConstants.getStatusExpired(), OrderStatusConstants.getStatusCancelled(),
                OrderStatusConstants.getStatusRefunded(), OrderStatusConstants.getStatusFrozen(),
                OrderStatusConstants.getStatusClosed(), OrderStatusConstants.getStatusLocked() -> {
                    setupOrderStatus(R.color.color_ff5a36)
                }
                else -> {
                    setupOrderStatus(R.color.color_9fa4b3)
                }
            }
            // The text comes from statusDesc whatever the colour branch, so a null description
            // leaves the view empty.
            orderStatus.text = data?.statusDesc
        }

        private fun setupOrderStatus(@ColorRes resId: Int) {
            orderStatus.setTextColor(ContextCompat.getColor(context, resId))
        }
    }

    /**
     * 倒计时监听
     */
    interface CountdownListener {
        /**
         * The only callback of a listener registered through setCountdownListener.
         */
        fun completed()
    }
}

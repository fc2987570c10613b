/*
 * Shows an order's details as one list with a fixed order of rows: barcode, selling-fail hint,
 * order number, deadline, one row per snack, then chargeback, cinema info and invoice.
 * getItemViewType works out each row's type from its position, offset by the snack count.
 * onCreateViewHolder inflates the matching layout inside a holder that owns a view helper.
 * onBindViewHolder passes fields from orderDetailBean to that helper. A row that does not apply is
 * shrunk to zero size rather than removed, so the item count is always snacks.size + 7. The
 * setData overloads and setDataSnacks replace state and redraw the whole list.
 */
package com.calvotor.mall.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.dramevik.CinemaDetail
import com.mx.sellebex.OrderStatusConstants
import com.mx.welnedor.OrderDetailMallViewBean
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.MallResources
import com.calvotor.mall.widgets.MallOrderBarcodeViewHelper
import com.calvotor.mall.widgets.MallOrderChargbackViewHelper
import com.calvotor.mall.widgets.MallOrderCinemaInfoViewHelper
import com.calvotor.mall.widgets.MallOrderDeadlineViewHelper
import com.calvotor.mall.widgets.MallOrderInvoiceViewHelper
import com.calvotor.mall.widgets.MallOrderNumViewHelper
import com.calvotor.mall.widgets.MallOrderSellingFailViewHelper
import com.calvotor.mall.widgets.MallOrderSnackViewHelper

class OrderDetailListAdapter(val context: BaseActivity, var orderDetailBean: OrderDetailMallViewBean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Kept apart from the bean so setDataSnacks can replace the list without a new order;
     * positions of the footer rows depend on its size.
     */
    private var snacks: List<SnackViewBean> = orderDetailBean.snacks
    /**
     * Stays null until setData(CinemaDetail) is called; while it is null the cinema row is
     * collapsed.
     */
    private var cinemaDetailBean: CinemaDetail.CinemaDetail? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_BARCODE -> BarcodeViewHolder(layoutInflater.inflate(MallResources.LayoutResource.item_layout_barcode, parent, false), context)
            TYPE_SELLING_FAIL -> SellingFailViewHolder(layoutInflater.inflate(MallResources.LayoutResource.item_layout_selling_fail, parent, false), context)
            TYPE_DEADLINE -> DeadlineViewHolder(layoutInflater.inflate(MallResources.LayoutResource.item_layout_deadline, parent, false), context)
            TYPE_CHARGBACK -> ChargebackViewHolder(layoutInflater.inflate(MallResources.LayoutResource.item_layout_chargeback, parent, false), context)
            TYPE_ORDER_NUM -> OrderNumViewHolder(layoutInflater.inflate(MallResources.LayoutResource.item_layout_order_num, parent, false), context)
            TYPE_CINEMA -> CinemaInfoViewHolder(layoutInflater.inflate(MallResources.LayoutResource.item_layout_cinema_info, parent, false), context)
            TYPE_INVOICE -> InvoiceViewHolder(layoutInflater.inflate(MallResources.LayoutResource.item_layout_invoice, parent, false), context)
            else -> {
                // Any type not matched above, which in practice is TYPE_SNACK, gets the snack
                // layout.
                return SnackViewHolder(layoutInflater.inflate(MallResources.LayoutResource.item_layout_snack, parent, false), context)
            }
        }
    }

    /**
     * Chooses what to bind by the holder's class. A BOOKED_FAIL status hides the barcode, deadline
     * and cinema rows and shows the selling-fail row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BarcodeViewHolder) {
            if (orderDetailBean.subOrderStatus == OrderStatusConstants.BOOKED_FAIL) {
                setVisibility(holder.itemView, false)
            } else {
                setVisibility(holder.itemView, true)
                holder.helper.onGetBarcode(orderDetailBean.pickupCode)
                holder.helper.onGetElectronicQR(orderDetailBean.electronicQR)
            }
        } else if (holder is SellingFailViewHolder) {
            //出售失败
            if (orderDetailBean.subOrderStatus == OrderStatusConstants.BOOKED_FAIL) {
                setVisibility(holder.itemView, true)
                holder.helper.onGetHintText(orderDetailBean.snackFailTips)
            } else {
                setVisibility(holder.itemView, false)
            }
        } else if (holder is DeadlineViewHolder) {
            if (orderDetailBean.subOrderStatus == OrderStatusConstants.BOOKED_FAIL) {
                setVisibility(holder.itemView, false)
            } else {
                setVisibility(holder.itemView, true)
                holder.helper.onGetDeadline(DateUtils.formatDateTime(orderDetailBean.expiryDate))
            }
        } else if (holder is ChargebackViewHolder) {
            holder.helper.onGetOrderDetail(orderDetailBean)
        } else if (holder is SnackViewHolder) {
            if (orderDetailBean.subOrderStatus == OrderStatusConstants.BOOKED_FAIL) {
                // The fail stamp is applied only for BOOKED_FAIL; the snack itself is bound in
                // every case.
                holder.helper.showSellingFailStamp()
            }
            // Snack rows start after the four header rows, so with two snacks, positions 4 and 5
            // read snacks[0] and snacks[1].
            holder.helper.onGetSnack(snacks[position - 4])
        } else if (holder is OrderNumViewHolder) {
            holder.helper.onGetOrderNum(orderDetailBean.orderId)
            holder.helper.onGetOrderStatus(orderDetailBean.showOrderStatus)
        } else if (holder is CinemaInfoViewHolder) {
            //出售失败，隐藏电影院信息
            if (orderDetailBean.subOrderStatus == OrderStatusConstants.BOOKED_FAIL) {
                setVisibility(holder.itemView, false)
            } else if (cinemaDetailBean != null) {
                setVisibility(holder.itemView, true)
                // cinemaDetailBean is a mutable property, so Kotlin cannot smart-cast it after the
                // null check; !! relies on the check just above.
                holder.helper.onGetCinemaDetialBean(cinemaDetailBean!!, orderDetailBean.orderId)
            } else {
                setVisibility(holder.itemView, false)

            }
        } else if (holder is InvoiceViewHolder) {
            if (hasSnackInvoiceUrl()) {
                setVisibility(holder.itemView, true)
                holder.helper.onGetOrderDetail(orderDetailBean)
            } else {
                setVisibility(holder.itemView, false)
            }
        }
    }

    private fun enableInvoice(status: Int): Boolean {
        return status == OrderStatusConstants.FINISHED || status == OrderStatusConstants.CANCELED
    }

    /**
     * With 3 snacks, positions 4 to 6 are snacks, 7 is chargeback, 8 is cinema and 9 is invoice.
     * With no snacks, position 4 goes straight to chargeback.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_BARCODE
            1 -> TYPE_SELLING_FAIL
            2 -> TYPE_ORDER_NUM
            3 -> TYPE_DEADLINE
            snacks.size + 4 -> TYPE_CHARGBACK
            snacks.size + 5 -> TYPE_CINEMA
            snacks.size + 6 -> TYPE_INVOICE
            else -> TYPE_SNACK
        }
    }

    override fun getItemCount(): Int {
        // Four header rows plus three footer rows, whatever is visible.
        return snacks.size + 7
    }

    /**
     * A full refresh is used because a change in list size moves the chargeback, cinema and
     * invoice positions.
     */
    fun setDataSnacks(list: List<SnackViewBean>) {
        snacks = list
        notifyDataSetChanged()
    }

    /**
     * A null argument is ignored. A non-null bean also resets snacks from its own list, replacing
     * any list set through setDataSnacks.
     */
    fun setData(orderDetailBean: OrderDetailMallViewBean?) {
        orderDetailBean?.let {
            this.orderDetailBean = orderDetailBean
            snacks = orderDetailBean.snacks
            notifyDataSetChanged()
        }
    }

    /**
     * Passing null clears the cinema info, which collapses that row on the next bind.
     */
    fun setData(cinemaDetialBean: CinemaDetail.CinemaDetail?) {
        this.cinemaDetailBean = cinemaDetialBean
        notifyDataSetChanged()
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so the invoice row is shown only for a
     * non-empty URL.
     */
    private fun hasSnackInvoiceUrl(): Boolean {
        return !TextUtils.isEmpty(orderDetailBean.snackInvoiceUrl)
    }

    private fun setVisibility(view: View, isVisible: Boolean) {
        // The cast holds because every row is inflated with the RecyclerView as parent, which
        // gives it RecyclerView.LayoutParams.
        val params = view.layoutParams as RecyclerView.LayoutParams
        if (isVisible) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT
            params.width = RecyclerView.LayoutParams.MATCH_PARENT
        } else {
            // Zero width and height keep the row in the adapter but give it no space on screen, so
            // positions and the item count stay fixed.
            params.height = 0
            params.width = 0
        }
        // Assigning the params back is what asks the view to lay out again; changing the fields
        // alone would not.
        view.layoutParams = params
    }

    //出售失败标签
    class SellingFailViewHolder(view: View, context: BaseActivity) : RecyclerView.ViewHolder(view) {
        /**
         * Each holder creates its helper once, bound to the inflated row view; binds then only
         * push data into it.
         */
        val helper: MallOrderSellingFailViewHelper = MallOrderSellingFailViewHelper(context, view)
    }

    //兑换码
    class BarcodeViewHolder(view: View, context: BaseActivity) : RecyclerView.ViewHolder(view) {
        val helper: MallOrderBarcodeViewHelper = MallOrderBarcodeViewHelper(context, view)
    }

    //截止日期
    class DeadlineViewHolder(view: View, context: BaseActivity) : RecyclerView.ViewHolder(view) {
        val helper: MallOrderDeadlineViewHelper = MallOrderDeadlineViewHelper(context, view)
    }

    //退款说明
    class ChargebackViewHolder(view: View, context: BaseActivity) : RecyclerView.ViewHolder(view) {
        val helper: MallOrderChargbackViewHelper = MallOrderChargbackViewHelper(context, view)
    }

    //零食
    class SnackViewHolder(view: View, context: BaseActivity) : RecyclerView.ViewHolder(view) {
        val helper: MallOrderSnackViewHelper = MallOrderSnackViewHelper(context, view)
    }

    //订单号
    class OrderNumViewHolder(view: View, context: BaseActivity) : RecyclerView.ViewHolder(view) {
        val helper: MallOrderNumViewHelper = MallOrderNumViewHelper(context, view)
    }

    //影院信息
    class CinemaInfoViewHolder(view: View, context: BaseActivity) : RecyclerView.ViewHolder(view) {
        val helper: MallOrderCinemaInfoViewHelper = MallOrderCinemaInfoViewHelper(context, view)
    }

    //发票
    class InvoiceViewHolder(view: View, context: BaseActivity) : RecyclerView.ViewHolder(view) {
        val helper: MallOrderInvoiceViewHelper = MallOrderInvoiceViewHelper(context, view)
    }

    /**
     * These values only need to be distinct for the adapter's view-type pool; they do not follow
     * row order, since TYPE_SNACK is 8 and no type uses 4.
     */
    companion object Companion {
        val TYPE_BARCODE: Int = 0
        val TYPE_SELLING_FAIL: Int = 1
        val TYPE_ORDER_NUM: Int = 2
        val TYPE_DEADLINE: Int = 3
        val TYPE_CHARGBACK: Int = 5
        val TYPE_SNACK: Int = 8
        val TYPE_CINEMA: Int = 6
        val TYPE_INVOICE: Int = 7
    }
}

/*
 * Shows one order-goods image per row in a RecyclerView and sends taps either to payment or to the
 * order detail page. The adapter keeps its own list of beans, and each ViewHolder remembers the
 * bean it last bound, so the click listener set once at creation acts on the current row. A tap on
 * an order awaiting payment with an orderId asks MxReleasePayManager whether payment may go ahead;
 * any other tap opens order detail.
 */
package com.calvotor.person.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.sellebex.AppConstants
import com.mx.sellebex.OrderStatusConstants
import com.mx.f.manager.MxReleasePayCallback
import com.mx.f.manager.MxReleasePayManager
import com.mx.navigation.OrderActivityIds
import com.mx.navigation.PayActivityIds
import com.calvotor.person.R
import com.calvotor.person.viewbean.OrderImageViewBean

class GoodsOrderItemAdapter(private val context: Context) : RecyclerView.Adapter<GoodsOrderItemAdapter.ViewHolder>(){

    /**
     * The adapter's own copy, so a caller's list can change later without altering rows.
     */
    private val data = ArrayList<OrderImageViewBean>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Replaces all rows; a null list is ignored and leaves the current rows in place.
     */
    fun setData(list: List<OrderImageViewBean>?) {
        if (list != null) {
            data.clear()
            data.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Appends after the existing rows, with the same null handling as setData.
     */
    fun addData(list: List<OrderImageViewBean>?) {
        if (list != null) {
            data.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position >= 0 || position < this.itemCount) {
            holder.bindData(data[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.item_goods_order_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var goods_img: ImageView = itemView.findViewById(R.id.goods_img)
        /**
         * Set by bindData on every bind, because a recycled holder moves between beans.
         */
        var data: OrderImageViewBean? = null
        init {
            // Payment is chosen only when the status is non-null, equals waitPayStatus and the
            // orderId is non-empty; the non-null assertion below relies on that check.
            itemView.setOnClickListener {
                //先判断当前订单状态，是否为待支付状态。
                //如果是，并且存在orderId，则调用支付
                if (data?.showOrderStatus != null && OrderStatusConstants.instance.waitPayStatus == data?.showOrderStatus && !TextUtils.isEmpty(data?.orderId)) {
                    gotoOrderPay(data?.orderId!!)
                    return@setOnClickListener
                }
                // Every other case goes here, and a null orderId is sent as an empty string.
                gotoOrderDetailPage(data?.orderId?: "")
            }
        }

        fun bindData(bean : OrderImageViewBean?) {
            this.data = bean
            bean?.let {
                // The placeholder is shown while loading, and the image is requested at 64dp
                // square converted to pixels for this screen.
                GlideImageManager.loadImage(it.imageUrl,goods_img,R.drawable.pic_snack,ScreenUtils.dip2px(context,64),ScreenUtils.dip2px(context,64))
            }
        }
    }

    /**
     * 跳转订单详情页面
     */
    private fun gotoOrderDetailPage(orderId: String) {
        val intent = Intent()
        intent.putExtra(AppConstants.instance.orderIdKey,orderId)
        intent.putExtra(AppConstants.instance.isFromOrderListKey, true)
        JumpManager.activityNavigator.jumpToActivity(context, OrderActivityIds.instance.orderDetailActivity, intent)
    }

    /**
     * 跳转至支付页
     */
    private fun gotoOrderPay(orderId: String) {
        val callback = object : MxReleasePayCallback {
            override fun canPay() {
                val intent = Intent()
                intent.putExtra(AppConstants.instance.orderIdKey,orderId)
                intent.putExtra(AppConstants.instance.fromOrderListKey,true)
                JumpManager.activityNavigator.jumpToActivity(context,PayActivityIds.instance.orderPayMallActivity,intent)
            }

            // Shows the manager's reason instead of navigating.
            override fun cantPay(msg: String) {
                ToastUtils.show(msg)
            }
        }
        // The pay page opens only when the manager calls canPay.
        MxReleasePayManager.builder(context,callback).releasePay(orderId)
    }


}

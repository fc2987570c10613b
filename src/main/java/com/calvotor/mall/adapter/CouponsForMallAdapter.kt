/*
 * Shows coupon packages on sale in a row on the mall home: each item has the package's activity
 * name and its sale price. Rows come only from setData, which replaces the whole list. No click
 * handling is set here.
 */
package com.calvotor.mall.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.library.format.PriceFormatter
import com.mx.welnedor.CouponViewBean
import com.calvotor.mall.R

/** The coupon packages on sale, in a row on the mall home: name and price of each. */
class CouponsForMallAdapter(private val context: BaseActivity) : RecyclerView.Adapter<CouponsForMallAdapter.Holder>() {

    /**
     * Filled only by setData, and starts empty, so the row shows nothing until data arrives.
     */
    private val coupons = mutableListOf<CouponViewBean>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val price: TextView = view.findViewById(R.id.tv_price)
    }

    /**
     * Replaces every item and redraws the row. An empty list empties it.
     */
    fun setData(data: List<CouponViewBean>) {
        coupons.clear()
        coupons.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Uses the same item layout as MallCardAdapter, so both rows look alike.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_coupon_for_mall, parent, false))

    override fun getItemCount() = coupons.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = coupons[position]
        holder.name.text = bean.activityName
        // The price is formatted by PriceFormatter and then put into the ticket_money_value
        // format.
        holder.price.text = context.getString(R.string.ticket_money_value, PriceFormatter.formatPrice(bean.salePrice))
    }
}

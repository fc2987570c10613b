/*
 * Lists the coupon types of one coupon package order, one row per type, from a list set by the
 * caller. Each row shows the type's goods name and its coupon quantity, formatted through a string
 * resource.
 */
package com.calvotor.mall.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mx.dramevik.CouponOrderDetailBean
import com.calvotor.mall.R

/**
 * The coupon types of a coupon package order, one row each: the type's name and its coupon count.
 */
class CouponOrderDetailAdapter(private val context: Context) : RecyclerView.Adapter<CouponOrderDetailAdapter.ItemHolder>() {

    /**
     * The adapter's own list. setData copies into it, so later changes to the caller's list are
     * not seen here.
     */
    private val items = ArrayList<CouponOrderDetailBean.CouponTypeListItem>()

    /**
     * Replaces all rows and redraws the whole list. An empty list clears it.
     */
    fun setData(list: List<CouponOrderDetailBean.CouponTypeListItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
            ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_order_detail, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.goodsName
        // The quantity is filled into the str_snack_count format. For a quantity of 3, the row
        // shows that format with 3.
        holder.count.text = context.getString(R.string.str_snack_count, item.couponQuantity)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Looks up both text views once per created row, and binding reuses them.
     */
    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_coupon_type_name)
        val count: TextView = view.findViewById(R.id.tv_coupon_type_count)
    }
}

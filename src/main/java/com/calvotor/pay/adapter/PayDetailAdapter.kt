/*
 * Shows pay detail rows, each a name and a price, and changes the caller's list in place. addData
 * matches rows by exact name, while updateData matches every row whose name is a substring of the
 * given name. Each method that changes the list ends with notifyDataSetChanged, so every row
 * rebinds.
 */
package com.calvotor.pay.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.base.BaseActivity
import com.calvotor.pay.R
import com.calvotor.app.pay.viewbean.PayDetailItemViewBean

class PayDetailAdapter(val context: BaseActivity, private val items: ArrayList<PayDetailItemViewBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val layoutInflater: LayoutInflater

    init {
        this.layoutInflater = LayoutInflater.from(context)
    }

    /**
     * Substring match, not equality: an item named "Coupon" matches a bean named "Coupon 5", and
     * an item with an empty name matches every bean.
     */
    fun isContainItem(list: ArrayList<PayDetailItemViewBean>, bean: PayDetailItemViewBean): Boolean {
        return list.any { bean.name.contains(it.name) }
    }

    fun addData(bean: PayDetailItemViewBean) {
        // Only the first exact match has its price replaced, so no duplicate row is added.
        val foundItem = items.find {
            it.name == bean.name
        }
        if (foundItem != null) {
            foundItem.price = bean.price
        } else {
            items.add(bean)
        }
        notifyDataSetChanged()
    }

    fun addDataByPosition(bean: PayDetailItemViewBean, position: Int) {
        // Position must be from 0 to the current size, or add throws IndexOutOfBoundsException.
        items.add(position, bean)
        notifyDataSetChanged()
    }

    fun removeCouponItem() {
        // Acts only when exactly two rows exist and drops the second; any other size leaves the
        // list unchanged.
        if (items.size == 2 ) {
            items.removeAt(1)
            notifyDataSetChanged()
        }
    }

    fun updateData(bean: PayDetailItemViewBean) {
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Every matching row is updated; if none matches, no row is added but the list still
            // rebinds.
            if (bean.name.contains(item.name)) {
                item.price = bean.price
            }
        }
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.item_pay_detail, parent, false))
    }

    /**
     * 绑定ViewHolder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bindData(items[position])
        }
    }

    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(item: PayDetailItemViewBean) {
            view.findViewById<TextView>(R.id.item_name).text = item.name
            val price = item.price
            // For -5.0, the negative prefix is followed by the formatted 5.0; zero takes the
            // normal branch.
            if (price < 0) {
                itemView.findViewById<TextView>(R.id.item_price).text = context.getString(R.string.price_rmb_negative) + PriceFormatter.formatPrice(Math.abs(price))
            } else {
                itemView.findViewById<TextView>(R.id.item_price).text = context.getString(R.string.price_rmb) + PriceFormatter.formatPrice(price)
            }

        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

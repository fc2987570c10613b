/*
 * Shows member cards on sale in a row on the mall home, with the card's name and sale price. The
 * list is fixed at construction and there is no setData. New cards need a new adapter, or the
 * owner must change the list and notify. Items have no click handling here.
 */
package com.calvotor.mall.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.library.format.PriceFormatter
import com.mx.welnedor.CardBean
import com.calvotor.mall.R

/** The member cards on sale, in a row on the mall home: name and price of each. */
class MallCardAdapter(private val context: BaseActivity, private val cards: List<CardBean>) : RecyclerView.Adapter<MallCardAdapter.Holder>() {

    /**
     * Holds the two text views of the shared coupon item layout.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val price: TextView = view.findViewById(R.id.tv_price)
    }

    /**
     * Inflates item_coupon_for_mall, the layout the coupon row also uses, so its ids tv_name and
     * tv_price must stay in that layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_coupon_for_mall, parent, false))

    /**
     * Reads the list passed in the constructor directly, without copying it.
     */
    override fun getItemCount() = cards.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val card = cards[position]
        holder.name.text = card.name
        // The sale price is formatted the same way as in the coupon row: PriceFormatter, then
        // ticket_money_value.
        holder.price.text = context.getString(R.string.ticket_money_value, PriceFormatter.formatPrice(card.salePrice))
    }
}

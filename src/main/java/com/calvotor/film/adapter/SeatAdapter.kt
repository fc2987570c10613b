/*
 * Shows SeatBean rows in a RecyclerView, each row inflated from item_order_seat and filled with
 * the seat name and a formatted price. The adapter keeps the caller's list and changes it in place
 * through clear and addAll, redrawing everything after each change. A single flag, set by the
 * nullable addAll, hides or shows the price on every row at bind time.
 */
package com.calvotor.film.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.base.BaseActivity
import com.calvotor.film.R
import com.calvotor.film.viewbean.SeatBean

class SeatAdapter(var context: BaseActivity,
                  var list: ArrayList<SeatBean>) : RecyclerView.Adapter<SeatAdapter.ViewHolder>() {
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Read on every bind, so a change affects all rows once they are rebound, not only newly added
     * ones.
     */
    private var isShowPrice = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.item_order_seat, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position])
    }

    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(seatBean: SeatBean) {
            val seat_name = view.findViewById<TextView>(R.id.seat_name)
            seat_name.text = seatBean.seatName
            val seat_price = view.findViewById<TextView>(R.id.seat_price)
            seat_price.text = String.format(context.resources.getString(R.string.ticket_money_value), PriceFormatter.formatPrice(seatBean.seatPrice.toDouble()))
            val seat_price2 = view.findViewById<TextView>(R.id.seat_price)
            seat_price2.visibility = if (isShowPrice) View.VISIBLE else View.GONE
        }
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    fun addAll(collection: ArrayList<SeatBean>) {
        list.addAll(collection)
        notifyDataSetChanged()
    }

    fun addAll(collection: List<SeatBean>?, isShowPrice: Boolean) {
        // The flag is stored even when collection is null, but no refresh is then requested, so
        // visible rows keep their old price visibility until rebound.
        this.isShowPrice = isShowPrice
        if (collection != null) {
            list.addAll(collection)
            notifyDataSetChanged()
        }
    }
}

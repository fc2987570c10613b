package com.calvotor.film.widgets

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.library.format.PriceFormatter
import com.library.seattable.SeatStyle
import com.library.seattable.viewbean.SeatInfo.RealtimeSeats.Area.Seat
import com.calvotor.film.R

/**
 * One chosen seat under the seat chart: its row and number, its price, a mark for removing it and
 * the event tag. A tap hands the seat to the listener.
 */
class SeatItemView(context: Context) : LinearLayout(context) {

    private val name = TextView(context)
    private val price = TextView(context)
    private var listener: OnItemClickListener? = null
    private var seat: Seat? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundResource(R.drawable.bg_9fa4b3_round5)
        name.gravity = Gravity.CENTER
        price.gravity = Gravity.CENTER
        addView(name)
        addView(price)
        setOnClickListener { v -> seat?.let { listener?.onItemClick(v, it) } }
    }

    /**
     * flag bit 1 or 2 shows the remove mark (with or without an event seat chosen), bit 4 the event
     * tag.
     */
    fun setData(seat: Seat, seatStyle: SeatStyle, flag: Int) {
        this.seat = seat
        val delete = if (flag and 3 != 0) " ×" else ""
        name.text = context.getString(R.string.seat_item_name, seat.row, seat.column) + delete
        val tag = if (flag and 4 != 0) context.getString(R.string.seat_item_tag) else ""
        price.text = tag + context.getString(R.string.ticket_money_value, PriceFormatter.formatPrice(seat.showPrice))
        isSelected = seatStyle == SeatStyle.AREA
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(v: View, d: Seat)
    }
}

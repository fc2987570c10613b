/*
 * Shows a selectable list of showtime dates in a RecyclerView, one row per CinemaShowtimeDateBean,
 * each labelled with its date relative to today plus an optional tag. Callers fill the list
 * through setData, addAll or clear, and each of these redraws every row. The index in
 * selectPosition decides which row gets the dark text and visible line. A tap reports the row's
 * position and raw date to the registered OnItemClick and then moves the selection there; with no
 * listener registered, a tap changes nothing.
 */
package com.calvotor.film.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.utils.DateType
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.dramevik.CinemaShowtimeDateBean
import com.calvotor.film.R
import java.text.ParseException
import java.util.Date

class CinemaShowtimeDateAdapter(context: BaseActivity) : RecyclerView.Adapter<CinemaShowtimeDateAdapter.ViewHolder>() {

    private var onItemClick: OnItemClick? = null

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    private val context: BaseActivity = context
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Holds the adapter's own rows. setData replaces them, addAll appends, and a null argument to
     * either is ignored.
     */
    private var list = mutableListOf<CinemaShowtimeDateBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = layoutInflater.inflate(R.layout.item_cinema_showtime_date, parent, false)
        return ViewHolder(view)
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    fun addAll(collection: Collection<CinemaShowtimeDateBean>?) {
        if (collection != null) {
            list.addAll(collection)
            notifyDataSetChanged()
        }
    }

    fun setData(data: List<CinemaShowtimeDateBean>?) {
        if (data != null) {
            list.clear()
            list.addAll(data)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val dateListBean = list[position]
        // Destructuring takes the bean's first and fourth components. date is a Long whose decimal
        // digits getLongDate parses.
        val (date, _, _, showTags) = dateListBean

        // Only the row at selectPosition gets the dark colour and the visible line. Every other
        // row is reset, because recycled holders keep their old state.
        if (selectPosition == position) {
            holder.dateTv.setTextColor(ContextCompat.getColor(context, R.color.color_30333b))
            holder.selectLine.visibility = View.VISIBLE
        } else {
            holder.dateTv.setTextColor(ContextCompat.getColor(context, R.color.color_9fa4b3))
            holder.selectLine.visibility = View.GONE
        }

        // An empty or null showTags hides the tag view and clears its text, so a recycled row
        // shows no stale tag.
        if (!TextUtils.isEmpty(showTags)) {
            holder.showTag.visibility = View.VISIBLE
            holder.showTag.text = showTags
        } else {
            holder.showTag.text = ""
            holder.showTag.visibility = View.GONE
        }

        holder.dateTv.text = getDateTitle(getLongDate(date))

        // Tags carry the item position and raw date for the click handler
        holder.layout.setTag(R.string.app_name, position)
        // String resource ids serve only as unique tag keys. The listener reads position and date
        // back from the clicked view.
        holder.layout.setTag(R.string.abc_action_bar_home_description, date)
        holder.layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val position = v!!.getTag(R.string.app_name) as Int
                val timestampDate = v.getTag(R.string.abc_action_bar_home_description) as Long

                // The selection moves only when a listener exists, and the listener is called
                // before the list redraws.
                if (onItemClick != null) {
                    onItemClick!!.onItemClick(position, timestampDate)
                    selectPosition = position
                    setSelectPosition(position)
                }
            }
        })
    }

    /**
     * Parses the decimal string of date with DateUtils.sdf8 and returns epoch milliseconds. On a
     * ParseException it logs and returns 0.
     */
    private fun getLongDate(date: Long): Long {
        val time: Long
        try {
            val data = DateUtils.sdf8.parse(date.toString())
            time = data.time
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }
        return time
    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    /**
     * Starts at 0, so the first row is highlighted until the selection is set.
     */
    private var selectPosition: Int = 0

    private fun getDateTitle(date: Long): String {
        val currentDate = Date(System.currentTimeMillis())
        val newDate = Date(date)
        // The gap from DateUtils.getGapCount picks the label. A gap of 0, 1 or 2 uses the today,
        // tomorrow or day-after-tomorrow string; any other value uses date_week2 plus the weekday.
        val gap = DateUtils.getGapCount(currentDate, newDate)

        val dateType = DateType(date)
        when (gap) {
            0 -> {
                // name_date takes two arguments: the relative label and the month-day text from
                // DateType.
                return String.format(
                    context.resources.getString(R.string.name_date),
                    context.getString(R.string.today),
                    dateType.dateMonthDay
                )
            }
            1 -> {
                return String.format(
                    context.resources.getString(R.string.name_date),
                    context.getString(R.string.tomorrow),
                    dateType.dateMonthDay
                )
            }
            2 -> {
                return String.format(
                    context.resources.getString(R.string.name_date),
                    context.getString(R.string.the_day_after_tomorrow),
                    dateType.dateMonthDay
                )
            }
            in 0..2 -> {
                return ""
            }
            else -> {
                return String.format(
                    context.resources.getString(R.string.name_date),
                    context.getString(R.string.date_week2) + dateType.getDayOfWeek(),
                    dateType.dateMonthDay
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateTv: TextView = itemView.findViewById(R.id.item_date)
        val selectLine: View = itemView.findViewById(R.id.item_line)
        val showTag: TextView = itemView.findViewById(R.id.show_tag)
        val layout: View = itemView.findViewById(R.id.layout)
    }


    /**
     * Receives the tapped position and the bean's unparsed date value, not the millisecond value
     * shown in the label.
     */
    interface OnItemClick {
        fun onItemClick(position: Int, date: Long)
    }

}

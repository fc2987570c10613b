/*
 * Shows cinema rows of name, address and distance in a RecyclerView, and a tap on a row opens that
 * cinema's showtimes. The ArrayList given to the constructor is the adapter's own backing store,
 * so setData and clear change the caller's list in place and then redraw every row.
 */
package com.calvotor.film.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.dramevik.CinemaListNewBean
import com.mx.taltatia.Film
import com.mx.beldelix.DistanceUtils
import com.calvotor.film.R

/**
 * The cinemas of the chosen city, nearest first as the server sorts them; a tap opens the
 * cinema's showtimes.
 */
class HomeCinemaListAdapter(private val activity: BaseActivity, private val list: ArrayList<CinemaListNewBean.CinemaInf>) :
        RecyclerView.Adapter<HomeCinemaListAdapter.ViewHolder>() {

    /**
     * The list is emptied before the new entries are copied in, so the rows show only the given
     * data.
     */
    fun setData(data: List<CinemaListNewBean.CinemaInf>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_home_cinema, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cinema = list[position]
        holder.name.text = cinema.cinemaName
        holder.address.text = cinema.address
        // The raw distance is formatted by DistanceUtils before it is shown.
        holder.distance.text = DistanceUtils.getDistance(cinema.distance)
        // The listener holds the cinema from this bind, and a rebind replaces it. storeId is
        // passed on as a string cinemaId.
        holder.itemView.setOnClickListener { Film.gotoShowtimePage(activity, cinemaId = cinema.storeId.toString()) }
    }

    /**
     * The three TextViews are looked up once for each inflated row, so a bind only sets their
     * text.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.cinema_name)
        val address: TextView = view.findViewById(R.id.cinema_address)
        val distance: TextView = view.findViewById(R.id.cinema_distance)
    }
}

/*
 * Shows each cinema's name, address and distance in an item_home_cinema row and reports taps
 * through the onSelect callback. The list is used as given, and the adapter has no refresh methods
 * of its own.
 */
package com.calvotor.film.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mx.dramevik.CinemaListNewBean
import com.mx.beldelix.DistanceUtils
import com.calvotor.film.R

/**
 * The cinemas to choose from; a tap hands the cinema to onSelect.
 */
class CinemaListAdapter(private val context: Context, private val list: List<CinemaListNewBean.CinemaInf>,
                        private val onSelect: (CinemaListNewBean.CinemaInf) -> Unit) : RecyclerView.Adapter<CinemaListAdapter.ViewHolder>() {

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_cinema, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cinema = list[position]
        holder.name.text = cinema.cinemaName
        holder.address.text = cinema.address
        // DistanceUtils turns the raw distance into the shown text.
        holder.distance.text = DistanceUtils.getDistance(cinema.distance)
        // The listener is set on each bind, so a recycled row reports the cinema it now shows.
        holder.itemView.setOnClickListener { onSelect(cinema) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.cinema_name)
        val address: TextView = view.findViewById(R.id.cinema_address)
        val distance: TextView = view.findViewById(R.id.cinema_distance)
    }
}

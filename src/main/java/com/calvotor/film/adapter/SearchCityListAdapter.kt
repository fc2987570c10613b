/*
 * Lists the names of the cities a search found, and reports the tapped city through an optional
 * listener. setData replaces all rows with a copy of the given list and redraws them.
 */
package com.calvotor.film.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mx.welnedor.CityListViewBean
import com.calvotor.film.R

/**
 * The cities found by the city search; a tap hands the city to the listener.
 */
class SearchCityListAdapter(private val context: Context) : RecyclerView.Adapter<SearchCityListAdapter.Holder>() {

    interface OnSearchCityClickListener {
        fun onSearchCityClick(cityListBean: CityListViewBean)
    }

    private var data: List<CityListViewBean> = ArrayList()
    /**
     * This stays null until a listener is set, and until then a tap does nothing.
     */
    private var listener: OnSearchCityClickListener? = null

    fun setOnSearchCityClickListener(listener: OnSearchCityClickListener) {
        this.listener = listener
    }

    fun setData(data: List<CityListViewBean>) {
        // Because the list is copied, later changes to the caller's list reach the rows only
        // through another setData.
        this.data = ArrayList(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(context).inflate(R.layout.item_search_city, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val city = data[position]
        holder.name.text = city.name
        // The listener is read when the tap happens, so one set after binding still receives taps
        // on rows bound earlier.
        holder.itemView.setOnClickListener { listener?.onSearchCityClick(city) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.search_city_name)
    }
}

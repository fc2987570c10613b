/*
 * Keeps its own list of gift names, filled through setData, and shows each entry as the text of
 * one item_gift_result row.
 */
package com.calvotor.person.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvotor.person.R

/**
 * The lines of a bound gift code on its result page: one for each card or coupon it gave.
 */
class GiftResultAdapter(context: Context) : RecyclerView.Adapter<GiftResultAdapter.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val list = ArrayList<String>()

    /**
     * The list is cleared before copying, so null empties it, and later changes to the caller's
     * list stay unseen until the next call.
     */
    fun setData(data: List<String>?) {
        list.clear()
        data?.let { list.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_gift_result, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = list[position]
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_gift_name)
    }
}

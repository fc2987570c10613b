/*
 * Shows a member card's cinema names in a RecyclerView, and tapping a row logs a stat event and
 * opens the cinema detail screen with that cinema's id. The adapter keeps the constructor's
 * ArrayList itself, so clear and addAll change the caller's list too. The isFirst flag only limits
 * how many rows are shown, and every change to the flag or the list redraws all rows.
 */
package com.calvotor.person.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.dramevik.GetCardCinemas
import com.mx.sellebex.AppConstants
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.calvotor.person.R

class BuyMemberCardCinemaAdapter(val context: Context, val list: ArrayList<GetCardCinemas.ResBean.ItemsBean>) : RecyclerView.Adapter<BuyMemberCardCinemaAdapter.ViewHolder>() {
    private var isFirst: Boolean = false
    private val layoutInflater: LayoutInflater
    private val CINEMA_NUM: Int = 3

    init {
        layoutInflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.item_buy_member_card_cinema_list, parent, false)
        return ViewHolder(itemView)
    }

    // While isFirst is set, at most CINEMA_NUM cinemas are shown
    override fun getItemCount(): Int {
        // With 5 cinemas and isFirst set, 3 rows show; with 2 cinemas, both show.
        return if (isFirst && list.size >= CINEMA_NUM) CINEMA_NUM else list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        holder.bindData(bean)
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    /** The card detail's name for it: folded, only the first cinemas show. */
    fun setFold(fold: Boolean) = setFirst(fold)

    fun setFirst(isFirst: Boolean) {
        this.isFirst = isFirst
        notifyDataSetChanged()
    }

    /**
     * A null or empty batch leaves isFirst, the list and the display unchanged.
     */
    fun addAll(list: ArrayList<GetCardCinemas.ResBean.ItemsBean>?, isFirst: Boolean) {
        if (list != null && !list.isEmpty()) {
            this.isFirst = isFirst
            this.list.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * Counts all loaded cinemas, even those hidden while folded.
     */
    fun getCinemaListCount(): Int {
        return list.size
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(bean: GetCardCinemas.ResBean.ItemsBean) {
            itemView.findViewById<TextView>(R.id.cinemaNameTv)?.text = bean.name
            // The listener is set again on each bind, so a recycled row opens the cinema it shows
            // now.
            itemView?.setOnClickListener {
                UmengStatUtils.onEventWithMap(context, StatEvent.buyMemberCardCinemaClick())
                val intent = Intent()
                intent.putExtra(AppConstants.getCinemaIdKey(), bean.cid.toString())
                JumpManager.getInstance().jumpToActivity(context, FilmActivityIds.getCinemaDetailActivity(), intent)
            }
        }
    }


}

/*
 * Lists a cinema's coupon packages with name and formatted sale price. A tap opens
 * CouponDetailActivity for that package. setData replaces the rows. Each click carries the
 * package's activity id, the whole bean and the cinema id given at construction.
 */
package com.calvotor.mall.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.library.format.PriceFormatter
import com.mx.sellebex.AppConstants
import com.mx.welnedor.CouponViewBean
import com.calvotor.mall.R
import com.calvotor.mall.activity.CouponDetailActivity

/** The coupon packages a cinema sells: name and price; a tap opens the package's detail. */
class CouponsAdapter(private val context: Context, private val cinemaId: String) : RecyclerView.Adapter<CouponsAdapter.Holder>() {

    /**
     * A copy owned by the adapter. Only setData changes it.
     */
    private val coupons = ArrayList<CouponViewBean>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val price: TextView = view.findViewById(R.id.tv_price)
    }

    /**
     * Clears the rows and refills them from the given list, then redraws all rows.
     */
    fun setData(data: List<CouponViewBean>) {
        coupons.clear()
        coupons.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(context).inflate(R.layout.item_coupon_package, parent, false))

    override fun getItemCount() = coupons.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = coupons[position]
        holder.name.text = bean.activityName
        // The sale price goes through PriceFormatter first, then into the price_ string format.
        holder.price.text = context.getString(R.string.price_, PriceFormatter.formatPrice(bean.salePrice))
        // The listener is set again on every bind, so a recycled row opens the package it now
        // shows and not the one bound before.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, CouponDetailActivity::class.java)
            // The activity id also travels on its own, next to the full bean under dataKey.
            intent.putExtra(AppConstants.IntentKeys.activityIdKey, bean.activityId)
            intent.putExtra(AppConstants.IntentKeys.dataKey, bean)
            // Every row passes the same cinema id, the one this adapter was built with.
            intent.putExtra(AppConstants.IntentKeys.cinemaIdKey, cinemaId)
            context.startActivity(intent)
        }
    }
}

/*
 * Binds each BuffetBean of the given list into an item_buy_sale row. The adapter works on the
 * caller's list itself, so clear and addData change that list and then redraw every row.
 */
package com.calvotor.film.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.mx.dramevik.OrderInfBean.SubOrderInfoBean.SubOrderBasicInfoBean.BuffetBean
import com.calvotor.film.R

/**
 * The snacks bought with a ticket order, as its detail lists them: picture, name, what the package
 * holds, count and price.
 */
class BuySaleAdapter(val context: BaseActivity, val list: MutableList<BuffetBean>) :
        RecyclerView.Adapter<BuySaleAdapter.ViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(layoutInflater.inflate(R.layout.item_buy_sale, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position])
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends after the items already there; to replace the snacks, call clear first.
     */
    fun addData(data: List<BuffetBean>) {
        list.addAll(data)
        notifyDataSetChanged()
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(bean: BuffetBean) {
            // The views are looked up on every bind, and pic_snack is the placeholder given to the
            // image loader.
            GlideImageManager.loadImage(bean.imagePath, view.findViewById<ImageView>(R.id.iv_sale_photo), R.drawable.pic_snack)
            view.findViewById<TextView>(R.id.tv_sale_name).text = bean.name
            view.findViewById<TextView>(R.id.tv_sale_desc).text = bean.desc
            // The count is shown as the quality value after an x: quality 2 gives "x2".
            view.findViewById<TextView>(R.id.tv_sale_count).text = "x" + bean.quality
            // The price is formatted by PriceFormatter and placed into the ticket_money_value
            // text.
            view.findViewById<TextView>(R.id.tv_sale_price).text =
                    context.getString(R.string.ticket_money_value, PriceFormatter.formatPrice(bean.price))
        }
    }
}

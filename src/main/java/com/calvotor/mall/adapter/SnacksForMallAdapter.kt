/*
 * Shows the mall home's snacks grid from a list fixed at construction. Each cell shows name, price
 * and an image loaded with a placeholder. The cell, the image and the cart icon all get the same
 * click listener from outside, and each carries its snack as a tag. The listener tells the taps
 * apart by view and reads the snack from R.id.itemTag.
 */
package com.calvotor.mall.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.library.format.PriceFormatter
import com.mx.welnedor.SnackViewBean
import com.calvotor.mall.R

/**
 * The snacks grid of the mall home. The image, the row and the cart icon carry the snack under
 * R.id.itemTag and hand their taps to the given listener.
 */
class SnacksForMallAdapter(
    private val context: BaseActivity,
    private val snacks: List<SnackViewBean>,
    private val listener: View.OnClickListener
) : RecyclerView.Adapter<SnacksForMallAdapter.Holder>() {

    /**
     * Looks up the five views a cell uses once per created cell.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val item: View = view.findViewById(R.id.ll_item)
        val image: ImageView = view.findViewById(R.id.iv_snack)
        val name: TextView = view.findViewById(R.id.tv_snack_name)
        val price: TextView = view.findViewById(R.id.tv_snack_price)
        val cart: ImageView = view.findViewById(R.id.iv_shopping_cart)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_snack_for_mall, parent, false))

    override fun getItemCount() = snacks.size

    /**
     * Binding sets text, image, tags and listeners each time, so a recycled cell carries only the
     * snack it now shows.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bean = snacks[position]
        holder.name.text = bean.name
        // Shows showPrice, not a sale price, formatted like the coupon and card rows.
        holder.price.text = context.getString(R.string.ticket_money_value, PriceFormatter.formatPrice(bean.showPrice))
        // pic_snack stands in while the image loads or when it cannot be loaded.
        GlideImageManager.loadImage(bean.imagePath, holder.image, R.drawable.pic_snack)
        // All three views share one listener, so it must decide by the clicked view. Each view
        // gets the tag so any of them can give back the snack.
        for (view in listOf(holder.item, holder.image, holder.cart)) {
            view.setTag(R.id.itemTag, bean)
            view.setOnClickListener(listener)
        }
    }
}

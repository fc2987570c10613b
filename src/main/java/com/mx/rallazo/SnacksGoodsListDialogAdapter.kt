/*
 * A RecyclerView adapter lists the goods a user can switch to in a dialog, showing each item's
 * image, name and count, and labelling its button with the price difference from a reference
 * balance price. The reference starts as the balancePrice of the first recommended item and is set
 * again after addAll. A button click replaces the reference with the clicked item's price and then
 * notifies the registered listener. The adapter itself is the click listener for every button, and
 * it finds the item through the button's tag.
 */
package com.mx.rallazo

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.dravenix.resource.R
import com.mx.welnedor.GoodsSwitchViewBean

class SnacksGoodsListDialogAdapter(val context: Context, private val list: MutableList<GoodsSwitchViewBean>) : RecyclerView.Adapter<SnacksGoodsListDialogAdapter.ViewHolder>(), View.OnClickListener {

    private val layoutInflater = LayoutInflater.from(this.context)

    /**
     * Reference price used for every difference label; it stays 0 if no recommended item has been
     * seen.
     */
    private var currentBalancePrice: Int = 0

    private var onGoodsSelectedListener: OnGoodsSelectedListener? = null

    init {
        this.initCurrentBalancePrice()
    }

    private fun initCurrentBalancePrice() {
        // Only the first recommended item counts; if none is found, the previous reference is
        // kept, so clear followed by addAll without a recommended item reuses the old price.
        val find = list.firstOrNull { it.isRecommend }
        if (find != null) {
            currentBalancePrice = find.balancePrice
        }
    }

    fun setOnGoodsSelectedListener(onGoodsSelectedListener: OnGoodsSelectedListener) {
        this.onGoodsSelectedListener = onGoodsSelectedListener
    }

    fun clear() {
        // The reference price is not reset here.
        list.clear()
        notifyDataSetChanged()
    }

    fun addAll(collection: Collection<GoodsSwitchViewBean>) {
        list.addAll(collection)
        this.initCurrentBalancePrice()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = this.layoutInflater.inflate(R.layout.item_change_snack, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position])
    }

    // Sets the text of an optional view, falling back to an empty string
    private fun setTextContent(tv: TextView?, content: String?) {
        tv?.text = content ?: String()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(bean: GoodsSwitchViewBean) {
            GlideImageManager.loadSizedGif(bean.imagePath, this.itemView.findViewById<ImageView>(R.id.goods_image),
                    R.mipmap.pic_snack, ScreenUtils.dip2px(context, 50), ScreenUtils.dip2px(context, 50))

            itemView.findViewById<TextView>(R.id.goods_name)?.text = bean.productName
            itemView.findViewById<TextView>(R.id.goods_count)?.text =
                    context.getString(R.string.str_snack_count).format(bean.count)

            // A recommended item gets no background, grey text and a fixed chosen label instead of
            // a price difference.
            if (bean.isRecommend) {
                itemView.findViewById<Button>(R.id.change_btn)?.setBackgroundDrawable(null)
                itemView.findViewById<Button>(R.id.change_btn)?.setTextColor(ContextCompat.getColor(context, R.color.color_666c7b))
                itemView.findViewById<Button>(R.id.change_btn)?.setText(R.string.have_choose)
            } else {
                itemView.findViewById<Button>(R.id.change_btn)?.setBackgroundResource(R.mipmap.bg_dbb177_btn)
                itemView.findViewById<Button>(R.id.change_btn)?.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))

                // Example: with a reference of 500, an item at 700 with count 2 gets the add text
                // formatted from (700-500)*2 = 400. An item at 300 with count 2 gets the reduce
                // text, also from 400.
                val message = when {
                    bean.balancePrice == currentBalancePrice -> context.getString(R.string.switch_goods)
                    bean.balancePrice > currentBalancePrice -> {
                        context.getString(R.string.str_money_switch_add)
                                .format(PriceFormatter.formatDoubleCurrency(
                                        ((bean.balancePrice - currentBalancePrice) * bean.count).toLong()))
                    }
                    else -> {
                        context.getString(R.string.str_money_switch_reduce)
                                .format(PriceFormatter.formatDoubleCurrency(
                                        ((currentBalancePrice - bean.balancePrice) * bean.count).toLong()))
                    }
                }
                itemView.findViewById<Button>(R.id.change_btn)?.text = message
            }
            // Visibility, tag and listener are set on every bind because recycled rows reuse their
            // buttons.
            itemView.findViewById<Button>(R.id.change_btn)?.visibility = View.VISIBLE
            // The tag carries the bound item so the shared onClick can tell which row was pressed.
            itemView.findViewById<Button>(R.id.change_btn)?.tag = bean
            itemView.findViewById<Button>(R.id.change_btn)?.setOnClickListener(this@SnacksGoodsListDialogAdapter)
        }
    }

    override fun onClick(v: View) {
        val item = v.tag as? GoodsSwitchViewBean
        // A view without an item tag sets the reference to 0 and does not notify the listener.
        // Rows that are already bound keep their labels until they are bound again.
        this.currentBalancePrice = item?.balancePrice ?: 0
        if (item != null) {
            this.onGoodsSelectedListener?.onGoodsSelected(item)
        }
    }

    /**
     * Receives the item whose button was clicked, after the reference price has been updated.
     */
    interface OnGoodsSelectedListener {
        fun onGoodsSelected(bean: GoodsSwitchViewBean)
    }
}

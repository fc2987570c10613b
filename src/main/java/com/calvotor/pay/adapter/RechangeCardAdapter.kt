/*
 * Shows recharge options as a RecyclerView list in which each row is one text label with a
 * formatted price, and lets the user pick one. The adapter holds the caller's list directly, so
 * clear and addAll change that same list and then redraw every row. Selection state lives on the
 * beans themselves. A click flags one bean, refreshes the list and then reports that bean to the
 * listener. Binding reads the flag to choose the label's color and selected state.
 */
package com.calvotor.pay.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.library.format.PriceFormatter
import com.dravenix.kotlinframe.base.BaseActivity
import com.calvotor.pay.PayResources
import com.calvotor.pay.viewbean.RechargesViewBean

class RechangeCardAdapter(private val context: BaseActivity, private val list: ArrayList<RechargesViewBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Stays null until setRechangeSelectListener is called, and while it is null, clicks are
     * ignored.
     */
    private var listener: IRechangeSelectListener? = null

    fun setRechangeSelectListener(listener: IRechangeSelectListener) {
        this.listener = listener
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * A null collection is ignored and no refresh is triggered.
     */
    fun addAll(collection: Collection<RechargesViewBean>?) {
        collection?.let {
            list.addAll(it)
            notifyDataSetChanged()
        }
    }

    // Marks only the bean whose index matches as selected
    private fun updateViewUI(index: Int) {
        // Compares the clicked adapter position with each bean's own index field, so clicking
        // position 2 selects only the bean whose index is 2 and clears every other bean's flag.
        for (bean in this.list) {
            bean.isSelected = index == bean.index
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(PayResources.LayoutRes.item_rechange_card, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders of the inner ViewHolder type are bound, and any other holder is left
        // untouched.
        if (holder is ViewHolder) {
            holder.bindData(list[position], position)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindData(viewBean: RechargesViewBean, position: Int) {
            if (viewBean.isSelected) {
                itemView.findViewById<TextView>(PayResources.IdRes.tv_recharge).setTextColor(ContextCompat.getColor(context, PayResources.ColorRes.color_dbb177))
                itemView.findViewById<TextView>(PayResources.IdRes.tv_recharge).isSelected = true
            } else {
                itemView.findViewById<TextView>(PayResources.IdRes.tv_recharge).setTextColor(ContextCompat.getColor(context, PayResources.ColorRes.color_9fa4b3))
                itemView.findViewById<TextView>(PayResources.IdRes.tv_recharge).isSelected = false
            }
            // The recharge_card string is used as a format pattern, and the formatted price fills
            // its placeholder.
            itemView.findViewById<TextView>(PayResources.IdRes.tv_recharge)
                    .text = String.format(context.resources.getString(PayResources.PayStrings.recharge_card),
                    PriceFormatter.format(viewBean.price))
            itemView.findViewById<TextView>(PayResources.IdRes.tv_recharge).setOnClickListener {
                // Without a registered listener, the click does nothing, not even a change of
                // selection.
                if (null != listener) {
                    // Selection is updated first, so the bean handed to the listener already has
                    // isSelected set to true.
                    updateViewUI(position)
                    listener?.onRechangeSelect(viewBean)
                }
            }
        }

    }

    interface IRechangeSelectListener {
        fun onRechangeSelect(viewBean: RechargesViewBean)
    }

}

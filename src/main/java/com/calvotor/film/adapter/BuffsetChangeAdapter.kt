/*
 * RecyclerView adapter that lists goods a customer can switch to, one row per bean, showing an
 * image, a name, a count and a switch button. The button label is the price difference between
 * that row's balancePrice and currentPrice, multiplied by the row's count. currentPrice is taken
 * from the first recommended bean whenever the list is filled, and replaced by the tapped bean's
 * price on each button click. The adapter only redraws rows when clear or addAll is called, so
 * labels reflect a new currentPrice only on the next bind.
 */
package com.calvotor.film.adapter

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
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.welnedor.GoodsSwitchViewBean
import com.calvotor.film.R

/*
 * 套餐升级adapter
 * */
class BuffsetChangeAdapter(var context: Context, var list: ArrayList<GoodsSwitchViewBean>) :
        RecyclerView.Adapter<BuffsetChangeAdapter.ViewHolder>() {
    private val layoutInflater = LayoutInflater.from(context)
    private var goodsSelectedListener: OnGoodsSelectedListener? = null
    /**
     * Baseline balancePrice that every non-recommended row's difference is measured against; it
     * stays 0 until a recommended bean or a click sets it.
     */
    private var currentPrice = 0

    /**
     * Runs after the constructor list is assigned, so a recommended bean passed in at construction
     * already sets the baseline before the first bind.
     */
    init {
        //以推荐为准
        updateCurrentPrice()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewItem = layoutInflater.inflate(R.layout.item_change_buffet, parent, false)
        return ViewHolder(viewItem)
    }

    /**
     * 清空列表数据
     */
    fun clear() {
        list.clear()
        // Resetting here means a later addAll with no recommended bean measures differences from
        // 0, not from the old list's price.
        currentPrice = 0
        notifyDataSetChanged()
    }

    /**如果有推荐设置为当前价格*/
    private fun updateCurrentPrice() {
        for (i in 0 until list.size) {
            val goodsSwitchViewBean = list[i]
            if (goodsSwitchViewBean.isRecommend) {
                // Only the first recommended item counts. If none is found, currentPrice keeps its
                // previous value, which clear() resets to 0.
                currentPrice = goodsSwitchViewBean.balancePrice
                break
            }
        }
    }

    /**
     * 添加数据
     */
    fun addAll(collection: Collection<GoodsSwitchViewBean>?) {
        // A null collection fails this check, so the call does nothing and no refresh happens.
        if (collection is Collection<GoodsSwitchViewBean>) {
            list.addAll(collection)
            // The baseline is updated before notifyDataSetChanged so the rebound rows compute
            // their labels from the new price.
            updateCurrentPrice()
            notifyDataSetChanged()
        }
    }

    /**
     * 设置监听
     * */
    fun setOnGoodsSelectedListener(onGoodsSelectedListener: OnGoodsSelectedListener) {
        goodsSelectedListener = onGoodsSelectedListener
    }

    inner class ViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        /**
         * 绑定数据
         * */
        fun bindData(goodsSwitchViewBean: GoodsSwitchViewBean) {
            /* 商品 */
            var goodsImageUrl = goodsSwitchViewBean.imagePath
            GlideImageManager.loadSizedGif(goodsImageUrl, view.findViewById<ImageView>(R.id.goods_image), R.drawable.pic_snack, ScreenUtils.dip2px(context, 50), ScreenUtils.dip2px(context, 50))
            view.findViewById<TextView>(R.id.goods_name).text = goodsSwitchViewBean.productName
            view.findViewById<TextView>(R.id.goods_count).text = String.format(context.getString(R.string.snack_num), goodsSwitchViewBean.count)
            if (goodsSwitchViewBean.isRecommend) {
                // A recommended row shows a plain, greyed already-chosen label instead of a price.
                view.findViewById<Button>(R.id.change_btn).setBackgroundDrawable(null)
                view.findViewById<Button>(R.id.change_btn).setTextColor(ContextCompat.getColor(context, R.color.color_666c7b))
                view.findViewById<Button>(R.id.change_btn).setText(R.string.have_choose)
            } else {
                view.findViewById<Button>(R.id.change_btn).setBackgroundResource(R.drawable.bg_dbb177_btn)
                view.findViewById<Button>(R.id.change_btn).setTextColor(ContextCompat.getColor(context, R.color.color_ffffff))
                // For example, a balancePrice of 1500 against a currentPrice of 1000 with count 2
                // gives 500, shown as the formatted value of 1000; a balancePrice of 700 gives
                // -300, shown with the other text as the formatted value of 600.
                var increasePrice = goodsSwitchViewBean.balancePrice - currentPrice
                var btnTextFormat = ""
                if (increasePrice > 0) {
                    btnTextFormat = String.format(context.getString(R.string.money_switch_increase), PriceFormatter.formatPrice((increasePrice * goodsSwitchViewBean.count).toLong()))
                } else if (increasePrice == 0) {
                    //无差价
                    btnTextFormat = FrameApplication.instance.resources.getString(R.string.switch_goods)
                } else {
                    //根据当前价格计算
                    btnTextFormat = String.format(context.getString(R.string.money_switch), PriceFormatter.formatPrice((Math.abs(increasePrice) * goodsSwitchViewBean.count).toLong()))
                }
                view.findViewById<Button>(R.id.change_btn).text = btnTextFormat
            }
            //显示按钮
            view.findViewById<Button>(R.id.change_btn).visibility = View.VISIBLE
            // The click handler reads the bean back from this tag rather than from the bind
            // parameter.
            view.findViewById<Button>(R.id.change_btn).tag = goodsSwitchViewBean
            view.findViewById<Button>(R.id.change_btn).setOnClickListener {
                //统计切换
                UmengStatUtils.onEventWithMap(context, StatEvent.changeGoodsEvent())
                val goodsSwitchViewBeanSelected = it.tag as GoodsSwitchViewBean
                // The baseline changes before the listener runs, so any refresh the listener
                // triggers computes labels against the newly chosen price.
                currentPrice = goodsSwitchViewBeanSelected.balancePrice
                goodsSelectedListener?.onGoodsSelected(goodsSwitchViewBeanSelected)
            }
        }
    }

    /**
     * Callback that receives the bean whose switch button was tapped; at most one listener is
     * kept, and a later setter call replaces it.
     */
    interface OnGoodsSelectedListener {

        fun onGoodsSelected(goodsSwitchViewBean: GoodsSwitchViewBean)
    }
}

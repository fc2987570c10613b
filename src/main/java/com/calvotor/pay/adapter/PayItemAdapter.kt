/*
 * Shows payment methods as rows of a RecyclerView and keeps a single selection that a tap on a row
 * turns on or off. Each bind fills in the name, an optional promotion label, the icon and the
 * radio image. A tap logs a stat event and calls selectPayMethod. That method updates selectId,
 * reports the choice through the listener, and rebinds every row so that only the row whose id
 * matches selectId shows as selected.
 */
package com.calvotor.pay.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.calvotor.pay.PayResources
import com.calvotor.pay.constant.PayMethodIds
import com.calvotor.app.pay.viewbean.PayItemViewBean

/**
 * The list is kept by reference, so clear and addAll change the caller's list.
 */
class PayItemAdapter(private val context: BaseActivity, private val list: ArrayList<PayItemViewBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    //当前选中的id
    private var selectId = 0
    //当前选中的method
    private var selectMethod = 0
    private lateinit var selectActivityCode: String
    private lateinit var selectActivityName: String
    private var listener: IPaySelectListener? = null

    fun setListener(listener: IPaySelectListener) {
        this.listener = listener
    }

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * A null collection is ignored and the rows are not refreshed.
     */
    fun addAll(collection: Collection<PayItemViewBean>?) {
        if (collection != null) {
            list.addAll(collection)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(PayResources.LayoutRes.item_pay_way, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.bindData(list[position])
        }
    }

    /**
     * A tap on the already selected row clears the selection. For example, with selectId 3,
     * tapping id 3 sets it to 0 and tapping id 5 sets it to 5. The activity code and name always
     * come from the tapped bean, even on deselect, and a null value becomes "".
     */
    fun selectPayMethod(payItemViewBean: PayItemViewBean, isHandlePromotion: Boolean) {
        if (selectId == payItemViewBean.id) { //取消选中活动
            selectId = 0
            selectMethod = 0
        } else {
            selectId = payItemViewBean.id
            selectMethod = payItemViewBean.payMethodType
        }
        selectActivityCode = payItemViewBean.payActivityCode ?: ""
        selectActivityName = payItemViewBean.payActivity ?: ""
        // callBack runs before getSelectPayItem. On deselect it reports 0 for both the id and the
        // method, while getSelectPayItem still receives the tapped bean.
        listener?.callBack(selectId, selectMethod, selectActivityCode, selectActivityName)
        listener?.getSelectPayItem(payItemViewBean)
        // Rebinding every row also resets the radio image of the row that was selected before.
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(bean: PayItemViewBean) {
            itemView.findViewById<TextView>(PayResources.IdRes.pay_name).text = bean.payName
            val activityName = bean.payActivity ?: ""
            // Rows are recycled, so the label's visibility is set again on every bind; a null or
            // empty activity hides it with GONE.
            if (activityName.isNotEmpty()) {
                itemView.findViewById<TextView>(PayResources.IdRes.pay_activity).visibility = View.VISIBLE
                itemView.findViewById<TextView>(PayResources.IdRes.pay_activity).text = activityName
            } else {
                itemView.findViewById<TextView>(PayResources.IdRes.pay_activity).visibility = View.GONE
            }
            val payId: Int = bean.id
            //图片
            val imgUrl: String? = bean.payIconUrl
            if (imgUrl != null) {
                // The icon loads at 34dp square, and findDefaultImageResource gives the
                // placeholder.
                GlideImageManager.loadSizedGif(imgUrl, itemView.findViewById<ImageView>(PayResources.IdRes.pay_img), findDefaultImageResource(payId), ScreenUtils.dip2px(context, 34), ScreenUtils.dip2px(context, 34))
            }
            //支付方式选中情况
            if (bean.isSelect) {
                itemView.findViewById<ImageButton>(PayResources.IdRes.pay_select_btn).setImageResource(PayResources.DrawableRes.radiobtn_list_selected)
            }
            // The radio image shown follows selectId, which is 0 until the first tap.
            if (selectId == payId) {
                itemView.findViewById<ImageButton>(PayResources.IdRes.pay_select_btn).setImageResource(PayResources.DrawableRes.radiobtn_list_selected)
            } else {
                itemView.findViewById<ImageButton>(PayResources.IdRes.pay_select_btn).setImageResource(PayResources.DrawableRes.radiobtn_list_normal)
            }
            // The listener is set again on each bind so that it captures the bean now shown in
            // this row.
            itemView.setOnClickListener {
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.payItemClick())//埋点
                selectPayMethod(bean, true)
            }
            // The radio button is made non-clickable so a tap on it reaches the row's click
            // listener.
            itemView.findViewById<ImageButton>(PayResources.IdRes.pay_select_btn).isClickable = false
        }

        /**
         * 展位图种类
         */
        private fun findDefaultImageResource(payId: Int): Int {
            // Ids other than the two known methods get a colour resource as their placeholder.
            if (payId == PayMethodIds.alipay()) {
                return PayResources.DrawableRes.ic_zhifubao
            } else if (payId == PayMethodIds.wechatPay()) {
                return PayResources.DrawableRes.ic_weixin
            }
            return PayResources.ColorRes.color_ededed
        }
    }

    /**
     * Receives the result of each selection change from selectPayMethod.
     */
    interface IPaySelectListener {
        /**
         * 回调
         */
        fun callBack(payId: Int, payMethod: Int, activityCode: String?, activityName: String)

        fun getSelectPayItem(payItemViewBean: PayItemViewBean)
    }

}

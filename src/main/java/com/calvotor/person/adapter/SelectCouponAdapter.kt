/*
 * Shows a list of coupons in a RecyclerView, where each row is either a selectable coupon or an
 * end row that opens a separate page of unusable coupons. Tapping a usable coupon builds a
 * comma-separated list of coupon numbers and sends it to the select-coupons service. The tapped
 * coupon's checked flag flips only when that request succeeds. The returned coupon list then
 * decides which coupons stay selectable, and seat-allotment data goes to its listener. The bean
 * list is shared and changed in place, handed back to the list listener after each update, and
 * every change ends with notifyDataSetChanged so rows redraw from the beans.
 */
package com.calvotor.person.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.library.widgets.ExpandableTextView
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateType
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.resource.ext.showToast
import com.dravenix.resource.ext.showToastResource
import com.mx.dalsalio.ServiceUrls
import com.mx.dramevik.CouponSelectBean
import com.mx.sellebex.AppConstants
import com.mx.sellebex.CouponTypeConstants
import com.mx.navigation.CityHolder
import com.mx.f.listener.AllotSeatListener
import com.mx.f.listener.SelectCouponsListListener
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.LoadingHelper
import com.mx.welnedor.CouponsViewBean
import com.calvotor.person.PersonResources
import okhttp3.Call
import java.util.ArrayList
import java.util.HashMap

/**
 * The list is kept by reference, so addAll, clear and the overtime update also change the caller's
 * list. dId and partition go out both as intent extras for the unusable-coupons page and as
 * request parameters.
 */
class SelectCouponAdapter(
        var context: Context,
        var couponsViewBeenList: ArrayList<CouponsViewBean>,
        var dId:String,
        var partition: String,
        var listListener: SelectCouponsListListener,
        var allotSeatListener: AllotSeatListener
) :RecyclerView.Adapter<SelectCouponAdapter.CouponsViewHolder>(){
    /**
     * Handed to ExpandableTextView.setText with the row position, so whatever that view records is
     * kept per position for the adapter's lifetime; clear() does not reset it.
     */
    private var collapsedStatus = SparseBooleanArray()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponsViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val itemView = LayoutInflater.from(context).inflate(PersonResources.Layout.item_select_coupon,parent,false)
        return CouponsViewHolder(itemView)
    }

    /**
     * 数据填充
     */
    fun addAll(list: ArrayList<CouponsViewBean>) {
        couponsViewBeenList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 清空数据
     */
    fun clear() {
        couponsViewBeenList.clear()
        notifyDataSetChanged()
    }
    /**
     * 绑定 ViewHolder，渲染数据
     */

    override fun onBindViewHolder(holder: CouponsViewHolder, position: Int) {
        // isEnd, isHasTitle, couponEnd and isChecked are read with !!, so a bean with any of them
        // null makes binding throw.
        val bean = couponsViewBeenList[position]
        //绑定coupon
        if (bean.isEnd!!) {
            //不展示优惠券详情布局
            holder.couponLayout.visibility = View.GONE
            holder.expandTextView.visibility = View.GONE
            //展示无法使用的优惠券提示
            holder.moreArrow.visibility = View.VISIBLE
            holder.couponEndLayout.visibility = View.VISIBLE
            holder.couponTitle.visibility = View.VISIBLE
            holder.couponTitle.text = context.getString(PersonResources.StringRes.person_view_cantuse_coupons)
            // Only end rows get this listener; the title click forwards dId and partition to the
            // unusable-coupons page.
            holder.couponTitle.setOnClickListener {
                //友盟统计更多不可用优惠券按钮
                UmengStatUtils.onEventValue(context, StatEvent.StatPage.clickUnusableCoupons())
                //跳转至不可选优惠券列表页
                val intent = Intent()
                intent.putExtra(AppConstants.getDidKey(), dId)
                intent.putExtra(AppConstants.getPartitionKey(), partition)
                JumpManager.getInstance().jumpToActivity(context, CityHolder.unusableCouponsPage(), intent)

            }

        } else {

            holder.moreArrow.visibility = View.GONE
            // Holders are recycled, so a holder that last showed an end row would otherwise keep
            // that row's title click and arrow.
            holder.couponTitle.setOnClickListener(null)

            if(bean.isHasTitle!!){
                holder.couponTitle.visibility = View.VISIBLE
                holder.couponTitle.text = bean.couponTitle
            }else{
                holder.couponTitle.visibility = View.GONE
            }

            //正常可用优惠券
            holder.couponLayout.visibility = View.VISIBLE
            holder.expandTextView.visibility = View.VISIBLE

            holder.expandTextView.visibility = View.VISIBLE
            //不展示超时提示
            holder.couponEndLayout.visibility = View.GONE
            //名称
            holder.couponName.text = bean.couponName
            /**
             * 快到期 可用优惠券
             * 如果距离优惠券过期时间小于三天
             * 则展示快到期标签
             */
            val diffTime = bean.couponEnd!! - DateUtils.getServiceTime()
            // With 86,400 seconds per day the limit is 259,200,000 ms. A coupon ending 2 days
            // after the service time (diff 172,800,000) shows the tag. An already expired coupon
            // has a negative diff and hides it.
            if (diffTime > 0 && diffTime <= 3 * DateUtils.getSecondsPerDay() * 1000) {
                holder.dueSoonTag.visibility = View.VISIBLE
            } else {
                holder.dueSoonTag.visibility = View.GONE
            }

            if(TextUtils.isEmpty(bean.couponNote)){
                holder.couponDes.visibility = View.GONE
            }else{
                holder.couponDes.visibility = View.VISIBLE
                holder.couponDes.text = bean.couponNote

            }

            // couponEnd is used as a millisecond timestamp here and in the due-soon check, both
            // against the service clock.
            val dateType = DateType(bean.couponEnd!!.toLong())
            holder.couponTime.text = String.format(context.getString(PersonResources.StringRes.order_valid_until),
                    dateType.monthDayYear)


            if (!TextUtils.isEmpty(bean.couponNote)) {
                holder.couponNote.text = bean.couponNote ?: ""
                holder.couponNote.visibility = View.VISIBLE
            } else {
                holder.couponNote.visibility = View.GONE
            }

            // A null introduction becomes an empty string so the expandable view always gets text.
            holder.expandTextView.setText(bean.introductions
                    ?: "", collapsedStatus, position)

            //不管颜色都判断是否可选是否可用
            if (bean.isOverTime == true) {
                holder.couponLayout.setBackgroundResource(PersonResources.drawable.bg_acoupon_n)
                holder.couponCheck.visibility = View.GONE
                holder.couponLayout.isClickable = false

            } else {

                holder.couponLayout.isClickable = true

                // The bind-time position is captured and later used to find the tapped bean for
                // the request and the toggle.
                holder.couponLayout.setOnClickListener {
                    sendSelectedCoupons(holder, position)
                }

                if (bean.couponsType == CouponTypeConstants.ORANGE) {
                    holder.couponLayout.setBackgroundResource(PersonResources.drawable.bg_acoupon_o)
                } else if (bean.couponsType == CouponTypeConstants.BLUE) {
                    holder.couponLayout.setBackgroundResource(PersonResources.drawable.bg_acoupon_b)
                } else if (bean.couponsType == CouponTypeConstants.GREEN) {
                    holder.couponLayout.setBackgroundResource(PersonResources.drawable.bg_acoupon_g)
                } else if (bean.couponsType == CouponTypeConstants.PINK) {
                    holder.couponLayout.setBackgroundResource(PersonResources.drawable.bg_acoupon_p)
                }

                // The check icon is always derived from isChecked here, so the redraw after a
                // successful request shows the new state.
                if (bean.isChecked!!) {
                    holder.couponCheck.setBackgroundResource(PersonResources.drawable.ic_multi_selected)
                } else {
                    holder.couponCheck.setBackgroundResource(PersonResources.drawable.ic_multi_normal)
                }

                holder.couponCheck.visibility = View.VISIBLE
            }

        }

    }


    /**
     * 发送请求展示快选的数量
     */
    private fun sendSelectedCoupons(holder: CouponsViewHolder, position: Int) {
        // Sent as query parameters. The selection is not changed until the server answers.
        var parmMap = HashMap<String, String>()
        parmMap.put("did", dId)
        parmMap.put("partition", partition)
//        1,2,3,4,5
        parmMap.put("coupons", getCheckedCouponNumbers(position))

        OKHttpManager.getWithParams(context,
                ServiceUrls.getSelectCouponsUrl(),
                parmMap,
                object : Callback<CouponSelectBean>() {
                    override fun onResponse(response: CouponSelectBean, id: Int) {

                        // Toggle first, then apply the server's list, then redraw, so the rebind
                        // reads both the flipped check and the new overtime flags. A business
                        // failure changes nothing and only shows bizMsg if present.
                        if (response.bizCode == 0 && response.res != null) {

                            toggleCouponChecked(holder, position)

                            if (response.res!!.coupons != null) {
                                applyOvertimeCoupons(response.res!!.coupons!!)
                            }

                            if (response.res!!.allotseat != null) {
                                allotSeatListener.setAllotSeat(response.res!!.allotseat!!)
                            }

                            notifyDataSetChanged()

                        } else if (response.bizMsg != null) {
                            // If bizCode is non-zero and bizMsg is null, the tap gives no feedback
                            // at all.
                            context.showToast(response.bizMsg!!)
                        }

                    }

                    override fun onNetError(e: Exception?, id: Int) {
                        context.showToastResource(PersonResources.StringRes.hint_no_network_please_retry)
                    }

                    override fun onBegin() {
                        // onBegin and onEnd pair the loading dialog around the request, so every
                        // outcome dismisses it.
                        LoadingHelper.showLoading(context, "")
                    }

                    override fun onEnd() {
                        LoadingHelper.dismissLoading()
                    }

                    override fun onError(call: Call, e: Exception, id: Int) {
                        context.showToastResource(PersonResources.StringRes.hint_request_fail_please_retry)
                    }

                })
    }


    /**
     * 获取所有选中的券码
     * 且点击了未选中的券码
     *
     * @return 0,1,2,3,4
     */
    private fun getCheckedCouponNumbers(position:Int) : String {
        // Lists the coupons that would be selected after the tap. Example: A1 (code X, no. 1,
        // unchecked), A2 (X, 2, checked), B1 (Y, 3, checked), tap A1. A1 adds "1,", A2 is skipped
        // by both tests, B1 adds "3,". The result is "1,3". Checked coupons that share the tapped
        // code are left out.
        val checkedNumber = StringBuilder()
        val touchedListNumber = couponsViewBeenList[position].couponCode

        for(couponBean in couponsViewBeenList){
            if (touchedListNumber != null && couponBean.couponCode != null
                    && couponBean.couponCode == touchedListNumber){
                // 点击的同一类券中未选中的券
                if (!couponBean.isChecked!!) {
                    checkedNumber.append(couponBean.couponNumber)
                    checkedNumber.append(",")
                }
            }
            // 其他类已选中的券
            if (couponBean.isChecked!! && couponBean.couponCode != touchedListNumber){
                checkedNumber.append(couponBean.couponNumber)
                checkedNumber.append(",")
            }
        }

        var checkedResult = checkedNumber.toString()

        // Drops the trailing comma. With nothing appended the builder is empty and the result is
        // "".
        if (checkedResult.length > 1) {
            checkedResult = checkedResult.substring(0, checkedResult.length - 1)
        } else {
            checkedResult = ""
        }

        return checkedResult
    }
    /**
     * 解析快选接口返回的券码，不在其中的券标记为超时
     *
     * @param overTimeString 逗号分隔的券码
     */

    private fun applyOvertimeCoupons(overTimeString: String) {


        var overTimeCoupons: Array<String>

        // Splits "1,3," into ["1","3"]. An empty string leaves no entries, so every coupon below
        // becomes overtime.
        overTimeCoupons = overTimeString.split(",".toRegex()).dropLastWhile{ it.isEmpty()}.toTypedArray()

        // Every coupon starts as overtime and becomes selectable again only if its number is in
        // the returned list. Each bean is checked against every entry.
        for(viewBean in couponsViewBeenList){
            viewBean.isOverTime =true
            for(s in overTimeCoupons){
                if(s == viewBean.couponNumber){
                    viewBean.isOverTime = false
                }
            }
        }

        // The listener receives the same list instance the adapter renders, not a copy.
        listListener.setSelectCouponsList(couponsViewBeenList)

    }


    /**
     * 切换优惠券选中样式
     */
    private fun toggleCouponChecked(viewHolder: CouponsViewHolder, position: Int) {
        // Fires the uncheck or check statistics events and flips isChecked. The icon set here is
        // replaced by the rebind after notifyDataSetChanged, which picks the icon from isChecked.
        if (couponsViewBeenList[position].isChecked!!) {
            //友盟统计取消选中优惠券
            UmengStatUtils.onEventValue(context, StatEvent.StatPage.uncheckCoupon())
            UmengStatUtils.onEventValue(context, StatEvent.StatPage.uncheckSelectedCoupon())
            viewHolder.couponCheck.setBackgroundResource(PersonResources.drawable.ic_multi_selected)
            couponsViewBeenList[position].isChecked = false
        } else {
            //友盟统计点击可用优惠券
            UmengStatUtils.onEventValue(context, StatEvent.StatPage.checkCoupon())
            viewHolder.couponCheck.setBackgroundResource(PersonResources.drawable.ic_multi_normal)
            couponsViewBeenList[position].isChecked = true
        }
    }

    override fun getItemCount(): Int {
        return couponsViewBeenList.size
    }

    /**
     * Inner so it can reach the adapter. Views are looked up once per holder and reused on every
     * bind.
     */
    inner class CouponsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val couponLayout: View = itemView.findViewById(PersonResources.Id.coupon_layout)
        val moreArrow: View = itemView.findViewById(PersonResources.Id.more_arrow)
        val couponTitle: TextView = itemView.findViewById(PersonResources.Id.coupon_title)
        val couponName: TextView = itemView.findViewById(PersonResources.Id.coupon_name)
        val couponTime: TextView = itemView.findViewById(PersonResources.Id.coupon_time)
        val couponEndLayout: View = itemView.findViewById(PersonResources.Id.coupon_end_view)
        val couponCheck: ImageView = itemView.findViewById(PersonResources.Id.iv_coupon_check)
        val dueSoonTag: View = itemView.findViewById(PersonResources.Id.due_soon_tag)
        val couponDes:TextView = itemView.findViewById(PersonResources.Id.coupon_des)

        val expandTextView: ExpandableTextView = itemView.findViewById(PersonResources.Id.expand_text_view)
        val couponNote: TextView = itemView.findViewById(PersonResources.Id.coupon_des)
    }

}

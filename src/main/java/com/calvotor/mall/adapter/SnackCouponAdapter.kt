/*
 * Shows snack exchange coupons in a RecyclerView and lets the user pick several of them against
 * one goods order. Tapping a row flips that coupon's checked flag and sends all checked codes,
 * with cinemaId and goodInfo, to the coupon choose endpoint. On success the server's code list
 * decides which coupons stay selectable, and price and allot are stored. On failure the last
 * toggle is undone. isRequesting blocks a second request while one is pending, and currentBean and
 * currentCouponCheck remember the last tapped row so the toggle can be reverted.
 */
package com.calvotor.mall.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.library.widgets.ExpandableTextView
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.StringUtils
import com.mx.dramevik.GoodsCouponChooseResponse
import com.mx.sellebex.CouponTypeConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.LoadingHelper
import com.mx.welnedor.SnackCouponViewBean
import com.calvotor.mall.R
import okhttp3.Call
import org.jetbrains.anko.find

/**
 * 零食兑换券
 *
 */
class SnackCouponAdapter(
        val context: Context,
        private val couponsViewBeenList: MutableList<SnackCouponViewBean>,
        val cinemaId: String,
        val goodInfo: String,
        var price: Int,
        var allot: String
        ) : RecyclerView.Adapter<SnackCouponAdapter.CouponsViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Set just before a request is sent and cleared in onResponse, onError and onNetError; while
     * true, taps are ignored.
     */
    private var isRequesting: Boolean = false
    /**
     * Icon and coupon of the most recent accepted tap, kept so returnNormal can revert them after
     * a failed request.
     */
    private var currentCouponCheck: ImageView? = null
    private var currentBean: SnackCouponViewBean? = null
    private var couponCheckedChangedListener: CouponCheckedChangedListener? = null
    /**
     * One array shared by all rows and handed to each ExpandableTextView together with a row
     * position.
     */
    private var mCollapsedStatus = SparseBooleanArray()
    /**
     * Only chooses which statistics events are sent (mall or non-mall variants).
     */
    private var isFromMall = false

    fun setFromMall(fromMall: Boolean) {
        isFromMall = fromMall
    }

    /**
     * Returns to the unselected state: price -1, allot empty, every coupon unchecked and no coupon
     * temporarily disabled. The listener is then notified so it can read the cleared values.
     */
    fun cancelSelectAll() {
        price = -1
        allot = ""
        setCouponsTmpDisableAndChecked(false)
        notifyDataSetChanged()
        notifyCheckedChanged()
    }

    fun setCouponCheckedChangedListener(couponCheckedChangedListener: CouponCheckedChangedListener) {
        this.couponCheckedChangedListener = couponCheckedChangedListener
    }

    interface CouponCheckedChangedListener {
        fun onCheckedChanged()
    }

    /**
     * A null or empty list is ignored, so the current items stay on screen.
     */
    fun setData(list: List<SnackCouponViewBean>?) {
        if (list != null && !list.isEmpty()) {
            couponsViewBeenList.clear()
            couponsViewBeenList.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponsViewHolder {
        val v = inflater.inflate(R.layout.item_snack_coupon, parent, false)
        return CouponsViewHolder(v)
    }

    override fun onBindViewHolder(holder: CouponsViewHolder, position: Int) {
        holder.bindData(couponsViewBeenList[position], position)
    }

    inner class CouponsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(bean: SnackCouponViewBean, pos: Int) {
            itemView.find<TextView>(R.id.coupon_name).text = bean.couponName
            val currentTime = DateUtils.serviceTime
            // The soon-to-expire tag shows when the end time is from zero up to three days ahead
            // of server time. With 2 days left it is visible; an expired coupon gives a negative
            // difference and the tag is hidden.
            if (bean.couponEnd.minus(currentTime) in 0..(3 * DateUtils.getMillisPerDay())) {
                itemView.find<ImageView>(R.id.due_soon_tag).visibility = View.VISIBLE
            } else {
                itemView.find<ImageView>(R.id.due_soon_tag).visibility = View.GONE
            }
            val time = context.getString(
                    R.string.str_deadline_to,
                    DateUtils.getDateYearMonthDay(bean.couponEnd))

            if (!StringUtils.isEmpty(time)) {
                itemView.find<TextView>(R.id.coupon_time).text = time
            }
            // uses the holder's own position, not the bound index
            itemView.find<ExpandableTextView>(R.id.expand_text_view).setText(bean.explain, mCollapsedStatus, position)


            // Greyed background for coupons that are permanently disabled or temporarily disabled
            // by the last server answer; otherwise the background depends on whether the coupon is
            // the cash type.
            if (bean.isDisable || bean.isTmpDisable) {
                itemView.find<RelativeLayout>(R.id.coupon_layout).setBackgroundResource(R.mipmap.bg_acoupon_n)
            } else {
                itemView.find<RelativeLayout>(R.id.coupon_layout).setBackgroundResource(if (bean.couponsType == CouponTypeConstants.cashCouponType()) R.mipmap.bg_acoupon_c else R.mipmap.bg_acoupon_p)
            }

            itemView.find<ImageView>(R.id.iv_coupon_check).visibility = View.VISIBLE
            itemView.find<ImageView>(R.id.iv_coupon_check).setBackgroundResource(if (bean.isChecked) R.mipmap.ic_multi_selected else R.mipmap.ic_multi_normal)

            // The click uses the pos captured at bind time, and that index is looked up in the
            // list on each tap.
            itemView.find<RelativeLayout>(R.id.coupon_layout).setOnClickListener {
                changeCheckedState(this, pos)
            }

            if (bean.tip.isNotEmpty()) {
                itemView.find<TextView>(R.id.coupon_des).visibility = View.VISIBLE
                itemView.find<TextView>(R.id.coupon_des).text = bean.tip
            } else {
                itemView.find<TextView>(R.id.coupon_des).visibility = View.GONE
            }

            if (bean.isHasTitle) {
                itemView.find<TextView>(R.id.coupon_title).visibility = View.VISIBLE
                itemView.find<TextView>(R.id.coupon_title).text = bean.couponTitle
            } else {
                itemView.find<TextView>(R.id.coupon_title).visibility = View.GONE
            }


        }

    }


    /**
     * The statistics event is sent before the guards, so it is recorded even for taps that are
     * then ignored.
     */
    private fun changeCheckedState(holder: CouponsViewHolder, position: Int) {
        if (isFromMall) {
            UmengStatUtils.onEventWithMap(context, StatEvent.mallSnackCouponClick())
        } else {
            UmengStatUtils.onEventWithMap(context, StatEvent.snackCouponClick())
        }
        if (isRequesting)
            return

        val bean = couponsViewBeenList[position]
        if (bean.isDisable || bean.isTmpDisable)
            return
        currentBean = bean
        currentCouponCheck = holder.itemView.find<ImageView>(R.id.iv_coupon_check)

        currentCouponCheck?.setBackgroundResource(if (bean.isChecked) R.mipmap.ic_multi_selected else R.mipmap.ic_multi_normal)
        // The flag is flipped before the request, so getCheckedCodes already includes or leaves
        // out this coupon.
        bean.isChecked = !bean.isChecked
        requestGoodsCouponChoose(cinemaId, goodInfo)
        notifyCheckedChanged()
    }

    private fun notifyCheckedChanged() {
        if (null != couponCheckedChangedListener) couponCheckedChangedListener?.onCheckedChanged()
    }

    override fun getItemCount(): Int {
        return couponsViewBeenList.size
    }

    /**
     * Only non-disabled coupons get the temporary-disable flag, but every coupon, disabled or not,
     * gets isChecked set to flag.
     */
    private fun setCouponsTmpDisableAndChecked(flag: Boolean) {
        if (!couponsViewBeenList.isEmpty()) {
            for (viewBean in couponsViewBeenList) {
                if (!viewBean.isDisable) {
                    viewBean.isTmpDisable = flag
                }
                viewBean.isChecked = flag
            }
        }
    }

    /**
     * 判断用户选择的多张代金券能否兑换指定的商品,并计算此情况下每张代金券抵扣的金额.
     */
    private fun requestGoodsCouponChoose(cinemaId: String, goodInfo: String) {
        // When the last checked coupon was just unchecked, no codes remain, and the whole
        // selection is reset without a request.
        val codes = getCheckedCodes()
        if (StringUtils.isEmpty(codes)) {
            if (isFromMall) {
                UmengStatUtils.onEventWithMap(context, StatEvent.mallSnackCouponCancel())
            } else {
                UmengStatUtils.onEventWithMap(context, StatEvent.snackCouponCancel())
            }
            cancelSelectAll()
            return
        }
        // These checks return after logging only, so the toggle stays in place and no request is
        // sent.
        if (StringUtils.isEmpty(cinemaId)) {
            LogManager.d("卖品代金券接口失败，cinemaId为空")
            return
        }

        if (StringUtils.isEmpty(goodInfo)) {
            LogManager.d("卖品代金券接口失败，goodInfo为空")
            return
        }

        if (isRequesting) {
            return
        }
        isRequesting = true

        // 查询参数
        val data = HashMap<String, String>()
        data["cinemaId"] = cinemaId
        data["goodInfo"] = goodInfo
        data["codes"] = codes

        // onBegin and onEnd show and hide the loading dialog around the call.
        OKHttpManager.getWithParams(context, ServiceUrls.goodsCouponChooseUrl(), data, object : Callback<GoodsCouponChooseResponse>() {
            override fun onBegin() {
                LoadingHelper.showLoading(context)
            }

            override fun onEnd() {
                LoadingHelper.dismissLoading()
            }

            override fun onResponse(response: GoodsCouponChooseResponse, id: Int) {
                isRequesting = false
                onGetGoodsCouponChooseResponse(response)
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                isRequesting = false
                LogManager.e("卖品代金券接口失败：" + e.message)
                ToastUtils.show(context.resources.getString(R.string.hint_request_fail_please_retry))
                returnNormal()
            }

            override fun onNetError(e: Exception?, id: Int) {
                isRequesting = false
                ToastUtils.show(R.string.hint_no_network_please_retry)
                returnNormal()
            }

        })
    }

    /**
     * Flips currentBean.isChecked back to undo the tap, then rebinds every row from the bean
     * flags.
     */
    private fun returnNormal() {
        if (null != currentCouponCheck) {
            currentCouponCheck?.setBackgroundResource(
                    if (null != currentBean && currentBean?.isChecked as Boolean) R.mipmap.ic_multi_selected else R.mipmap.ic_multi_normal)
        }
        if (null != currentBean) currentBean?.isChecked = !(null != currentBean && currentBean?.isChecked as Boolean)
        notifyDataSetChanged()
    }


    // 返回格式："HJAJS5,ABC125,KHEJ544"
    private fun getCheckedCodes(): String {
        if (couponsViewBeenList.isEmpty()) {
            return ""
        }
        val code = StringBuilder()
        for (bean in couponsViewBeenList) {
            // Coupons that are disabled, unchecked or temporarily disabled are left out of the
            // request.
            if (bean.isDisable || !bean.isChecked || bean.isTmpDisable) {
                continue
            }
            code.append(bean.couponNumber).append(",")
        }
        // Drops the trailing comma: "A,B," becomes "A,B". If nothing is checked the result is
        // empty, which makes the caller reset the selection.
        return if (code.isNotEmpty()) code.substring(0, code.length - 1) else ""
    }

    private fun onGetGoodsCouponChooseResponse(response: GoodsCouponChooseResponse) {
        // A bizCode of 0 means the server accepted the selection; any other code shows bizMsg and
        // reverts the last tap.
        if (response.bizCode == 0) {
            val item = response.res
            val codes: String = item.codes
            price = item.price
            allot = item.allot

            // First every usable coupon is greyed out, then each returned code is re-enabled. For
            // example, with A, B and C checked and codes "A,C" returned, B stays checked but
            // temporarily disabled, so getCheckedCodes leaves it out of the next request.
            val checkedCodes = codes.split(",")
            for (bean in couponsViewBeenList) {
                if (!bean.isDisable) {
                    bean.isTmpDisable = true
                }
            }
            // only the first usable coupon matching each returned code becomes selectable again
            for (code in checkedCodes) {
                couponsViewBeenList.firstOrNull { it.couponNumber == code && !it.isDisable }?.isTmpDisable = false
            }
            notifyDataSetChanged()
        } else {
            LogManager.d("券确认接口失败，bizcode=${response.bizCode}")
            LogManager.d("券确认接口失败，bizmsg=${response.bizMsg}")
            ToastUtils.show(response.bizMsg)
            returnNormal()
        }
    }

}

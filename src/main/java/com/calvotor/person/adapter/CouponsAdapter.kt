/*
 * Renders a list of coupon rows in a RecyclerView, each with a header, validity date, a due-soon
 * or gifting tag and a background chosen by coupon type; a row whose bean has isEnd set is shown
 * as a link to the expired-coupon screen instead. When the list is shown from the wallet, rows in
 * gifting state get a withdraw button, and in present mode rows not yet gifted get a selector that
 * fills selectCouponList up to selectMaxCount and notifies the listener after each tap. Tapping a
 * coupon body requests its barcode and opens a detail dialog, with no image if the request fails.
 * Withdrawing goes from a confirm dialog to a server call that marks the bean not gifted,
 * refreshes the list and posts an EventBus message. The present flow runs checkCoupon, then
 * checkCouponCanPresent, then an optional image-code check, and ends in jumpToCouponPresent.
 */
package com.calvotor.person.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateType
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.dravenix.resource.ext.runIfAlive
import com.mx.dramevik.CouponBarCodeBean
import com.mx.dramevik.CouponIdverifyBean
import com.mx.dramevik.ReleasePayBean
import com.mx.dramevik.Result
import com.mx.sellebex.AppConstants
import com.mx.sellebex.CouponGiftStatus
import com.mx.sellebex.CouponTypeConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.cylalin.AuthenticationHelper
import com.mx.message.PresentCouponRefreshMessage
import com.mx.navigation.PersonActivityIds
import com.mx.navigation.PresentActivityIds
import com.mx.talrabex.StatPage
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.PersonStatistics
import com.mx.beldelix.LoadingHelper
import com.mx.welnedor.CouponsViewBean
import com.mx.obrora.CouponDetailDialog
import com.mx.obrora.CustomAlertDlg
import com.calvotor.person.R
import kotlinx.android.synthetic.main.item_coupon.view.*
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * isFromWallet is fixed at construction and gates all gift controls; couponListViewBeanList is
 * written back to after a successful withdraw.
 */
class CouponsAdapter(
    var context: Context,
    var couponListViewBeanList: ArrayList<CouponsViewBean>,
    var isFromWallet: Boolean
) : RecyclerView.Adapter<CouponsAdapter.CouponsViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * One collapse-state array shared by every holder and handed to expand_text_view with the row
     * position, so an expanded description stays expanded after its view is recycled.
     */
    private var mCollapsedStatus = SparseBooleanArray()

    /**
     * Lazy, so one helper is built on the first image-code check and then reused for every coupon
     * in this adapter.
     */
    private val authenticationHelper: AuthenticationHelper by lazy {
        AuthenticationHelper(context)
    }
    /**
     * Holds the beans picked in present mode; contains and remove rely on CouponsViewBean
     * equality. It is public and mutable, so callers can read or replace it directly.
     */
    var selectCouponList: ArrayList<CouponsViewBean> = arrayListOf()

    private var isPresentModle: Boolean = false

    /**
     * Starts at 0, so until setPresentMaxCount is called every selection attempt fails with the
     * limit toast (0 selected is already >= 0).
     */
    private var selectMaxCount = 0

    /**
     * Called after every selector tap, including taps the max-count limit rejected.
     */
    private var selecterListener: ISelectCouponListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponsViewHolder {
        val view: View = layoutInflater.inflate(R.layout.item_coupon, parent, false)
        return CouponsViewHolder(view)
    }

    override fun onBindViewHolder(holder: CouponsViewHolder, position: Int) {
        holder.bindData(couponListViewBeanList[position], position)
    }

    override fun getItemCount(): Int {
        return couponListViewBeanList.size
    }

    /**
     * The id is just the position, so it follows the slot, not the coupon.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun getData(): ArrayList<CouponsViewBean>? {
        return couponListViewBeanList
    }

    fun getSelectCoupon(): ArrayList<CouponsViewBean> {
        return selectCouponList
    }

    /**
     * Rebinds every row because the selector's visibility depends on this flag.
     */
    fun setPresentModle(isPresentModle: Boolean) {
        this.isPresentModle = isPresentModle
        notifyDataSetChanged()
    }

    /**
     * Does not refresh rows or trim a selection already larger than the new limit.
     */
    fun setPresentMaxCount(maxCount: Int) {
        selectMaxCount = maxCount
    }

    fun setSelecteListener(selecterListener: ISelectCouponListener?) {
        this.selecterListener = selecterListener
    }


    inner class CouponsViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Every view's visibility is set on both branches because holders are recycled between
         * footer rows and coupon rows.
         */
        fun bindData(bean: CouponsViewBean, position: Int) {
            // The isEnd row shows only the title link and arrow; its note and description are
            // still bound below.
            if (bean.isEnd == true) {
                view.coupon_layout.visibility = View.GONE
                view.expand_text_view.visibility = View.GONE
                view.more_arrow.visibility = View.VISIBLE
                view.coupon_end_view.visibility = View.VISIBLE
                view.coupon_title.visibility = View.VISIBLE
                view.labLayout.visibility = View.VISIBLE
                view.coupon_title.text = context.getString(R.string.person_view_expired_coupons)
                view.coupon_title.setOnClickListener {
                    //统计过期券
                    PersonStatistics.reportOverdueVoucher()
                    UmengStatUtils.onEventWithMap(context, StatPage.viewExpiredCoupons())
                    JumpManager.instance.jumpToActivity(context, PersonActivityIds.expiredCouponsActivity)
                }
            } else {
                view.more_arrow.visibility = View.GONE
                if (bean.isHasTitle == true) {
                    view.coupon_title.visibility = View.VISIBLE
                    view.labLayout.visibility = View.VISIBLE
                    // TextUtils.isEmpty also treats null as empty, so a null title shows as blank
                    // text.
                    view.coupon_title.text = if (TextUtils.isEmpty(bean.couponTitle))"" else bean.couponTitle
                    // Clears the expired-coupons click that a recycled footer row may have left on
                    // this title.
                    view.coupon_title.setOnClickListener(null)
                } else {
                    view.coupon_title.visibility = View.GONE
                    view.labLayout.visibility = View.GONE
                }
                view.coupon_layout.visibility = View.VISIBLE
                view.expand_text_view.visibility = View.VISIBLE
                view.coupon_end_view.visibility = View.GONE
                view.coupon_name.text = if (TextUtils.isEmpty(bean.couponName))"" else bean.couponName

                //优惠券过期时间，bean.getCouponEnd()放回的是毫秒
                val couponEndTime: Long = bean.couponEnd ?: 0L
                // A null end time becomes 0 and is formatted like any other millisecond value.
                val toDateType = DateType(couponEndTime)
                view.coupon_time.text = String.format(
                    context.getString(R.string.order_valid_until),
                    toDateType.monthDayYear
                )

                //当前系统时间
                val currentTime: Long = DateUtils.getServiceTime()
                // Because && binds before ||, a gifting coupon always shows the tag; otherwise it
                // shows only when the end time is still ahead and at most ONE_DAY * 3 * 1000 away,
                // so an already-ended coupon (difference <= 0) gets no due-soon tag.
                view.due_soon_tag.visibility =
                        if ((couponEndTime - currentTime) > 0
                        && (couponEndTime - currentTime) <= DateUtils.ONE_DAY * 3 * 1000
                        || bean.giftStatus == CouponGiftStatus.gifting()) View.VISIBLE else View.GONE
                // The same image view shows the gifting picture when gifting, else the due-soon
                // picture.
                view.due_soon_tag?.setImageResource(
                        if (bean.giftStatus == CouponGiftStatus.gifting()) R.mipmap.pic_voucher_gifting else R.mipmap.pic_vocher_tag
                )
                // Reset both gift controls so a recycled row starts hidden; only the wallet branch
                // below turns them back on.
                view.couponSelectedIV?.setVisibility(View.GONE)
                view.couponPresentTv?.visibility = View.GONE
                //如果优惠券属于过期, 以过期背景显示优惠券
                if (bean.isOverTime == true) {
                    view.coupon_layout.setBackgroundResource(R.mipmap.bg_acoupon_n)
                } else {
                    //否则按优惠券类型显示背景
                    val couponsType = bean.couponsType
                    if (couponsType == CouponTypeConstants.comboCouponType()) {
                        view.coupon_layout.setBackgroundResource(R.mipmap.bg_acoupon_o)
                    } else if (couponsType == CouponTypeConstants.ticketCouponType()) {
                        view.coupon_layout.setBackgroundResource(R.mipmap.bg_acoupon_b)
                    } else if (couponsType == CouponTypeConstants.snackCouponType()) {
                        view.coupon_layout.setBackgroundResource(R.mipmap.bg_acoupon_g)
                    } else if (couponsType == CouponTypeConstants.specialCouponType()) {
                        view.coupon_layout.setBackgroundResource(R.mipmap.bg_acoupon_p)
                    } else if (couponsType == CouponTypeConstants.memberCardCouponType()) {
                        view.coupon_layout.setBackgroundResource(R.mipmap.bg_acoupon_c)
                    }
                    // Gift and withdraw controls appear only in the wallet, and never for overtime
                    // coupons. In that branch the withdraw button and selector stay hidden, as
                    // reset earlier in this bind.
                    if (isFromWallet){
                        // showPresentModel must run after showPresent: in present mode it hides
                        // the withdraw button that showPresent may have just shown.
                        showPresent(bean.giftStatus, bean, position)
                        showPresentModel(bean)
                    }
                }
                //点击优惠券，弹出条形码
                view.coupon_layout.setOnClickListener {
                    // Set for every non-footer row, overtime ones included.
                    requestBarCodeByCouponCode(bean)
                }
            }

            //优惠券备注
            if (!TextUtils.isEmpty(bean.couponNote)) {
                view.coupon_des.text = bean.couponNote
                view.coupon_des.visibility = View.VISIBLE
            } else {
                view.coupon_des.visibility = View.GONE
            }

            //优惠券详情
            val introductions: String = bean.introductions ?: ""
            // Runs for footer rows too; a null description becomes an empty string.
            view.expand_text_view.setText(introductions, mCollapsedStatus, position)
        }

        /**
         * Only not-gifted coupons get a selector, and its icon is read back from selectCouponList,
         * so rebinding restores the checked state.
         */
        private fun showPresentModel(bean: CouponsViewBean) {
            if (isPresentModle){
                view.couponSelectedIV?.visibility = if (bean.giftStatus == CouponGiftStatus.notGifted()) View.VISIBLE else View.GONE

                view.couponPresentTv?.visibility = View.GONE

                view.couponSelectedIV?.setBackgroundResource(
                    if (selectCouponList.contains(bean)) R.mipmap.radio_btn_card_selected
                    else R.mipmap.radio_btn_card_normal)

                view.couponSelectedIV?.setOnClickListener {
                    bean.selectOrUnSelectedCoupon()
                }
            }
        }

        /**
         * Declared inside the holder so it can reach this row's view and the adapter's shared
         * list. It flips the icon directly instead of rebinding. Example: with selectMaxCount 2
         * and two coupons selected, tapping a third shows the limit toast, leaves the list
         * unchanged and still calls onSelected.
         */
        fun CouponsViewBean.selectOrUnSelectedCoupon() {
            if (selectCouponList.contains(this)){
                view.couponSelectedIV?.setBackgroundResource(R.mipmap.radio_btn_card_normal)
                selectCouponList.remove(this)
            }else{
                if (selectCouponList.size >= selectMaxCount){
                    ToastUtils.show(R.string.my_wallet_coupon_select_max_limited)
                }else{
                    view.couponSelectedIV?.setBackgroundResource(R.mipmap.radio_btn_card_selected)
                    selectCouponList.add(this)
                }
            }

            selecterListener?.onSelected()
        }

        /**
         * The button is visible only for gifting coupons, and giftStatus is the value captured at
         * bind time, so the click handler sees the status from the last bind.
         */
        private fun showPresent(giftStatus:Int ,bean: CouponsViewBean,position: Int){
            view.couponPresentTv?.visibility = if (giftStatus == CouponGiftStatus.gifting()) View.VISIBLE else View.GONE
            view.couponPresentTv?.setBackgroundResource(R.drawable.bg_repal_coupon)
            view.couponPresentTv?.setTextColor(ContextCompat.getColor(context, R.color.color_dbb177))
            view.couponPresentTv?.text = ResourcesUtils.getString(R.string.person_my_wallet_coupon_withdraw)
            view.couponPresentTv?.setOnClickListener {
                // Statistics receive giftingStatCode in place of the raw gifting value; other
                // statuses are passed as they are.
                val changeGiftStatus = if (giftStatus == CouponGiftStatus.gifting()) CouponGiftStatus.giftingStatCode() else giftStatus
                PersonStatistics.reportVoucherListPresent(
                    changeGiftStatus.toString(),
                    if (TextUtils.isEmpty(bean.couponsType)) "" else bean.couponsType!!,
                    if (TextUtils.isEmpty(bean.couponName)) "" else bean.couponName!!)
                if (giftStatus == CouponGiftStatus.gifting()) {
                    showWithDrawCouponDlg(bean, position)
                }
            }
        }

        /**
         * First server check on the voucher number; bizCode 0 moves on to the present check, and
         * anything else shows bizMsg, or an empty toast when the response is null.
         */
        private fun checkCoupon(bean: CouponsViewBean) {
            val map: HashMap<String, String> = HashMap()
            map.put("voucherNos", if (TextUtils.isEmpty(bean.couponNumber)) "" else bean.couponNumber!!)
            val url = ServiceUrls.checkVoucherUrl()
            OKHttpManager.getWithParams(context, url, map, object : Callback<Result>() {
                override fun onResponse(payBean: Result?, id: Int) {
                    if (payBean != null && payBean.bizCode == 0) {
                        checkCouponCanPresent(bean)
                    } else {
                        ToastUtils.show(payBean?.bizMsg ?: "")
                    }
                }
            })

        }

        /**
         * Second check: when needCheck is true the user must pass the image-code dialog before the
         * jump; otherwise the jump goes ahead with null requestId and securityCode.
         */
        private fun checkCouponCanPresent(bean: CouponsViewBean) {
            //needCheck 为 true 时需先通过图形验证码验证
            val map: java.util.HashMap<String, String> = java.util.HashMap()
            map.put("voucherNos", if (TextUtils.isEmpty(bean.couponNumber)) "" else bean.couponNumber!!)
            val url = ServiceUrls.voucherIdVerifyUrl()
            OKHttpManager.getWithParams(context, url, map, object : Callback<CouponIdverifyBean>() {
                override fun onResponse(payBean: CouponIdverifyBean?, id: Int) {
                    if (payBean != null && payBean.bizCode == 0) {
                        val needCheck: Boolean = payBean.needCheck
                        if (needCheck == true) {
                            LogManager.d("优惠券", authenticationHelper.toString())
                            // The helper is shared, so any dialog it already has open is dismissed
                            // before a new one is shown; the success listener is attached after
                            // showing and replaces any earlier one.
                            authenticationHelper.dismiss()
                            authenticationHelper.showImageCodeDialog()
                            authenticationHelper.setListener(object : AuthenticationHelper.ICheckSuccessListener {
                                override fun onSuccess(requestId: String?, securityCode: String?) {
                                    ToastUtils.show(R.string.check_success)
                                    jumpToCouponPresent(bean, requestId, securityCode)
                                }

                                override fun onTimeing(timeing: Boolean, str: String) {}
                            })
                        } else {
                            jumpToCouponPresent(bean, null, null)
                        }
                    } else {
                        ToastUtils.show(payBean?.bizMsg ?: "")
                    }
                }
            })
        }

        private fun jumpToCouponPresent(bean: CouponsViewBean, requestId: String?, securityCode: String?) {
            val intent: Intent = Intent()
            // The voucher number is sent as a one-element list, with null coerced to an empty
            // string.
            intent.putStringArrayListExtra(
                    AppConstants.voucherNosKey, arrayListOf(if (TextUtils.isEmpty(bean.couponNumber)) "" else bean.couponNumber!!)
            )
            intent.putExtra("couponName", if (TextUtils.isEmpty(bean.couponName)) "" else bean.couponName)
            intent.putExtra("couponType", if (TextUtils.isEmpty(bean.couponsType)) "" else bean.couponsType)
            // requestId and securityCode may be null when no image-code check was needed.
            intent.putExtra(AppConstants.requestIdKey, requestId)
            intent.putExtra("securityCode", securityCode)
            JumpManager.instance.jumpToActivity(context, PresentActivityIds.couponPresentActivity, intent)
        }

        //撤回优惠券
        private fun showWithDrawCouponDlg(bean: CouponsViewBean, position: Int) {
            // Content and buttons are set after show(); cancel only dismisses.
            val dlg: CustomAlertDlg = CustomAlertDlg(
                    context,
                    CustomAlertDlg.TYPE_OK_CANCEL_IMG
            )
            dlg.show()
            dlg.setDlgContent(ResourcesUtils.getString(R.string.person_coupon_with_drwa_dlg_tips))
            dlg.setOkText(R.string.btn_confirm)
            dlg.setCancelText(R.string.btn_cancel)
            dlg.setOkListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val withDrawBean: CouponsViewBean = bean
                    // The request starts before the dialog closes; the loading overlay comes from
                    // withDrawCoupon's own callbacks.
                    withDrawCoupon(withDrawBean, position)
                    dlg.dismiss()
                }
            })
            dlg.setCancelListener(View.OnClickListener { dlg.dismiss() })
        }

        /**
         * Sends the number as voucherCode, not voucherNos as the present checks do. On bizCode 0
         * it changes the bean in place, writes it back at the position captured when the row was
         * bound, rebinds the whole list and posts a refresh message.
         */
        private fun withDrawCoupon(bean: CouponsViewBean, position: Int) {
            val map: HashMap<String, String> = HashMap()
            map["voucherCode"] = if (TextUtils.isEmpty(bean.couponNumber)) "" else bean.couponNumber!!
            val url = ServiceUrls.withdrawVoucherUrl()
            OKHttpManager.getWithParams(
                context,
                url,
                map,
                object : Callback<ReleasePayBean>() {
                    override fun onBegin() {
                        // Loading is shown in onBegin and hidden in onEnd, whatever the outcome.
                        LoadingHelper.showLoading(context, false)
                    }

                    override fun onResponse(payBean: ReleasePayBean?, id: Int) {
                        if (payBean != null) {
                            if (payBean.bizCode == 0) {
                                bean.giftStatus = CouponGiftStatus.notGifted()
                                couponListViewBeanList.set(position, bean)
                                notifyDataSetChanged()
                                EventBus.getDefault().post(PresentCouponRefreshMessage(true))
                            } else {
                                ToastUtils.show(if (TextUtils.isEmpty(payBean.bizMsg)) "" else payBean.bizMsg!!)
                            }
                        } else {
                            // A null response shows the same withdraw-failure toast as onError and
                            // onNetError.
                            ToastUtils.show(R.string.person_coupon_with_draw)
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        ToastUtils.show(R.string.person_coupon_with_draw)
                    }

                    override fun onNetError(e: Exception?, id: Int) {
                        ToastUtils.show(R.string.person_coupon_with_draw)
                    }

                    override fun onEnd() {
                        LoadingHelper.hideall()
                    }
                }
            )
        }
    }

    /**
     * If the context is not an Activity, the safe cast yields null and no dialog is shown.
     */
    private fun showCouponDetailDialog(
            couponsViewBean: CouponsViewBean,
            bitmap: Bitmap?
    ) {
        (context as? Activity)?.runIfAlive {
            val couponDetailDialog =
                CouponDetailDialog(
                    context
                )
            couponDetailDialog.showCouponDialog(getCouponDetailText(couponsViewBean), bitmap)
        }
    }

    /**
     * Always ends in the detail dialog: failures and non-zero bizCode pass a null bitmap, so the
     * text details still appear.
     */
    private fun requestBarCodeByCouponCode(couponsViewBean: CouponsViewBean) {
        val url: String = ServiceUrls.couponBarCodeUrl()
        val params: HashMap<String, String> = HashMap()
        // A null coupon number is sent as an empty barCode.
        params["barCode"] = couponsViewBean.couponNumber ?: ""
        OKHttpManager.getWithParams(
                context,
                url,
                params,
                object : Callback<CouponBarCodeBean>() {

                    override fun onBegin() {
                        LoadingHelper.showLoading(context, false)
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        showCouponDetailDialog(couponsViewBean, null)
                    }

                    override fun onNetError(e: Exception?, id: Int) {
                        showCouponDetailDialog(couponsViewBean, null)
                    }

                    override fun onResponse(barCodeBean: CouponBarCodeBean?, id: Int) {
                        var bitmap: Bitmap? = null
                        if (barCodeBean != null && barCodeBean.bizCode == 0) {
                            // Only a bizCode of 0 uses the returned data; any other response keeps
                            // bitmap null.
                            bitmap = DeviceIdUtils.toBitmap(barCodeBean.data)
                        }
                        showCouponDetailDialog(couponsViewBean,bitmap)
                    }

                    override fun onEnd() {
                        LoadingHelper.hideall()
                    }

                }
        )
    }

    /**
     * Builds four labelled lines: name, type (filled from couponTitle), number, and a start-to-end
     * date range. Null fields become empty text, and null times become 0 before formatting.
     */
    private fun getCouponDetailText(couponsViewBean: CouponsViewBean): String {
        return context.getString(R.string.person_coupons_name) +
                (couponsViewBean.couponName ?: "") + "\n" +
                context.getString(R.string.person_coupons_type) +
                (couponsViewBean.couponTitle ?: "") + "\n" +
                context.getString(R.string.person_coupons_number) +
                (couponsViewBean.couponNumber ?: "") + "\n" +
                context.getString(R.string.person_coupons_time) + DateType(
                couponsViewBean.couponStart ?: 0L
        ).monthDayYear + context.getString(R.string.person_coupons_to) + DateType(
                couponsViewBean.couponEnd ?: 0L
        ).monthDayYear
    }

    /**
     * Empties the selection and rebinds so every selector shows unchecked; the listener is not
     * called.
     */
    fun clearSelectCoupon() {
        selectCouponList.clear()
        notifyDataSetChanged()
    }

    /**
     * Notified after each selector tap so the host can re-read getSelectCoupon.
     */
    interface ISelectCouponListener {
        fun onSelected()
    }
}

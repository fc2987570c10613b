/*
 * Routes payment outcomes back to the screen that started the payment. One helper instance is
 * reused, but the activity, callback and pay type sit in the companion and are overwritten on each
 * getInstance call, so results go to the most recent caller. For app payments, handleAppPayStatus
 * branches on the user's typeFrom and casts the stored callback to the matching callback
 * interface. For web payments, it asks the user in a dialog whether payment finished. getInstance
 * must run before either handler, since the lateinit companion fields are unset until then.
 */
package com.calvotor.pay.manager

import android.view.View
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.mx.UserManager
import com.mx.sellebex.AppConstants
import com.mx.obrora.CustomAlertDlg
import com.calvotor.pay.R
import com.calvotor.app.pay.activity.OrderPayActivity
import com.calvotor.pay.constant.PayResultCode

class MxPayHelper private constructor(context: BaseActivity, mxPayCallback: MxPayCallback) {

    private var dialog: CustomAlertDlg? = null

    //支付参数
    companion object {

        private var instance: MxPayHelper? = null
        private lateinit var context: BaseActivity
        private var payType: Int = 0
        private lateinit var mxPayCallback: MxPayCallback

        /**
         * Creates the instance only on first use, then always replaces the stored activity and
         * callback with the arguments.
         */
        fun getInstance(context: BaseActivity, mxPayCallback: MxPayCallback): MxPayHelper {
            if (instance == null) {
                instance = MxPayHelper(context,mxPayCallback)
            }
            this.context = context
            this.mxPayCallback = mxPayCallback
            payType = payType
            return instance as MxPayHelper
        }

        /**
         * Sets the pay type before delegating, so showIsPayFinishDlg later sees this type.
         */
        fun getInstance(context: BaseActivity, mxPayCallback: MxPayCallback,type:Int): MxPayHelper {
            this.payType = type
            getInstance(context,mxPayCallback)
            return instance as MxPayHelper
        }
    }

    /**
     * 处理网页支付状态
     */
    fun handleWapPayStatus(orderId: String) {
        showIsPayFinishDlg(orderId)
    }


    /**
     * 处理App支付状态
     */
    fun handleAppPayStatus(orderId: String, resultCode: Int) {
        val typeFrom = UserManager.instance.typeFrom
        LogManager.d("typeFrom:" + typeFrom + "--resultCode:" + resultCode)
        //支付类型为充值会员卡
        if (typeFrom == AppConstants.rechargeMemberCardKey) {
            // Canceled and pending codes take the cancel path, and any other code shows the
            // generic failure text; the callback must implement MemberRechargePayCallback or the
            // cast throws.
            if (resultCode == PayResultCode.resultCanceled || resultCode == PayResultCode.resultPending) {
                (mxPayCallback as MemberRechargePayCallback).payCancel()
            } else {
                val string = context.getString(R.string.tip_pay_status_failed)
                mxPayCallback.showMessage(string)
            }
        }//支付类型为购买会员卡
        else if (typeFrom == AppConstants.buyMemberCardKey) {
            if (resultCode == PayResultCode.resultCanceled || resultCode == PayResultCode.resultPending) {
                (mxPayCallback as MemberPayCallback).payCancel()
            } else {
                val string = context.getString(R.string.tip_pay_status_failed)
                mxPayCallback.showMessage(string)
            }
        }//支付类型为优惠券支付
        else if (typeFrom == AppConstants.buyCouponKey) {
            if (resultCode == PayResultCode.resultCanceled || resultCode == PayResultCode.resultPending) {
                (mxPayCallback as CouponPayCallback).payCancel()
            } else {
                val string = context.getString(R.string.tip_pay_status_failed)
                mxPayCallback.showMessage(string)
            }
        }//支付类型为购买影票
        else if (typeFrom == AppConstants.buyTicketKey) {
            // For tickets, unlike the member card and coupon branches, a canceled or pending code
            // calls payDealResultSuccess rather than payCancel.
            if (resultCode == PayResultCode.resultCanceled || resultCode == PayResultCode.resultPending) {
                (mxPayCallback as TicketPayCallback).payDealResultSuccess()
            } else {
                val string = context.getString(R.string.tip_pay_status_failed)
                mxPayCallback.showMessage(string)
            }
        }//支付类型为商城
        else if (typeFrom == AppConstants.buyGoodsKey) {
            // Mall purchases follow the ticket pattern: canceled or pending calls
            // payDealResultSuccess. If typeFrom matches no key, nothing is reported.
            if (resultCode == PayResultCode.resultCanceled || resultCode == PayResultCode.resultPending) {
                (mxPayCallback as MallPayCallback).payDealResultSuccess()
            } else {
                val string = context.getString(R.string.tip_pay_status_failed)
                mxPayCallback.showMessage(string)
            }
        }
    }

    /**
     * 是否确定支付
     */
    private fun showIsPayFinishDlg(orderId: String) {
        // Returns early so no dialog is attached to an activity that is closing.
        if (context.isFinishing) return
        // Only for this pay type is the context assumed to be OrderPayActivity, and an expired
        // order gets no dialog.
        if (payType == AppConstants.intOneG){
            if ((context as OrderPayActivity).isOrderExpired()){
                return
            }
        }
        // An IllegalArgumentException while building or showing the dialog is only logged, so the
        // user gets no prompt in that case.
        try {
            // Dismisses any earlier prompt so repeated calls leave one dialog on screen.
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            dialog = CustomAlertDlg(context, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
            dialog?.show()
            // Not cancelable, so the user must pick one of the two buttons, and exactly one
            // callback fires.
            dialog?.setCancelable(false)
            dialog?.setDlgContent(R.string.have_you_finished_paying)
            dialog?.setCancelListener(View.OnClickListener {
                dialog?.dismiss()
                mxPayCallback.onPayCancel()
            })
            dialog?.setOkListener(View.OnClickListener {
                dialog?.dismiss()
                mxPayCallback.onPayFinish()
            })
            dialog?.setCancelText(R.string.not_yet_continue_to_pay)
            dialog?.setOkText(R.string.pay_finished)
        } catch (e: IllegalArgumentException) {
            LogManager.d(e.toString())
        }

    }
}

/*
 * Runs a phone verification flow. A dialog asks for an SMS code, and the server is asked to send
 * that code; if the server first demands an image code, an image challenge is fetched and shown,
 * and its answer goes back with a new SMS request. A successful send stores the server's requestId
 * and starts a 60-second countdown that locks the send button and reports each tick to the
 * listener. checkCode then submits the typed code with that requestId and, on bizCode 0, closes
 * the dialog and passes both values to the listener. Both dialogs and the timer are created lazily
 * and reused, so dialog updates made before showAuthenticationDialog are skipped through the
 * null-safe calls.
 */
package com.mx.cylalin

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.library.format.ToastUtils
import com.library.widgets.TimerCountDown
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.dravenix.resource.R
import com.dravenix.resource.ext.toast
import com.mx.dramevik.ApplyVerifyCode
import com.mx.dramevik.CouponSmsCode
import com.mx.dramevik.ReleasePayBean
import com.mx.sellebex.BizCodeConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.UserManager
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.OrderVerificationDialog
import com.mx.obrora.VerificationImgDialog
import okhttp3.Call

class AuthenticationHelper(var context: Context) {
    /**
     * Receives the success and countdown callbacks; while it is null, those events are dropped.
     */
    private var listener: ICheckSuccessListener? = null

    /**
     * onSuccess fires only after the server accepts a code, and onTimeing fires on every countdown
     * tick and when the countdown ends, with enable telling whether sending is allowed again.
     */
    interface ICheckSuccessListener {
        fun onSuccess(requestId: String?, securityCode: String?)
        fun onTimeing(enable: Boolean, content: String)
    }

    private var verificationImgDialog: VerificationImgDialog? = null
    private var orderVerificationDialog: OrderVerificationDialog? = null
    /**
     * Starts as an empty string and is overwritten by every SMS send response, whatever its
     * bizCode, and checkCode sends the latest value.
     */
    private var requestId: String? = ""
    private var timerCountDown: TimerCountDown? = null
    /**
     * Set to true when the countdown completes, and cleared when timer() starts the existing
     * countdown again.
     */
    private var timerIsFinish: Boolean = false
    /**
     * Countdown length in milliseconds, and its division by 1000 (60) is also the seconds label
     * shown while the minute field reads "01".
     */
    private val timeRemaining = 60000L

    fun setListener(listener: ICheckSuccessListener?) {
        this.listener = listener
    }

    /**
     * Returns false when the dialog has never been created.
     */
    fun isAuthEhticationDialogShowing(): Boolean {
        return orderVerificationDialog?.isShowing ?: false
    }

    fun dismiss() = orderVerificationDialog?.dismiss()

    /**
     * The same dialog is reused, and its texts and click listeners are set again on each call, so
     * the latest call's listeners are the ones that apply.
     */
    fun showAuthenticationDialog() {
        if (orderVerificationDialog == null) {
            orderVerificationDialog = OrderVerificationDialog(context)
        }

        orderVerificationDialog?.show()
        orderVerificationDialog?.setMessage(context.getString(R.string.ticket_pay_check_tips))
        orderVerificationDialog?.setConfirmText(context.getString(R.string.ticket_check_btn))
        orderVerificationDialog?.setCancelText(context.getString(R.string.btn_cancel))
        // The first send carries empty requestId and image code, meaning no image challenge has
        // been answered yet.
        orderVerificationDialog?.getSendCodeView()?.setOnClickListener {
            sendShortMessage("", "")
        }
        val userInfoBean = UserManager.getInstance().getUserInfo()
        // The confirm listener is attached only when user info exists, so without a logged-in user
        // this method wires no confirm action.
        if (userInfoBean != null) {
            orderVerificationDialog?.setPhone(userInfoBean.mobile?:"")
            orderVerificationDialog?.setConfirmClickListener(View.OnClickListener {
                val code = orderVerificationDialog?.getInputCode()?:""
                // An empty input stops here with a toast, and no request is made.
                if (TextUtils.isEmpty(code)) {
                    context.toast(R.string.plz_enter_verification_code)
                    return@OnClickListener
                }
                checkCode(code)
            })
        }
    }

    /**
     * Verifies the typed code against the requestId saved by the last send, using an empty
     * requestId if none was stored.
     */
    fun checkCode(securityCode: String) {
        val params = hashMapOf(
            "mobile" to getPhone(),
            "securityCode" to securityCode,
            "requestId" to (requestId ?: "")
        )

        OKHttpManager.getWithParams(context, ServiceUrls.checkSecurityCodeUrl(),
            params, object : Callback<ReleasePayBean?>() {
                override fun onBegin() = LoadingHelper.show(context)

                override fun onEnd() = LoadingHelper.hide()

                override fun onResponse(response: ReleasePayBean?, page: Int) {
                    // A null response has a null bizCode, so it takes the else branch and shows an
                    // empty toast.
                    if (response?.bizCode==0) {
                        orderVerificationDialog?.dismiss()
                        listener?.onSuccess(requestId, securityCode)
                    } else {
                        ToastUtils.show(response?.bizMsg ?: "")
                    }
                }

                override fun onNetError(exception: Exception?, page: Int) =
                    ToastUtils.show(R.string.coupon_security_code_check_failed)

                override fun onError(call: Call?, e: Exception?, page: Int) = ToastUtils.show(
                    R.string.coupon_security_code_check_failed
                )
            })
    }

    /**
     * Called with empty arguments for the first attempt, and by checkImageCode with the image
     * challenge's requestID and the typed answer; the device id is sent under the "ip" key.
     */
    fun sendShortMessage(requestId: String?, imageCode: String?) {
        val userInfoBean = UserManager.getInstance().getUserInfo()
        val mobile = userInfoBean?.mobile?:""
        val deviceID = DeviceIdUtils.getDeviceId()

        val params = hashMapOf(
            "mobile" to mobile,
            "businessType" to 1.toString(),
            "ip" to (deviceID ?: ""),
            "requestId" to (requestId ?: ""),
            "imageCode" to (imageCode ?: "")
        )

        OKHttpManager.getWithParams(context, ServiceUrls.sendSecurityCodeUrl(),
            params, object : Callback<CouponSmsCode?>() {
                override fun onBegin() = LoadingHelper.show(context)

                override fun onEnd() = LoadingHelper.hide()

                override fun onResponse(response: CouponSmsCode?, page: Int) {
                    if (response != null) {
                        // Any running countdown is stopped before the response is handled, so a
                        // retry never leaves two countdowns running.
                        timerCountDown?.cancel()
                        this@AuthenticationHelper.requestId = response.requestId
                        // bizCode 0 means the SMS went out, the image-code constant sends the flow
                        // into the image challenge, and any other value is shown as an error.
                        when (response.bizCode) {
                            0 -> {
                                verificationImgDialog?.dismiss()
                                timer()
                                ToastUtils.show(response.bizMsg ?: "")

                                // Reopens the SMS dialog if it exists but was closed, so the user
                                // can type the code that was just sent.
                                orderVerificationDialog?.let {
                                    if (!it.isShowing)
                                        orderVerificationDialog?.show()
                                }
                            }
                            // The server asks for an image code before sending the SMS
                            BizCodeConstants.imageCodeRequired() -> requestImgCode()

                            else -> {
                                // The image dialog is closed on failure, so a new image challenge
                                // needs a new request.
                                verificationImgDialog?.dismiss()
                                ToastUtils.show(response.bizMsg ?: "")
                            }
                        }
                    } else {
                        ToastUtils.show(R.string.person_coupon_send_security_code_faied)
                    }
                }

                override fun onNetError(exception: Exception?, page: Int) = ToastUtils.show(
                    R.string.person_coupon_send_security_code_faied
                )

                override fun onError(call: Call?, e: Exception?, page: Int) = ToastUtils.show(
                    R.string.person_coupon_send_security_code_faied
                )
            })
    }

    private fun getPhone(): String {
        val userInfoBean = UserManager.getInstance().getUserInfo()
        return userInfoBean?.mobile?:""
    }

    /**
     * Posts the user's phone, and on bizCode 0 opens or refreshes the image dialog with the
     * returned image and requestID.
     */
    private fun requestImgCode() {
        val params = hashMapOf("phone" to getPhone())
        OKHttpManager.postWithParams(
            context, ServiceUrls.applyVerifyCodeUrl(), params, object : Callback<ApplyVerifyCode?>() {
                override fun onBegin() = LoadingHelper.show(context)

                override fun onEnd() = LoadingHelper.hide()

                override fun onResponse(response: ApplyVerifyCode?, page: Int) {
                    if (response != null && response.bizCode==0) {
                        showImageCodeDialog(response)
                    } else {
                        ToastUtils.show(response?.bizMsg ?: "")
                    }
                }

                override fun onNetError(exception: Exception?, page: Int) =
                    ToastUtils.show(R.string.request_verifiimg_fail)

                override fun onError(call: Call?, e: Exception?, page: Int) =
                    ToastUtils.show(R.string.request_verifiimg_fail)

            })
    }

    /** Starts the image code step: a new image is asked for, then shown. */
    fun showImageCodeDialog() = requestImgCode()

    /**
     * A response without a requestID is ignored and no dialog is shown. The listeners are bound
     * again on each call, so confirming always uses the newest response, and tapping refresh or
     * the image fetches a new one, which calls back here.
     */
    fun showImageCodeDialog(response: ApplyVerifyCode) {
        if (TextUtils.isEmpty(response.requestID)) {
            return
        }

        if (verificationImgDialog == null) {
            verificationImgDialog = VerificationImgDialog(context)
            verificationImgDialog?.show()
        } else {
            if (verificationImgDialog?.isShowing == false) {
                verificationImgDialog?.show()
            }
        }
        verificationImgDialog?.setConfirmClickListener(View.OnClickListener {
            checkImageCode(response)
        })
        verificationImgDialog?.setRefreshClickListener(View.OnClickListener {
            requestImgCode()
        })

        verificationImgDialog?.setImageClickListener(View.OnClickListener {
            requestImgCode()
        })

        // The new image replaces the old one before the input is cleared.
        verificationImgDialog?.setImageUrl(response.imgUrl)

        // Clears the previous answer so it is not submitted against a new image.
        verificationImgDialog?.resetInput()
    }

    /**
     * Sends the SMS request again, now carrying the image requestID and the typed answer; an empty
     * answer only shows a toast.
     */
    private fun checkImageCode(response: ApplyVerifyCode) {
        val inputCode = verificationImgDialog?.getInputCode()?:""
        if (TextUtils.isEmpty(inputCode)) {
            ToastUtils.show(R.string.person_please_enter_verify_code)
            return
        }
        sendShortMessage(response.requestID, inputCode)
    }

    /**
     * Stops the countdown, restores the send label and clears the image input, but leaves the send
     * view's enabled and clickable state as it was.
     */
    fun resetTimer() {
        timerCountDown?.cancel()
        orderVerificationDialog?.getSendCodeView()?.setText(R.string.get_verfitication_code)
        verificationImgDialog?.resetInput()
    }

    // Counts down until another SMS code may be requested
    private fun timer() {
        // The countdown object is built once and restarted by the start() call below on each
        // successful send.
        if (timerCountDown == null) {
            timerCountDown = object : TimerCountDown(timeRemaining) {
                override fun onTickCallBackTo(time: String, minStr: String, secStr: String) {
                    // When the seconds field reads "0", sending is allowed again and the listener
                    // gets enable true.
                    if ("0" == secStr) {
                        orderVerificationDialog?.getSendCodeView()?.isClickable = true
                        orderVerificationDialog?.getSendCodeView()?.isEnabled = true
                        orderVerificationDialog?.getSendCodeView()?.setText(R.string.person_resend_message)
                        listener?.onTimeing(true, ResourcesUtils.getString(R.string.person_resend_message))
                    } else {
                        // Every other tick keeps the send view disabled and unclickable.
                        orderVerificationDialog?.getSendCodeView()?.isClickable = false
                        orderVerificationDialog?.getSendCodeView()?.isEnabled = false
                        // While the minute field is "01" the label shows 60, from 60000 / 1000,
                        // and otherwise it shows the seconds field; for example, "00" minutes and
                        // "45" seconds show 45.
                        if ("01" == minStr) {
                            orderVerificationDialog?.getSendCodeView()?.text = String.format(
                                context.getString(R.string.person_verification_second),
                                timeRemaining / 1000
                            )
                        } else {
                            orderVerificationDialog?.getSendCodeView()?.text = String.format(
                                context.getString(R.string.person_verification_second),
                                secStr.toInt()
                            )
                        }
                        // The listener gets the same number as the label, so an outside view can
                        // mirror the countdown.
                        listener?.onTimeing(false, String.format(
                            context.getString(R.string.person_verification_second),
                            if ("01" == minStr) timeRemaining / 1000 else secStr.toInt()
                        ))
                    }
                }

                // At the end the view is re-enabled and the listener is told that resending is
                // allowed.
                override fun onTimeFinish() {
                    orderVerificationDialog?.getSendCodeView()?.setText(R.string.person_resend_message)
                    orderVerificationDialog?.getSendCodeView()?.isEnabled = true
                    orderVerificationDialog?.getSendCodeView()?.isClickable = true
                    listener?.onTimeing(true, ResourcesUtils.getString(R.string.person_resend_message))
                    timerIsFinish = true
                }

                // This and the two callbacks below are left empty, so onTickCallBackTo alone
                // drives the per-tick UI.
                override fun onTickCallBackFlagged(time: String, minStr: String, secStr: String, isNormal: Boolean) {

                }

                override fun onTickCallBack(time: String, minStr: String, secStr: String, hourMin: Long) {

                }

                override fun onTickHourMinute(time: String, hourStr: String, minStr: String) {

                }
            }
        } else if (timerIsFinish) {
            // A finished countdown's flag is cleared before it is restarted below.
            timerIsFinish = false
        }
        timerCountDown?.start()
    }

}

/*
 * Checks that a member card belongs to the user with an SMS code, falling back to an image code
 * when the server asks for one. showAuthenticationDialog opens the code dialog, and its send
 * button calls requestVerificate with type 2. A successful SMS request stores the server's context
 * id in verifyContextId and starts a 60-second countdown that locks the send button. The confirm
 * button calls checkOwner, which will not run until that id is set. If the server answers with the
 * image-code bizCode, showVertifiyCodeDlg fetches an image and stores imgRequestId; checkImgCode
 * then verifies the typed text with imageType and, on success, repeats the SMS request with the
 * same type.
 */
package com.mx.cylalin

import android.text.TextUtils
import android.view.View
import com.library.format.ToastUtils
import com.library.widgets.TimerCountDown
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.dravenix.resource.R
import com.dravenix.resource.ext.showToastResource
import com.mx.UserManager
import com.mx.dramevik.ApplyVerifyCode
import com.mx.dramevik.BindCardGetSms
import com.mx.dramevik.Result
import com.mx.dramevik.VerifyImgCode
import com.mx.sellebex.BizCodeConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.OrderVerificationDialog
import com.mx.obrora.VerificationImgDialog
import okhttp3.Call

/**
 * 绑定会员校验
 */
class AuthenticationMemberCardHelper(var context: BaseActivity, var bindPhone: String, var cardNo: String) {
    /**
     * Countdown length in milliseconds; divided by 1000 it also gives the 60 seconds shown while
     * the countdown's minute field reads "01".
     */
    private val timeRemaining: Long = 60 * 1000

    /**
     * Stays empty until an SMS request succeeds; checkOwner refuses to call the server while it is
     * empty, and its value is handed to onSuccess.
     */
    private var verifyContextId: String? = ""
    /**
     * Set only by a successful image fetch and sent as requestId by checkImgCode, so a failed
     * fetch leaves the previous id in place.
     */
    private var imgRequestId: String? = ""
    /**
     * Null until showAuthenticationDialog runs; every use goes through a safe call, so timer ticks
     * or checkOwner before that skip the button and input updates.
     */
    private var orderVerificationDialog: OrderVerificationDialog? = null
    private var listener: ICheckSuccessListener? = null

    // 图片验证码类型，随短信请求类型切换
    private var imageType = 6

    private var timerCountDown: TimerCountDown? = null
    /**
     * Set true by onTimeFinish and cleared when timer() restarts the existing countdown.
     */
    private var timerIsFinish = false

    fun setListener(listener: ICheckSuccessListener?) {
        this.listener = listener
    }

    /**
     * Builds a new dialog on each call and replaces the stored reference, so countdown ticks
     * update only the latest dialog. Its send button requests codes with type 2, which uses
     * bindPhone.
     */
    fun showAuthenticationDialog() {
        orderVerificationDialog = OrderVerificationDialog(context)
        orderVerificationDialog?.show()
        orderVerificationDialog?.setTipsText(context.getString(R.string.ticket_pay_check_tips))
        orderVerificationDialog?.setConfirmText(context.getString(R.string.ticket_check_btn))
        orderVerificationDialog?.setCancelText(context.getString(R.string.btn_cancel))
        orderVerificationDialog?.sendCodeView()?.setOnClickListener { requestVerificate(context, 2) }
        // The confirm handler is attached only when user info is available; without it, this
        // method sets no confirm action.
        var info = UserManager.ApiEndpointHost.getInstance().getUserInfo()
        if (info != null) {
            orderVerificationDialog?.setMobile(info.mobile ?: "")
            orderVerificationDialog?.setOnConfirmClickListener(View.OnClickListener {
                var editCode: String? = orderVerificationDialog?.inputCode()
                // Only an empty input is caught here; checkOwner separately rejects the call if no
                // SMS code has been requested yet.
                if (TextUtils.isEmpty(editCode)) {
                    context.showToastResource(R.string.plz_enter_verification_code)
                    return@OnClickListener
                } else {
                    checkOwner(context)
                }
            })
        }
    }

    fun checkOwner(context: BaseActivity) {
        if (TextUtils.isEmpty(verifyContextId)) {
            ToastUtils.show(R.string.please_first_get_verify_code)
            return
        }
        var params = HashMap<String, String>()
        params.put("card_no", cardNo)
        params.put("verify_context_id", verifyContextId ?: "")
        params.put("verify_code", orderVerificationDialog?.inputCode() ?: "")
        // Sends the card number, the stored context id and the typed code; a bizCode of 0 means
        // the server accepted this user as the card owner.
        OKHttpManager.getWithParams(context, ServiceUrls.ApiUrls.checkCardOwnerUrl(), params, object : Callback<Result>() {
            override fun onBegin() {
                LoadingHelper.showLoading(context)
            }

            override fun onEnd() {
                LoadingHelper.hideLoading()
            }

            override fun onResponse(response: Result, id: Int) {
                handleResponse(response, id)
            }

            private fun handleResponse(response: Result, id: Int) {
                // On success the countdown is stopped before the dialog closes, and the listener
                // gets the same context id and code that were just sent.
                if (response.bizCode == 0) {
                    timerCountDown?.cancel()
                    orderVerificationDialog?.dismiss()
                    listener?.onSuccess(verifyContextId, orderVerificationDialog?.inputCode() ?: "")
                } else {
                    ToastUtils.show(response.bizMsg ?: "")
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                LogManager.d("验证错误" + e)
                ToastUtils.show(R.string.hint_request_fail_please_retry)
            }

            override fun onNetError(e: Exception?, id: Int) {
                LogManager.d("验证错误" + e)
                ToastUtils.show(R.string.hint_no_network_please_retry)
            }
        })
    }

    /**
     * 获取短信验证码
     */
    fun requestVerificate(context: BaseActivity, type: Int) {
        // The empty-bindPhone check runs before the type is looked at, so type 3 is also rejected
        // when bindPhone is empty, even though it sends the user's own mobile.
        if (TextUtils.isEmpty(bindPhone)) {
            ToastUtils.show(R.string.phone_not_empty)
            return
        }
        var params = HashMap<String, String>()
        params.put("card_no", cardNo)
        // The type also sets imageType for a later image check: type 3 sends the logged-in user's
        // mobile and sets 7, while any other type, such as the 2 used by the send button, sends
        // bindPhone and sets 6.
        if (type == 3) {
            //使用当前登录用户的手机号
            imageType = 7
            var info = UserManager.ApiEndpointHost.getInstance().getUserInfo()
            params.put("mobile", info?.mobile ?: "")
        } else {
            //使用绑定手机号
            imageType = 6
            params.put("mobile", bindPhone)
        }
        params.put("type", type.toString())
        OKHttpManager.getWithParams(context, ServiceUrls.ApiUrls.cardSmsCodeUrl(), params, object : Callback<BindCardGetSms>() {
            override fun onBegin() {
                LoadingHelper.showLoading(context)
            }

            override fun onEnd() {
                LoadingHelper.hideLoading()
            }

            override fun onResponse(response: BindCardGetSms, id: Int) {
                handleResponse(response, id)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                // A failed request stops any running countdown so the send button is not left
                // locked.
                timerCountDown?.cancel()
                ToastUtils.show(R.string.get_verification_code_fail)
            }

            override fun onNetError(e: Exception?, id: Int) {
                timerCountDown?.cancel()
                ToastUtils.show(R.string.get_verification_code_fail)
            }

            private fun handleResponse(response: BindCardGetSms, id: Int) {
                // The countdown starts before the id is stored; a missing res leaves
                // verifyContextId empty, and checkOwner will then keep refusing.
                if (response.bizCode == 0) {
                    timer()
                    verifyContextId = response.res?.context_id ?: ""
                    ToastUtils.show(R.string.send_verification_code_success)
                } else if (response.bizCode == BizCodeConstants.needImgVerifyCode()) {
                    showVertifiyCodeDlg(type) //请求验证码
                } else if (response.bizCode == BizCodeConstants.tooManyRequestsCode()) {
                    ToastUtils.show(R.string.send_verification_code_too_much)
                } else {
                    // Any other bizCode shows the server's message.
                    ToastUtils.show(response.bizMsg)
                }
            }
        })
    }

    /**
     * 弹出请求验证码dialog
     */
    fun showVertifiyCodeDlg(type: Int) {
        // Opens a new image dialog on each call and fetches the first image right away; the
        // refresh button and a tap on the image both fetch a new one.
        var dialog = VerificationImgDialog(context)
        dialog.show()
        dialog.setOnConfirmClickListener(View.OnClickListener {
            if (dialog.inputCode().length == 0) {
                ToastUtils.show(R.string.person_please_enter_verify_code)
                return@OnClickListener
            }
            // The dialog is cancelled before checking; if the check fails, checkImgCode opens a
            // new dialog through showVertifiyCodeDlg instead of reopening this one.
            dialog.cancel()
            checkImgCode(context, dialog.inputCode(), dialog, type)
        })
        //更换验证码
        dialog.setOnRefreshClickListener(View.OnClickListener { requestVerifiImg(context, dialog, type) });
        //点击图片更换验证码
        dialog.setOnImageClickListener(View.OnClickListener { requestVerifiImg(context, dialog, type) });
        requestVerifiImg(context, dialog, type)
    }

    /**
     * 请求验证码图片
     */
    fun requestVerifiImg(context: BaseActivity, veriDlg: VerificationImgDialog, type: Int) {
        var params = HashMap<String, String>()
        // The image is always requested for bindPhone, whatever type was passed in.
        params["phone"] = bindPhone
        OKHttpManager.postWithParams(context, ServiceUrls.ApiUrls.applyVerifyCodeUrl(), params, object : Callback<ApplyVerifyCode>() {
            override fun onBegin() {}

            override fun onEnd() {}

            override fun onError(call: Call?, e: Exception?, id: Int) {
                LogManager.v("request verify img fail", e.toString())
                // Clearing the image on failure keeps the user from typing a code for an image
                // that is out of date.
                veriDlg.setImageUrl("")
                ToastUtils.show(R.string.request_verifiimg_fail)
            }

            override fun onResponse(response: ApplyVerifyCode, id: Int) {
                handleResponse(response, id);
            }

            private fun handleResponse(response: ApplyVerifyCode, id: Int) {
                if (response.bizCode == 0) {
                    veriDlg.setImageUrl(response.imgUrl)
                    // The request id ties the typed code to this image; checkImgCode sends it
                    // back.
                    imgRequestId = response.requestID ?: ""
                } else {
                    if (!TextUtils.isEmpty(response.bizMsg)) {
                        ToastUtils.show(response.bizMsg ?: "")
                    } else {
                        // Used only when the server gives an error without a message.
                        ToastUtils.show(R.string.request_verifiimg_over_time)
                    }
                }
            }

            override fun onNetError(e: Exception?, id: Int) {
                veriDlg.setImageUrl("")
                ToastUtils.show(R.string.request_verifiimg_fail)
            }

        })
    }

    /**
     * 校验验证码图片
     */
    fun checkImgCode(context: BaseActivity, vcode: String, vierDlg: VerificationImgDialog, type: Int) {
        // Sends bindPhone, the last image request id, the typed code and imageType. imageType is 6
        // or 7, depending on the type in the last requestVerificate call.
        var params = HashMap<String, String>()
        params.put("phone", bindPhone)
        params.put("requestId", imgRequestId ?: "")
        params.put("vcode", vcode)
        params.put("type", imageType.toString())
        OKHttpManager.postWithParams(context, ServiceUrls.ApiUrls.verifyImgCodeUrl(), params, object : Callback<VerifyImgCode>() {
            override fun onBegin() {
            }

            override fun onEnd() {
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                LogManager.e("验证码验证失败")
                ToastUtils.show(R.string.verifiimg_fail)
                // An error or a rejected code ends with a new image dialog, which fetches a new
                // image, so the user retries with a fresh request id.
                vierDlg.resetInput()
                showVertifiyCodeDlg(type)
            }

            override fun onResponse(response: VerifyImgCode, id: Int) {
                handleResponse(response, id)
            }

            private fun handleResponse(result: VerifyImgCode, id: Int) {
                // On success the SMS request runs again with the same type; it can succeed, or ask
                // for an image code again.
                if (result.success) {
                    vierDlg.dismiss()
                    requestVerificate(context, type)
                } else {
                    ToastUtils.show(R.string.person_verify_img_code_fail)
                    showVertifiyCodeDlg(type)
                }
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_no_network_please_retry)
                showVertifiyCodeDlg(type)
            }

        })
    }

    // 短信验证码倒计时，按剩余秒数刷新发送按钮
    private fun timer() {
        // The countdown object is created once and reused; each call, including a resend after the
        // time runs out, restarts it through start().
        if (timerCountDown == null) {
            timerCountDown = object : TimerCountDown(timeRemaining) {
                override fun onTickCallBackFlagged(value: String, min: String, sec: String, flagged: Boolean) {
                }

                override fun onTickCallBack(value: String, min: String, sec: String, tickTime: Long) {
                }

                override fun onTickCallBackTo(value: String, min: String, sec: String) {
                    // At "0" seconds the send button is unlocked and shows the resend text; any
                    // other tick keeps it locked and shows the seconds left.
                    if (sec == "0") {
                        orderVerificationDialog?.sendCodeView()?.isClickable = true
                        orderVerificationDialog?.sendCodeView()?.isEnabled = true
                        orderVerificationDialog?.sendCodeView()?.setText(R.string.person_resend_message)
                        listener?.onTimeing(true, ResourcesUtils.getString(R.string.person_resend_message))
                    } else {
                        orderVerificationDialog?.sendCodeView()?.isClickable = false
                        orderVerificationDialog?.sendCodeView()?.isEnabled = false
                        // While min reads "01" the label shows timeRemaining / 1000, which is 60,
                        // instead of the seconds field.
                        if ("01" == min) {
                            orderVerificationDialog?.sendCodeView()?.text = String.format(context.getString(R.string.person_verification_second), timeRemaining / 1000)
                        } else {
                            orderVerificationDialog?.sendCodeView()?.text = String.format(context.getString(R.string.person_verification_second), sec.toInt())
                        }
                        // The listener gets the same label, with enable set to false, so a host
                        // view can mirror the send button.
                        listener?.onTimeing(false, String.format(context.getString(R.string.person_verification_second), if ("01" == min) timeRemaining / 1000 else sec.toInt()))
                    }
                }

                override fun onTickHourMinute(value: String, hour: String, min: String) {
                }

                // Finishing repeats the unlock done at zero seconds, in case the last tick did not
                // report "0".
                override fun onTimeFinish() {
                    orderVerificationDialog?.sendCodeView()?.setText(R.string.person_resend_message)
                    orderVerificationDialog?.sendCodeView()?.isEnabled = true
                    orderVerificationDialog?.sendCodeView()?.isClickable = true
                    listener?.onTimeing(true, ResourcesUtils.getString(R.string.person_resend_message))
                    timerIsFinish = true
                }

            }
        } else {
            if (timerIsFinish) {
                timerIsFinish = false
            }
        }
        timerCountDown?.start()
    }

    /**
     * onSuccess is called only after the owner check passes; onTimeing reports on each countdown
     * tick whether sending is allowed, along with the label to show.
     */
    interface ICheckSuccessListener {
        fun onSuccess(verifyContextId: String?, verifyCode: String?)
        fun onTimeing(enable: Boolean, content: String)
    }
}

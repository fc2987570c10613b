/*
 * Drives a phone-number login form: two text watchers turn the account and code input into three
 * flags, those flags enable the verification-code and login buttons, and each click goes to a
 * network call. A successful code request stores the server's request ID in the UserManager
 * singleton and in PrefsManager, then starts a 60-second countdown on the code button. When the
 * server demands an image check, a VerificationImgDialog fetches an image, verifies the typed
 * answer and, on success, repeats the code request. Login posts the phone, the code and that
 * request ID; on success it stores the user data, notifies the listener and posts a sticky login
 * event.
 */
package com.calvotor.person.widgets

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import com.library.format.ToastUtils
import com.library.widgets.TimerCountDown
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.utils.StringUtils
import com.dravenix.resource.ext.showToast
import com.dravenix.resource.ext.showToastResource
import com.mx.UserManager
import com.mx.dramevik.ApplyVerifyCode
import com.mx.dramevik.SignInRequest
import com.mx.dramevik.UserInfo
import com.mx.dramevik.VerifyImgCode
import com.mx.sellebex.AppConstants
import com.mx.sellebex.BizCodeConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.listener.PersonLoginViewListener
import com.mx.message.LoginStatusMessage
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.PersonStatistics
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.UserInfoUtils
import com.mx.beldelix.getCurrentMallCinemaId
import com.mx.obrora.TipsDialog
import com.mx.obrora.VerificationImgDialog
import com.calvotor.person.R
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * The context is both the host for dialogs, toasts and the loading view and the activity whose
 * result is set on login; rootView must contain every view id looked up in initView.
 */
class PersonLoginView(private val context: BaseActivity, private val rootView: View, private val jumpTag: String?,
                      private val listener: PersonLoginViewListener?)
    : View.OnClickListener {
    /**
     * The countdown span of 60 seconds, also shown directly as the first label value in
     * onTickCallBackTo.
     */
    private val countDownMillis = (60 * 1000).toLong()
    private lateinit var account: AutoCompleteTextView
    private lateinit var accountCancel: View
    private lateinit var password: EditText
    private lateinit var passwordCancel: View
    private lateinit var verificationCode: TextView
    private lateinit var loginBtn: TextView
    /**
     * Number from the most recent verification-code request, kept so that the image-check calls
     * and the login statistics can reuse it; it stays null until the first code request.
     */
    private var phone: String? = null
    /**
     * Request ID returned with the captcha image; verifyImgCode must send it with the typed
     * answer, so it is replaced each time a new image is fetched.
     */
    private var imgRequestId: String? = null
    /**
     * 是否有帐号
     */
    private var haveAccount = false
    /**
     * 是否输入密码
     */
    private var havePassword = false
    // 是否是有效手机号
    private var phoneValid = false
    // 倒计时
    private var countDownTimer: TimerCountDown? = null
    // 计时器是否结束
    private var timerIsFinish: Boolean = false

    /**
     * initView must run first, because initVariables touches the lateinit views and would throw if
     * they were not yet bound.
     */
    init {
        initView()
        initVariables()
    }

    private fun initVariables() {
        // A threshold of 1 lets the autocomplete dropdown open after a single typed character.
        account.threshold = 1
        account.addTextChangedListener(AccountTextWatcher())
        password.addTextChangedListener(PwdTextWatcher())
    }

    // 帐号输入框文本变化监听
    private inner class AccountTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        /**
         * Each edit recomputes both button states, so the buttons always match the current text
         * rather than the history of edits.
         */
        override fun afterTextChanged(s: Editable) {
            val account = s.toString()
            accountCancel.visibility = if (TextUtils.isEmpty(account)) View.INVISIBLE else View.VISIBLE
            // Only the length is checked here, so any 11 or more characters enable the code
            // button; the real number format is checked by StringUtils.isPhoneNumber on click. For
            // example, a 10-character entry leaves both buttons disabled.
            phoneValid = account.length >= 11
            refreshVerifiBtn()
            haveAccount = !TextUtils.isEmpty(account)
            refreshLoginBtn()
        }
    }

    // 密码输入框文本变化监听
    private inner class PwdTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Reads the field instead of s, which holds the same text, so the flag and the clear
            // icon follow what the field shows.
            val password = password.text.toString()
            passwordCancel.visibility = if (TextUtils.isEmpty(password)) View.INVISIBLE else View.VISIBLE
            havePassword = !TextUtils.isEmpty(password)
            refreshLoginBtn()
        }
    }

    private fun initView() {
        account = rootView.findViewById(R.id.login_account_input)
        accountCancel = rootView.findViewById(R.id.login_account_cancel)
        accountCancel.setOnClickListener(this)
        password = rootView.findViewById(R.id.login_password_input)
        passwordCancel = rootView.findViewById(R.id.login_password_cancel)
        passwordCancel.setOnClickListener(this)
        verificationCode = rootView.findViewById(R.id.login_get_verification_code)
        // Both action buttons start disabled and are enabled only by the text watchers through
        // refreshVerifiBtn and refreshLoginBtn.
        verificationCode.isEnabled = false
        verificationCode.setOnClickListener(this)
        loginBtn = rootView.findViewById(R.id.login_btn)
        loginBtn.isEnabled = false
        loginBtn.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.login_account_cancel -> {
                // Clearing the text also fires AccountTextWatcher, which resets phoneValid and
                // haveAccount and disables the buttons.
                account.text.clear()
                accountCancel.visibility = View.INVISIBLE
            }
            R.id.login_password_cancel -> {
                password.text.clear()
                passwordCancel.visibility = View.INVISIBLE
            }
            R.id.login_get_verification_code -> {//获取验证码
                UmengStatUtils.onEvent(context, StatEvent.getVerifyCodeClickEvent())
                val location = account.text.toString()
                PersonStatistics.reportVerifyCodeRequest(location)
                requestVerificationCode()
            }
            R.id.login_btn -> {//登录
                UmengStatUtils.onEvent(context, StatEvent.getLoginClickEvent())
                // Marks the hosting activity's result as canceled before the login attempt, so
                // that is the result returned unless something later replaces it.
                context.setResult(Activity.RESULT_CANCELED)
                login()
            }
        }
    }

    /**
     * Creates and starts the timer on the first call; later calls restart it only once
     * onTimeFinish has set timerIsFinish, so a second successful request during a running
     * countdown does not restart it.
     */
    private fun startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = object : TimerCountDown(countDownMillis) {

                override fun onTickHourMinute(value: String, hour: String, min: String) {}

                override fun onTickCallBack(value: String, min: String, sec: String, second: Long) {}

                override fun onTickCallBackFlagged(value: String, min: String, sec: String, flagged: Boolean) {}

                override fun onTickCallBackTo(value: String, min: String, sec: String) {
                    // A seconds part of "0" re-enables the button with the resend text, the same
                    // state onTimeFinish sets.
                    if ("0" == sec) {
                        verificationCode.isClickable = true
                        verificationCode.isEnabled = true
                        verificationCode.setText(R.string.person_resend_message)
                    } else {
                        verificationCode.isClickable = false
                        verificationCode.isEnabled = false
                        // While the minute part reads "01", the label shows countDownMillis /
                        // 1000, that is 60; otherwise it shows the parsed seconds, so a seconds
                        // part of "45" is formatted as 45.
                        if ("01" == min) {
                            val verificationFormat = context.getString(R.string.person_verification_second)
                            val verificationSecond = String.format(verificationFormat, countDownMillis / 1000)
                            verificationCode.text = verificationSecond
                        } else {
                            val verificationFormat = context.getString(R.string.person_verification_second)
                            val verificationSecond = String.format(verificationFormat, Integer.parseInt(sec))
                            verificationCode.text = verificationSecond
                        }
                    }
                }

                override fun onTimeFinish() {
                    verificationCode.setText(R.string.person_resend_message)
                    verificationCode.isEnabled = true
                    verificationCode.isClickable = true
                    timerIsFinish = true
                }
            }
            countDownTimer!!.start()
        } else {
            if (timerIsFinish) {
                countDownTimer!!.start()
                timerIsFinish = false
            }
        }
    }

    /**
     * 请求获取验证码
     */
    private fun requestVerificationCode() {
        // Saves the number in the phone field before validating it, so the image-check calls use
        // the same number as this request.
        phone = account.text.toString()
        if (!StringUtils.isPhoneNumber(phone!!)) {
            val enterPhoneCanUse = context.getString(R.string.person_plz_enter_phone_can_use)
            showTipsDlg(enterPhoneCanUse)
            return
        }
        val params = HashMap<String, String>()
        params["phone"] = phone!!
        OKHttpManager.postWithParams(this, ServiceUrls.ApiUrls.getSignInRequestUrl(), params, object : com.dravenix.kotlinframe.net.okhttp.callback.Callback<SignInRequest>() {
            override fun onBegin() {
                LoadingHelper.ViewStateController.showLoading(context)
            }

            override fun onEnd() {
                LoadingHelper.ViewStateController.dismissLoading()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                context.showToastResource(R.string.hint_request_fail_please_retry)
            }

            override fun onNetError(e: Exception?, id: Int) {
                context.showToastResource(R.string.hint_no_network_please_retry)
            }

            // A null response is ignored with no message; only bizCode 0 counts as success.
            override fun onResponse(response: SignInRequest?, id: Int) {
                response?.let {
                    if (it.bizCode == 0) {
                        UserManager.ApiEndpointHost.getInstance().setRequestId(it.requestID)
                        // The request ID is also persisted so that login can recover it from
                        // preferences when the singleton no longer holds it.
                        PrefsManager.getInstance().putString(AppConstants.getRequestIdKey(), UserManager.ApiEndpointHost.getInstance().getRequestId())
                        context.showToastResource(R.string.send_verification_code_success)
                        // 开始倒计时
                        startCountDown()
                    } else if (it.bizCode == BizCodeConstants.getImgVerifyRequiredCode()) { // 需要验证码校验
                        // The server needs an image check before it sends a code; that path comes
                        // back here through verifyImgCode once the image answer is accepted.
                        showVerificationImgDialog()
                    } else {
                        ToastUtils.show(it.bizMsg)
                    }
                }
            }
        })
    }

    /**
     * 显示验证图片dialog
     */
    private fun showVerificationImgDialog() {
        // A new dialog is built on every call, including after a failed image check, and the first
        // image is requested right after the listeners are attached.
        val vrfImgDlg = VerificationImgDialog(context)
        vrfImgDlg.show()
        vrfImgDlg.setOnConfirmClickListener(View.OnClickListener {
            // An empty answer keeps the dialog open and sends nothing.
            if (vrfImgDlg.getInputCode().isEmpty()) {
                context.showToastResource(R.string.person_please_enter_verify_code)
                return@OnClickListener
            }
            // The dialog is cancelled before the verification request, and the result handlers
            // either call requestVerificationCode or open a fresh dialog.
            vrfImgDlg.cancel()
            verifyImgCode(vrfImgDlg.getInputCode(), vrfImgDlg)
        })
        vrfImgDlg.setOnRefreshClickListener(View.OnClickListener {
            requestVerifiImg(vrfImgDlg)
        })
        vrfImgDlg.setOnImageClickListener(View.OnClickListener {
            requestVerifiImg(vrfImgDlg)
        })
        requestVerifiImg(vrfImgDlg)
    }

    /**
     * 请求验证图片
     */
    private fun requestVerifiImg(vrfImgDlg: VerificationImgDialog) {
        val params = HashMap<String, String>()
        // Falls back to an empty phone when no code request has stored one yet.
        params["phone"] = phone ?: ""
        OKHttpManager.postWithParams(context, ServiceUrls.ApiUrls.getApplyVerifyCodeUrl(), params, object : com.dravenix.kotlinframe.net.okhttp.callback.Callback<ApplyVerifyCode>() {
            override fun onBegin() {
            }

            override fun onEnd() {
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                LogManager.log("request verify img fail", e.toString())
                vrfImgDlg.setImgUrl("")
                context.showToastResource(R.string.request_verifiimg_fail)
            }

            override fun onNetError(e: Exception?, id: Int) {
                vrfImgDlg.setImgUrl("")
                context.showToastResource(R.string.request_verifiimg_time_out)
            }

            override fun onResponse(response: ApplyVerifyCode?, id: Int) {
                // On success both the image and imgRequestId are replaced, so a refresh makes any
                // previous answer stale; on failure, a missing bizMsg falls back to a generic
                // timeout text.
                response?.let {
                    if (it.bizCode == 0) {
                        val imgUrl = it.imgUrl
                        vrfImgDlg.setImgUrl(imgUrl)
                        imgRequestId = it.requestID
                    } else {
                        val bizMsg = it.bizMsg
                                ?: context.getString(R.string.request_verifiimg_over_time)
                        context.showToast(bizMsg)
                    }
                }
            }

        })
    }

    /**
     * 验证图片验证码是否正确
     */
    private fun verifyImgCode(vcode: String, vrfImgDlg: VerificationImgDialog) {
        val params = HashMap<String, String>()
        params["phone"] = phone ?: ""
        params["requestId"] = imgRequestId ?: ""
        params["vcode"] = vcode
        params["type"] = "1"
        // The answer is checked against the image identified by imgRequestId for the same phone
        // number.
        OKHttpManager.postWithParams(context, ServiceUrls.ApiUrls.getVerifyImgCodeUrl(), params, object : com.dravenix.kotlinframe.net.okhttp.callback.Callback<VerifyImgCode>() {
            override fun onBegin() {

            }

            override fun onNetError(e: Exception?, id: Int) {
                context.showToastResource(R.string.hint_no_network_please_retry)
                vrfImgDlg.onVerifyFailed()
            }

            override fun onEnd() {

            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                context.showToastResource(R.string.verifiimg_fail)
                vrfImgDlg.onVerifyFailed()
            }

            override fun onResponse(response: VerifyImgCode?, id: Int) {
                response?.let {
                    // Success closes the dialog and posts the code request again; failure shows
                    // the server message and opens a new dialog with a new image.
                    if (it.success) {
                        vrfImgDlg.dismiss()
                        requestVerificationCode()
                    } else {
                        context.showToast(it.bizMsg)
                        showVerificationImgDialog()
                    }
                }
            }
        })
    }

    /**
     * 登录
     */
    private fun login() {
        // Validation runs in order (empty phone, phone format, empty code, missing request ID),
        // and the first failure shows its tip and stops the login.
        val phone = account.text.toString()
        val veriCode = password.text.toString()
        if (TextUtils.isEmpty(phone)) {
            val loginPhone = context.getString(R.string.person_login_phone)
            showTipsDlg(loginPhone)
            return
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            val enterPhoneCanUse = context.getString(R.string.person_plz_enter_phone_can_use)
            showTipsDlg(enterPhoneCanUse)
            return
        }
        if (TextUtils.isEmpty(veriCode)) {
            val plzEnterVerification = context.getString(R.string.person_plz_enter_verification_code)
            showTipsDlg(plzEnterVerification)
            return
        }
        // The singleton may lose the ID, for example in a new process, so the value persisted by
        // requestVerificationCode is restored here first.
        if (TextUtils.isEmpty(UserManager.ApiEndpointHost.getInstance().getRequestId())) {
            UserManager.ApiEndpointHost.getInstance().setRequestId(PrefsManager.getInstance().getString(AppConstants.getRequestIdKey()))
        }
        if (TextUtils.isEmpty(UserManager.ApiEndpointHost.getInstance().getRequestId())) {
            val plzGetVerificationCodeFirst = context.getString(R.string.person_plz_get_verification_code_first)
            showTipsDlg(plzGetVerificationCodeFirst)
            return
        }
        val params = HashMap<String, String>()
        params["phone"] = phone
        params["requestId"] = UserManager.ApiEndpointHost.getInstance().getRequestId() ?: ""
        params["vcode"] = veriCode
        // The cinema ID is sent only when one is currently set.
        if(getCurrentMallCinemaId().isNotEmpty()){
            params["cinemaId"] = getCurrentMallCinemaId()
        }
        params["userPlat"] = AppConstant.DeviceInfo.getUserPlat()
        OKHttpManager.postWithParams(this, ServiceUrls.ApiUrls.getLoginUrl(), params, object : com.dravenix.kotlinframe.net.okhttp.callback.Callback<UserInfo>() {
            override fun onBegin() {
                LoadingHelper.ViewStateController.showLoading(context)
            }

            override fun onEnd() {
                LoadingHelper.ViewStateController.dismissLoading()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                context.showToastResource(R.string.person_login_failed)
            }

            override fun onNetError(e: Exception?, id: Int) {
                context.showToastResource(R.string.hint_no_network_please_retry)
            }

            override fun onResponse(response: UserInfo?, id: Int) {
                // On success the token and user values are stored before the bind and before the
                // listener and event, so the code that reacts to them sees a logged-in user.
                if (response != null && response.bizCode == 0) {
                    UserManager.ApiEndpointHost.getInstance().token = response.token
                    UserManager.ApiEndpointHost.getInstance().setBirthdayFlag(response.setBirthday)
                    UserInfoUtils.setUserValue(context, response)
                    // The bind goes out once setUserValue stored the token that signs it.
                    UserInfoUtils.requestBindDevice(context)
                    context.showToastResource(R.string.person_login_success)
                    //登录成功，后续处理
                    listener?.onLoginSuccess(phone)
                    // Posting a sticky event lets subscribers that register after this moment
                    // still receive the login state.
                    EventBus.getDefault().postSticky(LoginStatusMessage(true))
                } else if (response?.bizMsg == null) {
                    context.showToastResource(R.string.person_login_failed)
                } else {
                    context.showToast(response!!.bizMsg ?: "")
                }
                // Runs for every response, including null and failed ones; it reports the phone
                // saved by the last code request instead of the one typed for login, and bizCode 0
                // with isNewUser false when the response is null.
                PersonStatistics.reportPhoneLogin(this@PersonLoginView.phone ?: "", (response?.bizCode ?: 0).toString(), response?.isNewUser ?: false)

            }

        })
    }

    /**
     * Filling the field fires AccountTextWatcher, which updates the buttons, and the cursor is
     * then moved to the end of the text; a null or empty number leaves the field unchanged.
     */
    fun setAccount(number: String?) {
        if (!TextUtils.isEmpty(number)) {
            account.setText(number)
            account.setSelection(account!!.text.length)
        }
    }

    /**
     * 显示提示弹窗
     */
    private fun showTipsDlg(msg: String) {
        val dialog = TipsDialog(context, 1500)
        dialog.show()
        dialog.setText(msg)
    }

    /**
     * The code button depends only on the length check, not on whether a code has already been
     * entered.
     */
    private fun refreshVerifiBtn() {
        verificationCode.setEnabled(phoneValid)
    }

    /**
     * Login needs all three flags, so an 11-character account with an empty code field keeps the
     * button disabled.
     */
    private fun refreshLoginBtn() {
        loginBtn.isEnabled = haveAccount && havePassword && phoneValid
    }

}

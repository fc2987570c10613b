/*
 * One click handler serves both buttons, and it checks the phone number before either one runs.
 * "Get code" posts the phone and keeps the returned requestID. "Bind" sends the phone, that
 * requestId, the SMS code and the third-party login fields from passBean. A successful bind stores
 * the token and user info, posts a sticky login message and finishes with RESULT_OK.
 */
package com.calvotor.person.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.StringUtils
import com.mx.UserManager
import com.mx.dramevik.SignInRequest
import com.mx.dramevik.ThirdLoginPassBean
import com.mx.dramevik.UserInfo
import com.mx.dalsalio.ServiceUrls
import com.mx.message.LoginStatusMessage
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.UserInfoUtils
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.person.R
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * After a WeChat, QQ or Weibo login the server knows no phone for: binds a phone, checked by an
 * SMS code, to that account and logs the user in. It ends with RESULT_OK, and LoginActivity goes
 * on as after any login.
 */
class BindPhoneActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val THIRD_USERIFNO = "third_user_info"
        /**
         * The intent key for the ThirdLoginPassBean that initVariable reads.
         */
        const val LOGIN_SMS_BEAN = "login_sms_bean"
    }

    private var passBean: ThirdLoginPassBean? = null
    /**
     * Set only by a successful code request, and replaced by each later one; bind is refused while
     * it is null or empty.
     */
    private var requestId: String? = null
    private lateinit var phoneInput: EditText
    private lateinit var codeInput: EditText

    override fun initVariable() {
        // The safe cast yields null if the extra is missing or of another type; bind then sends
        // the defaults 0 and "".
        passBean = intent.getSerializableExtra(LOGIN_SMS_BEAN) as? ThirdLoginPassBean
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_bind_phone)
        NormalTitleView(this, findViewById<View>(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.OnTitleActionListener {
            override fun onTitleAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    finish()
                }
            }
        }).setTitleContent(getString(R.string.person_bind_phone))
        phoneInput = findViewById(R.id.bind_phone_input)
        codeInput = findViewById(R.id.bind_code_input)
        findViewById<View>(R.id.bind_get_code).setOnClickListener(this)
        findViewById<View>(R.id.bind_btn).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val phone = phoneInput.text.toString().trim()
        // Runs before the button is told apart, so an invalid number blocks both the code request
        // and the bind.
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.show(R.string.person_plz_enter_phone_can_use)
            return
        }
        if (v.id == R.id.bind_get_code) {
            requestCode(phone)
        } else if (v.id == R.id.bind_btn) {
            val code = codeInput.text.toString().trim()
            when {
                code.isEmpty() -> ToastUtils.show(R.string.person_plz_enter_verification_code)
                // An empty code is reported first; a code typed before any code request is then
                // caught here.
                requestId.isNullOrEmpty() -> ToastUtils.show(R.string.person_plz_get_verification_code_first)
                else -> bind(phone, code)
            }
        }
    }

    private fun requestCode(phone: String) {
        OKHttpManager.postWithParams(this, ServiceUrls.thirdMobileCodeUrl(), hashMapOf("phone" to phone), object : Callback<SignInRequest>() {
            override fun onResponse(response: SignInRequest?, id: Int) {
                if (response != null && response.bizCode == 0) {
                    requestId = response.requestID
                    ToastUtils.show(R.string.send_verification_code_success)
                } else {
                    // On failure requestId keeps any earlier value, so an older code can still be
                    // used to bind.
                    ToastUtils.show(response?.bizMsg ?: getString(R.string.hint_request_fail_please_retry))
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_request_fail_please_retry)
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_no_network_please_retry)
            }
        })
    }

    private fun bind(phone: String, code: String) {
        // The map holds only strings, so thirdType becomes text (a missing bean gives "0") and
        // each null field becomes "".
        val params = hashMapOf("phone" to phone, "requestId" to (requestId ?: ""), "vcode" to code,
                "thirdType" to (passBean?.thirdType ?: 0).toString(), "openId" to (passBean?.openId ?: ""),
                "accessToken" to (passBean?.accessToken ?: ""), "code" to (passBean?.code ?: ""))
        OKHttpManager.postWithParams(this, ServiceUrls.thirdBindMobileUrl(), params, object : Callback<UserInfo>() {
            override fun onBegin() {
                LoadingHelper.showLoading(this@BindPhoneActivity)
            }

            override fun onEnd() {
                LoadingHelper.hideLoading()
            }

            override fun onResponse(response: UserInfo?, id: Int) {
                // A null response or a nonzero bizCode shows the server message or a generic
                // failure, and the user stays here to retry.
                if (response == null || response.bizCode != 0) {
                    ToastUtils.show(response?.bizMsg ?: getString(R.string.person_login_failed))
                    return
                }
                // The token is set first, then the user values are stored, then the login message
                // is posted.
                UserManager.getInstance().token = response.token
                UserInfoUtils.setUserValue(this@BindPhoneActivity, response)
                // Being sticky, the message also reaches subscribers that register after it is
                // posted.
                EventBus.getDefault().postSticky(LoginStatusMessage(true))
                // RESULT_OK carries an empty intent; the outcome itself is the only signal back to
                // the caller.
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                ToastUtils.show(R.string.person_login_failed)
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(R.string.hint_no_network_please_retry)
            }
        })
    }
}

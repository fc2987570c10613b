/*
 * Drives a four-request flow for changing the bound mobile number. First it sends an SMS code to
 * the current number (requestVerificate), then checks that code to get a changeToken
 * (requestThirdStep). Next it sends a code to the new number with that token to get a requestId
 * (requestChange4Step), and finally submits the new code to finish (requestVerify). Each request
 * sends a value that the previous response stored, in a field or in UserManager, so the calls must
 * happen in this order. The phone and type fields are shared by every step: type picks the
 * countdown and the image-captcha retry that any request answering with the image bizCode opens.
 * Success updates the cached user's mobile and pops this fragment off the back stack.
 */
package com.calvotor.person.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.library.widgets.TimerCountDown
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.StringUtils
import com.mx.UserManager
import com.mx.dramevik.ApplyVerifyCode
import com.mx.dramevik.CheckPhone
import com.mx.dramevik.CheckPhoneFour
import com.mx.dramevik.CheckPhoneTwo
import com.mx.dramevik.VerifyImgCode
import com.mx.sellebex.AppConstants
import com.mx.sellebex.BizCodeConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.BaseTitleView
import com.mx.obrora.TitleOfNormalView
import com.mx.obrora.VerificationImgDialog
import com.calvotor.person.PersonResources
import okhttp3.Call
import java.util.HashMap

/**
 * All five tappable views share this fragment as their click listener, and onClick tells them
 * apart by view id.
 */
class ModifyPhoneFragment : BaseFragment(), View.OnClickListener {

    /**
     * Stays null when the host is not a BaseActivity. The title bar, image dialogs and back-stack
     * pops are then skipped, and null is passed to OKHttpManager and LoadingHelper.
     */
    private var activity: BaseActivity? = null
    private lateinit var title: TitleOfNormalView//标题栏
    private lateinit var etVerificate: EditText//验证码
    private lateinit var llaUpdatePhoneRoot: LinearLayout//verificationPhone
    private lateinit var tvSHowPhone: TextView//展示根据原手机号
    private lateinit var tvGetVerificate: TextView//获取验证码
    private lateinit var tvVerificateSubmit: TextView//验证码提交按钮
    private lateinit var edNewPhone: EditText//验证完成后用于填写新手机号
    private lateinit var ivDelete: ImageView//删除手机号
    private lateinit var edNewVercate: EditText//获取第四步验证码
    private lateinit var tvtGetVerificateStep2: TextView//第四步获取验证码
    private lateinit var tvBindPhone: TextView//绑定新手机号
    private lateinit var llaBindNewPhone: LinearLayout//rel_update_bind_phone_step2
    private var timerCountDown: TimerCountDown? = null//倒计时
    private var timerCountDownStep2: TimerCountDown? = null//第四步倒计时

    /**
     * Holds the bound number shown at start. From the first step-four send on, it holds the typed
     * new number, which the captcha requests, requestChange4Step and requestVerify then send.
     */
    private var phone = ""
    /**
     * Request id returned with the captcha image. verifyImgCode refuses to run while it is empty.
     */
    private var imgRequestId = ""
    /**
     * Countdown length in milliseconds: 1000 * 60 = 60000, so one minute, or 60 when divided by
     * 1000 for the label.
     */
    private val timeRemaining: Long = 1000 * 60
    /**
     * Token from a successful requestThirdStep, sent as changeToken by requestChange4Step.
     */
    private var changeToken = ""
    /**
     * Step-four request id, set by requestChange4Step. It is separate from the step-one id kept in
     * UserManager, and requestVerify will not post while it is empty.
     */
    private var requestId = ""
    /**
     * Active step, either 3 or 4. It chooses which countdown requestVerificate starts, which
     * request follows a passed captcha, and it is sent as the captcha "type" parameter.
     */
    private var type: Int = 3

    override fun initVariable() {
        activity = getActivity() as? BaseActivity
    }

    override fun initView(inflater: LayoutInflater?, bundle: Bundle?): View? {
        // Inflates with a null parent, so the layout's root layout params are not applied against
        // a container.
        return inflater?.inflate(PersonResources.Layout.frg_modify_phone, null)
    }

    override fun createView(v: View) {
        initTitleBar(v)
        initView(v)
    }

    private fun initView(view: View) {
        etVerificate = view.findViewById(PersonResources.Id.et_verificate)
        // The watcher keeps the submit button enabled only while the code box holds non-blank
        // text.
        etVerificate.addTextChangedListener(EditChangedListener())
        tvSHowPhone = view.findViewById(PersonResources.Id.tv_phone_show)
        tvGetVerificate = view.findViewById(PersonResources.Id.tv_get_verificate)
        tvVerificateSubmit = view.findViewById(PersonResources.Id.tv_verificate_submit)
        // Starts disabled because the box is empty; EditChangedListener enables it once text is
        // typed.
        tvVerificateSubmit.isEnabled = false

        llaUpdatePhoneRoot = view.findViewById(PersonResources.Id.rel_update_bind_phone_root)
        llaBindNewPhone = view.findViewById(PersonResources.Id.rel_update_bind_phone_step2)
        //最终确认更换
        edNewPhone = view.findViewById(PersonResources.Id.et_new_phone)
        ivDelete = view.findViewById(PersonResources.Id.iv_delete)
        edNewVercate = view.findViewById(PersonResources.Id.et_verificate_step2)
        tvtGetVerificateStep2 = view.findViewById(PersonResources.Id.tv_get_verificate_step2)
        tvBindPhone = view.findViewById(PersonResources.Id.tv_phone_bind)

        setListener()
        // Runs after every view is bound, because it writes into tvSHowPhone and also fills the
        // phone field that step one sends.
        setValueForView()
    }

    private fun setValueForView() {
        //展示手机号
        val user = UserManager.mInstance.getUserInfo()
        phone = user?.mobile ?: ""
        var showPhone = ""
        // Only an 11-character number is masked. For 12345678901, the format string gets "123" and
        // "8901" (substring 7 to 11).
        if (!TextUtils.isEmpty(phone) && phone.length == 11) {
            val personalShowBindPhone = FrameApplication.instance.resources.getString(PersonResources.StringRes.personal_show_bind_phone)
            showPhone = String.format(personalShowBindPhone, phone.substring(0, 3), phone.substring(7, phone.length))

        }
        // Any other length, or no user, leaves the label empty while phone still keeps the raw
        // value.
        tvSHowPhone.text = showPhone
    }

    private fun setListener() {
        tvGetVerificate.setOnClickListener(this)
        tvVerificateSubmit.setOnClickListener(this)
        ivDelete.setOnClickListener(this)
        tvBindPhone.setOnClickListener(this)
        tvtGetVerificateStep2.setOnClickListener(this)
    }

    //初始化头部标题等信息
    private fun initTitleBar(view: View) {
        val nav = view.findViewById<View>(PersonResources.Id.nav)
        // The title view is created only when the host is a BaseActivity, so the lateinit title
        // stays unset otherwise.
        if (activity != null) {
            title = TitleOfNormalView(activity!!, nav, BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
                override fun onAction(actionType: BaseTitleView.ActionType) {
                    //判断类型，再决定点击后的动作
                    when (actionType) {
                        BaseTitleView.ActionType.TYPE_BACK -> {
                            // Logs the back tap before popping, so the event is sent even if the
                            // pop finds nothing to remove.
                            UmengStatUtils.onEventWithMap(getActivity(), StatEvent.StatPage.modifyPhoneBack())
                            activity?.let {
                                val supportFragmentManager = it.supportFragmentManager
                                supportFragmentManager?.popBackStack()
                            }
                        }
                        else -> {
                        }
                    }
                }
            })
            title.setTitleText(FrameApplication.instance.resources.getString(PersonResources.StringRes.personal_update_bind_phone_title))
        }
    }

    override fun loadData() {
    }

    //统计
    override fun requestData() {
        // Page-start statistics, paired with the page end logged in stop().
        UmengStatUtils.onPageStart(getActivity(), StatEvent.StatPage.modifyPhonePage())
    }

    override fun stop() {
        // Closes the page timing opened in requestData().
        UmengStatUtils.onPageEnd(getActivity(), StatEvent.StatPage.modifyPhonePage())
    }

    override fun unLoadData() {
    }

    override fun destroy() {
        // Cancels both countdowns so their tick callbacks stop writing to the labels once the
        // fragment is destroyed.
        timerCountDown?.cancel()
        timerCountDownStep2?.cancel()
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        //验证码
        if (viewId != null && viewId == PersonResources.Id.tv_get_verificate) {
            // Setting type to 3 first makes a successful reply start the step-one countdown, and
            // makes a passed captcha call requestVerificate again.
            type = 3
            requestVerificate(phone)
        } else if (viewId != null && viewId == PersonResources.Id.tv_verificate_submit) {
            //验证然后下一步 ——> 完成验证
            UmengStatUtils.onEventWithMap(getActivity(), StatEvent.StatPage.modifyPhoneVerifySubmit())
            // Only an emptiness check happens here; requestThirdStep reads and trims the box again
            // itself.
            val verificationCode = etVerificate.text.toString().trim()
            if (!TextUtils.isEmpty(verificationCode)) {
                requestThirdStep()
            } else {
                ToastUtils.show(PersonResources.StringRes.person_plz_enter_verification_code)
            }
        } else if (viewId != null && viewId == PersonResources.Id.iv_delete) {
            //删除用于填写新手机号的手机号
            edNewPhone.text.clear()
        } else if (viewId != null && viewId == PersonResources.Id.tv_get_verificate_step2) {
            //第四步获取新的验证码
            resetTimerStep2()
            // resetTimerStep2 has already cleared any step-four countdown at this point, even when
            // the number below is then rejected. Type 4 routes a captcha retry to
            // requestChange4Step.
            type = 4
            // The phone field is overwritten before validation, so even a rejected entry replaces
            // the old number for later requests.
            phone = edNewPhone.text.toString().trim()
            if (!TextUtils.isEmpty(phone)) {
                // Checks run in order: empty, then StringUtils.isMobile format, then equality with
                // the bound number. Each failure shows its own toast.
                if (StringUtils.isMobile(phone)) {
                    // A number equal to the currently bound mobile is refused before any
                    // request.
                    if (phone == UserManager.mInstance.getUserInfo()?.mobile) {
                        ToastUtils.show(PersonResources.StringRes.bind_new_phone_same)
                    } else {
                        requestChange4Step()
                    }
                } else {
                    ToastUtils.show(PersonResources.StringRes.input_correct_phone)
                }
            } else {
                ToastUtils.show(PersonResources.StringRes.phone_not_empty)
            }
        } else if (viewId != null && viewId == PersonResources.Id.tv_phone_bind) {
            //绑定新手机号
            UmengStatUtils.onEventWithMap(getActivity(), StatEvent.StatPage.modifyPhoneBind())
            // The code must be non-empty; requestVerify re-reads the same box for the chkcode
            // parameter.
            val bindVerCode = edNewVercate.text.toString().trim()
            if (!StringUtils.isEmpty(bindVerCode)) {
                requestVerify()
            } else {
                ToastUtils.show(PersonResources.StringRes.person_plz_enter_verification_code)
            }

        }
    }

    ///第四步新手机号
    private fun requestVerify() {
        val params = HashMap<String, String>()
        // requestId is filled only after requestChange4Step succeeds. Without it no request is
        // made and verify_error is shown.
        if (!TextUtils.isEmpty(requestId)) {
            params["requestId"] = requestId
            params["oldMobile"] = UserManager.mInstance.getUserInfo()?.mobile ?: ""
            params["newMobile"] = phone
            val bindVerCode = edNewVercate.text.toString().trim()
            params["chkcode"] = bindVerCode
            OKHttpManager.postWithParams(activity, ServiceUrls.getChangePhoneStep4(), params, object : Callback<CheckPhoneFour>() {
                override fun onBegin() {
                    LoadingHelper.showLoading(activity)
                }

                override fun onEnd() {
                    LoadingHelper.hideLoading()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    ToastUtils.show(PersonResources.StringRes.hint_request_fail_please_retry)
                }

                override fun onNetError(e: Exception?, id: Int) {
                    ToastUtils.show(PersonResources.StringRes.hint_no_network_please_retry)
                }

                override fun onResponse(response: CheckPhoneFour, id: Int) {
                    // Both bizCode 0 and changeResult must hold for success; a failure at either
                    // level shows the server's bizMsg.
                    if (response.bizCode == 0L) {
                        //成功
                        if (response.changeResult) {
                            val mUserInfo = UserManager.mInstance.getUserInfo()
                            // Writes the new number onto the cached user object, so later
                            // getUserInfo() reads see it.
                            mUserInfo?.mobile = phone
                            ToastUtils.show(PersonResources.StringRes.person_modify_nick_success)
                            activity?.let {
                                // Leaves the screen only after the change is confirmed; every
                                // failure keeps the user on the bind panel.
                                it.supportFragmentManager?.popBackStack()
                            }
                        } else {
                            ToastUtils.show(response.bizMsg)
                        }
                    } else {
                        ToastUtils.show(response.bizMsg)
                    }
                }
            })
        } else {
            ToastUtils.show(PersonResources.StringRes.verify_error)
        }
    }

    //第三步
    private fun requestThirdStep() {
        // Posts to the step-two URL with the step-one SMS code, to trade it for a changeToken.
        val params = HashMap<String, String>()
        params["phone"] = phone
        // The id comes from requestVerificate's success, via UserManager. If it is missing, the
        // method returns before posting.
        params["requestId"] = UserManager.mInstance.getRequestId() ?: ""
        if (TextUtils.isEmpty(UserManager.mInstance.getRequestId())) {
            ToastUtils.show(PersonResources.StringRes.verify_error)
            return
        }
        params["chkcode"] = etVerificate.text.toString().trim()
        OKHttpManager.postWithParams(activity, ServiceUrls.getChangePhoneStep2(), params, object : Callback<CheckPhoneTwo>() {
            override fun onBegin() {
                LoadingHelper.showLoading(activity)
            }

            override fun onEnd() {
                LoadingHelper.hideLoading()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                ToastUtils.show(PersonResources.StringRes.person_get_vertification_code_failed)
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(PersonResources.StringRes.person_get_vertification_code_failed)
            }

            override fun onResponse(response: CheckPhoneTwo, id: Int) {
                // Hides the loading indicator here as well as in onEnd.
                LoadingHelper.hideLoading()
                if (response.bizCode == 0L) {
                    //成功，切换到填写新手机号
                    if (response.result) {
                        // A null token is stored as "". The first panel is then hidden and the
                        // new-number panel shown, which is where step four starts.
                        changeToken = response.changeToken ?: ""
                        setHideShow(llaUpdatePhoneRoot, false)
                        setHideShow(llaBindNewPhone, true)
                    } else {
                        ToastUtils.show(PersonResources.StringRes.verify_error)
                    }
                } else if (response.bizCode == BizCodeConstants.imgVerifyBizCode()) {
                    requestVerificationImg()
                } else {
                    ToastUtils.show(response.bizMsg ?: "")
                }
            }
        })
    }

    /**
     * GONE, not INVISIBLE, so the hidden panel takes no layout space while the other is shown.
     */
    private fun setHideShow(view: View?, hideShow: Boolean) {
        view?.visibility = if (hideShow) View.VISIBLE else View.GONE
    }

    //第四步
    private fun requestChange4Step() {
        // Sends the changeToken from requestThirdStep together with the old and new numbers to the
        // step-three URL, which texts the new number.
        val params = HashMap<String, String>()
        params["changeToken"] = changeToken
        params["oldMobile"] = UserManager.mInstance.getUserInfo()?.mobile ?: ""
        params["newMobile"] = phone
        OKHttpManager.postWithParams(activity, ServiceUrls.getChangePhoneStep3(), params, object : Callback<CheckPhone>() {
            override fun onBegin() {
                LoadingHelper.showLoading(activity)
            }

            override fun onEnd() {
                LoadingHelper.hideLoading()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                ToastUtils.show(PersonResources.StringRes.get_verification_code_fail)
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(PersonResources.StringRes.get_verification_code_fail)
            }

            override fun onResponse(response: CheckPhone, id: Int) {
                if (response.bizCode == 0L) {
                    //成功
                    if (response.result) {
                        // Keeps the returned id for requestVerify and starts the step-four
                        // countdown on tvtGetVerificateStep2.
                        requestId = response.requestId ?: ""
                        timerStep2()
                    } else {
                        ToastUtils.show(response.bizMsg ?: "")
                    }
                } else if (response.bizCode == BizCodeConstants.imgVerifyBizCode()) {
                    requestVerificationImg()
                } else {
                    ToastUtils.show(response.bizMsg ?: "")
                }
            }
        })
    }

    //first step
    //请求验证手机号
    private fun requestVerificate(phone: String) {
        // The phone parameter shadows the field; callers pass the field itself.
        OKHttpManager.postWithParams(activity, ServiceUrls.getChangePhoneStep1(), mapOf("phone" to phone),
            object : Callback<CheckPhone?>() {
                override fun onBegin() {
                    LoadingHelper.showLoading(activity)
                }

                override fun onEnd() {
                    LoadingHelper.hideLoading()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    ToastUtils.show(PersonResources.StringRes.person_get_vertification_code_failed)
                }

                override fun onNetError(e: Exception?, id: Int) {
                    ToastUtils.show(PersonResources.StringRes.person_get_vertification_code_failed)
                }

                override fun onResponse(response: CheckPhone?, id: Int) {
                    // A null response counts as bizCode 0 and takes the success branch, storing a
                    // null request id.
                    if ((response?.bizCode ?: 0L) == 0L) {
                        // Saved in UserManager for requestThirdStep and also written to
                        // preferences under AppConstants.getRequestIdKey().
                        UserManager.mInstance.setRequestId(response?.requestId)
                        PrefsManager.mInstance.putString(AppConstants.getRequestIdKey(), UserManager.mInstance.getRequestId())
                        ToastUtils.show(PersonResources.StringRes.send_verification_code_success)
                        //根据当前步骤启动对应的倒计时
                        if (type == 3) {
                            timer()
                        } else if (type == 4) {
                            timerStep2()
                        }
                    }
                    else if ((response?.bizCode ?: 0L) == BizCodeConstants.imgVerifyBizCode()) {
                        requestVerificationImg()
                    } else {
                        ToastUtils.show(response?.bizMsg ?: "")
                    }
                }
            })
    }

    //获取图片验证码
    private fun requestVerificationImg() {
        // Without a BaseActivity host no dialog is shown, so the flow stops at this point.
        activity?.let { baseActivity ->
            val dialog = VerificationImgDialog(baseActivity, true)
            dialog.show()
            // Refresh fetches a new image into the same dialog, while submit checks the typed
            // text. Close and cancel only dismiss, with no further request.
            dialog.setRefreshListener(View.OnClickListener { requestVerifiImg(dialog) })
            dialog.setCloseListener(View.OnClickListener { dialog.dismiss() })
            dialog.setSubmitListener(View.OnClickListener { verifyImgCode(dialog.getInputCode(), dialog) })
            dialog.setCancelListener(View.OnClickListener { dialog.dismiss() })
            // The first image is fetched right after show(), so the dialog appears before its
            // picture arrives.
            requestVerifiImg(dialog)
        }
    }

    /**
     * Shows no loading indicator, and a network error here stays silent.
     */
    private fun requestVerifiImg(dialog: VerificationImgDialog) {
        val params = HashMap<String, String>()
        params["phone"] = phone
        OKHttpManager.postWithParams(activity, ServiceUrls.getApplyVerifyCode(), params, object : Callback<ApplyVerifyCode?>() {
            override fun onBegin() {
            }

            override fun onEnd() {
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                // Clears the image so a stale captcha is not left on screen after a failed fetch.
                dialog.setImageUrl("")
                ToastUtils.show(PersonResources.StringRes.request_verifiimg_fail)
            }

            override fun onNetError(e: Exception?, id: Int) {
            }

            override fun onResponse(response: ApplyVerifyCode?, id: Int) {
                // Any non-zero bizCode, or a null response, shows the message and leaves
                // imgRequestId as it was.
                if (response != null && response.bizCode == 0) {
                    //图片地址
                    dialog.setImageUrl(response.imgUrl)
                    imgRequestId = response.requestID ?: ""
                } else {
                    ToastUtils.show(response?.bizMsg ?: "")
                }
            }
        })
    }

    //校验图片验证码，成功后重新获取短信验证码，失败则重新获取图片验证码
    private fun verifyImgCode(vcode: String, dialog: VerificationImgDialog) {
        // Resets the step-one countdown and button before any check, so it is cleared even when
        // the early return below fires.
        resetTimer()
        val params = HashMap<String, String>()
        params["phone"] = phone
        params["requestId"] = imgRequestId
        // The params map is already built, but nothing is posted while no captcha image id has
        // been received.
        if (TextUtils.isEmpty(imgRequestId)) {
            ToastUtils.show(PersonResources.StringRes.verify_error)
            return
        }
        params["vcode"] = vcode
        // Sends the active step (3 or 4) so the server knows which SMS flow the captcha unlocks.
        params["type"] = type.toString()
        OKHttpManager.postWithParams(activity, ServiceUrls.getVerifyImgCode(), params, object : Callback<VerifyImgCode?>() {
            override fun onBegin() {
                // Hides any loading indicator left open by the request that triggered the captcha.
                LoadingHelper.hideLoading()
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                ToastUtils.show(PersonResources.StringRes.verifiimg_fail)
                dialog.resetInput()
            }

            override fun onResponse(response: VerifyImgCode?, id: Int) {
                // A null response passes this test but then fails the non-null check below, so it
                // is treated as a wrong code.
                if ((response?.bizCode ?: 0) == 0) {
                    //success
                    //校验验证码
                    if (response != null && response.success) {
                        //校验成功
                        dialog.dismiss()
                        // On success the dialog closes and the SMS code is requested again for
                        // the current step.
                        if (type == 4) {
                            // Type 4 repeats the new-number send; any other type repeats the
                            // step-one send to the current phone value.
                            requestChange4Step()
                        } else {
                            requestVerificate(phone)
                        }
                    } else {
                        //重新获取验证码
                        if (!TextUtils.isEmpty(response?.bizMsg)) {
                            ToastUtils.show(response?.bizMsg ?: "")
                        }
                        // On a wrong code the old dialog is closed and a fresh one is opened,
                        // which also fetches a new image.
                        dialog.dismiss()
                        requestVerificationImg()
                    }
                } else {
                    ToastUtils.show(response?.bizMsg ?: "")
                    dialog.dismiss()
                    requestVerificationImg()
                }
            }

            override fun onEnd() {
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(PersonResources.StringRes.hint_no_network_please_retry)
            }
        })

    }

    /**
     * Does nothing until timer() has created a countdown. Otherwise it cancels it, restores the
     * "get code" label, white text and clickability.
     */
    private fun resetTimer() {
        if (timerCountDown != null) {
            timerCountDown?.cancel()
            val resetString = FrameApplication.instance.resources.getString(PersonResources.StringRes.personal_get_verification_code)
            tvGetVerificate.text = resetString
            tvGetVerificate.isEnabled = true
            tvGetVerificate.isClickable = true
            activity?.let {
                tvGetVerificate.setTextColor(ContextCompat.getColor(it, PersonResources.Color2.color_ffffff))
            }
        }
    }

    /**
     * Builds a new countdown on every call. Only resetTimerStep2, run by onClick before each
     * step-four send, and destroy() cancel an earlier one.
     */
    private fun timerStep2() {
        timerCountDownStep2 = object : TimerCountDown(timeRemaining) {
            override fun onTickCallBackTo(value: String, min: String, sec: String) {
                // A seconds value of "0" ends the wait early by re-enabling the resend button.
                if (sec == "0") {
                    tvtGetVerificateStep2.isClickable = true
                    tvtGetVerificateStep2.isEnabled = true
                    tvtGetVerificateStep2.setText(PersonResources.StringRes.person_resend_message)
                } else {
                    tvtGetVerificateStep2.isClickable = false
                    tvtGetVerificateStep2.isEnabled = false
                    val personVerificationSecond = FrameApplication.instance.resources.getString(PersonResources.StringRes.person_verification_second)
                    // When min is "01" the label shows timeRemaining / 1000 = 60. Otherwise it
                    // shows sec as an integer, so sec "45" shows 45.
                    tvtGetVerificateStep2.text = String.format(personVerificationSecond, if ("01" != min) sec.toInt() else timeRemaining / 1000)
                }
            }

            // Leaves the button ready to resend once the countdown ends.
            override fun onTimeFinish() {
                tvtGetVerificateStep2.setText(PersonResources.StringRes.person_resend_message)
                tvtGetVerificateStep2.isEnabled = true
                tvtGetVerificateStep2.isClickable = true
            }

            // These callbacks must be overridden but are left empty; only onTickCallBackTo and
            // onTimeFinish drive the label.
            override fun onTickCallBack(value: String, min: String, sec: String, millis: Long) {
            }

            override fun onTickCallBackFlagged(value: String, min: String, sec: String, flag: Boolean) {
            }

            override fun onTickHourMinute(value: String, hour: String, min: String) {
            }
        }
        timerCountDownStep2?.start()
    }


    /**
     * Called before each step-four send so a running countdown cannot keep disabling the button
     * during a new request.
     */
    private fun resetTimerStep2() {
        if (timerCountDownStep2 != null) {
            timerCountDownStep2?.cancel()
            val resetString = FrameApplication.instance.resources.getString(PersonResources.StringRes.personal_get_verification_code)
            tvtGetVerificateStep2.text = resetString
            tvtGetVerificateStep2.isEnabled = true
            tvtGetVerificateStep2.isClickable = true
            activity?.let {
                tvtGetVerificateStep2.setTextColor(ContextCompat.getColor(it, PersonResources.Color2.color_ffffff))
            }
        }
    }

    /**
     * Step-one countdown on tvGetVerificate. It mirrors timerStep2, and resetTimer cancels it.
     */
    private fun timer() {
        timerCountDown = object : TimerCountDown(timeRemaining) {
            override fun onTimeFinish() {
                tvGetVerificate.setText(PersonResources.StringRes.person_resend_message)
                tvGetVerificate.isEnabled = true
                tvGetVerificate.isClickable = true
            }

            override fun onTickCallBackTo(value: String, min: String, sec: String) {
                if (sec == "0") {
                    tvGetVerificate.isClickable = true
                    tvGetVerificate.isEnabled = true
                    tvGetVerificate.setText(PersonResources.StringRes.person_resend_message)
                } else {
                    tvGetVerificate.isClickable = false
                    tvGetVerificate.isEnabled = false
                    val personVerificationSecond = FrameApplication.instance.resources.getString(PersonResources.StringRes.person_verification_second)
                    // Same rule as step four: min "01" shows 60, otherwise the parsed seconds.
                    tvGetVerificate.text = String.format(personVerificationSecond, if ("01" != min) sec.toInt() else timeRemaining / 1000)
                }
            }

            override fun onTickCallBack(value: String, min: String, sec: String, millis: Long) {
            }

            override fun onTickCallBackFlagged(value: String, min: String, sec: String, flag: Boolean) {
            }

            override fun onTickHourMinute(value: String, hour: String, min: String) {
            }
        }
        timerCountDown?.start()
    }

    //监听验证码输入框
    private inner class EditChangedListener : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            val input = s.toString().trim()
            // Trimming means a box of spaces keeps the submit button disabled.
            tvVerificateSubmit.isEnabled = input.isNotEmpty()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

    }
}

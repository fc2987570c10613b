/*
 * Drives the bind-card screen by encrypting the card number and password, sending the bind request
 * through the model, and routing each result code to the view. Verification state lives on the
 * model: the SMS context id saved by requestVerificate, the code set through setVerfyCode, and the
 * transferVerfiy flag that one result code switches on. Once that flag is set, a later bind call
 * must carry both the context id and the code, or it stops with a toast. When the SMS request asks
 * for an image code, a dialog loop fetches, checks and refreshes the image before the SMS request
 * is retried.
 */
package com.calvotor.person.presenter

import android.text.TextUtils
import android.view.View
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.AesUtil
import com.mx.dramevik.ApplyVerifyCode
import com.mx.dramevik.BindCardGetSms
import com.mx.dramevik.BindCardResult
import com.mx.dramevik.VerifyImgCode
import com.mx.sellebex.BizCodeConstants
import com.mx.obrora.VerificationImgDialog
import com.calvotor.person.PersonResources
import com.calvotor.person.model.BindMemeberCardModel
import com.calvotor.person.model.IBindMemberCardModel
import com.calvotor.person.view.IBindMemberCardView
import okhttp3.Call
import java.util.HashMap

class BindMemberCardPresenter(var iView: IBindMemberCardView) {

    /**
     * Created through the factory as the concrete model and cast to its interface with as, so
     * construction throws if the factory returns another type.
     */
    val iModel = ModelFactory.createModel(BindMemeberCardModel::class.java) as IBindMemberCardModel

    /**
     * Reads through to the model on each access, so it picks up the phone written by the bind
     * result with code 96601101.
     */
    val bindPhone: String
        get() = iModel.cardBindPhone


    fun setVerfyCode(verfyCode: String) {
        iModel.verfyCode = verfyCode
    }

    /**
     * Lets the view set the verification requirement directly; the bind result with code 96601101
     * also switches it on.
     */
    fun setTransferVerfy(transferVerfy: Boolean) {
        iModel.transferVerfiy = transferVerfy
    }

    /**
     * 绑定会员卡
     */
    fun requestBindCardOprate(context: BaseActivity, cardNo: String, password: String) {
        // Request parameters: the encrypted card number and password, plus the verification fields
        // when verification is required.
        val info = HashMap<String, String>()
        var aes_key = ""
        if ("" == AppConstant.instance.imgProxy || "" == AppConstant.instance.imgProxy) {
            aes_key = ""
        } else {
            aes_key = ""
        }
        // If encryption throws, the failure is only logged and the affected keys are left out of
        // the map; the method still goes on to the verification check and the request.
        try {
            info["card_no"] = AesUtil.encrypt(aes_key, cardNo)
            info["password"] = AesUtil.encrypt(aes_key, password)
        } catch (e: Exception) {
            LogManager.log("AES exception: ", e.toString())
        }


        // When verification is required, the context id saved by requestVerificate and the code
        // from setVerfyCode must both be non-empty; otherwise a toast is shown and no request is
        // sent, so loading never starts.
        if (iModel.transferVerfiy) {
            if (TextUtils.isEmpty(iModel.verifyContextId) || TextUtils.isEmpty(iModel.verfyCode)) {
                iView.showToast(PersonResources.StringRes.person_input_verification_code)
                return
            } else {
                info["verify_context_id"] = iModel.verifyContextId
                info["verify_code"] = iModel.verfyCode
            }
        }


        iModel.requestBindCardOprate(context, info, object : Callback<BindCardResult>() {

            override fun onResponse(response: BindCardResult, id: Int) {
                // Code 0 is the success path: the page closes and the model sends its add-success
                // message. Most other codes only show the server's bizMsg, or an empty string when
                // it is null.
                when (response.bizCode) {
                    0 -> {
                        iView.dismissProgress()
                        iView.showToast(PersonResources.StringRes.person_the_card_bind_success)
                        //绑定卡成功
                        iView.closePage()
                        iModel.sendAddSuccessMessage()
                    }

                    96601000 -> {
                        iView.dismissProgress()
                        iView.showMessage(response.bizMsg ?: "")
                    }

                    96601001 -> {
                        iView.dismissProgress()
                        iView.showMessage(response.bizMsg ?: "")
                    }

                    96601100 -> {
                        iView.dismissProgress()
                        iView.showMessage(response.bizMsg ?: "")
                    }
                    96601101 -> {
                        iView.dismissProgress()
                        // This code turns verification on and keeps the bound phone, so the view
                        // can show it through bindPhone and the next bind call must include an SMS
                        // code.
                        iModel.transferVerfiy = true
                        iModel.cardBindPhone = response.res.bind_mobile
                        iView.showBindedCard()
                    }
                    96601102 -> {
                        iView.dismissProgress()
                        iView.showMessage(response.bizMsg ?: "")
                    }
                    1001026 -> {
                        iView.showMessage((response.bizMsg ?: ""))
                    }
                    else -> {
                        iView.dismissProgress()
                        iView.showMessage(response.bizMsg ?: "")
                    }
                }
            }

            // onBegin and onEnd bracket every request with showLoading and hideLoading, separately
            // from dismissProgress.
            override fun onBegin() {
                iView.showLoading()
            }

            // A failed call is reported to the user as a failed bind, and the exception is printed
            // to the log.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                LogManager.print(e.toString())
                iView.showToast(PersonResources.StringRes.person_the_card_bind_fail)
                iView.dismissProgress()
            }

            override fun onNetError(e: Exception?, id: Int) {

            }

            override fun onEnd() {
                iView.hideLoading()
            }
        })

    }


    /**
     * 请求验证码
     */
    fun requestVerificate(context: BaseActivity, cardNo: String) {
        // Starts the SMS step. Success stores the context id for the bind request and starts the
        // view's countdown, the needImgVerifyCode result opens the image dialog instead, and
        // verifyCodeTooMuch shows a toast.
        iModel.requestVerificate(context, cardNo, object : Callback<BindCardGetSms>() {

            override fun onResponse(response: BindCardGetSms, id: Int) {
                if (response.bizCode == 0) {
                    // Falls back to an empty context id when res or context_id is null, and the
                    // bind check then rejects the request.
                    iModel.verifyContextId = response.res?.context_id ?: ""
                    iView.showToast(PersonResources.StringRes.send_verification_code_success)
                    iView.startCountDown()//开始倒数
                } else if (response.bizCode == BizCodeConstants.needImgVerifyCode) {
                    requestVerificationImg(context)
                } else if (response.bizCode == BizCodeConstants.verifyCodeTooMuch) {
                    iView.showToast(PersonResources.StringRes.send_verification_code_too_much)
                }
            }

            override fun onBegin() {
                iView.showLoading()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showToast(PersonResources.StringRes.get_verification_code_fail)
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showToast(PersonResources.StringRes.get_verification_code_fail)
            }

            override fun onEnd() {
                iView.hideLoading()
            }
        })
    }

    /**
     * 显示图片验证码
     */
    private fun requestVerificationImg(c: BaseActivity) {
        // A new dialog is built on each call, including after a failed image check, so every retry
        // opens a fresh dialog.
        val dialog = VerificationImgDialog(c)
        dialog.show()
        dialog.setOnConfirmListener(View.OnClickListener {
            if (dialog.inputCode.isEmpty()) {
                iView.showToast(PersonResources.StringRes.person_please_enter_verify_code)
                return@OnClickListener
            }
            // The dialog is cancelled before the check runs, but verifyImgCode still holds it so
            // it can dismiss the dialog or reset its input.
            dialog.cancel()
            verifyImgCode(c, dialog.inputCode, dialog)
        })

        // Both refresh and close fetch a new image into the same dialog.
        dialog.setOnRefreshListener(View.OnClickListener { requestVerifiImg(c, dialog) })
        dialog.setOnCloseListener(View.OnClickListener { requestVerifiImg(c, dialog) })

        //初始化请求
        requestVerifiImg(c, dialog)
    }

    /**
     * 校验图形验证码
     *
     * @param code   验证码输入
     * @param dialog 图形验证码弹窗
     */
    private fun verifyImgCode(c: BaseActivity, code: String, dialog: VerificationImgDialog) {
        // The model checks the typed code. Success re-requests the SMS code for the card number
        // read from the view, which closes the loop; failure shows a toast and opens a new dialog.
        iModel.checkImageVerficode(c, code, object : Callback<VerifyImgCode>() {

            override fun onResponse(response: VerifyImgCode, id: Int) {
                if (response.success) {
                    dialog.dismiss()
                    requestVerificate(c, iView.cardNo)
                } else {
                    iView.showToast(PersonResources.StringRes.person_verify_img_code_fail)
                    requestVerificationImg(c)
                }
            }

            override fun onBegin() {

            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showToast(PersonResources.StringRes.verifiimg_fail)
                // On error only the typed input is cleared, and the dialog keeps its current
                // image.
                dialog.resetInput()

            }

            override fun onNetError(e: Exception?, id: Int) {

            }

            override fun onEnd() {

            }

        })
    }


    /**
     * 获取图形验证码
     */
    private fun requestVerifiImg(activity: BaseActivity, dialog: VerificationImgDialog) {
        iModel.requestVerifiImg(activity,
            object : Callback<ApplyVerifyCode>() {

                override fun onResponse(response: ApplyVerifyCode, id: Int) {
                    // Success shows the new image and stores its request id on the model, or a
                    // blank id when it is null. A non-zero code shows the server message instead.
                    if (response.bizCode == 0) {
                        dialog.setImgUrl(response.imgUrl)
                        iModel.imgRequestId = response.requestID ?: ""
                    } else {
                        iView.showMessage(response.bizMsg ?: "")
                    }
                }

                override fun onBegin() {
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    LogManager.log("request verify img fail", e.toString())
                    // An empty URL clears the previous image after a failed fetch.
                    dialog.setImgUrl("")//重置图形验证码
                    iView.showToast(PersonResources.StringRes.request_verifiimg_fail)
                }

                override fun onNetError(e: Exception?, id: Int) {

                }

                override fun onEnd() {
                }


            })
    }


}

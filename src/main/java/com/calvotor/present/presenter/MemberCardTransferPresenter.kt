/*
 * Runs the member card transfer flow against the model from ModelFactory and reports each step to
 * the view. lockCard locks the card for gifting and, when the result carries a body, passes its
 * lock_context_id to requestWechatTemplate. That method builds mini-program share parameters for
 * the id and asks the view to share them. requestCardTransferEnd is a separate path that completes
 * a transfer to an entered phone number in one request. The loading shown by lockCard is not
 * hidden by its own callback; only the template step hides it, and only on success.
 */
package com.calvotor.present.presenter

import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.LockCardResultBean
import com.mx.dramevik.Result
import com.mx.dramevik.WechatTemblteBean
import com.mx.beldelix.LoadingHelper
import com.calvotor.present.view.IMemberCardTransferView
import com.calvotor.present.model.IMemberCardTransferModel
import com.calvotor.present.transfer.MemberCardTransferModel
import okhttp3.Call

internal class MemberCardTransferPresenter(var iView: IMemberCardTransferView) {

    private val iModel: IMemberCardTransferModel =
        ModelFactory.createModel(MemberCardTransferModel::class.java)

    /**
     * DESC:请求转增
     */
    fun lockCard(context: BaseActivity, cardNo: String, bindPhone: String, giftMark: String,
                 orderId: String?, verifyCode: String?, verifyContextId: String?) {

        // onEnd is empty, so loading started here carries into requestWechatTemplate; failures
        // only call showError.
        iModel.lockCard(context, cardNo, bindPhone, giftMark, orderId, verifyCode, verifyContextId, object : Callback<LockCardResultBean?>() {
            override fun onResponse(response: LockCardResultBean?, id: Int) {
                handleResponse(response, id)

            }

            override fun onBegin() {
                iView.showLoading()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showError("")
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showError("")
            }

            override fun onEnd() {

            }

            //转赠资源锁定成功，调取微信小程序分享
            private fun handleResponse(response: LockCardResultBean?, id: Int) {
                // Success needs both bizCode 0 and a non-null res; a missing res is treated as an
                // error, and a null response falls to the else branch with an empty message.
                if (response != null && response.bizCode == 0) {
                    val res = response.res
                    if (res != null) {
                        iView.onLockSuccess()//转赠资源锁定成功，回调
                        // A null lock_context_id is passed as an empty string, so the share step
                        // still runs.
                        requestWechatTemplate(context, res.lock_context_id ?: "")
                    } else {
                        iView.showError("")
                    }
                } else {
                    iView.showError(response?.bizMsg ?: "")
                }
            }
        })
    }

    /**
     * DESC:调用微信小程序接口
     */
    fun requestWechatTemplate(context: BaseActivity, lockCardId: String) {
        // Both onBegin and onEnd are empty: this step relies on the loading state left by lockCard
        // and clears it itself only on the success path.
        iModel.requestWechatTemplate(context, object : Callback<WechatTemblteBean?>() {
            override fun onResponse(response: WechatTemblteBean?, id: Int) {
                handleResponse(response, id)
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                iView.showError("")
            }

            override fun onNetError(e: Exception?, id: Int) {
                iView.showError("")
            }

            override fun onBegin() {

            }

            override fun onEnd() {

            }

            private fun handleResponse(response: WechatTemblteBean?, id: Int) {
                if (response == null) {
                    iView.showError("")
                } else if (response.bizCode == 0) {
                    // On success both the LoadingHelper dialog and the view's loading are cleared;
                    // hideLoading runs even when no share parameters were built.
                    LoadingHelper.dismiss()

                    val paramBean = iModel.getWechatShareParams(response.res, lockCardId)
                    // When the model returns null parameters, nothing is shared and no message is
                    // shown.
                    if (paramBean != null) iView.shareMiniProgram(paramBean, lockCardId)
                    iView.hideLoading()
                } else {
                    iView.showError(response.bizMsg ?: "")
                }
            }
        })
    }

    /**
     * DESC:輸入手機號分享
     */
    fun requestCardTransferEnd(context: BaseActivity, cardNo: String, targetUserPhone: String,
                               giftMark: String, orderId: String?, verifyCode: String?,
                               verifyContextId: String?) {
        // Null orderId, verifyCode and verifyContextId are sent as empty strings, so all six keys
        // are present in every request.
        val params = hashMapOf("card_no" to cardNo, "target_user_mobile" to targetUserPhone,
                "gift_mark" to giftMark, "order_id" to (orderId
                ?: ""), "verify_code" to (verifyCode
                ?: ""), "verify_context_id" to (verifyContextId ?: ""))

        iModel.requestCardTransferEnd(context, params, object : Callback<Result?>() {
            override fun onResponse(response: Result?, id: Int) {
                handleResponse(response, id)
            }

            override fun onBegin() {
               iView.showLoading()
            }

            // Failures are logged and reported to the user. Loading is hidden in onEnd.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                //验证错误
                LogManager.e("验证错误$e")
                iView.showError("")
            }

            override fun onNetError(e: Exception?, id: Int) {
                //网络错误
                LogManager.e("网络错误")
                iView.showError("")
            }

            override fun onEnd() {
                iView.hideLoading()
            }

            private fun handleResponse(result: Result?, id: Int) {
                // Only bizCode 0 counts as success; otherwise showToast, not showError, displays
                // bizMsg, or an empty string when the result or its message is null.
                if (result != null && result.bizCode == 0) {
                    iView.onSuccess()
                } else {
                    iView.showToast(result?.bizMsg ?: "")
                }
            }
        })
    }
}

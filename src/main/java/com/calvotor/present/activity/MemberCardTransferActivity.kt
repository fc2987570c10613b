/*
 * Reads the card and the detail's verification codes from the intent, then hands the two action
 * buttons to MemberCardTransferPresenter. The phone button moves the card and the WeChat button
 * locks it, both with the code that code() picks and the current verifyContextId. The get-code
 * button calls the model directly and, on success, replaces verifyContextId, so later presents use
 * the new context. Results come back through the view methods; refreshCaller only sets the result,
 * and the page closes on success or after a completed share.
 */
package com.calvotor.present.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.calvotor.person.activity.MemberCardDetailActivity
import com.calvotor.present.R
import com.calvotor.present.presenter.MemberCardTransferPresenter
import com.calvotor.present.transfer.MemberCardTransferModel
import com.calvotor.present.view.IMemberCardTransferView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.library.format.ToastUtils
import com.mirero.sns.share.ShareCallback
import com.mirero.sns.share.WeChatShareUtil
import com.mx.beldelix.LoadingHelper
import com.mx.dramevik.BindCardGetSms
import com.mx.dramevik.ShareMiniProgramParam
import com.mx.sellebex.Constant

/**
 * Gives a member card away (E6), started for a result by the card detail with the card's extras: to
 * another phone with the SMS code sent to the card's phone, or locked for a friend through WeChat.
 * The detail hears isRefresh once the card has gone or is locked.
 */
class MemberCardTransferActivity : BaseActivity(), IMemberCardTransferView {

    /**
     * The presenter is built with this page as its view when the activity object is created.
     */
    private val presenter = MemberCardTransferPresenter(this)
    private var cardNo = ""
    private var bindMobile = ""
    // The codes the detail's owner check gave; an SMS code asked for here takes their place.
    private var verifyCode: String? = null
    private var verifyContextId: String? = null

    private lateinit var phoneEdit: EditText
    private lateinit var markEdit: EditText
    private lateinit var codeEdit: EditText

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_member_card_transfer)
        // Missing card extras become empty strings, but the two codes stay null when absent.
        cardNo = intent.getStringExtra(Constant.CARD_NUMBER) ?: ""
        bindMobile = intent.getStringExtra(Constant.MEMBER_CARD_BIND_MOBILE) ?: ""
        verifyCode = intent.getStringExtra("securityCode")
        verifyContextId = intent.getStringExtra(Constant.VERIFY_CONTEXT_ID)

        findViewById<TextView>(R.id.transfer_card_name).text = intent.getStringExtra("cardName") ?: ""
        findViewById<TextView>(R.id.transfer_card_no).text = cardNo
        phoneEdit = findViewById(R.id.transfer_phone)
        markEdit = findViewById(R.id.transfer_gift_mark)
        codeEdit = findViewById(R.id.transfer_verify_code)

        findViewById<TextView>(R.id.transfer_get_code).setOnClickListener { requestSmsCode() }
        findViewById<TextView>(R.id.transfer_to_phone).setOnClickListener {
            // The transfer goes to the typed phone; it is sent with no order id.
            presenter.requestCardTransferEnd(this, cardNo, phoneEdit.text.toString().trim(), markEdit.text.toString(),
                    null, code(), verifyContextId)
        }
        findViewById<TextView>(R.id.transfer_to_wechat).setOnClickListener {
            // Locking names the card's own bound phone, not the typed one, since the card stays
            // with its owner until a friend takes it.
            presenter.lockCard(this, cardNo, bindMobile, markEdit.text.toString(), null, code(), verifyContextId)
        }
    }

    /**
     * A typed code wins after trimming, so " 123456 " sends "123456"; a blank field falls back to
     * the intent's securityCode, which may itself be null.
     */
    private fun code(): String? = codeEdit.text.toString().trim().let { if (it.isEmpty()) verifyCode else it }

    /** The SMS code goes to the phone the card is bound to. */
    private fun requestSmsCode() {
        val params = hashMapOf("card_no" to cardNo, "mobile" to bindMobile)
        MemberCardTransferModel().requestVerificate(this, 1, params, object : Callback<BindCardGetSms>() {
            override fun onResponse(response: BindCardGetSms?, id: Int) {
                val contextId = response?.res?.context_id
                // The new context id is stored only when bizCode is 0 and a context_id came back;
                // otherwise the server's message is shown, or an empty toast if there is none.
                if (response?.bizCode == 0 && contextId != null) {
                    verifyContextId = contextId
                    ToastUtils.show(R.string.present_code_sent)
                } else {
                    ToastUtils.show(response?.bizMsg ?: "")
                }
            }

            override fun onNetError(e: Exception?, id: Int) {
                ToastUtils.show(R.string.present_net_error_retry)
            }
        })
    }

    private fun refreshCaller() {
        // Marks the result as OK with IS_REFRESH true; the detail receives it only when this page
        // finishes.
        setResult(Activity.RESULT_OK, Intent().putExtra(MemberCardDetailActivity.IS_REFRESH, true))
    }

    override fun showLoading() {
        LoadingHelper.showLoading(this)
    }

    override fun hideLoading() {
        LoadingHelper.hideLoading()
    }

    /**
     * Hides the loading itself, so the presenter need not call hideLoading first; an empty message
     * is replaced by the generic retry text.
     */
    override fun showError(msg: String) {
        hideLoading()
        ToastUtils.show(if (msg.isEmpty()) getString(R.string.present_net_error_retry) else msg)
    }

    override fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    override fun onLockSuccess() {
        // The page stays open after locking, so the WeChat share can follow.
        refreshCaller()
    }

    override fun onSuccess() {
        ToastUtils.show(R.string.share_success)
        refreshCaller()
        finish()
    }

    override fun shareMiniProgram(param: ShareMiniProgramParam, lockCardId: String) {
        val content = WeChatShareUtil.getWebPageShareContent(param.pageUrl, param.title, param.content, null)
        WeChatShareUtil.share(this, content, object : ShareCallback {
            override fun OnSentComplete(retCode: Int, retMsg: String?) {
                // A completed share closes the page, carrying any result set earlier; a failed
                // share leaves it open so the user can try again.
                finish()
            }

            override fun OnSentFailed(errorCode: Int, errMsg: String?) {
            }
        }, false, true, R.string.wechat_not_install)
    }
}

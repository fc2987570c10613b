package com.calvotor.present.activity

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.calvotor.present.R
import com.calvotor.present.presenter.CouponTransferPresenter
import com.calvotor.present.view.ICouponTransferView
import com.dravenix.kotlinframe.base.BaseActivity
import com.library.format.ToastUtils
import com.mirero.sns.share.ShareCallback
import com.mirero.sns.share.WeChatShareUtil
import com.mx.beldelix.LoadingHelper
import com.mx.dramevik.ShareMiniProgramParam
import com.mx.message.PresentCouponRefreshMessage
import com.mx.sellebex.AppConstants
import com.mx.welnedor.CouponsViewBean
import org.greenrobot.eventbus.EventBus

/**
 * Presents coupons to a friend (E7): to a phone, or through a WeChat share code. The coupon list
 * starts it with the coupons picked (their numbers, or the coupon rows themselves) and the request id
 * and security code of the check passed before.
 */
class CouponPresentActivity : BaseActivity(), ICouponTransferView {

    private val presenter = CouponTransferPresenter(this)
    private var voucherNos = ""
    private var count = 0

    private lateinit var phoneEdit: EditText
    private lateinit var memoEdit: EditText

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_coupon_present)
        // The coupon list's present mode sends its selected rows, a coupon's own row sends its number.
        val numbers = (intent.getSerializableExtra(AppConstants.voucherNosKey) as? List<*>)?.map {
            if (it is CouponsViewBean) it.couponNumber ?: "" else it?.toString() ?: ""
        } ?: emptyList()
        voucherNos = numbers.joinToString(",")
        count = numbers.size
        val requestId = intent.getStringExtra(AppConstants.requestIdKey) ?: ""
        val securityCode = intent.getStringExtra("securityCode") ?: ""

        findViewById<TextView>(R.id.present_coupon_name).text =
                intent.getStringExtra("couponName") ?: getString(R.string.present_coupon_count, count)
        phoneEdit = findViewById(R.id.present_phone)
        memoEdit = findViewById(R.id.present_memo)
        findViewById<TextView>(R.id.present_to_phone).setOnClickListener {
            presenter.requestPhonePresent(voucherNos, phoneEdit.text.toString().trim(), memoEdit.text.toString(), securityCode, requestId)
        }
        findViewById<TextView>(R.id.present_to_wechat).setOnClickListener {
            presenter.requestCouponWechatData(voucherNos, count.toString(), memoEdit.text.toString(), securityCode, requestId)
        }
    }

    override fun showLoading() {
        LoadingHelper.showLoading(this)
    }

    override fun hideLoading() {
        LoadingHelper.hideLoading()
    }

    override fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    override fun onSuccess() {
        // the wallet listens for it: its coupon list reloads and leaves present mode
        EventBus.getDefault().post(PresentCouponRefreshMessage(true))
        finish()
    }

    override fun onShareCodeReady() {
    }

    override fun shareMiniProgram(param: ShareMiniProgramParam, shareCode: String?) {
        val content = WeChatShareUtil.getWebPageShareContent(param.pageUrl, param.title, param.content, null)
        WeChatShareUtil.share(this, content, object : ShareCallback {
            // the coupons are in sharing once the share code is made, whether or not the share went
            override fun OnSentComplete(retCode: Int, retMsg: String?) {
                onSuccess()
            }

            override fun OnSentFailed(errorCode: Int, errMsg: String?) {
                onSuccess()
            }
        }, false, true, R.string.wechat_not_install)
    }
}

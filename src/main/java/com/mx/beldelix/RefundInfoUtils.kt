/*
 * Gates a refund flow on whether the user has accepted a refund notice, stored as the boolean
 * preference "has_agreed_refundinfo". jump2RefundInfoView returns true once that flag is set.
 * Otherwise it reads the notice URL from the prompt configuration and either opens a web view for
 * a result or, when there is no URL, records agreement and calls back at once. hasAgreedRefundInfo
 * reads the same flag.
 */
package com.mx.beldelix

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.resource.R
import com.mx.UserManager
import com.mx.sellebex.AppConstants
import com.mx.navigation.CommonActivityClassNames
import com.mx.norriro.listener.result.ResultCodes

/**
 * 描述：退款特别说明管理器
 *
 */
object RefundInfoUtils {
    interface OnRefundInfoUrlEmpty {
        fun onRefundInfoUrlOrperate()
    }

    /**
     * Keeps the last URL read, so a later call with a null promptConf reuses the earlier value.
     */
    private var refundInfoUrl = ""

    /**
     * 跳转到退款特别说明
     */
    fun jump2RefundInfoView(
        activity: Activity,
        onRefundInfoUrlEmpty: OnRefundInfoUrlEmpty
    ): Boolean {
        // Already agreed: the caller may proceed directly and nothing is opened.
        if (PrefsManager.getInstance()
                .getBoolean("has_agreed_refundinfo")
        ) {
            return true
        }

        val conf = UserManager.ApiEndpointHost.getInstance().promptConf
        if (conf != null) {
            refundInfoUrl = conf.refundInfoUrl
        }
        val refundInfoIntent = Intent()
        refundInfoIntent.putExtra(
            AppConstants.getActivityTitleKey(),
            activity.getString(R.string.refund_notice)
        )
        refundInfoIntent.putExtra(AppConstants.getUrlKey(), refundInfoUrl)
        // An empty URL means there is no notice to show, so agreement is recorded and the listener
        // fires synchronously.
        if (TextUtils.isEmpty(refundInfoUrl)) {
            PrefsManager.getInstance()
                .putBoolean("has_agreed_refundinfo", true)
            onRefundInfoUrlEmpty.onRefundInfoUrlOrperate()
        } else {
            // The calling activity gets the result under the refund info request code; the flag is
            // not set on this path.
            JumpManager.getInstance().jumpToActivityForResult(
                activity,
                CommonActivityClassNames.getWebViewRefundInfoActivity(),
                refundInfoIntent,
                ResultCodes.getRefundInfoRequestCode()
            )
        }
        // Returns false on both branches, even after the callback has run, so callers continue
        // from the callback or from the activity result.
        return false
    }

    /**
     * 是否同意过退款说明
     */
    fun hasAgreedRefundInfo(): Boolean {
        return PrefsManager.getInstance()
            .getBoolean("has_agreed_refundinfo")
    }


}

/*
 * Opens the order payment screen. The coupon path asks MxReleasePayManager first and shows the
 * returned message as a toast when payment is refused. The mall path opens the same screen
 * directly. Both send the order id under the same key.
 */
package com.mx.taltatia

import android.content.Context
import android.content.Intent
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.sellebex.AppConstants
import com.mx.f.manager.MxReleasePayCallback
import com.mx.f.manager.MxReleasePayManager
import com.mx.navigation.PayActivityIds

object Pay {
    fun gotoOrderPayByCouponsPage(context: Context, orderId: String) {
        // Nothing opens here directly. The jump waits until the manager calls canPay after
        // releasePay(orderId).
        MxReleasePayManager.builder(context, object : MxReleasePayCallback {
            override fun canPay() {
                val bundle = Intent()
                bundle.putExtra(AppConstants.instance.orderIdKey, orderId)
                JumpManager.getNavigator()
                    .jumpToActivity(context, PayActivityIds.instance.orderPayMallActivity, bundle)
            }

            override fun cantPay(msg: String) {
                ToastUtils.show(msg)
            }
        })
            .releasePay(orderId)
    }

    /**
     * Skips the release check and opens the same orderPayMallActivity as the coupon path.
     */
    fun gotoOrderPayByMallPage(
        context: Context,
        orderId: String
    ) {
        val bundle = Intent()
        bundle.putExtra(AppConstants.instance.orderIdKey, orderId)
        JumpManager.getNavigator()
            .jumpToActivity(context, PayActivityIds.instance.orderPayMallActivity, bundle)
    }
}

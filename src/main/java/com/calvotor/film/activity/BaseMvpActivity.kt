/*
 * Base activity that gives subclasses loading-indicator and toast helpers, delegating to
 * LoadingHelper and ToastUtils. Empty string messages are dropped without a toast.
 */
package com.calvotor.film.activity

import android.support.annotation.StringRes
import android.text.TextUtils
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.beldelix.LoadingHelper

abstract class BaseMvpActivity : BaseActivity() {

    /**
     * 显示loading
     */
    fun showLoadingDialog() {
        // Skips showing the loading view while the activity is finishing.
        if (isFinishing.not()) {
            LoadingHelper.showLoading(this)
        }
    }

    /**
     * 隐藏loading
     */
    fun dismissLoadingDialog() {
        LoadingHelper.dismissLoading()
    }

    /**
     * 显示msg
     */
    fun showMessage(msg: String) {
        if (TextUtils.isEmpty(msg).not()) {
            ToastUtils.show(msg)
        }
    }

    fun showMessage(@StringRes resId: Int) {
        ToastUtils.show(resId)
    }
}

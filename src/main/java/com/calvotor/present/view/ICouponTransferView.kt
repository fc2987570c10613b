package com.calvotor.present.view

import com.mx.dramevik.ShareMiniProgramParam

/**
 * The page presenting coupons to a friend, as CouponTransferPresenter drives it.
 */
interface ICouponTransferView {

    fun showLoading()

    fun hideLoading()

    fun showToast(msg: String)

    /** The coupons went to the friend's phone. */
    fun onSuccess()

    /** The share code is made; the WeChat card follows. */
    fun onShareCodeReady()

    fun shareMiniProgram(param: ShareMiniProgramParam, shareCode: String?)
}

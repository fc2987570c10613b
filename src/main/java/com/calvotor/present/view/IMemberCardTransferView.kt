package com.calvotor.present.view

import com.mx.dramevik.ShareMiniProgramParam

/**
 * The page giving a member card away, as MemberCardTransferPresenter drives it.
 */
interface IMemberCardTransferView {

    fun showLoading()

    fun hideLoading()

    fun showError(msg: String)

    fun showToast(msg: String)

    /** The card is locked for the friend who opens the share. */
    fun onLockSuccess()

    /** The card went to the other phone. */
    fun onSuccess()

    fun shareMiniProgram(param: ShareMiniProgramParam, lockCardId: String)
}

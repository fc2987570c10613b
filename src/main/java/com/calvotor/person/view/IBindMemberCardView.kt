package com.calvotor.person.view

/**
 * The bind-card page as its presenter drives it: the card number typed in, progress, messages, the
 * SMS code step for a card bound to another phone, and closing once bound.
 */
interface IBindMemberCardView {

    val cardNo: String

    fun showLoading()

    fun hideLoading()

    fun dismissProgress()

    fun showToast(resId: Int)

    fun showMessage(message: String)

    /** The card is bound to a phone: its SMS code is asked for before binding. */
    fun showBindedCard()

    fun startCountDown()

    fun closePage()
}

package com.calvotor.person.view

import android.net.Uri
import com.dravenix.kotlinframe.base.BaseActivity

/**
 * The personal info page: its user values, the states of its content and the results of the sex
 * and birthday edits.
 */
interface IPersonInfoView {
    fun getBaseActivity(): BaseActivity

    /** Where the camera and the crop write the new avatar. */
    fun getImageUri(): Uri?

    fun setPicPath(picPath: String)

    /** Shows the user values held by UserManager. */
    fun initValue()

    fun setLlaRootVisibility(visibility: Int)

    fun setSexValue(sexShow: String)

    fun setBirthValue(birthDay: String)

    /** Tells whether an edit was saved. */
    fun toastMsg(toastMsg: Boolean)

    fun showLoadingDialog()

    fun dismissLoadingDialog()

    fun showLoadingFailedLayout()

    fun showNetErrorLayout()

    fun showLoadingDataEmptyLayout(flag: Boolean)
}

package com.calvotor.person.view

import com.mx.welnedor.MemberCardViewBean

/**
 * The wallet's member card list, as MemberCardHelper fills it.
 */
interface IMemberCard {

    fun showLoadingDialog()

    fun dismissLoadingDialog()

    fun showLoadingFailedView()

    fun showDataEmptyView()

    fun showNetErrorView()

    fun refreshUI(memberCardViewBeanList: ArrayList<MemberCardViewBean>)
}

package com.calvotor.person.view

import com.dravenix.kotlinframe.mvp.IView
import com.calvotor.person.viewbean.MovieTicketsOrderViewBean

/**
 * The ticket order list.
 */
interface ITicketsOrderView : IView {
    fun refreshUI(data: List<MovieTicketsOrderViewBean>)

    /** The first page is shown: the list says no page is being loaded. */
    fun loadingComplete()

    fun setNoMore()

    fun dismissLoading() = dismissLoadingDialog()
}

package com.calvotor.person.view

import com.dravenix.kotlinframe.mvp.IView
import com.calvotor.person.viewbean.MovieTicketsOrderViewBean

/**
 * The ticket order list.
 */
interface ITicketsOrderView : IView {
    fun refreshUI(data: List<MovieTicketsOrderViewBean>)

    /** The last page is shown: the list asks for no further page. */
    fun loadingComplete()

    /** A request has ended: the list stops its refresh and load-more indicators. */
    fun setNoMore()

    fun dismissLoading() = dismissLoadingDialog()
}

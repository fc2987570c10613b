package com.calvotor.film.view

import com.dravenix.kotlinframe.mvp.IView
import com.calvotor.film.viewbean.IncomingFilmNewViewBean

/**
 * The coming-soon page of the home film tab: its list with the attention row, the want-to-see
 * marks and its empty and error states.
 */
interface IHomeIncomingView : IView {
    fun hideAllExceptionView()

    fun setEmptyHideShow(flag: Boolean)

    fun clearDataView()

    fun refreshCompleted()

    fun showIncomingAndAttentionData(incomingList: ArrayList<IncomingFilmNewViewBean>, attentionList: ArrayList<IncomingFilmNewViewBean>, isPullToRefresh: Boolean)

    fun showWantSee(wantList: ArrayList<String>)
}

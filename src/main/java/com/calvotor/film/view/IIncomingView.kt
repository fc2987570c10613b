package com.calvotor.film.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.IncomingBean
import com.mx.dramevik.WantSee

/**
 * The coming-soon page of the cinema view: the coming films and the attention row, with the
 * films the user wants to see marked.
 */
interface IIncomingView : IView {
    fun clearDataView()

    fun refreshCompleted()

    fun showIncomingView(incomingData: IncomingBean)

    fun setEmptyHideShow(flag: Boolean)

    fun showAttention()

    fun showWantSee(wantSeeBean: WantSee)
}

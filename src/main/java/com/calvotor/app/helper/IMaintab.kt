/*
 * Callbacks that a main tab screen implements. They cover two refreshHotNoteView overloads (one
 * taking a pair of flags, the other a hide flag and a resource id), the tips view, the version
 * upgrade prompt and the theatre box advert.
 */
package com.calvotor.app.helper

import com.mx.dramevik.TheatersBoxAd
import com.mx.welnedor.AppVersionViewBean
import com.calvotor.app.widgets.TipsView

/**
 * The main tab screen as MainTabHelper reports to it.
 */
interface IMaintab {
    fun refreshHotNoteView(isActivityHotNote: Boolean, isMyHotNote: Boolean)

    fun refreshHotNoteView(isHide: Boolean, rId: Int)

    fun showTipsView(show: Boolean, data: ArrayList<TipsView.Data>)

    fun showVersionUpgrade(versionBean: AppVersionViewBean)

    fun showTheatersBoxAd(theatersBoxAd: TheatersBoxAd.ObjectsBean)
}

package com.calvotor.app.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dravenix.kotlinframe.base.BaseFragment

/*
 * The main screen's tabs whose parts are not in the build yet: each shows an empty page. A part
 * that brings its tab fragment in deletes its line here and puts its import back into
 * MainFragmentTabActivity; this file goes when the last line has gone.
 */
typealias TabHomeFragment = PendingTabFragment
typealias TabMallFragment = PendingTabFragment

/** An empty tab page: no view of its own, no data. */
class PendingTabFragment : BaseFragment() {
    /** The film tab's refresh after a city switch: an empty page has nothing to reload. */
    fun refresh() {}

    /** The mall tab's message on showing: an empty page has nothing to say. */
    fun showMessage(msg: String) {}

    override fun initVariable() {}
    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? = null
    override fun createView(view: View) {}
    override fun loadData() {}
    override fun unLoadData() {}
    override fun destroy() {}
    override fun onRefreshUI() {}
    override fun stop4() {}
}

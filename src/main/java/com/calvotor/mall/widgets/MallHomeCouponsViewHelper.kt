/*
 * Fills a horizontal coupon strip on the mall home page, and hides the whole section when there
 * are no coupons. The constructor sets up the view-all link and the list once. setData then stores
 * the cinema id that a later view-all tap passes to the coupon list.
 */
package com.calvotor.mall.widgets

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.dravenix.kotlinframe.base.BaseActivity
import com.mx.taltatia.MallNavigator
import com.mx.talrabex.utils.MallStatistics
import com.mx.welnedor.CouponViewBean
import com.calvotor.mall.R
import com.calvotor.mall.adapter.CouponsForMallAdapter

class MallHomeCouponsViewHelper(val context: BaseActivity, val rootView: View) {

    private val adapter: CouponsForMallAdapter

    /**
     * Null until setData runs, so a view-all tap before any data passes null to the navigator.
     */
    private var cinemaId: String? = null

    init {
        rootView.findViewById<TextView>(R.id.tv_view_all).setOnClickListener {
            // 点击统计
            MallStatistics.onCouponsViewAllClick()
            MallNavigator.toCouponList(context, cinemaId)
        }
        //recyclerView
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        adapter = CouponsForMallAdapter(context)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    fun setData(data: List<CouponViewBean>, cinemaId: String?) {
        this.cinemaId = cinemaId
        // On an empty list the adapter keeps its old items, but they are hidden with the section.
        if (data.isEmpty()) {
            rootView.visibility = View.GONE
        } else {
            rootView.visibility = View.VISIBLE
            adapter.setData(data)
        }
    }

}

/*
 * Shows snacks as a three-column grid on the mall home page, and sends both view-all links to the
 * snack list. Item clicks are not handled here, because the constructor's listener goes straight
 * to the adapter. Each setData call rebuilds the layout manager and the adapter.
 */
package com.calvotor.mall.widgets

import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.mx.navigation.MallRoutes
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.MallStatistics
import com.mx.welnedor.SnackViewBean
import com.mx.obrora.ListDividerDecoration
import com.calvotor.mall.R
import com.calvotor.mall.adapter.SnacksForMallAdapter

class MallHomeSnacksViewHelper(val context: BaseActivity, val rootView: View, val listener: View.OnClickListener) : View.OnClickListener {

    private val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)

    private val viewAll: TextView = rootView.findViewById(R.id.tv_view_all)
    private val secondViewAll: TextView = rootView.findViewById(R.id.tv_view_all2)

    /**
     * Created once, so that setData can remove and re-add the same instance.
     */
    private val divider = ListDividerDecoration(context, 0, ListDividerDecoration.gridMode(), ContextCompat.getColor(context, R.color.color_e5e5e5))


    init {
        viewAll.setOnClickListener(this)
        secondViewAll.setOnClickListener(this)
    }

    fun setData(snacks: List<SnackViewBean>?) {
        // A null list leaves whatever grid was shown before unchanged.
        if (snacks == null) {
            return
        }
        val manager = GridLayoutManager(context, 3)
        recyclerView.layoutManager = manager
        // Removing before adding stops repeated setData calls from stacking the divider and
        // drawing it more than once.
        recyclerView.removeItemDecoration(divider)
        recyclerView.addItemDecoration(divider)
        recyclerView.setHasFixedSize(true)

        val adapter = SnacksForMallAdapter(context, snacks, listener)
        recyclerView.adapter = adapter
    }

    /**
     * Shared by both view-all links. v is not checked, so either link records the same events and
     * opens the same page.
     */
    override fun onClick(v: View) {

        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.snacksViewAllClick())
        // click statistics
        MallStatistics.onSnacksViewAllClick()
        JumpManager.getInstance().jumpToActivity(context, MallRoutes.snackList())
    }
}

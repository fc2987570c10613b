/*
 * Dialog without a title bar that lists switchable goods in a vertical RecyclerView and has a
 * close button that dismisses it. The adapter exists only once onCreate has run, which happens on
 * the first show or create call. Until then, setData and setOnGoodsSelectedListener do nothing and
 * the dialog keeps nothing.
 */
package com.calvotor.film.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Window
import android.widget.ImageView

import com.mx.welnedor.GoodsSwitchViewBean
import com.calvotor.film.R
import com.calvotor.film.adapter.BuffsetChangeAdapter

class BuffetChangeDlg(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var buffetChangeAdapter: BuffsetChangeAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.view_buffet_change_dlg)
        findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        findViewById<RecyclerView>(R.id.change_list).layoutManager = LinearLayoutManager(context)
        buffetChangeAdapter = BuffsetChangeAdapter(context, arrayListOf())
        findViewById<RecyclerView>(R.id.change_list).adapter = buffetChangeAdapter
    }

    /**
     * Appends to the adapter's existing items instead of replacing them, so calling it twice shows
     * both lists.
     */
    fun setData(list: List<GoodsSwitchViewBean>) {
        buffetChangeAdapter?.let {
            it.addAll(list)
        }
    }

    /**
     * Must come after onCreate, or the listener is never attached to the adapter.
     */
    fun setOnGoodsSelectedListener(onGoodsSelectedListener: BuffsetChangeAdapter.OnGoodsSelectedListener) {
        buffetChangeAdapter?.setOnGoodsSelectedListener(onGoodsSelectedListener)
    }
}

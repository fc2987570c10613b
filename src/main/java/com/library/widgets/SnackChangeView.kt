/*
 * Shows a list of GoodsSwitchViewBean items in a dialog anchored to the bottom of the screen. The
 * constructor builds the dialog, inflated layout, vertical RecyclerView and an empty adapter once,
 * so every public method can be called right away. setData and addData fill the adapter, and a
 * selection listener can be attached to it. show places the view in the dialog and displays it;
 * the close button and dismiss hide it, and the same view is reused on the next show.
 */
package com.library.widgets

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.resource.R
import com.mx.rallazo.SnacksGoodsListDialogAdapter
import com.mx.welnedor.GoodsSwitchViewBean

class SnackChangeView(private val mContext: Context) {
    private var dialog: Dialog? = null
    private lateinit var mView: View
    private lateinit var changeRecyclerView: RecyclerView
    private lateinit var buffsetChangeAdapter: SnacksGoodsListDialogAdapter

    init {
        initView()
    }

    private fun initView() {
        dialog = object : Dialog(mContext, R.style.WhiteFrameWindowStyle) {
            override fun dismiss() {
                super.dismiss()
            }
        }
        mView = View.inflate(mContext, R.layout.view_snack_change_dlg, null)
        // The close button goes through this class's dismiss, which skips the call when no dialog
        // exists.
        mView.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
        changeRecyclerView = mView.findViewById<View>(R.id.change_list) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        changeRecyclerView.layoutManager = linearLayoutManager
        // The adapter starts with an empty list and is kept for the view's lifetime, so content
        // arrives only through setData or addData.
        buffsetChangeAdapter = SnacksGoodsListDialogAdapter(mContext, ArrayList<GoodsSwitchViewBean>())
        changeRecyclerView.adapter = buffsetChangeAdapter
    }

    fun dismiss() {
        if (null != dialog) {
            dialog!!.dismiss()
        }
    }

    /**
     * Appends to whatever the adapter already holds, so calling it twice with the same list shows
     * each item twice.
     */
    fun addData(list: List<GoodsSwitchViewBean>) {
        buffsetChangeAdapter.addAll(list)
    }

    /**
     * Clears the adapter before adding, so the list holds only the given items.
     */
    fun setData(list: List<GoodsSwitchViewBean>) {
        buffsetChangeAdapter.clear()
        buffsetChangeAdapter.addAll(list)
    }

    fun setOnGoodsSelectedListener(onGoodsSelectedListener: SnacksGoodsListDialogAdapter.OnGoodsSelectedListener) {
        buffsetChangeAdapter.setOnGoodsSelectedListener(onGoodsSelectedListener)
    }

    fun show() {
        if (null != dialog) {
            // The width is fixed to AppConstant.screenWidth rather than matching the parent, and
            // the height wraps the list content.
            dialog!!.setContentView(
                mView,
                ViewGroup.LayoutParams(
                    AppConstant.screenWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            val window = dialog!!.window
            window.setGravity(Gravity.BOTTOM)
            window?.setWindowAnimations(R.style.main_menu_animstyle)
            // Taps outside the dialog do not close it, leaving the close button as the on-screen
            // way out.
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.show()
        }
    }
}

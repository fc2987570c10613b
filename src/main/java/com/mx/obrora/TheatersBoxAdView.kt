/*
 * Shows an ad image in a transparent dialog and handles taps on it. Building the object creates
 * the dialog right away and starts loading data.imgUrl. When the bitmap arrives it goes into the
 * image view, and then the listener is told. show() lays out the content and displays the dialog.
 * A tap on the image opens the ad's target through BannerJumpUtils, and the close button only
 * dismisses. Both taps first store the current time under saveTimeOutKey.
 */
package com.mx.obrora

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.resource.R
import com.mx.dramevik.TheatersBoxAd
import com.mx.sellebex.AppConstants
import com.mx.beldelix.BannerJumpUtils
import com.mx.welnedor.BannerJumpViewBean

/**
 * 影院广告图对话框
 */
class TheatersBoxAdView(private val context: Context, private val data: TheatersBoxAd.ObjectsBean) : View.OnClickListener {
    /**
     * Assigned in initView, which runs from init, so it is ready before show or onClick.
     */
    private lateinit var dialog: Dialog
    private lateinit var rootView: View
    /**
     * If the image loads before setListener is called, completed is never delivered.
     */
    private var listener: CompletedListener? = null

    init {
        initView()
    }

    fun setListener(listener: CompletedListener) {
        this.listener = listener
    }

    private fun initView() {
        dialog = object : Dialog(context, R.style.TransparentFrameWindowStyle) {}
        rootView = View.inflate(context, R.layout.view_dialog_popup_ad, null)
        rootView.findViewById<ImageView>(R.id.iv_ad).setOnClickListener(this)
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        // The requested width and height come from dimension resources, truncated to Int.
        GlideImageManager.loadImageCallBack(data.imgUrl, context.resources.getDimension(R.dimen.offset_672px).toInt(), context.resources.getDimension(R.dimen.offset_910px).toInt(), object : GlideImageManager.ImageManagerCallBack {
            override fun setBitmap(bitmap: Bitmap?) {
                // The ad image is shown as loaded.
                rootView.findViewById<ImageView>(R.id.iv_ad).setImageBitmap(bitmap)
                rootView.findViewById<ImageView>(R.id.iv_ad).invalidate()
                // completed is sent whenever the callback fires, even if the bitmap is null.
                listener?.completed()
            }
        })
    }

    public fun show() {
        // The width is the screen width minus the edge margin, for example 1080 - 60 = 1020 px,
        // and the height wraps the content.
        dialog.setContentView(rootView, ViewGroup.LayoutParams(AppConstant.screenWidth - context.resources.getDimensionPixelOffset(R.dimen.dialog_double_edge_ad), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Dismissing by an outside touch does not go through onClick, so no timestamp is stored.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    override fun onClick(v: View?) {
        // findViewById returns the same child instance each time, so comparing it with v
        // identifies the tapped view.
        if (v == rootView.findViewById<ImageView>(R.id.iv_ad)) {
            BannerJumpUtils.jumpIn(context, BannerJumpViewBean().apply {
                // The ad fields are copied into the jump bean. The id-like fields are turned into
                // strings with toString, while imgUrl and isInAppWebView are passed as they are.
                data.let {
                    url = it.url.toString()
                    operate = it.operate.toString()
                    isInAppWebView = it.isInAppWebView
                    cinemaId = it.cinemaId.toString()
                    filmId = it.filmId.toString()
                    jumpTo = it.jumpTo.toString()
                    imgUrl = it.imgUrl
                    activityId = it.activityId.toString()
                    commendId = it.commendId.toString()
                }
            })
            PrefsManager.getInstance().putLong(AppConstants.saveTimeOutKey, System.currentTimeMillis())
            dialog.dismiss()
        } else if (v == rootView.findViewById<ImageView>(R.id.iv_close)) {
            PrefsManager.getInstance().putLong(AppConstants.saveTimeOutKey, System.currentTimeMillis())
            dialog.dismiss()
        }
    }

    /**
     * Notified from the image-load callback once the bitmap has been placed.
     */
    interface CompletedListener {
        fun completed()
    }
}

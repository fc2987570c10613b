/*
 * Shows a list of tip entries in a floating window placed next to an anchor view, takes it down
 * after three seconds or on a tap, and sends a tapped card or coupon entry to the wallet or login
 * page depending on login state. The companion's show overloads fill in sample entries, dp offsets
 * and bottom-right gravity, and check a permission through PermissionManager. They then reuse the
 * last instance held by a weak reference or build a new one. On an instance, setData must come
 * before show, because makeShow hands the stored list to the view. makeShow builds the window
 * parameters, works out the offsets and attaches the view; dismiss detaches it and clears
 * windowManager so the instance can be shown again.
 */
package com.calvotor.app.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.dravenix.resource.ext.runIfAlive
import com.mx.UserManager
import com.mx.sellebex.AppConstants
import com.mx.navigation.CityHolder
import com.mx.zenberix.PermissionManager
import com.mx.talrabex.utils.CommendStat
import com.mx.beldelix.DeviceUtils
import java.lang.ref.WeakReference

class TipsToast(private val context: Context?) {
    private val view: TipsView = TipsView(context)
    /**
     * Set true in makeShow and false in dismiss; the companion reads it to ignore a show request
     * while the window is up.
     */
    private var isShowing = false//当前是否显示中
    /**
     * Non-null only between makeShow and dismiss, so it also acts as the guard against attaching
     * the view twice.
     */
    private var windowManager: WindowManager? = null //窗口管理器对象
    private var style: TipsView.Style = TipsView.Style.DIRECTION_END
    private val data: ArrayList<TipsView.Data> = ArrayList<TipsView.Data>()

    /**
     * 设置数据
     */
    fun setData(data: ArrayList<TipsView.Data>) {
        // Copies the entries into this instance's own list instead of keeping the caller's
        // reference.
        this.data.clear()
        this.data.addAll(data)
    }

    /**
     * 设置样式
     */
    fun setStyle(style: TipsView.Style) {
        this.style = style
    }

    //指定位置显示
    fun show(anchor: View, xOffset: Int, yOffset: Int, gravity: Int) {
        makeShow(anchor, xOffset, yOffset, gravity)
        // Runs even when makeShow returned early because the view was already attached.
        scheduleDismiss()//过一段时间移除toast
    }

    private fun makeShow(anchor: View, xOffset: Int, yOffset: Int, gravity: Int) {
        if (windowManager != null) return
        isShowing = true//修改状态，显示中
        windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager//得到窗口管理器对象

        view.setData(data)

        view.showAt(anchor, xOffset, yOffset)
        // Reapplied on every show from the field, so a listener set through setOnItemClickListener
        // survives later shows.
        view.setOnItemClickListener(onItemClickListener)//监听点击

        //初始化布局对象的layoutParams
        val params = WindowManager.LayoutParams().apply {
            height = WindowManager.LayoutParams.WRAP_CONTENT//高
            width = WindowManager.LayoutParams.WRAP_CONTENT//宽
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON    //FLAG_NOT_FOCUSABLE:加载的View不能获得输入焦点
                    //WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON:显示期间保持屏幕常亮
            format = PixelFormat.TRANSLUCENT
        }
        LogManager.log("版本 :: ${Build.VERSION.SDK_INT}")

        //进行android O 版本的适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            LogManager.log("overlay")
        } else {
            val deviceType = DeviceUtils.deviceType()
            if (DeviceUtils.DeviceType.OPPO == deviceType || DeviceUtils.DeviceType.vivo == deviceType) {
                LogManager.log("alert")
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            } else {
                LogManager.log("toast")
                params.type = WindowManager.LayoutParams.TYPE_TOAST
            }
        }

        // Must be set before handleOffset, which reads params.gravity to decide which edge the
        // offsets measure from.
        params.gravity = gravity

        handleOffset(params, anchor, xOffset, yOffset)

        (context as? Activity)?.runIfAlive {
            windowManager?.addView(view, params)//将对象添加到窗体之内
        }
    }

    private fun handleOffset(params: WindowManager.LayoutParams, anchor: View, xOffset: Int, yOffset: Int) {
        val displaySize = Point()
        windowManager?.defaultDisplay?.getSize(displaySize)

        val screenLocation = IntArray(2)
        // Gives the anchor's position in window coordinates; index 0 is x and index 1 is y.
        anchor.getLocationInWindow(screenLocation)

        // 屏幕高度为 2030 时，以屏幕底部作为锚点的位置
        if (params.gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
            if (displaySize.y == 2030) {
                // Example: with an anchor height of 100 the y becomes 1930, so verticalOffset
                // later yields 2030 - 1930 + yOffset = 100 + yOffset.
                screenLocation[1] = displaySize.y - anchor.height
            }
        }

        verticalOffset(params, displaySize.y, screenLocation[1], anchor.height, yOffset)
        horizontalOffset(params, displaySize.x, screenLocation[0], anchor.width, xOffset)
    }

    private fun verticalOffset(
        params: WindowManager.LayoutParams,
        windowHeight: Int,
        yAnchor: Int,
        anchorHeight: Int,
        yOffset: Int
    ) {
        // The center check comes last because CENTER_VERTICAL's bit is also set inside both BOTTOM
        // and TOP. With no vertical flag, params.y stays 0.
        if (params.gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
            // With bottom gravity y is measured up from the bottom edge. Example: height 2000,
            // anchor top 1500, yOffset 30 gives y = 530, so the window's bottom sits 30 px above
            // the anchor's top.
            params.y = windowHeight - yAnchor + yOffset
        } else if (params.gravity and Gravity.TOP == Gravity.TOP) {
            params.y = yAnchor + anchorHeight + yOffset
        } else if (params.gravity and Gravity.CENTER_VERTICAL == Gravity.CENTER_VERTICAL) {
            params.y = yAnchor + anchorHeight + yOffset
        }
    }

    private fun horizontalOffset(
        params: WindowManager.LayoutParams,
        windowWidth: Int,
        xAnchor: Int,
        anchorWidth: Int,
        xOffset: Int
    ) {
        // Same ordering rule as verticalOffset: CENTER_HORIZONTAL's bit is contained in both RIGHT
        // and LEFT.
        if (params.gravity and Gravity.RIGHT == Gravity.RIGHT) {
            // Measured in from the right edge. Example: width 1080, anchor x 900 and width 100
            // gives 80 + xOffset, which lines up the window's right edge with the anchor's right
            // edge.
            params.x = windowWidth - (xAnchor + anchorWidth) + xOffset
        } else if (params.gravity and Gravity.LEFT == Gravity.LEFT) {
            params.x = xAnchor + xOffset
        } else if (params.gravity and Gravity.CENTER_HORIZONTAL == Gravity.CENTER_HORIZONTAL) {
            params.x = xAnchor + xOffset
        }
    }

    /**
     * 过一会儿之后自动消失
     */
    private fun scheduleDismiss() {
        dismissDelayed(3000)
    }

    private fun dismissDelayed(delayMillis: Long) {
        // Posted on the tips view, so the callback runs on that view's handler.
        view.postDelayed(callback, delayMillis)
    }

    private val callback = Runnable {
        dismiss()
    }

    /**
     * 移除该View
     */
    fun dismiss() {
        // Cancels any pending timed dismiss first, so calling dismiss by hand leaves no stale
        // callback behind; repeated calls then end at the isShowing check.
        view.removeCallbacks(callback)
        if (!isShowing) {
            return
        }
        isShowing = false
        windowManager?.removeView(view)
        // Clearing this re-opens the guard at the top of makeShow.
        windowManager = null
    }

    private var onItemClickListener: TipsView.OnItemClickListener = object : TipsView.OnItemClickListener {
        // Dismisses before navigating, then records the click whatever the entry type is.
        override fun onItemClick(v: TextView, data: TipsView.Data) {
            dismiss()
            when (data.type) {
                TipsView.TipType.CARD -> {
                    gotoCardPage()
                }
                TipsView.TipType.COUPON -> {
                    gotoCouponPage()
                }
            }
            CommendStat.onTipsItemClick()
        }
    }

    fun setOnItemClickListener(onItemClickListener: TipsView.OnItemClickListener) {
        // Also pushed to the view now, so the change takes effect even while the window is
        // showing.
        this.onItemClickListener = onItemClickListener
        view.setOnItemClickListener(onItemClickListener)
    }

    private fun gotoCardPage() {
        context?.let {
            if (UserManager.instance().isLogin()) {
                gotoWallet(it, AppConstants.idValue)
            } else gotoLogin(it, AppConstants.idValue)
        }
    }

    private fun gotoCouponPage() {
        context?.let {
            if (UserManager.instance().isLogin()) {
                gotoWallet(it)
            } else gotoLogin(it)
        }
    }

    private fun gotoLogin(context: Context, flag: String? = null) {
        val intent = Intent()
        intent.putExtra(AppConstants.fromKey, AppConstants.fromValue)
        // Only the nullness of flag is checked; the value put is always AppConstants.idValue.
        flag?.let { intent.putExtra(AppConstants.idKey, AppConstants.idValue) }
        JumpManager.navigator().jumpToActivity(context, CityHolder.loginPath(), intent)
    }

    private fun gotoWallet(context: Context, flag: String? = null) {
        val intent = Intent()
        // The wallet intent carries the login path under jumpToFlagKey along with the same source
        // marker as the login intent.
        intent.putExtra(AppConstants.jumpToFlagKey, CityHolder.loginPath())
        intent.putExtra(AppConstants.fromKey, AppConstants.fromValue)
        flag?.let { intent.putExtra(AppConstants.idKey, AppConstants.idValue) }
        JumpManager.navigator().jumpToActivity(context, CityHolder.walletPath(), intent)
    }

    companion object {
        /**
         * A weak reference, so the cached instance can be collected; show then builds a fresh one.
         */
        var weakTipsToast: WeakReference<TipsToast>? = null

        /**
         * 优惠券和会员卡 过期显示
         */
        fun show(context: Context?, anchor: View) {
            val data = ArrayList<TipsView.Data>()
            // Fixed sample entries: two coupon entries and one card entry.
            data.add(TipsView.Data(TipsView.TipType.COUPON, "有 3 张即将过期"))
            data.add(TipsView.Data(TipsView.TipType.COUPON, "有 3 张优惠券即将过期"))
            data.add(TipsView.Data(TipsView.TipType.CARD, "有 1 张会员卡即将过期"))
            show(context, anchor, data)
        }

        fun show(context: Context?, anchor: View, data: ArrayList<TipsView.Data>) {
            // Converts 20 dp and 10 dp to pixels for the current screen density.
            val xOffset = ScreenUtils.dip2px(context, 20)
            val yOffset = ScreenUtils.dip2px(context, 10)
            show(context, anchor, data, xOffset, yOffset)
        }

        fun show(context: Context?, anchor: View, data: ArrayList<TipsView.Data>, xOffset: Int, yOffset: Int) {
            show(context, anchor, data, xOffset, yOffset, Gravity.BOTTOM or Gravity.RIGHT)
        }

        /**
         * gravity 显示位置
         */
        fun show(context: Context?, anchor: View, data: ArrayList<TipsView.Data>, xOffset: Int, yOffset: Int, gravity: Int) {
            // Without the permission, a request is made and nothing is shown, so the caller has to
            // call show again after it is granted.
            if (!PermissionManager.instance.isGranted(context)) {
                PermissionManager.instance.requestPermission(context)
                return
            }
            var tipsToast = weakTipsToast?.get()
            // Compares contexts by identity; a different context gets a new instance, and the old
            // one is not dismissed here.
            if (tipsToast == null || tipsToast.context !== context) {
                tipsToast = TipsToast(context)
                tipsToast.setData(data)
                tipsToast.show(anchor, xOffset, yOffset, gravity)
                LogManager.log("新建")
                weakTipsToast = WeakReference(tipsToast)
            } else if (tipsToast.isShowing) {
                LogManager.log("isShowing")
            } else {
                tipsToast.setData(data)
                tipsToast.show(anchor, xOffset, yOffset, gravity)
                LogManager.log("复用")
            }
        }
    }
}

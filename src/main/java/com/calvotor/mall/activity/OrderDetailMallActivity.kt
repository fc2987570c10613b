/*
 * Shows the details of one mall order. The order id and an optional title come from the launching
 * intent, and the presenter loads the order. Results come back through the IOrderDetailMallView
 * callbacks, which build the list adapter and decide whether the save-image button is shown.
 * Screenshot listening runs between requestData and stop. A screenshot opens a share dialog, and a
 * finished WeChat or QQ share is logged through the same ScreenShotShareUtils instance. The fail,
 * empty and network-error layouts hide the save button, and the fail and network-error layouts
 * retry through loadData.
 */
package com.calvotor.mall.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button

import com.library.format.ToastUtils
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.FileCache
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.resource.ext.ContextExt
import com.mx.dramevik.CinemaDetail
import com.mx.dramevik.ViewBeanUtil
import com.mx.sellebex.AppConstants
import com.mx.sellebex.OrderStatusConstants
import com.mx.message.ShareToWechatMessage
import com.mx.navigation.NavigationPaths
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.StatisticOrderDetailUtils
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.ScreenShotManager
import com.mx.welnedor.OrderDetailMallViewBean
import com.mx.welnedor.SnackViewBean
import com.mx.obrora.BaseTitleView
import com.mx.obrora.CustomAlertDlg
import com.mx.obrora.ScreenShotShareUtils
import com.mx.obrora.ShareItemLayout
import com.mx.obrora.TitleOfNormalView
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.calvotor.mall.MallResources
import com.calvotor.mall.adapter.OrderDetailListAdapter
import com.calvotor.mall.presenter.OrderDetailMallPresenter
import com.calvotor.mall.view.IOrderDetailMallView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单详情页面
 */
class OrderDetailMallActivity : BaseActivity(), View.OnClickListener, IOrderDetailMallView {
    private lateinit var list: MutableList<SnackViewBean>
    private lateinit var adapter: OrderDetailListAdapter
    private lateinit var recyclerView: XRecyclerView
    private lateinit var btn_save: Button
    private val isLoadFished = false
    /**
     * Falls back to an empty string when the extra is missing. It is the key for the statistics,
     * the presenter requests and the FileCache image name.
     */
    private lateinit var orderId: String
    /**
     * An empty title means none was passed. A non-empty one changes the title text, the title's
     * extra action and what the back button does.
     */
    private lateinit var title: String
    /**
     * Built with this activity as its view, so its results arrive in refreshUI, onGetOrderPic and
     * the show methods.
     */
    private lateinit var prensenter: OrderDetailMallPresenter
    private var screenShotManager: ScreenShotManager? = null
    /**
     * Created lazily on the first screenshot. Until then it is null, so the WeChat and QQ share
     * results below log nothing.
     */
    private var screenShotShareUtils: ScreenShotShareUtils? = null

    private lateinit var titleOfNormal: TitleOfNormalView

    /**
     * Assigns orderId and title before initStatistic reads them. initTitle, loadData and the click
     * handler read these fields later.
     */
    override fun initVariable() {
        orderId = intent.getStringExtra(AppConstants.instance.orderIdKey) ?: ""
        title = intent.getStringExtra(AppConstants.instance.titleKey) ?: ""
        list = ArrayList()
        prensenter = OrderDetailMallPresenter(this)
        initStatistic()
    }

    /**
     * Every statistic map carries the order id, so the page's open, close and timing records can
     * be tied to the order. It must run after orderId is assigned.
     */
    private fun initStatistic() {
        mPageLabel = "OrderDetail"
        openParam = hashMapOf("orderId" to orderId)
        closeParam = hashMapOf("orderId" to orderId)
        timingParam = hashMapOf("orderId" to orderId)
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(MallResources.LayoutResource.act_order_detail_mall)
        initView()
        initScreenShot()
    }

    private fun initScreenShot() {
        screenShotManager = ScreenShotManager.newInstance(this)
        screenShotManager?.listener = object : ScreenShotManager.Callback {
            // The screenshot statistic is submitted even when no path arrives. The share dialog
            // only opens when there is a path.
            override fun onScreenShot(callbackPath: String?) {
                StatisticOrderDetailUtils.submitScreenShot(orderId)
                if (callbackPath != null) {
                    if (screenShotShareUtils == null) {
                        screenShotShareUtils = ScreenShotShareUtils(this@OrderDetailMallActivity, "OrderDetail")
                    }
                    screenShotShareUtils?.showScreenDialog(callbackPath)
                }
            }
        }
    }

    private fun initView() {
        initTitle()
        btn_save = findViewById(MallResources.id.btn_save)
        btn_save.setOnClickListener(this)
        recyclerView = findViewById(MallResources.id.recyclerView)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // Pull-to-refresh and load-more are both turned off because the list shows one fixed
        // order.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)
    }

    private fun initTitle() {
        val titleLayout = findViewById<View>(MallResources.id.title_layout)
        titleOfNormal = TitleOfNormalView(this, titleLayout, BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER, object : BaseTitleView.OnTitleActionListener {
            override fun onTitleAction(actionType: BaseTitleView.ActionType) {
                when (actionType) {
                    BaseTitleView.ActionType.TYPE_BACK -> onBackPressed()
                    // A title equal to the order_success string leads to the film tab, and any
                    // other title leads to the mall tab. finish then closes this page after the
                    // jump.
                    BaseTitleView.ActionType.TYPE_OTHER -> {
                        if (title == getString(MallResources.string.order_success)) {
                            jump2Home(AppConstants.instance.filmTabName)
                        } else {
                            jump2Home(AppConstants.instance.mallTabName)
                        }
                        finish()
                    }
                    else -> {
                    }
                }
            }
        })
        // For example, a title equal to order_success gets a return-to-home action, and any other
        // non-empty title gets an order-again action. An empty title shows the default
        // order_detail text and sets no action text.
        if (title.isNotEmpty()) {
            titleOfNormal.setTitleContent(title)
            if (title == getString(MallResources.string.order_success)) {
                titleOfNormal.setOtherContent(getString(MallResources.string.ticket_return_to_home))
            } else {
                titleOfNormal.setOtherContent(getString(MallResources.string.order_again))
            }
        } else {
            titleOfNormal.setTitleContent(getString(MallResources.string.order_detail))
        }
    }

    /**
     * The main activity receives the tab name under isToViewKey.
     */
    private fun jump2Home(flag: String) {
        val intent = Intent()
        intent.putExtra(AppConstants.instance.isToViewKey, flag)
        JumpManager.instance.jumpToActivity(this, NavigationPaths.mainActivity, intent)
    }

    override fun loadData() {
        prensenter.requestOrderInfo(orderId)
    }

    override fun requestData() {
        screenShotManager?.startListen()
        UmengStatUtils.onPageStart(this, StatEvent.StatPage.orderDetailPage)
    }

    override fun stop() {
        screenShotManager?.stopListen()
        UmengStatUtils.onPageEnd(this, StatEvent.StatPage.orderDetailPage)
    }

    override fun onClick(v: View) {
        when (v.id) {
            MallResources.id.btn_save -> {
                UmengStatUtils.onEventWithMap(activityContext, StatEvent.StatPage.saveOrderImageClick)
                // If an image for this order id is already cached, the user only gets a toast and
                // no new request is made.
                if (FileCache.isImageExists(orderId)) {
                    showMessage(MallResources.string.image_already_exists)
                    return
                }
                // Storage is checked at runtime only from Android M, when runtime permissions
                // began. If the check returns false, nothing is requested here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextExt.hasStoragePermission(this, true)) {
                        prensenter.requestSaveOrderPic(orderId)
                    }
                } else {
                    prensenter.requestSaveOrderPic(orderId)
                }
            }
        }
    }

    private fun initData() {
        list.addAll(ViewBeanUtil.makeDataSnackViewBean())
    }

    /**
     * A new adapter is built on every call. This must happen before the CinemaDetail overload
     * runs, because that overload uses the adapter.
     */
    override fun refreshUI(orderDetailBean: OrderDetailMallViewBean) {
        dismissFailLayout()
        adapter = OrderDetailListAdapter(this, orderDetailBean)
        recyclerView.adapter = adapter
        val orderStatus = orderDetailBean.orderStatus
        val showOrderStatus = orderDetailBean.showOrderStatus

        // 订单详情显示曝光
        StatisticOrderDetailUtils.submitOrderDetail(orderId)

        // The button shows only when the order status is not the disabled status and the display
        // status equals the enabled one. Any other pair hides it.
        if (orderStatus != OrderStatusConstants.saveDisabledOrderStatus && showOrderStatus == OrderStatusConstants.saveEnabledShowStatus) {
            btn_save.visibility = View.VISIBLE
        } else {
            btn_save.visibility = View.GONE
        }
    }

    override fun refreshUI(cinemaDetialBean: CinemaDetail.CinemaDetail?) {
        // adapter is lateinit. If this runs before the order bean has arrived, Kotlin throws
        // UninitializedPropertyAccessException.
        adapter.setData(cinemaDetialBean)
    }

    override fun showMessage(resId: Int) {
        ToastUtils.show(resId)
    }

    override fun onGetOrderPic(io: String) {
        // The image is stored under the order id. This is the same key the click handler checks,
        // so a later click reports that the image already exists.
        if (FileCache.saveImage(io, orderId, this)) {
            showMessage(MallResources.string.order_detail_photo_success)
        } else {
            showMessage(MallResources.string.order_detail_photo_fail)
        }
    }

    override fun showLoadingDialog() {
        LoadingHelper.showLoadingDialog(this)
    }

    override fun dismissLoadingDialog() {
        LoadingHelper.dismissLoadingDialog()
    }

    override fun showLoadingFailedView() {
        // Tapping the fail layout reloads the order. The save button is hidden so no image of a
        // failed order can be requested.
        LoadingHelper.showLoadFailLayout(this, MallResources.id.loading_data_fail_layout, View.OnClickListener { loadData() })
        btn_save.visibility = View.GONE
    }

    override fun showDataEmptyView() {
        LoadingHelper.setLayoutVisibility(this, MallResources.id.loading_data_empty_layout, true)
        btn_save.visibility = View.GONE
        //数据为空，弹出提示框再返回
        showAlertDialog()
    }

    /**
     * OK dismisses the dialog and then goes back. Through onBackPressed, that can also jump to the
     * home screen when a title was passed.
     */
    private fun showAlertDialog() {
        val dlg = CustomAlertDlg(this, CustomAlertDlg.TYPE_OK)
        dlg.setOkListener(View.OnClickListener {
            dlg.dismiss()
            onBackPressed()
        })
        dlg.show()
        dlg.setOkText(getString(MallResources.string.back))
        dlg.setDlgContent(getString(MallResources.string.alert_text_order_mall_exception))
    }

    override fun showNetErrorView() {
        // Works like the fail layout: a tap retries loadData and the save button is hidden.
        LoadingHelper.showNetErrorLayout(this, MallResources.id.loading_network_error_layout, View.OnClickListener { loadData() })
        btn_save.visibility = View.GONE
    }

    /**
     * Called from refreshUI, so a successful load clears any error or empty layout left by an
     * earlier attempt.
     */
    private fun dismissFailLayout() {
        LoadingHelper.setLayoutVisibility(this, MallResources.id.loading_network_error_layout, false)
        LoadingHelper.setLayoutVisibility(this, MallResources.id.loading_data_empty_layout, false)
        LoadingHelper.setLayoutVisibility(this, MallResources.id.loading_data_fail_layout, false)
    }

    override fun showMessage(msg: String) {
        // Empty strings are ignored, so the presenter can pass blank messages without showing an
        // empty toast.
        if (msg.isNotEmpty()) {
            ToastUtils.show(msg)
        }
    }

    override fun unLoadData() {
    }

    override fun destroy() {
    }

    override fun onBackPressed() {
        // When opened with a title, leaving this page returns to the film tab of the main activity
        // instead of only closing.
        if (title.isNotEmpty()) {
            jump2Home(AppConstants.instance.filmTabName)
        }
        finish()
        super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun shareToWechatResult(message: ShareToWechatMessage?) {
        message?.let {
            // Only code 0 counts as a successful share and is logged.
            if (it.code == 0) {
                screenShotShareUtils?.submitScreenShotShareLog(ShareItemLayout.ShareType.SHARE_WECHAT_FRIEND, ScreenShotShareUtils.PAGE_ORDER_MALL_DETAIL)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When the refund page returns OK, the order is loaded again so the new status and save
        // button state are shown.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ORDER_REFUND) {
            loadData()
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result data to the QQ SDK. Only a completed share is logged, and cancel and
        // error are ignored.
        Tencent.handleResultData(data, object : IUiListener {
            override fun onComplete(o: Any) {
                screenShotShareUtils?.submitScreenShotShareLog(ShareItemLayout.ShareType.SHARE_QQ, ScreenShotShareUtils.PAGE_ORDER_MALL_DETAIL)
            }

            override fun onCancel() {

            }

            override fun onError(uiError: UiError) {

            }
        })
    }

    companion object {
        /**
         * Request code for the refund flow. getChargeBackRefresh exposes it so a caller can start
         * that flow with the code onActivityResult expects.
         */
        val REQUEST_CODE_ORDER_REFUND = 911

        fun getChargeBackRefresh() = REQUEST_CODE_ORDER_REFUND
    }
}

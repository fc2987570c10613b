/*
 * Shows the seat chart for one showtime, lets a logged-in user pick seats by tapping the chart or
 * by asking for an automatic pick, and passes the chosen seats to SeatPresenter to create an
 * order. The showtime arrives as a serialized ShowtimeViewBean in the launching intent. getData
 * copies its ids into fields, and createView builds the views and calls loadShowtimeBean, which
 * asks the presenter for the seat chart. The presenter answers through the ISeatView overrides,
 * and the activity reacts by refreshing the selected-seat grid, showing dialogs or opening the
 * next page. Selection state lives in seatManager, which the seat table, the selected-seat grid,
 * the order step and the next-page intents all read.
 */
package com.calvotor.film.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.library.format.PriceFormatter
import com.library.seattable.SeatManager
import com.library.seattable.SeatTable
import com.library.seattable.area.FilmSeatManager
import com.library.seattable.viewbean.SeatInfo
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.utils.ResourcesUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.dravenix.resource.ext.ActivityPermissions
import com.mx.UserManager
import com.mx.dramevik.SeatBanner
import com.mx.dramevik.ShowtimeViewBean
import com.mx.dramevik.SnacksResponse
import com.mx.dramevik.WaitForPay
import com.mx.sellebex.AppConstants
import com.mx.f.manager.MxReleasePayCallback
import com.mx.f.manager.MxReleasePayManager
import com.mx.navigation.CityHolder
import com.mx.navigation.FilmActivityIds
import com.mx.renronor.FilmActivityList
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.StatisticSeatUtils
import com.mx.talrabex.utils.StatisticShowtimeUtils
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.CustomAlertDlg
import com.library.widgets.TextViewAwesome
import com.calvotor.film.R
import com.calvotor.film.adapter.CinemaShowtimeAdapter
import com.calvotor.film.presenter.SeatPresenter
import com.calvotor.film.view.ISeatView
import com.calvotor.film.widgets.SeatLockingDlg
import com.calvotor.film.widgets.SeatSelectedView
import java.io.Serializable

/**
 * 描述　: 座位表
 */
class SeatActivity : BaseMvpActivity(), View.OnClickListener, ISeatView {

    /**
     * 返回按钮
     */
    private lateinit var iconBack: TextViewAwesome
    /**
     * 电影名称
     */
    private lateinit var tvTitle: TextView
    /**
     * 电影版本和语言
     */
     private lateinit var tvSubtitle: TextView
    /**
     * 座位表
     */
    private var seatTableView: SeatTable? = null
    /**
     * 内容布局
     */
    private var contentLayout: View? = null
    /**
     * 广告位
     */
    private lateinit var advertisingSpace: LinearLayout
    /**
     * 活动广告
     */
    private lateinit var seatBanner: ImageView
    /**
     * 座位布局
     */
    private lateinit var seatSelectedView: SeatSelectedView
    /**
     * 帮我选座
     */
    private lateinit var helpMeSelected: TextView
    /**
     * 底部布局，座位总价格、票数、支付按钮
     */
    private lateinit var bottomView: LinearLayout
    /**
     * 选择其他日期场次
     */
    private lateinit var chooseFilm: TextView
    /**
     * 座位布局日期
     */
    private lateinit var seatDate: TextView
    /**
     * 座位价格
     */
    private lateinit var totalPrice: TextView
    /**
     * 座位数量
     */
    private lateinit var ticketCount: TextView
    /**
     * 确认选座
     */
    private lateinit var confirm: TextView
    /**
     * 活动视频播放布局
     */
    private var videoLayout: View? = null
    /**
     * 活动视频播放控件
     */
    private var videoView: VideoView? = null
    /**
     * 菜单选择场次提示框
     */
    private lateinit var mAlertDialogMenu: Dialog
    /**
     * 菜单选择场次view
     */
    private lateinit var mView: View
    /**
     * 网络异常
     */
    private lateinit var netErrorView: View
    /**
     * 数据加载失败
     */
    private lateinit var loadFailedView: View
    /**
     * 场次为空
     */
    private lateinit var dataEmptyView: View
    /**
     * 场次列表view
     */
    private lateinit var mRecyclerView: RecyclerView
    /**
     * 场次列表标题
     */
    private lateinit var dialogMenuTitle: TextView
    /**
     * 关闭场次列表按钮
     */
    private lateinit var dialogMenuCancel: ImageView
    /**
     * 座位管理器
     */
    private lateinit var seatManager: SeatManager<SeatInfo.RealtimeSeats.Area.Seat, SeatInfo>
    /**
     * 场次列表适配器
     */
    private lateinit var adapter: CinemaShowtimeAdapter
    /**
     * 座位添加逻辑的实现
     */
    private lateinit var presenter: SeatPresenter
    /**
     * 屏幕宽度
     */
    private var mWidth = 0
    /**
     * Set in initVariable to 5dp, 15dp, 4dp and 3.4dp converted to pixels.
     */
    private var mItemLeft = 0
    private var mItemRight = 0
    private var mItemTop = 0
    private var mItemBottom = 0
    /**
     * Set from seatManager.getCenterCol() in showSeatChartView. It is still 0 when initGrid passes
     * it to seatSelectedView.setData, because no chart has loaded yet.
     */
    private var mItemWidth = 0
    /**
     * Set from seatManager.getMaxRow() in showSeatChartView, and 0 until the first chart arrives.
     */
    private var mItemHeight = 0
    private var mItemHeightAuto = 0
    /**
     * 间距
     */
    private var mPaddingLeft = 0
    private var mPaddingTop = 0
    private var mPaddingRight = 0
    private var mPaddingBottom = 0
    /**
     * 边距
     */
    private var mMarginWidth = 0
    private var mMarginHeight = 0

    /**
     * 场次日期
     */
    private var showtimeDate: Int = 0

    /**
     * 选座轮询状态
     */
    private var isLoopingOrderStatus: Boolean = false
    /**
     * 活动视频播放次数
     */
    private var flag = 0
    /**
     * 场次的实体对象
     */
    private var showtimeBean: ShowtimeViewBean = ShowtimeViewBean()
    /**
     * 锁座弹窗
     */
    private var lockingSeatDlg: SeatLockingDlg? = null
    /**
     * 广告位的数据实体
     */
    private var seatBannerData: SeatBanner? = null
    /**
     * 自动选择座位状态
     */
    private var isAutoSelected: Boolean = false

    /**
     * Starts as "0" and is overwritten in getData from the bean's cinemaId. It keys
     * presenter.requestData, the showtime list reload and the statistics calls.
     */
    private var cinemaId: String = "0"

    /**
     * Overwritten in getData. It is sent to the showtime reload, the confirm statistics and both
     * next-page intents.
     */
    private var filmId: String = "0"

    private var filmName: String = ""

    /**
     * Built in getData as version, a space, then language, so "3D" and "English" give "3D
     * English". Shown as the subtitle under the film name.
     */
    private var filmVersionAndLanguage: String = ""

    /**
     * Key for seat chart loads, auto seat picks, order creation and every statistics call.
     * loadShowtimeBean replaces it when another showtime is picked from the menu.
     */
    private var showtimeId: String = ""

    /**
     * Sets the page label, creates the presenter before anything can call it, converts item
     * spacings from dp to pixels and reads the showtime from the launching intent.
     */
    override fun initVariable() {

        mPageLabel = "SelectSeat"

        presenter = SeatPresenter(this)
        mWidth= ScreenUtils.getScreenWidth(this)

        mItemLeft = ScreenUtils.dip2px(this,5f)
        mItemRight = ScreenUtils.dip2px(this,15f)
        mItemTop = ScreenUtils.dip2px(this,4f)
        mItemBottom = ScreenUtils.dip2px(this,3.4f)

        // Reads the intent before the auto flag is reset, so a new activity always starts with a
        // manual selection.
        getData(intent)

        isAutoSelected = false
    }

    /**
     * Only the fields are refreshed here. This method neither redraws the title texts nor asks for
     * a new seat chart.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        getData(intent)
        isAutoSelected = false
    }

    /**
     * Copies ids out of the intent's showtime bean. If the extra is absent, showtimeBean keeps its
     * previous value, which is a fresh ShowtimeViewBean on first launch, and the ids come from
     * that bean.
     */
    private fun getData(intent: Intent?) {
        // A null intent leaves every field as it was.
        intent ?: return

        val showtimeBeanValue = intent.getSerializableExtra(AppConstants.getShowtimeBeanKey())
        if (showtimeBeanValue != null) {
            // The cast throws ClassCastException if the extra under this key is some other
            // Serializable type.
            showtimeBean = showtimeBeanValue as ShowtimeViewBean
        }

        filmName = showtimeBean.filmName
        cinemaId = showtimeBean.cinemaId.toString()
        filmId = showtimeBean.filmId.toString()
        showtimeDate = showtimeBean.date
        showtimeId = showtimeBean.showtimeId.toString()
        // Concatenated as-is, so an empty version gives a leading space.
        filmVersionAndLanguage = showtimeBean.version + " " + showtimeBean.language

        LogManager.info(String.format("mTitle = %s", filmName))
        // Runs after showtimeId is set, so the statistics are initialized with the current
        // showtime.
        StatisticSeatUtils.init(openParam, closeParam, timingParam, showtimeId)
    }

    /**
     * The order matters. initTitleView reads filmName set by getData. initGrid uses
     * seatSelectedView from initView. loadShowtimeBean writes seatDate from initView and the seat
     * table from initSeatView.
     */
    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_seat)
        initTitleView()
        initView()
        initSeatView()
        initGrid()
        loadShowtimeBean(showtimeBean)
    }

    /**
     * 初始化顶部view
     */
    private fun initTitleView(){
        iconBack = findViewById(R.id.icon_back)
        tvTitle = findViewById(R.id.tv_title)
        tvSubtitle = findViewById(R.id.tv_subtitle)

        iconBack.setOnClickListener(this)
        tvTitle.text = filmName
        tvSubtitle.text = filmVersionAndLanguage
    }

    override fun loadData() {
        // Asks the presenter for data keyed by the cinema id only, and records a page-load
        // analytics event.
        presenter.requestData(cinemaId)
        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.getSeatLoadEvent())
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads the chart for the current showtime whenever the activity comes back to the
        // foreground, so seats taken in the meantime can be shown.
        presenter.loadSeatChart(showtimeId)
    }

    override fun requestData() {
        // Hides the activity video and starts page timing, which stop() ends with the same page
        // name.
        hideVideoView()
        UmengStatUtils.onPageStart(this, StatEvent.StatPage.getPageName())
    }

    override fun stop() {
        UmengStatUtils.onPageEnd(this, StatEvent.StatPage.getPageName())
    }

    override fun unLoadData() {
    }

    override fun destroy() {
        // Closes the locking dialog before the window goes away. dismissLockingDialog only acts if
        // the dialog is showing.
        dismissLockingDialog()
        if (seatTableView != null) {
            seatTableView!!.release()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ON_RESULT is the request code used when isLoginState opens the login page. The
        // pending-order query runs on return whatever resultCode is.
        if (ON_RESULT == requestCode) {
            presenter.loadWithoutPayOrder()
        }
    }

    /**
     * 更新数据
     *
     * @param data
     */
    private fun loadShowtimeBean(data: ShowtimeViewBean) {

        // Stored so the confirm statistics and the next-page intents describe the newly chosen
        // showtime.
        showtimeBean = data

        seatTableView?.setScreenName(getString(R.string.seat_screen, data.hallName))
        filmName = data.filmName
        // Only showtimeBean, filmName and showtimeId are replaced here. cinemaId, filmId,
        // showtimeDate and the title texts keep the values from getData.
        showtimeId = data.showtimeId.toString()

        // The date label is written only for a positive realTime; otherwise it keeps whatever text
        // it had.
        if (data.realTime > 0) {
            val dateTitle: String
            // With a positive duration, the label joins the presenter's date title and overTime
            // through the format_str_str string resource. Without one, only the date title is
            // shown.
            if (data.duration > 0) {
                dateTitle = ResourcesUtils.getString(R.string.format_str_str,
                        presenter.getDateTitle(data.realTime),
                        data.overTime)
            } else {
                dateTitle = presenter.getDateTitle(data.realTime)
            }
            seatDate.text = dateTitle
        }

        // Requests the chart for the showtime id set just above.
        presenter.loadSeatChart(showtimeId)

        // A new showtime starts with a manual selection, so the confirm statistics do not report a
        // previous auto pick.
        isAutoSelected = false
    }

    /**
     * 初始化视图控件
     */
    private fun initView() {
        // getView results are cast to the expected widget type, so a layout whose ids point at
        // other view types throws ClassCastException here.
        contentLayout = getView(R.id.contentLayout)
        advertisingSpace = getView(R.id.advertisingSpace) as LinearLayout
        seatBanner = getView(R.id.seat_banner_1) as ImageView
        seatSelectedView = getView(R.id.seatSelectedView) as SeatSelectedView
        helpMeSelected = getView(R.id.helpMeSelected) as TextView
        bottomView = getView(R.id.bottomView) as LinearLayout
        chooseFilm = getView(R.id.chooseFilm) as TextView
        seatDate = getView(R.id.seatDate) as TextView
        totalPrice = getView(R.id.totalPrice) as TextView
        ticketCount = getView(R.id.ticketCount) as TextView
        confirm = getView(R.id.confirm) as TextView
        videoLayout = getView(R.id.videoLayout)
        videoView = getView(R.id.videoView) as VideoView
        // The video area starts hidden and is shown only by playActivityVideoView.
        hideVideoView()

        chooseFilm.setOnClickListener(this)
        confirm.setOnClickListener(this)

        // Builds the showtime menu dialog once. The showShowtime* callbacks later only swap its
        // content and show it.
        initChooseFilmMenu()
    }

    /**
     * 初始化场次菜单
     */
    private fun initChooseFilmMenu() {
        // A single Dialog instance is kept for the activity's life. Showing it again reuses the
        // same views and adapter.
        mAlertDialogMenu = Dialog(this, R.style.CinemaMenuDialog)
        mView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_menu_change_film, null)
        netErrorView = mView.findViewById(R.id.alert_loading_network_error_layout)
        loadFailedView = mView.findViewById(R.id.alert_loading_data_fail_layout)
        dataEmptyView = mView.findViewById(R.id.alert_loading_data_empty_layout)
        dialogMenuTitle = mView.findViewById(R.id.dialogMenuTitle)
        dialogMenuCancel = mView.findViewById(R.id.dialogMenuCancel)

        mRecyclerView = mView.findViewById(R.id.recyclerView)
        dialogMenuTitle.setText(R.string.seat_select_viewing_time)
        mAlertDialogMenu.setContentView(mView)
        val dialogWindow = mAlertDialogMenu.window
        // Anchors the menu at the bottom of the screen. showAlertDialogMenuAndSetAttributes later
        // stretches it to full width.
        dialogWindow.setGravity(Gravity.BOTTOM)
        // 设置窗口进出动画效果
        dialogWindow.setWindowAnimations(R.style.CinemaMenuAnimation)
        dialogMenuCancel.setOnClickListener{
            mAlertDialogMenu.dismiss()
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.layoutManager = layoutManager
        adapter = CinemaShowtimeAdapter(this, CinemaShowtimeAdapter.Type.TYPE_SEAT)
        adapter.setOnItemListener(object : CinemaShowtimeAdapter.OnItemListener<ShowtimeViewBean> {
            // Reports the tapped row as a 1-based position, closes the menu if it is open, then
            // switches the page to that showtime through loadShowtimeBean.
            override fun onClick(position: Int, showtime: ShowtimeViewBean) {

                // 选择座位->场次弹窗->点击item
                StatisticShowtimeUtils.submitSchedule(
                        cinemaId,
                        showtime.showtimeId.toString(),
                        showtime.filmId.toString(),
                        showtime.date.toString(),
                        showtime.realTime.toString(),
                        position + 1,
                        "inTheaters")

                if (mAlertDialogMenu.isShowing) {
                    mAlertDialogMenu.dismiss()
                }
                loadShowtimeBean(showtime)
            }
        })
        mRecyclerView.adapter = adapter
    }

    /**
     * 初始化座位表
     */
    private fun initSeatView() {
        // seatTableView may be null if the layout has no seatView, which is why every use of it is
        // null-safe.
        seatTableView = findViewById(R.id.seatView)
        seatTableView?.setScreenName(getString(R.string.seat_screen, showtimeBean.hallName))
        seatTableView?.setAreaLabelHorizontalSpacing(50f)
        // The listener turns seat-table events into analytics events and grid refreshes, and gates
        // taps on login.
        seatManager = FilmSeatManager(object : SeatManager.OnClickListener<SeatInfo.RealtimeSeats.Area.Seat> {
            override fun cancelSeatItem(data: SeatInfo.RealtimeSeats.Area.Seat) {
                StatisticSeatUtils.submitSelect(showtimeId, true)
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.getSeatSelectEvent())
                refreshSeatSelectedView()
            }

            override fun selectedActivitySeat(data: SeatInfo.RealtimeSeats.Area.Seat) {
                StatisticSeatUtils.submitSelect(showtimeId, false)
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.getSeatUnselectEvent())
                refreshSeatSelectedView()
            }

            override fun selectedSeatItem(data: SeatInfo.RealtimeSeats.Area.Seat) {
                // The video is tried only while flag is 0. flag rises only when a media URL
                // exists, so selections keep trying until one video has actually started, and
                // never again after that.
                if (flag == 0) {
                    StatisticSeatUtils.submitSeatVideo(showtimeId)
                    playActivityVideoView()
                }
            }

            // Returns false when logged out. isLoginState also opens the login page, so the click
            // is refused and the user is sent to log in.
            override fun allowAccessClick(): Boolean {
                // 选择座位位置点击
                return isLoginState()
            }

            override fun layoutAdvertisingSpace(space: Rect) {
            }

        })
        seatTableView?.setSeatManager(seatManager)
    }

    /**
     * 初始化座位列表
     */
    private fun initGrid() {
        // Padding is 7.5dp horizontally and 10dp vertically, and margins are 2.5dp horizontally
        // and 5dp vertically. Rect takes left, top, right, bottom.
        val topPadding = ScreenUtils.dip2px(this, 10f)
        val endPadding = ScreenUtils.dip2px(this, 7.5f)
        val topMargin = ScreenUtils.dip2px(this, 5f)
        val endMargin = ScreenUtils.dip2px(this, 2.5f)
        // The selected-seat grid lays out four items per row.
        seatSelectedView.setColumnCount(4)

        seatSelectedView.setConfig(Rect(endPadding, topPadding, endPadding, topPadding), Rect(endMargin, topMargin, endMargin, topMargin))
        seatSelectedView.setItemListener(object : SeatSelectedView.OnItemClickListener {
            override fun onItemClick(view: View, data: SeatInfo.RealtimeSeats.Area.Seat) {
                clickSeatSelectedItem(data)
            }
        })
        seatSelectedView.setAutoItemListener(object : SeatSelectedView.OnAutoItemClickListener {
            override fun onAutoItemClick(view: View, position: Int, data: String) {
                clickAutoSeat(position, data)
            }
        })
        // The grid decides whether the help-me-select strip or the price and confirm bar is
        // visible. The two are never shown together.
        seatSelectedView.setStateChangeListener(object : SeatSelectedView.OnStateChangeListener {
            override fun showAutoView(auto: Boolean) {
                if (auto) {
                    this@SeatActivity.showAutoView()
                } else {
                    this@SeatActivity.hideAutoView()
                }
            }

        })
        // Both values are still 0 here because the chart has not loaded yet.
        seatSelectedView.setData(mItemWidth, mItemHeight)
        // The page opens with the help-me-select strip and the bottom bar hidden.
        showAutoView()
    }

    /**
     * 刷新座位布局
     */
    private fun refreshSeatSelectedView() {
        // Rebuilds the grid from seatManager's current selection. Count and price are then read
        // back from the grid, not from the manager.
        seatSelectedView.setData(seatManager)
        // With, say, 2 tickets, both texts are filled from string resources. With none, both are
        // blanked rather than showing zero.
        if (seatSelectedView.ticketCount > 0) {
            totalPrice.text = getString(R.string.seat_total_price, PriceFormatter.formatPrice(seatSelectedView.totalPrice))
            ticketCount.text = getString(R.string.seat_ticket_count, seatSelectedView.ticketCount)
        } else {
            totalPrice.text = ""
            ticketCount.text = ""
        }
    }

    /**
     * 显示帮我选座
     */
    private fun showAutoView() {
        helpMeSelected.visibility =View.VISIBLE
        bottomView.visibility =View.GONE
    }

    /**
     * 隐藏帮我选座，显示底部布局
     */
    private fun hideAutoView() {
        helpMeSelected.visibility =View.GONE
        bottomView.visibility =View.VISIBLE
    }

    /**
     * 选中item
     */
    private fun clickSeatSelectedItem(data: SeatInfo.RealtimeSeats.Area.Seat) {
        // 选择座位->布局列表->点击item
        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.getSeatItemClickEvent())
        // Tapping a chosen seat in the grid deselects it in the shared seatManager, so the chart
        // and grid reflect the same selection.
        seatManager.cancelSeat(data)
    }

    /**
     * 帮我选座
     */
    private fun clickAutoSeat(position: Int, data: String) {
        // isLoginState has already opened the login page when it returns false.
        if (!isLoginState()) {
            return
        }
        // TextUtils.isEmpty also covers null. For this non-null String, both checks test the same
        // thing.
        if (TextUtils.isEmpty(data) || data.isEmpty()) {
            return
        }

        // 选择座位->帮我选座
        var statEvent: String = StatEvent.StatPage.getAutoSeatEventDefault()
        // Positions 1 to 7 each map to their own analytics event. Any other position, including 0,
        // keeps the default event.
        when (position) {
            1 -> statEvent = StatEvent.StatPage.getAutoSeatEvent1()
            2 -> statEvent = StatEvent.StatPage.getAutoSeatEvent2()
            3 -> statEvent = StatEvent.StatPage.getAutoSeatEvent3()
            4 -> statEvent = StatEvent.StatPage.getAutoSeatEvent4()
            5 -> statEvent = StatEvent.StatPage.getAutoSeatEvent5()
            6 -> statEvent = StatEvent.StatPage.getAutoSeatEvent6()
            7 -> statEvent = StatEvent.StatPage.getAutoSeatEvent7()
        }

        // The statistics get position + 1, so position 0 is reported as 1.
        StatisticSeatUtils.submitHelpSelect(showtimeId, position +1)
        UmengStatUtils.onEventWithMap(context, statEvent)
        // Only the first character of the label is sent as the seat count, so a label such as "2
        // seats" sends "2".
        presenter.autoSeat(showtimeId, data[0].toString())
    }

    override fun onClick(v: View) {
        when (v.id) {
            // 选择座位->返回按钮
            R.id.icon_back -> {
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.getBackClickEvent())
                finish()
            }
            R.id.confirm -> {
                // Statistics are recorded before confirmSelectedList runs its checks, so they are
                // sent even if the order is not created.
                StatisticSeatUtils.submitConfirmSeat(
                        showtimeId,
                        seatSelectedView.ticketCount.toString(),
                        isAutoSelected,
                        filmId,
                        cinemaId,
                        showtimeDate.toString(),
                        showtimeBean.realTime.toString(),
                        seatSelectedView.totalPrice.toString())

                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.getConfirmClickEvent())

                confirmSelectedList()
            }
            R.id.chooseFilm -> {
            }
            else -> {
            }
        }
    }

    override fun showNetErrorView() {
        contentLayout?.visibility = View.GONE
        LogManager.debug("座位图没网络")
        // The content area is hidden behind the network error layout. Its retry reloads only the
        // seat chart.
        LoadingHelper.showNetErrorLayout(this, R.id.loading_network_error_layout, View.OnClickListener { v -> presenter.loadSeatChart(showtimeId) })
    }

    override fun showWithoutPayOrderLoadingFailedView() {
        contentLayout?.visibility = View.GONE
        // The retry on this layout reloads the seat chart, not the pending-order query.
        LoadingHelper.showLoadFailedLayout(this, R.id.loading_data_fail_layout, View.OnClickListener { v -> presenter.loadSeatChart(showtimeId) })
    }

    override fun showSeatChartLoadingFailedView() {
        // The dialog offers reload or leave. Because it is neither cancelable nor closed by
        // outside touches, the user must pick one.
        ActivityPermissions.runIfAlive(this) {
            val tipDlg = CustomAlertDlg(this, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
            tipDlg.show()
            tipDlg.setOkListener(View.OnClickListener {
                tipDlg.dismiss()
                presenter.loadSeatChart(showtimeId)
            })
            tipDlg.setCancelListener(View.OnClickListener {
                tipDlg.dismiss()
                finish()
            })
            tipDlg.setCancelable(false)
            tipDlg.setCanceledOnTouchOutside(false)
            tipDlg.setDlgContent(getString(R.string.seat_info_error))
            tipDlg.setLabels(getString(R.string.reload), getString(R.string.back))
        }
    }

    override fun showAutoSeatLoadingFailedView() {
        showMessage(getString(R.string.seat_auto_seat_fail_tips))
    }

    override fun showCancelOrderLoadingFailedView() {
        showMessage(getString(R.string.order_cancle_fail))
    }

    override fun showShowtimeLoadingFailedView() {
        // On a showtime list failure, the recycler is hidden and this state view is shown inside
        // the menu dialog. Passing 0 gives the dialog half the screen height.
        LoadingHelper.showLoadFailedView(loadFailedView, View.OnClickListener { v -> presenter.loadShowtime(cinemaId, filmId, showtimeDate.toString()) })
        showAlertDialogMenuMainPage(false)
        showAlertDialogMenuAndSetAttributes(0)
    }

    override fun showShowtimeNetErrorView() {
        LoadingHelper.showNetErrorView(netErrorView, View.OnClickListener { v -> presenter.loadShowtime(cinemaId, filmId, showtimeDate.toString()) })
        showAlertDialogMenuMainPage(false)
        showAlertDialogMenuAndSetAttributes(0)
    }

    override fun showShowtimeDataEmptyView() {
        LoadingHelper.showEmptyView(dataEmptyView, getString(R.string.seat_showtime_no_data), true)
        showAlertDialogMenuMainPage(false)
        showAlertDialogMenuAndSetAttributes(0)
    }

    override fun showSeatBannerView(data: SeatBanner) {
        // Kept so the latest banner data is held by the activity after it is shown.
        seatBannerData = data
        displaySeatBannerView(data)
    }

    override fun showWithoutPayOrderView(info: WaitForPay) {
        // When the server reports no unpaid order, no dialog appears.
        if (!info.ishave) {
            return
        }
        // "Pay now" goes through the release-pay check. "Cancel" asks the presenter to cancel the
        // order, and on success showCancelOrderView reloads the chart.
        val tipDlg = CustomAlertDlg(this, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
        tipDlg.show()
        tipDlg.setOkListener(View.OnClickListener {
            StatisticSeatUtils.submitReleasePay(showtimeId)
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.getPayNowEvent())
            tipDlg.dismiss()
            jumpToOrderPayPage(info)
        })
        tipDlg.setCancelListener(View.OnClickListener {
            StatisticSeatUtils.submitCancel(showtimeId)
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.getCancelOrderEvent())
            tipDlg.dismiss()
            presenter.cancelOrder(info.waitPayOrderInfo.orderId.toString())
        })
        tipDlg.setCancelable(false)
        tipDlg.setDlgContent(info.waitPayOrderInfo.orderMsg)
        tipDlg.setLabels(getString(R.string.pay_now), getString(R.string.cancel_order))
    }

    override fun showSeatChartView(data: SeatInfo) {
        // 显示
        contentLayout?.visibility = View.VISIBLE
        seatManager.setData(data)
        // Width and height for the grid come from the manager only after setData has loaded the
        // new chart.
        mItemWidth= seatManager.getCenterCol()
        mItemHeight= seatManager.getMaxRow()
        refreshSeatSelectedView()
    }

    /**
     * This marks the selection as automatic. The returned seat ids are selected on the table before
     * it is redrawn.
     */
    override fun showAutoSeatView(data: List<Int>) {
        // This flag is reported in the confirm statistics. A new intent or another showtime resets
        // it.
        isAutoSelected = true
        seatManager.selectedSeatAll(data)
        seatTableView?.refresh()
    }

    override fun showCancelOrderView() {
        // Waits 500 ms after a cancelled order before reloading the chart, and does nothing else.
        Handler().postDelayed({
            presenter.loadSeatChart(showtimeId)
        }, 500)
    }

    override fun showShowtimeView(data: List<ShowtimeViewBean>) {
        // The list is made visible first. An empty result then goes through
        // showShowtimeDataEmptyView, which hides it again.
        showAlertDialogMenuMainPage(true)
        if (!data.isEmpty()) {
            adapter.setData(data)
            // The row count decides the dialog height: more than 3 rows gives half the screen.
            showAlertDialogMenuAndSetAttributes(data.size)
        } else {
            showShowtimeDataEmptyView()
        }
    }

    override fun showSnackInfoPageView(snackData: List<SnacksResponse.SnackList>, orderId: String, autoCancelTime: Long, payEndTime: Long) {
        // Orders with snacks on offer go to the goods page. Otherwise showNoSnackInfoPageView goes
        // straight to order confirmation.
        jumpToSelectGoodsPage(snackData, orderId, autoCancelTime, payEndTime)
    }

    override fun showNoSnackInfoPageView(orderId: String, autoCancelTime: Long) {
        jumpToOrderConfirmPage(orderId, autoCancelTime)
    }

    override fun showReLockSeatDialog() {
        // The locking dialog is closed first, so the re-lock prompt does not stack on top of it.
        dismissLockingDialog()
        showReLockSeatDlg()
    }

    override fun showLockingDialog() {
        // The dialog is created lazily. Its dismiss listener clears the polling flag, so any
        // dismissal, including the one in dismissLockingDialog, ends polling.
        if (lockingSeatDlg == null) {
            lockingSeatDlg = SeatLockingDlg(this)
            lockingSeatDlg?.setCancelable(false)
            isLoopingOrderStatus = true
            lockingSeatDlg?.setOnDismissListener{
                isLoopingOrderStatus = false
            }
        }

        // Each time the dialog is shown, the flag is set again, because an earlier dismissal will
        // have cleared it.
        if (lockingSeatDlg != null && !lockingSeatDlg!!.isShowing) {
            isLoopingOrderStatus = true
            lockingSeatDlg?.setCanceledOnTouchOutside(false)
            lockingSeatDlg?.show()
        }
    }

    override fun dismissLockingDialog() {
        // The reference is dropped only when the dialog was showing, so the next showLockingDialog
        // builds a fresh dialog with a new dismiss listener.
        if (lockingSeatDlg != null && lockingSeatDlg!!.isShowing) {
            lockingSeatDlg!!.dismiss()
            lockingSeatDlg = null
        }
    }

    override fun alertDialogTips(tips: String) {
        // The only button closes the tip and finishes the activity. The dialog cannot be cancelled
        // by back or outside touches.
        ActivityPermissions.runIfAlive(this) {
            val tipDlg = CustomAlertDlg(this, CustomAlertDlg.TYPE_OK)
            tipDlg.show()
            tipDlg.setOkListener(View.OnClickListener {
                tipDlg.dismiss()
                finish()
            })
            tipDlg.setCancelable(false)
            tipDlg.setCanceledOnTouchOutside(false)
            tipDlg.setDlgContent(tips)
            tipDlg.setOkText(getString(R.string.got_it))
        }
    }

    override fun isLoopingOrderStatus(): Boolean {
        // Read through ISeatView. It is true from the moment the locking dialog is shown until it
        // is dismissed.
        return isLoopingOrderStatus
    }

    override fun showLoadingFailedView() {
    }

    override fun showDataEmptyView() {
    }

    /**
     * 设置场次菜单主页面布局
     */
    private fun showAlertDialogMenuMainPage(isShow: Boolean) {
        // Shows or hides the showtime list inside the menu dialog. The state views are handled by
        // LoadingHelper.
        mRecyclerView.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 设置场次弹窗的宽高
     */
    private fun showAlertDialogMenuAndSetAttributes(sum: Int) {
        // Shows the menu if needed, then resizes it to the full display width.
        if (!mAlertDialogMenu.isShowing) {
            mAlertDialogMenu.show()
        }

        val dialogWindow = mAlertDialogMenu.window
        val lp = dialogWindow.attributes
        val wm = windowManager
        val d = wm.defaultDisplay

        // Half of the display height, so a 1920-pixel-tall display gives 960.
        val heightPercent = (0.5f * d.height).toInt()

        // 设置宽度
        lp.width = (1.0 * d.width).toInt()
        // The height is fixed at half the display for an empty or error state (sum 0) or more than
        // three rows. For 1 to 3 rows, the window keeps its current height.
        if (sum > 3 || sum == 0) {
            lp.height = heightPercent
        }
        dialogWindow.attributes = lp
    }

    /**
     * 显示活动广告位
     *
     * @param data
     */
    private fun displaySeatBannerView(data: SeatBanner) {

        // Only the first banner object's image is loaded, however many are in the list.
        val listSize = data.objects.size

        if (listSize < 1) {
            // An empty list passes -1, which hides the space. Any positive size shows it.
            showAdvertisingView(-1)
            return
        }
        showAdvertisingView(listSize)

        val advertisingUrl = data.objects[0].imgUrl
        GlideImageManager.loadImage(advertisingUrl, seatBanner,R.color.color_ffffff)
    }

    /**
     * 隐藏/显示广告位
     *
     * @param listSize List的大小
     */
    private fun showAdvertisingView(listSize: Int) {
        if (listSize > 0) {
            advertisingSpace.visibility = View.VISIBLE
        } else {
            advertisingSpace.visibility = View.GONE
        }
    }

    /**
     * 创建订单失败，提示重新选座或返回首页
     */
    private fun showReLockSeatDlg() {
        // Offers re-choosing seats, which reloads the chart, or leaving, which finishes this
        // activity and calls FrameApplication.exitApp.
        ActivityPermissions.runIfAlive(this) {
            val tipDlg = CustomAlertDlg(this, CustomAlertDlg.TYPE_OK_CANCEL_IMG)
            tipDlg.show()
            tipDlg.setOkListener(View.OnClickListener {
                tipDlg.dismiss()
                presenter.loadSeatChart(showtimeId)
            })
            tipDlg.setCancelListener(View.OnClickListener {
                tipDlg.dismiss()
                finish()
                FrameApplication.exitApp()
            })
            tipDlg.setCancelable(false)
            tipDlg.setLabels(resources.getString(R.string.ticket_rechoice_the_seat), resources.getString(R.string.ticket_return_home))
            tipDlg.setDlgContent(getString(R.string.ticket_create_order_fail_to_recreate))
        }
    }

    /**
     * 判断是否登录
     *
     * @return
     */
    private fun isLoginState(): Boolean {
        // Besides answering, this opens the login page for result with ON_RESULT when logged out.
        // Callers only need to stop on false.
        if (!UserManager.instance.isLogin) {
            JumpManager.getInstance().jumpToActivityForResult(this,
                    CityHolder.loginActivity,
                    ON_RESULT)
            return false
        }
        return true
    }

    /**
     * 确认选择列表
     */
    private fun confirmSelectedList() {
        // Checks run in order: login, seatManager's seat rules, then a non-empty selection. Only
        // then is media stopped and the presenter asked to create the order.
        if (!isLoginState()) {
            LogManager.log(LogManager.level.warning(), "没有登录，准备登录！")
            return
        }
        if (!seatManager.checkSelectedListSeat()) {
            LogManager.log(LogManager.level.warning(), "检查选择的座位有不符合规则的情况！")
            return
        }
        val seats = seatManager.getSelectList()
        if (seats.size <= 0) {
            LogManager.log(LogManager.level.warning(), "选择座位列表为空！")
            return
        }
        // Stops any activity media before the order request starts.
        seatManager.stopMedia()
        // 确认选座
        presenter.createOrder(showtimeId, seats)
    }

    /**
     * 获得选中id
     *
     * @return
     */
    private fun getSelectedSeatIds(): String {
        // Joins the selected seat ids with commas, so seats 101 and 102 give "101,102". No
        // selection gives an empty string.
        val seats = seatManager.getSelectList()
        if (seats.size <= 0) {
            return ""
        }

        val sb = StringBuilder()
        var index = 0
        for (seat in seats) {
            if (index > 0) {
                sb.append(",")
            }
            sb.append(seat.seatId)
            index++
        }

        return sb.toString()
    }

    /**
     * 跳转到订单支付的页面
     *
     * @param data
     */
    private fun jumpToOrderPayPage(data: WaitForPay) {
        // MxReleasePayManager decides whether the unpaid order can still be paid. canPay opens the
        // order detail page with the order id, and cantPay shows the returned message.
        MxReleasePayManager.builder(this, object : MxReleasePayCallback {
            override fun canPay() {
                val intent = Intent()
                intent.putExtra(AppConstants.getOrderIdKey(), data.waitPayOrderInfo.orderId.toString())
                JumpManager.getInstance().jumpToActivity(this@SeatActivity, FilmActivityIds.orderDetailActivity, intent)
            }

            override fun cantPay(msg: String) {
                this@SeatActivity.showMessage(msg)
            }

        }).releasePay(data.waitPayOrderInfo.orderId.toString())

    }

    /**
     * 跳转到选择商品的页面
     */
    private fun jumpToSelectGoodsPage(snackData: List<SnacksResponse.SnackList>, orderId: String, autoCancelTime: Long, payEndTime: Long) {
        val intent = Intent()
        // The cast throws ClassCastException if the list implementation is not Serializable. The
        // same holds for the selected-seat list below.
        intent.putExtra(AppConstants.getSnackDataKey(), snackData as Serializable)
        intent.putExtra(AppConstants.getPayEndTimeKey(), payEndTime)
        intent.putExtra(AppConstants.getOrderIdKey(), orderId)
        intent.putExtra(AppConstants.getShowtimeBeanKey(), showtimeBean as Serializable)
        intent.putExtra(AppConstants.getOrderCancelTimeKey(), autoCancelTime)
        // The seat list is read from seatManager when the page opens, so it matches the selection
        // the order was created from only if nothing changed in between.
        intent.putExtra(AppConstants.getSelectedSeatsKey(), seatManager.getSelectList() as Serializable)
        intent.putExtra(AppConstants.getFilmIdKey(), filmId)
        JumpManager.getInstance().jumpToActivity(this, FilmActivityList.ACT_SELECT_GOODS, intent)
    }

    /**
     * 跳转到订单确认的页面
     *
     * @param id
     */
    private fun jumpToOrderConfirmPage(id: String, autoCancelTime: Long) {
        val intent = Intent()
        // Unlike the goods page, this intent carries no snack list and no pay end time.
        intent.putExtra(AppConstants.getShowtimeBeanKey(), showtimeBean as Serializable)
        intent.putExtra(AppConstants.getOrderCancelTimeKey(), autoCancelTime)
        intent.putExtra(AppConstants.getOrderIdKey(), id)
        intent.putExtra(AppConstants.getSelectedSeatsKey(), seatManager.getSelectList() as Serializable)
        intent.putExtra(AppConstants.getFilmIdKey(), filmId)
        JumpManager.getInstance().jumpToActivity(this, FilmActivityIds.orderConfirmActivity, intent)
    }

    /**
     * 播放选座活动视频
     */
    private fun playActivityVideoView() {
        // The activity media path from seatManager is played as the video source. A null or empty
        // path returns before flag is incremented.
        val url = seatManager.getMediaSource()?.audioPath
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Incremented before playback starts, which stops selectedSeatItem from playing the video
        // again.
        flag++
        videoView?.setVideoURI(Uri.parse(url))
        // Plays once without looping. The completion listener set below hides the area again when
        // it ends.
        videoView?.setOnPreparedListener { player -> player.isLooping = false }
        videoView?.start()
        showVideoView()
        // Fades the video area in from transparent over 500 ms.
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 500
        animation.repeatCount = 0
        videoLayout?.startAnimation(animation)
        videoView?.setOnCompletionListener {
            hideVideoView()
        }
    }

    /**
     * 隐藏活动视频
     */
    private fun hideVideoView() {
        videoLayout?.visibility = View.GONE
        videoView?.visibility = View.GONE
    }

    /**
     * 显示活动视频
     */
    private fun showVideoView() {
        videoLayout?.visibility = View.VISIBLE
        videoView?.visibility = View.VISIBLE
    }

    companion object {

        /**
         * Request code for the login page, matched in onActivityResult to run the pending-order
         * query.
         */
        const val ON_RESULT = 100
    }
}

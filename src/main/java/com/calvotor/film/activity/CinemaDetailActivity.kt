/*
 * Builds a cinema detail screen showing the name, address, phone, traffic directions, feature
 * facilities and coupon lines. initVariable reads a cinema id and an optional detail bean from the
 * launching intent. createView binds every lateinit view, so it must run before loadData or any
 * show* callback. loadData either renders the passed bean directly or asks CinemaDetailPresenter
 * to fetch by id, and the presenter answers through the ICinemaDetailView methods. The
 * pageDestroyed flag is shared between destroy() and the traffic polling thread.
 */
package com.calvotor.film.activity

import android.os.Bundle
import android.os.Handler
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.mx.dramevik.CinemaDetail
import com.mx.sellebex.Constant
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.ClipboardUtil
import com.mx.beldelix.LoadingHelper
import com.mx.obrora.BaseTitleView
import com.library.widgets.EllipsizingTextView
import com.mx.obrora.NormalTitleView
import com.library.widgets.TextViewAwesome
import com.calvotor.film.R
import com.calvotor.film.presenter.CinemaDetailPresenter
import com.calvotor.film.view.ICinemaDetailView

class CinemaDetailActivity : BaseMvpActivity(), ICinemaDetailView {

    private lateinit var cinemaId: String

    /**
     * Bean passed by the caller. When it is non-null, loadData renders it without a request. It is
     * also forwarded to the address screen, and nothing in this class ever assigns it from
     * presenter results.
     */
    private var cinemaDetail: CinemaDetail.CinemaDetail? = null

    /**
     * Threshold for the traffic text. With 3 laid-out lines, 3 > 2, so the expand arrow shows and
     * tapping the row toggles it; with 2 lines the arrow stays invisible and taps do nothing.
     */
    private val maxTrafficTextLineNumShow = 2// 最大限制显示行数
    private lateinit var cinemaName: TextView
    private lateinit var addressLayout: LinearLayout
    private lateinit var cinemaAddress: TextView
    private lateinit var phoneLayout: LinearLayout
    private lateinit var cinemaPhone: TextView
    private lateinit var trafficLayout: LinearLayout
    private lateinit var trafficExtend: TextViewAwesome
    private lateinit var trafficText: EllipsizingTextView
    private lateinit var featherLayout: LinearLayout
    private lateinit var baseFeather: LinearLayout
    private lateinit var featherMore: LinearLayout
    private lateinit var featherIconLayout: LinearLayout
    private lateinit var featherIconLayoutLine: View
    private lateinit var featherExtendLayout: LinearLayout
    private lateinit var featherMoreTv: TextView
    private lateinit var featherExtend: TextViewAwesome

    private lateinit var couponLayout: LinearLayout
    private lateinit var couponInfoLayout: LinearLayout

    /**
     * Assigned only in showCinemaFeatureView and read by featherInfoChange, so it must be set
     * before the expand control is tapped.
     */
    private lateinit var featureFacility: List<CinemaDetail.CinemaDetail.FeatureFacility>// 服务设施特征

    private var presenter = CinemaDetailPresenter(this)

    /**
     * True means the next tap on the expand control expands the list.
     */
    private var isFeatherExtend = true

    @Volatile
    private var pageDestroyed = false

    /**
     * Created during activity construction, so the callback runs on that thread's looper and can
     * safely touch views. It compares the full, unellipsized line count against the limit.
     * Returning false also lets the plain Handler's handleMessage run, which does nothing here.
     */
    internal var handler = Handler(Handler.Callback { msg ->
        val curLines = trafficText.getFullLineCount()
        if (curLines > maxTrafficTextLineNumShow) {
            trafficExtend.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space in the row.
            trafficExtend.visibility = View.INVISIBLE
        }

        false
    })// 处理抽取到的消息

    override fun initVariable() {
        // A missing extra becomes an empty string, which loadData treats as an invalid launch.
        cinemaId = intent.getStringExtra(Constant.CINEMA_ID) ?: ""
        cinemaDetail = if (intent.getSerializableExtra(Constant.CINEMA_DETAIL_BEAN_KEY) != null) intent.getSerializableExtra(Constant.CINEMA_DETAIL_BEAN_KEY) as CinemaDetail.CinemaDetail else null
    }

    override fun createView(savedInstanceState: Bundle?) {
        // The layout must be set before any findViewById, and setListener runs last because it
        // uses the views bound by the init calls.
        setContentView(R.layout.act_cinema_detail)
        initTitleView()
        initCinemaBaseInfoView()// 影院基本信息
        initFeatherView()// 设施特色
        initCouponView()
        setListener()
    }

    private fun initTitleView() {
        // The back action records a stat event before finishing the page.
        NormalTitleView(this, findViewById(R.id.nav), BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    UmengStatUtils.onEventWithMap(context,StatEvent.StatPage.CINEMA_DETAIL_BACK)
                    this@CinemaDetailActivity.finish()
                }
            }
        }).setTitleContent(resources.getString(R.string.ciname_detail))
    }


    private fun initCinemaBaseInfoView() {
        cinemaName = findViewById(R.id.cinema_name) as TextView
        addressLayout = findViewById(R.id.address_layout) as LinearLayout
        cinemaAddress = findViewById(R.id.cinema_address) as TextView
        phoneLayout = findViewById(R.id.phone_layout) as LinearLayout
        cinemaPhone = findViewById(R.id.cinema_phone) as TextView
        trafficLayout = findViewById(R.id.traffic_layout) as LinearLayout
        trafficExtend = findViewById(R.id.traffic_extend) as TextViewAwesome
        trafficText = findViewById(R.id.tv_traffic) as EllipsizingTextView
    }

    private fun initFeatherView() {
        featherLayout = findViewById(R.id.feather_layout) as LinearLayout
        baseFeather = findViewById(R.id.base_feather) as LinearLayout
        featherMore = findViewById(R.id.feather_more) as LinearLayout
        featherIconLayout = findViewById(R.id.feather_icon_layout) as LinearLayout
        featherIconLayoutLine = findViewById(R.id.feather_icon_layout_line) as View
        featherExtendLayout = findViewById(R.id.feather_extend_layout) as LinearLayout
        featherMoreTv = findViewById(R.id.feather_more_tv) as TextView
        featherExtend = findViewById(R.id.feather_extend) as TextViewAwesome
    }

    private fun initCouponView() {
        couponLayout = findViewById(R.id.coupon_layout) as LinearLayout
        couponInfoLayout = findViewById(R.id.coupon_info_layout) as LinearLayout
    }

    private fun setListener() {
        // Tapping the phone row copies the displayed number to the clipboard; it does not dial.
        phoneLayout.setOnClickListener {
            UmengStatUtils.onEventWithMap(context,StatEvent.StatPage.CINEMA_DETAIL_PHONE)
            ClipboardUtil.copyText(this@CinemaDetailActivity, cinemaPhone.getText().toString())
        }
        // Sends the id and the intent-supplied bean to the address screen. The bean extra is null
        // when the data came from the presenter.
        addressLayout.setOnClickListener {
            UmengStatUtils.onEventWithMap(context,StatEvent.StatPage.CINEMA_DETAIL_ADDRESS)
            val intent = Intent()
            intent.putExtra(Constant.CINEMA_ID, cinemaId)
            intent.putExtra(Constant.CINEMA_DETAIL_BEAN_KEY, cinemaDetail)
            JumpManager.instance.jumpToActivity(this, FilmActivityIds.CINEMA_ADDRESS, intent)
        }

        // Toggles only when the text exceeds the line limit. Afterwards, a collapsed (ellipsized)
        // state shows the dropdown arrow and an expanded state shows the fold-up arrow.
        trafficLayout.setOnClickListener {
            val curLines = trafficText.getFullLineCount()
            if (curLines > maxTrafficTextLineNumShow) {
                trafficText.toggleExpanded()
                if (trafficText.isEllipsized()) {
                    trafficExtend.setText(R.string.ic_dropdown_arrow)
                } else {
                    trafficExtend.setText(R.string.ic_foldup_arrow)
                }
            }
        }

        featherExtendLayout.setOnClickListener {
            // The current flag is passed first and flipped afterwards. The first tap expands
            // (true) and the second tap collapses (false).
            featherInfoChange(isFeatherExtend)
            isFeatherExtend = !isFeatherExtend
        }
    }

    /**
     * Also used as the retry action of the network-error and load-failed views.
     */
    override fun loadData() {
        if (cinemaDetail != null) {
            cinemaDetail?.let { showCinemaDetailView(it) }
        } else {
            if (!cinemaId.isNullOrEmpty()) {
                presenter.requestCinemaDetail(cinemaId)
            } else {
                LogManager.d("跳转到影院详情传参错误")
            }
        }
    }

    /**
     * The parameter shadows the field and is not stored. An empty address or phone hides its row
     * with GONE, while a non-empty value is written without changing visibility.
     */
    override fun showCinemaDetailView(cinemaDetail: CinemaDetail.CinemaDetail) {
        cinemaName.text = cinemaDetail.cinemaName
        if (cinemaDetail.address.isNullOrEmpty()) {
            addressLayout.visibility = View.GONE
        } else {
            cinemaAddress.text = cinemaDetail.address
        }

        if (cinemaDetail.firstTel.isNullOrEmpty()) {
            phoneLayout.visibility = View.GONE
        } else {
            cinemaPhone.text = cinemaDetail.firstTel
        }
    }

    /**
     * Shows the row and sets the text, then starts polling for layout so the arrow can be decided.
     */
    override fun showCinemaTrafficView(trafficLine: String) {
        trafficLayout.visibility = View.VISIBLE
        trafficText.text = trafficLine
        getTrafficTextCount()
    }

    private fun getTrafficTextCount() {
        // TextView.lineCount stays 0 until the text has been laid out, so this thread polls every
        // 10 ms. It stops once a nonzero count is seen or the page is destroyed, then hands off to the handler to
        // change visibility on the UI thread.
        val thread = object : Thread() {
            var lineCount: Int = 0

            override fun run() {
                while (!pageDestroyed) {
                    lineCount = trafficText.lineCount
                    if (lineCount != 0) {
                        // Views may only be changed on the UI thread, so the thread posts to the
                        // handler. The message id 0 is not inspected by the callback.
                        handler.sendEmptyMessage(0)
                        break
                    }
                    try {
                        // Polls every 10 ms. An interrupt is only printed, and polling continues.
                        Thread.sleep(10)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                }
            }
        }
        // Each call starts a new thread, so every showCinemaTrafficView call gets its own poller.
        thread.start()
    }

    /**
     * The first three features go into baseFeather with a description and dash line, and the rest
     * go into the icon row as name-only items. For example, 5 features produce 3 in baseFeather
     * and 2 in the icon row. With 3 or fewer, the expand control is hidden.
     */
    override fun showCinemaFeatureView(featureInfos: List<CinemaDetail.CinemaDetail.FeatureFacility>) {
        this@CinemaDetailActivity.featureFacility = featureInfos
        featherLayout.visibility = View.VISIBLE
        if (featureInfos.size <= 3) {
            featherExtendLayout.visibility = View.GONE
        }
        for ((i, featureInfo) in featureInfos.withIndex()) {
            // Destructuring takes the second and third components as name and description and
            // ignores the first.
            val (_, name, description) = featureInfo
            val view = LayoutInflater.from(this@CinemaDetailActivity).inflate(
                    R.layout.view_cinema_feather_item, null)
            val featureName = view.findViewById(R.id.feature_name) as TextView
            val featureDes = view.findViewById(R.id.feature_des) as TextView
            val spliteDashLine = view.findViewById(R.id.splite_dash_line) as View
            if (i < 3) {
                spliteDashLine.visibility = View.VISIBLE
                featureName.text = name
                // An empty or null description is shown as "--".
                featureDes.text = if (TextUtils.isEmpty(description)) "--" else description
                baseFeather.addView(view)
            } else {
                featureDes.visibility = View.GONE
                spliteDashLine.visibility = View.GONE
                featureName.text = name
                featherIconLayout.addView(view)
                featherIconLayoutLine.visibility = View.VISIBLE
            }
        }

    }

    /**
     * When true, clears baseFeather, re-adds every feature with its description and hides the icon
     * row. When false, restores the labels and the icon row and trims baseFeather back to its
     * first three children. With 5 features, collapsing removes indices 4 and then 3.
     */
    private fun featherInfoChange(isShow: Boolean) {
        if (isShow) {
            baseFeather.removeAllViews()
            featherMoreTv.setText(R.string.pack_up)
            featherExtend.setText(R.string.ic_foldup_arrow)
            featherIconLayout.visibility = View.GONE
            featherIconLayoutLine.visibility = View.GONE
            for (featureInfo in featureFacility) {
                val view = LayoutInflater.from(this@CinemaDetailActivity).inflate(
                        R.layout.view_cinema_feather_item, null)
                val featureName = view.findViewById(R.id.feature_name) as TextView
                val featureDes = view.findViewById(R.id.feature_des) as TextView
                featureName.text = featureInfo.name
                featureDes.text = if (TextUtils.isEmpty(featureInfo.description)) "--" else featureInfo.description
                baseFeather.addView(view)
            }
        } else {
            featherMoreTv.setText(R.string.extend)
            featherExtend.setText(R.string.ic_dropdown_arrow)
            featherIconLayout.visibility = View.VISIBLE
            featherIconLayoutLine.visibility = View.VISIBLE
            // Removing from the last index down keeps the remaining indices valid. With 3 or fewer
            // children the range is empty and nothing is removed.
            for (i in baseFeather.childCount - 1 downTo 3) {
                baseFeather.removeViewAt(i)
            }
        }
    }

    /**
     * Inflates one row per string and appends without clearing, so repeated calls add duplicate
     * rows.
     */
    override fun showCinemaCouponView(couponInfos: List<String>) {
        couponLayout.visibility = View.VISIBLE
        for (couponInfo in couponInfos) {
            val view = LayoutInflater.from(this@CinemaDetailActivity).inflate(
                    R.layout.view_cinema_coupon_item, null)
            val info = view.findViewById(R.id.coupon_info) as TextView
            info.text = couponInfo
            couponInfoLayout.addView(view)
        }
    }


    override fun showNetErrorView() {
        LoadingHelper.showNetError(this, R.id.loading_network_error_layout, View.OnClickListener { v -> loadData() })
    }

    override fun showLoadingFailedView() {
        LoadingHelper.showLoadFailed(this, R.id.loading_data_fail_layout, View.OnClickListener { v -> loadData() })
    }

    override fun showDataEmptyView() {
        LoadingHelper.showDataEmpty(this, R.id.loading_data_empty_layout, true)
    }

    /**
     * The polling thread checks this flag on its next loop pass and exits.
     */
    override fun destroy() {
        pageDestroyed = true
    }

    override fun stop() {

    }

    override fun requestData() {
        // Pairs with onPageEnd in unLoadData to bracket the page-view statistics.
        UmengStatUtils.onPageStart(this, StatEvent.StatPage.CINEMA_DETAIL_PAGE)
    }

    override fun unLoadData() {
        UmengStatUtils.onPageEnd(this, StatEvent.StatPage.CINEMA_DETAIL_PAGE)
    }
}

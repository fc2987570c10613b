/*
 * Binds the header of a personal page in a RecyclerView. It wires click handling for the account,
 * order, wallet, points, message and settings entries, and fills the views from the logged-in
 * state kept in UserManager. Construction finds the views, offsets the top buttons and calls
 * initUserInfo, which switches between the logged-in and logged-out layouts; when logged in, it
 * fills user details, the movie reminder and the message dot, and requests points. The movie
 * reminder shares orderId with the click handler and drives a TimerCountDown that hides the
 * reminder once no hours or minutes remain. Points clicks fetch a URL from the server, guarded by
 * isClick so repeated taps start no second request.
 */
package com.calvotor.person.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyning.statusbarcompat.d
import com.library.format.ToastUtils
import com.library.widgets.TimerCountDown
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.manager.imageloader.GlideImageManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.dravenix.kotlinframe.utils.StringUtils2
import com.mx.UserManager
import com.mx.dramevik.ClickHotNote
import com.mx.dramevik.DuiBaUrl
import com.mx.dramevik.Points
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.navigation.CityHolder
import com.mx.taltatia.Person
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.PersonStatistics
import com.syvilor.Svg
import com.calvotor.person.R
import okhttp3.Call
import java.util.Date
import java.util.regex.Pattern

/**
 * Handles its own clicks: every clickable entry registered in init routes to onClick, which
 * dispatches on the view id.
 */
class PersonViewHolder(private val context: Context, private val mView: View) : RecyclerView.ViewHolder(mView), View.OnClickListener {

    private var accountName: TextView? = null
    private var userPhoneNumber: TextView? = null
    private var vipLevel: TextView? = null
    private var imgPersonHead: ImageView? = null
    private var points: TextView? = null
    private var tipsLayout: View? = null
    private var pointTips: TextView? = null
    private var tvTime0: TextView? = null
    private var tvTime1: TextView? = null
    private var tvFilmName: TextView? = null
    private var tvPlayDate: TextView? = null
    private var tvCinemaName: TextView? = null
    /**
     * Countdown for the current movie reminder; doTimer replaces it on each call, and
     * updateMovieRemind tells it to finish when no reminder is stored.
     */
    private var timerCountDown: TimerCountDown? = null
    /**
     * Order id of the current movie reminder, set by updateMovieRemind and passed to the order
     * detail page when the reminder is clicked; stays null until a reminder has been bound.
     */
    private var orderId: String? = null
    /**
     * Debounce flag for the points entry: set when a points URL request starts, cleared by any
     * request callback or 1500 ms later, whichever comes first.
     */
    private var isClick = false
    /**
     * Same layout that showRemindView looks up by id; the timer reads its visibility to decide
     * whether to re-show a hidden reminder.
     */
    private val movieRemindView: View
    private val messageRemindDotView: View

    init {

        // The value from d.a is applied below as the top margin of both the message and setting
        // buttons.
        val statusBarHeight = d.a(context)

        val imgMessage = mView.findViewById<FrameLayout>(R.id.message_center)
        val messageParm = imgMessage.layoutParams as FrameLayout.LayoutParams
        messageParm.topMargin = statusBarHeight

        val imgSetting = mView.findViewById<FrameLayout>(R.id.setting_center)
        val settingParm = imgSetting.layoutParams as FrameLayout.LayoutParams
        settingParm.topMargin = statusBarHeight

        movieRemindView = mView.findViewById(R.id.layout_mine_remind)
        movieRemindView.setOnClickListener(this)

        messageRemindDotView = mView.findViewById(R.id.message_read_dot)
        mView.findViewById<RelativeLayout>(R.id.layout_not_login).setOnClickListener(this)
        mView.findViewById<RelativeLayout>(R.id.layout_login).setOnClickListener(this)
        mView.findViewById<RelativeLayout>(R.id.person_myorder_layout).setOnClickListener(this)
        mView.findViewById<RelativeLayout>(R.id.person_mywallet_layout).setOnClickListener(this)
        mView.findViewById<RelativeLayout>(R.id.view_person_setting_my_movie).setOnClickListener(this)
        mView.findViewById<LinearLayout>(R.id.person_myprize_layout).setOnClickListener(this)
        mView.findViewById<LinearLayout>(R.id.person_right_layout).setOnClickListener(this)
        mView.findViewById<LinearLayout>(R.id.person_points_layout).setOnClickListener(this)
        mView.findViewById<RelativeLayout>(R.id.call_center).setOnClickListener(this)
        mView.findViewById<FrameLayout>(R.id.setting_center).setOnClickListener(this)
        mView.findViewById<FrameLayout>(R.id.message_center).setOnClickListener(this)

        // The view lookups must run before initUserInfo, which writes into the fields these init
        // methods fill; run in the other order, every ?. write would do nothing.
        initUserView(mView)
        initMovieRemindView(mView)
        initPoints(mView)
        initUserInfo()

    }

    /**
     * A null view or an id with no branch falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_not_login -> Person.gotoLogin(context)
            // 电影提醒
            R.id.layout_mine_remind -> Person.gotoOrderDetail(context, orderId)
            // 客服
            R.id.call_center -> Person.gotoCallCenter(context)

            R.id.setting_center -> Person.gotoSetting(context)

            R.id.message_center -> {
                // The statistic reads the message hot-note flag before showMessageRedDot(false)
                // clears it, so it records the dot state the user saw.
                PersonStatistics.reportMyMessage(getHotNoteByType(AppConstants.getHotNoteTypeMessage()))
                showMessageRedDot(false)
                Person.gotoMessageCenter(context)
            }
            R.id.layout_login -> Person.gotoPersonalInfo(context)
            // 我的订单
            R.id.person_myorder_layout -> Person.gotoMyOrder(context)
            // 我的钱包
            R.id.person_mywallet_layout -> {
                // The wallet hot icon is hidden and the click reported to the server only when
                // gotoMyWallet returns true.
                if (Person.gotoMyWallet(context)) {
                    val hotIcon = mView.findViewById<ImageView>(R.id.mywalle_hot_icon)
                    hotIcon.visibility = View.GONE
                    requestClickHotNote(AppConstants.getHotNoteTypeWallet())
                }
            }
            R.id.person_right_layout -> Person.gotoMyRights(context)
            // 积分
            R.id.person_points_layout -> gotoPointsPage()
            // 我的电影
            R.id.view_person_setting_my_movie -> Person.gotoMyMovie(context)
            // 我的奖品
            R.id.person_myprize_layout -> Person.gotoMyPrize(context)
        }
    }

    private fun initUserView(mView: View) {
        accountName = mView.findViewById(R.id.account_name)
        userPhoneNumber = mView.findViewById(R.id.user_phone_number)
        vipLevel = mView.findViewById(R.id.tv_leavel)
        imgPersonHead = mView.findViewById(R.id.imageHead)
    }

    private fun initMovieRemindView(mView: View) {
        tvTime0 = mView.findViewById(R.id.tv_time0)
        tvTime1 = mView.findViewById(R.id.tv_time1)
        tvFilmName = mView.findViewById(R.id.tv_film_name)
        tvPlayDate = mView.findViewById(R.id.tv_play_date)
        tvCinemaName = mView.findViewById(R.id.tv_cinema_name)
    }

    private fun initPoints(mView: View) {
        tipsLayout = mView.findViewById(R.id.tips_layout)
        points = mView.findViewById(R.id.points)
        pointTips = mView.findViewById(R.id.point_tips)
    }

    /**
     * Looks up the reminder by the same id as movieRemindView; the default argument shows it, and
     * false uses GONE so it takes no space.
     */
    fun showRemindView(show: Boolean = true) {
        val movieRemindView = mView.findViewById<RelativeLayout>(R.id.layout_mine_remind)
        if (show) {
            movieRemindView.visibility = View.VISIBLE
        } else {
            movieRemindView.visibility = View.GONE
        }
    }

    /**
     * Public and also called once from init, so it can be re-run to refresh the header from the
     * current UserManager state.
     */
    fun initUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            val mPersonLayoutNotLoginView = mView.findViewById<RelativeLayout>(R.id.layout_not_login)
            mPersonLayoutNotLoginView.visibility = View.GONE
            val mPersonLayoutLoginView = mView.findViewById<RelativeLayout>(R.id.layout_login)
            mPersonLayoutLoginView.visibility = View.VISIBLE

            // Details are filled only when UserManager holds user info, but the reminder, message
            // dot and points request still run without it.
            if (UserManager.getInstance().getUserInfo() != null) {
                updateUserInfo()
            }
            updateMovieRemind()
            showMessageRedDot()
            requestPoints()
        } else {
            // Logged out: the reminder is hidden, the stored movie reminder is cleared, and the
            // points count and expiring-points tip are hidden.
            showRemindView(false)
            val mPersonLayoutNotLoginView = mView.findViewById<RelativeLayout>(R.id.layout_not_login)
            mPersonLayoutNotLoginView.visibility = View.VISIBLE
            val mPersonLayoutLoginView = mView.findViewById<RelativeLayout>(R.id.layout_login)
            mPersonLayoutLoginView.visibility = View.GONE
            UserManager.getInstance().setMovieRemind(null)
            hidePointView()
            showExpiredPointsView(false)
        }
    }

    /**
     * Shows the stored reminder and starts the countdown from play time minus server time; for
     * example, a play time 2.5 hours after server time gives 9000000 ms. With no reminder, the
     * view is hidden and the current timer, if any, is told to finish.
     */
    private fun updateMovieRemind() {
        if (UserManager.getInstance().getMovieRemind() != null) {
            showRemindView()
            val bean = UserManager.getInstance().getMovieRemind()
            orderId = bean?.orderId.toString()
            tvFilmName?.text = bean?.filmName
            tvCinemaName?.text = bean?.cinemaName
            tvPlayDate?.let { it.text = DateUtils.getDateFormat18().format(Date(bean!!.playTime)) }
            doTimer(bean!!.playTime - DateUtils.getServiceTime())
        } else {
            showRemindView(false)
            timerCountDown?.onFinish()
        }
    }

    /**
     * Showing follows the message hot-note flag. Hiding also clears that flag in the shared
     * hot-note info, so a later showMessageRedDot() reads the cleared flag.
     */
    private fun showMessageRedDot(show: Boolean = true) {
        if (show) {
            showView(messageRemindDotView,getHotNoteByType(AppConstants.getHotNoteTypeMessage()))
        } else {
            hideHotNoteByType(AppConstants.getHotNoteTypeMessage())
            showView(messageRemindDotView, false)
        }
    }

    private fun updateMessageRemind() {
    }

    /**
     * Fills the logged-in header from UserManager's user info, reading it again for each field
     * rather than holding one copy.
     */
    private fun updateUserInfo() {
        val imgHotIcon = mView.findViewById<ImageView>(R.id.mywalle_hot_icon)
        showView(imgHotIcon,getHotNoteByType(AppConstants.getHotNoteTypeWallet()))

        // A nickname that is empty, null or the literal text "null" falls back to the default
        // display name.
        accountName?.let { it.text = if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo()?.nickName) && UserManager.getInstance().getUserInfo()?.nickName != "null") UserManager.getInstance().getUserInfo()?.nickName else "星光影迷" }

        // The custom label view is shown only for a non-empty label; otherwise it is hidden and
        // given empty text.
        val label = if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo()?.customLabel)) {
            val accountLabel =mView.findViewById<TextView>(R.id.account_label)
            accountLabel.visibility = View.VISIBLE
            UserManager.getInstance().getUserInfo()?.customLabel
        } else {
            val accountLabel =mView.findViewById<TextView>(R.id.account_label)
            accountLabel.visibility = View.GONE
            ""
        }
        val accountLabel =mView.findViewById<TextView>(R.id.account_label)
        accountLabel.text = label
        // For an 11-digit mobile, the first three and last four digits are formatted into
        // personal_update_bind_phone; for example, "13812345678" gives "138" and "5678". Any other
        // length, or an empty value, shows an empty string, while a null mobile leaves the
        // previous text in place.
        if (UserManager.getInstance().getUserInfo()?.mobile != null) {
            val phone = UserManager.getInstance().getUserInfo()?.mobile
            val info = if (StringUtils2.isEmpty(phone)) {
                ""
            } else if (phone != null && phone?.length == 11) {
                val startNum = phone.substring(0, 3)
                val endNum = phone.substring(7, phone.length)
                java.lang.String.format(context.getResources().getString(R.string.personal_update_bind_phone), startNum, endNum)
            }else {
                ""
            }
            userPhoneNumber?.text = info.toString()
        }
        val headUrl = UserManager.getInstance().getUserInfo()?.avatarUrl
        // Loads the avatar as a 70 dp square circle; a null URL becomes an empty string, and
        // R.mipmap.userdefault is passed along with it.
        imgPersonHead?.let { GlideImageManager.loadCircleImage(headUrl?:"",it, R.mipmap.userdefault, ScreenUtils.dip2px(context, 70), ScreenUtils.dip2px(context, 70)) }

        // VIP badge: an empty level hides it, and a parsed level outside 1..5 hides it and
        // returns. For example, "3" shows vip_leavel_3.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo()?.vipLeavel)) {
            vipLevel?.visibility = View.GONE
        } else {
            val level = Integer.parseInt(UserManager.getInstance().getUserInfo()?.vipLeavel)
            if (1 > level || 5 < level) {
                vipLevel?.visibility = View.GONE
                return
            }
            vipLevel?.visibility = View.VISIBLE
            when (level) {
                1 -> vipLevel?.setText(R.string.vip_leavel_1)
                2 -> vipLevel?.setText(R.string.vip_leavel_2)
                3 -> vipLevel?.setText(R.string.vip_leavel_3)
                4 -> vipLevel?.setText(R.string.vip_leavel_4)
                5 -> vipLevel?.setText(R.string.vip_leavel_5)
                else -> {
                }
            }
        }

    }

    /**
     * Tells the server that the hot note of this type was clicked, identified by the push
     * registration id stored in preferences. Only a non-null reply clears the local flag; errors
     * are only logged.
     */
    private fun requestClickHotNote(type: Int) {
        val params = hashMapOf<String, String>()
        val token = PrefsManager.getInstance().getString(AppConstants.getJgPushRegistrationIdKey())
        params["deviceToken"] = token
        params["type"] = type.toString()
        OKHttpManager.getWithParams(context, ServiceUrls.getClickHotNoteUrl(), params, object : Callback<ClickHotNote>() {
            override fun onBegin() {

            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                LogManager.d("requestClickHotNote : " + e)
            }

            override fun onEnd() {

            }

            override fun onNetError(netError: Exception?, id: Int) {

            }

            override fun onResponse(response: ClickHotNote?, id: Int) {
                response?.let {
                    if (response != null) {
                        hideHotNoteByType(type)
                    }
                }
            }

        })
    }

    /**
     * Fetches the points balance, and only bizCode 0 shows it; for example, 120 points display as
     * "120积分" with the expiring-points tip. An error, a network failure, a null body or any other
     * code hides the count.
     */
    private fun requestPoints() {
        OKHttpManager.post(context, ServiceUrls.getPointsUrl(), object : Callback<Points>() {
            override fun onBegin() {

            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                hidePointView()
            }

            override fun onEnd() {

            }

            override fun onNetError(netError: Exception?, id: Int) {
                hidePointView()
            }

            override fun onResponse(response: Points?, id: Int) {
                if (response != null && response.bizCode == 0) {
                    val pointsCount = response.points
                    displayPointView(pointsCount.toString() + "积分", response.expiredPointsRemindContent)
                } else {
                    hidePointView()
                }
            }

        })
    }

    /**
     * INVISIBLE rather than GONE keeps the count's space in the layout, and the expiring-points
     * tip is left as it was.
     */
    private fun hidePointView() {
        points?.visibility = View.INVISIBLE
    }

    private fun displayPointView(pointCount: String, tipsContent: String?) {
        points?.visibility = View.VISIBLE
        points?.text = pointCount
        displayExpiredPointsView(tipsContent)
    }

    /**
     * A null or empty tip hides the tips layout; otherwise the tip is shown with its digits
     * highlighted.
     */
    private fun displayExpiredPointsView(pointsExpiredTip: String?) {
        if (TextUtils.isEmpty(pointsExpiredTip)) {
            showExpiredPointsView(false)
        }

        if (!TextUtils.isEmpty(pointsExpiredTip)) {
            pointTips?.text = textHighLight(pointsExpiredTip)
            showExpiredPointsView()
        } else {
            showExpiredPointsView(false)
        }
    }

    /**
     * Reads the flag for one hot-note type from the hot-note info held by UserManager; both the
     * message dot and the wallet icon use it.
     */
    private fun getHotNoteByType(type: Int): Boolean {
        return UserManager.getInstance().getHotNoteInfo().getHotNoteByType(type)
    }

    /**
     * Clears the flag for one type in the same shared hot-note info that getHotNoteByType reads.
     */
    private fun hideHotNoteByType(type: Int) {
        UserManager.getInstance().getHotNoteInfo().hideHotNoteByType(type)
    }

    /**
     * Shows the view by default and uses GONE when false; a null view is ignored.
     */
    private fun showView(view : View? ,isShow: Boolean = true){
        if (isShow) {
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }

    // Colors every run of digits in the tip text
    private fun textHighLight(src: String?): CharSequence {
        // For example, "200 points expire in 7 days" gets spans over "200" and "7". A null source
        // returns an empty string, and text with no digits comes back unstyled.
        if (src == null) {
            return ""
        }
        val pattern = Pattern.compile("\\d+")
        val matcher = pattern.matcher(src)
        val ssb = SpannableString(src)
        while (matcher.find()) {
            ssb.setSpan(ForegroundColorSpan(Svg.getColor(R.color.color_dbb177)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }

    /**
     * Does nothing when tipsLayout was not found.
     */
    private fun showExpiredPointsView(isShow: Boolean = true) {
        tipsLayout?.let { if (isShow) tipsLayout?.visibility = View.VISIBLE else tipsLayout?.visibility = View.GONE }
    }

    /**
     * Cancels the running timer before replacing it, so only one countdown updates the reminder;
     * UPDATE_SPEED is passed as the second TimerCountDown argument.
     */
    private fun doTimer(timeMillis: Long) {
        timerCountDown?.cancel()
        timerCountDown = object : TimerCountDown(timeMillis, UPDATE_SPEED) {
            override fun onTickHourMinute(value: String, hour: String, min: String) {
                // The reminder stays up only while a reminder is stored and hours or minutes are
                // nonzero. For example, hour "00" with min "00" hides it and finishes the timer;
                // both strings must parse as integers.
                if (UserManager.getInstance().getMovieRemind() != null && (hour.toInt() != 0 || min.toInt() != 0)) {
                    LogManager.e("剩余： ${hour}小时 ${min}分")
                    // Re-shows a reminder that was hidden while the countdown is still running.
                    if (movieRemindView.visibility == View.GONE) {
                        showRemindView()
                    }
                    tvTime0?.text = hour
                    tvTime1?.text = min
                } else {
                    showRemindView(false)
                    timerCountDown?.onFinish()
                }
            }

            override fun onTimeFinish() {
                LogManager.e("onTimeFinish()")
                // Clears the stored reminder as well, so the next updateMovieRemind finds none and
                // keeps the view hidden.
                showRemindView(false)
                UserManager.getInstance().setMovieRemind(null)
            }

            override fun onTickCallBackTo(value: String, min: String, sec: String) {}

            override fun onTickCallBack(value: String, min: String, sec: String, aMinute: Long) {}

            override fun onTickCallBackFlagged(value: String, min: String, sec: String, aIsHourBig: Boolean) {}
        }
        timerCountDown?.start()
    }

    /**
     * Asks the server for the points page URL and opens it in the web view activity under the URL
     * key. Every callback clears isClick; a nonzero bizCode returns without a message, while an
     * error, a network failure or an empty URL shows the no_url toast.
     */
    private fun requestDuiBaUrl() {
        OKHttpManager.get(this, ServiceUrls.getDuiBaUrl(), object : Callback<DuiBaUrl>() {
            override fun onBegin() {

            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                LogManager.d("onError")
                isClick = false
                showError()
            }

            override fun onEnd() {

            }

            override fun onNetError(netError: Exception?, id: Int) {
                LogManager.d("onNetError")
                isClick = false
                showError()
            }

            override fun onResponse(response: DuiBaUrl, id: Int) {
                LogManager.d("onResponse")
                isClick = false
                if (response.bizCode != 0) {
                    return
                }
                val path = response.url
                if (!TextUtils.isEmpty(path)) {
                    val intent = Intent().apply { this.putExtra(AppConstants.getUrlKey(), path) }
                    JumpManager.getInstance().jumpToActivity(context, CityHolder.getWebViewActivity(), intent)
                } else {
                    showError()
                }
            }

        })
    }

    private fun gotoPointsPage() {
        // The statistic is recorded first, so it counts logged-out taps too, and those users are
        // sent to login instead.
        UmengStatUtils.onEventWithMap(context, StatEvent.getClickPoints())
        if (!UserManager.getInstance().isLogin()) {
            JumpManager.getInstance().jumpToActivity(context, CityHolder.getLoginActivity())
            return
        }
        if (!isClick) {
            isClick = true
            requestDuiBaUrl()
            // Clears the guard after 1500 ms even if no callback has arrived, so a stalled request
            // cannot block the entry for good.
            itemView.postDelayed({ isClick = false }, 1500)
        }
    }

    private fun showError() {
        ToastUtils.show(R.string.no_url)
    }

    companion object {
        /**
         * 30000 ms, passed to every TimerCountDown this holder creates.
         */
        val UPDATE_SPEED = 30000L
    }


}

/*
 * Shows the personal page as a vertical list and keeps it in step with the signed-in user.
 * Becoming visible, through requestData or onHiddenChanged, refreshes the list adapter. For a
 * logged-in user it also requests movie reminders, sends the push device token, and may prompt for
 * sex and birthday. That prompt's decision reads a per-uid JSON record in preferences, and a
 * successful edit writes that record back. createView reads context and the listeners, which are
 * lateinit and set in initVariable, so initVariable must run first. Open, timing and close
 * statistics are submitted only while the fragment is not hidden.
 */
package com.calvotor.person.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.library.format.ToastUtils
import com.library.pickerview.TimePickerDialog
import com.library.pickerview.data.Type
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateUtil
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.UserManager
import com.mx.dramevik.ModifyBirthdayAndSex
import com.mx.dramevik.MovieRemind
import com.mx.dramevik.UserInfo
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ApiUrls
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.PersonStatistics
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.UserInfoUtils
import com.calvotor.person.R
import com.calvotor.person.adapter.PersonContentAdapter
import com.calvotor.person.viewbean.BirthdayDialogBean
import com.calvotor.person.widgets.ModifyBirthdayDialog
import kotlinx.android.synthetic.main.frag_person.*
import okhttp3.Call
import java.util.Date
import java.util.HashMap

/**
 * 个人主页
 */
class TabPersonFragment : BaseFragment() {

    /**
     * Cached across view recreation, so the layout is inflated only once per fragment instance.
     */
    private var rootView: View? = null

    private var tabPersonAdapter: PersonContentAdapter? = null
    /**
     * Assigned in createView; requestUserInfo's onEnd also uses it, so that request must not
     * finish before createView has run.
     */
    private lateinit var tabPersonRecycler: XRecyclerView

    private lateinit var loadingListener: XRecyclerView.LoadingListener
    private lateinit var onScrollListener: RecyclerView.OnScrollListener

    /**
     * Set in initVariable with an unchecked cast of the host activity, so a host that is not a
     * BaseActivity fails with a cast exception there.
     */
    private lateinit var context: BaseActivity
    /**
     * Built once in initTimePicker and shown only from the birthday dialog's selectBirthDay
     * callback.
     */
    private var dialogYMD: TimePickerDialog? = null
    /**
     * Created on the first showModifySexAndBirthDayDlg call and reused afterwards.
     */
    private var modifyBirthdayDialog: ModifyBirthdayDialog? = null

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        if (null == rootView) {
            rootView = inflater?.inflate(R.layout.frag_person, null)
        }
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    override fun initVariable() {
        context = activity as BaseActivity
        initEvent()
        mFragmentPageLabel = PersonStatistics.getMyPage()
    }

    private fun initEvent() {
        loadingListener = LoadingListener()
        onScrollListener = ScrollListener()
    }

    override fun createView(v: View) {
        context.setStatusBarColor(
            true,
            BaseActivity.getDefaultStatusBarColor(),
            R.color.status_color,
            alpha
        )
        com.cyning.statusbarcompat.d.b(context)
        tabPersonRecycler = v.findViewById(R.id.person_recyclerview)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        tabPersonRecycler.layoutManager = manager
        tabPersonRecycler.setHasFixedSize(false)

        tabPersonAdapter = PersonContentAdapter(context)
        tabPersonRecycler.adapter = tabPersonAdapter
        // Pull-to-refresh is off; load-more is switched on but at once marked as having no more
        // items.
        tabPersonRecycler.setPullRefreshEnabled(false)
        tabPersonRecycler.setLoadingMoreEnabled(true)
        tabPersonRecycler.setNoMore(true)
        tabPersonRecycler.setLoadingListener(loadingListener)
        tabPersonRecycler.addOnScrollListener(onScrollListener)
        // Building the picker here means dialogYMD already exists when the birthday dialog asks
        // for it.
        initTimePicker()
    }

    override fun loadData() {
        // User info is fetched only for a logged-in user whose UserInfo is not yet cached.
        if (UserManager.getInstance().isLogin && UserManager.getInstance().userInfo == null) {
            requestUserInfo()
        }
    }

    private class LoadingListener : XRecyclerView.LoadingListener {

        override fun onRefresh() {
        }

        override fun onLoadMore() {
        }

    }

    private fun requestUserInfo() {
        OKHttpManager
            .post(context, ApiUrls.getUserInfoUrl(), object : Callback<UserInfo?>() {
                override fun onEnd() {
                    tabPersonRecycler.refreshComplete()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    person_recyclerview.refreshComplete()
                    LogManager.e("TabPersonFragment requestUserInfo : $e")
                }

                override fun onBegin() {
                }

                override fun onNetError(e: Exception?, id: Int) {
                }

                override fun onResponse(response: UserInfo?, id: Int) {
                    // The result is applied only if UserInfo is still null, so a profile stored in
                    // the meantime is not overwritten. The list is refreshed even when the
                    // response is null.
                    if (UserManager.getInstance().userInfo == null) {
                        response?.let {
                            UserManager.getInstance().birthday = it.setBirthday
                            UserInfoUtils.setUserValue(context, it)
                        }
                        initUserInfo()
                        // The prompt is shown only while this tab is visible, since the callback
                        // can arrive after the tab is hidden.
                        if (!isHidden && isNeedShowBirthdayDialog()) showModifySexAndBirthDayDlg()
                    }
                }

            })
    }

    private class ScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * 影片提醒请求使用的提醒时间参数
     */
    val REMIND_TIME = "24"

    /**
     * Each data change in this fragment ends with this call to the adapter: user info, reminders,
     * a profile edit or the tab being shown.
     */
    private fun initUserInfo() {
        tabPersonAdapter?.releaseContent()
    }

    private fun requestMovieRemind() {
        val params = HashMap<String, String?>()
        // Sends the fixed string "24" as remindTime.
        params["remindTime"] = REMIND_TIME
        OKHttpManager.postWithParams(
            context,
            ApiUrls.getMovieRemindUrl(), params, object : Callback<MovieRemind?>() {
                override fun onEnd() {}
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    LoadingHelper.hide()
                    LogManager.e("requestMovieRemind : $e")
                }

                override fun onBegin() {}
                override fun onNetError(e: Exception?, id: Int) {}
                override fun onResponse(response: MovieRemind?, id: Int) {
                    response?.let {
                        // The reminder is stored on UserManager before the adapter is refreshed.
                        UserManager.getInstance().movieRemind = it.movieRemind
                        initUserInfo()
                    }
                }

            })
    }

    /**
     * Ignores every outcome, so the device-token request has no effect on the UI whichever way it
     * ends.
     */
    private class DeviceTokenCallback : Callback<String?>() {

        override fun onResponse(response: String?, id: Int) {}

        override fun onError(call: Call?, e: Exception?, id: Int) {

        }

        override fun onNetError(e: Exception?, id: Int) {

        }

        override fun onBegin() {

        }

        override fun onEnd() {

        }
    }

    private fun requestMessageRemind() {
        val params = HashMap<String, String?>()
        // Read from preferences under the push registration id key; the map allows a null value if
        // nothing is stored.
        params["deviceToken"] =
            PrefsManager.getInstance().getString(AppConstants.jgPushRegistrationIdKey)
        OKHttpManager.getWithParams(
            "", ApiUrls.getDeviceTokenUrl(), params, DeviceTokenCallback()
        )
    }

    /**
     * Runs the page-start statistic, refreshes the list, and for a logged-in user requests
     * reminders and the device token and may show the prompt. submitOpen runs only when visible.
     */
    override fun requestData() {
        UmengStatUtils.onPageStart(activity, StatEvent.getMainPage())
        initUserInfo()
        if (UserManager.getInstance().isLogin) {
            requestMovieRemind() // 请求影片提醒
            requestMessageRemind() // 消息推送的设备号
            // 有登录用户且未设生日时，在显示的页签上请用户补填性别和生日
            if (!isHidden && isNeedShowBirthdayDialog()) showModifySexAndBirthDayDlg()
        }
        // Paired with stop, which submits timing and close under the same not-hidden check, so a
        // hidden tab records neither open nor close.
        if (!isHidden) {
            submitOpen()
        }
    }

    override fun unLoadData() {

    }

    override fun stop() {
        UmengStatUtils.onPageEnd(activity, StatEvent.getMainPage())
        if (!isHidden) {
            submitTiming()
            submitClose()
        }
    }

    /**
     * A property initializer runs when the fragment is constructed, so alpha is already 1 when
     * createView reads it, even though it is declared later.
     */
    private val alpha = 1

    override fun onStart() {
        super.onStart()
        // A hidden tab leaves the status bar as it is.
        if (!isHidden) {
            context.setStatusBarColor(
                true,
                BaseActivity.getDefaultStatusBarColor(),
                R.color.status_color,
                alpha
            )
            com.cyning.statusbarcompat.d.b(context)
        }
    }

    /**
     * Showing the tab repeats the requestData steps. Here hidden is already known to be false, so
     * there is no isHidden check. Hiding it ends the timing and submits close.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            context.setStatusBarColor(
                true,
                BaseActivity.getDefaultStatusBarColor(),
                R.color.status_color,
                alpha
            )
            com.cyning.statusbarcompat.d.b(context)
            initUserInfo()
            if (UserManager.getInstance().isLogin) {
                requestMovieRemind() // 请求影片提醒
                requestMessageRemind() // 消息推送的设备号
                if (isNeedShowBirthdayDialog()) showModifySexAndBirthDayDlg()
            }
            submitOpen()
        } else {
            submitTiming()
            submitClose()
        }
    }

    override fun destroy() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initTimePicker() {
        // Year-month-day picker with empty labels, ending at DateUtils.getServiceTime(). Picking a
        // date shows the birthday dialog again and passes it the time formatted with sdf16 and
        // sdf1. Cancelling only shows that dialog again.
        dialogYMD = TimePickerDialog.Builder()
            .setType(Type.YEAR_MONTH_DAY)
            .setYearLabel("")
            .setMonthLabel("")
            .setDayLabel("")
            .setEndTime(DateUtils.getServiceTime())
            .setBackgroundColor(18)
            .setOnTimeSelectListener(object : com.library.pickerview.listener.OnTimeSelectListener {
                override fun onTimeSelect(dialog: TimePickerDialog, time: Long) {
                    modifyBirthdayDialog?.show()
                    modifyBirthdayDialog?.setBirthday(
                        DateUtil.sdf16.format(Date(time)),
                        DateUtil.sdf1.format(Date(time))
                    )
                }
            })
            .setOnCancelListener(object : com.library.pickerview.listener.OnCancelListener {
                override fun onCancel() {
                    modifyBirthdayDialog?.show()
                }
            })
            .build()
    }

    /**
     * The dialog instance is reused, but a new listener is set on every call. Confirming sends the
     * change to the server; choosing the birthday opens dialogYMD.
     */
    private fun showModifySexAndBirthDayDlg() {
        if (null == modifyBirthdayDialog) {
            modifyBirthdayDialog = ModifyBirthdayDialog(context)
        }
        modifyBirthdayDialog?.show()
        modifyBirthdayDialog?.setModifyListener(object : ModifyBirthdayDialog.IModifyCallback {
            override fun modifySexAndBirthday(birthday: String, sex: String) {
                requestModifyBirthdayAndSex(birthday, sex)
            }

            override fun selectBirthDay() {
                dialogYMD?.show(context.getDialogFragmentManager(), "year_month_day")
            }

        })
    }

    private fun requestModifyBirthdayAndSex(birthday: String, sex: String) {
        // The strings reach the server exactly as the dialog gives them; only the local sex value
        // is mapped below.
        val params = hashMapOf("birthday" to birthday, "sex" to sex)
        OKHttpManager.postWithParams(
            activity,
            ApiUrls.getModifyBirthdayAndSexUrl(),
            params,
            object : Callback<ModifyBirthdayAndSex?>() {
                override fun onEnd() {
                    LoadingHelper.hide()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    LogManager.e("requestModifyBirthdayAndSex : $e")
                    ToastUtils.show(R.string.person_modify_nick_fail)
                }

                // The loading indicator shown here is hidden in onEnd.
                override fun onBegin() {
                    LoadingHelper.show(activity, false)
                }

                override fun onNetError(e: Exception?, id: Int) {
                    ToastUtils.show(R.string.hint_no_network_please_retry)
                }
                override fun onResponse(response: ModifyBirthdayAndSex?, id: Int) {
                    // A null response or a nonzero bizCode shows bizMsg (an empty string when the
                    // response is null) and leaves the local profile unchanged.
                    if (response == null || response.bizCode != 0) {
                        ToastUtils.show(response?.bizMsg ?: "")
                        return
                    }
                    // When the birthday change is accepted, it is set on UserInfo and a
                    // BirthdayDialogBean holding it is stored under the uid key. From then on,
                    // isNeedShowBirthdayDialog returns false for this user.
                    if (response.modifyBirthday && response.modifyBirthday) {
                        UserManager.getInstance().userInfo?.setBirthDay(birthday)
                        UserManager.getInstance().userInfo?.let {
                            PrefsManager.getInstance().putString(
                                it.uid ?: "",
                                Gson().toJson(
                                    BirthdayDialogBean(
                                        it.uid,
                                        it.birthDay, 0, 0, false, 1
                                    )
                                )
                            )
                        }
                    }
                    if (response.modifySex) {
                        UserManager.getInstance().userInfo?.let {
                            // Maps womanKey to intTwoB and manKey to intOneB; any other value
                            // becomes intThreeB.
                            it.sex = when (sex) {
                                AppConstants.womanKey -> AppConstants.intTwoB
                                AppConstants.manKey -> AppConstants.intOneB
                                else -> AppConstants.intThreeB
                            }
                        }
                    }
                    initUserInfo()
                }
            })
    }

    /**
     * Decides whether to prompt. It returns false if the user is not logged in or has no UserInfo,
     * or if UserInfo already has a birthday. With no stored record under the uid (an empty key
     * when uid is null) it returns true. Otherwise it parses the record. Example: isIgnore true
     * with ignoreTime 10 days ago gives false; 31 days ago gives true.
     */
    private fun isNeedShowBirthdayDialog(): Boolean {
        if (UserManager.getInstance().isLogin) {
            UserManager.getInstance().userInfo?.let {
                if (TextUtils.isEmpty(it.birthDay)) {
                    val birthdayInfo = PrefsManager.getInstance().getString(it.uid ?: "")
                    return if (TextUtils.isEmpty(birthdayInfo)) {
                        true
                    } else {
                        try {
                            val birthdayDialogBean = Gson().fromJson<BirthdayDialogBean>(
                                birthdayInfo,
                                BirthdayDialogBean::class.java
                            )
                            // A record that parses to null yields false.
                            birthdayDialogBean?.let { bean ->
                                when {
                                    // The stored record already holds a birthday, so there is no
                                    // prompt even though UserInfo lacks one.
                                    !TextUtils.isEmpty(bean.birthDay) -> {      // 用户设置了生日
                                        false
                                    }
                                    else -> {
                                        // 未拒绝过，或拒绝已满30天时弹出
                                        val needShow = !bean.isIgnore || System.currentTimeMillis() - birthdayDialogBean.ignoreTime >= 30 * DateUtil.oneDayM
                                        // Writes the parsed record back unchanged under its own
                                        // uid before returning the result.
                                        PrefsManager.getInstance()
                                            .putString(bean.uid ?: "", Gson().toJson(bean))
                                        needShow
                                    }
                                }
                            } ?: false
                        } catch (e: Exception) {
                            // An unreadable record suppresses the prompt rather than throwing.
                            LogManager.e("生日存储信息解析失败")
                            false
                        }
                    }
                }
            }
        }
        return false
    }
}

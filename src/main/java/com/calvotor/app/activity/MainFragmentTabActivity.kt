/*
 * Hosts the main screen's bottom tab bar with four tab fragments, and starts background work when
 * it opens: permissions, location, network events, ads, hot notes and upgrade checks. initVariable
 * handles setup and event-bus registration, createView inflates and skins the bar, and loadData
 * hands requests to MainTabHelper, which was given this activity as its IMaintab. The overrides
 * below are where results can come back. Every tab change goes through changeTab: it swaps icons
 * and label colors, shows one fragment while hiding the rest in one transaction, and broadcasts
 * the new position.
 */
package com.calvotor.app.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.FragmentTransaction
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.library.format.DownloadManager
import com.library.format.ToastUtils
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.AppStatusManager
import com.dravenix.kotlinframe.manager.ConfigManager
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.statistic.StatisticHelper
import com.dravenix.kotlinframe.utils.DateUtils
import com.dravenix.kotlinframe.utils.VersionUtils
import com.dravenix.resource.ext.ActivityPermissions
import com.dravenix.resource.ext.ContextExt
import com.mx.UserManager
import com.mx.dramevik.LocationRaw
import com.mx.dramevik.TheatersBoxAd
import com.mx.calreTor.SkinManager
import com.mx.calreTor.config.SkinResourcePaths
import com.mx.calreTor.utils.SkinUtils
import com.mx.sellebex.AppConstants
import com.mx.veltelin.InstallUtils
import com.mx.brivono.ILocation
import com.mx.brivono.LocationListener
import com.mx.brivono.mx.MXLocationManager
import com.mx.message.NetWorkInfoMessage
import com.mx.zenberix.PermissionManager
import com.mx.talrabex.utils.CommendStat
import com.mx.talrabex.utils.CommonStatistics
import com.mx.beldelix.DeviceUtils
import com.mx.beldelix.SchemeUtils
import com.mx.welnedor.AppVersionViewBean
import com.mx.welnedor.CityListViewBean
import com.mx.obrora.ApkUpdateDialog
import com.mx.obrora.CustomAlertDlg
import com.mx.obrora.TheatersBoxAdView
import com.umeng.analytics.MobclickAgent
import com.calvotor.activities.fragment.TabActivityFragment
import com.calvotor.app.R
import com.calvotor.app.WandaApplication
import com.calvotor.app.helper.IMaintab
import com.calvotor.app.helper.MainTabHelper
import com.calvotor.app.widgets.TipsToast
import com.calvotor.app.widgets.TipsView
import com.calvotor.film.fragment.TabHomeFragment
import com.calvotor.mall.fragment.TabMallFragment
import com.calvotor.person.fragment.TabPersonFragment
import java.io.File
import kotlinx.android.synthetic.main.act_tab_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragmentTabActivity : BaseActivity(),View.OnClickListener , IMaintab{

    /**
     * Each tab fragment is created the first time showFragmentByPosition needs it and then kept,
     * so later switches only show or hide it; null means that tab has not been opened yet.
     */
    private var filmFragment: TabHomeFragment? = null
    private var activityFragment: TabActivityFragment? = null
    private var mallFragment: TabMallFragment? = null
    private var personFragment: TabPersonFragment? = null
    /**
     * Last position passed to changeTab; switchTab broadcasts this value.
     */
    private var tabPosition: Int = 0
    /**
     * Tab indices; they also index tabImgs, tabSelectedImgs and tabTexts, whose add order in
     * initView follows this numbering.
     */
    private val POSITION_FILM: Int = 0
    private val POSITION_ACTIVITY: Int = 1
    private val POSITION_FIND: Int = 2
    private val POSITION_MALL: Int = 3
    private val POSITION_PERSON: Int = 4
    /**
     * Hot-note flags for the activity and me tabs, set by refreshHotNoteView; onClick reports an
     * activity-tab click back only while isActivityHotNote is true.
     */
    private var isActivityHotNote = false
    private var isMyHotNote = false
    private lateinit var mainTabHelper: MainTabHelper
    /**
     * Time of the last back press that showed the exit toast; onBackPressed measures the 2000 ms
     * double-press window from it.
     */
    private var firstTime: Long = 0
    /**
     * City id parsed from prefs in initVariable; 0 means none was stored, which isSameLocation
     * treats as matching any located city.
     */
    private var currentCityId: Int = 0
    /**
     * Dialog button labels read from resources in initVariable and reused by alertDialog.
     */
    private var CANCEL_STR = ""
    private var SWITCH_STR = ""
    private var currentCityName: String = ""
    /**
     * Parallel lists indexed by tab position, filled once in initView with normal icons, selected
     * icons and labels; changeTab reads indices 0 to 4, so all five entries must be added first.
     */
    private var tabImgs = ArrayList<ImageView>()
    private var tabSelectedImgs = ArrayList<ImageView>()
    private var tabTexts = ArrayList<TextView>()

    /**
     * Requests storage and location permissions on API 23 and above, then publishes this activity
     * in sInstance before building the helper. The saved city id goes through Integer.parseInt, so
     * an empty string leaves currentCityId at 0 while a non-numeric one would throw here.
     */
    override fun initVariable() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ContextExt.hasStoragePermission(this, true)
            ContextExt.hasLocationPermission(this, true)
        }
        PermissionManager.instance.setContext(this.getContext())
        sInstance = this
        mainTabHelper = MainTabHelper(this, this)
        currentCityName = PrefsManager.getInstance().getString(AppConstants.cityNameKey)
        var cityIdStr = PrefsManager.getInstance().getString(AppConstants.cityIdKey)
        if (!TextUtils.isEmpty(cityIdStr)) {
            currentCityId = Integer.parseInt(cityIdStr)
        }
        CANCEL_STR = getString(R.string.btn_cancel)
        SWITCH_STR = getString(R.string.btn_switch)
        // Location is started only here and stopped in stop(); results arrive later through the
        // listener in locationStart.
        locationStart();
        handleAppStartException();
        mIsSubmit = false
        // Registration enables onNetWorkChange; destroy checks isRegistered before unregistering.
        EventBus.getDefault().register(this)
        // Hands the pending scheme from UserManager to SchemeUtils; onNewIntent repeats this for
        // every new intent.
        jumpByScheme()
    }

    /**
     * The extra defaults to STATUS_FORCE_KILLED when missing, so only an explicit STATUS_NORMAL
     * leads to protectApp.
     */
    private fun handleAppStartException () {
        val redirectStatus = intent.getIntExtra(AppStatusManager.KEY_HOME_ACTION, AppStatusManager.STATUS_FORCE_KILLED)
        if (redirectStatus == AppStatusManager.STATUS_NORMAL) {
            // 关闭此页面 跳转首页
            protectApp()
        }
    }

     /**
      * Opens MainActivity by class name with KEY_HOME_ACTION set to 0, then finishes this activity
      * so it does not stay underneath.
      */
     override fun protectApp() {
         var params = Intent()
         params.putExtra(AppStatusManager.KEY_HOME_ACTION, 0)
         JumpManager.navigator().jumpToActivity(this, "com.calvotor.app.activity.MainActivity", params)
         finish()
    }

    /**
     * The layout must be set before initView, because initView reaches the tab views through
     * synthetic properties of act_tab_main. initView already calls changeTab(POSITION_FILM), so by
     * the last line the film fragment exists and is simply shown again.
     */
    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_tab_main)
        initView()
        submitOpenApp()
        showFragmentByPosition(POSITION_FILM)
    }

    private fun jumpByScheme() {
        SchemeUtils.jumpByScheme(this, UserManager.getInstance().getPendingScheme())
    }

    /**
     * Reports an OpenAPP statistics event, with a fixed channel parameter, each time the view is
     * created.
     */
    private fun submitOpenApp() {
        val params = HashMap<String, String>()
        params.put("channel", "1_2")
        val event = StatisticHelper.buildEvent(true, "", "", "OpenAPP", "",
                "", "", "", "", params, true)
        CommonStatistics.submit(event)
    }

    /**
     * Wires the five tab buttons to onClick and loads each icon from SkinManager, passing a
     * bundled drawable along with each skin path. Indices are used as positions, so each list's
     * add order must match the POSITION constants.
     */
    private fun initView() {
        home_tabbar_film_view.setOnClickListener(this)
        home_tabbar_activity_view.setOnClickListener(this)
        home_tabbar_find_view.setOnClickListener(this)
        home_tabbar_shop_view.setOnClickListener(this)
        home_tabbar_me_view.setOnClickListener(this)
        // 加载底部背景
        var bitmap = SkinManager.getInstance(this).loadBitmap(SkinResourcePaths.tabBarBg, R.drawable.white_bg)
        SkinUtils.setBackGround(home_tab_bar, bitmap)
        // 影院
        tabImgs.clear()
        tabImgs.add(home_tabbar_film_img)
        bitmap = SkinManager.getInstance(this).loadBitmap(SkinResourcePaths.filmNormal, R.drawable.ic_tabbar_film_normal)
        SkinUtils.setBackGround(tabImgs[0], bitmap)
        // 活动
        tabImgs.add(home_tabbar_activity_img)
        bitmap = SkinManager.getInstance(this).loadBitmap(SkinResourcePaths.activityNormal, R.drawable.ic_tabbar_activity_normal)
        SkinUtils.setBackGround(tabImgs[1], bitmap)
        // 广场
        tabImgs.add(home_tabbar_find_img)
        bitmap = SkinManager.getInstance(this).loadBitmap(SkinResourcePaths.findNormal, R.drawable.ic_tabbar_talk_normal)
        SkinUtils.setBackGround(tabImgs[2], bitmap)
        // 商城
        tabImgs.add(home_tabbar_shop_img)
        bitmap = SkinManager.getInstance(this).loadBitmap(SkinResourcePaths.shopNormal, R.drawable.ic_tabbar_shop_normal)
        SkinUtils.setBackGround(tabImgs[3], bitmap)
        // 我的
        tabImgs.add(home_tabbar_me_img)
        bitmap = SkinManager.getInstance(this).loadBitmap(SkinResourcePaths.meNormal, R.drawable.ic_tabbar_me_normal)
        SkinUtils.setBackGround(tabImgs[4], bitmap)

        // 选中
        tabSelectedImgs.clear()
        // 影院
        tabSelectedImgs.add(home_tabbar_film_img_selected)
        bitmap = SkinManager.getInstance(this).loadBitmap(SkinResourcePaths.filmSelected, R.drawable.ic_tabbar_film_selected)
        SkinUtils.setBackGround(tabSelectedImgs[0], bitmap)
        // 活动
        tabSelectedImgs.add(home_tabbar_activity_img_selected)
        bitmap = SkinManager.getInstance(this).loadBitmap(SkinResourcePaths.activitySelected, R.drawable.ic_tabbar_activity_selected)
        SkinUtils.setBackGround(tabSelectedImgs[1], bitmap)
        // 广场
        tabSelectedImgs.add(home_tabbar_find_img_selected)
        bitmap = SkinManager.getInstance(this).loadBitmap(SkinResourcePaths.findSelected, R.drawable.ic_tabbar_talk_selected)
        SkinUtils.setBackGround(tabSelectedImgs[2], bitmap)
        // 商城
        tabSelectedImgs.add(home_tabbar_shop_img_selected)
        bitmap = SkinManager.getInstance(this).loadBitmap(SkinResourcePaths.shopSelected, R.drawable.ic_tabbar_shop_selected)
        SkinUtils.setBackGround(tabSelectedImgs[3], bitmap)
        // 我的
        tabSelectedImgs.add(home_tabbar_me_img_selected)
        bitmap = SkinManager.getInstance(this).loadBitmap(SkinResourcePaths.meSelected, R.drawable.ic_tabbar_me_selected)
        SkinUtils.setBackGround(tabSelectedImgs[4], bitmap)

        // 文字
        tabTexts.clear()
        tabTexts.add(home_tabbar_film_text)
        tabTexts.add(home_tabbar_activity_text)
        tabTexts.add(home_tabbar_find_text)
        tabTexts.add(home_tabbar_shop_text)
        tabTexts.add(home_tabbar_me_text)
        // Selecting the film tab leaves exactly one icon visible per slot and shows the first
        // fragment.
        changeTab(POSITION_FILM)
    }

    /**
     * Each request is delegated to MainTabHelper; results are delivered asynchronously through the
     * overrides such as showTheatersBoxAd, refreshHotNoteView, showTipsView and
     * showVersionUpgrade.
     */
    override fun loadData() {
        mainTabHelper.initUserInfo()
        mainTabHelper.requestTheatersBoxAd()
        mainTabHelper.requestHotNote()
        mainTabHelper.checkToken()
        mainTabHelper.requestBatch()
        mainTabHelper.requestUpgrade()
    }

    override fun requestData() {

    }

    override fun unLoadData() {

    }

    /**
     * Builds the dialog on FrameApplication.currentActivity(), not necessarily this activity, and
     * only while that activity is alive. A necessary upgrade always gets a non-cancelable dialog.
     * An optional one appears only if its stored show time is 0 or getGapCount returns more than
     * 3; a count of 3 shows nothing, 4 shows it.
     */
    override fun showVersionUpgrade(versionBean: AppVersionViewBean) {
        val activity = FrameApplication.currentActivity()
        if (activity != null) {
            ActivityPermissions.runIfAlive(activity) {
                var dlg: CustomAlertDlg? = null
                if (versionBean.isNecessary) {
                    dlg = CustomAlertDlg(activity, CustomAlertDlg.TYPE_OK_TITLE_L)
                    dlg.show()
                    dlg.setCancelable(false)
                    dlg.setOkText(R.string.btn_upgrade_ok_text)
                } else {
                    val lastDate = PrefsManager.getInstance()
                            .getLong(AppConstants.upgradeDialogShowLastTimeKey)
                    val gapDays = DateUtils.getGapCount(lastDate, DateUtils.getServiceTime())
                    if (lastDate == 0L || gapDays > 3) {
                        dlg = CustomAlertDlg(activity, CustomAlertDlg.TYPE_OK_TITLE)
                        dlg.show()
                        dlg.setCancelable(true)
                        dlg.setCancelText(R.string.btn_upgrade_cancel_text)
                        dlg.setOkText(R.string.btn_upgrade_ok_text)
                        dlg.setCancelListener(View.OnClickListener { dlg?.dismiss() })
                        // Saved right after showing, so dismissing the optional dialog still
                        // restarts the waiting period.
                        PrefsManager.getInstance().put(AppConstants.upgradeDialogShowLastTimeKey, DateUtils.getServiceTime())
                    }
                }
                // When the optional dialog is skipped, dlg stays null and none of the setup below
                // runs.
                if (dlg!= null) {
                    // OK checks storage permission on API 23 and above, opens a progress dialog
                    // and starts the download.
                    dlg.setOkListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                ConfigManager.verifyStoragePermissions(FrameApplication.currentActivity())
                            }
                            val apkUpdateDialog = ApkUpdateDialog(this@MainFragmentTabActivity)
                            apkUpdateDialog.show()
                            DownloadManager.download(this@MainFragmentTabActivity, versionBean.getDownloadUrl(),
                                    object : Callback<Any>() {
                                        override fun onResponse(o: Any?, id: Int) {
                                            // The path is rebuilt as external storage, app name,
                                            // update.apk rather than read from the callback
                                            // result, so it must agree with where the download is
                                            // written.
                                            var fileurl = Environment.getExternalStorageDirectory().getPath() + File.separator +
                                                    FrameApplication.appContext().resources?.getString(R.string.app_name) + File.separator + "update.apk"
                                            // The signature check runs on the callback's thread
                                            // and only UI work is posted; the progress dialog is
                                            // dismissed whether or not the install starts.
                                            val matchesApp = isSignedLikeThisApp(fileurl)
                                            runOnUiThread {
                                                if (matchesApp) {
                                                    InstallUtils.installAPK(activity, fileurl, null)
                                                }
                                                apkUpdateDialog.dismiss()
                                            }
                                        }

                                        // runOnUiThread keeps the progress dialog on the main
                                        // thread whichever thread reports progress.
                                        override fun onProgress(progress: Int) {
                                            super.onProgress(progress)
                                            runOnUiThread {
                                                apkUpdateDialog.setProgress(progress)
                                            }
                                        }
                                    })
                        }
                    })
                }
                // Title and content come from the version bean and are set after the dialog is
                // already shown.
                if (dlg!= null) {
                    dlg.setCanceledOnTouchOutside(false)
                }
                if (dlg!= null) {
                    dlg.setDlgTitle(versionBean.getTitle())
                }
                if (dlg!= null) {
                    dlg.setDlgContent(versionBean.getContent())
                }
            }
        }
    }

    /**
     * Returns true only when the archive parses, declares this app's package name, and its set of
     * signature strings equals the installed app's set. Null lists, empty archive signatures or
     * any exception give false. Sets ignore order and duplicates: archive {A, B} matches installed
     * {B, A}.
     */
    private fun isSignedLikeThisApp(apkPath: String): Boolean {
        return try {
            val pm = packageManager
            val archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES) ?: return false
            if (archive.packageName != packageName) return false
            val installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val archiveSigs = archive.signatures
            val installedSigs = installed.signatures
            if (archiveSigs == null || installedSigs == null || archiveSigs.isEmpty()) return false
            archiveSigs.map { it.toCharsString() }.toSet() == installedSigs.map { it.toCharsString() }.toSet()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Collects device info and, 8000 ms later, shows the tips toast anchored to the me tab view if
     * that view exists.
     */
    private fun testTips() {
        DeviceUtils.collectInfo()
        if (home_tabbar_me_view != null) {
            home_tabbar_me_view.
                    postDelayed({
                        TipsToast.show(getContext(),home_tabbar_me_view)
                    }, 8000)
        }
    }

    /**
     * Runs on the main thread for each network message; a connected network with no logged-in user
     * repeats the upgrade request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onNetWorkChange(message: NetWorkInfoMessage) {
        if (message.isConnect() && !UserManager.getInstance().isLogin()) {
            mainTabHelper.requestUpgrade()
        }
    }

    /**
     * Repeats the start-status check for the new intent, then picks a tab from the isToViewKey
     * extra; a missing or unknown value keeps the current tab. The pending scheme is handled even
     * when intent is null.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {

            handleAppStartException()

            // 获取要跳转的tab
            val isToViewWhichTab = intent.getStringExtra(AppConstants.isToViewKey)
            if (isToViewWhichTab == AppConstants.filmTabName) {
                changeTab(POSITION_FILM)
            } else if (isToViewWhichTab == AppConstants.activityTabName) {
                changeTab(POSITION_ACTIVITY)
            } else if (isToViewWhichTab == AppConstants.mallTabName) {
                changeTab(POSITION_MALL)
            } else if (isToViewWhichTab == AppConstants.personTabName) {
                changeTab(POSITION_PERSON)
            }
        }
        jumpByScheme()
    }

    /**
     * Location is not restarted in this class after a stop, since locationStart runs only from
     * initVariable.
     */
    override fun stop() {
        locationStop()
    }

    /**
     * Calls the application's onExit and drops the EventBus registration made in initVariable.
     */
    override fun destroy() {
        WandaApplication.getInstance().onExit()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Tapping the activity or me tab hides its badge at once; only the activity tab reports the
     * click through requestClickHotNote, and only while isActivityHotNote is true. The find view
     * changes no tab, and every click ends with submitTabBar.
     */
    override fun onClick(v: View?) {
        if (v == home_tabbar_film_view) {
            changeTab(POSITION_FILM)
        } else if (v == home_tabbar_activity_view) {
            changeTab(POSITION_ACTIVITY)
            activity_hot_icon.visibility = View.GONE
            if (isActivityHotNote) {
                mainTabHelper.requestClickHotNote(AppConstants.activityHotNoteType, R.id.home_tabbar_activity_view)
            }
        } else if (v == home_tabbar_find_view) {
        } else if (v == home_tabbar_shop_view) {
            changeTab(POSITION_MALL)
        } else if (v == home_tabbar_me_view) {
            changeTab(POSITION_PERSON)
            me_hot_icon.visibility = View.GONE
        }
        // A null view maps to id 0, which matches no case in submitTabBar.
        submitTabBar(v?.id ?: 0)
    }

    /**
     * Sends one TabBar statistic for each of the four listed view ids; any other id sends nothing.
     */
    private fun submitTabBar(id: Int) {
        when (id) {
            R.id.home_tabbar_activity_view -> CommonStatistics.submit("TabBar", "ActivityTab")
            R.id.home_tabbar_me_view -> CommonStatistics.submit("TabBar", "MyTab")
            R.id.home_tabbar_shop_view -> CommonStatistics.submit("TabBar", "MallTab")
            R.id.home_tabbar_film_view -> CommonStatistics.submit("TabBar", "HomeTab")
        }
    }

    /**
     * For each of the five slots the selected icon shows only at position and the normal icon
     * elsewhere; the label color comes from the skin, with color_dbb177 for the selected slot and
     * color_30333b otherwise. Example: position 3 shows tabSelectedImgs[3] and hides tabImgs[3],
     * and the reverse holds for 0, 1, 2 and 4.
     */
    private fun changeTab(position: Int) {
        tabPosition = position
        for (i in 0..4) {
            if (i == position) {
                tabSelectedImgs[i].visibility = View.VISIBLE
                tabImgs[i].visibility = View.GONE
            } else {
                tabSelectedImgs[i].visibility = View.GONE
                tabImgs[i].visibility = View.VISIBLE
            }
            tabTexts[i].setTextColor(SkinManager.getInstance(this)
                    .loadTabColor(i, if (i == position) R.color.color_dbb177 else R.color.color_30333b, (i == position)))
        }
        showFragmentByPosition(position)
        switchTab()
    }

    /**
     * Sends tabPosition under the switchTabKey action and extra, so any receiver registered for
     * that action learns the new tab.
     */
    private fun switchTab() {
        // 广播tab位置
        val intent = Intent()
        intent.putExtra(AppConstants.switchTabKey, tabPosition)
        intent.action = AppConstants.switchTabKey
        sendBroadcast(intent)
    }

    /**
     * Records the ad, using an empty string for a null url, before anything is shown. The view is
     * built while the activity is alive but shown only from its completed callback, and only if
     * the activity is not finishing or destroyed by then.
     */
    override fun showTheatersBoxAd(theatersBoxAd: TheatersBoxAd.ObjectsBean) {
        var id = theatersBoxAd.commendId.toString()
        var url = theatersBoxAd.url
        CommendStat.recordAd(id, if (url==null) "" else url)
        ActivityPermissions.runIfAlive(this) {
            val adView = TheatersBoxAdView(this, theatersBoxAd)
            adView.setListener(object : TheatersBoxAdView.CompletedListener {
                override fun completed() {
                    if (!isFinishing && !isDestroyed) {
                        adView.show()
                    }
                }
            })
        }
    }

    /**
     * Stores both flags and mirrors them on the badge icons; onClick later reads
     * isActivityHotNote.
     */
    override fun refreshHotNoteView(isActivityHotNote: Boolean, isMyHotNote: Boolean) {
        this.isActivityHotNote = isActivityHotNote
        this.isMyHotNote = isMyHotNote
        activity_hot_icon.visibility = if (isActivityHotNote) View.VISIBLE else View.GONE
        me_hot_icon.visibility = if (isMyHotNote) View.VISIBLE else View.GONE
    }

    /**
     * Clears the flag and badge for the tab whose view id is rId; other ids change nothing.
     */
    override fun refreshHotNoteView(isHide: Boolean, rId: Int) {
        when (rId) {
            R.id.home_tabbar_activity_view -> {
                isActivityHotNote = false
                activity_hot_icon.visibility = View.GONE
            }
            R.id.home_tabbar_me_view -> {
                isMyHotNote = false
                me_hot_icon.visibility = View.GONE
            }
        }

    }

    /**
     * Shows the tips anchored to the me tab only when show is true and the activity is alive.
     */
    override fun showTipsView(show: Boolean, data:ArrayList<TipsView.Data>) {
        ActivityPermissions.runIfAlive(this) {
            if(show) {
                TipsToast.show(this@MainFragmentTabActivity,home_tabbar_me_view,data)
            }
        }
    }

    /**
     * Exiting needs two presses within 2000 ms. Example: a press at 10000 shows the toast and
     * saves 10000; a press at 11500 is 1500 later and exits, while one at 12500 is 2500 later and
     * only shows the toast again. firstTime starts at 0, so the first press always shows the
     * toast.
     */
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) {
            ToastUtils.show(R.string.exit_app)
            firstTime = secondTime
        } else {
            // Before the process ends, the app status is set to restart, the analytics agent is
            // told the process is being killed, and the application's onExit runs.
            AppStatusManager.getInstance().setAppStatus(AppStatusManager.ACTION_RESTART_APP)
            MobclickAgent.onKillProcess(this)
            WandaApplication.getInstance().onExit()
            finish()
            System.exit(0)
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }

    /**
     * The result is cast to LocationRaw and its cityId parsed with Integer.valueOf, so another
     * ILocation type or a non-numeric id would throw inside the listener. Failures are ignored.
     */
    private fun locationStart() {
        val locationManager = MXLocationManager.getLocationManager()
        locationManager.start(object : LocationListener<ILocation> {
            override fun onLocationSuccess(iLocation: ILocation) {
                val locationRaw = iLocation as LocationRaw
                UserManager.getInstance().setAddress(locationRaw.address)
                val viewBean = CityListViewBean()
                viewBean.id = Integer.valueOf(locationRaw.cityId)
                viewBean.name = locationRaw.alias?:""
                // The address is stored before this check, so first-open runs still save it; only
                // the city prompt is skipped.
                if (VersionUtils.getInstance().isFirstOpen) {
                    return
                }
                // A prompt needs a city id differing from a non-zero saved one, and more than a
                // day since the last prompt.
                if (!isSameLocation(viewBean) && isExpireTime()) {
                    alertDialog(viewBean)
                }
            }

            override fun onLocationFail(s: String, e: Exception?) {
            }
        })
    }

    /**
     * The prompt time is saved before the empty-name check, so a nameless city also blocks prompts
     * for a day. OK writes the new id and name to prefs and refreshes the film fragment if it
     * exists. The in-memory currentCityId and currentCityName keep the values loaded in
     * initVariable.
     */
    private fun alertDialog(cityListBean: CityListViewBean) {
        PrefsManager.getInstance().put(AppConstants.cityExpireTimeKey, System.currentTimeMillis())
        val cityName = cityListBean.name
        if (TextUtils.isEmpty(cityName)) {
            return
        }
        ActivityPermissions.runIfAlive(this) {
            val dlg = CustomAlertDlg(this@MainFragmentTabActivity, CustomAlertDlg.TYPE_OK_CANCEL_TITLE_L)
            dlg.show()
            dlg.setOkListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    dlg.dismiss()
                    PrefsManager.getInstance().put(AppConstants.cityIdKey, cityListBean.id.toString())
                    PrefsManager.getInstance().put(AppConstants.cityNameKey, cityName)
                    if (filmFragment != null) {
                        filmFragment!!.refresh()
                    }
                }
            })
            dlg.setCancelListener(View.OnClickListener { dlg.dismiss() })
            dlg.setCancelable(false)
            dlg.setDlgTitle(getString(R.string.city_switch_tips))
            // The format gets the saved city name first and the located one second.
            dlg.setDlgContent(String.format(getString(R.string.city_switch_content), currentCityName, cityName))
            // Labels are passed as switch, then cancel.
            dlg.setLabels(SWITCH_STR, CANCEL_STR)
        }
    }

    /**
     * A never-stored time reads as 0, which always counts as expired. Example: a prompt at time T
     * blocks further prompts until T + ONE_DAY_M.
     */
    private fun isExpireTime(): Boolean {
        val lastDate = PrefsManager.getInstance().getLong(AppConstants.cityExpireTimeKey)
        return System.currentTimeMillis() - lastDate > DateUtils.ONE_DAY_M
    }

    /**
     * Stops the location manager started by locationStart; stop() calls it.
     */
    fun locationStop() {
        val locationManager = MXLocationManager.getLocationManager()
        locationManager.stop()
    }

    /**
     * Compares ids only; the located name plays no part.
     */
    private fun isSameLocation(cityListBean: CityListViewBean): Boolean {
        return currentCityId == 0 || currentCityId == cityListBean.id
    }

    /**
     * Add, show and hide calls all go into one transaction committed at the end, so they take
     * effect together. A fragment is added to home_frame_layout only on its first display.
     */
    private fun showFragmentByPosition(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        if (position == POSITION_FILM) {
            if (filmFragment == null) {
                filmFragment = TabHomeFragment()
                transaction.add(R.id.home_frame_layout, filmFragment!!)
            }
            transaction.show(filmFragment!!)
        } else if (position == POSITION_FIND) {

        } else if (position == POSITION_ACTIVITY) {
            if (activityFragment == null) {
                activityFragment = TabActivityFragment()
                transaction.add(R.id.home_frame_layout, activityFragment!!)
            }
            transaction.show(activityFragment!!)
        } else if (position == POSITION_MALL) {
            if (mallFragment == null) {
                mallFragment = TabMallFragment()
                transaction.add(R.id.home_frame_layout, mallFragment!!)
            }

            // Each time the mall tab is shown, its showMessage is called with an empty string.
            transaction.show(mallFragment!!)
            if (mallFragment!=null){
                mallFragment!!.showMessage("")
            }
        } else if (position == POSITION_PERSON) {
            if (personFragment == null) {
                personFragment = TabPersonFragment()
                transaction.add(R.id.home_frame_layout, personFragment!!)
            }

            transaction.show(personFragment!!)
        }

        hideFragment(transaction, position)
        transaction.commit()
    }

    /**
     * Hides every existing fragment except the one for position; any other position, such as
     * POSITION_FIND, hides all four.
     */
    private fun hideFragment(transaction: FragmentTransaction?, position: Int) {
        if (position == POSITION_FILM) {
            hideFragment(activityFragment, transaction)
            hideFragment(mallFragment, transaction)
            hideFragment(personFragment, transaction)

        } else if (position == POSITION_ACTIVITY) {
            hideFragment(filmFragment, transaction)
            hideFragment(mallFragment, transaction)
            hideFragment(personFragment, transaction)
        } else if (position == POSITION_MALL) {
            hideFragment(filmFragment, transaction)
            hideFragment(activityFragment, transaction)
            hideFragment(personFragment, transaction)
        } else if (position == POSITION_PERSON) {
            hideFragment(filmFragment, transaction)
            hideFragment(activityFragment, transaction)
            hideFragment(mallFragment, transaction)
        } else {
            hideFragment(filmFragment, transaction)
            hideFragment(activityFragment, transaction)
            hideFragment(mallFragment, transaction)
            hideFragment(personFragment, transaction)
        }
    }

    /**
     * Null fragments from unopened tabs and a null transaction are skipped.
     */
    private fun hideFragment(fragment: BaseFragment?, transaction: FragmentTransaction?) {
        if (fragment != null && transaction != null) {
            transaction.hide(fragment)
        }
    }

    /**
     * sInstance is lateinit and set in initVariable; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var sInstance: MainFragmentTabActivity

    }

}

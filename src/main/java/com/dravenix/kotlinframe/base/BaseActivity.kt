/*
 * Base activity that runs a fixed page lifecycle and page statistics. In onCreate it fills cached
 * screen and version values, applies window and theme settings, calls initVariable and may
 * register with EventBus; then it either calls protectApp and stops, or calls createView and
 * loadData. Each onResume sends an "Open" event and starts a timer, and each onPause sends "Close"
 * and "Timing" events built by assemble from the page fields. A handler shared by all pages clears
 * memory if the app stays in the background for DENY_TIME.
 */
package com.dravenix.kotlinframe.base

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import android.provider.Settings
import android.support.annotation.ColorRes
import android.support.annotation.IdRes
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.cyning.statusbarcompat.c
import com.cyning.statusbarcompat.d
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.constant.AppConstant
import com.dravenix.kotlinframe.manager.AppStatusManager
import com.dravenix.kotlinframe.manager.ConfigManager
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.net.NetConfig
import com.dravenix.kotlinframe.statistic.StatisticHelper
import com.dravenix.kotlinframe.statistic.StatisticManager
import com.dravenix.kotlinframe.statistic.model.StatisticEvent
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity() {

    /**
     * The getter gets a different JVM name so that it does not clash with the explicit
     * getContext() below; reading it before onCreate throws, because the lateinit value is only
     * set there.
     */
    @get:JvmName("contextValue")
    lateinit var context: BaseActivity

    /** Other names of context used by the pages. */
    fun getContext(): BaseActivity = context

    val activityContext: BaseActivity
        /**
         * The getter is renamed for the same reason, so it can exist next to getActivityContext().
         */
        @JvmName("activityContextValue") get() = context

    fun getActivityContext(): BaseActivity = context

    fun <T : View> findView(id: Int): T = findViewById(id)

    fun getDialogFragmentManager() = supportFragmentManager

    /** The pages go back through their activity: a fragment on the back stack first, else the page closes. */
    fun getNavigator(): BaseActivity = this

    fun back() = onBackPressed()

    val TAG = javaClass.simpleName

    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms, the delay before the shared handler handles TYPE_CLOSE.
     */
    private val DENY_TIME = (2 * 60 * 60 * 1000).toLong()//离开应用2小时以后清理内存

    /*****页面跳转需要传递的键值 */
    val INTENT_IN_OR_OUT_REFER = "intent_in_or_out_refer"

    /*****浮窗权限请求码 */
    val ALERT_WINDOW_PERMISSION_REQUEST = 0xfffa

    /**
     * Set by submitOpen, and read by subTiming to work out the page's visible duration.
     */
    var mStartTime: Long = 0

    var mLastPageRefer: String? = null

    var mPageLabel = ""

    // 保存打开页面的数据
    var openParam = HashMap<String, String>()
    // 保存关闭页面的数据
    var closeParam = HashMap<String, String>()
    // 保存计时的数据
    var timingParam = HashMap<String, String>()

    // 页面关闭方式
    var closeWay = ""

    /**
     * A subclass sets this to false to skip the open, close and timing events in onResume and
     * onPause.
     */
    protected var mIsSubmit = true

    protected abstract fun createView(savedInstanceState: Bundle?)//创建View方法

    protected open fun initVariable() {}

    protected open fun loadData() {}//使用管理器加载数据

    protected open fun requestData() {}//使用管理器请求数据

    /**
     * onStop执行的方法
     */
    protected open fun stop() {}

    /**
     * onDestroy执行的方法 (the framework's Context declares a public destroy(), so this overrides it)
     */
    override fun destroy() {}

    protected open fun isHideSystemTitle(): Boolean {
        return false
    }

    protected open fun isStartEventBus(): Boolean {
        return false
    }

    /**
     * 是否是浅色主题
     *
     * @return
     */
    protected open fun isLightTheme(): Boolean {
        return true
    }

    /**
     * The cast to T is unchecked, so a wrong T only fails where the caller uses the result.
     */
    protected fun <T : View> getView(@IdRes id: Int): T {
        return findViewById<View>(id) as T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this

        // Runs before the other setup steps, so the hooks that run later in onCreate can read the
        // cached values.
        loadVariable()

        if (isHideSystemTitle()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        window.setBackgroundDrawable(null)
        if (isLightTheme()) {
            d.a(this)
        } else {
            d.b(this)
        }

        //初始赋值
        initVariable()
        if (isStartEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // When the app status is "back to home", the page does not build its view. Lifecycle
        // callbacks still run, so onResume still calls submitOpen and requestData.
        if (AppStatusManager.instance.getAppStatus() === AppStatusManager.ACTION_BACK_TO_HOME) {
            protectApp()
            return
        }

        createView(savedInstanceState)
        loadData()
    }

    open fun protectApp() {

        val intent = Intent()
        intent.putExtra(AppStatusManager.KEY_HOME_ACTION, AppStatusManager.STATUS_NORMAL)
        // The intent carries STATUS_NORMAL under KEY_HOME_ACTION, so the target page can reset the
        // app status.
        JumpManager.instance.jumpToActivity(this, "com.calvotor.app.activity.MainFragmentTabActivity", intent)

    }

    fun assemble(): StatisticEvent {
        // Calls the full overload with all region arguments and businessParam set to null.
        return assemble(null, null, null, null, null, null, null)
    }

    fun assemble(firstRegion: String?,
                 firstRegionMark: String?,
                 secRegion: String?,
                 secRegionMark: String?,
                 thrRegion: String?,
                 thrRegionMark: String?,
                 businessParam: HashMap<String, String>?): StatisticEvent {
        // Every event carries the page's last refer and label, together with the regions and
        // business map passed in.
        return StatisticHelper.createEventWithExtras(mLastPageRefer, mPageLabel, firstRegion, firstRegionMark,
                secRegion, secRegionMark, thrRegion, thrRegionMark, businessParam)
    }


    fun submitClose() {
        // Entries with null or empty values are removed from closeParam itself, so the next close
        // event does not see them again.
        run {
            val it = closeParam!!.entries.iterator()
            while (it.hasNext()) {
                if (TextUtils.isEmpty(it.next().value)) {
                    it.remove()
                }
            }
        }

        // Example: closeWay "keycodeBack" and closeParam {a=1, b=""} are sent as
        // {closeWay=keycodeBack, a=1}. Because putAll runs second, a "closeWay" key inside
        // closeParam replaces the value put first.
        if (!TextUtils.isEmpty(closeWay)) {
            val map = HashMap<String, String>()
            map.put("closeWay", if (TextUtils.isEmpty(closeWay)) "" else closeWay)
            if (!closeParam.isEmpty()) {
                map.putAll(closeParam)
            }
            StatisticManager.instance.submitClose(assemble("Close", null, null,
                    null, null, null, map))
        } else {
            // When no close way was recorded, closeParam itself is sent, after the empty values
            // are removed.
            StatisticManager.instance.submitClose(assemble("Close", null, null,
                    null, null, null, closeParam))
        }
    }


    fun subTiming() {
        run {
            val it = timingParam!!.entries.iterator()
            while (it.hasNext()) {
                if (TextUtils.isEmpty(it.next().value)) {
                    it.remove()
                }
            }
        }
        val map = HashMap<String, String>()
        // Example: a page opened at 1000 ms and paused at 4500 ms reports "3500". A "duration" key
        // in timingParam replaces this value, because putAll runs after it.
        map.put("duration", (System.currentTimeMillis() - mStartTime).toString())
        if (!timingParam!!.isEmpty()) {
            map.putAll(timingParam!!)
        }
        StatisticManager.instance.submitTiming(assemble("Timing", null, null,
                null, null, null, map))

    }

    fun submitOpen() {
        mStartTime = System.currentTimeMillis()

        run {
            val it = openParam!!.entries.iterator()
            while (it.hasNext()) {
                if (TextUtils.isEmpty(it.next().value)) {
                    it.remove()
                }
            }
        }
        StatisticManager.instance.submitOpen(assemble("Open", null, null,
                null, null, null, openParam))
    }

    override fun onResume() {
        super.onResume()

        // The handler is shared by all pages, so resuming any page cancels a memory clear that
        // another page scheduled.
        handler.removeMessages(TYPE_CLOSE)
        isForeground = true

        if (mIsSubmit) {
            submitOpen()
        }

        requestData()
    }

    override fun onPause() {
        super.onPause()
        // Runs before submitClose, so a pause caused by the screen turning off is sent without a
        // close way.
        checkScreenState()

        if (mIsSubmit) {
            submitClose()
            subTiming()
        }

        isForeground = false

        unLoadData()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        isForeground = false
        // If no page resumes within DENY_TIME, the handler finds isForeground false and clears
        // memory.
        handler.sendEmptyMessageDelayed(TYPE_CLOSE, DENY_TIME)
    }

    override fun onStop() {
        super.onStop()
        stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only messages tokened with this page are dropped; a TYPE_CLOSE queued on the shared handler stays.
        handler.removeCallbacksAndMessages(this)
        if (isStartEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        destroy()
    }

    /**
     * 补全缓存的屏幕尺寸和版本信息
     */
    private fun loadVariable() {
        // The screen size is read only once: while the cached height is 0.
        if (AppConstant.instance.screenHeight === 0) {
            AppConstant.instance.screenWidth = ScreenUtils.getScreenWidth(this)
            AppConstant.instance.screenHeight = ScreenUtils.getScreenHeight(this)
        }

        if (TextUtils.isEmpty(AppConstant.instance.allowUsedHost)) {
            AppConstant.instance.allowUsedHost = ConfigManager.getVersionName(this)
        }

        if (TextUtils.isEmpty(NetConfig.versionName)) {
            NetConfig.versionName = ConfigManager.getVersionName(this)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Every touch marks the close as "closeBtn". onKeyDown overwrites it with "keycodeBack",
        // and checkScreenState() blanks it when the screen is off.
        closeWay = "closeBtn"
        // Only ACTION_DOWN can hide the keyboard, and only when DeviceIdUtils decides that the
        // touch lies outside the focused view.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (DeviceIdUtils.shouldHideKeyboard(v, event)) {
                DeviceIdUtils.hideKeyboard(this, v)
            }
        }
        try {
            return super.dispatchTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        return false
    }

    @TargetApi(23)
    private fun addPermission(permissionsList: ArrayList<String>, permission: String): Boolean {
        // Returns true when the permission is granted or a rationale should be shown. Only in the
        // other case is the permission added to the list, and false is returned.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限且无需说明,则添加到列表中
            if (shouldShowRequestPermissionRationale(permission)) {
                return true
            } else {
                permissionsList.add(permission)
                return false
            }

        } else {
            return true
        }
    }

    /**
     * 跳转到悬浮窗权限设置页面
     */
    @TargetApi(23)
    fun requestAlertWindowPermission() {
        // Does nothing below API 23, or when overlays are already allowed. The settings page opens
        // with startActivity, so no result comes back to this page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                intent.data = Uri.parse("package:" + packageName)
                startActivity(intent)
            }
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param isFullScreen  是否全屏
     * @param type 状态栏颜色显示在背景view还是contentview上
     * @param statusBarColor    状态栏颜色
     * @param alpha     contentview的透明度
     */

    fun setStatusBarColor(isFullScreen: Boolean, type: Int, @ColorRes statusBarColor: Int, alpha: Int = 1) {
        c.a(this, isFullScreen, type,
                ContextCompat.getColor(this, statusBarColor), alpha)
    }

    /**
     * 设置状态栏是否显示
     *
     * @param visibility 状态栏是否显示
     */
    fun setStatusBarVisibility(visibility: Int) {
        c.b(this, visibility)
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    fun getStatusBarHeight(): Int {
        return c.a(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatisticManager.instance.onKeyBack()
            // Key events do not go through dispatchTouchEvent, so this value stays until the next
            // touch replaces it with "closeBtn".
            closeWay = "keycodeBack"
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun checkScreenState() {
        val manager = getSystemService(Context.POWER_SERVICE) as? PowerManager
        // 屏幕未亮时清空关闭方式
        if (manager != null && !manager.isScreenOn) {
            closeWay = ""
        }
    }

    protected open fun unLoadData() {}

    fun isDenial(grantResults: IntArray): Boolean {
        var isDenial = false
        // find stops at the first result that is not PERMISSION_GRANTED. Example: [GRANTED,
        // DENIED] gives true, and an empty array gives false.
        grantResults.let { permits ->
            //若有不准许的权限
            permits.find { return@find it != PackageManager.PERMISSION_GRANTED }?.let {
                isDenial = true
            }
        }
        return isDenial
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onEvent(obj: Any) {

    }

    companion object {

        /**
         * A single flag in the companion object, shared by all pages: onResume sets it, and
         * onPause and onUserLeaveHint clear it.
         */
        private var isForeground = false
        var TYPE_ALPH = 1
        var TYPE_BLACK = 2
        /** The status bar type of the tab pages (their Java twins pass 1 in its place). */
        val NAVIGATION_VIEW = 1

        /** The status bar style the pages use unless they choose one. */
        fun getDefaultStatusBarColor() = TYPE_ALPH
        /**
         * Used as the message "what" for the delayed memory clear.
         */
        val TYPE_CLOSE = 1

        // 应用退到后台一段时间后清理内存
        private val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    TYPE_CLOSE -> {
                        // Checked again when the message runs, so a page that came back without
                        // removing the message does not have memory cleared under it.
                        if (!isForeground) {
                            FrameApplication.clearMemory()
                            System.gc()
                        }
                    }
                }
            }
        }
    }
}

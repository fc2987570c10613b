/*
 * A base fragment that runs subclass hooks in a fixed lifecycle order and reports page statistics.
 * onAttach calls initVariable, onCreateView calls initView then createView then loadData, onResume
 * calls onRefreshUI, onPause calls stop4, onStop calls unLoadData and onDestroy calls destroy.
 * When mIsSubmit is true, onResume sends an Open event and records the start time, and onPause
 * sends Timing and then Close. Each event is built by assemble with mFragmentRefer and
 * mFragmentPageLabel. closeWay is shared by onBackPressed and submitClose, and the hidden flag is
 * saved and reapplied when the fragment is recreated.
 */
package com.dravenix.kotlinframe.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyning.statusbarcompat.d
import com.dravenix.kotlinframe.frame.BackHandlerHelper
import com.dravenix.kotlinframe.frame.FragmentBackHandler
import com.dravenix.kotlinframe.statistic.StatisticHelper
import com.dravenix.kotlinframe.statistic.StatisticManager
import com.dravenix.kotlinframe.statistic.bean.StatisticEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment基类
 */
abstract class BaseFragment : Fragment(), FragmentBackHandler {
    /**
     * Set by submitOpen and read by submitTiming; it stays 0 until the first submitOpen call.
     */
    private var mStartTime: Long = 0
    /**
     * Gates the Open, Timing and Close submissions in onResume and onPause.
     */
    protected var mIsSubmit = false
    var mFragmentPageLabel: String = ""
    var mFragmentRefer: String = ""
    /**
     * Created lazily by getViewById and emptied in onDestroyView, so views from a destroyed
     * hierarchy are not returned later.
     */
    private var mViewCache: HashMap<Int, View?>? = null
    /**
     * Merged after the closeWay entry, so a "closeWay" key here replaces that value.
     */
    var closeParam: HashMap<String, String> = HashMap()
    /**
     * submitOpen strips empty values from this map in place, so the later Timing event sees the
     * filtered map.
     */
    var openParam: HashMap<String, String> = HashMap()
    var timingParam: HashMap<String, String> = HashMap()
    /**
     * Sent as the closeWay extra; onBackPressed swaps it to "keycodeBack" for exits by back press.
     */
    var closeWay = "closeBtn"

    fun setRefer(refer: String) {
        mFragmentRefer = refer
    }


    /**
     * 是否开启 EventBus
     */
    open fun isStartEventBus() = false

    /**
     * 是否浅色主题
     */
    protected open fun isLightTheme() = true
    /**
     * 初始化变量
     */
    protected open fun initVariable() {}

    /**
     * 初始化布局
     */
    protected abstract fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View?

    /**
     * 可见页面创建之后，就可以去生成view，或去初始化view中的内容
     */
    protected abstract fun createView(view: View)

    /**
     * 加载数据，在 onCreateView 末尾调用
     */
    protected open fun loadData() {}

    /**
     * 释放数据，在 onStop 中调用
     */
    protected open fun unLoadData() {}

    /**
     * 释放变量
     */
    protected open fun destroy() {}

    /**
     * 填充最新数据到视图中，在 onResume 中调用；默认请求接口数据
     */
    protected open fun onRefreshUI() = requestData()

    /**
     * 在 onPause 中调用；默认调用 stop
     */
    protected open fun stop4() = stop()

    /**
     * 页面暂停，与 requestData 成对
     */
    protected open fun stop() {}

    /**
     * 请求接口数据接口
     */
    open fun requestData() {}

    companion object {
        /**
         * Bundle key that onSaveInstanceState writes and onCreate reads back.
         */
        private const val hiddenStateKey = "STATE_SAVE_IS_HIDDEN"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initVariable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (isLightTheme()) {
            // The Activity cast requires the fragment to be hosted by an Activity; light themes
            // take one call and others the other.
            d.a(context as Activity)
        } else {
            d.b(context as Activity)
        }

        // The isRegistered check prevents a second registration, which EventBus rejects.
        if (isStartEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this@BaseFragment)
        }

        // Only on recreation: hide or show is committed so the visibility matches the isHidden
        // value saved before.
        savedInstanceState?.let {
            val isFragmentHidden = it.getBoolean(hiddenStateKey)
            val t = fragmentManager?.beginTransaction()
            if (isFragmentHidden) {
                t?.hide(this)
            } else {
                t?.show(this)
            }
            t?.commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(hiddenStateKey, isHidden)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        var mChildView = initView(inflater, savedInstanceState)

        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        // A null layout falls back to an empty View, so createView always gets a non-null view.
        if (mChildView == null) {
            mChildView = View(activity)
        }

        mChildView.layoutParams = params

        createView(mChildView)

        loadData()

        return mChildView

    }

    override fun onResume() {
        super.onResume()
        // The Open event is sent before onRefreshUI, so the start time is set before any refresh
        // work.
        if (mIsSubmit) {
            submitOpen()
        }

        onRefreshUI()
    }

    fun submitOpen() {
        mStartTime = System.currentTimeMillis()
        // Removing through the iterator avoids a ConcurrentModificationException while scanning
        // the map.
        val iterator = openParam.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (TextUtils.isEmpty(entry.value)) {
                iterator.remove()
            }
        }

        StatisticManager.getInstance().submitOpen(assemble("Open", "", "", "", "", "", openParam))
    }

    override fun onPause() {
        super.onPause()
        // Timing goes before Close, and both go before stop4 runs the subclass pause work.
        if (mIsSubmit) {
            submitTiming()
            submitClose()
        }
        stop4()
    }


    fun submitClose() {
        // When closeWay is empty, closeParam is sent as it is, without a closeWay entry.
        if (!TextUtils.isEmpty(closeWay)) {
            val mMap = HashMap<String, String>()
            mMap["closeWay"] = if (TextUtils.isEmpty(closeWay)) "" else closeWay
            if (!closeParam.isEmpty()) {
                mMap.putAll(closeParam)
            }

            StatisticManager.getInstance().submitClose(assemble("Close", "", "", "", "", "", mMap))
        } else {
            StatisticManager.getInstance().submitClose(assemble("Close", "", "", "", "", "", closeParam))
        }
    }

    fun submitTiming() {
        val mMap = HashMap<String, String>()
        // Example: a start time of 1000 and a current time of 4500 give "3500". openParam is
        // merged afterwards, so a "duration" key in it replaces this value.
        mMap["duration"] = java.lang.Long.toString(System.currentTimeMillis() - mStartTime)
        if (!openParam.isEmpty()) {
            mMap.putAll(openParam)
        }

        StatisticManager.getInstance().submitTiming(assemble("Timing", "", "", "", "", "", mMap))
    }

    fun assemble(firstRegion: String, firstRegionMark: String,
                 secRegion: String, secRegionMark: String,
                 thrRegion: String, thrRegionMark: String,
                 params: HashMap<String, String>?): StatisticEvent {
        // Every event carries the current refer and page label; the three region pairs and params
        // pass through unchanged.
        return StatisticHelper.createEventWithExtras(mFragmentRefer, mFragmentPageLabel,
                firstRegion, firstRegionMark, secRegion, secRegionMark, thrRegion, thrRegionMark, params)
    }


    /**
     * Builds an event with only the refer and page label, with every region and extra null.
     */
    fun businessParam(): StatisticEvent {
        return StatisticHelper.createEventWithExtras(mFragmentRefer, mFragmentPageLabel,
                null, null, null, null, null, null, null)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with loadData as the release step when the fragment leaves view.
        unLoadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only under the same isStartEventBus condition used for registering.
        if (isStartEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        destroy()
    }

    /**
     * The subscriber is sticky, so the last sticky event is delivered as soon as registration
     * happens in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onEventBus(event: Any) {
    }

    override fun onBackPressed(): Boolean {
        // Marks the exit as a back press for the next close event. The previous value is
        // restored when the back press is handled inside this fragment.
        val previousWay = closeWay
        closeWay = "keycodeBack"
        val handled = BackHandlerHelper.handleBackPress(this)
        if (handled) {
            closeWay = previousWay
        }
        return handled
    }

    /**
     * 缓存 findViewById 查找到的 View
     */
    open fun getViewById(id: Int): View? {
        // Returns null without caching when the root view does not exist yet or has been
        // destroyed.
        if (mViewCache == null) {
            mViewCache = HashMap()
        }

        var view = mViewCache!![id]

        if (view == null) {
            val rootView = this.view
            if (rootView == null) return null

            view = rootView.findViewById(id)
            // A null lookup result is stored as null, so a missing id is searched again on the
            // next call.
            mViewCache!![id] = view
        }
        return view
    }

    /**
     * 调用此方法，释放View的缓存
     */
    open fun clearViewCache() {
        mViewCache?.clear()
    }
}

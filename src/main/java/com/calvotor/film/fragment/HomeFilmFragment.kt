/*
 * Shows a two-tab film list (hot and incoming child fragments) under a banner and notice header,
 * with pull-to-refresh over both. createView builds the child fragments, the adapter and the
 * banner helper, then wires the widgets once through initWidget. Pull-to-refresh and tab selection
 * both go through refreshWhenCityChange, which reloads the visible child and requests banner data
 * when the city changes. UserManager's shared movieListType holds the list type, which is the tab
 * index plus one. stop submits viewing statistics while the fragment is visible.
 */
package com.calvotor.film.fragment

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.library.ptr.PtrFrameLayout
import com.library.ptr.PtrHandler
import com.library.slidingTabLayout.SlidingTabLayout
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.NotcieMessage
import com.mx.dramevik.PageBannerBean
import com.mx.calreTor.SkinManager
import com.mx.calreTor.resource.SkinResourcePaths
import com.mx.calreTor.utils.SkinUtils
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.CommendStat
import com.calvotor.film.R
import com.calvotor.film.adapter.FilmFragmentNewAdapter
import com.calvotor.film.helper.BannerViewHelper

/**
 * Implements IPullRefreshListener so the banner helper can turn pull-to-refresh on or off through
 * canRefresh.
 */
class HomeFilmFragment : BaseFragment(), BannerViewHelper.IPullRefreshListener {

    /**
     * The inflated view is cached, so later view creations reuse it instead of inflating again.
     */
    private var rootView: View? = null
    private var viewPager: ViewPager? = null
    private var tabLayout: SlidingTabLayout? = null
    private var hotFilmFragment: HotFilmNewFragment? = null
    private var incomingFragment: IncomingFilmNewFragment? = null
    private var filmFragmentAdapter: FilmFragmentNewAdapter? = null

    private var bannerViewHelper: BannerViewHelper? = null

    private var prefManager: PrefsManager? = null

    private var context: BaseActivity? = null

    private var appBarLayout: AppBarLayout? = null
    private var ptrFrameLayout: PtrFrameLayout? = null

    /**
     * Last offset reported by the app bar; pulling is only allowed while it is 0.
     */
    private var verticalOffset = 0

    /**
     * Set only by the banner helper through canRefresh; checked before each pull.
     */
    private var canRefresh = true

    /**
     * Starts empty, so the first call to refreshWhenCityChange with a real city differs from it
     * and loads the banner.
     */
    private var cityId: String? = ""
    private var cityName: String? = ""

    override fun initVariable() {
        // Resets the shared type to hot, so the pager sync in refreshWhenCityChange selects tab 0.
        UserManager.getInstance().movieListType = TYPE_HOT
        context = activity as? BaseActivity
        prefManager = PrefsManager.getInstance()
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.frag_new_home_film, null)
        } else {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        }
        return rootView
    }

    override fun createView(v: View) {
        // Filled only once, hot then incoming, so index 0 is hot and index 1 is incoming, matching
        // every currentItem check here.
        if (fragments.isEmpty()) {
            this.hotFilmFragment = HotFilmNewFragment()
            this.incomingFragment = IncomingFilmNewFragment()
            this.hotFilmFragment?.let { fragments.add(it) }
            this.incomingFragment?.let { fragments.add(it) }
        }
        if (this.filmFragmentAdapter == null) {
            this.filmFragmentAdapter = FilmFragmentNewAdapter(childFragmentManager,
                    fragments)
        }
        if (bannerViewHelper == null) {
            bannerViewHelper = BannerViewHelper(activity as BaseActivity,
                    v.findViewById(R.id.bannerView), this)
        }
        // A null pager means the widgets have not been wired yet, which keeps initWidget to a
        // single run.
        if (viewPager == null) {
            initWidget(v)
        }
    }

    private val fragments = ArrayList<BaseFragment>()

    private fun initWidget(view: View) {
        // Order matters: the pager must exist before the tab layout binds to it.
        initViewPager(view)
        initTabLayout(view)
        initAppBarLayout(view)
        initPtrFrame(view)
        // Cleared once setup finishes; onPageSelected reads it before submitting the incoming
        // duration.
        isFirstStart = false
    }

    // 当城市切换或在其它界面切换城市后，刷新热映 / 即将上映列表数据
    fun refreshWhenCityChange(cityId: String, isPullToRefresh: Boolean) {
        // Statistics are submitted for the tab that is visible before the refresh.
        submitStatistic()
        // 更新热映 / 即将上映数据
        if (viewPager?.currentItem == 0) {
            hotFilmFragment?.refreshWhenCityChange(cityId, isPullToRefresh)
        } else {
            incomingFragment?.refreshWhenCityChange(cityId, isPullToRefresh)
        }
        // Converts the type to a tab index (TYPE_HOT 1 gives 0, TYPE_INCOMING 2 gives 1). If this
        // changes the page, onPageSelected runs and calls this method again.
        viewPager?.currentItem = UserManager.getInstance().movieListType - 1

        // 城市改变，进行 banner 的更新
        if (this.cityId != cityId) {
            requestBannerData()
        }


        // Stored after the comparison, so the next call compares against this city.
        this.cityId = cityId
    }

    /**
     * Needed because keepHeaderWhenRefresh holds the header open until this is called.
     */
    fun refreshComplete() {
        ptrFrameLayout?.refreshComplete()
    }

    override fun canRefresh(canRefresh: Boolean) {
        this.canRefresh = canRefresh
    }

    /**
     * A missing child counts as not at top, which blocks pulling.
     */
    private fun isChildFragmentScrollToTop(): Boolean {
        return if (viewPager?.currentItem == 0) {
            hotFilmFragment?.isScrollToTop() == true
        } else {
            incomingFragment?.isScrollToTop() == true
        }
    }

    private fun initPtrFrame(view: View) {
        ptrFrameLayout = view.findViewById(R.id.ptr_frameLayout)
        ptrFrameLayout?.let {
            it.setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    // Pulling starts only when the app bar is fully expanded, the visible list is
                    // at its top, and the banner helper allows it.
                    return verticalOffset == 0 && isChildFragmentScrollToTop() && canRefresh
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    refreshAllData()
                }
            })
            // The header must be pulled past 1.2 times its height, with resistance 1.7. Because
            // pullToRefresh is false, refresh starts on release, and horizontal drags are ignored
            // so pager swipes do not start a pull.
            it.setResistance(1.7f)
            it.setRatioOfHeaderHeightToRefresh(1.2f)
            it.setDurationToClose(200)
            it.setDurationToCloseHeader(1000)
            it.setPullToRefresh(false)
            it.setKeepHeaderWhenRefresh(true)
            it.disableWhenHorizontalMove(true)
        }
    }

    private fun refreshAllData() {
        // refreshWhenCityChange may request the banner again if the city changed.
        requestBannerData()

        // The "290" fallback applies only when cityId is null, not when it is empty.
        refreshWhenCityChange(cityId ?: "290", true)
    }

    private fun submitStatistic() {
        if (viewPager?.currentItem == 0) {
            CommendStat.submitMovieNowList()
        } else {
            CommendStat.submitMovieSoonList()
        }
    }

    private fun initAppBarLayout(view: View) {
        appBarLayout = view.findViewById(R.id.appBarLayout)
        appBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                this@HomeFilmFragment.verticalOffset = verticalOffset
            }
        })
    }

    private fun initViewPager(view: View) {
        viewPager = view.findViewById(R.id.viewPager)
        viewPager?.adapter = filmFragmentAdapter

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Tab position 0 or 1 becomes list type 1 or 2.
                UserManager.getInstance().movieListType = position + 1
                refreshWhenCityChange(cityId ?:"290", false)

                // Entering the hot tab starts its timer and submits the incoming duration;
                // entering the incoming tab records its start and submits the hot duration.
                if (position == 0) {
                    CommendStat.currentDate = System.currentTimeMillis()
                    CommendStat.onMovieNowSelected()
                    if (!isFirstStart) {
                        CommendStat.submitMovieSoonDuration()
                    }
                } else {
                    CommendStat.startDate = System.currentTimeMillis()
                    CommendStat.onMovieSoonSelected()
                    CommendStat.submitMovieNowDuration()
                }
            }
        })

        // The background comes from the current skin, with white_bg as the fallback.
        context?.let {
            SkinUtils.setBackGround(viewPager, SkinManager.getInstance(it).getDrawableByResourceName(
                    SkinResourcePaths.getWhiteBgKey(), R.drawable.white_bg))
        }
    }

    private fun initTabLayout(view: View) {
        tabLayout = view.findViewById(R.id.slidingTabs)
        tabLayout?.let {
            it.setTabTitleTextSize(15)
            it.setTitleTextColor(ContextCompat.getColor(it.context, R.color.color_30333b),
                    ContextCompat.getColor(it.context, R.color.color_9fa4b3))
            it.setTabStripWidth(FrameApplication.getInstance().resources.getDimension(R.dimen.offset_58px).toInt())
            it.setSelectedIndicatorColors(ContextCompat.getColor(it.context, R.color.color_30333b))
            it.setDistributeEvenly(true)// 均分显示TabWidget
            it.setViewPager(viewPager)
        }
    }

    private fun requestBannerData() {
        val hashMap = HashMap<String, String>()
        // The city is read from preferences, not from the cityId field. If it is empty, neither
        // the banner request nor the notice request is sent.
        val cityId = prefManager?.getString(AppConstants.getCityIdKey()) ?: ""
        if (TextUtils.isEmpty(cityId)) {
            return
        }
        hashMap.put("cityId", cityId)
        // The banner and notice requests run independently, so either can arrive first.
        OKHttpManager.getWithParams(context,
                ServiceUrls.getBannerUrl(),
                hashMap,
                object : Callback<PageBannerBean>() {
                    override fun onResponse(response: PageBannerBean?, messageFlag: Int) {
                        setBannerData(response)
                    }
                })

        OKHttpManager.get(context,
                ServiceUrls.getNoticeUrl(),
                object : Callback<NotcieMessage>() {
                    override fun onResponse(response: NotcieMessage?, messageFlag: Int) {
                        if (response != null) {
                            val objects = response.objects
                            // Only the first notice is shown. An empty list clears the notice, and
                            // a null response leaves it unchanged.
                            if (!objects.isEmpty()) {
                                bannerViewHelper?.setNoticeInfo(objects[0].content)
                            } else {
                                bannerViewHelper?.setNoticeInfo("")
                            }
                        }
                    }
                })
    }

    private fun submitInthearAndComingDuration() {
        if (viewPager?.currentItem == 0) {
            CommendStat.submitMovieNowDuration()
        } else {
            CommendStat.submitMovieSoonDuration()
        }
    }

    /**
     * Holds the screen state seen at the last pause.
     */
    var lastScreenState = true

    private fun submitDurationInOnPause() {
        val currentScreenState = isScreenOn()
        // Duration is submitted only while the screen is on.
        if (currentScreenState) {
            submitInthearAndComingDuration()
        }
        lastScreenState = currentScreenState
    }

    private fun isScreenOn(): Boolean {
        // Counts as on when there is no activity or no PowerManager.
        return (activity?.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isScreenOn ?: true
    }

    private var isFirstStart: Boolean = true

    private fun setBannerData(data: PageBannerBean?) {
        bannerViewHelper?.let { helper ->
            val objects = data?.objects
            // Null data or null objects leave the current banner in place.
            if (objects != null) {
                helper.setData(objects)
            }
        }
    }

    override fun loadData() {
        requestBannerData()
    }

    override fun stop() {
        // A hidden fragment submits no duration, but the page end is recorded either way.
        if (!isHidden) {
            submitDurationInOnPause()
            submitTiming()
            submitClose()
        }
        UmengStatUtils.onPageEnd(context, StatEvent.getMovieList())
    }

    override fun requestData() {
    }

    override fun unLoadData() {
    }

    override fun destroy() {
    }

    companion object {
        /**
         * List types start at 1, so the tab index is the type minus 1.
         */
        const val TYPE_HOT = 1
        const val TYPE_INCOMING = 2
    }
}

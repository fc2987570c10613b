/*
 * Hosts the film tab: a ViewPager with a hot-films list (page 0) and an incoming-films list (page
 * 1) inside a ScrollableLayout, with pull-to-refresh, a banner and notice strip, a cinema-name
 * title bar and a filter button. createView builds everything once, and requestBannerData fetches
 * the banner and notice. onStart compares the saved cinema name with the cached one; on a change
 * it reloads the visible page at once and leaves a force flag for the other page, which
 * onPageSelected uses up. Scroll offsets drive scaleTitleView, which stores the status bar mode in
 * isAlpha and statusBarAlpha so setStatusBarColor can restore it when the tab starts or is shown
 * again. Statistics timers start in requestData and onHiddenChanged and are finished in stop and
 * onHiddenChanged, subject to screen state.
 */
package com.calvotor.film.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.library.ptr.PtrClassicFrameLayout
import com.library.ptr.PtrFrameLayout
import com.library.ptr.PtrHandler
import com.library.slidingTabLayout.SlidingTabLayout
import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.mx.UserManager
import com.mx.dramevik.NotcieMessage
import com.mx.dramevik.PageBannerBean
import com.mx.sellebex.AppConstants
import com.mx.calreTor.SkinManager
import com.mx.calreTor.config.SkinResourcePaths
import com.mx.calreTor.utils.SkinUtils
import com.mx.dalsalio.ServiceUrls
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.CommendStat
import com.mx.beldelix.defaultTicketCinemaId
import com.mx.obrora.ScrollableLayout
import com.library.widgets.TextViewAwesome
import com.calvotor.film.R
import com.calvotor.film.adapter.FilmFragmentAdapter
import com.calvotor.film.helper.BannerViewHelper
import com.calvotor.film.view.FilmFilterDialog

import org.jetbrains.anko.bundleOf

class TabFilmFragment : BaseFragment() {
    /**
     * Set by a cinema change when page 0 is showing; the next selection of page 1 clears the
     * incoming view once and resets it to false.
     */
    private var incomingForce: Boolean = false
    /**
     * Stays true until page 1 is first selected, which triggers one clearDataView on the incoming
     * fragment.
     */
    private var isFistLoad = true
    /**
     * Filter data handed over by the hot fragment's show/hide callback; while it is null the
     * filter dialog is not opened.
     */
    private var data: FilmFilterDialog.Data? = null
    private var dialog: FilmFilterDialog? = null
    /**
     * Last chosen filter date and time; they are applied to data each time the dialog opens and
     * reset by clearData.
     */
    private var date = FilmFilterDialog.Date.DATE_DEFAULT
    private var time = FilmFilterDialog.Time.TIME_DEFAULT
    private var isShowHide: Boolean = false
    /**
     * True when the status bar is in translucent mode using statusBarAlpha, false when it is solid
     * black; setStatusBarColor reads it.
     */
    private var isAlpha = true
    /**
     * Last status bar alpha computed in scaleTitleView, from 1 at the top of the scroll up to 255.
     */
    private var statusBarAlpha = 1
    /**
     * Kept across view re-creation so initView returns the same inflated tree.
     */
    var rootView: View? = null
    private var screenWidth = 0
    /**
     * The host activity; null when the host is not a BaseActivity, in which case skin, status bar
     * and dialog steps are skipped.
     */
    private var context: BaseActivity? = null
    private var prefManager: PrefsManager? = null
    private var hotFilmFragment: HotFilmFragment? = null
    private var incomingFilmFragment: IncomingFilmFragment? = null
    /**
     * Index 0 is the hot fragment and index 1 is the incoming fragment, matching the ViewPager
     * positions used in onPageSelected.
     */
    private val fragments = ArrayList<ScrollAbleFragment>()
    private var filmFragmentAdapter:FilmFragmentAdapter? = null
    /**
     * Request code passed when launching the cinema picker.
     */
    private val requestCode = 100
    /**
     * Name currently shown in the title; onStart compares the saved preference against it to
     * detect a cinema change.
     */
    private var cinemaName = ""
    private var fab: ImageView? = null
    private var scrollableLayout: ScrollableLayout? = null
    private var viewPager: ViewPager? = null
    private var tabLayout: SlidingTabLayout? = null
    private var titleView: RelativeLayout? = null
    private var cinemaNameTv: TextViewAwesome? = null
    // 电影院名字所在title的总宽度
    private var titleViewWidth = 0
    // tabLayout的底部位置(控制alpha为1的偏移量)
    private var tabLayoutBottom = 0
    // tab的高度
    private var tabLayoutHeight = 0

    /**
     * Pull-to-refresh container; refreshCompleted must be called to end a refresh that
     * PullRefreshHandler started.
     */
    private var ptrFrameLayout: PtrClassicFrameLayout? = null

    /**
     * Built once in createView before the first banner request, so responses have a target.
     */
    private var bannerViewHelper: BannerViewHelper? = null
    /**
     * 以下为缓存数据类
     */
    private var cinemaId = ""
    // 影院改变后hotFilmFragment是否需要在切换到该tab时强制刷新
    private var hotForce = false

    /**
     * Makes createView build the UI only on its first call; onPageSelected reports a coming-tab
     * finish only once this is false.
     */
    private var isFirstStart = true
    // 上次记录时屏幕是否亮屏
    var lastScreenState: Boolean = true


    /**
     * Resets the filter to defaults; called on a cinema change so the reopened dialog starts
     * unfiltered.
     */
    fun clearData() {
        date = FilmFilterDialog.Date.DATE_DEFAULT
        time = FilmFilterDialog.Time.TIME_DEFAULT
    }

    /**
     * Reuses the cached rootView, detaching it from any old parent first, because a view can be
     * attached to only one parent.
     */
    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater?.inflate(R.layout.frag_film, null)
        }
        val p = rootView?.parent
        if (p is ViewGroup) {
            p.removeView(rootView)
        }
        return rootView
    }

    override fun initVariable() {
        // as? gives null instead of throwing when the host is not a BaseActivity.
        context = activity as? BaseActivity
        // 获取设备宽度
        context?.let {
            screenWidth = ScreenUtils.getScreenWidth(it)
        }
        prefManager = PrefsManager.getInstance()
        initStatistic()
    }

    /**
     * Sets the page label and puts the default cinema id into the open and close statistic
     * parameters.
     */
    private fun initStatistic() {
        mFragmentPageLabel = CommendStat.getFilmPageLabel()
        mIsSubmit = false
        openParam.put("cinemaId", defaultTicketCinemaId)
        closeParam.put("cinemaId", defaultTicketCinemaId)
    }

    /**
     * Order matters: the hot fragment is added before the incoming one so indexes match pages; the
     * adapter must exist before setCurrentScrollableContainer(fragments[0]); initTabLayout needs
     * the ViewPager; initTitleView comes after initTabLayout because its posted task reads the tab
     * bounds.
     */
    override fun createView(view: View) {
        if (isFirstStart) {
            initFabButton(view)
            hotFilmFragment = HotFilmFragment()
            hotFilmFragment?.let {
                // The hot fragment starts with isShow and isforce both false.
                it.arguments = bundleOf("isShow" to false, "isforce" to false)
                // The hot fragment reports whether the filter button should show and supplies the
                // dialog data.
                it.setShowHideListener(object :HotFilmFragment.ShowHideListener{
                    override fun onShowHide(isShow: Boolean, data: FilmFilterDialog.Data?) {
                        isShowHide = isShow
                        this@TabFilmFragment.data = data
                        fab?.visibility = if (isShow) View.VISIBLE else View.GONE
                    }
                })
                fragments.add(it)
            }

            incomingFilmFragment = IncomingFilmFragment()
            initScrollableLayout(view)
            initViewPager(view)

            context?.let {
                // 背景
                val background = SkinManager.getInstance(it).loadBitmap(SkinResourcePaths.SkinKeys.SKIN_MAIN_BACKGROUND, R.drawable.white_bg)
                SkinUtils.setBackGround(viewPager, background)
            }

            incomingFilmFragment?.let {
                fragments.add(it)
            }

            if (filmFragmentAdapter == null) {
                filmFragmentAdapter = FilmFragmentAdapter(childFragmentManager, fragments)
                viewPager?.adapter = filmFragmentAdapter
                // Page 0 is shown first, so its fragment is the first scroll target for the
                // header.
                scrollableLayout?.helper?.setCurrentScrollableContainer(fragments[0])

                initTabLayout(view)
                initTitleView(view)
                // Seeding cinemaName here means onStart reports a change only when the preference
                // later differs from this value.
                cinemaName = prefManager?.getString(AppConstants.SP_CINEMA_NAME_KEY) ?: ""
                cinemaNameTv = view.findViewById(R.id.cinema_name_tv)
                cinemaNameTv?.text = cinemaName

                if (bannerViewHelper == null) {
                    val banner = view.findViewById<View>(R.id.banner_view)
                    bannerViewHelper = BannerViewHelper(activity as BaseActivity, banner)
                }
                initPtrFrameLayout(view)

                requestBannerData()
            }
        }

        // Later createView calls skip the build above.
        isFirstStart = false
    }

    /**
     * Sets up the pull-to-refresh container; PullRefreshHandler decides whether a pull may start
     * and runs refreshAllData.
     */
    private fun initPtrFrameLayout(view: View) {
        ptrFrameLayout = view.findViewById(R.id.ptr_frameLayout)
        // The handler gets both the layout and this fragment so it can query ScrollableLayout and
        // call back into the fragment.
        ptrFrameLayout?.let {
            // 下拉刷新的时候需要判断下位置
            it.setPtrHandler(PullRefreshHandler(it, this))
            // 阻尼系数，越大下拉时越吃力
            it.resistance = 1.7f
            // 触发刷新时移动的位置比例
            it.ratioOfHeaderHeightToRefresh = 1.2f
            // 回弹延时
            it.durationToClose = 200
            // 头部回弹时间
            it.durationToCloseHeader = 1000
            // 关闭下拉即刷新
            it.pullToRefresh = false
            // 刷新时保持头部
            it.setKeepHeaderWhenRefresh(true)
        }

    }

    /**
     * 下拉刷新重新请求
     */
    private fun refreshAllData() {
        // The banner is always reloaded, and only the page in view is refreshed. The caller has
        // already hidden the title, and refreshCompleted shows it again.
        requestBannerData()
        if (viewPager?.currentItem == 0) {
            fab?.visibility = View.GONE
            // The filter button is hidden during the reload and shown again by refreshCompleted
            // when page 0 is current.
            hotFilmFragment?.loadData(true, true)
            CommendStat.onMovieListRefresh()
        } else {
            CommendStat.onComingMovieListRefresh()
            incomingFilmFragment?.clearDataView()
        }
    }

    /**
     * 刷新完成
     */
    fun refreshCompleted() {
        // Ends the refresh state and restores the title that onRefreshBegin hid.
        ptrFrameLayout?.refreshComplete()
        titleView?.visibility = View.VISIBLE
        if (viewPager?.currentItem == 0) {
            fab?.visibility = View.VISIBLE
        }
    }

    /**
     * 下拉刷新处理，只有ScrollableLayout允许时才能触发刷新
     */
    class PullRefreshHandler(private val frameLayout: PtrClassicFrameLayout, private val fragment: TabFilmFragment) : PtrHandler {
        /**
         * A pull may start only when ScrollableLayout says it can; if the view is not found, the
         * result is false.
         */
        override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
            return (frameLayout.findViewById<ScrollableLayout>(R.id.scrollableLayout)?.canPullToRefresh() ?: false)
        }
        /**
         * The title is hidden for the length of the refresh.
         */
        override fun onRefreshBegin(frame: PtrFrameLayout) {
            fragment.titleView?.visibility = View.GONE
            fragment.refreshAllData()
        }
    }

    /**
     * Uses post so the task runs after layout, when the tab and title sizes are measured; until
     * then tabLayoutBottom, tabLayoutHeight and titleViewWidth stay 0, which scaleTitleView relies
     * on.
     */
    private fun initTitleView(view: View) {
        titleView = view.findViewById(R.id.film_title)
        titleView?.alpha = 1f
        titleView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clicked: View?) {
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.CHANGE_CINEMA)
                CommendStat.onChangeCinema()
                context?.let {
                    JumpManager.getInstance().jumpToActivityForResult(it.context as Activity, FilmActivityIds.getSelectCinemaActivity(), requestCode)
                }

            }
        })
        titleView?.post(object : Runnable {
            override fun run() {
                tabLayoutBottom = tabLayout?.bottom ?: 0
                tabLayoutHeight = tabLayout?.height ?: 0
                titleViewWidth = titleView?.width ?: 0
                // 如果titleView的宽度不小于屏幕宽度,手动拉伸titleView使它充满整个屏幕
                if (titleViewWidth >= screenWidth) {
                    activity?.let {
                        // The height is given both in the constructor and again below; the margins
                        // are zeroed so the bar spans the full width.
                        var params = RelativeLayout.LayoutParams(screenWidth, it.resources.getDimension(R.dimen.offset_88px).toInt())
                        titleView?.setBackgroundColor(ContextCompat.getColor(it, R.color.color_30333b))
                        params.leftMargin = 0
                        params.topMargin = 0
                        params.height = it.resources.getDimension(R.dimen.offset_88px).toInt()
                        titleView?.layoutParams = params
                    }

                } else {
                    // A narrower title gets the button-shaped background and is widened by
                    // scaleTitleView while scrolling.
                    titleView?.setBackgroundResource(R.drawable.bg_film_cinema_name_btn)
                }
            }
        })

    }

    /**
     * Sets the text size, the selected and unselected colors (first and second), the indicator
     * strip width and the color, then binds the tabs to the pager.
     */
    private fun initTabLayout(view: View) {
        tabLayout = view.findViewById(R.id.sliding_tabs)
        tabLayout?.let {
            it.setTabTitleTextSize(14)
            it.setTitleTextColor(ContextCompat.getColor(it.context, R.color.color_30333b), ContextCompat.getColor(it.context, R.color.color_9fa4b3))
            it.setTabStripWidth(FrameApplication.getInstance().resources.getDimension(R.dimen.offset_140px).toInt())
            it.setSelectedIndicatorColors(ContextCompat.getColor(it.context, R.color.color_30333b))
            it.setDistributeEvenly(true)
            it.setViewPager(viewPager)
        }

    }

    /**
     * Page changes update the scroll target, statistics, the saved tab index and the filter
     * button, and apply any pending reload left by a cinema change.
     */
    private fun initViewPager(view: View) {
        viewPager = view.findViewById(R.id.viewpager)
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            // While dragging away from page 0 any non-zero offset hides the button, for example
            // 0.3 gives GONE; it comes back only when the offset returns to 0.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position == 0) {
                    fab?.visibility = if (positionOffset != 0f) View.GONE else View.VISIBLE
                }

            }

            override fun onPageSelected(position: Int) {
                // fragments is indexed by page position, so the header scroll follows the visible
                // list.
                scrollableLayout?.helper?.setCurrentScrollableContainer(fragments[position])
                if (position == 0) {
                    CommendStat.onHeatFilmTab(System.currentTimeMillis())
                    CommendStat.onMoviePageShow()
                    // Opening the hot tab closes the coming-tab timing, except while the first
                    // start is still in progress.
                    if (!isFirstStart) {
                        CommendStat.onComingFilmFinish()
                    }
                    // The saved index lets onStart restore this page later.
                    UserManager.getInstance().setFilmFragmentIndex(TYPE_HOT)
                    fab?.visibility = View.VISIBLE
                    // A reload left pending by a cinema change: the sort and filter are reset and
                    // the data reloaded, then the flag is cleared so it runs once.
                    if (hotForce) {
                        hotFilmFragment?.setSorted(false)
                        hotFilmFragment?.resetFilter()
                        hotFilmFragment?.loadData(true, true)
                        hotForce = !hotForce
                    }
                } else {
                    CommendStat.onComingFilmTab(System.currentTimeMillis())
                    CommendStat.onComingMoviePageShow()
                    CommendStat.onHeatFilmFinish()
                    // The incoming page's pending reload after a cinema change, run once.
                    if (incomingForce) {
                        incomingFilmFragment?.clearDataView()
                        incomingForce = !incomingForce
                    }
                    UserManager.getInstance().setFilmFragmentIndex(TYPE_INCOMING)
                    fab?.visibility = View.GONE
                }
                // 第一次加载完成后不需要空跑,默认第一次显示的是hotFrag,因此置为false
                if (position == 1 && isFistLoad) {
                    // Done only on the first visit to page 1.
                    incomingFilmFragment?.clearDataView()
                    isFistLoad = false
                }
            }
        })


    }

    /**
     * Scrolling with y not decreasing hides the banner pager, and scrolling back shows it. Every
     * scroll also resizes the title.
     */
    private fun initScrollableLayout(view: View) {
        scrollableLayout = view.findViewById(R.id.scrollableLayout)
        scrollableLayout?.setOnScrollListener(object : ScrollableLayout.OnScrollListener {
            override fun onScroll(y: Int, oldY: Int) {
                if (y >= oldY) {
                    bannerViewHelper?.setViewPagerVisible(View.INVISIBLE)
                } else {
                    bannerViewHelper?.setViewPagerVisible(View.VISIBLE)
                }
                scaleTitleView(y)
            }
        })
    }

    /**
     * Maps the scroll y to the title geometry and status bar mode. A title that is already full
     * width stays solid. Otherwise y below half of tabLayoutBottom interpolates, y above it snaps
     * to full width with a solid bar, and y exactly at half gives full width with alpha 255.
     */
    private fun scaleTitleView(y: Int) {
        var params = titleView?.layoutParams as? RelativeLayout.LayoutParams
        val statusBarHeight = context?.getStatusBarHeight()
        // Fixed full-width case, whatever y is; the status bar stays solid black.
        if (titleViewWidth >= screenWidth) {
            statusBarAlpha = 255
            params?.leftMargin = 0
            params?.topMargin = statusBarHeight!!
            params?.height = (context?.resources?.getDimension(R.dimen.offset_88px))?.toInt() ?: 0
            titleView?.layoutParams = params
            if (context != null) {
                context!!.setStatusBarColor(true, BaseActivity.TYPE_BLACK, R.color.status_bar_color, 0)
            }
            isAlpha = false
        } else {
            if (y < tabLayoutBottom / 2f) {
                // Width grows linearly from titleViewWidth to screenWidth. With screenWidth 1080,
                // titleViewWidth 400 and tabLayoutBottom 600 (half 300), y=150 gives 400 + 0.5*680
                // = 740.
                var width = (titleViewWidth + y.toDouble() / (tabLayoutBottom / 2.0) * (screenWidth - titleViewWidth)).toInt()
                // Height grows from offset_72px by up to offset_18px across the same range of y.
                var height = (resources.getDimension(R.dimen.offset_72px).toInt() + y.toFloat() / (tabLayoutBottom / 2) * resources.getDimension(R.dimen.offset_18px).toInt()).toInt()
                params = RelativeLayout.LayoutParams(width, height)
                val distance = (screenWidth - titleViewWidth).toDouble()
                // The left margin shrinks from half the spare width to 0 so the title stays
                // centered; in the example, (1-0.5)*680/2 = 170, and 170 + 740 + 170 = 1080.
                params.leftMargin = ((1 - y.toDouble() / (tabLayoutBottom / 2.0)) * distance / 2).toInt()
                // An extra top gap of up to offset_5px below the status bar shrinks to 0 as y
                // grows.
                val temTopMargin = (resources.getDimension(R.dimen.offset_5px).toInt() * ((1 - y.toFloat() / (tabLayoutBottom / 2)))).toInt()
                params.topMargin = (statusBarHeight ?: 0) + temTopMargin
                titleView?.let {
                    it.layoutParams = params
                }
                // Once the interpolated width reaches the screen, the skinned title bar background
                // replaces the button background.
                if (params.width >= screenWidth) {
                    context?.let {
                        val background = SkinManager.getInstance(it).loadBitmap(SkinResourcePaths.SkinKeys.SKIN_CINEMA_NAME_BACKGROUND, R.mipmap.pic_titlebar_white)
                        SkinUtils.setBackGround(titleView, background)
                    }
                } else
                    titleView?.setBackgroundResource(R.drawable.bg_film_cinema_name_btn)

                // Alpha rises from 1 at y=0; in the example y=150 gives 1 + 0.5*255 = 128. It is
                // capped at 255 when passed on.
                statusBarAlpha = (1 + y.toDouble() / (tabLayoutBottom / 2.0) * 255).toInt()
                context?.let{
                    it.setStatusBarColor(true, BaseActivity.TYPE_ALPH, R.color.status_bar_color,
                            if (statusBarAlpha > 255) 255 else statusBarAlpha)
                }

                isAlpha = true
            } else if (y > tabLayoutBottom / 2f) {
                statusBarAlpha = 255
                params = RelativeLayout.LayoutParams(screenWidth, resources.getDimension(R.dimen.offset_88px).toInt())
                params.topMargin = statusBarHeight ?: 0
                context?.setStatusBarColor(true, BaseActivity.TYPE_BLACK, R.color.status_bar_color, 0)
                titleView?.let {
                    it.layoutParams = params
                }
                context?.let {
                    val background = SkinManager.getInstance(it).loadBitmap(SkinResourcePaths.SkinKeys.SKIN_CINEMA_NAME_BACKGROUND, R.mipmap.pic_titlebar_white)
                    SkinUtils.setBackGround(titleView, background)
                }
                isAlpha = false
            } else {
                statusBarAlpha = 255
                params?.width = screenWidth
                params?.leftMargin = 0
                params?.topMargin = statusBarHeight ?: 0
                params?.let { titleView?.layoutParams = it }
                context?.setStatusBarColor(true, BaseActivity.TYPE_ALPH, R.color.status_bar_color, statusBarAlpha)
                isAlpha = true
            }
        }
    }

    /**
     * 初始化快速过滤找片按钮
     */
    private fun initFabButton(view: View) {
        // The button is shown or hidden by the hot fragment's callback, page changes, refreshes
        // and onStart; a click logs an event and opens the filter dialog.
        fab = view.findViewById<ImageView>(R.id.fab_frag_film)
        fab?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(clicked: View?) {
                UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.FILM_FILTER)
                alertFilmFilterDialog()
            }
        })
    }

    /**
     * 初始化找片弹窗
     */
    private fun alertFilmFilterDialog() {
        // Without data from the hot fragment there is nothing to show, so the click only logs.
        if (data == null) {
            LogManager.d("开始找片数据为空")
            return
        }
        context?.let {
            // A new dialog is built on every click, with its listener and window settings applied
            // after show.
            dialog = FilmFilterDialog(it)
        }
        dialog?.show()
        dialog?.setListener(object : FilmFilterDialog.OnClickSearchListener {
            override fun onClick(date: FilmFilterDialog.Date, time: FilmFilterDialog.Time) {
                this@TabFilmFragment.date = date
                this@TabFilmFragment.time = time
                // The icon shows whether any filter is active: both defaults give ic_filter,
                // otherwise ic_filtered.
                if (date === FilmFilterDialog.Date.DATE_DEFAULT
                        && time === FilmFilterDialog.Time.TIME_DEFAULT) {
                    fab?.setImageResource(R.mipmap.ic_filter)
                } else {
                    fab?.setImageResource(R.mipmap.ic_filtered)
                }
                // The chosen filter is applied to the hot list only.
                hotFilmFragment?.filterByCondition(date, time)
            }

        })
        val window = dialog?.window
        val params = dialog?.getWindow()?.attributes
        // The dialog spans the display width, sits at the bottom and uses the filter animation
        // style.
        params?.width = context?.windowManager?.defaultDisplay?.width ?: 0
        params?.gravity = Gravity.BOTTOM
        window?.setWindowAnimations(R.style.movie_filter_animstyle)
        dialog?.window?.attributes = params
        // The remembered date and time are pre-selected in data before it is handed over, so the
        // dialog shows the last choice.
        data?.let {
            it.selectDate(date)
            it.selectTime(time)
        }
        dialog?.setData(data)

    }

    override fun unLoadData() {

    }

    override fun destroy() {

    }

    /**
     * Only logs a load event; the data loads through createView and onStart.
     */
    override fun loadData() {
        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.TAB_FILM_LOAD)
    }

    /**
     * Re-applies the mode last stored by scaleTitleView: translucent with statusBarAlpha, or solid
     * black.
     */
    private fun setStatusBarColor() {
        if (isAlpha) {
            context?.let {
                it.setStatusBarColor(true, BaseActivity.TYPE_ALPH, R.color.status_bar_color, statusBarAlpha)
            }
        } else {
            context?.let {
                it.setStatusBarColor(true, BaseActivity.TYPE_BLACK, R.color.status_bar_color, 0)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        LogManager.e("filmFragmentIndex  " + UserManager.getInstance().filmFragmentIndex)
        // The status bar is set only while this tab is visible.
        if (!isHidden) {
            setStatusBarColor()
        }

        // Holds the saved cinema name, which is compared with the displayed one.
        val newCityName: String = prefManager?.getString(AppConstants.SP_CINEMA_NAME_KEY) ?: ""
        cinemaId = prefManager?.getString(AppConstants.SP_CINEMA_ID_KEY) ?: ""
        openParam.put("cinemaId", defaultTicketCinemaId)
        // 当切换了影院之后需要对相应的数据进行影院改变之后的逻辑处理
        if (newCityName != cinemaName) {
            // The filter is cleared below, so the icon goes back to the unfiltered one.
            fab?.setImageResource(R.mipmap.ic_filter)
            cinemaName = newCityName
            cinemaNameTv?.text = cinemaName

            // 影院改变
            clearData()
            // 影院改变置为true  (两者都需置为true)
            incomingForce = true
            // Both pages are marked stale, and the visible one is reloaded at once with its flag
            // cleared. For example, on page 1 the incoming view is cleared now, and hotForce stays
            // true until page 0 is next selected.
            hotForce = true
            if (viewPager?.currentItem == 0) {
                hotFilmFragment?.setSorted(false)
                hotFilmFragment?.resetFilter()
                hotFilmFragment?.loadData(true, true)
                hotForce = false
            } else {
                incomingFilmFragment?.clearDataView()
                incomingForce = false
            }

            // 影院改变之后重新加载banner和公告
            requestBannerData()
            // 影院改变之后把scrollableLayout归零
            if (scrollableLayout?.isTop() != true) {
                // The header scrolls back to the top after a cinema change, unless it is already
                // there.
                scrollableLayout?.scrollTo(0, 0)
            }

        } else {
            // 影院没变时，从详情返回则切换到记录的tab
            if (fromDetail) {
                // Used up so that only one return from the detail screen restores the tab.
                fromDetail = !fromDetail
                // current_type 1 selects page 0; any other value selects page 1 and refreshes its
                // want-to-see data.
                if (current_type == 1) {
                    viewPager?.setCurrentItem(0)
                } else {
                    viewPager?.setCurrentItem(1)
                    refreshWantSeeData()
                    fab?.visibility = View.GONE
                }
                fab?.visibility = if (fab != null && fab!!.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            } else {
                // Otherwise the page saved by onPageSelected is restored; the button is hidden on
                // page 1.
                if (UserManager.getInstance().filmFragmentIndex == TYPE_INCOMING) {
                    viewPager?.setCurrentItem(1)
                    fab?.visibility = View.GONE
                } else if (UserManager.getInstance().filmFragmentIndex == TYPE_HOT) {
                    viewPager?.setCurrentItem(0)
                    fab?.visibility = if (fab != null && fab!!.visibility == View.VISIBLE) View.VISIBLE else View.GONE
                }
            }

        }
    }

    private fun refreshWantSeeData() {
        incomingFilmFragment?.requestWannSee()
    }

    /**
     * 请求banner和公告数据
     */
    private fun requestBannerData() {
        // 从缓存中获取cityId
        val cityId = prefManager?.getString(AppConstants.SP_CITY_ID_KEY) ?: ""
        // Also refreshes the cinemaId field. The banner and notice are two separate requests, and
        // their responses may arrive in either order.
        cinemaId = prefManager?.getString(AppConstants.SP_CINEMA_ID_KEY) ?: ""
        val params: HashMap<String, String> = hashMapOf(Pair("cityId", cityId), Pair("cinemaId", cinemaId))
        OKHttpManager.postWithParams(context, ServiceUrls.ApiUrls.PAGE_BANNER, params, object : Callback<PageBannerBean>() {
            override fun onResponse(response: PageBannerBean?, id: Int) {
                setBannerData(response)
            }
        })
        OKHttpManager.post(context, ServiceUrls.ApiUrls.NOTICE_MESSAGE, object : Callback<NotcieMessage>() {
            override fun onResponse(response: NotcieMessage?, id: Int) {
                response?.let {
                    val list = it.objects
                    // Only the first notice is shown; an empty list leaves the notice text as it
                    // was.
                    if (list.isNotEmpty()) {
                        val message = list[0]
                        bannerViewHelper?.setNoticeInfo(message.content)
                    }
                }
            }
        })
    }

    /**
     * Ignores a null response or null objects.
     */
    private fun setBannerData(response: PageBannerBean?) {
        bannerViewHelper?.let {
            response?.objects?.let { it1 -> it.setData(it1) }
        }
    }

    /**
     * The open event is sent only while visible, matching stop, which closes only while visible.
     */
    override fun requestData() {
        if (!isHidden) {
            this.submitOpen()
        }
        submitDurationInOnResume()
        UmengStatUtils.onPageStart(context, StatEvent.StatPage.TAB_FILM_PAGE)
    }

    /**
     * 恢复统计
     */
    private fun submitDurationInOnResume() {
        // Timers restart only if the screen is on now and was on at the last record. For example,
        // last on and now on starts them; last off and now on skips; now off skips. The state is
        // always saved.
        val isScreenOn = isScreenOn
        /**
         * 屏幕由灭屏变为亮屏时，不需要再记录前台的切换.只需要记录之前的切换就行了
         */
        if (isScreenOn && lastScreenState == isScreenOn) {
            startStatisticTimer()
        }
        lastScreenState = isScreenOn
    }

    /**
     * 开启停留时长统计
     */
    private fun startStatisticTimer() {
        // Both tab timers are started, but a finish is reported only for the current page.
        CommendStat.onComingFilmTab(System.currentTimeMillis())
        CommendStat.onHeatFilmTab(System.currentTimeMillis())
    }

    /**
     * Finishes the duration, timing and close statistics only while visible; the page end event is
     * always sent.
     */
    override fun stop() {
        if (!isHidden) {
            submitDurationInOnPause()
            submitTiming()
            submitClose()
        }
        // 页面关闭统计
        UmengStatUtils.onPageEnd(context, StatEvent.StatPage.TAB_FILM_PAGE)

    }

    /**
     * The duration is finished only while the screen is on, and the state is saved for the next
     * resume.
     */
    private fun submitDurationInOnPause() {
        val isScreenOn = isScreenOn
        if (isScreenOn) {
            submitInthearAndComingDuration()
        }
        lastScreenState = isScreenOn
    }

    /**
     * 提交热映片和即将上映统计
     */
    private fun submitInthearAndComingDuration() {
        if (viewPager?.currentItem == 0) {
            CommendStat.onHeatFilmFinish()
        } else {
            CommendStat.onComingFilmFinish()
        }
    }


    /**
     * Showing the tab reopens the statistics, restores the status bar and restarts the timers;
     * hiding it finishes them in the reverse order of stop.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!isHidden) {
            submitOpen()
            setStatusBarColor()
            startStatisticTimer()
        } else {
            submitInthearAndComingDuration()
            submitTiming()
            submitClose()
        }

    }

    /**
     * 判断屏幕是否亮屏
     */
    private val isScreenOn: Boolean
        get() {
            // When there is no activity or no PowerManager, the screen counts as on.
            val pm = activity?.getSystemService(Context.POWER_SERVICE) as? PowerManager
            return (pm?.isScreenOn ?: true)
        }

    /**
     * fromDetail and current_type are shared by all instances and read by onStart. TYPE_HOT and
     * TYPE_INCOMING are the tab indexes stored in UserManager.
     */
    companion object {
        var fromDetail = false
        var current_type = 1
        val TYPE_HOT = 1
        val TYPE_INCOMING = 2
    }
}

/*
 * Lets the user pick a city from an indexed list, a hot-city grid, a search result list or their
 * located position, saves the choice to preferences and leaves the screen. initVariable loads the
 * saved city into currentCityBean, and it must run before createView, because getScreenState reads
 * isFromGuide. createView builds the title bar, the main list with its header view and the search
 * list. loadData asks CityListPresenter for data, which comes back through showCityList or the
 * error and empty callbacks. Typed text goes to presenter.searchCityList, whose replies reach
 * switchUiStatus through showSearchList. Every selection path ends in saveSelectedCity, then
 * saveCityPreference, then exit.
 */
package com.calvotor.film.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.GridLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.library.xheaderlayoutrecyclerview.DefaultHeaderPolicy
import com.library.xheaderlayoutrecyclerview.HeaderLayout
import com.library.xheaderlayoutrecyclerview.XHeaderLayoutRecyclerView
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.statistic.StatisticManager
import com.dravenix.kotlinframe.utils.DeviceIdUtils
import com.dravenix.kotlinframe.utils.ScreenUtils
import com.dravenix.resource.ext.checkPermissionLocation
import com.mx.dramevik.LocationRaw
import com.mx.sellebex.AppConstants
import com.mx.brivono.LocationListener
import com.mx.brivono.mx.MXLocationManager
import com.mx.navigation.Routes
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.setSelectMallCinema
import com.mx.welnedor.CityListViewBean
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.library.widgets.TextViewAwesome
import com.calvotor.film.R
import com.calvotor.film.adapter.CityListAdapter
import com.calvotor.film.adapter.SearchCityListAdapter
import com.calvotor.film.presenter.CityListPresenter
import com.calvotor.film.view.ICityListView

/**
 * Serves three roles: the view that CityListPresenter calls back, the listener that positions the
 * sticky section header while the list scrolls, and the host of the location request.
 */
class CityListActivity : BaseMvpActivity(), XHeaderLayoutRecyclerView.OnScrollHeaderLayoutListener, ICityListView {

    /**
     * CITY_LIST clears the search text and restores the button label. SEARCH_SHOW and SEARCH_EMPTY
     * set the button to the cancel label. SEARCH_LIST switches panels without touching the label.
     * DELAY_CITY_LIST shows the list 260 ms later and keeps the typed text.
     */
    enum class UIStatus {
        CITY_LIST, SEARCH_SHOW, SEARCH_LIST, SEARCH_EMPTY, DELAY_CITY_LIST
    }

    /**
     * Created as a property initialiser, so it already exists when the first lifecycle callback
     * runs.
     */
    val presenter :CityListPresenter = CityListPresenter(this)
    private lateinit var searchAdapter : SearchCityListAdapter
    //来自引导页
    private var isFromGuide = false

    /**
     * Set by initGridLayout and read by createItemView, so hot-city cells built before
     * setupRecyclerView has run would get width 0.
     */
    private var mItemWidth = 0
    /**
     * Padding of 10 dp, converted to pixels in initGridLayout and applied on all four sides of
     * each hot-city cell.
     */
    private var padding = 0

    /**
     * The saved city name read at start; it seeds currentCityBean.
     */
    private var currentCityStr = ""
    private var cityId = 0
    /**
     * The saved id as read at start and never updated afterwards; saveCityPreference compares
     * against it to tell whether the city really changed.
     */
    private var currentCityId = ""
    /**
     * Starts as the saved city and is replaced by the located city, unless location auto-selects
     * and leaves the screen.
     */
    private var currentCityBean = CityListViewBean()

    /**
     * Placeholder texts for the current-city label; taps on the header are ignored while the label
     * shows either of them.
     */
    private var cityPositioningText = ""
    private var cityPositionFailText = ""

    /**
     * The search button's action is chosen by comparing its label with these strings, so they must
     * match what switchUiStatus writes.
     */
    private var cancelStr = ""
    private var switchStr = ""
    private var searchStr = ""

    override fun initVariable() {

        val extras = intent
        isFromGuide = extras.getBooleanExtra(AppConstants.getIsFromGuideKey(),
                false)
        currentCityStr = PrefsManager.getInstance().getString(AppConstants.getCityNameKey())

        currentCityId = PrefsManager.getInstance().getString(AppConstants.getCityIdKey())
        // An empty saved id leaves cityId at 0; a non-empty one must be a decimal integer string
        // for parseInt.
        if (!TextUtils.isEmpty(currentCityId)) {
            cityId = Integer.parseInt(currentCityId)
        }
        // Rebuilt from the saved values so the header can show the saved city before any location
        // result arrives.
        currentCityBean = CityListViewBean()
        currentCityBean.id = cityId
        currentCityBean.name = currentCityStr

        cityPositioningText = getString(R.string.city_positioning)
        cityPositionFailText = getString(R.string.city_position_fail)

        cancelStr = getString(R.string.btn_cancel)
        switchStr = getString(R.string.btn_switch)
        searchStr = getString(R.string.search)

    }

    /**
     * Order matters: setupRecyclerView creates headerView, which refreshCurrentCity writes into,
     * so the null refresh has to come last.
     */
    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_city_list)
        getScreenState()
        initView()
        setupRecyclerView()
        setupSearchRecyclerView()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionLocation(true)
        }
        // With null tips, the label shows the saved city name, if there is one.
        refreshCurrentCity(null)
    }

    private fun getScreenState() {
        val titlelayout = findViewById<View>(R.id.nav)
        // Opened from the guide, the title uses TITLE_TEXT; otherwise it uses TITLE_BACK_TEXT.
        val titleView = NormalTitleView(this, titlelayout,
                if (isFromGuide)
                    BaseTitleView.TitleType.TITLE_TEXT
                else
                    BaseTitleView.TitleType.TITLE_BACK_TEXT, object : BaseTitleView.OnTitleActionListener {
            override fun onTitleAction(actionType:BaseTitleView.ActionType) {
                // Back logs an event and finishes without calling setResult, so the caller
                // receives Android's default RESULT_CANCELED.
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.selectCityBack())
                    finish()
                }
            }
        })
        titleView.setTitleContent(getString(R.string.select_city))
    }

    override fun loadData() {
        // Also used as the retry action of the net-error and loading-failed layouts.
        presenter.requestCityList()
        UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.selectCityLoad())
    }

    override fun requestData() {
        // The location started here is stopped in onPause.
        locationStart()
        UmengStatUtils.onPageStart(this, StatEvent.StatPage.selectCityPage())
    }

    override fun stop() {
        UmengStatUtils.onPageEnd(this, StatEvent.StatPage.selectCityPage())
    }

    override fun onPause() {
        super.onPause()
        locationStop()
    }

    override fun unLoadData() {

    }

    override fun destroy() {

    }

    /**
     * 初始化view
     */
    private fun initView() {
        (findViewById<View>(R.id.text) as TextView).setText(
                R.string.loading_data_empty_city
        )
        // Each edit runs textWatcher, which drives the presenter's search. Focus changes run
        // focusChangeListener.
        findViewById<EditText>(R.id.searchContent).addTextChangedListener(textWatcher)//搜索框监听
        findViewById<EditText>(R.id.searchContent).onFocusChangeListener = focusChangeListener
        findViewById<TextViewAwesome>(R.id.searchClear).setOnClickListener(listener)
        findViewById<Button>(R.id.search).setOnClickListener(listener)
    }

    /**
     * 初始化recyclerview
     */
    private fun setupRecyclerView() {
        // Both the list and the search list use vertical linear layouts.
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        findViewById<XHeaderLayoutRecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        findViewById<XHeaderLayoutRecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
        adapter = CityListAdapter(this)
        findViewById<XHeaderLayoutRecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<XHeaderLayoutRecyclerView>(R.id.recyclerView).setHeaderLayoutEnable(true)
        findViewById<XHeaderLayoutRecyclerView>(R.id.recyclerView).setIndexScrollerEnable(true)
        findViewById<XHeaderLayoutRecyclerView>(R.id.recyclerView).setHeaderLayoutManager(DefaultHeaderPolicy())
        findViewById<XHeaderLayoutRecyclerView>(R.id.recyclerView).setOnScrollHeaderLayoutListener(this)
        findViewById<XHeaderLayoutRecyclerView>(R.id.recyclerView).setPullRefreshEnabled(false)
        findViewById<XHeaderLayoutRecyclerView>(R.id.recyclerView).setLoadingMoreEnabled(false)
        // Inflated here and wired by initHeaderView before it is added to the list.
        // initGridLayout, refreshCurrentCity and displayHotCityListView all read headerView
        // afterwards.
        headerView = View.inflate(this, R.layout.view_city_header, null)
        initHeaderView()
        findViewById<XHeaderLayoutRecyclerView>(R.id.recyclerView).addHeaderView(headerView!!)
        // A tap on a list row goes straight to saveSelectedCity, which saves the city and leaves
        // the screen.
        adapter.setOnSelectCityListener(object : CityListAdapter.OnSelectCityListener {
            override fun selectCity(cityListBean: CityListViewBean) {
                saveSelectedCity(cityListBean)
            }
        })
    }

    /**
     * 初始化searchRecyclerview
     */
    private fun setupSearchRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        findViewById<RecyclerView>(R.id.searchRecyclerView).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.searchRecyclerView).itemAnimator = DefaultItemAnimator()
        searchAdapter = SearchCityListAdapter(this)
        findViewById<RecyclerView>(R.id.searchRecyclerView).adapter = searchAdapter
        searchAdapter.setOnSearchCityClickListener(object : SearchCityListAdapter.OnSearchCityClickListener {
            override fun onSearchCityClick(cityListBean: CityListViewBean) {
                saveSelectedCity(cityListBean)
            }
        })

    }

    /**
     * 初始化headerview
     */
    private fun initHeaderView() {

        // Saves currentCityBean only when the label holds a real name. For example, while it reads
        // cityPositioningText, the tap does nothing.
        if (headerView != null) {
            val currentCityLayout = headerView!!.findViewById<FrameLayout>(R.id.currentCityLayout)
            currentCityLayout?.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    val currentCity = headerView?.findViewById<TextView>(R.id.currentCity)
                    val tempCur = currentCity?.text.toString()
                    if (cityPositioningText != tempCur && cityPositionFailText != tempCur) {
                        saveSelectedCity(currentCityBean)
                    }
                }
            })
        }
        if (headerView != null) {
            // Restarts location, which first puts the positioning text back into the label.
            val refreshCity = headerView!!.findViewById<TextViewAwesome>(R.id.refreshCity)
            refreshCity?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    locationStart()
                }
            })
        }
        initGridLayout()
    }

    /**
     * 初始化热门城市列表
     */
    private fun initGridLayout() {
        val hostCty = headerView?.findViewById<GridLayout>(R.id.hotCity)
        if (hostCty != null) {
            // A 4 × 3 grid holds exactly MAX_HOT_CITY cells.
            hostCty.setColumnCount(4)
        }
        val hostCty1 = headerView?.findViewById<GridLayout>(R.id.hotCity)
        if (hostCty1 != null) {
            hostCty1.setRowCount(3)
        }
        if (hostCty1 != null) {
            // Cells fill row by row.
            hostCty1.setOrientation(GridLayout.HORIZONTAL)
        }

        padding = ScreenUtils.dip2px(context, 10)
        val paddingTo = ScreenUtils.dip2px(context, 5)
        val paddingBottom = ScreenUtils.dip2px(context, 15)
        val hostCty2 = headerView?.findViewById<GridLayout>(R.id.hotCity)
        if (hostCty2 != null) {
            hostCty2.setPadding(0, paddingTo, paddingBottom, paddingTo)
        }

        // Example: if dip2px gives 45 px for 15 dp on a 1080 px wide screen, each cell is (1080 −
        // 45) / 4 = 258 px, because integer division drops the .75.
        mItemWidth = (ScreenUtils.getScreenWidth(this) - paddingBottom) / 4
    }

    override fun showNetErrorView() {
        // Every failure state hides the whole content layout first. The loading helpers then show
        // their own layout.
        showContentLayout(false)
        LoadingHelper.showNetErrorLayout(this, R.id.loading_network_error_layout, View.OnClickListener { loadData() })
    }

    override fun showLoadingFailedView() {
        showContentLayout(false)
        LoadingHelper.showLoadingFailedLayout(this, R.id.loading_failed_layout, View.OnClickListener { loadData() })
    }

    override fun showDataEmptyView() {
        showContentLayout(false)
        LoadingHelper.showNoDataLayout(this, R.id.loading_nodata_empty, true);
    }

    override fun showCityList(cityList: ArrayList<CityListViewBean>, hotCityList: ArrayList<CityListViewBean>) {
        // The hot grid is filled before the list; displayHotCityListView also refreshes the
        // current-city label.
        showContentLayout(true)
        displayHotCityListView(hotCityList)
        displayCityListView(cityList)
    }

    override fun showSearchList(uiStatus: CityListActivity.UIStatus) {
        switchUiStatus(uiStatus)
    }

    override fun showSearchList(uiStatus: CityListActivity.UIStatus,searchCityList: ArrayList<CityListViewBean>) {
        // Switches panels first, then replaces the search adapter's rows.
        switchUiStatus(uiStatus);
        searchAdapter.setData(searchCityList);
    }

    private fun displayHotCityListView(list: ArrayList<CityListViewBean>) {

        refreshCurrentCity(null)
        // Clears the grid on every call, so repeated loads do not add duplicate cells. An empty
        // list leaves the grid blank.
        headerView?.findViewById<GridLayout>(R.id.hotCity)?.apply { removeAllViews() }
        if (list.isEmpty()) {
            return
        }
        var index = 0
        for (item in list) {
            // Caps the grid. For example, with 20 hot cities, only the first 12 are added, in list
            // order.
            if (index >= MAX_HOT_CITY) {
                break
            }
            headerView?.findViewById<GridLayout>(R.id.hotCity)?.addView(createItemView(item))
            index++
        }
    }


    private fun displayCityListView(list: ArrayList<CityListViewBean>) {
        // updateHeader later reads this same data to find section titles.
        adapter.setData(list)
    }

    private lateinit var adapter: CityListAdapter

    private var headerView: View? = null

    /**
     * 刷新当前城市
     */
    private fun refreshCurrentCity(tips: String?) {
        // Non-empty tips replace the label text and return early, leaving cityId and
        // currentCityBean untouched.
        if (!TextUtils.isEmpty(tips)) {
            if (headerView != null) {
                val currentCityTv = headerView!!.findViewById<View>(R.id.currentCity) as TextView?
                if (currentCityTv != null) {
                    currentCityTv.text = tips
                }
            }
            return
        }

        val cityName = currentCityBean.name
        LogManager.d("当前城市：$cityName")
        // If currentCityBean has an empty name, the label keeps whatever it showed before.
        if (!TextUtils.isEmpty(cityName)) {
            // Keeps cityId in step with the city now shown in the label.
            cityId = currentCityBean.id

            if (headerView != null) {
                val currentCityTv = headerView!!.findViewById<View>(R.id.currentCity) as TextView?
                if (currentCityTv != null) {
                    currentCityTv.text = cityName
                }
            }
        }

    }

    private fun createItemView(cityListBean: CityListViewBean): TextView {
        val aview = TextView(this)
        val param = GridLayout.LayoutParams()
        // All cells share the width mItemWidth; long names stay on one line and end with an
        // ellipsis.
        param.width = mItemWidth
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT
        param.setGravity(Gravity.CENTER)
        aview.layoutParams = param
        aview.gravity = Gravity.CENTER_VERTICAL
        aview.setPadding(padding, padding, padding, padding)
        aview.setSingleLine()
        aview.ellipsize = TextUtils.TruncateAt.END

        aview.setBackgroundResource(R.drawable.listview_item_transparent_white_selector)
        aview.textSize = 18f
        aview.setTextColor(ContextCompat.getColor(this, R.color.color_30333b))
        aview.text = cityListBean.name
        // A tap on a hot city saves it and leaves the screen, like a tap on a list row.
        aview.setOnClickListener { saveSelectedCity(cityListBean) }
        return aview
    }

    /**
     * 显示状态
     * @param uiStatus
     */
    private fun switchUiStatus(uiStatus: UIStatus) {
        // Each branch sets the visibility of all three panels, so exactly one of the city list,
        // the search list or the empty view is shown.
        when (uiStatus) {
            CityListActivity.UIStatus.CITY_LIST -> {
                clearSearchData()
                findViewById<Button>(R.id.search).setText(searchStr)
                showCityListView()
            }
            CityListActivity.UIStatus.SEARCH_SHOW -> {
                findViewById<Button>(R.id.search).setText(cancelStr)
                showSearchCityUI()
            }
            CityListActivity.UIStatus.SEARCH_LIST -> showSearchCityUI()
            CityListActivity.UIStatus.SEARCH_EMPTY -> {
                findViewById<Button>(R.id.search).setText(cancelStr)
                showCityEmpty()
            }
            CityListActivity.UIStatus.DELAY_CITY_LIST -> {
                // Runs 260 ms later on the main thread, then restores the search label and the
                // list panel without clearing the search text.
                var mMainHandler = Handler(mainLooper)
                mMainHandler.postDelayed(object : Runnable {
                    override fun run() {
                        findViewById<Button>(R.id.search).setText(searchStr)
                        showCityListView()
                    }
                }, 260)
            }
        }
    }

    /**
     * 切换城市列表时，清空上次搜索的内容
     */
    private fun clearSearchData() {
        // Emptying the field fires textWatcher, which hides the clear icon and calls
        // presenter.searchCityList("").
        findViewById<EditText>(R.id.searchContent).setText("")
    }

    /**
     * 显示内容div
     * @param content
     */
    private fun showContentLayout(content:Boolean) {
        // Shown only after a successful load; the failure and empty callbacks hide it.
        findViewById<LinearLayout>(R.id.contentLayout).setVisibility(if (content) View.VISIBLE else View.GONE)
    }

    /**
     * 显示城市列表xrv
     */
    private fun showCityListView() {
        findViewById<View>(R.id.cityList).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.GONE
        findViewById<View>(R.id.cityEmpty).visibility = View.GONE
    }

    /**
     * 显示搜索城市ui
     */
    private fun showSearchCityUI() {
        findViewById<View>(R.id.cityList).visibility = View.GONE
        findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.VISIBLE
        findViewById<View>(R.id.cityEmpty).visibility = View.GONE
    }

    /**
     * 显示暂无城市
     */
    private fun showCityEmpty() {
        findViewById<View>(R.id.cityList).visibility = View.GONE
        findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = View.GONE
        findViewById<View>(R.id.cityEmpty).visibility = View.VISIBLE
    }


    /**
     * Writes the id and name, reports the city change and then leaves. Example: started with "10",
     * picking 10 keeps the selected cinema and picking 20 clears it. If no id was saved,
     * currentCityId is empty, so any pick clears it.
     */
    private fun saveCityPreference(id:String, name:String) {
        PrefsManager.getInstance().putString(AppConstants.getCityIdKey(), id)
        PrefsManager.getInstance().putString(AppConstants.getCityNameKey(), name)
        //切换城市统计
        StatisticManager.getInstance().onCityChange()

        //用户切换了城市，清除用户选择或者定位选择的影院
        if (currentCityId != id) {
            setSelectMallCinema("", "")
        }
        exit()
    }

    /**
     * 保存选择的城市
     * @param cityListBean
     */
    private fun saveSelectedCity(cityListBean: CityListViewBean) {
        // The id is stored in preferences as a decimal string.
        saveCityPreference(cityListBean.id.toString() + "", cityListBean.name)
    }

    /**
     * 尚未保存过城市时，自动选择定位城市为用户的选中城市
     * @param city 定位城市实体
     * @return 是否已自动选择
     */
    private fun autoSelectLocationCity(city: CityListViewBean?): Boolean {

        // Auto-selects only on first use, when no city id is saved yet. A true result means the
        // screen is already finishing.
        if (TextUtils.isEmpty(PrefsManager.getInstance().getString(AppConstants.getCityIdKey())) && city != null) {
            saveSelectedCity(city)
            ToastUtils.show(getString(R.string.auto_location_city))
            return true
        }
        return false
    }
    /**
     * 确认当前城市时
     */
    private fun exit() {
        // From the guide, opens the home page. Otherwise it returns RESULT_OK without data, so the
        // chosen city is found only in preferences.
        if (isFromGuide) {
            JumpManager.getInstance().jumpToActivity(this,
                    Routes.getHomePage())
            finish()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


    override fun onScrollHeaderLayoutMove(left: Int, top: Int, right: Int, bottom: Int, prePosition: Int) {
        // Moves the sticky header to the bounds the list computed, then shows the section title
        // for that position.
        findViewById<HeaderLayout>(R.id.headerLayout).layout(left, top, right, bottom)
        updateHeader(prePosition)
    }

    override fun onScrollHeaderLayoutReset(left: Int, top: Int, right: Int, bottom: Int, position: Int) {
        findViewById<HeaderLayout>(R.id.headerLayout).layout(left, top, right, bottom)
        updateHeader(position)
    }

    override fun onScrollHeaderLayoutShowAndHide(visible: Boolean) {
        // Hides or shows the sticky header as the list requests.
        findViewById<HeaderLayout>(R.id.headerLayout).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateHeader(position:Int) {
        // Ignores positions outside the adapter data, such as −1 or any value ≥ size.
        if (position < 0 || position >= adapter.getData().size) {
            return
        }
        val cityListBean = adapter.getData()[position]
        // Sets the text only when the section key differs from what is shown.
        if (findViewById<TextView>(R.id.titleLab).getText() != cityListBean.sortKey) {
            findViewById<TextView>(R.id.titleLab).setText(cityListBean.sortKey)
        }
    }

    /**
     * 获取当前所在位置，并刷新当前城市UI
     */

    private fun locationStart() {
        // The label shows the positioning text until a callback replaces it.
        refreshCurrentCity(cityPositioningText)
        //开启定位
        MXLocationManager.getLocationManager().start(object : LocationListener<LocationRaw> {
            override fun onLocationSuccess(mxLocationResult: LocationRaw) {
                val cityListBean = CityListViewBean()
                val cityId = mxLocationResult.cityId
                // A null cityId becomes 0 and a null alias becomes an empty name; a non-null
                // cityId must be a decimal integer string.
                cityListBean.id = if (cityId != null) java.lang.Integer.parseInt(cityId) else 0
                val alias = mxLocationResult.alias
                cityListBean.name = if (alias != null) alias else ""
                // When nothing was saved yet, the located city is saved and the screen exits, so
                // the label is not updated.
                if (autoSelectLocationCity(cityListBean)) {
                    return
                }
                currentCityBean = cityListBean
                refreshCurrentCity(null)
            }

            override fun onLocationFail(errorMsg:String, throwable:Exception?) {
                // currentCityBean keeps its previous value, but taps are still blocked because the
                // label shows the failure text.
                refreshCurrentCity(cityPositionFailText)
            }
        })

    }


    /**
     * 结束定位，释放资源
     */
    private fun locationStop() {
        MXLocationManager.getLocationManager().stop()
    }

    /**
     * The search button acts on its current label: the cancel label goes back to CITY_LIST, which
     * clears the text; the search label opens the keyboard and the search panel. Any other label
     * does nothing.
     */
    private val listener = View.OnClickListener { v ->
        if (findViewById<Button>(R.id.search) === v) {
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.selectCitySearchClick())

            //取消，切换
            val str = findViewById<Button>(R.id.search).getText().toString().trim { it <= ' ' }
            if (cancelStr == str) {
                switchUiStatus(CityListActivity.UIStatus.CITY_LIST)
            } else if (searchStr == str) {
                DeviceIdUtils.showKeyboard(context, findViewById<EditText>(R.id.searchContent))
                switchUiStatus(CityListActivity.UIStatus.SEARCH_SHOW)
            }

        } else if (findViewById<TextViewAwesome>(R.id.searchClear) === v) {
            // Clearing the field runs textWatcher, which hides this icon and searches again with
            // an empty string.
            UmengStatUtils.onEventWithMap(context, StatEvent.StatPage.selectCitySearchClear())

            //清空
            findViewById<EditText>(R.id.searchContent).setText("")
        }
    }

    /**
     * Acts only while the field is empty. Gaining focus opens the search panel; losing focus
     * returns to the list after the delay. A field with text keeps its current panel.
     */
    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        if (findViewById<EditText>(R.id.searchContent) !== v) {
            return@OnFocusChangeListener
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.searchContent).getText().toString())) {
            //为空，显示文字
            if (hasFocus) {
                switchUiStatus(CityListActivity.UIStatus.SEARCH_SHOW)
            } else {
                //延时切换
                switchUiStatus(CityListActivity.UIStatus.DELAY_CITY_LIST)
            }
        }
    }

    private val textWatcher = object : TextWatcher {

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // The clear icon is visible exactly when the field has text.
        override fun afterTextChanged(s: Editable) {
            if (TextUtils.isEmpty(s.toString())) {
                findViewById<TextViewAwesome>(R.id.searchClear).visibility = View.GONE
            } else {
                findViewById<TextViewAwesome>(R.id.searchClear).visibility = View.VISIBLE
            }
            // Searches on every change, including deletions down to an empty string.
            presenter.searchCityList(s.toString())
        }
    }

    /**
     * Equals the grid's 4 columns × 3 rows set in initGridLayout.
     */
    private val MAX_HOT_CITY = 12

}

/*
 * Lists the member cards on sale at one cinema, pages them into an XRecyclerView and opens a
 * card's detail screen when one is tapped. The cinema id and name come from PrefsManager; when no
 * cinema is stored, loadData first fetches the city's cinema list and adopts the first entry.
 * requestCinemaCardData then pages the card list, with pageIndex deciding whether a response
 * replaces or extends the list. Choosing a cinema, a new intent or a refresh message over EventBus
 * resets paging and reloads. On leaving, finishActivity posts a change message if the stored
 * cinema id differs from the one read when the screen opened.
 */
package com.calvotor.person.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.library.format.ToastUtils
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.LogManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.UserManager
import com.mx.dramevik.BuyMemeberCardListBean
import com.mx.dramevik.CinemaListNewBean
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.message.MemberCardListCinemaChangeMessage
import com.mx.message.MemberCardListRefreshMessage
import com.mx.welnedor.BuyMemberCardDetailViewBean
import com.mx.navigation.CityHolder
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.talrabex.utils.MallStatistics
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.getCurrentMallCinemaId
import com.mx.beldelix.getCurrentMallCinemaName
import com.mx.beldelix.getDefaultTicketCinemaName
import com.mx.beldelix.setSelectMallCinema
import com.mx.obrora.BaseTitleView
import com.mx.obrora.NormalTitleView
import com.calvotor.person.R
import com.calvotor.person.adapter.CinemaCardListAdapter
import okhttp3.Call
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class BuyMemberCardListActivity : BaseActivity() {

    /**
     * Starts empty in initRecyclerView and is filled only by requestCinemaCardData, so every
     * access is null-safe.
     */
    private var adapter: CinemaCardListAdapter? = null
    //是否关闭界面
    private var isClose: Boolean = false
    //空状态
    private lateinit var exceptionView: View
    //城市id
    private var cityId = ""
    //城市名称
    private var cityName = ""
    //选中影院id
    private var cinemaId = ""
    //选中影院名称
    private var cinemaName = ""
    //存储上一次的选中的影院id
    private var cinemaIdOld = ""
    //从会员卡列表跳转过来的参数（页面区分用,没有其他含义）
    private var flag = ""
    //本地存储的下标数据
    private var prefsManager: PrefsManager = PrefsManager.getInstance()
    //页码
    private var pageIndex = 1
    //分页数量
    private val PAGESIZE = 20
    //选择影院的请求码
    private val requestCode = 1002
    //已加载的全部卡
    internal var cardCountList: MutableList<BuyMemeberCardListBean.ResBean.ItemsBean> = ArrayList()

    /**
     * Intent extras and stored cinema values are read here, before createView builds the views
     * that use cinemaName.
     */
    override fun initVariable() {
        getIntentData(intent)
    }

    private fun getIntentData(intent: Intent?) {
        // Each new intent restarts paging, so onNewIntent's reload fetches page 1.
        pageIndex = 1
        flag = intent?.getStringExtra(AppConstants.flagKey) ?: ""
        prefsManager = PrefsManager.getInstance()
        isClose = intent?.getBooleanExtra(AppConstants.isCloseKey, false) ?: false

        cinemaId = prefsManager.getString(AppConstants.cinemaIdKey)
        // Snapshot taken when the intent is read; finishActivity compares it with the stored id to
        // decide whether to post a change message.
        cinemaIdOld = cinemaId
        cityId = prefsManager.getString(AppConstants.cityIdKey)
        cityName = prefsManager.getString(AppConstants.cityNameKey)
        cinemaName = prefsManager.getString(AppConstants.cinemaNameKey)
        initStatistic()
    }

    override fun requestData() {

    }

    /**
     * 页面统计参数
     */
    private fun initStatistic() {
        // These maps hold the cinema id current at the time of this call; later cinema changes
        // through resetData do not update them.
        mPageLabel = "SaleCards"
        openParam["cinemaId"] = cinemaId
        closeParam["cinemaId"] = cinemaId
        timingParam["cinemaId"] = cinemaId
    }


    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_buy_member_card_list)
        initTitle()
        initRecyclerView()
        val cinemaNameTv = findViewById<TextView>(R.id.cinema_name_tv)
        // Blank until a cinema is known, because cinemaName may be empty from prefs;
        // getDefaultCinemaInfo and resetData rewrite this label later.
        cinemaNameTv?.text = String.format(getString(R.string.card_for_cinema_format), cinemaName)
        val cinemaTitle = findViewById<RelativeLayout>(R.id.cinema_title)
        // The picker is started for a result with requestCode 1002, which onActivityResult uses to
        // reload for the chosen cinema.
        cinemaTitle?.setOnClickListener {
            UmengStatUtils.onEventWithMap(this, StatEvent.saleCardsSelectCinema)
            MallStatistics.logSelectCinemaForSaleCards()
            val jumpIntent = Intent().apply {
                putExtra(AppConstants.targetActivityIdKey, CityHolder.getCityTarget())
            }

            JumpManager.getActivityNavigator().jumpToActivityForResult(
                    this, FilmActivityIds.selectCinemaActivity, jumpIntent, requestCode)
        }

        exceptionView = findViewById(R.id.view_unselect_cinema)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEventBus(eventBusObj: Any) {
        val memberCardCinemaRefresh = eventBusObj as? MemberCardListRefreshMessage
        LogManager.d("EventBus", "MemberCardListRefreshMessage 卡列表刷新   " + memberCardCinemaRefresh?.isNeedRefresh)
        if (memberCardCinemaRefresh != null) {
            loadData()
        }
    }


    private fun initTitle() {
        NormalTitleView(this, findViewById(R.id.title_buy_cinema_card), BaseTitleView.TitleType.TITLE_BACK_TEXT,
                object : BaseTitleView.OnActionListener {
                    override fun onAction(actionType: BaseTitleView.ActionType) {
                        if (actionType == BaseTitleView.ActionType.TYPE_BACK) {
                            onBackPressed()
                        }
                    }
                }).setTitleContent(getString(R.string.person_buy_member_card))
    }

    private fun initRecyclerView() {
        findViewById<XRecyclerView>(R.id.card_recyclerView)?.layoutManager = LinearLayoutManager(this)
        // Pull-to-refresh is off, so onRefresh is never needed; only scrolling to the end triggers
        // the next page.
        findViewById<XRecyclerView>(R.id.card_recyclerView)?.setPullRefreshEnabled(false)
        findViewById<XRecyclerView>(R.id.card_recyclerView)?.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                requestCinemaCardData()
            }

            override fun onRefresh() {

            }

        })
        adapter = CinemaCardListAdapter(this, ArrayList())
        findViewById<XRecyclerView>(R.id.card_recyclerView).adapter = adapter
        //item点击跳转
        adapter?.setOnItemClick(object : CinemaCardListAdapter.OnItemClick {
            override fun onClick(itemsBean: BuyMemeberCardListBean.ResBean.ItemsBean, index: Int) {
                UmengStatUtils.onEventWithMap(this@BuyMemberCardListActivity, StatEvent.saleCardsItemClick)
                // Index is zero-based in the adapter, so it is sent one-based; the third card is
                // logged as position 3.
                MallStatistics.logSaleCardsSelect(itemsBean.code.toString(), (index + 1).toString())

                val jumpIntent = Intent().apply {
                    putExtra(AppConstants.flagKey, flag)
                    putExtra(AppConstants.memberCardTypeIdKey, itemsBean.card_type_id)
                    putExtra(AppConstants.cardTypeCodeKey, itemsBean.code)
                    putExtra(AppConstants.coverCodeKey, itemsBean.coverCode)
                    // the card page shows and orders the card it is handed
                    putExtra(AppConstants.buyMemberCardViewBeanKey, BuyMemberCardDetailViewBean().apply {
                        cardName = itemsBean.name ?: ""
                        cardDesc = itemsBean.desc ?: ""
                        cardType = itemsBean.category
                        cardSalePrice = itemsBean.sale_price
                        cinemaCardId = itemsBean.card_type_id
                        imageUrl = itemsBean.card_face_url
                        code = itemsBean.code
                        coverCode = itemsBean.coverCode
                    })
                }
                // The flag extra is forwarded unchanged so the target screen can tell it was
                // opened from this list.
                JumpManager.getActivityNavigator().jumpToActivity(context, CityHolder.getCityTargetFromList(), jumpIntent)
            }
        })
    }

    /**
     * The activity is reused here, so extras and prefs are read again and the adapter is emptied
     * before reloading or closing.
     */
    override fun onNewIntent(intent: Intent?) {
        getIntentData(intent)
        val cinemaName = getDefaultTicketCinemaName()
        findViewById<TextView>(R.id.cinema_name_tv).text = String.format(getString(R.string.card_for_cinema_format), cinemaName)

        adapter?.clear()
        if (isClose) {
            // Closing still goes through finishActivity so a changed cinema is reported before the
            // screen ends.
            finishActivity()
        } else {
            requestCinemaCardData()
        }

    }

    override fun loadData() {
        // With no stored cinema, the card request waits until requestCinemaList picks one;
        // otherwise paging restarts at page 1.
        if (cinemaId.isEmpty() == true) {
            requestCinemaList()
        } else {
            pageIndex = 1
            requestCinemaCardData()
        }
    }


    override fun unLoadData() {
    }

    /**
     * Fetches the cinema list for the stored city and the current location, then adopts its first
     * entry or shows the no-cinema prompt.
     */
    private fun requestCinemaList() {
        val userManager = UserManager.getInstance()
        //经纬度
        val endpointHost = userManager.latitude
        // Double.MIN_VALUE is treated as no location and replaced by 0.0, so both coordinates are
        // always sent as numbers.
        val latitude = if (endpointHost != Double.MIN_VALUE) userManager.latitude else 0.0
        val endpointHost2 = userManager.longitude
        val longitude = if (endpointHost2 != Double.MIN_VALUE) userManager.longitude else 0.0

        val params = HashMap<String, String>()
        params["locationId"] = cityId.toString()
        params["lon"] = longitude.toString()
        params["lat"] = latitude.toString()

        OKHttpManager.getWithParams(this, ServiceUrls.cinemaListUrl, params, object : Callback<CinemaListNewBean>() {
            override fun onBegin() {
                LoadingHelper.show(this@BuyMemberCardListActivity, false)
            }

            override fun onResponse(response: CinemaListNewBean?, id: Int) {
                // A null response still stores an empty list in UserManager, replacing any earlier
                // list.
                val cinemaInfoList = response?.cinemaInfoList ?: ArrayList()
                UserManager.getInstance().cinemaInfoList = cinemaInfoList
                val cinemaInfoListBean = response?.cinemaInfoList

                if (cinemaInfoListBean?.isNotEmpty() == true) {
                    val defaultCinemaInfo = cinemaInfoListBean[0]
                    getDefaultCinemaInfo(defaultCinemaInfo)
                } else {
                    unFoundCinemaView()
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                // Errors and network failures show the same no-cinema prompt as an empty list, so
                // the user can still pick a cinema by hand.
                unFoundCinemaView()
            }

            override fun onNetError(e: Exception, id: Int) {
                unFoundCinemaView()
            }

            override fun onEnd() {
                LoadingHelper.hide()
            }

        })

    }

    /**
     * Requests the page in pageIndex for the current cinema; the callbacks replace or extend the
     * list and move pageIndex on.
     */
    private fun requestCinemaCardData() {
        val params = HashMap<String, String>()
        params["cinema_id"] = cinemaId
        // Captured before the call because onResponse increments pageIndex; onEnd uses this value
        // so the loader shown for page 1 is hidden even after pageIndex becomes 2.
        val isFirstPage = pageIndex == 1
        params["pageIndex"] = pageIndex.toString()
        params["pageSize"] = PAGESIZE.toString()
        OKHttpManager.getWithParams(this, ServiceUrls.saleCardListUrl, params, object : Callback<BuyMemeberCardListBean>() {
            override fun onBegin() {
                if (pageIndex == 1) {
                    LoadingHelper.show(this@BuyMemberCardListActivity, false)
                }
            }

            override fun onResponse(response: BuyMemeberCardListBean, id: Int) {
                // Clearing happens on response, not on request, so the old list stays visible
                // while page 1 loads.
                if (pageIndex == 1) {
                    cardCountList.clear()
                    adapter?.clear()
                }
                // A response counts only when bizCode is 0 and res is present; anything else shows
                // the failed view, which appears only on page 1.
                if (response.bizCode == 0 && response.res != null) {
                    //总条数
                    val totalCount = response.res?.total_count ?: 0
                    // A missing items list falls through to showDataEmpty.
                    response.res?.items?.let {
                        cardCountList.addAll(it)
                        //没余额不显示
                        val noBalanceList = filterNoBalance(it)

                        // The empty state appears only when page 1 has no card with a positive
                        // price; on later pages even a page that filters to nothing advances
                        // pageIndex.
                        if (pageIndex == 1 && noBalanceList.isEmpty()) {
                            showDataEmpty()
                        } else {
                            pageIndex++
                            adapter?.addAll(noBalanceList)
                            // Load-more stays on while fewer cards than total_count have arrived;
                            // with a total of 45 it stays on after pages of 20 and 40 and turns
                            // off at 45.
                            findViewById<XRecyclerView>(R.id.card_recyclerView).setLoadingMoreEnabled(cardCountList.size < totalCount)
                        }
                    } ?: showDataEmpty()
                } else {
                    showLoadError()
                }
            }

            override fun onNetError(e: Exception?, id: Int) {
                showNetError()
            }

            override fun onEnd() {
                if (isFirstPage) {
                    LoadingHelper.hide()
                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                showLoadError()
            }
        })
    }

    //金额为0不显示
    private fun filterNoBalance(list: List<BuyMemeberCardListBean.ResBean.ItemsBean>?): List<BuyMemeberCardListBean.ResBean.ItemsBean> {
        // Keeps only cards whose sale_price is above 0; prices 0, 30 and 0 leave one card, and a
        // null or empty list gives an empty list.
        val noBalanceList = ArrayList<BuyMemeberCardListBean.ResBean.ItemsBean>()
        if (list != null && !list.isEmpty()) {
            for (i in 0 until list.size) {
                val itemsBean = list[i]
                if (itemsBean.sale_price > 0) {
                    noBalanceList.add(itemsBean)
                }
            }
        }
        return noBalanceList
    }

    /**
     * The toast shows on any page, while the empty layout replaces the list only on page 1;
     * load-more is switched off either way.
     */
    private fun showDataEmpty() {
        if (pageIndex == 1) {
            LoadingHelper.showEmpty(this, R.id.empty_layout, true)
        }
        ToastUtils.show(R.string.no_cinema_card_for_sale)
        findViewById<XRecyclerView>(R.id.card_recyclerView)?.setLoadingMoreEnabled(false)
    }

    /**
     * On later pages a network failure shows nothing and load-more is not reset; the retry button
     * on page 1 requests the current pageIndex again.
     */
    private fun showNetError() {
        if (pageIndex == 1) {
            LoadingHelper.showError(this, R.id.load_error_layout, View.OnClickListener {
                requestCinemaCardData()
            })
        }
    }

    private fun showLoadError() {
        if (pageIndex == 1) {
            LoadingHelper.showFailed(this, R.id.load_failed_layout, View.OnClickListener {
                requestCinemaCardData()
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The new cinema is read from prefs rather than from the result intent, and the result
        // code is not checked.
        if (requestCode == this.requestCode) {
            val cinemaId = prefsManager.getString(AppConstants.cinemaIdKey)
            val cinemaName = prefsManager.getString(AppConstants.cinemaNameKey)
            // With no stored cinema, the current mall cinema is adopted and saved through
            // setSelectMallCinema before loading its cards.
            if (cinemaId.isEmpty()) {
                val currentMallCinemaId = getCurrentMallCinemaId()
                val currentMallCinemaName = getCurrentMallCinemaName()
                setSelectMallCinema(currentMallCinemaId, currentMallCinemaName)
                resetData(currentMallCinemaId, currentMallCinemaName)
            } else {
                // Returning with the same cinema keeps the loaded list and makes no request.
                if (cinemaId == this.cinemaId) {
                    return
                }
                resetData(cinemaId, cinemaName)
            }
        }
    }

    /**
     * Points the screen at another cinema and reloads its cards from page 1; the old rows are
     * cleared when the first response arrives.
     */
    private fun resetData(cinemaId: String, cinemaName: String) {
        this.cinemaId = cinemaId
        findViewById<TextView>(R.id.cinema_name_tv)?.text = String.format(getString(R.string.card_for_cinema_format), cinemaName)
        pageIndex = 1
        requestCinemaCardData()
    }


    /**
     * Used with the first entry of the cinema list: hides the no-cinema prompt, saves the cinema
     * as the selection and loads its cards.
     */
    fun getDefaultCinemaInfo(cinemaInfo: CinemaListNewBean.CinemaInf) {
        exceptionView.visibility = View.GONE
        // storeId is converted to a string and used as the cinema id for the card request.
        cinemaId = cinemaInfo.storeId.toString()
        cinemaName = cinemaInfo.cinemaName
        setSelectMallCinema(cinemaId, cinemaName)
        findViewById<TextView>(R.id.cinema_name_tv).text = String.format(getString(R.string.card_for_cinema_format), cinemaName)
        requestCinemaCardData()
    }

    override fun stop() {
    }


    /**
     * Back is routed through finishActivity so leaving by back also reports a changed cinema.
     */
    override fun onBackPressed() {
        finishActivity()
    }

    private fun finishActivity() {
        // No message is sent when the screen opened without a stored cinema, even if one was
        // chosen afterwards.
        if (!TextUtils.isEmpty(cinemaIdOld)) {
            val cinemaId = prefsManager.getString(AppConstants.cinemaIdKey)
            if (cinemaIdOld != cinemaId) {
                EventBus.getDefault().post(MemberCardListCinemaChangeMessage())
            }
        }
        finish()
    }

    override fun destroy() {
    }

    override fun isStartEventBus(): Boolean {
        return true
    }

    /**
     * Shown when no cinema could be found: the label asks the user to pick one, and tapping the
     * prompt opens the same picker as the title bar, so onActivityResult handles the result.
     */
    private fun unFoundCinemaView() {
        exceptionView.visibility = View.VISIBLE
        findViewById<TextView>(R.id.cinema_name_tv).text = String.format(getString(R.string.card_for_cinema_format), this.context.resources.getString(R.string.please_select_cinema))
        LoadingHelper.showExceptionClick(exceptionView, View.OnClickListener {
            val jumpIntent = Intent().apply {
                putExtra(AppConstants.targetActivityIdKey, CityHolder.getCityTarget())
            }
            JumpManager.getActivityNavigator().jumpToActivityForResult(
                    this, FilmActivityIds.selectCinemaActivity, jumpIntent, requestCode)
        })
    }

}

/*
 * Shows the cinemas of the current city so the user can pick one. The city id and name are read
 * from PrefsManager, and the presenter is asked for the cinema list. The presenter reports back
 * through the SelectCinemaView callbacks, which switch between the loading, empty, failed,
 * network-error and list states. Tapping the filter opens the city list; a RESULT_OK return
 * rereads the city from prefs and reloads. Picking a cinema records it with setSelectMallCinema,
 * then exit() picks the result code and the next screen.
 */
package com.calvotor.film.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.library.xrecyclerview.XRecyclerView
import com.dravenix.kotlinframe.base.BaseActivity
import com.dravenix.kotlinframe.manager.JumpManager
import com.dravenix.kotlinframe.manager.PrefsManager
import com.mx.dramevik.CinemaListNewBean
import com.mx.sellebex.AppConstants
import com.mx.navigation.ActivityIds
import com.mx.navigation.FilmActivityIds
import com.mx.talrabex.StatEvent
import com.mx.talrabex.UmengStatUtils
import com.mx.beldelix.LoadingHelper
import com.mx.beldelix.defaultTicketCinemaId
import com.mx.beldelix.setSelectMallCinema
import com.mx.obrora.BaseTitleView
import com.mx.obrora.ListDividerDecoration
import com.mx.obrora.TitleOfNormalView
import com.calvotor.film.R
import com.calvotor.film.adapter.CinemaListAdapter
import com.calvotor.film.presenter.SelectCinemaPresenter
import com.calvotor.film.view.SelectCinemaView

/**
 * 功能描述：选影院
 */
class SelectCinemaActivity : BaseActivity(),SelectCinemaView{
    private lateinit var titleOfNormalView: TitleOfNormalView
    private var presenter = SelectCinemaPresenter(this)
    /**
     * Set from the intent in initVariable; exit() uses it to decide whether to go on to the main
     * activity or only return a result.
     */
    private var toActId:String?= null
    private var cinemaInfo : CinemaListNewBean.CinemaInf?=null
    private var isCitySwitch = false
    private var isSelectCinema = false
    /**
     * Request code for the city list; onActivityResult checks only resultCode, so any RESULT_OK
     * return triggers a reload.
     */
    private val CITY_TO_SELECT_CINEMA = 20
    override fun initVariable() {
        toActId = intent.getStringExtra(AppConstants.targetActivityIdKey)
        isCitySwitch = intent.getBooleanExtra("is_city_switch",false)
        // True when defaultTicketCinemaId is not empty. Only this flag decides whether the title's
        // back button is shown.
        isSelectCinema = !TextUtils.isEmpty(defaultTicketCinemaId)
        presenter = SelectCinemaPresenter(this)
    }

    override fun createView(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_select_cinema)
        initView()
    }


    fun initView(){
        // The listener handles two actions: back logs a stat event and finishes, and filter logs
        // one and opens the city list for a result.
        titleOfNormalView = TitleOfNormalView(this, findViewById(R.id.titlebar), BaseTitleView.TitleType.TITLE_BACK_TEXT_FILTER,  object : BaseTitleView.ActionListener {
            override fun onAction(actionType: BaseTitleView.ActionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    UmengStatUtils.onEventWithMap(this@SelectCinemaActivity,StatEvent.StatPage.backEvent())
                    finish()
                } else if (BaseTitleView.ActionType.TYPE_FILTER == actionType){
                    UmengStatUtils.onEventWithMap(this@SelectCinemaActivity,StatEvent.StatPage.filterEvent())
                    JumpManager.getInstance().jumpToActivityForResult(this@SelectCinemaActivity,FilmActivityIds.cityListActivity,Intent(),CITY_TO_SELECT_CINEMA)
                }
            }
        })
        titleOfNormalView.backText = resources.getString(R.string.ic_delete_ticket)
        titleOfNormalView.titleContent = resources.getString(R.string.select_ciname)
        // With no default ticket cinema the back button is GONE, so the title bar offers no way
        // out except picking a cinema or switching city.
        titleOfNormalView.backVisibility = if(isSelectCinema) View.VISIBLE else View.GONE
        // The filter slot shows the saved city name; onActivityResult refreshes it after a city
        // switch.
        titleOfNormalView.filterContent = PrefsManager.getInstance().getString(AppConstants.cityNameKey)

        val recyclerView = findViewById<XRecyclerView>(R.id.xrecyclerview)

        val dividerHeight = ListDividerDecoration.dividerHeight
        val color = ContextCompat.getColor(this, R.color.color_e5e5e5)
        recyclerView.addItemDecoration(ListDividerDecoration(this,
                0,
                dividerHeight,
                color))
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        // Pull-to-refresh and load-more are both off, so the list is filled once per loadData call
        // with whatever the presenter returns.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)
    }


    override fun loadData() {
        // The city id is reread from prefs on every call. This lets a reload after a city switch,
        // or a retry, use the current city.
        val cityId = PrefsManager.getInstance().getString(AppConstants.cityIdKey)
        presenter.requestCinemaList(cityId)
    }

    override fun showMessage(msg: String) {

    }

    override fun showCinemaListView(cinemaInfoList: List<CinemaListNewBean.CinemaInf>) {
        // All three state layouts are hidden before the list is shown, so a leftover empty, fail
        // or network-error view cannot cover it.
        LoadingHelper.ViewStateController.setStateView(this, R.id.loading_data_empty_layout, false)
        LoadingHelper.ViewStateController.setStateView(this, R.id.loading_data_fail_layout, false)
        LoadingHelper.ViewStateController.setStateView(this, R.id.loading_network_error_layout, false)
        // A new adapter is built on every result. Clicking an item passes its storeId as a string
        // and its cinemaName on, then leaves through exit().
        val cinemaListAdapter = CinemaListAdapter(this, cinemaInfoList) {
            setSelectMallCinema(it.storeId.toString(),it.cinemaName)
            exit()
        }
        val recyclerView = findViewById<XRecyclerView>(R.id.xrecyclerview)
        recyclerView.adapter = cinemaListAdapter
    }

    override fun showLoadingDialog() = LoadingHelper.ViewStateController.showLoading(this)

    override fun dismissLoadingDialog() = LoadingHelper.ViewStateController.dismissLoading()

    /**
     * Both retry views call loadData again, so a retry repeats the same city lookup.
     */
    override fun showNetErrorView() = LoadingHelper.ViewStateController.setNetErrorRetry(this,R.id.loading_network_error_layout, View.OnClickListener { loadData() })

    override fun showLoadingFailedView() = LoadingHelper.ViewStateController.setFailRetry(this, R.id.loading_data_fail_layout, View.OnClickListener { loadData() })

    override fun showDataEmptyView() = LoadingHelper.ViewStateController.setStateView(this, R.id.loading_data_empty_layout, true)


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            titleOfNormalView.filterContent = PrefsManager.getInstance().getString(AppConstants.cityNameKey)
            loadData()
        }
    }
    override fun requestData() {
        // Page start statistics are sent here and matched by onPageEnd in unLoadData.
        UmengStatUtils.onPageStart(this,StatEvent.StatPage.pageName())
    }

    override fun stop() {

    }

    override fun unLoadData() {
        UmengStatUtils.onPageEnd(this,StatEvent.StatPage.pageName())
    }

    override fun destroy() {

    }

    private fun exit(){
        // An empty or null toActId gives RESULT_OK and a jump to the main activity. Otherwise only
        // AppConstants.hundredValue is returned to the caller, with no jump.
        if (TextUtils.isEmpty(toActId)){
            setResult(Activity.RESULT_OK)
            JumpManager.getInstance().jumpToActivity(this,ActivityIds.mainActivity)
        } else{
            setResult(AppConstants.hundredValue)
        }
        finish()
    }
}

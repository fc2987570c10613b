/*
 * Shows one cinema's showtimes, day by day, and sends the user on to seat selection, cinema info,
 * the map or the city and cinema pickers. onCreate reads the stored city and its first cinema,
 * builds the header, and starts a CinemaDayShowsThread when the network is up. Results come back
 * as broadcasts to _broadcastReceiver, which fills _showBeans and builds the day tabs and the
 * expandable film list. _selecton (the chosen day), _expandFlag (the open group) and _filmPk (a
 * film to pin and open) are shared across these paths. initBg must run before a request because
 * the request uses _customBgView, and initListViewData must run before expandGroup because
 * expandGroup reads the adapter it creates.
 */
package com.calvotor.app.activity.buyticket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmShowBean;
import com.mivarel.film.mobile.hessian.show.entity.ShowBean;
import com.mivarel.film.mobile.hessian.show.entity.ShowResult;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.activity.SelectCinemaActivity;
import com.calvotor.app.activity.SelectCityActivity;
import com.calvotor.app.adapter.BuyTicketMainAdapter;
import com.calvotor.app.business.buyticket.BuyTicketMainBusiness;
import com.calvotor.app.business.buyticket.BuyTicketMainBusinessImpl;
import com.calvotor.app.business.dao.CityAndCinemaDao;
import com.calvotor.app.business.dao.CityAndCinemaService;
import com.calvotor.app.business.request.buyticket.CinemaDayShowsThread;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.CinemaBean;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.buyticket.DoQueryCinemaDayShows_bySelfBean;
import com.calvotor.app.data.bean.film.FilmToBuyTicketBean;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SkipActivityUtil;
import com.calvotor.app.util.SystemUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks, touches, highlight clicks and list group and child events, so every
 * listener registered below points back at this instance.
 */
public class BuyTicketMainActivity extends Activity implements OnClickListener,
		OnTouchListener, OnLightClickListener, OnGroupExpandListener,
		OnGroupClickListener,OnGroupCollapseListener,OnChildClickListener {
	public static final String CLASSNAME = BuyTicketMainActivity.class
			.getName();
	private BuyTicketMainBusiness _buyTicketMainBusinessImpl = null;
	/**
	 * The activity group hosting this screen, taken from getParent(); navigation to other screens
	 * and toasts go through it.
	 */
	private BuyTickedBaseActivityGroup _parent = null;
	private MApplication _mApplication = null;

	private CityAndCinemaService _cityAndCinemaDao = null;
	/**
	 * The group's own parent; its bottom bar is shown or hidden around the film-to-ticket flow.
	 */
	private MainActivity _mainParent = null;

	private HighlightButton _back = null;

	private TextView _selectedCityName = null;
	private ImageButton _selectedCityBtn = null;
	private ImageView _selectedCityNameBg = null;

	private LinearLayout _selectedCinemaParentLayout = null;
	private LinearLayout _selectedCinemaLayout = null;
	private TextView _selectedCinema = null;
	private ImageView _selectCinemaBt = null;

	private TextView _addRess = null;
	private Button _telephone = null;
	private Button _cinemaInfo = null;
	private Button _mapLocation = null;

	/**
	 * Read from the DAO in getCityAndCinemaBean; _cinemaBean is the first cinema in its list
	 * unless a handler below reassigns it.
	 */
	private CityBean _cityBean = null;
	private CinemaBean _cinemaBean = null;

	private LinearLayout _tab = null;
	private ExpandableListView _dayShows = null;
	private CustomBgView _customBgView = null;
	private BuyTicketMainAdapter _buyTicketMainAdapter = null;

	/**
	 * Parallel lists: index i of _filmShowBeans holds the showtimes of the film at index i of
	 * _filmBeans, and both follow the adapter's group positions.
	 */
	private List<FilmBean> _filmBeans = null;
	private List<List<FilmShowBean>> _filmShowBeans = null;

	private LayoutInflater _mInflater = null;
	private View _tabView = null;

	/**
	 * Index into _showBeans of the selected day tab; each tab view's id is its index, so a tab
	 * click writes it back here.
	 */
	private int _selecton = 0;

	private int[] tabBgResId = { R.drawable.buy_film_time_bg2,
			R.drawable.buy_film_time_bg3, R.drawable.buy_film_time_bg4 };

	/**
	 * Last group reported expanded, or -1 after a collapse.
	 */
	private int _onGroupExpandPosition = -1;
	/**
	 * Group opened through onGroupClick or expandGroup, or -1 when none; it keeps at most one
	 * group open at a time.
	 */
	private int _expandFlag = -1;
	/**
	 * Maps a group position to the dimensional label held back while that group is expanded.
	 */
	private Map<Integer, String> map = new HashMap();
	private List<ShowBean> _showBeans = null;

	/**
	 * Set by the toFilmBuyTicket broadcast. While non-null, the back button shows, the matching
	 * film is moved to the top of the day's list and expanded, and the back key is consumed.
	 */
	private String _filmPk = null;
	/**
	 * Also taken from the toFilmBuyTicket broadcast; when false, the bottom bar is shown on
	 * arrival and hidden again in back().
	 */
	private boolean _isShowBottom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyticketmain_activity);
		_buyTicketMainBusinessImpl = new BuyTicketMainBusinessImpl(this);
		// Both casts require this activity to run inside a BuyTickedBaseActivityGroup that itself
		// runs inside MainActivity; any other host throws ClassCastException here.
		_parent = (BuyTickedBaseActivityGroup) getParent();
		_mainParent = (MainActivity) _parent.getParent();
		_mApplication = (MApplication) getApplication();
		_cityAndCinemaDao = new CityAndCinemaDao(this);
		// initTopUI finds the header views before initTopUIData writes into them, and initBg finds
		// _customBgView before the request shows the loading view on it.
		initTopUI();
		initTopUIData();
		initBg(false);
		if (_mApplication.get_mainServices().isNetWork()) {
			requestServerByCinemaDayShows(false);
		} else {
			_customBgView.showNotNetWorkView();
		}
	}

	/**
	 * Passing true locks the city picker while a request runs: it looks selected, is not clickable
	 * and loses its touch feedback. Passing false restores it. The receiver passes false on the
	 * result, no-network and exception broadcasts.
	 */
	private void updateSelectCity(boolean isLoad) {
		LogUtil.log(CLASSNAME + "---updateSelectCity()---isLoad：" + isLoad);
		if (isLoad) {
			_selectedCityName.setSelected(isLoad);
			_selectedCityName.setClickable(!isLoad);
			_selectedCityName.setOnTouchListener(null);
			_selectedCityBtn.setImageResource(R.drawable.top_arrow_down_bt_sel);
			_selectedCityBtn.setClickable(!isLoad);
			_selectedCityBtn.setOnTouchListener(null);
		} else {
			_selectedCityName.setSelected(isLoad);
			_selectedCityName.setClickable(!isLoad);
			_selectedCityName.setOnTouchListener(this);
			_selectedCityBtn
					.setImageResource(R.drawable.top_arrow_down_bt_nor);
			_selectedCityBtn.setClickable(!isLoad);
			_selectedCityBtn.setOnTouchListener(this);
		}
	}

	/**
	 * The thread runs the query off the UI thread and reports through broadcasts, not a return
	 * value. With isCancel false it queries the current _cinemaBean's id; with true it gets no
	 * query bean. Every call here passes false.
	 */
	private void requestServerByCinemaDayShows(boolean isCancel) {
		updateSelectCity(true);
		LogUtil.log(CLASSNAME + "---getData()");
		CinemaDayShowsThread cinemaDayShowsThread = null;
		if (!isCancel) {
			_customBgView.showBgLoadingView();
			DoQueryCinemaDayShows_bySelfBean doQueryCinemaDayShows_bySelfBean = new DoQueryCinemaDayShows_bySelfBean();
			doQueryCinemaDayShows_bySelfBean.setCinemaId(_cinemaBean
					.get_cinemaId());
			cinemaDayShowsThread = new CinemaDayShowsThread(this, isCancel,
					doQueryCinemaDayShows_bySelfBean);
		} else {
			cinemaDayShowsThread = new CinemaDayShowsThread(this, isCancel,
					null);
		}
		cinemaDayShowsThread.start();
	}

	/**
	 * Runs again from back() and the toFilmBuyTicket broadcast so that the back button's
	 * visibility follows the current _filmPk.
	 */
	private void initTopUI() {
		LogUtil.log(CLASSNAME + "---initTopUI()");
		_back = (HighlightButton) findViewById(R.id.back_left);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		_selectedCityName = (TextView) findViewById(R.id.selectedCityName_right);
		_selectedCityName.setOnClickListener(this);
		_selectedCityBtn = (ImageButton) findViewById(R.id.selectedCityBtn_right);
		_selectedCityBtn.setOnClickListener(this);
		_selectedCityNameBg = (ImageView) findViewById(R.id.selectedCityNameBg);
		if (_filmPk != null) {
			_back.setVisibility(View.VISIBLE);
		} else {
			_back.setVisibility(View.GONE);
		}

		_selectedCinemaParentLayout = (LinearLayout) findViewById(R.id.selectedCinemaParentLayout);
		_selectedCinemaLayout = (LinearLayout) findViewById(R.id.selectedCinemaLayout);
		_selectedCinema = (TextView) findViewById(R.id.selectedCinema);
		_selectCinemaBt = (ImageView) findViewById(R.id.selectCinemaBt);
		_addRess = (TextView) findViewById(R.id.addRess);
		_telephone = (Button) findViewById(R.id.telephone);
		_telephone.setOnClickListener(this);
		_cinemaInfo = (Button) findViewById(R.id.cinemaInfo);
		_cinemaInfo.setOnClickListener(this);
		_mapLocation = (Button) findViewById(R.id.mapLocation);
		_mapLocation.setOnClickListener(this);
	}

	/**
	 * Expects the stored city to hold at least one cinema, since get(0) is read with no size
	 * check.
	 */
	private void getCityAndCinemaBean() {
		LogUtil.log(CLASSNAME + "---getCityAndCinemaBean()");
		_cityBean = _cityAndCinemaDao.query();
		_cinemaBean = (CinemaBean) _cityBean.get_cinemaBeans().get(0);
	}

	private void initTopUIData() {
		getCityAndCinemaBean();
		LogUtil.log(CLASSNAME + "---initTopUIData()---_cityBean:"
				+ _cityBean.toString());
		LogUtil.log(CLASSNAME + "---initTopUIData()---_cinemaBean:"
				+ _cinemaBean.toString());
		_selectedCityName.setText(_cityBean.get_cityeName());
		_selectedCinema.setText(_cinemaBean.get_cinemaShortName());
		// The count arrives as a string and is parsed. Above one, the cinema header, its layout
		// and its text become click targets and the arrow shows, so another cinema can be picked;
		// with one cinema the arrow is hidden.
		if (Integer.parseInt(_cityBean.get_cinemaCount()) > 1) {
			_selectedCinemaParentLayout.setOnClickListener(this);
			_selectedCinemaLayout.setOnClickListener(this);
			_selectedCinema.setOnClickListener(this);
			_selectCinemaBt.setVisibility(View.VISIBLE);
		} else {
			_selectCinemaBt.setVisibility(View.GONE);
		}
		LogUtil.log(CLASSNAME + "---initTopUIData()---addRess:"
				+ _cinemaBean.get_addRess());
		_addRess.setText(_cinemaBean.get_addRess());
	}

	/**
	 * Finds the views and attaches listeners again on every call. Passing true shows the tabs and
	 * the list and hides the background view; false shows only the background view, which holds
	 * the loading, no-data and no-network states.
	 */
	private void initBg(boolean isVisibility) {
		LogUtil.log(CLASSNAME + "---initBg()---isVisibility:" + isVisibility);
		_tab = (LinearLayout) findViewById(R.id.tab);
		_dayShows = (ExpandableListView) findViewById(R.id.dayShows);
		_dayShows.setOnGroupClickListener(this);
		_dayShows.setOnGroupExpandListener(this);
		_dayShows.setOnGroupCollapseListener(this);
		_dayShows.setOnChildClickListener(this);
		_dayShows.setGroupIndicator(null);
		_dayShows.setItemsCanFocus(true);
		_customBgView = (CustomBgView) findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		_customBgView.setOnReloadClickListener(this);
		_customBgView.setOnSettingClickListener(this);
		_customBgView.setOnNoDataClickListener(this);
		if (isVisibility) {
			_tab.setVisibility(View.VISIBLE);
			_dayShows.setVisibility(View.VISIBLE);
			_customBgView.setVisibility(View.GONE);
		} else {
			_tab.setVisibility(View.GONE);
			_dayShows.setVisibility(View.GONE);
			_customBgView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds one tab per day from scratch, and each tab's weight of 1 splits the row evenly.
	 * Text size and background depend on the day count. Two days give 16/14sp with bg2, three give
	 * 14/12sp with bg3, and any other count (one, four or more) gives 12/10sp with bg4. For
	 * example, with three days and _selecton at 1, only the middle tab's background is visible.
	 */
	private void initDayShowsUI() {
		LogUtil.log(CLASSNAME + "---initDayShowsUI()---_selecton:" + _selecton);
		_mInflater = LayoutInflater.from(this);
		_tab.removeAllViews();
		if (_showBeans != null && _showBeans.size() > 0) {
			for (int i = 0; i < _showBeans.size(); i++) {
				LogUtil.log(CLASSNAME + "---initDayShowsUI()---for()");
				ShowBean showBean = _showBeans.get(i);
				LayoutParams layoutParams = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
				_tabView = _mInflater
						.inflate(R.layout.buyticket_tab_item, null);
				_tabView.setLayoutParams(layoutParams);
				TextView day = (TextView) _tabView
						.findViewById(R.id.buyticket_tab_day);
				day.setText(showBean.get_w_week());
				TextView date = (TextView) _tabView
						.findViewById(R.id.buyticket_tab_date);
				date.setText("(" + showBean.get_w_showDate() + ")");
				ImageView bg = (ImageView) _tabView
						.findViewById(R.id.buyticket_tab_bg);
				if (_showBeans.size() == 2) {
					day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					bg.setImageResource(R.drawable.buy_film_time_bg2);
				} else if (_showBeans.size() == 3) {
					day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					bg.setImageResource(R.drawable.buy_film_time_bg3);
				} else {
					day.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					bg.setImageResource(R.drawable.buy_film_time_bg4);
				}
				if (i == _selecton) {
					bg.setVisibility(View.VISIBLE);
				} else {
					bg.setVisibility(View.INVISIBLE);
				}
				_tabView.setOnClickListener(this);
				// The "dateShow" tag and the index id are how onClick recognises a day tab and
				// learns which day it is.
				_tabView.setTag("dateShow");
				_tabView.setId(i);
				_tab.addView(_tabView);
			}
			// The list is built before expandGroup runs, since expandGroup reads the adapter that
			// initListViewData creates.
			initListViewData();
			if (_filmPk != null) {
				expandGroup();
			}
		}
	}

	/**
	 * Takes the films of the selected day. When _filmPk is set, the matching film is moved to
	 * index 0 in that same list, so the ShowBean's list itself is reordered. Films [A, B, C] with
	 * _filmPk matching C become [C, A, B], and the showtime lists are then collected in that
	 * order.
	 */
	private void initListViewData() {
		LogUtil.log(CLASSNAME + "---initListViewData()");
		_filmBeans = _showBeans.get(_selecton).get_w_films();
		if (_filmBeans != null && _filmBeans.size() > 0) {
			_dayShows.setVisibility(View.VISIBLE);
			_customBgView.setVisibility(View.GONE);
			_filmShowBeans = new ArrayList<List<FilmShowBean>>();
			if (_filmPk != null) {
				for (int j = 0; j < _filmBeans.size(); j++) {
					FilmBean filmBean = _filmBeans.get(j);
					if (filmBean.get_h_filmPK().equals(_filmPk)) {
						_filmBeans.remove(filmBean);
						_filmBeans.add(0, filmBean);
						break;
					}
				}
			}
			for (int j = 0; j < _filmBeans.size(); j++) {
				_filmShowBeans.add(_filmBeans.get(j).get_w_showFilm());
			}
		} else {
			_dayShows.setVisibility(View.GONE);
			_customBgView.setVisibility(View.VISIBLE);
			// An empty day shows the no-data view: the "today" text for day 0 and the "next day"
			// text for any later tab.
			if (_selecton != 0) {
				_customBgView.setNodataTextVal(R.string.nextday_not_showfilm);
			} else {
				_customBgView.setNodataTextVal(R.string.taday_not_showfilm);
			}
			_customBgView.showNotDataView();
		}
		// A new adapter is created on every call, even when the day is empty, so the list always
		// reflects the current _filmBeans.
		_buyTicketMainAdapter = new BuyTicketMainAdapter(_mApplication,
				_dayShows, this, _filmBeans, _filmShowBeans, _parent,
				_mainParent);
		_dayShows.setAdapter(_buyTicketMainAdapter);
		_buyTicketMainAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Collects the day, the film, the chosen showtime (taken from the film's own show list by
	 * childPosition) and the cinema into the intent, then opens seat selection through the parent
	 * group with a slide-left animation.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		LogUtil.log(CLASSNAME + "---onChildClick()---groupPosition:" + groupPosition);
		ShowBean showBean = _showBeans.get(_selecton);
		FilmBean filmBean = _filmBeans.get(groupPosition);
		FilmShowBean filmShowBean = (FilmShowBean) _filmBeans.get(groupPosition).get_w_showFilm().get(childPosition);
		Intent intent = new Intent(this, SelectSeatActivity.class);
		intent.putExtra("showBean", showBean);
		intent.putExtra("filmBean", filmBean);
		intent.putExtra("filmShowBean", filmShowBean);
		intent.putExtra("cinemaBean", _cinemaBean);
		_parent.toActivity(SelectSeatActivity.CLASSNAME, intent, R.anim.push_left_in, R.anim.push_left_out);	
		return false;
	}

	/**
	 * Toggles groups by hand and returns true so that the list's default toggle does not also run.
	 * With none open, the clicked group opens. Clicking the open group closes it. Otherwise the
	 * old group closes and the new one opens; for example, with group 2 open, clicking 4 collapses
	 * 2, expands 4 and sets _expandFlag to 4.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View view,
			int groupPosition, long id) {
		LogUtil.log(CLASSNAME + "---onGroupClick()---groupPosition:"
				+ groupPosition);
		if( _expandFlag == -1 ){
			_dayShows.expandGroup(groupPosition);
			_dayShows.setSelectedGroup(groupPosition);
			_expandFlag = groupPosition;
		}else{
			if( _expandFlag == groupPosition ){
				_dayShows.collapseGroup(_expandFlag);
				_expandFlag = -1;
			}else{
				_dayShows.collapseGroup(_expandFlag);
				_dayShows.expandGroup(groupPosition);
				_dayShows.setSelectedGroup(groupPosition);
				_expandFlag = groupPosition;
			}
		}
		return true;
	}

	// Hides the group's dimensional label while expanded and restores it on collapse
	private void set3dImaxVisibility(int position, boolean isExpand) {
		LogUtil.log(CLASSNAME + "---set3dImaxVisibility()---position:"
				+ position);
		// A position at or past the adapter's group count is ignored. Labels are keyed by
		// position, and onClick clears the map on a day change because the positions then refer to
		// different films.
		if (position < _buyTicketMainAdapter.getGroupCount()) {
			if (isExpand) {
				String dimensional = _buyTicketMainAdapter.getGroup(position)
						.get_h_dimensional();
				map.put(position, dimensional);
				_buyTicketMainAdapter.getGroup(position).set_h_dimensional("");
			} else {
				String dimensional = map.get(position);
				_buyTicketMainAdapter.getGroup(position).set_h_dimensional(
						dimensional);
				map.remove(dimensional);
			}
			_buyTicketMainAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fires for programmatic expansion from expandGroup as well as user clicks, so the label is
	 * hidden either way.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		_onGroupExpandPosition = groupPosition;
		LogUtil.log(CLASSNAME + "---onGroupExpand()---groupPosition:"
				+ groupPosition);
		set3dImaxVisibility(groupPosition, true);
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		LogUtil.log(CLASSNAME + "---onGroupCollapse()---groupPosition:"
				+ groupPosition);
		_onGroupExpandPosition = -1;
		set3dImaxVisibility(groupPosition, false);
	}

	/**
	 * Opens the group whose film PK equals _filmPk; after initListViewData that is index 0 when
	 * the film plays that day. Setting _expandFlag lets the next onGroupClick treat it as open.
	 * With no match, nothing expands.
	 */
	private void expandGroup() {
		LogUtil.log(CLASSNAME + "---expandGroup()");
		int groupCount = _buyTicketMainAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			if (_filmBeans.get(i).get_h_filmPK().equals(_filmPk)) {
				_dayShows.expandGroup(i);
				_dayShows.setSelectedGroup(i);
				_expandFlag = i;
				break;
			}
		}
	}

	/**
	 * Does anything only in the film-to-ticket flow. It clears _filmPk, refreshes the header to
	 * hide the back button, rebuilds the day tabs from the first day without pinning, returns the
	 * parent group to the film screen, and hides the bottom bar if arrival had shown it.
	 */
	private void back() {
		LogUtil.log(CLASSNAME + "---back()");
		if (_filmPk != null) {
			_filmPk = null;
			initTopUI();
			_selecton = 0;
			initDayShowsUI();
			_parent.toFilm();
			if (!_isShowBottom) {
				_mainParent.hideBottom();
			}
		}
	}

	/**
	 * Launched through MainActivity rather than this nested activity; the chosen city comes back
	 * as the selectCitySuccess broadcast.
	 */
	private void startSelectCityActivity() {
		LogUtil.log(CLASSNAME + "---openSelectCinemaActivity()");
		SkipActivityUtil.toSkip(_mainParent, SelectCityActivity.class, false,
				-1, -1);
	}

	/**
	 * Passes the city code and the current cinema's short name and id; the choice comes back as
	 * the selectCinemaSuccess broadcast.
	 */
	private void startSelectCinemaActivity() {
		LogUtil.log(CLASSNAME + "---startSelectCinemaActivity()");
		Bundle bundle = new Bundle();
		bundle.putString("cityCode", _cityBean.get_cityeCode());
		bundle.putString("nowCinemaShortName", _cinemaBean.get_cinemaShortName());
		bundle.putString("nowCinemaId", _cinemaBean.get_cinemaId());
		SkipActivityUtil.toSkip(_mainParent, SelectCinemaActivity.class, false,
				-1, -1, bundle);
	}

	private void openCinemaInfoActivity() {
		LogUtil.log(CLASSNAME + "---openCinemaInfoActivity()");
		Intent intent = new Intent(this, CinemaInfoActivity.class);
		intent.putExtra("cinemaBean", _cinemaBean);
		_parent.toActivity(CinemaInfoActivity.CLASSNAME, intent, R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * Header views are matched by identity. After those, views are matched by tag: day tabs, then
	 * the reload, setting and no-data buttons of the background view.
	 */
	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		if ((_selectedCityName != null && _selectedCityName.equals(v))
				|| (_selectedCityBtn != null && _selectedCityBtn.equals(v))) {
			startSelectCityActivity();
		} else if (_back != null && _back.equals(v)) {
			back();
		} else if (_selectedCinemaParentLayout != null
				&& _selectedCinemaParentLayout.equals(v)) {
			startSelectCinemaActivity();
		} else if ((v != null && _selectedCinema != null && _selectedCinema
				.equals(v))
				|| (_selectedCinemaLayout != null && _selectedCinemaLayout
						.equals(v))) {
			startSelectCinemaActivity();
		} else if (_telephone != null && _telephone.equals(v)) {
			LogUtil.log(CLASSNAME + "---onClick()---telephone:"
					+ _cinemaBean.get_telephone());
			// Any exception from placing the call is caught and dropped, so the screen stays as it
			// is.
			try {
				SystemUtil.call(this, _cinemaBean.get_telephone());
			} catch (Exception e) {
			}
		} else if (_cinemaInfo != null && _cinemaInfo.equals(v)) {
			openCinemaInfoActivity();
		} else if (_mapLocation != null && _mapLocation.equals(v)) {
			// Sets _cinemaBean back to the city's first cinema before opening the map with it.
			_cinemaBean = (CinemaBean) _cityBean.get_cinemaBeans().get(0);
			Intent intent = new Intent(this, CinemaMapActivity.class);
			intent.putExtra("cinemaBean", _cinemaBean);
			_parent.toActivity(CinemaMapActivity.CLASSNAME, intent, R.anim.push_left_in,
					R.anim.push_left_out);
		} else if (v != null && v.getTag() != null
				&& v.getTag().equals("dateShow")) {
			// A new day reuses group positions for other films, so the saved labels and the
			// adapter cache are cleared before the rebuild.
			map.clear();
			_buyTicketMainAdapter.clearCache();
			int id = v.getId();
			_selecton = id;
			LogUtil.log(CLASSNAME + "---onClick()---_selecton:" + _selecton);
			initDayShowsUI();
		} else if (v != null && v.getTag().equals("reload")) {
			LogUtil.log(CLASSNAME + "---onClick()---reload");
			initBg(false);
			requestServerByCinemaDayShows(false);
		} else if (v != null && v.getTag().equals("setting")) {
			LogUtil.log(CLASSNAME + "---onClick()---setting");
			DeviceUtil.startSettingActivity(this);
		} else if (v != null && v.getTag().equals("nodata")) {
			LogUtil.log(CLASSNAME + "---onClick()---nodata");
			initBg(false);
			requestServerByCinemaDayShows(false);
		}
	}

	/**
	 * The back highlight button was registered under R.id.back in initTopUI, so its highlight
	 * click arrives here and goes through the same back().
	 */
	@Override
	public void OnLightClick(int id, boolean click) {
		switch (id) {
		case R.id.back:
			back();
			break;
		}
	}

	private IntentFilter _intentFilter = null;

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		// onStart can run many times in one lifetime; a non-null filter means the receiver is
		// already registered, and onDestroy uses the same check before unregistering.
		if (_intentFilter != null) {
			return;
		}
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("selectCitySuccess");
		_intentFilter.addAction("selectCinemaSuccess");
		_intentFilter.addAction("doQueryCinemaDayShows_bySelf_result");
		_intentFilter.addAction("doQueryCinemaDayShows_bySelf_notnetwork");
		_intentFilter.addAction("doQueryCinemaDayShows_bySelf_exception");
		_intentFilter.addAction("doQueryCinemaDayShows_bySelf_time");
		_intentFilter.addAction("toFilmBuyTicket");
		// Registered with SendBroadcastUtil.PERMISSION, so only broadcasters holding that
		// permission reach this receiver.
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}

	}

	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Stores each received broadcast as this activity's current intent.
			setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			if (action.equals("selectCitySuccess")) {
				String type = intent.getStringExtra("type");
				LogUtil.log(CLASSNAME + "---onReceive()---type:" + type);
				// Only type "1" triggers a reload. It then re-reads the stored city and cinema,
				// resets to the loading view and the first day, and queries if the network is up.
				if (type.equals("1")) {
					initTopUIData();
					initBg(false);
					_selecton = 0;
					if (_mApplication.get_mainServices().isNetWork()) {
						requestServerByCinemaDayShows(false);
					} else {
						_customBgView.showNotNetWorkView();
					}
				}
			} else if (action.equals("selectCinemaSuccess")) {
				// A cinema change takes the same reload path as a city change, with no type check.
				initTopUIData();
				initBg(false);
				_selecton = 0;
				if (_mApplication.get_mainServices().isNetWork()) {
					requestServerByCinemaDayShows(false);
				} else {
					_customBgView.showNotNetWorkView();
				}
			} else if (action.equals("doQueryCinemaDayShows_bySelf_result")) {
				// Restores the city picker first, whatever the outcome. A result code of "1" is
				// success: a non-empty day list reveals the tabs and builds them, while an empty
				// one shows no data plus a toast. Any other code toasts the server's description.
				updateSelectCity(false);
				ShowResult showResult = (ShowResult) intent
						.getSerializableExtra("showResult");
				if (showResult.getResultCode().equals("1")) {
					List<ShowBean> showBeans = showResult.getShows();
					_showBeans = showBeans;
					if (_showBeans != null && _showBeans.size() > 0) {
						initBg(true);
						initDayShowsUI();
					} else {
						_customBgView.showNotDataView();
						_parent.showToast(R.string.buyticked_dayshows_null);
					}
				} else {
					String resultDesc = showResult.getResultDesc();
					_parent.showToast(resultDesc);
				}
			} else if (action.equals("doQueryCinemaDayShows_bySelf_notnetwork")) {
				updateSelectCity(false);
				_customBgView.showNotNetWorkView();
			} else if (action.equals("doQueryCinemaDayShows_bySelf_exception")) {
				updateSelectCity(false);
				_customBgView.showNotDataView();
			} else if (action.equals("toFilmBuyTicket")) {
				FilmToBuyTicketBean filmToBuyTicketBean = (FilmToBuyTicketBean) intent
						.getSerializableExtra("filmToBuyTicketBean");
				// If day data has already loaded, the tabs are rebuilt now with the film pinned.
				// If not, the pin takes effect when the result broadcast calls initDayShowsUI,
				// which reads _filmPk.
				_filmPk = filmToBuyTicketBean.getFilmPk();
				_isShowBottom = filmToBuyTicketBean.isShowBottom();
				if (!_isShowBottom) {
					_mainParent.showBottom();
				}
				initTopUI();
				initTopUIData();
				_selecton = 0;
				LogUtil.log(CLASSNAME + "---onReceive()---_filmPk:" + _filmPk);
				if (_showBeans != null && _showBeans.size() > 0) {
					initDayShowsUI();
				}
			} else if (action.equals("doQueryCinemaDayShows_bySelf_time")) {
				// The dialog's reload button sends _RELOAD to _handler, which runs the query
				// again.
				new AlertDialogUtil(_parent, _handler).getAlertDialog(
						R.string.alertdialog_exit_title,
						R.string.alertdialog_exit_content_cinemashow_time,
						R.string.reload, MessageWhat.BuyTicketMainActivity._RELOAD).show();
			}
		}

	};

	/**
	 * Runs on the UI thread and handles only the reload message from the timeout dialog.
	 */
	private Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case MessageWhat.BuyTicketMainActivity._RELOAD:
				initBg(false);
				requestServerByCinemaDayShows(false);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		boolean keyDown = false;
		// The back key is consumed only in the film-to-ticket flow; otherwise false is returned
		// without calling super, leaving the key unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (_filmPk != null) {
				back();
				keyDown = true;
			}
		} else {
			keyDown = super.onKeyDown(keyCode, event);
		}
		return keyDown;
	}

	/**
	 * Gives the city picker pressed feedback on down and clears it on up. It returns false so the
	 * click still reaches onClick. updateSelectCity removes this listener while a request runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.selectedCityName_right:
		case R.id.selectedCityBtn_right:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				_selectedCityNameBg.setVisibility(View.VISIBLE);
				_selectedCityName.setSelected(true);
				_selectedCityBtn
						.setImageResource(R.drawable.top_arrow_down_bt_sel);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				_selectedCityNameBg.setVisibility(View.INVISIBLE);
				_selectedCityName.setSelected(false);
				_selectedCityBtn
						.setImageResource(R.drawable.top_arrow_down_bt_nor);
			}
			break;
		default:
			break;
		}

		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Pairs with onResume for session tracking in the analytics library.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
		// Logs a showtime-screen event each time this screen resumes.
		MobclickAgent.onEvent(this,"cinema_film_show");
	}
}

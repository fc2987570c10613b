/*
 * Screen for choosing a city from an alphabetical list, with a side index of letters, a floating
 * letter overlay and a header row that shows the stored city and the located city. City data comes
 * from the application cache, which is reloaded at most once when empty. The stored city is read
 * from the city-and-cinema DAO at startup, and the back key is blocked while none is stored.
 * Location works through broadcasts: "startLocation" is sent and a "locationResult" is received,
 * and the result is kept in shared preferences. Choosing a city stores it with its first cinema,
 * broadcasts "selectCitySuccess" and closes the screen.
 */
package com.calvotor.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.adapter.CitysAdapter;
import com.calvotor.app.adapter.IndexAdapter;
import com.calvotor.app.business.SelectCityBusiness;
import com.calvotor.app.business.SelectCityBusinessImpl;
import com.calvotor.app.business.dao.CityAndCinemaDao;
import com.calvotor.app.business.dao.CityAndCinemaService;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.CinemaBean;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.LetterAndCityBean;
import com.calvotor.app.data.bean.LocationResultBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.SharedPreferencesUtil;
import com.calvotor.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends Activity implements OnClickListener,
		OnItemClickListener, OnScrollListener,OnLightClickListener {

	private static final String CLASSNAME = SelectCityActivity.class.getName();

	/**
	 * Used to reload the city data into the application cache when initData finds it empty.
	 */
	private SelectCityBusiness _selectCityBusinessImpl = null;

	private MApplication _mApplication = null;
	/**
	 * Reads the stored city (query), tells whether a record exists (isHave), and writes the chosen
	 * city and cinema (update or insert).
	 */
	private CityAndCinemaService _cityAndCinemaDao = null;
	/**
	 * The handler and runnable hide the letter overlay 1500 ms after scrolling stops or after an
	 * index letter is tapped.
	 */
	private Handler _handler = null;
	private DisapearThread _disapearThread = null;
	private SharedPreferencesUtil sharedPreferencesUtil = null;

	private String _dataDir = null;

	/**
	 * _cityBeans and _letterAndCityNameList are both indexed by city-list row minus the header
	 * row, and the first character of each name entry is that row's index letter.
	 */
	private List<String> _letterList = null;
	private List<CityBean> _cityBeans = null;
	private List<String> _letterAndCityNameList = null;

	private WindowManager _windowManager = null;
	private TextView _showLetterView = null;

	/**
	 * Stored city read in initUI. Null means none has been chosen yet, which hides the back button
	 * and the selected-city row and blocks the back key.
	 */
	private CityBean _cityBean = null;

	private HighlightButton _back = null;
	private LinearLayout _selectedCityLayout = null;
	private TextView _selectedCity = null;
	private RelativeLayout _locationLayout = null;
	private TextView _locationCity = null;
	private Button _relocation = null;
	private ListView _cityListView = null;
	private ListView _letterListView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcity_activity);

		_selectCityBusinessImpl = new SelectCityBusinessImpl(this);
		_mApplication = (MApplication) getApplication();
		_cityAndCinemaDao = new CityAndCinemaDao(this);
		sharedPreferencesUtil = new SharedPreferencesUtil(this);

		_dataDir = FileDirAndPath.getDataDir(this);

		// initData fills the lists before setListData builds adapters from them, and initUI must
		// run before it so the list views exist.
		initData();
		initWindow();
		initUI();
		setListData();

		_handler = new Handler();
		_disapearThread = new DisapearThread();

	}

	/** Set once initData has reloaded the cache; a reload that brings no cities is not repeated. */
	private boolean _reloaded = false;

	/**
	 * Reads the letter index and city lists from the application cache,
	 * reloading the cache once and retrying when they are missing or empty.
	 */
	private void initData() {
		LogUtil.log(CLASSNAME + "---initData()" + "---_mApplication:"
				+ _mApplication);

		LetterAndCityBean letterAndCityBean = _mApplication
				.get_letterAndCityBean();

		if (letterAndCityBean == null && !_reloaded) {
			LogUtil.log(CLASSNAME + "---initData()" + "---reload");
			_reloaded = true;
			_selectCityBusinessImpl.initCityData2ApplicationCache(_mApplication);
			// _reloaded is set before this call, so the recursion goes at most one level deep. The
			// return keeps this call from reading the still-null bean.
			initData();
			return;
		}
		// Reached only after a reload that still left no cached bean. The empty checks below then
		// replace its lists with empty ones.
		if (letterAndCityBean == null) {
			letterAndCityBean = new LetterAndCityBean();
		}

		this._letterList = letterAndCityBean.get_letterList();
		this._cityBeans = letterAndCityBean.get_cityBeans();
		this._letterAndCityNameList = letterAndCityBean
				.get_letterAndCityNameList();

		// Calls itself after reloading the cache once. When the reload brings no cities either,
		// the lists are shown empty.
		if (_letterList == null || _letterList.size() <= 0
				|| _cityBeans == null || _cityBeans.size() <= 0
				|| _letterAndCityNameList == null
				|| _letterAndCityNameList.size() <= 0) {
			if (_reloaded) {
				this._letterList = new ArrayList<String>();
				this._cityBeans = new ArrayList<CityBean>();
				this._letterAndCityNameList = new ArrayList<String>();
				return;
			}
			LogUtil.log(CLASSNAME + "---initData()" + "---reload");
			_reloaded = true;
			_selectCityBusinessImpl.initCityData2ApplicationCache(_mApplication);
			initData();
		}

	}

	/**
	 * Adds the floating view that shows the current index letter.
	 */
	private void initWindow() {
		LogUtil.log(CLASSNAME + "---initWindow()");

		// The overlay window is neither touchable nor focusable, so touches fall through to the
		// lists beneath it. It starts invisible and appears only while scrolling or after an index
		// tap.
		_showLetterView = (TextView) LayoutInflater.from(this).inflate(
				R.layout.viewletter_window, null);
		_showLetterView.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		_windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The view stays attached until onDestroy removes it.
		_windowManager.addView(_showLetterView, lp);
	}

	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");

		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		// The back button is registered for both plain clicks and light clicks. onClick and
		// OnLightClick each finish the screen.
		_back.setOnLightClickListener(R.id.back, this);
		View topView = LayoutInflater.from(this).inflate(
				R.layout.selectcity_topview, null);
		_selectedCityLayout = (LinearLayout) topView
				.findViewById(R.id.selectedCityLayout);
		_selectedCity = (TextView) topView.findViewById(R.id.selectedCity);

		_cityBean = _cityAndCinemaDao.query();

		if (_cityBean != null) {
			_back.setVisibility(View.VISIBLE);
			_back.setOnClickListener(this);

			_selectedCityLayout.setVisibility(View.VISIBLE);
			_selectedCityLayout.setOnClickListener(this);

			_selectedCity.setText(_cityBean.get_cityeName());
		} else {
			_back.setVisibility(View.GONE);
			_selectedCityLayout.setVisibility(View.GONE);
		}

		_locationLayout = (RelativeLayout) topView
				.findViewById(R.id.locationLayout);
		_locationLayout.setOnClickListener(this);
		_locationCity = (TextView) topView.findViewById(R.id.locationCity);
		_relocation = (Button) topView.findViewById(R.id.relocation);
		_relocation.setOnClickListener(this);

		// "-1" means no location has been saved yet. In that case a fresh fix is requested and the
		// relocate button stays hidden until a result arrives.
		locationCityName = sharedPreferencesUtil.getString("locationCityName",
				"-1");
		String isWandaCity = sharedPreferencesUtil.getString("isWandaCity",
				"-1");
		if (locationCityName.equals("-1") || isWandaCity.equals("-1")) {
			relocation();
			_relocation.setVisibility(View.GONE);
		} else {
			// The tag carries the isWandaCity flag ("0" or "1") that onClick reads when the
			// located city is tapped.
			_locationLayout.setTag(isWandaCity);
			_locationLayout.setClickable(true);
			_locationCity.setText(locationCityName);
			_relocation.setVisibility(View.VISIBLE);
			_relocation.setClickable(true);
		}

		_cityListView = (ListView) findViewById(R.id.cityListView);
		// The header is added as not selectable and before setListData sets the adapter. Every
		// city row's position is therefore one more than its index in _cityBeans.
		_cityListView.addHeaderView(topView, null, false);
		_cityListView.setOnItemClickListener(this);
		_cityListView.setOnScrollListener(this);

		_letterListView = (ListView) findViewById(R.id.letterListView);
		_letterListView.setDivider(null);
		// Both lists share onItemClick, which tells them apart by the row view's id: 1 for index
		// rows and 0 for city rows.
		_letterListView.setOnItemClickListener(this);

	}

	private void setListData() {
		LogUtil.log(CLASSNAME + "---setListData()");

		CitysAdapter _letterAndCityAdapter = new CitysAdapter(this,
				_letterAndCityNameList, _cityBeans);
		_cityListView.setAdapter(_letterAndCityAdapter);

		IndexAdapter _letterIndexAdapter = new IndexAdapter(this, _letterList);
		_letterListView.setAdapter(_letterIndexAdapter);

	}

	/**
	 * Last reported scroll state. DisapearThread reads it so the overlay stays visible if
	 * scrolling resumed before the delayed hide.
	 */
	private int _scrollState;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Shows the first letter, upper-cased, of the row in the middle of the visible range. For
		// example, firstVisibleItem 10 with 7 visible rows and one header reads entry
		// 10 + (7 >> 1) - 1 = 12. Each entry must be non-empty for charAt(0). With no cities
		// there is no letter to show.
		if (_letterAndCityNameList.isEmpty()) {
			return;
		}
		int index = (visibleItemCount >> 1) + firstVisibleItem
				- _cityListView.getHeaderViewsCount();
		_showLetterView
				.setText(String
						.valueOf(
								_letterAndCityNameList.get(Math.max(0, index)).charAt(
										0)).toUpperCase());

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		LogUtil.log(CLASSNAME + "---onScrollStateChanged()");

		this._scrollState = scrollState;

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// Removing the pending hide first keeps only one hide queued, so the 1500 ms always
			// counts from the latest stop.
			_handler.removeCallbacks(_disapearThread);
			_handler.postDelayed(_disapearThread, 1500);
		} else {
			_showLetterView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * A Runnable posted on _handler, so it runs on the main thread. It hides the overlay only if
	 * the list is still idle when it runs.
	 */
	private class DisapearThread implements Runnable {

		@Override
		public void run() {
			LogUtil.log(CLASSNAME + "---DisapearThread---run()");

			if (_scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				_showLetterView.setVisibility(View.INVISIBLE);
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		LogUtil.log(CLASSNAME + "---onItemClick()");

		int id = view.getId();
		LogUtil.log(CLASSNAME + "---onItemClick()" + "---id:" + id);

		// An index tap shows the letter, schedules the hide, then looks for the first city entry
		// starting with that letter.
		if (id == 1) {
			String letter = _letterList.get(position);
			_showLetterView.setText(letter);
			_showLetterView.setVisibility(View.VISIBLE);
			_handler.removeCallbacks(_disapearThread);
			_handler.postDelayed(_disapearThread, 1500);

			int localPosition = binSearch(_letterAndCityNameList, letter);
			if (localPosition != -1) {
				_showLetterView.setVisibility(View.INVISIBLE);
				// The header count is added back. For example, a first "B" entry at index 5
				// selects row 6.
				_cityListView.setSelection(localPosition + _cityListView.getHeaderViewsCount());
			}

		} else if (id == 0) {

			// position - 1 removes the header row to get the _cityBeans index.
			String cityCode = _cityBeans.get(position - 1).get_cityeCode();
			String cityName = _cityBeans.get(position - 1).get_cityeName();

			LogUtil.log(CLASSNAME + "---onItemClick()" + "---cityCode:"
					+ cityCode);
			LogUtil.log(CLASSNAME + "---onItemClick()" + "---cityName:"
					+ cityName);
			LogUtil.log(CLASSNAME + "---onItemClick()" + "---_cityBean:"
					+ _cityBean);

			// Picking the already stored city stores nothing and broadcasts type "0" before
			// closing.
			if (_cityBean != null
					&& _cityBean.get_cityeCode().equals(cityCode)) {
				LogUtil.log(CLASSNAME + "---onItemClick()"
						+ "---not select city:");
				SendBroadcastUtil.sendBroadcast(SelectCityActivity.this,
						"selectCitySuccess", "type", "0");
				finish();
			} else {

				List<CinemaBean> cinemaBeans = _cityBeans.get(position - 1)
						.get_cinemaBeans();

				CityBean cityBean = _cityBeans.get(position - 1);
				// The cinema count is stored as a string on the shared bean. It is set even when
				// the empty check below then returns.
				cityBean.set_cinemaCount(cinemaBeans == null ? "0" : String
						.valueOf(cinemaBeans.size()));
				LogUtil.log(CLASSNAME + "---onItemClick()" + "---cityBean:"
						+ cityBean);

				// The city's first cinema is stored with it, so a city with no cinemas is not
				// stored.
				if (cinemaBeans == null || cinemaBeans.isEmpty()) {
					return;
				}
				CinemaBean cinemaBean = cityBean.get_cinemaBeans().get(0);

				updateCityAndCinema(cityBean, cinemaBean);
			}
		}

	}

	/**
	 * Stores the chosen city and cinema; on success reports the change and
	 * closes the screen.
	 */
	private void updateCityAndCinema(CityBean cityBean, CinemaBean cinemaBean) {
		// isHave picks update or insert, so one record is kept. If the write fails, the screen
		// stays open and nothing is broadcast.
		boolean isHave = _cityAndCinemaDao.isHave();
		LogUtil.log(CLASSNAME + "---updateCityAndCinema()" + "---isHave:"
				+ isHave);
		boolean result = false;
		if (isHave) {
			result = _cityAndCinemaDao.update(cityBean, cinemaBean);
		} else {
			result = _cityAndCinemaDao.insert(cityBean, cinemaBean);
		}
		LogUtil.log(CLASSNAME + "---updateCityAndCinema()" + "---result:"
				+ result);
		if (result) {
			// Sets the "isCity" preference to "1" before broadcasting type "1" for a changed city.
			sharedPreferencesUtil.putString("isCity", "1");
			SendBroadcastUtil.sendBroadcast(SelectCityActivity.this,
					"selectCitySuccess", "type", "1");
			finish();
		}
	}

	/**
	 * Scans from the start and returns the first entry whose first character equals letter
	 * ignoring case, or -1 if none does. With entries "Anshan" and "Baotou" and letter "b", it
	 * returns 1. Each entry must be non-empty.
	 */
	public static int binSearch(List<String> letterAndCityNameList, String letter) {
		LogUtil.log(CLASSNAME + "---binSearch()");

		int index = -1;
		for (int i = 0; i < letterAndCityNameList.size(); i++) {
			if (letter.equalsIgnoreCase(letterAndCityNameList.get(i).charAt(0)
					+ "")) {
				index = i;
				break;
			}
		}
		return index;

	}

	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME + "---OnLightClick()" + "---id:" + id
				+ ",click:" + click);
		
        if(id == R.id.back){
        	// Finishes only when the light click reports click as true.
        	if (click) {
        		finish();
			}
        }
		
	}
	

	/**
	 * locationCityName comes from preferences in initUI. cityName and locationCityBean come from
	 * the latest locationResult broadcast, and cityName takes precedence over locationCityName
	 * when set.
	 */
	private String locationCityName = null;
	private String cityName = null;
	private CityBean locationCityBean = null;

	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");

		if (_back != null && _back.equals(v)) {
			finish();
		} else if (_selectedCityLayout != null&& _selectedCityLayout.equals(v)) {
				// The selected-city row keeps the stored city and reports type "0".
				SendBroadcastUtil.sendBroadcast(SelectCityActivity.this,"selectCitySuccess", "type", "0");
				finish();
		} else if (_locationLayout != null && _locationLayout.equals(v)) {
			// The tag stays null until a saved preference or a location result sets it, so taps
			// before then do nothing.
			if(_locationLayout.getTag() == null){
				return;
			}
			String isWandaCity = _locationLayout.getTag().toString();
			if (isWandaCity.equals("0")) {
				
				// The string resource's "city" text is replaced by the located city name.
				String toastContent = getString(R.string.location_isnotwanda).replace("city", cityName != null ? cityName : locationCityName);
				ToastUtil.showToast(_handler, SelectCityActivity.this, toastContent);		
				
			} else if (isWandaCity.equals("1")) {
				if (_cityBean != null) {

					// When the broadcast gave no bean, the located city is matched by name against
					// the list, and the match is cached for later taps.
					if (locationCityBean == null && _cityBeans != null&& _cityBeans.size() > 0) {
						for (int i = 0; i < _cityBeans.size(); i++) {
							if (_cityBeans.get(i).get_cityeName().equals(cityName != null ? cityName : locationCityName)) {
								locationCityBean = _cityBeans.get(i);
								break;
							}
						}
					}

					// A located city that is not in the list does nothing.
					if (locationCityBean == null) {
						return;
					}

					if (_cityBean.get_cityeCode().equals(locationCityBean.get_cityeCode())) {
						SendBroadcastUtil.sendBroadcast(SelectCityActivity.this,"selectCitySuccess", "type", "0");
						finish();
					} else {
						locationCityBean.set_cinemaCount(locationCityBean.get_cinemaBeans() == null ? "0": String.valueOf(locationCityBean.get_cinemaBeans().size()));
						updateCityAndCinema(locationCityBean,locationCityBean.get_cinemaBeans().get(0));
					}
				} else {
					// With no stored city, the located city is matched the same way, and a city
					// with no cinemas is not stored.
					if (locationCityBean == null) {
						for (int i = 0; i < _cityBeans.size(); i++) {
							if (_cityBeans.get(i).get_cityeName().equals(cityName != null ? cityName : locationCityName)) {
								locationCityBean = _cityBeans.get(i);
								break;
							}
						}
					}
					if (locationCityBean == null || locationCityBean.get_cinemaBeans() == null
							|| locationCityBean.get_cinemaBeans().isEmpty()) {
						return;
					}
					locationCityBean.set_cinemaCount(locationCityBean.get_cinemaBeans() == null ? "0": String.valueOf(locationCityBean.get_cinemaBeans().size()));
					updateCityAndCinema(locationCityBean, locationCityBean.get_cinemaBeans().get(0));
				}
			} 
		} else if (_relocation != null && _relocation.equals(v)) {
			// Locks the location controls and requests a new fix.
			relocation();
		}

	}

	/**
	 * Locks the location controls and asks for a new location fix.
	 */
	private void relocation() {
		// The controls stay locked until the receiver gets "locationResult" and unlocks them.
		_locationLayout.setClickable(false);
		_relocation.setClickable(false);
		_locationCity.setText(getString(R.string.locationing));
		SendBroadcastUtil
				.sendBroadcast(SelectCityActivity.this, "startLocation", null, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");

		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no stored city, the back key is consumed and a toast is shown, so a city must
			// be picked before leaving. Other keys get the default handling.
			if (_cityBean != null) {
				finish();
			} else {
				ToastUtil.showToast(_handler, SelectCityActivity.this,getString(R.string.selectcity_toast));
				result = true;
			}
		} else {
			result = super.onKeyDown(keyCode, keyEvent);
		}

		return result;
	}

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");

		super.onStart();
		// register
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("locationResult");
		// Registered with SendBroadcastUtil.PERMISSION, so only senders holding that permission
		// reach this receiver.
		registerReceiver(_broadcastReceiver, intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()" + "---action:" + action);

			if (action.equals("locationResult")) {
				// The result arrives as a serializable extra. A null result means the fix failed.
				LocationResultBean locationResultBean = (LocationResultBean) intent.getSerializableExtra("locationResultBean");

				if (locationResultBean != null) {
					String isWandaCity = locationResultBean.getIsWandaCitye();
					cityName = locationResultBean.getCityName();
					locationCityBean = locationResultBean.getCityBean();
					_locationCity.setText(cityName);
					// Saving the name and flag lets the next opening of the screen show them
					// without relocating.
					sharedPreferencesUtil.putString("locationCityName", cityName);
					sharedPreferencesUtil.putString("isWandaCity", isWandaCity);
					_locationCity.setText(cityName);
					_locationLayout.setTag(isWandaCity);
				} else {
					// On failure the old tag is kept, so a tap acts on the previously saved flag.
					_locationCity.setText(R.string.locationing_fail);
				}

				// 解锁
				_locationLayout.setClickable(true);
				_relocation.setClickable(true);
				// The relocate button is shown after success or failure so the user can retry.
				_relocation.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void onDestroy() {
		LogUtil.log(CLASSNAME + "---onDestroy()");

		super.onDestroy();
		_showLetterView.setVisibility(View.INVISIBLE);
		// The overlay was added straight to the window manager, so it has to be removed here or it
		// would outlive the activity.
		_windowManager.removeView(_showLetterView);

		// 注销广播
		if (_broadcastReceiver != null) {
			// Undoes the registration made in onStart.
			unregisterReceiver(_broadcastReceiver);
		}

	}


}

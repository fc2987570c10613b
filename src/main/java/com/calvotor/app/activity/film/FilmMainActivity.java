/*
 * Shows the film home screen: it loads the stored city and user, picks cached or freshly requested
 * film data for that city, and embeds a poster or list child activity under a header with a city
 * selector and two switches. onCreate reads network state first and then chooses one of three
 * paths: a blocking server request, a background refresh over usable cached data, or a local-only
 * path with a confirm dialog. The broadcast receiver handles result, no-network and error actions
 * by storing the result, caching it with its date, and redrawing. Handler messages, clicks and
 * receiver branches all end in showFilmActivity, which reads the shared flags and _filmResult each
 * time it runs.
 */
package com.calvotor.app.activity.film;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmResult;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.activity.SelectCityActivity;
import com.calvotor.app.business.dao.CityAndCinemaDao;
import com.calvotor.app.business.dao.CityAndCinemaService;
import com.calvotor.app.business.dao.film.FilmBaseDao;
import com.calvotor.app.business.dao.film.FilmBaseService;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.film.SaveFilmBaseThread;
import com.calvotor.app.business.request.film.FilmsAsynThread;
import com.calvotor.app.business.request.film.FilmsThread;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.FilmTypeSwitchView;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.film.DoQueryHotFilmAndCity22_wifi_bySelfBean;
import com.calvotor.app.data.bean.film.DoQueryHotFilmAndCity_other_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.services.MainServices;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.NetUtil;
import com.calvotor.app.util.PropertiesUtil;
import com.calvotor.app.util.SkipActivityUtil;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.util.List;

/**
 * 电影主界面
 */
public class FilmMainActivity extends ActivityGroup implements View.OnClickListener,
		View.OnTouchListener,
		FilmTypeSwitchView.OnCheckedChangeListener {

	/**
	 * Used as the prefix of every log line written here.
	 */
	public final static String CLASSNAME = FilmMainActivity.class.getName();

	/**
	 * Enclosing activity group, taken from getParent() in onCreate; the cast requires this
	 * activity to always be hosted inside one. It also owns the offline dialog.
	 */
	private FilmBaseActivityGroup _parent = null;
	/**
	 * Parent of _parent, used as the context from which the city selection screen is launched.
	 */
	private MainActivity _mainParent = null;
	private MApplication _mApplication = null;
	private CityAndCinemaService _cityAndCinemaDao = null;
	private UserService _userDao = null;
	private FilmBaseService _filmBaseDao = null;

	private CityBean _cityBean = null;
	private UserBean _userBean = null;

	// 当前的选择的电影类型
	private boolean _isFilmType = true;
	// 热映影片电影返回结果
	private FilmResult _filmResult = null;
	// 当前的电影显示类型：true:海报形式, false:列表形式
	private boolean _isShowFilmType;
	/**
	 * Network and Wi-Fi state are read once in onCreate, from MainServices when the application
	 * holds one and otherwise from NetUtil; nothing here refreshes them later.
	 */
	private boolean _isNetWork;
	private boolean _isWifi;

	// 处理消息
	private Handler _handler = new Handler() {

		// _LOOK and _CANCEL come from the offline dialog; _TYPE_SWITCH comes from the two switches
		// with a 100 ms delay. Both dialog branches re-enable the city selector before changing
		// the view.
		public void handleMessage(Message msg) {
			int what = msg.what;
			LogUtil.log(CLASSNAME + "---handleMessage()---what:" + what);
			switch (what) {
			case MessageWhat.FilmMainActivity._LOOK:// 查看本地影片
				updateSelectCity(false);
				showFilmActivity();
				break;
			case MessageWhat.FilmMainActivity._CANCEL:// 取消查看本地影片
				updateSelectCity(false);
				_customBgView.showNotNetWorkView();
				break;
			case MessageWhat.FilmMainActivity._TYPE_SWITCH:// 切换为海报、列表形式显示，更新选择的值
				showFilmActivity();
				break;
			default:
				break;
			}
		}
	};

	/** controls _start ***/
	// 选择的城市（点击，切换城市）
	private ImageView _selectedCityNameBg = null;

	private TextView _selectedCityName = null;

	private ImageButton _selectedCityBtn = null;

	/** 切换在热映影片与即将上映影片形式 **/
	private FilmTypeSwitchView _filmTypeSwitch = null;

	/** 切换海报与列表形式 **/
	private ImageButton _filmShowType = null;

	/**
	 * Highlight image shown only while the display-type button is held down; see onTouch.
	 */
	private ImageView _filmShowTypeBg = null;

	/**
	 * Container that holds the decor view of the embedded poster or list activity.
	 */
	private LinearLayout _filmShowWindow = null;

	/** 加载情况：等待界面、无网络界面、无数据界面 **/
	private CustomBgView _customBgView = null;

	/** controls _end ***/

	// 是否显示电影海报及列表
	private boolean _isShowFilmPosterAndList = false;

	// 是否网络异常
	private boolean _isNotNetWork = false;

	// 是否异常
	private boolean _isException = false;

	// 广播接收器是否已注册
	private boolean _isReceiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filmmain_activity);

		// Both casts throw ClassCastException if the activity hierarchy is not group inside
		// MainActivity.
		_parent = (FilmBaseActivityGroup) getParent();
		LogUtil.log(CLASSNAME + "---onCreate()---_parent:" + _parent);
		_mainParent = (MainActivity) _parent.getParent();
		_mApplication = (MApplication) getApplication();

		_cityAndCinemaDao = new CityAndCinemaDao(this);
		_userDao = new UserDao(this);
		_filmBaseDao = new FilmBaseDao(this);

		MainServices _mainServices = _mApplication.get_mainServices();
		NetUtil _netUtil = new NetUtil();
		if (_mainServices != null) {
			_isNetWork = _mainServices.isNetWork();
			_isWifi = _mainServices.isWifi();
		} else {
			_isNetWork = _netUtil.isNetworkConnected(this);
			_isWifi = _netUtil.isWifiConnected(this);
		}

		LogUtil.log(CLASSNAME + "---onCreate()---_isNetWork:" + _isNetWork);
		LogUtil.log(CLASSNAME + "---onCreate()---_isWifi:" + _isWifi);

		// Wi-Fi starts in poster mode and any other connection in list mode. initUI reads this
		// value to set the button icon and tag, so it must be set before initUI.
		if (_isWifi) {
			_isShowFilmType = true;
		} else {
			_isShowFilmType = false;
		}
		LogUtil.log(CLASSNAME + "---onCreate()---_isShowFilmType:"
				+ _isShowFilmType);

		// initLocData must run before initUI, which writes the city name into the header, and
		// before any request, which reads the city code and user id.
		initLocData();
		initUI();

		if (_isNetWork) {
			// 网络正常情况
			if (_isWifi) {
				// On Wi-Fi, cached data is ignored and the server is queried with the loading view
				// shown.
				requestServerByFilmShow(false);
			} else {
				// On other connections, cache for the city code is used only when both hot and
				// coming lists are non-empty. Example: 5 cached hot films but an empty coming list
				// counts as missing and triggers a blocking request.
				_filmResult = _filmBaseDao.querys(_cityBean.get_cityeCode());
				if (_filmResult == null) {
					// 无数据的情况
					requestServerByFilmShow(false);
				} else if (_filmResult != null
						&& _filmResult.getHotFilms() == null
						|| _filmResult.getHotFilms().size() <= 0
						|| _filmResult.getWillFilms() == null
						|| _filmResult.getWillFilms().size() <= 0) {
					// 无数据的情况
					requestServerByFilmShow(false);
				} else {
					// 有数据的情况
					asynRequestServerByFilmShow(false);
					// With usable cache, the background refresh starts and the cached films are
					// shown at once; the selector is enabled here because the async path never
					// disables it.
					updateSelectCity(false);
					showFilmActivity();
				}
			}
		} else {
			// 无网络，读取本地数据
			_filmResult = _filmBaseDao.querys(_cityBean.get_cityeCode());
			// Without network no request will run, so the city selector is enabled immediately.
			updateSelectCity(false);
			if (_filmResult == null) {
				_customBgView.showNotNetWorkView();
			} else if (_filmResult.getHotFilms() == null
					|| _filmResult.getHotFilms().size() <= 0
					|| _filmResult.getWillFilms() == null
					|| _filmResult.getWillFilms().size() <= 0) {
				_customBgView.showNotNetWorkView();
			} else {
				// 有本地数据，提示是否查看
				AlertDialogUtil _alertDialogUtil = new AlertDialogUtil(_parent,
						_handler);
				// The dialog's buttons post _LOOK or _CANCEL to _handler, which shows either the
				// cached films or the no-network view.
				_alertDialogUtil.getAlertDialog(
						getString(R.string.alertdialog_notnetwork_title),
						getString(R.string.alertdialog_exit_content_loaclfilm),
						getString(R.string.bt_look_val),
						getString(R.string.bt_cancel_val), MessageWhat.FilmMainActivity._LOOK, MessageWhat.FilmMainActivity._CANCEL).show();
			}
		}
	}

	/**
	 * 初始化本地数据
	 */
	private void initLocData() {
		LogUtil.log(CLASSNAME + "---initLocData()");
		// Everything later dereferences _cityBean without a null check, so the city must be loaded
		// here first. _userBean may be null; requests then send a null user id.
		getLocCityData();

		_userBean = _userDao.query();
	}

	/**
	 * 获取本地的城市信息
	 */
	private void getLocCityData() {
		_cityBean = _cityAndCinemaDao.query();
		LogUtil.log(CLASSNAME + "---getLocCityData()--_cityBean:"
				+ _cityBean.toString());
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");

		_selectedCityNameBg = (ImageView) findViewById(R.id.selectedCityNameBg);
		_selectedCityName = (TextView) findViewById(R.id.selectedCityName);
		// A city without a name shows empty text.
		_selectedCityName.setText(_cityBean.get_cityeName() != null ? _cityBean
				.get_cityeName() : "");
		_selectedCityBtn = (ImageButton) findViewById(R.id.selectedCityBtn);

		LinearLayout _switchLayout = (LinearLayout) findViewById(R.id.switchLayout);
		// The hot/coming switch is created in code and added to the layout, with this activity as
		// its listener.
		_filmTypeSwitch = new FilmTypeSwitchView(this);
		_filmTypeSwitch.setOnCheckedChangeListener(this);
		_switchLayout.addView(_filmTypeSwitch);

		_filmShowTypeBg = (ImageView) findViewById(R.id.filmShowTypeBg);
		_filmShowType = (ImageButton) findViewById(R.id.filmShowType);
		_filmShowType.setOnClickListener(this);
		_filmShowType.setOnTouchListener(this);
		// The tag names the mode the button switches to and the background shows that mode's icon.
		// Example: Wi-Fi starts in poster mode, so the button gets the list icon and tag
		// FilmListActivity.CLASSNAME.
		if (_isShowFilmType) {
			_filmShowType.setBackgroundResource(R.drawable.film_showtype_list_bt);
			_filmShowType.setTag(FilmListActivity.CLASSNAME);
		} else {
			_filmShowType
					.setBackgroundResource(R.drawable.film_showtype_poster_bt);
			_filmShowType.setTag(FilmPosterActivity.CLASSNAME);
		}

		_filmShowWindow = (LinearLayout) findViewById(R.id.filmShowWindow);
		_customBgView = (CustomBgView) findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		// The background view is visible from the start so the screen is not blank before the
		// first state; its reload, setting and no-data buttons reach onClick and are told apart by
		// tag.
		_customBgView.setVisibility(View.VISIBLE);
		_customBgView.setOnReloadClickListener(this);
		_customBgView.setOnSettingClickListener(this);
		_customBgView.setOnNoDataClickListener(this);
	}

	/**
	 * true：选择按钮不可用
	 * 
	 * @param _request
	 */
	private void updateSelectCity(boolean _request) {
		LogUtil.log(CLASSNAME + "---updateSelectCity()---isLoad：" + _request);
		// true (while a request runs) marks the name selected, makes name and arrow unclickable
		// and drops their touch listeners. The name's press is handled only in onTouch, so
		// dropping the listener is what stops city selection mid-request. false restores all of
		// it.
		if (_request) {
			_selectedCityName.setSelected(_request);
			_selectedCityName.setClickable(!_request);
			_selectedCityName.setOnTouchListener(null);
			_selectedCityBtn.setImageResource(R.drawable.top_arrow_down_bt_sel);
			_selectedCityBtn.setClickable(!_request);
			_selectedCityBtn.setOnTouchListener(null);
		} else {
			_selectedCityName.setSelected(_request);
			_selectedCityName.setClickable(!_request);
			_selectedCityName.setOnTouchListener(this);
			_selectedCityBtn.setImageResource(R.drawable.top_arrow_down_bt_nor);
			_selectedCityBtn.setClickable(!_request);
			_selectedCityBtn.setOnTouchListener(this);
		}
	}

	/**
	 * 显示海报或者列表
	 */
	public void showFilmActivity() {
		LogUtil.log(new StringBuilder(CLASSNAME)
				.append("---showFilmActivity()").toString());
		// Records that a child is on screen; the receiver uses this to choose between refreshing
		// the child and showing a background state.
		_isShowFilmPosterAndList = true;

		_customBgView.closeBgView();

		_filmShowWindow.setVisibility(View.VISIBLE);
		// The previous decor view is removed before the new one is added, so the window holds only
		// one child view.
		_filmShowWindow.removeAllViews();

		Intent _intent = new Intent();
		// With a fixed id per child and FLAG_ACTIVITY_SINGLE_TOP, LocalActivityManager hands the
		// intent to an existing child of that id. The extras are a snapshot, so fields must be
		// updated before this call.
		_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		_intent.putExtra("_isFilmType", _isFilmType);
		_intent.putExtra("_filmResult", _filmResult);
		_intent.putExtra("_isNotNetWork", _isNotNetWork);
		_intent.putExtra("_isException", _isException);
		if (_isShowFilmType) {
			// 海报
			LogUtil.log(CLASSNAME + "---showFilmActivity()---filmposter");
			_intent.setClass(this, FilmPosterActivity.class);
			_filmShowWindow.addView(getLocalActivityManager().startActivity(
					FilmPosterActivity.CLASSNAME, _intent).getDecorView());
		} else {
			// 列表
			LogUtil.log(CLASSNAME + "---showFilmActivity()---filmlist");
			_intent.setClass(this, FilmListActivity.class);
			_filmShowWindow.addView(getLocalActivityManager().startActivity(
					FilmListActivity.CLASSNAME, _intent).getDecorView());
		}
	}

	/**
	 * 启动选择城市界面
	 */
	private void startSelectCityActivity() {
		LogUtil.log(CLASSNAME + "---startSelectCityActivity()");
		// Launched from _mainParent rather than from this embedded activity; the -1 arguments are
		// passed as they stand.
		SkipActivityUtil.toSkip(_mainParent, SelectCityActivity.class, false,
				-1, -1);
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(new StringBuilder(CLASSNAME).append(
				"---onClick()---v.tag").append(v.getTag()).toString());
		// Header views are matched by identity, background-view buttons by their tag strings.
		if (_selectedCityName != null && _selectedCityName.equals(v)) {
			// 选择城市
			startSelectCityActivity();
		} else if (_selectedCityBtn != null && _selectedCityBtn.equals(v)) {
			// 选择城市
			startSelectCityActivity();
		} else if (_filmShowType != null && _filmShowType.equals(v)) {
			// 切换电影显示类型：海报、列表
			String tag = _filmShowType.getTag().toString();
			LogUtil.log(CLASSNAME + "---onClick()---tag:" + tag);
			// Example: in list mode the tag is the poster name, so a click sets poster mode,
			// retags the button with the list name and shows the list icon.
			if (tag.equals(FilmPosterActivity.CLASSNAME)) {
				_isShowFilmType = true;
                _filmShowType.setTag(FilmListActivity.CLASSNAME);
				_filmShowType
						.setBackgroundResource(R.drawable.film_showtype_list_bt);
			} else if (tag.equals(FilmListActivity.CLASSNAME)) {
				_isShowFilmType = false;
				_filmShowType.setTag(FilmPosterActivity.CLASSNAME);
				_filmShowType
						.setBackgroundResource(R.drawable.film_showtype_poster_bt);
			}
			// The redraw is posted through _handler with a 100 ms delay instead of running inline;
			// each tap queues its own redraw.
			_handler.sendEmptyMessageDelayed(MessageWhat.FilmMainActivity._TYPE_SWITCH, 100);
			LogUtil.log(CLASSNAME + "---onClick()---_isShowFilmType:"
					+ _isShowFilmType);
		} else if (v != null && v.getTag().equals("reload")) {
			// 重新加载
			LogUtil.log(CLASSNAME + "---onClick()---reload");
			// Reload and no-data both rerun the blocking request for the current city.
			requestServerByFilmShow(false);
		} else if (v != null && v.getTag().equals("setting")) {
			// 无网络设置
			LogUtil.log(CLASSNAME + "---onClick()---setting");
			DeviceUtil.startSettingActivity(this);
		} else if (v != null && v.getTag().equals("nodata")) {
			// 无数据，重新加载
			LogUtil.log(CLASSNAME + "---onClick()---nodata");
			requestServerByFilmShow(false);
		}
	}

	@Override
	public void onCheckedChanged(boolean isChecked) {
		LogUtil.log(CLASSNAME + "---onCheckedChanged()---_isFilmType:"
				+ _isFilmType);
		// The new value reaches the child only through the "_isFilmType" extra on the next
		// showFilmActivity.
		_isFilmType = isChecked;
		_handler.sendEmptyMessageDelayed(MessageWhat.FilmMainActivity._TYPE_SWITCH, 100);
	}

	/**
	 * 请求服务器获取电影数据，并显示加载界面
	 * 
	 * @param _isCancel
	 */
	private void requestServerByFilmShow(boolean _isCancel) {
		// The city selector is disabled before the thread starts; the receiver re-enables it on
		// any of the three request actions.
		updateSelectCity(true);
		FilmsThread _filmsThread = null;
		// Every caller here passes false; true would start the thread with a null request bean and
		// no loading view.
		if (!_isCancel) {
			_customBgView.showBgLoadingView();
			DoQueryHotFilmAndCity22_wifi_bySelfBean doQueryHotFilmAndCity22_wifi_bySelfBean = new DoQueryHotFilmAndCity22_wifi_bySelfBean();
			doQueryHotFilmAndCity22_wifi_bySelfBean.set_cityCode(_cityBean
					.get_cityeCode());
			doQueryHotFilmAndCity22_wifi_bySelfBean
					.set_userId(_userBean != null ? _userBean.getUserId()
							: null);
			_filmsThread = new FilmsThread(this, _isCancel,
					doQueryHotFilmAndCity22_wifi_bySelfBean);
		} else {
			_filmsThread = new FilmsThread(this, _isCancel, null);
		}
		_filmsThread.start();
	}

	/**
	 * 已有本地数据时，异步请求服务器获取电影数据
	 * 
	 * @param _isCancel
	 */
	private void asynRequestServerByFilmShow(boolean _isCancel) {
		FilmsAsynThread _filmsAsynThread = null;
		if (!_isCancel) {
			// Unlike the blocking request, no loading view is shown and the selector is left
			// alone, so cached films stay on screen.
			DoQueryHotFilmAndCity_other_bySelfBean _doQueryHotFilmAndCity_other_bySelfBean = new DoQueryHotFilmAndCity_other_bySelfBean();
			_doQueryHotFilmAndCity_other_bySelfBean.set_cityCode(_cityBean
					.get_cityeCode());
			_doQueryHotFilmAndCity_other_bySelfBean
					.set_userId(_userBean != null ? _userBean.getUserId()
							: null);

			// 获取影片的时间
			String _defDate = PropertiesUtil.getProperty(
					FileDirAndPath.Properties.PROPROPERTIESPATH,
					FileDirAndPath.Properties.PROPROPERTIESPATH2, "filmDate", "-1");
			// "-1" is the default for a missing property and becomes null, so the request then
			// carries no date. The receiver writes this property after an accepted result.
			_defDate = _defDate.equals("-1") ? null : _defDate;
			_doQueryHotFilmAndCity_other_bySelfBean.setDate(_defDate);

			_filmsAsynThread = new FilmsAsynThread(this, _isCancel,
					_doQueryHotFilmAndCity_other_bySelfBean);
		} else {
			_filmsAsynThread = new FilmsAsynThread(this, _isCancel, null);
		}
		_filmsAsynThread.start();
	}

	/**
	 * 更新上映提醒
	 * 
	 * @param _intent
	 * @param _value
	 */
	private void updateRemind(Intent _intent, String _value) {
		// Sets the attention value of the first coming film whose PK equals the "filmPk" extra;
		// the hot list is untouched. Nothing happens with no result or no match, and nothing is
		// redrawn, so the change shows on the next showFilmActivity.
		String _filmPK = _intent.getStringExtra("filmPk");
		if (_filmResult != null) {
			List<FilmBean> _willFilms = _filmResult.getWillFilms();
			if (_willFilms != null && _willFilms.size() > 0) {
				for (int i = 0; i < _willFilms.size(); i++) {
					if (_willFilms.get(i).get_h_filmPK().equals(_filmPK)) {
						FilmBean _filmBean = _willFilms.get(i);
						_filmBean.set_w_attention(_value);
						break;
					}
				}
			}
		}
	}

	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String _action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + _action);
			if (_action.equals("doQueryHotFilmAndCity22_wifi_bySelf_result")) {
				updateSelectCity(false);
				// This local variable shadows the field; the field is assigned through
				// FilmMainActivity.this below.
				FilmResult _filmResult = (FilmResult) intent
						.getSerializableExtra("filmResult");
				String _resultCode = _filmResult.getResultCode();
				LogUtil.log(CLASSNAME + "---onReceive()---resultCode:"
						+ _resultCode);
				// Only "1", "hot0" and "willhave0" are accepted; any other code shows the no-data
				// view and keeps the previous _filmResult.
				if (_resultCode.equals("1") || _resultCode.equals("hot0")
						|| _resultCode.equals("willhave0")) {
					// 缓存电影海报数据
					SaveFilmBaseThread _saveFilmBaseThread = new SaveFilmBaseThread(
							FilmMainActivity.this, _filmResult, _mApplication);
					// Caching runs on its own thread alongside the redraw.
					_saveFilmBaseThread.start();

					_customBgView.closeBgView();
					FilmMainActivity.this._filmResult = _filmResult;
					String _date = FilmMainActivity.this._filmResult.getDate();
					LogUtil.log(CLASSNAME + "---onReceive()---date:" + _date);
					// The date is written to PROPROPERTIESPATH and to the data directory plus
					// PROPROPERTIESPATH2, the same pair the background request reads, with today's
					// date as the last argument.
					PropertiesUtil.setProperty(
							FileDirAndPath.Properties.PROPROPERTIESPATH,
							"filmDate", _date, TimeUtil.getDate());
					StringBuilder _sbPath = new StringBuilder();
					_sbPath.append(FileDirAndPath.getDataDir(FilmMainActivity.this));
					_sbPath.append(FileDirAndPath.Properties.PROPROPERTIESPATH2);
					PropertiesUtil.setProperty(_sbPath.toString(), "filmDate",
							_date, TimeUtil.getDate());
					showFilmActivity();
				} else {
					_customBgView.showNotDataView();
				}
				// Both flags are cleared after every result broadcast, accepted or not;
				// showFilmActivity above has already read their old values.
				_isNotNetWork = false;
				_isException = false;
			} else if (_action
					.equals("doQueryHotFilmAndCity22_wifi_bySelf_notnetwork")) {
				updateSelectCity(false);
				// If a child is visible, the result is cleared and the flag passed so the child
				// draws its own no-network state; otherwise the background view shows it. The
				// exception branch below does the same with the no-data view.
				_isNotNetWork = true;
				// 已显示海报或列表时，刷新显示
				if (_isShowFilmPosterAndList) {
					_filmResult = null;
					showFilmActivity();
				} else {
					_customBgView.showNotNetWorkView();
				}
			} else if (_action
					.equals("doQueryHotFilmAndCity22_wifi_bySelf_exception")) {
				updateSelectCity(false);
				_isException = true;
				// 已显示海报或列表时，刷新显示
				if (_isShowFilmPosterAndList) {
					_filmResult = null;
					showFilmActivity();
				} else {
					_customBgView.showNotDataView();
				}
			} else if (_action.equals("selectCitySuccess")) {
				String _type = intent.getStringExtra("type");
				// Only type "1" reloads; the new city is read back from the database, not from the
				// intent.
				if (_type != null && _type.equals("1")) {
					// 获取本地的城市数据
					getLocCityData();
					// 更新
					_selectedCityName.setText(_cityBean.get_cityeName());
					requestServerByFilmShow(false);
				}
			} else if (_action.equals("remindSuccess")) {
				// 兴趣提醒成功
				updateRemind(intent, "1");
			} else if (_action.equals("unremindSuccess")) {
				// 取消兴趣提醒成功
				updateRemind(intent, "0");
			}
		}
	};

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		IntentFilter _intentFilter = new IntentFilter();
		// 热映影片和即将上映影片
		_intentFilter.addAction("doQueryHotFilmAndCity22_wifi_bySelf_result");
		_intentFilter
				.addAction("doQueryHotFilmAndCity22_wifi_bySelf_notnetwork");
		_intentFilter
				.addAction("doQueryHotFilmAndCity22_wifi_bySelf_exception");
		// 选择城市成功
		_intentFilter.addAction("selectCitySuccess");
		// 消息上映提示
		_intentFilter.addAction("remindSuccess");
		_intentFilter.addAction("unremindSuccess");
		// onStart runs on each return to the foreground; the flag keeps the receiver registered
		// once. The permission limits delivery to senders holding SendBroadcastUtil.PERMISSION.
		if (!_isReceiverRegistered) {
			registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
			_isReceiverRegistered = true;
		}
	}

	@Override
	protected void onDestroy() {
		LogUtil.log(CLASSNAME + "---onDestroy()");
		super.onDestroy();
		// Undoes the single registration made in onStart.
		if (_broadcastReceiver != null) {
			unregisterReceiver(_broadcastReceiver);
		}
	}

	/**
	 * 监听系统返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");

		// The back key is not consumed and super is not called, so this activity does not handle
		// back itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回false,将不执行back功能.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 控件响应监听事件-设置背景
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LogUtil.log(CLASSNAME + "---onTouch()");
		// Pressing the city name launches city selection on ACTION_DOWN by calling onClick
		// directly. Returning false leaves the event to the view, so the display-type button still
		// gets its click. Touches on the arrow fall to default.
		switch (v.getId()) {
		case R.id.selectedCityName:// 城市名称
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				_selectedCityNameBg.setVisibility(View.VISIBLE);
				_selectedCityName.setSelected(true);
				onClick(_selectedCityName);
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
		case R.id.filmShowType:// 电影显示类型：列表和海报
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				_filmShowTypeBg.setVisibility(View.VISIBLE);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				_filmShowTypeBg.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * 应用程序到后台
	 */
	@Override
	protected void onPause() {
		// MobclickAgent onPause and onResume are paired to time each visible period for analytics.
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME + "---onResume()");
		super.onResume();
		MobclickAgent.onResume(this);
	}

}

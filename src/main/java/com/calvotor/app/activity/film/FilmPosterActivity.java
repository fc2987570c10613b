/*
 * Shows a swipeable poster pager for either the hot-film list or the will-film list carried in the
 * launching intent. Below the pager it shows show date, 3D/IMAX badge, focus text, a like or want
 * count, and a buy-ticket or remind button, all following the selected page. onCreate and
 * onNewIntent load the lists, build the pager adapter and render the film at _position, and
 * onPageSelected re-renders on each swipe. An optional drawer gallery of ads taken from the
 * application object has dot indicators redrawn through _handler. Remind requests run on a
 * FilmsRemindThread and report back through broadcasts that _broadcastReceiver turns into film,
 * local-store and button updates.
 */
package com.calvotor.app.activity.film;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmResult;
import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BrowserActivity;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.activity.user.LoginActivity;
import com.calvotor.app.adapter.DrawerAdAdapter;
import com.calvotor.app.adapter.FilmPosterAdapter;
import com.calvotor.app.business.dao.film.FilmRemindDao;
import com.calvotor.app.business.dao.film.FilmRemindService;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.request.film.FilmsRemindThread;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.CustomGallery;
import com.calvotor.app.customview.LikeProgressBarView;
import com.calvotor.app.customview.Panel;
import com.calvotor.app.data.bean.film.FilmToBuyTicketBean;
import com.calvotor.app.data.bean.film.PayOrCancelAttention_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.SkipActivityUtil;

import java.util.List;

/**
 * 大海报界面
 */
@SuppressLint({ "HandlerLeak", "InflateParams", "Override" })
public class FilmPosterActivity extends Activity implements Panel.OnPanelListener,
		ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener,
		AdapterView.OnItemClickListener, ViewTreeObserver.OnPreDrawListener {
	public static final String CLASSNAME = FilmPosterActivity.class.getName();

	// The first two tags mark _likAndWantLayout so onClick can tell whether the like-details
	// overlay applies; the next three mark _buyTicketOrRemind so onClick knows which action the
	// button currently stands for.
	private static final String HOTFILM_TAG = "hotFilm";
	private static final String WILLFILM_TAG = "willFilm";
	private static final String BUYTICKET_TAG = "buyticket";
	private static final String REMIND_TAG = "remind";
	private static final String CANCELREMIND_TAG = "cancelRemind";
	// Tag that onClick compares against a clicked view's tag to open the detail screen for the
	// film at _position.
	public static final String FILMPOSTERVIEWPAGER_TAG = "filmPosterViewpager";

	private MApplication _mApplication = null;
	private FilmBaseActivityGroup _parent = null;
	private MainActivity _mainParent = null;

	private FilmResult _filmResult = null;
	private UserService _userDao = null;
	private ProgressDialogUtil _progressDialogUtil = null;
	private FilmRemindService _filmRemindDao = null;

	private UserBean _userBean = null;
	private List<FilmBean> _hotFilms = null;
	private List<FilmBean> _willFilms = null;

	private RelativeLayout _mainLayout = null;
	private CustomBgView _customBgView = null;

	private CustomGallery _drawerGallary = null;
	private RelativeLayout _likAndWantLayout = null;
	private TextView _likAndWantVal = null;
	private TextView _likAndWantTitle = null;
	private ImageView _leftArrows = null;
	private ImageView _rightArrows = null;

	private TextView _showDate = null;
	private ImageView _is3dOrImax = null;
	private TextView _filmViewFocus = null;
	private Button _buyTicketOrRemind = null;
	private ViewPager _filmPosterViewpager = null;

	private FilmPosterAdapter _filmPosterAdapter = null;

	private Panel _panel = null;
	private LinearLayout _drawerLayout = null;

	// true selects the hot-film list, false the will-film list; it drives which list, strings,
	// colours and button actions are used throughout.
	private boolean _isFilmType;

	private LinearLayout _filmAdPointLayout = null;
	private ImageView _filmADPointImage[] = null;
	// Gallery position saved by onItemSelected and read only when the delayed SHOW_AD_POINTS
	// message is handled, so the dots reflect the latest selection at that moment.
	private int mPosition = 0;

	// Static, so the ad count is shared by every instance of this activity; initDrawerGallary sets
	// it to the ad list size and createAdPoint builds that many dots.
	private static int AD_COUNT = 0;
	public static int AD_MAX_COUNTS = 5;

	private ImageView _coverImage = null;
	private LinearLayout _likeDetailsLayout = null;
	private TextView _filmTimeTitle = null;
	// Redraws the ad dot row: the old dots are removed first because createAdPoint only appends
	// views.
	@SuppressLint("HandlerLeak")
	private Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageWhat.FilmPosterActivity.SHOW_AD_POINTS:
				_filmAdPointLayout.removeAllViews();
				createAdPoint(mPosition);
				break;
			}
		}
	};
	// Set once the pager reports a positive height, after which onPreDraw stops re-reading and
	// logging the size.
	private boolean isOnPreDraw = false;
	private int _filmPosterViewpagerHeight = 0;
	private List<WD20_Advertisement> _lockerAds = null;
	private DrawerAdAdapter _drawerAdAdapter = null;
	// Size of the list last read by getFilmBean; it is updated only when that list is non-empty,
	// and the arrow logic uses it as the page count.
	private int _nowFilmsSize = 0;
	// Index of the film currently shown; every action (detail, buy, remind, result handling) reads
	// the film at this index.
	private int _position = 0;
	private RelativeLayout _filmLikeInfoLayout = null;
	// "1" for adding a remind and "0" for cancelling it; it picks the progress and failure
	// messages and is sent as the request type.
	private String _remindType = null;
	// Request last sent or received for a remind change; the result broadcast reads its type to
	// decide whether to insert or delete the local remind record.
	private PayOrCancelAttention_bySelfBean _payOrCancelAttention_bySelfBean = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filmposter_activity);

		_mApplication = (MApplication) getApplication();
		// The activity is nested two levels deep: its grandparent must be a FilmBaseActivityGroup,
		// used for navigation, toasts and the progress dialog, and that group's parent must be the
		// MainActivity.
		_parent = (FilmBaseActivityGroup) getParent().getParent();
		_mainParent = (MainActivity) _parent.getParent();

		// Both extras are read from the intent, so a launch without extras fails here; initData
		// must run before initUI because initUI builds the pager adapter from the lists it fills.
		_isFilmType = getIntent().getExtras().getBoolean("_isFilmType");
		LogUtil.log(CLASSNAME + "---onCreate()---_isFilmType:" + _isFilmType);
		_filmResult = (FilmResult) getIntent().getSerializableExtra(
				"_filmResult");
		_userDao = new UserDao(this);
		// The dialog is built on the parent group rather than on this nested activity.
		_progressDialogUtil = new ProgressDialogUtil(_parent);
		_filmRemindDao = new FilmRemindDao(this);

		initData();
		initUI();
		// Rendering the first film also sets the arrows, or shows the no-data view when the chosen
		// list is empty or missing.
		setFilmData(getFilmBean(_position));
		
		initDrawerGallary();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.log(CLASSNAME + "---onNewIntent()");
		super.onNewIntent(intent);
		// setIntent makes the later getIntent calls return the new intent, so the type and film
		// lists are taken from it rather than the original launch.
		setIntent(intent);
		_isFilmType = getIntent().getExtras().getBoolean("_isFilmType");
		LogUtil.log(CLASSNAME + "---onNewIntent()---_isFilmType:"
				+ _isFilmType);
		_filmResult = (FilmResult) getIntent().getSerializableExtra(
				"_filmResult");
		LogUtil.log(CLASSNAME + "---onNewIntent()---_filmResult:"
				+ _filmResult);

		// Hides any like-details overlay left open for a film from the previous list.
		_filmLikeInfoLayout.setVisibility(View.GONE);

		initData();
		// The pager restarts at the first film, so the old adapter is released before a new one is
		// built over the new list.
		_position = 0;
		clearAdapger();
		initFilmPosterAdapter();
		setFilmData(getFilmBean(_position));
	}

	// When the intent carries no FilmResult, the lists keep whatever they held before, so
	// onNewIntent without a result re-renders the old films.
	private void initData() {
		LogUtil.log(CLASSNAME + "---initData()");
		if (_filmResult != null) {
			_hotFilms = _filmResult.getHotFilms();
			_willFilms = _filmResult.getWillFilms();
		}
	}

	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");
		_mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

		_customBgView = (CustomBgView) findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		_customBgView.setOnReloadClickListener(this);
		_customBgView.setOnSettingClickListener(this);
		_customBgView.setOnNoDataClickListener(this);

		_drawerLayout = (LinearLayout) findViewById(R.id.drawerLayout);
		_panel = (Panel) findViewById(R.id.topPanel);
		_panel.setOnPanelListener(this);
		_drawerGallary = (CustomGallery) findViewById(R.id.panel_gallery);
		_filmAdPointLayout = (LinearLayout) findViewById(R.id.panel_point_layout);

		_likAndWantLayout = (RelativeLayout) findViewById(R.id.likAndWantLayout);
		// Setting the tag here and again in initFilmPosterAdapter keeps it in step with
		// _isFilmType, including after onNewIntent changes the type.
		if (_isFilmType) {
			_likAndWantLayout.setTag(HOTFILM_TAG);
		} else {
			_likAndWantLayout.setTag(WILLFILM_TAG);
		}
		_likAndWantVal = (TextView) findViewById(R.id.likAndWantVal);
		_likAndWantTitle = (TextView) findViewById(R.id.likAndWantTitle);
		_leftArrows = (ImageView) findViewById(R.id.leftArrows);
		_rightArrows = (ImageView) findViewById(R.id.rightArrows);

		_is3dOrImax = (ImageView) findViewById(R.id.is3dOrImax);
		_filmTimeTitle = (TextView) findViewById(R.id.film_time_title);
		_showDate = (TextView) findViewById(R.id.showDate);
		_filmViewFocus = (TextView) findViewById(R.id.filmViewFocus);
		_buyTicketOrRemind = (Button) findViewById(R.id.buyTicketOrRemind);

		_filmPosterViewpager = (ViewPager) findViewById(R.id.filmPosterViewpager);
		_filmPosterViewpager.setOnPageChangeListener(this);

		// The pager has no size until layout, so its height is captured in onPreDraw and handed to
		// the adapter.
		ViewTreeObserver vto = _filmPosterViewpager.getViewTreeObserver();
	    vto.addOnPreDrawListener(this);
	    
	    _filmLikeInfoLayout = (RelativeLayout) findViewById(R.id.filmLikeInfoLayout);
	    // The like-details overlay starts hidden and is shown only by showFilmLikeInfo.
	    _filmLikeInfoLayout.setVisibility(View.GONE);
	    
		initFilmPosterAdapter();
	
		_coverImage = (ImageView)findViewById(R.id.cover_image);
		_likeDetailsLayout = (LinearLayout)findViewById(R.id.filmlikedetails_layout);
	}
	
	// Returning true lets every draw go ahead; the listener stays registered, so once a height is
	// known it is pushed to the current adapter on every frame, which also covers the new adapter
	// built in onNewIntent.
	@Override
	public boolean onPreDraw() 
	{
		if(!isOnPreDraw)
		{
			int width = _filmPosterViewpager.getWidth();
			_filmPosterViewpagerHeight = _filmPosterViewpager.getHeight();
			
			LogUtil.log(CLASSNAME + "---onPreDraw()---width:"+width);
			LogUtil.log(CLASSNAME + "---onPreDraw()---height:"+_filmPosterViewpagerHeight);
		}
		
		if(_filmPosterViewpagerHeight>0)
		{
			isOnPreDraw = true;
			_filmPosterAdapter.set_filmPosterViewpagerHeight(_filmPosterViewpagerHeight);
		}
		
		return true;
	}
	// Releases the pager adapter and detaches the background drawables of the like area, action
	// button and badge from their views via setCallback(null), so those drawables stop referring
	// to the views; it does nothing when no adapter exists.
	public void clearAdapger()
	{
		LogUtil.log(CLASSNAME + "---clearAdapger()");
		if(_filmPosterAdapter!=null)
		{
			_filmPosterAdapter.clear();
			_filmPosterAdapter = null;
		
			Drawable likAndWantBgDrawable = _likAndWantLayout.getBackground();
			if(likAndWantBgDrawable!=null){
				likAndWantBgDrawable.setCallback(null);
			}
			
			Drawable buyTicketOrRemindDrawable = _buyTicketOrRemind.getBackground();
			if(buyTicketOrRemindDrawable!=null){
				buyTicketOrRemindDrawable.setCallback(null);
			}
			
			Drawable is3dOrImaxDrawable = _is3dOrImax.getBackground();
			if(is3dOrImaxDrawable!=null){
				is3dOrImaxDrawable.setCallback(null);
			}
		}
	}
	// Binds a new adapter to the list for the current type; the adapter receives the pager height
	// later from onPreDraw.
	private void initFilmPosterAdapter() {
		LogUtil.log(CLASSNAME + "---initFilmPosterAdapter()");
		if (_isFilmType) {
			_filmPosterAdapter = new FilmPosterAdapter(_mApplication, this,
					_hotFilms);
			_likAndWantLayout.setTag(HOTFILM_TAG);
		} else {
			_filmPosterAdapter = new FilmPosterAdapter(_mApplication, this,
					_willFilms);
			_likAndWantLayout.setTag(WILLFILM_TAG);
		}

		_filmPosterViewpager.setAdapter(_filmPosterAdapter);
	}

	// Renders the caption area for one film, or swaps in the no-data background with a
	// type-specific message when the film is null.
	private void setFilmData(FilmBean filmBean) {
		if (filmBean == null) {
			_mainLayout.setVisibility(View.GONE);
			_customBgView.setVisibility(View.VISIBLE);

			if (_isFilmType) {
				_customBgView.setNodataTextVal(R.string.hotfilms_null);
			} else {
				_customBgView.setNodataTextVal(R.string.willfilms_null);
			}

			_customBgView.showNotDataView();
		} else {

			_mainLayout.setVisibility(View.VISIBLE);
			_customBgView.setVisibility(View.GONE);
			_customBgView.closeBgView();

			// Only hot films make the like area clickable, so only they can open the like-details
			// overlay.
			if (_isFilmType) {
				_likAndWantLayout
						.setBackgroundResource(R.drawable.poster_like_bg);
				_likAndWantLayout.setOnClickListener(this);
				_filmTimeTitle.setText(R.string.film_hot);
				_showDate
						.setTextColor(getResources().getColor(R.color.my_color_yellow));
				_likAndWantVal.setText(filmBean.get_w_like());
				_likAndWantVal.setOnClickListener(this);
				_likAndWantTitle.setText(R.string.film_like);
				_likAndWantTitle.setOnClickListener(this);

				_buyTicketOrRemind
						.setBackgroundResource(R.drawable.poster_buyticket_bt);
				_buyTicketOrRemind.setTag(BUYTICKET_TAG);
			} else {
				_likAndWantLayout
						.setBackgroundResource(R.drawable.poster_remind_bg);
				_filmTimeTitle.setText(R.string.film_will);
				_showDate
						.setTextColor(getResources().getColor(R.color.my_color_green));
				_likAndWantVal.setText(filmBean.get_h_careNum());
				_likAndWantTitle.setText(R.string.film_want);
				// Remind state comes first from the film's _w_attention value: "1" means reminded,
				// any other non-null value means not. When it is null, the local remind store is
				// checked, but only if the application reports its film-base save succeeded. With
				// no logged-in user the button always offers to remind.
				boolean isRemind = false;
				// The cached user is filled lazily here and refreshed by the login broadcasts.
				if (_userBean == null) {
					_userBean = _userDao.query();
				}
				if (_userBean != null) {
					String attention = filmBean.get_w_attention();
					LogUtil.log(CLASSNAME + "---attention:"+attention);
					if(attention!=null){
						if(attention.equals("1")){
							isRemind = true;
						}else{
							isRemind = false;
						}
					}else{
	 					boolean saveFilmBaseResult = _mApplication.is_saveFilmBaseThreadResult();
						if(saveFilmBaseResult){
							isRemind = _filmRemindDao.isHave(_userBean.getUserId(), filmBean.get_h_filmPK());
						}else{
							isRemind = saveFilmBaseResult;
						}
					}
				}

				LogUtil.log(CLASSNAME + "---setFilmData()---isRemind:"
						+ isRemind);
				// The tag chosen here decides in onClick whether a tap sends a remind ("1") or a
				// cancel ("0") request.
				if (isRemind) {
					_buyTicketOrRemind
							.setBackgroundResource(R.drawable.poster_cancelremind_bt);
					_buyTicketOrRemind.setTag(CANCELREMIND_TAG);
				} else {
					_buyTicketOrRemind
							.setBackgroundResource(R.drawable.poster_remind_bt);
					_buyTicketOrRemind.setTag(REMIND_TAG);
				}
			}
			_buyTicketOrRemind.setOnClickListener(this);

			_showDate.setText(filmBean.get_h_showDate());

			// Splits the dimensional string on single spaces and sets a flag per token. For "3D
			// IMAX" both flags end true and the combined badge is shown. An empty token, as
			// produced by a double space, resets both flags seen so far, so "3D  IMAX" ends with
			// only the IMAX flag set.
			String h_dimensionals[] = filmBean.get_h_dimensional().split(" ");
			boolean is3d = false;
			boolean isMax = false;
			if (h_dimensionals != null && h_dimensionals.length > 0) {
				for (int i = 0; i < h_dimensionals.length; i++) {
					String h_dimensional = h_dimensionals[i];
					if (h_dimensional.equals("")) {
						is3d = false;
						isMax = false;
					} else if (h_dimensional.equals("3D")) {
						is3d = true;
					} else if (h_dimensional.equals("IMAX")) {
						isMax = true;
					}
				}
			}

			if (is3d && isMax) {
				_is3dOrImax.setVisibility(View.VISIBLE);
				_is3dOrImax.setBackgroundResource(R.drawable.poster_typeimax3d);
			} else if (is3d) {
				_is3dOrImax.setVisibility(View.VISIBLE);
				_is3dOrImax.setBackgroundResource(R.drawable.poster_type3d);
			} else if (isMax) {
				_is3dOrImax.setVisibility(View.VISIBLE);
				_is3dOrImax.setBackgroundResource(R.drawable.poster_typeimax);
			} else {
				_is3dOrImax.setVisibility(View.GONE);
			}

			_filmViewFocus.setText(filmBean.get_h_viewFocus());

		}
	}

	// Builds one dot per ad, AD_COUNT in all, highlighting the dot whose index equals position;
	// with 3 ads and position 1 the row reads gray, highlighted, gray.
	private void createAdPoint(int position) {

		_filmADPointImage = new ImageView[AD_COUNT];

		for (int i = 0; i < AD_COUNT; i++) {
			_filmADPointImage[i] = new ImageView(this);
			if (i == position) {
				_filmADPointImage[i]
						.setImageResource(R.drawable.poster_ad_dot_orgen);
			} else {
				_filmADPointImage[i]
						.setImageResource(R.drawable.poster_ad_dot_gray);
			}
			_filmADPointImage[i].setPadding(6, 0, 6, 0);

			_filmAdPointLayout.addView(_filmADPointImage[i]);
		}

	}
	
	// Rebuilds the ad drawer from the application's current ad list, also on the "updateLockerAds"
	// broadcast; with no ads the panel is hidden and AD_COUNT keeps its previous value.
	private void initDrawerGallary() {
		LogUtil.log(CLASSNAME + "---initDrawerGallary()");
		_lockerAds = _mApplication.get_lockerAds();
		
		if (_lockerAds!= null && _lockerAds.size() > 0) {
			
			// Any earlier adapter is cleared before a new one is created over the refreshed list.
			if (_drawerAdAdapter != null) {
				_drawerAdAdapter.clear();
				_drawerAdAdapter = null;
			}
			
			LogUtil.log(CLASSNAME + "---initDrawerGallary()---_lockerAds.size():" + _lockerAds.size());
			_drawerLayout.setVisibility(View.VISIBLE);
			_panel.setVisibility(View.VISIBLE);

			_drawerGallary.setOnItemSelectedListener(this);
			_drawerGallary.setOnItemClickListener(this);
			_drawerAdAdapter = new DrawerAdAdapter(_mApplication, this, _lockerAds, _drawerGallary, true);
			_drawerGallary.setAdapter(_drawerAdAdapter);
			
			AD_COUNT = _lockerAds.size();
		} else {
			_panel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPanelClosed(Panel panel) {
		LogUtil.log(CLASSNAME + "---onPanelClosed()");
		
		// The cover image is shown only while the panel is open, and its click listener swallows
		// taps so they do not reach the views underneath.
		_coverImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPanelOpened(Panel panel) {
		LogUtil.log(CLASSNAME + "---onPanelOpened()");
		
		_coverImage.setVisibility(View.VISIBLE);
		_coverImage.setOnClickListener(this);
	}

	// The dot update is posted with a 600 ms delay rather than drawn at once; each selection posts
	// its own message, and each handled message draws from the latest mPosition.
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {

		mPosition = position;
		_handler.sendEmptyMessageDelayed(MessageWhat.FilmPosterActivity.SHOW_AD_POINTS, 600);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (position + 1 != _lockerAds.size()) {
			_lockerAds.get(position + 1);
		}
		// An ad opens the in-app browser only when it has a non-empty title; its title, link and
		// an isPay flag of false are passed in the bundle.
		String title = _lockerAds.get(position).get_h_infoTitle();
		String url = _lockerAds.get(position).get_h_softUrl();
		if(title!=null && !title.equals("")){
			Bundle bundle = new Bundle();
			bundle.putString("titleVal", title);
			bundle.putString("url", url);
			bundle.putBoolean("isPay", false);
			SkipActivityUtil.toSkip(this, BrowserActivity.class, false, R.anim.push_bottom_in,
					R.anim.push_top_out, bundle);
		}	
	}

	// Returns the film at position in the list for the current type, or null when that list is
	// null or empty, in which case both arrows are hidden; it also updates _nowFilmsSize and the
	// arrows as a side effect.
	private FilmBean getFilmBean(int position) {
		LogUtil.log(CLASSNAME + "---getFilmBean()---position:" + position
				+ ",_isFilmType:" + _isFilmType);
		FilmBean filmBean = null;
		if (_isFilmType) {

			if (_hotFilms != null && _hotFilms.size() > 0) {
				filmBean = _hotFilms.get(position);
				_nowFilmsSize = _hotFilms.size();
			} else {
				_leftArrows.setVisibility(View.GONE);
				_rightArrows.setVisibility(View.GONE);
			}
		} else {
			if (_willFilms != null && _willFilms.size() > 0) {
				filmBean = _willFilms.get(position);
				_nowFilmsSize = _willFilms.size();
			} else {
				_leftArrows.setVisibility(View.GONE);
				_rightArrows.setVisibility(View.GONE);
			}
		}
		
		if (_nowFilmsSize > 0) {
			setLeftAndRightArrowsVisibility(position, _nowFilmsSize);
		}

		return filmBean;
	}
	
	// Searches only the hot-film list for the given key and returns the first matching index, or 0
	// when nothing matches or the list is empty.
	private int getFilmBeanIndex(String filmPk) {
		LogUtil.log(CLASSNAME + "---getFilmBean()---filmPk:" + filmPk
				+ ",_isFilmType:" + _isFilmType);
		int position = 0;
		if (_hotFilms != null && _hotFilms.size() > 0) {
			for(int i = 0; i < _hotFilms.size(); i++){
				if(_hotFilms.get(i).get_h_filmPK().equals(filmPk)){
					position = i;
					break;
				}
			}
		}

		return position;
	}
	// Same search over the hot-film list as getFilmBeanIndex, but returns the matching film
	// itself, or null when none matches.
	private FilmBean getFilmBean(String filmPk) {
		LogUtil.log(CLASSNAME + "---getFilmBean()---filmPk:" + filmPk
				+ ",_isFilmType:" + _isFilmType);
		FilmBean filmBean = null;

		if (_hotFilms != null && _hotFilms.size() > 0) {
			for(int i = 0; i < _hotFilms.size(); i++){
				if(_hotFilms.get(i).get_h_filmPK().equals(filmPk)){
					filmBean = _hotFilms.get(i);
					break;
				}
			}
		}

		return filmBean;
	}

	// Shows only the arrows that lead to another page. With 5 films, position 0 shows only the
	// right arrow, position 4 only the left, and position 2 both.
	private void setLeftAndRightArrowsVisibility(int position, int filmSize) {
		if (position == 0) {
			_leftArrows.setVisibility(View.GONE);
			_rightArrows.setVisibility(View.VISIBLE);
		} else if (position == filmSize - 1) {
			_leftArrows.setVisibility(View.VISIBLE);
			_rightArrows.setVisibility(View.GONE);
		} else {
			_leftArrows.setVisibility(View.VISIBLE);
			_rightArrows.setVisibility(View.VISIBLE);
		}
	}

	// Despite its name, the argument is the scroll state; the arrows are restored from _position
	// on each state change, undoing the hiding done in onPageScrolled.
	@Override
	public void onPageScrollStateChanged(int position) {
		
		setLeftAndRightArrowsVisibility(_position, _nowFilmsSize);
	}

	// Hides both arrows for as long as the pager is moving.
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		_leftArrows.setVisibility(View.GONE);
		_rightArrows.setVisibility(View.GONE);
	}

	@Override
	public void onPageSelected(int position) {
		// _position must be updated before rendering, because the click and remind handlers read
		// the film at _position.
		_position = position;
		setFilmData(getFilmBean(position));
		setLeftAndRightArrowsVisibility(position, _nowFilmsSize);
	}
	
	// Opens the like-details overlay for a hot film with a fade animation and fills the bar and
	// the two counts.
	public void showFilmLikeInfo(FilmBean filmBean)
	{
		LogUtil.log(CLASSNAME + "---showFilmLikeInfo()");
		_filmLikeInfoLayout.setVisibility(View.VISIBLE);
		setTweenAnim(R.anim.alpha_anim);

		LikeProgressBarView likBar = (LikeProgressBarView)_filmLikeInfoLayout.findViewById(R.id.like_bar);
		// _w_like must be an integer with optional percent signs, for example "85%" becomes 85 for
		// the bar; otherwise Integer.parseInt throws.
		String likeVal = filmBean.get_w_like().replace("%", "");
		LogUtil.log(CLASSNAME + "---showFilmLikeInfo()---likeVal:"+likeVal);
		likBar.start(Integer.parseInt(likeVal));
		
		TextView likeNum = (TextView)_filmLikeInfoLayout.findViewById(R.id.likeNum);
		String likeNumVal = getString(R.string.film_like_num);
		String favorNum= filmBean.get_h_favorNum();
		// Missing or empty counts display as "0"; the string resources hold the placeholders
		// "liknum" and "likesum" that are replaced with the counts.
		if(favorNum==null || favorNum.equals("")){
			favorNum="0";
		}
		likeNumVal = likeNumVal.replace("liknum", favorNum);
		likeNum.setText(likeNumVal);
		
		TextView likeSum = (TextView)_filmLikeInfoLayout.findViewById(R.id.likeSum);
		String likeSumVal = getString(R.string.film_like_sum);
		String allNum = filmBean.get_h_allNum();
		if(allNum == null || allNum.equals("")){
			allNum="0";
		}
		likeSumVal = likeSumVal.replace("likesum", allNum);
		likeSum.setText(likeSumVal);
		_filmLikeInfoLayout.setOnClickListener(this);
	}

	// Routes clicks by checking views in a fixed order: cover image, like area, overlay, pager
	// tag, action button, then the background view's reload, setting and nodata tags.
	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		if (_coverImage != null && _coverImage.equals(v)) {
			LogUtil.log(CLASSNAME + "---onClick()---_coverImage");
		} else if (_likAndWantLayout.equals(v) || _likAndWantVal.equals(v) || _likAndWantTitle.equals(v)) {
			// Only the hot-film tag opens the overlay; taps on the will-film want area are
			// ignored.
			String tag = _likAndWantLayout.getTag().toString();
			if (tag.equals(HOTFILM_TAG)) {
				FilmBean filmBean = getFilmBean(_position);
				showFilmLikeInfo(filmBean);
			}
		}else if(_filmLikeInfoLayout.equals(v)){
			_filmLikeInfoLayout.setVisibility(View.GONE);
		} else if (v.getTag() != null
				&& v.getTag().equals(FILMPOSTERVIEWPAGER_TAG)) {
			LogUtil.log(CLASSNAME + "---onClick()---_position:" + _position);

			FilmBean filmBean = getFilmBean(_position);
			
			Intent intent = new Intent(this, FilmDetailActivity.class);
			intent.putExtra("_isFilmType", _isFilmType);
			intent.putExtra("filmBean", filmBean);
			_parent.toActivity(FilmDetailActivity.CLASSNAME, intent,
					R.anim.push_left_in, R.anim.push_left_out);
		} else if (_buyTicketOrRemind.equals(v)) {
			String tag = _buyTicketOrRemind.getTag().toString();
			// Buying first switches the main screen to its buy-ticket tab, then broadcasts the
			// current film's key with showBottom set so the ticket screen can pick that film.
			if (tag.equals(BUYTICKET_TAG)) {
				
				_mainParent.onCheckedChanged(_mainParent.get_buyTicket(), true);
				
				FilmBean filmBean = getFilmBean(_position);
				FilmToBuyTicketBean filmToBuyTicketBean = new FilmToBuyTicketBean();
				filmToBuyTicketBean.setFilmPk(filmBean.get_h_filmPK());
				filmToBuyTicketBean.setShowBottom(true);
				SendBroadcastUtil.sendBroadcast(this, "toFilmBuyTicket",
						"filmToBuyTicketBean", filmToBuyTicketBean);
			} else if (tag.equals(REMIND_TAG)) {
				_remindType = "1";
				validateRemind();
			} else if (tag.equals(CANCELREMIND_TAG)) {
				_remindType = "0";
				validateRemind();
			}
		} else if (v != null && v.getTag().equals("reload")) {
			LogUtil.log(CLASSNAME + "---onClick()---reload");
			SendBroadcastUtil.sendBroadcast(this, "selectCitySuccess", "type",
					"1");
		} else if (v != null && v.getTag().equals("setting")) {
			LogUtil.log(CLASSNAME + "---onClick()---setting");
			DeviceUtil.startSettingActivity(this);
		} else if (v != null && v.getTag().equals("nodata")) {
			LogUtil.log(CLASSNAME + "---onClick()---nodata");
			SendBroadcastUtil.sendBroadcast(this, "selectCitySuccess", "type",
					"1");
		}
	}

	// Queries the stored user on every tap rather than using the cached _userBean; without a user
	// the login screen opens and no request is sent.
	private void validateRemind() {
		LogUtil.log(CLASSNAME + "---validateRemind()---_remindType:"
				+ _remindType);
		UserBean userBean = _userDao.query();
		if (userBean != null) {
			filmRemind(false, userBean);
		} else {
			openLoginActivity();
		}
	}

	private void openLoginActivity() {
		LogUtil.log(CLASSNAME + "---openLoginActivity()");
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("isMustLogin", false);
		_parent.toActivity(LoginActivity.CLASSNAME, intent, R.anim.push_bottom_in,
				R.anim.push_top_out);
	}

	// Shows a progress dialog matching _remindType, then starts the request thread. With isCancel
	// false it builds the request from the current film's key, the user id and _remindType, and
	// keeps it in a field for the result handler. The dialog is closed only by one of the three
	// result broadcasts.
	private void filmRemind(boolean isCancel, UserBean userBean) {
		LogUtil.log(CLASSNAME + "---filmRemind()");
		if(_remindType.equals("1")){
			_progressDialogUtil.createProgressDialog(-1, R.string.remind_ing);
		}else{
			_progressDialogUtil.createProgressDialog(-1, R.string.unremind_ing);
		}
		
		FilmsRemindThread filmsRemindThread;
		if(!isCancel){
			_payOrCancelAttention_bySelfBean = new PayOrCancelAttention_bySelfBean();
			_payOrCancelAttention_bySelfBean.setH_filmPK(getFilmBean(_position).get_h_filmPK());
			_payOrCancelAttention_bySelfBean.setH_userId(userBean.getUserId());
			_payOrCancelAttention_bySelfBean.setW_type(_remindType);
			filmsRemindThread = new FilmsRemindThread(this, isCancel,
					_payOrCancelAttention_bySelfBean);
		}else{
			filmsRemindThread = new FilmsRemindThread(this, isCancel,
					null);
		}
		filmsRemindThread.start();
	}
	 
	// Opens the detail screen for the given film through the parent group with a left-push
	// animation.
	private void toFilmDetailActivity(boolean isFilmType, FilmBean filmBean)
	{
		Intent intent = new Intent(this, FilmDetailActivity.class);
		intent.putExtra("_isFilmType", isFilmType);
		intent.putExtra("filmBean", filmBean);
		_parent.toActivity(FilmDetailActivity.CLASSNAME, intent,
				R.anim.push_left_in, R.anim.push_left_out);
	}
	// Attaches the animation to the like-details layout so it plays with the layout's next draw.
	public void setTweenAnim(int animId) {
		_likeDetailsLayout.setAnimation(AnimationUtils.loadAnimation(this, animId));
	}
	
	// Handles city reload, login state, ad refresh, remind results and detail requests sent as app
	// broadcasts; it is registered in onStart and removed in onDestroy.
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.log(CLASSNAME + "---onReceive()");
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			if (action.equals("selectCitySuccess")) {

				String type = intent.getStringExtra("type");
				if (type != null && type.equals("1")) {
					_mainLayout.setVisibility(View.GONE);
					_customBgView.setVisibility(View.VISIBLE);

					_customBgView.showBgLoadingView();
				}
			} else if (action.equals("loginSuccess")) {
				// Login changes update the cached user that setFilmData uses to decide the remind
				// state.
				_userBean = _userDao.query();
			} else if (action.equals("loginOut")) {
				_userBean = null;
			} else if (action.equals("updateLockerAds")) {
				initDrawerGallary();
			} else if (action.equals("payOrCancelAttention_bySelf_result")) {
				// Every remind outcome closes the progress dialog first.
				_progressDialogUtil.closeProgressDialog();

				ResultTorFBean resultTorFBean = (ResultTorFBean) intent
						.getSerializableExtra("resultTorFBean");
				// Success requires a result code of "1" and a flag of "1". The stored request's
				// type then decides whether the current film is marked reminded and the local
				// record inserted, or marked unreminded and the record deleted. The film is then
				// re-rendered so the button flips.
				if (resultTorFBean.getResultCode().equals("1")) {
					if(resultTorFBean.get_w_flag().equals("1")){					
						if(_payOrCancelAttention_bySelfBean.getW_type().equals("1")){
							getFilmBean(_position).set_w_attention("1");
							_filmRemindDao.insert(_payOrCancelAttention_bySelfBean);
							_parent.showToast(R.string.film_remind_success);
						}else{
							getFilmBean(_position).set_w_attention("0");
							_filmRemindDao.delete(_payOrCancelAttention_bySelfBean);
							_parent.showToast(R.string.film_unremind_success);
						}
						
						setFilmData(getFilmBean(_position));
					}else{
						// With a result code of "1" but a flag other than "1", the failure message
						// follows _remindType instead of the stored request.
						if(_remindType.equals("1")){
							_parent.showToast(R.string.film_remind_fail);
						}else{
							_parent.showToast(R.string.film_unremind_fail);
						}
						
					}
					
				} else {
					// Any result code other than "1" shows the server's own description.
					String resultDesc = resultTorFBean.getResultDesc();
					_parent.showToast(resultDesc);
				}
			} else if (action.equals("payOrCancelAttention_bySelf_notnetwork")) {
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action.equals("payOrCancelAttention_bySelf_exception")) {
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			} else if (action.equals("toFilmDetailActivity")) {
				String filmPk = intent.getStringExtra("filmPk");
				LogUtil.log(CLASSNAME + "---onReceive()---filmPk:" + filmPk);
				
				if(filmPk!=null){
					// Detail requests are matched only against hot films and are always opened as
					// the hot type; an unknown key does nothing.
					FilmBean filmBean = getFilmBean(filmPk);
					
					if(filmBean!=null){
						toFilmDetailActivity(true,getFilmBean(filmPk));
					}
				}
			} else if (action.equals("filmRemind")) {
				// Replaces the stored request with one sent from elsewhere, so a later result
				// broadcast uses its type.
				_payOrCancelAttention_bySelfBean = (PayOrCancelAttention_bySelfBean) intent.getSerializableExtra("payOrCancelAttention_bySelfBean");
				
			}

		}
	};
	private IntentFilter _intentFilter = null;
	
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		// A non-null filter means the receiver is already registered, so later onStart calls
		// return early and it is never registered twice.
		if (_intentFilter != null) {
			return;
		}
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("selectCitySuccess");
		_intentFilter.addAction("loginSuccess");
		_intentFilter.addAction("loginOut");
		_intentFilter.addAction("updateLockerAds");

		_intentFilter.addAction("payOrCancelAttention_bySelf_result");
		_intentFilter.addAction("payOrCancelAttention_bySelf_notnetwork");
		_intentFilter.addAction("payOrCancelAttention_bySelf_exception");
		_intentFilter.addAction("toFilmDetailActivity");
		_intentFilter.addAction("filmRemind");
		
		// Only senders holding SendBroadcastUtil.PERMISSION can deliver to this receiver.
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		LogUtil.log(CLASSNAME + "---onDestroy()");
		super.onDestroy();
		if (_broadcastReceiver != null) {
			unregisterReceiver(_broadcastReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// Returning false reports the back key as unhandled, so this activity does not finish
		// itself and the key is left to the enclosing activities.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Pauses the analytics session; onResume reopens it and logs a "film_poster" event on each
		// resume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME + "---onResume()");
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onEvent(this, "film_poster");
	}

}

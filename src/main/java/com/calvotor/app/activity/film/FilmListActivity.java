/*
 * Shows either the released film list or the upcoming film list in an ExpandableListView, with an
 * ad gallery and dot indicator in the list header, and a background view for loading, no-network
 * and no-data states. The launching intent carries the flag, the result and two error flags;
 * onCreate and onNewIntent both read them, then call setData to pick the list and state, then
 * expandGroup. A receiver registered in onStart shows the loading view, opens a film's detail page
 * or bumps a share count and refreshes the list. Child clicks and detail requests go through the
 * grandparent activity group.
 */
package com.calvotor.app.activity.film;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmResult;
import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BrowserActivity;
import com.calvotor.app.adapter.DrawerAdAdapter;
import com.calvotor.app.adapter.FilmListAdapter;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.CustomGallery;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.SkipActivityUtil;

import java.util.List;

/**
 * 设置影片列表
 *
 */
public class FilmListActivity extends Activity implements View.OnClickListener,
		ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener,
		AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener{
	
	/**
	 * Used as the prefix of every log line in this class.
	 */
	public static final String CLASSNAME = FilmListActivity.class.getName();
	/**
	 * Static, so it is shared by every instance; it is set only when ads exist and sets how many
	 * dots createAdPoint draws.
	 */
	private static int AD_COUNT = 0;
	
	/**
	 * The grandparent activity, cast in onCreate; every move to the detail page goes through its
	 * toActivity.
	 */
	private FilmBaseActivityGroup _parent = null;
	
	/**
	 * True picks the released list from the result (getHotFilms), false picks the upcoming list
	 * (getWillFilms); the receiver and onChildClick also branch on it.
	 */
	private boolean _isFilmType;
	private FilmResult _filmResult =null;
	private MApplication _mApplication = null;
	/**
	 * This flag and _isException only matter when no result was passed; they choose which
	 * background view setData shows.
	 */
	private boolean _isNotNetWork = false;
	private boolean _isException = false;
	
	private CustomGallery _drawerGallary = null;
	private LinearLayout _filmAdPointLayout = null;
	
	private ExpandableListView _filmListView  = null;
	private FilmListAdapter _filmListAdapter = null;  

	private CustomBgView _customBgView = null ;
	private ImageButton _close = null;
	
	private List<WD20_Advertisement> _narrowAds = null;
	
	private DrawerAdAdapter _drawerAdAdapter = null;
	
	/**
	 * The gallery position last reported by onItemSelected, read later when the delayed message
	 * arrives.
	 */
	private int mPosition = 0;
	/**
	 * Runs 600 ms after a gallery selection; it clears the dot row before rebuilding it, so
	 * repeated messages never stack dots.
	 */
	private Handler _handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MessageWhat.FilmPosterActivity.SHOW_AD_POINTS:
				_filmAdPointLayout.removeAllViews();
				createAdPoint(mPosition);
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Rebuilt from scratch by each createAdPoint call.
	 */
	private ImageView[] _filmADPointImage = null;
	
	/**
	 * Whichever list setData took from the result; onChildClick and the share update index into
	 * it.
	 */
	private List<FilmBean> filmBeans = null; 
	/**
	 * 用来区分我要选座和想去观影影片之分界线。
	 */
	private int subEnd = -1;
	/**
	 * 接收重新加载、跳转影片详情及分享成功的广播
	 */
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver(){
		// selectCitySuccess with type "1" only switches to the loading view; toFilmDetailActivity
		// opens the detail page; weiboShareSuccess adds one to the shared film's share count.
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.log(CLASSNAME+"---onReceive()");
			String action = intent.getAction();
			LogUtil.log(CLASSNAME+"---onReceive()---action:"+action);
			if(action.equals("selectCitySuccess")){
				String type = intent.getStringExtra("type");
				if(type!=null){
					if(type.equals("1")){
						_filmListView.setVisibility(View.GONE);
						_customBgView.setVisibility(View.VISIBLE);
						_customBgView.showBgLoadingView();
						
					}
				}
			}else if(action.equals("toFilmDetailActivity")){
				String filmPk = intent.getStringExtra("filmPk");
				if(filmPk!=null){
					toFilmDetailActivity(filmPk);
				}
			}else if(action.equals("weiboShareSuccess")){
				String filmPk = intent.getStringExtra("filmPk");
				if(filmPk!=null){
					// i is kept after the loop because it is the film's index, later used to write
					// back into filmBeans.
					int i=0;boolean isOk=false;
					FilmBean filmBean = null;
					List<FilmBean> hotFilms = _filmResult.getHotFilms();
					
					if(hotFilms!=null&&hotFilms.size()>0){
						for(i=0;i<hotFilms.size();i++){
							if(hotFilms.get(i).get_h_filmPK().equals(filmPk)){
								isOk = true;
								filmBean = hotFilms.get(i);
								break;
							}
						}
					}
					if(isOk){
						// The count is stored as a string, so it is parsed, incremented and stored
						// back, e.g. "12" becomes "13".
						filmBean.set_h_shareNum(String.valueOf((Integer.parseInt(filmBean.get_h_shareNum())+1)));
						// Only written back when the shown list is the released one, since i is an
						// index into getHotFilms.
						if(_isFilmType){
							filmBeans.set(i, filmBean);
						}
						_filmListAdapter.notifyDataSetChanged();
					}else{
						// Reached only when the film is not among the released films, so the
						// upcoming list is searched next.
						int j=0;
						List<FilmBean> willFilms = _filmResult.getWillFilms();
						if(willFilms!=null&&willFilms.size()>0){
							for(j=0;j<willFilms.size();j++){
								if(willFilms.get(j).get_h_filmPK().equals(filmPk)){
									isOk = true;
									filmBean = willFilms.get(j);
									break;
								}
							}
						}
						if(isOk){
							filmBean.set_h_shareNum(String.valueOf((Integer.parseInt(filmBean.get_h_shareNum())+1)));
							// Mirrors the released case: j indexes getWillFilms, so it is only
							// written when that list is on screen.
							if(!_isFilmType){
								filmBeans.set(j, filmBean);
							}
							_filmListAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	};
	private IntentFilter _intentFilter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME+"---onCreate()");
		
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initUI looks up its views.
		setContentView(R.layout.filmlist_activity);
		_mApplication = (MApplication) getApplication();
		// The activity group that owns navigation sits two levels up, so getParent is called
		// twice.
		_parent = (FilmBaseActivityGroup) getParent().getParent();
		LogUtil.log(CLASSNAME+"---onCreate()---_parent:"+_parent);
		
		_isFilmType = getIntent().getExtras().getBoolean("_isFilmType");
		LogUtil.log(CLASSNAME+"---onCreate()---_isFilmType:"+_isFilmType);
		_filmResult = (FilmResult) getIntent().getSerializableExtra("_filmResult");
		LogUtil.log(CLASSNAME+"---onCreate()---_filmResult:"+_filmResult);
		_isNotNetWork = getIntent().getExtras().getBoolean("_isNotNetWork");
		_isException = getIntent().getExtras().getBoolean("_isException");
		
		// initUI must run first so setData has the list view and background view to show or hide.
		initUI();
		setData();
		expandGroup();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.log(CLASSNAME+"---onNewIntent()");
		super.onNewIntent(intent);
		// Without setIntent, getIntent would still return the first intent and the old extras
		// would be read again.
		setIntent(intent);
		_isFilmType = getIntent().getExtras().getBoolean("_isFilmType");
		_filmResult = (FilmResult) getIntent().getSerializableExtra("_filmResult");
		_isNotNetWork = getIntent().getExtras().getBoolean("_isNotNetWork");
		_isException = getIntent().getExtras().getBoolean("_isException");
		
		// The old adapter is cleared and dropped before setData builds a new one; the header and
		// ad gallery from initUI are kept.
		clearAdapter();
		setData();
		expandGroup();
	}
	
	private void initUI() {
		LogUtil.log(CLASSNAME+"---initUI()");
		
		_filmListView = (ExpandableListView) findViewById(R.id.filmListView);
		View headerView = LayoutInflater.from(this).inflate(R.layout.filmlist_ad_view, null);
		
		// The header is added before setData sets the adapter, and passing false keeps it from
		// being selected.
		_filmListView.addHeaderView(headerView,null,false);
		_drawerGallary = (CustomGallery) headerView.findViewById(R.id.panel_gallery);
		_filmAdPointLayout = (LinearLayout) headerView.findViewById(R.id.panel_point_layout);
		_close = (ImageButton) headerView.findViewById(R.id.close);
		_close.setOnClickListener(this);
		initDrawerGallary();
		
		_filmListView.setOnGroupClickListener(this);
		_filmListView.setOnChildClickListener(this);
		// With no indicator and group clicks swallowed, groups show only as headings.
		_filmListView.setGroupIndicator(null);
		
		_customBgView = (CustomBgView) findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		_customBgView.setOnReloadClickListener(this);
		_customBgView.setOnSettingClickListener(this);
		_customBgView.setOnNoDataClickListener(this);
	}
	
	/**
	 * Reads the ads from the application; with ads it shows the gallery, dots and close button and
	 * attaches a new adapter, otherwise it hides all three.
	 */
	private void initDrawerGallary() {
		LogUtil.log(CLASSNAME+"---initDrawerGallary()");
		_narrowAds = _mApplication.get_narrowAds();
		if(_narrowAds!=null&&_narrowAds.size()>0){
			// A second call replaces the earlier adapter after clearing it.
			if(_drawerAdAdapter!=null){
				_drawerAdAdapter.clear();
				_drawerAdAdapter = null;
			}
			LogUtil.log(CLASSNAME+"---initDrawerGallary()---_narrowAds.size():"
					+_narrowAds.size());
			_drawerGallary.setVisibility(View.VISIBLE);
			_filmAdPointLayout.setVisibility(View.VISIBLE);
			_close.setVisibility(View.VISIBLE);
			
			_drawerGallary.setOnItemSelectedListener(this);
			_drawerGallary.setOnItemClickListener(this);

			_drawerAdAdapter = new DrawerAdAdapter(_mApplication, this, _narrowAds, _drawerGallary,false);
			_drawerGallary.setAdapter(_drawerAdAdapter);
			AD_COUNT = _narrowAds.size();
		}else{
			_drawerGallary.setVisibility(View.GONE);
			_filmAdPointLayout.setVisibility(View.GONE);
			_close.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if((position+1)!=_narrowAds.size()){
			_narrowAds.get((position+1));
		}
		
		// The clicked ad's title and URL come from the same list the gallery adapter was built
		// from.
		String titleVal = _narrowAds.get((position)).get_h_infoTitle();
		String url = _narrowAds.get((position)).get_h_softUrl();
		
		// Ads with a null or empty title open nothing; others open the browser screen with isPay
		// false.
		if (titleVal != null && !titleVal.equals("")) {
			Bundle bundle = new Bundle();
			bundle.putString("titleVal", titleVal);
			bundle.putString("url", url);
			bundle.putBoolean("isPay", false);
			SkipActivityUtil.toSkip(this, BrowserActivity.class, false,
					R.anim.push_bottom_in,R.anim.push_top_out, bundle);
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		mPosition = position;
		// Each selection posts another message; each one redraws with whatever mPosition holds
		// when it runs.
		_handler.sendEmptyMessageDelayed(MessageWhat.FilmPosterActivity.SHOW_AD_POINTS, 600);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	/**
	 * Draws AD_COUNT dots, orange at the selected position and gray elsewhere; e.g. AD_COUNT 4 and
	 * position 2 give gray, gray, orange, gray.
	 */
	private void createAdPoint(int position){
		_filmADPointImage = new ImageView[AD_COUNT];
		for(int i=0;i<AD_COUNT;i++){
			_filmADPointImage[i] = new ImageView(this);
			if(i == position){
				_filmADPointImage[i].setImageResource(R.drawable.poster_ad_dot_orgen);
			}else{
				_filmADPointImage[i].setImageResource(R.drawable.poster_ad_dot_gray);
			}
			_filmADPointImage[i].setPadding(6, 0, 6, 5);
			_filmAdPointLayout.addView(_filmADPointImage[i]);
		}
	}
	
	private void setData(){
		LogUtil.log(CLASSNAME+"---setData()---_isFilmType:"+_isFilmType
				+",_isNotNetWork:"+_isNotNetWork
				+",_isException:"+_isException);
		// No result means the request failed; a flag that is set decides the message, and if both
		// are set the no-data view is requested last.
		if(_filmResult==null){
			_filmListView.setVisibility(View.GONE);
			_customBgView.setVisibility(View.VISIBLE);
			
			if(_isFilmType){//已上映
				if(_isNotNetWork){
					_customBgView.showNotNetWorkView();
				}
				if(_isException){
					_customBgView.setNodataTextVal(R.string.hotfilms_null);
					_customBgView.showNotDataView();
				}
			}else{//待上映
				if(_isNotNetWork){
					_customBgView.showNotNetWorkView();
				}
				if(_isException){
					_customBgView.setNodataTextVal(R.string.willfilms_null);
					_customBgView.showNotDataView();
				}
			}

		}else{ 
			if(_isFilmType){
				
				filmBeans = _filmResult.getHotFilms();
				if(filmBeans!=null&&filmBeans.size()>0){
					_filmListView.setVisibility(View.VISIBLE);
					_customBgView.setVisibility(View.GONE);
				}else{
					_filmListView.setVisibility(View.GONE);
					_customBgView.setVisibility(View.VISIBLE);
					_customBgView.setNodataTextVal(R.string.hotfilms_null);
					_customBgView.showNotDataView();
				}
				
			}else{
				
				filmBeans = _filmResult.getWillFilms();
				if(filmBeans!=null&&filmBeans.size()>0){
					_filmListView.setVisibility(View.VISIBLE);
					_customBgView.setVisibility(View.GONE);
					// The upcoming list's split point comes from the result as a string; it stays
					// -1 for the released list.
					subEnd = Integer.parseInt(_filmResult.getWillOrder());
				}else{
					_filmListView.setVisibility(View.GONE);
					_customBgView.setVisibility(View.VISIBLE);
					_customBgView.setNodataTextVal(R.string.willfilms_null);
					_customBgView.showNotDataView();
				}
			}
			// The adapter is built even when the list is empty or null, so expandGroup and
			// clearAdapter always have something to act on.
			_filmListAdapter = new FilmListAdapter(_mApplication,this, _isFilmType, filmBeans, subEnd,_filmListView);
			_filmListView.setAdapter(_filmListAdapter);
		}
	}
	
	public void clearAdapter(){
		if(_filmListAdapter!=null){
			_filmListAdapter.clear();
			_filmListAdapter = null;
		}
	}
	/**
	 * Opens every group, as onGroupClick consumes clicks and groups cannot be toggled.
	 */
	private void expandGroup(){
		if(_filmListAdapter!=null){
			int groupCount = _filmListAdapter.getGroupCount();
			for(int i=0;i<groupCount;i++){
				_filmListView.expandGroup(i);
			}
		}
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		LogUtil.log(CLASSNAME+"---onGroupClick()");
		// Returning true consumes the click, so a group never collapses.
		return true;
	}
	
	/**
	 * The detail page gets the list type and the film; the class name is the key the parent group
	 * uses to host it.
	 */
	private void toFilmDetailActivity(boolean isFilmType,FilmBean filmBean){
		Intent intent = new Intent(this,FilmDetailActivity.class);
		intent.putExtra("_isFilmType", isFilmType);
		intent.putExtra("filmBean", filmBean);
		_parent.toActivity(FilmDetailActivity.CLASSNAME,intent,R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		LogUtil.log(CLASSNAME+"---onChildClick()---arg2:"+groupPosition+",arg3:"+childPosition);
		 
		FilmBean filmBean = null;
		if(_isFilmType){
			filmBean = filmBeans.get(childPosition);
		}else{
			// For upcoming films, group 0 holds indices 0 to subEnd-1 and group 1 the rest; with 7
			// films and subEnd 3, child 1 of group 1 is index 4.
			List<FilmBean> willFilmList_hot = filmBeans.subList(0, subEnd);
			List<FilmBean> willFilmList_order = filmBeans.subList(subEnd,filmBeans.size());
			if(groupPosition==0){
				filmBean = willFilmList_hot.get(childPosition);
			}else{
				filmBean = willFilmList_order.get(childPosition);
			}
		}
		
		toFilmDetailActivity(_isFilmType,filmBean);
		// Returning false leaves the click unconsumed after navigation has started.
		return false;
	}
	
	/**
	 * Searches only the released films and always opens the page as released; an unknown key does
	 * nothing.
	 */
	public void toFilmDetailActivity(String filmPk){
		int i=0;boolean isOk=false;
		FilmBean filmBean=null;
		List<FilmBean> hotFilms = _filmResult.getHotFilms();
		if(hotFilms!=null&&hotFilms.size()>0){
			for(i=0;i<hotFilms.size();i++){
				if(hotFilms.get(i).get_h_filmPK().equals(filmPk)){
					isOk = true;
					filmBean = hotFilms.get(i);
					break;
				}
			}
		}
		if(isOk){
			toFilmDetailActivity(true,filmBean);
		}
	}
	
	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME+"---onClick()");
		//影片界面失败后，重新点击加载事件
		if(v!=null&&v.getTag()!=null&&v.getTag().equals("reload")){
			LogUtil.log(CLASSNAME+"---onClick()---reload");
			// Reload and no-data clicks both broadcast selectCitySuccess with type "1", which this
			// activity's own receiver also turns into the loading view.
			SendBroadcastUtil.sendBroadcast(this, "selectCitySuccess", "type", "1");
		}else if(v!=null&&v.getTag()!=null&&v.getTag().equals("setting")){
			LogUtil.log(CLASSNAME+"---onClick()---setting");
			DeviceUtil.startSettingActivity(this);
		}else if(v!=null&&v.getTag()!=null&&v.getTag().equals("nodata")){
			LogUtil.log(CLASSNAME+"---onClick()---nodata");
			SendBroadcastUtil.sendBroadcast(this, "selectCitySuccess", "type", "1");
		}else if(_close!=null&&_close.equals(v)){
			_drawerGallary.setVisibility(View.GONE);
			_filmAdPointLayout.setVisibility(View.GONE);
			_close.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME+"---onStart()");
		super.onStart();
		
		// The filter doubles as a flag, so the receiver is registered once per instance even
		// though onStart runs on every return to the screen.
		if(_intentFilter==null){
			_intentFilter = new IntentFilter();
			_intentFilter.addAction("selectCitySuccess");
			_intentFilter.addAction("toFilmDetailActivity");
			_intentFilter.addAction("weiboShareSuccess");
			// Only senders holding SendBroadcastUtil.PERMISSION reach the receiver.
			registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
		}
	}
	
	@Override
	protected void onDestroy() {
		LogUtil.log(CLASSNAME+"---onDestroy()");
		super.onDestroy();
		
		if(_broadcastReceiver!=null){
			// Unregistering in onDestroy matches the one registration made in onStart.
			unregisterReceiver(_broadcastReceiver);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME+"---onKeyDown()");
		// Skipping super keeps Activity's default back handling from finishing this activity, and
		// returning false leaves the key unhandled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME+"---onPause()");
		// Pairs with onResume so the analytics session for this screen is closed.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME+"---onResume()");
		super.onResume();
		MobclickAgent.onResume(this);
		// Logs a film_list event on each resume, not only on first display.
		MobclickAgent.onEvent(this, "film_list");
	}
}

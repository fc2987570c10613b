/*
 * Shows the detail page of one cinema inside a BaseActivityGroup parent. onCreate takes the cinema
 * passed in the intent, shows the loading view and starts GetCinemaInfoThread. The thread reports
 * back through broadcasts, which the receiver registered in onStart handles. On success the
 * receiver stores the server record and initMainUI fills in the logo, badges, text rows and
 * surroundings list. On failure the status view shows the no-data or no-network state, and its
 * buttons come back through onClick to retry. Bus and discount text rows toggle between 2 and 100
 * visible lines.
 */
package com.calvotor.app.activity.buyticket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.cityciname.entity.CinemaResult;
import com.mivarel.film.mobile.hessian.cityciname.entity.WD20_CinemaAround;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.async.AsyncImgCallback;
import com.calvotor.app.async.AsyncImgLoader;
import com.calvotor.app.business.request.buyticket.GetCinemaInfoThread;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.customview.CustomBgView;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.CinemaBean;
import com.calvotor.app.data.bean.buyticket.DoQueryCinemaInfo_bySelfBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.MD5Util;
import com.calvotor.app.util.SystemUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.util.List;

/**
 * Implements both click interfaces so the same object handles plain clicks and highlight-button
 * clicks, and both paths lead to back().
 */
public class CinemaInfoActivity extends Activity implements View.OnClickListener,OnLightClickListener{
	
	/**
	 * Used as the prefix of every log line in this class.
	 */
	public static final String CLASSNAME = CinemaInfoActivity.class.getName();
	/**
	 * Read from the launching intent under "cinemaBean"; only its id (for the query) and short
	 * name (for the title) are used.
	 */
	private CinemaBean _cinemaBean = null;
	/**
	 * Cast from getParent(), so this activity must be started inside a BaseActivityGroup; used for
	 * back navigation and toasts.
	 */
	private BaseActivityGroup _parent = null;
	private MApplication _mApplication = null;
	
	/**
	 * Placeholder for the logo and surroundings images when there is no URL or the image is not
	 * cached yet; released in onDestroy.
	 */
	private Drawable default_cinema_pic = null;
	
	private HighlightButton _back = null;
	private TextView _cinemaName = null;
	
	// 更新UI
	private CustomBgView _customBgView = null;
	/**
	 * A new loader is created on every initMainUI call.
	 */
	private AsyncImgLoader _asyncImgLoader = null;
	
	private ImageView _cinemaImage = null;
	// 影院vip标识
	private ImageView _vip = null;
	// 影院3D标识
	private ImageView _3d = null ;
	// 影院imax标识
	private ImageView _imax = null;
	// 影院座位数量
	private TextView _seatNum = null;
	// 影院电话布局
	private LinearLayout _cinemaTelephoneLayout = null;
	// 影院电话
	private TextView _telephone = null;
	
	// 影院地址布局
	private LinearLayout _cinemaAddressLayout = null;
	// 影院地址
	private TextView _cinemaAddRess = null;
	// 影院公交路线布局
	private LinearLayout _businfoLayout = null;
	// 影院公交路线
	private TextView _businfo = null;
	// 影院公交信息显示更多布局
	private LinearLayout _businfoMore = null;
	// 影院公交信息显示更多布局按钮
	private ImageView _businfoMoreBt = null;
	// 影院停车费用
	private TextView _parking = null;
	// 影院优惠信息布局
	private LinearLayout _privilegeinfoLayout = null;
	// 影院优惠信息
	private TextView _privilegeinfo = null;
	
	// 影院优惠信息显示更多布局
	private LinearLayout _privilegeinfoMore = null;
	// 影院优惠信息显示更多布局按钮
	private ImageView _privilegeinfoMoreBt = null;
	// 影院周边布局
	private LinearLayout _aroundsLayout = null;
	
	/**
	 * False means the bus text is collapsed to minLines, true means it is expanded to maxLines;
	 * starts collapsed.
	 */
	private boolean isShowBusInfo = false;
	// 公交路线显示的最大行数
	private int maxLines = 100;
	// 公交路线显示的最小行数
	private int minLines = 2;
	
	/**
	 * Same collapsed/expanded flag as isShowBusInfo, for the discount text.
	 */
	private boolean isShowPrivilegeinfo = false;
	
	
	/**
	 * Full cinema record from a successful result broadcast; null until then, and initMainUI and
	 * the telephone click read it.
	 */
	private com.mivarel.film.mobile.hessian.cityciname.entity.CinemaBean _cinema_hessian = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		LogUtil.log(CLASSNAME + "---onCreate()");
		
		super.onCreate(savedInstanceState);
		// Must come before initTopUI, which looks up views in this layout.
		setContentView(R.layout.cinemainfo_activity);
		
		_cinemaBean = (CinemaBean)getIntent().getSerializableExtra("cinemaBean");
		_parent = (BaseActivityGroup)getParent();
		_mApplication = (MApplication)getApplication();
		
		// Must run before the next lines, because it assigns _customBgView.
		initTopUI();
		
		_customBgView.setVisibility(View.VISIBLE);
		_customBgView.showBgLoadingView();
		// false means a real query rather than a cancel; the answer arrives later as a broadcast.
		requestServerByCinemaInfo(false);
		
		
		// initMainUI is only reached from the receiver, which onStart registers after onCreate
		// returns, so this drawable is set before it is used.
		default_cinema_pic = getResources().getDrawable(R.drawable.default_cinema_pic);
		
	}
	
	private void initTopUI(){
		
		LogUtil.log(CLASSNAME + "---initUI()");
		
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		// The back button is registered both as a normal click and as a highlight click; each path
		// calls back().
		_back.setOnLightClickListener(R.id.back, this);
		
		_cinemaName = (TextView) findViewById(R.id.title);
		// The title comes from the intent bean, so it shows before the server answers.
		_cinemaName.setText(_cinemaBean.get_cinemaShortName());
		
		// 底部显示无网络界面 要显示在最前面
		_customBgView = (CustomBgView)findViewById(R.id.bgLoading_nodata_nonetwork_Layout);
		
		// All three status-view buttons report to onClick, which tells them apart by their view
		// tags "reload", "setting" and "nodata".
		_customBgView.setOnReloadClickListener(this);
		_customBgView.setOnSettingClickListener(this);
		_customBgView.setOnNoDataClickListener(this);
		
	}
	
	/**
	 * When isCancel is true the thread is built with no query bean; otherwise the query carries
	 * only the cinema id.
	 */
	private void requestServerByCinemaInfo(boolean isCancel){
		
		GetCinemaInfoThread getCinemaInfoThread = null;
		
		if(!isCancel){
			
			DoQueryCinemaInfo_bySelfBean doQueryCinemaInfo_bySelfBean = new DoQueryCinemaInfo_bySelfBean();
			doQueryCinemaInfo_bySelfBean.setCinemaId(_cinemaBean.get_cinemaId());
			
			getCinemaInfoThread = new GetCinemaInfoThread(this, isCancel, doQueryCinemaInfo_bySelfBean);
			
		}else{
			
			getCinemaInfoThread = new GetCinemaInfoThread(this, isCancel, null);
			
		}
		
		// The thread reports through the three broadcast actions listed in onStart.
		getCinemaInfoThread.start();
		
	}
	
	/**
	 * Runs on every successful result broadcast, so it looks up all views again and rebuilds the
	 * surroundings list.
	 */
	private void initMainUI(){
		
		LogUtil.log(CLASSNAME + "---initUI()");
		
		_asyncImgLoader = new AsyncImgLoader(10, 20, 20*1000L, _mApplication);
						
		_cinemaImage = (ImageView) findViewById(R.id.cinemaImage);
		
		// 添加上异步加载图片
		String httpUrl = _cinema_hessian.get_h_logoPath();
		if(httpUrl != null){
			
			// The MD5 of the URL is both the cache file name and the view tag, so a late callback
			// paints only a view still tagged for this URL.
			final String tag = MD5Util.getMD5(httpUrl);
			
			_cinemaImage.setTag(tag);
			// Returns the drawable at once when it is already cached; otherwise returns null and
			// the callback fires after loading.
			Drawable cinemaImageDrawable = _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR, tag, httpUrl, new AsyncImgCallback() {
				
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageName) {
					
					// findViewWithTag on the view itself returns that view only if its tag still
					// matches; otherwise it returns null and the image is dropped.
					ImageView filmImage = (ImageView)_cinemaImage.findViewWithTag(tag);
					if(imageDrawable != null && filmImage != null){
						
						filmImage.setImageDrawable(imageDrawable);
						
						// Clears the drawable's callback reference after it has been set on the
						// view.
						imageDrawable.setCallback(null);
					}
					
				}
			});
			
			if(cinemaImageDrawable != null){
				
				_cinemaImage.setImageDrawable(cinemaImageDrawable);
				
				cinemaImageDrawable.setCallback(null);
				
			}else{
				
				// Set as the background, not the image, so a logo delivered later through
				// setImageDrawable draws over the placeholder.
				_cinemaImage.setBackgroundDrawable(default_cinema_pic);
				
			}
			
		}else{
			
			_cinemaImage.setBackgroundDrawable(default_cinema_pic);
			
		}
		
		
		
		// 影院vip标识
		_vip = (ImageView)findViewById(R.id.vip);
		// A badge shows whenever its field is non-null, so even an empty string makes it visible;
		// the same rule holds for 3D and IMAX.
		if(_cinema_hessian.get_h_sepecialRoomVIP() != null){
			
			_vip.setVisibility(View.VISIBLE);
			
		}else{
			
			_vip.setVisibility(View.GONE);
			
		}
		
		// 影院3D标识
		_3d = (ImageView)findViewById(R.id.threed);
				
		if(_cinema_hessian.get_h_sepecialRoom3D() != null){
					
			_3d.setVisibility(View.VISIBLE);
					
		}else{
					
			_3d.setVisibility(View.GONE);
					
		}
		
		// 影院imax标识
		_imax = (ImageView)findViewById(R.id.imax);
		if(_cinema_hessian.get_h_sepecialRoom() != null){
			
			_imax.setVisibility(View.VISIBLE);
			
		}else{
			
			_imax.setVisibility(View.GONE);
			
		}
		
		// 影院座位数量
		_seatNum = (TextView) findViewById(R.id.seatNum);
		String seatNumVal = _cinema_hessian.get_h_seatNum();
		// Both null and "" give blank text; the rows below follow the same rule.
		if(seatNumVal != null && !seatNumVal.equals("")){
			_seatNum.setText(seatNumVal);
		}else{
			_seatNum.setText("");
		}
		
		// 影院电话布局
		_cinemaTelephoneLayout = (LinearLayout) findViewById(R.id.cinemaTelephoneLayout);
		// A tap on the telephone row dials the number; see onClick.
		_cinemaTelephoneLayout.setOnClickListener(this);
		
		// 影院电话
		_telephone = (TextView) findViewById(R.id.telephone);
		String tel = _cinema_hessian.get_h_Tel();
		if(tel != null && !tel.equals("")){
			_telephone.setText(tel);
		}else{
			_telephone.setText("");
		}
		
		// 影院地址布局
		_cinemaAddressLayout = (LinearLayout) findViewById(R.id.cinemaAddressLayout);
		// Address row clicks reach onClick but do nothing there.
		_cinemaAddressLayout.setOnClickListener(this);
		
		// 影院地址
		_cinemaAddRess = (TextView) findViewById(R.id.cinemaAddRess);
		String addRess = _cinema_hessian.get_h_Address();
		if(addRess != null && !addRess.equals("")){
			_cinemaAddRess.setText(addRess);
		}else{
			_cinemaAddRess.setText("");
		}
		
		// 影院公交路线布局
		_businfoLayout = (LinearLayout) findViewById(R.id.businfoLayout);
		// Both the bus text row and its "more" row toggle expansion through showBusInfo.
		_businfoLayout.setOnClickListener(this);
		
		// 影院公交路线
		_businfo = (TextView) findViewById(R.id.businfo);
		String businfoVal = _cinema_hessian.get_h_busInfo();
		if(businfoVal != null && !businfoVal.equals("")){
			_businfo.setText(businfoVal);
		}else{
			_businfo.setText("");
		}
		
		// 影院公交信息显示更多布局
		_businfoMore = (LinearLayout) findViewById(R.id.businfoMore);
		_businfoMore.setOnClickListener(this);
		
		// 影院公交信息显示更多布局按钮
		_businfoMoreBt = (ImageView) findViewById(R.id.businfoMoreBt);
		
		// 影院停车费用
		_parking = (TextView) findViewById(R.id.parking);
		// The parking text comes from the get_h_sepecialInfoBY1 field.
		String parkingVal = _cinema_hessian.get_h_sepecialInfoBY1();
		if(parkingVal != null && !parkingVal.equals("")){
			_parking.setText(parkingVal);
		}else{
			_parking.setText("");
		}
		
		// 影院优惠信息布局
		_privilegeinfoLayout = (LinearLayout) findViewById(R.id.privilegeinfoLayout);
		_privilegeinfoLayout.setOnClickListener(this);
		
		// 影院优惠信息
		_privilegeinfo = (TextView) findViewById(R.id.privilegeinfo);
		String rebate = _cinema_hessian.get_h_Rebate();
		if(rebate != null && !rebate.equals("")){
			_privilegeinfo.setText(rebate);
		}else{
			_privilegeinfo.setText("");
		}
		
		// 影院优惠信息显示更多布局
		_privilegeinfoMore = (LinearLayout) findViewById(R.id.privilegeinfoMore);
		_privilegeinfoMore.setOnClickListener(this);
		
		// 影院优惠信息显示更多布局按钮
		_privilegeinfoMoreBt = (ImageView) findViewById(R.id.privilegeinfoMoreBt);
		
		// 影院周边布局
		_aroundsLayout = (LinearLayout) findViewById(R.id.aroundsLayout);
		// Cleared first, so a repeated successful load does not append duplicate surroundings
		// rows.
		_aroundsLayout.removeAllViews();
		// 有周边 则显示周边
		
		List<WD20_CinemaAround> cinemaArounds = _cinema_hessian.get_h_arounds();
		if(cinemaArounds != null && cinemaArounds.size()>0){
			
			for(int i=0;i < cinemaArounds.size();i++){
				
				// One row is inflated per surroundings entry, with no parent, and added to the
				// layout at the end of the loop.
				View view = LayoutInflater.from(this).inflate(R.layout.arounds_layout, null);
				
				
				final ImageView aroundsImage = (ImageView) view.findViewById(R.id.aroundsImage);
				String aroundsHttpUrl = cinemaArounds.get(i).get_h_imgUrl();
				if(aroundsHttpUrl != null && !aroundsHttpUrl.equals("")){
					
					final String aroundsTag = MD5Util.getMD5(aroundsHttpUrl);
					
					aroundsImage.setTag(aroundsTag);
					Drawable aroundsImageDrawable = _asyncImgLoader.loadDrawable(FileDirAndPath.Cache.CACHEDIR, aroundsTag, aroundsHttpUrl, new AsyncImgCallback() {
						
						@Override
						public void imageLoaded(Drawable imageDrawable, String imageName) {
							
							ImageView filmImage = (ImageView)aroundsImage.findViewWithTag(aroundsTag);
							if(imageDrawable != null && filmImage != null){
								// Surroundings images use the background in every path, so a late
								// image replaces the placeholder rather than drawing over it.
								filmImage.setBackgroundDrawable(imageDrawable);
								
								imageDrawable.setCallback(null);
							}
						}
					});
					
					if(aroundsImageDrawable == null){
						aroundsImage.setBackgroundDrawable(default_cinema_pic);
					}else{
						aroundsImage.setBackgroundDrawable(aroundsImageDrawable);
						
						aroundsImageDrawable.setCallback(null);
					}
				}else{
					aroundsImage.setBackgroundDrawable(default_cinema_pic);
				}
				
				
				
				TextView aroundsTitle = (TextView) view.findViewById(R.id.aroundsTitle);
				String aroundsTitleVal = cinemaArounds.get(i).get_h_name();
				if(aroundsTitleVal != null && !aroundsTitleVal.equals("")){
					aroundsTitle.setText(aroundsTitleVal);
				}else{
					aroundsTitle.setText("");
				}
				
				_aroundsLayout.addView(view);
				
			}
		}
		
	}
	
	/**
	 * 
	 *实现功能：返回
	 */
	private void back(){
		
		LogUtil.log(CLASSNAME + "---back()");
		// The parent group performs the navigation with slide-right animations.
		_parent.backActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
		
	}
	
	/**
	 * 
	 *实现功能：显示或者隐藏公交路线
	 */
	private void showBusInfo(){
		
		LogUtil.log(CLASSNAME + "---showBusInfo()");
		
		// Example: collapsed (false), a tap sets max lines to 100, shows the up arrow and stores
		// true; the next tap goes back to 2 lines and the down arrow.
		if(isShowBusInfo){
			_businfo.setMaxLines(minLines);
			_businfoMoreBt.setImageResource(R.drawable.top_arrow_down_bt_nor);
			isShowBusInfo = false;
		}else{
			
			_businfo.setMaxLines(maxLines);
			_businfoMoreBt.setImageResource(R.drawable.top_arrow_up_bt_nor);
			isShowBusInfo = true;
			
		}
		
	}
	
	/**
	 * 
	 *实现功能：显示或者隐藏优惠信息
	 */
	private void showPrivilegeinfo(){
		
		LogUtil.log(CLASSNAME + "---showPrivilegeinfo()");
		
		// Same toggle as showBusInfo, applied to the discount text and its arrow.
		if(isShowPrivilegeinfo){
			_privilegeinfo.setMaxLines(minLines);
			_privilegeinfoMoreBt.setImageResource(R.drawable.top_arrow_down_bt_nor);
			isShowPrivilegeinfo = false;
		}else{
			
			_privilegeinfo.setMaxLines(maxLines);
			_privilegeinfoMoreBt.setImageResource(R.drawable.top_arrow_up_bt_nor);
			isShowPrivilegeinfo = true;
			
		}
		
		
	}

	@Override
	public void onClick(View v) {
		
		LogUtil.log(CLASSNAME + "---onClick()");
		
		// Checks run in order and the first match wins; the null checks are there because most
		// view fields stay null until a successful result arrives.
		if(_back != null && _back.equals(v)){
			
			// 返回
			back();
			
		}else if(_cinemaTelephoneLayout != null && _cinemaTelephoneLayout.equals(v)){
			
			// The number is read again from the server record; when it is blank a toast replaces
			// the dial.
			String tel = _cinema_hessian.get_h_Tel();
			
			if(tel != null && !tel.equals("")){
				
				_telephone.setText(tel);
				
				SystemUtil.call(this, tel);
				
			}else{
				
				_parent.showToast(R.string.not_cinematelephone);
				
			}
			
			
		}else if(_cinemaAddressLayout != null && _cinemaAddressLayout.equals(v)){
			
			// 地址点击不做处理
			
		}else if((v != null && _businfoLayout != null && _businfoLayout.equals(v)) || (v != null && _businfoMore != null && _businfoMore.equals(v))){
			
			showBusInfo();
			
		}else if((v != null && _privilegeinfoLayout != null && _privilegeinfoLayout.equals(v)) || (v != null && _privilegeinfoMore != null && _privilegeinfoMore.equals(v))){
			
			showPrivilegeinfo();
			
		}else if(v != null && v.getTag().equals("reload")){
			
			LogUtil.log(CLASSNAME + "---onClick()---reload");
			requestServerByCinemaInfo(false);
			
		}else if(v != null && v.getTag().equals("setting")){
			
			LogUtil.log(CLASSNAME + "---onClick()---setting");
			DeviceUtil.startSettingActivity(this);
			
		}else if(v != null && v.getTag().equals("nodata")){
			
			LogUtil.log(CLASSNAME + "---onClick()---nodata");
			requestServerByCinemaInfo(false);
			
		}
		
		
	}

	@Override
	public void OnLightClick(int id, boolean click) {
		
		LogUtil.log(CLASSNAME + "---OnLightClick()");
		
		// Only the back button's id is acted on.
		if(id == R.id.back){
			
			// 返回
			back();
			
		}
		
	}
	
	
	/**
	 * Doubles as a "registered" flag: onStart registers the receiver only once per instance, and
	 * onDestroy unregisters only if it was set.
	 */
	private IntentFilter _intentFilter = null;
	@Override
	protected void onStart() {
		
		LogUtil.log(CLASSNAME + "---onStart()");
		
		super.onStart();
		
		if(_intentFilter != null){
			return;
		}
		
		_intentFilter = new IntentFilter(); 
		_intentFilter.addAction("doQueryCinemaInfo_bySelf_result");   //获取影院信息
		_intentFilter.addAction("doQueryCinemaInfo_bySelf_notnetwork");
		_intentFilter.addAction("doQueryCinemaInfo_bySelf_exception");
		
		// Registered with SendBroadcastUtil.PERMISSION, so only senders holding that permission
		// reach this receiver.
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		LogUtil.log(CLASSNAME + "---onDestroy()");
		
		if(_broadcastReceiver != null && _intentFilter != null){
			
			unregisterReceiver(_broadcastReceiver);
			
		}
		
		// Detaches and drops the placeholder once the activity is finished.
		if(default_cinema_pic != null){
			default_cinema_pic.setCallback(null);
			default_cinema_pic = null;
		}
		
	}
	
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the activity's intent with the broadcast, so getIntent() returns this
			// broadcast afterwards, not the launch intent.
			setIntent(intent);
			
			String action = intent.getAction();
			
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			
			if(action.equals("doQueryCinemaInfo_bySelf_result")){
				
				CinemaResult cinemaResult = (CinemaResult)intent.getSerializableExtra("cinemaResult");
				
				// Result code "1" means success; any other code shows the no-data view and the
				// server's description as a toast.
				if(cinemaResult.getResultCode().equals("1")){
					
					// 获取到数据
					_customBgView.setVisibility(View.GONE);
					
					_cinema_hessian = cinemaResult.getCinema();
					
					initMainUI();
					
				}else{
					
					// 无数据
					_customBgView.showNotDataView();
					String resultDesc = cinemaResult.getResultDesc();
					_parent.showToast(resultDesc);
					
				}
				
			}else if(action.equals("doQueryCinemaInfo_bySelf_notnetwork")){
				
				// The no-network view offers the setting and reload buttons handled in onClick.
				_customBgView.showNotNetWorkView();
				_parent.showToast(R.string.loading_result_notnetwork);
				
			}else if(action.equals("doQueryCinemaInfo_bySelf_exception")){
				
				_customBgView.showNotDataView();
				_parent.showToast(R.string.loading_result_exception);
				
			}
			
		}
	};
	
	 //按下键盘事件响应
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		
		// 返回键交由父级处理
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Returning false leaves the back key unhandled here, so the parent group can handle
			// it.
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		LogUtil.log(CLASSNAME + "---onPause()");
		
		// Pairs with MobclickAgent.onResume in onResume for the analytics session.
		MobclickAgent.onPause(this);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		LogUtil.log(CLASSNAME + "---onResume()");
		
		MobclickAgent.onResume(this);
	}

}

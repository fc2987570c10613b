/*
 * Splash screen that starts the main background service, waits a fixed delay, then sends the user
 * to city selection, a first-run help gallery or the main screen, based on stored preferences and
 * the local city record. A broadcast receiver registered in onStart reacts to three kinds of
 * event: a finished city selection, main-service startup (which triggers a login and a version
 * check when the network is up and auto-login is off), and version results. When a newer version
 * arrives, the pending delayed run is cancelled and an update dialog is shown. Dialog choices come
 * back through the handler, which either resumes the flow or exits the app. The back key shows an
 * exit confirmation, and isKeyDown makes finish() also stop the service and kill the process.
 */
package com.calvotor.app.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.manage.entity.Version;
import com.mivarel.film.mobile.hessian.manage.entity.VersionResult;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.adapter.NoviceHelperAdapter;
import com.calvotor.app.business.CloseMainServiceThread;
import com.calvotor.app.business.StartMainServiceThread;
import com.calvotor.app.business.dao.CityAndCinemaDao;
import com.calvotor.app.business.dao.CityAndCinemaService;
import com.calvotor.app.business.request.more.CheckVersionThread;
import com.calvotor.app.business.user.LoginBusiness;
import com.calvotor.app.business.user.LoginBusinessImpl;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.CustomGallery;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.IntentUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SharedPreferencesUtil;
import com.calvotor.app.util.SkipActivityUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 加载
 * @ClassName LoadActivity
 */
public class LoadActivity extends Activity implements Runnable, AdapterView.OnItemClickListener {
	private static final String CLASSNAME = LoadActivity.class.getName();
	
	private MApplication _mApplication = null;
	private LoginBusiness _loginBusinessImpl = null;
	private CityAndCinemaService _cityAndCinemaDao = null;
	private String _dataDir = null;//应用路径
	private SharedPreferencesUtil sharedPreferencesUtil = null;
	private ImageView _mainView = null;//_mainView
	private CustomGallery _noviceHelper = null;//新手帮助
	private ImageView _initAd = null;//初始化广告
	//定义一个boolean变量来判断用是否选择了城市
	boolean _isSelectCity = false;
	/**
	 * Last version received from a result broadcast; the handler reads its update URL when the
	 * user picks an update button.
	 */
	private Version _version = null;
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			// A finished city selection goes straight to the first-use check, without waiting for
			// the delay again.
			if(action.equals("selectCitySuccess")){
				validateIsUse();
			}else if(action.equals("startMainServiceSuccess")){
				//主服务启动后，有网络且非自动登录时，登录并检查版本信息
				boolean isNetWork = _mApplication.get_mainServices().isNetWork();
				if(isNetWork){
					if(!_mApplication.isAutoLogin()){//非自动登录
						_loginBusinessImpl.login(false);
						//检查版本信息
						new CheckVersionThread(LoadActivity.this, "0", _loginBusinessImpl.getLoginBean()).start();
					}
				}
				
			}
			else if(action.equals("getVersion_bySelf_result")){
				VersionResult versionResult = (VersionResult)intent.getSerializableExtra("versionResult");
				String resultCode = versionResult.getResultCode();
				LogUtil.log(CLASSNAME + "---onReceive()---resultCode:" + resultCode);
				// Only result code "1" is acted on; any other code, or a null version, leaves the
				// delayed flow running.
				if(resultCode.equals("1")){
					_version = versionResult.getVsersion();
					
					if(_version != null){
						// Cancelling the pending run() holds navigation while the dialog is open;
						// "later" re-posts it through the handler.
						_handler.removeCallbacks(LoadActivity.this);
						AlertDialogUtil alertDialogUtil = new AlertDialogUtil(LoadActivity.this, _handler);
						String state = _version.get_w_state();//状态 0,1
						String title = _version.get_w_notifyTitle();//标题
						String content = _version.get_w_notifyContent();//更新内容
						// State "0" offers two buttons (later / update now); any other state
						// offers only the update button, so the user cannot continue.
						if(state.equals("0")){
							alertDialogUtil.getAlertDialog(title, content, 
									getString(R.string.aftersay), 
									getString(R.string.nowupdate), 
									MessageWhat.MoreMainActivity.aftersay, 
									MessageWhat.MoreMainActivity.nowupdate).show();
						}else {
							alertDialogUtil.getAlertDialog(title, content, 
									getString(R.string.nowupdate), 
									MessageWhat.MoreMainActivity.mustupdate).show();
						}
					}							
				}
			}
			//版本提示：网络异常
			else if(action.equals("getVersion_bySelf_notnetwork")){
				
			}
			//版本提示：程序异常
			else if(action.equals("getVersion_bySelf_exception")){
				
			}
		
		}
		
	};
	private IntentFilter _intentFilter = null;
	/**
	 * Receives the button messages from both the exit dialog and the update dialogs built by
	 * AlertDialogUtil.
	 */
	private Handler _handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			LogUtil.log(CLASSNAME + "---handleMessage()---what:" + what);
			switch(what){
				case MessageWhat.LoadActivity._CONFIRM://确认（对话框：退出）
					closeAPP();
					break;
				case MessageWhat.LoadActivity._CANCEL://取消（对话框：退出）
					// Clearing isKeyDown stops finish() from killing the process. Re-running
					// validateIsSelectCity re-reads the preferences and re-posts run() with the
					// full 3000 ms delay.
					isKeyDown = false;
					validateIsSelectCity();
					break;
				case MessageWhat.MoreMainActivity.aftersay://稍后再说
					//继续加载流程
					_handler.post(LoadActivity.this);
					break;
				case MessageWhat.MoreMainActivity.nowupdate://立即更新
		    		//调转至浏览器下载
					IntentUtil.openUrl(LoadActivity.this, _version.get_w_updateUrl());
					closeAPP();
		    		break;
				case MessageWhat.MoreMainActivity.mustupdate:
		    		//调转至浏览器下载
					IntentUtil.openUrl(LoadActivity.this, _version.get_w_updateUrl());
					closeAPP();
		    		break;
			}
		}
	};
	
	private NoviceHelperAdapter _noviceHelperAdapter = null;
	
    /**
     * Four help pages in display order; onItemClick ends the guide when the clicked view's tag is
     * 3.
     */
    private Integer[] _images = {
    		R.drawable.novicehelper01_bg,
    		R.drawable.novicehelper02_bg,
    	    R.drawable.novicehelper03_bg,
    	    R.drawable.novicehelper04_bg
    };
    
    /**
     * Set when the back key opens the exit dialog and cleared on cancel; finish() reads it to
     * decide whether to tear down the app.
     */
    private boolean isKeyDown = false;
    
	/**
	 * 启动主服务
	 * @Methods Name startMainService
	 * @return void
	 */
	private void startMainService(){
		LogUtil.log(CLASSNAME + "---startMainService()");
			// The service starts on a background thread, and its startup is reported through the
			// "startMainServiceSuccess" broadcast handled by the receiver.
			StartMainServiceThread startMainServiceThread = new StartMainServiceThread(this);
			startMainServiceThread.start();
	}
	
	/* (non Java Doc).
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		//启动主服务
		startMainService();
		super.onCreate(savedInstanceState);
		// Clears every notification this app has posted whenever the splash screen is created.
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancelAll();
		setContentView(R.layout.load_activity);
		_mApplication = (MApplication)getApplication();
		_loginBusinessImpl = new LoginBusinessImpl(this);
		_cityAndCinemaDao = new CityAndCinemaDao(this);
		sharedPreferencesUtil = new SharedPreferencesUtil(this);
		_dataDir = FileDirAndPath.getDataDir(this);
		initUI();
		//验证是否选择了城市
		validateIsSelectCity();
	}
	
	/**
	 * 初始化UI
	 * @Methods Name initUI
	 * @return void
	 */
	private void initUI(){
		LogUtil.log(CLASSNAME + "---initUI()");
		_mainView = (ImageView)findViewById(R.id.mainView);
		_noviceHelper = (CustomGallery)findViewById(R.id.noviceHelper);
		_noviceHelper.setOnItemClickListener(this);
		_initAd = (ImageView)findViewById(R.id.initAd);
	}
	
	/**
	 * 验证是否选择了城市
	 * @Methods Name validateIsSelectCity
	 * @return void
	 */
	private void validateIsSelectCity(){
        // Default "-1" means never set. Both "-1" and "0" count as no city; any other value still
        // needs a row from the city table, so a flag without a stored city also sends the user to
        // selection.
        String isCity = sharedPreferencesUtil.getString("isCity", "-1");
        LogUtil.log(CLASSNAME + "---validateIsSelectCity()---isCity:" + isCity);
		if(isCity.equals("-1") || isCity.equals("0")){
			_isSelectCity = false;
		}else {//说明已选择城市
			//判断sqllite中city表是否有记录，如果有表明城市已经选择了
			CityBean cityBean = _cityAndCinemaDao.query();
			if(cityBean != null){
				_isSelectCity = true;
			}else {
				_isSelectCity = false;
			}
		}
        LogUtil.log(CLASSNAME + "---validateIsSelectCity()---_isSelectCity:" + _isSelectCity);
		// Every call schedules run() after LOADWAITTIME. The back key and the update dialog remove
		// this callback with removeCallbacks.
		_handler.postDelayed(this, LOADWAITTIME);
	}
	
	/* (non Java Doc).
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		if(_isSelectCity){
			validateIsUse();
		}else {//如果没有选择城市，跳转至选择城市页面
			// When no city is chosen, the flow continues from the "selectCitySuccess" broadcast,
			// which calls validateIsUse.
			SkipActivityUtil.toSkip(this, SelectCityActivity.class, false, R.anim.push_bottom_in, R.anim.push_bottom_out);
		}
	}
	
	/**
	 * 验证是否使用过系统
	 * @Methods Name validateIsUse
	 * @return void
	 */
	private void validateIsUse(){
        String isUseVal = sharedPreferencesUtil.getString("isUse", "-1");
        LogUtil.log(CLASSNAME + "---validateIsUse()---isUseVal:" + isUseVal);
        boolean isUse = false;
        // "-1" (never set) or "0" counts as first use and shows the help gallery; any other value
        // goes straight to the main screen.
        if(isUseVal.equals("-1") || isUseVal.equals("0")){
        	isUse = false;
        }else {
        	isUse = true;
        }
        LogUtil.log(CLASSNAME + "---validateIsUse()---isUse:" + isUse);
        if(isUse){
        	skipToMainActivity();
        }else {
        	setNoviceHelperGallery();
        }
	}
	
	/* (non Java Doc).
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		// The receiver is registered with SendBroadcastUtil.PERMISSION, so only senders holding
		// that permission reach it; onDestroy unregisters it.
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("selectCitySuccess");
		_intentFilter.addAction("startMainServiceSuccess");
		//注册获取版本信息广播
		_intentFilter.addAction("getVersion_bySelf_result");
		_intentFilter.addAction("getVersion_bySelf_notnetwork");
		_intentFilter.addAction("getVersion_bySelf_exception");
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}
	
	/* (non Java Doc).
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		//集成友盟
		MobclickAgent.onPause(this);
	}

	/* (non Java Doc).
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		//集成友盟
		MobclickAgent.onResume(this);
	}

	/**
	 * 关闭APP
	 * @Methods Name closeAPP
	 * @return void
	 */
	private void closeAPP(){
		// Starts the service shutdown thread, finishes the activity, then ends the whole process.
		CloseMainServiceThread closeMainServiceThread = new CloseMainServiceThread(this);
		closeMainServiceThread.start();
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * 新手帮忙
	 * @Methods Name setNoviceHelperGallery
	 * @return void
	 */
	private void setNoviceHelperGallery(){
		LogUtil.log(CLASSNAME + "---setNoviceHelperGallery()");
		// Swaps the splash image for the help gallery in the same layout.
		_mainView.setVisibility(View.GONE);
		_noviceHelper.setVisibility(View.VISIBLE);
		_noviceHelperAdapter = new NoviceHelperAdapter(this, _images); 
		_noviceHelper.setAdapter(_noviceHelperAdapter);
	}
	
	/* (non Java Doc).
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The adapter's views must carry an Integer tag; a null tag throws when it is unboxed.
		int tag = (Integer)view.getTag();
		LogUtil.log(CLASSNAME + "---onItemClick()---tag:"+tag);
		if(tag == 3){//最后一张
			LogUtil.log(CLASSNAME + "---onItemClick()---skipTo---MainActivity");
			//记录应用已被使用，再次进入应用时不在显示
			skipToMainActivity();
		}
	}
	
	/**
	 * 跳转首页
	 * @Methods Name skipToMainActivity
	 * @return void
	 */
	private void skipToMainActivity(){
		// Storing "1" makes validateIsUse skip the gallery on later launches; both the
		// returning-user path and the last gallery page come through here.
		sharedPreferencesUtil.putString("isUse", "1");
		SkipActivityUtil.toSkip(LoadActivity.this, MainActivity.class, true, -1, -1);
	}

	/*
	 * (non Javadoc).
	 * @Title: onKeyDown
	 * @param keyCode
	 * @param event
	 * @return
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// Returning true for the back key consumes it, so the activity is not finished by default
		// and the dialog decides instead.
		boolean result = true;
		//如果是返回键
		if(keyCode == KeyEvent.KEYCODE_BACK){
			isKeyDown = true;
			// Stops the delayed navigation so run() cannot switch screens behind the exit dialog.
			_handler.removeCallbacks(this);
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(this, _handler);
			alertDialogUtil.getAlertDialog(getString(R.string.alertdialog_exit_title), getString(R.string.alertdialog_exit_content), getString(R.string.bt_confirm_val), getString(R.string.bt_cancel_val), MessageWhat.LoadActivity._CONFIRM, MessageWhat.LoadActivity._CANCEL).show();
		}else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/* (non Java Doc).
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// _intentFilter is only non-null after onStart has registered the receiver, so this guard
		// avoids unregistering a receiver that was never registered.
		if(_broadcastReceiver != null && _intentFilter != null){
			unregisterReceiver(_broadcastReceiver);
		}

	}

	/* (non Java Doc).
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		LogUtil.log(CLASSNAME + "---finish()");
		// On the exit-confirm path, closeAPP has already started one shutdown thread before
		// calling finish, so a second one starts here before the process is killed.
		if(isKeyDown){
			CloseMainServiceThread closeMainServiceThread = new CloseMainServiceThread(this);
			closeMainServiceThread.start();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		super.finish();
	}
	
	/**
	 * 延迟时间
	 */
	private static final int LOADWAITTIME = 3000;
    
}

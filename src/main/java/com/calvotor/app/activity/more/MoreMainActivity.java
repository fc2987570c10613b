/*
 * Settings screen that runs inside a MoreBaseActivityGroup, which it reaches through getParent().
 * Clicks on the rows do one of three things: switch screens through the parent group, call the
 * business object, or start background request threads. Those requests end with the broadcasts
 * registered in onStart. The receiver turns each result into a dialog, and the dialog buttons post
 * message codes that _handler acts on. The fields _cityList, _cinemaList, _version and sizeVal are
 * shared by the receiver, the handler and the click code, so the receiver must fill them before
 * the handler cases that read them run.
 */
package com.calvotor.app.activity.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.cityciname.entity.DictBean;
import com.mivarel.film.mobile.hessian.cityciname.entity.DictResult;
import com.mivarel.film.mobile.hessian.manage.entity.Version;
import com.mivarel.film.mobile.hessian.manage.entity.VersionResult;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.business.more.MoreMainBusiness;
import com.calvotor.app.business.more.MoreMainBusinessImpl;
import com.calvotor.app.business.request.more.CheckVersionThread;
import com.calvotor.app.business.request.more.CreateCityAndCinemaThread;
import com.calvotor.app.business.request.more.UpdateCityAndCinemaThread;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.OnChangedListener;
import com.calvotor.app.customview.SlipButton;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.IntentUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.util.List;

/**
 * 更多-主页面
 */
public class MoreMainActivity extends Activity implements View.OnClickListener,OnChangedListener{
	
	public static final String CLASSNAME = MoreMainActivity.class.getName();
	
	/**
	 * Cast from getApplication(); passed to getCityAndCinemaNum and to every
	 * CreateCityAndCinemaThread.
	 */
	private MApplication _mApplication = null;
	/**
	 * The cast in onCreate requires this activity to be started inside a MoreBaseActivityGroup;
	 * dialogs, toasts and all screen switching go through it.
	 */
	private MoreBaseActivityGroup _parent = null;
	private MoreMainBusiness _moreMainBusinessImpl = null;

	private RelativeLayout _servicePhone = null;
	private RelativeLayout _updateCityAndCinemaLayout = null;
	private SlipButton _newFilmRemind = null;
	private SlipButton _specialOffersRemind = null;
	private RelativeLayout _clearCacheLayout = null;
	private TextView _cacheSize = null;
	private RelativeLayout _gradeLayout = null;
	private RelativeLayout _checkVersionLayout = null;
	private TextView _nowVersion = null;
	private RelativeLayout _feedbackLayout = null;
	private RelativeLayout _noviceHelperLayout = null;
	private RelativeLayout _aboutAppLayout = null;

	/**
	 * Created anew on each update or version click; the receiver closes it when a matching
	 * broadcast arrives.
	 */
	private ProgressDialogUtil _progressDialogUtil = null;
	
	/**
	 * Filled from a successful city/cinema query result and read by the handler when the user
	 * confirms the update; reset to null at the start of every query result.
	 */
	private List<DictBean> _cityList = null;
	private List<DictBean> _cinemaList = null;
	
	/**
	 * Latest version info from a successful check; the update cases read its URL and onKeyDown
	 * reads its state.
	 */
	private Version _version = null;
	/**
	 * Dialog built for the version result, kept so the update cases can dismiss it before opening
	 * the URL.
	 */
	private AlertDialog alertDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME+"---"+"onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moremain_activity);
		
		_mApplication = (MApplication)getApplication();
		_parent = (MoreBaseActivityGroup)getParent();
		_moreMainBusinessImpl = new MoreMainBusinessImpl(this);
		initUI();

		// Cache size is computed off the UI thread with _handler handed over; the text keeps the
		// "0" set in initUI until a CacheSize message replaces it.
		GetCacheSizeThread getCacheSizeThread = new GetCacheSizeThread(_handler);
		getCacheSizeThread.start();
	}
	
	
	/**
	 * 页面元素的初始化，监听器
	 */
	private void initUI(){
		LogUtil.log(CLASSNAME+"---"+"initUI()");
		_servicePhone = (RelativeLayout)findViewById(R.id.servicePhone);
		_servicePhone.setOnClickListener(this);
		_updateCityAndCinemaLayout = (RelativeLayout)findViewById(R.id.updateCityAndCinemaLayout);
		_updateCityAndCinemaLayout.setOnClickListener(this);
		_newFilmRemind = (SlipButton)findViewById(R.id.newFilmRemind);
		// The switch is shown checked when isNewFilmRemind() is false; OnChanged keeps the same
		// inversion, saving "0" for checked and "1" for unchecked.
		boolean isNewFilmRemindState = _moreMainBusinessImpl.isNewFilmRemind();
		_newFilmRemind.setChecked(!isNewFilmRemindState);
		_newFilmRemind.SetOnChangedListener("newFilmRemind",this);
		_specialOffersRemind = (SlipButton)findViewById(R.id.specialOffersRemind);
		boolean isSpecialOffersRemindState = _moreMainBusinessImpl.isSpecialOffersRemind();
		_specialOffersRemind.setChecked(!isSpecialOffersRemindState);
		_specialOffersRemind.SetOnChangedListener("specialOffersRemind",this);
		_clearCacheLayout = (RelativeLayout)findViewById(R.id.clearCacheLayout);
		_clearCacheLayout.setOnClickListener(this);
		_cacheSize = (TextView)findViewById(R.id.cacheSize);
		_cacheSize.setText("0");
		_gradeLayout = (RelativeLayout)findViewById(R.id.gradeLayout);
		_gradeLayout.setOnClickListener(this);
		_checkVersionLayout = (RelativeLayout)findViewById(R.id.checkVersionLayout);
		_checkVersionLayout.setOnClickListener(this);
		_nowVersion = (TextView)findViewById(R.id.nowVersion);
		_nowVersion.setText("2.0.6");
		_feedbackLayout = (RelativeLayout)findViewById(R.id.feedbackLayout);
		_feedbackLayout.setOnClickListener(this);
		_noviceHelperLayout = (RelativeLayout)findViewById(R.id.noviceHelperLayout);
		_noviceHelperLayout.setOnClickListener(this);
		_aboutAppLayout = (RelativeLayout)findViewById(R.id.aboutAppLayout);
		_aboutAppLayout.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME+"---"+"onClick()");

		if(_servicePhone.equals(v)){
			_moreMainBusinessImpl.callServiceTelephone();
		}else if(_updateCityAndCinemaLayout.equals(v)){
			// The progress dialog stays open until the receiver gets one of the
			// doQueryCityAndCinema_bySelf_* actions.
			_progressDialogUtil = new ProgressDialogUtil(_parent);
			_progressDialogUtil.createProgressDialog(-1, R.string.more_updatecityandcinema);
			String[] updateCinemaNum = _moreMainBusinessImpl.getCityAndCinemaNum(_mApplication);
			UpdateCityAndCinemaThread updateCityAndCinemaThread = new UpdateCityAndCinemaThread(this,updateCinemaNum,"0",null);
			updateCityAndCinemaThread.start();
		}else if(_clearCacheLayout.equals(v)){
			// No dialog while the size is unknown (null) or already "0", for example before the
			// first CacheSize message or right after a clear.
			if(sizeVal != null && !sizeVal.equals("0")){
				new AlertDialogUtil(_parent,_handler)
				.getAlertDialog(R.string.alertdialog_exit_title, 
						R.string.alertdialog_exit_content_clearcache, 
						R.string.bt_confirm_val, 
						R.string.bt_cancel_val,
						MessageWhat.MoreMainActivity.confirmClearCache,MessageWhat.MoreMainActivity.cancelClearCache).show();
			}
		}else if(_gradeLayout.equals(v)){
			// Grade and feedback hide the parent's bottom bar before switching; helper and about
			// switch without hiding it here, and NoviceHelperActivity hides it itself in onCreate.
			_parent.hideBottom();
			_parent.toActivity(GradeActivity.CLASSNAME, new Intent(this,GradeActivity.class),R.anim.push_left_in,R.anim.push_left_out);
		}else if(_checkVersionLayout.equals(v)){
			// Same pattern as the update flow: the progress dialog stays open until a
			// getVersion_bySelf_* action reaches the receiver.
			_progressDialogUtil = new ProgressDialogUtil(_parent);
			_progressDialogUtil.createProgressDialog(-1, R.string.more_updateversion);
			CheckVersionThread checkVersionThread = new CheckVersionThread(this,"0",null);
			checkVersionThread.start();
		}else if(_feedbackLayout.equals(v)){
			_parent.hideBottom();
			_parent.toActivity(FeedbackActivity.CLASSNAME, new Intent(this,FeedbackActivity.class),R.anim.push_left_in,R.anim.push_left_out);
		}else if(_noviceHelperLayout.equals(v)){
			_parent.toActivity(NoviceHelperActivity.CLASSNAME, new Intent(this,NoviceHelperActivity.class),R.anim.push_left_in,R.anim.push_left_out);
		}else if(_aboutAppLayout.equals(v)){
			_parent.toActivity(AboutAppActivity.CLASSNAME, new Intent(this,AboutAppActivity.class),R.anim.push_left_in,R.anim.push_left_out);
		}
	}

	//监听滑动按钮状态
	@Override
	public void OnChanged(String name, boolean CheckState) {
		LogUtil.log(CLASSNAME+"---"+"OnChanged()---"+"name:"+name+",CheckState:"+CheckState);
		// The names match the tags given to SetOnChangedListener in initUI. Example: sliding
		// newFilmRemind to checked gives CheckState true and saves "0"; unchecked saves "1".
		if(name.equals("newFilmRemind")){
			String newFilmRemind = "0";
			if(CheckState){newFilmRemind = "0";}else{newFilmRemind = "1";}
			LogUtil.log(CLASSNAME+"---"+"OnChanged()---"+"newFilmRemind:"+newFilmRemind);
			_moreMainBusinessImpl.saveIsNewFilmRemind(newFilmRemind);
		}else if(name.equals("specialOffersRemind")){
			String specialOffersRemind = "0";
			if(CheckState){specialOffersRemind = "0";}else{specialOffersRemind = "1";}
			LogUtil.log(CLASSNAME+"---"+"OnChanged()---"+"specialOffersRemind:"+specialOffersRemind);
			_moreMainBusinessImpl.saveIsSpecialOffersRemind(specialOffersRemind);
		}
	}
	
	
	/**
	 * 处理Handler消息
	 */
	private Handler _handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			int what = msg.what;
			LogUtil.log(CLASSNAME+"---"+"handleMessage()---what:"+what);
			// Runs on the UI thread; the codes come from AlertDialogUtil buttons and from the
			// cache size thread. No case matches aftersay, updatecancel or cancelClearCache, so
			// those choices change no state here.
			switch(what){
			// The mode string goes with the lists passed: "1" with cities only, "2" with cinemas
			// only, "0" with both, matching the dialog the receiver chose.
			case MessageWhat.MoreMainActivity.updateCity:
				CreateCityAndCinemaThread createCityAndCinemaThread_51 = new CreateCityAndCinemaThread(_mApplication,MoreMainActivity.this,"1",_cityList,null);
				createCityAndCinemaThread_51.start();
				break;
			case MessageWhat.MoreMainActivity.updateCinema:
				CreateCityAndCinemaThread createCityAndCinemaThread_52 = new CreateCityAndCinemaThread(_mApplication,MoreMainActivity.this,"2",null,_cinemaList);
				createCityAndCinemaThread_52.start();
				break;
			case MessageWhat.MoreMainActivity.updateCityCinema:
				CreateCityAndCinemaThread createCityAndCinemaThread_53 = new CreateCityAndCinemaThread(_mApplication,MoreMainActivity.this,"0",_cityList,_cinemaList);
				createCityAndCinemaThread_53.start();
				break;
			case MessageWhat.MoreMainActivity.nowupdate:
				// Dismiss the version dialog before leaving for the update URL; _version is
				// non-null here because the receiver builds this dialog only after its null check.
				if(alertDialog!=null){alertDialog.dismiss();alertDialog.cancel();}
				IntentUtil.openUrl(MoreMainActivity.this,_version.get_w_updateUrl());
				break;
			case MessageWhat.MoreMainActivity.mustupdate:
				if(alertDialog!=null){alertDialog.dismiss();alertDialog.cancel();}
				IntentUtil.openUrl(MoreMainActivity.this,_version.get_w_updateUrl());
				break;
			case MessageWhat.MoreMainActivity.confirmClearCache:
				_moreMainBusinessImpl.clearCache();
				_parent.showToast(R.string.clearcache_success);
				// Resetting to "0" makes the clear-cache row do nothing until a new size is
				// posted.
				sizeVal = "0";
				_cacheSize.setText(sizeVal);
				break;
			case MessageWhat.MoreMainActivity.CacheSize:
				// The cast requires the CacheSize message to carry the size as a String in obj.
				sizeVal = (String)msg.obj;
				_cacheSize.setText(sizeVal);
				break;
			}
		}
	};

	
	/**
	 * Last cache size text; null until the first CacheSize message.
	 */
	private String sizeVal = null;
	/**
	 * 界面上收到广播的响应处理
	 */
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.log(CLASSNAME+"---"+"onReceive()");
			String action = intent.getAction();
			LogUtil.log(CLASSNAME+"---"+"onReceive()---"+"action:"+action);
			// The lists are cleared first so a failed or empty result never leaves the previous
			// query's lists for the handler.
			if(action.equals("doQueryCityAndCinema_bySelf_result")){
				_cityList = null;
				_cinemaList = null;
				// Relies on _progressDialogUtil having been set by the update click that started
				// this request.
				_progressDialogUtil.closeProgressDialog();
				DictResult dictResult = (DictResult)intent.getSerializableExtra("dictResult");
				String resultCode = dictResult.getResultCode();
				LogUtil.log(CLASSNAME+"---"+"onReceive()---"+"resultCode:"+resultCode);
				// resultCode "1" means success; any other code shows the result's own description
				// as a toast.
				if(resultCode.equals("1")){
					_cityList = dictResult.getCities();
					_cinemaList = dictResult.getCinemas();
					AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent, _handler);
					// The dialog is chosen by which lists are present: both gives
					// updateCityCinema, cities only gives updateCity, cinemas only gives
					// updateCinema, and neither gives just a toast.
					if(_cityList!=null){
						if(_cinemaList!=null){
							alertDialogUtil.getAlertDialog(R.string.alertdialog_exit_title, 
									R.string.alertdialog_exit_content_updateCityCinema, 
									R.string.bt_update_val, 
									R.string.bt_cancel_val,
									MessageWhat.MoreMainActivity.updateCityCinema,MessageWhat.MoreMainActivity.updatecancel).show();
						}else{
							alertDialogUtil.getAlertDialog(R.string.alertdialog_exit_title, 
									R.string.alertdialog_exit_content_updateCity, 
									R.string.bt_update_val, 
									R.string.bt_cancel_val,
									MessageWhat.MoreMainActivity.updateCity,MessageWhat.MoreMainActivity.updatecancel).show();
						}
					}else{
						if(_cinemaList!=null){
							alertDialogUtil.getAlertDialog(R.string.alertdialog_exit_title, 
									R.string.alertdialog_exit_content_updateCinema, 
									R.string.bt_update_val, 
									R.string.bt_cancel_val,
									MessageWhat.MoreMainActivity.updateCinema,MessageWhat.MoreMainActivity.updatecancel).show();
						}else{
							_parent.showToast(R.string.more_updatecityandcinema_null);
						}
					}
				}else{
					String resultDesc = dictResult.getResultDesc();
					_parent.showToast(resultDesc);
				}
			}else if(action.equals("doQueryCityAndCinema_bySelf_notnetwork")){
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			}else if(action.equals("doQueryCityAndCinema_bySelf_exception")){
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}else if(action.equals("getVersion_bySelf_result")){
				_progressDialogUtil.closeProgressDialog();
				VersionResult versionResult = (VersionResult)intent.getSerializableExtra("versionResult");
				String resultCode = versionResult.getResultCode();
				LogUtil.log(CLASSNAME+"---"+"onReceive()---"+"resultCode:"+resultCode);
				if(resultCode.equals("1")){
					_version = versionResult.getVsersion();
					if(_version!=null){
						AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent, _handler);
						String updateType = _version.get_w_state();
						String notifyTitle = _version.get_w_notifyTitle();
						String notifyContent = _version.get_w_notifyContent();
						LogUtil.log(CLASSNAME+"---"+"onReceive()---"+"updateUrl:"+_version.get_w_updateUrl());
						// State "0" is an optional update with later and now buttons. Any other
						// state gets a single button posting mustupdate, and onKeyDown treats
						// state "1" as closing the app on back.
						if(updateType.equals("0")){
							alertDialog = 
								alertDialogUtil.getAlertDialog(
										notifyTitle, 
										notifyContent, 
										getString(R.string.aftersay), 
										getString(R.string.nowupdate),
										MessageWhat.MoreMainActivity.aftersay,MessageWhat.MoreMainActivity.nowupdate);
						}else{
							alertDialog = 
								alertDialogUtil.getAlertDialog(
										notifyTitle, 
										notifyContent, 
										getString(R.string.nowupdate), 
										MessageWhat.MoreMainActivity.mustupdate);
						}
						alertDialog.show();
					}else{
						_parent.showToast(R.string.toast_version_null);
					}
				}else{
					String resultDesc = versionResult.getResultDesc();
					_parent.showToast(resultDesc);
				}
			}else if(action.equals("getVersion_bySelf_notnetwork")){
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			}else if(action.equals("getVersion_bySelf_exception")){
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}
		}
	};

	
	private IntentFilter _intentFilter = null;
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME+"---"+"onStart()");
		super.onStart();
		// Registers only once per instance: later onStart calls return early, and the receiver
		// stays registered through onStop until onDestroy.
		if(_intentFilter!=null){return;}
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("doQueryCityAndCinema_bySelf_result");
		_intentFilter.addAction("doQueryCityAndCinema_bySelf_notnetwork");
		_intentFilter.addAction("doQueryCityAndCinema_bySelf_exception");
		_intentFilter.addAction("getVersion_bySelf_result");
		_intentFilter.addAction("getVersion_bySelf_notnetwork");
		_intentFilter.addAction("getVersion_bySelf_exception");
		
		// Only broadcasts from senders holding SendBroadcastUtil.PERMISSION are delivered to this
		// receiver.
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME+"---"+"onDestroy()");
		// A non-null filter means onStart registered the receiver, so unregistering it matches an
		// earlier registration.
		if(_broadcastReceiver!=null && _intentFilter!=null){
			unregisterReceiver(_broadcastReceiver);
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME+"---"+"onKeyDown()");
		boolean onKeyDown = true;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// With a forced update pending (state "1"), back finishes the group's own parent
			// activity; otherwise it returns false so the key is not consumed here.
			if(_version!=null && _version.get_w_state().equals("1")){
				LogUtil.log(CLASSNAME+"---"+"onKeyDown()"+"-1");
				_parent.getParent().finish();
			}else{
				LogUtil.log(CLASSNAME+"---"+"onKeyDown()"+"-2");
				onKeyDown = false;
			}
			break;
		default:
			onKeyDown = super.onKeyDown(keyCode, event);
			break;
		}
		return onKeyDown;
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME+"---"+"onPause()");
		// Umeng session tracking; each onPause call pairs with the onResume call below.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		LogUtil.log(CLASSNAME+"---"+"onResume()");
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

/*
 * Shows and toggles the Sina and QQ weibo bindings with two slip switches, where a checked switch
 * means unbound. At startup the Sina state comes from the business layer and the QQ state from the
 * persisted ACCESS_TOKEN, which onResume reads again. Switching to unchecked starts authorization:
 * the Sina web view activity, or SSO through AuthHelper for QQ. Switching to checked deletes the
 * stored binding. Results arrive as "sinaWeiboSuccess" and "qqWeiboSuccess" broadcasts, registered
 * in onStart and unregistered in onDestroy. The QQ broadcast exchanges an OAuth v1 token on a
 * worker thread, saves it and updates the UI on the main thread.
 */
package com.calvotor.app.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.activity.QQWebView;
import com.calvotor.app.business.user.WeiboBindBusiness;
import com.calvotor.app.business.user.WeiboBindBusinessImpl;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnChangedListener;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.customview.SlipButton;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.weibo.sina.api.SinaOAuthV1AuthorizeWebView;
import com.weibo.tencent.api.OAuthV1;
import com.weibo.tencent.api.OAuthV1Client;

public class WeiboBindActivity extends Activity implements View.OnClickListener, OnChangedListener, OnLightClickListener
{

	/**
	 * Tag given to the Sina switch's SetOnChangedListener and matched in OnChanged to tell the two
	 * switches apart.
	 */
	private static final String	_SINA_WEIBO_TAG		= "sina";

	private static final String	_QQ_WEIBO_TAG		= "qq";

	public static final String	CLASSNAME		= WeiboBindActivity.class.getName();

	/**
	 * 应用程序
	 */
	private MApplication		_mApplication		= null;

	/**
	 * 基类
	 */
	private BaseActivityGroup	_parent				= null;

	/**
	 * 业务层实现
	 */
	private WeiboBindBusiness	_WeiboBindBusinessImpl	= null;
	
	private HighlightButton     _back			= null;
	
	private ImageView           _sinaWeiboLogo  = null;
	
	private SlipButton          _sinaWeibo      = null;
	
	private ImageView           _qqWeiboLogo    = null;
	
	private SlipButton          _qqWeibo        = null;
	
	/**
	 * Written both by the receiver on the main thread and by the token-exchange worker thread.
	 */
	private OAuthV1             _oAuthQQ        = null;
	
	private BroadcastReceiver   _broadcastReceiver    = new BroadcastReceiver()
	{
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Replaces the activity's intent with the broadcast, so later getIntent calls return
			// it.
			WeiboBindActivity.this.setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME+"---onReceive()---action:"+action);
			if(action.equals("qqWeiboSuccess"))
			{
				_oAuthQQ = (OAuthV1) intent.getSerializableExtra("oauth");
				// 换取 accessToken 要联网，不能在主线程；结果回到主线程显示
				new Thread()
				{
					@Override
					public void run()
					{
						try{
							// accessToken makes a network request, which is why this runs on a new
							// thread rather than in onReceive.
							_oAuthQQ  = OAuthV1Client.accessToken(_oAuthQQ);
							String tokent     = _oAuthQQ.getOauthToken();
							String secret     = _oAuthQQ.getOauthTokenSecret();
							String verifier   = _oAuthQQ.getOauthVerifier();
							// Token, secret and verifier are saved before the UI shows success, so
							// a save failure takes the error path.
							_WeiboBindBusinessImpl.saveTencentWeibo(tokent, secret, verifier);
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									_qqWeiboLogo.setBackgroundResource(R.drawable.share_qq_bt);
									// Unchecked is the bound state, matching what initUI shows for
									// a saved binding.
									_qqWeibo.setChecked(false);
									_parent.showToast(R.string.user_qqweibo_auth_success);
								}
							});
						}
						catch(Exception e)
						{
							LogUtil.log(e);
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									_qqWeiboLogo.setBackgroundResource(R.drawable.share_qq_bt_gray);
									_parent.showToast(R.string.user_qqweibo_auth_error);
								}
							});
						}
					}
				}.start();
			}
			else if(action.equals("sinaWeiboSuccess"))
			{
				String type =       intent.getStringExtra("type");
				LogUtil.log(CLASSNAME+"---onReceive()---type:"+type);
				// Only a type extra of "1" counts as success; a missing or other value shows the
				// gray logo, checks the switch (unbound) and shows the error toast.
				if(type != null && type.equals("1"))
				{
					_sinaWeiboLogo.setBackgroundResource(R.drawable.share_sina_bt);
					_sinaWeibo.setChecked(false);
					_parent.showToast(R.string.user_sinaweibo_auth_success);
				}
				else
				{
					_sinaWeiboLogo.setBackgroundResource(R.drawable.share_sina_bt_gray);
					_sinaWeibo.setChecked(true);
					_parent.showToast(R.string.user_sinaweibo_auth_error);
				}
			}
		}
	};
	
	/**
	 * Doubles as a registration flag: it is non-null once onStart has registered the receiver, so
	 * later onStart calls return early and onDestroy unregisters only if registration happened.
	 */
	private IntentFilter	 _intentFilter  = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		LogUtil.log(CLASSNAME+"---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibobind_activity);
		_mApplication = (MApplication) getApplication();
		_parent = (BaseActivityGroup) getParent();
		// Must be created before initUI, which calls getSinaWeibo on it.
		_WeiboBindBusinessImpl = new WeiboBindBusinessImpl(this);
		initUI();
	}

	/**
	 * @Title initUI
	 * @Description 初始化view
	 * @throws
	 */
	private void initUI()
	{
		LogUtil.log(CLASSNAME+"---initUI()");
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		// The back button has both a plain click listener and a light-click listener; either path
		// ends in back().
		_back.setOnLightClickListener(R.id.back, this);
		
		_sinaWeiboLogo   = (ImageView) findViewById(R.id.sinaWeiboLogo);
		_sinaWeibo       = (SlipButton) findViewById(R.id.sinaWeibo);
		
		if(_WeiboBindBusinessImpl.getSinaWeibo())
		{
			_sinaWeiboLogo.setBackgroundResource(R.drawable.share_sina_bt);
			_sinaWeibo.setChecked(false);
		}
		else
		{
			_sinaWeiboLogo.setBackgroundResource(R.drawable.share_sina_bt_gray);
			_sinaWeibo.setChecked(true);
		}
		_sinaWeibo.SetOnChangedListener(_SINA_WEIBO_TAG, this);
		
		_qqWeiboLogo     = (ImageView) findViewById(R.id.qqWeiboLogo);
		_qqWeibo         = (SlipButton) findViewById(R.id.qqWeibo);
		
		String AccessToken = Util.getSharePersistent(getApplicationContext(),
                "ACCESS_TOKEN");
		// A null or empty stored token counts as unbound, giving the gray logo and a checked
		// switch.
		if(AccessToken != null && !("").equals(AccessToken))
		{
			_qqWeiboLogo.setBackgroundResource(R.drawable.share_qq_bt);
			_qqWeibo.setChecked(false);
		}
		else
		{
			_qqWeiboLogo.setBackgroundResource(R.drawable.share_qq_bt_gray);
			_qqWeibo.setChecked(true);
		}
		_qqWeibo.SetOnChangedListener(_QQ_WEIBO_TAG, this);
		
	}
	
	/**
	* @Title back
	* @Description 返回
	* @throws
	*/
	private void back()
	{
		LogUtil.log(CLASSNAME+"---back()");
		// Pops this page from the hosting group with the right-slide animations, which also lets
		// the group run its stack-depth handling.
		_parent.backActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
	}
	
	/* (non-Javadoc)
	 * @see com.calvotor.app.customview.OnLightClickListener#OnLightClick(int, boolean)
	 */
	@Override
	public void OnLightClick(int id, boolean click)
	{
		LogUtil.log(CLASSNAME+"---OnLightClick()");
		// The light-click callback acts only when its click flag is true.
		if (id == R.id.back && click)
		{
			back();
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		LogUtil.log(CLASSNAME+"---onClick()");
		if(_back.equals(v))
		{
			back();
		}
	}
	
	/**
	* @Title opeanSinaWeiboWindow
	* @Description 打开sina微博的授权页面
	* @throws
	*/
	private void opeanSinaWeiboWindow()
	{
		Intent intent  = new Intent();
		intent.setClass(this, SinaOAuthV1AuthorizeWebView.class);
		startActivity(intent);
	}
	
	/**
	* @Title deleteSinaWeibo
	* @Description 删除sina 的微博绑定信息
	* @throws
	*/
	private void deleteSinaWeibo()
	{
		LogUtil.log(CLASSNAME+"---deleteSinaWeibo()");
		_WeiboBindBusinessImpl.deleteSinaWeibo();
		// Only the logo is reset here; OnChanged sets the switch back to checked afterwards.
		_sinaWeiboLogo.setBackgroundResource(R.drawable.share_sina_bt_gray) ;
	}

	/* (non-Javadoc)
	 * @see com.calvotor.app.customview.OnChangedListener#OnChanged(java.lang.String, boolean)
	 */
	@Override
	public void OnChanged(String strName, boolean CheckState)
	{
		LogUtil.log(CLASSNAME+"---OnChanged()---strName:"+strName+",CheckState:"+CheckState);
		if(strName.equals(_SINA_WEIBO_TAG))
		{
			// A checked state means the user turned the binding off: delete it and keep the switch
			// checked. Unchecked starts authorization.
			if(CheckState)
			{				
				deleteSinaWeibo();
				_sinaWeibo.setChecked(true);
			}
			else
			{
				opeanSinaWeiboWindow();
			}
		}
		else if(strName.equals(_QQ_WEIBO_TAG))
		{
			if(CheckState)
			{
				deleteQQWeibo();
				_qqWeibo.setChecked(true);
			}
			else
			{				
				// Starts QQ SSO; a passed result is persisted by the listener in auth, and
				// onResume then redraws the switch from ACCESS_TOKEN.
				auth(0L, "YOUR_QQ_WEIBO_APP_SECRET");
			}
		}
	}
	
	/**
	* @Title deleteQQWeibo
	* @Description 删除QQ授权信息
	* @throws
	*/
	private void deleteQQWeibo()
	{
		// Clears the values the SDK keeps in shared storage, so later ACCESS_TOKEN reads in initUI
		// and onResume find no token.
		Util.clearSharePersistent(getApplicationContext());
		Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show();
		_qqWeiboLogo.setBackgroundResource(R.drawable.share_qq_bt_gray);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart()
	{
		LogUtil.log(CLASSNAME+"---onStart()");
		super.onStart();
		if (_intentFilter != null)
		{
			return;
		}
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("sinaWeiboSuccess");
		_intentFilter.addAction("qqWeiboSuccess");
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		// Unregisters only when onStart registered the receiver, then shuts down the shared QQ
		// HTTP client's connection.
		super.onDestroy();
		LogUtil.log(CLASSNAME+"---onDestroy()");
		if (_broadcastReceiver != null && _intentFilter != null)
		{
			unregisterReceiver(_broadcastReceiver);
		}
		OAuthV1Client.getQHttpClient().shutdownConnection();
	}

	/**        
	 * @Title onKeyDown 
	 * @Description 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		LogUtil.log(CLASSNAME+"---onKeyDown()");
		// 如果按下了返回键
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is reported as unhandled here instead of finishing this embedded activity.
			return false;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**        
	 * @Title onPause 
	 * @Description 友盟页面统计
	 */
	protected void onPause()
	{
		super.onPause();
		LogUtil.log(CLASSNAME+"---onPause()");
		// Umeng page statistics; each onPause is paired with the onResume call below.
		MobclickAgent.onPause(this);
	}

	/**        
	 * @Title onResume 
	 * @Description 刷新QQ微博绑定状态并进行友盟页面统计
	 */
	protected void onResume()
	{
		super.onResume();
		// Reread on every resume, so a token saved during SSO or cleared by deleteQQWeibo is shown
		// when this page returns.
		String AccessToken = Util.getSharePersistent(getApplicationContext(),
                "ACCESS_TOKEN");
		if(AccessToken != null && !("").equals(AccessToken))
		{
			_qqWeiboLogo.setBackgroundResource(R.drawable.share_qq_bt);
			_qqWeibo.setChecked(false);
		}
		else
		{
			_qqWeiboLogo.setBackgroundResource(R.drawable.share_qq_bt_gray);
			_qqWeibo.setChecked(true);
		}
		LogUtil.log(CLASSNAME+"---onResume()");
		MobclickAgent.onResume(this);
	}
	
	/**
	 * 授权认证方法
	 * @param app_key
	 * @param app_secket
	 */
	private void auth(final long app_key, final String app_secket) {
		// The application context is captured for onAuthPassed, which persists the token fields
		// after this method has returned.
		final Context context = getApplicationContext();
		AuthHelper.register(this, app_key, app_secket, new OnAuthListener() {

			@Override
			public void onWeiBoNotInstalled() {
				// If the weibo client is missing or its version does not match, authorization
				// falls back to the QQWebView activity.
				Toast.makeText(WeiboBindActivity.this, "onWeiBoNotInstalled", 1000).show();
				Intent i = new Intent(WeiboBindActivity.this, QQWebView.class);
				startActivity(i);
				 
			}

			@Override
			public void onWeiboVersionMisMatch() {
				Toast.makeText(WeiboBindActivity.this, "onWeiboVersionMisMatch", 1000).show();
				Intent i = new Intent(WeiboBindActivity.this, QQWebView.class);
				startActivity(i);
			}

			@Override
			public void onAuthFail(int result, String err) {
				Toast.makeText(WeiboBindActivity.this, "result : " + result, 1000).show();
			}

			@Override
			public void onAuthPassed(String name, WeiboToken token) {
				Toast.makeText(WeiboBindActivity.this, "passed", 1000).show();
				// Persists the token fields that initUI and onResume read later; REFRESH_TOKEN is
				// stored empty, and AUTHORIZETIME is in seconds, e.g. 1700000000123 ms becomes
				// "1700000000".
				Util.saveSharePersistent(context, "ACCESS_TOKEN", token.accessToken);
				Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
				Util.saveSharePersistent(context, "OPEN_ID", token.openID);
				Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
				Util.saveSharePersistent(context, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
				Util.saveSharePersistent(context, "AUTHORIZETIME",
						String.valueOf(System.currentTimeMillis() / 1000l));
			}
		});
		// The listener is registered before auth is started, so the callbacks are in place when
		// the result arrives.
		AuthHelper.auth(WeiboBindActivity.this, "");
	}

}

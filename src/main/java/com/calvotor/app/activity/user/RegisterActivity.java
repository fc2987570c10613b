/*
 * Registers a new member: the user requests a check code, then submits the phone number, the code
 * and the password entered twice. Both requests run on worker threads, GetCheckCodeThread and
 * RegisterTread. Their outcomes come back as broadcasts, which the receiver registered in onStart
 * turns into toasts, UI changes and local storage. "checkCode" broadcasts carrying the remaining
 * seconds also drive the countdown on the check-code button. When registration succeeds, the
 * member is saved, any advertisement lists go to the application, the group gets the login-success
 * message and the screen closes.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.member.entity.LoginBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberResult;
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.business.dao.CityAndCinemaDao;
import com.calvotor.app.business.dao.CityAndCinemaService;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.request.user.GetCheckCodeThread;
import com.calvotor.app.business.request.user.RegisterTread;
import com.calvotor.app.business.user.RegisterBusiness;
import com.calvotor.app.business.user.RegisterBusinessImpl;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.StrUtil;

import java.util.List;

/**
 * 描述：注册
 * 
 */
public class RegisterActivity extends Activity implements View.OnClickListener, OnLightClickListener
{
	public static final String	CLASSNAME				= RegisterActivity.class.getName();
	private MApplication		_mApplication			= null;
	private BaseActivityGroup	_parent					= null;
	/**
	 * Local member store: a successful registration updates the existing record or inserts a new
	 * one.
	 */
	private UserService			_userDao				= null;
	private RegisterBusiness	_registerBusinessImpl	= null;
	/**
	 * Supplies the city code that is sent with the registration request.
	 */
	private CityAndCinemaService _cityAndCinemaDao		= null;
	private ProgressDialogUtil	_progressDialogUtil		= null;
	/**
	 * Remaining countdown seconds from the last "checkCode" broadcast, or -1 until the first one
	 * arrives.
	 */
	private int					_countDownVal			= -1;

	private HighlightButton		_back					= null;
	private EditText			_mobileNum				= null;
	private RelativeLayout		_getCheckCodeLayout;
	private TextView			_countDown;
	private TextView			_getCheckCodeText;
	private EditText			_checkCode;
	private EditText			_pass;
	private EditText			_affirmPass;
	private Button				_register;
	/**
	 * Set by validateMobileNum and validateRegister and then read by onClick to build requests, so
	 * validation must run before each request.
	 */
	private String				_mobileNumVal;
	private String				_checkCodeVal;
	private String				_passVal;
	private String				_affirmPassVal;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		_mApplication = (MApplication)getApplication();
		_parent = (BaseActivityGroup) getParent();
		_userDao = new UserDao(this);
		_registerBusinessImpl = new RegisterBusinessImpl();
		_cityAndCinemaDao = new CityAndCinemaDao(this);
		_progressDialogUtil = new ProgressDialogUtil(_parent);
		int countDownVal = getIntent().getIntExtra("countDown", 0);
		LogUtil.log(CLASSNAME + "---onCreate()---countDownVal:" + countDownVal);
		initUI();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		LogUtil.log(CLASSNAME + "---onNewIntent()");
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent() calls see the newest extras.
		setIntent(intent);
	}

	private void initUI()
	{
		LogUtil.log(CLASSNAME + "---initUI()");
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		_mobileNum = (EditText) findViewById(R.id.mobileNum);
		_getCheckCodeLayout = (RelativeLayout) findViewById(R.id.getCheckCodeLayout);
		// The whole layout around the check-code text is the tap target. Its clickability is
		// turned off after a code is sent and back on when the countdown ends.
		_getCheckCodeLayout.setOnClickListener(this);
		_countDown = (TextView) findViewById(R.id.countDown);
		_getCheckCodeText = (TextView) findViewById(R.id.getCheckCodeText);
		_checkCode = (EditText) findViewById(R.id.checkCode);
		_pass = (EditText) findViewById(R.id.pass);
		_affirmPass = (EditText) findViewById(R.id.affirmPass);
		_register = (Button) findViewById(R.id.register);
		_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		LogUtil.log(CLASSNAME + "---onClick()");
		if (_back.equals(v))
		{
			back();
		}
		else if (_getCheckCodeLayout.equals(v))
		{
			DeviceUtil.closeKeyboard(this, _affirmPass.getWindowToken());
			// validateMobileNum stores the entered number in _mobileNumVal, which the thread then
			// sends. The result arrives as one of the resendConfirmCode_bySelf_* broadcasts.
			if (validateMobileNum())
			{
				_progressDialogUtil.createProgressDialog(-1, R.string.register_checkcodeing);
				GetCheckCodeThread getCheckCodeThread = new GetCheckCodeThread(this, "0", _mobileNumVal, null);
				getCheckCodeThread.start();
			}
		}
		else if (_register.equals(v))
		{
			DeviceUtil.closeKeyboard(this, _affirmPass.getWindowToken());
			if (validateRegister())
			{
				_progressDialogUtil.createProgressDialog(-1, R.string.register_ing);
				// The login bean combines the number, the check code, the password and the stored
				// city's code. The outcome arrives as one of the register22_bySelf_* broadcasts.
				LoginBean loginBean = _registerBusinessImpl.getLoginBean(_mobileNumVal, _checkCodeVal, _passVal,
						_cityAndCinemaDao.query().get_cityeCode());
				LogUtil.log(CLASSNAME + "---loginBean");
				RegisterTread registerTread = new RegisterTread(this, loginBean);
				registerTread.start();
				// The event is logged as soon as the request starts, before its outcome is known.
				MobclickAgent.onEvent(this, "register");
			}
		}
	}

	@Override
	public void OnLightClick(int id, boolean click)
	{
		LogUtil.log(CLASSNAME + "---OnLightClick()");
		switch (id)
		{
			case R.id.back:
				// Acts only when the light click reports a click.
				if (click)
					back();
				break;
		}
	}

	private void back()
	{
		LogUtil.log(CLASSNAME + "---back()");
		DeviceUtil.closeKeyboard(this, _affirmPass.getWindowToken());
		// Returns to the previous activity in the group.
		_parent.backActivity(_parent, R.anim.push_bottom_out, R.anim.push_top_in);
	}

	private boolean validateMobileNum()
	{
		LogUtil.log(CLASSNAME + "---validateMobileNum()");
		boolean result = false;
		_mobileNumVal = _mobileNum.getText().toString();
		// Rules are checked in order, and only the first failure shows a toast: non-empty, exactly
		// 11 characters, digits only. For example, a 10-digit entry fails the length check. An
		// 11-character entry that is not numeric gets the same length message.
		if (_mobileNumVal.length() == 0)
		{
			_parent.showToast(R.string.user_register_phone_null);
		}
		else if (_mobileNumVal.length() != 11)
		{
			_parent.showToast(R.string.user_register_phone_length);
		}
		else if (!StrUtil.isNumeric(_mobileNumVal))
		{
			_parent.showToast(R.string.user_register_phone_length);
		}
		else
		{
			result = true;
		}
		return result;
	}

	private boolean validateRegister()
	{
		LogUtil.log(CLASSNAME + "---validateRegister()");
		boolean result = false;
		// Repeats the mobile check first. It then requires a check code, a password of 6 to 20
		// characters, a confirmation of 6 to 20 characters and two equal passwords. For example,
		// "abc12" fails at five characters, and "abc123" with "abc124" passes the length checks
		// but fails the match.
		if (validateMobileNum())
		{
			_checkCodeVal = _checkCode.getText().toString();
			_passVal = _pass.getText().toString();
			_affirmPassVal = _affirmPass.getText().toString();
			if (_checkCodeVal.length() == 0)
			{
				_parent.showToast(R.string.user_register_checkcode_null);
			}
			else if (_passVal.length() == 0)
			{
				_parent.showToast(R.string.user_login_pass_null);
			}
			else if (_passVal.length() < 6 || _passVal.length() > 20)
			{
				_parent.showToast(R.string.user_login_pass_length);
			}
			else if (_affirmPassVal.length() == 0)
			{
				_parent.showToast(R.string.user_register_affirmpass_null);
			}
			else if (_affirmPassVal.length() < 6 || _affirmPassVal.length() > 20)
			{
				_parent.showToast(R.string.user_register_affirmpass_length);
			}
			else if (!_passVal.equals(_affirmPassVal))
			{
				_parent.showToast(R.string.user_register_pass_notsame);
			}
			else
			{
				result = true;
			}
		}
		return result;
	}

	private void closeProgressDialog()
	{
		_progressDialogUtil.closeProgressDialog();
	}

	/**
	 * Stays null until onStart registers the receiver, so it also serves as the registered flag
	 * that onStart and onDestroy check.
	 */
	private IntentFilter _intentFilter = null;
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Storing the broadcast as the activity's intent lets the checkCode branch read its
			// countDown extra through getIntent().
			setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			if (action.equals("resendConfirmCode_bySelf_result"))
			{
				closeProgressDialog();
				ResultTorFBean resultTorFBean = (ResultTorFBean) intent.getSerializableExtra("resultTorFBean");
				// Only resultCode "1" with w_flag "1" counts as sent: the button is disabled and
				// the group is sent registeCheckCode. Any other resultCode shows the returned
				// description.
				if (resultTorFBean.getResultCode().equals("1"))
				{
					if (resultTorFBean.get_w_flag().equals("1"))
					{
						_parent.showToast(R.string.user_register_checkcode_success);
						_getCheckCodeLayout.setClickable(false);
						_parent.sendMessage(MessageWhat.RegisterActivity.registeCheckCode);
					}
					else
					{
						_parent.showToast(R.string.user_register_checkcode_fail);
					}
				}
				else
				{
					String resultDesc = resultTorFBean.getResultDesc();
					_parent.showToast(resultDesc);
				}
			}
			else if (action.equals("resendConfirmCode_bySelf_notnetwork"))
			{
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			}
			else if (action.equals("resendConfirmCode_bySelf_exception"))
			{
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}
			else if (action.equals("checkCode"))
			{
				_countDownVal = getIntent().getIntExtra("countDown", 0);
				LogUtil.log(CLASSNAME + "---onReceive()---_countDownVal:" + _countDownVal);
				// Any positive count shows the seconds on the selected background; for example, 45
				// shows "45" plus the suffix. Zero, a missing extra (which defaults to 0) or a
				// negative value restores the normal background and makes the button clickable
				// again.
				if (_countDownVal != -1 && _countDownVal > 0)
				{
					_getCheckCodeLayout.setBackgroundResource(R.drawable.register_code_bg_sel);
					_countDown.setVisibility(View.VISIBLE);
					_getCheckCodeText.setVisibility(View.GONE);
					_countDown.setText(String.valueOf(_countDownVal) + getString(R.string.user_time_check_code));
				}
				else
				{
					_getCheckCodeLayout.setBackgroundResource(R.drawable.register_code_bg_nor);
					_countDown.setVisibility(View.GONE);
					_getCheckCodeText.setVisibility(View.VISIBLE);
					_getCheckCodeLayout.setClickable(true);
				}
			}
			else if (action.equals("register22_bySelf_result"))
			{
				closeProgressDialog();
				MemberResult memberResult = (MemberResult) intent.getSerializableExtra("memberResult");
				if (memberResult.getResultCode().equals("1"))
				{
					MemberBean memberBean = memberResult.getMemberBean();
					boolean result = false;
					if (_userDao.isHave())
					{
						result = _userDao.update(memberBean);
					}
					else
					{
						result = _userDao.insert(memberBean);
					}
					if (result)
					{
						// Each non-empty ad list replaces the application's copy, and a broadcast
						// tells listeners to refresh. A null or empty list leaves the old list in
						// place.
						List<WD20_Advertisement> lockerAds = memberResult.getLockerAd();
						if (lockerAds != null && lockerAds.size() > 0)
						{
							_mApplication.set_lockerAds(lockerAds);
							SendBroadcastUtil.sendBroadcast(RegisterActivity.this, "updateLockerAds", null, null);
						}
						List<WD20_Advertisement> narrowAds = memberResult.getNarrowAd();
						if (narrowAds != null && narrowAds.size() > 0)
						{
							_mApplication.set_narrowAds(narrowAds);
							SendBroadcastUtil.sendBroadcast(RegisterActivity.this, "updateNarrowAds", null, null);
						}
						_parent.showToast(R.string.user_register_success);
						_parent.sendMessage(MessageWhat.LoginActivity.loginSuccess);
					}
					else
					{
						_parent.showToast(R.string.user_register_save_fail);
					}
					// Runs whether or not the local save succeeded, so the countdown is cancelled
					// and the screen closes in both cases.
					_parent.sendMessage(MessageWhat.RegisterActivity.registeCheckCodeCancel);
					MobclickAgent.onEvent(RegisterActivity.this, "register_success");
					back();
				}
				else
				{
					// A failed registration keeps the screen open so the user can correct the
					// input.
					String resultDesc = memberResult.getResultDesc();
					_parent.showToast(resultDesc);
					MobclickAgent.onEvent(RegisterActivity.this, "register_fail");
				}
			}
			else if (action.equals("register22_bySelf_notnetwork"))
			{
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
				MobclickAgent.onEvent(RegisterActivity.this, "register_network");
			}
			else if (action.equals("register22_bySelf_exception"))
			{
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
				MobclickAgent.onEvent(RegisterActivity.this, "register_exception");
			}
		}
	};
	
	@Override
	protected void onStart()
	{
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		// Registers only once, and later onStart calls return early. The receiver stays registered
		// until onDestroy, so broadcasts are handled even while the screen is stopped. Only
		// senders that hold SendBroadcastUtil.PERMISSION can reach it.
		if (_intentFilter != null)
			return;
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("checkCode");
		_intentFilter.addAction("resendConfirmCode_bySelf_result");
		_intentFilter.addAction("resendConfirmCode_bySelf_notnetwork");
		_intentFilter.addAction("resendConfirmCode_bySelf_exception");
		_intentFilter.addAction("register22_bySelf_result");
		_intentFilter.addAction("register22_bySelf_notnetwork");
		_intentFilter.addAction("register22_bySelf_exception");
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// Unregisters only if onStart registered the receiver, since unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		if(_broadcastReceiver != null && _intentFilter != null)
			unregisterReceiver(_broadcastReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// The back key is reported as unhandled and super is not called, so the default Activity
		// handling does not close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Paired with MobclickAgent.onResume so the analytics library can time this screen's
		// session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
	}
}

/*
 * Login screen that runs inside a parent BaseActivityGroup, checks the typed account and password,
 * and starts a LoginThread carrying the encrypted password, the device MAC address and the stored
 * city code. The answer comes back as one of three broadcasts, which the receiver registered in
 * onStart handles. For each, it closes the progress dialog and re-enables the login button. On
 * success it stores ad lists on the Application, saves the member locally, tells the parent and
 * navigates back. Launch-intent flags decide whether leaving is allowed, and the handler acts on
 * the exit dialog shown by the back key.
 */
package com.calvotor.app.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.member.entity.LoginBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberBean;
import com.mivarel.film.mobile.hessian.member.entity.MemberResult;
import com.mivarel.film.mobile.module.interaction.entity.WD20_Advertisement;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.business.CloseMainServiceThread;
import com.calvotor.app.business.dao.CityAndCinemaDao;
import com.calvotor.app.business.dao.CityAndCinemaService;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.request.user.LoginThread;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.CityBean;
import com.calvotor.app.data.bean.user.Login_bySelfBean;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.RSAUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.StrUtil;

import java.util.List;

/**
 * 用户登录 Activity
 */
public class LoginActivity extends Activity implements View.OnClickListener,
		OnLightClickListener {

	/**
	 * Used as the log prefix throughout this class.
	 */
	public static final String CLASSNAME = LoginActivity.class.getName();

	private MApplication _mApplication = null; // Application

	private BaseActivityGroup _parent = null; // 父Activity
	/**
	 * Read from the launch intent's "isMustLogin" extra in onCreate. When true, the title back
	 * button is hidden and the back key cannot leave this screen.
	 */
	private boolean _isMustLogin = false; // 是否必须登录,默认false
	/**
	 * Read from the "isClose" extra. It only has an effect when _isMustLogin is true, where it
	 * makes the back key show the exit dialog.
	 */
	private boolean _isClose = false; // 返回键是否提示退出程序

	private CityAndCinemaService _cityAndCinemaDao = null; // 城市和影院

	private UserService _userDao = null; // 用户
	private ProgressDialogUtil _progressDialogUtil = null; // ProgressDialog

	/**
	 * Passed as the "className" extra when opening ForgetPassActivity.
	 */
	private String _className = null; // Activity ClassName

	private HighlightButton _back = null; // 标题,返回
	private Button _register = null; // 标题,注册
	private EditText _account = null; // 账号
	private EditText _pass = null; // 密码
	private Button _login = null; // 登录按钮
	private Button _forgetPass = null; // 忘记密码按钮

	/**
	 * validateLogin fills these two from the text fields and requestServerByLogin reads them, so
	 * validation must run before a request is built.
	 */
	private String _accountVal = null; // 账号
	private String _passVal = null; // 密码

	/**
	 * 广播接收者
	 */
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.content.BroadcastReceiver#onReceive(android.content.Context,
		 * android.content.Intent)
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.log(CLASSNAME + "---onReceive()");

			// Replaces the activity's intent with the broadcast, so later getIntent calls see it.
			// The flags were already copied in onCreate and are not affected.
			LoginActivity.this.setIntent(intent);

			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);

			// This runs for every action, including unmatched ones, and undoes the dialog and
			// disabled button set up in onClick before the request.
			_progressDialogUtil.closeProgressDialog();
			_login.setClickable(true);

			if (action.equals("login_bySelf_result")) { // 自有账号登录
				MemberResult memberResult = (MemberResult) intent
						.getSerializableExtra("memberResult");
				
				// Ad lists replace those on the Application and are announced only when non-empty.
				// A null or empty list leaves the previous ads in place.
				List<WD20_Advertisement> _lockerAds = memberResult
						.getLockerAd();
				if(_lockerAds != null && _lockerAds.size() > 0){
					_mApplication.set_lockerAds(_lockerAds);
					SendBroadcastUtil.sendBroadcast(LoginActivity.this,
							 "updateLockerAds", null, null);
				}
				
				List<WD20_Advertisement> _narrowAds = memberResult
						.getNarrowAd();
				if(_narrowAds != null && _narrowAds.size() > 0){
					_mApplication.set_narrowAds(_narrowAds);
					SendBroadcastUtil.sendBroadcast(LoginActivity.this,
							 "updateNarrowAds", null, null);
				}
				
				String resultCode = memberResult.getResultCode();
				LogUtil.log(CLASSNAME + "---onReceive()---resultCode:"
						+ resultCode);
				// Only the exact code "1" counts as success. A null or any other code shows the
				// server's resultDesc as the toast.
				if (resultCode != null && resultCode.equals("1")) {
					MemberBean memberBean = memberResult.getMemberBean();

					boolean isSuccess = false;
					// isHave picks update over insert, so an already stored user is rewritten
					// rather than inserted again.
					if (_userDao.isHave()) { // 修改
						isSuccess = _userDao.update(memberBean);
					} else { // 插入
						isSuccess = _userDao.insert(memberBean);
					}

					// The screen is left only when the local save succeeds. If the save fails, the
					// user stays here even though the server accepted the login, and the success
					// analytics event is still sent.
					if (isSuccess) {
						_parent.showToast(R.string.user_loginsuccess);
						_parent.sendMessage(MessageWhat.LoginActivity.loginSuccess);
						back();
					} else {
						_parent.showToast(R.string.user_loginfail);
					}

					MobclickAgent.onEvent(LoginActivity.this, "login_success");
				} else {
					String msg = memberResult.getResultDesc();
					_parent.showToast(msg);

					MobclickAgent.onEvent(LoginActivity.this, "login_fail");
				}
			} else if (action
					.equals("login_bySelf_notnetwork")) { // 自有账号登录,无网络
				_parent.showToast(R.string.loading_result_notnetwork);

				MobclickAgent.onEvent(LoginActivity.this, "login_network");
			} else if (action
					.equals("login_bySelf_exception")) { // 自有账号登录,异常
				_parent.showToast(R.string.loading_result_exception);

				MobclickAgent.onEvent(LoginActivity.this, "login_exception");
			}
		}
	};

	/**
	 * Doubles as the "receiver registered" flag: onStart registers only while it is null, and
	 * onDestroy unregisters only when it is set.
	 */
	private IntentFilter _intentFilter = null; // 意图过滤

	/**
	 * Handler 处理退出对话框发来的消息
	 */
	private Handler _handler = new Handler() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {
			LogUtil.log(CLASSNAME + "---handleMessage()");

			int what = msg.what;
			LogUtil.log(CLASSNAME + "---handleMessage()---what:" + what);

			// The exit dialog from onKeyDown is built with codes 1 and 2. Only 1 is handled here,
			// so the other button sends nothing that acts.
			switch (what) {
			case 1: // 关闭主Service,退出程序
				CloseMainServiceThread closeMainServiceThread = new CloseMainServiceThread(
						LoginActivity.this);
				closeMainServiceThread.start();

				android.os.Process.killProcess(android.os.Process.myPid());
				finish();

				break;

			}
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);

		_mApplication = (MApplication) getApplication();
		
		// This activity must be hosted by a BaseActivityGroup or this cast fails. The parent
		// supplies toasts, navigation and the progress dialog's context.
		_parent = (BaseActivityGroup) getParent();
		_isMustLogin = getIntent().getBooleanExtra("isMustLogin", false);
		_isClose = getIntent().getBooleanExtra("isClose", false);

		_cityAndCinemaDao = new CityAndCinemaDao(this);

		_userDao = new UserDao(this);

		_progressDialogUtil = new ProgressDialogUtil(_parent);

		initUI();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");

		_back = (HighlightButton) this.findViewById(R.id.back);
		// When login is mandatory the back button is hidden and gets no listeners, so onClick and
		// OnLightClick never see it.
		if (_isMustLogin) { // 必须登录
			_back.setVisibility(View.GONE);
		} else { // 可选择登录
			_back.setVisibility(View.VISIBLE);
			_back.setOnClickListener(this);
			_back.setOnLightClickListener(R.id.back, this);
		}

		_register = (Button) this.findViewById(R.id.register);
		_register.setOnClickListener(this);

		_account = (EditText) this.findViewById(R.id.account);
		_pass = (EditText) this.findViewById(R.id.pass);

		_login = (Button) this.findViewById(R.id.login);
		_login.setOnClickListener(this);

		_forgetPass = (Button) this.findViewById(R.id.forgetPass);
		_forgetPass.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");

		// Each branch matches the clicked view against one of the fields set up in initUI.
		if (_back != null && _back.equals(v)) { // 返回
			back();
		} else if (_register.equals(v)) { // 注册
			DeviceUtil.closeKeyboard(LoginActivity.this,
					_account.getWindowToken());

			_parent.toActivity(RegisterActivity.CLASSNAME, new Intent(this,
					RegisterActivity.class), R.anim.push_bottom_in,
					R.anim.push_top_out);
		} else if (_login != null && _login.equals(v)) { // 登录
			if (validateLogin()) {
				// Disabled to block a second request while one is pending. The receiver re-enables
				// it on any of the three result broadcasts.
				_login.setClickable(false);

				DeviceUtil.closeKeyboard(LoginActivity.this,
						_account.getWindowToken());

				_progressDialogUtil.createProgressDialog(-1,
						R.string.user_logining);

				// false builds and sends a real login. The true branch sends a cancel with no
				// bean, and this class never calls it that way.
				requestServerByLogin(false);

				MobclickAgent.onEvent(LoginActivity.this, "login");
			}
		} else if (_forgetPass != null && _forgetPass.equals(v)) { // 忘记密码
			DeviceUtil.closeKeyboard(LoginActivity.this,
					_account.getWindowToken());

			Intent intent = new Intent(this, ForgetPassActivity.class);
			intent.putExtra("className", _className);
			_parent.toActivity(ForgetPassActivity.CLASSNAME, intent,
					R.anim.push_bottom_in, R.anim.push_top_out);
		}
	}

	/**
	 * 请求服务器->登录
	 * 
	 * @param isCancel
	 *            是否取消
	 */
	private void requestServerByLogin(boolean isCancel) {
		LoginThread loginThread = null;
		if (!isCancel) { // 登录
			Login_bySelfBean login_bySelfBean = new Login_bySelfBean();
			LoginBean loginBean = new LoginBean();
			loginBean.setH_MobileNo(_accountVal);
			// The password is passed through RSAUtil.encrypt before being set, while the account
			// is sent as typed.
			loginBean.setH_Pass(RSAUtil.encrypt(_passVal));
			loginBean.setH_DeviceNum(DeviceUtil.getMacAddress(this));
			login_bySelfBean.setBean(loginBean);

			// The city comes from the local store and must not be null here, or reading its code
			// throws.
			CityBean cityBean = _cityAndCinemaDao.query();
			login_bySelfBean.setCityCode(cityBean.get_cityeCode());

			login_bySelfBean.setStats("1");

			loginThread = new LoginThread(this, isCancel, login_bySelfBean);
		} else { // 取消
			loginThread = new LoginThread(this, isCancel, null);
		}
		loginThread.start();
	}

	/**
	 * 返回
	 */
	private void back() {
		DeviceUtil.closeKeyboard(LoginActivity.this, _pass.getWindowToken());

		// The animations mirror push_bottom_in/push_top_out, which are used when opening the
		// register and forgotten-password screens.
		_parent.backActivity(_parent, R.anim.push_bottom_out,
				R.anim.push_top_in);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.calvotor.app.customview.OnLightClickListener#OnLightClick(int,
	 * boolean)
	 */
	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME + "---OnLightClick()---id:" + id + ",click:"
				+ click);

		switch (id) {
		case R.id.back: // 返回
			back();

			break;

		}
	}

	/**
	 * 验证登录
	 * 
	 * @return true:有效; false:无效
	 */
	private boolean validateLogin() {
		DeviceUtil.closeKeyboard(LoginActivity.this, _pass.getWindowToken());

		LogUtil.log(CLASSNAME + "---validateLogin()");

		_accountVal = _account.getText().toString();
		_passVal = _pass.getText().toString();

		if ("".equals(_accountVal) || _accountVal.length() == 0) { // 账号为空
			LogUtil.log(CLASSNAME + "---validateLogin()---1");
			_parent.showToast(R.string.user_login_account_null);
			return false;
		}

		// Accounts that StrUtil.isNumeric accepts must be exactly 11 characters: a 10-digit entry
		// is rejected with the format toast. Accounts it rejects skip the length check entirely.
		if (_accountVal.length() > 0) { // 校验账号格式
			boolean isNumeric = StrUtil.isNumeric(_accountVal); // 是否是纯数字
			if (isNumeric) { // 纯数字
				LogUtil.log(CLASSNAME + "---validateLogin()---2");

				if (_accountVal.length() != 11) {
					LogUtil.log(CLASSNAME + "---validateLogin()---3");
					_parent.showToast(R.string.user_login_account_format);
					return false;
				}
			}
		}

		if ("".equals(_passVal) || _passVal.length() == 0) { // 密码为空
			LogUtil.log(CLASSNAME + "---validateLogin()---over1");
			_parent.showToast(R.string.user_login_pass_null);
			return false;
		}

		// The bounds are inclusive: 5 characters fail, 6 and 20 pass, and 21 fail. Length is
		// counted in UTF-16 chars of the raw text.
		if (!(_passVal.length() >= 6 && _passVal.length() <= 20)) { // 密码为6-20位
			LogUtil.log(CLASSNAME + "---validateLogin()---over2");
			_parent.showToast(R.string.user_login_pass_length);
			return false;
		}

		LogUtil.log(CLASSNAME + "---validateLogin()---over");
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");

		super.onStart();

		// onStart runs every time the activity becomes visible, so this guard keeps the receiver
		// from being registered twice.
		if (_intentFilter != null) { // 已注册
			return;
		}

		_intentFilter = new IntentFilter();
		_intentFilter.addAction("login_bySelf_result");
		_intentFilter
				.addAction("login_bySelf_notnetwork");
		_intentFilter
				.addAction("login_bySelf_exception");

		// The permission argument limits delivery to senders holding SendBroadcastUtil.PERMISSION.
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");

		// Unregisters only when onStart has actually registered, since unregistering an unknown
		// receiver throws.
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");

		boolean result = false;
		// The back key is consumed (true) only when login is mandatory and isClose is set, in
		// which case it shows the exit dialog. Every other back press returns false and is left
		// unhandled by this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 捕捉返回事件
			if (_isMustLogin) { // 必须登录
				if (_isClose) { // 提示退出程序
					AlertDialogUtil alertDialogUtil = new AlertDialogUtil(
							_parent, _handler);
					// The trailing 1 and 2 are the message codes the dialog posts to _handler for
					// its confirm and cancel buttons.
					alertDialogUtil.getAlertDialog(
							getString(R.string.alertdialog_exit_title),
							getString(R.string.alertdialog_exit_content),
							getString(R.string.bt_confirm_val),
							getString(R.string.bt_cancel_val), 1, 2).show();

					result = true;
				} else { // 不处理
					result = false;
				}
			} else { // 可选择登录
				result = false;
			}
		} else { // 使用父类方法
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");

		// Pairs with MobclickAgent.onResume in onResume so the analytics session matches the
		// activity's visible time.
		MobclickAgent.onPause(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");

		MobclickAgent.onResume(this);
	}

}

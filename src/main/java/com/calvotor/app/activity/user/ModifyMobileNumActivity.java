/*
 * Screen for changing the signed-in member's mobile number, hosted inside a BaseActivityGroup
 * parent that supplies toasts, messages and navigation. Tapping the check-code area validates the
 * number, shows a progress dialog and starts GetCheckCodeThread; tapping save also requires a code
 * and starts ModifyMobileNumThread. Both requests share _loginBean, so the business number loaded
 * for the code request is reused on save. Results come back as broadcasts, registered in onStart
 * and released in onDestroy. The receiver closes the dialog, shows a toast, and on success sends
 * start or cancel messages to the parent or navigates back; "checkCode" broadcasts drive the
 * countdown display.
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
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.request.more.ModifyMobileNumThread;
import com.calvotor.app.business.request.user.GetCheckCodeThread;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.StrUtil;

/**
 * <pre> 
 *  刷新更换手机号界面
 * </pre>
 */
public class ModifyMobileNumActivity extends Activity implements
		View.OnClickListener, OnLightClickListener {
	public static final String CLASSNAME = ModifyMobileNumActivity.class
			.getName();

	/**
	 * Enclosing activity group taken from getParent() in onCreate; the cast throws
	 * ClassCastException if this activity is hosted by any other parent.
	 */
	private BaseActivityGroup _parent = null;

	private UserService _userDao = null;

	private ProgressDialogUtil _progressDialogUtil = null;

	/**
	 * Seconds left on the check-code countdown, -1 until the first "checkCode" broadcast arrives.
	 */
	private int _countDownVal = -1;

	/** 返回 */
	private HighlightButton _back = null;
	/** 手机号码 */
	private EditText _mobileNum = null;
	/** 用户获取验证码 */
	private RelativeLayout _getCheckCodeLayout = null;
	/** 验证码倒计时 */
	private TextView _countDown = null;
	/** 没输入验证码的时候 */
	private TextView _getCheckCodeText = null;
	/** 验证码 */
	private EditText _checkCode = null;
	/** 保存 */
	private Button _save = null;

	/**
	 * Filled by the validators and read when the request bean is built, so they hold the field
	 * text as of the last validation.
	 */
	private String _mobileNumVal = null;
	private String _checkCodeVal = null;
	/** 登陆实体 */
	private LoginBean _loginBean = null;
	/**
	 * 广播
	 */
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the activity's intent with the broadcast, which lets the countdown branch
			// below read its extra through getIntent().
			setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---" + "onReceive()" + "---" + "action:"
					+ action);
			// 获取验证码返回结果
			if (action.equals("requireResetMobileNo21_bySelf_result")) {
				// 关闭进度条
				closeProgressDialog();
				ResultTorFBean resultTorFBean = (ResultTorFBean) intent
						.getSerializableExtra("resultTorFBean");
				// A result code other than "1" shows the server's description unchanged; within
				// "1", _w_flag decides between the success and failure toasts.
				if (resultTorFBean.getResultCode().equals("1")) {
					if (resultTorFBean.get_w_flag().equals("1")) {
						_parent.showToast(R.string.user_register_checkcode_success);
						// Stays unclickable until a "checkCode" broadcast with a count of 0 or
						// less re-enables it.
						_getCheckCodeLayout.setClickable(false);

						_parent.sendMessage(MessageWhat.RegisterActivity.registeCheckCode);
					} else {
						_parent.showToast(R.string.user_register_checkcode_fail);
					}
				} else {
					String resultDesc = resultTorFBean.getResultDesc();
					_parent.showToast(resultDesc);
				}
			}
			// 获取验证码没有网络
			else if (action.equals("requireResetMobileNo21_bySelf_notnetwork")) {
				// 关闭进度条
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			}
			// 获取验证码的错误
			else if (action.equals("requireResetMobileNo21_bySelf_exception")) {
				// 关闭进度条
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}
			// 显示验证码倒计时结果
			else if (action.equals("checkCode")) {
				// A missing extra defaults to 0 and takes the reset branch. Example: 45 shows "45"
				// plus the suffix on the selected background; 0 restores the normal background and
				// makes the button clickable again.
				_countDownVal = getIntent().getIntExtra("countDown", 0);
				LogUtil.log(CLASSNAME + "---" + "onReceive()" + "---"
						+ "_countDownVal:" + _countDownVal);

				if (_countDownVal != -1 && _countDownVal > 0) {
					_getCheckCodeLayout
							.setBackgroundResource(R.drawable.register_code_bg_sel);
					_countDown.setVisibility(View.VISIBLE);
					_getCheckCodeText.setVisibility(View.GONE);
					_countDown.setText(String.valueOf(_countDownVal)
							+ getString(R.string.user_time_check_code));
				} else {
					_getCheckCodeLayout
							.setBackgroundResource(R.drawable.register_code_bg_nor);
					_countDown.setVisibility(View.GONE);
					_getCheckCodeText.setVisibility(View.VISIBLE);
					_getCheckCodeLayout.setClickable(true);
				}
			}

			// 更换手机号结果
			else if (action.equals("resetMobileNo21_bySelf_result")) {
				// 关闭进度条
				closeProgressDialog();
				ResultTorFBean resultTorFBean = (ResultTorFBean) intent
						.getSerializableExtra("resultTorFBean");
				// With result code "1", the countdown cancel message is sent whether or not
				// _w_flag reports success.
				if (resultTorFBean.getResultCode().equals("1")) {
					_parent.sendMessage(MessageWhat.RegisterActivity.registeCheckCodeCancel);

					if (resultTorFBean.get_w_flag().equals("1")) {
						_parent
								.showToast(R.string.user_modifymobilenum_success);
						// 返回
						back();
					} else {
						_parent.showToast(R.string.user_modifymobilenum_fail);
					}
				} else {
					String resultDesc = resultTorFBean.getResultDesc();
					_parent.showToast(resultDesc);
				}
			} else if (action.equals("resetMobileNo21_bySelf_notnetwork")) {
				// 关闭进度条
				closeProgressDialog();

				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action.equals("resetMobileNo21_bySelf_exception")) {
				// 关闭进度条
				closeProgressDialog();

				_parent.showToast(R.string.loading_result_exception);
			}
		}
	};
	/**
	 * 广播过滤器
	 */
	private IntentFilter _intentFilter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifymobilenum_activity);
		_parent = (BaseActivityGroup) getParent();
		// 用户数据层
		_userDao = new UserDao(this);

		// 进度条
		_progressDialogUtil = new ProgressDialogUtil(_parent);

		// 初始化UI
		initUI();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		_mobileNum = (EditText) findViewById(R.id.mobileNum);
		_getCheckCodeLayout = (RelativeLayout) findViewById(R.id.getCheckCodeLayout);
		_getCheckCodeLayout.setOnClickListener(this);
		_countDown = (TextView) findViewById(R.id.countDown);
		_getCheckCodeText = (TextView) findViewById(R.id.getCheckCodeText);
		_checkCode = (EditText) findViewById(R.id.checkCode);
		_save = (Button) findViewById(R.id.save);
		_save.setOnClickListener(this);
	}

	/**
	 * 验证手机号码
	 * 
	 * @return
	 */
	private boolean validateMobileNum() {
		LogUtil.log(CLASSNAME + "---" + "validateMobileNum()");

		boolean pass = false;

		// Checks run in order and only the first failure shows a toast. Example: a 10-character
		// entry gets the length toast, and an 11-character entry with a letter gets that same
		// toast because StrUtil.isNumeric rejects it.
		_mobileNumVal = _mobileNum.getText().toString();

		if (_mobileNumVal.length() == 0) {
			_parent.showToast(R.string.user_register_phone_null);
		} else if (_mobileNumVal.length() != 11) {
			_parent.showToast(R.string.user_register_phone_length);
		} else {
			if (StrUtil.isNumeric(_mobileNumVal)) {
				pass = true;
			} else {
				_parent.showToast(R.string.user_register_phone_length);
			}
		}
		return pass;
	}

	/**
	 * 验证信息
	 * 
	 * @return
	 */
	private boolean validateModifyMobileNum() {
		LogUtil.log(CLASSNAME + "---" + "validateForgetPass()");

		boolean pass = false;

		if (validateMobileNum()) {
			// The code is only checked for being non-empty; its length and format are left to the
			// server.
			_checkCodeVal = _checkCode.getText().toString();

			if (_checkCodeVal.length() == 0) {
				_parent.showToast(R.string.user_register_checkcode_null);
			} else {
				pass = true;
			}
		}
		return pass;
	}

	/**
	 * 返回
	 */
	private void back() {
		LogUtil.log(CLASSNAME + "---" + "back()");
		// 关闭键盘
		DeviceUtil.closeKeyboard(this, _checkCode.getWindowToken());
		// Navigation goes through the parent, which plays the push-right animations.
		_parent.backActivity(_parent, R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@Override
	public void onClick(View v) {

		if (_back.equals(v)) {
			back();

		} else if (_getCheckCodeLayout.equals(v)) {

			// 关闭键盘
			DeviceUtil.closeKeyboard(this, _checkCode.getWindowToken());

			// Validation runs after the keyboard is closed, so a failure toast is not hidden
			// behind the keyboard.
			boolean pass = validateMobileNum();
			if (pass) {
				// 进度条
				_progressDialogUtil.createProgressDialog(-1,
						R.string.register_checkcodeing);
				// 从数据库取
				UserBean userBean = _userDao.query();
				// A new bean is built on each code request, replacing any bean from an earlier
				// request.
				_loginBean = new LoginBean();
				_loginBean.setH_businessNo(userBean.getBusinessNo());
				_loginBean.setH_MobileNo(_mobileNumVal);
				GetCheckCodeThread getCheckCodeThread = new GetCheckCodeThread(
						this, "2", _mobileNumVal, _loginBean);
				getCheckCodeThread.start();
			}
		} else if (_save.equals(v)) {
			// 关闭键盘
			DeviceUtil.closeKeyboard(this, _checkCode.getWindowToken());

			boolean pass = validateModifyMobileNum();
			if (pass) {
				// 进度条
				_progressDialogUtil.createProgressDialog(-1,
						R.string.modifyuserinfo_ing);
				// If no code was requested on this screen, a fresh bean is built from the stored
				// user. Otherwise the code request's bean is reused, and its mobile number is
				// overwritten with the current field value.
				if (_loginBean == null) {
					UserBean userBean = _userDao.query();
					_loginBean = new LoginBean();
					_loginBean.setH_businessNo(userBean.getBusinessNo());
				}
				_loginBean.setH_MobileNo(_mobileNumVal);
				_loginBean.setH_checkNum(_checkCodeVal);
				ModifyMobileNumThread modifyMobileNumThread = new ModifyMobileNumThread(
						this, _loginBean);
				modifyMobileNumThread.start();
			}
		}
	}

	@Override
	public void OnLightClick(int id, boolean isLight) {
		// Navigates back whatever isLight is.
		if (id == R.id.back) {
			back();
		}
	}

	/**
	 * 关闭进度框
	 */
	private void closeProgressDialog() {
		LogUtil.log(CLASSNAME + "---" + "closeProgressDialog()");
		_progressDialogUtil.closeProgressDialog();
	}

	/**
	 * 注册验证码与更换手机号结果的广播接收器
	 */
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---" + "onStart()");
		super.onStart();
		// 注册广播
		if (_intentFilter == null) {
			_intentFilter = new IntentFilter();
			_intentFilter.addAction("checkCode");
			_intentFilter.addAction("requireResetMobileNo21_bySelf_result");
			_intentFilter.addAction("requireResetMobileNo21_bySelf_notnetwork");
			_intentFilter.addAction("requireResetMobileNo21_bySelf_exception");
			_intentFilter.addAction("resetMobileNo21_bySelf_result");
			_intentFilter.addAction("resetMobileNo21_bySelf_notnetwork");
			_intentFilter.addAction("resetMobileNo21_bySelf_exception");

			// Only broadcasts from senders that hold SendBroadcastUtil.PERMISSION are delivered to
			// this receiver.
			registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---" + "onDestroy()");

		// _intentFilter is non-null only after registration, so this avoids unregistering a
		// receiver that onStart never registered.
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---" + "onKeyDown()");

		// The back key returns false without calling super, so this activity skips the default
		// back handling; all other keys keep the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 页面统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---" + "onPause()");
		// Paired with the call in onResume so the analytics session spans exactly the time the
		// screen is visible.
		MobclickAgent.onPause(this);
	}

	/**
	 * 页面统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---" + "onResume()");
		MobclickAgent.onResume(this);
	}
}

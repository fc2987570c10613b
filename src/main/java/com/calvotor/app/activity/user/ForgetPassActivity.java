/*
 * Runs the forgotten-password screen as a child of a BaseActivityGroup: the user enters an
 * 11-digit mobile number, asks for a check code, then sends the code with a new password typed
 * twice. Button clicks validate the fields, open a progress dialog and start GetCheckCodeThread or
 * ForgetPassThread. Outcomes come back as broadcasts whose action strings the receiver dispatches
 * on; it closes the dialog and shows toasts through the parent. A "checkCode" broadcast carries
 * the countdown that switches the code button between its waiting and ready looks. The receiver is
 * registered once in onStart and unregistered in onDestroy.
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
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.business.request.user.ForgetPassThread;
import com.calvotor.app.business.request.user.GetCheckCodeThread;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.user.ResetPass_bySelfBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.RSAUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.StrUtil;

/**
 * 忘记密码页面
 * 
 */
public class ForgetPassActivity extends Activity implements View.OnClickListener,
		OnLightClickListener {

	/**
	 * Used as the prefix of every log line in this class.
	 */
	public static final String CLASSNAME = ForgetPassActivity.class.getName();// 获得当前类的名字

	/**
	 * Set in onCreate from getParent(); every toast, message and back navigation goes through it,
	 * so the activity must be hosted inside a BaseActivityGroup or the cast fails.
	 */
	private BaseActivityGroup _parent = null;
	private ProgressDialogUtil _progressDialogUtil = null;
	private String _className = null;

	/**
	 * Stays -1 until the first "checkCode" broadcast arrives; a value above 0 means the user is
	 * still waiting, and any other value restores the button.
	 */
	private int _countDownVal = -1;// 倒计时

	private HighlightButton _back = null;// 返回按钮
	private EditText _mobileNum = null;// 手机号码文本框

	private RelativeLayout _getCheckCodeLayout = null;// 获取验证码布局
	private TextView _countDown = null;// 倒计时文本
	private TextView _getCheckCodeText = null;// 获取验证码文本
	private EditText _checkCode = null;// 验证码文本
	private EditText _pass = null;// 密码文本
	private EditText _affirmPass = null;// 确认密码文本
	private Button _resetPass = null;// 重置密码按钮

	// ---改密码面填写信息---//
	// 账号
	private String _mobileNumVal = null;
	// 验证码
	private String _checkCodeVal = null;
	// 密码
	private String _passVal = null;
	// 确认密码
	private String _affirmPassVal = null;

	/** 广播接收者 **/
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Stores the broadcast as the current intent, which is why the countdown branch below
			// can read its extra through getIntent().
			setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);

			if (action.equals("doFindPass_bySelf_result")) {// 找回密码结果
				closeProgressDialog();
				ResultTorFBean resultTorFBean = (ResultTorFBean) intent
						.getSerializableExtra("resultTorFBean");
				String resultCode = resultTorFBean.getResultCode();
				String resultDesc = null;
				// A result code of "1" means the call finished, and the "1" flag then means the
				// server succeeded. For example, code "1" with flag "0" shows the fail toast,
				// while code "2" shows the server's own description.
				if (resultCode.equals("1")) {
					if (resultTorFBean.get_w_flag().equals("1")) {// 服务端返回操作成功
						_parent.showToast(R.string.user_register_checkcode_success);
						// The code button stays unclickable while the parent's message runs the
						// countdown; it becomes clickable again only when a "checkCode" broadcast
						// brings a value of 0 or less.
						_getCheckCodeLayout.setClickable(false);
						_parent.sendMessage(MessageWhat.RegisterActivity.registeCheckCode);
						
					} else {// 提示用户失败信息给用户
						_parent.showToast(R.string.user_register_checkcode_fail);
					}
				} else {// 提示用户失败信息给用户
					resultDesc = resultTorFBean.getResultDesc();
					_parent.showToast(resultDesc);
				}
			} else if (action.equals("doFindPass_bySelf_notnetwork")) {// 找回密码断网
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action.equals("doFindPass_bySelf_exception")) {// 找回密码异常
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);

			} else if (action
					.equals("checkCode")) {// 验证码倒计时
				// A missing extra defaults to 0, which falls into the else branch and re-enables
				// the button.
				_countDownVal = getIntent().getIntExtra("countDown", 0);
				LogUtil.log(CLASSNAME + "---onReceive()---_countDownVal:"
						+ _countDownVal);

				// With 45, the text becomes "45" plus the time suffix string and the button shows
				// its selected background; with 0, the plain button returns.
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
			} else if (action.equals("resetPass_bySelf_result")) {// 重置密码结果
				closeProgressDialog();
				ResultTorFBean resultTorFBean = (ResultTorFBean) intent
						.getSerializableExtra("resultTorFBean");
				String resultCode = resultTorFBean.getResultCode();
				String resultDesc = null;
				if (resultCode.equals("1")) {
					// Whenever the call finishes, the countdown is cancelled whatever the flag
					// says, so a failed reset does not leave the code button locked.
					_parent.sendMessage(MessageWhat.RegisterActivity.registeCheckCodeCancel);
					if (resultTorFBean.get_w_flag().equals("1")) {// 服务端返回操作成功
						_parent.showToast(R.string.user_forgetpass_success);
						// The screen leaves only on a successful reset; on failure the user stays
						// to correct the input.
						back();
					} else {// 提示用户失败信息给用户
						_parent.showToast(R.string.user_forgetpass_fail);
					}
				} else {// 提示用户失败信息给用户
					resultDesc = resultTorFBean.getResultDesc();
					_parent.showToast(resultDesc);
				}
			} else if (action.equals("resetPass_bySelf_notnetwork")) {// 重置密码断网
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action.equals("resetPass_bySelf_exception")) {// 重置密码异常
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);

			}
		}
	};
	/**
	 * Stays null until onStart registers the receiver, so onStart and onDestroy both use it to
	 * tell whether registration has happened.
	 */
	private IntentFilter _intentFilter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forgetpass_activity);

		// The progress dialog is built on the parent as well, so it shows in the group's window.
		_parent = (BaseActivityGroup) getParent();
		_progressDialogUtil = new ProgressDialogUtil(_parent);

		// 初始化控件
		initUI();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.log(CLASSNAME + "---onNewIntent()");

		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent() calls see the newest one.
		setIntent(intent);
	}

	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");

		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);

		_mobileNum = (EditText) findViewById(R.id.mobileNum);

		_getCheckCodeLayout = (RelativeLayout) findViewById(R.id.getCheckCodeLayout);
		_getCheckCodeLayout.setOnClickListener(this);
		_countDown = (TextView) findViewById(R.id.countDown);
		_getCheckCodeText = (TextView) findViewById(R.id.getCheckCodeText);
		_checkCode = (EditText) findViewById(R.id.checkCode);
		_pass = (EditText) findViewById(R.id.pass);
		_affirmPass = (EditText) findViewById(R.id.affirmPass);
		_resetPass = (Button) findViewById(R.id.resetPass);
		_resetPass.setOnClickListener(this);
	}

	/**
	 * 执行返回事件
	 */
	private void back() {
		
		// 隐藏键盘
		DeviceUtil.closeKeyboard(this, _affirmPass.getWindowToken());

		// Hands navigation to the parent group with the given exit and enter animations instead of
		// finishing this child.
		_parent.backActivity(_parent, R.anim.push_bottom_out,
				R.anim.push_top_in);
	}

	/**
	 * 验证手机号码
	 * 
	 * @return
	 */
	private boolean validateMobileNum() {
		LogUtil.log(CLASSNAME + "---validateMobileNum()");

		boolean isPass = false;
		// The number is kept in a field because onClick sends it after validation passes.
		_mobileNumVal = _mobileNum.getText().toString();
		// Checks run in order: empty, then length, then digits only. A 10-digit number fails the
		// length check, and "1380013800a" fails the digits check, which shows the same length
		// message.
		if (_mobileNumVal.length() == 0) {
			_parent.showToast(R.string.user_register_phone_null);
		} else if (_mobileNumVal.length() != 11) {
			_parent.showToast(R.string.user_register_phone_length);
		} else if (!StrUtil.isNumeric(_mobileNumVal)) {
			_parent.showToast(R.string.user_register_phone_length);
		} else {
			isPass = true;
		}
		return isPass;
	}

	/**
	 * 验证修改密码信息
	 * 
	 * @return
	 */
	private boolean validateForgetPass() {
		LogUtil.log(CLASSNAME + "---validateForgetPass()");

		boolean isPass = false;
		// The mobile number is checked first, so its toast wins when several fields are wrong at
		// once.
		if (validateMobileNum()) {
			_checkCodeVal = _checkCode.getText().toString();
			_passVal = _pass.getText().toString();
			_affirmPassVal = _affirmPass.getText().toString();
			if (_checkCodeVal.length() == 0) {
				_parent.showToast(R.string.user_register_checkcode_null);
			}  else if (_passVal.length() == 0) {
				_parent.showToast(R.string.user_login_pass_null);
			} else if (_passVal.length() < 6 || _passVal.length() > 20) {
				_parent.showToast(R.string.user_login_pass_length);
			} else if (_affirmPassVal.length() == 0) {
				_parent.showToast(R.string.user_register_affirmpass_null);
			} else if (_affirmPassVal.length() < 6
					|| _affirmPassVal.length() > 20) {
				_parent.showToast(R.string.user_register_affirmpass_length);
			} else if (!_passVal.equals(_affirmPassVal)) {
				_parent.showToast(R.string.user_register_pass_notsame);
			} else {
				isPass = true;
			}
		}

		return isPass;
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");

		// Compares the clicked view against the stored widget references to pick the action.
		if (_back.equals(v)) {
			back();
		} else if (_getCheckCodeLayout.equals(v)) {
			// 隐藏键盘
			DeviceUtil.closeKeyboard(this, _affirmPass.getWindowToken());
			if (validateMobileNum()) {
				_progressDialogUtil.createProgressDialog(-1,
						R.string.register_checkcodeing);
				// Sends the literal "1" and the validated number; the dialog stays open until the
				// receiver closes it on a result, no-network or exception broadcast.
				GetCheckCodeThread getCheckCodeThread = new GetCheckCodeThread(
						this,
						"1",
						_mobileNumVal, null);
				getCheckCodeThread.start();
			}

		} else if (_resetPass.equals(v)) {
			if (validateForgetPass()) {
				_progressDialogUtil.createProgressDialog(-1,
						R.string.forget_ing);
				// 密码RSA加密
				ResetPass_bySelfBean resetPass_bySelfBean = new ResetPass_bySelfBean();
				resetPass_bySelfBean.setsMobile(_mobileNumVal);
				resetPass_bySelfBean.setsToken(_checkCodeVal);
				// Only the new password goes through RSAUtil; the mobile number and the check code
				// are sent as typed.
				resetPass_bySelfBean.setsNewPass(RSAUtil.encrypt(_passVal));
				ForgetPassThread forgetPassThread = new ForgetPassThread(this,
						false, resetPass_bySelfBean);
				forgetPassThread.start();
			}
		}

	}

	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME + "---OnLightClick()");

		// Acts only when the highlight callback reports a real click on the back button.
		if (id == R.id.back && click) {
			back();
		}

	}

	/**
	 * 关闭progressDialog
	 */
	private void closeProgressDialog() {
		LogUtil.log(CLASSNAME + "---closeProgressDialog()");

		_progressDialogUtil.closeProgressDialog();
	}

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");

		super.onStart();
		// onStart runs each time the activity becomes visible, so this guard keeps the receiver
		// from being registered twice.
		if (_intentFilter != null) {
			return;
		}
		// 绑定相关的广播
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("checkCode");
		
		_intentFilter.addAction("doFindPass_bySelf_result");
		_intentFilter.addAction("doFindPass_bySelf_notnetwork");
		_intentFilter.addAction("doFindPass_bySelf_exception");
		
		_intentFilter.addAction("resetPass_bySelf_result");
		_intentFilter.addAction("resetPass_bySelf_notnetwork");
		_intentFilter.addAction("resetPass_bySelf_exception");
		// Passing the permission limits delivery to senders that hold
		// SendBroadcastUtil.PERMISSION.
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");

		// Unregisters only when onStart actually registered, since unregistering a receiver that
		// was never registered throws.
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);// 注销广播
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");

		// Returning false without calling super skips the activity's default back-key handling, so
		// this child does not finish itself on the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键设为无效
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Pairs with the onResume call below so the analytics session for this screen opens and
		// closes with its visibility.
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		//友盟
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		//友盟
		MobclickAgent.onResume(this);
	}
}

/*
 * Change-password screen shown inside a BaseActivityGroup parent, with the current user passed in
 * the "userInfo" extra. Save checks the three fields, RSA-encrypts the old and new passwords, and
 * sends them with the user's mobile number through ModifyPassThread while a progress dialog is
 * shown. The outcome arrives as a broadcast on the receiver registered in onStart. Each outcome
 * closes the dialog and shows a toast, and a confirmed success navigates back through the parent.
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

import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.business.request.user.ModifyPassThread;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.user.ModifyPass_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.RSAUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * <pre> 
 *  修改密码界面
 * </pre>
 */
public class ModifyPassActivity extends Activity implements
		View.OnClickListener, OnLightClickListener {
	public static final String CLASSNAME = ModifyPassActivity.class.getName();
	/** 用户数据 */
	private UserBean _userBean = null;

	private BaseActivityGroup _parent = null;
	/** 进度条 */
	private ProgressDialogUtil _progressDialogUtil = null;

	/** 返回 */
	private HighlightButton _back = null;
	/** 旧密码 */
	private EditText _oldPass = null;
	/** 新密码 */
	private EditText _newPass = null;
	/** 确认密码 */
	private EditText _affirmPass = null;
	/** 保存 */
	private Button _save = null;

	private String _oldPassVal = null;
	private String _newPassVal = null;
	private String _affirmPassVal = null;
	/**
	 * 广播
	 */
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The activity's intent is replaced by the broadcast here; _userBean was already read
			// from the launch intent in onCreate, so it is unaffected.
			setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---" + "onReceive()" + "---" + "action:"
					+ action);
			// 修改密码返回结果
			if (action.equals("modifyPass_bySelf_result")) {
				// 关闭进度条
				closeProgressDialog();
				ResultTorFBean resultTorFBean = (ResultTorFBean) intent
						.getSerializableExtra("resultTorFBean");
				// A result code other than "1" shows the server's description unchanged; within
				// "1", _w_flag picks the success or failure toast.
				if (resultTorFBean.getResultCode().equals("1")) {
					if (resultTorFBean.get_w_flag().equals("1")) {
						_parent.showToast(R.string.user_modifypass_success);
						// 返回
						back();
					} else {
						_parent.showToast(R.string.user_modifypass_fail);
					}
				} else {
					String resultDesc = resultTorFBean.getResultDesc();
					_parent.showToast(resultDesc);
				}
			}
			// 修改密码没有网络
			else if (action.equals("modifyPass_bySelf_notnetwork")) {
				// 关闭进度条
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			}
			// 修改密码的错误
			else if (action.equals("modifyPass_bySelf_exception")) {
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
		setContentView(R.layout.modifypass_activity);
		// Its mobile number identifies the account in the request; the value is null if the extra
		// is absent.
		_userBean = (UserBean) getIntent().getSerializableExtra("userInfo");
		_parent = (BaseActivityGroup) getParent();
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
		_oldPass = (EditText) findViewById(R.id.oldPass);
		_newPass = (EditText) findViewById(R.id.newPass);
		_affirmPass = (EditText) findViewById(R.id.affirmPass);
		_save = (Button) findViewById(R.id.save);
		_save.setOnClickListener(this);
	}

	/**
	 * 返回
	 */
	private void back() {
		// 关闭键盘
		DeviceUtil.closeKeyboard(this, _affirmPass.getWindowToken());
		// Navigation goes through the parent, which plays the push-right animations.
		_parent.backActivity(_parent, R.anim.push_right_in,
				R.anim.push_right_out);
	}

	/**
	 * 验证信息
	 * 
	 * @return
	 */
	private boolean validateModifyPass() {
		boolean pass = false;

		_oldPassVal = _oldPass.getText().toString();
		_newPassVal = _newPass.getText().toString();
		_affirmPassVal = _affirmPass.getText().toString();

		// Checks run old, new, then confirm, and each must be 6 to 20 characters inclusive; only
		// the first failure shows a toast. Example: new "abc12" (5 characters) gets the
		// new-password length toast, while new "abc123" with confirm "abc124" passes the lengths
		// and fails the match.
		if (_oldPassVal.length() == 0) {
			_parent.showToast(R.string.user_modifypass_oldpass_null);
		} else if (_oldPassVal.length() < 6 || _oldPassVal.length() > 20) {
			_parent.showToast(R.string.user_modifypass_oldpass_length);
		} else {
			if (_newPassVal.length() == 0) {
				_parent.showToast(R.string.user_modifypass_newpass_null);
			} else if (_newPassVal.length() < 6 || _newPassVal.length() > 20) {
				_parent.showToast(R.string.user_modifypass_newpass_length);
			} else {
				if (_affirmPassVal.length() == 0) {
					_parent.showToast(R.string.user_register_affirmpass_null);
				} else if (_affirmPassVal.length() < 6
						|| _affirmPassVal.length() > 20) {
					_parent.showToast(R.string.user_register_affirmpass_length);
				} else {
					// The confirm value is used only for this comparison and is never sent.
					if (!_newPassVal.equals(_affirmPassVal)) {
						_parent.showToast(R.string.user_register_pass_notsame);
					} else {
						pass = true;
					}
				}
			}
		}
		return pass;
	}

	@Override
	public void onClick(View v) {
		if (_back.equals(v)) {
			back();

		} else if (_save.equals(v)) {
			// 关闭键盘
			DeviceUtil.closeKeyboard(this, _affirmPass.getWindowToken());

			boolean pass = validateModifyPass();
			if (pass) {
				// 进度条
				_progressDialogUtil.createProgressDialog(-1,
						R.string.modifypass_ing);
				ModifyPass_bySelfBean modifyPass_bySelfBean = new ModifyPass_bySelfBean();
				modifyPass_bySelfBean.setsMobile(_userBean.getMobileNo());

				// Both passwords go through RSAUtil.encrypt before they enter the bean; only the
				// encrypted forms reach the request thread.
				modifyPass_bySelfBean
						.setsOldPass(RSAUtil.encrypt(_oldPassVal));
				modifyPass_bySelfBean
						.setsNewPass(RSAUtil.encrypt(_newPassVal));
				ModifyPassThread modifyPassThread = new ModifyPassThread(this,
						modifyPass_bySelfBean);
				modifyPassThread.start();

			}
		}
	}

	@Override
	public void OnLightClick(int id, boolean isLight) {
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
	 * 注册修改密码结果的广播接收器
	 */
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---" + "onStart()");
		super.onStart();
		// 注册广播
		if (_intentFilter == null) {
			_intentFilter = new IntentFilter();
			_intentFilter.addAction("modifyPass_bySelf_result");
			_intentFilter.addAction("modifyPass_bySelf_notnetwork");
			_intentFilter.addAction("modifyPass_bySelf_exception");
			// Only broadcasts from senders that hold SendBroadcastUtil.PERMISSION are delivered.
			registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---" + "onDestroy()");

		// _intentFilter is non-null only once registration has happened, so this guards against
		// unregistering a receiver that was never registered.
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
}

/*
 * Lets the user edit their nickname, real name, birthday and gender, prefilled from a UserBean
 * passed in the launching Intent. Save validates the two names and compares all four values with
 * the locally stored user record. If anything differs, it shows a progress dialog and starts a
 * background thread carrying a MemberBean. The result comes back as one of three broadcasts, which
 * the receiver turns into toasts, a local record update and a return to the previous page. The
 * receiver is registered once in onStart and unregistered in onDestroy, and toasts, navigation and
 * dialogs go through the BaseActivityGroup parent.
 */
package com.calvotor.app.activity.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.member.entity.MemberBean;
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.request.user.ModifyUserInfoThread;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.util.Calendar;

/**
 * 
 * @description 修改用户信息页
 * 
 */
public class ModifyUserInfoActivity extends Activity implements OnLightClickListener,
		android.view.View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Used as the prefix of every log line in this class.
	 */
	public static final String CLASSNAME = ModifyUserInfoActivity.class.getName();

	/**
	 * Read from the "userInfo" extra; initUI calls equals on its state, birthday and gender, so
	 * the extra and those three values must be non-null.
	 */
	private UserBean _userBean = null;
	private BaseActivityGroup _parent = null;
	private UserService _userDao = null;
	private ProgressDialogUtil _progressDialogUtil = null;

	private HighlightButton _back = null;
	private TextView _accountTitle = null;
	private TextView _account = null;
	private EditText _nickName = null;
	private EditText _name = null;
	private RelativeLayout _birthdayLayout = null;
	private TextView _birthday = null;
	private RadioGroup _sex = null;
	private RadioButton _sexM = null;
	private RadioButton _sexF = null;
	private Button _save = null;

	/**
	 * Working values that Save validates, compares and sends; the birthday starts as the stored
	 * value and is replaced only by the date picker.
	 */
	private String _birthdayVal = null;
	/**
	 * Holds "M" or "F"; it stays null if the stored gender is anything other than "", "M" or "F"
	 * and no radio button is picked.
	 */
	private String _genderVal = null;
	private ImageView _birthdayArrows = null;
	private String _nickNameVal = null;
	private String _nameNameVal = null;
	/**
	 * Kept in a field because the receiver writes these same values to the local store once the
	 * server accepts them.
	 */
	private MemberBean _memberBean = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifyuserinfo_activity);

		// 获取上一个Activity传递过来的值
		_userBean = (UserBean) getIntent().getSerializableExtra("userInfo");

		// The activity must be hosted by a BaseActivityGroup or this cast throws; the progress
		// dialog and date picker use the parent as their context.
		_parent = (BaseActivityGroup) getParent();
		_userDao = new UserDao(this);
		_progressDialogUtil = new ProgressDialogUtil(_parent);

		// Must run after _userBean is set, since every field is prefilled from it.
		initUI();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");

		// 返回
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		// 账号标题
		_accountTitle = (TextView) findViewById(R.id.accountTitle);
		// 账号
		_account = (TextView) findViewById(R.id.account);
		// A state of "0" shows the email address; any other value shows the mobile number.
		String state = _userBean.getState();
		LogUtil.log(CLASSNAME + "---initUI()---state:" + state);
		if (state.equals("0")) {
			// 邮箱激活
			_accountTitle.setText(R.string.user_email);
			_account.setText(_userBean.getEmail());
		}
		else {
			// 手机激活
			_accountTitle.setText(R.string.user_mobile);
			_account.setText(_userBean.getMobileNo());
		}

		// 昵称
		_nickName = (EditText) findViewById(R.id.nickName);
		_nickName.setText(_userBean.getNickName());
		// 真实姓名
		_name = (EditText) findViewById(R.id.name);
		_name.setText(_userBean.getName());
		// 生日
		_birthdayLayout = (RelativeLayout) findViewById(R.id.birthdayLayout);
		_birthdayArrows = (ImageView) findViewById(R.id.birthdayArrows);
		String birthday = _userBean.getBirthday();
		LogUtil.log(CLASSNAME + "---initUI()---birthday:" + birthday);
		// The birthday can only be picked while it is empty; once set, the row gets no click
		// listener and its arrow is hidden, so it cannot be changed here.
		if (birthday.equals("")) {
			_birthdayLayout.setOnClickListener(this);
			_birthdayArrows.setVisibility(View.VISIBLE);
		}
		else {
			_birthdayArrows.setVisibility(View.GONE);
		}

		_birthday = (TextView) findViewById(R.id.birthday);
		_birthday.setText(birthday);
		// Seeding the working value keeps an untouched birthday equal to the stored one at save
		// time.
		_birthdayVal = birthday;

		// 性别
		_sex = (RadioGroup) findViewById(R.id.sex);
		// The listener is attached before the setChecked calls below, so those programmatic checks
		// also run onCheckedChanged and write the same value.
		_sex.setOnCheckedChangeListener(this);
		String gender = _userBean.getGender();
		LogUtil.log(CLASSNAME + "---initUI()---gender:" + gender);
		_sexM = (RadioButton) findViewById(R.id.sexM);
		_sexF = (RadioButton) findViewById(R.id.sexF);
		// With an empty stored gender, the default "M" differs from the stored "", so Save treats
		// it as a change.
		if (gender.equals("")) {
			// 性别没有设置的时候，默认为‘男’
			_sexM.setChecked(true);
			_genderVal = "M";
		}
		else if (gender.equals("M")) {
			_sexM.setChecked(true);
			_genderVal = "M";
		}
		else if (gender.equals("F")) {
			_sexF.setChecked(true);
			_genderVal = "F";
		}
		// 保存
		_save = (Button) findViewById(R.id.save);
		_save.setOnClickListener(this);
	}

	/**
	 * 返回上一个页面
	 */
	private void back() {
		LogUtil.log(CLASSNAME + "---back()");
		// Uses the name field's window token to hide the soft keyboard before leaving the page.
		DeviceUtil.closeKeyboard(this, _name.getWindowToken());
		_parent.backActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 修改用户前的验证
	 */
	private boolean validateModify() {
		// Rules are checked in order and only the first failure shows a toast; both names must be
		// 1 to 20 characters, e.g. an empty nickname reports "null" even when the real name is too
		// long.
		boolean flag = false;
		// 关闭虚拟键盘
		DeviceUtil.closeKeyboard(this, _name.getWindowToken());
		LogUtil.log(CLASSNAME + "---onCheckedChanged()");
		// 获取昵称和真实姓名
		_nickNameVal = _nickName.getText().toString();
		_nameNameVal = _name.getText().toString();
		// 昵称
		if (_nickNameVal.length() == 0) {
			_parent.showToast(R.string.user_nick_name_null);
		}
		else if (_nickNameVal.length() > 20) {
			_parent.showToast(R.string.user_nick_name_length);
		}
		else if (_nameNameVal.length() == 0) {
			_parent.showToast(R.string.user_real_name_null);
		}
		else if (_nameNameVal.length() > 20) {
			_parent.showToast(R.string.user_real_name_length);
		}
		else {
			flag = true;
		}
		return flag;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		LogUtil.log(CLASSNAME + "---onCheckedChanged()");
		// Keeps _genderVal in step with the selected radio button; unknown ids leave it unchanged.
		switch (checkedId) {
			// 男
			case R.id.sexM:
				_sexM.setChecked(true);
				_genderVal = "M";
				LogUtil.log(CLASSNAME + "---onCheckedChanged()---_genderVal:" + _genderVal);
				break;
			case R.id.sexF:
				_sexF.setChecked(true);
				_genderVal = "F";
				LogUtil.log(CLASSNAME + "---onCheckedChanged()---_genderVal:" + _genderVal);
				break;
			default:
				break;
		}
	}

	protected Dialog yearDateDialog() {
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, so 5 here is June.
		calendar.set(1980, 5, 15);
		DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int year, int month, int day) {
				String month_ = null;
				// DatePicker also reports a zero-based month, so 1 is added and single digits get
				// a leading zero, e.g. year 1990, month 0, day 7 becomes "1990-01-07".
				if (month + 1 < 10) {
					month_ = "0" + String.valueOf((month + 1));
				}
				else {
					month_ = String.valueOf((month + 1));
				}
				String day_ = null;
				if (day < 10) {
					day_ = "0" + String.valueOf((day));
				}
				else {
					day_ = String.valueOf((day));
				}
				_birthdayVal = String.valueOf(year) + "-" + month_ + "-" + day_;
				LogUtil.log(CLASSNAME + "---onCheckedChanged()---_birthdayVal:" + _birthdayVal);
				// Only updates the working value and the label; nothing is sent until Save.
				_birthday.setText(_birthdayVal);
			}
		};
		// 默认显示 1980-06-15
		Dialog dialog = new DatePickerDialog(_parent, dateListener, calendar.get(Calendar.YEAR),
			calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.setTitle(getString(R.string.user_brithday_select));
		return dialog;
	}

	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		// 返回
		if (_back.equals(v)) {
			back();
		}
		// 生日
		else if (_birthdayLayout.equals(v)) {
			// 弹出日期选择框
			Dialog birthdayDialog = yearDateDialog();
			birthdayDialog.show();
		}
		// 保存
		else if (_save.equals(v)) {
			// 保存修改过的个人信息
			if (!validateModify()) {
				return;
			}
			// Compares against the local database record, not the Intent bean. If all four stored
			// values are non-null and equal, Save returns with no toast; any null stored value
			// counts as a change.
			UserBean _userBean_ = _userDao.query();
			if (_userBean_.getNickName() != null && _userBean_.getNickName().equals(_nickNameVal)
				&& _userBean_.getName() != null && _userBean_.getName().equals(_nameNameVal)
				&& _userBean_.getBirthday() != null && _userBean_.getBirthday().equals(_birthdayVal)
				&& _userBean_.getGender() != null && _userBean_.getGender().equals(_genderVal)) {
				// 个人信息没有任何修改
				return;
			}
			// The dialog stays open until the receiver gets one of its three actions, and each of
			// them closes it.
			_progressDialogUtil.createProgressDialog(-1, R.string.modifyuserinfo_ing);
			_memberBean = new MemberBean();
			// The user id comes from the local record rather than from the Intent.
			_memberBean.setH_userId(_userBean_.getUserId());
			_memberBean.setH_Nickname(_nickNameVal);
			_memberBean.setH_Name(_nameNameVal);
			_memberBean.setH_birthday(_birthdayVal);
			_memberBean.setH_Gender(_genderVal);
			// 修改
			ModifyUserInfoThread modifyUserInfoThread = new ModifyUserInfoThread(this, _memberBean);
			// The thread reports back only through the broadcasts registered in onStart.
			modifyUserInfoThread.start();
		}
	}

	@Override
	public void OnLightClick(int id, boolean isPress) {
		LogUtil.log(CLASSNAME + "---OnLightClick()");
		// Pressing the highlight button also leaves the page, alongside the ordinary click
		// listener set on the same button.
		if (id == R.id.back) {
			back();
		}
	}

	private void closeProgressDialog() {
		LogUtil.log(CLASSNAME + "---closeProgressDialog()");
		_progressDialogUtil.closeProgressDialog();
	}

	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the activity's current Intent with the broadcast, so later getIntent calls
			// see this broadcast.
			setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			if (action.equals("modifyMember_bySelf_result")) {
				closeProgressDialog();
				ResultTorFBean resultTorFBean = (ResultTorFBean) intent.getSerializableExtra("resultTorFBean");
				LogUtil.log(CLASSNAME + "---onReceive()---resultTorFBean:" + (resultTorFBean != null ? resultTorFBean.toString() : "null"));
				// Success needs both resultCode "1" and w_flag "1". Only if the local update then
				// returns true does the user see success, the parent get loginSuccess and the page
				// go back. Any other resultCode shows the server's description.
				if (resultTorFBean.getResultCode().equals("1")) {
					if(resultTorFBean.get_w_flag().equals("1")){
						// 刷新本地的用户信息
						boolean flag = _userDao.updateLocalUserInfo(_memberBean);
						if (flag) {
							// 更新成功后，提示语
							_parent.showToast(R.string.user_modify_success);
							_parent.sendMessage(MessageWhat.LoginActivity.loginSuccess);
							// 修改完成，返回会员信息页
							back();
						}
						else {
							_parent.showToast(R.string.user_modify_fail);
						}
					}else{//修改失败
						_parent.showToast(R.string.user_modify_fail);
					}
				}
				else {
					String resulDesc = resultTorFBean.getResultDesc();
					_parent.showToast(resulDesc);
				}
			}
			else if (action.equals("modifyMember_bySelf_notnetwork")) {
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			}
			else if (action.equals("modifyMember_bySelf_exception")) {
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}
		}
	};
	/**
	 * Also serves as the "receiver registered" flag checked in onStart and onDestroy.
	 */
	private IntentFilter _intentFilter = null;

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		// onStart runs on every return to the foreground; the guard registers the receiver only
		// once per instance.
		if (_intentFilter != null) {
			return;
		}
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("modifyMember_bySelf_result");
		_intentFilter.addAction("modifyMember_bySelf_notnetwork");
		_intentFilter.addAction("modifyMember_bySelf_exception");
		// Only broadcasters holding SendBroadcastUtil.PERMISSION can reach this receiver.
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// Unregisters only if onStart has registered the receiver.
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// Returns false for Back without calling super, so this activity does not handle the key
		// and never finishes itself on Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Pauses the analytics session; it pairs with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
	}

}

/*
 * Second step of the phone change: collects the new number and the SMS code sent to it. The first
 * step's verified code is read from the host activity when the view is created. The countdown
 * button validates the number, then asks the activity for a code of type 3; the activity calls
 * startCountDown on success. Submit validates the number and the code, then hands both, with the
 * old code, to the activity's changePhone. Unlike the first step, the countdown start is not saved
 * to preferences, so it does not survive the view being recreated.
 */
package com.calvotor.app.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.CountDownButton;

/**
 * @Title: ProfileChangePhoneSecondStep.java
 * @Package com.calvotor.app.profile
 * 
 */
public class ProfileChangePhoneSecondStep extends Fragment implements View.OnClickListener {

	private IconTextView mTitle;
	private ImageView mBackBtn;
	private EditText mNewAuthCode;
	private EditText mNewPhone;
	private Button mBtnSubmit;
	private CountDownButton mCountDownView;
	/**
	 * Captured once in onCreateView.
	 */
	private String oldAuthCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.cinema_fragment_change_phone_second_step, null);
		// Set by the first step just before it switches here.
		oldAuthCode = ((ProfileChangePhone) getActivity()).getOldAuthCode();
		initView(mainView);
		return mainView;
	}

	/**
	 * @Title: initView
	 * @param mainView
	 * @return void
	 */
	private void initView(View mainView) {
		mTitle = (IconTextView) mainView.findViewById(R.id.title_bar_title);
		mTitle.setText(R.string.cinema_my_information_change_new_phone);
		mBackBtn = (ImageView) mainView.findViewById(R.id.title_bar_left_iv);
		mBackBtn.setOnClickListener(this);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setImageResource(R.drawable.cinema_icon_back);
		mNewAuthCode = (EditText) mainView.findViewById(R.id.et_new_auth_code);
		mNewPhone = (EditText) mainView.findViewById(R.id.et_new_phone);
		// Focus starts on the new number, since a code can only be requested after it is entered.
		mNewPhone.requestFocus();
		mBtnSubmit = (Button) mainView.findViewById(R.id.btn_submit);
		mBtnSubmit.setOnClickListener(this);
		mCountDownView = (CountDownButton) mainView.findViewById(R.id.btn_count_down);
		mCountDownView.setOnClickListener(this);
		mCountDownView.setCountDownBackground(R.drawable.cinema_count_down_btn_bg_p,R.drawable.cinema_countdown_bg_selector);
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
		super.onPause();
	}

	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_bar_left_iv) {
			ProfileChangePhone changePhoneact = (ProfileChangePhone) getActivity();
			changePhoneact.goBack();
		} else if (id == R.id.btn_count_down) {
			getNewAuthCode();
		} else if (id == R.id.btn_submit) {
			checkSubmit();
		}

	}

	/**
	 * @Title: getNewAuthCode
	 * @return void
	 */
	private void getNewAuthCode() {
		String newMobile = mNewPhone.getText().toString();
		// Checks run in order and stop at the first failure, which focuses the field and shows a
		// dialog without sending anything.
		if (TextUtils.isEmpty(newMobile)) {
			mNewPhone.requestFocus();
			DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.cinema_mob_cannt_isnull));
		} else if (newMobile.length() != 11) {
			mNewPhone.requestFocus();
			DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.cinema_login_mob_error));
		} else if (!StringUtils.pattern("^(1[0-9])\\d{9}$", newMobile)) {
			mNewPhone.requestFocus();
			DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.cinema_login_phone_pattern_is_error));
		}else if(newMobile.equals(CinemaGlobal.getInst().mUserModel
				.getUser().getMobile())){
			mNewPhone.requestFocus();
			DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.cinema_login_phone_same_error));
		} else {
			((ProfileChangePhone) getActivity()).getAuthCode(newMobile, 3);
		}

	}

	/**
	 * @Title: checkSubmit
	 * @return void
	 */
	private void checkSubmit() {
		String newMobile = mNewPhone.getText().toString();
		String newAuthCode = mNewAuthCode.getText().toString();
		// Same number checks as getNewAuthCode except the comparison with the current mobile,
		// followed by a non-empty check on the code.
		if (TextUtils.isEmpty(newMobile)) {
			mNewPhone.requestFocus();
			DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.cinema_mob_cannt_isnull));
		} else if (newMobile.length() != 11) {
			mNewPhone.requestFocus();
			DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.cinema_login_mob_error));
		} else if (!StringUtils.pattern("^(1[0-9])\\d{9}$", newMobile)) {
			mNewPhone.requestFocus();
			DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.cinema_login_phone_pattern_is_error));
		} else if (TextUtils.isEmpty(newAuthCode)) {
			mNewAuthCode.requestFocus();
			DialogUtils.getInstance().showDialog(getActivity(), getString(R.string.cinema_register_input_auth_code_hint));
		} else {
			((ProfileChangePhone) getActivity()).changePhone(newAuthCode, newMobile, oldAuthCode);
		}
	}

	/**两次验证码请求，之间需要1分钟间隔*/
	public void startCountDown() {
		// Only starts the button timer.
		mCountDownView.startCountDown();
	}
}

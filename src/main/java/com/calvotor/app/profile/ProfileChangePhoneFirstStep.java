/*
 * Verifies the user's current number as the first step of the phone change. When the view is
 * created, it restores any 60-second SMS resend countdown from a timestamp in SharedPreferences,
 * and loads an image code tied to a fresh random string stored on the host activity. The countdown
 * button asks the activity for an SMS code; on success the activity calls startCountDown, which
 * saves the timestamp. Submit checks both fields, then sends the mobile, SMS code, image code and
 * random string for verification. On status 0 it stores the SMS code on the activity and switches
 * to the second step. MyHandler hands the loaded bitmap to the UI thread.
 */
package com.calvotor.app.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.net.UserAPICheckVerifyCode;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.ImageCodeUtil;
import com.calvotor.app.widget.CountDownButton;

/**
 * @Title: ProfileChangePhoneFirstStep.java
 * @Package com.calvotor.app.profile
 * @Description: 我的信息--修改手机号第一步Fragment
 * 
 */
public class ProfileChangePhoneFirstStep extends Fragment implements View.OnClickListener {

	private TextView mUnSeeTip;
	private ImageView mImageCode;
	private EditText mCheckCode;
	private MyHandler mMyHandler;
	private Bitmap mImageCodeBitmap;//验证码图片
	private SharedPreferences mSp;
	/**
	 * Preference key for the time of the last successful SMS request, so the remaining wait
	 * survives the fragment being recreated.
	 */
	private static final String LAST_REQUEST_VERIFICATION_TIME = "changePhoneLastQueryVerificationTime";
	
	private IconTextView mTitle;
	private ImageView mBackBtn;
	private TextView mPhoneTitle;
	private EditText mAuthCode;
	private Button mBtnSubmit;
	private CountDownButton mCountDownView;
	/**
	 * Assigned in onAttach only when the host is ProfileChangePhone.
	 */
	private ProfileChangePhone mProfileChangePhone;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.cinema_fragment_change_phone_first_step, null);
		mSp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		initView(mainView);
		// A stored 0, the default, means no request has been recorded.
		long lastTime = mSp.getLong(LAST_REQUEST_VERIFICATION_TIME, 0);
		if (lastTime != 0) {
			if (System.currentTimeMillis() - lastTime < 60 * 1000) {
				// Remaining seconds of the 60 s window; for a request 20,500 ms ago, (60000 -
				// 20500) / 1000 truncates to 39.
				int countDown = (int) ((60 * 1000 - (System.currentTimeMillis() - lastTime)) / 1000);
				mCountDownView.startCountDown(countDown);
			}
		}
		return mainView;
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ProfileChangePhone) {
			mProfileChangePhone = (ProfileChangePhone) activity;
		}
	}
	
	public void onResume() {
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
		super.onResume();
	}

	public void onPause() {
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
		super.onPause();
	}

	public void initView(View view) {
		mTitle = (IconTextView) view.findViewById(R.id.title_bar_title);
		mTitle.setText(R.string.cinema_my_information_change_phone);
		mBackBtn = (ImageView) view.findViewById(R.id.title_bar_left_iv);
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setImageResource(R.drawable.cinema_icon_back);
		mBackBtn.setOnClickListener(this);
		mPhoneTitle = (TextView) view.findViewById(R.id.tv_phone_title);
		// If the user model is not ready, the title is formatted with an empty string in place of
		// the number.
		if (CinemaGlobal.getInst().mUserModel.isReady()) {
			mPhoneTitle.setText(String.format(
					getResources().getString(R.string.cinema_my_information_change_phone_title),
					CinemaGlobal.getInst().mUserModel.getUser().getMobile()));
		} else {
			mPhoneTitle.setText(String.format(
					getResources().getString(R.string.cinema_my_information_change_phone_title),
					""));
		}
		mAuthCode = (EditText) view.findViewById(R.id.et_sms_authcode);
		mBtnSubmit = (Button) view.findViewById(R.id.btn_submit);
		mCountDownView = (CountDownButton) view.findViewById(R.id.btn_count_down);
		mBtnSubmit.setOnClickListener(this);
		mCountDownView.setOnClickListener(this);
		mCountDownView.setCountDownBackground(R.drawable.cinema_count_down_btn_bg_p,R.drawable.cinema_countdown_bg_selector);

		// Created in onCreateView on the main thread, so handleMessage updates views there. It
		// must exist before the image load below, whose callback posts to it.
		mMyHandler = new MyHandler();
		mImageCode = (ImageView) view.findViewById(R.id.iv_image_code);
		mCheckCode = (EditText) view.findViewById(R.id.et_image_code);
		mUnSeeTip = (TextView) view.findViewById(R.id.tv_imagecode);
		mUnSeeTip.setOnClickListener(this);
		Spanned unSeeString = Html.fromHtml(getResources().getString(R.string.cinema_image_code_not_see));
		mUnSeeTip.setText(unSeeString);
		// 异步加载验证码
		asynchTaskLoadImageCode();
		
	}
	
	public void onClick(View v) {
		// Both fields are read on every click, but only the submit branch uses them.
		final String authCode = mAuthCode.getText().toString();
		String checkCode = mCheckCode.getText().toString().trim();
		int id = v.getId();
		if (id == R.id.title_bar_left_iv) {
			//返回
			ProfileChangePhone changePhoneact = (ProfileChangePhone) getActivity();
			changePhoneact.goBack();
		} else if (id == R.id.btn_count_down) {
			//获取短信验证码
			((ProfileChangePhone) getActivity()).getAuthCode(CinemaGlobal.getInst().mUserModel.getUser().getMobile(), 4);
		} else if (id == R.id.btn_submit) {
			//提交手机号码验证码
			if (TextUtils.isEmpty(authCode)) {
				mAuthCode.requestFocus();
				DialogUtils.getInstance().showDialog(getActivity(),getString(R.string.cinema_find_verify_code_cant_null));
				return;
			} else if (TextUtils.isEmpty(checkCode)) {
				mCheckCode.requestFocus();
				DialogUtils.getInstance().showDialog(getActivity(),getString(R.string.cinema_find_image_verify_code_cant_null));
				return;
			} else {
				DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
				// Stored on the activity first so the verify request and the later changePhone use
				// the same image code.
				mProfileChangePhone.setImageCode(checkCode);
				UserAPICheckVerifyCode api = new UserAPICheckVerifyCode(CinemaGlobal.getInst().mUserModel.getUser()
						.getMobile(), authCode, mProfileChangePhone.getImageCode(), mProfileChangePhone.getmRandomStr());
				new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
					
					public void OnRemoteApiFinish(BasicResponse response) {
						DialogUtils.getInstance().dismissProgressDialog();
						// The progress dialog is dismissed either way, but the result is ignored
						// once the fragment is detached and getActivity returns null.
						if(getActivity()!=null){
							if(response.status==0){
								((ProfileChangePhone) getActivity()).setOldAuthCode(authCode);//保存第一次的验证码
								((ProfileChangePhone) getActivity()).switchPrimaryFragment(ProfileChangePhone.CHANGE_PHONE_SECOND_STEP_INDEX);//进入第二步
						    }else{
						    	Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
						    }
						}
					}
				});
				WandaRestClient.execute(api);
			}
		} else if (id == R.id.tv_imagecode) {
			//重新请求图验
			asynchTaskLoadImageCode();
		}
	}
	/**两次验证码请求，之间需要1分钟间隔*/
	public void startCountDown() {
		// Recording the time here lets onCreateView resume the countdown when the step is reopened
		// within a minute.
		mSp.edit().putLong(LAST_REQUEST_VERIFICATION_TIME, System.currentTimeMillis()).commit();
		mCountDownView.startCountDown();
	}
	/**加载图验*/
	private void asynchTaskLoadImageCode() {
		// A random number from 1000 to 9999 is appended to the current millisecond time to make
		// the string.
		String mRandomStr = String.valueOf((int)(Math.random()*9000+1000));
		mRandomStr = System.currentTimeMillis() + mRandomStr;
		// Stored on the activity before loading, so later requests send the same string that was
		// passed to the loader.
		mProfileChangePhone.setmRandomStr(mRandomStr);
		ImageCodeUtil imageCodeUtil = new ImageCodeUtil(new ImageCodeUtil.ImageCodeUtilCallBack() {
			public void callBack(Bitmap result) {
				mImageCodeBitmap = result;
				// The loader's callback thread is not assumed; the bitmap is kept in a field and
				// the view update is posted to the handler.
				mMyHandler.sendEmptyMessage(0);
			}
		});
		imageCodeUtil.execute(mRandomStr);
	}
	
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 0, the only one sent, shows the bitmap and reveals the "can't see" tip,
			// which reloads the image when tapped.
			case 0:
				mImageCode.setImageBitmap(mImageCodeBitmap);
				mUnSeeTip.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
}

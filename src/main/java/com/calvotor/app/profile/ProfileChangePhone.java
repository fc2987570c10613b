/*
 * Runs the two-step flow for changing the signed-in user's mobile number, hosting one step
 * fragment at a time in a single stub container. The first step verifies the current number and
 * the second collects the new number. Both steps call back into this activity to request SMS codes
 * and to submit. The activity also holds the state they share: the first SMS code, the image-code
 * random string and the typed image code, all read by changePhone. After the server accepts the
 * change, the new mobile is written into the user model and persisted; the screen closes only when
 * that persist reports local status 4.
 */
package com.calvotor.app.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.net.UserAPIChangeBindMobile;
import com.mirero.sdk.model.AbstractNetworkModel;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.LoginModel;
import com.calvotor.app.util.DialogUtils;

/**
 * @Title: ProfileChangePhone.java
 * @Package com.calvotor.app.profile
 * @Description: 我的信息--修改手机号ACT
 * 
 */
public class ProfileChangePhone extends FragmentGroupActivity {

	/**
	 * Step indexes passed to switchPrimaryFragment and mapped to fragment classes in
	 * getPrimaryFragmentClass.
	 */
	public static final int CHANGE_PHONE_FIRST_STEP_INDEX = 0;//修改手机号第一步
	public static final int CHANGE_PHONE_SECOND_STEP_INDEX = 1;//修改手机号第二步
	/**
	 * Handle of the most recent getAuthCode request; it is the only request onBackPressed can
	 * cancel.
	 */
	private RequestHandle mRequestHandle;
	/**
	 * Set by the first step after the server accepts the current number's SMS code; the second
	 * step reads it when its view is created and passes it back into changePhone.
	 */
	private String oldAuthCode;//第一次的验证码
	/**
	 * Regenerated by the first step each time the image code is reloaded, and sent with both the
	 * verify request and the change request.
	 */
	public String mRandomStr;//验证码string
	/**
	 * Image code typed in the first step, stored on submit so changePhone sends the same value.
	 */
	public String imageCode;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout supplies the container id returned by getPrimaryFragmentStubId for both
		// steps.
		setContentView(R.layout.fragment_stub);
	}
	public static Intent buildIntent(Context context) {
		return new Intent(context, ProfileChangePhone.class);
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// While a progress dialog is up, back only dismisses it and cancels a pending SMS-code
		// request; it neither changes step nor closes the screen.
		if (DialogUtils.getInstance().getProgressisShowing()) {
			DialogUtils.getInstance().dismissProgressDialog();
			if (mRequestHandle != null && !mRequestHandle.isFinished() && !mRequestHandle.isCancelled()) {
				mRequestHandle.cancel(true);
			}
			return;
		}

		goBack();
	}

	public void goBack() {
		
		// From the first step back closes the activity; from the second it returns to the first
		// step instead.
		if(mCurrentPrimaryFragment instanceof ProfileChangePhoneFirstStep){
			finish();
		}else if(mCurrentPrimaryFragment instanceof ProfileChangePhoneSecondStep){
			switchPrimaryFragment(CHANGE_PHONE_FIRST_STEP_INDEX);
		}
	}
	
	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
		Class<? extends Fragment> clazz = null;
		switch (fragmentId) {
		case CHANGE_PHONE_FIRST_STEP_INDEX:
			clazz = ProfileChangePhoneFirstStep.class;
			break;
		case CHANGE_PHONE_SECOND_STEP_INDEX:
			clazz = ProfileChangePhoneSecondStep.class;
			break;
		default:
			// Any id other than 0 or 1 throws.
			throw new IllegalArgumentException();
		}
		return clazz;
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		// Steps get no arguments; they read shared state through this activity's getters.
		return null;
	}

	@Override
	protected int getPrimaryFragmentStubId(int fragmentId) {
		return R.id.fragment_stub;
	}

	@Override
	protected void initPrimaryFragment() {
		// The flow always opens on the first step.
		switchPrimaryFragment(CHANGE_PHONE_FIRST_STEP_INDEX);
	}
	
	/**发送验证码*/
	public void getAuthCode(String phone,int authcodeType){
		DialogUtils.getInstance().displayProgressDialog(this, R.string.cinema_register_getting_authcode);
		mRequestHandle = CinemaGlobal.getInst().mLoginModel.getAuthCode(phone,authcodeType,new LoginModel.OnLoginAPIEventListener(){

			public void OnAPIInProgress(int type) {
				
			}

			public void OnAPIFinish(int error, String errorMsg) {
				// A response arriving while the activity is finishing is dropped without touching
				// the UI.
				if(isFinishing()){
					return;
				}
				DialogUtils.getInstance().dismissProgressDialog();
				if(error==0){
					// The countdown starts on whichever step is showing when the response arrives;
					// if neither is showing, nothing happens.
					if (mCurrentPrimaryFragment instanceof ProfileChangePhoneFirstStep) {
						((ProfileChangePhoneFirstStep) mCurrentPrimaryFragment).startCountDown();//获取验证码成功， 按钮计时
					} else if (mCurrentPrimaryFragment instanceof ProfileChangePhoneSecondStep) {
						((ProfileChangePhoneSecondStep) mCurrentPrimaryFragment).startCountDown();//获取验证码成功， 按钮计时
					}
				}else{
					Toast.makeText(ProfileChangePhone.this, errorMsg,Toast.LENGTH_SHORT).show();
				}
			}
			
		});
	}
	
	/**更改手机号码*/
	public void changePhone(final String newAuthCode, final String newMobile, final String oldAuthCode) {// newAuthCode(新验证码) ；newMobile（新手机号）；oldAuthCode（旧验证码）
		DialogUtils.getInstance().displayProgressLoadingDialog(ProfileChangePhone.this);
		// The old mobile comes from the user model, while mRandomStr and imageCode must already
		// have been set by the first step.
		UserAPIChangeBindMobile api = new UserAPIChangeBindMobile(newMobile, newAuthCode, CinemaGlobal.getInst().mUserModel
				.getUser().getMobile(), oldAuthCode, mRandomStr, imageCode);
		new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
			public void OnRemoteApiFinish(BasicResponse response) {
				if(isFinishing()){
					return;
				}
				DialogUtils.getInstance().dismissProgressDialog();
				// Status 0 means accepted; the local profile is then updated before the screen
				// closes.
				if (response.status == 0) {
					changeUserProfile(newMobile);
				} else {
					Toast.makeText(ProfileChangePhone.this, response.msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
		WandaRestClient.execute(api);
	}
	
	/**更改用户信息*/
	@SuppressWarnings("unchecked")
	private void changeUserProfile(final String mobile) {
		DialogUtils.getInstance().dismissDialog();
		DialogUtils.getInstance().displayProgressLoadingDialog(ProfileChangePhone.this);
		// The new mobile is set on the user model's writable User and pushed to the network.
		User _user = (User) CinemaGlobal.getInst().mUserModel.getWritableObject();
		_user.setMobile(mobile);
		CinemaGlobal.getInst().mUserModel.persistToNetwork(_user, new AbstractNetworkModel.OnPersistToNetworkFinishListener() {
			
			public void onPersistToNetworkFinishListener(int localStatus, int networkStatus, String networkMsg) {
				if(isFinishing()){
					return;
				}
				DialogUtils.getInstance().dismissProgressDialog();
				// Only localStatus 4 counts as success and shows the message before finishing; any
				// other value shows networkMsg and keeps the screen open.
				if (localStatus == 4) {
					DialogUtils.getInstance().displayMessageDialog(ProfileChangePhone.this,R.string.cinema_my_information_phone_change_success);
					finish();
				}  else {
					Toast.makeText(ProfileChangePhone.this, networkMsg, Toast.LENGTH_SHORT).show();
				}
			}
			
		});
	}

	public String getOldAuthCode() {
		return oldAuthCode;
	}
	public void setOldAuthCode(String oldAuthCode) {
		this.oldAuthCode = oldAuthCode;
	}
	protected void onDestroy() {
		super.onDestroy();
		// Keeps a progress dialog from outliving the activity.
		DialogUtils.getInstance().dismissProgressDialog();
	}
	public String getmRandomStr() {
		return mRandomStr;
	}
	public void setmRandomStr(String mRandomStr) {
		this.mRandomStr = mRandomStr;
	}
	public String getImageCode() {
		return imageCode;
	}
	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}
}

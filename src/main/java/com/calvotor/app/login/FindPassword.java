/*
 * Runs a two-step password reset screen that swaps two step fragments inside one container. It
 * keeps the phone number and the latest network request handle. userIsExist checks whether the
 * phone has an account, passing along the image code and random string it is given. If the account
 * exists, it requests an auth code and advances to step two; if not, it offers registration.
 * findPassword then submits the code and new password, and on success returns the phone number to
 * the caller as the activity result. Back presses cancel a pending request, step back from two to
 * one, or close the screen.
 */
package com.calvotor.app.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.net.UserAPICheckUserExist;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.R;
import com.calvotor.app.login.fragment.FindPasswordFirstStep;
import com.calvotor.app.login.fragment.FindPasswordSecondStep;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.LoginModel;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

public class FindPassword extends FragmentGroupActivity {

    /**
     * Ids passed to switchPrimaryFragment and mapped to fragment classes by
     * getPrimaryFragmentClass; any other id makes that method throw IllegalArgumentException.
     */
    private static final int FIND_PASSWORD_FIRST_STEP_INDEX = 0;
    private static final int FIND_PASSWORD_SECOND_STEP_INDEX = 1;

    public static final String FIND_PASSWORD_INTENT_EXTRA_PHONE_NUMBER = "phone_number";
	public static final String RESULTCODE_PHONE_NUMBER = "resultCodePhoneNumber";

    /**
     * Starts as the intent extra, which is null if the caller did not supply it. userIsExist
     * overwrites it, and getAuthCode and findPassword send whatever value it holds at that point.
     */
    private String mPhone;

    /**
     * Only the most recently started request is kept, so a back press can cancel only that one.
     */
    private RequestHandle mRequestHandle;

    private AlertDialog mUnRegisterDialog;
    
    /**
     * Set and read only through the accessors below; userIsExist takes its own arguments rather
     * than reading these fields.
     */
    public String mRandomStr;
    public String imageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cinema_find_password);

        mPhone = getIntent().getStringExtra(FIND_PASSWORD_INTENT_EXTRA_PHONE_NUMBER);
    }



	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog belongs to the shared DialogUtils instance, so it is dismissed here
        // instead of being left tied to a destroyed activity.
        DialogUtils.getInstance().dismissProgressDialog();

        if (mUnRegisterDialog != null) {
            mUnRegisterDialog.dismiss();
            mUnRegisterDialog = null;
        }
    }

    @Override
    public void onBackPressed(){
        // A visible progress dialog means a request is pending. The back press then only dismisses
        // it and cancels the request if it is still running, without leaving the step.
        if (DialogUtils.getInstance().getProgressisShowing()) {
            DialogUtils.getInstance().dismissProgressDialog();
            if (mRequestHandle != null && !mRequestHandle.isFinished() && !mRequestHandle.isCancelled()) {
                mRequestHandle.cancel(true);
            }
        } else {
	        goBack();
        }
    }



	public void goBack() {
		// From step two this returns to step one instead of finishing; from step one, or with no
		// step shown, the activity closes.
		if (mCurrentPrimaryFragment instanceof FindPasswordSecondStep) {
			switchPrimaryFragment(FIND_PASSWORD_FIRST_STEP_INDEX);
		} else {
			finish();
		}
	}

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int id) {
        Class<? extends Fragment> clazz;
        switch (id) {
            case FIND_PASSWORD_FIRST_STEP_INDEX:
                clazz = FindPasswordFirstStep.class;
                break;

            case FIND_PASSWORD_SECOND_STEP_INDEX:
                clazz = FindPasswordSecondStep.class;
                break;

            default:
                throw new IllegalArgumentException();
        }

        return clazz;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int id) {
        // Neither step is given arguments.
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId(int id) {
        // Both steps use the same container, so switching replaces the shown step rather than
        // stacking it.
        return R.id.fl_find_password;
    }

    @Override
    protected void initPrimaryFragment() {
        // Every launch begins at step one.
        switchPrimaryFragment(FIND_PASSWORD_FIRST_STEP_INDEX);
    }

    public void findPassword(String authcode, String password){

        DialogUtils.getInstance().displayProgressDialog(FindPassword.this, R.string.cinema_find_changing_password);

        mRequestHandle = CinemaGlobal.getInst().mLoginModel.findPassword(mPhone, authcode, password, new LoginModel.OnLoginAPIEventListener() {
            @Override
            public void OnAPIInProgress(int bytesTransfered) {

            }

            @Override
            public void OnAPIFinish(int status, String msg) {

                // The callback can arrive after the activity has begun finishing; in that case the
                // result is dropped and no UI is touched.
                if (!isFinishing()) {

                    DialogUtils.getInstance().dismissProgressDialog();

                    // Status 0 is success. Any other status shows the server's message in a toast
                    // and stays on the current step.
                    if (status == 0) {

                        DialogUtils.getInstance().displayMessageDialog(FindPassword.this, R.string.cinema_find_change_password_success);
						// The phone number goes back with RESULT_OK under RESULTCODE_PHONE_NUMBER
						// so the calling activity can read it.
						Intent intent = new Intent();
						intent.putExtra(RESULTCODE_PHONE_NUMBER,mPhone);
						FindPassword.this.setResult(RESULT_OK,intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void getAuthCode(){

        DialogUtils.getInstance().displayProgressDialog(FindPassword.this, R.string.cinema_register_getting_authcode);

        // auth code type 2: forgotten password
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.getAuthCode(mPhone, 2, new LoginModel.OnLoginAPIEventListener() {
            @Override
            public void OnAPIInProgress(int bytesTransfered) {

            }

            @Override
            public void OnAPIFinish(int status, String msg) {

                if (!isFinishing()) {

                    DialogUtils.getInstance().dismissProgressDialog();

                    if (status == 0) {

                        // A first success moves from step one to step two. Asking again while on
                        // step two restarts its countdown instead of switching steps.
                        if (mCurrentPrimaryFragment instanceof FindPasswordFirstStep) {
                            switchPrimaryFragment(FIND_PASSWORD_SECOND_STEP_INDEX);
                        } else if (mCurrentPrimaryFragment instanceof FindPasswordSecondStep) {
                            ((FindPasswordSecondStep) mCurrentPrimaryFragment).startCountDown();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
    }

    /**
     * OK opens registration for the current phone with mode 2; Cancel only closes the dialog.
     */
    private void showUnRegisteredDialog() {
        new ChooseDialog.Builder(this)
            .setContent(R.string.cinema_find_password_unregister_mob)
            .setTitle(R.string.dialog_title_tip)
            .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                @Override
                public void onClick(String account, String password) {
                    startActivity(Register.buildIntent(getApplicationContext(), mPhone, 2));
                }
            })
            .setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                @Override
                public void onClick() {}
            })
            .build().show();
    }


    public void userIsExist(String phone, String randomStr, String imageCode) {

        // Stored before the request, so later auth-code and reset calls use this number even if
        // the lookup fails.
        mPhone = phone;
        DialogUtils.getInstance().displayProgressDialog(FindPassword.this, R.string.cinema_register_phone_verify);
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.isUserExistByPhone(mPhone, imageCode,randomStr,new BasicResponse.APIFinishCallback(){
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {

                if (!isFinishing()) {
                    DialogUtils.getInstance().dismissProgressDialog();

                    if (response.status == 0) {

                        // A status-0 reply to the existence check is treated as this response
                        // subtype, whose mIsExist flag chooses the branch.
                        final UserAPICheckUserExist.UserAPICheckUserExistResponse objWebRsp = (UserAPICheckUserExist.UserAPICheckUserExistResponse) response;

                        if (objWebRsp.mIsExist) {
                            getAuthCode();
                        } else {
                            showUnRegisteredDialog();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public String getPhone(){
        return this.mPhone;
    }

	/**
	 * Returns null and shows nothing when the context is a finishing Activity. The label ids only
	 * decide whether each button appears; the texts are always dialog_ok and dialog_cancel. For
	 * example, cancelLabelResId 0 with okLabelResId positive gives a dialog with only an OK
	 * button.
	 */
	public AlertDialog showAlert(Context context, int msgStringId, int okLabelResId, int cancelLabelResId, DialogInterface.OnClickListener okOnClickListener, DialogInterface.OnClickListener CancelOnClickListener) {
		AlertDialog alert = null;

		if (!(context instanceof Activity && ((Activity)context).isFinishing())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.dialog_title_tip);
			if (msgStringId > 0) {
				builder.setMessage(msgStringId);
			}
			if (okLabelResId > 0) {
				builder.setPositiveButton(R.string.dialog_ok,okOnClickListener);
			}
			if (cancelLabelResId > 0) {
				builder.setNegativeButton(R.string.dialog_cancel, CancelOnClickListener);
			}
			alert = builder.create();
			alert.show();
		}

		return alert;
	}

    /**
     * Puts the phone under the key that onCreate reads.
     */
    public static Intent buildIntent(Context ctx, String phoneNumber) {
        Intent intent = new Intent(ctx, FindPassword.class);

	    intent.putExtra(FIND_PASSWORD_INTENT_EXTRA_PHONE_NUMBER, phoneNumber);

	    return intent;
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

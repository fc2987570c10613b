/*
 * Runs a two-step phone registration inside a FragmentGroupActivity, switching between the
 * RegisterFirstStep and RegisterSecondStep fragments by navigation index in one container.
 * userIsExist checks the phone along with an image check code and random key. If the phone is
 * already registered, a dialog sends the user toward login. Otherwise getAuthCode requests an SMS
 * code and moves to step two. register then submits the phone, password, code, image code and
 * random string, and returns to Login. The source extra decides whether the existing-phone case
 * reports back to the caller or starts Login directly.
 */
package com.calvotor.app.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.net.UserAPICheckUserExist;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.R;
import com.calvotor.app.login.fragment.RegisterFirstStep;
import com.calvotor.app.login.fragment.RegisterSecondStep;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.LoginModel;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.TerminalUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

public class Register extends FragmentGroupActivity {

    /**
     * Key used both for the incoming phone and for the phone put into the result sent back to the
     * caller.
     */
    public static final String REGISTER_INTENT_EXTRA_PHONE_NUMBER = "phone_number";

    public static final String REGISTER_INTENT_EXTRA_SOURCE = "source";

    /**
     * With the source flagged as login, the existing-phone dialog hands the phone back through
     * setResult instead of starting Login.
     */
    public static final int REGISTER_SOURCE_TYPE_LOGIN = 1;

    public static final int REGISTER_SOURCE_TYPE_NOT_LOGIN = 2;

    public static final int RESULTCODE_REGISTE_OK = 101;

    /**
     * Navigation ids mapped to fragment classes in getPrimaryFragmentClass and used for switching
     * and back handling.
     */
    public static final int REGISTER_FIRST_STEP_INDEX = 0;

    public static final int REGISTER_SECOND_STEP_INDEX = 1;

    /**
     * Latest request only; onBackPressed cancels it while the progress dialog is showing.
     */
    private RequestHandle mRequestHandle;

    /**
     * Starts as the intent extra and is overwritten by userIsExist; getAuthCode and register send
     * this value.
     */
    private String mPhone;

    private String mPassword;

    private int mSource;

    /**
     * Filled through setmRandomStr and sent with register.
     */
    public String mRandomStr;

    /**
     * Filled through setImageCode and sent with register alongside mRandomStr.
     */
    public String imageCode;

    private AlertDialog mLoginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_register);
        // Without the extra the phone is null until userIsExist sets it; the source defaults to
        // the login source.
        mPhone = this.getIntent().getStringExtra(REGISTER_INTENT_EXTRA_PHONE_NUMBER);
        mSource = this.getIntent().getIntExtra(REGISTER_INTENT_EXTRA_SOURCE,
                REGISTER_SOURCE_TYPE_LOGIN);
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
    protected Class<? extends Fragment> getPrimaryFragmentClass(int navId) {
        Class<? extends Fragment> clazz;
        switch (navId) {
        case REGISTER_FIRST_STEP_INDEX:
            clazz = RegisterFirstStep.class;
            break;
        case REGISTER_SECOND_STEP_INDEX:
            clazz = RegisterSecondStep.class;
            break;
        default:
            // Any navigation id other than the two step indexes is rejected.
            throw new IllegalArgumentException();
        }
        return clazz;
    }

    /* (non-Javadoc)
     * @see com.mirero.uicomp.activity.FragmentGroupActivity#getPrimaryFragmentArguments(int)
     */
    @Override
    protected Bundle getPrimaryFragmentArguments(int navId) {
        // Both step fragments are created without arguments.
        return null;
    }

    protected int getPrimaryFragmentStubId(int navId) {
        // Both steps share one container, so switching replaces the visible step.
        return R.id.fl_register;
    }

    protected void initPrimaryFragment() {
        // The flow always starts at the first step.
        switchPrimaryFragment(REGISTER_FIRST_STEP_INDEX);
    }

    public void userIsExist(final String phone, String imagecheckcodeva, String randomKey) {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.isUserExistByPhone(phone,
                imagecheckcodeva, randomKey, new BasicResponse.APIFinishCallback() {
                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
                        // If the activity is finishing, the callback returns before the progress
                        // dialog is dismissed.
                        if (isFinishing())
                            return;
                        if (response.status == 0) {
                            // On status 0 the response is cast to the user-exists response type to
                            // read mIsExist.
                            UserAPICheckUserExist.UserAPICheckUserExistResponse result = (UserAPICheckUserExist.UserAPICheckUserExistResponse) response;
                            if (result.mIsExist) {
                                mPhone = phone;
                                showLoginDialog();
                            } else {
                                // 开始验证手机号
                                mPhone = phone;
                                getAuthCode();
                            }
                        } else {
                            Toast.makeText(Register.this, response.msg, Toast.LENGTH_SHORT).show();
                        }
                        DialogUtils.getInstance().dismissProgressDialog();
                    }
                });
    }

    public void getAuthCode() {
        // 强制开始验证手机号
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        // Requests the code with type 1 for the phone stored in mPhone, so mPhone must be set
        // first.
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.getAuthCode(mPhone,
                1, new LoginModel.OnLoginAPIEventListener() {
                    public void OnAPIInProgress(int percent) {
                    }

                    public void OnAPIFinish(int statusCode, String msg) {
                        if (isFinishing())
                            return;
                        DialogUtils.getInstance().dismissProgressDialog();
                        // On success, the first step advances to step two, and a repeat request
                        // from step two restarts its countdown. On failure, the flow still moves
                        // to step two and shows the message.
                        if (statusCode == 0) {
                            if (mCurrentPrimaryFragment instanceof RegisterFirstStep) {
                                switchPrimaryFragment(REGISTER_SECOND_STEP_INDEX);
                            } else if (mCurrentPrimaryFragment instanceof RegisterSecondStep) {
                                ((RegisterSecondStep) mCurrentPrimaryFragment).startCountDown();
                            }
                        } else {
                            switchPrimaryFragment(REGISTER_SECOND_STEP_INDEX);
                            Toast.makeText(Register.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    public void register(String password, String authCode) {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        // Sends the stored phone together with the image code and random string last set through
        // the setters.
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.register(mPhone, password,
                TerminalUtil.getTerminal(getApplication()), authCode,getImageCode(),getmRandomStr(),  new LoginModel.OnLoginAPIEventListener() {

                    public void OnAPIInProgress(int progress) {

                    }

                    public void OnAPIFinish(int status, String msg) {
                        if (isFinishing())
                            return;
                        DialogUtils.getInstance().dismissProgressDialog();
                        if (status == 0) {
                            if (TextUtils.isEmpty(msg)) {
                                Toast.makeText(Register.this, getString(R.string.cinema_register_success, msg), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(Register.this, msg, Toast.LENGTH_LONG).show();
                            }
                            Intent loginIntent = new Intent(Register.this, Login.class);
                            // With CLEAR_TOP, if a Login instance is already in the task, the
                            // activities above it are cleared and that instance is reused.
                            // finish() closes this screen in either case.
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(loginIntent);
                            finish();
                        } else {
                            if (TextUtils.isEmpty(msg)) {
                                Toast.makeText(Register.this, getString(R.string.cinema_register_fail, msg), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(Register.this, msg, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
    }

    public void showLoginDialog() {
        new ChooseDialog.Builder(this).setContent(R.string.cinema_register_cellphone_exists)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                    @Override
                    public void onClick(String accountNum, String passWord) {

                        // A caller with the login source gets RESULT_OK and the phone. With the
                        // not-logged-in source, Login is started with the phone. In both cases
                        // this activity then finishes.
                        if (REGISTER_SOURCE_TYPE_LOGIN == mSource) {
                            Intent data = new Intent();
                            data.putExtra(REGISTER_INTENT_EXTRA_PHONE_NUMBER, mPhone);
                            setResult(RESULT_OK, data);
                        } else if (REGISTER_SOURCE_TYPE_NOT_LOGIN == mSource) {
                            startActivity(Login.buildIntent(Register.this, mPhone));
                        }
                        finish();
                    }
                }).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                    @Override
                    public void onClick() {

                    }
                }).build().show();
    }

    public String getPhone() {
        return mPhone;
    }

    public String getPassword() {
        return mPassword;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog belongs to the DialogUtils singleton, so it is dismissed here as
        // well.
        DialogUtils.getInstance().dismissProgressDialog();
        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes the progress dialog and cancels a running request, then returns from
        // step two to step one, and only then leaves the activity.
        if (DialogUtils.getInstance().getProgressisShowing()) {
            DialogUtils.getInstance().dismissProgressDialog();
            if (mRequestHandle != null && !mRequestHandle.isFinished()
                    && !mRequestHandle.isCancelled()) {
                mRequestHandle.cancel(true);
            }
        } else if (mCurrentPrimaryFragment instanceof RegisterSecondStep) {
            switchPrimaryFragment(REGISTER_FIRST_STEP_INDEX);
        } else {
            super.onBackPressed();
        }
    }

    // 构建意图
    public static Intent buildIntent(final Context context, final String phoneNumber,
            final int source) {
        // Only the two source constants are accepted; any other value throws before an intent is
        // built.
        if (!(REGISTER_SOURCE_TYPE_LOGIN == source || REGISTER_SOURCE_TYPE_NOT_LOGIN == source)) {
            throw new IllegalArgumentException();
        }

        Intent intent = new Intent(context, Register.class);
        intent.putExtra(REGISTER_INTENT_EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(REGISTER_INTENT_EXTRA_SOURCE, source);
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

/*
 * Lets a user without an account buy tickets by verifying a phone number with an SMS code and
 * registering on the fly. Clicks go through processData, which checks the phone number before
 * either requesting a code (getAuthCode) or submitting the phone and code
 * (quickRegisterAndBuyTicket). The time of the last code request is saved in the default shared
 * preferences, so the 60-second resend countdown carries over when the activity is created again.
 * On a successful registration it sends a local broadcast, finishes, and opens the ticket screen
 * with data from the NoLoginUserModel singleton.
 */
package com.calvotor.app.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.NoLoginUserModel;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.LoginModel;
import com.calvotor.app.trade.TicketStub;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TerminalUtil;
import com.calvotor.app.widget.CountDownButton;

public class NoLoginBuyTicket extends Activity implements View.OnClickListener {

    /**
     * Snapshot of the code field taken in processData; quickRegisterAndBuyTicket sends this value,
     * not the live field text.
     */
    private EditText mAuthCodeView;

    private String mAuthCode;

    private EditText mPhoneView;

    private CountDownButton mVerifyCodeView;

    private IconTextView mTitleView;

    private ImageView mBackIV;

    /**
     * Snapshot of the phone field, set by processData and again by getAuthCode.
     */
    private String mPhone;

    /**
     * Only the most recent request is kept; each new request overwrites it, and onBackPressed
     * cancels it.
     */
    private RequestHandle mRequestHandle;

    private SharedPreferences mSp;

    /**
     * Preference key under which the wall-clock time in milliseconds of the last code request is
     * stored.
     */
    private static final String LAST_REQUEST_VERIFICATION_TIME = "changePhoneLastQueryVerificationTime";

    private LocalBroadcastManager mLbm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_no_login_buy_ticket);

        // Must be assigned before getAuthCodeTime, which reads from it.
        mSp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        initView();
        // Resumes any cooldown still running from an earlier code request.
        getAuthCodeTime();
    }

    private void getAuthCodeTime() {
        // A stored 0, the default, means no request has been recorded, so no countdown starts.
        long lastTime = mSp.getLong(LAST_REQUEST_VERIFICATION_TIME, 0);
        if (lastTime != 0 && System.currentTimeMillis() - lastTime < 60 * 1000) {
            // Remaining whole seconds, truncated: a request 45,500 ms ago gives (60,000 − 45,500)
            // / 1000 = 14.
            int countDown = (int) ((60 * 1000 - (System.currentTimeMillis() - lastTime)) / 1000);
            mVerifyCodeView.startCountDown(countDown);
        }
    }

    private void initView() {
        mPhoneView = (EditText) findViewById(R.id.et_login_phone);
        mAuthCodeView = (EditText) findViewById(R.id.et_login_authcode);

        mTitleView = (IconTextView) findViewById(R.id.title_bar_title);
        mTitleView.setText(R.string.cinema_no_login_buy_ticket_title);

        mBackIV = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackIV.setImageResource(R.drawable.cinema_icon_back_n);
        mBackIV.setVisibility(View.VISIBLE);
        mBackIV.setOnClickListener(this);

        mVerifyCodeView = (CountDownButton) findViewById(R.id.btn_verify_code);
        mVerifyCodeView.setOnClickListener(this);
        mVerifyCodeView.setCountDownBackground(R.drawable.cinema_count_down_btn_bg_p,
                R.drawable.cinema_countdown_bg_selector);
        findViewById(R.id.btn_submit_buy).setOnClickListener(this);
        findViewById(R.id.iv_back_login_page).setOnClickListener(this);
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
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_verify_code:
            processData(R.id.btn_verify_code);
            break;
        case R.id.btn_submit_buy:
            processData(R.id.btn_submit_buy);
            break;
        case R.id.iv_back_login_page:
            finish();
            break;
        case R.id.title_bar_left_iv:
            // The progress dialog may still be up from a pending registration, so it is dismissed
            // before leaving.
            DialogUtils.getInstance().dismissProgressDialog();
            mBackIV.setImageResource(R.drawable.cinema_icon_back_n);
            finish();
            break;
        default:
            break;
        }
    }

    private void quickRegisterAndBuyTicket() {
        // Shown before the request starts; the callback dismisses it first, even when the activity
        // is already finishing.
        DialogUtils.getInstance().displayProgressSubmitDialog(this);
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.quickRegister(mPhone, mAuthCode,
               TerminalUtil.getTerminal(getApplication()),
                new LoginModel.OnLoginAPIEventListener() {
                    public void OnAPIInProgress(int progress) {

                    }

                    public void OnAPIFinish(int status, String msg) {
                       DialogUtils.getInstance().dismissProgressDialog();
                        // Once the activity is finishing, no toast or navigation is done for the
                        // result.
                        if (isFinishing()) {
                            return;
                        }
                        if (status == 0) {
                            // An empty server message falls back to a string resource; a non-empty
                            // message is shown for longer.
                            if (TextUtils.isEmpty(msg)) {
                                Toast.makeText(
                                        NoLoginBuyTicket.this,
                                        getString(R.string.cinema_fast_register_success,
                                                msg), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(NoLoginBuyTicket.this, msg,
                                        Toast.LENGTH_LONG).show();
                            }

                            // Listeners registered for this action string with the app-wide
                            // LocalBroadcastManager learn that the no-login purchase succeeded.
                            mLbm = LocalBroadcastManager.getInstance(MainApp.getInst()
                                    .getApplicationContext());
                            mLbm.sendBroadcast(new Intent(
                                    "com.calvotor.app.NOLOGIN.BUYTICKET.SUCCESS"));
                            finish();
                            // In quick-buy mode only the film id is passed; otherwise the show id
                            // and the seat list stored in the model are passed.
                            if (NoLoginUserModel.getInstanse().isShowQuickBuy()) {
                                startActivity(TicketStub.buildIntent(
                                        NoLoginBuyTicket.this,
                                        NoLoginUserModel.getInstanse().getFilmId()));

                            } else {
                                startActivity(TicketStub.buildIntent(
                                        NoLoginBuyTicket.this,
                                        NoLoginUserModel.getInstanse().getShowId(),
                                        NoLoginUserModel.getInstanse().getOrderSeatList()));
                            }
                        } else {
                            if (TextUtils.isEmpty(msg)) {
                                Toast.makeText(
                                        NoLoginBuyTicket.this,
                                        getString(R.string.cinema_fast_register_fail, msg),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(NoLoginBuyTicket.this, msg,
                                        Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                });
    }

    /**
     * TagerId is the id of the clicked button. The phone is checked in order: empty, length not
     * 11, then the pattern. Either button needs a valid phone, but only submit also needs a code.
     */
    private void processData(int TagerId) {
        mPhone = mPhoneView.getText().toString();
        mAuthCode = mAuthCodeView.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            mPhoneView.requestFocus();
            DialogUtils.getInstance().showDialog(this,
                    getString(R.string.cinema_mob_cannt_isnull));
        } else if (mPhone.length() != 11) {
            mPhoneView.requestFocus();
            DialogUtils.getInstance().showDialog(this,
                    getString(R.string.cinema_login_mob_error));
        } else if (!StringUtils.pattern("^(1[0-9])\\d{9}$", mPhone)) {
            mPhoneView.requestFocus();
            DialogUtils.getInstance().showDialog(this,
                    getString(R.string.cinema_login_phone_pattern_is_error));
        } else if (TagerId == R.id.btn_verify_code) {
            getAuthCode();
        } else if (TagerId == R.id.btn_submit_buy) {
            if (TextUtils.isEmpty(mAuthCode)) {
                mAuthCodeView.requestFocus();
                DialogUtils.getInstance().showDialog(this,
                        getString(R.string.cinema_find_verify_code_cant_null));
            } else {
                quickRegisterAndBuyTicket();
            }
        }
    }

    /**
     * Requests the code with type 5 and shows no progress dialog.
     */
    public void getAuthCode() {
        mPhone = mPhoneView.getText().toString();

        mRequestHandle = CinemaGlobal.getInst().mLoginModel.getAuthCode(mPhone, 5,
                new LoginModel.OnLoginAPIEventListener() {
                    public void OnAPIInProgress(int progress) {
                    }

                    public void OnAPIFinish(int status, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        // The countdown starts whether the request succeeded or failed; only a
                        // failure also shows the server message.
                        NoLoginBuyTicket.this.startCountDown();
                        if (status != 0) {
                            Toast.makeText(NoLoginBuyTicket.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void startCountDown() {
        // Written with commit before the countdown starts, so the timestamp is saved before
        // getAuthCodeTime can read it on a later onCreate.
        mSp.edit().putLong(LAST_REQUEST_VERIFICATION_TIME, System.currentTimeMillis()).commit();
        mVerifyCodeView.startCountDown();
    }

    public void onBackPressed() {
        DialogUtils.getInstance().dismissProgressDialog();
        // Only a request that is still running is cancelled; a finished or already cancelled
        // handle is left alone.
        if (mRequestHandle != null && !mRequestHandle.isFinished() && !mRequestHandle.isCancelled()) {
            mRequestHandle.cancel(true);
        }
        super.onBackPressed();
    }

}

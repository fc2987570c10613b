/*
 * Runs the sign-in screen. It checks an 11-digit mobile number and a 6 to 20 character password,
 * then sends them through the shared LoginModel. On success it tags the device for push, reports
 * the install channel once, and closes. A WeChat path runs as a chain: the OAuth callback's code
 * is traded for tokens, the token is checked, the profile is fetched, and the union id is then
 * checked for a bound account, with registration opened if none is found. Tokens and profile sit
 * in static fields that these steps fill and read in order. A local broadcast receiver closes the
 * screen when another flow reports a finished ticket purchase or WeChat login.
 */
package com.calvotor.app.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.net.IsThirdAccountBindAPI;
import com.mirero.app.cinema.net.UserAPICheckUserExist;
import com.mirero.app.cinema.net.UserApiThirdChannel;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sns.AppIDReader;
import com.mirero.sns.oauth.WXOAuthCallback;
import com.mirero.sns.oauth.WXOAuthClient;
import com.mirero.sns.wxapi.WeChatActivity;
import com.calvotor.app.widget.ProgressiveDialog;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.WeiXinLoginActivity;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.LoginModel;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.HttpUtil;
import com.calvotor.app.util.MetaDataUtil;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TerminalUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.TipDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements View.OnClickListener {
    public static final int LOGIN_QUICK_BUY_VISIBLE = 1; // 立即购票登录

    /**
     * Intent extra keys written by the buildIntent factories and read back in initView.
     */
    public static final String LOGIN_INTENT_SOURCE = "source";
    public static final String LOGIN_INTENT_EXTRA_PHONE_NUMBER = "phone_number";

    /**
     * Request codes that onActivityResult uses to tell which child screen returned a result.
     */
    public static final int REGIST_REQUEST_CODE = 0;
    public static final int FIND_PASSWORD_REQUEST_CODE = 1;
    public static final int REGIESTER_REQUEST_CODE = 2;

    private ImageView mBackIV;
    private IconTextView mTitleView;
    private Button mFindPasswordView;
    private EditText mPhoneView;
    private EditText mPasswordView;
    private RelativeLayout mQuickBuy;

    private RequestHandle mRequestHandle;
    private ProgressiveDialog mProgressiveDialog;

    /**
     * Registered in onCreate and unregistered and nulled in onDestroy; the inner class holds this
     * activity, so both steps must stay paired.
     */
    private NoLoginBroadcastReceiver mNoLoginBroadcastReceiver;
    private SharedPreferences mSP = null;
    public final static String UMENG_APP_CHANNEL = "UMENG_CHANNEL";
    /**
     * Preference flag set only after the channel report gets status 0, so a failed report is tried
     * again at the next successful password login.
     */
    public final static String IS_SEND_UMENG_KEY = "is_send_umeng_key";

    private IWXAPI api;
    private String mCode;
    /**
     * Static, so the WeChat values outlive this instance. AccessTask writes them, and AuthTask,
     * UserInfoTask and thirdAccountLogin read them in that order.
     */
    private static String mOpenId;
    private static String mAccessToken;
    private static String mRefreshToken;
    /**
     * Empty strings and 0 remain until UserInfoTask overwrites them with the fetched profile.
     */
    private static String mUnionId = "";
    private static String mHeadUrl = "";
    private static String mNickName = "";
    private static int mSex = 0;
    public JSONObject mJsonObject;
    /**
     * Created during field initialisation on the UI thread, so posted runnables run on the main
     * looper.
     */
    public Handler handler = new Handler();
    public String mWeiXinLoginFailMsg = "";
    /**
     * One request map shared by the three WeChat tasks. Reuse works because each task is started
     * from the previous task's onPostExecute, so their doInBackground calls never overlap.
     */
    private Map<String, String> param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WeChat API handle built from the app id that AppIDReader supplies for this context.
        api = WXAPIFactory.createWXAPI(this, AppIDReader.getWechatAppID(this), false);
        setContentView(R.layout.cinema_login);

        // Default preferences of the application context; they hold IS_SEND_UMENG_KEY across
        // launches.
        mSP = PreferenceManager.getDefaultSharedPreferences(this
                .getApplicationContext());
        // The receiver goes on the process-wide LocalBroadcastManager, so it hears broadcasts sent
        // by other screens while this one is alive.
        initBroadcastReciver();

        initView();
        //添加小米推送开始
        if (shouldInit()) {
            // Push registration runs only when shouldInit confirms this is the app's main process,
            // so secondary processes do not register again.
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        //添加小米推送结束
    }

    private void initBroadcastReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvotor.app.NOLOGIN.BUYTICKET.SUCCESS");
        filter.addAction("com.calvotor.app.WEIXIN_LOGIN.SUCCESS");
        mNoLoginBroadcastReceiver = new NoLoginBroadcastReceiver();
        LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                .registerReceiver(mNoLoginBroadcastReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with the onPause call so the analytics SDK can bracket this page's
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        mPhoneView = (EditText) findViewById(R.id.et_login_phone);
        mPasswordView = (EditText) findViewById(R.id.et_login_password);
        // A non-empty phone extra prefills the field with the cursor at its end. An empty or
        // absent extra, as the parameterless buildIntent variants give, leaves the field blank.
        String phoneNumber = getIntent().getStringExtra(LOGIN_INTENT_EXTRA_PHONE_NUMBER);
        if (!TextUtils.isEmpty(phoneNumber)) {
            mPhoneView.setText(phoneNumber);
            mPhoneView.setSelection(phoneNumber.length());
        }

        mTitleView = (IconTextView) findViewById(R.id.title_bar_title);
        mTitleView.setText(R.string.cinema_login_title);

        mBackIV = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackIV.setImageResource(R.drawable.cinema_icon_back_n);
        mBackIV.setVisibility(View.VISIBLE);
        mBackIV.setOnClickListener(this);

        mFindPasswordView = (Button) findViewById(R.id.title_bar_right_btn);
        mFindPasswordView.setText(R.string.cinema_find_password);
        mFindPasswordView.setVisibility(View.VISIBLE);
        mFindPasswordView.setOnClickListener(this);

        mQuickBuy = (RelativeLayout) findViewById(R.id.rl_quick_buy);
        // A missing source extra defaults to 0, so only source 1 (LOGIN_QUICK_BUY_VISIBLE) shows
        // the quick-buy area. INVISIBLE keeps the hidden area's space in the layout.
        int source = getIntent().getIntExtra(LOGIN_INTENT_SOURCE, 0);
        if (LOGIN_QUICK_BUY_VISIBLE == source) {
            mQuickBuy.setVisibility(View.VISIBLE);
        } else {
            mQuickBuy.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.iv_quickly_buy_ticket).setOnClickListener(this);
        findViewById(R.id.iv_oauth_weixin).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The register screen returns the new number under "phone_number", and it is copied into
        // the phone field only on RESULT_OK.
        if (requestCode == REGIST_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String phone = data.getExtras().getString("phone_number");
                mPhoneView.setText(phone);
                mPhoneView.setSelection(phone.length());
            }
        }

        // The find-password screen returns the number under a different key. The password field is
        // cleared so the old password is not resubmitted, and it takes focus for the new one.
        if (resultCode == RESULT_OK && requestCode == FIND_PASSWORD_REQUEST_CODE) {
            String phone = data.getStringExtra("resultCodePhoneNumber");
            mPhoneView.setText(phone);
            mPasswordView.setText("");
            mPasswordView.requestFocus();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_bar_left_iv == id) {
            // Shows the pressed back icon before the activity closes.
            mBackIV.setImageResource(R.drawable.cinema_icon_back_p);
            finish();

        } else if (R.id.btn_login == id) {
            startLogin();

        } else if (R.id.btn_register == id) {
            // Opens registration for a result, prefilled with whatever is typed in the phone field
            // and with source 1. The REGIST_REQUEST_CODE branch of onActivityResult handles the
            // reply.
            Intent intent = Register.buildIntent(this, mPhoneView.getText().toString(),
                    LOGIN_QUICK_BUY_VISIBLE);
            startActivityForResult(intent, REGIST_REQUEST_CODE);

        } else if (R.id.title_bar_right_btn == id) {
            Intent intent = FindPassword.buildIntent(this, mPhoneView.getText().toString());
            startActivityForResult(intent, FIND_PASSWORD_REQUEST_CODE);

        } else if (R.id.iv_quickly_buy_ticket == id) {
            // Started without a result; a purchase made there closes this screen through the
            // NOLOGIN.BUYTICKET.SUCCESS broadcast instead.
            Intent intent = new Intent(this, NoLoginBuyTicket.class);
            startActivity(intent);
        } else if (R.id.iv_oauth_weixin == id) {
            WXOAuthClient mWXOAuthClient = new WXOAuthClient(
                    getApplicationContext());
            // The callback is set statically on WeChatActivity before the OAuth request, because
            // the WeChat reply arrives there and not here. OnComplete then starts AccessTask.
            WeChatActivity.setOAuthCallback(callback);
            mWXOAuthClient.oauth(R.string.wechat_not_install,
                    R.string.wx_sso_unsupport);
        }
    }

    /**
     * Creates the dialog once, lazily, and reuses it. When the activity is finishing it skips the
     * call so no dialog attaches to a window that is going away.
     */
    private void showProgressDialog() {
        if (!isFinishing()) {
            if (mProgressiveDialog == null) {
                mProgressiveDialog = new ProgressiveDialog(this);
                mProgressiveDialog.setMessage(R.string.loading);
            }

            if (!mProgressiveDialog.isShowing()) {
                mProgressiveDialog.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (mProgressiveDialog != null && mProgressiveDialog.isShowing()) {
            mProgressiveDialog.dismiss();
        }
    }

    /**
     * One-button tip dialog whose positive listener adds no action of its own.
     */
    private void showDialog(String message) {
        final TipDialog dialog = new TipDialog.Builder(this)
                .setContent(message)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                            @Override
                            public void onClick(String msg1, String msg2) {

                            }
                        }).build();
        dialog.show();
    }

    /**
     * Checks run in order, and the first failing one focuses its field, shows a message and stops.
     * Example: "1391234567" (10 digits) fails the length check, while "23912345678" passes length
     * but fails the pattern.
     */
    private void startLogin() {
        String phone = mPhoneView.getText().toString();
        String password = mPasswordView.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_login_username_is_not_null));
        } else if (phone.length() != 11) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_login_mob_error));
        } else if (!StringUtils.pattern("^(1[0-9])\\d{9}$", phone)) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_login_phone_pattern_is_error));
        } else if (TextUtils.isEmpty(password)) {
            mPasswordView.requestFocus();
            showDialog(getString(R.string.cinema_login_password_is_not_null));
        } else if (password.length() < 6 || password.length() > 20) {
            mPasswordView.requestFocus();
            showDialog(getString(R.string.cinema_login_password_error));
        } else {
            login(phone, password);
        }
    }

    // 登录
    private void login(final String phone, final String password) {
        // The handle is kept so onBackPressed can cancel this request while the shared progress
        // dialog shows.
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.loginMobile(phone, password, TerminalUtil.getTerminal(getApplication()), new LoginModel.OnLoginAPIEventListener() {

            @Override
            public void OnAPIInProgress(int step) {
            }

            @Override
            public void OnAPIFinish(int status, String msg) {
                // The reply can arrive after the screen has started closing, so nothing is done
                // then.
                if (!isFinishing()) {
                    if (status == 0) {
                        if (!TextUtils.isEmpty(CinemaGlobal.getInst().mLoginModel.getUid())) {
                            // Sets the user id as the push alias so pushes can target this
                            // account. It is skipped while the model has no uid.
                            MiPushClient.setAlias(Login.this, CinemaGlobal.getInst().mLoginModel.getUid(), null);
                        }
                        //通过sp判断是否发送过友盟的渠道
                        boolean isSendUmengKey = mSP.getBoolean(IS_SEND_UMENG_KEY, false);
                        // With the flag already set the screen closes at once. Otherwise
                        // sendUmengAppKey closes it after its own request returns.
                        if (isSendUmengKey) {
                            DialogUtils.getInstance().dismissProgressDialog();
                            //结束登录页面
                            if (!isFinishing()) {
                                Login.this.finish();
                            }
                        } else {
                            sendUmengAppKey();
                        }
                    } else {
                        if (status == 15011) { // 用户名不存在
                            showUnregisterDailog();
                        } else { // 密码错误
                            DialogUtils.getInstance().dismissProgressDialog();
                            showPasswordErrorDailog();
                        }
                    }
                }
            }
        });
    }


    /**
     * Checks whether the stored WeChat union id is bound to an account. Status 0 counts as bound:
     * it sets the login status, announces the login and closes. Any other status opens
     * WeiXinLoginActivity with the fetched profile. Returns the request handle.
     */
    public RequestHandle thirdAccountLogin(int type, String accountId) {
        IsThirdAccountBindAPI api = new IsThirdAccountBindAPI(this, type, mUnionId,
                CinemaGlobal.getInst().mUserModel);
        WandaHttpResponseHandler handler = new WandaHttpResponseHandler(api,
                new BasicResponse.APIFinishCallback() {

                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
                        if (response.status == 0) {
                            if (!TextUtils.isEmpty(CinemaGlobal.getInst().mLoginModel.getUid())) {
                                MiPushClient.setAlias(Login.this, CinemaGlobal.getInst().mLoginModel.getUid(), null);
                            }
                            CinemaGlobal.getInst().mLoginModel.setLoginStatus(7);
                            // Local broadcast that lets other screens in the process react to the
                            // WeChat login before this one closes.
                            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                                    .sendBroadcast(new Intent("com.calvotor.app.LOGIN.WEIXIN"));
                            // 如果是微信登录，登录成功后直接关闭当前页面即可
                            if (!isFinishing()) {
                                Login.this.finish();
                            }
                        } else {
                            // 微信第一次登录，先去注册
                            Intent intent = WeiXinLoginActivity.buildIntent(Login.this, mUnionId,
                                    mHeadUrl, mNickName, mSex);
                            Login.this.startActivity(intent);
                        }
                    }
                });
        // Only the API object goes to WandaRestClient, and the resulting handle is returned to the
        // caller.
        return WandaRestClient.execute(api);
    }

    /**
     * Shows the shared progress dialog and checks whether the number exists. If it exists, login
     * runs, and that dialog stays up until login's callback dismisses it. If not, the register
     * dialog appears. On request failure the server message is toasted.
     */
    public void userIsExist(final String phone, final String password) {
        DialogUtils.getInstance().displayProgressLoadingDialog(Login.this);
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.isUserExistByPhone(phone, null, null, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (!isFinishing()) {
                    if (response.status == 0) {
                        // The cast relies on isUserExistByPhone delivering this response type when
                        // status is 0.
                        UserAPICheckUserExist.UserAPICheckUserExistResponse checkUserExistResponse = (UserAPICheckUserExist.UserAPICheckUserExistResponse) response;
                        if (checkUserExistResponse.mIsExist) {
                            // 存在，可以登录
                            login(phone, password);
                        } else {
                            // 不存在，弹出去注册
                            DialogUtils.getInstance().dismissProgressDialog();
                            showUnregisterDailog();
                        }
                    } else {
                        DialogUtils.getInstance().dismissProgressDialog();
                        Toast.makeText(Login.this.getApplicationContext(), response.msg,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    // 手机号错误时Dailog
    private void showUnregisterDailog() {
        // The positive button opens registration with startActivity, not for a result, so the
        // number entered there is not copied back by onActivityResult.
        new ChooseDialog.Builder(this)
                .setContent(R.string.cinema_login_failed_unregister)
                .setTitle(R.string.cinema_login_failed)
                .setPositiveBtn(R.string.cinema_go_register,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                            @Override
                            public void onClick(String msg1, String msg2) {
                                startActivity(Register.buildIntent(getApplicationContext(),
                                        mPhoneView.getText().toString(),
                                        LOGIN_QUICK_BUY_VISIBLE));
                            }
                        })
                .setNegativeBtn(R.string.dialog_cancel,
                        new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                            @Override
                            public void onClick() {
                            }
                        }).build().show();
    }

    // 密码错误时Dailog
    private void showPasswordErrorDailog() {
        // "Re-enter" clears and focuses the password. The other button opens password recovery
        // without a result, so its returned number is not applied here.
        new ChooseDialog.Builder(this)
                .setContent(R.string.cinema_login_failed_password_error)
                .setTitle(R.string.cinema_login_failed)
                .setPositiveBtn(R.string.cinema_reinput,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                            @Override
                            public void onClick(String msg1, String msg2) {
                                mPasswordView.setText("");
                                mPasswordView.requestFocus();
                            }
                        })
                .setNegativeBtn(R.string.cinema_find_password,
                        new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                            @Override
                            public void onClick() {
                                startActivity(FindPassword.buildIntent(getApplicationContext(),
                                        mPhoneView.getText().toString()));
                            }
                        }).build().show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared progress dialog that the login flows may have left open, then
        // unregisters the receiver.
        DialogUtils.getInstance().dismissProgressDialog();
        if (mNoLoginBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                    .unregisterReceiver(mNoLoginBroadcastReceiver);
            mNoLoginBroadcastReceiver = null;
        }
        super.onDestroy();
        dismissProgressDialog();
        mProgressiveDialog = null;
    }

    @Override
    public void onBackPressed() {
        // While the shared progress dialog shows, back dismisses it and cancels the stored request
        // if it is still running, and the screen stays open. Otherwise back behaves normally.
        if (DialogUtils.getInstance().getProgressisShowing()) {
            DialogUtils.getInstance().dismissProgressDialog();
            if (mRequestHandle != null && !mRequestHandle.isFinished() && !mRequestHandle.isCancelled()) {
                mRequestHandle.cancel(true);
            }
        } else {
            super.onBackPressed();
        }
    }

    private void sendUmengAppKey() {
        // The channel name is read from the manifest meta-data key UMENG_CHANNEL.
        String umengChannel = MetaDataUtil.getMetaDataValue(this, UMENG_APP_CHANNEL);
        UserApiThirdChannel userApiThirdChannel = new UserApiThirdChannel(umengChannel);
        WandaHttpResponseHandler handler = new WandaHttpResponseHandler(userApiThirdChannel, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (!isFinishing()) {
                    DialogUtils.getInstance().dismissProgressDialog();
                    // Only status 0 sets the flag, but the screen closes on either outcome.
                    if (response.status == 0) {
                        mSP.edit().putBoolean(IS_SEND_UMENG_KEY, true).apply();
                    }
                    if (!isFinishing()) {
                        Login.this.finish();
                    }
                }
            }
        });
        WandaRestClient.execute(userApiThirdChannel);
    }

    /**
     * Phone extra is empty, so initView leaves the field blank. With no source extra the quick-buy
     * area stays hidden.
     */
    public static Intent buildIntent(final Context context) {
        final Intent intent = new Intent(context, Login.class);
        intent.putExtra(LOGIN_INTENT_EXTRA_PHONE_NUMBER, "");
        return intent;
    }

    /**
     * The source value decides quick-buy visibility in initView, where only 1 shows it.
     */
    public static Intent buildIntent(final Context context, final int source) {
        final Intent intent = new Intent(context, Login.class);
        intent.putExtra(LOGIN_INTENT_EXTRA_PHONE_NUMBER, "");
        intent.putExtra(LOGIN_INTENT_SOURCE, source);
        return intent;
    }

    /**
     * Prefills the phone field with the given number.
     */
    public static Intent buildIntent(final Context context, final String phoneNumber) {
        final Intent intent = new Intent(context, Login.class);
        intent.putExtra(LOGIN_INTENT_EXTRA_PHONE_NUMBER, phoneNumber);
        return intent;
    }

    /**
     * Closes this screen when another flow broadcasts either a finished no-login ticket purchase
     * or a finished WeChat login. Both actions lead to the same finish call.
     */
    class NoLoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                if (intent.getAction().equals(
                        "com.calvotor.app.NOLOGIN.BUYTICKET.SUCCESS")) {
                    if (!isFinishing()) {
                        finish();
                    }
                } else if (intent
                        .getAction().equals("com.calvotor.app.WEIXIN_LOGIN.SUCCESS")) {
                    if (!isFinishing()) {
                        Login.this.finish();
                    }
                }
            }
        }
    }


    /**
     * 小米推送，只在主进程注册可以用这个方法判断   这个处理的是注册
     */
    private boolean shouldInit() {
        // Walks the running processes for this pid and returns true only when its process name
        // equals the package name, the default name of the app's main process.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    //取accessToken
    private class AccessTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The map is created lazily and cleared so keys from the previous task's request do
            // not carry into this one.
            if (param == null)
                param = new HashMap<>();

            param.clear();
            // Authorization-code exchange parameters. mCode is the value OnComplete received from
            // the OAuth callback.
            param.put("appid", AppIDReader.getWechatAppID(getApplicationContext()));
            param.put("secret", AppIDReader.getWechatAppKey(getApplicationContext()));
            param.put("code", mCode);
            param.put("grant_type", "authorization_code");

            return HttpUtil.sendRequest("https://api.weixin.qq.com/sns/oauth2/access_token", param);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString returns "" for missing keys, so a reply without tokens leaves
                // mRefreshToken empty and the chain stops at the check below.
                mRefreshToken = jsonObject.optString("refresh_token");
                mAccessToken = jsonObject.optString("access_token");
                mOpenId = jsonObject.optString("openid");
                if (!TextUtils.isEmpty(mRefreshToken)) {
                    new AuthTask().execute();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class AuthTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {

            if (param == null)
                param = new HashMap<>();

            param.clear();
            // Validates the freshly obtained access token together with the openid before the
            // profile is requested.
            param.put("access_token", mAccessToken);
            param.put("openid", mOpenId);

            return HttpUtil.sendRequest("https://api.weixin.qq.com/sns/auth", param);
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // an unparsable response counts as a failed check
            int errcode = jsonObject != null ? jsonObject.optInt("errcode") : -1;
            // optInt yields 0 when errcode is absent, so a parsed reply without that key also
            // counts as valid and moves on to the profile fetch.
            if (errcode == 0) {
                new UserInfoTask().execute();
            } else {
                // The failure toast is posted through the main-thread handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), Login.this.getString(R.string.wx_login_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private class UserInfoTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            if (param == null)
                param = new HashMap<>();

            param.clear();
            param.put("access_token", mAccessToken);
            param.put("openid", mOpenId);
            return HttpUtil.sendRequest("https://api.weixin.qq.com/sns/userinfo", param);
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject obj = null;
            try {
                obj = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only a parsed reply proceeds. Missing profile fields become "" or 0 through the opt
            // calls.
            if (obj != null) {
                mUnionId = obj.optString("unionid");
                mHeadUrl = obj.optString("headimgurl");
                mNickName = obj.optString("nickname");
                mSex = obj.optInt("sex");
                // The profile is stored first because thirdAccountLogin reads mUnionId and passes
                // the name, avatar and sex on to registration.
                thirdAccountLogin(3, mUnionId);
            }
        }
    }

    /**
     * OnFailed toasts the SDK's message. OnComplete stores resp as the authorization code and
     * starts the AccessTask, AuthTask, UserInfoTask chain.
     */
    private WXOAuthCallback callback = new WXOAuthCallback() {

        @Override
        public void OnFailed(int errCode, String errMsg) {
            Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void OnComplete(int platform, String who, String resp) {
            mCode = resp;
            new AccessTask().execute();
        }
    };
}

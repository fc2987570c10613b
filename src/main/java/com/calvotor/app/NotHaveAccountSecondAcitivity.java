/*
 * Runs the SMS verification step of a third-party (WeiXin) sign-up for a phone number that has no
 * account yet. buildIntent stores the phone, image code, random string, union id, head image URL,
 * nickname and sex in static fields, and onSaveInstanceState and onCreate carry them across
 * activity recreation. Submitting a six-character code calls quickRegister. Each later callback
 * starts the next step only when the previous one succeeded: bind the third-party account, check
 * the binding through IsThirdAccountBindAPI, download the head image, upload it and save it as the
 * portrait. The later steps end by sending local broadcasts and finishing the activity.
 */
package com.calvotor.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.IsThirdAccountBindAPI;
import com.mirero.app.cinema.net.PicUploadAPI;
import com.mirero.app.cinema.net.ThirdAccountBindAPI;
import com.mirero.app.cinema.net.UserApiThirdChannel;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.imageloader.assist.FailReason;
import com.mirero.sdk.imageloader.listener.ImageLoadingListener;
import com.mirero.sdk.model.AbstractNetworkModel;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.login.Login;
import com.calvotor.app.login.Register;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.LoginModel;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.MetaDataUtil;
import com.calvotor.app.util.TerminalUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.CountDownButton;
import com.calvotor.app.widget.TipDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class NotHaveAccountSecondAcitivity extends Activity implements View.OnClickListener {

    /**
     * Preference key that sendUmengAppKey sets to true in the default SharedPreferences once the
     * channel report returns status 0.
     */
    public static final String IS_SEND_UMENG_KEY = "is_send_umeng_key";
    /**
     * Name of the manifest meta-data entry whose value sendUmengAppKey sends to
     * UserApiThirdChannel.
     */
    public static final String UMENG_APP_CHANNEL = "UMENG_CHANNEL";

    private ImageView mBack;
    private IconTextView mTitle;
    private EditText mAuthcodeView;
    private Button mBtnRegisterSubmit;
    /**
     * Holds the handle of the most recent request started through LoginModel; each getAuthCode,
     * quickRegister or register call overwrites it.
     */
    private RequestHandle mRequestHandle;
    private CountDownButton mCountDownView;
    /**
     * These static fields are shared by every instance of the activity and are filled by
     * buildIntent before the activity starts, so a caller must go through buildIntent rather than
     * a bare Intent.
     */
    private static String mPhone;
    private static String mImageCode;
    private static String mRandomStr;
    private static String mUnionId;
    private static String mHeadUrl;
    private static String mNickName;
    private static int mSex;
    /**
     * Filled from the input field at submit time; unlike the other static fields it is not written
     * to the saved state.
     */
    private static String mAuthcode;
    /**
     * Reassigned to the application-wide LocalBroadcastManager just before each
     * WEIXIN_LOGIN.SUCCESS broadcast.
     */
    private LocalBroadcastManager mLbm;
    private static final String PICTURE_SCALE_MIDDLE = "_md";
    private static final String PICTURE_SCALE_SMALL = "_sd";

    private static final String IMAGE_TYPE_JPG = ".jpg";
    private static final String IMAGE_TYPE_PNG = ".png";


    /**
     * Profile field being changed; photoUpload passes PORTRAIT to changeUserProfile.
     */
    protected enum Type {
        PORTRAIT,
        GENDER,
        BIRTHDAY,
        PHONE,
        GOTOWANDAWAY,
        SINGLE,
        HAVECHILDREN,
        INCOME,
        JOB,
        BUYTIKETWAY,
        LOCATION
    }


    private Register r = new Register();
    private SharedPreferences mSP = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only on recreation, and only then are the static fields restored
        // from the keys onSaveInstanceState wrote. That keeps the chain's inputs when the process
        // was killed and the static values were lost.
        if (savedInstanceState != null) {
            mPhone = savedInstanceState.getString("phone");
            mImageCode = savedInstanceState.getString("image_code");
            mRandomStr = savedInstanceState.getString("random_str");
            mUnionId = savedInstanceState.getString("union_id");
            mHeadUrl = savedInstanceState.getString("head_url");
            mNickName = savedInstanceState.getString("nick_name");
            mSex = savedInstanceState.getInt("sex");
        }
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.cinema_third_account_sms_verification);
        initView();
        // Assigned after initView, so any use of mSP inside initView would see null;
        // sendUmengAppKey runs later from a network callback.
        mSP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key names must match the ones read back in onCreate; the auth code is not saved and
        // is read again from the input field.
        outState.putString("phone", mPhone);
        outState.putString("image_code", mImageCode);
        outState.putString("random_str", mRandomStr);
        outState.putString("union_id", mUnionId);
        outState.putString("head_url", mHeadUrl);
        outState.putString("nick_name", mNickName);
        outState.putInt("sex", mSex);
    }


    @Override
    public void onResume() {
        // Page start and resume are reported on each resume and paired with the page end and pause
        // calls in onPause, using the simple class name as the page name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Configures the title bar (back icon, title, hidden right button), wires the click listeners
     * and starts the resend countdown right away, because a code is assumed to have been sent
     * before this screen opened.
     */
    private void initView() {
        mBack = (ImageView)findViewById(R.id.title_bar_left_iv);
        mBack.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.cinema_icon_back);
        mBack.setOnClickListener(this);

        mTitle = (IconTextView)findViewById(R.id.title_bar_title);
        mTitle.setText(R.string.cinema_login_yan_zheng_account);
        mTitle.setVisibility(View.VISIBLE);

        findViewById(R.id.title_bar_right_btn).setVisibility(View.GONE);

        mCountDownView = (CountDownButton) findViewById(R.id.btn_count_down);
        mCountDownView.setOnClickListener(this);
        mCountDownView.setCountDownBackground(R.drawable.cinema_count_down_btn_bg_p,
                R.drawable.cinema_countdown_bg_selector);

        mAuthcodeView = (EditText) findViewById(R.id.et_sms_authcode);
        // The countdown starts as soon as the screen is built; a click on the countdown button
        // afterwards asks for a new code through getAuthCode.
        startCountDown();

        mBtnRegisterSubmit = (Button) findViewById(R.id.btn_register_submit);
        mBtnRegisterSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_bar_left_iv == id ) {
            // Swaps in the other back icon just before finish.
            mBack.setImageResource(R.drawable.cinema_icon_back_n);
            finish();
        } else if (R.id.btn_register_submit == id) {
            clickSubmit();
        } else if (R.id.btn_count_down == id) {
            getAuthCode();
        }
    }

    /**
     * Asks LoginModel to send a new SMS code to the stored phone, with the fixed second argument
     * 1. The progress dialog is dismissed on any finish, and the server message is shown only when
     * the status is non-zero.
     */
    public void getAuthCode() {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.getAuthCode(mPhone, 1, new LoginModel.OnLoginAPIEventListener() {

            @Override
            public void OnAPIInProgress(int eventType) {
            }

            @Override
            public void OnAPIFinish(int status, String msg) {
                DialogUtils.getInstance().dismissProgressDialog();
                if (status != 0) {
                    Toast.makeText(NotHaveAccountSecondAcitivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a tip dialog with the given prompt and an OK button whose handler does nothing, so the
     * button only closes the dialog.
     */
    private void showDialog(String prompt) {
        new TipDialog.Builder(this)
        .setContent(prompt)
        .setTitle(R.string.dialog_title_tip)
        .setPositiveBtn(R.string.dialog_ok,
                new BaseDialog.BaseDialogClickListener.OnActiconListener() {

            @Override
            public void onClick(String onlygroup, String groupSize) {
            }
        }).build().show();
    }

    /**
     * Validates the code locally before any network call. An empty field and a length other than
     * six both refocus the input and show a prompt. For example "12345" is rejected, while
     * "123456" goes on to quickRegisterAndBuyTicket; the characters themselves are not checked.
     */
    private void clickSubmit() {
        mAuthcode = mAuthcodeView.getText().toString();
        if (TextUtils.isEmpty(mAuthcode)) {
            mAuthcodeView.requestFocus();
            showDialog(getString(R.string.cinema_find_verify_code_cant_null));

        } else if (mAuthcode.length() != 6) {
            mAuthcodeView.requestFocus();
            showDialog(getString(R.string.cinema_register_authcode_error));
        } else {
            quickRegisterAndBuyTicket();
        }

    }

    /**
     * Success starts a chain of steps: bind the third-party account, log in with it, download the
     * head image, upload it, and save the profile. Every end of the chain broadcasts
     * WEIXIN_LOGIN.SUCCESS and finishes.
     */
    private void quickRegisterAndBuyTicket() {
        DialogUtils.getInstance().displayProgressSubmitDialog(this);
        // Sends the phone, the entered code and the terminal value from TerminalUtil. On status 0
        // the chain goes on with bindWeiXinAccount using source 3 and the static profile fields;
        // otherwise it shows the server message and the activity stays open.
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.quickRegister(mPhone, mAuthcode,
                TerminalUtil.getTerminal(getApplication()),new LoginModel.OnLoginAPIEventListener() {

            @Override
            public void OnAPIInProgress(int eventType) {
            }

            @Override
            public void OnAPIFinish(int status, String msg) {
                DialogUtils.getInstance().dismissProgressDialog();
                if (status == 0) {
                    bindWeiXinAccount(3, mUnionId, mNickName, mHeadUrl, mSex);
                } else {
                    Toast.makeText(NotHaveAccountSecondAcitivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Stores all arguments in the static fields and returns a plain Intent for this activity; the
     * Intent itself carries no extras, so the values reach onCreate only through the static
     * fields.
     */
    public static Intent buildIntent(Context context, String phone, String imageCode, String randomStr, String union_id, String headImgUrl,
            String nickName, int sex) {
        mPhone = phone;
        mImageCode = imageCode;
        mRandomStr = randomStr;
        mUnionId = union_id;
        mHeadUrl = headImgUrl;
        mNickName = nickName;
        mSex = sex;
        return new Intent(context, NotHaveAccountSecondAcitivity.class);
    }

    /**
     * Builds a ThirdAccountBindAPI request from the source, account id, nickname, head URL and
     * sex, plus the two fixed token strings below. The response handler is created around the
     * request before WandaRestClient.execute runs it.
     */
    private RequestHandle bindWeiXinAccount(int source, final String account, final String nickname, final String headImgUrl, final int sex) {
        final String accessToken = "accessToken";
        final String accessTokenSecret = "accessTokenSecret";
        ThirdAccountBindAPI addThirdAccountAPIRequest = new ThirdAccountBindAPI(source, account, nickname,
                headImgUrl, sex, accessToken, accessTokenSecret);
        WandaHttpResponseHandler addAccount = new WandaHttpResponseHandler(addThirdAccountAPIRequest,
                new BasicResponse.APIFinishCallback() {

                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
                        // Status 0 moves on to thirdAccountLogin with the union id from the static
                        // field. Any other status shows the failure text with the server message,
                        // broadcasts WEIXIN_LOGIN.SUCCESS and finishes.
                        if (response.status == 0) {
                            thirdAccountLogin(3, mUnionId);
                        } else {
                            Toast.makeText(
                                    NotHaveAccountSecondAcitivity.this,
                                    NotHaveAccountSecondAcitivity.this.getString(R.string.cinema_register_fail,
                                            response.msg), Toast.LENGTH_SHORT).show();
                            mLbm = LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext());
                            mLbm.sendBroadcast(new Intent("com.calvotor.app.WEIXIN_LOGIN.SUCCESS"));
                            // The isFinishing check keeps finish from being called a second time
                            // if the activity is already closing when the callback arrives.
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    }

                });
        return WandaRestClient.execute(addThirdAccountAPIRequest);
    }

    /**
     * Asks IsThirdAccountBindAPI whether the account is bound, passing the shared user model to
     * the request. On status 0 it starts the head image download and, if LoginModel now holds a
     * non-empty uid, registers that uid as the push alias. On failure it only shows the message,
     * and the activity stays open.
     */
    public RequestHandle thirdAccountLogin(int source, String account) {
        IsThirdAccountBindAPI isThirdAccountBindAPIRequest = new IsThirdAccountBindAPI(
                NotHaveAccountSecondAcitivity.this, source, account, CinemaGlobal.getInst().mUserModel);
        WandaHttpResponseHandler isThirdAccountBindAPIRequestHandle = new WandaHttpResponseHandler(
                isThirdAccountBindAPIRequest, new BasicResponse.APIFinishCallback() {

                    @Override
                    public void OnRemoteApiFinish(BasicResponse response) {
                        if (response.status == 0) {
                            downLoadImage(mHeadUrl);
                            if (!TextUtils.isEmpty(CinemaGlobal.getInst().mLoginModel.getUid())) {
                                MiPushClient.setAlias(NotHaveAccountSecondAcitivity.this, CinemaGlobal.getInst().mLoginModel.getUid(), null);
                            }
                        } else {
                            Toast.makeText(NotHaveAccountSecondAcitivity.this, response.msg, Toast.LENGTH_SHORT).show();
                        }

                    }

                });
        return WandaRestClient.execute(isThirdAccountBindAPIRequest);
    }

    /**
     * Returns true when the calling process appears in the running-process list with this pid and
     * a process name equal to the package name, that is, when the code runs in the app's main
     * process.
     */
    private boolean shouldInit() {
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

    /**
     * Reports the channel value from the manifest meta-data. When the response arrives and the
     * activity is not finishing, it closes the progress dialog and, on status 0, records
     * IS_SEND_UMENG_KEY as true with apply so the write does not block the UI thread.
     */
    private void sendUmengAppKey() {
        String key = MetaDataUtil.getMetaDataValue(this, UMENG_APP_CHANNEL);
        UserApiThirdChannel api = new UserApiThirdChannel(key);
        WandaHttpResponseHandler handler = new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (!isFinishing()) {
                    DialogUtils.getInstance().dismissProgressDialog();
                    if (response.status == 0) {
                        mSP.edit().putBoolean(IS_SEND_UMENG_KEY, true).apply();
                    }
                }
            }
        });
        WandaRestClient.execute(api);
    }

    private void downLoadImage(String imgUrl) {
        // When imgUrl is empty, no listener callback runs, so the else branch sends the
        // broadcasts and finishes.
        if (!TextUtils.isEmpty(imgUrl)) {
            // The image is requested at PictureScale.NONE, so getImageUrl returns the URL
            // unchanged; the display options set the default photo drawable.
            DisplayImageOptions option = CinemaGlobal.getInst().getDisplayCircleImageOptions(
                    R.drawable.cinema_icon_film_detail_default_photo);
            ImageLoader loader = ImageLoader.getInstance();
            loader.loadImage(getImageUrl(imgUrl, ImageModelUtil.PictureScale.NONE),
                    option, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
                            // A failed download still counts as a finished sign-up: it sets login
                            // status 7, sends LOGIN.WEIXIN and WEIXIN_LOGIN.SUCCESS and finishes
                            // without a portrait.
                            CinemaGlobal.getInst().mLoginModel.setLoginStatus(7);
                            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                                    .sendBroadcast(new Intent("com.calvotor.app.LOGIN.WEIXIN"));
                            mLbm = LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext());
                            mLbm.sendBroadcast(new Intent("com.calvotor.app.WEIXIN_LOGIN.SUCCESS"));
                            if (!isFinishing()) {
                                finish();
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Only a complete load continues the chain; the started and cancelled
                            // callbacks do nothing, so a cancelled load leaves the activity open.
                            photoUpload(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        } else {
            CinemaGlobal.getInst().mLoginModel.setLoginStatus(7);
            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                    .sendBroadcast(new Intent("com.calvotor.app.LOGIN.WEIXIN"));
            mLbm = LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext());
            mLbm.sendBroadcast(new Intent("com.calvotor.app.WEIXIN_LOGIN.SUCCESS"));
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     *  根据图片路径地址获得两种大小的图片地址
     */
    public static String getImageUrl(String url, ImageModelUtil.PictureScale pictureScale) {
        // Keeps .png only for URLs ending in .png and uses .jpg for every other ending, including
        // URLs with no extension.
        String imageType;
        if (url.endsWith(IMAGE_TYPE_JPG)) {
            imageType = IMAGE_TYPE_JPG;
        } else if (url.endsWith(IMAGE_TYPE_PNG)) {
            imageType = IMAGE_TYPE_PNG;
        } else {
            imageType = IMAGE_TYPE_JPG;
        }

        // Worked example: "pic/a.png" with MIDDLE becomes "pic/a_md.png", SMALL gives
        // "pic/a_sd.png", and NONE returns the input as is.
        switch (pictureScale) {
        case MIDDLE: {
            url = insertScaleTypeInUrl(url, PICTURE_SCALE_MIDDLE, imageType);
            break;
        }
        case SMALL: {
            url = insertScaleTypeInUrl(url, PICTURE_SCALE_SMALL, imageType);
            break;
        }
        case NONE:
        default:
            break;
        }
        return url;
    }

    /**
     * Uploads the downloaded bitmap through PicUploadAPI and acts on the response only while the
     * activity is not finishing. On success, with a ready user model, it stores the returned
     * picture name as the user's image URL and saves it through changeUserProfile.
     */
    private void photoUpload(Bitmap bitmap) {
        PicUploadAPI picRequest = new PicUploadAPI(bitmap);
        WandaHttpResponseHandler handler = new WandaHttpResponseHandler(picRequest, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (!isFinishing()) {
                    if (response.status == 0) {
                        // The cast relies on PicUploadAPI producing an UploadPicAPIResponse; tmp
                        // and response are the same object.
                        PicUploadAPI.UploadPicAPIResponse tmp = (PicUploadAPI.UploadPicAPIResponse) response;
                        if (tmp.status == 0) {
                            // If the user model is not ready, the portrait is not saved. The
                            // activity then broadcasts WEIXIN_LOGIN.SUCCESS and finishes without
                            // setting login status 7 or sending LOGIN.WEIXIN.
                            if (CinemaGlobal.getInst().mUserModel.isReady()) {
                                User user = CinemaGlobal.getInst().mUserModel.getWritableObject();
                                user.setImageUrl(tmp.picName);
                                changeUserProfile(user, Type.PORTRAIT);
                            } else {
                                mLbm = LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext());
                                mLbm.sendBroadcast(new Intent("com.calvotor.app.WEIXIN_LOGIN.SUCCESS"));
                                if (!isFinishing()) {
                                    finish();
                                }
                            }
                        } else {
                            CinemaGlobal.getInst().mLoginModel.setLoginStatus(7);
                            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                                    .sendBroadcast(new Intent("com.calvotor.app.LOGIN.WEIXIN"));

                            mLbm = LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext());
                            mLbm.sendBroadcast(new Intent("com.calvotor.app.WEIXIN_LOGIN.SUCCESS"));
                            if (!isFinishing()) {
                                finish();
                            }
                        }
                    } else {
                        // A failed upload sends WEIXIN_LOGIN.SUCCESS before setting status 7 and
                        // sending LOGIN.WEIXIN, which is the reverse of the order used in the
                        // download-failure path.
                        mLbm = LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext());
                        mLbm.sendBroadcast(new Intent("com.calvotor.app.WEIXIN_LOGIN.SUCCESS"));
                        CinemaGlobal.getInst().mLoginModel.setLoginStatus(7);
                        LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                                .sendBroadcast(new Intent("com.calvotor.app.LOGIN.WEIXIN"));
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }
            }
        });
        WandaRestClient.execute(picRequest);
    }

    /**
     * Saves the changed user through the user model's persistToNetwork. Both outcomes set login
     * status 7, send LOGIN.WEIXIN and WEIXIN_LOGIN.SUCCESS and finish. Status 4 does so silently,
     * and any other status also shows the returned message.
     */
    private void changeUserProfile(User user, final Type type) {
        CinemaGlobal.getInst().mUserModel.persistToNetwork(user,
                new AbstractNetworkModel.OnPersistToNetworkFinishListener() {

                    @Override
                    public void onPersistToNetworkFinishListener(int status, int networkStatus,
                            String msg) {

                        if (status == 4) {
                            CinemaGlobal.getInst().mLoginModel.setLoginStatus(7);
                            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                                    .sendBroadcast(new Intent("com.calvotor.app.LOGIN.WEIXIN"));
                            mLbm = LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext());
                            mLbm.sendBroadcast(new Intent("com.calvotor.app.WEIXIN_LOGIN.SUCCESS"));
                            if (!isFinishing()) {
                                finish();
                            }
                        } else {
                            mLbm = LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext());
                            mLbm.sendBroadcast(new Intent("com.calvotor.app.WEIXIN_LOGIN.SUCCESS"));
                            CinemaGlobal.getInst().mLoginModel.setLoginStatus(7);
                            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                                    .sendBroadcast(new Intent("com.calvotor.app.LOGIN.WEIXIN"));
                            if (!isFinishing()) {
                                finish();
                            }
                            // The Toast uses the activity as its context even though finish has
                            // already been requested, so the message can appear while the screen
                            // closes.
                            Toast.makeText(NotHaveAccountSecondAcitivity.this, msg, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    /**
     * String.split treats imageType as a regular expression and the part before its first match is
     * kept. For example, "pic/a.jpg" split on ".jpg" gives "pic/a", which becomes "pic/a_md.jpg".
     * When there is no match the whole URL is kept, so "pic/a" becomes "pic/a_md.jpg".
     */
    private static String insertScaleTypeInUrl(String originUrl, String scaleType, String imageType) {
        String[] array = originUrl.split(imageType);
        return array[0] + scaleType + imageType;
    }


    /**
     * Registers the stored phone with a password, the terminal value, the given SMS code and the
     * stored image code and random string. On success it shows the success text and opens Login
     * with FLAG_ACTIVITY_CLEAR_TOP, so the activities above an existing Login are cleared, then
     * finishes. On failure it shows the failure text and stays.
     */
    public void register(String password, String authcode) {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.register(mPhone, password,
                TerminalUtil.getTerminal(getApplication()), authcode, mImageCode, mRandomStr,
                new LoginModel.OnLoginAPIEventListener() {

                    @Override
                    public void OnAPIInProgress(int eventType) {
                    }

                    @Override
                    public void OnAPIFinish(int status, String msg) {
                        // Results that arrive after the activity began finishing are ignored
                        // entirely, including dismissing the progress dialog.
                        if (!isFinishing()) {

                            DialogUtils.getInstance().dismissProgressDialog();
                            if (status == 0) {
                                Toast.makeText(
                                        NotHaveAccountSecondAcitivity.this,
                                        getString(R.string.cinema_register_success, msg),
                                        Toast.LENGTH_SHORT).show();
                                Intent goTologin = new Intent(
                                        NotHaveAccountSecondAcitivity.this, Login.class);
                                goTologin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(goTologin);
                                if (!isFinishing()) {
                                    finish();
                                }
                            } else {
                                Toast.makeText(NotHaveAccountSecondAcitivity.this,
                                        getString(R.string.cinema_register_fail, msg),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Delegates to the countdown button; initView calls it once, after mCountDownView has been
     * found, and calling it earlier would dereference a null field.
     */
    public void startCountDown() {
        mCountDownView.startCountDown();
    }
}

/*
 * Drives a phone-and-password login screen that, on success, links a third-party account whose
 * union id, head image url, nickname and sex arrive in the fragment arguments. startLogin
 * validates the input and sends it through the shared login model. A successful login starts two
 * chains: the head image is downloaded, uploaded and saved as the user's portrait, while the
 * account bind request is followed by a third-party login check. Both chains report through local
 * broadcasts, and when a head image url is present the image chain ends by finishing the host
 * activity. The third-party details sit in static fields shared by all instances, and a local
 * receiver closes the screen after a ticket is bought without login.
 */
package com.calvotor.app.fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.IsThirdAccountBindAPI;
import com.mirero.app.cinema.net.PicUploadAPI;
import com.mirero.app.cinema.net.ThirdAccountBindAPI;
import com.mirero.app.cinema.net.UserAPICheckUserExist;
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
import com.calvotor.app.widget.ProgressiveDialog;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.login.FindPassword;
import com.calvotor.app.login.NoLoginBuyTicket;
import com.calvotor.app.login.Register;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.LoginModel;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.MetaDataUtil;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TerminalUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.TipDialog;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements View.OnClickListener itself, so initView registers this same instance on each button
 * and onClick routes by view id.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for Register launched from the register button; onActivityResult reads the
     * registered phone number back when the result is OK.
     */
    public static final int REGIST_REQUEST_CODE = 0x0000;

    /**
     * Request code for FindPassword; an OK result refills the phone field and clears the password.
     */
    public static final int FIND_PASSWORD_REQUEST_CODE = 0x0001;

    public static final int REGIESTER_REQUEST_CODE = 0x0002;

    public static final String LOGIN_INTENT_SOURCE = "source";

    /**
     * Profile field that changeUserProfile is updating; in this class only PORTRAIT is passed,
     * after the head image upload.
     */
    protected enum Type {
        PORTRAIT, GENDER, BIRTHDAY, PHONE, GOTOWANDAWAY, SINGLE, HAVECHILDREN, INCOME, JOB, BUYTIKETWAY, LOCATION
    }

    private EditText mPhoneView;

    private EditText mPasswordView;

    private Button mFindPasswordView;


    private ProgressiveDialog mProgressiveDialog;

    /**
     * Copied from the arguments in onCreateView; being static, they are shared by every instance
     * and are read later by the asynchronous login, bind and image callbacks.
     */
    private static String mUnionId;
    private static String mHeadUrl;
    private static String mNickName;
    /**
     * Stays 0 when the arguments carry no "weixin_sex" entry.
     */
    private static int mSex = 0;

    private RequestHandle mRequestHandle;

    private NoLoginBroadcastReceiver mNoLoginBroadcastReceiver;

    /**
     * Extensions and size suffixes used by getImageUrl to build scaled image urls; the suffix goes
     * just before the extension.
     */
    private static final String IMAGE_TYPE_JPG = ".jpg";
    private static final String IMAGE_TYPE_PNG = ".png";
    private static final String PICTURE_SCALE_SMALL = "_sd";
    private static final String PICTURE_SCALE_MIDDLE = "_md";

    /**
     * Manifest meta-data key read by sendUmengAppKey, and the preference flag it sets once the
     * channel was sent successfully.
     */
    public static final String UMENG_APP_CHANNEL = "UMENG_CHANNEL";
    public static final String IS_SEND_UMENG_KEY = "is_send_umeng_key";

    /**
     * Default shared preferences, set in onCreateView before any callback can write to them.
     */
    private SharedPreferences mSP = null;

    /**
     * Reassigned to the application-wide LocalBroadcastManager just before each
     * WEIXIN_LOGIN.SUCCESS broadcast.
     */
    private LocalBroadcastManager mLbm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.cinema_login_fragment, null);
        mSP = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The null check keeps the receiver from being registered twice when the view is recreated
        // while the fragment still exists; onDestroy unregisters it and clears the field.
        if (mNoLoginBroadcastReceiver == null) initBroadcastReciver();
        initView(view);

        // The third-party fields are overwritten on every view creation, so a newer instance
        // replaces the values every other instance reads.
        Bundle bundle = getArguments();
        mUnionId = bundle.getString("weixin_unionid");
        mHeadUrl = bundle.getString("weixin_headurl");
        mNickName = bundle.getString("weixin_nickname");
        mSex = bundle.getInt("weixin_sex", 0);

        return view;
    }

    /**
     * Registers on the application context's LocalBroadcastManager, so only in-process broadcasts
     * of the no-login purchase action reach the receiver, and it stays registered until onDestroy
     * rather than until the view goes away.
     */
    private void initBroadcastReciver() {
        IntentFilter iF = new IntentFilter();
        iF.addAction("com.calvotor.app.NOLOGIN.BUYTICKET.SUCCESS");
        mNoLoginBroadcastReceiver = new NoLoginBroadcastReceiver();
        LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).registerReceiver(
                mNoLoginBroadcastReceiver, iF);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Analytics session tracking is paired with the onPause call below.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(getActivity());
    }

    /**
     * The phone and password fields are kept for validation and for refilling after register or
     * password recovery results.
     */
    private void initView(View view) {
        mPhoneView = (EditText) view.findViewById(R.id.et_login_phone);
        mPasswordView = (EditText) view.findViewById(R.id.et_login_password);

        view.findViewById(R.id.btn_register).setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Registration returns the phone number in extras; the cursor is moved to its end so the
        // user can keep typing.
        if (requestCode == REGIST_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String phoneNumber = data.getExtras().getString("phone_number");
            mPhoneView.setText(phoneNumber);

            mPhoneView.setSelection(phoneNumber.length());
        }

        // Password recovery returns the phone under a different extra key; the password is cleared
        // and focused because the old one no longer applies.
        if (resultCode == Activity.RESULT_OK && requestCode == FIND_PASSWORD_REQUEST_CODE) {

            String phoneNumber = data.getStringExtra("resultCodePhoneNumber");
            mPhoneView.setText(phoneNumber);
            mPasswordView.setText("");
            mPasswordView.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // Register and forgot-password pass the typed phone number along and wait for a result,
        // while the quick purchase branch starts its screen without a result.
        if (R.id.btn_login == viewID) {
            startLogin();
        } else if (R.id.btn_register == viewID) {
            Intent intent =
                    Register.buildIntent(getActivity(), mPhoneView.getText().toString(),
                            Register.REGISTER_SOURCE_TYPE_LOGIN);
            startActivityForResult(intent, REGIST_REQUEST_CODE);
        } else if (R.id.tv_forget_password == viewID) {
            Intent intent =
                    FindPassword.buildIntent(getActivity(), mPhoneView.getText().toString());
            startActivityForResult(intent, FIND_PASSWORD_REQUEST_CODE);
        } else if (R.id.iv_quickly_buy_ticket == viewID) {
            // to quickly buy ticket
            startActivity(new Intent(getActivity(), NoLoginBuyTicket.class));
        }
    }

    /**
     * Only touches mProgressiveDialog, which is separate from the shared DialogUtils progress
     * dialog used by the network callbacks.
     */
    private void dismissProgressDialog() {
        if (mProgressiveDialog != null && mProgressiveDialog.isShowing()) {
            mProgressiveDialog.dismiss();
        }
    }

    /**
     * Tip dialog for validation errors; its positive listener adds no action of its own.
     */
    private void showDialog(String prompt) {
        new TipDialog.Builder(getActivity()).setContent(prompt).setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                    @Override
                    public void onClick(String accountNum, String passWord) {

                    }
                }).build().show();
    }

    /**
     * Checks run in order and stop at the first failure, focusing the bad field and showing its
     * message; login is called only when all pass.
     */
    private void startLogin() {

        String phoneNumber = mPhoneView.getText().toString();
        String pass = mPasswordView.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_login_username_is_not_null));
            return;
        } else if (phoneNumber.length() != 11) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_login_mob_error));
            return;
        } else if (!StringUtils.pattern("^(1[0-9])\\d{9}$", phoneNumber)) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_login_phone_pattern_is_error));
            return;
        } else if (TextUtils.isEmpty(pass)) {
            mPasswordView.requestFocus();
            showDialog(getString(R.string.cinema_login_password_is_not_null));
            return;
        } else if (pass.length() < 6 || pass.length() > 20) {
            mPasswordView.requestFocus();
            showDialog(getString(R.string.cinema_login_password_error));
            return;
        }
        // login
        login(phoneNumber, pass);
    }

    /**
     * Keeps the request handle in mRequestHandle; the result callback chooses among the bind flow,
     * the unregistered prompt and the password error prompt.
     */
    private void login(final String phone, final String pw) {
        mRequestHandle =
                CinemaGlobal
                        .getInst()
                        .mLoginModel
                        .loginMobile(phone, pw, TerminalUtil.getTerminal(getActivity()),
                                new LoginModel.OnLoginAPIEventListener() {

                                    @Override
                                    public void OnAPIInProgress(int data) {
                                    }

                                    @Override
                                    public void OnAPIFinish(int status, String msg) {

                                        // The callback can arrive after the screen closed; without
                                        // a live activity nothing is shown or started.
                                        if (getActivity() == null || getActivity().isFinishing()) {
                                            return;
                                        }
                                        // On status 0 the image download and the account bind
                                        // start together and run independently; status 15011 leads
                                        // to the unregistered prompt, and any other status closes
                                        // the shared progress dialog and offers re-entry or
                                        // recovery.
                                        if (status == 0) {
                                            //Bind weixin account.
                                            downLoadImage(mHeadUrl);
                                            bindWeiXinAccount(3, mUnionId, mNickName, mHeadUrl, mSex);

                                        } else if (status == 15011) {

                                            showUnregisterDailog();

                                        } else {
                                            DialogUtils.getInstance().dismissProgressDialog();
                                            showPasswordErrorDailog();
                                        }
                                    }
                                });
    }

    /**
     * Builds the bind request from the given source and profile data; the handler is created
     * before execute so the callback is attached to the api object first.
     */
    private RequestHandle bindWeiXinAccount(int source, String thirdAccount, String nickName, String headImg, int sex) {

        // The last two arguments are passed as fixed literal strings.
        ThirdAccountBindAPI api = new ThirdAccountBindAPI(source, thirdAccount, nickName, headImg, sex, "accessToken", "accessTokenSecret");

        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {

                // Success continues to thirdAccountLogin with the stored union id and source 3; a
                // failure shows the message if the activity is alive and still broadcasts
                // WEIXIN_LOGIN.SUCCESS.
                if (response.status == 0) {

                    thirdAccountLogin(3, mUnionId);
                } else {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Toast.makeText(getActivity(), getString(R.string.cinema_register_fail,
                                response.msg), Toast.LENGTH_SHORT).show();
                    }
                    mLbm = LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext());
                    mLbm.sendBroadcast(new Intent("com.calvotor.app.WEIXIN_LOGIN.SUCCESS"));
                }
            }
        });

        return WandaRestClient.execute(api);
    }

    /**
     * weixin login
     *
     * @param source -3
     * @param accountId -accountId here refer to unionID
     */
    public RequestHandle thirdAccountLogin(int source, String accountId) {
        IsThirdAccountBindAPI api = new IsThirdAccountBindAPI(getActivity(), source, accountId, CinemaGlobal.getInst().mUserModel);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {

                // The check request is given the shared user model; on status 0 the login model is
                // set to status 7 and both LOGIN.WEIXIN and WEIXIN_LOGIN.SUCCESS are broadcast,
                // otherwise only a toast appears.
                if (response.status == 0) {

                    CinemaGlobal.getInst().mLoginModel
                            .setLoginStatus(7);
                    LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).sendBroadcast(new Intent("com.calvotor.app.LOGIN.WEIXIN"));
                    mLbm = LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext());
                    mLbm.sendBroadcast(new Intent("com.calvotor.app.WEIXIN_LOGIN.SUCCESS"));
                } else {


                    // Toasts need a live activity, so the message is skipped when the screen is
                    // gone.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return WandaRestClient.execute(api);
    }

    /**
     * An empty or null url starts nothing, so on this path neither the upload nor the finishing of
     * the activity happens.
     */
    private void downLoadImage(String imgUrl) {

        if (!TextUtils.isEmpty(imgUrl)) {

            // Requests the full-size image: with PictureScale.NONE getImageUrl returns the url
            // unchanged.
            DisplayImageOptions imageDisplayOptions = CinemaGlobal.getInst().
                    getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo);

            ImageLoader.getInstance().loadImage(getImageUrl(imgUrl,
                    ImageModelUtil.PictureScale.NONE), imageDisplayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // A failed download still broadcasts WEIXIN_LOGIN.SUCCESS and closes the host
                    // activity, so the login is not held up by the image.
                    mLbm = LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext());
                    mLbm.sendBroadcast(new Intent("com.calvotor.app.WEIXIN_LOGIN.SUCCESS"));
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The loaded bitmap goes straight to photoUpload, which carries out the rest
                    // of the chain.
                    photoUpload(bitmap);
                }
            });
        }
    }

    /**
     * Uploads the bitmap, stores the returned picture name as the user's image url and persists
     * the profile; whatever the result, it then broadcasts WEIXIN_LOGIN.SUCCESS and finishes the
     * host activity if alive.
     */
    private void photoUpload(Bitmap bitmap) {
        PicUploadAPI api = new PicUploadAPI(bitmap);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0) {
                    PicUploadAPI.UploadPicAPIResponse r = (PicUploadAPI.UploadPicAPIResponse) response;
                    if (r.status == 0) {
                        // The profile is changed only when the user model is ready; otherwise the
                        // uploaded picture name is not written to the user.
                        if (CinemaGlobal.getInst().mUserModel.isReady()) {
                            User user = (User) CinemaGlobal.getInst().mUserModel.getWritableObject();
                            user.setImageUrl(r.picName);
                            // 上传图片到服务器
                            changeUserProfile(user, Type.PORTRAIT);
                        }
                    }

                    // Login status 7 and the LOGIN.WEIXIN broadcast happen only on upload status
                    // 0, while the broadcast and finish below run on every result.
                    CinemaGlobal.getInst().mLoginModel
                            .setLoginStatus(7);
                    LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).sendBroadcast(new Intent("com.calvotor.app.LOGIN.WEIXIN"));
                }
                mLbm = LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext());
                mLbm.sendBroadcast(new Intent("com.calvotor.app.WEIXIN_LOGIN.SUCCESS"));
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });

        WandaRestClient.execute(api);
    }

    private void changeUserProfile(User user, final Type mType) {
        CinemaGlobal.getInst().mUserModel.persistToNetwork(user,
                new AbstractNetworkModel.OnPersistToNetworkFinishListener() {
                    @Override
                    public void onPersistToNetworkFinishListener(int statusCode,
                                                                 int networkStatus, String responseMsg) {
                        // Status 4 produces no toast; every other code shows responseMsg.
                        if (statusCode != 4) {
                            Toast.makeText(getActivity(), responseMsg, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    /**
     * Keeps the text before the first occurrence of imageType and appends scaleType and imageType:
     * "p/a.jpg" with "_sd" and ".jpg" gives "p/a_sd.jpg"; if imageType does not occur, the whole
     * url is kept, so "p/a" gives "p/a_sd.jpg".
     */
    private static String insertScaleTypeInUrl(String url, String scaleType, String imageType) {
        String[] array = url.split(Pattern.quote(imageType));
        return array[0] + scaleType + imageType;

    }

    /**
     * The extension comes from the url's ending and defaults to ".jpg" when it ends with neither;
     * SMALL and MIDDLE insert "_sd" or "_md" before it, e.g. "p/a.png" with MIDDLE gives
     * "p/a_md.png", and NONE returns the url unchanged.
     */
    public static String getImageUrl(final String url, ImageModelUtil.PictureScale pictureScale) {
        String imageType = IMAGE_TYPE_JPG;
        if (url.endsWith(IMAGE_TYPE_JPG)) {
            imageType = IMAGE_TYPE_JPG;
        } else if (url.endsWith(IMAGE_TYPE_PNG)) {
            imageType = IMAGE_TYPE_PNG;
        }

        String temp = url;
        switch (pictureScale) {
            case SMALL:
                temp = insertScaleTypeInUrl(url, PICTURE_SCALE_SMALL, imageType);
                break;
            case MIDDLE:
                temp = insertScaleTypeInUrl(url, PICTURE_SCALE_MIDDLE, imageType);
                break;
            case NONE:
                break;
        }

        return temp;

    }

    /**
     * Shows the shared progress dialog, asks whether the phone is registered and logs in only if
     * so; a missing user or a failed request closes the dialog and shows the unregistered prompt
     * or the server message.
     */
    public void userIsExist(final String phone, final String pw) {
        DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
        mRequestHandle =
                CinemaGlobal.getInst().mLoginModel
                        .isUserExistByPhone(phone, null, null, new BasicResponse.APIFinishCallback() {

                            @Override
                            public void OnRemoteApiFinish(BasicResponse response) {
                                // Results that arrive after the activity closed are dropped,
                                // leaving the shared progress dialog to be closed in onDestroy.
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                if (response.status == 0) {
                                    // The cast relies on a status 0 response to this request being
                                    // of the check-exist type.
                                    UserAPICheckUserExist.UserAPICheckUserExistResponse resp =
                                            (UserAPICheckUserExist.UserAPICheckUserExistResponse) response;
                                    if (resp.mIsExist) {
                                        login(phone, pw);
                                    } else {
                                        DialogUtils.getInstance().dismissProgressDialog();
                                        showUnregisterDailog();
                                    }
                                } else {
                                    DialogUtils.getInstance().dismissProgressDialog();
                                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
    }

    /**
     * Offers to open Register with the typed phone number; it is started without a result, so
     * onActivityResult does not refill the phone field from this path.
     */
    private void showUnregisterDailog() {
        new ChooseDialog.Builder(getActivity()).setContent(R.string.cinema_login_failed_unregister)
                .setTitle(R.string.cinema_login_failed)
                .setPositiveBtn(R.string.cinema_go_register, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                    @Override
                    public void onClick(String accountNum, String passWord) {
                        // 前往注册.'
                        startActivity(Register.buildIntent(getActivity(),
                                mPhoneView.getText().toString(),
                                Register.REGISTER_SOURCE_TYPE_LOGIN));
                    }
                }).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                    @Override
                    public void onClick() {

                    }
                }).build().show();
    }

    /**
     * Positive button clears and focuses the password for another try; negative button opens
     * password recovery with the typed phone, also without a result.
     */
    private void showPasswordErrorDailog() {
        new ChooseDialog.Builder(getActivity())
                .setContent(R.string.cinema_login_failed_password_error)
                .setTitle(R.string.cinema_login_failed)
                .setPositiveBtn(R.string.cinema_reinput, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                    @Override
                    public void onClick(String accountNum, String passWord) {
                        mPasswordView.setText("");
                        mPasswordView.requestFocus();
                    }
                }).setNegativeBtn(R.string.cinema_find_password, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                    @Override
                    public void onClick() {
                        startActivity(FindPassword.buildIntent(getActivity(),
                                mPhoneView.getText().toString()));
                    }
                }).build().show();
    }

    /**
     * Closes the shared progress dialog and unregisters the local receiver before super.onDestroy,
     * so later no-login broadcasts no longer reach this instance; mProgressiveDialog is then
     * dismissed and dropped.
     */
    @Override
    public void onDestroy() {
        DialogUtils.getInstance().dismissProgressDialog();
        if (mNoLoginBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).unregisterReceiver(mNoLoginBroadcastReceiver);
            mNoLoginBroadcastReceiver = null;
        }
        super.onDestroy();
        dismissProgressDialog();
        mProgressiveDialog = null;

    }

    /**
     * Sends the channel value from the manifest meta-data; on status 0 it stores IS_SEND_UMENG_KEY
     * as true, and the shared progress dialog is closed on any result while the activity is alive.
     */
    private void sendUmengAppKey() {
        String umengChannel = MetaDataUtil.getMetaDataValue(getActivity(), UMENG_APP_CHANNEL);
        UserApiThirdChannel api = new UserApiThirdChannel(umengChannel);

        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (getActivity().isFinishing()) {
                    return;
                }

                DialogUtils.getInstance().dismissProgressDialog();
                if (response.status == 0) {
                    mSP.edit().putBoolean(IS_SEND_UMENG_KEY, true).apply();
                }
            }
        });

        WandaRestClient.execute(api);
    }

    /**
     * Returns true only when the running process list has an entry with this process's pid whose
     * name equals the package name, that is, when the code runs in the app's main process.
     */
    private boolean shouldInit() {
        ActivityManager am =
                ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getActivity().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    // Closes the login screen once a ticket was bought without logging in.
    class NoLoginBroadcastReceiver extends BroadcastReceiver {

        /**
         * The early return covers broadcasts delivered after the activity went away; the action is
         * checked again although the filter only admits this one action.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (intent.getAction().equals("com.calvotor.app.NOLOGIN.BUYTICKET.SUCCESS")) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        }

    }

}

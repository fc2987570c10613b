/*
 * Registers a user who has no account by phone, carrying profile fields from the fragment
 * arguments on to the next screen. The view loads an image captcha for a fresh random key; on
 * next, the phone, agreement checkbox and captcha text are checked locally, then the server is
 * asked whether the phone is registered. A registered phone gets a dialog that can broadcast a
 * local intent asking to switch to login; an unregistered phone triggers an SMS code request. On
 * status 0 or 19999 that request starts NotHaveAccountSecondAcitivity with the phone, captcha, key
 * and profile fields. Both request callbacks do nothing once the activity is gone or finishing.
 */
package com.calvotor.app.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.net.UserAPICheckUserExist;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.calvotor.app.BrowserActivity;
import com.calvotor.app.MainApp;
import com.calvotor.app.NotHaveAccountSecondAcitivity;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.LoginModel;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.ImageCodeUtil;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.TipDialog;

/**
 * 没有账号的情况,用手机号码注册
 *
 */
public class NotHaveWandaAccount extends Fragment implements View.OnClickListener {
    /**
     * Created in initView before the first captcha load, whose callback posts to it.
     */
    private MyHandler mMyHandler;
    private EditText mPhoneView;
    private CheckBox mProtocolView;
    private Button mSubmmitView;
    private ImageView mImageCode;
    private Bitmap mImageCodeBitmap;
    private TextView mImageCodeTip;
    private TextView mProtocolLinkView;
    private EditText mCheckCode;
    /**
     * Captcha text captured at submit time and passed on to the next screen.
     */
    private String mImageCodeValue;
    /**
     * Key of the captcha image on screen; each load replaces it, and it goes to the existence
     * check and the next screen.
     */
    private String mRandomStr;
    public static final String REGISTER_INTENT_EXTRA_PHONE_NUMBER = "phone_number";
    /**
     * Sent as the source type with the SMS code request.
     */
    public static final int REGISTER_SOURCE_TYPE_LOGIN = 1;

    /**
     * Read at submit and set again in the existence callback; getAuthCode sends it.
     */
    private String mPhone;

    /**
     * These four are static, so every instance of this fragment in the process shares them and
     * they hold what the last onCreateView read.
     */
    private static String mHeadUrl;
    private static String mNickName;
    private static String mUnionId;
    private static int mSex;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cinema_not_have_wanda_account, null);
        initView(view);
        // getArguments is dereferenced directly, so the fragment must be created with an arguments
        // bundle; a missing sex entry becomes 0.
        Bundle args = getArguments();
        mUnionId = args.getString("weixin_unionid");
        mHeadUrl = args.getString("weixin_headurl");
        mNickName = args.getString("weixin_nickname");
        mSex = args.getInt("weixin_sex", 0);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    private void initView(View parentView) {
        mPhoneView = (EditText) parentView.findViewById(R.id.et_register_first_phone);
        mProtocolView = (CheckBox) parentView.findViewById(R.id.cb_register_first_protocal);
        mSubmmitView = (Button) parentView.findViewById(R.id.btn_register_first_nextstep);
        mSubmmitView.setVisibility(View.VISIBLE);
        mSubmmitView.setOnClickListener(this);

        mProtocolView = (CheckBox) parentView.findViewById(R.id.cb_register_first_protocal);
        parentView.setOnClickListener(this);
        mProtocolLinkView = (TextView) parentView.findViewById(R.id.tv_register_first_protocol_link);
        mProtocolLinkView.setOnClickListener(this);

        mImageCode = (ImageView) parentView.findViewById(R.id.iv_image_code);
        mImageCodeTip = (TextView) parentView.findViewById(R.id.tv_imagecode);
        mImageCodeTip.setOnClickListener(this);
        Spanned unSeeString = Html.fromHtml(getResources().getString(R.string.cinema_image_code_not_see));
        mImageCodeTip.setText(unSeeString);
        mCheckCode = (EditText) parentView.findViewById(R.id.et_image_code);

        // Must be created before the load below so its callback has a handler.
        mMyHandler = new MyHandler();
        asynchTaskLoadImageCode();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (R.id.btn_register_first_nextstep == id) {
            clickGetAuthCode();
        } else if (R.id.tv_register_first_protocol_link == id) {
            // Opens the registration agreement page in BrowserActivity, titled from a string
            // resource.
            Intent it = BrowserActivity.buildIntent(getActivity(), "http://api.cinema.example/filmserver/regist_agreement.html", getString(R.string.cinema_register_protocol_link_note), "");
            startActivity(it);
        } else if (R.id.tv_imagecode == id) {
            asynchTaskLoadImageCode();
        }
    }

    private void showDialog(String prompt) {

        new TipDialog.Builder(getActivity()).setContent(prompt).setTitle(R.string.dialog_title_tip).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
            @Override
            public void onClick(String accountNum, String passWord) {
            }
        }).build().show();
    }

    /**
     * Checks stop at the first failure: empty phone, length, pattern, unticked agreement, then
     * empty captcha.
     */
    private void clickGetAuthCode() {

        mPhone = mPhoneView.getText().toString();
        mImageCodeValue = mCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(mPhone)) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_mob_cannt_isnull));
            return;
        } else if (mPhone.length() != 11) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_login_mob_error));
            return;
        } else if (!StringUtils.pattern("^(1[0-9])\\d{9}$", mPhone)) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_login_phone_pattern_is_error));
            return;
        } else if (!mProtocolView.isChecked()) {
            showDialog(getString(R.string.cinema_register_check_wanda_protocol));
            return;
        } else if (TextUtils.isEmpty(mImageCodeValue)) {
            mCheckCode.requestFocus();
            showDialog(getString(R.string.cinema_find_verify_code_cant_null));
            return;
        } else {
            // Parameter order is phone, captcha text, key; the key is the one from the latest
            // load.
            userIsExist(mPhone, mImageCodeValue, mRandomStr);
        }
    }

    /**
     * Holds the handle of the latest request; the existence check and the SMS request both
     * overwrite it.
     */
    private RequestHandle mRequestHandle;

    /**
     * 检测号码是否存在
     */
    public void userIsExist(final String phone, String imagecheckcodeva, String randomKey) {

        // The progress dialog is dismissed in the callback only when the activity is still alive.
        DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.isUserExistByPhone(phone, imagecheckcodeva, randomKey, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Status 0 means the call succeeded, and only then is the response cast to the
                    // existence subtype.
                    if (response.status == 0) {
                        UserAPICheckUserExist.UserAPICheckUserExistResponse r = (UserAPICheckUserExist.UserAPICheckUserExistResponse) response;
                        if (r.mIsExist) {// 账号存在
                            showLoginDialog();
                        } else {// 账号不存在 进入获取授权阶段.
                            // Stored from the captured parameter so getAuthCode sends the number
                            // that was just checked.
                            mPhone = phone;
                            getAuthCode();
                        }
                    } else {
                        // Any other status shows the server message and stays on this screen.
                        Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                    }
                    DialogUtils.getInstance().dismissProgressDialog();
                }
            }
        });
    }

    /**
     * The positive button broadcasts the "go_to_login_fragment" action only while the activity is
     * alive; cancel does nothing.
     */
    public void showLoginDialog() {

        new ChooseDialog.Builder(getActivity()).setContent(R.string.cinema_register_cellphone_exists).setTitle(R.string.dialog_title_tip).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

            @Override
            public void onClick(String accountNum, String passWord) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Intent intent = new Intent("go_to_login_fragment");
                    // LocalBroadcastManager delivers only within this process, to receivers
                    // registered for that action.
                    LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).sendBroadcast(intent);
                }
            }
        }).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {

            @Override
            public void onClick() {
            }
        }).build().show();

    }

    /**
     * 调起短信接口,让服务器给号码发送 验证信息
     */
    public void getAuthCode() {

        // Uses mPhone, so it must be set before this call; userIsExist does that.
        DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
        mRequestHandle = CinemaGlobal.getInst().mLoginModel.getAuthCode(mPhone, REGISTER_SOURCE_TYPE_LOGIN, new LoginModel.OnLoginAPIEventListener() {

            @Override
            public void OnAPIInProgress(int step) {
            }

            @Override
            public void OnAPIFinish(int status, String msg) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    DialogUtils.getInstance().dismissProgressDialog();
                    // Status 0: confirm the sent code with a toast, then open the code entry
                    // screen with all carried values.
                    if (status == 0) {
                        Toast.makeText(getActivity(), getString(R.string.cinema_register_getting_authcode_sent), Toast.LENGTH_SHORT).show();
                        // 发送成功，进入填写验证码页面
                        Intent intent = NotHaveAccountSecondAcitivity.buildIntent(getActivity(), mPhone, mImageCodeValue, mRandomStr, mUnionId, mHeadUrl, mNickName, mSex);
                        startActivity(intent);
                    } else if (status == 19999) {// 验证码已存在,进入填写界面
                        Intent intent = NotHaveAccountSecondAcitivity.buildIntent(getActivity(), mPhone, mImageCodeValue, mRandomStr, mUnionId, mHeadUrl, mNickName, mSex);
                        startActivity(intent);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // Every other status keeps the user here with the server message.
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void asynchTaskLoadImageCode() {

        // Math.random() gives [0,1), so the value is 1000..9999 after truncation; millis 123 with
        // 4821 gives key "1234821".
        mRandomStr = String.valueOf((int) (Math.random() * 9000 + 1000));
        mRandomStr = System.currentTimeMillis() + mRandomStr;
        // Unlike the first recovery step, the key is kept only in this fragment.
        new ImageCodeUtil(new ImageCodeUtil.ImageCodeUtilCallBack() {
            @Override
            public void callBack(Bitmap result) {
                mImageCodeBitmap = result;
                // The bitmap goes to the handler, which sets it on the thread that created it in
                // initView.
                mMyHandler.sendEmptyMessage(0);
            }
        }).execute(mRandomStr);
    }

    /**
     * Handles message 0 only: shows the loaded captcha and reveals the refresh tip.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mImageCode.setImageBitmap(mImageCodeBitmap);
                    mImageCodeTip.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

}

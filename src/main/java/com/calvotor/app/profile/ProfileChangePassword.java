/*
 * Screen for changing the account password, guarded by an image captcha. Each captcha load makes a
 * new key, asks ImageCodeUtil for the matching image, and passes the bitmap back through a field
 * and a message to a handler on the main thread. Submit runs checkPassword, which tests the fields
 * in a fixed order and stops at the first failure with a tip dialog and focus on that field. When
 * all pass, changePassword sends the old and new password, the typed code and the current key.
 * Success toasts and closes; failure toasts the server message.
 */
package com.calvotor.app.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.net.UserAPIChangePassword;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.ImageCodeUtil;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.TipDialog;

public class ProfileChangePassword extends Activity implements View.OnClickListener {
    private IconTextView mTitle;
    private ImageView mBackBtn;
    private EditText mOldPassword;
    private EditText mNewPassword;
    private EditText mConfirmPassword;
    private Button mBtnSubmit;
    private ImageView mImageCode;
    /**
     * Written by the captcha callback just before message 0 is sent; the handler reads it to set
     * the image.
     */
    private Bitmap mImageCodeBitmap;
    /**
     * Created in initView on the main thread, so its messages are handled there.
     */
    private MyHandler mMyHandler;
    /**
     * Key of the most recently requested captcha; each reload overwrites it, and submit sends
     * whatever it holds at that moment.
     */
    private String mRandomStr;
    private EditText mCheckCode;
    private TextView mUnSeeTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_assist_change_password);
        initView();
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

    private void initView() {
        mTitle = (IconTextView) findViewById(R.id.title_bar_title);
        mTitle.setText(R.string.cinema_my_information_change_password);

        mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);
        mBackBtn.setOnClickListener(this);

        mOldPassword = (EditText) findViewById(R.id.et_old_password);
        mNewPassword = (EditText) findViewById(R.id.et_new_password);
        mConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mMyHandler = new MyHandler();
        mImageCode = (ImageView) findViewById(R.id.iv_image_code);
        mCheckCode = (EditText) findViewById(R.id.et_image_code);
        mUnSeeTip = (TextView) findViewById(R.id.tv_imagecode);
        mUnSeeTip.setOnClickListener(this);
        // The tip text is a string resource rendered as HTML; tapping the tip reloads the captcha.
        Spanned text = Html.fromHtml(getResources().getString(
                R.string.cinema_image_code_not_see));
        mUnSeeTip.setText(text);

        // The first captcha is requested as soon as the views exist.
        asynchTaskLoadImageCode();
    }

    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Message 0 means a new bitmap is waiting in mImageCodeBitmap, and the reload tip is
            // made visible here.
            case 0:
                mImageCode.setImageBitmap(mImageCodeBitmap);
                mUnSeeTip.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.title_bar_left_iv:
            finish();
            break;
        case R.id.btn_submit:
            checkPassword();
            break;
        case R.id.tv_imagecode:
            asynchTaskLoadImageCode();
            break;
        }
    }

    /**
     * The passwords are not trimmed, only the captcha code is. The old password gets only the
     * emptiness and length checks, while the new and confirm fields also have to match the
     * pattern.
     */
    private void checkPassword() {
        String oldpassword = mOldPassword.getText().toString();
        String newpassword = mNewPassword.getText().toString();
        String confirmpassword = mConfirmPassword.getText().toString();
        String imageVerifyCode = mCheckCode.getText().toString().trim();

        if (TextUtils.isEmpty(oldpassword)) {
            mOldPassword.requestFocus();
            showDialog(getString(R.string.cinema_my_information_old_password_input));
        } else if (oldpassword.length() < 8 || oldpassword.length() > 20) {
            mOldPassword.requestFocus();
            showDialog(getString(R.string.cinema_register_password_error_length));
        } else if (TextUtils.isEmpty(newpassword)) {
            mNewPassword.requestFocus();
            showDialog(getString(R.string.cinema_my_information_new_password_input));
        } else if (newpassword.length() < 8 || newpassword.length() > 20) {
            mNewPassword.requestFocus();
            showDialog(getString(R.string.cinema_register_password_error_length));
        } else if (!StringUtils.pattern(
                "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$", newpassword)) {
            mNewPassword.requestFocus();
            showDialog(getString(R.string.cinema_register_input_password_hint));
        } else if (TextUtils.isEmpty(confirmpassword)) {
            mConfirmPassword.requestFocus();
            showDialog(getString(R.string.cinema_my_information_confirm_password_input));
        } else if (confirmpassword.length() < 8
                || confirmpassword.length() > 20) {
            mConfirmPassword.requestFocus();
            showDialog(getString(R.string.cinema_register_password_error_length));
        } else if (!StringUtils.pattern(
                "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$", confirmpassword)) {
            mConfirmPassword.requestFocus();
            showDialog(getString(R.string.cinema_my_information_confirm_password_pattern));
        } else if (!newpassword.equals(confirmpassword)) {
            mConfirmPassword.requestFocus();
            showDialog(getString(R.string.cinema_my_information_password_is_different));
        } else if (TextUtils.isEmpty(imageVerifyCode)) {
            mCheckCode.requestFocus();
            showDialog(getString(R.string.cinema_find_image_verify_code_cant_null));
        } else {
            changePassword(oldpassword, newpassword, imageVerifyCode,
                    mRandomStr);
        }
    }

    private void showDialog(String content) {
        TipDialog dialog = new TipDialog.Builder(this).setContent(content)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                    @Override
                    public void onClick(String mTitle, String mSubmitBtnTxt) {
                    }
                }).build();
        dialog.show();
    }

    private void changePassword(String oldpassword, String newpassword,
            String imageCode, String randomStr) {
        // The dialog stays up until the response arrives; onDestroy and onBackPressed also dismiss
        // it.
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        UserAPIChangePassword api = new UserAPIChangePassword(oldpassword,
                newpassword, imageCode, randomStr);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // A response for a closing screen is ignored, and onDestroy takes care of the
                // dialog.
                if (isFinishing()) {
                    return;
                }
                DialogUtils.getInstance().dismissProgressDialog();
                // Status 0 toasts success and closes. Otherwise the server message is toasted and
                // the form stays filled for another try.
                if (response.status == 0) {
                    Toast.makeText(
                            ProfileChangePassword.this,
                            R.string.cinema_my_information_change_password_success,
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ProfileChangePassword.this,
                            response.msg,
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        WandaRestClient.execute(api);
    }

    @Override
    public void onDestroy() {
        DialogUtils.getInstance().dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DialogUtils.getInstance().dismissProgressDialog();
        super.onBackPressed();
    }

    public static Intent buildIntent(Context context) {
        return new Intent(context, ProfileChangePassword.class);
    }

    // Builds a new captcha key (timestamp plus four random digits) and loads its image.
    private void asynchTaskLoadImageCode() {
        // Gives 1000 to 9999, always four digits, because Math.random() is below 1 and the product
        // stays below 9000.
        mRandomStr = String.valueOf((int) (Math.random() * 9000) + 1000);
        // For example, millis 123456789 and digits 4821 give "1234567894821", with the digits
        // after the timestamp.
        mRandomStr = String.valueOf(System.currentTimeMillis()) + mRandomStr;
        new ImageCodeUtil(new ImageCodeUtil.ImageCodeUtilCallBack() {
            @Override
            public void callBack(Bitmap mResult) {
                mImageCodeBitmap = mResult;
                mMyHandler.sendEmptyMessage(0);
            }
        }).execute(mRandomStr);
    }

}

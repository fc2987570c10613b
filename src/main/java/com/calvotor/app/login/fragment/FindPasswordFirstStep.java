/*
 * Shows the first step of password recovery: a phone field pre-filled from the host FindPassword
 * activity, an image captcha, and a next button. Each captcha load builds a random key, stores it
 * on the activity and fetches the image for that key through ImageCodeUtil. The callback parks the
 * bitmap in a field and posts message 0 to MyHandler, which puts it on screen. On next, the phone
 * and captcha text are checked locally and, if they pass, the activity's userIsExist receives the
 * phone, the stored key and the captcha text, so the key sent is the one from the latest load.
 */
package com.calvotor.app.login.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.R;
import com.calvotor.app.login.FindPassword;
import com.calvotor.app.util.ImageCodeUtil;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.TipDialog;

public class FindPasswordFirstStep extends Fragment implements View.OnClickListener {
    private EditText mPhoneView;
    private ImageView btnLeft;
    private EditText mCheckCode;
    private ImageView mImageCode;
    private TextView mUnSeeTip;
    /**
     * Set only when the host is a FindPassword; asynchTaskLoadImageCode and clickFetchAuthCode use
     * it without a null check, so this fragment needs that host.
     */
    private FindPassword mFindPassword;
    private MyHandler mMyHandler;
    /**
     * Written by the ImageCodeUtil callback and read by MyHandler when message 0 arrives.
     */
    private Bitmap mImageCodeBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cinema_fragment_find_password_first_step, null);
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The instanceof test leaves the field null for any other host instead of throwing here.
        if (activity instanceof FindPassword) {
            mFindPassword = (FindPassword) activity;
        }
    }

    /**
     * 在此页面
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    /**
     * 离开此页面
     */
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    private void initView(View parentView) {
        mPhoneView = (EditText) parentView.findViewById(R.id.et_findpwd_first_phone);
        // The host is cast directly; a phone the activity already holds is reused, with the cursor
        // placed after its last digit.
        String phoneNumber = ((FindPassword) this.getActivity()).getPhone();
        if (!TextUtils.isEmpty(phoneNumber)) {
            mPhoneView.setText(phoneNumber);
            mPhoneView.setSelection(phoneNumber.length());
        }

        TextView titleTv = (TextView) parentView.findViewById(R.id.title_bar_title);
        titleTv.setText(R.string.cinema_find_password);

        btnLeft = (ImageView) parentView.findViewById(R.id.title_bar_left_iv);
        btnLeft.setImageResource(R.drawable.cinema_icon_back);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);
        parentView.findViewById(R.id.btn_findpwd_first_nextstep).setOnClickListener(this);

        // The handler must exist before the first captcha load below, because that load's callback
        // posts to it.
        mMyHandler = new MyHandler();
        mImageCode = (ImageView) parentView.findViewById(R.id.iv_image_code);
        mCheckCode = (EditText) parentView.findViewById(R.id.et_image_code);
        mUnSeeTip = (TextView) parentView.findViewById(R.id.tv_imagecode);
        mUnSeeTip.setOnClickListener(this);
        // The tip string resource holds HTML, parsed into a span so its markup renders; tapping
        // the tip fetches a new captcha.
        Spanned unSeeString = Html.fromHtml(getResources().getString(R.string.cinema_image_code_not_see));
        mUnSeeTip.setText(unSeeString);
        // Runs from onCreateView, which comes after onAttach, so mFindPassword is already set for
        // the key it stores.
        asynchTaskLoadImageCode();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (R.id.title_bar_left_iv == id) {
            // The icon is swapped to the other back drawable just before the activity finishes.
            btnLeft.setImageResource(R.drawable.cinema_icon_back_n);
            getActivity().finish();
        } else if (R.id.btn_findpwd_first_nextstep == id) {
            clickFetchAuthCode();
        } else if (R.id.tv_imagecode == id) {
            asynchTaskLoadImageCode();
        }
    }

    /**
     * Tip dialog with one OK button whose listener does nothing, so it only informs.
     */
    private void showDialog(String prompt) {

        new TipDialog.Builder(getActivity()).setContent(prompt).setTitle(R.string.dialog_title_tip).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

            @Override
            public void onClick(String accountNum, String passWord) {

            }
        }).build().show();
    }

    /**
     * Checks stop at the first failure: empty phone, length, pattern, then empty captcha; the
     * server is asked only when all pass.
     */
    private void clickFetchAuthCode() {

        String phone = mPhoneView.getText().toString();
        String captchaCode = mCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_mob_cannt_isnull));
            return;
        } else if (phone.length() != 11) {
            showDialog(getString(R.string.cinema_login_mob_error));
            return;
        } else if (!StringUtils.pattern("^(1[0-9])\\d{9}$", phone)) {
            showDialog(getString(R.string.cinema_login_phone_pattern_is_error));
            return;
        } else if (TextUtils.isEmpty(captchaCode)) {
            showDialog(getString(R.string.cinema_find_image_verify_code_cant_null));
            return;
        } else {
            // The captcha text is stored on the activity and then read back from it for the call,
            // together with the key set by the latest load.
            mFindPassword.setImageCode(captchaCode);
            ((FindPassword) FindPasswordFirstStep.this.getActivity()).userIsExist(phone, mFindPassword.getmRandomStr(), mFindPassword.getImageCode());
        }
    }

    private void asynchTaskLoadImageCode() {

        // Math.random() is in [0,1), so the value is in [1000,10000) and truncates to four digits
        // 1000..9999; with a millis value of 123 and 4821 the key becomes "1234821".
        String mRandomStr = String.valueOf((int)(Math.random()*9000+1000));
        mRandomStr = System.currentTimeMillis() + mRandomStr;
        mFindPassword.setmRandomStr(mRandomStr);
        // Each call replaces the key on the activity, so the key checked on submit is the one from
        // the most recent request.
        new ImageCodeUtil(new ImageCodeUtil.ImageCodeUtilCallBack() {
            @Override
            public void callBack(Bitmap result) {
                mImageCodeBitmap = result;
                // The callback hands off through the handler instead of touching the view, so the
                // ImageView update runs on the thread that created the handler in initView.
                mMyHandler.sendEmptyMessage(0);
            }
        }).execute(mRandomStr);
    }

    /**
     * Bound to the thread that built it in initView; message 0 is the only case acted on.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mImageCode.setImageBitmap(mImageCodeBitmap);
                    // The refresh tip is shown once an image has arrived.
                    mUnSeeTip.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }
}

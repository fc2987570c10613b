/*
 * Drives the first registration screen: it collects a mobile number, a ticked agreement box and a
 * typed image captcha, then hands them to the host Register activity. Each captcha load makes a
 * fresh key, stores it in Register and fetches the image for that key through ImageCodeUtil. The
 * callback parks the bitmap in a field and posts message 0, so MyHandler draws it on the UI
 * thread. Submitting checks the inputs in a fixed order and shows a tip dialog for the first
 * failure; only when all checks pass does it call Register.userIsExist with the phone, the typed
 * code and the current key. The fragment assumes its activity is a Register, since it casts to it
 * while building the view.
 */
package com.calvotor.app.login.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.BrowserActivity;
import com.calvotor.app.R;
import com.calvotor.app.login.Register;
import com.calvotor.app.util.ImageCodeUtil;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.TipDialog;

public class RegisterFirstStep extends Fragment implements View.OnClickListener {

    /**
     * Next-step button; its click runs the validation in clickGetAuthCode.
     */
    private Button mSubmmitView;
    private EditText mPhoneView;
    private CheckBox mProtocolView;
    private TextView mProtocolLinkView;
    /**
     * Phone read from Register when the view is built, used only to prefill the input.
     */
    private String mPhone;
    private ImageView mBack;
    // 图形验证码
    private EditText mCheckCode;
    /**
     * Shows the captcha bitmap once MyHandler receives message 0.
     */
    private ImageView mImageCode;
    private TextView mImageCodeTip;
    /**
     * Host activity, set in onAttach, which runs before onCreateView, so it is ready when initView
     * starts the first captcha load; it holds the captcha key and typed code shared with this
     * screen.
     */
    private Register mRegister;
    /**
     * Written by the loader callback and read by MyHandler; the message carries no payload, so
     * this field is the only path by which the image reaches the view.
     */
    private Bitmap mImageCodeBitmap;
    /**
     * Created in initView with no looper argument, so it binds to the thread building the view,
     * the UI thread, and its messages run there.
     */
    private MyHandler mMyHandler;

    /**
     * Inflates without a parent, then wires every view and starts the first captcha load through
     * initView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.cinema_fragment_register_first_step, null);
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Register) {
            mRegister = (Register) activity;
        }
    }

    /**
     * Page tracking starts here under the class's simple name and is closed under the same name in
     * onPause, so the two calls must stay paired.
     */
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
        // find idphone
        mPhoneView = (EditText) parentView
                .findViewById(R.id.et_register_first_phone);
        // find id protocal
        mProtocolView = (CheckBox) parentView
                .findViewById(R.id.cb_register_first_protocal);
        // find id bar
        TextView title = (TextView) parentView
                .findViewById(R.id.title_bar_title);
        // set title
        title.setText(R.string.cinema_login_register);
        mBack = (ImageView) parentView.findViewById(R.id.title_bar_left_iv);
        // back
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mBack.setImageResource(R.drawable.cinema_icon_back);
        // find id mSubmmit
        mSubmmitView = (Button) parentView
                .findViewById(R.id.btn_register_first_nextstep);
        mSubmmitView.setVisibility(View.VISIBLE);
        mSubmmitView.setOnClickListener(this);
        // init phone
        mPhone = ((Register) getActivity()).getPhone();
        // Prefills only a non-empty phone; the selection at mPhone.length() puts the cursor after
        // the last digit, e.g. position 11 for an 11-digit number.
        if (!TextUtils.isEmpty(mPhone)) {
            mPhoneView.setText(mPhone);
            mPhoneView.setSelection(mPhone.length());
        }
        // mProtocol
        mProtocolView = (CheckBox) parentView
                .findViewById(R.id.cb_register_first_protocal);
        parentView.setOnClickListener(this);
        // protocol link
        mProtocolLinkView = (TextView) parentView
                .findViewById(R.id.tv_register_first_protocol_link);
        mProtocolLinkView.setOnClickListener(this);
        // image code

        mImageCode = (ImageView) parentView.findViewById(R.id.iv_image_code);
        mImageCodeTip = (TextView) parentView.findViewById(R.id.tv_imagecode);
        mImageCodeTip.setOnClickListener(this);
        // html "can't see" tip
        Spanned unSeeString = Html.fromHtml(getResources().getString(
                R.string.cinema_image_code_not_see));
        mImageCodeTip.setText(unSeeString);
        mCheckCode = (EditText) parentView.findViewById(R.id.et_image_code);
        // The handler must exist before the load below, since the load's callback posts to it.
        mMyHandler = new MyHandler();
        // asynch task load image code
        asynchTaskLoadImageCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Swaps in the pressed back icon and closes the whole activity rather than stepping
            // back one fragment.
            case R.id.title_bar_left_iv:
                mBack.setImageResource(R.drawable.cinema_icon_back_n);
                getActivity().finish();
                break;
            case R.id.btn_register_first_nextstep:
                clickGetAuthCode();
                break;
            // Opens the agreement page in the in-app browser with a localized title.
            case R.id.tv_register_first_protocol_link:
                Intent intent = BrowserActivity
                        .buildIntent(
                                getActivity(),
                                "http://api.cinema.example/filmserver/regist_agreement.html",
                                getString(R.string.cinema_register_protocol_link_note),
                                "");
                startActivity(intent);
                break;
            // Tapping the "can't see" tip fetches a new image under a new key, replacing the key
            // stored in Register.
            case R.id.tv_imagecode:
                asynchTaskLoadImageCode();
                break;

        }

    }

    /**
     * reminder show dialog
     *
     * @param prompt
     */
    private void showDialog(String prompt) {
        // The OK button's listener is empty; the dialog only reports the message.
        new TipDialog.Builder(getActivity())
                .setContent(prompt)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                            @Override
                            public void onClick(String accountNum,
                                                String passWord) {

                            }
                        }).build().show();

    }

    /**
     * click getAuthCode
     */
    private void clickGetAuthCode() {
        // The typed captcha is stored in Register before any check, so Register holds the latest
        // input even when validation fails.
        String phone = mPhoneView.getText().toString();
        mRegister.setImageCode(mCheckCode.getText().toString().trim());

        // Checks run in order and stop at the first failure: empty, length, pattern, agreement,
        // then captcha; the three phone failures also move focus to the phone input.
        if (TextUtils.isEmpty(phone)) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_mob_cannt_isnull));
        } else if (phone.length() != 11) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_login_mob_error));
        } else if (!StringUtils.pattern("^(1[0-9])\\d{9}$", phone)) {
            mPhoneView.requestFocus();
            showDialog(getString(R.string.cinema_login_phone_pattern_is_error));
        } else if (!mProtocolView.isChecked()) {
            showDialog(getString(R.string.cinema_register_check_wanda_protocol));
        } else {
            // Reads back the code stored at the top, already trimmed, so an input of only spaces
            // counts as empty; a non-empty code goes out with the key of the image last requested.
            if (TextUtils.isEmpty(mRegister.getImageCode())) {
                mCheckCode.requestFocus();
                showDialog(getString(R.string.cinema_find_verify_code_cant_null));
            } else {
                ((Register) getActivity()).userIsExist(phone,
                        mRegister.getImageCode(), mRegister.getmRandomStr());
            }
        }
    }

    /**
     * asynch task load image code
     */
    private void asynchTaskLoadImageCode() {
        // (int)(Math.random() * 9000 + 1000) gives a four-digit number from 1000 to 9999;
        // appending it to the current millisecond time, e.g. 1700000000000 and 4821, yields the
        // key "17000000000004821".
        String mRandomStr = String.valueOf((int) (Math.random() * 9000 + 1000));
        mRandomStr = System.currentTimeMillis() + mRandomStr;
        // The key is stored in Register before the fetch starts, so a submit uses the key of the
        // latest requested image even if that image has not arrived yet.
        mRegister.setmRandomStr(mRandomStr);
        // The callback touches no view; it only saves the bitmap and signals the handler, which
        // does the drawing.
        new ImageCodeUtil(new ImageCodeUtil.ImageCodeUtilCallBack() {
            @Override
            public void callBack(Bitmap result) {
                mImageCodeBitmap = result;
                mMyHandler.sendEmptyMessage(0);
            }
        }).execute(mRandomStr);

    }

    /**
     * Shows the loaded image code on the UI thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 is the only one sent; it shows the saved bitmap and makes the reload
                // tip visible.
                case 0:
                    mImageCode.setImageBitmap(mImageCodeBitmap);
                    mImageCodeTip.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}

/*
 * Drives the second registration screen: it takes the SMS code and a password typed twice, checks
 * them in sequence and passes the password and code to Register.register. The host activity must
 * already hold a phone number when the fragment is created, or onCreate throws. Building the view
 * starts the countdown at once. The countdown button asks Register for a new SMS code, and back
 * returns to the first step inside the same activity. Each failed check shows a tip dialog and,
 * except where no input applies, moves focus to the offending field.
 */
package com.calvotor.app.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;
import com.calvotor.app.login.Register;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.CountDownButton;
import com.calvotor.app.widget.TipDialog;

/**
 * register second step
 *
 */
public class RegisterSecondStep extends Fragment implements View.OnClickListener {
    /**
     * title bar
     */
    private Register mRegister;
    private ImageView mBack;
    private IconTextView mTitle;
    /**
     * authcode
     */
    private EditText mAuthcodeView;
    /**
     * authcode info
     */
    private CountDownButton mCountDownView;

    /**
     * register first
     */
    private EditText mRegisterFirstInputPwd;
    /**
     * register second
     */
    private EditText mRegisterSecondInputPwd;
    /**
     * Phone from Register, only checked for presence here; it is not passed to the registration
     * call.
     */
    private String mPhone;
    private Button mBtnRegisterSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An empty or null phone throws IllegalArgumentException, so this fragment may only be
        // shown after the phone has been set in Register.
        super.onCreate(savedInstanceState);
        mPhone = ((Register) getActivity()).getPhone();
        if (TextUtils.isEmpty(mPhone)) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void onResume() {
        // Page tracking opened here is closed under the same simple name in onPause.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; mRegister is assigned only after initView returns, so
        // initView cannot use it.
        View view = inflater.inflate(
                R.layout.cinema_fragment_sms_verification, null);
        initView(view);
        if (getActivity() instanceof Register) {
            mRegister = (Register) getActivity();
        }
        return view;
    }

    /**
     * init view
     *
     * @param parentView
     */
    private void initView(View parentView) {
        // title bar-back-button
        mBack = (ImageView) parentView.findViewById(R.id.title_bar_left_iv);
        // visibility
        mBack.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.cinema_icon_back);
        mBack.setOnClickListener(this);
        // title bar-title
        mTitle = (IconTextView) parentView.findViewById(R.id.title_bar_title);
        mTitle.setText(R.string.cinema_login_register);
        mTitle.setVisibility(View.VISIBLE);
        // The right-hand title button is hidden on this screen.
        parentView.findViewById(R.id.title_bar_right_btn).setVisibility(
                View.GONE);
        // mCountDownView
        mCountDownView = (CountDownButton) parentView
                .findViewById(R.id.btn_count_down);
        // Clicks on the countdown button request a new SMS code through Register.getAuthCode.
        mCountDownView.setOnClickListener(this);
        mCountDownView.setCountDownBackground(
                R.drawable.cinema_count_down_btn_bg_p,
                R.drawable.cinema_countdown_bg_selector);
        // authcode
        mAuthcodeView = (EditText) parentView.findViewById(R.id.et_sms_authcode);
        //register first input
        mRegisterFirstInputPwd=(EditText)parentView.findViewById(R.id.et_register_first_inputpwd);

        // start countDown
        startCountDown();
        // register second input
        mRegisterSecondInputPwd=(EditText)parentView.findViewById(R.id.et_register_second_inputpwd);
        mBtnRegisterSubmit=(Button)parentView.findViewById(R.id.btn_register_submit);
        mBtnRegisterSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back stays in the activity: it swaps to the pressed icon and switches the primary
            // fragment to the first-step index.
            case R.id.title_bar_left_iv:
                mBack.setImageResource(R.drawable.cinema_icon_back_n);
                ((Register) getActivity())
                        .switchPrimaryFragment(Register.REGISTER_FIRST_STEP_INDEX);
                break;
            case R.id.btn_register_submit:
                clickSubmit();
                break;
            //resend auth code
            case R.id.btn_count_down:
                ((Register) getActivity()).getAuthCode();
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
     * click submit
     */
    private void clickSubmit() {
        // Inputs are read untrimmed, so spaces count toward lengths and then fail the pattern.
        String authcode = mAuthcodeView.getText().toString();
        String firstInputPwd = mRegisterFirstInputPwd.getText().toString();
        String secondInputPwd = mRegisterSecondInputPwd.getText().toString();
        // Checks stop at the first failure in this order: code empty, code length not 6, then for
        // each password empty, length outside 8 to 20, pattern, and finally a mismatch.
        if (TextUtils.isEmpty(authcode)) {
            mAuthcodeView.requestFocus();
            showDialog(getString(R.string.cinema_find_verify_code_cant_null));
        } else if (authcode.length() != 6) {
            mAuthcodeView.requestFocus();
            showDialog(getString(R.string.cinema_register_authcode_error));
        } else if (TextUtils.isEmpty(firstInputPwd)) {
            mRegisterFirstInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_first_input_password_null));
        } else if (firstInputPwd.length() < 8 || firstInputPwd.length() > 20) {
            mRegisterFirstInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_password_error_length_tip));
        } else if (!StringUtils.pattern("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$",
                firstInputPwd)) {
            mRegisterFirstInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_input_password_pattern));
        } else if (TextUtils.isEmpty(secondInputPwd)) {
            mRegisterSecondInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_second_input_password_null));
        } else if (secondInputPwd.length() < 8 || secondInputPwd.length() > 20) {
            mRegisterSecondInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_password_error_length_tip));
        } else if (!StringUtils.pattern("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$",
                secondInputPwd)) {
            mRegisterSecondInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_input_password_pattern));
        } else if (!firstInputPwd.equals(secondInputPwd)) {
            mRegisterSecondInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_password_is_different));
        } else {
            ((Register) getActivity()).register(firstInputPwd, authcode);
        }
    }

    /**
     * start auth code countDown
     */
    public void startCountDown() {
        // Public, so it can be called from outside the fragment as well as from initView.
        mCountDownView.startCountDown();
    }

}

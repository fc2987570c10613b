/*
 * Runs the second step of password recovery: the user enters the SMS code and a new password
 * twice, then submits. The countdown starts as soon as the view is built, and tapping it asks the
 * host FindPassword activity to send a code again; startCountDown is public so the host can
 * restart the timer. Validation goes field by field and stops at the first failure, focusing that
 * field and showing a tip dialog. Only when every check passes are the code and password handed to
 * the activity's findPassword, and back goes through the activity's goBack rather than finishing.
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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.R;
import com.calvotor.app.login.FindPassword;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.CountDownButton;
import com.calvotor.app.widget.TipDialog;

public class FindPasswordSecondStep extends Fragment implements View.OnClickListener {

    /**
     * Resend button that also shows the countdown; the timer starts from initView.
     */
    private CountDownButton mCountDownView;
    private EditText mAuthcodeView;
    private EditText mFirstInputPwd;
    private EditText mSecondInputPwd;
    private Button mBtnSubmit;
    private ImageView mBack;
    private TextView mTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cinema_fragment_sms_verification, null);
        initView(view);
        return view;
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
        mBack = (ImageView) parentView.findViewById(R.id.title_bar_left_iv);
        mBack.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.cinema_icon_back);
        mBack.setOnClickListener(this);
        mTitle = (TextView) parentView.findViewById(R.id.title_bar_title);
        mTitle.setText(getString(R.string.cinema_find_password));
        mTitle.setVisibility(View.VISIBLE);
        (parentView.findViewById(R.id.title_bar_right_btn)).setVisibility(View.GONE);
        mAuthcodeView = (EditText) parentView.findViewById(R.id.et_sms_authcode);
        mCountDownView = (CountDownButton) parentView.findViewById(R.id.btn_count_down);
        mCountDownView.setOnClickListener(this);
        // Backgrounds are set before the first countdown below, so that run already uses them.
        mCountDownView.setCountDownBackground(R.drawable.cinema_count_down_btn_bg_p, R.drawable.cinema_countdown_bg_selector);
        // Must follow the lookup of mCountDownView, or it would be null; counting starts at once
        // on entering this step.
        this.startCountDown();
        mFirstInputPwd = (EditText) parentView.findViewById(R.id.et_register_first_inputpwd);
        mSecondInputPwd = (EditText) parentView.findViewById(R.id.et_register_second_inputpwd);
        mBtnSubmit = (Button) parentView.findViewById(R.id.btn_register_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Back returns to the previous step through the activity instead of closing it.
        if (R.id.title_bar_left_iv == id) {
            ((FindPassword) getActivity()).goBack();
        } else if (R.id.btn_register_submit == id) {
            clickSubmit();
        } else if (R.id.btn_count_down == id) {
            ((FindPassword) getActivity()).getAuthCode();
        }
    }

    private void showDialog(String prompt) {

        // Tip dialog with one OK button whose listener does nothing.
        new TipDialog.Builder(getActivity()).setContent(prompt).setTitle(R.string.dialog_title_tip).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

            @Override
            public void onClick(String accountNum, String passWord) {

            }
        }).build().show();
    }

    /**
     * 1.验证码是否正确<br>
     * 2.设置新密码是否符合规则<br>
     * 3.重复的密码是否一致<br>
     */
    private void clickSubmit() {

        String authcode = mAuthcodeView.getText().toString();
        String firstInputPwd = mFirstInputPwd.getText().toString();
        String secondInputPwd = mSecondInputPwd.getText().toString();

        // Order matters: the code is checked before either password, so with several errors only
        // the first is reported.
        if (TextUtils.isEmpty(authcode)) {
            mAuthcodeView.requestFocus();
            showDialog(getString(R.string.cinema_find_verify_code_cant_null));
            return;
        } else if (authcode.length() != 6) {
            mAuthcodeView.requestFocus();
            showDialog(getString(R.string.cinema_register_authcode_error));
            return;
        } else if (TextUtils.isEmpty(firstInputPwd)) {
            mFirstInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_first_input_password_null));
            return;
        } else if (firstInputPwd.length() < 8 || firstInputPwd.length() > 20) {
            mFirstInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_password_error_length));
            return;
        } else if (!StringUtils.pattern("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$", firstInputPwd)) {
            mFirstInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_input_password_pattern));
            return;
        } else if (TextUtils.isEmpty(secondInputPwd)) {
            mSecondInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_second_input_password_null));
            return;
        } else if (secondInputPwd.length() < 8 || secondInputPwd.length() > 20) {
            mSecondInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_password_error_length));
            return;
        } else if (!StringUtils.pattern("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$", secondInputPwd)) {
            mSecondInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_input_new_password_pattern));
            return;
        } else if (!firstInputPwd.equals(secondInputPwd)) {
            mSecondInputPwd.requestFocus();
            showDialog(getString(R.string.cinema_register_password_is_different));
            return;
        } else {
            // 提交到服务器
            ((FindPassword) FindPasswordSecondStep.this.getActivity()).findPassword(authcode, firstInputPwd);
        }
    }

    /**
     * 重新开始倒计时
     */
    public void startCountDown() {
        // Delegates to CountDownButton; called from initView and open to the host.
        mCountDownView.startCountDown();
    }
}

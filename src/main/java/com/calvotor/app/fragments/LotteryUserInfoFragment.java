/*
 * Collects a winner's name, phone number and mail address for a lottery award and submits them.
 * The name and phone fields are prefilled from the logged-in user. The submit button validates the
 * fields in order and, if all pass, calls confirmLotteryResult with the "activity_id" argument.
 * When confirmLotterySuccess is called, a confirmation dialog leads to a share offer whose
 * acknowledge button clears the form and finishes the activity.
 */
package com.calvotor.app.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirero.app.cinema.model.User;
import com.calvotor.app.R;
import com.calvotor.app.assist.ShareSelector;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

public class LotteryUserInfoFragment extends BaseLotteryFragment implements
        View.OnClickListener {

    private EditText mUserName;

    private EditText mPhoneNumber;

    private EditText mMailAddress;

    private Button mSubmitBtn;

    private String mUserNameTxt;

    private String mPhoneNumberTxt;

    private String mMailAddressTxt;
    
    /**
     * Read from the host activity's intent and passed unchanged to ShareSelector; may be null.
     */
    private String mControlCancelStr;

    @Override
    protected View onCreateChildView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.cinema_activity_user_info, null);
        mUserName = (EditText) v.findViewById(R.id.et_username);
        mPhoneNumber = (EditText) v.findViewById(R.id.et_phone_number);
        mMailAddress = (EditText) v.findViewById(R.id.et_mail_address);
        mSubmitBtn = (Button) v.findViewById(R.id.btn_submit);
        mSubmitBtn.setOnClickListener(this);
        mControlCancelStr = getActivity().getIntent().getStringExtra("intent_extra_control_cancel_share_logic");
        initData();
        return v;
    }

    private void initData() {
        // Only nick and mobile come from the user model; the mail field starts empty.
        User user = CinemaGlobal.getInst().mUserModel.getUser();
        mUserName.setText(user.getNick());
        mPhoneNumber.setText(user.getMobile());
    }

    /**
     * The draw callbacks and confirmLotteryFail do nothing on this screen.
     */
    @Override
    protected void drawLotterySuccess(String imgUrl, String content) {

    }

    @Override
    protected void drawLotteryFail(String content) {

    }

    @Override
    protected void confirmLotterySuccess() {
        // The first dialog's cancel button has no listener. Its OK opens a second dialog that
        // offers sharing, and that dialog's acknowledge button clears all three fields and
        // finishes the activity.
        new ChooseDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_tip)
                .setContent(R.string.cinema_activity_submit_user_info)
                .setNegativeBtn(R.string.cancel, null).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                    
                    @Override
                    public void onClick(String username, String passowrd) {
                        new ChooseDialog.Builder(getActivity())
                        .setContent(getActivity().getString(R.string.cinema_activity_lotter_real_post_award_dialog))
                        .setTitle(R.string.dialog_title_tip)
                        .setPositiveBtn(R.string.cinema_share, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                            
                            @Override
                            public void onClick(String username, String passowrd) {
                                startActivity(ShareSelector.buildIntent(
                                        getActivity(),
                                        null,
                                        getString(R.string.cinema_activity_share_content),
                                        getString(R.string.cinema_activity_share_url),
                                        mCacheBitmap, mControlCancelStr));
                            }
                        }).setNegativeBtn(R.string.cinema_dialog_tip_know, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                            
                            @Override
                            public void onClick() {
                                mUserName.setText("");
                                mPhoneNumber.setText("");
                                mMailAddress.setText("");
                                getActivity().finish();
                            }
                        }).build().show();
                    }
                }).build().show();
    }

    @Override
    protected void confirmLotteryFail() {

    }

    @Override
    public void onClick(View v) {
        // Checks stop at the first failure, which gets focus and an error message; nothing is
        // submitted until all pass.
        mUserNameTxt = mUserName.getText().toString().trim();
        mPhoneNumberTxt = mPhoneNumber.getText().toString().trim();
        mMailAddressTxt = mMailAddress.getText().toString().trim();
        if (TextUtils.isEmpty(mUserNameTxt)) {
            mUserName.requestFocus();
            mUserName.setError(getString(
                            R.string.cinema_activity_submit_username_error));
        } else if(TextUtils.isEmpty(mPhoneNumberTxt)){
            mPhoneNumber.requestFocus();
            mPhoneNumber.setError(getString(R.string.cinema_activity_phone_number_error));
        } else if(mPhoneNumberTxt.length()!=11){
            mPhoneNumber.requestFocus();
            mPhoneNumber.setError(getString(R.string.cinema_login_mob_error)); 
        } else if(!StringUtils.pattern("^(1[0-9])\\d{9}$", mPhoneNumberTxt)){
            mPhoneNumber.requestFocus();
            mPhoneNumber.setError(getString(R.string.cinema_login_phone_pattern_is_error)); 
        } else if(TextUtils.isEmpty(mMailAddressTxt)){
            mMailAddress.requestFocus();
            mMailAddress.setError(getString(
                    R.string.cinema_activity_mail_address_error));
        } else {
            // Submits the trimmed values.
            confirmLotteryResult(getArguments().getString("activity_id"),
                    mUserNameTxt, mPhoneNumberTxt, mMailAddressTxt);
        }
    }
}

/*
 * Collects a feedback message and an optional phone or email contact, and posts them to a remote
 * feedback API. onCreate wires the title bar back and submit buttons and the clear icon to
 * onClick, attaches a watcher that keeps the remaining-character label current and trims input
 * past 140 characters, and pre-fills the contact with the logged-in user's mobile. checkSubmit
 * validates the contact, requires non-empty content, shows a progress dialog and sends the
 * request. The response callback closes the screen on success or shows the server message. The
 * progress dialog is also dismissed on back press and on destroy.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.net.UtilAPIFeedback;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.TipDialog;

/**
 * 用户意见反馈
 */
public class FeedBack extends Activity implements View.OnClickListener {
    /** 能输入的最大字数 */
    private static final int MAX_LIMIT_CHARACTER_NUM = 140;
    /**
     * The counter starts from this value, so an empty box shows the remaining 140.
     */
    private static final int MIN_LIMIT_CHARACTER_NUM = MAX_LIMIT_CHARACTER_NUM;
    
    private EditText  mContentView;
    private EditText  mContactView;
    /**
     * Label showing how many characters remain; always filled through getLimitCharacterNum.
     */
    private TextView  mCharacterNum;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_assist_feedback);
        
        ((TextView)findViewById(R.id.title_bar_title)).setText(
                R.string.cinema_settings_feedback_title);
        
        ImageView btnBack = (ImageView) findViewById(R.id.title_bar_left_iv);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setImageResource(R.drawable.cinema_icon_back);
        btnBack.setOnClickListener(this);
        
        Button btnSubmit = (Button) findViewById(R.id.title_bar_right_btn);
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setText(R.string.submit);
        btnSubmit.setOnClickListener(this);
        
        mContentView = (EditText) findViewById(R.id.et_feedback_content);
        mContactView = (EditText) findViewById(R.id.et_feedback_contact);
        mCharacterNum = (TextView) findViewById(R.id.tv_character_num);
        
        // Initialised before the watcher is attached, so an untouched form still shows the full
        // allowance.
        mCharacterNum.setText(getLimitCharacterNum(MIN_LIMIT_CHARACTER_NUM));
        mContentView.addTextChangedListener(mTextWatcher);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        
        // Pre-fills only when logged in and a user object exists; the field stays editable and is
        // validated like typed input.
        if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
            User user = CinemaGlobal.getInst().mUserModel.getUser();
            if(user != null) {
                mContactView.setText(user.getMobile());
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call.
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // One listener serves three views, so the view id picks the action.
        int id = v.getId();
        if (id == R.id.title_bar_left_iv) {
            finish();
        } else if (id == R.id.title_bar_right_btn) {
            checkSubmit();
        } else if (R.id.iv_delete == id) {
            // Clearing the text also runs the watcher, which recomputes the count from length 0,
            // giving 140.
            mContentView.setText("");
            mCharacterNum.setText(getLimitCharacterNum(MIN_LIMIT_CHARACTER_NUM));
        }
    }
    
    /**
     * 判断是否可以提交数据
     */
    private void checkSubmit() {
        // Both values are trimmed, so whitespace-only content counts as empty.
        String content = mContentView.getText().toString().trim();
        String contact = mContactView.getText().toString().trim();
        // Contact is optional; an empty value skips validation and is sent as empty.
        if(!TextUtils.isEmpty(contact)){
            if (!(StringUtils.pattern("^(1[0-9])\\d{9}$", contact) || StringUtils.pattern("^([\\w-])+(\\.[\\w-]+)*@([\\w-])+((\\.[\\w-]{2,})+)$",contact))) {
                new TipDialog.Builder(FeedBack.this).setContent(R.string.cinema_settings_feedback_phone_email)
                .setTitle(R.string.dialog_title_tip).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                    // The OK action does nothing further, and the return below leaves the form as
                    // it was so the contact can be corrected.
                    public void onClick(String phone, String password) {}
                }).build().show();
                return;
            }
        }
        // The contact check runs first, so an invalid contact is reported even when the content is
        // empty.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.cinema_settings_feedback_content_is_null, Toast.LENGTH_SHORT).show();
        } else {// 信息填写完成
            // Dismissed by the response callback, onBackPressed or onDestroy, whichever comes
            // first.
            DialogUtils.getInstance().displayProgressSubmitDialog(FeedBack.this);
            
            // The account's mobile is sent apart from the typed contact, as an empty string when
            // there is no user object.
            User user = CinemaGlobal.getInst().mUserModel.getUser();
            UtilAPIFeedback api =
                    new UtilAPIFeedback(user != null ? user.getMobile() : "",
                            contact, "2131362435", content);
            
            new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
                @Override
                public void OnRemoteApiFinish(BasicResponse api) {
                    // If the user has already left, the dialog was dismissed in onBackPressed or
                    // onDestroy, and no toast or finish is attempted.
                    if(!isFinishing()){
                        DialogUtils.getInstance().dismissProgressDialog();  
                        // Status 0 counts as success; any other status shows the server's message
                        // and keeps the form for a retry.
                        if (api.status == 0) {
                            Toast.makeText(FeedBack.this, R.string.cinema_settings_feedback_success, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(FeedBack.this, api.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            WandaRestClient.execute(api);
        }
    }
    
    /**
     * 输入监听器
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        private int mSelectionStart;
        private int mSelectionEnd;
        // Text after the latest change, read by afterTextChanged to detect overflow.
        private CharSequence mTemp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            mTemp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

        @Override
        public void afterTextChanged(Editable s) {
            // E.g. 150 characters gives -10, which is shown as is.
            int number = MAX_LIMIT_CHARACTER_NUM - s.length();// 剩余个数，为负数则表示超了多少个字数
            mCharacterNum.setText(getLimitCharacterNum(number));
            
            mSelectionStart = mContentView.getSelectionStart();
            mSelectionEnd = mContentView.getSelectionEnd();
            
            // Removes the character before the cursor, which is the one just typed when typing at
            // the end: with 141 characters and the cursor at 141, index 140 is deleted. The text
            // is then set again and the cursor is put back at 140.
            if (mTemp.length() > MAX_LIMIT_CHARACTER_NUM) {
                s.delete(mSelectionStart - 1, mSelectionEnd);
                int tempSelection = mSelectionStart - 1;
                mContentView.setText(s.toString());
                mContentView.setSelection(tempSelection);
            }
        }
    };
    
    /**
     * 得到限制的字数
     * @param leftNumber:剩余的字数
     */
    private String getLimitCharacterNum(int leftNumber) {
        // The resource string is a format that takes the remaining count, which may be negative.
        return String.format(getResources().getString(R.string.cinema_film_comment_character_num), leftNumber);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the progress dialog from outliving this activity if it is destroyed mid-request.
        DialogUtils.getInstance().dismissProgressDialog();
    }
    
    @Override
    public void onBackPressed() {
        // Dismissed before leaving; a later response then sees isFinishing and does nothing.
        DialogUtils.getInstance().dismissProgressDialog();
        super.onBackPressed();
    }
    
    /**
     * Builds an intent to start this screen; it carries no extras.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, FeedBack.class);
    }
}

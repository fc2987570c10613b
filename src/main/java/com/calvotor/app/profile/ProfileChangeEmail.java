/*
 * Screen for editing the user's email address. A caller gets the intent from buildIntent, which
 * passes the UserInformation in through a static field; onCreate shows its email, taking the
 * object from the saved state if that field is empty. The confirm button validates the text and
 * sends an update request for a changed address. On success the screen returns result code 6 with
 * the updated object; on failure it restores the old email and shows the server message.
 */
package com.calvotor.app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.mirero.app.cinema.model.UserInformation;
import com.mirero.app.cinema.net.UserAPIUpdateUserInformation;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.TipDialog;

public class ProfileChangeEmail extends Activity implements View.OnClickListener {
    private IconTextView mTitle;
    private ImageView mBackBtn;
    private Button mSaveBtn;
    private EditText mEmailEditText;
    private ImageButton mDelete;
    /**
     * Static so buildIntent can set it before the activity exists. It is shared by every instance
     * of this screen, and restored from the saved instance state when the activity is recreated.
     */
    private static UserInformation mUserInformation;
    private String mPreviousEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the static field is empty, as after a process restart, so a value set
        // by buildIntent wins over the saved one.
        if (mUserInformation == null && savedInstanceState != null) {
            mUserInformation = (UserInformation) savedInstanceState.getSerializable("userinformation");
        }
        setContentView(R.layout.cinema_assist_emali);
        mTitle = (IconTextView) findViewById(R.id.title_bar_title);
        mTitle.setText(R.string.cinema_member_edit_mailbox);
        mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);
        mBackBtn.setOnClickListener(this);
        mSaveBtn = (Button) findViewById(R.id.title_bar_right_btn);
        mSaveBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setText(R.string.dialog_ok);
        mSaveBtn.setOnClickListener(this);
        mDelete = (ImageButton) findViewById(R.id.ibtn_profile_delete);
        mDelete.setOnClickListener(this);
        mEmailEditText = (EditText) findViewById(R.id.et_profile_email);
        if (mUserInformation.getEmail() != null) {
            mEmailEditText.setText(mUserInformation.getEmail());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back and that the success result uses, so
        // the three must stay in step.
        outState.putSerializable("userinformation", mUserInformation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_bar_left_iv:
            this.finish();
            break;
        case R.id.title_bar_right_btn:
            saveEmail();
            break;
        case R.id.ibtn_profile_delete:
            mEmailEditText.setText("");
            break;
        }
    }

    /**
     * Returns true for empty input, so an empty field reaches saveEmail; a non-empty address must
     * match the pattern, or a tip dialog is shown and false returned.
     */
    public boolean checkEmail(final String email) {
        boolean isLegal = true;
        if (!TextUtils.isEmpty(email)) {
            // The pattern needs word characters or dashes, optionally dot-separated, then @, one
            // label, and at least one dot suffix of two or more characters, so a one-letter final
            // suffix fails and spaces never match.
            String pattern = "^([\\w-])+(\\.[\\w-]+)*@([\\w-])+((\\.[\\w-]{2,})+)$";
            if (!StringUtils.pattern(pattern, email)) {
                isLegal = false;
                TipDialog dialog = new TipDialog.Builder(this)
                        .setContent(R.string.cinema_email_not_legal)
                        .setTitle(R.string.dialog_title_tip)
                        .setPositiveBtn(R.string.dialog_ok,
                                new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                                    @Override
                                    public void onClick(String mTitle,
                                            String mSubmitBtnTxt) {
                                    }
                                }).build();
                dialog.show();
            }
        }
        return isLegal;
    }

    /**
     * With no stored email, an empty field does nothing, not even close the screen; with a stored
     * email, an empty field differs from it and is sent, clearing the address.
     */
    private void saveEmail() {
        final String mail = mEmailEditText.getText().toString();
        if (checkEmail(mail)) {
            // Something is saved when an email is already stored or one is typed. An unchanged
            // address closes the screen without a request.
            if (mUserInformation.getEmail() != null || !TextUtils.isEmpty(mail)) {
                if (!mail.equals(mUserInformation.getEmail())) {
                    // Kept so the failure path can undo the change: the shared object is changed
                    // before the request is built from it.
                    mPreviousEmail = mUserInformation.getEmail();
                    mUserInformation.setEmail(mail);
                    updateUserInformation(mUserInformation);
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Builds the update request from the given object, pairs it with its finish callback in a
     * WandaHttpResponseHandler, then starts it; saveEmail ignores the returned handle.
     */
    private RequestHandle updateUserInformation(UserInformation userinformation) {
        UserAPIUpdateUserInformation api = new UserAPIUpdateUserInformation(
                userinformation);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // Status 0 shows a confirmation, returns code 6 with the updated object under the
                // "userinformation" key, and closes. Any other status rolls back the email and
                // toasts the server message, leaving the screen open.
                if (response.status == 0) {
                    DialogUtils.getInstance().displayMessageDialog(
                            ProfileChangeEmail.this,
                            R.string.cinema_my_information_email_change_success);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinformation",
                            mUserInformation);
                    intent.putExtras(bundle);
                    setResult(6, intent);
                    finish();
                } else {
                    mUserInformation.setEmail(mPreviousEmail);
                    Toast.makeText(ProfileChangeEmail.this,
                            response.msg,
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
        return WandaRestClient.execute(api);
    }

    /**
     * Must run before the screen starts, because the intent carries no extras; a later call also
     * replaces the object seen by any open instance.
     */
    public static Intent buildIntent(Context context,
            UserInformation userinformation) {
        mUserInformation = userinformation;
        return new Intent(context, ProfileChangeEmail.class);
    }

}

/*
 * Lets the user edit a profile signature and send it to the server. onCreate restores the shared
 * user object if the static field is empty, then initView fills the edit box and a character
 * counter. A text watcher keeps that counter in step with typing. The confirm button either just
 * closes, when the text is unchanged, or calls updateUserInformation. On status 0 that call
 * returns the edited object with result code 5; on any other status it restores the previous
 * signature and shows the server message.
 */
package com.calvotor.app.profile;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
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

public class ProfileChangeSignature extends Activity implements View.OnClickListener {

    private ImageView mBackBtn;
    private IconTextView mTitle;
    private Button mSaveBtn;
    private ImageButton mDelete;
    private EditText mSignatureEditText;
    private TextView mSignatureTextView;
    /**
     * Static and set by buildIntent, or restored from the saved instance state when the activity
     * is recreated. The activity must be started with an intent from
     * buildIntent, because initView reads this field straight away.
     */
    private static UserInformation mUserInformation;
    /**
     * Signature from before the edit, kept so a failed update can put it back on the shared user
     * object.
     */
    private String mPreviousSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved copy is read only when the static field is empty, so a value already set by
        // buildIntent takes precedence over the saved one.
        if (mUserInformation == null && savedInstanceState != null) {
            mUserInformation = (UserInformation) savedInstanceState.getSerializable("userinformation");
        }
        setContentView(R.layout.cinema_assist_signature);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shared user object so onCreate can restore it if the static field has been
        // cleared.
        outState.putSerializable("userinformation", mUserInformation);
    }

    private void initView() {
        mTitle = (IconTextView) findViewById(R.id.title_bar_title);
        mTitle.setText(R.string.cinema_member_edit_sign);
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
        mSignatureEditText = (EditText) findViewById(R.id.et_profile_sign);
        mSignatureTextView = (TextView) findViewById(R.id.tv_cinema_sign);
        mSignatureEditText.addTextChangedListener(mTextWatcher);
        // The counter starts at 0 for a null or empty signature and otherwise at its length, so a
        // 12-character signature shows 12.
        int currentLength;
        if (TextUtils.isEmpty(mUserInformation.getSignature())) {
            currentLength = 0;
        } else {
            currentLength = mUserInformation.getSignature().length();
        }
        // The watcher was attached above, so this setText already runs it once and it writes the
        // same count again.
        mSignatureEditText.setText(mUserInformation.getSignature());
        String limit = getString(R.string.cinema_member_signature_character_num, currentLength);
        mSignatureTextView.setText(limit);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        // Latest full text, captured in onTextChanged; afterTextChanged runs after it and reads
        // its length.
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The count covers the whole current text, not just the characters changed in this
            // edit.
            String limit = getString(R.string.cinema_member_signature_character_num,
                    temp.length());
            mSignatureTextView.setText(limit);

        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_iv) {
            finish();
        } else if (id == R.id.title_bar_right_btn) {
            saveSignatute();
        } else if (id == R.id.ibtn_profile_delete) {
            // Clearing the box goes through the watcher, so the counter drops to 0; nothing is
            // sent until the confirm button is pressed.
            mSignatureEditText.setText("");
        }
    }

    private void saveSignatute() {
        final String signature = mSignatureEditText.getText().toString();
        // Unchanged text closes without a request. An empty box against a null stored signature is
        // not equal, so it is sent as a change.
        if (signature.equals(mUserInformation.getSignature())) {
            finish();
        } else {
            // The new text is written to the shared object before the request so the request
            // carries it, and the old value is kept for rollback.
            mPreviousSignature = mUserInformation.getSignature();
            mUserInformation.setSignature(signature);
            updateUserInformation(mUserInformation);
        }
    }

    /**
     * The user object goes into the static field rather than into an intent extra, so the returned
     * intent carries no data.
     */
    public static Intent buildIntent(Context context, UserInformation userInformation) {
        mUserInformation = userInformation;
        Intent intent = new Intent(context, ProfileChangeSignature.class);

        return intent;
    }

    /**
     * The finish callback is bound to the API object before execution. The returned handle is not
     * used by saveSignatute.
     */
    private RequestHandle updateUserInformation(UserInformation user) {
        UserAPIUpdateUserInformation api = new UserAPIUpdateUserInformation(user);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // Status 0 counts as success. Any other status reverts the signature and keeps the
                // screen open so the user can try again.
                if (response.status == 0) {
                    DialogUtils.getInstance().displayMessageDialog(ProfileChangeSignature.this,
                            R.string.cinema_my_information_signature_change_success);
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    // The caller receives the edited object under the key "userinformation"
                    // together with result code 5.
                    mBundle.putSerializable("userinformation", mUserInformation);
                    intent.putExtras(mBundle);
                    setResult(5, intent);
                    finish();
                } else {
                    mUserInformation.setSignature(mPreviousSignature);
                    Toast.makeText(ProfileChangeSignature.this, response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        return WandaRestClient.execute(api);
    }
}

/*
 * Screen for changing the user's nickname. It pre-fills the field from the global user model and
 * caps the typed length with a text watcher. On confirm it writes the trimmed nick into the
 * model's writable user and persists it over the network behind a progress dialog. That shared
 * dialog is dismissed by the persist listener, in onDestroy and on back, so it does not stay up
 * after the screen closes.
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
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.User;
import com.mirero.sdk.model.AbstractNetworkModel;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.TipDialog;

public class ProfileChangeNickName extends Activity implements View.OnClickListener {
    /**
     * Compared with StringUtils.getTextLength, not String.length, so its unit is whatever that
     * method counts.
     */
    private static final int MAX_LIMIT_CHARACTER_NUM = 16;
    private IconTextView mTitle;
    private ImageView mBackBtn;
    private Button mSaveBtn;
    private EditText mNickName;
    private ImageButton mDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_assist_nick);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can track the span while this
        // page is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        mTitle = (IconTextView) findViewById(R.id.title_bar_title);
        mTitle.setText(R.string.cinema_member_edit_nickname);

        mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);
        mBackBtn.setOnClickListener(this);
        mSaveBtn = (Button) findViewById(R.id.title_bar_right_btn);
        mSaveBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setText(R.string.dialog_ok);
        mSaveBtn.setOnClickListener(this);
        mNickName = (EditText) findViewById(R.id.et_profile_nick);
        // Attached before the prefill, so the pre-filled nick also goes through the length
        // watcher.
        mNickName.addTextChangedListener(mTextWatcher);
        final User user = CinemaGlobal.getInst().mUserModel.getUser();
        // With no user the field stays empty; an empty nick puts the placeholder string in as
        // real, editable text.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getNick())) {
                mNickName.setText(user.getNick());
            } else {
                mNickName.setText(R.string.cinema_member_my_nick);
            }
        }
        mDelete = (ImageButton) findViewById(R.id.ibtn_profile_delete);
        mDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.title_bar_left_iv:
            finish();
            break;
        case R.id.title_bar_right_btn:
            saveNickName();
            break;
        case R.id.ibtn_profile_delete:
            mNickName.setText("");
            break;
        }
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        private int mSelectionStart;
        private int mSelectionEnd;

        // Past the limit, this deletes from one place before the cursor to the selection end, then
        // moves the cursor to the end. For example, a cursor at 17 with no selection gives
        // delete(16, 17), which removes the character just before it. A cursor at 0 skips the
        // deletion. setText fires this watcher again, so the check reruns on the shortened text.
        @Override
        public void afterTextChanged(Editable mEdt) {
            if (mEdt.toString() != null && mEdt.toString().length() != 0) {
                int strLength = StringUtils.getTextLength(mEdt.toString());
                mSelectionStart = mNickName.getSelectionStart();
                mSelectionEnd = mNickName.getSelectionEnd();
                if (strLength > MAX_LIMIT_CHARACTER_NUM) {
                    if (mSelectionStart > 0 && mSelectionEnd > 0) {
                        mEdt.delete(mSelectionStart - 1, mSelectionEnd);
                        mNickName.setText(mEdt);
                        mNickName.setSelection(mEdt.toString().length());
                    }
                } else {
                    // Within the limit the cursor is still pushed to the end, so after an edit in
                    // the middle it jumps to the end.
                    mNickName.setSelection(mEdt.toString().length());
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                int before, int count) {
        }

    };

    private void saveNickName() {
        // Trimmed, so a nick of only spaces counts as empty and gets the error dialog.
        final String nick = mNickName.getText().toString().trim();
        if (!TextUtils.isEmpty(nick)) {
            // If the model is not ready, the tap does nothing and shows no message; an unchanged
            // nick closes the screen without a request.
            if (CinemaGlobal.getInst().mUserModel.isReady()) {
                User user = (User) CinemaGlobal.getInst().mUserModel
                        .getWritableObject();
                if (nick.equals(user.getNick())) {
                    finish();
                    return;
                }
                // Update NickName.
                user.setNick(nick);
                changeUserProfile(user);
            }
        } else {
            mNickName.requestFocus();
            showDialog(getString(R.string.cinema_my_information_nickname_is_error));
        }

    }

    private void changeUserProfile(User user) {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        CinemaGlobal.getInst().mUserModel.persistToNetwork(user,
                new AbstractNetworkModel.OnPersistToNetworkFinishListener() {
                    @Override
                    public void onPersistToNetworkFinishListener(int action,
                            int status, String message) {
                        // Skipped once the screen is closing, because onDestroy dismisses the
                        // dialog then.
                        if (!isFinishing()) {
                            DialogUtils.getInstance().dismissProgressDialog();
                            // Only action 4 is treated as success; any other action toasts the
                            // message it came with and keeps the screen open.
                            if (action == 4) {
                                DialogUtils.getInstance().displayMessageDialog(
                                        ProfileChangeNickName.this,
                                        R.string.cinema_my_information_nick_change_success);
                                finish();
                            } else {
                                Toast.makeText(ProfileChangeNickName.this,
                                        message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The progress dialog lives in the shared DialogUtils instance, so it is dismissed here to
        // keep it from outliving this activity.
        DialogUtils.getInstance().dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DialogUtils.getInstance().dismissProgressDialog();
        super.onBackPressed();
    }

    public static Intent buildIntent(Context context) {
        return new Intent(context, ProfileChangeNickName.class);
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
}

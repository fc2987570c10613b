/*
 * Shows the profile passed in through buildIntent and sends each row's click to the page that
 * edits that field. The user is read from the intent once, in onCreate, and kept. The e-mail,
 * signature and viewing preference pages receive it. The nickname, phone and password pages open
 * without it.
 */
package com.calvotor.app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotor.app.R;
import com.calvotor.app.assist.ChoiceViewingPreferencesActivity;
import com.mirero.app.cinema.model.UserInformation;
import com.mirero.uicomp.widget.iconview.IconTextView;

/**
 * The user's profile, as the intent's UserInformation has it: nickname, e-mail, phone and
 * signature, each row opening the page that changes it, with the password and the viewing
 * preferences.
 */
public class ProfileDetail extends Activity implements View.OnClickListener {

    private static final String EXTRA_USER_INFORMATION = "user_information";

    private UserInformation mUserInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_profile_detail);
        ((IconTextView) findViewById(R.id.title_bar_title)).setText(R.string.cinema_profile_detail_title);
        ImageView back = (ImageView) findViewById(R.id.title_bar_left_iv);
        back.setImageResource(R.drawable.cinema_icon_back);
        back.setOnClickListener(this);
        // This is null when the intent carries no user. The text fields then keep their layout
        // text, and the e-mail, signature and preference pages are handed a null user.
        mUserInformation = (UserInformation) getIntent().getSerializableExtra(EXTRA_USER_INFORMATION);
        if (mUserInformation != null) {
            ((TextView) findViewById(R.id.tv_profile_nick)).setText(mUserInformation.getNick());
            ((TextView) findViewById(R.id.tv_profile_email)).setText(mUserInformation.getEmail());
            ((TextView) findViewById(R.id.tv_profile_phone)).setText(mUserInformation.getMobile());
            ((TextView) findViewById(R.id.tv_profile_signature)).setText(mUserInformation.getSignature());
        }
        // The rows take clicks even when no user was passed.
        findViewById(R.id.rl_profile_nick).setOnClickListener(this);
        findViewById(R.id.rl_profile_email).setOnClickListener(this);
        findViewById(R.id.rl_profile_phone).setOnClickListener(this);
        findViewById(R.id.rl_profile_signature).setOnClickListener(this);
        findViewById(R.id.rl_profile_password).setOnClickListener(this);
        findViewById(R.id.rl_profile_viewing_preferences).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the back icon and all six rows, told apart by view id; any other id
        // does nothing.
        int id = v.getId();
        if (id == R.id.title_bar_left_iv) {
            finish();
        } else if (id == R.id.rl_profile_nick) {
            startActivity(ProfileChangeNickName.buildIntent(this));
        } else if (id == R.id.rl_profile_email) {
            startActivity(ProfileChangeEmail.buildIntent(this, mUserInformation));
        } else if (id == R.id.rl_profile_phone) {
            startActivity(ProfileChangePhone.buildIntent(this));
        } else if (id == R.id.rl_profile_signature) {
            startActivity(ProfileChangeSignature.buildIntent(this, mUserInformation));
        } else if (id == R.id.rl_profile_password) {
            startActivity(ProfileChangePassword.buildIntent(this));
        } else if (id == R.id.rl_profile_viewing_preferences) {
            startActivity(ChoiceViewingPreferencesActivity.buildIntent(this, mUserInformation));
        }
    }

    public static Intent buildIntent(Context context, UserInformation userInformation) {
        Intent intent = new Intent(context, ProfileDetail.class);
        intent.putExtra(EXTRA_USER_INFORMATION, userInformation);
        // NEW_TASK lets callers start this page from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

/*
 * Holds InvitingDetailGroupFragment in fl_content_frame, started through one of two builders. Both
 * builders put an InvitingMovieInformation and a detailindex extra, and one of them also adds an
 * inviteId. When a child activity returns with result code REQUEST_SEND_INVITE, the details of the
 * sent invitation are copied out of the returned data and sent as a local broadcast with the
 * action SEND_INVITING_CHANGED. This lets other parts of the app refresh without holding a
 * reference to this activity. The public string constants are the extra keys shared by the
 * returned data and that broadcast.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.mirero.app.cinema.model.InvitingMovieInformation;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.list.InvitingDetailGroupFragment;

public class InvitingDetailAcitivity extends FragmentGroupActivity {

    /**
     * This is the extra key for the InvitingMovieInformation object that both builders attach.
     */
    public final static String INVITING_MOVIE_INFORMATION = "invitingmovieinformation";

    public static final String BEEN_INVITED_PEOPLE = "beenInvitedPeople";
    public static final String CINEMA_NAME = "cinemaName";
    public static final String CINEMA_ID = "cinemaId";
    public static final String BEEN_INVITED_PEOPLE_ID = "beenInvitedPeopleID";
    public static final String DECLARATION = "declaration";
    public static final String PAYERID = "payerid";
    public static final String WIEXIN = "wiexin";
    public static final String QQ = "qq";
    public static final String DATING_TIME = "datingTime";
    /**
     * onActivityResult compares this value against the result code, not the request code, so the
     * child activity must finish with 11 as its result code.
     */
    public static final int REQUEST_SEND_INVITE = 11;

    /**
     * This is the action of the local broadcast sent from onActivityResult, so receivers must
     * register for this exact string.
     */
    public static final String SEND_INVITING_CHANGED = "SendInvitingChanged";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_invite_basestub);
    }

    @Override
    protected void initPrimaryFragment() {
        switchPrimaryFragment(R.id.fl_content_frame);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int id) {
        switch (id) {
            case R.id.fl_content_frame:
                return InvitingDetailGroupFragment.class;
            default:
                // Any key other than fl_content_frame is rejected.
                throw new IllegalArgumentException();
        }
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int id) {
        // No argument bundle is given to the fragment.
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId(int id) {
        return R.id.fl_content_frame;
    }

    public static Intent buildIntent(Context mContext,
            InvitingMovieInformation invitingMovieInformation, int detailindex) {
        Intent intent = new Intent(mContext, InvitingDetailAcitivity.class);
        intent.putExtra(INVITING_MOVIE_INFORMATION, invitingMovieInformation);
        intent.putExtra("detailindex", detailindex);
        return intent;
    }

    /**
     * This builder adds the inviteId extra next to the same detailindex and movie information
     * extras as the other builder.
     */
    public static Intent buildIntent(Context mContext, boolean isPush,
            String inviteId, int detailindex,
            InvitingMovieInformation invitingMovieInformation) {
        Intent intent = new Intent(mContext, InvitingDetailAcitivity.class);
        intent.putExtra("detailindex", detailindex);
        intent.putExtra("inviteId", inviteId);
        intent.putExtra(INVITING_MOVIE_INFORMATION, invitingMovieInformation);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than 11 are ignored whatever the request code, and no broadcast is
        // sent.
        if (resultCode == REQUEST_SEND_INVITE) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager
                    .getInstance(getApplicationContext());
            // Nine string extras are copied one by one under the same keys; any extra missing from
            // the data arrives as null in the broadcast.
            Intent intent = new Intent(SEND_INVITING_CHANGED);
            intent.putExtra(DATING_TIME, data.getStringExtra(DATING_TIME));
            intent.putExtra(BEEN_INVITED_PEOPLE,
                    data.getStringExtra(BEEN_INVITED_PEOPLE));
            intent.putExtra(CINEMA_NAME, data.getStringExtra(CINEMA_NAME));
            intent.putExtra(DECLARATION, data.getStringExtra(DECLARATION));
            intent.putExtra(CINEMA_ID, data.getStringExtra(CINEMA_ID));
            intent.putExtra(BEEN_INVITED_PEOPLE_ID,
                    data.getStringExtra(BEEN_INVITED_PEOPLE_ID));
            intent.putExtra(PAYERID,
                    data.getStringExtra(PAYERID));
            intent.putExtra(WIEXIN, data.getStringExtra(WIEXIN));
            intent.putExtra(QQ, data.getStringExtra(QQ));
            // LocalBroadcastManager delivers only within this app's process.
            broadcastManager.sendBroadcast(intent);
        }
    }
}

/*
 * Holds InvitingContent in the fl_content_frame container and passes no arguments. The container
 * id also serves as the fragment key, and any other key is rejected.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.InvitingContent;

public class InvitingActivity extends FragmentGroupActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_invite_basestub);
    }

    @Override
    protected void initPrimaryFragment() {
        // The key has to be fl_content_frame; getPrimaryFragmentClass throws
        // IllegalArgumentException for any other id.
        switchPrimaryFragment(R.id.fl_content_frame);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int id) {
        switch (id) {
            case R.id.fl_content_frame:
                return InvitingContent.class;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int id) {
        // The fragment gets no argument bundle here.
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId(int id) {
        return R.id.fl_content_frame;
    }
    public static Intent buildIntent(Context mContext) {
        return new Intent(mContext, InvitingActivity.class);
    }
}

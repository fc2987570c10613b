/*
 * Hosts a single RobotChatList fragment in the fragment_stub layout through FragmentGroupActivity.
 * initPrimaryFragment switches to index 0, and every index maps to the same class and stub with no
 * arguments.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calvotor.app.fragments.list.RobotChatList;
import com.mirero.uicomp.activity.FragmentGroupActivity;

/** A chat with the app's helper robot. */
public class RobotActivity extends FragmentGroupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stub);
    }

    @Override
    protected void initPrimaryFragment() {
        switchPrimaryFragment(0);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int navId) {
        return RobotChatList.class;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int navId) {
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId(int navId) {
        return R.id.fragment_stub;
    }

    /**
     * The intent carries no extras, since the chat needs nothing from its caller.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, RobotActivity.class);
    }
}

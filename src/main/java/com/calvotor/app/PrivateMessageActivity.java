/*
 * Hosts a single private-message fragment in the FragmentGroupActivity shell. buildIntent puts a
 * user id and nickname into the launching Intent, and getPrimaryFragmentArguments copies those two
 * extras into a new Bundle for PrivateMsgFragment. Resume and pause are reported to the analytics
 * agent.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.PrivateMsgFragment;

public class PrivateMessageActivity extends FragmentGroupActivity{
	/**
	 * The same keys name the Intent extras and the fragment's Bundle entries, so a value moves
	 * between them under one name.
	 */
	public final static String INTENT_EXTRA_USERID="user_id";
	public final static String INTENT_EXTRA_NICK="nick_name";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_stub);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void initPrimaryFragment() {
		// getPrimaryFragmentClass and getPrimaryFragmentStubId ignore the id, so any value picks
		// the same fragment and container.
		switchPrimaryFragment(0);
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
		return PrivateMsgFragment.class;
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		Bundle mBundle = new Bundle();
		// A missing extra comes back as null and is stored as null.
		mBundle.putString(INTENT_EXTRA_USERID, getIntent().getStringExtra(INTENT_EXTRA_USERID));
		mBundle.putString(INTENT_EXTRA_NICK, getIntent().getStringExtra(INTENT_EXTRA_NICK));
		return mBundle;
	}

	@Override
	protected int getPrimaryFragmentStubId(int fragmentId) {
		return R.id.fragment_stub;
	}

	public static Intent buildIntent(Context context, String userID,String nick)
    {
        Intent intent = new Intent(context, PrivateMessageActivity.class);
        intent.putExtra(INTENT_EXTRA_USERID, userID);
        intent.putExtra(INTENT_EXTRA_NICK, nick);
        return intent;
    }
}

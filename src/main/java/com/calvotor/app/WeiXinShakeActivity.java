/*
 * Hosts one WeiXinShakeFragment in R.id.fl_content_frame, using that layout id also as the
 * fragment id, and pushes itself onto ScreenManager when created. buildIntent stores the activity
 * id both in a static field and in an activity_id extra. When a lottery request returns OK, the
 * current fragment is asked to show its share confirmation dialog.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.WeiXinShakeFragment;
import com.calvotor.app.util.ScreenManager;

public class WeiXinShakeActivity extends FragmentGroupActivity {

	public static final int LOTTERY_REQUEST_CODE = 999;
	public static String activity_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinema_invite_basestub);

		ScreenManager.getScreenManager().pushActivity(this);

	}

	@Override
	protected void initPrimaryFragment() {
		switchPrimaryFragment(R.id.fl_content_frame);
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
		switch (fragmentId) {
		case R.id.fl_content_frame:
			return WeiXinShakeFragment.class;
		default:
			// Any id other than the content frame id throws, so only the id passed by
			// initPrimaryFragment is accepted.
			throw new IllegalArgumentException();
		}
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		return null;
	}

	@Override
	protected int getPrimaryFragmentStubId(int fragmentId) {
		return R.id.fl_content_frame;
	}

	public static Intent buildIntent(final Context context,
			final String activityID) {
		// The static is shared by all instances, so the most recent buildIntent call decides its
		// value.
		activity_id = activityID;
		Intent intent = new Intent(context, WeiXinShakeActivity.class);
		intent.putExtra("activity_id", activityID);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == LOTTERY_REQUEST_CODE) {

			if (mCurrentPrimaryFragment instanceof WeiXinShakeFragment) {
				((WeiXinShakeFragment) mCurrentPrimaryFragment)
						.showShareConfirmDialog("123");
			}
		}
	}

}

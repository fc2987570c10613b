/*
 * Shows one of six movie-invite list fragments under a custom title bar, chosen by an integer
 * index from the launch intent, plus an inviting count and unit in two text views. onCreate reads
 * the index, title, count and unit extras, initView wires the title bar and fills the text views,
 * and initPrimaryFragment switches to the list for the stored index. The title bar's right button
 * opens SendInviteActivity for a result, and when that result returns the current list is
 * refreshed if it is a WatchMovInviteList. The count and unit views are also published through
 * public static fields.
 */
package com.calvotor.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.fragments.list.AgreeWatchMovInviteList;
import com.calvotor.app.fragments.list.SpecificityMovInviteList;
import com.calvotor.app.fragments.list.StarMovInviteList;
import com.calvotor.app.fragments.list.SuccessWatchMovInviteList;
import com.calvotor.app.fragments.list.WatchMovInviteList;
import com.calvotor.app.fragments.list.WideNetMovInviteList;

@SuppressLint("NewApi")
public class WatchMovInviteActivity extends FragmentGroupActivity implements
		View.OnClickListener {
	private ImageView mBackBtn;
	private IconTextView mTitleTV;
	private Button mSendInvite;
	private RelativeLayout mTileBar;
	/**
	 * Request code passed with startActivityForResult for SendInviteActivity and matched again in
	 * onActivityResult.
	 */
	public static final int SEND_NEW_INVITE_REQUEST_CODE = 1;

	/**
	 * Fragment ids 1 to 6 choose the list fragment in getPrimaryFragmentClass; the launcher passes
	 * one of them as the index extra.
	 */
	public static final int WATCH_MOV_INVITE_INTENT_INDEX = 1;
	public static final int AGREE_WATCH_MOV_INVITE_INTENT_INDEX = 2;
	public static final int SUCCESS_WATCH_MOV_INVITE_INDEX = 3;
	public static final int STAR_MOV_INVITE_INENT_INDEX = 4;
	public static final int SPECIFICITY_MOV_INVITE_INENT_INDEX = 5;
	public static final int WIDE_NET_MOV_INVITE_INENT_INDEX = 6;

	public static final String INVITING_COUNT = "inviting_count";
	public static final String INVITING_UNIT = "inviting_unit";
	public static final String WATCH_MOV_INVITE_INTENT_EXTRA_INDEX = "index";
	public static final String WATCH_MOV_INVITE_TITLE = "title";
	private int mIndex;
	private String mTitle;
	public String mInvitingCount;
	public String mInvitingUnit;
	/**
	 * Static, so they point at the views of the most recently created instance; each new instance
	 * overwrites them in initView.
	 */
	public static TextView mInvitingCountTextView;
	public static TextView mInvitingUnitTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinema_watch_mov_invite);
		// A missing index defaults to 0, which matches none of the six ids, so
		// getPrimaryFragmentClass then returns null.
		mIndex = getIntent().getIntExtra(
				WATCH_MOV_INVITE_INTENT_EXTRA_INDEX, 0);
		mTitle = getIntent().getStringExtra(WATCH_MOV_INVITE_TITLE);
		mInvitingUnit = getIntent().getStringExtra(INVITING_UNIT);
		mInvitingCount = getIntent().getStringExtra(INVITING_COUNT);
		initView();
	}

	private void initView() {
		mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
		mBackBtn.setImageResource(R.drawable.cinema_icon_back);
		mBackBtn.setOnClickListener(this);
		mBackBtn.setVisibility(View.VISIBLE);
		mTitleTV = (IconTextView) findViewById(R.id.title_bar_title);
		mTileBar = (RelativeLayout) findViewById(R.id.title_bar);
		mTileBar.setBackgroundResource(R.drawable.cinema_icon_invite_title_bg);
		mSendInvite = (Button) findViewById(R.id.title_bar_right_btn);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSendInvite
				.getLayoutParams();
		// The right margin of 15 is in raw pixels, since setMargins takes pixel values.
		params.setMargins(0, 0, 15, 0);
		mSendInvite.setLayoutParams(params);
		mSendInvite.setVisibility(View.VISIBLE);
		mSendInvite
				.setBackgroundResource(R.drawable.cinema_icon_invite_send_inviting);
		mSendInvite.setOnClickListener(this);

		if (mTitle != null) {
			mTitleTV.setText(mTitle);
		}
		mInvitingCountTextView = (TextView) findViewById(R.id.tv_inviting_count);
		mInvitingUnitTextView = (TextView) findViewById(R.id.tv_inviting_unit);
		// Count and unit extras are only sent by the five-argument buildIntent; with the
		// three-argument one both are null, which TextView shows as empty text.
		mInvitingCountTextView.setText(mInvitingCount);
		mInvitingUnitTextView.setText(mInvitingUnit);
	}

	@Override
	protected void initPrimaryFragment() {
		switchPrimaryFragment(mIndex);
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
		Class<? extends Fragment> clazz = null;
		// Example: index 2 picks AgreeWatchMovInviteList, while any id outside 1 to 6 leaves clazz
		// null.
		switch (fragmentId) {
		case WATCH_MOV_INVITE_INTENT_INDEX:
			clazz = WatchMovInviteList.class;
			break;
		case AGREE_WATCH_MOV_INVITE_INTENT_INDEX:
			clazz = AgreeWatchMovInviteList.class;
			break;
		case SUCCESS_WATCH_MOV_INVITE_INDEX:
			clazz = SuccessWatchMovInviteList.class;
			break;
		case STAR_MOV_INVITE_INENT_INDEX:
			clazz = StarMovInviteList.class;
			break;
		case SPECIFICITY_MOV_INVITE_INENT_INDEX:
			clazz = SpecificityMovInviteList.class;
			break;
		case WIDE_NET_MOV_INVITE_INENT_INDEX:
			clazz = WideNetMovInviteList.class;
			break;
		}
		return clazz;
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		return null;
	}

	@Override
	protected int getPrimaryFragmentStubId(int fragmentId) {
		return R.id.fl_fragment_stub;
	}

	@Override
	protected Class<? extends Fragment> getSecondaryFragmentClass(int fragmentId) {
		return super.getSecondaryFragmentClass(fragmentId);
	}

	@Override
	protected Bundle getSecondaryFragmentArguments(int fragmentId) {
		return null;
	}

	@Override
	protected int getSecondaryFragmentStubId(int fragmentId) {
		return super.getSecondaryFragmentStubId(fragmentId);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Clears the shared statics only when they still hold this instance's views, so a newer
		// instance that has already replaced them keeps its references.
		if (mInvitingCountTextView == findViewById(R.id.tv_inviting_count)) {
			mInvitingCountTextView = null;
		}
		if (mInvitingUnitTextView == findViewById(R.id.tv_inviting_unit)) {
			mInvitingUnitTextView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_bar_left_iv) {
			onBackPressed();

		} else if (id == R.id.title_bar_right_btn) {// 发起邀请
			Intent intent = SendInviteActivity.buildIntent(this);
			startActivityForResult(intent, SEND_NEW_INVITE_REQUEST_CODE);
		}
	}

	public Fragment getCurrentPrimaryFragment() {
		return mCurrentPrimaryFragment;
	}

	@Override
	public void onBackPressed() {
		// finish is called whatever the base back handling did, so the activity always ends here.
		super.onBackPressed();
		finish();
	}

	public Fragment getCurrentFragment() {
		return mCurrentPrimaryFragment;
	}

	/**
	 * This variant also sets the count and unit extras; the three-argument overload leaves them
	 * out.
	 */
	public static Intent buildIntent(final Context mContext, final int index,
			final String title, final String invitingCount,
			final String invitingUnit) {
		Intent intent = new Intent(mContext, WatchMovInviteActivity.class);
		intent.putExtra(WATCH_MOV_INVITE_INTENT_EXTRA_INDEX, index);
		intent.putExtra(WATCH_MOV_INVITE_TITLE, title);
		intent.putExtra(INVITING_UNIT, invitingUnit);
		intent.putExtra(INVITING_COUNT, invitingCount);
		return intent;
	}

	public static Intent buildIntent(final Context mContext, final int index,
			final String title) {
		Intent intent = new Intent(mContext, WatchMovInviteActivity.class);
		intent.putExtra(WATCH_MOV_INVITE_INTENT_EXTRA_INDEX, index);
		intent.putExtra(WATCH_MOV_INVITE_TITLE, title);
		return intent;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// resultCode is not checked, so the list is refreshed for any result of the send request,
		// including a cancelled one.
		switch (requestCode) {
		case SEND_NEW_INVITE_REQUEST_CODE:// 发布邀请回调

			// instanceof already fails on null, so only a WatchMovInviteList is refreshed and
			// other list types are left as they are.
			if (getCurrentFragment() != null
					&& getCurrentFragment() instanceof WatchMovInviteList) {
				// 刷新邀请列表
				WatchMovInviteList watchMovInviteList = (WatchMovInviteList) getCurrentFragment();
				watchMovInviteList.refreshList();
			}

			break;

		}
	}
}

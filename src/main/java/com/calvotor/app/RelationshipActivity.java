/*
 * Displays one of six follower or following list fragments, picked by an integer index from the
 * launching Intent, under a title bar wired here. buildIntent writes the index and title into the
 * Intent, but it keeps the viewed user's id in the static mOtherId rather than in an extra. In the
 * two select-one modes a finish button appears. Tapping it passes the static SELECT_ONE_NAME and
 * SELECT_ONE_ID to SendInviteActivity and closes this screen and any InviteSelectList instance. A
 * one-time guide overlay can appear for the select-one-fans list.
 */
package com.calvotor.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.fragments.list.AttentionsList;
import com.calvotor.app.fragments.list.FansList;
import com.calvotor.app.fragments.list.InviteSelectList;
import com.calvotor.app.fragments.list.OtherAttentionsList;
import com.calvotor.app.fragments.list.OtherFansList;
import com.calvotor.app.fragments.list.SelectOneAttentionsList;
import com.calvotor.app.fragments.list.SelectOneFansList;
import com.calvotor.app.model.CinemaGlobal;

@SuppressLint("NewApi")
public class RelationshipActivity extends FragmentGroupActivity implements
		View.OnClickListener {
	/**
	 * These indexes are the fragment ids given to switchPrimaryFragment. A missing extra yields 0,
	 * which matches no case, so getPrimaryFragmentClass then returns null.
	 */
	public static final int FANS_INDEX = 1;
	public static final int ATTENTIONS_INDEX = 2;
	public static final int OTHER_FANS_INDEX = 3;
	public static final int OTHER_ATTENTIONS_INDEX = 4;
	public static final int SELECT_ONE_FANS_INDEX = 5;
	public static final int SELECT_ONE_ATTENTIONS_INDEX = 6;

	public static final String RELATIONSHIP_INTENT_EXTRA_INDEX = "index";
	public static final String RELATIONSHIP_TITLE = "title";
	/**
	 * Being static, these values outlive any one instance. They start empty, and while either is
	 * empty the finish button only closes the screen.
	 */
	public static String SELECT_ONE_NAME = "";
    public static String SELECT_ONE_ID = "";
	private int mIndex; // 发起的页面
	private IconTextView mTitleTV;
	private String mTitle;
	private ImageView mBackBtn;
	private RelativeLayout mTitleBar;
	private FrameLayout mFlGuide;
	private FrameLayout mFlGuideBg;
	private Button mFinishBtn;
	/**
	 * buildIntent assigns it, so it holds the id from the most recent buildIntent call, whichever
	 * instance reads it.
	 */
	public static String mOtherId = "";//被查看的用户Id
	private static final String IS_SHOW_FANS_LIST_GUIDE = "is_show_fans_list_guide";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinema_relationship);
		mIndex = getIntent().getIntExtra(RELATIONSHIP_INTENT_EXTRA_INDEX, 0);
		mTitle = getIntent().getStringExtra(RELATIONSHIP_TITLE);
		initView();
	}
	
	private void initView() {
		// This reads the same extra as mIndex. Only modes 5 and 6 get the finish button and the
		// alternate title bar background.
		int finishTag = getIntent().getIntExtra(RELATIONSHIP_INTENT_EXTRA_INDEX, 0);
		if(finishTag == SELECT_ONE_FANS_INDEX || finishTag == SELECT_ONE_ATTENTIONS_INDEX ) {
			mFinishBtn = (Button) findViewById(R.id.title_bar_right_btn);
			mFinishBtn.setText(getString(R.string.cinema_my_comment_finish));
			mFinishBtn.setTextSize(16);
			mFinishBtn.setVisibility(View.VISIBLE);
			mFinishBtn.setOnClickListener(this);
			
			mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
			mTitleBar.setBackgroundResource(R.drawable.cinema_icon_invite_main_bg);
		}
		mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
		mBackBtn.setImageResource(R.drawable.cinema_icon_back);
		mBackBtn.setOnClickListener(this);
		mBackBtn.setVisibility(View.VISIBLE);
		mFlGuide = (FrameLayout) findViewById(R.id.fl_guide);
		mFlGuideBg = (FrameLayout) findViewById(R.id.fl_guide_bg);
		mTitleTV = (IconTextView) findViewById(R.id.title_bar_title);
		// Without a title extra, the layout's own title text stays.
		if (mTitle != null) {
			mTitleTV.setText(mTitle);
		}
	}

	/**
	 * The guide is shown at most once per install. The flag defaults to true and is set to false
	 * as soon as the overlay appears. When offline, the flag stays true, so the guide can still
	 * appear on a later visit.
	 */
	public void initGuide() {
		if (CinemaGlobal.getInst().mSharedPreferences.getBoolean(
				IS_SHOW_FANS_LIST_GUIDE, true) && NetworkUtils.isNetworkAvaliable(this)) {
			mFlGuide.setOnClickListener(this);
			mFlGuide.setVisibility(View.VISIBLE);
			mFlGuideBg.setVisibility(View.VISIBLE);
			// commit writes synchronously, so the flag is stored before the method returns.
			CinemaGlobal.getInst().mSharedPreferences.edit()
					.putBoolean(IS_SHOW_FANS_LIST_GUIDE, false).commit();
		}
	}

	@Override
	protected void initPrimaryFragment() {
		switchPrimaryFragment(mIndex);
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
		Class<? extends Fragment> clazz = null;
		switch (fragmentId) {
		case FANS_INDEX:
			clazz = FansList.class;
			break;
		case ATTENTIONS_INDEX:
			clazz = AttentionsList.class;
			break;
		case OTHER_FANS_INDEX:
			clazz = OtherFansList.class;
			break;
		case OTHER_ATTENTIONS_INDEX:
			clazz = OtherAttentionsList.class;
			break;
		case SELECT_ONE_FANS_INDEX:
			clazz = SelectOneFansList.class;
			// The guide is started as a side effect of the class lookup. It relies on initView
			// having already set mFlGuide and mFlGuideBg.
			initGuide();
			break;
		case SELECT_ONE_ATTENTIONS_INDEX:
			clazz = SelectOneAttentionsList.class;
			break;
		}
		return clazz;
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		// No fragment gets an arguments Bundle. The viewed user id lives only in the static
		// mOtherId.
		return null;
	}

	@Override
	protected int getPrimaryFragmentStubId(int fragmentId) {
		return R.id.fl_fragment_stub;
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
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.title_bar_left_iv) {
			onBackPressed();

		} else if (i == R.id.title_bar_right_btn) { // 完成
			// Both name and id must be non-empty for a selection to count. Otherwise the screen
			// simply closes.
			if (!TextUtils.isEmpty(SELECT_ONE_NAME) && !TextUtils.isEmpty(SELECT_ONE_ID)) {
				SendInviteActivity.setSelectOne(SELECT_ONE_NAME,SELECT_ONE_ID);
		    	// The static instance may be null when the invite list isn't open, hence the
		    	// check.
		    	if (InviteSelectList.instance != null) {
		    		InviteSelectList.instance.finish();
		    	}
		    	finish();
	    	} else {
	    		finish();
	    	}

		} else if (i == R.id.fl_guide) {
			mFlGuide.setVisibility(View.GONE);
			mFlGuideBg.setVisibility(View.GONE);

		} 
	}

	/**
	 * Returns the same field as getCurrentFragment.
	 */
	public Fragment getCurrentPrimaryFragment() {
		return mCurrentPrimaryFragment;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public Fragment getCurrentFragment() {
		return mCurrentPrimaryFragment;
	}

	public static Intent buildIntent(Context mContext, int index, String title,String otherId) {
		// The static is overwritten even if the returned Intent is never started.
		mOtherId =otherId;
		Intent intent = new Intent(mContext, RelationshipActivity.class);
		intent.putExtra(RELATIONSHIP_INTENT_EXTRA_INDEX, index);
		intent.putExtra(RELATIONSHIP_TITLE, title);
		return intent;
	}

}

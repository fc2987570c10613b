/*
 * Lets a user who signed in with WeChat either log in to an existing account or register a new
 * one, shown as two tabs above a fragment container. The WeChat profile is kept in static fields
 * and handed to whichever fragment is shown, through the same argument Bundle for both tabs. Tab
 * clicks restyle the two tab views, change the title and switch between LoginFragment and
 * NotHaveWandaAccount. A local broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, closes the screen on a login success action or returns to the login tab on
 * GO_TO_LOGIN_FRAGMENT.
 */
package com.calvotor.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.fragments.LoginFragment;
import com.calvotor.app.login.fragment.NotHaveWandaAccount;

/**
 * 微信登录
 */
@SuppressLint("NewApi")
public class WeiXinLoginActivity extends FragmentGroupActivity implements
		View.OnClickListener {

	private ImageView mBackBtn;
	private TextView mHaveWandaAccountTextView;
	private TextView mNotHaveWandaAccountTextView;
	private IconTextView mTitleTV;
	/**
	 * Starts at 1, HAVE_WANDA_ACCOUNT, so the login tab is the first fragment shown.
	 */
	private int mIndex = 1;

	/**
	 * Fragment ids for the two tabs, mapped to fragment classes in getPrimaryFragmentClass.
	 */
	public static final int HAVE_WANDA_ACCOUNT = 1;
	public static final int NOT_HAVE_WANDA_ACCOUNT = 2;

	public static final String COMMENT_INTENT_EXTRA_INDEX = "index";
	public static final String COMMENT_ACTIVITY_TITLE = "title";
	public static final String WEIXIN_NICKNAME = "weixin_nickname";
	public static final String WEIXIN_HEADURL = "weixin_headurl";
	public static final String WEIXIN_SEX = "weixin_sex";
	public static final String WEIXIN_UNIONID = "weixin_unionid";
	public static final String IS_SHOW_TIP = "is_show_tip";
	public static final String GO_TO_LOGIN_FRAGMENT = "go_to_login_fragment";
	private String mTitle;
	private WeiXinLoginBroadcastReceiver mWeiXinLoginBroadcastReceiver;

	/**
	 * The WeChat profile reaches the fragments through these statics, not through intent extras.
	 * The latest buildIntent call wins for every instance. After a restart they are restored
	 * from the extras of the launching intent.
	 */
	private static String mUnionId;
	private static String mHeadUrl;
	private static String mNickName;
	private static int mSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent launchIntent = getIntent();
		// Restores only when the statics are empty, so values already set by buildIntent in the
		// same process take precedence over the extras; a missing sex extra becomes 0.
		if (mUnionId == null && launchIntent != null
				&& launchIntent.hasExtra(WEIXIN_UNIONID)) {
			mUnionId = launchIntent.getStringExtra(WEIXIN_UNIONID);
			mHeadUrl = launchIntent.getStringExtra(WEIXIN_HEADURL);
			mNickName = launchIntent.getStringExtra(WEIXIN_NICKNAME);
			mSex = launchIntent.getIntExtra(WEIXIN_SEX, 0);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinema_weixin_login);
		initView();
		initBroadcastReciver();
	}

	private void initView() {
		mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
		mBackBtn.setImageResource(R.drawable.cinema_icon_back);
		mBackBtn.setOnClickListener(this);
		mBackBtn.setVisibility(View.VISIBLE);
		mTitleTV = (IconTextView) findViewById(R.id.title_bar_title);
		// The title starts as the bind-account string, matching the login tab that mIndex selects
		// first.
		mTitle = getString(R.string.cinema_login_bind_account);
		if (mTitle != null) {
			mTitleTV.setText(mTitle);
		}
		mHaveWandaAccountTextView = (TextView) findViewById(R.id.btn_have_wanda_account);
		mHaveWandaAccountTextView.setOnClickListener(this);
		mNotHaveWandaAccountTextView = (TextView) findViewById(R.id.btn_not_have_wanda_account);
		mNotHaveWandaAccountTextView.setOnClickListener(this);
	}

	private void initBroadcastReciver() {
		IntentFilter intentFilter = new IntentFilter();
		// Both actions come through LocalBroadcastManager on the application context, so only
		// broadcasts sent through that manager in this process reach the receiver.
		intentFilter.addAction("com.calvotor.app.WEIXIN_LOGIN.SUCCESS");
		intentFilter.addAction(GO_TO_LOGIN_FRAGMENT);
		mWeiXinLoginBroadcastReceiver = new WeiXinLoginBroadcastReceiver();
		LocalBroadcastManager.getInstance(
				MainApp.getInst().getApplicationContext()).registerReceiver(
				mWeiXinLoginBroadcastReceiver, intentFilter);
	}

	/**
	 * Declared as an inner class so it can call finish and goToLoginFragment on the owning
	 * activity; broadcasts that arrive while the activity is finishing are ignored.
	 */
	class WeiXinLoginBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isFinishing()) {
				if (intent.getAction().equals(
						"com.calvotor.app.WEIXIN_LOGIN.SUCCESS")) {
					if (!isFinishing()) {
						finish();
					}
				} else if (intent.getAction().equals(GO_TO_LOGIN_FRAGMENT)) {
					goToLoginFragment();
				}
			}
		}
	}

	@Override
	protected void initPrimaryFragment() {
		switchPrimaryFragment(mIndex);
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
		Class<? extends Fragment> clazz = null;
		// Any id other than 1 or 2 gives null.
		switch (fragmentId) {
		case HAVE_WANDA_ACCOUNT:
			clazz = LoginFragment.class;
			break;
		case NOT_HAVE_WANDA_ACCOUNT:
			clazz = NotHaveWandaAccount.class;
			break;
		}
		return clazz;
	}

	@Override
	public void switchPrimaryFragment(int fragmentId) {
		super.switchPrimaryFragment(fragmentId);
	}

	/**
	 * Does the same restyling and switch as a click on the have-account tab, so the broadcast path
	 * and the click path leave the screen in the same state.
	 */
	public void goToLoginFragment() {
		mTitle = getString(R.string.cinema_login_bind_account);
		if (mTitle != null) {
			mTitleTV.setText(mTitle);
		}
		// The selected tab gets the comment background and white text, and the other tab gets the
		// cinema_color1 background and cinema_color5 text; onClick swaps the pair for the register
		// tab.
		mHaveWandaAccountTextView
				.setBackgroundResource(R.drawable.cinema_icon_comment_bg);
		mHaveWandaAccountTextView
				.setTextColor(getResources().getColor(R.color.white));
		mNotHaveWandaAccountTextView
				.setBackgroundColor(getResources().getColor(
						R.color.cinema_color1));
		mNotHaveWandaAccountTextView.setTextColor(getResources().getColor(
				R.color.cinema_color5));
		switchPrimaryFragment(HAVE_WANDA_ACCOUNT);
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		// Built from the statics at the moment of each switch, so a buildIntent call made
		// elsewhere in between changes what the next fragment receives.
		Bundle bundle = new Bundle();
		bundle.putString(WEIXIN_UNIONID, mUnionId);
		bundle.putString(WEIXIN_HEADURL, mHeadUrl);
		bundle.putString(WEIXIN_NICKNAME, mNickName);
		bundle.putInt(WEIXIN_SEX, mSex);
		return bundle;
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
	protected void onDestroy() {
		// Unregistered through the same application-context manager used to register it, and the
		// field is then nulled.
		if (mWeiXinLoginBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(
					MainApp.getInst().getApplicationContext())
					.unregisterReceiver(mWeiXinLoginBroadcastReceiver);
			mWeiXinLoginBroadcastReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_bar_left_iv) {// 返回
			onBackPressed();

		} else if (id == R.id.btn_have_wanda_account) {// 登录
			mTitle = getString(R.string.cinema_login_bind_account);
			if (mTitle != null) {
				mTitleTV.setText(mTitle);
			}
			mHaveWandaAccountTextView
					.setBackgroundResource(R.drawable.cinema_icon_comment_bg);
			mHaveWandaAccountTextView
					.setTextColor(getResources().getColor(R.color.white));
			mNotHaveWandaAccountTextView
					.setBackgroundColor(getResources().getColor(
							R.color.cinema_color1));
			mNotHaveWandaAccountTextView.setTextColor(getResources().getColor(
					R.color.cinema_color5));
			switchPrimaryFragment(HAVE_WANDA_ACCOUNT);

		} else if (id == R.id.btn_not_have_wanda_account) {// 没有万达账号

			// Register tab: the title changes to the register string and the styling pair is
			// swapped before switching to fragment id 2.
			mTitle = getString(R.string.cinema_login_register);
			if (mTitle != null) {
				mTitleTV.setText(mTitle);
			}
			mNotHaveWandaAccountTextView
					.setBackgroundResource(R.drawable.cinema_icon_comment_bg);
			mNotHaveWandaAccountTextView
					.setTextColor(getResources().getColor(R.color.white));
			mHaveWandaAccountTextView.setBackgroundColor(getResources()
					.getColor(R.color.cinema_color1));
			mHaveWandaAccountTextView.setTextColor(getResources().getColor(
					R.color.cinema_color5));
			switchPrimaryFragment(NOT_HAVE_WANDA_ACCOUNT);
		}
	}

	public Fragment getCurrentPrimaryFragment() {
		return mCurrentPrimaryFragment;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// isFinishing avoids a second finish call when super.onBackPressed has already finished
		// the activity.
		if (!isFinishing()) {
			finish();
		}
	}

	/**
	 * Same field as getCurrentPrimaryFragment; both read the inherited mCurrentPrimaryFragment.
	 */
	public Fragment getCurrentFragment() {
		return mCurrentPrimaryFragment;
	}

	/**
	 * The profile goes into static fields, and the returned intent also carries it as extras.
	 */
	public static Intent buildIntent(final Context context,
			final String unionId, final String headurl, final String nickname,
			final int sex) {
		mUnionId = unionId;
		mHeadUrl = headurl;
		mNickName = nickname;
		mSex = sex;
		Intent intent = new Intent(context, WeiXinLoginActivity.class);
		intent.putExtra(WEIXIN_UNIONID, unionId);
		intent.putExtra(WEIXIN_HEADURL, headurl);
		intent.putExtra(WEIXIN_NICKNAME, nickname);
		intent.putExtra(WEIXIN_SEX, sex);
		return intent;
	}

}

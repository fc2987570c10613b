/*
 * Hosts the wallet-detail screen. It puts one WalletDetailFragment into R.id.fragment_stub under
 * fragment id 1 and passes it the unique key from the launch intent. It also reports resume and
 * pause to Umeng analytics. Callers start it with the intent from buildIntent so that the key
 * extra is present.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.WalletDetailFragment;

/**
 * 钱包明细页面
 */
public class WalletDetailActivity extends FragmentGroupActivity {
	public static final int WALLET_DETAIL_STEP_INDEX = 1;
	public static final String INTENT_EXTRA_UNIQUE_KEY = "UniqueKey";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_stub);
	}

	@Override
	protected void initPrimaryFragment() {
		switchPrimaryFragment(WALLET_DETAIL_STEP_INDEX);
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
		return WalletDetailFragment.class;
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		// The key is read from the launch intent each time arguments are built. If the activity
		// was started without the extra, null is passed on to the fragment.
		return WalletDetailFragment.buildIArguments(getIntent().getStringExtra(
				INTENT_EXTRA_UNIQUE_KEY));
	}

	@Override
	protected int getPrimaryFragmentStubId(int fragmentId) {
		return R.id.fragment_stub;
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

	public static Intent buildIntent(final Context context,
			final String uniqueKey) {
		Intent intent = new Intent(context, WalletDetailActivity.class);
		intent.putExtra(INTENT_EXTRA_UNIQUE_KEY, uniqueKey);
		return intent;
	}
}

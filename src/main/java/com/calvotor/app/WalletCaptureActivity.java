/*
 * Hosts the wallet code-capture fragment in the cinema_activity_scancode_layout container under a
 * title bar whose back icon closes the activity. The fragment gets no arguments, and every
 * fragment id resolves to the same class and container.
 */
package com.calvotor.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.fragments.WalletCaptureFragment;

public class WalletCaptureActivity extends FragmentGroupActivity implements View.OnClickListener{
	
	private IconTextView mTitleTV;
	private ImageView mBackBtn;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_capture_activity);
        // The views are looked up only after setContentView, since they belong to
        // wallet_capture_activity.
        mBackBtn = (ImageView)findViewById(R.id.title_bar_left_iv);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        mTitleTV = (IconTextView)findViewById(R.id.title_bar_title);	
        mTitleTV.setText(R.string.cinema_my_wallet_bind_by_quickmark);
    }


	@Override
    protected void initPrimaryFragment() {
        switchPrimaryFragment(0);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        return WalletCaptureFragment.class;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        return R.id.cinema_activity_scancode_layout;
    }

	@Override
	public void onClick(View v) {
		// Only the back icon is handled, and clicks on any other view are ignored.
		switch (v.getId()) {
		case R.id.title_bar_left_iv:
			finish();
			break;
		default:
			break;
		}
	}
}

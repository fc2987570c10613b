/*
 * Builds a home tab screen: it inflates the layout, sets the title, adds a header view to a
 * refreshable list that can be pulled at both ends, and fills two fragment slots through the
 * FragmentGroup hooks. The primary slot holds a FilmContentList and the secondary slot a
 * FilmContentAdvertise. A local broadcast receiver is registered in onCreateView and unregistered
 * in onDestroyView. It refreshes the advertise fragment whenever a cinema-changed action arrives.
 * Resume and pause report page start and end to analytics.
 */
package com.calvotor.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.fragment.FragmentGroup;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;
import com.calvotor.app.fragments.list.FilmContentAdvertise;
import com.calvotor.app.fragments.list.FilmContentList;

import java.lang.ref.WeakReference;

public class HomeContent extends FragmentGroup {

	private RefreshableListView mRefreshableListView;
	private BroadcastReceiver mLocalBroadcastReceiver;
	private LocalBroadcastManager mBroadcastManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cinema_home_content, null);
		IconTextView titleTextView = (IconTextView) view.findViewById(R.id.title_bar_title);
		titleTextView.setText(R.string.cinema_home_tab_content_title);

		mRefreshableListView = (RefreshableListView) view.findViewById(R.id.refreshable_list);
		View headerView = inflater.inflate(R.layout.cinema_fragment_second_stub, null, false);

		RefreshableListView lv = mRefreshableListView;
		lv.getRefreshableView().addHeaderView(headerView);
		// Mode.BOTH enables the pull gesture at the top and at the bottom of the list.
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		mLocalBroadcastReceiver = new LocalBroadcastReceiver(this);
		// The manager is taken from the application context, so the same instance serves every
		// fragment and outlives this activity.
		mBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.mirero.app.cinema.CINEMACHANGED");
		mBroadcastManager.registerReceiver(mLocalBroadcastReceiver, mIntentFilter);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name is the runtime simple class name, so a subclass would report under its own
		// name.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
	}

	@Override
	protected void initPrimaryFragment() {
		switchPrimaryFragment(R.id.fl_fragment_stub);
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {

		// Only the stub id used by initPrimaryFragment is mapped, so any other id throws
		// IllegalArgumentException.
		switch (fragmentId) {
			case R.id.fl_fragment_stub:
				return FilmContentList.class;
			default:
				throw new IllegalArgumentException();
		}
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
	protected void initSecondaryFragment() {
		switchSecondaryFragment(R.id.fragment_second_stub);
	}

	@Override
	protected Class<? extends Fragment> getSecondaryFragmentClass(int fragmentId) {

		switch (fragmentId) {
			case R.id.fragment_second_stub:
				return FilmContentAdvertise.class;
			default:
				throw new IllegalArgumentException();
		}
	}

	@Override
	protected Bundle getSecondaryFragmentArguments(int fragmentId) {
		return null;
	}

	@Override
	protected int getSecondaryFragmentStubId(int fragmentId) {
		return R.id.fragment_second_stub;
	}

	/**
	 * The receiver is static and holds the fragment only weakly, so its registration does not keep
	 * the fragment alive. Once the fragment is collected, incoming broadcasts are ignored.
	 */
	private static class LocalBroadcastReceiver extends BroadcastReceiver {
		private final WeakReference<HomeContent> mHomeTicket;

		public LocalBroadcastReceiver(HomeContent mHomeTicket) {
			this.mHomeTicket = new WeakReference<>(mHomeTicket);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			HomeContent mhomehotic = mHomeTicket.get();
			if (mhomehotic != null) {
				String action = intent.getAction();

				if ("com.mirero.app.cinema.CINEMACHANGED".equals(action)) {

					// A null or different secondary fragment fails the instanceof test, so nothing
					// is refreshed before the advertise fragment is in place.
					if (mhomehotic.mCurrentSecondaryFragment instanceof FilmContentAdvertise) {
						((FilmContentAdvertise) mhomehotic.mCurrentSecondaryFragment).OnRefresh();
					}

				}
			}

		}
	}

	@Override
	public void onDestroyView() {
		// This pairs with the registration in onCreateView, and each new view registers a fresh
		// receiver. Clearing the field stops a repeated call from unregistering twice.
		if (mLocalBroadcastReceiver != null) {
			mBroadcastManager.unregisterReceiver(mLocalBroadcastReceiver);
			mLocalBroadcastReceiver = null;
		}
		super.onDestroyView();
	}
}

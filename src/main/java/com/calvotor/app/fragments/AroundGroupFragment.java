/*
 * Builds a screen with a title bar and a refreshable list, and adds an inflated stub layout as the
 * list's header. The overrides below tell the FragmentGroup base class, for each stub id, which
 * fragment to place there, with what arguments and in which container. The primary stub
 * fl_fragment_stub gets AroundGroupList and the secondary stub fragment_second_stub gets
 * AroundGroupHeader, both with null arguments.
 */
package com.calvotor.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirero.uicomp.fragment.FragmentGroup;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;

public class AroundGroupFragment extends FragmentGroup {

	private RefreshableListView mRefreshableListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout params are not resolved against the
		// container.
		View view = inflater.inflate(R.layout.cinema_home_advertise, null);
		((IconTextView) view.findViewById(R.id.title_bar_title)).setText(R.string.cinema_home_tab_advertise_title);

		mRefreshableListView = (RefreshableListView) view.findViewById(R.id.refreshable_list);
		View headerView = inflater.inflate(R.layout.cinema_fragment_second_stub, null);
		// The header goes into the inner ListView returned by getRefreshableView, not into the
		// wrapper widget.
		mRefreshableListView.getRefreshableView().addHeaderView(headerView);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void initPrimaryFragment() {
		switchPrimaryFragment(R.id.fl_fragment_stub);
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
		// Only the primary stub id is mapped; any other id throws IllegalArgumentException, as
		// does the secondary mapping below.
		switch (fragmentId) {
		case R.id.fl_fragment_stub:
			return AroundGroupList.class;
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
			return AroundGroupHeader.class;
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

}

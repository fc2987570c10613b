/*
 * Takes the refreshable list from the hosting activity's window and keeps its inner ListView; it
 * inflates no layout of its own, so onCreateView returns null.
 */
package com.calvotor.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;

public class AroundGroupList extends Fragment{

	protected PullToRefreshBase mPullToRefreshWidget;
	ListView listView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Searches the whole decor view, so a view with id refreshable_list must already be in the
		// activity's window when this runs.
		mPullToRefreshWidget=(RefreshableListView) getActivity().getWindow().getDecorView().findViewById(R.id.refreshable_list);
		listView = ((ListView)mPullToRefreshWidget.getRefreshableView());
		return null;
	}

	
}

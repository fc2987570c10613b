/*
 * Builds the activities tab as a FragmentGroup with two children. FilmAdvertiseList goes into
 * fl_fragment_stub as the primary fragment, and FilmAdvertise goes into fragment_second_stub as
 * the secondary one. onCreateView inflates the screen and adds a header view to the refreshable
 * list before returning. fragment_second_stub must exist somewhere in the inflated hierarchy by
 * the time initSecondaryFragment switches the secondary fragment into it. Each getter ignores
 * fragmentId and returns a fixed class or stub id.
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
import com.calvotor.app.fragments.list.FilmAdvertiseList;

/**
 * The activities tab of Home: the promotions (FilmAdvertise) at the head of the list of the
 * cinema's activities (FilmAdvertiseList).
 */
public class HomeAdvertise extends FragmentGroup {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_home_advertise, null);
        ((IconTextView) view.findViewById(R.id.title_bar_title)).setText(R.string.cinema_home_tab_advertise_title);
        // FilmAdvertiseList finds this list through the activity's window.
        RefreshableListView list = (RefreshableListView) view.findViewById(R.id.refreshable_list);
        // The header is added before the view is returned, so it is in place before the list gets
        // an adapter; ListView before KitKat rejects headers added after setAdapter.
        list.getRefreshableView().addHeaderView(inflater.inflate(R.layout.cinema_fragment_second_stub, null));
        return view;
    }

    @Override
    protected void initPrimaryFragment() {
        switchPrimaryFragment(R.id.fl_fragment_stub);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        // fragmentId is ignored, so whatever id is passed, the primary child is FilmAdvertiseList.
        return FilmAdvertiseList.class;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        // The primary child gets no arguments bundle.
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
        // The secondary child is likewise fixed to FilmAdvertise for any id.
        return FilmAdvertise.class;
    }

    @Override
    protected int getSecondaryFragmentStubId(int fragmentId) {
        return R.id.fragment_second_stub;
    }
}

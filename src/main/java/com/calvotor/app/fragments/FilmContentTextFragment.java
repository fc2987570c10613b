/*
 * Displays one embedded content page by hosting a single primary child fragment,
 * ContentDetailFragment, in the fl_fragment_stub container. initPrimaryFragment switches to that
 * stub id, and the getPrimary hooks supply the class, the arguments and the container for it. The
 * arguments are the browser URL and scheme prefix copied from the host activity's intent. The
 * secondary hooks return nothing, so there is no second fragment. The most recently created
 * instance is kept in a static field and cleared when its view is destroyed.
 */
package com.calvotor.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.fragment.FragmentGroup;
import com.calvotor.app.R;

/**
 * 图文资讯
 *
 */
public class FilmContentTextFragment extends FragmentGroup {
    /**
     * Holds the last instance returned by newInstance; each call replaces it.
     */
    private static FilmContentTextFragment mFragment;
    
    public static FilmContentTextFragment newInstance() {
        mFragment = new FilmContentTextFragment();
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_film_content, null);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected void initPrimaryFragment() {
        switchPrimaryFragment(R.id.fl_fragment_stub);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        // Only the stub id has a fragment class; any other id throws IllegalArgumentException.
        switch (fragmentId) {
        case R.id.fl_fragment_stub:
            return ContentDetailFragment.class;
        default:
            throw new IllegalArgumentException();
        }
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        Bundle bundle = new Bundle();
        Intent intent = getActivity().getIntent();
        // Extras missing from the intent are stored as null values under the same keys.
        bundle.putString("browser_url", intent.getStringExtra("browser_url"));
        bundle.putString("override_scheme_prefix",
                intent.getStringExtra("override_scheme_prefix"));
        return bundle;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        return R.id.fl_fragment_stub;
    }

    @Override
    protected void initSecondaryFragment() {
    }

    @Override
    protected Class<? extends Fragment> getSecondaryFragmentClass(int fragmentId) {
        return null;
    }

    @Override
    protected Bundle getSecondaryFragmentArguments(int fragmentId) {
        return null;
    }

    @Override
    protected int getSecondaryFragmentStubId(int fragmentId) {
        return 0;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	// Clears the static reference when the view is destroyed, even if this is not the instance
    	// it holds.
    	if (mFragment != null) {
    		mFragment = null;
    	}
    }
}

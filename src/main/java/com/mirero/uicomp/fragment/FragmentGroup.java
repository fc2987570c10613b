package com.mirero.uicomp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mirero.uicomp.activity.FragmentGroupActivity;

/**
 * A fragment showing child fragments in two slots of its view, each child known by an id: the
 * primary slot and the secondary slot. Once the view exists, initPrimaryFragment and
 * initSecondaryFragment pick the first ones; a child switched away from is detached and kept, so
 * switching back shows it as it was.
 */
public abstract class FragmentGroup extends Fragment {

    private static final String PRIMARY_TAG = "primary_fragment_";

    private static final String SECONDARY_TAG = "secondary_fragment_";

    protected Fragment mCurrentPrimaryFragment;

    protected Fragment mCurrentSecondaryFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            FragmentManager fm = getChildFragmentManager();
            if (mCurrentPrimaryFragment == null) {
                mCurrentPrimaryFragment = FragmentGroupActivity.findShownFragment(fm, PRIMARY_TAG);
            }
            if (mCurrentSecondaryFragment == null) {
                mCurrentSecondaryFragment = FragmentGroupActivity.findShownFragment(fm, SECONDARY_TAG);
            }
        }
        initPrimaryFragment();
        initSecondaryFragment();
    }

    protected void switchPrimaryFragment(int fragmentId) {
        mCurrentPrimaryFragment = switchFragment(PRIMARY_TAG + fragmentId, mCurrentPrimaryFragment,
                getPrimaryFragmentClass(fragmentId), getPrimaryFragmentArguments(fragmentId),
                getPrimaryFragmentStubId(fragmentId));
    }

    protected void switchSecondaryFragment(int fragmentId) {
        mCurrentSecondaryFragment = switchFragment(SECONDARY_TAG + fragmentId,
                mCurrentSecondaryFragment, getSecondaryFragmentClass(fragmentId),
                getSecondaryFragmentArguments(fragmentId), getSecondaryFragmentStubId(fragmentId));
    }

    private Fragment switchFragment(String tag, Fragment current, Class<? extends Fragment> clazz,
            Bundle arguments, int stubId) {
        return FragmentGroupActivity.switchFragment(getChildFragmentManager(), getActivity(), tag,
                current, clazz, arguments, stubId);
    }

    protected abstract void initPrimaryFragment();

    protected abstract Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId);

    protected abstract Bundle getPrimaryFragmentArguments(int fragmentId);

    protected abstract int getPrimaryFragmentStubId(int fragmentId);

    /** A group without a secondary slot leaves these as they are. */
    protected void initSecondaryFragment() {
    }

    protected Class<? extends Fragment> getSecondaryFragmentClass(int fragmentId) {
        return null;
    }

    protected Bundle getSecondaryFragmentArguments(int fragmentId) {
        return null;
    }

    protected int getSecondaryFragmentStubId(int fragmentId) {
        return 0;
    }
}

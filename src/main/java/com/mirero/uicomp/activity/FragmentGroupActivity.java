package com.mirero.uicomp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Activity showing one of several primary fragments at a time, each known by a navigation id.
 * Once the subclass's onCreate has run, initPrimaryFragment picks the first one; a fragment
 * switched away from is detached and kept, so switching back shows it as it was.
 */
public abstract class FragmentGroupActivity extends FragmentActivity {

    private static final String TAG_PREFIX = "primary_fragment_";

    /** The fragment last switched to. */
    protected Fragment mCurrentPrimaryFragment;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initPrimaryFragment();
    }

    /**
     * Shows the fragment of navId in its container, building it with its class and arguments the
     * first time.
     */
    protected void switchPrimaryFragment(int navId) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = TAG_PREFIX + navId;
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        if (mCurrentPrimaryFragment != null && mCurrentPrimaryFragment != fragment) {
            ft.detach(mCurrentPrimaryFragment);
        }
        if (fragment == null) {
            fragment = Fragment.instantiate(this, getPrimaryFragmentClass(navId).getName(),
                    getPrimaryFragmentArguments(navId));
            ft.add(getPrimaryFragmentStubId(navId), fragment, tag);
        } else if (fragment.isDetached()) {
            ft.attach(fragment);
        }
        ft.commitAllowingStateLoss();
        mCurrentPrimaryFragment = fragment;
    }

    /** Switches to the first fragment, after the subclass's onCreate. */
    protected abstract void initPrimaryFragment();

    protected abstract Class<? extends Fragment> getPrimaryFragmentClass(int navId);

    protected abstract Bundle getPrimaryFragmentArguments(int navId);

    /** Id of the view the fragment of navId is shown in. */
    protected abstract int getPrimaryFragmentStubId(int navId);
}

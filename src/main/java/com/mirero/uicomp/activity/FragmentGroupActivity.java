package com.mirero.uicomp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Activity showing one of several primary fragments at a time, each known by a navigation id.
 * Once the subclass's onCreate has run, initPrimaryFragment picks the first one (and
 * initSecondaryFragment that of a second slot, for screens that have one); a fragment
 * switched away from is detached and kept, so switching back shows it as it was.
 */
public abstract class FragmentGroupActivity extends FragmentActivity {

    private static final String TAG_PREFIX = "primary_fragment_";

    private static final String SECONDARY_TAG_PREFIX = "secondary_fragment_";

    /** The fragment last switched to. */
    protected Fragment mCurrentPrimaryFragment;

    /** The fragment last switched to in the secondary slot. */
    protected Fragment mCurrentSecondaryFragment;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            if (mCurrentPrimaryFragment == null) {
                mCurrentPrimaryFragment = findShownFragment(fm, TAG_PREFIX);
            }
            if (mCurrentSecondaryFragment == null) {
                mCurrentSecondaryFragment = findShownFragment(fm, SECONDARY_TAG_PREFIX);
            }
        }
        initPrimaryFragment();
        initSecondaryFragment();
    }

    /**
     * Shows the fragment of navId in its container, building it with its class and arguments the
     * first time.
     */
    public void switchPrimaryFragment(int navId) {
        mCurrentPrimaryFragment = switchFragment(getSupportFragmentManager(), this,
                TAG_PREFIX + navId, mCurrentPrimaryFragment,
                getPrimaryFragmentClass(navId), getPrimaryFragmentArguments(navId),
                getPrimaryFragmentStubId(navId));
    }

    /** As switchPrimaryFragment, for the secondary slot. */
    public void switchSecondaryFragment(int navId) {
        mCurrentSecondaryFragment = switchFragment(getSupportFragmentManager(), this,
                SECONDARY_TAG_PREFIX + navId,
                mCurrentSecondaryFragment, getSecondaryFragmentClass(navId),
                getSecondaryFragmentArguments(navId), getSecondaryFragmentStubId(navId));
    }

    /**
     * Shows the fragment tagged tag in the view stubId of fm's host, detaching current; the first
     * time it is built from clazz and arguments. Returns the fragment shown.
     */
    public static Fragment switchFragment(FragmentManager fm, Context context, String tag,
            Fragment current, Class<? extends Fragment> clazz, Bundle arguments, int stubId) {
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        if (current != null && current != fragment) {
            ft.detach(current);
        }
        if (fragment == null) {
            fragment = Fragment.instantiate(context, clazz.getName(), arguments);
            ft.add(stubId, fragment, tag);
        } else if (fragment.isDetached()) {
            ft.attach(fragment);
        }
        ft.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * The fragment tagged with tagPrefix that fm restored attached after a re-creation: the one
     * last switched to, as switchFragment detaches the others.
     */
    public static Fragment findShownFragment(FragmentManager fm, String tagPrefix) {
        for (Fragment fragment : fm.getFragments()) {
            String tag = fragment.getTag();
            if (tag != null && tag.startsWith(tagPrefix) && !fragment.isDetached()) {
                return fragment;
            }
        }
        return null;
    }

    /** Switches to the first fragment, after the subclass's onCreate. */
    protected abstract void initPrimaryFragment();

    protected abstract Class<? extends Fragment> getPrimaryFragmentClass(int navId);

    protected abstract Bundle getPrimaryFragmentArguments(int navId);

    /** Id of the view the fragment of navId is shown in. */
    protected abstract int getPrimaryFragmentStubId(int navId);

    /** A screen without a secondary slot leaves these as they are. */
    protected void initSecondaryFragment() {
    }

    protected Class<? extends Fragment> getSecondaryFragmentClass(int navId) {
        return null;
    }

    protected Bundle getSecondaryFragmentArguments(int navId) {
        return null;
    }

    protected int getSecondaryFragmentStubId(int navId) {
        return 0;
    }
}

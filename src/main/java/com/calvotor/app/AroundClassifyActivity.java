/*
 * Reads an index from the launching intent and lets FragmentGroupActivity place the matching
 * fragment into the stub of the fragment_stub layout. Callers set that index through buildIntent.
 * The three constants are both the values of the extra and the cases that getPrimaryFragmentClass
 * maps to the hotel, entertainment and privilege fragments.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calvotor.app.fragments.AroundEntertainmentFragment;
import com.calvotor.app.fragments.AroundHotelFragment;
import com.calvotor.app.fragments.AroundPrivilegeFragment;
import com.mirero.uicomp.activity.FragmentGroupActivity;

/**
 * One kind of place around the cinema: hotels, entertainment or deals, chosen by the index the
 * intent carries.
 */
public class AroundClassifyActivity extends FragmentGroupActivity {

    public static final String INTENT_CLASSIFY_INDEX = "classify_index";

    public static final int HOTEL_INDEX = 0;

    public static final int ENTERTAINMENT_INDEX = 1;

    public static final int PRIVILEGE_INDEX = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stub);
    }

    @Override
    protected void initPrimaryFragment() {
        // An intent without the extra shows hotels, because HOTEL_INDEX is the default.
        switchPrimaryFragment(getIntent().getIntExtra(INTENT_CLASSIFY_INDEX, HOTEL_INDEX));
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int index) {
        switch (index) {
            case HOTEL_INDEX:
                return AroundHotelFragment.class;
            case ENTERTAINMENT_INDEX:
                return AroundEntertainmentFragment.class;
            case PRIVILEGE_INDEX:
                return AroundPrivilegeFragment.class;
            // Any other index, such as 3 from a caller not using the constants, throws
            // IllegalArgumentException when the fragment class is requested.
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int index) {
        // The fragments receive no arguments; the index only chooses which class is shown.
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId(int index) {
        return R.id.fragment_stub;
    }

    public static Intent buildIntent(Context context, int index) {
        Intent intent = new Intent(context, AroundClassifyActivity.class);
        intent.putExtra(INTENT_CLASSIFY_INDEX, index);
        return intent;
    }
}

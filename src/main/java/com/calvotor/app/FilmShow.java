/*
 * Hosts FilmShowFragment for one film, building its arguments from the film name and id carried by
 * the intent. buildIntent writes both extras under the public key constants, and
 * getPrimaryFragmentArguments reads them back with the same keys. Resume and pause are reported to
 * MobclickAgent.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.FilmShowFragment;

/**
 *    电影预约
 */

public class FilmShow extends FragmentGroupActivity {
    /**
     * These keys are shared by buildIntent and getPrimaryFragmentArguments, so a rename must
     * change both sides together.
     */
    public final static String INTENT_EXTRA_FILM_ID="film_id";
    public final static String INTENT_EXTRA_FILM_NAME="film_name";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to contain R.id.fragment_stub, the container that
        // getPrimaryFragmentStubId returns.
        setContentView(R.layout.fragment_stub);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initPrimaryFragment() {        
        switchPrimaryFragment(0);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int id) {
        return FilmShowFragment.class;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int id) {
        // The name comes first and the id second, matching buildIArguments and the order of
        // buildIntent's parameters. A missing extra is passed on as null.
        return FilmShowFragment.buildIArguments(getIntent().getStringExtra(INTENT_EXTRA_FILM_NAME),getIntent().getStringExtra(INTENT_EXTRA_FILM_ID));
    }

    @Override
    protected int getPrimaryFragmentStubId(int id) {
        return R.id.fragment_stub;
    }
    public static Intent buildIntent(Context mContext, String film_name,String film_id) {
        Intent intent = new Intent(mContext, FilmShow.class);
        intent.putExtra(INTENT_EXTRA_FILM_ID, film_id);
        intent.putExtra(INTENT_EXTRA_FILM_NAME, film_name);
        return intent;
    }
}

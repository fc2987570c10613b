/*
 * Supplies the content view for a tab fragment by inflating frag_find once and returning the same
 * cached view on every later call. Every other lifecycle hook is left empty.
 */
package com.calvotor.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridevik.frame.BaseActivity;
import com.pridevik.frame.BaseFragment;
import com.calvotor.find.R;

public class TabFindFragment extends BaseFragment {
    private View rootView;
    private BaseActivity hostActivity;

    @Override
    protected void preCreate() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Casts the host to BaseActivity, so a host of any other type makes this line throw
        // ClassCastException.
        this.hostActivity = (BaseActivity) this.getActivity();
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.frag_find, null);
        } else {
            // reuse the cached view, detaching it from its previous parent first
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            // Android refuses to add a view that already has a parent, so the cached view must be
            // detached before the framework attaches it again.
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }

        return this.rootView;
    }

    @Override
    protected void afterViewCreated() {

    }

    @Override
    protected void onFragmentResume() {

    }

    @Override
    protected void onFragmentPause() {

    }

    @Override
    protected void onFragmentDestroy() {

    }
}

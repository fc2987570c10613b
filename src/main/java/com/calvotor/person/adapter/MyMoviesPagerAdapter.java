/*
 * Serves a fixed list of fragments to a ViewPager by position and takes each tab title from the
 * array entry at the same index.
 */
package com.calvotor.person.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pridevik.frame.BaseFragment;

import java.util.List;

/**
 * The want-to-see and seen pages of my movies, with their tab titles.
 */
public class MyMoviesPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;
    private final String[] titles;

    public MyMoviesPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles match fragments by index, but the count comes from the fragment list, so a
        // shorter title array throws for the extra pages.
        return titles[position];
    }
}

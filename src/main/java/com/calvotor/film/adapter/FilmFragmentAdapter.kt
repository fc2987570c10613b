package com.calvotor.film.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.dravenix.kotlinframe.FrameApplication
import com.calvotor.film.R
import com.calvotor.film.fragment.ScrollAbleFragment

/**
 * The pages of the film tab's cinema view: page 0 the films now showing, page 1 the coming films.
 */
class FilmFragmentAdapter(fm: FragmentManager, private val fragments: List<ScrollAbleFragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence =
            FrameApplication.instance.getString(if (position == 0) R.string.film_tab_hot else R.string.film_tab_incoming)
}

package com.calvotor.film.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dravenix.kotlinframe.base.BaseFragment
import com.dravenix.kotlinframe.manager.PrefsManager
import com.mx.sellebex.AppConstants
import com.calvotor.film.R

/**
 * The main screen's film tab: the chosen city on top, and two pages below it, the films of the
 * city (now showing and coming) and the cinemas of the city. Both pages follow the city kept in the
 * preferences; refresh() hands a changed city on to them.
 */
class TabHomeFragment : BaseFragment() {
    private var filmFragment: HomeFilmFragment? = null
    private var cinemaFragment: HomeCinemaListFragment? = null
    private var cityNameTv: TextView? = null
    private var filmTab: TextView? = null
    private var cinemaTab: TextView? = null

    override fun initVariable() {
    }

    override fun initView(inflater: LayoutInflater?, savedInstanceState: Bundle?): View? =
            inflater?.inflate(R.layout.frag_tab_home, null)

    override fun createView(view: View) {
        cityNameTv = view.findViewById(R.id.home_city_name)
        filmTab = view.findViewById(R.id.home_tab_film)
        cinemaTab = view.findViewById(R.id.home_tab_cinema)
        filmTab?.setOnClickListener { showPage(true) }
        cinemaTab?.setOnClickListener { showPage(false) }
        val films = childFragmentManager.findFragmentByTag(TAG_FILM) as? HomeFilmFragment ?: HomeFilmFragment()
        val cinemas = childFragmentManager.findFragmentByTag(TAG_CINEMA) as? HomeCinemaListFragment ?: HomeCinemaListFragment()
        if (!films.isAdded) {
            childFragmentManager.beginTransaction()
                    .add(R.id.home_content, films, TAG_FILM)
                    .add(R.id.home_content, cinemas, TAG_CINEMA)
                    .hide(cinemas)
                    .commitNow()
        }
        filmFragment = films
        cinemaFragment = cinemas
        filmTab?.isSelected = !films.isHidden
        cinemaTab?.isSelected = films.isHidden
    }

    private fun showPage(films: Boolean) {
        val show = (if (films) filmFragment else cinemaFragment) ?: return
        val hide = (if (films) cinemaFragment else filmFragment) ?: return
        childFragmentManager.beginTransaction().show(show).hide(hide).commit()
        filmTab?.isSelected = films
        cinemaTab?.isSelected = !films
    }

    /**
     * Shows the city kept in the preferences and lets both pages load it; a page that already
     * shows that city does not load again.
     */
    fun refresh() {
        val prefs = PrefsManager.getInstance()
        val cityId = prefs.getString(AppConstants.cityIdKey)
        cityNameTv?.text = prefs.getString(AppConstants.cityNameKey)
        filmFragment?.refreshWhenCityChange(cityId, false)
        cinemaFragment?.refreshWhenCityChange(cityId)
    }

    override fun loadData() {
    }

    override fun requestData() {
        if (!isHidden) refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) refresh()
    }

    override fun unLoadData() {
    }

    override fun destroy() {
    }

    companion object {
        private const val TAG_FILM = "film"
        private const val TAG_CINEMA = "cinema"
    }
}

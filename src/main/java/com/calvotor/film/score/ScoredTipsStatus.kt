/*
 * Drives the tips panel of a film's scoring area. showScoreContentView reveals the panel, sets the
 * tip text and shows the wanted count from the stored film detail. updateWantedCount later
 * refreshes only the count. Any count of zero or below hides the count view.
 */
package com.calvotor.film.score

import android.view.View
import android.widget.TextView
import com.mx.dramevik.FilmDetail

class ScoredTipsStatus(val wandaTipsContentView: View,
                       val tipInfoTextView: TextView, // 温馨提示view
                       val tipWanseeNumTextView: TextView, // 想看人数
                       movieDetailBean: FilmDetail.MovieDetail,
                       val tipContent: String) : IFilmScoreStatus {

    /**
     * Mutable, and showScoreContentView reads wantedCount from it on each call. updateWantedCount
     * never writes back here, so a later showScoreContentView shows the detail's count again.
     */
    var myMovieDetailBean: FilmDetail.MovieDetail = movieDetailBean

    override fun updateWantedCount(wantedCount: Int) {
        if (wantedCount > 0) {
            tipWanseeNumTextView.text = "$wantedCount 人想看"
            tipWanseeNumTextView.visibility = View.VISIBLE
        } else {
            tipWanseeNumTextView.visibility = View.GONE
        }
    }

    override fun showScoreContentView() {
        wandaTipsContentView.visibility = View.VISIBLE

        if (myMovieDetailBean.wantedCount > 0) {
            tipWanseeNumTextView.text = "${myMovieDetailBean.wantedCount} 人想看"
            tipWanseeNumTextView.visibility = View.VISIBLE
        } else {
            tipWanseeNumTextView.visibility = View.GONE
        }
        tipInfoTextView.text = tipContent
    }
}

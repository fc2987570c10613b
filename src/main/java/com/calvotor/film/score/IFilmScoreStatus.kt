package com.calvotor.film.score

/**
 * A state of the score area of the film detail: what it shows for the film.
 */
interface IFilmScoreStatus {
    fun updateWantedCount(wantedCount: Int)

    fun showScoreContentView()
}

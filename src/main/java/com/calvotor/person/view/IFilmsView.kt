package com.calvotor.person.view

import com.mx.dramevik.WantSee

/**
 * View of the want-to-see and seen film lists; count is the total the server holds.
 */
interface IFilmsView {

    fun showLoadingDialog()

    fun dismissLoadingDialog()

    fun showWantSeeView(films: List<WantSee.MovieBean>?, count: Int)

    fun showHadSeeView(films: List<WantSee.MovieBean>?, count: Int)

    fun showWantSeeNetErrorView()

    fun showWantSeeErrorView()

    fun showHadSeeNetErrorView()

    fun showHadSeeErrorView()
}

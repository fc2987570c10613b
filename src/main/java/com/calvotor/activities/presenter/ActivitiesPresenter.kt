/*
 * Loads the activities screen through one model request and turns each callback into a view state.
 * Loading is shown on begin and hidden on end; failures, network errors, an empty answer, or the
 * tabs with the converted list fill the view in between. The model is created once per presenter.
 */
package com.calvotor.activities.presenter

import com.dravenix.kotlinframe.mvp.ModelFactory
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.Activities
import com.calvotor.activities.model.ActivitiesModel
import com.calvotor.activities.model.IActivitiesModel
import com.calvotor.activities.view.ActivitiesView
import okhttp3.Call

class ActivitiesPresenter(iView: ActivitiesView) {
    private val model: IActivitiesModel = ModelFactory.createModel(ActivitiesModel::class.java)
    private val view: ActivitiesView = iView

    fun requestGetTabs() {
        model.requestActivitiesList(view, object : Callback<Activities>() {
            override fun onBegin() {
                view.showLoading()
            }

            override fun onError(call: Call, e: Exception, i: Int) {
                view.showError()
            }

            override fun onResponse(activities: Activities?, i: Int) {
                if(activities == null) {
                    view.showEmptyView()
                } else {
                    val list = activities.activityList
                    // A null activity list is passed on as null rather than converted, so the view
                    // still receives the tabs.
                    view.showActivitiesView(activities.activityTabs, list?.let { model.objectToViewBean(it) })
                }
            }

            override fun onEnd() {
                view.hideLoading()
            }

            override fun onNetError(e: Exception?, i: Int) {
                view.showNetErrorView()
            }
        })
    }
}

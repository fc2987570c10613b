/*
 * Contract for the activities list model: one asynchronous request that reports through a
 * callback, and a synchronous mapping from entries to view beans.
 */
package com.calvotor.activities.model

import com.dravenix.kotlinframe.mvp.IModel
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.mx.dramevik.Activities
import com.mx.welnedor.ActivitiesViewBean

interface IActivitiesModel : IModel {
    fun requestActivitiesList(tag: Any, callback: Callback<Activities>)
    fun objectToViewBean(objects: List<Activities.ActivityList>): List<ActivitiesViewBean>
}

/*
 * Callback contract the presenter uses to give the fragment the loaded tabs and optional
 * activities.
 */
package com.calvotor.activities.view

import com.dravenix.kotlinframe.mvp.IView
import com.mx.dramevik.Activities
import com.mx.welnedor.ActivitiesViewBean

interface ActivitiesView:IView{
    fun showActivitiesView(activityTabs: List<Activities.ActivityTabs>,activitiesBeans:List<ActivitiesViewBean>?)
}

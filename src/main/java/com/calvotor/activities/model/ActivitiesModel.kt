/*
 * Fetches the activity list for the city saved in preferences and turns each returned entry into a
 * display bean. The network result reaches the caller only through the callback. objectToViewBean
 * is a separate synchronous step that works on parsed entries and reads resources through the
 * application context.
 */
package com.calvotor.activities.model

import com.dravenix.kotlinframe.FrameApplication
import com.dravenix.kotlinframe.manager.PrefsManager
import com.dravenix.kotlinframe.net.okhttp.OKHttpManager
import com.dravenix.kotlinframe.net.okhttp.callback.Callback
import com.dravenix.kotlinframe.utils.DateUtils
import com.mx.dramevik.Activities
import com.mx.sellebex.AppConstants
import com.mx.dalsalio.ServiceUrls
import com.mx.welnedor.ActivitiesViewBean
import com.calvotor.activities.R

class ActivitiesModel : IActivitiesModel {
    override fun requestActivitiesList(tag: Any, callback: Callback<Activities>) {
        val params = HashMap<String, String>()
        // The city id is read from preferences on every call, so a changed city takes effect on
        // the next request without rebuilding the model.
        params["cityId"] = PrefsManager.getInstance().getString(AppConstants.cityIdKey)
        OKHttpManager.getWithParams(tag, ServiceUrls.activityListUrl, params, callback)
    }

    override fun objectToViewBean(objects: List<Activities.ActivityList>): List<ActivitiesViewBean> {
        val viewBeans = ArrayList<ActivitiesViewBean>()
        for (activityList in objects) {
            val viewBean = ActivitiesViewBean()
            viewBean.imgUrl = activityList.imgUrl
            viewBean.activityId = activityList.activityId
            viewBean.commendId = activityList.commendId.toString()
            viewBean.name = activityList.title
            // Remaining-time text comes from DateUtils, built from the entry's currentTime and
            // endTime, using the application context rather than a screen context.
            viewBean.surplusTime = DateUtils.getActivitiesTimeShow(FrameApplication.instance.applicationContext, activityList.currentTime, activityList.endTime)
            // followNumber is formatted into the follow_persons string resource, so that resource
            // must hold a placeholder that matches followNumber's type.
            viewBean.followPerson = String.format(FrameApplication.instance.applicationContext.resources.getString(R.string.follow_persons), activityList.followNumber)
            viewBean.operate = activityList.operate
            viewBean.jumpTo = activityList.jumpTo
            viewBean.url = activityList.url
            viewBean.inAppWebView = activityList.isInAppWebView
            viewBean.cinemaId = activityList.cinemaId
            viewBean.filmId = activityList.filmId
            viewBeans.add(viewBean)
        }
        return viewBeans
    }
}

/*
 * Turns user actions on the activity screens into statistic events, each built through
 * CommonStatistics.submit under the page name Activity, except the short review, which is filed
 * under ActivityDetail. Each submit method checks its string arguments first, then packs them into
 * a fresh map from generateParams and passes that map as the business parameters.
 */
package com.mx.talrabex.utils

import android.text.TextUtils

object ActivityStatistics {

    private val pageName = "Activity"

    // The parameters are accepted but not recorded.
    fun init(openParam: MutableMap<String, String>,
             closeParam: MutableMap<String, String>,
             timingParam: MutableMap<String, String>,
             activityId: String) {
    }

    fun submitRefresh() {
        CommonStatistics.submit(pageName, "Refresh")
    }

    fun submitTopBar(adId: String?, adUrl: String?) {
        // TextUtils.isEmpty is true for null or a zero-length string, so a missing id or url drops
        // the event. Past this return the ?.apply calls below always run; they only satisfy the
        // nullable types.
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(adUrl)) {
            return
        }
        val generateParams = generateParams()
        adId?.apply { generateParams.put("adId", this) }
        adUrl?.apply { generateParams.put("adUrl", this) }
        CommonStatistics.submit(pageName, "TopBar//", generateParams)
    }

    fun submitActivityList(adId: String?, adUrl: String?, position: Int) {
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(adUrl)) {
            return
        }
        val generateParams = generateParams()
        adId?.apply { generateParams.put("adId", this) }
        adUrl?.apply { generateParams.put("adUrl", this) }
        // The position goes in as the first region mark. Position 3, for example, yields region
        // ActivityList// with mark 3, and every other region and mark is empty.
        CommonStatistics.submit(pageName, "ActivityList//", position.toString() + "", "", "", "", "", generateParams)
    }

    fun submitActivityDetailShare(adId: String?, shareChannel: String?) {
        if (TextUtils.isEmpty(adId) || TextUtils.isEmpty(shareChannel)) {
            return
        }
        val generateParams = generateParams()
        adId?.apply { generateParams.put("adId", this) }
        shareChannel?.apply { generateParams.put("shareChannel", this) }
        CommonStatistics.submit(pageName, "ActivityDetail", "Share", generateParams)
    }

    fun submitShortReview(adId: String?) {
        if (TextUtils.isEmpty(adId)) {
            return
        }
        val generateParams = generateParams()
        adId?.apply { generateParams.put("adId", this) }
        CommonStatistics.submit("ActivityDetail", "ShortReview", generateParams)
    }


    /**
     * Each call returns a new map, so no two events share or leak parameters.
     */
    private fun generateParams(): HashMap<String, String> {
        return HashMap()
    }

}

package com.mx.intents

import android.content.Intent
import android.os.Bundle
import com.mx.beldelix.BrowserConstants
import com.mx.garralia.BaseBrowserActivity

/**
 * Builds the intent of an activity's detail page: the browser data bundle with the page's url,
 * title and image, the activity and commend ids, and the comment bar shown.
 */
object ActivityDetailIntents {
    const val EXTRA_ACTIVITY_ID = "extra_activity_id"
    const val EXTRA_COMMEND_ID = "extra_commend_id"

    fun createActivityDetailIntent(title: String?, url: String, imageUrl: String?, activityId: String?, commendId: String?): Intent {
        val data = Bundle()
        data.putString(BrowserConstants.EXTRA_URL, url)
        data.putString(BrowserConstants.EXTRA_BROWSER_TITLE_TEXT, title)
        data.putString(BrowserConstants.EXTRA_IMAGE_URL, imageUrl)
        data.putString(EXTRA_ACTIVITY_ID, activityId)
        data.putString(EXTRA_COMMEND_ID, commendId)
        data.putBoolean(BaseBrowserActivity.EXTRA_SHOW_BOTTOM_BAR, true)
        val intent = Intent()
        intent.putExtra(BrowserConstants.EXTRA_BUNDLE, data)
        return intent
    }
}

/*
 * Class names of the activity detail page and its comment replies page.
 */
package com.mx.navigation

object ActivityClassNames {
    fun getDetailActivity() = "com.calvotor.activity.activity.ActivityDetailActivity"

    fun getCommentRepliesActivity() = "com.calvotor.activities.activity.ActivityCommentRepliesActivity"
}

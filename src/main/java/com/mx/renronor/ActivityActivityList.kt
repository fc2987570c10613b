/*
 * Holds the fully qualified class names of three activity screens as plain string constants.
 */
package com.mx.renronor

object ActivityActivityList {
    val ACTIVITY_DETAIL = "com.calvotor.activities.activity.ActivityDetailActivity"
    val ACTIVITY_COMMENTS = "com.calvotor.activities.activity.ActivityCommentsActivity"
    val ACTIVITY_COMMENT_REPLIES = "com.calvotor.activities.activity.ActivityCommentRepliesActivity"
}

/*
 * Logs the id, then destroys the child activity that the ActivityGroup started under activityId
 * and finishes it as well.
 */
package com.calvotor.app.util;

import android.app.ActivityGroup;

/**
 * ActivityGroup 内子页面的管理
 */
public class ActivityGroupUtil {

	/**
	 * 销毁 ActivityGroup 中以 activityId 启动的子页面
	 */
	public static void destroy(ActivityGroup activityGroup, String activityId) {
		LogUtil.log("ActivityGroupUtil---destroy()---activityId:" + activityId);
		activityGroup.getLocalActivityManager().destroyActivity(activityId, true);
	}
}

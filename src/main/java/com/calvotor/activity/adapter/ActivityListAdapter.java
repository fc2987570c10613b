package com.calvotor.activity.adapter;

import android.content.Context;

import com.mx.dramevik.ActivitiesBean;
import com.mx.welnedor.ActivitiesViewBean;

import java.util.List;

/**
 * The activity tab's list for the Java tab page: the same rows as the Kotlin tab's list, which it is.
 */
public class ActivityListAdapter extends com.calvotor.activities.adapter.ActivityListAdapter {
    public ActivityListAdapter(Context context, List<ActivitiesViewBean> beans, List<ActivitiesBean.ActivityTabs> tabs) {
        super(context, null, beans);
    }
}

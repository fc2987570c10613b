/*
 * Requests the activity list for the stored city and forwards each callback stage to an
 * ActivitiesView. onBegin shows loading, and onEnd hides it. The response chooses between the
 * activities view and the empty view, while onError and onNetError choose their own views. The
 * view is also passed as the request's tag.
 */
package com.calvotor.activity.presenter;

import com.dravenix.kotlinframe.net.okhttp.OKHttpManager;
import com.dravenix.kotlinframe.net.okhttp.callback.Callback;
import com.mx.dalsalio.ServiceUrls;
import com.mx.dramevik.ActivitiesBean;
import com.pridevik.managers.LocalStore;
import com.calvotor.activity.view.ActivitiesView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Loads the activities of the chosen city for the activity tab; an answer without a list shows the
 * empty view, kept apart from a failed request and a network error.
 */
public class ActivityPresenter {
    private final ActivitiesView view;

    public ActivityPresenter(ActivitiesView view) {
        this.view = view;
    }

    public void requestData() {
        Map<String, String> params = new HashMap<>();
        // The city id is read from LocalStore on each call, so a change of city applies to the
        // next request.
        params.put("cityId", LocalStore.getInstance().getString("city_id"));
        OKHttpManager.INSTANCE.getWithParams(view, ServiceUrls.INSTANCE.getActivityListUrl(), params, new Callback<ActivitiesBean>() {
            @Override
            public void onBegin() {
                view.showLoading();
            }

            @Override
            public void onResponse(ActivitiesBean response, int id) {
                // A non-null response with a null activity list counts as empty, so showActivities
                // only ever receives a bean that has a list.
                if (response == null || response.getActivityList() == null) {
                    view.showEmpty();
                } else {
                    view.showActivities(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showDataFail();
            }

            @Override
            public void onNetError(Exception e, int id) {
                view.showNetworkError();
            }

            @Override
            public void onEnd() {
                view.dismissLoading();
            }
        });
    }
}

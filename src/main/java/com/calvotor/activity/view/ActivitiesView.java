/*
 * ActivityPresenter wraps each request in showLoading and dismissLoading, and reports the outcome
 * through showActivities, showEmpty, showDataFail or showNetworkError. It never calls showMessage.
 */
package com.calvotor.activity.view;

import android.support.annotation.NonNull;

import com.mx.dramevik.ActivitiesBean;

/**
 * The activity tab, as ActivityPresenter drives it.
 */
public interface ActivitiesView {
    void showActivities(@NonNull ActivitiesBean bean);

    void showLoading();

    void dismissLoading();

    void showDataFail();

    void showEmpty();

    void showNetworkError();

    void showMessage(String tip);
}

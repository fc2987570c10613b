/*
 * CommentPresenter calls onLoadFinished first and then reports a first page through
 * onCommentsLoaded and later pages through onMoreCommentsLoaded. It calls setNoMoreData(false) on
 * a fresh load and true once the model holds the whole total. It never calls showLoading,
 * hideLoading or showContent.
 */
package com.calvotor.activity.view;

import android.support.annotation.NonNull;

import com.mx.dramevik.ActivityLottery;
import com.calvotor.activities.viewbean.ActivityCommentViewBean;

import java.util.List;

/**
 * An activity's page or its comment list, as CommentPresenter drives it.
 */
public interface CommentView {
    void showLoading();

    void hideLoading();

    void showMessage(String msg);

    void onNetworkError();

    void onLoadFailed();

    void onEmpty();

    void showContent();

    void onPublishCommentFailed();

    void onPublishCommentSuccess();

    void onCommentsLoaded(@NonNull List<ActivityCommentViewBean> topBeans, @NonNull List<ActivityCommentViewBean> commentBeans, int totalCount);

    void onMoreCommentsLoaded(@NonNull List<ActivityCommentViewBean> commentBeans, int totalCount);

    void onActivityLotteryLoaded(ActivityLottery data);

    void onLoadFinished();

    void setNoMoreData(boolean notMore);
}

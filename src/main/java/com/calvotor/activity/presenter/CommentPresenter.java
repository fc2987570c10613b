/*
 * Wraps an ActivityDetailModel that it creates itself, and passes the view as the tag of every
 * request. Comment loading uses three fields. pageIndex is the next page to ask for. loading drops
 * a list request while another is outstanding. requestSerial is raised by loadComments, so
 * callbacks from an older request are ignored. Each list response goes through the model's
 * handleActivityComments before the view reads the model's lists and counts back.
 */
package com.calvotor.activity.presenter;

import android.text.TextUtils;

import com.dravenix.kotlinframe.net.okhttp.callback.Callback;
import com.mx.dramevik.ActivityComment;
import com.mx.dramevik.ActivityCommentLike;
import com.mx.dramevik.ActivityCommentList;
import com.mx.dramevik.ActivityLottery;
import com.calvotor.activities.model.ActivityDetailModel;
import com.calvotor.activities.model.IActivityDetailModel;
import com.calvotor.activities.viewbean.ActivityCommentViewBean;
import com.calvotor.activity.view.CommentView;

import okhttp3.Call;

/**
 * Drives an activity's page and its comment list through the activity detail model: the activity's
 * share and comment settings, the comments page by page (one list request at a time), a new comment
 * and a like.
 */
public class CommentPresenter {
    private final CommentView view;
    /**
     * Each presenter has its own model, so the comment lists it builds up are not shared with
     * other pages.
     */
    private final IActivityDetailModel model = new ActivityDetailModel();
    private int pageIndex = 1;
    private boolean loading;
    private int requestSerial;

    public CommentPresenter(CommentView view) {
        this.view = view;
    }

    /** A failed request gives the page null: it keeps its default title and bars. */
    public void loadActivityLottery(String activityId) {
        // A null or empty id makes no request and gives the view no callback.
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        model.requestActivityInfoById(view, activityId, new Callback<ActivityLottery>() {
            @Override
            public void onResponse(ActivityLottery response, int id) {
                view.onActivityLotteryLoaded(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onActivityLotteryLoaded(null);
            }

            @Override
            public void onNetError(Exception e, int id) {
                view.onActivityLotteryLoaded(null);
            }
        });
    }

    public void loadComments(String activityId) {
        if (TextUtils.isEmpty(activityId)) {
            return;
        }
        // A fresh load clears the no-more flag and starts over at page 1.
        view.setNoMoreData(false);
        pageIndex = 1;
        // Raising the serial and clearing loading lets a new load start even while an older one is
        // in flight. Example: load A holds serial 3, loadComments raises it to 4 and sends B, and
        // A's reply compares 3 with 4 and is dropped.
        requestSerial++;
        loading = false;
        requestComments(activityId, false);
    }

    /**
     * Has no empty-id check. It asks for the current pageIndex, which each earlier response that
     * left comments unloaded has already advanced.
     */
    public void loadMoreComments(String activityId) {
        requestComments(activityId, true);
    }

    private void requestComments(String activityId, final boolean isLoadMore) {
        // While a request is out, another call returns at once and tells the view nothing.
        if (loading) {
            return;
        }
        loading = true;
        final int serial = requestSerial;
        model.requestActivityComments(view, activityId, pageIndex, new Callback<ActivityCommentList>() {
            @Override
            public void onResponse(ActivityCommentList response, int id) {
                // A reply to a request that a later loadComments replaced is dropped without
                // touching loading or the view.
                if (serial != requestSerial) {
                    return;
                }
                finished();
                // A null body counts as empty. pageIndex stays as it was, and finished has already
                // cleared loading.
                if (response == null) {
                    view.onEmpty();
                    return;
                }
                model.handleActivityComments(response, isLoadMore);
                if (isLoadMore) {
                    view.onMoreCommentsLoaded(model.getLatestComments(), model.getCommentsTotalCount());
                } else {
                    view.onCommentsLoaded(model.getHottestComments(), model.getLatestComments(), model.getCommentsTotalCount());
                }
                // When the model holds as many comments as the total, the list is marked complete;
                // otherwise the next call asks for the following page. Example: with a total of
                // 25, holding 10 moves pageIndex from 1 to 2. Once 25 are held, 25 <= 25, so
                // no-more is set and pageIndex stays.
                if (model.getCommentsTotalCount() <= model.getCommentsCount()) {
                    view.setNoMoreData(true);
                } else {
                    pageIndex++;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (serial != requestSerial) {
                    return;
                }
                finished();
                view.onLoadFailed();
            }

            @Override
            public void onNetError(Exception e, int id) {
                if (serial != requestSerial) {
                    return;
                }
                finished();
                view.onNetworkError();
            }
        });
    }

    /**
     * Every reply that is not stale comes through here, so the loading flag and the view's loading
     * state end together.
     */
    private void finished() {
        loading = false;
        view.onLoadFinished();
    }

    /** A comment the backend turns down (bizCode above 0) shows its message instead. */
    public void publishComment(String activityId, String content) {
        // When either argument is empty, nothing is sent and the view gets no callback.
        if (TextUtils.isEmpty(activityId) || TextUtils.isEmpty(content)) {
            return;
        }
        model.requestActivityComment(view, activityId, content, new Callback<ActivityComment>() {
            @Override
            public void onResponse(ActivityComment response, int id) {
                // A null body is shown as a failure, the same as onError.
                if (response == null) {
                    view.onPublishCommentFailed();
                } else if (response.getBizCode() > 0) {
                    view.showMessage(response.getBizMsg());
                } else {
                    view.onPublishCommentSuccess();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onPublishCommentFailed();
            }
        });
    }

    /** The list has already turned the like on or off; the backend is told the new state. */
    public void likeComment(ActivityCommentViewBean bean) {
        if (bean == null) {
            return;
        }
        // The like state is sent as it reads on the bean at the moment of the call. The response
        // is ignored, so the view hears nothing back.
        model.requestActivityCommentLike(view, bean.getCommentId(), bean.isLike(), new Callback<ActivityCommentLike>() {
            @Override
            public void onResponse(ActivityCommentLike response, int id) {
            }
        });
    }
}

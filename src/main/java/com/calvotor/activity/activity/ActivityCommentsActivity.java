/*
 * Shows the paged comment list for one activity, lets a logged-in user post a comment, and offers
 * sharing when the launching intent allows it. readIntent takes the activity id, a "data" bundle
 * (page url, fallback image) and optional share fields from the intent. The title bar, the list
 * and the comment box all pass user actions to CommentPresenter. The presenter answers through the
 * CommentView callbacks, which switch between the list, the empty layout and the error layouts,
 * and stop the pull or load-more spinner. The "data" bundle is also forwarded unchanged to the
 * replies screen.
 */
package com.calvotor.activity.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.utils.DialogUtils;
import com.mx.beldelix.LoginUtils;
import com.library.format.ToastUtils;
import com.mx.obrora.BaseTitleView;
import com.library.widgets.ShareData;
import com.library.widgets.TitleBarBinder;
import com.library.widgets.dialog.CommentInputDialog;
import com.library.widgets.dialog.ShareViewV2;
import com.library.xrecyclerview.XRecyclerView;
import com.pridevik.frame.BasePermissionActivity;
import com.pridevik.managers.RouterManager;
import com.mx.dramevik.ActivityLottery;
import com.mx.talrabex.StatManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calvotor.activity.R;
import com.calvotor.activity.adapter.CommentAdapter;
import com.calvotor.activities.viewbean.ActivityCommentViewBean;
import com.calvotor.activity.presenter.CommentPresenter;
import com.calvotor.activity.view.CommentView;

import java.util.List;

/**
 * @描述 评论列表
 */

public class ActivityCommentsActivity extends BasePermissionActivity implements View.OnClickListener, CommentView {

    private XRecyclerView recyclerView;
    private View emptyLayout;

    private TextView commentView;

    private CommentAdapter commentAdapter;

    private CommentPresenter presenter;

    private String activityId;

    private String browserTitle;
    private String url;
    private String imageUrl;

    private Bundle data;

    private boolean canShare;
    private String shareName;
    private String shareImage;
    private String shareMessage;

    /**
     * Maps each share channel to its own stat event, with the activity id as a parameter. Any
     * other event type is ignored.
     */
    private ShareViewV2.ShareListener shareListener = new ShareViewV2.ShareListener() {
        @Override
        public void onShareEvent(ShareViewV2.EventType type) {
            switch (type) {
                case EVENT_TYPE_WE_CHAT_FRIEND//微信好友
                        :
                    StatManager.onEventWithParams(context, "1038003", StatManager.buildParams("ActivityId", activityId));
                    break;
                case EVENT_TYPE_WE_CHAT_TIMELINE//微信朋友圈
                        :
                    StatManager.onEventWithParams(context, "1038002", StatManager.buildParams("ActivityId", activityId));
                    break;
                case EVENT_TYPE_QQ//QQ
                        :
                    StatManager.onEventWithParams(context, "1038005", StatManager.buildParams("ActivityId", activityId));
                    break;
                case EVENT_TYPE_WEI_BO//微博
                        :
                    StatManager.onEventWithParams(context, "1038004", StatManager.buildParams("ActivityId", activityId));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        // The presenter is created before readIntent runs, but it gets no activity id here. Each
        // presenter call passes activityId explicitly.
        presenter = new CommentPresenter(this);

        readIntent(getIntent());
    }

    private void readIntent(Intent intent) {
        if (null != intent) {
            activityId = intent.getStringExtra("activity_id");
            // The "data" bundle supplies the page url and the fallback share image. It is kept
            // whole so openReplies can forward it.
            data = intent.getBundleExtra("data");
            browserTitle = data.getString("browser_title_text");
            url = data.getString("url");
            imageUrl = data.getString("extra_image_url");

            // Share fields are read only when isCanShare is true. Otherwise they stay null, and
            // the share icon is hidden because setOtherVisible(canShare) receives false.
            canShare = intent.getBooleanExtra("isCanShare", false);
            if (canShare) {
                shareImage = intent.getStringExtra("shareImage");
                shareMessage = intent.getStringExtra("shareMessage");
                shareName = intent.getStringExtra("shareName");
            }
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The layout must be set before initTitleBar and initViews2, since both look up views by
        // id.
        setContentView(R.layout.act_activity_comment_list);
        initTitleBar();
        initViews2();
    }

    private void initTitleBar() {
        View view = findView(R.id.nav);
        TitleBarBinder titleBinder = new TitleBarBinder(this, view, BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER, new BaseTitleView.ActionListener() {
            @Override
            public void onAction(BaseTitleView.ActionType actionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    StatManager.onEvent(context, "1038001");
                    ActivityCommentsActivity.this.finish();
                } else if (BaseTitleView.ActionType.TYPE_OTHER == actionType) {
                    showShareDialog();
                }
            }
        });
        titleBinder.setBackIcon(getResources().getString(R.string.ic_titlebar_back));
        titleBinder.setTitle(getResources().getString(R.string.comment_title));
        titleBinder.setOtherIcon(getResources().getString(R.string.ic_event_share));
        // Depends on canShare having been read by readIntent. If it has not been read, the share
        // icon stays hidden.
        titleBinder.setOtherVisible(canShare);
    }

    private void initViews2() {
        emptyLayout = findView(R.id.loading_data_empty_layout);

        commentView = (TextView) findViewById(R.id.comment);
        commentView.setOnClickListener(this);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Pull-to-refresh and load-more both go through the LoadingListener below. Both kinds of
        // load end in onLoadFinished.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        commentAdapter = new CommentAdapter(this);
        commentAdapter.setOnItemClickListener(new CommentAdapter.ViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ActivityCommentViewBean bean, int position) {
                // A tap on the like control likes the comment in place. A tap anywhere else on the
                // row opens the reply thread for that comment.
                if (view.getId() == R.id.like_value) {
                    StatManager.onEvent(context, "1038008");
                    presenter.likeComment(bean);
                } else {
                    StatManager.onEvent(context, "1038009");
                    openReplies(bean);
                }
            }
        });
        recyclerView.setAdapter(commentAdapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                /**
                 * 下拉刷新
                 */
                presenter.loadComments(activityId);
            }

            @Override
            public void onLoadMore() {
                /**
                 * 加载更多
                 */
                presenter.loadMoreComments(activityId);
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the first page. The retry buttons in onNetworkError and onLoadFailed also call
        // this method.
        presenter.loadComments(activityId);
    }

    @Override
    protected void onActivityResume() {
        // Page start and page end use the same page id, so each visit is recorded as one matched
        // pair.
        StatManager.onPageStart(this, "1038");
    }

    @Override
    protected void onActivityPause() {
        StatManager.onPageEnd(this, "1038");
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void showLoading() {
        DialogUtils.showLoadingDialog(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissLoadingDialog();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onNetworkError() {
        // The list is hidden so the error layout can take its place. Retry goes through initData,
        // which reloads the first page.
        setListVisible(false);
        DialogUtils.showNetworkErrorLayout(this, R.id.loading_network_error_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void onLoadFailed() {
        setListVisible(false);
        DialogUtils.showLoadFailLayout(this, R.id.loading_data_fail_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void onEmpty() {
        setEmptyVisible(true);
    }

    @Override
    public void showContent() {

    }

    @Override
    public void onPublishCommentFailed() {
        showMessage(getString(R.string.comment_publish_failed));
    }

    @Override
    public void onPublishCommentSuccess() {
        // commentDialog is only created by showCommentDialog, and publishing can only start from
        // that dialog, so it is non-null here.
        commentDialog.clearInput();
        commentDialog.dismiss();

        showMessage(getString(R.string.comment_publish_success));
        // Reloads the first page 2000 ms after the success toast, posted on the decor view so it
        // runs on the UI thread.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadComments(activityId);
            }
        }, 2000);
    }

    @Override
    public void onCommentsLoaded(@NonNull List<ActivityCommentViewBean> topBeans, @NonNull List<ActivityCommentViewBean> commentBeans, int totalCount) {
        // The list is made visible before the empty check, undoing any earlier error state.
        setListVisible(true);
        // Example: topBeans empty and commentBeans with 3 items skips this branch, hides the empty
        // layout and calls only addComments.
        if (topBeans.size() <= 0 && commentBeans.size() <= 0) {
            onEmpty();
        } else {
            setEmptyVisible(false);
            if (topBeans.size() > 0) {
                commentAdapter.addTopComments(topBeans);
            }
            if (commentBeans.size() > 0) {
                commentAdapter.addComments(commentBeans);
            }
        }
    }

    @Override
    public void onMoreCommentsLoaded(@NonNull List<ActivityCommentViewBean> commentBeans, int totalCount) {

    }

    @Override
    public void onActivityLotteryLoaded(ActivityLottery data) {

    }

    @Override
    public void onLoadFinished() {
        // Both indicators are stopped because this callback does not say whether a refresh or a
        // load-more has finished.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void setNoMoreData(boolean notMore) {
        recyclerView.setNoMore(notMore);
    }

    private void setListVisible(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setEmptyVisible(boolean visible) {
        DialogUtils.setVisible(emptyLayout, visible);
    }

    /**
     * A logged-out user gets no stat event and no dialog; LoginUtils.logging decides and handles that case.
     */
    @Override
    public void onClick(View v) {
        if (v == commentView) {
            if (LoginUtils.INSTANCE.logging(this)) {
                return;
            }

            StatManager.onEvent(context, "1038006");
            showCommentDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the comment dialog only while it is showing.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.onActivityResult(requestCode, resultCode, data);
        }

        // The result is handed to both Tencent entry points with empty listeners. The SDK gets to
        // process it, but this screen takes no action on the outcome.
        Tencent.handleResultData(data, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private CommentInputDialog commentDialog;

    private void showCommentDialog() {
        // The dialog is created once and reused, so its listener and any cleared input carry over
        // between openings.
        if (null == commentDialog) {
            commentDialog = new CommentInputDialog(this, new CommentInputDialog.OnCommentListener() {
                @Override
                public void onSubmit(String content) {
                    sendComment(content);
                }

                @Override
                public void onSubmitWithPath(String content, String plateNumber) {
                    publishComment(content, plateNumber);
                }

                @Override
                public void onSubmitWithBitmap(String content, Bitmap bitmap) {
                    sendComment(content);
                }
            });
        }
        commentDialog.show();
    }

    private void sendComment(String content) {
        publishComment(content, null);
    }

    private void publishComment(String content, String plateNumber) {
        // Every submit path (text only, with path, with bitmap) ends here. The presenter receives
        // only activityId and content.
        StatManager.onEvent(context, "1038007");
        presenter.publishComment(activityId, content);
    }

    private void showShareDialog() {
        ShareViewV2 shareView = new ShareViewV2(this, ShareViewV2.ShareType.SHARE_TYPE_NORMAL);
        ShareData shareData = new ShareData();

        shareData.setUrl(url);
        shareData.setTitle(shareName);
        // TextUtils.isEmpty treats null and "" alike. When no share image was passed, the page
        // image from the "data" bundle is used instead.
        if (!TextUtils.isEmpty(shareImage)) {
            shareData.setImageUrl(shareImage);
        } else {
            shareData.setImageUrl(imageUrl);
        }
        // One message fills content, summary and description, so every channel shows the same
        // text.
        shareData.setContent(shareMessage);
        shareData.setSummary(shareMessage);
        shareData.setDescription(shareMessage);

        shareView.setShareData(shareData);
        shareView.show();
        // The listener is set after show(), so the stat events fire only for choices made through
        // this listener.
        shareView.setListener(shareListener);
    }

    private void openReplies(ActivityCommentViewBean bean) {
        Intent intent = new Intent();
        // Passing the bean as an extra requires it to be Serializable or Parcelable. The screen is
        // opened by its class name through RouterManager.
        intent.putExtra("activity_comment", bean);
        intent.putExtra("data", data);
        RouterManager.getInstance().open(this, "com.calvotor.activities.activity.ActivityCommentRepliesActivity", intent);
    }
}

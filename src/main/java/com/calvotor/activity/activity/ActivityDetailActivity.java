/*
 * Shows an activity's web page inside the browser base class, with a title bar and a bottom bar
 * for commenting. On startup the presenter loads two things. The lottery data sets the title,
 * share availability, bottom-bar visibility and share text. The comment load supplies only the
 * total count shown on the bar. Tapping the count opens the comments screen with the same extra
 * keys that screen reads. A local broadcast receiver, registered in initViews and unregistered in
 * onDestroy, reloads the page after a login succeeds.
 */
package com.calvotor.activity.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.utils.DialogUtils;
import com.mx.beldelix.LoginUtils;
import com.library.format.ToastUtils;
import com.mx.obrora.BaseTitleView;
import com.library.widgets.ShareData;
import com.library.widgets.TitleBarBinder;
import com.library.widgets.dialog.CommentInputDialog;
import com.library.widgets.dialog.ShareViewV2;
import com.pridevik.managers.RouterManager;
import com.mx.dramevik.ActivityLottery;
import com.mx.garralia.BaseBrowserActivity;
import com.mx.talrabex.StatManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calvotor.activity.R;
import com.calvotor.activities.viewbean.ActivityCommentViewBean;
import com.calvotor.activity.presenter.CommentPresenter;
import com.calvotor.activity.view.CommentView;

import java.util.List;

/**
 * @描述 活动详情预览页
 */

public class ActivityDetailActivity extends BaseBrowserActivity implements View.OnClickListener, CommentView {

    private TitleBarBinder titleBar;

    private RelativeLayout bottomBar;
    private TextView commentView;
    private TextView commentCountView;

    private String activityId;

    private boolean canShare;
    private String shareName;
    private String shareMessage;
    private String shareImage;

    private String imageUrl;

    private CommentPresenter presenter;

    private CommentInputDialog commentDialog;

    /**
     * Same channel-to-event mapping as the comments screen, but with this page's event ids.
     */
    private ShareViewV2.ShareListener shareListener = new ShareViewV2.ShareListener() {
        @Override
        public void onShareEvent(ShareViewV2.EventType type) {
            switch (type) {
                case EVENT_TYPE_WE_CHAT_FRIEND//微信好友
                        :
                    StatManager.onEventWithParams(context, "1037003", StatManager.buildParams("ActivityId", activityId));
                    break;
                case EVENT_TYPE_WE_CHAT_TIMELINE//微信朋友圈
                        :
                    StatManager.onEventWithParams(context, "1037002", StatManager.buildParams("ActivityId", activityId));
                    break;
                case EVENT_TYPE_QQ//QQ
                        :
                    StatManager.onEventWithParams(context, "1037005", StatManager.buildParams("ActivityId", activityId));
                    break;
                case EVENT_TYPE_WEI_BO//微博
                        :
                    StatManager.onEventWithParams(context, "1037004", StatManager.buildParams("ActivityId", activityId));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        // super.initViews runs first. readIntent reads browserData, which comes from the base
        // class.
        super.initViews();

        presenter = new CommentPresenter(this);
        readIntent();

        // register receiver
        registerReceiver();
    }

    /**
     * The views, including the inherited webView and progressBar, are bound before
     * super.restoreState, so the base class finds them set when it runs.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setContentView(R.layout.act_activity_detail);
        initTitleBar();
        initContentViews();

        super.restoreState(savedInstanceState);
    }

    private void readIntent() {
        // Without browserData, activityId and imageUrl stay null. Every presenter call and the
        // comments screen then receive null.
        if (null != browserData) {
            imageUrl = browserData.getString("extra_image_url");
            activityId = browserData.getString("extra_activity_id");
        }
    }

    private void initTitleBar() {
        View view = findView(R.id.nav);
        titleBar = new TitleBarBinder(this, view, BaseTitleView.TitleType.TITLE_BACK_TEXT_OTHER, new BaseTitleView.ActionListener() {
            @Override
            public void onAction(BaseTitleView.ActionType actionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    StatManager.onEvent(context, "1037001");
                    ActivityDetailActivity.this.finish();
                } else if (BaseTitleView.ActionType.TYPE_OTHER == actionType) {
                    showShareDialog();
                }
            }
        });
        titleBar.setBackIcon(getResources().getString(R.string.ic_delete_ticket));
        titleBar.setTitle(getResources().getString(R.string.activity_detail));
        titleBar.setOtherIcon(getResources().getString(R.string.ic_event_share));
        // Share stays hidden until onActivityLotteryLoaded reports that the activity can be
        // shared.
        setShareEnabled(false);
    }

    private void initContentViews() {
        webView = (WebView) findView(R.id.webView);
        progressBar = (ProgressBar) findView(R.id.progressBar);
        bottomBar = (RelativeLayout) findView(R.id.bottomBar);
        commentView = (TextView) findView(R.id.comment);
        commentCountView = (TextView) findView(R.id.comment_event_count);

        // showBottomBar from the base class sets the first visibility. isCanComment later
        // overrides it once the lottery data arrives.
        setBottomBarVisible(showBottomBar);

        commentView.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
    }

    @Override
    protected void setTitleText(@NonNull String title) {
        titleBar.setTitle(title);
    }

    @Override
    protected void initData() {
        // The two loads are independent. Lottery data drives the title and share state, and
        // comments drive only the count.
        presenter.loadActivityLottery(activityId);
        presenter.loadComments(activityId);

        StatManager.onEvent(this, "1037009");
    }

    @Override
    protected void onActivityResume() {
        StatManager.onPageStart(this, "1037");
    }

    @Override
    protected void onActivityPause() {
        StatManager.onPageEnd(this, "1037");
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered after super.onDestroy. It was registered in initViews, so
        // every register has a matching unregister.
        super.onDestroy();

        // unregister receiver
        unregisterReceiver();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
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

    /**
     * This screen shows no list, so the list-state callbacks below do nothing.
     */
    @Override
    public void onNetworkError() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onEmpty() {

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
        commentDialog.clearInput();
        commentDialog.dismiss();

        showMessage(getString(R.string.comment_publish_success));
        // Reloads comments 2000 ms later so the count on the bottom bar includes the new comment.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadComments(activityId);
            }
        }, 2000);
    }

    @Override
    public void onCommentsLoaded(@NonNull List<ActivityCommentViewBean> topBeans, @NonNull List<ActivityCommentViewBean> commentBeans, int totalCount) {
        // Only the count is used. For example, totalCount 12 shows "12", and both bean lists are
        // ignored.
        commentCountView.setText(String.valueOf(totalCount));
    }

    @Override
    public void onMoreCommentsLoaded(@NonNull List<ActivityCommentViewBean> commentBeans, int totalCount) {

    }

    @Override
    public void onActivityLotteryLoaded(ActivityLottery data) {
        // The title falls back to the activity_detail string. If data is null, the title falls
        // back, share stays hidden and the bottom bar keeps its earlier state.
        String pageTitle = getString(R.string.activity_detail);
        if (null != data) {
            if (!TextUtils.isEmpty(data.getActivityName())) {
                pageTitle = data.getActivityName();
            }
            // canShare is kept in a field because openComments reads it later to decide whether to
            // pass share extras.
            canShare = data.isCanShare();

            setBottomBarVisible(data.isCanComment());
            setShareEnabled(canShare);
            if (canShare) {
                shareImage = data.getShareImage();
                shareMessage = data.getNote();
                shareName = data.getActivityName();
            }
        }

        setTitleText(pageTitle);
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void setNoMoreData(boolean notMore) {

    }

    @Override
    public void onClick(View v) {
        if (v == commentView) {
            // Posting requires login. Opening the list through the count view below does not.
            if (LoginUtils.INSTANCE.logging(this)) {
                return;
            }

            StatManager.onEvent(context, "1037006");
            showCommentDialog();
        } else if (v == commentCountView) {
            StatManager.onEvent(context, "1037008");
            openComments();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.onActivityResult(requestCode, resultCode, data);
        }

        // Only onActivityResultData is used here, with empty listeners, so the Tencent result gets
        // no handling on this screen.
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

    private void setShareEnabled(boolean enabled) {
        titleBar.setOtherVisible(enabled);
    }

    private void setBottomBarVisible(boolean visible) {
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showCommentDialog() {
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
        StatManager.onEvent(context, "1037007");
        presenter.publishComment(activityId, content);
    }

    private void showShareDialog() {
        ShareViewV2 shareView = new ShareViewV2(this, ShareViewV2.ShareType.SHARE_TYPE_NORMAL);
        ShareData shareData = new ShareData();

        shareData.setUrl(url);
        shareData.setTitle(shareName);
        // An empty or null share image falls back to the image url from browserData.
        if (!TextUtils.isEmpty(shareImage)) {
            shareData.setImageUrl(shareImage);
        } else {
            shareData.setImageUrl(imageUrl);
        }
        shareData.setContent(shareMessage);
        shareData.setSummary(shareMessage);
        shareData.setDescription(shareMessage);

        shareView.setShareData(shareData);
        shareView.show();
        shareView.setListener(shareListener);
    }

    private void openComments() {
        Intent intent = new Intent();
        intent.putExtra("data", browserData);
        intent.putExtra("activity_id", activityId);
        // "commend_id" falls back to "" when browserData is null or lacks the key.
        intent.putExtra("commend_id", null == browserData ? "" : browserData.getString("extra_commend_id", ""));
        // Share extras are added only when sharing is allowed. Otherwise the comments screen reads
        // isCanShare as false by default.
        if (canShare) {
            intent.putExtra("isCanShare", canShare);
            intent.putExtra("shareImage", shareImage);
            intent.putExtra("shareMessage", shareMessage);
            intent.putExtra("shareName", shareName);
        }
        RouterManager.getInstance().open(this, "com.calvotor.activities.activity.ActivityCommentsActivity", intent);
    }


    /**
     * Any "action_login_success" broadcast triggers a reload of the current url.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadPage();
        }
    };

    private void registerReceiver() {
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("action_login_success"));
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
    }

    private void reloadPage() {
        // url comes from the base class, and nothing reloads while it is null or empty.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }
}

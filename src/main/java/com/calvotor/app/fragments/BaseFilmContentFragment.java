/*
 * Abstract base for the film content pages. It reads one content row through BaseFilmContent by
 * the activity's content id, shows the like and comment counters in the toolbar, and turns toolbar
 * taps into back, reload, share, login or like/unlike requests to the hosting FilmContentDetail
 * activity. onCreate must run first, because it caches the activity, its content detail, the
 * content id and the ContentResolver. setContentData writes into views found by initContentView,
 * so initContentView must run before it, and initContentData must run before it for the loaded
 * values to show. A local broadcast receiver, registered by initBroadcastReciver and removed in
 * onDestroyView, can fill counters still at their defaults from URL query parameters, or switch
 * the pager to the comment page.
 */
package com.calvotor.app.fragments;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.BaseFilmContent;
import com.calvotor.app.FilmCommentActivity;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.assist.CinemaBrowser;
import com.calvotor.app.assist.ShareSelector;
import com.calvotor.app.fragments.list.FilmContentImageList;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.UrlUtil;
import com.calvotor.app.widget.CinemaWebView;

import java.util.HashMap;

/**
 * Implements its own ActivityControlInterface, which onCreate registers through
 * setmActivityControlInterface so that the browser base can call activityControlCallbackMethod.
 */
public abstract class BaseFilmContentFragment extends CinemaBrowser implements View.OnClickListener, CinemaWebView.GestureChangeListener, View.OnTouchListener,
        CinemaBrowser.ActivityControlInterface {
    /**
     * Page indices for FilmContentDetail.changeViewPager; the receiver uses the comment index when
     * a more-comments broadcast arrives.
     */
    protected final static int FILM_CONTENT_DETAIL_INDEX = 0;
    protected final static int FILM_CONTENT_COMMENT_INDEX = 1;
    /**
     * Serves both as the IsLiked column value that means liked and as the like operation passed to
     * operateUp; onClick passes 2 for an unlike, and updateContentCount treats 1 and 2 the same
     * way.
     */
    protected final static int FILM_CONTENT_LIKE = 1;
    /**
     * Query parameter names read from the URL extra of a toolbar-changed broadcast; all four must
     * be non-empty before any counter is taken from them.
     */
    private static final String PHOTO_URL = "photourl";
    private static final String COMMENT_COUNT = "commentcnt";
    private static final String LIKE_COUNT = "likecnt";
    private static final String IS_LIKEED = "isliked";
    /**
     * CONTENT_URL is the intent extra key that holds that URL, and CONTENT_ID is the parameter
     * naming the content in a more-comments broadcast.
     */
    public static final String CONTENT_ID = "contentid";
    public static final String CONTENT_URL = "url";
    // film_content
    protected RelativeLayout mTitleBarView;
    protected IconTextView mTitleView;
    protected ImageView mBtnLeft;
    protected ImageButton mContentUpView;
    protected TextView mContentUpCountView;
    protected TextView mContentCommentCountView;
    protected RelativeLayout mCommentGuideView;
    protected String mContentId;
    protected ContentResolver mContentResolver;
    protected ImageButton mIBtnContentCommentView;
    protected EditText mContentComment;
    protected EditText mCommentContent;
    protected GestureDetector mGestureDetector;
    protected boolean mIsLiked;
    protected int mCommentCount;
    // empty_view
    protected LinearLayout mEmptyView;
    protected ImageView mEmptyImageView;
    protected TextView mNetworkUnavailableView;
    protected FilmContentImageList mFilmContentImageList;
    protected FilmContentTextFragment mFilmContentTextFragment;
    protected FilmContentCommentFragment mFilmContentCommentFragment;
    protected int mUpCount;
    /**
     * Like toggle used by onClick. It is set to mIsLiked whenever the liked state is loaded, but
     * onClick flips it as soon as it sends a request, while mIsLiked changes only in
     * updateContentCount, so the two can differ in between; it starts true, so a tap before any
     * load sends operation 2.
     */
    protected boolean mFlag = true;
    protected String mShareText;
    protected String mTitle;
    protected String mContent;
    /**
     * Static, so every instance shares one photo URL. getPhotoUrl and the share intents see
     * whichever instance set it last. onCreate clears it, so a new page starts without the photo
     * of an earlier one.
     */
    protected static String mPhotoUrl;
    protected String mUrl;
    protected FilmContentType mFilmType = FilmContentType.CONTENT;
    protected String mType;
    protected String mPoster;
    /**
     * When the activity supplies this detail, initContentData closes the cursor and leaves every
     * field unset.
     */
    private BaseFilmContent.ContentDetail mContentDetail;
    private ContentBroadcastReceiver mBroadcastReceiver;
    /**
     * Positions in PROJECTIONS; each must stay aligned with the column order there, e.g. index 5
     * reads CommentCount.
     */
    private final int mTypeColumnIndex = 1;
    private final int mPhotoColumnIndex = 2;
    private final int mTitleColumnIndex = 3;
    private final int mSummaryColumnIndex = 4;
    private final int mCommentCountColumnIndex = 5;
    private final int mUrlColumnIndex = 6;
    private final int mIsLikedColumnIndex = 7;
    private final int mLikedCountColumnIndex = 8;
    private static final String[] PROJECTIONS = { "_id", // 0
            "type", // 1
            "Photo", // 2
            "Title", // 3
            "Summary", // 4
            "CommentCount", // 5
            "Url", // 6
            "IsLiked", // 7
            "LikeCount", // 8
    };
    protected FilmContentDetail mFilmContentDetail;

    protected enum FilmContentType {
        CONTENT, COMMENT
    }

    /**
     * Caches everything initContentData needs; the cast throws ClassCastException if the host
     * activity is any other type.
     */
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFilmContentDetail = (FilmContentDetail) getActivity();
        mContentDetail = mFilmContentDetail.getContentDetail();
        mContentId = ((FilmContentDetail) getActivity()).getContentId();
        mContentResolver = getActivity().getContentResolver();
        mPhotoUrl = null;
        setmActivityControlInterface(this);
    };

    /**
     * Looks up the shared title bar and toolbar views in the given layout and routes their taps to
     * onClick; the title is shown only for comment type 3 with a non-empty activity title and is
     * hidden otherwise.
     */
    protected void initContentView(View contentView) {
        mTitleBarView = (RelativeLayout) contentView.findViewById(R.id.title_bar);
        mTitleView = (IconTextView) contentView.findViewById(R.id.title_bar_title);
        if (mFilmContentDetail.getCommentType() == 3
                && !TextUtils.isEmpty(mFilmContentDetail.getActivityTitle())) {
            mTitleView.setText(mFilmContentDetail.getActivityTitle());
        } else {
            mTitleView.setVisibility(View.GONE);
        }
        mBtnLeft = (ImageView) contentView.findViewById(R.id.title_bar_left_iv);
        mBtnLeft.setImageResource(R.drawable.cinema_icon_back);
        mBtnLeft.setVisibility(View.VISIBLE);
        mBtnLeft.setOnClickListener(this);
        contentView.findViewById(R.id.ll_content_up).setOnClickListener(this);
        mContentUpView = (ImageButton) contentView.findViewById(R.id.ibtn_content_up);
        mContentUpView.setOnClickListener(this);
        mContentUpCountView = (TextView) contentView.findViewById(R.id.tv_content_up_count);
        mContentUpCountView.setOnClickListener(this);
        mContentUpCountView = (TextView) contentView.findViewById(R.id.tv_content_up_count);
        mContentUpCountView.setOnClickListener(this);
        contentView.findViewById(R.id.ibtn_content_share).setOnClickListener(this);
        contentView.findViewById(R.id.ll_content_comment).setOnClickListener(this);
        mContentCommentCountView = (TextView) contentView.findViewById(R.id.tv_content_comment_count);
        mIBtnContentCommentView = (ImageButton) contentView.findViewById(R.id.ibtn_content_comment);
        mIBtnContentCommentView.setOnClickListener(this);
        mCommentGuideView = (RelativeLayout) contentView.findViewById(R.id.rl_comment_guide_view);
        mCommentGuideView.setOnClickListener(this);
    };

    /**
     * Nothing is loaded when the id is empty, the resolver is null, or the cursor is null or
     * empty; any exception while reading is printed, the fields read so far keep their values, and
     * the finally block closes the cursor.
     */
    protected void initContentData() {
        // 获取数据
        if (!TextUtils.isEmpty(mContentId) && mContentResolver != null) {
            Cursor cursor = BaseFilmContent.getFilmContentData(mContentId, mContentResolver, PROJECTIONS);
            if (cursor != null && cursor.getCount() > 0) {
                if (mContentDetail != null) {
                    cursor.close();
                    return;
                }
                try {
                    mTitle = cursor.getString(mTitleColumnIndex);
                    mContent = cursor.getString(mSummaryColumnIndex);
                    mPhotoUrl = cursor.getString(mPhotoColumnIndex);
                    mUrl = cursor.getString(mUrlColumnIndex);
                    mCommentCount = cursor.getInt(mCommentCountColumnIndex);
                    mUpCount = cursor.getInt(mLikedCountColumnIndex);
                    mType = cursor.getString(mTypeColumnIndex);
                    // Only the value 1 means liked, so 0 or any other number reads as not liked;
                    // mFlag follows, so the next tap on like sends the opposite operation.
                    mIsLiked = cursor.getInt(mIsLikedColumnIndex) == FILM_CONTENT_LIKE ? true : false;
                    mFlag = mIsLiked;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        }
    };

    /**
     * The liked icon is the same on both screens, and only the not-liked icon differs.
     */
    protected void setContentData() {
        setUpCount(mUpCount);
        setCommentCount(mCommentCount);
        // 根据是否为图片界面显示不同图标
        if (((FilmContentDetail) getActivity()).getIsFilmContentImageFragment()) {
            if (mIsLiked) {
                mContentUpView.setImageResource(R.drawable.cinema_icon_content_liked);
            } else {
                mContentUpView.setImageResource(R.drawable.cinema_icon_content_image_like);
            }
        } else {
            if (mIsLiked) {
                mContentUpView.setImageResource(R.drawable.cinema_icon_content_liked);
            } else {
                mContentUpView.setImageResource(R.drawable.cinema_icon_content_like_selector);
            }
        }
    };

    protected void setUpCount(int upcount) {
        String upCount = StringUtils.getContentCount(upcount, getActivity());
        mContentUpCountView.setText(upCount);
    }

    protected void setCommentCount(int commentcount) {
        String commentCount = StringUtils.getContentCount(commentcount, getActivity());
        mContentCommentCountView.setText(commentCount);
    }

    /**
     * Needs mEmptyView, mEmptyImageView and mNetworkUnavailableView to be assigned by a subclass,
     * since this class never sets them; the network error shows only when no network is available.
     */
    protected void onCreateEmptyView() {
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyImageView.setBackgroundResource(R.drawable.cinema_icon_network_error_iv);
            mNetworkUnavailableView.setText(R.string.errcode_network_unavailable);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * refreshData is empty here, so a reload only updates the error view unless a subclass
     * overrides it.
     */
    protected void reLoadData() {
        onCreateEmptyView();
        refreshData();
    }

    public void refreshData() {};

    /**
     * Stores the incremented count in the content row, but never sets the comment count view, so
     * the screen changes only through refreshData or a later setContentData.
     */
    public void updateCommentCount() {
        mCommentCount++;
        BaseFilmContent.updateFilmCommentCount(mContentId, mContentResolver, mCommentCount);
        refreshData();
    }

    /**
     * Adds one like without touching mIsLiked, then stores the count together with the current
     * liked flag.
     */
    public void updateUpCount() {
        mUpCount++;
        setUpCount(mUpCount);
        BaseFilmContent.updateFilmUpCount(mContentId, mContentResolver, mUpCount, mIsLiked);
    }

    /**
     * fromType 1 records a like and 2 an unlike; any other value changes nothing but still
     * rewrites the count view and stores the current state. An unlike clamps at zero: a count of 0
     * becomes -1 and then 0.
     */
    public void updateContentCount(int fromType) {
        if (fromType == 1) {
            mUpCount++;
            mIsLiked = true;
            if (((FilmContentDetail) getActivity()).getIsFilmContentImageFragment()) {
                mContentUpView.setImageResource(R.drawable.cinema_icon_content_liked);
            } else {
                mContentUpView.setImageResource(R.drawable.cinema_icon_content_liked);
            }
        } else if (fromType == 2) {
            if (((FilmContentDetail) getActivity()).getIsFilmContentImageFragment()) {
                mContentUpView.setImageResource(R.drawable.cinema_icon_content_image_like);
            } else {
                mContentUpView.setImageResource(R.drawable.cinema_icon_content_like_selector);
            }
            mUpCount--;
            mIsLiked = false;
            mUpCount = (mUpCount <= 0) ? 0 : mUpCount;
        }
        setUpCount(mUpCount);
        BaseFilmContent.updateFilmUpCount(mContentId, mContentResolver, mUpCount, mIsLiked);
    }

    /**
     * Shows the comment guide once: when it is still due and the network is available, it becomes
     * visible and is marked hidden at once, so later calls skip it.
     */
    protected void initGuideView() {
        if (FilmCommentActivity.isShowGuideView() && NetworkUtils.isNetworkAvaliable(getActivity())) {
            mCommentGuideView.setVisibility(View.VISIBLE);
            FilmCommentActivity.hiddenGuideView();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.title_bar_left_iv == id) {
            ((FilmContentDetail) getActivity()).onBackPressed();
        } else if (R.id.ll_empty_view == id || R.id.iv_error_icon == id || R.id.tv_error_text == id) {
            refreshContentData();
            reLoadData();
        } else if (R.id.ibtn_content_share == id) {
            // The share type starts at 2 and becomes 3 for comment type 3, which also records a
            // different analytics event.
            int type = 2;
            if (mFilmContentDetail.getCommentType() == 3) {
                type = 3;
                MobclickAgent.onEvent(getActivity(), "activity_tools_click_share");
            } else {
                MobclickAgent.onEvent(getActivity(), "tools_article_click_share");
            }
            // The image page shares a fixed address instead of mUrl and uses the builder overload
            // that takes no type.
            if (((FilmContentDetail) getActivity()).getCurrentFragment() instanceof FilmContentImageFragment) {
                startActivity(ShareSelector.buildIntent(getActivity(), mContentId, mTitle, mContent, mPhotoUrl, "http://www.cinema.example/jingxuan/main.jsp"));
            } else {
                startActivity(ShareSelector.buildIntent(getActivity(), mContentId, mTitle, mContent, mPhotoUrl, mUrl, type));
            }
        } else {
            if (R.id.rl_comment_guide_view == id) {
                mCommentGuideView.setVisibility(View.GONE);
                FilmCommentActivity.hiddenGuideView();
            }
            if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
                getActivity().startActivity(new Intent(getActivity(), Login.class));
            } else {
                if (R.id.ll_content_up == id || R.id.ibtn_content_up == id || R.id.tv_content_up_count == id) {
                    // The activity is fetched again because the comment type is read from it at
                    // tap time; it is sent as a string, e.g. 3 becomes "3".
                    mFilmContentDetail = (FilmContentDetail) getActivity();
                    String fromType = new StringBuilder().append(mFilmContentDetail.getCommentType()).toString();
                    // mFlag false sends FILM_CONTENT_LIKE and true sends unlike (2), and the flag
                    // is flipped at once, so a second tap before any reply sends the opposite
                    // request.
                    if (!mFlag) {
                        MobclickAgent.onEvent(getActivity(), "tools_article_click_nice");
                        ((FilmContentDetail) getActivity()).operateUp(FILM_CONTENT_LIKE, mContentId, fromType);
                        mFlag = true;
                    } else {
                        mFlag = false;
                        ((FilmContentDetail) getActivity()).operateUp(2, mContentId, fromType);
                    }
                }
            }
        }
    }

    protected void refreshContentData() {};

    public void changeViewPager(int type) {};

    /**
     * Paired with onDestroyView, which unregisters the receiver kept in mBroadcastReceiver from
     * the same application-context LocalBroadcastManager.
     */
    protected void initBroadcastReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvotor.app.CONTENTTOOBARCHANGED");
        filter.addAction("com.calvotor.app.CONTENT_MORE_COMMENT_CHANGED");
        mBroadcastReceiver = new ContentBroadcastReceiver();
        LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).registerReceiver(mBroadcastReceiver,
                filter);

    };

    protected class ContentBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && !getActivity().isFinishing()) {// 避免在Activity已销毁时使用getActivity()
                String action = intent.getAction();
                if (action.equals("com.calvotor.app.CONTENTTOOBARCHANGED")) {
                    String resultText = intent.getStringExtra(CONTENT_URL);
                    if (!TextUtils.isEmpty(resultText) && resultText.contains("?")) {
                        HashMap<String, String> paramsMap = UrlUtil.parseParams(resultText);
                        if (paramsMap != null && !paramsMap.isEmpty()) {
                            // A partial set of parameters changes nothing.
                            if (!TextUtils.isEmpty(paramsMap.get(PHOTO_URL)) && !TextUtils.isEmpty(paramsMap.get(COMMENT_COUNT))
                                    && !TextUtils.isEmpty(paramsMap.get(LIKE_COUNT)) && !TextUtils.isEmpty(paramsMap.get(IS_LIKEED))) {
                                // Each value is taken only while the local one is still at its
                                // default (null, 0 or false), so values already loaded win; e.g.
                                // likecnt=12 sets mUpCount to 12 only if it is 0. A non-numeric
                                // count makes Integer.parseInt throw inside onReceive.
                                if (mPhotoUrl == null) {
                                    mPhotoUrl = paramsMap.get(PHOTO_URL);
                                }
                                if (mCommentCount == 0) {
                                    mCommentCount = Integer.parseInt(paramsMap.get(COMMENT_COUNT));
                                }
                                if (mUpCount == 0) {
                                    mUpCount = Integer.parseInt(paramsMap.get(LIKE_COUNT));
                                }
                                if (!mIsLiked) {
                                    mIsLiked = Integer.parseInt(paramsMap.get(IS_LIKEED)) == 1 ? true : false;
                                    mFlag = mIsLiked;
                                }
                                setContentData();
                            }
                        }
                    }
                } else if (action.equals("com.calvotor.app.CONTENT_MORE_COMMENT_CHANGED")) {
                    String resultText = intent.getStringExtra(CONTENT_URL);
                    if (!TextUtils.isEmpty(resultText) && resultText.contains("?")) {
                        HashMap<String, String> paramsMap = UrlUtil.parseParams(resultText);
                        if (paramsMap != null && !paramsMap.isEmpty()) {
                            // Replaces the current content id with the one in the URL, which is
                            // null if the parameter is absent, before switching to the comment
                            // page.
                            mContentId = paramsMap.get(CONTENT_ID);
                            ((FilmContentDetail) getActivity()).changeViewPager(FILM_CONTENT_COMMENT_INDEX);
                        }
                    }
                }
            }
        };
    }

    public FilmContentCommentFragment getFilmContentCommentFragment() {
        return mFilmContentCommentFragment;
    }

    @Override
    public void onGestureChange() {

    }

    /**
     * The field is set to null after unregistering, so a second call skips that step; any progress
     * dialog shown through DialogUtils is dismissed after the base teardown.
     */
    @Override
    public void onDestroyView() {
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        super.onDestroyView();
        DialogUtils.getInstance().dismissProgressDialog();
    }

    public static String getPhotoUrl() {
        return mPhotoUrl;
    }

    public void refreshWebView() {

    }

    public String getContentWebUrl() {
        return mUrl;
    }

    public String getContentTitle() {
        return mTitle;
    }

    /**
     * Returning false leaves the event unconsumed, so the view's own touch handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Only the id "webpageuseappshare" starts a share, using type 3 and mUrl; a null argument
     * throws NullPointerException.
     */
    @Override
    public void activityControlCallbackMethod(String frommFilmContentId) {
        if (frommFilmContentId.equals("webpageuseappshare")) {
            int fromType = 3;
            startActivity(ShareSelector.buildIntent(getActivity(), mContentId, mTitle, mContent, mPhotoUrl, mUrl, fromType));
        }
    }

}

/*
 * Shows the comments for one piece of film content as a group of two child fragments: a
 * FilmContentCommentList in the primary stub and a FilmContentHotCommentList in the secondary
 * stub. When the view is created it reads the source id and comment type from whichever activity
 * hosts it, then fetches hot comments and pushes them into the hot list. Callers pass a comment to
 * displayMenuWindow, which shows a shared popup whose five items land in onClick. onClick forwards
 * the action to CommentBarUtil, with this fragment as the listener that receives refreshData,
 * refreshCommentCount and refreshUpCount.
 */
package com.calvotor.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Comments;
import com.mirero.app.cinema.net.InfoAPIComments;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.fragment.FragmentGroup;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.FilmCommentActivity;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.FilmDetail;
import com.calvotor.app.R;
import com.calvotor.app.fragments.list.FilmContentCommentList;
import com.calvotor.app.fragments.list.FilmContentHotCommentList;
import com.calvotor.app.util.CommentBarUtil;
import com.calvotor.app.util.PopupWindowUtils;

import java.util.List;

public class FilmContentCommentFragment extends FragmentGroup implements View.OnClickListener,
        CommentBarUtil.RefreshActionListener {
    public static final String INTENT_EXTRA_FILM_ID = "filmId";
    public static final String INTENT_EXTRA_FILM_NAME = "filmName";
    public static final String INTENT_EXTRA_FILM_TYPE = "filmType";

    private RefreshableListView mRefreshableListView;
    private FrameLayout mTitleView;

    private PopupWindow mPopWindow;
    private View popUtilBar;
    /**
     * Horizontal position of the popup menu, worked out in onCreateView so the menu lines up with
     * the centred content column.
     */
    private int mOffsetLeft;
    /**
     * Display height in pixels, set in initData; displayMenuWindow with flag 0 skips showing the
     * menu when it would start too close to this bottom edge.
     */
    private int windowHeight;

    private FilmContentDetail mFilmContentDetail;
    private FilmCommentActivity mFilmCommentActivity;
    /**
     * Comment the open menu acts on; set by displayMenuWindow and read by every branch of onClick.
     */
    private CommentBarUtil.CommentModel mCommentModel;
    private boolean mIsDisplay = false;
    /**
     * Last non-empty hot comment list received while hosted by FilmContentDetail; cleared when the
     * server returns an error status.
     */
    private List<Comments> mList;

    private String mSourceId;
    private int mCommentType;

    /**
     * Set by newInstance; the onDestroyView of any instance sets it back to null.
     */
    private static FilmContentCommentFragment mFragment;

    public static FilmContentCommentFragment newInstance() {
        mFragment = new FilmContentCommentFragment();
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_content_comment_list, null);

        mRefreshableListView = (RefreshableListView) view.findViewById(R.id.refreshable_list);

        View headerView = inflater.inflate(R.layout.cinema_fragment_second_stub, null);

        mRefreshableListView.getRefreshableView().addHeaderView(headerView);

        mTitleView = (FrameLayout) view.findViewById(R.id.ll_title_view);

        // Half the width left beside the content column: a 1080-pixel screen and a 960-pixel
        // column give an offset of 60.
        mOffsetLeft = (getResources().getDisplayMetrics().widthPixels - (int) getResources().getDimension(R.dimen.cinema_content_layout_width)) / 2;

        initTitleView();

        // initData must run first: it sets mSourceId and mCommentType, and getHotCommentData sends
        // no request while the source id is empty.
        initData();
        getHotCommentData();

        return view;
    }

    private void initTitleView() {
        if (getActivity() != null && getActivity() instanceof FilmContentDetail) {
            if (((FilmContentDetail) getActivity()).getIsFilmContentImageFragment()) {
                // The title gets the extra top and bottom padding only when the FilmContentDetail
                // host reports its image fragment; otherwise the layout's own padding stays.
                mTitleView.setPadding(0, (int) getResources().getDimension(R.dimen.cinema_content_comment_margin_vertical), 0,
                        (int) getResources().getDimension(R.dimen.cinema_content_layout_height));
            }
        }
    }

    private void initData() {
        if (getActivity() != null && getActivity() instanceof FilmContentDetail) {
            mFilmContentDetail = (FilmContentDetail) getActivity();
            mSourceId = mFilmContentDetail.getContentId();

            // Comment type sent to the server: 3 when the content detail host says 3, 2 for any
            // other value there, 1 under FilmCommentActivity. With any other host the source id
            // stays unset, so no hot comments are requested.
            if (mFilmContentDetail.getCommentType() == 3) {
                mCommentType = 3;
            } else {
                mCommentType = 2;
            }
        } else if (getActivity() != null && getActivity() instanceof FilmCommentActivity) {
            mFilmCommentActivity = (FilmCommentActivity) getActivity();
            mSourceId = mFilmCommentActivity.getSourceId();
            mCommentType = 1;
        }

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowHeight = wm.getDefaultDisplay().getHeight();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected void initPrimaryFragment() {
        switchPrimaryFragment(R.id.fl_fragment_stub);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        // Only the primary stub id is known here; any other id throws IllegalArgumentException.
        switch (fragmentId) {
            case R.id.fl_fragment_stub:
                return FilmContentCommentList.class;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        return R.id.fl_fragment_stub;
    }

    @Override
    protected void initSecondaryFragment() {
        switchSecondaryFragment(R.id.fragment_second_stub);
    }

    @Override
    protected Class<? extends Fragment> getSecondaryFragmentClass(int fragmentId) {
        // Only the secondary stub id is known here; any other id throws IllegalArgumentException.
        switch (fragmentId) {
            case R.id.fragment_second_stub:
                return FilmContentHotCommentList.class;
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    protected Bundle getSecondaryFragmentArguments(int fragmentId) {
        return null;
    }

    @Override
    protected int getSecondaryFragmentStubId(int fragmentId) {
        return R.id.fragment_second_stub;
    }

    public void getHotCommentData() {
        // Checks run in order: with no network a toast is shown and nothing else happens, while a
        // missing or finishing activity or an empty source id return silently.
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            Toast.makeText(getActivity(), R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(mSourceId)) {
            return;
        }

        InfoAPIComments api = new InfoAPIComments(mSourceId, mCommentType, 1);

        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {

                // The reply can arrive after the user has left the screen, so the activity is
                // checked again before touching views or showing a toast.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                if (response.status == 0) {
                    InfoAPIComments.InfoAPICommentsResponse commentResponse = (InfoAPIComments.InfoAPICommentsResponse) response;
                    // The hot list is refreshed with whatever came back, including null or an
                    // empty list. Only a non-empty list is stored under FilmContentDetail, or
                    // triggers the guide view under FilmCommentActivity.
                    refreshHotComment(commentResponse.mList);
                    if (commentResponse.mList != null && commentResponse.mList.size() > 0) {
                        if (getActivity() != null && getActivity() instanceof FilmContentDetail) {
                            mList = commentResponse.mList;
                        } else if (getActivity() != null && getActivity() instanceof FilmCommentActivity) {
                            ((FilmCommentActivity) getActivity()).showGUideView();
                        }
                    }
                } else {
                    // An error status clears the stored list, so getHotCommentIsEmpty then reports
                    // false.
                    mList = null;
                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The callback is attached to the API object before execute, so the response is routed
        // through it.
        WandaRestClient.execute(api);
    }

    public void refreshHotComment(List<Comments> list) {
        // Does nothing unless the group's current secondary fragment is the hot comment list, so
        // data arriving while another fragment or none is current is dropped.
        if (mCurrentSecondaryFragment instanceof FilmContentHotCommentList) {
            FilmContentHotCommentList hotCommentList = (FilmContentHotCommentList) mCurrentSecondaryFragment;
            hotCommentList.refreshData(list);
        }
    }

    public void refreshNewComment() {
        if (mCurrentPrimaryFragment instanceof FilmContentCommentList) {
            FilmContentCommentList commentList = (FilmContentCommentList) mCurrentPrimaryFragment;
            commentList.refreshCommentList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference whichever instance is being destroyed.
        if (mFragment != null) {
            mFragment = null;
        }
    }

    public PopupWindow getPopWindow() {
        // A new menu view is inflated on every call, all five items are wired to this fragment's
        // onClick, and the report item is forced visible before the shared PopupWindowUtils
        // instance wraps it.
        popUtilBar = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_view_comment_menu_layout, null);
        popUtilBar.findViewById(R.id.ll_content_reply).setOnClickListener(this);
        popUtilBar.findViewById(R.id.ll_content_share).setOnClickListener(this);
        popUtilBar.findViewById(R.id.ll_content_copy).setOnClickListener(this);
        popUtilBar.findViewById(R.id.ll_content_up).setOnClickListener(this);
        popUtilBar.findViewById(R.id.ll_content_report).setOnClickListener(this);
        popUtilBar.findViewById(R.id.ll_content_report).setVisibility(View.VISIBLE);

        mPopWindow = PopupWindowUtils.getInstance().getPopupWindow(popUtilBar);

        return mPopWindow;
    }

    public void dismissWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * flag 0 按列表项位置弹出menu窗口
     * flag 1 按屏幕位置弹出menu窗口
     */
    public void displayMenuWindow(View referView, CommentBarUtil.CommentModel commentModel, int flag, int height) {
        // Flag 0 places the menu from the view's position inside its parent, flag 1 from its
        // position on screen, and any other flag shows nothing. Both store the comment first so
        // onClick acts on it.
        if (flag == 0) {
            mCommentModel = commentModel;

            mPopWindow = getPopWindow();

            // If the window just obtained is already showing it is hidden, so it can be shown
            // again at the new spot.
            dismissWindow();
            // Example: a row with top 400 and height 200, with height 50, gives y = 550. In
            // FilmContentDetail 550 + 300 is below a 1920-pixel window, so the menu appears, while
            // y = 1700 would show nothing.
            int locationY = referView.getTop() + referView.getHeight() - height;

            if (getActivity() != null && getActivity() instanceof FilmContentDetail) {
                if ((locationY + 300) < windowHeight) {
                    mPopWindow.showAtLocation(referView, Gravity.NO_GRAVITY, mOffsetLeft, locationY);
                }
            } else {
                if ((locationY + 100) < windowHeight) {
                    mPopWindow.showAtLocation(referView, Gravity.NO_GRAVITY, mOffsetLeft, locationY);
                }
            }
        } else if (flag == 1) {
            mCommentModel = commentModel;

            mPopWindow = getPopWindow();

            dismissWindow();
            int[] location = new int[2];
            referView.getLocationOnScreen(location);

            // Opens 50 pixels above the view's top edge on screen.
            mPopWindow.showAtLocation(referView, Gravity.NO_GRAVITY, mOffsetLeft, location[1] - 50);
        }
    }

    /**
     * All three recognised hosts get the same answer from the shared popup; with no activity or
     * any other host the result is false.
     */
    public boolean isDisplayMenuWindow() {
        if (getActivity() != null && getActivity() instanceof FilmContentDetail) {
            return PopupWindowUtils.getInstance().isShowing();
        } else if (getActivity() != null && getActivity() instanceof FilmCommentActivity) {
            return PopupWindowUtils.getInstance().isShowing();
        } else if (getActivity() != null && getActivity() instanceof FilmDetail) {
            return PopupWindowUtils.getInstance().isShowing();
        }

        return false;
    }

    public boolean getHotCommentIsEmpty() {
        // Returns true when the stored hot list holds at least one comment, and false when it is
        // null or empty.
        if (mList != null && mList.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // With no comment selected the menu is just closed.
        if (mCommentModel == null) {
            dismissWindow();
            return;
        }

        int id = v.getId();

        // Each branch closes the menu before handing the comment to CommentBarUtil. Reply and
        // report pass this fragment, so their dialogs can call back refreshData and the count
        // methods.
        if (id == R.id.ll_content_reply) { // 回复
            MobclickAgent.onEvent(getActivity(), "tools_review_film_click_replay");
            dismissWindow();
            CommentBarUtil.getInstance().displayReplyDialog(mCommentModel, this, getActivity());
        } else if (id == R.id.ll_content_share) { // 分享
            dismissWindow();
            if (getActivity() != null && getActivity() instanceof FilmContentDetail) {
                // Only under FilmContentDetail is the poster taken from the content fragment's
                // photo URL; other hosts share the model as it is.
                mCommentModel.mFilmPoster = BaseFilmContentFragment.getPhotoUrl();
            }
            CommentBarUtil.getInstance().commentShare(mCommentModel, getActivity());
        } else if (id == R.id.ll_content_copy) { // 复制
            MobclickAgent.onEvent(getActivity(), "tools_review_film_click_copy");
            dismissWindow();
            CommentBarUtil.getInstance().getClipboard(mCommentModel, getActivity());
        } else if (id == R.id.ll_content_up) { // UP
            MobclickAgent.onEvent(getActivity(), "tools_review_film_click_nice");
            dismissWindow();
            if (mCommentModel == null) {
                return;
            }
            // Operate type 1 marks the action as an up vote before it is sent.
            mCommentModel.mOperateType = 1;// up
            CommentBarUtil.getInstance().operateComment(mCommentModel, getActivity());
        } else if (R.id.ll_content_report == id) { // 举报
            MobclickAgent.onEvent(getActivity(), "tools_review_film_click_report");
            dismissWindow();
            CommentBarUtil.getInstance().displayReportDialog(mCommentModel, this, getActivity());
        }
    }

    public boolean isDisplay() {
        return mIsDisplay;
    }

    public void setIsDisplay(boolean isDisplay) {
        mIsDisplay = isDisplay;
    }

    @Override
    public void refreshData() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Listener callback from CommentBarUtil; reloads the primary comment list unless the
        // activity is gone.
        refreshNewComment();
    }

    @Override
    public void refreshCommentCount() {
        // The counts live on FilmContentDetail, so under FilmCommentActivity, where
        // mFilmContentDetail stays null, these callbacks do nothing.
        if (getActivity() == null || getActivity().isFinishing() || mFilmContentDetail == null) {
            return;
        }
        mFilmContentDetail.refreshCommentCount();
    }

    @Override
    public void refreshUpCount(int operateType) {
        if (getActivity() == null || getActivity().isFinishing() || mFilmContentDetail == null) {
            return;
        }
        mFilmContentDetail.refreshUpCount();
    }
}

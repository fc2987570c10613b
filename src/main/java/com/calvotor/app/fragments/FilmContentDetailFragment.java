/*
 * Shows one piece of film content as a two-page pager: page 0 holds FilmContentTextFragment and
 * page 1 holds FilmContentCommentFragment, both created in onCreate and added in that order by
 * initViewPager. The comment button flips between the pages. The page listener swaps the button
 * icon and shows the title, and on the comment page it may show a guide or refresh the comment
 * list. Refresh, menu and hot-comment calls are forwarded to the comment fragment. The adapter
 * replaces its held fragments with the instances the fragment manager actually attaches, so these
 * forwards reach the live pages.
 */
package com.calvotor.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calvotor.app.BaseFilmContent;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.R;
import com.calvotor.app.widget.ContentViewPager;

import java.util.ArrayList;

public class FilmContentDetailFragment extends BaseFilmContentFragment {
    private LinearLayout mDiscussView;
    private TextView mContentTitleView;
    private ViewPagerAdapter mViewPagerAdapter;
    private ContentViewPager mViewPager;

    /**
     * Read from the activity's intent extra stepIndex in onCreate, or 2 when the extra is absent.
     */
    public static int mStepIndex;
    protected Fragment mCurrentPrimaryFragment;

    /**
     * Positions 0 and 1 match the order in which initViewPager adds the fragments; each selection
     * runs its work through runOnUiThread.
     */
    private ViewPager.OnPageChangeListener OnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeCommentIcon(FilmContentType.CONTENT);
                    }
                });

            } else if (position == 1) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // getHotCommentIsEmpty is true when hot comments were loaded, so the guide
                        // is shown only in that case.
                        if (mFilmContentCommentFragment.getHotCommentIsEmpty()) {
                            initGuideView();
                        }
                        mTitleView.setVisibility(View.VISIBLE);
                        changeCommentIcon(FilmContentType.COMMENT);
                        // When the activity reports it came from other news, the comment list is
                        // reloaded once and the activity's setFromOtherNews is called.
                        if (mFilmContentDetail != null && mFilmContentDetail.getIsFromOtherNews()) {
                            mFilmContentDetail.updateFilmCommentList();
                            mFilmContentCommentFragment.refreshNewComment();
                            mFilmContentDetail.setFromOtherNews();
                        }
                        // The comment page always turns pager interception back on, even for
                        // marked URLs; onClick reapplies the URL rule after switching pages.
                        setIntercept(true);
                    }

                });
            }
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int status) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both pages are created here, before onCreateView, because initViewPager adds these exact
        // instances to the adapter.
        mFilmContentTextFragment = FilmContentTextFragment.newInstance();
        mFilmContentCommentFragment = FilmContentCommentFragment.newInstance();

        mStepIndex = getActivity().getIntent().getIntExtra("stepIndex", 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_film_content, null);

        initContentView(view);
        initViewPager();
        initBroadcastReciver();

        return view;
    }

    @Override
    protected void initContentView(View view) {
        super.initContentView(view);
        view.findViewById(R.id.ll_content_type).setOnClickListener(this);

        mViewPager = (ContentViewPager) view.findViewById(R.id.viewPager);
        // Interception starts on; fobideViewPagerScrollModeForUrl below turns it off for marked
        // URLs.
        mViewPager.setIntercept(true);

        mDiscussView = (LinearLayout) view.findViewById(R.id.ll_content_disscuss);
        mDiscussView.setOnClickListener(this);

        mContentTitleView = (TextView) view.findViewById(R.id.tv_content_title);

        initContentType();
        fobideViewPagerScrollModeForUrl(mUrl);
    }

    private void initContentType() {
        // The discuss step shows the discuss entry and the my-viewpoint title; every other step
        // hides it and uses the comment title.
        if (((FilmContentDetail) getActivity()).getStepIndex()
                == BaseFilmContent.FILM_CONTENT_DISCUSS_STEP_INDEX) {
            mDiscussView.setVisibility(View.VISIBLE);
            mContentTitleView.setText(R.string.cinema_content_my_viewpoint);
        } else {
            mDiscussView.setVisibility(View.GONE);
            mContentTitleView.setText(R.string.cinema_content_comment_title);
        }
    }

    protected void initViewPager() {
        mViewPagerAdapter = new ViewPagerAdapter();
        mViewPagerAdapter.addFragment(mFilmContentTextFragment);
        mViewPagerAdapter.addFragment(mFilmContentCommentFragment);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(OnPageChangeListener);

        mViewPager.setCurrentItem(0);
    }

    @Override
    public void refreshData() {
        initContentData();
        setContentData();

        refreshHotCommentData();
        refreshNewComment();
    }

    public void refreshBottomBarData(BaseFilmContent.ContentDetail contentDetail) {
        // A null detail leaves every field and the bar unchanged.
        if (contentDetail != null) {
            mTitle = contentDetail.mTitle;
            mPhotoUrl = contentDetail.mPhotoUrl;
            mUrl = contentDetail.mUrl;
            mCommentCount = contentDetail.mCommentCount;
            mUpCount = contentDetail.mLikeCount;
            mType = contentDetail.mType;
            mContent = contentDetail.mCotent;
            // Only a value of exactly 1 counts as liked, and mFlag starts equal to the result.
            mIsLiked = (contentDetail.mIsLiked == 1) ? true : false;
            mFlag = mIsLiked;

            setContentData();
        }
    }

    public void refreshNewComment() {
        mFilmContentCommentFragment.refreshNewComment();
    }

    public boolean isDisplayMenuWindow() {
        return mFilmContentCommentFragment.isDisplayMenuWindow();
    }

    public void refreshHotCommentData() {
        mFilmContentCommentFragment.getHotCommentData();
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

    private void changeCommentIcon(FilmContentType filmType) {
        if (FilmContentType.CONTENT == filmType) {
            mFilmType = FilmContentType.CONTENT;
            // On the content page the button shows the comment count and the comment icon. On the
            // comment page the count is hidden but keeps its space, and the icon switches to the
            // detail one, so the same button leads back.
            mContentCommentCountView.setVisibility(View.VISIBLE);
            mIBtnContentCommentView.setImageResource(0);
            mIBtnContentCommentView.setImageResource(R.drawable.cinema_icon_content_comment_selector);
        } else {
            mFilmType = FilmContentType.COMMENT;
            mContentCommentCountView.setVisibility(View.INVISIBLE);
            mIBtnContentCommentView.setImageResource(0);
            mIBtnContentCommentView.setImageResource(R.drawable.cinema_icon_content_detail_selector);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The type area hands the action to the activity, the comment button toggles pages by
        // mFilmType, and every other view goes to the base class.
        if (R.id.ll_content_type == id) {
            ((FilmContentDetail) getActivity()).operateComment();
        } else if (R.id.ll_content_comment == id || R.id.ibtn_content_comment == id) {
            if (mFilmType == FilmContentType.CONTENT) { // 评论
                mViewPager.setCurrentItem(1);
                // Applied after the switch because setCurrentItem reaches onPageSelected, which
                // turns interception on, so a marked URL needs it turned off again.
                fobideViewPagerScrollModeForUrl(mUrl);
            } else { // 内容
                mViewPager.setCurrentItem(0);
                fobideViewPagerScrollModeForUrl(mUrl);
            }
        } else {
            super.onClick(v);
        }
    }

    public String getContentId() {
        return mContentId;
    }

    @Override
    public void changeViewPager(int index) {
        // Guarded because the pager exists only after onCreateView.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
    }

    public void setIntercept(boolean value) {
        mViewPager.setIntercept(value);
    }

    public void dismissMenuWindow() {
        mFilmContentCommentFragment.dismissWindow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also runs the comment fragment's onDestroyView directly, which clears its static
        // instance reference.
        mFilmContentCommentFragment.onDestroyView();
    }

    private void fobideViewPagerScrollModeForUrl(String url) {
        // A URL containing webPageType=forbadePageScroll turns off interception and the overscroll
        // effect; a null URL or any other URL leaves the pager as it is.
        if (url != null && url.contains("webPageType=forbadePageScroll")) {
            mViewPager.setIntercept(false);
            mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();

        public ViewPagerAdapter() {
            // Uses the activity's fragment manager rather than a child manager of this fragment.
            super(getActivity().getSupportFragmentManager());
            mFragmentList.clear();
        }

        @Override
        public Fragment getItem(int index) {
            return mFragmentList.get(index);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The manager may return a page restored from saved state; the held references follow
            // the attached instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            if (position == 0) {
                mFilmContentTextFragment = (FilmContentTextFragment) fragment;
            } else if (position == 1) {
                mFilmContentCommentFragment = (FilmContentCommentFragment) fragment;
            }
            return fragment;
        }

        /**
         * Appends at the next position, so the add order fixes each fragment's page index.
         */
        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
            notifyDataSetChanged();
        }
    }
}

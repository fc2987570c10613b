/*
 * Shows one film content item as a two-page pager, with the image list on page 0 and the comment
 * list on page 1, and manages the title bar, bottom bars and photo menu around them. onCreateView
 * binds views, loads content data, builds the pager and then fills the data, so the views exist
 * before anything writes to them. Selecting a page swaps which bars are visible and calls
 * changeCommentIcon, which records mFilmType; the comment button's click then sends the user to
 * the other page. mIsShow tracks whether the title and bottom bars are currently shown, and
 * mIsShowFilmSummary tracks whether the summary is collapsed. setContentSummary stores the image
 * URL that the download button later saves to the photo album.
 */
package com.calvotor.app.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.imageloader.assist.FailReason;
import com.mirero.sdk.imageloader.listener.ImageLoadingListener;
import com.calvotor.app.FilmContentDetail;
import com.calvotor.app.R;
import com.calvotor.app.assist.ShareSelector;
import com.calvotor.app.fragments.list.FilmContentImageList;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.Storage;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.FirstViewPager;

import java.util.ArrayList;

/**
 * Handles clicks for its own bottom controls and passes any unknown view id on to the base class.
 */
public class FilmContentImageFragment extends BaseFilmContentFragment implements View.OnClickListener {
    /**
     * Bundle keys that setContentSummary reads from; callers must put the photo URL, title,
     * summary and both counts under these names.
     */
    public static final String FILM_PHOTO = "photo";
    public static final String FILM_TOTAL_COUNT = "totalCount";
    public static final String FILM_CURRENT_INDEX = "currentIndex";
    public static final String FILM_TITLE = "title";
    public static final String FILM_SUMMARY = "summary";
    /**
     * Pager positions; they match the order in which initViewPager adds the image list and the
     * comment fragment to the adapter.
     */
    public static final int FILM_CONTENT_IMAGE_LIST_INDEX = 0;
    public static final int FILM_CONTENT_COMMENT_LIST_INDEX = 1;
    private FirstViewPager mViewPager;
    private LinearLayout mBottomView;
    private LinearLayout mBottomContentView;
    private LinearLayout mPhotoBottomMenuView;
    private TextView mFilmTitle;
    private TextView mIndexHint;
    private TextView mFilmSummary;
    private ScrollView mSummaryView;
    private LinearLayout mBottomBarView;
    private DisplayImageOptions mImageDisplayOptions;
    /**
     * Photo URL taken from the bundle in setContentSummary; while it is null or empty,
     * downLoadImage does nothing.
     */
    private String mImageUrl;
    private int mTotalCount;
    private int mCurrentIndex;
    /**
     * True means the summary has its fixed collapsed height and the next tap expands it; false
     * means it wraps its text and the next tap collapses it.
     */
    private boolean mIsShowFilmSummary = true;
    private ImageView mShowArrowView;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * True while the title bar and bottom view are shown; false while they are hidden and the
     * photo download/share menu is visible.
     */
    private boolean mIsShow = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_film_content_image, null);
        // Display options with the large default photo as placeholder, passed to the image loader
        // when a photo is downloaded.
        mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.default_photo_big);
        // Views are bound first because initViewPager and setContentData write into them;
        // reordering these calls would touch unbound views.
        initContentView(view);
        initContentData();
        initViewPager();
        setContentData();
        return view;
    }

    @Override
    protected void initContentView(View view) {
        // The base views are bound first, since mTitleBarView is used on the next statement.
        super.initContentView(view);

        mTitleBarView.setBackgroundColor(getResources().getColor(R.color.cinema_color2));
        mViewPager = (FirstViewPager) view.findViewById(R.id.viewPager);
        mBottomView = (LinearLayout) view.findViewById(R.id.ll_bottom_view);

        mPhotoBottomMenuView = (LinearLayout) view.findViewById(R.id.ll_photo_bottom_menu);
        // The download and share icons, the summary toggle row and the comment box all route
        // through onClick below.
        view.findViewById(R.id.iv_to_down).setOnClickListener(this);
        view.findViewById(R.id.iv_to_share).setOnClickListener(this);
        mBottomContentView = (LinearLayout) view.findViewById(R.id.ll_content_bottom_view);
        mFilmTitle = (TextView) view.findViewById(R.id.tv_film_title);
        mIndexHint = (TextView) view.findViewById(R.id.tv_index_hint);
        mFilmSummary = (TextView) view.findViewById(R.id.tv_film_summary);
        view.findViewById(R.id.rl_show_summary).setOnClickListener(this);
        mSummaryView = (ScrollView) view.findViewById(R.id.sv_summary_view);
        mShowArrowView = (ImageView) view.findViewById(R.id.iv_show_arrow);
        mBottomBarView = (LinearLayout) view.findViewById(R.id.ll_content_bottom_bar);
        view.findViewById(R.id.et_content_comment).setOnClickListener(this);
    }

    protected void initViewPager() {
        // The image list is given the pager itself, so it can interact with the pager that hosts
        // it.
        mFilmContentImageList = FilmContentImageList.newInstance(mViewPager);
        mFilmContentCommentFragment = FilmContentCommentFragment.newInstance();

        // The comment count is formatted into label text for the bottom bar, and the comment icon
        // starts in image-page mode.
        String commentCount = StringUtils.getContentCount(mCommentCount,getActivity());
        mContentCommentCountView.setText(commentCount);
        mIBtnContentCommentView.setImageResource(R.drawable.cinema_icon_content_image_comment);

        // Page order follows addFragment order: the image list becomes position 0 and the comment
        // fragment becomes position 1.
        mViewPagerAdapter = new ViewPagerAdapter();
        mViewPagerAdapter.addFragment(mFilmContentImageList);
        mViewPagerAdapter.addFragment(mFilmContentCommentFragment);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(OnPageChangeListener);
        mViewPager.setCurrentItem(FILM_CONTENT_IMAGE_LIST_INDEX);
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
    public void onClick(View v) {
        int id = v.getId();
        // The host activity must be a FilmContentDetail, or this cast throws ClassCastException.
        if (R.id.et_content_comment == id) {
            ((FilmContentDetail) getActivity()).operateComment();
        } else if (R.id.title_bar_right_btn == id) {
            mViewPager.setCurrentItem(FILM_CONTENT_COMMENT_LIST_INDEX);
        } else if (R.id.ll_content_comment == id || R.id.ibtn_content_comment == id) {
            if (mViewPager != null) {
                // mFilmType is CONTENT while the image page is showing, so the button goes to the
                // comments; on the comment page it goes back to the images.
                if (mFilmType == FilmContentType.CONTENT) {
                    mViewPager.setCurrentItem(FILM_CONTENT_COMMENT_LIST_INDEX);
                } else {
                    mViewPager.setCurrentItem(FILM_CONTENT_IMAGE_LIST_INDEX);
                }

            }
        } else if (R.id.rl_show_summary == id) {
            displaySummaryView();
        } else if (R.id.iv_to_down == id) {
            MobclickAgent.onEvent(getActivity(), "details_photo_down");
            downLoadImage();
        } else if (R.id.iv_to_share == id) {
            MobclickAgent.onEvent(getActivity(), "details_photo_share");
            // The share intent is built from the content id and mPhotoUrl; mImageUrl from the
            // bundle is not used here.
            startActivity(ShareSelector.buildIntent(getActivity(), mContentId, mPhotoUrl));
        } else {
            super.onClick(v);
        }

    }

    /**
     * 刷新评论列表数据
     */
    public void refreshNewComment() {
        // Delegates to the comment fragment, which exists only after initViewPager has run.
        mFilmContentCommentFragment.refreshNewComment();
    }
    /**
     * 刷新热门评论列表数据
     */
    public void refreshHotCommentData() {
        mFilmContentCommentFragment.getHotCommentData();
    }

    /**
     * Toggles the summary ScrollView between wrapping its full text and a fixed height, resets the
     * same horizontal padding in both cases, and flips the arrow icon to match.
     */
    private void displaySummaryView() {
        if (mIsShowFilmSummary) {
            mIsShowFilmSummary = false;

            // WRAP_CONTENT lets the summary grow to the height of its whole text.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            mSummaryView.setPadding((int) getResources().getDimension(R.dimen.cinema_content_image_pading_horizontal), 0, (int) getResources().getDimension(R.dimen.cinema_content_image_pading_horizontal), 0);
            mSummaryView.setLayoutParams(layoutParams);
            mShowArrowView.setImageResource(R.drawable.cinema_icon_arrow_detail_up);
        } else {
            mIsShowFilmSummary = true;

            // The collapsed height comes from a dimension resource, so longer summaries scroll
            // inside this fixed box.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.cinema_content_image_layout_height));
            mSummaryView.setPadding((int) getResources().getDimension(R.dimen.cinema_content_image_pading_horizontal), 0, (int) getResources().getDimension(R.dimen.cinema_content_image_pading_horizontal), 0);
            mSummaryView.setLayoutParams(layoutParams);
            mShowArrowView.setImageResource(R.drawable.cinema_icon_arrow_detail_down);
        }
    }

    /**
     * Only page selection is handled here; the scroll callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener OnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // On the image page the title is hidden, the bottom content is shown, the icon
            // switches to comment mode and the photo menu is removed.
            if (position == FILM_CONTENT_IMAGE_LIST_INDEX) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        mTitleView.setVisibility(View.GONE);
                        mBottomContentView.setVisibility(View.VISIBLE);

                        changeCommentIcon(FilmContentType.CONTENT);
                        mPhotoBottomMenuView.setVisibility(View.GONE);
                    }
                });
            } else if (position == FILM_CONTENT_COMMENT_LIST_INDEX) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // A guide view is shown when the hot comment list is empty.
                        if (mFilmContentCommentFragment.getHotCommentIsEmpty()) {
                            initGuideView();
                        }
                        mTitleView.setVisibility(View.VISIBLE);
                        mBottomContentView.setVisibility(View.GONE);

                        changeCommentIcon(FilmContentType.COMMENT);
                        // Restores the bars if they were hidden by a tap on the image page, so the
                        // comment page never opens without its chrome.
                        displayContentView();
                    }
                });
            }


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public String getContentId() {
        return mContentId;
    }

    /**
     * Toggles the bars. The first call slides the title bar and bottom view out and slides the
     * photo menu in, and the next call reverses this. Each animation is attached before the
     * visibility change, so it plays on that change.
     */
    public void hiddenContentView() {
        if (mIsShow) {
            mIsShow = false;
            Animation animUpToIn = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_in_to_up);
            mTitleBarView.setAnimation(animUpToIn);

            Animation animDownToIn = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_in_to_down);
            mBottomView.setAnimation(animDownToIn);

            mTitleBarView.setVisibility(View.INVISIBLE);
            mBottomView.setVisibility(View.INVISIBLE);

            Animation animTitleUpToIn = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_down_to_in);
            mPhotoBottomMenuView.setAnimation(animTitleUpToIn);
            mPhotoBottomMenuView.setVisibility(View.VISIBLE);
        } else {
            mIsShow = true;
            Animation animUpToIn = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_up_to_in);
            mTitleBarView.setAnimation(animUpToIn);

            Animation animDownToIn = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_down_to_in);
            mBottomView.setAnimation(animDownToIn);

            mTitleBarView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);

            Animation animTitleUpToIn = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_in_to_down);
            mPhotoBottomMenuView.setAnimation(animTitleUpToIn);
            mPhotoBottomMenuView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only restores the bars and never hides them, so it does nothing when mIsShow is already
     * true. Unlike the toggle, it also shows mBottomBarView and sets the photo menu to GONE rather
     * than INVISIBLE.
     */
    public void displayContentView() {
        if (false == mIsShow) {
            mIsShow = true;
            Animation animUpToIn = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_up_to_in);
            mTitleBarView.setAnimation(animUpToIn);
            mTitleBarView.setVisibility(View.VISIBLE);

            Animation animDownToIn = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_down_to_in);
            mBottomBarView.setAnimation(animDownToIn);

            mBottomView.setVisibility(View.VISIBLE);
            mBottomBarView.setVisibility(View.VISIBLE);

            mPhotoBottomMenuView.setVisibility(View.GONE);
            Animation animTitleUpToIn = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_in_to_down);
            mPhotoBottomMenuView.setAnimation(animTitleUpToIn);
            mPhotoBottomMenuView.setVisibility(View.GONE);
        }
    }

    /**
     * 更改评论图标的样式
     */
    private void changeCommentIcon(FilmContentType type) {
        // Types other than CONTENT and COMMENT leave mFilmType and the icon unchanged. Clearing
        // with resource 0 before setting a new image forces the ImageView to reload.
        if (FilmContentType.CONTENT == type) {
            mFilmType = type;
            mIBtnContentCommentView.setImageResource(0);
            mIBtnContentCommentView.setImageResource(R.drawable.cinema_icon_content_image_comment);
            mContentCommentCountView.setVisibility(View.VISIBLE);
        } else if (FilmContentType.COMMENT == type) {
            mFilmType = type;
            mIBtnContentCommentView.setImageResource(0);
            mIBtnContentCommentView.setImageResource(R.drawable.cinema_icon_content_image_detail);
            // INVISIBLE hides the count but keeps its space in the layout, so the icon does not
            // shift.
            mContentCommentCountView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * A list-backed pager adapter built on the activity's fragment manager; pages are returned by
     * index in the order they were added.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();

        public ViewPagerAdapter() {
            super(FilmContentImageFragment.this.getActivity().getSupportFragmentManager());
            mFragmentList.clear();
        }

        @Override
        public Fragment getItem(int pos) {
            // A position at or beyond the number of added fragments throws
            // IndexOutOfBoundsException.
            return mFragmentList.get(pos);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
            // Tells the pager that the page count has changed after each addition.
            notifyDataSetChanged();
        }
    }

    @Override
    public void updateCommentCount() {
        super.updateCommentCount();
        mIBtnContentCommentView.setImageResource(0);
        mIBtnContentCommentView.setImageResource(R.drawable.cinema_icon_content_image_comment);
        String commentCount = StringUtils.getContentCount(mCommentCount,getActivity());
        mContentCommentCountView.setText(commentCount);

    }

    public void setContentSummary(Bundle bundle) {
        // A null or empty bundle is ignored, so the previous title, summary, URL and index stay on
        // screen.
        if (bundle != null && bundle.size() > 0) {
            String title = bundle.getString(FILM_TITLE);
            String summary = bundle.getString(FILM_SUMMARY);
            // The literal text "null" is treated the same as a missing value and shown as an empty
            // label.
            if (!TextUtils.isEmpty(title) && !"null".equals(title)) {
                mFilmTitle.setText(title);
            } else {
                mFilmTitle.setText("");
            }
            if (!TextUtils.isEmpty(summary) && !"null".equals(summary)) {
                mFilmSummary.setText(summary);
            } else {
                mFilmSummary.setText("");
            }
            mImageUrl = bundle.getString(FILM_PHOTO);
            // getInt returns 0 for a missing key, so an incomplete bundle shows a zero-based index
            // and a total of 0.
            mTotalCount = bundle.getInt(FILM_TOTAL_COUNT);
            mCurrentIndex = bundle.getInt(FILM_CURRENT_INDEX);

            // The index is stored zero-based and shown one-based: currentIndex 4 with totalCount
            // 20 formats the hint with 5 and 20.
            mIndexHint.setText(getString(R.string.cinema_content_index_hint, mCurrentIndex + 1, mTotalCount));
        }
    }

    /**
     * Shows a progress dialog, loads the full-size image (PictureScale.NONE) through the shared
     * image loader, and saves the bitmap to the photo album when loading completes.
     */
    private void downLoadImage() {
        if (!TextUtils.isEmpty(mImageUrl)) {
            DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
            ImageLoader.getInstance().loadImage(ImageModelUtil.getImageUrl(mImageUrl, ImageModelUtil.PictureScale.NONE), mImageDisplayOptions, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure a short toast is shown, and the dialog is dismissed here as it is
                    // in the complete and cancelled callbacks.
                    Toast.makeText(getActivity(), R.string.cinema_photo_download_failed, Toast.LENGTH_SHORT).show();
                    DialogUtils.getInstance().dismissProgressDialog();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Storage.saveViewToPhotoAlbum(getActivity(), loadedImage);
                    DialogUtils.getInstance().dismissProgressDialog();
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    DialogUtils.getInstance().dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void refreshData() {
        initContentData();
        setContentData();
        refreshHotCommentData();
        refreshNewComment();
    }
}

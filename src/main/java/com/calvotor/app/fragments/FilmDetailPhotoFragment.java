/*
 * Shows a full-screen, swipeable gallery of film photos whose URLs come from the fragment
 * arguments. It has a position title, left and right arrows, a download button and a share button.
 * A ViewPager asks this fragment for each page. Each page starts an asynchronous image load and,
 * on success, records its URL per position, so a page change can set mPosterUrl, which download
 * and share read. A single tap below the header height is caught by a GestureDetector that the
 * pager and each loaded image's PhotoViewAttacher share, and it toggles the title bar, bottom menu
 * and arrows with slide animations.
 */
package com.calvotor.app.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.sdk.adapter.ViewPagerAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.imageloader.assist.FailReason;
import com.mirero.sdk.imageloader.listener.ImageLoadingListener;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;
import com.calvotor.app.assist.ShareSelector;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.Storage;
import com.calvotor.app.widget.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pager's view provider and as click and touch listener for its own views, so every
 * callback works on the fields set up in onCreateView.
 */
public class FilmDetailPhotoFragment extends Fragment implements ViewPagerAdapter.PagerViewProvider, View.OnClickListener, View.OnTouchListener {
    /**
     * Keys of the fragment arguments: the photo list as a String ArrayList, the start page as an
     * int, and the film id passed on to sharing.
     */
    public static final String INTENT_EXTRA_PHOTO_LIST = "photo_list";
    public static final String INTENT_EXTRA_DEFAULT_PHOTO_INDEX = "default_photo_index";
    public static final String INTENT_EXTRA_PHOTO_URL = "photo_url";
    public static final String INTENT_EXTRA_FILM_ID = "film_id";

    private ImageView mToLeftView;
    private ImageView mToRightView;
    private LinearLayout mBottomView;
    private IconTextView mTitleView;
    private RelativeLayout mTitleBarView;
    /**
     * True while the title bar, bottom menu and arrows are visible; each call to hiddenContentView
     * flips it.
     */
    private boolean mIsShow = true;
    private GestureDetector mGestureDetector;
    private PhotoViewAttacher mPhotoViewAttacher;
    protected DisplayImageOptions mImageDisplayOptions;
    /**
     * Pixel height of the top area; taps at or above this y coordinate do not toggle the menus.
     */
    private int mHeadViewHeight;
    private ViewPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private int mDefaultIndex;
    private List<String> mPhotoList;
    private String mFilmId;
    /**
     * Position last reported by onPageScrolled, which the arrow buttons step from.
     */
    private int mCurrentPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_photo, container, false);

        mTitleBarView = (RelativeLayout)view.findViewById(R.id.title_bar);
        mBottomView = (LinearLayout)view.findViewById(R.id.ll_photo_bottom_menu);
        mBottomView.setVisibility(View.VISIBLE);
        mToLeftView = (ImageView)view.findViewById(R.id.iv_to_left);
        mToRightView = (ImageView)view.findViewById(R.id.iv_to_right);
        // Resource 0 removes the title bar background so the photo shows behind it.
        mTitleBarView.setBackgroundResource(0);

        view.findViewById(R.id.iv_to_left).setOnClickListener(this);
        view.findViewById(R.id.iv_to_right).setOnClickListener(this);
        view.findViewById(R.id.iv_to_down).setOnClickListener(this);
        view.findViewById(R.id.iv_to_share).setOnClickListener(this);

        ImageView backIV = (ImageView)view.findViewById(R.id.title_bar_left_iv);
        backIV.setVisibility(View.VISIBLE);
        backIV.setImageResource(R.drawable.cinema_icon_back);
        backIV.setOnClickListener(this);

        mTitleView = (IconTextView)view.findViewById(R.id.title_bar_title);

        mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.default_photo_big);

        mViewPager = (ViewPager)view.findViewById(R.id.viewpager);
        // Pager touches go to the gesture detector so single taps can toggle the menus.
        mViewPager.setOnTouchListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(final int index)
            {
                // Falls back to "" when the newly selected page has not finished loading, so
                // download is skipped and share gets an empty URL until onLoadingComplete sets it.
                mPosterUrl = mLoadedUrls.get(index, "");
                updatePhotoIndex(index);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag this is the page to the left of the offset, e.g. swiping from page
                // 3 toward 4 keeps reporting 3 until the pager settles.
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        // Reset before reading arguments, so missing arguments give an empty list and page 0.
        mPhotoList = null;
        mDefaultIndex = 0;
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            mPhotoList = bundle.getStringArrayList(INTENT_EXTRA_PHOTO_LIST);
            mDefaultIndex = bundle.getInt(INTENT_EXTRA_DEFAULT_PHOTO_INDEX);
            mFilmId = bundle.getString(INTENT_EXTRA_FILM_ID);
        }

        if (mPhotoList == null)
            mPhotoList = new ArrayList<String>();
        // An empty list gets one empty-string entry, so the pager still has one page and the title
        // is given 1 and 1.
        if (mPhotoList.size() == 0)
            mPhotoList.add(new String());

        // Runs once mPhotoList is settled, because the adapter count and the title both read its
        // size.
        updatePhotoLists();

        mGestureDetector = new GestureDetector(getActivity(), new MySimpleGesture());
        // Long press is off, so holding a finger never triggers a callback here.
        mGestureDetector.setIsLongpressEnabled(false);

        mHeadViewHeight = (int)getResources().getDimension(R.dimen.cinema_content_layout_height);

        return view;
    }

    /**
     * Builds a fresh adapter over the current list, jumps to the start page and sets the title for
     * it directly, so the title is right before any page change.
     */
    private void updatePhotoLists()
    {
        mAdapter = new ViewPagerAdapter(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mDefaultIndex);
        updatePhotoIndex(mDefaultIndex);
    }

    /**
     * URL of the current page's image once it has loaded, otherwise empty. Share and download
     * both read it.
     */
    private String mPosterUrl;
    private final SparseArray<String> mLoadedUrls = new SparseArray<String>();
    /**
     * Creates the page view, adds it to the container itself and starts its load. The URL recorded
     * for this position by an earlier page instance is dropped first, so mPosterUrl cannot pick it
     * up until this load completes.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getPagerView(ViewGroup container, final int position)
    {
        mLoadedUrls.remove(position);
        final ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        ImageLoader.getInstance()
                .displayImage(mPhotoList.get(position), imageView, mImageDisplayOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mLoadedUrls.put(position, imageUri);
                        // Only the page on screen updates mPosterUrl; neighbouring pages loaded
                        // ahead just record their URL for onPageSelected.
                        if (position == mViewPager.getCurrentItem())
                            mPosterUrl = imageUri;
                        imageView.setImageBitmap(loadedImage);
                        // Each completed load makes a new attacher on its own image, and the field
                        // keeps only the latest one; the shared gesture detector is handed to it.
                        mPhotoViewAttacher = new PhotoViewAttacher(imageView, mGestureDetector);
                        mPhotoViewAttacher.update();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

        return imageView;
    }

    @Override
    public int getPagerViewCount()
    {
        return mPhotoList.size();
    }

    protected int getDefaultPhotoResource()
    {
        return 0;
    }

    /**
     * Fills the title from a format string given the 1-based page and the count, e.g. index 2 of 5
     * photos passes 3 and 5.
     */
    private void updatePhotoIndex(int index)
    {
        String title = getString(
                R.string.cinema_film_look_percent,
                index + 1,
                mPhotoList.size());

        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }

    /**
     * Toggles rather than only hides: when mIsShow is already false it slides the four views back
     * in.
     */
    public void hiddenContentView(){
        if (mIsShow) {
            mIsShow = false;
            Animation inToUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_in_to_up);
            mTitleBarView.setAnimation(inToUpAnimation);

            Animation inToDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_in_to_down);
            mBottomView.setAnimation(inToDownAnimation);

            Animation inToLeftAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_slide_in_to_left);
            mToLeftView.setAnimation(inToLeftAnimation);

            Animation inToRightAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_slide_in_to_right);
            mToRightView.setAnimation(inToRightAnimation);

            // INVISIBLE rather than GONE keeps the layout sizes unchanged while the views are
            // hidden.
            mToLeftView.setVisibility(View.INVISIBLE);
            mToRightView.setVisibility(View.INVISIBLE);
            mTitleBarView.setVisibility(View.INVISIBLE);
            mBottomView.setVisibility(View.INVISIBLE);
        } else {
            mIsShow = true;
            Animation upToInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_up_to_in);
            mTitleBarView.setAnimation(upToInAnimation);

            Animation downToInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_menu_down_to_in);
            mBottomView.setAnimation(downToInAnimation);

            Animation leftToInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_slide_left_to_in);
            mToLeftView.setAnimation(leftToInAnimation);

            Animation rightToInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.cinema_slide_right_to_in);
            mToRightView.setAnimation(rightToInAnimation);

            mToLeftView.setVisibility(View.VISIBLE);
            mToRightView.setVisibility(View.VISIBLE);
            mTitleBarView.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_to_left:
                // Stepping uses mCurrentPosition, the last position reported while scrolling, not
                // getCurrentItem; at 0 the left arrow does nothing.
                if (mCurrentPosition != 0)
                    mViewPager.setCurrentItem(mCurrentPosition - 1);
                break;
            case R.id.iv_to_right:
                if (mCurrentPosition != getPagerViewCount())
                    mViewPager.setCurrentItem(mCurrentPosition + 1);
                break;
            case R.id.iv_to_down:
                // Each action logs a named analytics event before doing its work.
                MobclickAgent.onEvent(getActivity(), "details_photo_down");
                downLoadImage();
                break;
            case R.id.iv_to_share:
                MobclickAgent.onEvent(getActivity(), "details_photo_share");
                // The share intent gets the film id and the current image URL with its server
                // prefix removed.
                startActivity(ShareSelector.buildIntent(getActivity(), mFilmId, getPosterUrl()));
                break;
            case R.id.title_bar_left_iv:
                // Back closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    /**
     * Returns "" until the current page's image has loaded. replace removes every occurrence of the
     * prefix, e.g. prefix + "a/b.jpg" gives "a/b.jpg".
     */
    private String getPosterUrl(){
        String url = "http://images.cinema.example/uploadServer/";
        return !TextUtils.isEmpty(mPosterUrl) ? mPosterUrl.replace(url, "") : "";
    }

    /**
     * Does nothing until the current image has loaded. Otherwise it shows a progress dialog and
     * loads the same URL again through the image loader; the failed, completed and cancelled
     * callbacks each close that dialog.
     */
    private void downLoadImage() {
        if (!TextUtils.isEmpty(mPosterUrl)) {
            DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
            ImageLoader.getInstance().loadImage(mPosterUrl, mImageDisplayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Toast.makeText(getActivity(), R.string.cinema_photo_download_failed, Toast.LENGTH_SHORT).show();
                    DialogUtils.getInstance().dismissProgressDialog();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Saves the bitmap delivered to this callback, not the one shown in the pager,
                    // and only then closes the dialog.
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
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }


    /**
     * Handles only single taps that are confirmed not to be part of a double tap.
     */
    class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int y = (int)e.getY();
            // E.g. with a header height of 100 px, a tap at y = 150 toggles the menus and one at y
            // = 80 is ignored.
            if (y > mHeadViewHeight) {
                hiddenContentView();
            }
            // Returning false leaves the tap unclaimed.
            return false;
        }
    }
}

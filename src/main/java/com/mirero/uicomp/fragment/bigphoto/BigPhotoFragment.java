/*
 * Shows a swipeable gallery of image URIs with a position hint above it. onCreateView reads the
 * URI list and start index from the fragment arguments and builds one shared set of display
 * options. It then hands the list to a ViewPagerAdapter, which calls back into getPagerView and
 * getPagerViewCount for its pages. Every page change refreshes the hint from the pager's current
 * item.
 */
package com.mirero.uicomp.fragment.bigphoto;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.sdk.adapter.ViewPagerAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.imageloader.display.BitmapDisplayerImpl;
import com.mirero.sdk.imageloader.display.DisplayAnim;
import com.mirero.sdk.imageloader.display.DisplayShape;
import com.mirero.uicomp.R;

import java.util.ArrayList;
import java.util.List;

public class BigPhotoFragment extends Fragment implements ViewPagerAdapter.PagerViewProvider {
	public static final String EXTRA_PHOTO_LIST = "photo_list";
	public static final String EXTRA_DEFAULT_PHOTO_INDEX = "default_photo_index";

	private List<String> mPhotoList;
	private int mDefaultIndex;

	private TextView mIndexHintView;
	private ViewPager mViewPager;
	private ViewPagerAdapter mAdapter;
	protected DisplayImageOptions mImageDisplayOptions;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.big_photo, container, false);

		// Subclasses override getDefaultPhotoResource; a result of 0 falls back to the built-in
		// big default photo, used both while loading and for an empty URI.
		int defaultPhotoId = getDefaultPhotoResource();
		if (defaultPhotoId == 0) {
			defaultPhotoId = R.drawable.default_photo_big;
		}
		mImageDisplayOptions = new DisplayImageOptions.Builder()
				.displayer(new BitmapDisplayerImpl(DisplayShape.DEFAULT,
						DisplayAnim.NONE))
				.showImageOnLoading(defaultPhotoId)
				.showImageForEmptyUri(defaultPhotoId).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();

		mIndexHintView = (TextView) view.findViewById(R.id.index_hint);
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				updatePhotoIndex();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Reset on each view creation so a recreated view never keeps an earlier list; missing
		// arguments leave an empty list and index 0.
		mPhotoList = null;
		mDefaultIndex = 0;
		Bundle args = getArguments();
		if (args != null) {
			mPhotoList = args.getStringArrayList(EXTRA_PHOTO_LIST);
			mDefaultIndex = args.getInt(EXTRA_DEFAULT_PHOTO_INDEX);
		}

		if (mPhotoList == null) {
			mPhotoList = new ArrayList<String>();
		}
		// An empty list gets one empty-string entry so the pager still has a page, which the
		// empty-URI option fills with the default photo.
		if (mPhotoList.size() == 0) {
			mPhotoList.add(new String());
		}
		updatePhotoLists();

		return view;
	}

	private void updatePhotoLists() {
		mAdapter = new ViewPagerAdapter(this);
		// The adapter must be attached before setCurrentItem. The hint is set directly because no
		// page-selected callback comes when the index is already current, as for index 0.
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(mDefaultIndex);
		updatePhotoIndex();
	}

	@Override
	public View getPagerView(ViewGroup container, int position) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// -1 is MATCH_PARENT for width and height; the view is added to the container here and
		// also returned to the adapter.
		container.addView(imageView, -1, -1);
		ImageLoader.getInstance().displayImage(mPhotoList.get(position),
				imageView, mImageDisplayOptions);
		return imageView;
	}

	@Override
	public int getPagerViewCount() {
		return mPhotoList.size();
	}

	protected int getDefaultPhotoResource() {
		return 0;
	}

	private void updatePhotoIndex() {
		if (mPhotoList.size() == 0) {
			// INVISIBLE keeps the hint's layout space.
			mIndexHintView.setVisibility(View.INVISIBLE);
		} else {
			mIndexHintView.setVisibility(View.VISIBLE);
			// The format arguments are the 1-based position and the total, so the third of ten
			// photos passes 3 and 10.
			mIndexHintView.setText(String.format(
					getString(R.string.photo_index_hint),
					mViewPager.getCurrentItem() + 1, mPhotoList.size()));
		}
	}
}

/*
 * Shows a four-page onboarding pager that ends with a start button. getChildViews inflates every
 * page once in onCreate, giving each page its background colour and one image. TabsAdapter adds
 * and removes these prebuilt views as the pager asks, and a circle indicator bound to the pager
 * shows the current page. The last page's button opens SelectCityAndCinema and closes the guide.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.widget.pageindicator.CirclePageIndicator;
import com.calvotor.app.R;
import com.calvotor.app.SelectCityAndCinema;

import java.util.ArrayList;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
    /**
     * Page images by index; each page up to the count taken from sGuideBg reads one entry, so the
     * two arrays must stay aligned.
     */
    private static final int sGuideImage[] =
            new int[] { R.drawable.cinema_guide_page1, R.drawable.cinema_guide_page2,
                    R.drawable.cinema_guide_page3, R.drawable.cinema_guide_page4 };
    
    /**
     * Page background colours; its length sets the page count.
     */
    private static final int sGuideBg[] =
            new int[] { R.color.cinema_guide_color1, R.color.cinema_guide_color2,
                    R.color.cinema_guide_color3, R.color.cinema_guide_color4 };
    
    private ViewPager      mViewPager;
    /**
     * Prebuilt pages indexed by pager position, reused by the adapter instead of inflating again.
     */
    private ArrayList<View> mAllItemViews;
    private CirclePageIndicator mIndicator;
    /**
     * Reassigned for each page during construction, so it ends up holding the last page's layout.
     */
    private RelativeLayout mRelativeLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cinema_assist_guide_layout);
        
        // Built before the adapter is set, because instantiateItem reads from this list.
        mAllItemViews = getChildViews();
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(new TabsAdapter());
        
        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mViewPager);
        // Starts at the first page, matching the pager's initial position.
        mIndicator.setCurrentItem(0);
        mIndicator.setSnap(true);
        mIndicator.setOnPageChangeListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    /**
     * 构造多屏滑动
     */
    private ArrayList<View> getChildViews() {
        ArrayList<View> views = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < sGuideBg.length; i++) {
            // Inflated without a parent; layout params are supplied when instantiateItem adds the
            // page.
            View view = inflater.inflate(R.layout.cinema_assist_guide_item, null);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.relative_bg);
            mRelativeLayout.setBackgroundColor(getResources().getColor(sGuideBg[i]));
            
            // The item layout holds three image slots: page 0 uses iv_guide, pages 1 and 2 use
            // iv_guide_second, and page 3 uses iv_guide_start plus the button. Each page makes
            // only its own slot visible.
            if (i == 0) {
                ImageView guideImage = (ImageView) view.findViewById(R.id.iv_guide);
                guideImage.setVisibility(View.VISIBLE);
                guideImage.setImageResource(sGuideImage[i]);
            }
            if (i == 1 || i == 2) {
                ImageView guideImageSecond = (ImageView) view.findViewById(R.id.iv_guide_second);
                guideImageSecond.setVisibility(View.VISIBLE);
                guideImageSecond.setImageResource(sGuideImage[i]);
            }
            if (i == 3) {
                ImageView imageStart = (ImageView) view.findViewById(R.id.iv_guide_start);
                imageStart.setVisibility(View.VISIBLE);
                imageStart.setImageResource(sGuideImage[i]);
                Button startBtn = (Button) view.findViewById(R.id.btn_guide_start);
                startBtn.setVisibility(View.VISIBLE);
                startBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), SelectCityAndCinema.class);
                        startActivity(intent);
                        // Finishing removes the guide from the back stack, so back does not return
                        // to it.
                        finish();
                    }
                });
            }
            views.add(view);
        }
        return views;
    }
    
    /** 布局适配器 */
    class TabsAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            // Detaches the prebuilt view for this position; it stays in mAllItemViews, so
            // instantiateItem can add it again without inflating.
            mViewPager.removeView(mAllItemViews.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {}

        @Override
        public int getCount() {
            // The page count comes from the background array, not the image array.
            return sGuideBg.length;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mAllItemViews.get(position), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The view itself serves as the page key, which is why isViewFromObject compares by
            // identity.
            return mAllItemViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {}

        @Override
        public Parcelable saveState() {
            // Nothing is saved, and restoreState ignores its input; the pages are rebuilt in
            // onCreate.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {}
        
    }

    /**
     * The page-change callbacks are required by the interface and take no action here.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int arg0) {} 
}

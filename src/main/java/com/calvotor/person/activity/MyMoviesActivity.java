/*
 * Shows the user's movie library as two pages, MyMovieFragmentItem instances created with 1 and 2,
 * in a ViewPager tied to a sliding tab strip. initViews must run before restoreState, because it
 * creates the fragment list and the title text that registerCloseReceiver and initAppInfo then
 * use. Page visibility, tab switches and the back action are reported through StatManager. A
 * RESULT_OK return from the comment request with the score flag set refreshes both pages.
 */
package com.calvotor.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.library.slidingTabLayout.SlidingTabLayout;
import com.mx.obrora.BaseTitleView;
import com.library.widgets.TitleBarBinder;
import com.pridevik.frame.BaseActivity;
import com.pridevik.frame.BaseFragment;
import com.pridevik.utils.TextCheckUtils;
import com.mx.AppContext;
import com.mx.talrabex.StatManager;
import com.calvotor.person.R;
import com.calvotor.person.adapter.MyMoviesPagerAdapter;
import com.calvotor.person.fragment.MyMovieFragmentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的影库
 **/
public class MyMoviesActivity extends BaseActivity {
    //viewpager
    private MyMoviesPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    /**
     * Both pages are kept as fields so onActivityResult can refresh each of them directly, not
     * only the page on screen.
     */
    private MyMovieFragmentItem firstFragment, secondFragment;
    private SlidingTabLayout tabLayout;

    /**
     * Request code that onActivityResult matches before it decides whether to refresh the pages.
     */
    public static int REQUEST_CODE_COMMENT = 1001;
    private String title = "";

    @Override
    protected void initViews() {
        fragments = new ArrayList<>(2);

        // Falls back to the wanda_fan string when there is no user info or the nickname is empty,
        // so the title format always receives a name.
        if (AppContext.getInstance().userInfo != null && !TextCheckUtils.isEmpty(AppContext.getInstance().userInfo.getNickName())) {
            updateTitle(AppContext.getInstance().userInfo.getNickName());
        } else {
            updateTitle(getString(R.string.wanda_fan));
        }
    }

    private void updateTitle(String name) {
        // The resource string is used as a String.format pattern, and the nickname or fallback
        // fills its placeholder to make the page title.
        title = String.format(getResources().getString(R.string.person_my_movie_title), name);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setContentView(R.layout.act_my_movie);
        initAppInfo();
        registerCloseReceiver();
    }

    private void initAppInfo() {
        View nav = findViewById(R.id.nav);
        //标题栏相关
        TitleBarBinder mTitleBar = new TitleBarBinder(this, nav, BaseTitleView.TitleType.TITLE_BACK_TEXT,
                new BaseTitleView.ActionListener() {
                    @Override
                    public void onAction(BaseTitleView.ActionType actionType) {
                        if (actionType == BaseTitleView.ActionType.TYPE_BACK) {
                            StatManager.onEvent(MyMoviesActivity.this, "1044001");
                            MyMoviesActivity.this.finish();
                        }
                    }
                });
        // title is read here, so it must already be set by initViews, or the bar shows the empty
        // default.
        mTitleBar.setTitle(title);
    }

    private void registerCloseReceiver() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Page 0 is created with 1 and page 1 with 2, and onPageSelected relies on this order to
        // log the event for the matching tab.
        firstFragment = MyMovieFragmentItem.newInstance(this, 1);
        secondFragment = MyMovieFragmentItem.newInstance(this, 2);

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        // The adapter gets the two-element fragment list and the my_movie_title string array
        // together, and pairs them by index.
        pagerAdapter = new MyMoviesPagerAdapter(this.getSupportFragmentManager(), this.fragments, this.getResources().getStringArray(R.array.my_movie_title));
        viewPager.setAdapter(this.pagerAdapter);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setTabTitleTextSize(14);
        tabLayout.setTitleTextColor(getResources().getColor(R.color.color_30333b), getResources().getColor(R.color.color_9fa4b3));
        tabLayout.setTabStripWidth(168);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.color_30333b));
        tabLayout.setDistributeEvenly(true);    //设置全屏填充
        tabLayout.setViewPager(this.viewPager);
        // The listener is set on the tab layout rather than on the pager. Position 0 logs one
        // event and every other position logs the second.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    StatManager.onEvent(MyMoviesActivity.this.hostContext, "1044002");
                } else {
                    StatManager.onEvent(MyMoviesActivity.this.hostContext, "1044003");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }


        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onActivityResume() {
        // Paired with onPageEnd in onActivityPause under the same page id, so each visible period
        // is timed.
        StatManager.onPageStart(this, "1044");
    }

    @Override
    protected void onActivityPause() {
        StatManager.onPageEnd(this, "1044");
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pages reload only for RESULT_OK on REQUEST_CODE_COMMENT with key_comment_or_score
        // true. A null intent or a missing extra leaves them unchanged.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == REQUEST_CODE_COMMENT) {
            if (data != null) {
                boolean isScroing = data.getBooleanExtra("key_comment_or_score", false);
                if (isScroing) {
                    firstFragment.refresh();
                    secondFragment.refresh();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}

/*
 * Lets the user filter nearby food by category with four tab-like buttons, all showing their list
 * fragment in R.id.fl_fragment_stub. The "all" list (index 0) is shown first. Each button click
 * restyles all four buttons so only the pressed one looks selected, then switches the fragment to
 * the matching index through getPrimaryFragmentClass. The back arrow in the title bar finishes the
 * activity.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.fragments.list.FoodHuoGuoList;
import com.calvotor.app.fragments.list.FoodKuaiCanList;
import com.calvotor.app.fragments.list.FoodList;
import com.calvotor.app.fragments.list.FoodZhongCanGuanList;

public class AroundFindFoodActivity extends FragmentGroupActivity implements View.OnClickListener {
    private IconTextView mTitleView;
    /**
     * These are instance fields, not static, but they are final and have constant initializers, so
     * Java still accepts them as case labels in the switches below.
     */
    public final int AROUND_FIND_FOOD_ALL = 0;
    public final int AROUND_FIND_FOOD_HUOGUO = 1;
    public final int AROUND_FIND_FOOD_ZHONGCANGUAN= 2;
    public final int AROUND_FIND_FOOD_KUAICAN= 3;
    private ImageView mBackImageView;
    private Button mFoodAllButton;
    private Button mFoodHuoGuoButton;
    private Button mFoodZhongCanGuanButton;
    private Button mFoodKuaiCanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_around_find_food_home);
        
        mFoodAllButton = (Button) findViewById(R.id.btn_cinema_around_all);
        mFoodHuoGuoButton = (Button) findViewById(R.id.btn_cinema_around_huoguo);
        mFoodZhongCanGuanButton = (Button) findViewById(R.id.btn_cinema_around_zhongcanguan);
        mFoodKuaiCanButton = (Button) findViewById(R.id.btn_cinema_around_kuaican);
        mBackImageView = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackImageView.setImageResource(R.drawable.cinema_icon_back);
        mBackImageView.setVisibility(View.VISIBLE);
        // The activity is the single click listener for the back arrow and all four buttons.
        // onClick tells them apart by view id.
        mBackImageView.setOnClickListener(this);
        mTitleView = (IconTextView) findViewById(R.id.title_bar_title);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(R.string.cinema_around_home_find_food);
        
        mFoodAllButton.setOnClickListener(this);
        mFoodHuoGuoButton.setOnClickListener(this);
        mFoodZhongCanGuanButton.setOnClickListener(this);
        mFoodKuaiCanButton.setOnClickListener(this);
    }

    @Override
    protected void initPrimaryFragment() {
        // Always starts on the "all" list, whatever the intent carried.
        switchPrimaryFragment(0);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int position) {
        // Starts as null, so an index outside 0–3 reaches the default branch and returns null
        // instead of a class.
        Class<? extends Fragment> classTemp = null;        
        switch (position) {
        case AROUND_FIND_FOOD_ALL:
            classTemp = FoodList.class;
            break;
        case AROUND_FIND_FOOD_HUOGUO:
            classTemp = FoodHuoGuoList.class;
            break;
        case AROUND_FIND_FOOD_ZHONGCANGUAN:
            classTemp = FoodZhongCanGuanList.class;
            break;
        case AROUND_FIND_FOOD_KUAICAN:
            classTemp = FoodKuaiCanList.class;
            break;
        default:
            break;
        }
        return classTemp;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        // None of the food list fragments get arguments.
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        return R.id.fl_fragment_stub;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Each button case follows the same pattern. The pressed button gets the drawable
            // background and white text. The other three get a flat cinema_color1 background and
            // cinema_color5 text. The fragment switch comes last.
            case R.id.btn_cinema_around_all:
                mFoodAllButton.setBackgroundResource(R.drawable.cinema_icon_comment_bg);
                mFoodAllButton.setTextColor(getResources().getColor(R.color.white));
                mFoodHuoGuoButton.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                mFoodHuoGuoButton.setTextColor(getResources().getColor(R.color.cinema_color5));
                mFoodZhongCanGuanButton.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                mFoodZhongCanGuanButton.setTextColor(getResources().getColor(R.color.cinema_color5));
                mFoodKuaiCanButton.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                mFoodKuaiCanButton.setTextColor(getResources().getColor(R.color.cinema_color5));
                switchPrimaryFragment(AROUND_FIND_FOOD_ALL);
                break;
            // Hot-pot tab, index 1. It uses the same restyle-then-switch pattern with this button
            // highlighted.
            case R.id.btn_cinema_around_huoguo:
                mFoodHuoGuoButton.setBackgroundResource(R.drawable.cinema_icon_comment_bg);
                mFoodHuoGuoButton.setTextColor(getResources().getColor(R.color.white));
                mFoodAllButton.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                mFoodAllButton.setTextColor(getResources().getColor(R.color.cinema_color5));
                mFoodZhongCanGuanButton.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                mFoodZhongCanGuanButton.setTextColor(getResources().getColor(R.color.cinema_color5));
                mFoodKuaiCanButton.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                mFoodKuaiCanButton.setTextColor(getResources().getColor(R.color.cinema_color5));
                switchPrimaryFragment(AROUND_FIND_FOOD_HUOGUO);
                break;
            // Index 2 tab. Same pattern, with only this button highlighted.
            case R.id.btn_cinema_around_zhongcanguan:
                mFoodZhongCanGuanButton.setBackgroundResource(R.drawable.cinema_icon_comment_bg);
                mFoodZhongCanGuanButton.setTextColor(getResources().getColor(R.color.white));
                mFoodAllButton.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                mFoodAllButton.setTextColor(getResources().getColor(R.color.cinema_color5));
                mFoodHuoGuoButton.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                mFoodHuoGuoButton.setTextColor(getResources().getColor(R.color.cinema_color5));
                mFoodKuaiCanButton.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                mFoodKuaiCanButton.setTextColor(getResources().getColor(R.color.cinema_color5));
                switchPrimaryFragment(AROUND_FIND_FOOD_ZHONGCANGUAN);
                break;
            // Index 3 tab. Same pattern, with only this button highlighted.
            case R.id.btn_cinema_around_kuaican:
                mFoodKuaiCanButton.setBackgroundResource(R.drawable.cinema_icon_comment_bg);
                mFoodKuaiCanButton.setTextColor(getResources().getColor(R.color.white));
                mFoodAllButton.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                mFoodAllButton.setTextColor(getResources().getColor(R.color.cinema_color5));
                mFoodHuoGuoButton.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                mFoodHuoGuoButton.setTextColor(getResources().getColor(R.color.cinema_color5));
                mFoodZhongCanGuanButton.setBackgroundColor(getResources().getColor(R.color.cinema_color1));
                mFoodZhongCanGuanButton.setTextColor(getResources().getColor(R.color.cinema_color5));
                switchPrimaryFragment(AROUND_FIND_FOOD_KUAICAN);
                break;
            case R.id.title_bar_left_iv:
                // The title-bar back arrow closes the screen.
                finish();
                break;
        }
    }
    
    /**
     * currentIndex is ignored. The intent carries no extras, so the screen always opens on the
     * "all" list.
     */
    public static Intent buildIntent(Context context, int currentIndex) {
        return new Intent(context, AroundFindFoodActivity.class);
    }
}

/*
 * Shows one detail screen chosen by an integer index from the launching intent, with a business
 * object handed along to it. onCreate reads the index and the optional bean into fields. The
 * overridden hooks then turn that index into a fragment class, give the fragment the bean in its
 * arguments, and place it in the single R.id.fragment_stub container. initPrimaryFragment starts
 * this by switching to the stored index.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.AroundEntertainmentDetailFragment;
import com.calvotor.app.fragments.AroundFoodDetailFragment;
import com.calvotor.app.fragments.AroundHomeDetailFragment;
import com.calvotor.app.fragments.AroundHotelDetailFragment;
import com.calvotor.app.fragments.AroundPrivilegeDetailFragment;
import com.calvotor.app.model.BusinessBean;

public class AroundDetailActivity extends FragmentGroupActivity {
    /**
     * Intent extra key for the detail index. It is read in onCreate and written by buildIntent.
     */
    public static String AROUND_INTENT_DETAIL_INDEX = "around_intent_detail_index";
    public static final int AROUND_INTENT_FOOD_DETAIL_INDEX = 0;
    public static final int AROUND_INTENT_HOTEL_DETAIL_INDEX = 1;
    public static final int AROUND_INTENT_ENTERTAINMENT_DETAIL_INDEX = 2;
    public static final int AROUND_INTENT_PRIVILEGE_DETAIL_INDEX = 3;
    public static final int AROUND_INTENT_AROUND_HOME_DETAIL_INDEX = 4;
    /**
     * Intent extra key for the BusinessBean. buildIntent does not set it, so a caller must add it
     * under this key or mBusinessBean stays null.
     */
    public static String AROUND_INTENT_DATA_BUSSINESS_BEAN = "around_intent_data_bussiness_bean";
    private int mDetailIndex;
    private BusinessBean mBusinessBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stub);

        if (null != getIntent()) {
            // A missing index extra defaults to 0, which selects the food detail fragment.
            mDetailIndex = getIntent().getIntExtra(AROUND_INTENT_DETAIL_INDEX, 0);
            // The instanceof test is false for both a missing extra and an object of another type,
            // so either case leaves mBusinessBean null.
            if (getIntent().getSerializableExtra(AROUND_INTENT_DATA_BUSSINESS_BEAN) instanceof BusinessBean) {
                mBusinessBean = (BusinessBean) getIntent().getSerializableExtra(AROUND_INTENT_DATA_BUSSINESS_BEAN);
            }
        }
    }

    @Override
    protected void initPrimaryFragment() {
        // Relies on onCreate having already filled mDetailIndex from the intent.
        switchPrimaryFragment(mDetailIndex);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int position) {
        Class<? extends Fragment> classTemp;        
        // Each known index also logs a MobclickAgent event every time the class is looked up.
        // Index 4 logs none.
        switch (position) {
        case AROUND_INTENT_FOOD_DETAIL_INDEX:
            classTemp = AroundFoodDetailFragment.class;
            MobclickAgent.onEvent(getApplicationContext(), "home_click_periphery_food_details");
            break;
        case AROUND_INTENT_HOTEL_DETAIL_INDEX:
            classTemp = AroundHotelDetailFragment.class;
            MobclickAgent.onEvent(getApplicationContext(), "home_click_periphery_hotel_details");
            break;
        case AROUND_INTENT_ENTERTAINMENT_DETAIL_INDEX:
            classTemp = AroundEntertainmentDetailFragment.class;
            MobclickAgent.onEvent(getApplicationContext(), "home_click_periphery_game_details");
            break;
        case AROUND_INTENT_PRIVILEGE_DETAIL_INDEX:
            classTemp = AroundPrivilegeDetailFragment.class;
            MobclickAgent.onEvent(getApplicationContext(), "home_click_periphery_sale_details");
            break;
        case AROUND_INTENT_AROUND_HOME_DETAIL_INDEX:
            classTemp = AroundHomeDetailFragment.class;
            break;
        default:
            // Any index outside 0–4 throws, so a bad extra stops the screen from building.
            throw new IllegalArgumentException();
        }
        
        return classTemp;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        Bundle bundle = new Bundle();
        // The bean may be null here. It is passed on under the same key the intent used.
        bundle.putSerializable(AROUND_INTENT_DATA_BUSSINESS_BEAN, mBusinessBean);
        return bundle;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        return R.id.fragment_stub;
    }

    /**
     * Puts only the index. For example, passing 3 opens AroundPrivilegeDetailFragment.
     */
    public static Intent buildIntent(Context context, int currentIndex) {
        Intent intent = new Intent(context, AroundDetailActivity.class);
        intent.putExtra(AROUND_INTENT_DETAIL_INDEX, currentIndex);
        return intent;
    }
}

/*
 * Runs a two-step picker, a city list followed by a cinema list, switching between the two
 * fragments in one container. The start step and a caller code come from the Intent, but until the
 * default preference cinema_selected is true, the caller code is forced to FROM_FRIST_IN.
 * toSelectCinema records the chosen city, switches to the cinema fragment and registers this
 * activity as its city-change listener, which is answered through getCityId. Back from the cinema
 * step returns to the city step. Back from the city step either pops normally or restarts Home
 * with the stack cleared, depending on the preference and caller code.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.list.SelectCinemaList;
import com.calvotor.app.fragments.list.SelectCityList;

public class SelectCityAndCinema extends FragmentGroupActivity implements SelectCinemaList.OnCityChangeListener {
    private int mStepIndex;

    /**
     * Private key, written only by buildIntent, so callers set the step through it.
     */
    private static final String INTENT_EXTRA_SETP_INDEX = "stepIndex";
    public static final String INTENT_EXTRA_CITY_ID = "cityId";

    public static final int SELECT_CITY_STEP_INDEX = 0;
    public static final int SELECT_CINEMA_STEP_INDEX = 1;

    private String mCityId;
    private SharedPreferences mSP;

    public static final String INTENT_EXTRA_FROM = "from";
    public static final int FROM_HOME = 1;//从home页面进入
    public static final int FROM_SHOW = 2;//从session页面进入
    public static final int FROM_CITY_LIST = 3;//从影院列表进入
    public static final int FROM_CITY_LIST_TO_HOME = 4;//从城市列表切换城市到home界面
    public static final int FROM_CITY_LIST_TO_SHOW = 5;//从城市列表进入
    public static final int FROM_FRIST_IN = 6;//初次进入
    public static final int FROM_CINEMA_DETAIL = 7;//从影院详情进入
    public static final int FROM_CITY_LIST_TO_CINEMA_DETAIL = 8;//从城市列表切换城市到影院详情页面

    private int mFromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stub);

        mSP = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing step falls back to the city list.
        this.mStepIndex = getIntent().getIntExtra(INTENT_EXTRA_SETP_INDEX, SELECT_CITY_STEP_INDEX);
        // When the preference is false, mFromType becomes 6 no matter what from value the Intent
        // carries.
        if(mSP.getBoolean("cinema_selected", false)){
            mFromType = getIntent().getIntExtra(INTENT_EXTRA_FROM,FROM_HOME);
        }else{
            mFromType = FROM_FRIST_IN; //初始化进入
        }
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initPrimaryFragment() {
        switchPrimaryFragment(this.mStepIndex);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        // Unknown ids fall back to the city list instead of returning null.
        Class<? extends Fragment> clazz = null;
        switch (fragmentId) {
            case SELECT_CITY_STEP_INDEX:
                clazz = SelectCityList.class;
                break;
            case SELECT_CINEMA_STEP_INDEX:
                clazz = SelectCinemaList.class;
                break;
            default:
                clazz = SelectCityList.class;
                break;
        }
        return clazz;
    }

    public void toSelectCity() {
        switchPrimaryFragment(SELECT_CITY_STEP_INDEX);
    }

    public void toSelectCinema(String cityId) {
        // The city is stored before switching, so mCityId already holds it if arguments are built
        // during the switch.
        this.mCityId = cityId;
        switchPrimaryFragment(SELECT_CINEMA_STEP_INDEX);
        // The listener is attached only after the switch, once the current fragment is the cinema
        // list.
        if (this.mCurrentPrimaryFragment instanceof SelectCinemaList) {
            ((SelectCinemaList)this.mCurrentPrimaryFragment).setOnCityChangeListener(this);
        }
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        // Each call resets mStepIndex to the Intent's value, even after toSelectCity or
        // toSelectCinema have moved the step.
        this.mStepIndex = getIntent().getIntExtra(INTENT_EXTRA_SETP_INDEX, SELECT_CITY_STEP_INDEX);

        Bundle bundle = null;
        if (fragmentId == SELECT_CINEMA_STEP_INDEX) {
            // A city chosen at runtime takes precedence, and the Intent only fills an empty field.
            // For example, a launch with cityId "A" followed by toSelectCinema("B") yields "B".
            if(TextUtils.isEmpty(mCityId)){
                mCityId = getIntent().getStringExtra(INTENT_EXTRA_CITY_ID);
            }
            bundle = SelectCinemaList.buildArguments(mCityId);
        }
        return bundle;
    }

    public static Intent buildIntent(Context mContext, int stepIndex, String cityId, int from) {
        Intent intent = new Intent(mContext, SelectCityAndCinema.class);
        intent.putExtra(INTENT_EXTRA_SETP_INDEX, stepIndex);
        intent.putExtra(INTENT_EXTRA_FROM, from);
        // A null or empty city id is left out, so the later getStringExtra returns null.
        if(!TextUtils.isEmpty(cityId)){
            intent.putExtra(INTENT_EXTRA_CITY_ID, cityId);
        }
        return intent;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        return R.id.fragment_stub;
    }

    @Override
    public void onBackPressed() {
        // At the cinema step, back only returns to the city list and does not leave the activity.
        if(this.mCurrentPrimaryFragment instanceof SelectCinemaList){
            toSelectCity();
        }else{
            if(mSP.getBoolean("cinema_selected", false)){
                // With a cinema already chosen, callers coming from FROM_SHOW (2) or
                // FROM_CITY_LIST_TO_SHOW (5) get a normal back. Every other code, such as
                // FROM_HOME (1), opens Home with FLAG_ACTIVITY_CLEAR_TOP, which clears the
                // activities above an existing Home, and then closes this one.
                if(mFromType ==FROM_SHOW || mFromType == FROM_CITY_LIST_TO_SHOW){
                    super.onBackPressed();
                }else{
                    Intent intent = new Intent(this, Home.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }else{
                // Before any cinema has been chosen, back behaves normally whatever the caller
                // code.
                super.onBackPressed();
            }
        }
    }

    @Override
    public String getCityId() {
        return mCityId;
    }

    public int getFromType() {
        return mFromType;
    }

    public int getStepIndex() {
        return mStepIndex;
    }

    /**
     * Changing the caller code here changes which branch onBackPressed takes.
     */
    public void setFromType(int mFromType) {
        this.mFromType = mFromType;
    }

}

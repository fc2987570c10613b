/*
 * Hosts a lottery screen behind a title bar that has a back icon and a share button. The fragment
 * is chosen by the activity_type value in the intent's bundle: 2 picks the scratch fragment, 3
 * picks the shake fragment, and 2 is used when the value is missing. That same bundle becomes the
 * fragment's arguments, and the share button reads its browser_url. When a result comes back for
 * LOTTERY_REQUEST_CODE with RESULT_OK, the current fragment is told to show its share confirmation
 * with the title. The title and URL are also kept in static fields, which buildIntent and onCreate
 * overwrite, so they hold the values of the most recent launch. For the scratch fragment, back
 * presses go through a state check.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.assist.ShareEditor;
import com.calvotor.app.assist.ShareSelector;
import com.calvotor.app.fragments.LotteryScratchFragment;
import com.calvotor.app.fragments.LotteryShakeFragment;

public class LotteryActivity extends FragmentGroupActivity implements
        View.OnClickListener {

    public static final String ACTIVITY_TITLE_TEXT = "activity_title";
    public static final String ACTIVITY_BUNDLE = "activity_bundle";
    public static final String ACTIVITY_TYPE = "activity_type";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String ACTIVITY_CINEMA_ID = "activity_cinema_id";

    public static final String CACHEBITMAP = "cachebitmap";

    /**
     * onActivityResult reacts only to results for this request code.
     */
    public static final int LOTTERY_REQUEST_CODE = 999;

    private ImageView mBackBtn;
    private Button mShareBtn;
    private TextView mTitleTV;
    /**
     * Being static, these fields are shared by every instance and keep the last written value
     * across launches.
     */
    private static String mTitle, mUrl;
    private Bitmap mBitmap;
    private int mStepIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_activity_detail);
        mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);
        mBackBtn.setOnClickListener(this);
        mShareBtn = (Button) findViewById(R.id.title_bar_right_btn);
        mShareBtn.setBackgroundResource(R.drawable.cinema_icon_scratch_share_selector);
        mShareBtn.setVisibility(View.VISIBLE);
        mShareBtn.setOnClickListener(this);
        mTitleTV = (TextView) findViewById(R.id.title_bar_title);
        mTitleTV.setTextColor(getResources().getColor(R.color.cinema_color1));
        // This overwrites the static mTitle that buildIntent set. When the title was empty,
        // buildIntent put no extra, so mTitle becomes null and the layout's own title text stays.
        mTitle = getIntent().getStringExtra(ACTIVITY_TITLE_TEXT);
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTV.setText(mTitle);
        }
    }

    @Override
    protected void initPrimaryFragment() {
        // buildIntent always adds the bundle. A missing activity_type gives 2, which is the
        // scratch fragment.
        mStepIndex = getIntent().getBundleExtra(ACTIVITY_BUNDLE).getInt(
                ACTIVITY_TYPE, 2);
        switchPrimaryFragment(mStepIndex);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int id) {

        // Keys other than 2 or 3 return null here.
        Class<? extends Fragment> clazz = null;
        switch (id) {
            case 2:
                clazz = LotteryScratchFragment.class;
                break;
            case 3:
                clazz = LotteryShakeFragment.class;
                break;
            default:
                break;
        }
        return clazz;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int id) {
        return getIntent().getBundleExtra(ACTIVITY_BUNDLE);
    }

    @Override
    protected int getPrimaryFragmentStubId(int id) {
        return R.id.fragment_stub;
    }

    /**
     * The title goes both into the intent, only when it is non-empty, and into the static mTitle.
     * The URL goes into the bundle, which the share button reads, and into the static mUrl.
     */
    public static Intent buildIntent(Context context, String browserUrl,
            String titleResId, String overrideSchemePrefix,
            String activityId, int stepIndex, String activityCinemaId) {
        mUrl = browserUrl;
        mTitle = titleResId;

        Intent intent = new Intent(context, LotteryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("browser_url", browserUrl);
        // stepIndex chooses the fragment: 2 gives LotteryScratchFragment and 3 gives
        // LotteryShakeFragment.
        bundle.putInt(ACTIVITY_TYPE, stepIndex);
        bundle.putString("override_scheme_prefix",
                overrideSchemePrefix);
        bundle.putString(ACTIVITY_ID, activityId);
        bundle.putString(ACTIVITY_CINEMA_ID, activityCinemaId);
        if (!TextUtils.isEmpty(titleResId)) {
            intent.putExtra(ACTIVITY_TITLE_TEXT, titleResId);
        }
        intent.putExtra(ACTIVITY_BUNDLE, bundle);
        return intent;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_iv) {
            // For the scratch fragment the back icon goes through onBackPressed and its popup
            // checks; for the shake fragment it finishes at once.
            if (mCurrentPrimaryFragment instanceof LotteryScratchFragment) {
                onBackPressed();
            } else {
                finish();
            }

        } else if (R.id.title_bar_right_btn == id) {
            MobclickAgent.onEvent(this, "activity_scratch_click_share");
            // The share image is decoded from resources again on every click and stored in
            // mBitmap.
            mBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.cinema_icon_share_scratch);
            String content = getString(R.string.cinema_share_scratch);
            startActivity(ShareSelector.buildIntentByCommentType(this, "",
                    content, "", getIntent().getBundleExtra(ACTIVITY_BUNDLE).getString("browser_url"),
                    mBitmap, ShareEditor.FromType.SCRATCH));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold. A cancelled share or another request code shows no
        // confirmation dialog.
        if (requestCode == LOTTERY_REQUEST_CODE && resultCode == RESULT_OK) {
            if (mCurrentPrimaryFragment instanceof LotteryScratchFragment) {
                ((LotteryScratchFragment) mCurrentPrimaryFragment)
                        .showShareConfirmDialog(mTitle);
            } else if (mCurrentPrimaryFragment instanceof LotteryShakeFragment) {
                ((LotteryShakeFragment) mCurrentPrimaryFragment)
                        .showShareConfirmDialog(mTitle);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mCurrentPrimaryFragment instanceof LotteryScratchFragment) {

            // showChooseDialog is called on every back press, before the checks below read the
            // scratch count and completion flags.
            PopupWindow mPopupWindow = ((LotteryScratchFragment) mCurrentPrimaryFragment)
                    .showChooseDialog();
            int mIsScrathCount = ((LotteryScratchFragment) mCurrentPrimaryFragment)
                    .getScrathCount();
            // 获取是否是上次刮奖，且已刮完
            boolean isLastTimeScratchComplete = ((LotteryScratchFragment) mCurrentPrimaryFragment)
                    .getIsLastTimeScratchComplete();
            // 获取是刮完还是领完奖才finish
            boolean IsShowComplete = ((LotteryScratchFragment) mCurrentPrimaryFragment)
                    .getIsShowComplete();
            // Example: the last scratch is not complete, the popup is showing, the count is 1 and
            // the prize is not yet claimed. Neither branch calls super, so the press is used up
            // and the activity stays open.
            if (isLastTimeScratchComplete) {
                // 上次已刮完则直接返回
                super.onBackPressed();
            } else {
                // 弹窗显示时，未刮过或已领完奖才返回
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    if (mIsScrathCount == 0) {
                        super.onBackPressed();
                    } else if (IsShowComplete) {
                        super.onBackPressed();
                    }
                    // 弹窗不存在则直接finish
                } else {

                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

}

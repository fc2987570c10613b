/*
 * Shows LotteryUserInfoFragment under a title bar with a back icon. The fragment's arguments are
 * the activity id and a cached bitmap byte array, both read from the intent under key names
 * defined in LotteryActivity. The back icon and the system back key both open a confirmation
 * dialog, and only its positive button finishes the activity. onCreate also registers the activity
 * with ScreenManager.
 */
package com.calvotor.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.fragments.LotteryUserInfoFragment;
import com.calvotor.app.util.ScreenManager;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

public class LotteryUserInfoActivity extends FragmentGroupActivity implements
        View.OnClickListener {
    private ImageView mBackBtn;
    private TextView mTitleTV;

    /**
     * Only the three-argument builder writes this extra; nothing in this class reads it.
     */
    public static final String INTENT_EXTRA_CONTROL_CANCEL_SHARE_LOGIC = "intent_extra_control_cancel_share_logic";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_activity_detail);
        mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
        mTitleTV = (TextView) findViewById(R.id.title_bar_title);
        mTitleTV.setText(R.string.cinema_activity_mail_message);
        mTitleTV.setTextColor(getResources().getColor(R.color.cinema_color1));
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);
        mBackBtn.setOnClickListener(this);
        // Registers this instance on ScreenManager's activity stack.
        ScreenManager.getScreenManager().pushActivity(this);
    }

    @Override
    protected void initPrimaryFragment() {
        switchPrimaryFragment(0);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int id) {
        return LotteryUserInfoFragment.class;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int id) {
        Bundle bundle = new Bundle();
        // The activity id is stored as a CharSequence under LotteryActivity's key, so the fragment
        // uses the same key names as the lottery screen.
        bundle.putCharSequence(
                LotteryActivity.ACTIVITY_ID,
                getIntent().getStringExtra(LotteryActivity.ACTIVITY_ID));
        // Neither builder here sets this extra, so the array is null unless the launching code
        // adds it.
        bundle.putByteArray(LotteryActivity.CACHEBITMAP,
                getIntent().getByteArrayExtra(LotteryActivity.CACHEBITMAP));
        return bundle;
    }

    @Override
    protected int getPrimaryFragmentStubId(int id) {
        return R.id.fragment_stub;
    }

    public static Intent buildIntent(Context context, String activityId) {
        Intent intent = new Intent(context, LotteryUserInfoActivity.class);
        intent.putExtra(LotteryActivity.ACTIVITY_ID, activityId);
        return intent;
    }
    
    public static Intent buildIntent(Context context, String activityId,String fromStr) {
        Intent intent = new Intent(context, LotteryUserInfoActivity.class);
        intent.putExtra(LotteryActivity.ACTIVITY_ID, activityId);
        intent.putExtra(INTENT_EXTRA_CONTROL_CANCEL_SHARE_LOGIC, fromStr);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back cannot close the screen directly; it only
        // opens the dialog.
        showDialog();
    }

    @Override
    public void onClick(View v) {
        // The only registered view is the back icon, so every click here opens the confirmation.
        showDialog();
    }

    private void showDialog() {
        new ChooseDialog.Builder(this).setTitle(R.string.dialog_title_tip)
                .setContent(R.string.cinema_finish_lottery_user_activity)
                .setNegativeBtn(R.string.cancel, null)
                .setPositiveBtn(R.string.cinema_finish_lottery_finish_btn,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                            @Override
                            public void onClick(String accountNum,
                                    String passWord) {
                                // The positive button is the only place where this activity
                                // finishes itself.
                                LotteryUserInfoActivity.this.finish();

                            }
                        }).build().show();
    }
}

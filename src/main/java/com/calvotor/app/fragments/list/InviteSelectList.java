/*
 * Lets the user choose who an invitation targets and returns that choice to the activity that
 * started it. Five radio buttons (boy, girl, all fans, all attentions, unlimited) are mirrored by
 * five boolean flags; each click sets one flag and clears the other four. Finish returns result
 * code 16 with the chosen button's text under "selest_type". Picking a single fan or followed user
 * opens RelationshipActivity, and a result code of 18 from it is passed on as this activity's
 * result. On startup, a two-step guide overlay may show left and right hints, and each hint is
 * remembered as shown in CinemaGlobal's SharedPreferences.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.R;
import com.calvotor.app.RelationshipActivity;
import com.calvotor.app.SendInviteActivity;
import com.calvotor.app.model.CinemaGlobal;

public class InviteSelectList extends FragmentActivity implements View.OnClickListener ,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Preference keys in CinemaGlobal's SharedPreferences; both default to true and are set to
	 * false once the matching hint is shown.
	 */
	public static final String IS_SHOW_SELECT_GUIDE_RIGHT = "is_show_wallet_guide_right";
	public static final String IS_SHOW_SELECT_GUIDE_LEFT = "is_show_wallet_guide_left";

	private LayoutInflater mLayoutInflater;
	private View mView;
	
	private RelativeLayout mTitleBar;
	
	private ImageView mBackArrow;
	private Button mFinishBtn;
	
	private RadioButton mSelectBoy;
	private RadioButton mSelectGirl;
	private RadioButton mSelectFans;
	private RadioButton mSelectAttention;
	private RadioButton mSelectUnlimited;
	
	private EditText mContent;
	
	private RelativeLayout mSelectOneFans;
	
	private RelativeLayout mSelectOneAttention;
	
	/**
	 * Exactly one of these flags is true at any time; boy is the default, so Finish without any
	 * tap sends the boy button's text.
	 */
	private boolean isSelectBoy = true;
	private boolean isSelectGirl = false;
	private boolean isSelectFans = false;
	private boolean isSelectAttention = false;
	private boolean isSelectUnlimited = false;

	/**
	 * Serves as the request code for the single-pick screen and as the result code expected from
	 * it and passed on.
	 */
	public static final int INVITE_SELECT_BY_FANS_OR_ATTENTION_LIST = 18;
	
	/**
	 * Mode values passed to RelationshipActivity.buildIntent to choose the fans list (5) or the
	 * followed list (6).
	 */
	public static final int SELECT_ONE_FANS_INDEX = 5;
	public static final int SELECT_ONE_ATTENTIONS_INDEX = 6;
	
	/**
	 * Set in onCreate to the latest created instance; cleared in onDestroy if it is still this one.
	 */
	public static InviteSelectList instance = null;
	
	
	/**
	 * Counts taps on the guide overlay; a second tap closes it.
	 */
	private int guideCount = 0;
	    // 向导布局
	private FrameLayout mFlGuide;
	private ImageView mGuideLeftImageView;
	private ImageView mGuideRightImageView;
	 private FrameLayout mFlGuideBg;
	private boolean isShowGuideLeft;
	private boolean isShowGuideRight;
	private boolean isShowingGuideLeft = false;
	private boolean isShowingGuideRight = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		
		setContentView(R.layout.cinema_invite_my_sendinvite_invite_select);
		// Must run before initGuide, which uses the guide views looked up here.
		init();
		initGuide();
	}

	private void init() {
		IconTextView mTitleView = (IconTextView) findViewById(R.id.title_bar_title);
		mTitleView.setText(getString(R.string.cinema_my_invite_sendinvite_selectone_target_title));
		
		mBackArrow = (ImageView) findViewById(R.id.title_bar_left_iv);
		mBackArrow.setVisibility(View.VISIBLE);
		mBackArrow.setImageResource(R.drawable.cinema_icon_back);
		mBackArrow.setOnClickListener(this);
		
		mFinishBtn = (Button) findViewById(R.id.title_bar_right_btn);
		mFinishBtn.setText(getString(R.string.cinema_my_comment_finish));
		mFinishBtn.setTextSize(16);
		mFinishBtn.setVisibility(View.VISIBLE);
		mFinishBtn.setOnClickListener(this);
		
		mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
		mTitleBar.setBackgroundResource(R.drawable.cinema_icon_invite_main_bg);
		
		mSelectBoy = (RadioButton) findViewById(R.id.rb_invite_select_boy);
		mSelectGirl = (RadioButton) findViewById(R.id.rb_invite_select_girl);
		mSelectFans = (RadioButton) findViewById(R.id.rb_invite_select_fans);
		mSelectAttention = (RadioButton) findViewById(R.id.rb_invite_select_attention);
		mSelectUnlimited = (RadioButton) findViewById(R.id.rb_invite_select_unlimited);
		
		mSelectOneFans = (RelativeLayout) findViewById(R.id.rl_invite_select_one_fans);
		
		mSelectOneAttention = (RelativeLayout) findViewById(R.id.rl_invite_select_one_attention);
		
		mSelectBoy.setOnClickListener(this);
		mSelectGirl.setOnClickListener(this);
		mSelectFans.setOnClickListener(this);
		mSelectAttention.setOnClickListener(this);
		mSelectUnlimited.setOnClickListener(this);
		mSelectOneFans.setOnClickListener(this);
		mSelectOneAttention.setOnClickListener(this);
			
		mFlGuide = (FrameLayout) findViewById(R.id.fl_guide);
		
		mFlGuideBg = (FrameLayout) findViewById(R.id.fl_guide_bg);
		mFlGuide.setOnClickListener(this);
		mFlGuideBg.setOnClickListener(this);
	    mGuideLeftImageView = (ImageView) findViewById(R.id.iv_cinema_guide_wallet_left);
	    mGuideRightImageView = (ImageView) findViewById(R.id.iv_cinema_guide_wallet_right);
		
	}
	
	public void initGuide() {
        // Both flags default to true, so on first use the left hint is the one shown.
        isShowGuideLeft = CinemaGlobal.getInst().mSharedPreferences.getBoolean(IS_SHOW_SELECT_GUIDE_LEFT, true);
        isShowGuideRight = CinemaGlobal.getInst().mSharedPreferences.getBoolean(IS_SHOW_SELECT_GUIDE_RIGHT, true);
        
        // The left hint needs its flag and a network connection. Its flag is saved as false as
        // soon as it is shown, so it never appears again even if the user leaves without tapping.
        if (isShowGuideLeft && NetworkUtils.isNetworkAvaliable(InviteSelectList.this)) {
            mFlGuide.setOnClickListener(this);
            mFlGuide.setVisibility(View.VISIBLE);
            mFlGuideBg.setVisibility(View.VISIBLE);
            mGuideLeftImageView.setVisibility(View.VISIBLE);
            isShowingGuideLeft = true;
            CinemaGlobal.getInst().mSharedPreferences.edit().putBoolean(
                    IS_SHOW_SELECT_GUIDE_LEFT, false).commit();
        }
        // The right hint is shown at startup only when the left one is not, for example when the
        // left hint was seen on an earlier run but the right one was not.
        if (!isShowingGuideLeft && isShowGuideRight && NetworkUtils.isNetworkAvaliable(InviteSelectList.this)) {
        	mFlGuide.setOnClickListener(this);
            mFlGuide.setVisibility(View.VISIBLE);
            mFlGuideBg.setVisibility(View.VISIBLE);
            mGuideRightImageView.setVisibility(View.VISIBLE);
            isShowingGuideRight = true;
            CinemaGlobal.getInst().mSharedPreferences.edit().putBoolean(
                    IS_SHOW_SELECT_GUIDE_RIGHT, false).commit();
        }
	}
		
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_left_iv:
			finish();
			break;
		case R.id.title_bar_right_btn:
			
			Intent newIntent = SendInviteActivity.buildIntent(this);
			// Since exactly one flag is true, exactly one branch runs. The extra holds the
			// button's visible label text, not a code, so its value follows the string resources.
			if (isSelectBoy) {
				newIntent.putExtra("selest_type", mSelectBoy.getText().toString());
			}else if (isSelectGirl) { 
				newIntent.putExtra("selest_type", mSelectGirl.getText().toString());
			}else if (isSelectFans) { 
				newIntent.putExtra("selest_type", mSelectFans.getText().toString());
			}else if (isSelectAttention) { 
				newIntent.putExtra("selest_type", mSelectAttention.getText().toString());
			}else if (isSelectUnlimited) {
				newIntent.putExtra("selest_type", mSelectUnlimited.getText().toString());
			}
			// Result code 16 marks a group choice, distinct from the code 18 passed on for single
			// picks.
			setResult(16, newIntent);
			finish();
			break;
		// Each radio case checks its own button and unchecks the other four by hand, keeps the
		// five flags in step and logs an analytics event.
		case R.id.rb_invite_select_boy:
			MobclickAgent.onEvent(this	, "home_click_date_boyfriend");
			mSelectBoy.setChecked(true);
			mSelectGirl.setChecked(false);
			mSelectFans.setChecked(false);
			mSelectAttention.setChecked(false);
			mSelectUnlimited.setChecked(false);
			isSelectBoy = true;
			isSelectGirl = false;
			isSelectFans = false;
			isSelectAttention = false;
			isSelectUnlimited = false;
			break;
		case R.id.rb_invite_select_girl:
			MobclickAgent.onEvent(this	, "home_click_date_girlfriend");
			mSelectBoy.setChecked(false);			
			mSelectGirl.setChecked(true);
			mSelectFans.setChecked(false);
			mSelectAttention.setChecked(false);
			mSelectUnlimited.setChecked(false);
			isSelectBoy = false;
			isSelectGirl = true;
			isSelectFans = false;
			isSelectAttention = false;
			isSelectUnlimited = false;
			break;
		case R.id.rb_invite_select_fans:
			MobclickAgent.onEvent(this	, "home_date_friend_fans_all");
			mSelectBoy.setChecked(false);			
			mSelectGirl.setChecked(false);
			mSelectFans.setChecked(true);
			mSelectAttention.setChecked(false);
			mSelectUnlimited.setChecked(false);
			isSelectBoy = false;
			isSelectGirl = false;
			isSelectFans = true;
			isSelectAttention = false;
			isSelectUnlimited = false;
			break;
		case R.id.rl_invite_select_one_fans:
			MobclickAgent.onEvent(this	, "home_date_friend_fans_only");
			// The fans list opens in mode 5 with the fans title; its result is handled in
			// onActivityResult.
			startActivityForResult(
					RelationshipActivity.buildIntent(
							this, SELECT_ONE_FANS_INDEX, getString(R.string.cinema_my_invite_myfans),""
							), INVITE_SELECT_BY_FANS_OR_ATTENTION_LIST);
			break;
		case R.id.rb_invite_select_attention:
			MobclickAgent.onEvent(this	, "home_date_friend_attention_all");
			mSelectBoy.setChecked(false);			
			mSelectGirl.setChecked(false);
			mSelectFans.setChecked(false);
			mSelectAttention.setChecked(true);
			mSelectUnlimited.setChecked(false);
			isSelectBoy = false;
			isSelectGirl = false;
			isSelectFans = false;
			isSelectAttention = true;
			isSelectUnlimited = false;
			break;
		case R.id.rl_invite_select_one_attention:
			MobclickAgent.onEvent(this	, "date_friend_attention_only");
			startActivityForResult(
					RelationshipActivity.buildIntent(
							this, SELECT_ONE_ATTENTIONS_INDEX, getString(R.string.cinema_my_invite_myattention),""
							), INVITE_SELECT_BY_FANS_OR_ATTENTION_LIST);
			break;
		case R.id.rb_invite_select_unlimited:
			MobclickAgent.onEvent(this	, "home_click_date_anyfriend");
			mSelectBoy.setChecked(false);			
			mSelectGirl.setChecked(false);
			mSelectFans.setChecked(false);
			mSelectAttention.setChecked(false);
			mSelectUnlimited.setChecked(true);
			isSelectBoy = false;
			isSelectGirl = false;
			isSelectFans = false;
			isSelectAttention = false;
			isSelectUnlimited = true;
			break;
		// When the session started on the left hint, tap 1 (count 1) swaps to the right hint and
		// tap 2 (count 2) closes the overlay. When it started on the right hint, tap 1 closes it.
		// Taps on fl_guide_bg fall to the default case and do nothing.
		case R.id.fl_guide:
			guideCount++;

            // 左边提示
            if (isShowingGuideLeft) {
                mGuideLeftImageView.setVisibility(View.GONE);
                mGuideRightImageView.setVisibility(View.VISIBLE);
            }

            // 右边提示
            if (guideCount == 2 || isShowingGuideRight) {
                mFlGuide.setVisibility(View.GONE);
                mFlGuideBg.setVisibility(View.GONE);
                // Saving the right flag here also covers the path where the right hint was reached
                // from the left one, whose startup branch never saved it.
                CinemaGlobal.getInst().mSharedPreferences.edit().putBoolean(
                        IS_SHOW_SELECT_GUIDE_RIGHT, false).commit();
            }
			break;
		default:
			break;
		}
	}

	/**
	 * Left empty; radio selection is handled in onClick.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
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

	@Override
	protected void onDestroy() {
	    // The static is cleared only when it still points at this instance, so a newer instance
	    // set in onCreate is kept.
	    if (instance == this) {
	        instance = null;
	    }
	    super.onDestroy();
	}

	public static Intent buildIntent(Context mContext) {
		Intent intent = new Intent(mContext, InviteSelectList.class);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 18 is copied as this activity's result without finishing it. A later
		// Finish tap replaces it with code 16. Other request codes go to the superclass.
		if (INVITE_SELECT_BY_FANS_OR_ATTENTION_LIST == requestCode) {
			if (INVITE_SELECT_BY_FANS_OR_ATTENTION_LIST == resultCode) {
				setResult(INVITE_SELECT_BY_FANS_OR_ATTENTION_LIST,
						data);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
}

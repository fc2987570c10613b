/*
 * Hosts a CinemaBrowser fragment in a title-bar screen, starting it with the URL, scheme prefix
 * and activity id read from the launching intent. The buildIntent overloads write those extras;
 * the lottery-type and member-mall extras decide whether the right title button shows and what it
 * does. Type 2 makes it a share button that opens the share selector for the intent's URL. The
 * member-mall value makes it open the points page. Back presses and share-screenshot results go to
 * the current CinemaBrowser fragment first.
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

import com.umeng.analytics.MobclickAgent;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.activity.browser.BrowserTitleUpdate;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.assist.CinemaBrowser;
import com.calvotor.app.assist.ShareEditor;
import com.calvotor.app.assist.ShareSelector;

public class BrowserActivity extends FragmentGroupActivity implements
		View.OnClickListener, BrowserTitleUpdate {
	public static final String ACTIVITY_ID = "activity_id";
	public static final String EXTRA_FROM_MY_GAME_SOURCE = "extra_from_my_game_source";
	public static final String EXTRA_IS_SHOW_BROWSER_BOTTOM_BAR = "is_show_browser_bottom_bar";
	private static final String BROWSER_TITLE_TEXT = "Browser_Title_Text";

	private ImageView mLeftIV;
	private Button mShareButton;
	private IconTextView mTitleView;
	private Bitmap mBitmap;
	private String mFromGame;
	/**
	 * Static, and set only by the lottery overload of buildIntent. It keeps the last lottery URL
	 * across instances; the share button reads the intent's own URL instead.
	 */
	private static String mUrl;
	public int mType;
	public static final int LOTTERY_REQUEST_CODE = 999;
	public static final String LOTTERY_TYPE = "lottery_type";

	/**
	 * Stays "" unless the intent carries the member extra, where onCreate overwrites it.
	 */
	private String mMemberType = "";// 积分商城

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinema_assist_browser);
		mLeftIV = (ImageView) findViewById(R.id.title_bar_left_iv);
		mLeftIV.setVisibility(View.VISIBLE);
		mLeftIV.setOnClickListener(this);
		mLeftIV.setImageResource(R.drawable.cinema_icon_back);
		mShareButton = (Button) findViewById(R.id.title_bar_right_btn);

		Intent intent = getIntent();
		// A missing extra gives 0, which hides the share button.
		mType = intent.getIntExtra(LOTTERY_TYPE, 0);
		mFromGame = intent
				.getStringExtra(BrowserActivity.EXTRA_FROM_MY_GAME_SOURCE);

		/*
		 * mType=2代表着刮刮乐，此时显示分享按钮，否则隐藏。
		 */
		if (mType == 2) {
			mShareButton
					.setBackgroundResource(R.drawable.cinema_icon_scratch_share_selector);
			mShareButton.setOnClickListener(this);
			mShareButton.setVisibility(View.VISIBLE);
		} else {
			mShareButton.setVisibility(View.GONE);
		}

		mTitleView = (IconTextView) findViewById(R.id.title_bar_title);
		String titleText = getIntent().getStringExtra(BROWSER_TITLE_TEXT);
		if (!TextUtils.isEmpty(titleText)) {
			mTitleView.setText(titleText);
		}

		/**
		 * 处理积分详情中“兑换详情”按钮的点击事件
		 */
		mMemberType = intent.getStringExtra("member_point_mail");
		// Runs after the lottery check, so when both apply the button ends with the mall text and
		// no background image.
		if (!TextUtils.isEmpty(mMemberType)
				&& mMemberType.equals("member_point_mail")) {
			mShareButton.setBackgroundResource(0);
			mShareButton
					.setText(getString(R.string.cinema_member_point_mall_detail));
			mShareButton.setOnClickListener(this);
			mShareButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int newType) {
		return CinemaBrowser.class;
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int newType) {
		// Copies the intent extras one by one; a missing extra is stored as null, and the bottom
		// bar flag is always false.
		Bundle args = new Bundle();
		Intent intent = getIntent();
		args.putString("browser_url",
				intent.getStringExtra("browser_url"));
		args.putString("override_scheme_prefix",
				intent.getStringExtra("override_scheme_prefix"));
		args.putString(ACTIVITY_ID, intent.getStringExtra(ACTIVITY_ID));
		args.putBoolean(EXTRA_IS_SHOW_BROWSER_BOTTOM_BAR, false);
		args.putString("member_point_mail",
				intent.getStringExtra("member_point_mail"));
		return args;
	}

	@Override
	protected int getPrimaryFragmentStubId(int newType) {
		return R.id.fragment_stub;
	}

	@Override
	protected void initPrimaryFragment() {
		// The type argument is ignored by the getters above, so index 0 always gives a
		// CinemaBrowser.
		switchPrimaryFragment(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_iv:
			finish();
			break;
		// The button gets this listener only when mType is 2 or the member extra matched, and
		// clearing mMemberType for type 2 makes it non-null and forces the share branch.
		case R.id.title_bar_right_btn:
			if (mType == 2) {
				mMemberType = "";
			}
			if (mMemberType.equals("member_point_mail")) {
				MobclickAgent.onEvent(this, "home_my_points");
				startActivity(MemberActivity.buildIntent(this, 5));
			} else {
				MobclickAgent
						.onEvent(this, "activity_second_click_share");
				mBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.cinema_icon_share_booking);
				String title = this.getString(R.string.cinema_share_booking);
				// With no URL in the intent, the click only decodes the bitmap and starts
				// nothing.
				String url = getIntent().getStringExtra("browser_url");
				if (!TextUtils.isEmpty(url))
					startActivity(ShareSelector.buildIntentByCommentType(this,
							"", title, "", url, mBitmap, ShareEditor.FromType.BOOKING));
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {

		// The cast holds because every primary fragment here is a CinemaBrowser. The activity
		// closes only when the fragment does not handle the press itself.
		if (!((CinemaBrowser) mCurrentPrimaryFragment).onBackPressed()) {
			super.onBackPressed();
		}
		// When the source extra is "game", super.onBackPressed runs a second time, even if the
		// fragment handled the first press.
		if (mFromGame != null && mFromGame.equals("game")) {
			super.onBackPressed();
		}
	}

	@Override
	public void updateTitle(String titleText) {
		if (mTitleView != null) {
			mTitleView.setText(titleText);
		}
	}

	/**
	 * 分享完毕后取回截屏的bitmap，并显示分享确认对话框
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful lottery result is handled; the screenshot comes back as encoded bytes
		// under "cachebitmap".
		if (requestCode == LOTTERY_REQUEST_CODE && resultCode == RESULT_OK) {

			byte[] b;
			// A missing extra or data makes b.length throw, and the catch drops it, so no dialog
			// appears.
			try {
				b = data.getByteArrayExtra("cachebitmap");
				Bitmap cachebitmap = BitmapFactory
						.decodeByteArray(b, 0, b.length);
				if (cachebitmap != null)
					((CinemaBrowser) mCurrentPrimaryFragment)
							.showShareConfirmDialog(cachebitmap);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * The title extra is added only when non-empty, so onCreate keeps the layout's default title
	 * otherwise.
	 */
	public static Intent buildIntent(Context context, String url,
			String titleText, String overrideSchemePrefix) {
		Intent i = new Intent(context, BrowserActivity.class);
		i.putExtra("browser_url", url);
		i.putExtra("override_scheme_prefix",
				overrideSchemePrefix);
		if (!TextUtils.isEmpty(titleText)) {
			i.putExtra(BROWSER_TITLE_TEXT, titleText);
		}
		return i;
	}

	public static Intent buildIntent(Context context, String url,
			String titleText, String overrideSchemePrefix, String activieId) {
		Intent i = new Intent(context, BrowserActivity.class);
		i.putExtra("browser_url", url);
		i.putExtra(ACTIVITY_ID, activieId);
		i.putExtra("override_scheme_prefix",
				overrideSchemePrefix);
		if (!TextUtils.isEmpty(titleText)) {
			i.putExtra(BROWSER_TITLE_TEXT, titleText);
		}

		return i;
	}

	/**
	 * The from value is stored as the game source, which onBackPressed compares with "game".
	 */
	public static Intent buildIntent(Context context, String url,
			String titleText, String overrideSchemePrefix, String activieId,
			int fromSource, String from) {
		Intent i = new Intent(context, BrowserActivity.class);
		i.putExtra("browser_url", url);
		i.putExtra(ACTIVITY_ID, activieId);
		i.putExtra("override_scheme_prefix",
				overrideSchemePrefix);
		if (!TextUtils.isEmpty(titleText)) {
			i.putExtra(BROWSER_TITLE_TEXT, titleText);
		}

		i.putExtra(EXTRA_FROM_MY_GAME_SOURCE, from);
		return i;
	}

	/**
	 * Always stores the literal value that onCreate compares with to show the mall-detail button.
	 */
	public static Intent buildIntent(Context context, String url,
			String titleText, String overrideSchemePrefix, String activieId,
			String membertype) {
		Intent i = new Intent(context, BrowserActivity.class);
		i.putExtra("browser_url", url);
		i.putExtra(ACTIVITY_ID, activieId);
		i.putExtra("override_scheme_prefix",
				overrideSchemePrefix);
		if (!TextUtils.isEmpty(titleText)) {
			i.putExtra(BROWSER_TITLE_TEXT, titleText);
		}
		i.putExtra("member_point_mail", "member_point_mail");
		return i;
	}

	public static Intent buildIntent(Context context, String url,
			String titleText, String overrideSchemePrefix, String activieId,
			int lotteryType) {
		// Records the URL in the static field; the intent carries it for the share click.
		mUrl = url;
		Intent i = new Intent(context, BrowserActivity.class);
		i.putExtra("browser_url", url);
		i.putExtra(ACTIVITY_ID, activieId);
		i.putExtra("override_scheme_prefix",
				overrideSchemePrefix);
		if (!TextUtils.isEmpty(titleText)) {
			i.putExtra(BROWSER_TITLE_TEXT, titleText);
		}
		// A lotteryType of 2 makes onCreate show the share button.
		i.putExtra(LOTTERY_TYPE, lotteryType);
		return i;

	}
}

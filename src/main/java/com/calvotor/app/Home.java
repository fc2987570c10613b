/*
 * Main tabbed home screen: a radio group of tab buttons picks which fragment the
 * FragmentGroupActivity base class shows in one shared content frame. onCreate starts the update,
 * advertise and popularize services and registers a local broadcast receiver. Results come back as
 * local broadcasts: an advertise broadcast leads to a content-provider query, an image load and a
 * one-off dialog, and a popularize broadcast leads to badge checks against read ids kept in
 * SharedPreferences. Badge flags are static, so every Home instance in the process shares them.
 * onResume routes any pending deep-link message held by MainApp to a tab, and optionally to a
 * further screen.
 */
package com.calvotor.app;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.AdvertiseByType;
import com.mirero.app.cinema.dao.Cinema;
import com.mirero.app.cinema.dao.Popularize;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.AdvertiseByTypeModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.imageloader.assist.FailReason;
import com.mirero.sdk.imageloader.listener.ImageLoadingListener;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.widget.face.SmileyResource;
import com.calvotor.app.fragments.HomeAdvertise;
import com.calvotor.app.fragments.HomeContent;
import com.calvotor.app.fragments.HomeMember;
import com.calvotor.app.fragments.HomeTicket;
import com.calvotor.app.fragments.HomeWallet;
import com.calvotor.app.fragments.InvitingContent;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.ActivityUtil;
import com.calvotor.app.util.PopularizeUtil;
import com.calvotor.app.util.RedirectUtils;
import com.calvotor.app.util.SharedPreferencesHandlerListUtils;
import com.calvotor.app.util.SmileyUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.TipDialog;

import java.util.List;

/**
 * Silences deprecation warnings for the whole class, which calls older platform APIs such as
 * ActivityManager.getRunningTasks.
 */
@SuppressWarnings("deprecation")
public class Home extends FragmentGroupActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	/**
	 * The extra holds a radio button view id, not a position. It is read in onCreate and
	 * onNewIntent and defaults to TAB_TICKET.
	 */
	public static final String TAB_INDEX_KEY = "tab_index_key";
	public static final String POPULARIZE_TAG = "home";

	/**
	 * Both keys are written by showAdvertiseDialog after a dialog is shown. showAdvertise reads
	 * the time to limit showings to one per day, and the URL stops the same image from being shown
	 * twice in a row.
	 */
	public static final String LAST_SHOW_ADVERTISE_TIME = "lastShowAdvertiseTime";
	public static final String LAST_SHOW_ADVERTISE_PHOTO_URL = "lastShowAdvertiseUrl";

	/**
	 * The tab constants are the radio button ids themselves, so callers can pass them straight to
	 * RadioGroup.check, and getPrimaryFragmentClass switches on the same ids.
	 */
	public static final int TAB_TICKET = R.id.rb_tab_ticket;
	public static final int TAB_WALLET = R.id.rb_tab_wallet;
	public static final int TAB_ADVERTISE = R.id.rb_tab_advertise;
	public static final int TAB_CONTENT = R.id.rb_tab_content;
	public static final int TAB_INVITE = R.id.rb_tab_invite;
	public static final int TAB_MEMBER = R.id.rb_tab_member;

	public static final String IS_SHOW_INVITE_GUIDE_FIRST = "is_show_invite_guide_first";
	public static final String IS_SHOW_INVITE_GUIDE_SECOND = "is_show_invite_guide_second";
	public static final String IS_SHOW_INVITE_GUIDE_THIRD = "is_show_invite_guide_second";
	private RadioGroup mRadioGroup;
	/**
	 * These flags are static, so their values outlive a single activity instance.
	 * initShowBadgeView sets them; the hide methods and getPrimaryFragmentClass read and clear
	 * them.
	 */
	private static boolean mIsShowWalletBadge = true;
	private static boolean mIsShowAdvertiseBadge = true;
	private static boolean mIsShowContentBadge = true;
	private static boolean mIsShowMemberBadge = false;
	private static boolean mIsShowCommentMe = false;

	private Dialog mAdvertiseDialog;
	private ImageView mImageWallet;
	private ImageView mImageContent;
	private ImageView mImageAdvertise;
	private ImageView mImageMember;
	private SharedPreferences mSP = null;
	/**
	 * showPopularize sets this to true in onCreate, so the first onResume does not request
	 * popularize data a second time. requestPopularize then clears it.
	 */
	private boolean mIsFirstStart;
	private LocalBroadcastManager mBroadcastManager;
	private NotifyBroadcastReciver mNotifyBroadcastReciver;
	private String mWalletPopularizeId;
	private String mAdvertisePopularizeId;
	private String mContentPopularizeId;
	private String mPrivatePopularizeId;
	private String mMemberPopularizeId;
	/**
	 * Scratch copy of the read popularize ids stored under one badge key; it is reloaded from
	 * preferences on every use.
	 */
	private List<String> mList;
	private FrameLayout mFlGuide;
	private FrameLayout mFlGuideBg;
	/**
	 * Stays true until a "home" popularize broadcast has been handled in some earlier instance.
	 * While it is true, initShowBadgeView leaves every badge untouched.
	 */
	public boolean isFirstComeIn;

	public static Intent buildIntent(Context context) {
		return new Intent(context, Home.class);
	}

	private ImageView mGuideFirstImageView;
	private ImageView mGuideSecondImageView;
	private ImageView mGuideThirdImageView;
	private boolean isShowGuideFirst;
	private boolean isShowGuideSecond;
	private boolean isShowGuideThird;
	/**
	 * Record which guide step initGuide opened, so onClick knows where the overlay sequence
	 * started.
	 */
	private boolean isShowingGuideFirst = false;
	private boolean isShowingGuideSecond = false;
	private boolean isShowingGuideThird = false;
	/**
	 * Number of taps on the guide overlay in this instance; it is never reset.
	 */
	private int guideCount = 0;

	private SharedPreferences mSharedPreferences;
	/**
	 * Key for isFirstComeIn. It is read in onCreate and written by the popularize branch of the
	 * receiver, both through CinemaGlobal's preferences.
	 */
	private final String IS_FIRST_COME_IN = "is_first_come_in";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinema_home_frame);
		// mSharedPreferences and mSP both point at the app's default preferences.
		// mSharedPreferences holds the read-id lists; mSP holds the location and advertise keys.
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		mSP = PreferenceManager.getDefaultSharedPreferences(this
				.getApplicationContext());
		isFirstComeIn = CinemaGlobal.getInst().mSharedPreferences.getBoolean(
				IS_FIRST_COME_IN, true);
		mFlGuide = (FrameLayout) findViewById(R.id.fl_guide);
		mFlGuideBg = (FrameLayout) findViewById(R.id.fl_guide_bg);
		// Both overlays get a click listener, which makes them consume touches. Only fl_guide has
		// a branch in onClick, so taps on the background do nothing.
		mFlGuide.setOnClickListener(this);
		mFlGuideBg.setOnClickListener(this);

		mGuideFirstImageView = (ImageView) findViewById(R.id.iv_cinema_guide_invit_first);
		mGuideSecondImageView = (ImageView) findViewById(R.id.iv_cinema_guide_invit_second);
		mGuideThirdImageView = (ImageView) findViewById(R.id.iv_cinema_guide_invit_third);
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_tab_bar);

		mImageWallet = (ImageView) findViewById(R.id.image_wallet);
		mImageContent = (ImageView) findViewById(R.id.image_content);
		mImageAdvertise = (ImageView) findViewById(R.id.image_advertise);
		mImageMember = (ImageView) findViewById(R.id.image_member);

		// Any value other than one of the six tab ids makes getPrimaryFragmentClass throw
		// IllegalArgumentException.
		final int tabIndex = getIntent().getIntExtra(TAB_INDEX_KEY, TAB_TICKET);

		// The tab is checked before the listener is attached, so this first selection does not
		// call onCheckedChanged. The first fragment comes from initPrimaryFragment, which reads
		// the checked id.
		mRadioGroup.check(tabIndex);
		mRadioGroup.setOnCheckedChangeListener(this);

		// 尚未定位成功过时，延迟请求最近的影院
		if (!mSP.getBoolean("location_dialog_showed", false)) {
			// After 2000 ms the nearest cinema is looked up. Because requestNearestCinema sets the
			// flag only when a location exists, a failed lookup is tried again on the next
			// creation.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					requestNearestCinema();
				}
			}, 2000);
		}

		// Listens for the advertise-downloaded action as well as the login and private-message
		// actions that initBroadcastReciver always adds. Later calls register the same receiver
		// object again with other filters.
		initBroadcastReciver("com.mirero.app.cinema.ADVERTISEDOWNLOADER");
		// 检测是否需要更新
		startService(new Intent("com.calvotor.app.UPDATE_VERSION").setPackage(getPackageName()));
		// 检测是否需要广告
		showAdvertise();
		// 检测是否有新的推广信息

		showPopularize();

		// Registers the app's smiley texts and drawable ids with the shared SmileyResource
		// instance, for use by the screens that render smileys.
		SmileyResource.getInstance().setSmileyTextsAndResourceIds(
				SmileyUtils.SMILEY_TEXTS, SmileyUtils.SMILEY_RES_IDS);
	}

	/**
	 * Shows the pending notification text once, then nulls it, so the second call in onResume
	 * shows nothing unless the text was set again in between.
	 */
	private void initShowNotification() {
		if (!TextUtils.isEmpty(MainEntrance.mNotificationContent)) {
			new TipDialog.Builder(Home.this)
					.setContent(MainEntrance.mNotificationContent)
					.setTitle(R.string.dialog_title_tip)
					.setPositiveBtn(R.string.dialog_ok, null).build().show();
			MainEntrance.mNotificationContent = null;
		}
	}

	// 初始化引导页
	public void initGuide() {
		// Each step flag defaults to true. The three blocks below are mutually exclusive on these
		// locals: the first needs the first flag true, the second needs it false; the second needs
		// its own flag true, the third needs it false. So at most one step opens per call, and the
		// commits inside a block cannot trigger a later block in the same call.
		isShowGuideFirst = CinemaGlobal.getInst().mSharedPreferences
				.getBoolean(IS_SHOW_INVITE_GUIDE_FIRST, true);
		isShowGuideSecond = CinemaGlobal.getInst().mSharedPreferences
				.getBoolean(IS_SHOW_INVITE_GUIDE_SECOND, true);
		isShowGuideThird = CinemaGlobal.getInst().mSharedPreferences
				.getBoolean(IS_SHOW_INVITE_GUIDE_SECOND, true);

		// 只有网络可用时才显示引导页并修改SP
		if (isShowGuideFirst && NetworkUtils.isNetworkAvaliable(this)) {
			mFlGuide.setOnClickListener(this);
			mFlGuide.setVisibility(View.VISIBLE);
			mFlGuideBg.setVisibility(View.VISIBLE);
			mGuideFirstImageView.setVisibility(View.VISIBLE);
			isShowingGuideFirst = true;
			CinemaGlobal
					.getInst()
					.mSharedPreferences
					.edit()
					.putBoolean(Home.IS_SHOW_INVITE_GUIDE_FIRST, false)
					.commit();
		}

		if (!isShowGuideFirst && isShowGuideSecond && isShowGuideThird && NetworkUtils.isNetworkAvaliable(this)) {
			mFlGuide.setOnClickListener(this);
			mFlGuide.setVisibility(View.VISIBLE);
			mFlGuideBg.setVisibility(View.VISIBLE);
			mGuideSecondImageView.setVisibility(View.VISIBLE);
			isShowingGuideSecond = true;
			CinemaGlobal
					.getInst()
					.mSharedPreferences
					.edit()
					.putBoolean(Home.IS_SHOW_INVITE_GUIDE_SECOND, false)
					.commit();
		}

		if (!isShowGuideFirst && !isShowGuideSecond && isShowGuideThird && NetworkUtils.isNetworkAvaliable(this)) {
			mFlGuide.setOnClickListener(this);
			mFlGuide.setVisibility(View.VISIBLE);
			mFlGuideBg.setVisibility(View.VISIBLE);
			mGuideThirdImageView.setVisibility(View.VISIBLE);
			isShowingGuideThird = true;
			CinemaGlobal
					.getInst()
					.mSharedPreferences
					.edit()
					.putBoolean(Home.IS_SHOW_INVITE_GUIDE_SECOND, false)
					.commit();
		}

	}

	/**
	 * Only positions 5 and 8 have branches; any other position is ignored. The private-message
	 * badge is evaluated only for a logged-in user.
	 */
	private void initBadgeView(List<Popularize> list) {
		for (Popularize popularize : list) {
			int position = popularize.getPosition();
			switch (position) {
			case 5:// 资讯
				initShowBadgeView("content_tip_key",
						popularize.getPopularizeId(), mImageContent);
				break;
			case 8:// 我的私信
				if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
					initShowBadgeView("member_private_message_key",
							popularize.getPopularizeId(), mImageMember);
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Does nothing while isFirstComeIn is true. Otherwise the badge is hidden when popularizeId is
	 * already in the stored read list for the key. For example, with the list ["a","b"], the id
	 * "b" makes the badge INVISIBLE and the id "c" makes it VISIBLE. The flag and id are also
	 * saved per key, so the hide methods can later record the id as read.
	 */
	public void initShowBadgeView(String key, String popularizeId,
			ImageView imageBadge) {
		boolean isShowBadge = true;
		if (!isFirstComeIn) {
			mList = SharedPreferencesHandlerListUtils.getStringSet(
					mSharedPreferences, key);
			
			for (int i = 0; i < mList.size(); i++) {
				if (popularizeId.equals(mList.get(i))) {
					isShowBadge = false;
					break;
				}
			}

			if (key.equals("wallet_tip_key")) {
				mIsShowWalletBadge = isShowBadge;
				mWalletPopularizeId = popularizeId;
			}

			if (key.equals("advertise_tip_key")) {
				mIsShowAdvertiseBadge = isShowBadge;
				mAdvertisePopularizeId = popularizeId;
			}

			if (key.equals("content_tip_key")) {
				mIsShowContentBadge = isShowBadge;
				mContentPopularizeId = popularizeId;
			}

			if (key.equals("member_comment_me_key")) {
				// 我评论的存储的是popularizeId
				mMemberPopularizeId = popularizeId;
				// 在这里统一判断mIsShowCommentMe的值
				mIsShowCommentMe = isShowBadge;
				mIsShowMemberBadge = mIsShowCommentMe;
				// Any stored message count above zero forces the member badge on, even when this
				// popularize id was already read.
				int messageCount = CinemaGlobal
						.getInst().mSharedPreferences
						.getInt("lastUpdateMessageCount", 0);
				if (messageCount>0) {
					mIsShowMemberBadge = true;
					isShowBadge = true;
				}
			}

			if (key.equals("member_private_message_key")) {
				// 我的私信
				mIsShowMemberBadge = isShowBadge;
				mPrivatePopularizeId = popularizeId;
			}

			if (isShowBadge) {
				imageBadge.setVisibility(View.VISIBLE);
				// Only the private-message key sends the local broadcast when its badge is shown.
				if (key.equals("member_private_message_key")) {
					// 通知会员页显示私信提示
					LocalBroadcastManager broadcastManager = LocalBroadcastManager
							.getInstance(getApplicationContext());
					broadcastManager
							.sendBroadcast(new Intent(
									"private_tip_homemember_visiable"));
				}
			} else {
				// INVISIBLE keeps the badge's layout space, while the hide methods use GONE.
				imageBadge.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 
	 * @param key
	 *            查看的是哪个小红点(广告，钱包等)
	 * @param popularizeId
	 *            通过哪一条广告的Id来查看的
	 */
	private void addBadgeView(String key, String popularizeId) {
		// Empty or null ids are ignored. Otherwise the id is appended to the stored list for the
		// key and written back with apply, which saves asynchronously. From then on,
		// initShowBadgeView treats the id as read.
		if (!TextUtils.isEmpty(popularizeId)) {
			mList = SharedPreferencesHandlerListUtils.getStringSet(
					mSharedPreferences, key);
			mList.add(popularizeId);
			SharedPreferences.Editor ed = mSharedPreferences.edit();
			SharedPreferencesHandlerListUtils.putStringSet(ed, key, mList);
			ed.apply();
		}
	}

	// 即使已读没有新的信息也要隐藏提示点
	public void hideMemberBadge() {
		// The view is hidden every time, but the id is recorded only when the badge flag was set.
		// The receiver calls this method when it gets the private-message action.
		mImageMember.setVisibility(View.GONE);
		// 有新信息时记录已读的推广Id
		if (mIsShowMemberBadge
				&& !TextUtils.isEmpty(mPrivatePopularizeId))
			addBadgeView("member_private_message_key",
					mPrivatePopularizeId);
		mIsShowMemberBadge = false;
	}

	public boolean getShowMemberVisiableState() {
		return mIsShowMemberBadge;
	}

	// 也是进入评论后执行
	public void hideCommentMeBadge() {
		// The id is recorded only when the member flag, not the comment flag, is set. Only
		// mIsShowCommentMe is cleared, and the badge view itself is left as it is.
		if (mIsShowMemberBadge
				&& !TextUtils.isEmpty(mMemberPopularizeId))
			addBadgeView("member_comment_me_key", mMemberPopularizeId);
		mIsShowCommentMe = false;
	}

	// 隐藏icon，但是状态不清零
	public void hideMemberBadgeNotRecord() {
		mImageMember.setVisibility(View.GONE);
	}

	public boolean isShowCommentMeBadge() {
		return mIsShowCommentMe;
	}

	@Override
	protected void onResume() {
		super.onResume();
		initShowNotification();
		// The message substrings are tested in order and the first match wins. Most branches check
		// the tab and switch the fragment directly before RedirectUtils opens the target screen.
		// The userMeetingPubViewController branch only checks the tab and leaves the switch to
		// onCheckedChanged. The CinemaDetail branch opens CinemaDetail itself.
		if (!TextUtils.isEmpty(MainApp.getInst().getmMessage())) {
			if (MainApp.getInst().getmMessage()
					.contains("launchwandacinemaapp://PrivateMessageActivity")) {
				mRadioGroup.check(R.id.rb_tab_member);
				switchPrimaryFragment(R.id.rb_tab_member);
				RedirectUtils.parseResultThenJump(this,
						MainApp.getInst().getmMessage());
			} else if (MainApp.getInst().getmMessage()
					.contains("launchwandacinemaapp://InvitingActivity")) {
				mRadioGroup.check(R.id.rb_tab_invite);
				switchPrimaryFragment(R.id.rb_tab_invite);
			} else if (MainApp.getInst().getmMessage()
					.contains("launchwandacinemaapp://MessageCenterActivity")) {
				mRadioGroup.check(R.id.rb_tab_member);
				switchPrimaryFragment(R.id.rb_tab_member);
				RedirectUtils.parseResultThenJump(this,
						MainApp.getInst().getmMessage());
			} else if (MainApp.getInst().getmMessage()
					.contains("userMeetingPubViewController")) {
				mRadioGroup.check(R.id.rb_tab_invite);
			} else if(MainApp.getInst().getmMessage()
					.contains("launchwandacinemaapp://InvitingDetailAcitivity")){
				mRadioGroup.check(R.id.rb_tab_invite);
				switchPrimaryFragment(R.id.rb_tab_invite);
				RedirectUtils.parseResultThenJump(this,
						MainApp.getInst().getmMessage());
				}else if (MainApp.getInst().getmMessage()
					.contains("launchwandacinemaapp://MyPagerActivity")){
				mRadioGroup.check(R.id.rb_tab_member);
				switchPrimaryFragment(R.id.rb_tab_member);
				RedirectUtils.parseResultThenJump(this,
						MainApp.getInst().getmMessage());
			} else if(MainApp.getInst().getmMessage()
					.contains("launchwandacinemaapp://BrowserActivity")){
				mRadioGroup.check(R.id.rb_tab_advertise);
				switchPrimaryFragment(R.id.rb_tab_advertise);
				RedirectUtils.parseResultThenJump(this,
						MainApp.getInst().getmMessage());
			}else if(MainApp.getInst().getmMessage()
					.contains("launchwandacinemaapp://FilmContentDetail")){
				mRadioGroup.check(R.id.rb_tab_content);
				switchPrimaryFragment(R.id.rb_tab_content);
				RedirectUtils.parseResultThenJump(this,
						MainApp.getInst().getmMessage());
			}else if(MainApp.getInst().getmMessage()
					.contains("launchwandacinemaapp://FilmDetail")){
				mRadioGroup.check(R.id.rb_tab_ticket);
				switchPrimaryFragment(R.id.rb_tab_ticket);
				RedirectUtils.parseResultThenJump(this,
						MainApp.getInst().getmMessage());
			}else if(MainApp.getInst().getmMessage()
					.contains("launchwandacinemaapp://CinemaDetail")){
				mRadioGroup.check(R.id.rb_tab_ticket);
				switchPrimaryFragment(R.id.rb_tab_ticket);
				startActivity(CinemaDetail.buildIntent(this));
			}
			// Clearing the message means each deep link is routed only once, even across later
			// resumes.
			MainApp.getInst().setmMessage("");
		}
		// Analytics resume, paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
		requestPopularize();
		

		// A second chance for a notification text set while the deep link was being routed.
		initShowNotification();
	}

	/**
	 * Trace: onCreate runs showPopularize, which sets the flag and starts the service. The first
	 * onResume sees true, skips the request and clears the flag. Every later resume starts the
	 * service with the "home" tag.
	 */
	private void requestPopularize() {
		// 在启动时请求了，这里就不请求
		if (!mIsFirstStart) {
			Intent intent = new Intent("com.calvotor.app.POPULARIZE").setPackage(getPackageName());
			intent.putExtra("TAG", POPULARIZE_TAG);
			 startService(intent);
		}
		mIsFirstStart = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		// Dismissing the advertise dialog here keeps it from outliving the activity window.
		if (mAdvertiseDialog != null) {
			mAdvertiseDialog.dismiss();
			mAdvertiseDialog = null;
		}
		if (mBroadcastManager != null && mNotifyBroadcastReciver != null) {
			// For LocalBroadcastManager, one unregisterReceiver call removes every filter that the
			// repeated initBroadcastReciver calls registered for this receiver.
			mBroadcastManager.unregisterReceiver(mNotifyBroadcastReciver);
		}
		stopService(new Intent("com.calvotor.app.ADVERTISE").setPackage(getPackageName()));
		stopService(new Intent("com.calvotor.app.POPULARIZE").setPackage(getPackageName()));
		// 销毁时重置首页「我的」提示点的标识
		CinemaGlobal.getInst().mSharedPreferences
				.edit()
				.putBoolean("is_show_my_point_new", true)
				.commit();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// ib_close_btn is the advertise dialog's close button, which uses the activity as its
		// click listener.
		int id = v.getId();
		switch (id) {
		case R.id.ib_close_btn:
			if (mAdvertiseDialog != null) {
				mAdvertiseDialog.dismiss();
				mAdvertiseDialog = null;
			}
			break;
		case R.id.fl_guide:
			// The three ifs are independent and later ones override earlier ones. Trace starting
			// at step one: tap 1 shows step two; tap 2 runs the first block, then guideCount==2
			// shows step three; tap 3 hits guideCount==3 and closes the overlay. Starting at step
			// two, tap 1 already shows step three and tap 3 closes. Starting at step three, the
			// first tap closes the overlay.
			guideCount++;
			if (isShowingGuideFirst || guideCount == 1) {
				mGuideFirstImageView.setVisibility(View.GONE);
				mGuideSecondImageView.setVisibility(View.VISIBLE);
				mGuideThirdImageView.setVisibility(View.GONE);
			}
			if (guideCount == 2 || isShowingGuideSecond) {
				mGuideFirstImageView.setVisibility(View.GONE);
				mGuideSecondImageView.setVisibility(View.GONE);
				mGuideThirdImageView.setVisibility(View.VISIBLE);
			}
			if (guideCount == 3 || isShowingGuideThird) {

				// 关闭引导页
                mFlGuide.setVisibility(View.GONE);
                mFlGuideBg.setVisibility(View.GONE);
				CinemaGlobal.getInst().mSharedPreferences.edit()
						.putBoolean(Home.IS_SHOW_INVITE_GUIDE_SECOND, false)
						.commit();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only changes from the tab bar switch fragments; any other radio group is ignored.
		int id = group.getId();
		switch (id) {
		case R.id.rg_tab_bar:
			switchPrimaryFragment(checkedId);
			break;
		default:
			break;
		}
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
		switch (fragmentId) {
		case R.id.rb_tab_ticket:
			return HomeTicket.class;
		case R.id.rb_tab_wallet:
			MobclickAgent.onEvent(this, "home_wallet");
			return HomeWallet.class;
		case R.id.rb_tab_advertise:
			MobclickAgent.onEvent(this, "home_activity");
			return HomeAdvertise.class;
		case R.id.rb_tab_content:
			mImageContent.setVisibility(View.GONE);
			if (mIsShowContentBadge
					&& !TextUtils.isEmpty(mContentPopularizeId))
				addBadgeView("content_tip_key", mContentPopularizeId);
			MobclickAgent.onEvent(this, "home_content");
			return HomeContent.class;
		case R.id.rb_tab_invite:
			MobclickAgent.onEvent(this, "home_my_invite");
			return InvitingContent.class;
		case R.id.rb_tab_member:
			MobclickAgent.onEvent(this, "home_activity");
			return HomeMember.class;
		default:
			throw new IllegalArgumentException();
		}
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		// No tab fragment receives arguments.
		return null;
	}

	@Override
	protected int getPrimaryFragmentStubId(int fragmentId) {
		// Every tab replaces the same container, fl_content_frame.
		return R.id.fl_content_frame;
	}

	@Override
	protected void initPrimaryFragment() {
		// Shows the fragment for whichever tab is checked, which is the tab set from the launch
		// intent in onCreate.
		switchPrimaryFragment(mRadioGroup.getCheckedRadioButtonId());
	}

	private void requestNearestCinema() {
		// A null location leaves the flag unset and skips the update. With a location, the flag is
		// saved before updateCinema is called, so the delayed lookup in onCreate will not run
		// again.
		Location location = CinemaGlobal.getInst().mLocationProvider
				.getLocation();
		if (location != null) {
			mSP.edit().putBoolean("location_dialog_showed", true).commit();
			CinemaGlobal.getInst().mRemoteModel
					.updateCinema(this, location, true);
		}
	}

	@Override
	public void onBackPressed() {
		// Asks the user to confirm before exiting. Confirming ends the whole process with
		// System.exit(0) rather than finishing the activity; cancelling runs an empty listener.
		new ChooseDialog.Builder(this)
				.setContent(R.string.cinema_dialog_application_exit)
				.setTitle(R.string.dialog_title_tip)
				.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

					@Override
					public void onClick(String content, String url) {
						System.exit(0);
					}
				}).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                    @Override
                    public void onClick() {
                        
                    }
                }).build().show();
	}

	/**
	 * 弹出广告Dialog
	 */
	private void showAdvertiseDialog(final AdvertiseByType advertiseByType,
			Bitmap bitmap) {
		// Nothing is shown while the activity is finishing, with no image or ad, or when Home is
		// not the top activity.
		if (isFinishing() || bitmap == null || advertiseByType == null||!isTopActivity()) {
			return;
		}
		
		// When the stored URL equals the new photo, no dialog appears and no time is written. For
		// example, with the stored URL "x" and a new photo "x", the method returns without
		// touching preferences.
		String lastShowPhotoURL = mSP.getString(LAST_SHOW_ADVERTISE_PHOTO_URL,
				null);
		// 判断是否与上次显示的是同一个广告的图片
		if (TextUtils.isEmpty(lastShowPhotoURL)
				|| !advertiseByType.getPhoto().equals(lastShowPhotoURL)) {

			View view = getLayoutInflater().inflate(
					R.layout.cinema_advertise_dialog, null);
			
			ImageView advertiseImageView = (ImageView) view
					.findViewById(R.id.iv_advertise_img);
			advertiseImageView.setImageBitmap(bitmap);
			advertiseImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(advertiseByType.getUrl())) {
						ActivityUtil
								.startActivity(Home.this, advertiseByType
										.getUrl(), advertiseByType.getTitle(),
										advertiseByType.getAdvertiseId());
					}
				}
			});

			ImageButton ibCloseBtn = (ImageButton) view
					.findViewById(R.id.ib_close_btn);
			// The close button routes to the ib_close_btn case in onClick, which dismisses and
			// nulls the dialog.
			ibCloseBtn.setOnClickListener(this);

			mAdvertiseDialog = new Dialog(Home.this, R.style.CinemaCustomDialog);
			mAdvertiseDialog.setContentView(view);
			mAdvertiseDialog.show();

			// 记录完整展示的情况
			mSP.edit()
					.putLong(LAST_SHOW_ADVERTISE_TIME,
							System.currentTimeMillis()).commit();
			mSP.edit()
					.putString(LAST_SHOW_ADVERTISE_PHOTO_URL,
							advertiseByType.getPhoto()).commit();
		}
	}

	/**
	 * 下载图片
	 * 
	 * @param advertiseByType
	 */
	private void downLoaderAdvertiseImage(
			final AdvertiseByType advertiseByType) {
		// Loads the ad photo at full scale (PictureScale.NONE). Only a completed load leads to a
		// dialog; start, failure and cancel callbacks do nothing.
		ImageLoader.getInstance().loadImage(// 加载大图
				ImageModelUtil.getImageUrl(advertiseByType.getPhoto(),
						ImageModelUtil.PictureScale.NONE), new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						showAdvertiseDialog(advertiseByType, loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
	}

	/*
	 * 判断Home是否在前台
	 */
	private boolean isTopActivity() {
		// Asks for just one running task, the one in front, and compares its top activity's class
		// name with Home's.
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = am.getRunningTasks(1).get(0);
		ComponentName cn = task.topActivity;
		
		if(cn.getClassName().contains(Home.class.getName())){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 弹出广告
	 */
	private void showAdvertise() {
		// 1.最后一次判断是否更新广告了的时间
		long lastAdvertiseTime = mSP.getLong(
				"lastHomeDialogAdvertiseUpdateTime", 0);
		// 判断是否已经过了24小时
		if (System.currentTimeMillis() - lastAdvertiseTime > 86400000L) {
			// 参数设置
			initBroadcastReciver("com.mirero.app.cinema.ADVERTISEDOWNLOADER");
			Intent in = new Intent("com.calvotor.app.ADVERTISE").setPackage(getPackageName());
			// 类型参数
			in.putExtra("advertiseType", 10);
			// 启动
			startService(in);
		} else {
			// 时间没到，上次显示广告的页面时间
			long lastShowAdvertiseTime = mSP.getLong(LAST_SHOW_ADVERTISE_TIME,
					0);
			if (System.currentTimeMillis() - lastShowAdvertiseTime > 86400000L) {
				// 弹出上次下载的广告
				initBroadcastReciver("com.mirero.app.cinema.ADVERTISEDOWNLOADER");
				mBroadcastManager.sendBroadcast(new Intent(
						"com.mirero.app.cinema.ADVERTISEDOWNLOADER"));
				mBroadcastManager.sendBroadcast(new Intent(
						"com.mirero.app.cinema.ADVERTISEDOWNLOADER"));
			}
		}
	}

	/**
	 * 请求推广信息
	 */
	private void showPopularize() {
		// Set before the service starts, so the first onResume skips its own popularize request.
		mIsFirstStart = true;
		// popularize
		initBroadcastReciver("com.mirero.app.cinema.POPULARIZEDOWNLOADER");

		Intent intent = new Intent("com.calvotor.app.POPULARIZE").setPackage(getPackageName());
		intent.putExtra("TAG", POPULARIZE_TAG);
		startService(intent);
	}

	/**
	 * BroadcastReceiver
	 * 
	 * @param action
	 */
	private void initBroadcastReciver(String action) {
		// Each call adds the login and private-message actions to the given action and registers
		// the one shared receiver object again with the new filter.
		mBroadcastManager = LocalBroadcastManager
				.getInstance(getApplicationContext());
		IntentFilter intentFilter = new IntentFilter();
		if (!TextUtils.isEmpty(action)) {
			intentFilter.addAction(action);
		}
		intentFilter.addAction("com.calvotor.app.LOGIN");
		intentFilter.addAction("com.mirero.app.cinema.POPULARIZEPRIVATEMESSAGE");
		if (mNotifyBroadcastReciver == null) {
			mNotifyBroadcastReciver = new NotifyBroadcastReciver();
		}
		mBroadcastManager
				.registerReceiver(mNotifyBroadcastReciver, intentFilter);
	}

	/**
	 * Reacts only while the activity is not finishing. Ads go to queryAdvertise and then the image
	 * download; "home" popularize lists go to initBadgeView; private-message broadcasts go to
	 * hideMemberBadge.
	 */
	private class NotifyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isFinishing()) {
				return;
			}
			String action = intent.getAction();
			if ("com.mirero.app.cinema.ADVERTISEDOWNLOADER".equals(action)) {
				AdvertiseByType advertiseByType = queryAdvertise();
				if (advertiseByType != null) {
					// 下载图片文件
					downLoaderAdvertiseImage(advertiseByType);
				}
			} else if ("com.mirero.app.cinema.POPULARIZEDOWNLOADER".equals(action)) {
				String tag = intent.getStringExtra("TAG");
				if (TextUtils.isEmpty(tag))
					return;
				if (tag.equals(POPULARIZE_TAG)) {
					List<Popularize> list = PopularizeUtil
							.queryPopularize(Home.this);
					// An empty or missing list returns early, which leaves the first-come-in flag
					// unchanged.
					if (list == null || list.size() == 0) {
						return;
					}
					// The isFirstComeIn field itself is not updated here. On first launch,
					// initShowBadgeView therefore changes no badge; the committed false takes
					// effect only when the next onCreate reads it.
					initBadgeView(list);
					// 作标识用的
					CinemaGlobal.getInst().mSharedPreferences
							.edit()
							.putBoolean(IS_FIRST_COME_IN,
									false).commit();
				}
			} else if ("com.mirero.app.cinema.POPULARIZEPRIVATEMESSAGE"
					.equals(action)) {
				// 我的私信
				hideMemberBadge();
			}
		}

	}

	/**
	 * Returns null when there is no current cinema, when the cursor is null or closed, or when the
	 * query throws. Otherwise it matches type 10 plus the cinema's city and cinema ids, sorts by
	 * _ID DESC so the newest row comes first, and hands the cursor to
	 * AdvertiseByTypeModel.buildCursor.
	 */
	private AdvertiseByType queryAdvertise() {
		// 得到当前域的id，当前的cityID，先取出Cinema,再取值
		Cinema currentCinema = CinemaGlobal.getInst().mRemoteModel
				.getCurrentCinema();
		if (currentCinema == null) {
			return null;
		}

		AdvertiseByType advertiseByType = null;
		// cityId ,cinemaId
		StringBuffer selection = new StringBuffer();
		selection.append("Type");
		selection.append(" =? AND ");
		selection.append("CityId");
		selection.append(" =? AND ");
		selection.append("CinemaId");
		selection.append(" =?");
		String[] selectionArgs = new String[] {
				Integer.toString(10),
				currentCinema.getCityId(), currentCinema.getCinemaId() };
		StringBuffer sortOrder = new StringBuffer();
		sortOrder.append(BaseColumns._ID);
		sortOrder.append(" DESC");

		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(
					CinemaProvider.getLocalUri(AdvertiseByTypeModel.class,
							false), AdvertiseByTypeModel.PROJECTIONS,
					selection.toString(), selectionArgs, sortOrder.toString());
			if (cursor == null || cursor.isClosed()) {
				return advertiseByType;
			}
			advertiseByType = AdvertiseByTypeModel.buildCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed in every path that opened it, including after exceptions.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return advertiseByType;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// App 在前台，点击是调用的方法
		if(Intent.FLAG_ACTIVITY_CLEAR_TOP == intent.getFlags()){
			int tabIndex = intent.getIntExtra(TAB_INDEX_KEY, TAB_TICKET);
			mRadioGroup.check(tabIndex);
		}
	}

}

/*
 * Drives a ticket home screen with a city label, a hot-film and coming-soon tab bar, a quick-buy
 * slip button and a list header of promotion images. The checked radio button's id chooses the
 * primary list fragment, and the secondary slot always holds HotFilmAdvertise. A local receiver,
 * registered before showPopularize runs, reacts to two actions. On a cinema change it relabels the
 * city and refreshes the visible fragments. On a popularize action it loads stored promotions into
 * the header images. The quick-buy state is kept in default shared preferences and applied only
 * while the hot-film list is showing.
 */
package com.calvotor.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Popularize;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.fragment.FragmentGroup;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;
import com.calvotor.app.SelectCityAndCinema;
import com.calvotor.app.WalletCaptureActivity;
import com.calvotor.app.constants.StatConstants;
import com.calvotor.app.fragments.list.ComingSoonFilmList;
import com.calvotor.app.fragments.list.HotFilmAdvertise;
import com.calvotor.app.fragments.list.HotFilmList;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.ActivityUtil;
import com.calvotor.app.util.PopularizeUtil;
import com.calvotor.app.widget.SlipButton;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeTicket extends FragmentGroup implements RadioGroup.OnCheckedChangeListener,
		                                               View.OnClickListener,
		                                               SlipButton.OnChangedListener {

	/**
	 * This is the preference key for the quick-buy switch. It is read in onCreateView and written
	 * in OnChanged.
	 */
	public final static String QUICK_BUY_CHECKED_KEY = "quick_buy_checked_key";
	/**
	 * This tag travels with the local broadcast that showPopularize sends when cached promotion
	 * data is fresh enough.
	 */
	final private String POPULARIZE_TAG = "homeTicket";

	private TextView mCurrentCityView;
	private RadioGroup mTabBar;
	private RadioButton mHotFilm;
	private RefreshableListView mRefreshableListView;
	private LocalBroadcastManager mBroadcastManager;
	private BroadcastReceiver mLocalBroadcastReceiver;
	private SlipButton mQuickBuySlipBtn;
	private ImageView mIvLightAnim;
	private LinearLayout mTicketLayout;
	private ImageView mScratchImage;
	private ImageView mBookingImage;
	private ImageView mScancodeImage;

	/**
	 * Set in onCreateView, these preferences must exist before showPopularize or OnChanged run.
	 */
	private SharedPreferences mSP = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/*
		 * 1,设置当前城市 2,设置热映电影和即将上映两个tab 3,设置抢票按钮
		 */
		View view = inflater.inflate(R.layout.cinema_home_ticket, null);
		mCurrentCityView = (TextView) view.findViewById(R.id.tv_current_city);

		final String currentCinemaAppAlias = CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getAppShortName();
		// TextUtils.isEmpty treats null and "" alike, so the cinema's short name is shown whenever
		// the app alias is missing.
		if (TextUtils.isEmpty(currentCinemaAppAlias)) {
			mCurrentCityView.setText(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getShortName());
		} else {
			mCurrentCityView.setText(currentCinemaAppAlias);
		}

		mTabBar = (RadioGroup) view.findViewById(R.id.rg_tab_bar);
		mHotFilm = (RadioButton) view.findViewById(R.id.rb_tab_hot_film);
		mTabBar.setOnCheckedChangeListener(this);

		mQuickBuySlipBtn = (SlipButton) view.findViewById(R.id.slipbtn_quick_buy);
		mQuickBuySlipBtn.SetOnChangedListener("", this);

		mRefreshableListView = (RefreshableListView) view.findViewById(R.id.refreshable_list);
		View headerView = inflater.inflate(R.layout.cinema_fragment_ticket_headerview, null, false);
		mTicketLayout = (LinearLayout) headerView.findViewById(R.id.cinema_listheader_ticket_layout);
		// The ticket layout starts hidden, yet its three images still get click listeners below.
		mTicketLayout.setVisibility(View.GONE);
		mScratchImage = (ImageView) headerView.findViewById(R.id.cinema_listheader_scratch_image);
		mBookingImage = (ImageView) headerView.findViewById(R.id.cinema_listheader_booking_image);
		mScancodeImage = (ImageView) headerView.findViewById(R.id.cinema_listheader_scancode_image);
		mScratchImage.setOnClickListener(this);
		mBookingImage.setOnClickListener(this);
		mScancodeImage.setOnClickListener(this);

		RefreshableListView lv = mRefreshableListView;
		lv.getRefreshableView().addHeaderView(headerView);

		mCurrentCityView.setOnClickListener(this);
		// The light-animation view is looked up in the activity's hierarchy, not in this
		// fragment's layout. It is the view that startAnim plays on.
		mIvLightAnim = (ImageView) getActivity().findViewById(R.id.iv_light_anim);

		mSP = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
		// This restores the last saved quick-buy state, defaulting to off.
		mQuickBuySlipBtn.setChecked(mSP.getBoolean(QUICK_BUY_CHECKED_KEY, false));

		mBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
		mLocalBroadcastReceiver = new LocalBroadcastReceiver(this);
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.mirero.app.cinema.CINEMACHANGED");
		mIntentFilter.addAction("com.mirero.app.cinema.POPULARIZEDOWNLOADER");
		// Registration must come before showPopularize, because that call may send the popularize
		// broadcast this receiver consumes.
		mBroadcastManager.registerReceiver(mLocalBroadcastReceiver, mIntentFilter);

		showPopularize();
		return view;
	}

	private void showPopularize() {
		// 1小时候取一次服务器的数据
		long lastPopularizeTime = mSP.getLong("lastPopularizeUpdateTime", 0);
		// The threshold is 1000*60*60 = 3,600,000 ms. A missing timestamp defaults to 0, so the
		// first run always takes the service branch. An update 30 minutes ago (1,800,000 ms) takes
		// the broadcast branch instead.
		if (((System.currentTimeMillis() - lastPopularizeTime) > (1000 * 60 * 60))) {
			// setPackage restricts the service intent to this app's own package.
			Intent intentpopularize = new Intent("com.calvotor.app.POPULARIZE").setPackage(getActivity().getPackageName());
			intentpopularize.putExtra("TAG", "home");
			getActivity().startService(intentpopularize);
		} else {
			Intent intent = new Intent("com.mirero.app.cinema.POPULARIZEDOWNLOADER");
			intent.putExtra("TAG", POPULARIZE_TAG);
			mBroadcastManager.sendBroadcast(intent);
		}
	}

	/**
	 * Position 1 fills the scratch image and position 2 fills the booking image; other positions
	 * are skipped. A later entry with the same position overwrites the earlier tag and image. The
	 * tag is what onClick later reads.
	 */
	private void initHeaderView(List<Popularize> mList) {
		for (Popularize popularize : mList) {
			if (popularize.getPosition() == 1) {
				mScratchImage.setTag(popularize);
				ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(popularize.getImage(), ImageModelUtil.PictureScale.NONE), mScratchImage, CinemaGlobal.getInst()
						.getDisplayImageOptions(R.drawable.cinema_default_cinema_icon));
			} else if (popularize.getPosition() == 2) {
				mBookingImage.setTag(popularize);
				ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(popularize.getImage(), ImageModelUtil.PictureScale.NONE), mBookingImage, CinemaGlobal.getInst()
						.getDisplayImageOptions(R.drawable.cinema_default_cinema_icon));
			}
		}

	}

	/**
	 * The receiver reaches the fragment through a weak reference and does nothing once that
	 * reference is cleared.
	 */
	private class LocalBroadcastReceiver extends BroadcastReceiver {
		private final WeakReference<HomeTicket> mHomeTicket;

		public LocalBroadcastReceiver(HomeTicket mHomeTicket) {
			this.mHomeTicket = new WeakReference<HomeTicket>(mHomeTicket);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			HomeTicket mhomehotic = mHomeTicket.get();
			if (mhomehotic != null) {
				String action = intent.getAction();

				if ("com.mirero.app.cinema.CINEMACHANGED".equals(action)) {
					String currentCinemaAppAlias = CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getAppShortName();
					if (TextUtils.isEmpty(currentCinemaAppAlias)) {
						mhomehotic.mCurrentCityView.setText(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getShortName());
					} else {
						mhomehotic.mCurrentCityView.setText(currentCinemaAppAlias);
					}
					// Only the tab currently showing is refreshed, whether it is the hot list or
					// the coming-soon list.
					if (mhomehotic.mCurrentPrimaryFragment instanceof HotFilmList) {
						((HotFilmList) mhomehotic.mCurrentPrimaryFragment).OnRefresh();
					} else if (mhomehotic.mCurrentPrimaryFragment instanceof ComingSoonFilmList) {
						((ComingSoonFilmList) mhomehotic.mCurrentPrimaryFragment).OnRefresh();
					}

					if (mhomehotic.mCurrentSecondaryFragment instanceof HotFilmAdvertise) {
						((HotFilmAdvertise) mhomehotic.mCurrentSecondaryFragment).OnRefresh();
					}

				} else if ("com.mirero.app.cinema.POPULARIZEDOWNLOADER".equals(action)) {
					// A null or empty result leaves the header images and their tags as they were.
					List<Popularize> mList = PopularizeUtil.queryPopularize(context);
					if (mList != null && !mList.isEmpty()) {
						initHeaderView(mList);
					}
				}
			}

		}
	}

	@Override
	public void onDestroyView() {
		if (mLocalBroadcastReceiver != null) {
			mBroadcastManager.unregisterReceiver(mLocalBroadcastReceiver);
			mLocalBroadcastReceiver = null;
		}
		super.onDestroyView();
	}

	@Override
	protected void initPrimaryFragment() {
		// Checking the button fires onCheckedChanged on the group listener, which switches in the
		// hot-film list.
		mHotFilm.setChecked(true);
	}

	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
		Class<? extends Fragment> fragmentCls;
		// Radio button ids double as primary fragment ids, so a new tab needs its own case here or
		// it throws.
		switch (fragmentId) {
			case R.id.rb_tab_hot_film: {
				fragmentCls = HotFilmList.class;
				break;
			}
			case R.id.rb_tab_coming_soon_film: {
				fragmentCls = ComingSoonFilmList.class;
				break;
			}
			default: {
				throw new IllegalArgumentException();
			}
		}
		return fragmentCls;
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		return null;
	}

	@Override
	protected int getPrimaryFragmentStubId(int fragmentId) {
		// Both tabs use the same stub, so switching tabs replaces the list in one container.
		return R.id.fl_fragment_stub;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int radioButtonId) {
		switchPrimaryFragment(radioButtonId);

		if (radioButtonId == R.id.rb_tab_coming_soon_film) {
			// INVISIBLE hides the switch but keeps its space in the layout, so the tab bar does
			// not shift. Quick buy only applies to the hot-film list.
			mQuickBuySlipBtn.setVisibility(View.INVISIBLE);
			MobclickAgent.onEvent(getActivity(), StatConstants.HOME_TICKET_TAB_COMINGSOON);
		} else {
			mQuickBuySlipBtn.setVisibility(View.VISIBLE);
			MobclickAgent.onEvent(getActivity(), StatConstants.HOME_TICKET_TAB_HOTFILM);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * startAnim plays the light animation once, then hides the view after the summed frame
	 * durations. For example, ten frames of 100 ms give a 1000 ms delay.
	 */
	private void startAnim() {
		mIvLightAnim.setImageResource(R.drawable.cinema_light_anim);
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) mIvLightAnim.getDrawable();
		mAnimationDrawable.start();

		mIvLightAnim.setVisibility(View.VISIBLE);
		int totalDuration = 0;
		for (int i = 0; i < mAnimationDrawable.getNumberOfFrames(); i++) {
			totalDuration = mAnimationDrawable.getDuration(i) + totalDuration;
		}

		// The Handler binds to the calling thread's looper, so the hide runs on the same thread
		// that started the animation.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mIvLightAnim.setVisibility(View.GONE);
			}
		}, totalDuration);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cinema_listheader_booking_image: {
				Popularize popularize = null;
				// A tag that is not a Popularize makes the cast throw, which leaves popularize
				// null. That case, like a missing tag, shows the no-activity toast.
				try {
					popularize = (Popularize) view.getTag();
				} catch (Exception e) {

				}
				if (popularize != null) {
					ActivityUtil.startActivity(getActivity(), popularize.getUrl(), getActivity().getResources().getString(R.string.cinema_activity_grabtickets_title), popularize.getDescription());
				} else {
					Toast.makeText(getActivity(), R.string.cinema_activity_no_active, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.cinema_listheader_scratch_image: {
				Popularize popularize = null;
				try {
					popularize = (Popularize) view.getTag();
				} catch (Exception e) {

				}
				if (popularize != null) {
					ActivityUtil.startActivity(getActivity(), popularize.getUrl(), getActivity().getResources().getString(R.string.cinema_activity_scratch_title), popularize.getDescription());
				} else {
					Toast.makeText(getActivity(), R.string.cinema_activity_no_active, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.cinema_listheader_scancode_image: {

				// The scan image has no promotion tag and always opens the capture screen.
				getActivity().startActivity(new Intent(getActivity(), WalletCaptureActivity.class));
				break;
			}
			case R.id.tv_current_city: {
				// This opens cinema selection at the cinema step, seeded with the current cinema's
				// city id.
				Intent intent = SelectCityAndCinema.buildIntent(getActivity(), SelectCityAndCinema.SELECT_CINEMA_STEP_INDEX, CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCityId(), SelectCityAndCinema.FROM_HOME);
				startActivity(intent);
				break;
			}
		}

	}

	@Override
	public void OnChanged(String strName, boolean CheckState) {
		// While the coming-soon list is showing, a toggle is neither applied nor saved.
		if (mCurrentPrimaryFragment instanceof HotFilmList) {
			// 当前正显示的是热映电影列表
			((HotFilmList) mCurrentPrimaryFragment).invilidateAdapter(CheckState);
			if (CheckState) {
				MobclickAgent.onEvent(getActivity(), StatConstants.HOME_TICKET_QUICK_BUY_ENABLE);
				startAnim();
			}
			// commit writes the value synchronously, so it is on disk before this method returns.
			mSP.edit().putBoolean(QUICK_BUY_CHECKED_KEY, CheckState).commit();
		}

	}

	@Override
	protected void initSecondaryFragment() {
		// The id 0 is only passed through, since getSecondaryFragmentClass ignores its argument
		// and always returns HotFilmAdvertise.
		switchSecondaryFragment(0);
	}

	@Override
	protected Class<? extends Fragment> getSecondaryFragmentClass(int fragmentId) {
		return HotFilmAdvertise.class;
	}

	@Override
	protected Bundle getSecondaryFragmentArguments(int fragmentId) {
		return null;
	}

	@Override
	protected int getSecondaryFragmentStubId(int fragmentId) {
		return R.id.fragment_second_stub;
	}

}

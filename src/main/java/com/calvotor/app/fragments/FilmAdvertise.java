/*
 * Fills a home-page strip of three image buttons: a scratch card, a booking offer and a points
 * store. On creation it registers a local broadcast receiver, then either asks a service to fetch
 * new promotion data, when the last fetch is over an hour old, or broadcasts at once so stored
 * data is read. On each broadcast the receiver queries stored promotions and puts the first
 * position-1 and the first position-2 image into the first two slots. Clicks on those slots look
 * up the matching promotion again and open it; the store slot needs a login and opens a URL
 * fetched from the server.
 */
package com.calvotor.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Popularize;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.UserGetDuiBaUrlAPI;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.calvotor.app.BrowserActivity;
import com.calvotor.app.R;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.ActivityUtil;
import com.calvotor.app.util.PopularizeUtil;

import java.util.List;

/**
 * <p/>
 * 首页广告活动的Fragment
 */
public class FilmAdvertise extends Fragment implements View.OnClickListener{

	/**
	 * 接收推广数据下载完成的广播
	 */
	private class NotifyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			//更新Popularize
			if (intent.getAction().equals("com.mirero.app.cinema.POPULARIZEDOWNLOADER")) {
				// The list is re-read from local storage and the slot images are refreshed from it.
				mList = PopularizeUtil.queryPopularize(getActivity());
				Popularize scratch = null;
				Popularize booking = null;
				if (mList != null) {
					for (Popularize popularize : mList) {
						// The first entry for each position wins and others are ignored: positions
						// [2, 1, 2] give booking the first entry and scratch the second.
						if (scratch == null && popularize.getPosition().intValue() == 1) {
							scratch = popularize;
						} else if (booking == null && popularize.getPosition().intValue() == 2) {
							booking = popularize;
						}
					}
				}
				// Called even with null entries, so a slot with no promotion is still refreshed
				// with its default image options.
				setScratchView(scratch);
				setBookingView(booking);
			}
		}
	}

	/**
	 * 用来动态加载下载的图片资源
	 */
	private ImageView mScratchImage;//刮刮卡
	private ImageView mBookingImage;//订票
	private ImageView mStoreImage;//积分商城

	/**
	 * Last points-store URL returned by the server, used right away to open the browser.
	 */
	private String mDuiBaUrl;

	// 首页广告的key
	private final String POPULARIZE_TAG = "homeAd";

	/**
	 * Created once per fragment and registered with the local broadcast manager until onDestroy.
	 */
	private NotifyBroadcastReciver mNotifyBroadcastReciver;

	private LocalBroadcastManager mBroadcastManager;

	private SharedPreferences mSP = null;

	private Popularize mPopularize = null;

	private List<Popularize> mList = null;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read in showPopularize for the last fetch time, so it is set before that call.
		mSP = PreferenceManager.getDefaultSharedPreferences(getActivity());
		View view = inflater.inflate(R.layout.cinema_fragment_film_advertise, null);
		mScratchImage = (ImageView) view.findViewById(R.id.cinema_scratch_image);
		mBookingImage = (ImageView) view.findViewById(R.id.cinema_booking_image);
		mStoreImage = (ImageView) view.findViewById(R.id.cinema_store_image);
		mScratchImage.setOnClickListener(this);
		mBookingImage.setOnClickListener(this);
		mStoreImage.setOnClickListener(this);
		showPopularize();
		return view;
	}

	private void showPopularize(){
		// With no stored time the default 0 makes the age huge, so the first run always asks the
		// service.
		long lastPopularizeTime = mSP.getLong("lastPopularizeUpdateTime", 0);
		// The receiver is registered before either path, so the broadcast sent below or by the
		// service finds it.
		initBroadcastReciver();
		// 超过一小时则重新拉取推广数据，否则直接通知读取本地数据
		if (System.currentTimeMillis() - lastPopularizeTime > 3600000L) {
			//popularize更新
			final Intent intent = new Intent("com.calvotor.app.POPULARIZE").setPackage(getActivity().getPackageName());
			intent.putExtra("TAG", "home");
			getActivity().startService(intent);
		} else {
			final Intent intent = new Intent("com.mirero.app.cinema.POPULARIZEDOWNLOADER");
			intent.putExtra("TAG", "homeAd");
			// No fetch is needed, so this local broadcast alone makes the receiver re-read stored
			// data.
			mBroadcastManager.sendBroadcast(intent);
		}
	}
	/**
	 * 初始化刮刮卡图片资源
	 */
	private void setScratchView(Popularize popularize) {
		// A missing promotion or image becomes an empty path; the display options carry the
		// default scratch drawable.
		String url = ImageModelUtil.getImageUrl( popularize != null && popularize.getImage() != null ? popularize.getImage() : "", ImageModelUtil.PictureScale.NONE );
		ImageLoader.getInstance().displayImage(url, mScratchImage, CinemaGlobal.getInst()
				.getDisplayImageOptions(R.drawable.cinema_home_advertise_default_scratch));
	}
	/**
	 * 初始化订票图片资源
	 */
	private void setBookingView(Popularize popularize) {
		String url = ImageModelUtil.getImageUrl( popularize != null && popularize.getImage() != null ? popularize.getImage() : "", ImageModelUtil.PictureScale.NONE );
		ImageLoader.getInstance().displayImage(url, mBookingImage, CinemaGlobal.getInst()
				.getDisplayImageOptions(R.drawable.cinema_home_advertise_default_baqi));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onDestroy() {
		// Guarded because registration happens only in onCreateView, which may not have run.
		if (mBroadcastManager != null && mNotifyBroadcastReciver != null) {
			mBroadcastManager.unregisterReceiver(mNotifyBroadcastReciver);
		}
		// Stops the same action and package started in showPopularize; stopping a service that is
		// not running has no effect.
		getActivity().stopService(new Intent("com.calvotor.app.POPULARIZE").setPackage(getActivity().getPackageName()));
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
	}

	@Override

	public void onClick(View view) {
		switch (view.getId()) {
		/*
		 * For first
		 */
		case R.id.cinema_scratch_image:
			// The position number passed here must match the one the receiver uses for this slot's
			// image.
			getPopularize(1, getActivity().getResources().getString(R.string.cinema_activity_scratch_title));
			MobclickAgent.onEvent(getActivity(),"home_activity_click_scratch");
			break;
		/*
		 * For second
		 */
		case R.id.cinema_booking_image:
			getPopularize( 2, getActivity().getResources().getString(R.string.cinema_activity_grabtickets_title));
			MobclickAgent.onEvent(getActivity(),"home_activity_click_second");
			break;

		/*
		 * For third
		 */
		case R.id.cinema_store_image:
			// A user who is not logged in is sent to login and no store URL is requested.
			if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
				getActivity().startActivity(new Intent(getActivity(), Login.class));
			} else {			
				MobclickAgent.onEvent(getActivity(),"home_activity_click_pointsmark");
				requestDuiBaUrl();
			}
			break;

		default:
			break;
		}
	}

	private RequestHandle requestDuiBaUrl() {
		// Needs a logged-in user, which onClick checks before calling.
		String uid = CinemaGlobal.getInst().mUserModel.getUser().getUid();
		UserGetDuiBaUrlAPI userGetDuiBaUrlApi = new UserGetDuiBaUrlAPI(uid);
		new WandaHttpResponseHandler(userGetDuiBaUrlApi, new BasicResponse.APIFinishCallback() {

			@Override
			public void OnRemoteApiFinish(BasicResponse response) {

				// Any non-zero status is dropped with no message to the user.
				if (response.status == 0) {
					UserGetDuiBaUrlAPI.UserGetDuiBaUrlAPIResponse getDuiBaUrlResponse = (UserGetDuiBaUrlAPI.UserGetDuiBaUrlAPIResponse) response;
					mDuiBaUrl = getDuiBaUrlResponse.duiBarUrl;
					// The reply may come after the fragment leaves its activity, so no browser is
					// opened then.
					if (getActivity() == null) {
						return;
					}
					getActivity().startActivity(BrowserActivity.buildIntent(getActivity(), mDuiBaUrl, getString(R.string.cinema_member_point_mall), "wandaappcinema", "", "member_point_mail"));
				}

			}
		});

		return WandaRestClient.execute(userGetDuiBaUrlApi);
	}

	/**
	 * 按位置类型查找推广活动并打开，没有时提示无活动
	 */
	private void getPopularize(int type, String title) {
		List<Popularize> list = PopularizeUtil.queryPopularize(getActivity());
		Popularize popularizeT = null;

		// Emptiness and the match are both judged on a fresh query.
		if(list == null || list.size() == 0) {
			Toast.makeText(getActivity(), R.string.cinema_activity_no_active, Toast.LENGTH_SHORT).show();
		} else {
			// Only the first promotion with the requested position is used.
			for(Popularize popularize : list) {
				//符合的按钮类型
				if(popularize.getPosition().intValue() == type) {
					popularizeT = popularize;
					break;
				}
			}
			if (popularizeT != null) {
				ActivityUtil.startActivity(getActivity(), popularizeT.getUrl(), title, popularizeT.getDescription(), type);
			} else {
				Toast.makeText(getActivity(), R.string.cinema_activity_no_active, Toast.LENGTH_SHORT).show();
			}
		}
	}
	private void initBroadcastReciver() {
		// The manager is refreshed on every call; the early return below keeps one receiver
		// registered even if the view is recreated.
		mBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		if (mNotifyBroadcastReciver != null) {
			return;
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mirero.app.cinema.POPULARIZEDOWNLOADER");
		mNotifyBroadcastReciver = new NotifyBroadcastReciver();
		mBroadcastManager.registerReceiver(mNotifyBroadcastReciver, intentFilter);
	}
}

/*
 * Shows the cinemas of one city, read from a content provider, and lets the user pick one. The
 * pick becomes the app-wide current cinema, and the screen is then left in a way that depends on
 * how the hosting SelectCityAndCinema activity was entered. loadData takes the city id from the
 * listener, or else from the arguments made by buildArguments, and runs the query. The base class
 * hands the result cursor to CinameAdapter and to OnDataReady, which picks the cinema by itself
 * when exactly one row comes back. Taps go through onItemClick, which also uploads device details
 * once, guarded by a shared-preferences flag.
 */
package com.calvotor.app.fragments.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Cinema;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.CinemaModel;
import com.mirero.app.cinema.net.UtilAPIDeviceInfo;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.Home;
import com.calvotor.app.R;
import com.calvotor.app.SelectCityAndCinema;
import com.calvotor.app.constants.StatConstants;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.TerminalUtil;

public class SelectCinemaList extends
		BaseListModelFragment<ListView, CinemaModel.Response> implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Bundle key that buildArguments writes and loadData reads back when no listener supplies a
	 * city.
	 */
	private static final String CITYID = "cityId";
	/**
	 * Reassigned on every loadData call, so it always holds the city of the latest query.
	 */
	private String mCityId;
	private TextView mBackTV;
	private ImageView mCloseActivityIv;
	private ListView mListView;
	/**
	 * Optional; when it is set and returns a non-null id, that id takes priority over the fragment
	 * arguments.
	 */
	private OnCityChangeListener mCityChangeListener;
	private SharedPreferences mSP;
	/**
	 * Preference key; its default of false means device info has not been uploaded yet.
	 */
	public static final String FIRST_OPEAN_APP_UPLOAD_DEVICE_INFO = "first_opean_app_upload_device_info";

	@Override
	protected View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cinema_fragment_select_cinema,
				null);

		initTitleBar(view);
		// Private preferences file that holds the one-time upload flag checked in onItemClick.
		mSP = getActivity().getSharedPreferences("wanda_app_info",
				Context.MODE_PRIVATE);
		mPullToRefreshWidget = (RefreshableListView) view
				.findViewById(R.id.refreshable_list);
		// Pull-to-refresh is turned off, so the list never reloads by dragging; the page size of
		// 20 becomes the LIMIT in loadData.
		mRefreshMode = PullToRefreshBase.Mode.DISABLED;
		mPageSize = 20;
		mPullToRefreshWidget.setMode(mRefreshMode);
		mListView = mPullToRefreshWidget.getRefreshableView();
		// The adapter starts with no cursor; rows appear once a query result is swapped in.
		mAdapter = new CinameAdapter(getActivity(), null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		return view;
	}

	private void initTitleBar(View view) {
		mBackTV = (TextView) view.findViewById(R.id.select_city_title_bar_left_tv);
		mCloseActivityIv = (ImageView) view
				.findViewById(R.id.select_city_title_bar_right_iv);
		TextView title = (TextView) view.findViewById(R.id.select_city_title_bar_title);
		title.setText(R.string.cinema_select_cinema_title);
		mBackTV.setVisibility(View.VISIBLE);
		// On first launch only a back icon is shown. Every other entry shows a change-city label
		// with an arrow and a close icon whose click finishes the activity.
		if(((SelectCityAndCinema) getActivity()).getFromType()==SelectCityAndCinema.FROM_FRIST_IN){
			Drawable selectPerImg = this.getResources().getDrawable(R.drawable.cinema_icon_back);
            selectPerImg.setBounds(0, 0, selectPerImg.getMinimumWidth(), selectPerImg.getMinimumHeight());
            mBackTV.setCompoundDrawables(null, null, selectPerImg, null);
		} else {
			Drawable rightImg = this.getResources().getDrawable(R.drawable.cinema_icon_arrow_p);
			rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
			mCloseActivityIv.setVisibility(View.VISIBLE);
			mBackTV.setText(R.string.cinema_select_change_city);
			mBackTV.setCompoundDrawables(null, null, rightImg, null);
			mCloseActivityIv.setOnClickListener(this);
		}
		mBackTV.setOnClickListener(this);
	}

	@Override
	protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
		super.onCreateEmptyView(inflater, null);
		// Tapping the empty view retries with update set to true, which takes the unpaged branch
		// of loadData.
		mEmptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData(true, false, false, false);
			}
		});
		// The ListView shows this view by itself whenever the adapter has zero rows.
		mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
	}
	@Override
	protected void OnDataReady(Cursor cursor) {
		super.OnDataReady(cursor);
		Activity mActivity = getActivity();
		// A city with a single cinema selects it automatically
		if (null != cursor && cursor.getCount() == 1 && cursor.moveToFirst()) {
			// The cinema is stored before any navigation, so whatever screen comes next already
			// sees it.
			CinemaGlobal.getInst().mRemoteModel
					.setCurrentCinema(CinemaModel.buildObject(cursor));
			// Home and show entries go back through toSelectCity. First launch and
			// city-list-to-home restart Home. The two remaining city-list cases just finish. Any
			// other type stores the cinema but stays on this screen.
			int type = ((SelectCityAndCinema) mActivity).getFromType();
			Intent mIntent = new Intent();
			switch (type) {
			case SelectCityAndCinema.FROM_HOME:
			case SelectCityAndCinema.FROM_SHOW:
			{
				((SelectCityAndCinema) mActivity).toSelectCity();
			}
				break;
			case SelectCityAndCinema.FROM_CITY_LIST_TO_HOME:
			case SelectCityAndCinema.FROM_FRIST_IN:
			{
				mIntent.setClass(mActivity, Home.class);
				// CLEAR_TOP closes any activities above an existing Home in the task instead of
				// stacking a second one.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mIntent);
				mActivity.finish();
			}
				break;
			case SelectCityAndCinema.FROM_CITY_LIST_TO_SHOW: {
				mActivity.finish();
			}
				break;
			case SelectCityAndCinema.FROM_CITY_LIST_TO_CINEMA_DETAIL: {
				mActivity.finish();
			}
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected int getCreateTimeColumnIndex() {
		return 14;
	}

	@Override
	protected void loadData(boolean update, boolean loadMore, boolean init,
			boolean isCache) {
		// The offset is nonzero only for load-more, when it equals the rows already shown.
		int offset = 0;
		if (loadMore)
			offset = mAdapter.getCount();
		if (mCityChangeListener != null && mCityChangeListener.getCityId() != null) {
			mCityId = mCityChangeListener.getCityId();
		} else {
			mCityId = getArguments().getString(CITYID);
		}
		// The update path filters by city only, with no projection, order or paging. Only the
		// other branch passes isCache into the URI.
		if(update){
			StringBuffer whereSB =new StringBuffer() ;
			whereSB.append("cityid");
			whereSB.append(" =? ");
			// The city id is bound to the ? placeholder rather than pasted into the SQL text.
			String[] selectionArgs = { mCityId };
			query(update, loadMore, init, CinemaProvider.getUri(
					CinemaModel.class,loadMore), null,
					whereSB.toString(), selectionArgs, null);
		}else{
			StringBuffer whereSB =new StringBuffer() ;
			whereSB.append("CityId");
			whereSB.append(" =? ");
			String[] selectionArgs = { mCityId };
			// Example: with 20 rows loaded and loadMore set, this builds "_id ASC LIMIT 20 OFFSET
			// 20", which fetches rows 21 to 40 by _id.
			StringBuffer orderSB = new StringBuffer();
			orderSB.append("_id");
			orderSB.append(" ASC");
			orderSB.append(" LIMIT ");
			orderSB.append(Integer.toString(mPageSize));
			orderSB.append(" OFFSET ");
			orderSB.append(offset);
			query(update, loadMore, init, CinemaProvider.getUri(CinemaModel.class,
					loadMore, isCache), CinemaModel.PROJECTIONS,
					whereSB.toString(), selectionArgs, orderSB.toString());
		}	
	}

	// just for notify data changed
	public void onEvent(CinemaModel.Response respContext) {
		// Hands the response to the base class's provider-response handling.
		handleProviderResponse(respContext);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tag was set in newView and its mCinema filled in bindView, so it holds the tapped
		// row's cinema.
		ViewHolder holder = (ViewHolder) view.getTag();
		Activity mActivity = getActivity();
		int type = ((SelectCityAndCinema) mActivity).getFromType();
		// Home-bound entries restart Home, while show and cinema-detail entries only finish. The
		// code after the switch still runs, because finish() only asks for the activity to close.
		switch (type) {
		case SelectCityAndCinema.FROM_CITY_LIST_TO_HOME:
		case SelectCityAndCinema.FROM_HOME:
		case SelectCityAndCinema.FROM_FRIST_IN:
			Intent mIntent = new Intent(mActivity, Home.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mIntent);
			mActivity.finish();
			break;
		case SelectCityAndCinema.FROM_CITY_LIST_TO_SHOW:
		case SelectCityAndCinema.FROM_SHOW: {
			mActivity.finish();
		}
			break;
		case SelectCityAndCinema.FROM_CINEMA_DETAIL:
		case SelectCityAndCinema.FROM_CITY_LIST_TO_CINEMA_DETAIL:{
			mActivity.finish();
		}
		default:
			break;
		}

		MobclickAgent.onEvent(getActivity(), StatConstants.MANUAL_SWITCH_CINEMA);

		// The tapped cinema is stored whatever the entry type was.
		CinemaGlobal.getInst().mRemoteModel.setCurrentCinema(holder.mCinema);
		// Device info is uploaded only once, on the first cinema selection
		boolean isFirstOpenApp = mSP.getBoolean(FIRST_OPEAN_APP_UPLOAD_DEVICE_INFO, false);
		if (!isFirstOpenApp) {
			String currentCinemaId = holder.mCinema.getCinemaId();
			// The flag is committed before the upload starts, so a later failed upload is not
			// tried again on the next selection.
			mSP.edit().putBoolean(FIRST_OPEAN_APP_UPLOAD_DEVICE_INFO, true).commit();
			uploadDeviceInfo(currentCinemaId);
		}
	}

	/**
	 * Keeps a row's views and cinema in the row's tag, so bindView skips the findViewById lookups.
	 */
	private static class ViewHolder {
		TextView mNameView;
		TextView mAddressView;
		Cinema mCinema;

		public static ViewHolder findAndCacheView(View container) {
			ViewHolder holder = new ViewHolder();
			holder.mNameView = (TextView) container
					.findViewById(R.id.tv_listitem_select_cinema_name);
			holder.mAddressView = (TextView) container
					.findViewById(R.id.tv_listitem_select_cinema_address);
			container.setTag(holder);
			return holder;
		}

	}

	/**
	 * newView inflates a row and attaches its holder. bindView rebuilds the Cinema from the
	 * current cursor row and shows its name and address through CinemaModel's fixed column
	 * indexes.
	 */
	class CinameAdapter extends PageCursorAdapter {
		private final LayoutInflater mInflater;

		public CinameAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View newView(Context context, PageCursor cursor, ViewGroup parent) {
			View convertView = mInflater.inflate(
					R.layout.cinema_listitem_select_cinema, null);
			ViewHolder.findAndCacheView(convertView);
			return convertView;
		}

		@Override
		public void bindView(View view, Context context, PageCursor cursor) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.mCinema = CinemaModel.buildObject(cursor);
			holder.mNameView.setText(cursor.getString(CinemaModel.CINEMA_NAME_COLUMN_INDEX));
			holder.mAddressView.setText(cursor.getString(CinemaModel.ADDRESS_COLUMN_INDEX));
		}

	}

	@Override
	public void onClick(View v) {
		// The left text returns to city selection. The right icon, which gets a listener only when
		// not on first launch, closes the activity.
		switch (v.getId()) {
		case R.id.select_city_title_bar_left_tv: {
			((SelectCityAndCinema) getActivity()).toSelectCity();
		}
			break;
		case R.id.select_city_title_bar_right_iv: {
			getActivity().finish();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the arguments that loadData falls back to when no listener gives a city id.
	 */
	public static Bundle buildArguments(String cityId) {
		Bundle mBundle = new Bundle();
		mBundle.putString(CITYID, cityId);
		return mBundle;
	}
	/**
	 * Lets the host supply the current city id at each load.
	 */
	public static interface OnCityChangeListener {
		public String getCityId();
	}

	public void setOnCityChangeListener(OnCityChangeListener cityChangeListener) {
		mCityChangeListener = cityChangeListener;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing starts here and ends in onPause, so each visit is timed.
		MobclickAgent.onPageStart ( this.getClass().getSimpleName() );
	    MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd ( this.getClass().getSimpleName() );
	    MobclickAgent.onPause(getActivity());
	}
	
	/**
	 * Collects identifiers, version, locale, carrier, MAC and screen size through TerminalUtil,
	 * and OS release and model from Build. It wraps them in one UtilAPIDeviceInfo request and runs
	 * it through the rest client.
	 */
	private void uploadDeviceInfo(String cinemaId){
		
		String imei = TerminalUtil.getIMEI(getActivity());
		String version=TerminalUtil.getVersionName(getActivity());
		
		String deviceManufacturer=TerminalUtil.getFactory();
		// The distribution channel is read from the app's manifest meta-data.
		String applicationMarket=TerminalUtil.getMetaDataValue(getActivity(), "UMENG_CHANNEL");
		String language=TerminalUtil.getLocaleStr();
		
		String operator=TerminalUtil.getMnc(getActivity());
		String mac=TerminalUtil.getMacAddress(getActivity());
		String screenSize=TerminalUtil.getWindowSize(getActivity());
		
		UtilAPIDeviceInfo uploadDeviceInfoApi = new UtilAPIDeviceInfo(imei, "\u793a\u4f8b\u5e94\u7528", 
				version, "android", Build.VERSION.RELEASE, Build.MODEL, deviceManufacturer, applicationMarket, 
				language, operator, mac, screenSize);
		
		WandaHttpResponseHandler mUploadDeviceInfoResponseHander =  new WandaHttpResponseHandler(uploadDeviceInfoApi, new BasicResponse.APIFinishCallback() {
			
			@Override
			public void OnRemoteApiFinish(BasicResponse baseContext) {
				int status = baseContext.status;
			}
		});
		
		WandaRestClient.execute(uploadDeviceInfoApi);
	}
}

/*
 * Shows a paged list of nearby businesses for one fixed category, searched around the current
 * cinema's coordinates. Each fetch runs in a FoodHuoGuoTask: buildParamMap reads mCurrentPageNum
 * and mPerPageCount on the worker thread, and onPostExecute appends the parsed beans to beanList,
 * which FoodAdapter renders directly. Pull-down reloads from page 1, and pull-up moves to the next
 * page only while mHasNewData is true. A failed load steps the page number back. Tapping a row
 * opens the detail screen with that row's bean.
 */
package com.calvotor.app.fragments.list;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.AroundClassifyActivity;
import com.calvotor.app.AroundDetailActivity;
import com.calvotor.app.R;
import com.calvotor.app.model.BusinessBean;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.DianPingAPITool;
import com.calvotor.app.util.DianPingDataParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodHuoGuoList extends Fragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnPullEventListener<ListView>,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Holds the fragment built by the latest getInstance call; each call overwrites it.
	 */
	private static FoodHuoGuoList mInstance;

	private View view;
	private ListView listView;
	private RefreshableListView mRefreshableListView;
	private ImageView mImageDefaultView;
	private FoodAdapter mFoodAdapter;
	/**
	 * 1-based page sent as "page". Pull-up raises it, pull-down resets it to 1, and a failed load
	 * lowers it again, so these steps never take it below 1.
	 */
	private int mCurrentPageNum = 1;
	/**
	 * Page size sent as "limit". A reply with fewer businesses than this is treated as the last
	 * page.
	 */
	private int mPerPageCount = 20;
	/**
	 * Cleared when a page comes back short or empty. While it is false, pull-up sends no request.
	 */
	private boolean mHasNewData = true;
	/**
	 * The adapter holds this same list object, so rows appended here appear after
	 * notifyDataSetChanged.
	 */
	private List<BusinessBean> beanList = new ArrayList<BusinessBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.cinema_around_food_list_main, null);
		mImageDefaultView = (ImageView) view.findViewById(R.id.img_default);
		mRefreshableListView = (RefreshableListView) view.findViewById(R.id.refreshable_list);
		// BOTH lets one view deliver both pull-down (reload) and pull-up (next page) callbacks to
		// this fragment.
		mRefreshableListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshableListView.setOnPullEventListener(this);
		mRefreshableListView.setOnRefreshListener(this);
		listView = mRefreshableListView.getRefreshableView();
		mFoodAdapter = new FoodAdapter();

		// The adapter is given the live beanList rather than a copy, so later appends need only a
		// notify.
		mFoodAdapter.setList(beanList);
		listView.setAdapter(mFoodAdapter);

		listView.setOnItemClickListener(FoodHuoGuoList.this);
		// The current page is requested when the view is created and no rows are held yet.
		if (beanList.isEmpty()) {
			new FoodHuoGuoTask().execute();
		}
		return view;
	}

	public static FoodHuoGuoList getInstance(AroundClassifyActivity mActivity) {
		mInstance=new FoodHuoGuoList();
		return mInstance;
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both page and flag are reset before the task starts, so page 1 is requested even after
		// the end was reached.
		mCurrentPageNum = 1;
		mHasNewData = true;
		// Rows are cleared before the request, so the list stays empty while page 1 loads. The
		// notify keeps the adapter's count in step with the list.
		if(!beanList.isEmpty()){
			beanList.clear();
			mFoodAdapter.notifyDataSetChanged();
		}
		new FoodHuoGuoTask().execute();
	}

	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: after a full page of 20 rows the flag is still true, so the next page is
		// requested. After a page of 12 it is false and nothing is fetched.
		if(mHasNewData){
			
			mCurrentPageNum++;
			new FoodHuoGuoTask().execute();
			
		}else{

			// No task runs on this path, so the pull indicator has to be stopped here. On the
			// other path the task's finally block stops it.
			mRefreshableListView.onRefreshComplete();
		}
	}

	/**
	 * Called from doInBackground on the worker thread. It reads the page fields at that moment, so
	 * they must be set before execute is called.
	 */
	private Map<String, String> buildParamMap() {
		Map<String, String> paramMap = new HashMap<String, String>();
		// Coordinates are parsed to double and written back with String.valueOf, so for example
		// "31.20" is sent as "31.2".
		double lat = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel
				.getCurrentCinema().getLat());// 纬度
		double lon = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel
				.getCurrentCinema().getLon());
		paramMap.put("latitude", String.valueOf(lat));
		paramMap.put("longitude", String.valueOf(lon));
		paramMap.put("category", "\u706b\u9505");
		paramMap.put("limit", String.valueOf(mPerPageCount));
		paramMap.put("page", String.valueOf(mCurrentPageNum));
		paramMap.put("platform", "2");
		paramMap.put("sort", "2");
		paramMap.put("format", "json");

		return paramMap;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The wrapped adapter maps the list position past any header row, which gives no bean.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof BusinessBean)) {
			return;
		}
		BusinessBean tempBusinessBean = (BusinessBean) item;

		// The detail screen receives the whole bean as an intent extra.
		Intent intent = AroundDetailActivity.buildIntent(getActivity(),AroundDetailActivity.AROUND_INTENT_FOOD_DETAIL_INDEX);
		intent.putExtra(
				AroundDetailActivity.AROUND_INTENT_DATA_BUSSINESS_BEAN,
				tempBusinessBean);
		startActivity(intent);
	}

	/**
	 * Pull state changes need no handling; only the two refresh callbacks act.
	 */
	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView,
			PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

	}

	/**
	 * Renders rows straight from the list passed to setList; it keeps no copy of its own.
	 */
	class FoodAdapter extends BaseAdapter {
		List<BusinessBean> list = new ArrayList<BusinessBean>();
		private DisplayImageOptions mImageDisplayOptions;

		/**
		 * Each call also rebuilds the image options from the default still icon resource.
		 */
		public void setList(List<BusinessBean> list) {
			this.list = list;
			mImageDisplayOptions = CinemaGlobal.getInst()
					.getDisplayImageOptions(R.drawable.cinema_default_still_icon);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, so ids do not stay with a business across reloads.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row inflates the layout and caches its views in a ViewHolder tag. A recycled
			// row reuses that holder and skips the view lookups.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.cinema_around_find_food_list_item, parent,
						false);
				viewHolder.mNameView = (TextView) convertView
						.findViewById(R.id.tv_around_name);
				viewHolder.mAvgPriceView = (TextView) convertView
						.findViewById(R.id.tv_around_avg_price);
				viewHolder.mAvgRatingView = (ImageView) convertView
						.findViewById(R.id.imgv_around_avg_rating);
				viewHolder.mDistanceView = (TextView) convertView
						.findViewById(R.id.tv_around_distance);
				viewHolder.mPhotoUrlView = (ImageView) convertView
						.findViewById(R.id.img_cinema_around_photo_url);
				
				viewHolder.mRegionView = (TextView) convertView
						.findViewById(R.id.tv_around_region);
				viewHolder.mCategoriesView = (TextView) convertView.findViewById(R.id.tv_around_categories);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			BusinessBean temp = list.get(position);
			// For a non-null bean every view is set again, so a recycled row shows nothing from
			// its earlier business. A null bean leaves the old contents in place.
			if (temp != null) {
				// Example: name "A" with branch "B" shows "A(B)". An empty or null branch shows
				// the name alone.
				if (!TextUtils.isEmpty(temp.getBranchName())) {
					viewHolder.mNameView.setText(temp.getName() + "("
							+ temp.getBranchName() + ")");
				} else {
					viewHolder.mNameView.setText(temp.getName());
				}
				viewHolder.businessId = temp.getBusinessId();
				ImageLoader.getInstance().displayImage(temp.getsPhotoUrl(),
						viewHolder.mPhotoUrlView, mImageDisplayOptions);

				// Values are shown as received, with "m" appended to the distance and "¥" put
				// before the price.
				viewHolder.mDistanceView.setText(temp.getDistance() + "m");
				viewHolder.mAvgPriceView.setText("¥" + temp.getAvgPrice());
				viewHolder.mRegionView.setText(temp.getRegions());
				viewHolder.mCategoriesView.setText(temp.getCategories());
				// Exact string match picks one of eleven star images, with index equal to rating ×
				// 2, e.g. "3.5" gives star_7. Any other string, such as "3" or null, clears the
				// image.
				if("0.0".equals(temp.getAvgRating())){
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_0);
				}else if("0.5".equals(temp.getAvgRating())){
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_1);
				}else if("1.0".equals(temp.getAvgRating())){
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_2);
				}else if("1.5".equals(temp.getAvgRating())){
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_3);
				}else if("2.0".equals(temp.getAvgRating())){
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_4);
				}else if("2.5".equals(temp.getAvgRating())){
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_5);
				}else if("3.0".equals(temp.getAvgRating())){
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_6);
				}else if("3.5".equals(temp.getAvgRating())){
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_7);
				}else if("4.0".equals(temp.getAvgRating())){
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_8);
				}else if("4.5".equals(temp.getAvgRating())){
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_9);
				}else if("5.0".equals(temp.getAvgRating())){
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_10);
				}else{
					viewHolder.mAvgRatingView.setImageDrawable(null);
				}
			}
			return convertView;
		}
	}

	/**
	 * Keeps a row's views so getView can rebind them without searching the layout again.
	 */
	class ViewHolder {
		String businessId;
		TextView mNameView = null;
		TextView mAvgPriceView;
		ImageView mAvgRatingView;
		TextView mDistanceView;
		ImageView mPhotoUrlView;
		TextView mRegionView;
		TextView mCategoriesView;
	}

	/**
	 * A new task is created for each fetch, because an AsyncTask instance can be executed only
	 * once.
	 */
	class FoodHuoGuoTask extends AsyncTask<Void, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// The loading dialog shown here is dismissed as the first step of onPostExecute.
			DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
		}

		@Override
		protected String doInBackground(Void... params) {

			String apiUrl = "http://api.dianping.com/v1/business/find_businesses";
			String appKey = "YOUR_APP_KEY";
			String secret = "YOUR_APP_SECRET";
			Map<String, String> paramMap = buildParamMap();
			// Runs off the main thread. The raw reply text goes unchanged to onPostExecute.
			String requestResult = DianPingAPITool.requestApi(apiUrl,
					appKey, secret, paramMap);
			return requestResult;
		}

		@Override
		protected void onPostExecute(String result) {
			DialogUtils.getInstance().dismissProgressDialog();
			JSONObject tempObj;
			try {
				tempObj = new JSONObject(result);
				String status = tempObj.optString("status");
				// Only an "OK" status changes beanList. Other statuses and parse errors keep the
				// rows already shown.
				if ("OK".equals(status)) {
					JSONArray tempArray = tempObj.optJSONArray("businesses");
					if (tempArray != null && tempArray.length() > 0) {
						// Example: with mPerPageCount at 20, a reply of 12 businesses marks the
						// last page and stops further pull-ups, while exactly 20 keeps paging.
						if (tempArray.length() < mPerPageCount) {
							mHasNewData = false;

						}
						// The beans come from parsing the whole reply string again, not from
						// tempArray.
						List<BusinessBean> tempList = DianPingDataParseUtil
								.parseBusinessBeanData(result);
						beanList.addAll(tempList);

					} else {
						mHasNewData = false;

					}
					mFoodAdapter.setList(beanList);
					mFoodAdapter.notifyDataSetChanged();
					// The default image replaces the list only when no rows are held at all, for
					// example when page 1 returned no businesses.
					if(beanList.size() == 0){
						mImageDefaultView.setVisibility(View.VISIBLE);
						mRefreshableListView.setVisibility(View.GONE);
					}else{
						mImageDefaultView.setVisibility(View.GONE);
						mRefreshableListView.setVisibility(View.VISIBLE);
					}

				} else {
					// Any status other than "OK" also shows the default image in place of an
					// empty list.
					if (mCurrentPageNum > 1) {
						// Steps back from the failed page so the next pull-up asks for it again.
						// For example, a failed page 3 leaves the number at 2, and the retry
						// requests 3.
						mCurrentPageNum--;
					}
					if (beanList.isEmpty()) {
						mImageDefaultView.setVisibility(View.VISIBLE);
						mRefreshableListView.setVisibility(View.GONE);
					}
				}
			} catch (JSONException e) {

				// A reply that is not valid JSON is rolled back the same way, and the list is left
				// unchanged.
				if (mCurrentPageNum > 1) {
					mCurrentPageNum--;
				}
				e.printStackTrace();
			}finally{
				// Runs on every outcome, including a thrown exception, so the pull indicator stops
				// after each fetch.
				mRefreshableListView.onRefreshComplete();
			}

		}

	}
}

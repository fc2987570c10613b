/*
 * Shows a pull-to-refresh list of businesses near the current cinema, fetched one page at a time
 * from a remote business-search API. onCreateView binds the list, its adapter and a tip header,
 * and starts a FoodTask if nothing is loaded yet. Pulling down restarts at page 1, and pulling up
 * asks for the next page. Each FoodTask reads mCurrentPageNum through buildParamMap on a worker
 * thread. Back on the UI thread it appends the parsed beans to beanList, which the FoodAdapter
 * shares by reference, updates mHasNewData, and chooses between the list and the default image.
 * Tapping a data row opens the detail screen with that bean.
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

public class FoodList extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnPullEventListener<ListView>, PullToRefreshBase.OnRefreshListener2<ListView> {

	
	/**
	 * Wraps the ListView and sends its pull gestures to this fragment; every fetch must end with
	 * onRefreshComplete or the pull indicator stays visible.
	 */
	private RefreshableListView mRefreshableListView;

	private FoodAdapter mFoodAdapter;
	private ListView listView;
	private View view;
	/**
	 * Shown in place of the list when a fetch leaves no rows held.
	 */
	private ImageView mImageDefaultView;
	
	/**
	 * One-based page sent as the page parameter. Pull-up raises it before fetching, and a failed
	 * fetch lowers it back: if page 3 fails it returns to 2, so the next pull-up asks for 3 again.
	 */
	private int mCurrentPageNum = 1;
	/**
	 * Sent as limit, and also the end-of-data threshold: a reply with fewer rows than this stops
	 * further paging.
	 */
	private int mPerPageCount = 20;
	/**
	 * Cleared once a reply comes back short or empty; while false, pull-up only releases the
	 * indicator. Pull-down sets it again.
	 */
	private boolean mHasNewData = true;
	/**
	 * Holds the fragment most recently built by getInstance.
	 */
	private static FoodList mInstance;
	
	
	/**
	 * Rows loaded so far, in page order. The adapter reads this same list object, so every change
	 * here needs notifyDataSetChanged before the ListView sees it.
	 */
	private List<BusinessBean> beanList = new ArrayList<BusinessBean>();
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.cinema_around_food_list_main, null);
		mImageDefaultView = (ImageView) view.findViewById(R.id.img_default);
		mRefreshableListView = (RefreshableListView) view.findViewById(R.id.refreshable_list);
		// BOTH enables the pull-down gesture, which reloads, and the pull-up gesture, which
		// fetches the next page; both reach the OnRefreshListener2 methods below.
		mRefreshableListView.setMode(com.mirero.uicomp.widget.refreshable.PullToRefreshBase.Mode.BOTH);
		mRefreshableListView.setOnPullEventListener(this);
		mRefreshableListView.setOnRefreshListener(this);
		listView = (ListView) mRefreshableListView.getRefreshableView();
		
		mFoodAdapter = new FoodAdapter();
		// Hands over the shared list rather than a copy, so tasks can append to beanList directly.
		mFoodAdapter.setList(beanList);
		listView.setAdapter(mFoodAdapter);
		
		listView.setOnItemClickListener(this);
		View headerView = inflater.inflate(R.layout.cinema_around_header, null);
		TextView tipView = (TextView) headerView.findViewById(R.id.tv_tip);
		tipView.setText(getResources().getString(R.string.cinema_around_home_find_food_all_tip));
		
		// The header row sits ahead of the data rows and shifts click positions by one, which
		// onItemClick handles through getItemAtPosition.
		listView.addHeaderView(headerView);
		// When the view is recreated with rows already held, the list is rebound without sending a
		// new request.
		if(beanList.isEmpty()){
			new FoodTask().execute();
		}
		return view;
	}
	
	
	public static FoodList getInstance(int newType,AroundClassifyActivity mActivity){		
		// Each call builds a new fragment and replaces the one recorded in mInstance.
		mInstance = new FoodList();
		return mInstance;
	}
	
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets paging, so the request asks for page 1 and a short reply can end paging again.
		mCurrentPageNum = 1;
		mHasNewData = true;
		if(!beanList.isEmpty()){ 
			// Clearing before the request stops a reload from appending to the old rows. The
			// notify keeps the ListView from reading a list whose size changed under it.
			beanList.clear();
			mFoodAdapter.notifyDataSetChanged();
		}
		new FoodTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(mHasNewData){
			// Raised before the task starts because buildParamMap reads mCurrentPageNum later, on
			// the worker thread.
			mCurrentPageNum++;
			new FoodTask().execute();
		}else{
			// With no more pages no request is sent, but the pull indicator still has to be
			// released.
			mRefreshableListView.onRefreshComplete();
		}
	}
	
	/**
	 * Required by OnPullEventListener; pull state changes need no handling here.
	 */
	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView, com.mirero.uicomp.widget.refreshable.PullToRefreshBase.State state, com.mirero.uicomp.widget.refreshable.PullToRefreshBase.Mode direction) {
		
	}
	
	
	private Map<String, String> buildParamMap() {
		Map<String, String> paramMap = new HashMap<String, String>();
		// Coordinates arrive as strings on the current cinema. Double.parseDouble throws
		// NumberFormatException for non-numeric text, and the round trip normalises the value, so
		// "31.20" is sent as "31.2".
		double lat = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getLat());
		double lon = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getLon());
		
		paramMap.put("latitude", String.valueOf(lat));
		paramMap.put("longitude", String.valueOf(lon));
		paramMap.put("category", "美食");
		paramMap.put("limit", String.valueOf(mPerPageCount));
		paramMap.put("page", String.valueOf(mCurrentPageNum));
		paramMap.put("platform", "2");
		paramMap.put("sort", "2");
		paramMap.put("format", "json");
		
		return paramMap;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header rows. The wrapped adapter maps the position past the rows
		// ahead of the data, including the tip header added in onCreateView, and header rows give no bean.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof BusinessBean)) {
			return;
		}
		BusinessBean tempBusinessBean = (BusinessBean) item;
		Intent intent = AroundDetailActivity.buildIntent(getActivity(), AroundDetailActivity.AROUND_INTENT_FOOD_DETAIL_INDEX);
		
		intent.putExtra(AroundDetailActivity.AROUND_INTENT_DATA_BUSSINESS_BEAN, tempBusinessBean);
		startActivity(intent);
	}
	
	
	/**
	 * Its positions are data positions only, because the ListView wraps it with the header.
	 */
	class FoodAdapter extends BaseAdapter {
		List<BusinessBean> list = new ArrayList<BusinessBean>();
		private DisplayImageOptions mImageDisplayOptions;
		
		public void setList(List<BusinessBean> list) {
			// Replaces the list reference and fetches the image options again on every call,
			// including after each successful fetch.
			this.list = list;
			mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_still_icon);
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
			// The row id is just the position, so ids do not stay stable across reloads.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Row views are recycled, and the holder cached in the tag is reused. Every view below
			// is therefore set on each bind, or a recycled row would show the previous business.
			if (convertView == null) { 
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_around_find_food_list_item, parent, false);
				viewHolder.mNameView = (TextView) convertView.findViewById(R.id.tv_around_name);
				viewHolder.mAvgPriceView = (TextView) convertView.findViewById(R.id.tv_around_avg_price);
				viewHolder.mAvgRatingView = (ImageView) convertView.findViewById(R.id.imgv_around_avg_rating);
				viewHolder.mDistanceView = (TextView) convertView.findViewById(R.id.tv_around_distance);
				viewHolder.mPhotoUrlView = (ImageView) convertView.findViewById(R.id.img_cinema_around_photo_url);
				viewHolder.mRegionView = (TextView) convertView.findViewById(R.id.tv_around_region);
				viewHolder.mCategoriesView = (TextView) convertView.findViewById(R.id.tv_around_categories);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			BusinessBean temp = list.get(position);

			
			if (temp != null) {
				// A non-empty branch name is added in parentheses, so name A with branch B shows
				// "A(B)". A null or empty branch shows the name alone.
				if (!TextUtils.isEmpty(temp.getBranchName())) {
					viewHolder.mNameView.setText(temp.getName() + "(" + temp.getBranchName() + ")");
				} else {
					viewHolder.mNameView.setText(temp.getName());
				}

				viewHolder.businessId = temp.getBusinessId();
				// The loader fills the ImageView asynchronously, using options built around the
				// default still icon.
				ImageLoader.getInstance().displayImage(temp.getsPhotoUrl(), viewHolder.mPhotoUrlView, mImageDisplayOptions);
				// Distance gets a metre suffix and price a yuan sign, with the bean's text shown
				// as given.
				viewHolder.mDistanceView.setText(temp.getDistance() + "m");
				viewHolder.mAvgPriceView.setText("¥" + temp.getAvgPrice());
				viewHolder.mRegionView.setText(temp.getRegions());
				viewHolder.mCategoriesView.setText(temp.getCategories());
				
				
				// Ratings run 0 to 5 in steps of 0.5 and select the star image at rating × 2, e.g.
				// "3.5" gives cinema_around_star_7. Only these exact strings match, and any other
				// text clears the ImageView.
				if ("0.0".equals(temp.getAvgRating())) {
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
					// Recycled rows would otherwise keep the stars of the business shown there
					// before.
					viewHolder.mAvgRatingView.setImageDrawable(null);
				}
				
				
			}

			return convertView;
		}

	}
	
	
	/**
	 * Child views of one row, kept in the row view's tag.
	 */
	class ViewHolder {
		
		TextView mNameView; // 门店名称+分店名称
		String businessId; // 商户id
		TextView mAvgPriceView; // 商户均价
		ImageView mAvgRatingView; // 商户评分(0-5星，每颗星间隔0.5)
		TextView mDistanceView; // 商家距离
		ImageView mPhotoUrlView; //缩略图
		TextView mRegionView;
		TextView mCategoriesView;

	}
	
	
	
	
	/**
	 * One page request: it shows the loading dialog on the UI thread, calls the API off it, then
	 * merges the reply back on the UI thread.
	 */
	class FoodTask extends AsyncTask<Void, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown for each request. onPostExecute dismisses it before parsing, so it closes
			// whatever the parse does.
			DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
			
		}
		@Override
		protected String doInBackground(Void... params) {
			String apiUrl = "http://api.dianping.com/v1/business/find_businesses";
			// Built on the worker thread, so it uses the page number as it stands when the task
			// runs.
			Map<String, String> paramMap = buildParamMap();
			// Returns the raw response text that onPostExecute parses as JSON.
			String requestResult = DianPingAPITool.requestApi(apiUrl, "YOUR_APP_KEY", "YOUR_APP_SECRET", paramMap);
			return requestResult;
		}
		@Override
		protected void onPostExecute(String result) {
			DialogUtils.getInstance().dismissProgressDialog();
			try {
				// Text that is not a JSON object throws JSONException, which is handled below like
				// a failed status.
				JSONObject tempObj = new JSONObject(result);
				String status = tempObj.optString("status");
				if ("OK".equals(status)) {
					JSONArray tempArray = tempObj.optJSONArray("businesses");
					if (tempArray != null && tempArray.length() > 0) {
						// A short page marks the end of data, for example 13 rows with a page size
						// of 20, but its rows are still added.
						if (tempArray.length() < mPerPageCount) {
							mHasNewData = false;
						}
						// Beans are parsed from the whole response text; tempArray serves only for
						// the count checks.
						List<BusinessBean> tempList =  DianPingDataParseUtil.parseBusinessBeanData(result);
						beanList.addAll(tempList);

					} else {
						mHasNewData = false;
					}
					
					
					// beanList is already the adapter's list, so this keeps the same reference.
					mFoodAdapter.setList(beanList);
					mRefreshableListView.setVisibility(View.VISIBLE);
					mImageDefaultView.setVisibility(View.GONE);
					mFoodAdapter.notifyDataSetChanged();
					// The list is shown first, then swapped for the default image when no rows are
					// held, for example when page 1 returns zero businesses.
					if(beanList.size() == 0){
						mImageDefaultView.setVisibility(View.VISIBLE);
						mRefreshableListView.setVisibility(View.GONE);
					}
			   }else{
				   // A status other than "OK" shows the default image in place of an empty list
				   // and leaves beanList as it was.
				   if(mCurrentPageNum > 1){
					   // Undoes the pull-up increment so the failed page is asked for again; page
					   // 1 stays at 1.
					   mCurrentPageNum--;
				   }
				   if(beanList.isEmpty()){
					   mRefreshableListView.setVisibility(View.GONE);
					   mImageDefaultView.setVisibility(View.VISIBLE);
				   }
			   }

			} catch (JSONException e) {
				e.printStackTrace();
				// Same rollback and empty-list handling as a status other than "OK".
				if(mCurrentPageNum > 1){
					mCurrentPageNum--;
				}
				if(beanList.isEmpty()){
					mRefreshableListView.setVisibility(View.GONE);
					mImageDefaultView.setVisibility(View.VISIBLE);
				}
			} finally {
				// Runs on every path out of the try, so the pull indicator is released whether or
				// not the reply parsed.
				mRefreshableListView.onRefreshComplete();
			}
		}
	}



}

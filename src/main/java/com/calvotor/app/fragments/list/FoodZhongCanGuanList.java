/*
 * Shows a pull-to-refresh list of nearby businesses in a fixed group of five categories, paged
 * from a remote business-search API around the current cinema. onCreateView binds the list to a
 * FoodAdapter that shares beanList, and starts a FoodZhongCanGuanTask when no rows are held.
 * Pull-down reloads from page 1, and pull-up asks for the next page while mHasNewData allows it.
 * Each task builds its query from mCurrentPageNum on a worker thread. It then appends the parsed
 * beans on the UI thread and chooses between the list and the default image. The static mInstance
 * records the latest fragment from getInstance, and onDestroy clears it.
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

/**
 *影院周边发现食物列表Fragment 
 *
 */
public class FoodZhongCanGuanList extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnPullEventListener<ListView>, PullToRefreshBase.OnRefreshListener2<ListView> {

	
	/**
	 * Its pull callbacks come back into this fragment; each fetch ends with onRefreshComplete to
	 * release the indicator.
	 */
	private RefreshableListView mRefreshableListView;
	private FoodAdapter mFoodAdapter;
	private ListView listView;
	private View view;
	/**
	 * Replaces the list whenever a finished request leaves beanList empty.
	 */
	private ImageView mImageDefaultView;
	/**
	 * Page number starting at 1. Pull-up raises it before a request, and a failure lowers it
	 * again, so a failed page 4 leaves it at 3 and the next pull-up retries 4.
	 */
	private int mCurrentPageNum = 1;
	/**
	 * Both the limit sent to the API and the count below which a reply is treated as the last
	 * page.
	 */
	private int mPerPageCount = 20;
	/**
	 * False once a page comes back short or empty; pull-up then fetches nothing until a pull-down
	 * resets it.
	 */
	private boolean mHasNewData = true;
	private static FoodZhongCanGuanList mInstance;
	
	
	/**
	 * Rows from all pages fetched so far. The adapter holds this same object, so changes become
	 * visible only after notifyDataSetChanged.
	 */
	private List<BusinessBean> beanList = new ArrayList<BusinessBean>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.cinema_around_food_list_main, null);
		mImageDefaultView = (ImageView) view.findViewById(R.id.img_default);
		mRefreshableListView = (RefreshableListView) view.findViewById(R.id.refreshable_list);
		// Turns on both gestures: pull-down reloads and pull-up appends the next page.
		mRefreshableListView.setMode(com.mirero.uicomp.widget.refreshable.PullToRefreshBase.Mode.BOTH);
		mRefreshableListView.setOnPullEventListener(this);
		mRefreshableListView.setOnRefreshListener(this);
		listView = (ListView) mRefreshableListView.getRefreshableView();
		
		mFoodAdapter = new FoodAdapter();
		// The adapter gets the shared list itself, so tasks append to it without calling setList.
		mFoodAdapter.setList(beanList);
		listView.setAdapter(mFoodAdapter);
		
		listView.setOnItemClickListener(this);
		
		// Loads the current page when the view is created and no rows are held yet.
		if(beanList.isEmpty()){
			new FoodZhongCanGuanTask().execute();
		}
		return view;
	}
	
	
	
	
	public static FoodZhongCanGuanList getInstance(AroundClassifyActivity mActivity){		
		// Every call creates a new fragment and records it as the current one.
		mInstance = new FoodZhongCanGuanList();
		return mInstance;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference only when it still points at this fragment, so a newer one
		// built since stays recorded.
		if (mInstance == this) {
			mInstance = null;
		}
	}
	
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A reload begins at page 1 and lets paging continue past an earlier short page.
		mCurrentPageNum = 1;
		mHasNewData = true;
		if(!beanList.isEmpty()){ 
			// Old rows are dropped before the request, so the reply replaces them; the notify
			// keeps the ListView in step with the emptied list.
			beanList.clear();
			mFoodAdapter.notifyDataSetChanged();
		}
		new FoodZhongCanGuanTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(mHasNewData){
			// Incremented on the UI thread before execute, because the worker thread reads it in
			// buildParamMap.
			mCurrentPageNum++;
			new FoodZhongCanGuanTask().execute();
		}else{
			// Nothing more to fetch, but the pull indicator still has to be released.
			mRefreshableListView.onRefreshComplete();
		}
	}
	
	/**
	 * Required by OnPullEventListener; no pull state needs handling here.
	 */
	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView, com.mirero.uicomp.widget.refreshable.PullToRefreshBase.State state, com.mirero.uicomp.widget.refreshable.PullToRefreshBase.Mode direction) {
		
	}
	
	
	private Map<String, String> buildParamMap() {
		Map<String, String> paramMap = new HashMap<String, String>();
		// The cinema's coordinates are stored as strings. Non-numeric text makes
		// Double.parseDouble throw NumberFormatException, and a value such as "31.20" goes out as
		// "31.2".
		double lat = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getLat());
		double lon = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getLon());
		
		paramMap.put("latitude", String.valueOf(lat));
		paramMap.put("longitude", String.valueOf(lon));
		// Five categories sent as one comma-separated value.
		paramMap.put("category", "江浙菜,川菜,北京菜,东北菜,鲁菜");
		paramMap.put("limit", String.valueOf(mPerPageCount));
		paramMap.put("page", String.valueOf(mCurrentPageNum));
		paramMap.put("platform", "2");
		paramMap.put("sort", "2");
		paramMap.put("format", "json");
		
		return paramMap;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The wrapped adapter maps the list position past any header row, which gives no bean.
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
	 * Adapter over the shared row list, one list row per bean, with no header rows here.
	 */
	class FoodAdapter extends BaseAdapter {
		List<BusinessBean> list = new ArrayList<BusinessBean>();
		private DisplayImageOptions mImageDisplayOptions;
		
		public void setList(List<BusinessBean> list) {
			// Stores the list reference and builds the image options again each time it is called.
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
			// The id equals the position, so the same business can get a different id after a
			// reload.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row once and caches its child views in the tag. Recycled rows reuse them,
			// so each bind below has to reset every view.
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
				// With a branch name the row reads "Name(Branch)". A null or empty branch shows
				// just the name.
				if (!TextUtils.isEmpty(temp.getBranchName())) {
					viewHolder.mNameView.setText(temp.getName() + "(" + temp.getBranchName() + ")");
				} else {
					viewHolder.mNameView.setText(temp.getName());
				}

				viewHolder.businessId = temp.getBusinessId();
				// Loads the thumbnail asynchronously, with options built around the default still
				// icon.
				ImageLoader.getInstance().displayImage(temp.getsPhotoUrl(), viewHolder.mPhotoUrlView, mImageDisplayOptions);
				// The distance gets an "m" suffix and the price a "¥" prefix; the bean's text is
				// otherwise shown as it is.
				viewHolder.mDistanceView.setText(temp.getDistance() + "m");
				viewHolder.mAvgPriceView.setText("¥" + temp.getAvgPrice());
				viewHolder.mRegionView.setText(temp.getRegions());
				viewHolder.mCategoriesView.setText(temp.getCategories());
				
				
				// Each 0.5 step maps to star image rating × 2, e.g. "4.5" gives
				// cinema_around_star_9. Anything but these exact strings clears the image.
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
					// Without this, a recycled row would keep the previous business's stars.
					viewHolder.mAvgRatingView.setImageDrawable(null);
				}
				
				
			}

			return convertView;
		}

	}
	
	
	/**
	 * Child views of one row, cached in the row view's tag.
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
	 * Fetches one page: the dialog opens on the UI thread, the request runs in the background, and
	 * the reply is merged back on the UI thread.
	 */
	class FoodZhongCanGuanTask extends AsyncTask<Void, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPostExecute dismisses this before any parsing, so the dialog closes on every
			// outcome.
			DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
			
		}
		@Override
		protected String doInBackground(Void... params) {
			String apiUrl = "http://api.dianping.com/v1/business/find_businesses";
			// Reads mCurrentPageNum at the moment the worker thread runs.
			Map<String, String> paramMap = buildParamMap();
			String requestResult = DianPingAPITool.requestApi(apiUrl, "YOUR_APP_KEY", "YOUR_APP_SECRET", paramMap);
			return requestResult;
		}
		@Override
		protected void onPostExecute(String result) {
			DialogUtils.getInstance().dismissProgressDialog();
			try {
				// A reply that is not a JSON object throws JSONException and goes to the catch
				// below.
				JSONObject tempObj = new JSONObject(result);
				String status = tempObj.optString("status");
				if ("OK".equals(status)) {
					
					JSONArray tempArray = tempObj.optJSONArray("businesses");
					if (tempArray != null && tempArray.length() > 0) {
						// Fewer rows than the page size ends paging, for example 7 of 20, but
						// those 7 are still shown.
						if (tempArray.length() < mPerPageCount) {
							mHasNewData = false;
						}
						// Parses the full response text; tempArray only drives the count checks.
						List<BusinessBean> tempList =  DianPingDataParseUtil.parseBusinessBeanData(result);
						beanList.addAll(tempList);

					} else {
						mHasNewData = false;
					}
					// Passes the same list object the adapter already holds.
					mFoodAdapter.setList(beanList);
					mFoodAdapter.notifyDataSetChanged();
					// Exactly one of the two views is left visible. For example, an empty first
					// page shows the default image and hides the list.
					if(beanList.size() == 0){
						mImageDefaultView.setVisibility(View.VISIBLE);
						mRefreshableListView.setVisibility(View.GONE);
					}else{
						mImageDefaultView.setVisibility(View.GONE);
						mRefreshableListView.setVisibility(View.VISIBLE);
					}
			   }else{
				   // A status other than "OK" keeps beanList and shows the default image only if nothing has loaded.
				   if(mCurrentPageNum > 1){
					   // Rolls back the pull-up increment so the same page is asked for again;
					   // page 1 stays at 1.
					   mCurrentPageNum--;
				   }
				   if(beanList.isEmpty()){
					   mImageDefaultView.setVisibility(View.VISIBLE);
					   mRefreshableListView.setVisibility(View.GONE);
				   }
			   }

			} catch (JSONException e) {
				e.printStackTrace();
				// Rolls back the page number as for a failed status, and leaves the visibility of
				// the list and the default image unchanged.
				if(mCurrentPageNum > 1){
					mCurrentPageNum--;
				}
			} finally {
				// Runs after every outcome of the try, releasing the pull indicator.
				mRefreshableListView.onRefreshComplete();
			}
		}
	}



}

/*
 * Shows a paged list of hotels near the currently selected cinema, fetched from a remote
 * business-search API. onCreateView builds the list with a cinema header, registers for
 * cinema-change broadcasts and starts a HotelTask; pull-down, pull-up and the broadcast each start
 * another task. Every task builds its query from the current cinema's coordinates and the page
 * fields, then appends or replaces rows in beanList, which the adapter shares by reference. The
 * page counter and the more-data flag are shared state: pull-up advances them, a failed load rolls
 * the page back, and pull-down or a cinema change resets them.
 */
package com.calvotor.app.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirero.app.cinema.dao.Cinema;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.CinemaModel;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.AroundClassifyActivity;
import com.calvotor.app.AroundDetailActivity;
import com.calvotor.app.R;
import com.calvotor.app.SelectCityAndCinema;
import com.calvotor.app.model.BusinessBean;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.DianPingAPITool;
import com.calvotor.app.util.DianPingDataParseUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundHotelFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnPullEventListener<ListView>, PullToRefreshBase.OnRefreshListener2<ListView> {

	private LocalBroadcastManager mBroadcastManager;

	private ChangeCinemaBroadcastReceiver mBroadcastReceiver;
	
	/**
	 * One-based page requested next; it always starts at 1 and is reset to 1 by pull-down and by a
	 * cinema change.
	 */
	private int mCurrentPageNum=1;

	/**
	 * Rows asked for per page, and also the threshold for deciding that the server has run out of
	 * rows.
	 */
	private int mPerPageCount=20;
	
	/**
	 * Cleared once a page comes back shorter than mPerPageCount or empty; while it is false,
	 * pull-up only ends the refresh animation without requesting anything.
	 */
	private boolean mHasNewData=true;

	private RefreshableListView mRefreshableListView;
	private ListView listView;
	
	private RelativeLayout mFilmInfoView;
	private TextView mCinemaNameTV;
	private TextView mCinemaAddressTV;

	private ImageView mImageDefaultView;
	private ImageView mBackImageView;
	private IconTextView mTitleView;
	private HotelAdapter mHotelAdapter;
	/**
	 * Owned by the fragment and handed to the adapter as the same list object, so clear and addAll
	 * here change what the adapter shows once notifyDataSetChanged is called.
	 */
	private List<BusinessBean> beanList = new ArrayList<BusinessBean>();

	private AroundClassifyActivity mAroundClassifyActivity;
	
	private Cinema mCurrentCinema; 
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is kept only when it has this type, so the back button finishes the screen
		// only in that case.
		if(activity instanceof AroundClassifyActivity){
			mAroundClassifyActivity=(AroundClassifyActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the content, fills the header from the current cinema, wires the pull and click
		// listeners, registers the receiver and starts the first load. It runs again each time the
		// view is recreated, so every new view triggers a fresh request.
		View contentView = inflater.inflate(R.layout.cinema_around_hotel, null);
		View headerView = inflater.inflate(R.layout.cinema_around_hotel_list_header, null);
		
		mFilmInfoView = (RelativeLayout) headerView.findViewById(R.id.rl_film_show_cinema_info);
		mRefreshableListView=(RefreshableListView) contentView.findViewById(R.id.refreshable_list);
		mCinemaNameTV=(TextView) headerView.findViewById(R.id.tv_film_show_cinema_name);
		mCinemaAddressTV=(TextView) headerView.findViewById(R.id.tv_film_show_cinema_address);
		mImageDefaultView=(ImageView) contentView.findViewById(R.id.img_default);
		mImageDefaultView.setImageResource(R.drawable.cinema_around_hotel_default);
		
		mCurrentCinema = CinemaGlobal.getInst().mRemoteModel.getCurrentCinema();
		mCinemaNameTV.setText(mCurrentCinema.getName());
		mCinemaAddressTV.setText(mCurrentCinema.getAddress());
		
		// BOTH turns on pull-down (reload from page 1) and pull-up (next page).
		mRefreshableListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		mRefreshableListView.setOnPullEventListener(this);
		mRefreshableListView.setOnRefreshListener(this);
		mFilmInfoView.setOnClickListener(this);

		listView=mRefreshableListView.getRefreshableView();
		// The header is added before the adapter is set, because older ListView versions reject
		// addHeaderView after setAdapter.
		listView.addHeaderView(headerView);
		mHotelAdapter = new HotelAdapter();
		mHotelAdapter.setList(beanList);
		listView.setAdapter(mHotelAdapter);
		listView.setOnItemClickListener(this);
		
		mBackImageView = (ImageView) contentView.findViewById(R.id.title_bar_left_iv);
		mBackImageView.setImageResource(R.drawable.cinema_icon_back);
		mBackImageView.setVisibility(View.VISIBLE);
		mBackImageView.setOnClickListener(this);
		
		mTitleView = (IconTextView) contentView.findViewById(R.id.title_bar_title);
		 mTitleView.setVisibility(View.VISIBLE);
		 mTitleView.setText(R.string.cinema_around_home_book_hotel);
		 
		mBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
		mBroadcastReceiver = new ChangeCinemaBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mirero.app.cinema.CINEMACHANGED");
		// Registration here is paired with unregistration in onDestroyView, so each view lifetime
		// holds exactly one registered receiver.
		mBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
		
		new HotelTask().execute();
		
		return contentView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mBroadcastManager.unregisterReceiver(mBroadcastReceiver);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// 1.初始化变量
		mCurrentPageNum=1;
		mHasNewData=true;
		
		// 2.向服务器请求数据; the old rows are cleared when page 1 arrives, so it replaces them
		// instead of being appended after them.
		new HotelTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mHasNewData) {
			
			// 1.加载更多数据
			mCurrentPageNum++;
			
			// 2.向服务器请求数据
			new HotelTask().execute();
		} else {
			mRefreshableListView.onRefreshComplete();
		}
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

	}

	
	private Map<String, String> buildParamMap() {
		
		Map<String, String> paramMap = new HashMap<String, String>();
		
		// The coordinates are read from the current cinema each time the map is built, so a cinema
		// change is picked up by the next request. They must be numeric strings, because
		// Double.parseDouble throws on anything else.
		double lat = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getLat()); 
		double lon = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getLon()); 
		
        // 组装请求参数
		paramMap.put("latitude", String.valueOf(lat));
		paramMap.put("longitude", String.valueOf(lon));
		paramMap.put("category", "酒店");
		paramMap.put("limit", String.valueOf(mPerPageCount));
		// With mPerPageCount at 20, page 3 asks for results 41 to 60 of the sorted list.
		paramMap.put("page", String.valueOf(mCurrentPageNum));
		paramMap.put("platform", "2");
		paramMap.put("sort", "2");
		paramMap.put("format","json");
		
		return paramMap;
		
	}
	
	@Override
	public void onClick(View v) {
		int viewId=v.getId();
		switch (viewId) {
		case R.id.rl_film_show_cinema_info:
			changeCinemaAction();
			break;
		case R.id.title_bar_left_iv:
			if(mAroundClassifyActivity!=null){
				mAroundClassifyActivity.finish();
			}
			break;
		default:
			break;
		}		
	}
	
	/**
	 * Counts the cinemas stored locally to choose a path. Exactly one row leads to a confirmation
	 * dialog for picking a city. Any other count opens cinema selection within the current
	 * cinema's city, and that includes zero rows or a failed query, since count then stays 0.
	 */
	private void changeCinemaAction(){
		
		int count = 0;
		StringBuffer selection = new StringBuffer();
		String selectionArgs[] = null;
		StringBuffer sortOrder = new StringBuffer();
		sortOrder.append("_id");
		sortOrder.append(" ASC ");
		
		Cursor cursor = null;
		try {
			cursor = getActivity().getContentResolver().query(
					CinemaProvider.getLocalUri(CinemaModel.class, false),
					CinemaModel.PROJECTIONS, selection.toString(), selectionArgs,
					sortOrder.toString());

			if (null != cursor && !cursor.isClosed()) {
				count = cursor.getCount();
			} 
		} catch (Exception e) {
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// With a single stored cinema there is no other cinema in the city to switch to, so the
		// user is offered a city choice instead.
		if(count==1) {
			showChangeCityDialog();
		}else{
			startActivity(SelectCityAndCinema.buildIntent(getActivity().getApplicationContext(), SelectCityAndCinema.SELECT_CINEMA_STEP_INDEX, CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCityId(),7));
		}
	}
	
	private void showChangeCityDialog(){
	    // Cancel only closes the dialog; OK opens selection at the city step, seeded with the
	    // current cinema's city id.
	    new ChooseDialog.Builder(getActivity())
	    .setTitle(R.string.dialog_title_tip)
	    .setContent(R.string.cinema_dialog_show_tip)
	    .setNegativeBtn(R.string.dialog_cancel, null)
	    .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
	        @Override
	        public void onClick(final String request, String selected) {
	        	startActivity(SelectCityAndCinema.buildIntent(getActivity().getApplicationContext(), SelectCityAndCinema.SELECT_CITY_STEP_INDEX, CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCityId(),7));
	        }
	    }).build().show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// 1.获取数据
		if (position - 2 < 0 || position - 2 >= beanList.size()) {
			return;
		}
		BusinessBean tempBusinessBean = beanList.get(position-2);
		
		// 2.跳转界面
		Intent intent = AroundDetailActivity.buildIntent(getActivity(), AroundDetailActivity.AROUND_INTENT_HOTEL_DETAIL_INDEX);
		// The selected BusinessBean travels inside the intent, so the detail screen gets that
		// row's data directly.
		intent.putExtra(AroundDetailActivity.AROUND_INTENT_DATA_BUSSINESS_BEAN, tempBusinessBean);
		startActivity(intent);
	}
	
	class HotelAdapter extends BaseAdapter {
        private DisplayImageOptions mImageDisplayOptions;
		List<BusinessBean> list = new ArrayList<BusinessBean>();
		
		/**
		 * Besides swapping the list, this rebuilds the image options, which supply the placeholder
		 * drawable used while a photo loads.
		 */
		public void setList(List<BusinessBean> list) {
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
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;

			// Rows are recycled: a new view gets a ViewHolder stored in its tag, and a reused view
			// reads that tag back, so findViewById runs only once per row view.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_around_hotel_item, parent, false);
				viewHolder.mNameView = (TextView) convertView.findViewById(R.id.tv_around_name);
				viewHolder.mAvgPriceView = (TextView) convertView.findViewById(R.id.tv_around_avg_price);
				viewHolder.mAvgRatingView = (ImageView) convertView.findViewById(R.id.imgv_around_avg_rating);
				viewHolder.mDistanceView = (TextView) convertView.findViewById(R.id.tv_around_distance);
				viewHolder.mPhotoUrlView = (ImageView) convertView.findViewById(R.id.img_cinema_around_photo_url);
				viewHolder.mRegionView = (TextView) convertView.findViewById(R.id.tv_around_region);
				viewHolder.mCategoriesView = (TextView) convertView.findViewById(R.id.tv_around_categories);
				viewHolder.mStartLevelView = (TextView) convertView.findViewById(R.id.tv_around_star_level);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			BusinessBean temp = list.get(position);

			if (temp != null) {

				if (!TextUtils.isEmpty(temp.getBranchName())) {
					// A branch name is appended in parentheses, for example a name and branch
					// shown as "Name(Branch)"; when the branch is empty only the name is shown.
					viewHolder.mNameView.setText(temp.getName() + "(" + temp.getBranchName() + ")");
				} else {
					viewHolder.mNameView.setText(temp.getName());
				}
				
				viewHolder.businessId = temp.getBusinessId();
				
				ImageLoader.getInstance().displayImage(temp.getsPhotoUrl(), viewHolder.mPhotoUrlView, mImageDisplayOptions);

				viewHolder.mDistanceView.setText(temp.getDistance()+"m");
				
				viewHolder.mAvgPriceView.setText("¥"+temp.getAvgPrice());
				viewHolder.mRegionView.setText(temp.getRegions());
				viewHolder.mCategoriesView.setText(temp.getCategories());
				
				// The category text is checked in order from one star to five, and the first match
				// wins. Every branch sets the rating image and the level text, so a recycled row
				// never keeps the previous hotel's stars. When no category matches, the empty-star
				// image is shown and the level text is hidden, though it still takes up its space
				// in the layout.
				if (temp.getCategories().contains("一星级酒店")) {
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_2);
					viewHolder.mStartLevelView.setVisibility(View.VISIBLE);
					viewHolder.mStartLevelView.setText("1.0");
				} else if (temp.getCategories().contains("二星级酒店")) {
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_4);
					viewHolder.mStartLevelView.setVisibility(View.VISIBLE);
					viewHolder.mStartLevelView.setText("2.0");
				} else if (temp.getCategories().contains("三星级酒店")) {
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_6);
					viewHolder.mStartLevelView.setVisibility(View.VISIBLE);
					viewHolder.mStartLevelView.setText("3.0");
				} else if (temp.getCategories().contains("四星级酒店")) {
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_8);
					viewHolder.mStartLevelView.setVisibility(View.VISIBLE);
					viewHolder.mStartLevelView.setText("4.0");
				} else if (temp.getCategories().contains("五星级酒店")) {
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_10);
					viewHolder.mStartLevelView.setVisibility(View.VISIBLE);
					viewHolder.mStartLevelView.setText("5.0");
				}else{
					viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_0);
					viewHolder.mStartLevelView.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}
	}

	/**
	 * 加载数据
	 */
	class HotelTask extends AsyncTask<Void, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog is shown on the UI thread before the background request starts,
			// and onPostExecute dismisses it before anything else.
			DialogUtils.getInstance().displayProgressLoadingDialog(mAroundClassifyActivity);
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			// 1.获取接口url地址
			String apiUrl="http://api.dianping.com/v1/business/find_businesses";
			
			// 2.组装请求参数
			Map<String, String> paramMap=buildParamMap();
			
			// 3.用工具类请求大众点评API.(url,app_key,secret,paramMap)
			String requestResult= DianPingAPITool.requestApi(apiUrl, "YOUR_DIANPING_APP_KEY", "YOUR_DIANPING_APP_SECRET", paramMap);
			
			// 4.返回结果
			return requestResult;
		}
		
		@Override
		protected void onPostExecute(String result) {
			DialogUtils.getInstance().dismissProgressDialog();
			try {
				
				JSONObject tempObj=new JSONObject(result);
				
				// 解析status标签.
				String status = tempObj.optString("status");
				if ("OK".equals(status)) {
					
					// Clearing only when page 1 succeeds means that a failed reload leaves the
					// existing rows on screen.
					if (mCurrentPageNum == 1) {
						beanList.clear();
					}
					JSONArray tempArray = tempObj.optJSONArray("businesses");
					
					if (tempArray!=null && tempArray.length() > 0) {
						
						// For example, a page of 13 rows when 20 were asked for means this was the
						// last page, so pull-up stops requesting.
						if (tempArray.length()<mPerPageCount) {
							mHasNewData=false;// 说明没有更多数据了.
						}
						
						// 根据"businesses"的json串解析出给定的字段,然后构建一个列表返回.
						List<BusinessBean> tempList=DianPingDataParseUtil.parseBusinessBeanData(result);
						beanList.addAll(tempList);
						
					}else{
						mHasNewData=false;// 说明没有更多数据了.
					}
					
					// 刷新列表数据
					mHotelAdapter.setList(beanList);
					mHotelAdapter.notifyDataSetChanged();
					
					// The default image replaces the list only when no rows are held at all,
					// whether after a reload or after appending.
					if (beanList.size() == 0) {
						mImageDefaultView.setVisibility(View.VISIBLE);
						mRefreshableListView.setVisibility(View.GONE);
					} else {
						mImageDefaultView.setVisibility(View.GONE);
						mRefreshableListView.setVisibility(View.VISIBLE);
					}
					
				}else{//status不是OK,则显示默认图
					
					// Any status other than OK gives the page number back and shows the default
					// image only when no rows are loaded.
					if (mCurrentPageNum > 1) {
						mCurrentPageNum--;
					}
					if (beanList.size() == 0) {
						mImageDefaultView.setVisibility(View.VISIBLE);
						mRefreshableListView.setVisibility(View.GONE);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				// Unparseable text is handled like a non-OK status: the page counter goes back one
				// step, and the default image shows only if nothing is loaded.
				if (mCurrentPageNum > 1) {
					mCurrentPageNum--;
				}
				if (beanList.size() == 0) {
					mImageDefaultView.setVisibility(View.VISIBLE);
					mRefreshableListView.setVisibility(View.GONE);
				}
			}finally{
				// The refresh indicator is always stopped here, whether parsing succeeded or
				// failed, so the list never stays stuck in its refreshing state.
				mRefreshableListView.onRefreshComplete();
			}
			
		}
		
	}
	
	class ViewHolder {
		
		/**
		 * The business id is stored on the holder while the row is bound, but nothing in the click
		 * handling shown here reads it.
		 */
		String businessId;
		
		TextView mNameView;
		TextView mAvgPriceView;
		TextView mCategoriesView;
		ImageView mAvgRatingView;

		ImageView mPhotoUrlView;
		TextView mRegionView;
		TextView mDistanceView;
		TextView mStartLevelView;

	}
	
	
	public class ChangeCinemaBroadcastReceiver extends BroadcastReceiver {
  	  
	    @Override
	    public void onReceive(Context context, Intent intent) {
	      String action = intent.getAction();
	      // The broadcast is acted on only while the fragment is attached to an activity that is
	      // not finishing, because the reload below uses the activity and the views.
	      if ("com.mirero.app.cinema.CINEMACHANGED".equals(action) && (getActivity() != null) && !getActivity().isFinishing()) {
	    	  Cinema mCinema = CinemaGlobal.getInst().mRemoteModel.getCurrentCinema();
			  mCinemaNameTV.setText(mCinema.getName());
			  mCinemaAddressTV.setText(mCinema.getAddress());
			  
			  // 1.初始化变量
			  mCurrentPageNum=1;
			  mHasNewData=true;
			  
			  // 2.清空数据
			  if (!beanList.isEmpty()) { 
				  beanList.clear();
				  mHotelAdapter.notifyDataSetChanged();
			  }
				
			  // 3.向服务器请求数据
			  new HotelTask().execute();
	      }
	    }
	  }
	
}

/*
 * Shows discount coupons near the current cinema and links to coupon category lists and coupon
 * details. When the view is built, it empties the coupon list and starts PrivilegeTask. That task
 * reads the cinema's latitude, longitude and city from CinemaGlobal and builds query parameters
 * with buildParamMap from the current page fields. It calls the coupon API off the UI thread, then
 * on the UI thread either appends the parsed coupons to beanList or swaps the list for a
 * placeholder image. beanList is the same object the adapter renders, so any change to it shows
 * after notifyDataSetChanged.
 */
package com.calvotor.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.AroundClassifyActivity;
import com.calvotor.app.AroundDetailActivity;
import com.calvotor.app.AroundPrivilegeListActivity;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.CouponsBean;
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

public class AroundPrivilegeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnPullEventListener<ListView>, PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Set only when the host is an AroundClassifyActivity; with any other host it stays null and
	 * the back icon does nothing.
	 */
	private AroundClassifyActivity mAroundClassifyActivity;
	private ImageView mBackImageView, occupiedPictureView;
	private IconTextView mTitleView;
	private LinearLayout mPrivilegeFoodView, mPrivilegeEntertainmentView, mPrivilegeBeautyPersonView, mPrivilegeAllView;

	private RefreshableListView mRefreshableListView;
	private ListView listView;
	/**
	 * Page index sent as the "page" parameter, starting at 1; a pull-down resets it to 1.
	 */
	private int mCurrentPageNum = 1;
	/**
	 * Sent as the "limit" parameter and compared with the number of coupons returned: with 4
	 * requested, a reply of 3 marks the last page.
	 */
	private int mPerPageCount = 4;
	/**
	 * Set to false when a reply holds fewer than mPerPageCount coupons, holds none, or fails; a
	 * pull-down sets it back to true.
	 */
	private boolean mHasNewData = true;
	private DianPingAdapter mDianPingAdapter;
	/**
	 * The adapter is given this same list object, so adding to or clearing it changes what the
	 * list shows once the adapter is notified.
	 */
	private List<CouponsBean> beanList = new ArrayList<CouponsBean>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast happens only after the type check, so a different host activity cannot cause a
		// ClassCastException.
		if (activity instanceof AroundClassifyActivity) {
			mAroundClassifyActivity = (AroundClassifyActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cinema_around_privilege, null);

		mBackImageView = (ImageView) view.findViewById(R.id.title_bar_left_iv);
		mBackImageView.setImageResource(R.drawable.cinema_icon_back);
		mBackImageView.setVisibility(View.VISIBLE);
		mBackImageView.setOnClickListener(this);
		mTitleView = (IconTextView) view.findViewById(R.id.title_bar_title);

		mTitleView.setVisibility(View.VISIBLE);
		mTitleView.setText(R.string.cinema_around_home_find_privilege);

		mRefreshableListView = (RefreshableListView) view.findViewById(R.id.refreshable_list);
		mRefreshableListView.setMode(com.mirero.uicomp.widget.refreshable.PullToRefreshBase.Mode.DISABLED);
		mRefreshableListView.setOnPullEventListener(this);
		mRefreshableListView.setOnRefreshListener(this);
		listView = mRefreshableListView.getRefreshableView();
		mDianPingAdapter = new DianPingAdapter();
		// Passes the shared list by reference; later loads fill it in place instead of handing the
		// adapter a new list.
		mDianPingAdapter.setList(beanList);
		listView.setAdapter(mDianPingAdapter);
		listView.setOnItemClickListener(this);

		mPrivilegeFoodView = (LinearLayout) view.findViewById(R.id.ll_around_privilege_food);
		mPrivilegeEntertainmentView = (LinearLayout) view.findViewById(R.id.ll_around_privilege_entertainment);
		mPrivilegeBeautyPersonView = (LinearLayout) view.findViewById(R.id.ll_around_privilege_beauty_person);
		mPrivilegeAllView = (LinearLayout) view.findViewById(R.id.ll_around_privilege_all);
		mPrivilegeFoodView.setOnClickListener(this);
		mPrivilegeEntertainmentView.setOnClickListener(this);
		mPrivilegeBeautyPersonView.setOnClickListener(this);
		mPrivilegeAllView.setOnClickListener(this);
		occupiedPictureView = (ImageView) view.findViewById(R.id.iv_occupied_picture);

		// beanList is a field and outlives the view, so without this clear a recreated view would
		// append a second copy of the coupons.
		beanList.clear();
		// Each call to onCreateView starts its own request for the first page.
		new PrivilegeTask().execute();
		return view;
	}

	/**
	 * The progress dialog is shown and dismissed on the UI thread, and only the network call runs
	 * in doInBackground.
	 */
	class PrivilegeTask extends AsyncTask<Void, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
		}

		@Override
		protected String doInBackground(Void... params) {
			// The coordinates are stored as strings; a null or non-numeric value makes parseDouble
			// throw on the background thread.
			double lat = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getLat());
			double lon = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getLon());
			String cityName = CinemaGlobal.getInst().mRemoteModel.getCurrentCity().mCityName;
			String url = "http://api.dianping.com/v1/coupon/find_coupons";

			// Doubles become strings by concatenation, for example 31.2 becomes "31.2".
			Map<String, String> paramMap = buildParamMap(cityName, lat + "", lon + "");
			String requestResult = DianPingAPITool.requestApi(url, "YOUR_DIANPING_APP_KEY", "YOUR_DIANPING_APP_SECRET", paramMap);

			return requestResult;
		}

		@Override
		protected void onPostExecute(String result) {
			DialogUtils.getInstance().dismissProgressDialog();
			JSONObject tempObj;
			try {
				tempObj = new JSONObject(result);
				// optString returns an empty string when "status" is absent, so a reply with no
				// status takes the same path as an error status.
				String status = tempObj.optString("status");
				if ("OK".equals(status)) {
					JSONArray tempArray = tempObj.optJSONArray("coupons");
					if (tempArray != null && tempArray.length() > 0) {
						if (tempArray.length() < mPerPageCount) {
							mHasNewData = false;
						}
						// Coupons are parsed again from the whole reply string, not from
						// tempArray, which is only used for the count checks.
						List<CouponsBean> tempList = DianPingDataParseUtil.parseCouponsBeanData(result);
						beanList.addAll(tempList);
					} else {
						// An OK reply with no coupons hides the list and shows the placeholder
						// image instead.
						mRefreshableListView.setVisibility(View.GONE);
						occupiedPictureView.setVisibility(View.VISIBLE);
						mHasNewData = false;
					}
					// setList receives the same list it already holds; it also reloads the image
					// options before the redraw.
					mDianPingAdapter.setList(beanList);
					mDianPingAdapter.notifyDataSetChanged();
					// Ends any running refresh indicator; this happens only on the OK path.
					mRefreshableListView.onRefreshComplete();
				} else {
					mRefreshableListView.setVisibility(View.GONE);
					occupiedPictureView.setVisibility(View.VISIBLE);
					mHasNewData = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// JSON that cannot be parsed is handled like an empty reply: the placeholder is
				// shown and paging stops.
				mRefreshableListView.setVisibility(View.GONE);
				occupiedPictureView.setVisibility(View.VISIBLE);
				mHasNewData = false;
			}
		}
	}

	@Override
	public void onPullDownToRefresh(com.mirero.uicomp.widget.refreshable.PullToRefreshBase<ListView> refreshView) {
		// Resets paging to the first page and empties the shared list before a reload.
		mCurrentPageNum = 1;
		mHasNewData = true;
		if (!beanList.isEmpty()) {
			beanList.clear();
		}
	}

	@Override
	public void onPullUpToRefresh(com.mirero.uicomp.widget.refreshable.PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullEvent(com.mirero.uicomp.widget.refreshable.PullToRefreshBase<ListView> refreshView,
			com.mirero.uicomp.widget.refreshable.PullToRefreshBase.State state, com.mirero.uicomp.widget.refreshable.PullToRefreshBase.Mode direction) {
	}

	/**
	 * Reads mPerPageCount and mCurrentPageNum when it is called, so the page fields must be set
	 * before the task starts. With the defaults it sends limit "4" and page "1", along with the
	 * fixed radius, sort and format values.
	 */
	private Map<String, String> buildParamMap(String city, String latitude, String longitude) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("city", city);
		paramMap.put("latitude", latitude);
		paramMap.put("longitude", longitude);
		paramMap.put("limit", String.valueOf(mPerPageCount));
		paramMap.put("page", String.valueOf(mCurrentPageNum));
		paramMap.put("radius", "2000");// 搜索半径
		paramMap.put("sort", "2");
		paramMap.put("format", "json");
		return paramMap;
	}

	@Override
	public void onClick(View v) {
		// The back icon closes the host activity. Each of the four category rows logs its own
		// analytics event key and then opens the privilege list screen, passing the category's
		// localized title.
		switch (v.getId()) {
		case R.id.title_bar_left_iv:
			if (mAroundClassifyActivity != null) {
				mAroundClassifyActivity.finish();
			}
			break;
		case R.id.ll_around_privilege_food:
			MobclickAgent.onEvent(getActivity(), "home_click_periphery_sale_food");
			startActivity(AroundPrivilegeListActivity.buildIntent(getActivity(), getString(R.string.cinema_around_privilege_food)));
			break;
		case R.id.ll_around_privilege_entertainment:
			MobclickAgent.onEvent(getActivity(), "home_click_periphery_sale_game");
			startActivity(AroundPrivilegeListActivity.buildIntent(getActivity(), getString(R.string.cinema_around_home_entertainment)));
			break;
		case R.id.ll_around_privilege_beauty_person:
			MobclickAgent.onEvent(getActivity(), "home_click_periphery_sale_forfemale");
			startActivity(AroundPrivilegeListActivity.buildIntent(getActivity(), getString(R.string.cinema_around_privilege_beauty_person)));
			break;
		case R.id.ll_around_privilege_all:
			MobclickAgent.onEvent(getActivity(), "home_click_periphery_sale_all");
			startActivity(AroundPrivilegeListActivity.buildIntent(getActivity(), getString(R.string.cinema_around_privilege_all)));
			break;
		default:
			break;
		}
	}

	/**
	 * Its list starts empty, so getCount returns 0 until setList is called.
	 */
	class DianPingAdapter extends BaseAdapter {
		List<CouponsBean> list = new ArrayList<CouponsBean>();
		private DisplayImageOptions mImageDisplayOptions;

		public void setList(List<CouponsBean> list) {
			this.list = list;
			// The image options are rebuilt on every setList call, using the default still icon
			// resource.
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
			// The row position is used as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;

			// A new row is inflated and its child views looked up once; recycled rows reuse the
			// ViewHolder stored in their tag.
			if (null == convertView) {
				viewHolder = new ViewHolder();
				// Passing the parent with attachToRoot false applies the row's layout params
				// without adding the row to the list.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_around_list_item, parent, false);
				viewHolder.aroundTitle = (TextView) convertView.findViewById(R.id.tv_cinema_around_title);
				viewHolder.aroundDistance = (TextView) convertView.findViewById(R.id.tv_cinema_around_distance);
				viewHolder.aroundDescription = (TextView) convertView.findViewById(R.id.tv_cinema_around_description);
				viewHolder.aroundDownloadCount = (TextView) convertView.findViewById(R.id.tv_cinema_around_download_count);
				viewHolder.aroundCategories = (TextView) convertView.findViewById(R.id.tv_cinema_around_categories);
				viewHolder.aroundPhotoUrl = (ImageView) convertView.findViewById(R.id.iv_cinema_around_photo_url);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final CouponsBean temp = list.get(position);
			// A null entry skips binding but still gets the click listener below.
			if (temp != null) {
				viewHolder.aroundTitle.setText(temp.getTitle());
				// The distance is shown with a metre suffix, for example 350 becomes "350m".
				viewHolder.aroundDistance.setText(temp.getDistance() + "m");
				viewHolder.aroundDescription.setText(temp.getDescription());
				viewHolder.aroundDownloadCount.setText(temp.getDownloadCount() + "");
				viewHolder.aroundCategories.setText(temp.getCategories());
				viewHolder.aroundDescription.setText(temp.getDescription());
				ImageLoader.getInstance().displayImage(temp.getLogoImgUrl(), viewHolder.aroundPhotoUrl, mImageDisplayOptions);
			}

			// A fresh listener is set on every bind and captures that bind's coupon, so a recycled
			// row opens the coupon it currently shows. Detail navigation happens here rather than
			// in onItemClick.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转详情页面
					Intent intent = AroundDetailActivity.buildIntent(getActivity(), AroundDetailActivity.AROUND_INTENT_PRIVILEGE_DETAIL_INDEX);
					intent.putExtra("CouponsBean", temp);
					startActivity(intent);
				}
			});

			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Holds a row's child views so getView can skip findViewById on recycled rows; it is stored in
	 * the row's tag.
	 */
	class ViewHolder {
		TextView aroundTitle;
		TextView aroundDistance;
		TextView aroundDescription;
		TextView aroundDownloadCount;
		TextView aroundCategories;
		ImageView aroundPhotoUrl;
	}
}

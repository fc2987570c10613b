/*
 * Shows one business, passed in as a serializable BusinessBean argument, by filling the header
 * views from it, and lists its recent reviews below. onCreateView wires the title bar and list,
 * calls initView, then starts HotelReviewTask. That task shows a loading dialog, fetches reviews
 * in the background and appends the parsed ReviewBean objects to beanList, the same list
 * FoodAdapter renders. onClick routes taps on the back arrow, phone, address and route rows to
 * finishing or starting activities. setWidgetWithStr turns rating strings into star images for the
 * business and for each review.
 */
package com.calvotor.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.AroundDetailActivity;
import com.calvotor.app.R;
import com.calvotor.app.gdmap.ShowMapLocationActivity;
import com.calvotor.app.gdmap.SimpleNaviRouteActivity;
import com.calvotor.app.model.BusinessBean;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.ReviewBean;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.DianPingAPITool;
import com.calvotor.app.util.DianPingDataParseUtil;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边详情
 */
public class AroundHomeDetailFragment extends Fragment implements View.OnClickListener,
		PullToRefreshBase.OnPullEventListener<ListView>, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Root of the inflated layout; every child view below is found inside it.
	 */
	private View view;
	// 返回
	private ImageView mBackImageView;
	// 标题
	private IconTextView mTitleView;
	// 下拉刷新控件
	private RefreshableListView mRefreshableListView;
	// 适配器
	private FoodAdapter mFoodAdapter;
	// 开始页
	private int mCurrentPageNum = 1;
	// 每页加载多少
	private int mPerPageCount = 20;
	// 是否有下一页
	private boolean mHasNewData = true;
	// 数组集合
	private List<ReviewBean> beanList = new ArrayList<ReviewBean>();
	// 装载适配器list内容
	private ListView listView;
	// 接收列表模型
	private BusinessBean mBusinessBean;

	// 图片参数配置
	private DisplayImageOptions mImageDisplayOptions;

	// view定义
	private ImageView mBusinessPhotoView;
	private TextView mBusinessNameView;
	private ImageView mBusinessAvgRatingView;
	private TextView mBusinessAvgPriceView;
	private TextView mPhoneView;
	private TextView mBusinessDistanceView;
	private TextView mBusinessAddressView;
	private TextView mFoodDistanceView;
	private TextView mBusinessRegionView;
	private TextView mBusinessCategoryView;
	/**
	 * Outer scroll container; onPostExecute scrolls it back to the top after reviews load.
	 */
	private ScrollView mScrollView;
	// 打电话选项
	private RelativeLayout mTelephoneView;
	/**
	 * Address and route rows; like the phone row, they send clicks to onClick, which starts a map
	 * or route activity.
	 */
	private RelativeLayout mAddressView;
	private RelativeLayout mRoadLineView;

	/**
	 * The arguments must hold a BusinessBean under AROUND_INTENT_DATA_BUSSINESS_BEAN, because
	 * initView reads its fields straight away.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 获取上一个页面传过来的模型
		mBusinessBean = (BusinessBean) getArguments().getSerializable(
				AroundDetailActivity.AROUND_INTENT_DATA_BUSSINESS_BEAN);
		// 获取布局
		view = inflater.inflate(R.layout.cinema_around_home_detail, null);
		mBackImageView = (ImageView) view.findViewById(R.id.title_bar_left_iv);
		mBackImageView.setImageResource(R.drawable.cinema_icon_back);
		mBackImageView.setVisibility(View.VISIBLE);
		mBackImageView.setOnClickListener(this);

		// 初始化标题
		mTitleView = (IconTextView) view.findViewById(R.id.title_bar_title);
		mTitleView.setVisibility(View.VISIBLE);
		mTitleView.setText("周边详情");

		// 下拉刷新控件
		mRefreshableListView = (RefreshableListView) view.findViewById(R.id.refreshable_list);
		// With the mode DISABLED the user cannot pull to refresh; the two listeners below are
		// registered regardless.
		mRefreshableListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mRefreshableListView.setOnPullEventListener(this);
		mRefreshableListView.setOnRefreshListener(this);
		listView = mRefreshableListView.getRefreshableView();
		mFoodAdapter = new FoodAdapter();
		// setList keeps a reference to beanList rather than a copy, so reviews added to beanList
		// show up after notifyDataSetChanged.
		mFoodAdapter.setList(beanList);
		// The adapter is attached before initView runs and before the review task starts; the
		// task's onPostExecute relies on mScrollView, which initView sets.
		listView.setAdapter(mFoodAdapter);

		// 初始化组件
		initView(view);
		// 拿评论数据
		new HotelReviewTask().execute();

		return view;
	}

	/**
	 * 初始化组件
	 */
	private void initView(View view) {
		// 电话选项
		mTelephoneView = (RelativeLayout) view.findViewById(R.id.rl_around_food_telephone);
		// 图片
		mBusinessPhotoView = (ImageView) view.findViewById(R.id.img_cinema_around_photo_url);
		mBusinessNameView = (TextView) view.findViewById(R.id.tv_around_name);
		mBusinessAvgRatingView = (ImageView) view.findViewById(R.id.imgv_around_avg_rating);
		mBusinessAvgPriceView = (TextView) view.findViewById(R.id.tv_around_avg_price);
		mPhoneView = (TextView) view.findViewById(R.id.tv_around_food_phone);
		mBusinessDistanceView = (TextView) view.findViewById(R.id.tv_around_distance);
		mBusinessAddressView = (TextView) view.findViewById(R.id.tv_around_address);
		mAddressView = (RelativeLayout) view.findViewById(R.id.rl_around_food_address);
		// The image options use the default poster drawable and must exist before displayImage is
		// called further down in this method.
		mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_poster_icon);
		mRoadLineView = (RelativeLayout) view.findViewById(R.id.rl_around_food_look_road_line);
		mFoodDistanceView = (TextView) view.findViewById(R.id.tv_around_food_distance);
		mBusinessRegionView = (TextView) view.findViewById(R.id.tv_around_region);
		mBusinessCategoryView = (TextView) view.findViewById(R.id.tv_around_categories);
		mScrollView = (ScrollView) view.findViewById(R.id.sv_scrollview);
		// 设置监听
		mRoadLineView.setOnClickListener(this);
		// The back arrow, phone, address and route views all share this fragment as click
		// listener, so onClick must switch on each id.
		mTelephoneView.setOnClickListener(this);
		mAddressView.setOnClickListener(this);
		// 地址
		mBusinessAddressView.setText(mBusinessBean.getAddress());
		// 商圈
		mBusinessRegionView.setText(mBusinessBean.getRegions());
		// 标签
		mBusinessCategoryView.setText(mBusinessBean.getCategories());
		// 距离
		mFoodDistanceView.setText("距离万达：" + mBusinessBean.getDistance() + "m");
		// 图片
		ImageLoader.getInstance().displayImage(mBusinessBean.getsPhotoUrl(), mBusinessPhotoView, mImageDisplayOptions);
		// 判断是否有分店名称，如果有的话，跟在店名后面显示，没有就直接显示店名
		if (!TextUtils.isEmpty(mBusinessBean.getBranchName())) {
			// A branch name is appended in parentheses, so name A with branch B gives A(B); an
			// empty or null branch shows the name alone.
			mBusinessNameView.setText(mBusinessBean.getName() + "(" + mBusinessBean.getBranchName() + ")");
		} else {
			mBusinessNameView.setText(mBusinessBean.getName());
		}
		// 平均价格
		mBusinessAvgPriceView.setText(mBusinessBean.getAvgPrice());
		// 距离
		mBusinessDistanceView.setText(mBusinessBean.getDistance() + "m");
		// 电话
		mPhoneView.setText(mBusinessBean.getTelephone());
		// 评分
		setWidgetWithStr(mBusinessAvgRatingView, mBusinessBean.getAvgRating());
	}

	/**
	 * Dispatches by view id; unlisted ids fall through to default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.title_bar_left_iv:
			// Back finishes the hosting activity rather than popping this fragment.
			getActivity().finish();
			break;
		case R.id.rl_around_food_telephone:
			// ACTION_CALL places the call directly instead of opening the dialer, which on Android
			// needs the CALL_PHONE permission.
			Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mBusinessBean.getTelephone()));
			startActivity(dialIntent);
			break;
		case R.id.rl_around_food_address:
			// Opens the map screen with no extras, so it receives nothing about this business from
			// here.
			Intent showMapIntent = new Intent(getActivity().getApplicationContext(), ShowMapLocationActivity.class);
			startActivity(showMapIntent);
			break;
		case R.id.rl_around_food_look_road_line:
			Intent naviIntent = new Intent(getActivity().getApplicationContext(), SimpleNaviRouteActivity.class);
			// The coordinates travel under these two extra keys, which the route activity must
			// read by the same names.
			naviIntent.putExtra("businessLatitude", mBusinessBean.getLatitude());
			naviIntent.putExtra("businessLongitude", mBusinessBean.getLongitude());
			startActivity(naviIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Resets paging to page 1, marks more data as available and empties beanList, then ends the
	 * refresh at once; no request is started here.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mCurrentPageNum = 1;
		mHasNewData = true;
		if (!beanList.isEmpty()) {
			beanList.clear();
		}
		mRefreshableListView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Only ends the refresh indicator; no further page is loaded.
		mRefreshableListView.onRefreshComplete();
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction) {

	}

	/**
	 * 美食adapter
	 */
	class FoodAdapter extends BaseAdapter {

		/**
		 * Starts empty and is replaced by setList; onCreateView passes beanList, so the adapter
		 * and the fragment share one list.
		 */
		List<ReviewBean> list = new ArrayList<ReviewBean>();

		public void setList(List<ReviewBean> list) {
			this.list = list;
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
			// Positions double as ids, so ids do not stay stable when the list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A fresh row is inflated only when no recycled view is offered; its child views are
			// cached in a ViewHolder stored as the tag, so recycled rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Passing parent with attachToRoot false gives the row layout params from the list
				// without adding it; the list attaches it itself.
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.cinema_around_review_food_list_item, parent, false);
				viewHolder.mUserNicknameView = (TextView) convertView.findViewById(R.id.tv_review_user_nickname);
				viewHolder.mTextExcerptView = (TextView) convertView.findViewById(R.id.tv_review_text_excerpt);
				viewHolder.mCreatedTimeView = (TextView) convertView.findViewById(R.id.tv_review_created_time);
				viewHolder.mReviewRatingView = (ImageView) convertView.findViewById(R.id.imag_review_rating);
				viewHolder.mReviewRatingTextView = (TextView) convertView.findViewById(R.id.tv_review_rating);

				viewHolder.mLastLineView = (ImageView) convertView.findViewById(R.id.iv_content_split_line);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			ReviewBean temp = list.get(position);
			if (temp != null) {
				viewHolder.mUserNicknameView.setText(temp.getUserNickname());
				viewHolder.mTextExcerptView.setText(temp.getTextExcerpt().trim());
				String timeStr = TimeUtil.getDateTimeAllStyle(temp.getCreatedTime());
				viewHolder.mCreatedTimeView.setText(timeStr);
				// The same rating string feeds both the text label and the star image set through
				// setWidgetWithStr.
				viewHolder.mReviewRatingTextView.setText(temp.getReviewRating());
				setWidgetWithStr(viewHolder.mReviewRatingView, temp.getReviewRating());
				// Hides the divider on the last row only: with 3 reviews, positions 0 and 1 show
				// it and position 2 does not. The else branch restores it on recycled views that
				// were last before.
				if (position == list.size() - 1) {
					viewHolder.mLastLineView.setVisibility(View.GONE);
				} else {
					viewHolder.mLastLineView.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}
	}

	/**
	 * Holds one row's child views so getView can reuse them from the row's tag.
	 */
	class ViewHolder {
		TextView mUserNicknameView;

		TextView mTextExcerptView;

		TextView mCreatedTimeView;

		ImageView mReviewRatingView;

		TextView mReviewRatingTextView;

		ImageView mLastLineView;
	}

	/**
	 * 请求评论数据
	 */
	class HotelReviewTask extends AsyncTask<Void, String, String> {

		/**
		 * Runs on the main thread before the request, showing the shared loading dialog that
		 * onPostExecute dismisses.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs on a worker thread; DianPingAPITool sends the buildParamMap parameters, and the
			// raw response string becomes the argument of onPostExecute.
			String apiUrl = "http://api.dianping.com/v1/review/get_recent_reviews";
			Map<String, String> paramMap = buildParamMap();
			String requestResult = DianPingAPITool.requestApi(apiUrl, "YOUR_DIANPING_APP_KEY", "YOUR_DIANPING_APP_SECRET",
					paramMap);
			return requestResult;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before parsing, so it closes even when the JSON parse fails.
			DialogUtils.getInstance().dismissProgressDialog();
			try {
				JSONObject tempObj = new JSONObject(result);
				String status = tempObj.optString("status");
				// Only a status of OK changes the list; any other status leaves beanList and
				// mHasNewData as they were.
				if ("OK".equals(status)) {
					JSONArray tempArray = tempObj.optJSONArray("reviews");
					if (tempArray != null && tempArray.length() > 0) {
						// Fewer reviews than mPerPageCount marks the last page. The request asks
						// for at most 3, so 3 < 20 sets mHasNewData false.
						if (tempArray.length() < mPerPageCount) {
							mHasNewData = false;
						}
						// The whole response string is parsed again by DianPingDataParseUtil, and
						// its reviews are appended rather than substituted, so earlier entries
						// stay.
						List<ReviewBean> tempList = DianPingDataParseUtil.parseReviewBeanData(result);
						beanList.addAll(tempList);
					} else {
						mHasNewData = false;
					}
					mFoodAdapter.setList(beanList);
					mFoodAdapter.notifyDataSetChanged();

				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs after both success and JSON failure: ends any refresh indicator and, 200 ms
				// later on the main thread, scrolls the outer ScrollView to its top.
				mRefreshableListView.onRefreshComplete();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mScrollView.fullScroll(ScrollView.FOCUS_UP);
					}
				}, 200);
			}
		}
	}

	/**
	 * 构建请求API的参数Map
	 */
	private Map<String, String> buildParamMap() {
		// Sends the business id from mBusinessBean, a limit of 3 reviews and the json format; no
		// page number is included.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("business_id", mBusinessBean.getBusinessId());
		paramMap.put("limit", "3");
		paramMap.put("format", "json");
		return paramMap;
	}

	/**
	 * Maps ratings in half-star steps onto 11 drawables, with the drawable index equal to the
	 * rating times two: "3.5" gives star_7 and "5.0" gives star_10. Matching is by exact string,
	 * so "4" or "4.3" match nothing and leave the image as it was. A null str also matches
	 * nothing, since equals is called on the literals.
	 */
	private void setWidgetWithStr(ImageView imageView, String str) {
		if ("0.0".equals(str)) {
			imageView.setImageResource(R.drawable.cinema_around_star_0);
		} else if ("0.5".equals(str)) {
			imageView.setImageResource(R.drawable.cinema_around_star_1);
		} else if ("1.0".equals(str)) {
			imageView.setImageResource(R.drawable.cinema_around_star_2);
		} else if ("1.5".equals(str)) {
			imageView.setImageResource(R.drawable.cinema_around_star_3);
		} else if ("2.0".equals(str)) {
			imageView.setImageResource(R.drawable.cinema_around_star_4);
		} else if ("2.5".equals(str)) {
			imageView.setImageResource(R.drawable.cinema_around_star_5);
		} else if ("3.0".equals(str)) {
			imageView.setImageResource(R.drawable.cinema_around_star_6);
		} else if ("3.5".equals(str)) {
			imageView.setImageResource(R.drawable.cinema_around_star_7);
		} else if ("4.0".equals(str)) {
			imageView.setImageResource(R.drawable.cinema_around_star_8);
		} else if ("4.5".equals(str)) {
			imageView.setImageResource(R.drawable.cinema_around_star_9);
		} else if ("5.0".equals(str)) {
			imageView.setImageResource(R.drawable.cinema_around_star_10);
		}
	}
}

/*
 * Shows a pageable, pull-to-refresh list of nearby businesses around the current cinema, fetched
 * from the Dianping business search API. onCreateView builds the title bar, header and list, then
 * starts an EntertainmentTask. The task builds its query with buildParamMap, runs the request off
 * the main thread, and in onPostExecute parses the reply into the shared beanList that
 * EntertainmentAdapter renders. The pull-down and pull-up listeners set mCurrentPageNum and
 * mHasNewData before starting a new task, and the task rolls the page back when a request fails.
 * Tapping a row opens AroundDetailActivity with the matching BusinessBean.
 */
package com.calvotor.app.fragments;

import android.app.Activity;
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
import com.mirero.uicomp.widget.iconview.IconTextView;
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
 * Acts as its own listener for the back button, row taps and both pull directions of the
 * refreshable list.
 */
public class AroundEntertainmentFragment extends Fragment implements View.OnClickListener,
	AdapterView.OnItemClickListener, PullToRefreshBase.OnPullEventListener<ListView>,
	PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Set only when the host is an AroundClassifyActivity, otherwise null; it is used for the
     * loading dialog and for closing on back.
     */
    private AroundClassifyActivity mAroundClassifyActivity;

    private IconTextView mTitleView;
    
    private ImageView mImageDefaultView;

    private ImageView mBackImageView;

    private RefreshableListView mRefreshableListView;
    
    /**
     * The inner ListView of the refreshable wrapper; the header, the adapter and row taps are
     * attached to it, not to the wrapper.
     */
    private ListView listView;

    private EntertainmentAdapter mEntertainmentAdapter;

    /**
     * One-based page sent as the page parameter; pull-up raises it before a request and a failed
     * request lowers it again, so it tracks the last page successfully asked for.
     */
    private int mCurrentPageNum = 1;

    /**
     * Page size sent as limit; a reply with fewer businesses than this marks the last page.
     */
    private int mPerPageCount = 20;

    /**
     * Cleared once a page comes back short or empty; while false, pull-up only ends the refresh
     * animation without a request, and only pull-down sets it back to true.
     */
    private boolean mHasNewData = true;

    /**
     * The one list the adapter reads; tasks clear it on a successful first page and append later
     * pages, so it holds every page loaded so far in order.
     */
    private List<BusinessBean> beanList = new ArrayList<BusinessBean>();

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);

	// The guarded cast leaves the field null for any other host instead of throwing.
	if (activity instanceof AroundClassifyActivity) {
	    mAroundClassifyActivity = (AroundClassifyActivity) activity;
	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.cinema_around_hotel, null);
	
	// Header row with the tip text; it sits above the business rows, which shifts row positions in
	// onItemClick.
	View headerView = inflater.inflate(R.layout.cinema_around_header, null);
	TextView tipView = (TextView)headerView.findViewById(R.id.tv_tip);
	tipView.setText(getResources().getString(R.string.cinema_around_home_entertainment_tip));

	// Title bar
	mBackImageView = (ImageView) view.findViewById(R.id.title_bar_left_iv);
	mBackImageView.setImageResource(R.drawable.cinema_icon_back);
	mBackImageView.setVisibility(View.VISIBLE);
	mBackImageView.setOnClickListener(this);
	
	// error image
	mImageDefaultView = (ImageView)view.findViewById(R.id.img_default);
	mImageDefaultView.setImageResource(R.drawable.cinema_around_entertainment_default);
	
	mTitleView = (IconTextView) view.findViewById(R.id.title_bar_title);
	mTitleView.setVisibility(View.VISIBLE);
	mTitleView.setText(R.string.cinema_around_home_entertainment);

	// Refreshable List View
	mRefreshableListView = (RefreshableListView) view.findViewById(R.id.refreshable_list);
	// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next page.
	mRefreshableListView.setMode(PullToRefreshBase.Mode.BOTH);
	mRefreshableListView.setOnPullEventListener(this);
	mRefreshableListView.setOnRefreshListener(this);
	listView = mRefreshableListView.getRefreshableView();
	listView.addHeaderView(headerView);
	listView.setOnItemClickListener(this);
	
	mEntertainmentAdapter = new EntertainmentAdapter();
	// The adapter keeps a reference to beanList itself, so rows the task adds show up after
	// notifyDataSetChanged.
	mEntertainmentAdapter.setList(beanList);
	listView.setAdapter(mEntertainmentAdapter);
	listView.setSelected(false);
	
	// Starts loading the page held in mCurrentPageNum, which is 1 on first creation.
	new EntertainmentTask().execute();
	
	return view;
    }

    class EntertainmentAdapter extends BaseAdapter {
	
	List<BusinessBean> list = new ArrayList<BusinessBean>();
	private DisplayImageOptions mImageDisplayOptions;

	/**
	 * Besides swapping the backing list, this fetches the image options with the default still
	 * icon, so it must run before the first getView.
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
		// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only when
		// convertView is null; a reused row gets its holder back from the tag.
		if (convertView == null) {
		    viewHolder = new ViewHolder();
		    LayoutInflater inflater = LayoutInflater.from(getActivity());
		    convertView = inflater.inflate(R.layout.cinema_around_entertainment_list_item, parent, false);
		    viewHolder.mNameView = (TextView) convertView.findViewById(R.id.tv_around_name);
		    viewHolder.mAvgPriceView = (TextView) convertView.findViewById(R.id.tv_around_avg_price);
		    viewHolder.mAvgRatingView = (ImageView) convertView.findViewById(R.id.imgv_around_avg_rating);
		    viewHolder.mDistanceView = (TextView) convertView.findViewById(R.id.tv_around_distance);
		    viewHolder.mPhotoUrlView = (ImageView) convertView.findViewById(R.id.img_cinema_around_photo_url);
		    viewHolder.mAddressView = (TextView) convertView.findViewById(R.id.tv_around_address);
		    convertView.setTag(viewHolder);
		} else {
		    viewHolder = (ViewHolder) convertView.getTag();
		}
	
		BusinessBean temp = list.get(position);
	
		if (temp != null) {
		    if (!TextUtils.isEmpty(temp.getBranchName())) {
			// Name with the branch in parentheses, e.g. name A and branch B give A(B); an empty or
			// null branch shows the name alone.
			viewHolder.mNameView.setText(new StringBuilder(String.valueOf(temp.getName())).append("(").append(temp.getBranchName())
				.append(")").toString());
		    } else {
			viewHolder.mNameView.setText(temp.getName());
		    }
		    viewHolder.businessId = temp.getBusinessId();
		    ImageLoader.getInstance().displayImage(temp.getsPhotoUrl(), viewHolder.mPhotoUrlView, mImageDisplayOptions);
		    // Distance gets an m suffix, e.g. 350 shows as 350m; the average price gets a yen sign
		    // in front.
		    viewHolder.mDistanceView.setText(new StringBuilder(String.valueOf(temp.getDistance())).append("m").toString());
		    viewHolder.mAvgPriceView.setText("\u00a5" + temp.getAvgPrice());
		    viewHolder.mAddressView.setText(temp.getAddress());
		    // Ratings are matched as exact strings in half-star steps, and the drawable index is
		    // twice the rating, e.g. "3.5" picks star_7 and "5.0" star_10.
		    if ("0.0".equals(temp.getAvgRating())) {
			viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_0);
		    } else if ("0.5".equals(temp.getAvgRating())) {
			viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_1);
		    } else if ("1.0".equals(temp.getAvgRating())) {
			viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_2);
		    } else if ("1.5".equals(temp.getAvgRating())) {
			viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_3);
		    } else if ("2.0".equals(temp.getAvgRating())) {
			viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_4);
		    } else if ("2.5".equals(temp.getAvgRating())) {
			viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_5);
		    } else if ("3.0".equals(temp.getAvgRating())) {
			viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_6);
		    } else if ("3.5".equals(temp.getAvgRating())) {
			viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_7);
		    } else if ("4.0".equals(temp.getAvgRating())) {
			viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_8);
		    } else if ("4.5".equals(temp.getAvgRating())) {
			viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_9);
		    } else if ("5.0".equals(temp.getAvgRating())) {
			viewHolder.mAvgRatingView.setImageResource(R.drawable.cinema_around_star_10);
		    } else {
			// Any other value, such as "3" or "4.25", clears the image so a recycled row does not
			// keep the previous row's stars.
			viewHolder.mAvgRatingView.setImageDrawable(null);
		    }
		}
		
		return convertView;
	}
    }

	/**
	 * Cache of one row's child views, stored as the row's tag; businessId records the bean last
	 * bound to that row.
	 */
	class ViewHolder {
	    String businessId;
	    TextView mNameView = null;
	    TextView mAvgPriceView;
	    ImageView mAvgRatingView;
	    TextView mDistanceView;
	    ImageView mPhotoUrlView;
	    TextView mAddressView;
	}

    /**
     * One request for the page in mCurrentPageNum: the dialog opens on the main thread, the
     * network call runs in the background, and the JSON reply is merged into beanList back on the
     * main thread.
     */
    class EntertainmentTask extends AsyncTask<Void, String, String> {
	
		@Override
		protected void onPreExecute() {
		    super.onPreExecute();
		    // Shown on the host activity and dismissed first thing in onPostExecute.
		    DialogUtils.getInstance().displayProgressLoadingDialog(mAroundClassifyActivity);
		}
	
		@Override
		protected String doInBackground(Void... params) {
		    String apiUrl = "http://api.dianping.com/v1/business/find_businesses";
		    Map<String, String> paramMap = buildParamMap();
	
		    String requestResult = DianPingAPITool.requestApi(apiUrl, "YOUR_APP_KEY", "YOUR_APP_SECRET", paramMap);
	
		    return requestResult;
		}

	@Override
	protected void onPostExecute(String result) {
	    DialogUtils.getInstance().dismissProgressDialog();
	    try {
	    	// A reply that is not valid JSON lands in the catch, which undoes the page step just
	    	// as a non-OK status does.
	    	JSONObject tempObj = new JSONObject(result);
	    	String status = tempObj.optString("status");
	    	if ("OK".equals(status)) {
	    		
	    	    // Old rows are dropped only after page 1 has come back OK, so a failed reload
	    	    // keeps the previous list on screen.
	    	    if (mCurrentPageNum == 1) {
	    		beanList.clear();
	    	    }
	    	    JSONArray tempArray = tempObj.optJSONArray("businesses");
	    	    if (tempArray != null && tempArray.length() > 0) {
	    		// A short page means no more pages: with limit 20, a reply of 12 businesses is
	    		// still appended, but later pull-ups stop requesting.
	    		if (tempArray.length() < mPerPageCount) {
	    		    mHasNewData = false;
	    		}
	    		// Beans are parsed from the whole reply string; tempArray serves only for the
	    		// count checks.
	    		List<BusinessBean> tempList = DianPingDataParseUtil.parseBusinessBeanData(result);
	    		beanList.addAll(tempList);
	    		
	    	    } else {
	    		mHasNewData = false;
	    	    }
	    	    mEntertainmentAdapter.setList(beanList);
	    	    mEntertainmentAdapter.notifyDataSetChanged();
	    	    
	    	    // With nothing loaded, the default image takes the place of the list.
	    	    if (beanList.size()==0) {
					mImageDefaultView.setVisibility(View.VISIBLE);
					mRefreshableListView.setVisibility(View.GONE);
				}
	    	    
	    	}else {
	    		// Undoes the pull-up increment so the next pull-up asks for the same page again,
	    		// e.g. a failed page 3 leaves the counter at 2; page 1 is never lowered.
	    		if (mCurrentPageNum > 1) {
	    			mCurrentPageNum--;
	    		}
	    		if (beanList.size()==0) {
	    			mImageDefaultView.setVisibility(View.VISIBLE);
	    			mRefreshableListView.setVisibility(View.GONE);
	    		}
	    	}
	    } catch (JSONException e) {
	    	e.printStackTrace(); 
	    	if (mCurrentPageNum > 1) {
	    		mCurrentPageNum--;
	    	}
	    	if (beanList.size()==0) {
	    		mImageDefaultView.setVisibility(View.VISIBLE);
	    		mRefreshableListView.setVisibility(View.GONE);
	    	}
	    } finally {
	    	// Runs after success, non-OK status and parse errors alike, so the pull indicator
	    	// stops in each of these cases.
	    	mRefreshableListView.onRefreshComplete();
	    }
	}

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	System.out.println("down");
	// A pull-down restarts from page 1 and allows paging again. The old rows are cleared when
	// the first page arrives, so the new page is not appended to them.
	mCurrentPageNum = 1;
	mHasNewData = true;
	new EntertainmentTask().execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	// Each pull-up asks for the next page while more may exist; otherwise the indicator is stopped
	// at once, since no task would end it.
	if (mHasNewData) {
	    mCurrentPageNum++;
	    new EntertainmentTask().execute();
	} else {
	    mRefreshableListView.onRefreshComplete();
	}
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
	    PullToRefreshBase.Mode direction) {
    }

    /**
     * Query for one page around the current cinema; the coordinates are parsed to double and back
     * to strings, so a lat or lon that is not a number throws NumberFormatException here, inside
     * doInBackground.
     */
    private Map<String, String> buildParamMap() {
    	Map<String, String> paramMap = new HashMap<String, String>();
    	// position of the current cinema
    	double lat = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getLat());
    	double lon = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getLon());
    	paramMap.put("latitude", String.valueOf(lat));
    	paramMap.put("longitude", String.valueOf(lon));
    	paramMap.put("category", "休闲娱乐");
    	// limit and page come from the paging fields, so the map must be built after
    	// mCurrentPageNum is set for the request.
    	paramMap.put("limit", String.valueOf(mPerPageCount));
    	paramMap.put("page", String.valueOf(mCurrentPageNum));
    	paramMap.put("platform", "2");
    	paramMap.put("sort", "2");
    	paramMap.put("format", "json");

    	return paramMap;
    }

    @Override
    public void onClick(View view) {
	int viewId = view.getId();
	switch (viewId) {
	case R.id.title_bar_left_iv:
	    // back
	    if (mAroundClassifyActivity != null) {
		mAroundClassifyActivity.finish();
	    }
	    break;
	}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// skip the list's header views
    	if (position - 2 < 0 || position - 2 >= beanList.size()) {
    		return;
    	}
    	BusinessBean tempBusinessBean = beanList.get(position - 2);
		// The detail screen gets the entertainment index as its mode and the tapped bean as an
		// extra.
		Intent intent = AroundDetailActivity.buildIntent(getActivity(), AroundDetailActivity.AROUND_INTENT_ENTERTAINMENT_DETAIL_INDEX);
		intent.putExtra(AroundDetailActivity.AROUND_INTENT_DATA_BUSSINESS_BEAN, tempBusinessBean);
		startActivity(intent);
    }
}

/*
 * Shows one business passed in the fragment arguments and its recent reviews. onCreateView reads
 * the BusinessBean, wires the title bar and list, fills the header views in initView, then starts
 * HotelTask. HotelTask fetches reviews over HTTP and appends them to beanList, the same list
 * FoodAdapter renders. Clicks on the address, phone and route rows start map, dial and navigation
 * screens, and the back icon finishes the host activity. Business and review ratings both go
 * through setWidgetWithStr to pick a star image, while the pull handlers only reset paging state
 * or close the refresh indicator.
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
 * 描述：周边详情
 * 
 */
public class AroundEntertainmentDetailFragment extends Fragment implements View.OnClickListener, PullToRefreshBase.OnPullEventListener<ListView>, PullToRefreshBase.OnRefreshListener2<ListView>
{
    private ImageView mBackImageView;
    private ImageView mBusinessPhotoView;
    private ImageView mBusinessAvgRatingView;

    private IconTextView mTitleView;
    private TextView mBusinessNameView;
    private TextView mBusinessAvgPriceView;
    private TextView mPhoneView;
    private TextView mAddressView2;
    private TextView mBusinessDistanceView;
    private TextView mBusinessAddressView;
    private TextView mFoodDistanceView;

    private RefreshableListView mRefreshableListView;
    private ListView listView;
    private ScrollView mScrollView;

    private int mCurrentPageNum = 1;
    /**
     * Page size: a response with fewer reviews than this marks the end of the data by clearing
     * mHasNewData.
     */
    private int mPerPageCount = 20;
    /**
     * Cleared in onPostExecute when a short or empty page arrives, and set back to true by
     * onPullDownToRefresh.
     */
    private boolean mHasNewData = true;
    
    private RelativeLayout mTelephoneView;
    private RelativeLayout mAddressView;
    private RelativeLayout mRoadLineView;
    
    private BusinessBean mBusinessBean;
    private DisplayImageOptions mImageDisplayOptions;
    
    private FoodAdapter mFoodAdapter;
    /**
     * The same list instance is handed to FoodAdapter, so addAll in onPostExecute and clear in
     * onPullDownToRefresh change what the list shows once the adapter is notified.
     */
    private List<ReviewBean> beanList = new ArrayList<ReviewBean>();
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The fragment must be created with arguments holding a serializable BusinessBean under
        // this key, since initView, onClick and buildParamMap all dereference it.
        mBusinessBean = (BusinessBean) this.getArguments().getSerializable(AroundDetailActivity.AROUND_INTENT_DATA_BUSSINESS_BEAN);
        view = inflater.inflate(R.layout.cinema_around_entertainment_detail, null);
        mBackImageView = (ImageView) view.findViewById(R.id.title_bar_left_iv);
        mBackImageView.setImageResource(R.drawable.cinema_icon_back);
        mBackImageView.setVisibility(View.VISIBLE);
        mBackImageView.setOnClickListener(this);
        mTitleView = (IconTextView) view.findViewById(R.id.title_bar_title);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(R.string.cinema_around_home_find_food_detail);

        mRefreshableListView = (RefreshableListView) view.findViewById(R.id.refreshable_list);
        // With the mode DISABLED the widget offers no pull gestures, and the listeners registered
        // below only take part once a mode that allows pulling is set.
        mRefreshableListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshableListView.setOnPullEventListener(this);
        mRefreshableListView.setOnRefreshListener(this);
        listView = mRefreshableListView.getRefreshableView();

        // The adapter is bound to beanList before the task starts, so reviews appended later
        // appear after notifyDataSetChanged.
        mFoodAdapter = new FoodAdapter();
        mFoodAdapter.setList(beanList);
        listView.setAdapter(mFoodAdapter);
        // Runs after mBusinessBean is set above, because every header value is read from it.
        initView(view);
        // Started last, because onPostExecute touches mFoodAdapter, mRefreshableListView and
        // mScrollView, which must already be assigned.
        new HotelTask().execute();
        return view;
    }

    private void initView(View view)
    {
        mTelephoneView = (RelativeLayout) view.findViewById(R.id.rl_around_food_telephone);
        mBusinessPhotoView = (ImageView) view.findViewById(R.id.img_cinema_around_photo_url);
        mBusinessNameView = (TextView) view.findViewById(R.id.tv_around_name);
        mBusinessAvgRatingView = (ImageView) view.findViewById(R.id.imgv_around_avg_rating);
        mBusinessAvgPriceView = (TextView) view.findViewById(R.id.tv_around_avg_price);
        mPhoneView = (TextView) view.findViewById(R.id.tv_around_food_phone);
        mBusinessDistanceView = (TextView) view.findViewById(R.id.tv_around_distance);
        mBusinessAddressView = (TextView) view.findViewById(R.id.tv_around_address); 
        mAddressView = (RelativeLayout) view.findViewById(R.id.rl_around_food_address);
        // These options, built around the default poster drawable, are passed to displayImage
        // below for the business photo.
        mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_poster_icon);
        mRoadLineView = (RelativeLayout) view.findViewById(R.id.rl_around_food_look_road_line);
        mAddressView2 = (TextView) view.findViewById(R.id.tv_around_address2);
        mFoodDistanceView = (TextView) view.findViewById(R.id.tv_around_food_distance);
        mScrollView = (ScrollView) view.findViewById(R.id.sv_scrollview);

        mRoadLineView.setOnClickListener(this);
        mTelephoneView.setOnClickListener(this);
        mAddressView.setOnClickListener(this);
        
    	mAddressView2.setText(mBusinessBean.getAddress());
        mBusinessAddressView.setText(mBusinessBean.getAddress());
        mBusinessAddressView.setText(mBusinessBean.getAddress());
        // The distance is shown in meters behind a fixed label, for example a distance of 350
        // becomes that label followed by "350m".
        mFoodDistanceView.setText("距离万达：" + mBusinessBean.getDistance() + "m");
        ImageLoader.getInstance().displayImage(mBusinessBean.getsPhotoUrl(), mBusinessPhotoView, mImageDisplayOptions);
        // The branch name is added in parentheses only when it is non-empty, so name "A" with
        // branch "B" shows "A(B)", and a null or empty branch shows just "A".
        if (!TextUtils.isEmpty(mBusinessBean.getBranchName()))
        {
            mBusinessNameView.setText(mBusinessBean.getName() + "(" + mBusinessBean.getBranchName() + ")");
        } else
        {
            mBusinessNameView.setText(mBusinessBean.getName());
        }
        // The rating string picks a star image, and values outside the half-step set leave the
        // image unchanged.
        setWidgetWithStr(mBusinessAvgRatingView, mBusinessBean.getAvgRating());
        mBusinessAvgPriceView.setText(mBusinessBean.getAvgPrice());
        mBusinessDistanceView.setText(mBusinessBean.getDistance() + "m");
        mPhoneView.setText(mBusinessBean.getTelephone());
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v)
    {
        // Dispatches on the ids wired in initView plus the back icon from onCreateView, and any
        // other id falls through with no action.
        int viewId = v.getId();
        switch (viewId)
        {
        case R.id.rl_around_food_address: // 地图
            Intent intent = new Intent(getActivity().getApplicationContext(), ShowMapLocationActivity.class);
            startActivity(intent);
            break;
        case R.id.rl_around_food_telephone: // 电话
        	// ACTION_CALL places the call directly rather than opening the dialer, which needs the
        	// CALL_PHONE permission, and the number is put into the tel: URI unchanged.
        	Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mBusinessBean.getTelephone()));  
            startActivity(intent2);
            break;
        case R.id.rl_around_food_look_road_line: // 路线
            Intent intent1 = new Intent(getActivity().getApplicationContext(), SimpleNaviRouteActivity.class);
    		// The coordinates travel as extras under these exact keys, which the route screen must
    		// read by the same names.
    		intent1.putExtra("businessLatitude", mBusinessBean.getLatitude());
     		intent1.putExtra("businessLongitude", mBusinessBean.getLongitude());
    		startActivity(intent1);
            break;
        case R.id.title_bar_left_iv:  //返回
        	// Finishes the whole host activity rather than popping only this fragment.
        	getActivity().finish();
            break;
        }
    }

    /**
     * 异步加载商户的最新点评
     */
    class HotelTask extends AsyncTask<Void, String, String>
    {

        /**
         * Shows the progress dialog on the UI thread before the request, and onPostExecute
         * dismisses it.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
        }

        /**
         * Runs off the UI thread and returns the raw response text, which is parsed only later on
         * the UI thread in onPostExecute.
         */
        @Override
        protected String doInBackground(Void... params)
        {
            String requestResult = "";
            String apiUrl = "http://api.dianping.com/v1/review/get_recent_reviews";
            Map<String, String> paramMap = buildParamMap();
            requestResult = DianPingAPITool.requestApi(apiUrl, "YOUR_DIANPING_APP_KEY", "YOUR_DIANPING_APP_SECRET", paramMap);
            return requestResult;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // The dialog is dismissed before parsing, so it closes even when the response is not
            // valid JSON.
            DialogUtils.getInstance().dismissProgressDialog();
            try
            {
                // A non-JSON response throws JSONException, which is caught below, leaves the list
                // unchanged and still runs the finally block.
                JSONObject tempObj = new JSONObject(result);
                String status = tempObj.optString("status");
                List<ReviewBean> tempList = null;
                // Only a status of "OK" updates the list or flags, and any other status leaves
                // them untouched.
                if ("OK".equals(status))
                {
                    JSONArray tempArray = tempObj.optJSONArray("reviews");
                    if (tempArray != null && tempArray.length() > 0)
                    {
                        // With a page size of 20, a response of 3 reviews marks the end, since 3 <
                        // 20 sets mHasNewData to false.
                        if (tempArray.length() < mPerPageCount)
                        {
                            mHasNewData = false;
                        }
                        // The full response text is parsed again by the util rather than
                        // tempArray, and the result is appended, so repeated runs accumulate
                        // reviews.
                        tempList = DianPingDataParseUtil.parseReviewBeanData(result);
                        beanList.addAll(tempList);
                    } else
                    {
                        mHasNewData = false;
                    }
                    // Passes the same list reference back in, and notifyDataSetChanged makes the
                    // list redraw with the new count.
                    mFoodAdapter.setList(beanList);
                    mFoodAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            } finally
            {
                // The refresh indicator is closed and the scroll is reset whether the parse
                // succeeded or failed.
                mRefreshableListView.onRefreshComplete();
                Handler handler = new Handler();
                Runnable r = new Runnable()
                {
                    public void run()
                    {
                        mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                };
                // Scrolling to the top is posted on the main thread 200 ms later instead of
                // running at once, after the adapter change above has been queued.
                handler.postDelayed(r, 200);
            }
        }
    }
    
    /**
     * Resets paging to the first page and empties the reviews, then closes the indicator, and no
     * new request is started here.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        mCurrentPageNum = 1;
        mHasNewData = true;
        if (!beanList.isEmpty())
        {
            beanList.clear();
        }
        mRefreshableListView.onRefreshComplete();

    }

    /**
     * Only closes the indicator, and no further page is requested.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        mRefreshableListView.onRefreshComplete();
 
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction)
    {
       
    }

    /**
     * 构建点评接口的请求参数
     * 
     * @return
     */
    private Map<String, String> buildParamMap()
    {
        // The request asks for at most three reviews of this business, in JSON format, keyed by
        // the bean's business id.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("business_id", mBusinessBean.getBusinessId());
        paramMap.put("limit", "3");
        paramMap.put("format", "json");
        return paramMap;
    }

    /**
     * 点评列表数据显示
     */
    class FoodAdapter extends BaseAdapter
    {
        /**
         * Replaced by setList, and after setList(beanList) it is the fragment's own list rather
         * than this empty default.
         */
        List<ReviewBean> list = new ArrayList<ReviewBean>();

        public void setList(List<ReviewBean> list)
        {
            this.list = list;
        }

        @Override
        public int getCount()
        {
            // The count follows the shared list, so changes to beanList show only after
            // notifyDataSetChanged.
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position serves as the id, so ids are not stable when items are inserted or
            // removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
        	ViewHolder viewHolder;
          	// A new row is inflated only when no recycled view is offered, and the view lookups
          	// are cached in a ViewHolder kept in the tag for reuse.
          	if (convertView == null) {
        		viewHolder = new ViewHolder();
        		convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_around_review_food_list_item, parent, false);
                viewHolder.mUserNicknameView = (TextView) convertView.findViewById(R.id.tv_review_user_nickname);
                viewHolder.mTextExcerptView = (TextView) convertView.findViewById(R.id.tv_review_text_excerpt);
                viewHolder.mCreatedTimeView = (TextView) convertView.findViewById(R.id.tv_review_created_time);
                viewHolder.mReviewRatingView = (ImageView) convertView.findViewById(R.id.imag_review_rating);
                viewHolder.mReviewRatingTextView = (TextView) convertView.findViewById(R.id.tv_review_rating);
                viewHolder.mLastLineView = (ImageView) convertView.findViewById(R.id.iv_content_split_line);
                convertView.setTag(viewHolder);
        	}else {
        		viewHolder = (ViewHolder) convertView.getTag();
        	}
            
            ReviewBean temp = list.get(position);
            // A null entry skips binding, so a recycled row keeps the content of whatever it
            // showed before.
            if (temp != null)
            {
                viewHolder.mUserNicknameView.setText(temp.getUserNickname());
                viewHolder.mTextExcerptView.setText(temp.getTextExcerpt().trim());
                // The raw created time is converted to display text by TimeUtil before it is
                // shown.
                String timeStr = TimeUtil.getDateTimeAllStyle(temp.getCreatedTime());
                viewHolder.mCreatedTimeView.setText(timeStr);
                viewHolder.mReviewRatingTextView.setText(temp.getReviewRating());
                setWidgetWithStr(viewHolder.mReviewRatingView, temp.getReviewRating());
                // The split line is hidden under the last row only, and the else branch restores
                // it because recycled rows may carry a hidden line.
                if(position == list.size() - 1){
                	viewHolder.mLastLineView.setVisibility(View.GONE);
                }else {
                	viewHolder.mLastLineView.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }
    
    /**
     * Caches the row's child views so getView does not repeat findViewById for recycled rows.
     */
    class ViewHolder{
        TextView mUserNicknameView;
        TextView mTextExcerptView;
        TextView mCreatedTimeView;
        ImageView mReviewRatingView;
        TextView mReviewRatingTextView;
        ImageView mLastLineView;
    }
    
    /**
     * Matches the string exactly against the half-steps "0.0" to "5.0" and picks star image index
     * value × 2, so "3.5" gives star_7, while any other text such as "3", "3.50" or null matches
     * none and leaves the image as it was.
     */
    private void setWidgetWithStr(ImageView imageView, String str)
    {
        if ("0.0".equals(str))
        {
            imageView.setImageResource(R.drawable.cinema_around_star_0);
        } else if ("0.5".equals(str))
        {
            imageView.setImageResource(R.drawable.cinema_around_star_1);
        } else if ("1.0".equals(str))
        {
            imageView.setImageResource(R.drawable.cinema_around_star_2);
        } else if ("1.5".equals(str))
        {
            imageView.setImageResource(R.drawable.cinema_around_star_3);
        } else if ("2.0".equals(str))
        {
            imageView.setImageResource(R.drawable.cinema_around_star_4);
        } else if ("2.5".equals(str))
        {
            imageView.setImageResource(R.drawable.cinema_around_star_5);
        } else if ("3.0".equals(str))
        {
            imageView.setImageResource(R.drawable.cinema_around_star_6);
        } else if ("3.5".equals(str))
        {
            imageView.setImageResource(R.drawable.cinema_around_star_7);
        } else if ("4.0".equals(str))
        {
            imageView.setImageResource(R.drawable.cinema_around_star_8);
        } else if ("4.5".equals(str))
        {
            imageView.setImageResource(R.drawable.cinema_around_star_9);
        } else if ("5.0".equals(str))
        {
            imageView.setImageResource(R.drawable.cinema_around_star_10);
        }
    }
}

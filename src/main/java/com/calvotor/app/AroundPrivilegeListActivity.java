/*
 * Lists coupons near the current cinema, fetched page by page from the Dianping find_coupons API
 * and appended to one shared list. BusinessTask builds the request in the background and parses
 * the response on the UI thread, updating three pieces of shared state: the page counter, the
 * more-pages flag and the bean list. A pull-up asks for the next page while more pages remain. A
 * pull-down resets all three and fetches page 1 again. Tapping a row opens AroundDetailActivity at
 * the privilege index with that coupon attached.
 */
package com.calvotor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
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

public class AroundPrivilegeListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,PullToRefreshBase.OnPullEventListener<ListView>,PullToRefreshBase.OnRefreshListener2<ListView>{
    private IconTextView mTitleView;
    private ImageView mBackImageView;
    /**
     * One-based page number sent as "page". It goes up on pull-up, resets to 1 on pull-down, and
     * goes back down if a response fails to parse.
     */
    private int mCurrentPageNum = 1;
    /**
     * Sent as "limit". A response holding fewer coupons than this is treated as the last page.
     */
    private int mPerPageCount = 20;
    
    private RefreshableListView mRefreshableListView;
    private ListView listView;
    /**
     * Turned off by a short or empty page or a non-OK status. While off, pull-up only shows a
     * toast.
     */
    private boolean mHasNewData = true;
    private HotelAdapter mHotelAdapter;
    /**
     * The same list object is given to the adapter, so items added here show up once
     * notifyDataSetChanged runs.
     */
    private List<CouponsBean> beanList = new ArrayList<CouponsBean>();
    private String titleStr;
    private ImageView occupiedPictureView;
    public static String INTENT_AROUND_PRIVILEGE_LIST_TITLE = "intent_around_privilege_list_title"; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_around_privilege_list_header);
        
        // The title is both shown and used in buildParamMap, which calls contains on it, so
        // callers must supply it through buildIntent.
        titleStr = getIntent().getStringExtra(INTENT_AROUND_PRIVILEGE_LIST_TITLE);
        mBackImageView = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackImageView.setImageResource(R.drawable.cinema_icon_back);
        mBackImageView.setVisibility(View.VISIBLE);
        mBackImageView.setOnClickListener(this);
        mTitleView = (IconTextView) findViewById(R.id.title_bar_title);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(titleStr);
        
        mRefreshableListView = (RefreshableListView) findViewById(R.id.refreshable_list);
        // Pull-up is the only mode set, which is what leads to onPullUpToRefresh.
        mRefreshableListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mRefreshableListView.setOnPullEventListener(this);
        mRefreshableListView.setOnRefreshListener(this);
        listView = mRefreshableListView.getRefreshableView();
        mHotelAdapter = new HotelAdapter();
        mHotelAdapter.setList(beanList);
        listView.setAdapter(mHotelAdapter);
        listView.setOnItemClickListener(this);
        occupiedPictureView = (ImageView) findViewById(R.id.iv_occupied_picture);
        
        // Loads the first page as soon as the screen is built.
        new BusinessTask().execute();
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mCurrentPageNum = 1;
        mHasNewData = true;
        
        // Clears the old rows before fetching page 1 again, so the new first page replaces them
        // instead of being appended.
        if (!beanList.isEmpty()) {
            beanList.clear();
            mHotelAdapter.setList(beanList);
            mHotelAdapter.notifyDataSetChanged();
        }
        
        new BusinessTask().execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded there is no next page to ask for, so the refresh indicator is simply
        // stopped.
        if (beanList.isEmpty()) {
            mRefreshableListView.onRefreshComplete();
        } else {
            if (mHasNewData) {
                // The counter goes up before the request. For example, from page 2 this asks for
                // page 3, and a parse failure puts it back to 2.
                mCurrentPageNum++;
                new BusinessTask().execute();
            } else {
                // Shown once the last page has been reached. The refresh indicator is still
                // stopped so the list does not stay stuck in refresh.
                Toast.makeText(this, "没有更多信息了...", Toast.LENGTH_SHORT).show();
                mRefreshableListView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onPullEvent(
            PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
            PullToRefreshBase.Mode direction) {
    }

    private Map<String, String> buildParamMap(String city, String latitude,
            String longitude) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("city", city);
        // The first keyword found in the title decides the category, checked in this order. For
        // example, a title containing "休闲" sends "休闲娱乐". With no match, no category is sent at
        // all.
        if (titleStr.contains("美食")) {
            paramMap.put("category", "美食");
        } else if (titleStr.contains("丽人")) {
            paramMap.put("category", "丽人");
        } else if (titleStr.contains("休闲")) {
            paramMap.put("category", "休闲娱乐");
        }
        paramMap.put("latitude", latitude);
        paramMap.put("longitude", longitude);
        paramMap.put("limit", String.valueOf(mPerPageCount));
        paramMap.put("page", String.valueOf(mCurrentPageNum));
        // Radius, sort and format are the same for every request. Only the city, coordinates,
        // limit and page change between calls.
        paramMap.put("radius", "2000");
        paramMap.put("sort", "5");
        paramMap.put("format", "json");
        return paramMap;
    }
    
    /**
     * Left empty because each row sets its own click listener in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.title_bar_left_iv:
            finish();
            break;
        }
    }
    
    public static Intent buildIntent(Context context, String title) {
        Intent intent = new Intent(context, AroundPrivilegeListActivity.class);
        intent.putExtra(INTENT_AROUND_PRIVILEGE_LIST_TITLE, title);
        return intent;
    }
    
    /**
     * Runs one page request. The loading dialog is shown before the work, the HTTP call runs off
     * the UI thread, and the result is parsed and applied to the list on the UI thread.
     */
    class BusinessTask extends AsyncTask<Void, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.getInstance().displayProgressLoadingDialog(AroundPrivilegeListActivity.this);
        }
        
        @Override
        protected String doInBackground(Void... params) {
            // The coordinates are stored as strings on the current cinema. They are parsed to
            // doubles here and turned back into strings for the request.
            double lat = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getLat());
            double lon = Double.parseDouble(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getLon());
            String cityName = CinemaGlobal.getInst().mRemoteModel.getCurrentCity().mCityName;
            
            String apiUrl = "http://api.dianping.com/v1/coupon/find_coupons";
            Map<String, String> paramMap = buildParamMap(cityName, String.valueOf(lat), String.valueOf(lon));
            // Returns the raw response text, which onPostExecute parses.
            return DianPingAPITool.requestApi(apiUrl, "YOUR_DIANPING_APP_KEY",
                    "YOUR_DIANPING_APP_SECRET", paramMap);
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is closed before parsing, so it is dismissed whichever branch follows.
            DialogUtils.getInstance().dismissProgressDialog();
            try {
                JSONObject tempObj = new JSONObject(result);
                String status = tempObj.optString("status");
                if ("OK".equals(status)) {
                    JSONArray tempArray = tempObj.optJSONArray("coupons");
                    if (tempArray != null && tempArray.length() > 0) {
                        // A short page is still added but marks the end. For example, with a limit
                        // of 20, a response of 13 coupons sets mHasNewData to false.
                        if (tempArray.length() < mPerPageCount) {
                            mHasNewData = false;
                        }
                        // The parser receives the whole response string, not the coupons array
                        // already read above.
                        List<CouponsBean> tempList = DianPingDataParseUtil.parseCouponsBeanData(result);
                        beanList.addAll(tempList);
                    } else {
                        // An empty coupons array with nothing loaded hides the list and shows the
                        // placeholder image.
                        if (beanList.isEmpty()) {
                            mRefreshableListView.setVisibility(View.GONE);
                            occupiedPictureView.setVisibility(View.VISIBLE);
                        }
                        mHasNewData = false;
                    }
                    // Hands the adapter the same list again and redraws it. Both the non-empty and
                    // the empty-array paths reach this.
                    mHotelAdapter.setList(beanList);
                    mHotelAdapter.notifyDataSetChanged();
                    mRefreshableListView.onRefreshComplete();
                } else {
                    // A non-OK status hides the list and shows the placeholder, even if earlier
                    // pages had loaded.
                    mRefreshableListView.setVisibility(View.GONE);
                    occupiedPictureView.setVisibility(View.VISIBLE);
                    mHasNewData = false;
                    mRefreshableListView.onRefreshComplete();
                }

            } catch (JSONException jsone) {
                jsone.printStackTrace();
                // Rolls the page back so the next pull-up asks for the same page again. Page 1 is
                // never lowered below 1.
                if (mCurrentPageNum > 1) {
                    mCurrentPageNum--;
                }
                mRefreshableListView.onRefreshComplete();
            }
        }
        
    }
    
    /**
     * Binds CouponsBean items to list rows. It keeps a reference to the list it is given, not a
     * copy.
     */
    class HotelAdapter extends BaseAdapter {
        List<CouponsBean> list = new ArrayList<CouponsBean>();
        private DisplayImageOptions mImageDisplayOptions;
        
        public void setList(List<CouponsBean> list) {
            this.list = list;
            // The display options are rebuilt on every setList call, using the default still icon
            // drawable.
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
            ViewHolder viewHolder;
            // New rows are inflated and their child views cached in a ViewHolder tag. Recycled
            // rows reuse that tag.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(AroundPrivilegeListActivity.this).inflate(R.layout.cinema_around_list_item,
                        parent, false);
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
            // A null entry leaves the recycled row showing its previous content.
            if (null != temp) {
                
                viewHolder.aroundTitle.setText(temp.getTitle());
                // For example, a distance of 350 is shown as "350m".
                viewHolder.aroundDistance.setText(temp.getDistance() + "m");
                viewHolder.aroundDescription.setText(temp.getDescription());
                // Adding "" makes a String, so the text overload of setText is used and the count
                // is not read as a resource id.
                viewHolder.aroundDownloadCount.setText(temp.getDownloadCount() + "");
                viewHolder.aroundCategories.setText(temp.getCategories());
                viewHolder.aroundDescription.setText(temp.getDescription());
                ImageLoader.getInstance().displayImage(temp.getLogoImgUrl(),
                        viewHolder.aroundPhotoUrl, mImageDisplayOptions);
            }
            
            // A new listener is set each time the row is bound. It captures this position's coupon
            // and passes it under the extra key "CouponsBean".
            convertView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = AroundDetailActivity.buildIntent(AroundPrivilegeListActivity.this, AroundDetailActivity.AROUND_INTENT_PRIVILEGE_DETAIL_INDEX);
                    intent.putExtra("CouponsBean", temp);
                    startActivity(intent);
                }
            });
            
            return convertView;
        }
    }
    
    /**
     * Holds the child views of one row so getView can skip findViewById when a row is recycled.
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

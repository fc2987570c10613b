/*
 * Fragment that lists cities sorted by first letter under sticky letter headers, with a side
 * letter index and a panel showing the chosen city and the GPS-located city. loadData queries the
 * city model, and each cursor handed to OnDataReady is turned into mSectionLetter, a map from row
 * position to its section index and letter. The adapter's header methods and the index touch
 * handler read that map. Tapping a city or the location panel updates the shared RemoteModel and
 * tells the hosting SelectCityAndCinema activity to move to cinema selection. A location-consent
 * dialog and a broadcast receiver, both active only between onResume and onPause, keep the GPS
 * panel up to date or send the user back to Home.
 */
package com.calvotor.app.fragments.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.City;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.CityModel;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.listview.stickyheader.StickyHeaderListAdapter;
import com.mirero.uicomp.widget.listview.stickyheader.StickyHeaderListView;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableStickyHeaderListView;
import com.calvotor.app.Home;
import com.calvotor.app.R;
import com.calvotor.app.SelectCityAndCinema;
import com.calvotor.app.constants.StatConstants;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.model.RemoteModel;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.IndexScroller;

import java.util.ArrayList;

public class SelectCityList extends
        BaseListModelFragment<StickyHeaderListView, CityModel.Response> implements
        View.OnClickListener, AdapterView.OnItemClickListener , StickyHeaderListView.OnHeaderClickListener,
        IndexScroller.OnIndexScrollerTouchChangeListenner {

    /**
     * Column order for local queries; the column index fields below (1 to 7) are positions in this
     * array, so reordering it means changing those indexes too.
     */
    private static final String[] PROJECTIONS = {
            "_id", "CityId", "Name",
            "FirstLetter", "Lon", "Lat", 
            "HasGroupon", "CreateTime"
    };
    
    /**
     * Preference key set to true once the user accepts the location dialog; read in onResume to
     * decide whether to ask again.
     */
    public static final String LOCATION_DIALOG_SHOWED = "location_dialog_showed";
    
    /**
     * Preference key holding the time, in milliseconds, when the user last declined the location
     * dialog.
     */
    private static final String LOCATION_DIALOG_SHOW_TIME = "location_dialog_show_time";
    
    /*
     * CityColumns.CITY_ID.
     */
    private final int mCityIdColumnIndex = 1;

    /*
     * CityColumns.NAME.
     */
    private final int mNameColumnIndex = 2;

    /*
     * CityColumns.FIRST_LETTER.
     */
    private final int mFirstLetterColumnIndex = 3;
    
    /*
     * CityColumns.LON.
     */
    private final int mLonColumnIndex = 4;

    /*
     * CityColumns.LAT.
     */
    private final int mLatColumnIndex = 5;
    
     /*
     * CityColumns.HAS_GROUPON
     */
    private final int mHasGrouponColumnIndex = 6;

    /*
     * CityColumns.CREATE_TIME
     */
    
    private final int mCreateTimeColumnIndex = 7;

    /**
     * Large enough that the whole city list comes back as a single page; it becomes the LIMIT in
     * loadData.
     */
    private static final int MAX_CITY_PAGE_SIZE = 10000;
    
    /**
     * Delay in milliseconds before the floating letter hides after the finger leaves the index
     * bar.
     */
    private static final int DELAY_MILLISECONDS = 100;
    
    private ImageView mCloseActivityIV;
    
    private StickyHeaderListView mListView;
    
    private TextView mTitleTV;
    
    private TextView mFloatLetter;
    
    private IndexScroller mIndexScroller;
    private TextView mTextViewCurrentCinema;
    private RelativeLayout mRelativeLocationCinema;

    /*
     * store the city list
     */
    private ArrayList<City> mCities;
    
    /*
     * all number and letter section 
     */
    private SparseArray< Pair<Integer, String> > mSectionLetter;
    
    /**
     * Read once in onCreate; when false and there is no network, tapping the current city goes to
     * Home instead of cinema selection.
     */
    private boolean mHasCinemaSelected;

    private SharedPreferences mSP;
    
    /*
     * current choose city: textview
     */
    private TextView mCurrentChooseCityTV;
    
    /*
     * the city location by GPS: textview 
     */
    private TextView mGpsLoactionCityTV;
    
    /*
     * refresh gps button
     */
    private Button mGpsLoactionCityBtn;
    
    /**
     * Stays 0 until a decline time is stored, so the one-day check in onResume passes on the first
     * run.
     */
    private long mLocationDialogShowTime = 0;
    
    /**
     * In-memory copy of the consent preference; the refresh button requests location directly when
     * true and shows the dialog when false.
     */
    private boolean mHasLocationDialogShowed;
    
    private LocalBroadcastManager mBroadcastManager;
    
    private CityChangeBroadCastReciver mBroadCastReciver;
    
    /**
     * Created with the fragment, so its delayed dialog runs on that thread; onPause removes
     * anything still pending.
     */
    private final Handler mLocationDialogHandler = new Handler();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context keeps the preferences and the broadcast manager independent of
        // the current activity instance.
        mSP = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        mBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        mBroadCastReciver = new CityChangeBroadCastReciver();
        mHasCinemaSelected = mSP.getBoolean("cinema_selected", false);
    }
    
    @Override
    protected View onCreateFragmentView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {

        /* Initialize all members */
        mPageSize = MAX_CITY_PAGE_SIZE;
        mRefreshMode = PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH;
        // Rebuilt with each view, so header data from an earlier view is dropped.
        mSectionLetter = new SparseArray< Pair<Integer, String> >();
        
        View view = inflater.inflate(R.layout.cinema_fragment_select_city, null);
        initTitleBar(view);

        /* Initialize pull to refresh LayoutInflater */
        mPullToRefreshWidget = (RefreshableStickyHeaderListView) view.findViewById(R.id.refreshable_list);
        mFloatLetter = (TextView) view.findViewById(R.id.tv_city_float_letter);
        mIndexScroller = (IndexScroller) view.findViewById(R.id.index_scroller);
        mPullToRefreshWidget.setOnRefreshListener(this);
        mPullToRefreshWidget.setMode(mRefreshMode);
        
        /* Setup the list view */
        mListView = mPullToRefreshWidget.getRefreshableView();
        // The adapter starts with a null cursor, so the list stays empty until data arrives.
        mAdapter = new CityAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setSelection(0);
        mListView.setOnItemClickListener(this);
        mIndexScroller.setIndexBgColor(getResources().getColor(R.color.cinema_letter_view_bg));
        mIndexScroller.setIndexbarFontHoverColor(getResources().getColor(R.color.cinema_color3));
        mIndexScroller.setIndexbarFontNormalColor(getResources().getColor(R.color.cinema_color3));
        mIndexScroller.setOnIndexScrollerTouchChangeListenner(this);
        
        mRelativeLocationCinema = (RelativeLayout) view.findViewById(R.id.relative_location_city);
        mTextViewCurrentCinema = (TextView) view.findViewById(R.id.tv_current_city_name);
        mRelativeLocationCinema.setOnClickListener(this);
        mTextViewCurrentCinema.setOnClickListener(this);
        initLocation(view);
        return view;
    }

    private void initTitleBar(View view) {
    	mTitleTV = (TextView) view.findViewById(R.id.select_city_title_bar_title);
    	mTitleTV.setText(getString(R.string.cinema_select_city_title));
    	// The close icon appears only when the activity was not opened as the first entry;
    	// otherwise it stays hidden.
    	if (((SelectCityAndCinema)getActivity()).getFromType() != SelectCityAndCinema.FROM_FRIST_IN) {
    		mCloseActivityIV = (ImageView)view.findViewById(R.id.select_city_title_bar_right_iv);
    		mCloseActivityIV.setVisibility(View.VISIBLE);
    		mCloseActivityIV.setOnClickListener(this);
    	}
    }
    
    /*
     * Initialize City localization
     */
    private void initLocation(View view) {
        // This id is the same one bound to mTextViewCurrentCinema, so both fields refer to one
        // view.
        mCurrentChooseCityTV = (TextView) view.findViewById(R.id.tv_current_city_name);
        mGpsLoactionCityTV = (TextView) view.findViewById(R.id.tv_gps_city_name);
        mGpsLoactionCityBtn = (Button) view.findViewById(R.id.btn_gps_city_operation);
        mCurrentChooseCityTV.setText(CinemaGlobal.getInst().mRemoteModel.getCurrentCity().mCityName);
        // Falls back to the current cinema's city name when the located cinema has an empty city
        // name.
        if (!TextUtils.isEmpty(CinemaGlobal.getInst().mRemoteModel.getLocationCinema().getCityName())) {
            mGpsLoactionCityTV.setText(CinemaGlobal.getInst().mRemoteModel.getLocationCinema().getCityName());
        } else {
            mGpsLoactionCityTV.setText(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCityName());
        }
        mGpsLoactionCityBtn.setText(getString(R.string.cinema_refresh));
        mGpsLoactionCityBtn.setOnClickListener(this);
    }
        
    @Override
    protected void onCreateEmptyView(final LayoutInflater inflater,
            final View fragmentRootView) {
        super.onCreateEmptyView(inflater, null);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Tapping the empty view triggers a full update load, the same path a
                // pull-to-refresh uses.
                loadData(true, false, false, false);
            }
        });
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }
    
    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means these broadcasts are handled only
        // while the fragment is resumed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirero.app.cinema.CINEMACHANGED");
        filter.addAction("com.mirero.app.cinema.LOCATIONCINEMACHANGED");
        filter.addAction("com.mirero.app.cinema.TURNTOHOME");
        filter.addAction("com.mirero.app.cinema.LOCATIONCINEMAFAILED");
        mBroadcastManager.registerReceiver(mBroadCastReciver, filter);
        
        mHasLocationDialogShowed = mSP.getBoolean(LOCATION_DIALOG_SHOWED, false);
        mLocationDialogShowTime = mSP.getLong(LOCATION_DIALOG_SHOW_TIME, 0);
        /* Ask again at most once a day */
        if (!mHasLocationDialogShowed && System.currentTimeMillis() - mLocationDialogShowTime >= 86400000L) {
            // After a 2000 ms delay, this passes true through to requestNearestCinema as its
            // isUpdateCinema argument.
            mLocationDialogHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAllowLoactionDialog(true);
                }
            }, 2000);
        }
        
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
    }
    
    @Override
    public void onPause() {
        super.onPause();
        mBroadcastManager.unregisterReceiver(mBroadCastReciver);
        // Drops the pending dialog runnable so the dialog cannot pop up after the fragment is
        // paused.
        mLocationDialogHandler.removeCallbacksAndMessages(null);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }
    
    @Override
    protected void OnDataReady(final Cursor data) {
        super.OnDataReady(data);
        // The header methods and index lookups read mSectionLetter by row position, so it is
        // rebuilt from every new cursor.
        initSectionLetters(data);
    }

    @Override
    protected void loadData(boolean update, boolean loadMore,
            boolean reinitial, boolean fetchOnlyFromLocal) {
        // The offset is always 0; with the 10000-row page size, every city is fetched in one
        // query.
        final int offset = 0;
        // The update path queries the model URI with no projection, filter or sort, then returns
        // without building the local query.
        if (update) {
            query(update, loadMore, reinitial, CinemaProvider
                    .getUri(CityModel.class, loadMore), null, null,
                    null, null);
            return;
        }
        StringBuffer selection = new StringBuffer();
        String[] selectionArgs = (String[]) null;
        StringBuffer sortOrder = new StringBuffer();
        // The resulting clause reads "FirstLetter ASC LIMIT 10000 OFFSET 0", so the row limit
        // travels inside the sort argument.
        sortOrder.append("FirstLetter");

        sortOrder.append(" ASC");
        sortOrder.append(" LIMIT ");
        sortOrder.append(Integer.toString(mPageSize));
        sortOrder.append(" OFFSET ");
        sortOrder.append(offset);

        // An empty selection and null arguments apply no filter, so every city row is returned.
        query(update, loadMore, reinitial, CinemaProvider
                .getUri(CityModel.class, loadMore, fetchOnlyFromLocal),
                PROJECTIONS, selection.toString(), selectionArgs,
                sortOrder.toString());
    }
    
    public void onEvent(CityModel.Response response) {
        // Passes the city model response to the base class handler.
        handleProviderResponse(response);
    }

    /*
     * initialize chars and its start position
     */
     private void initSectionLetters(Cursor data) {
         // Cleared first so entries from a longer earlier cursor do not remain past the new row
         // count.
         mSectionLetter.clear();
         int position = 0;
         if (data.moveToFirst()) {
             do {
                 String sectionStr = data.getString(mFirstLetterColumnIndex);
                 int section = 0;
                 // Linear search over the index bar letters; a letter not found leaves the section
                 // at 0, sharing the first section's header id.
                 for (int i = 0; i < IndexScroller.sSections.length; i++) {
                     if (IndexScroller.sSections[i].equals(sectionStr)) {
                         section = i;
                         break;
                     }
                 }
                 // Keys are row positions; for example, rows A, A, B give {0: (iA, "A"), 1: (iA,
                 // "A"), 2: (iB, "B")}, so consecutive rows with the same letter share one header
                 // id.
                 mSectionLetter.put(position++, 
                         Pair.create(section, sectionStr));
             } while (data.moveToNext());
         }
     }
     
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The holder was attached in newView and filled with this row's id and name in bindView.
        ViewHolder holder = (ViewHolder) view.getTag();
        // Records that the flow passed through the city list: home, show and cinema-detail origins
        // become their "from city list" counterparts; other types are left unchanged.
        int type = ((SelectCityAndCinema)getActivity()).getFromType();
        if (type == SelectCityAndCinema.FROM_HOME) {
        	((SelectCityAndCinema)getActivity()).setFromType(SelectCityAndCinema.FROM_CITY_LIST_TO_HOME);
        } else if (type == SelectCityAndCinema.FROM_SHOW) {
            ((SelectCityAndCinema)getActivity()).setFromType(SelectCityAndCinema.FROM_CITY_LIST_TO_SHOW);
        } else if (type == SelectCityAndCinema.FROM_CINEMA_DETAIL) {
            ((SelectCityAndCinema)getActivity()).setFromType(SelectCityAndCinema.FROM_CITY_LIST_TO_CINEMA_DETAIL);
        }
        // The chosen city becomes the global current city before the activity switches to cinema
        // selection for it.
        CinemaGlobal.getInst().mRemoteModel.setCurrentCity(new RemoteModel.CitySerializale(holder.mCityId, holder.mCityName, ""));
        ((SelectCityAndCinema)getActivity()).toSelectCinema(holder.mCityId);
        MobclickAgent.onEvent(getActivity(), StatConstants.MANUAL_SWITCH_CITY);
    }

    /**
     * Header clicks are ignored.
     */
    @Override
    public void onHeaderClick(StickyHeaderListView l, View header,
            int itemPosition, long headerId, boolean currentlySticky) {
    }

    /**
     * Cursor adapter that also supplies sticky headers, using the fragment's column indexes and
     * section map.
     */
    private class CityAdapter extends PageCursorAdapter implements
            StickyHeaderListAdapter {
        private final LayoutInflater mInflater;

        public CityAdapter(final Context context, final Cursor c,
                final boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(final Context context, final PageCursor cursor,
                final ViewGroup parent) {
            View convertView = mInflater.inflate(
                    R.layout.cinema_listitem_select_city, parent, false);
            // findAndCacheViews stores the holder as the view's tag, which bindView and
            // onItemClick read back.
            ViewHolder.findAndCacheViews(convertView);
            return convertView;
        }

        @Override
        public void bindView(final View view, final Context context,
                final PageCursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            // The id and name are kept on the holder so onItemClick can act on the tapped row
            // without going back to the cursor.
            holder.mCityId = cursor.getString(mCityIdColumnIndex);
            holder.mCityName = cursor.getString(mNameColumnIndex);
            holder.mTvCityName.setText(cursor.getString(mNameColumnIndex));
        }

        // Header Adapter Method
        // ///////////////////////////////////////////////////////////////////////
        @Override
        public View getHeaderView(int position, View convertHeaderView,
            ViewGroup parent) {
            
            // Header views are reused through their tag, in the same way as row views.
            ViewHolderHeader mHolderHeader;
            if (convertHeaderView == null) {
                convertHeaderView = mInflater.inflate(R.layout.cinema_listitem_select_city_header, parent, false);

                mHolderHeader = ViewHolderHeader.findAndCacheViews(convertHeaderView);
                convertHeaderView.setTag(mHolderHeader);
            } else {
                mHolderHeader = (ViewHolderHeader) convertHeaderView.getTag();
            }
            // The header text is the letter stored for this row position in the section map.
            mHolderHeader.mTvLetterHeadName.setText(mSectionLetter.get(position).second);
            return convertHeaderView;
        }

        @Override
        public long getHeaderId(int position) {
            
            // The section index from the map serves as the header id, so rows with the same letter
            // group under one header.
            return mSectionLetter.get(position).first;
        }
    }
    
    /**
     * Caches the name view of a city row, along with the id and name bound to it.
     */
    private static class ViewHolder {
        String mCityId;
        String mCityName;
        TextView mTvCityName;

        public static ViewHolder findAndCacheViews(View view) {
            ViewHolder holder = new ViewHolder();
            holder.mTvCityName = (TextView) view
                    .findViewById(R.id.city_name);
            view.setTag(holder);
            return holder;
        }
    }
    
    /**
     * Caches the letter view of a section header.
     */
    private static class ViewHolderHeader {
        
        TextView mTvLetterHeadName;
        
        public static ViewHolderHeader findAndCacheViews(View view) {
            ViewHolderHeader holder = new ViewHolderHeader();
            holder.mTvLetterHeadName = (TextView) view
                    .findViewById(R.id.tv_letter_head_name);
            view.setTag(holder);
            return holder;
        }
    }

    @Override
    public void OnIndexScrollerTouchChanged(boolean isTouched, String item) {
        // Stays -1 when no row carries the touched letter.
        int position = -1;
        // SparseArray keys iterate in ascending order, so the first match is the first row with
        // that letter.
        for (int i = 0; i < mSectionLetter.size(); i++) {
            int key = mSectionLetter.keyAt(i);
            String val = mSectionLetter.get(key).second;
            if (val.equals(item)) {
                position = key;
                break;
            }
        }
        
        // The floating letter shows while the index bar is touched and hides 100 ms after release.
        mFloatLetter.setText(item);
        if(isTouched){
            mFloatLetter.setVisibility(View.VISIBLE);
        } else {
            mFloatLetter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFloatLetter.setVisibility(View.GONE);
                }
            }, DELAY_MILLISECONDS);
        }
        mListView.setSelection(position);
    }
    
    @Override
    public void onClick(View v) {
    	final int buttonId = v.getId();
    	
    	int type = ((SelectCityAndCinema)getActivity()).getFromType();
    	
        // The refresh button requests location directly once consent is recorded; otherwise it
        // asks first, passing false so the cinema is not updated.
        if (R.id.btn_gps_city_operation == buttonId) {
            MobclickAgent.onEvent(getActivity(), StatConstants.MANUAL_REFRESH_GPS_IN_CITYLIST);
            if (mHasLocationDialogShowed) {
                requestNearestCinema(false);
            } else {
                showAllowLoactionDialog(false);
            }
        } else if (R.id.relative_location_city == buttonId
                || R.id.tv_current_city_name == buttonId) {
            // With no network and no cinema ever selected, this opens Home, finishes the activity
            // and returns.
            if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
                if (!mHasCinemaSelected) {
                    Intent intent = new Intent(getActivity(), Home.class);
                    startActivity(intent);
                    getActivity().finish();
                    return;
                }
            }
            // Only the home and show origins are rewritten here; other from-types pass through
            // unchanged.
            if (type == SelectCityAndCinema.FROM_HOME) {
            	((SelectCityAndCinema)getActivity()).setFromType(SelectCityAndCinema.FROM_CITY_LIST_TO_HOME);
            } else if (type == SelectCityAndCinema.FROM_SHOW) {
                ((SelectCityAndCinema)getActivity()).setFromType(SelectCityAndCinema.FROM_CITY_LIST_TO_SHOW);
            }
            
            // The location panel opens cinemas in the located city; the current-city name reopens
            // the current city.
            if (R.id.relative_location_city == buttonId) {
                ((SelectCityAndCinema)getActivity()).toSelectCinema(CinemaGlobal.getInst().mRemoteModel.getLocationCinema().getCityId());
            } else {
                ((SelectCityAndCinema)getActivity()).toSelectCinema(CinemaGlobal.getInst().mRemoteModel.getCurrentCity().mCityId);
            }
            
        } else if (buttonId == R.id.select_city_title_bar_right_iv) {
        	// The close icon simply finishes the activity.
        	getActivity().finish();
        }
    }

    /*
     * Request server for the nearest cinema depending on location
     */
    private void requestNearestCinema(boolean isUpdateCinema) {
        // The panel shows a loading text first; with no location available it switches at once to
        // the fail text and the retry label.
        Location location = CinemaGlobal.getInst().mLocationProvider.getLocation();
        mGpsLoactionCityTV.setText(R.string.cinema_select_city_location_loading);
        mGpsLoactionCityBtn.setText(R.string.cinema_refresh);
        if (null != location) {
            // The receiver below updates the panel on the location-changed and location-failed
            // broadcasts.
            CinemaGlobal.getInst().mRemoteModel.updateCinema(getActivity(), location, isUpdateCinema);
        } else {
            mGpsLoactionCityTV.setText(getString(R.string.cinema_select_city_location_fail));
            mGpsLoactionCityBtn.setText(getString(R.string.cinema_again));
        }
    }
    
    /*
     * Show the location window  determine whether to user's consent  dialog box that they turn on GPS
     */
    private void showAllowLoactionDialog(final boolean isUpdateLocation) {
        // The positive button records consent in memory and in preferences, then requests the
        // nearest cinema; the negative button stores the decline time.
        new ChooseDialog.Builder(getActivity())
        .setTitle(R.string.dialog_title_tip)
        .setContent(R.string.cinema_dialog_select_city_allow_use_location)
        .setPositiveBtn(R.string.dialog_ok , new BaseDialog.BaseDialogClickListener.OnActiconListener() {
            @Override
            public void onClick(String accountNum, String passWord) {
                mHasLocationDialogShowed = true;
                requestNearestCinema(isUpdateLocation);
                mSP.edit().putBoolean(LOCATION_DIALOG_SHOWED, true).commit();
            }
        })
            .setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                @Override
                public void onClick() {
                    mSP.edit().putBoolean(LOCATION_DIALOG_SHOWED, false);
                    // This timestamp is compared in onResume against a one-day gap before the
                    // dialog is shown again.
                    mSP.edit().putLong(LOCATION_DIALOG_SHOW_TIME,System.currentTimeMillis()).commit();
                }
            }).build().show();
    }
    
    /**
     * Handles the four actions registered in onResume; any other action is ignored.
     */
    public class CityChangeBroadCastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	
            // When a cinema is changed and the list was opened from home, the current cinema is
            // copied as the location cinema and the user returns to Home.
            if ("com.mirero.app.cinema.CINEMACHANGED".equals(intent.getAction())) {
                int type = ((SelectCityAndCinema)getActivity()).getFromType();
                if (type == SelectCityAndCinema.FROM_HOME) {
                    CinemaGlobal.getInst().mRemoteModel.setLocationCinema(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema());
                    Intent intentHome = new Intent(getActivity(), Home.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing Home to the front and closes the
                    // activities above it.
                    intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(intentHome);
                    getActivity().finish();
                }
            } else if ("com.mirero.app.cinema.LOCATIONCINEMACHANGED".equals(intent.getAction())) {
            	
                // After a location success, the panel shows the located city and becomes
                // clickable.
                mGpsLoactionCityTV.setText(CinemaGlobal.getInst().mRemoteModel.getLocationCinema().getCityName());
                mGpsLoactionCityBtn.setText(R.string.cinema_refresh);
                mRelativeLocationCinema.setClickable(true);
            } else if ("com.mirero.app.cinema.TURNTOHOME".equals(intent.getAction())){
                // Returns to Home regardless of the from-type, clearing the activities above it.
                Intent intentTemp = new Intent();
                intentTemp.setClass(getActivity(), Home.class);
                intentTemp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intentTemp);
                getActivity().finish();
            	
            } else if ("com.mirero.app.cinema.LOCATIONCINEMAFAILED".equals(intent.getAction())){
                mGpsLoactionCityTV.setText(getString(R.string.cinema_select_city_location_fail));
                mGpsLoactionCityBtn.setText(getString(R.string.cinema_again));
                // After a location failure, the panel shows the fail text and a retry label, and
                // stops responding to taps until a later success.
                mRelativeLocationCinema.setClickable(false);
            }
        }
    };
}

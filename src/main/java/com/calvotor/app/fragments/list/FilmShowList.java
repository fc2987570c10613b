/*
 * Shows one film's screenings at the current cinema for a chosen date as a list, and hands a
 * clicked screening plus its bookable siblings to seat selection. loadData builds either a remote
 * query or a local query through the cinema content provider. The base class delivers the
 * resulting cursor to OnDataReady, which rebuilds the bookable-show cache and the hall-feature map
 * for the parent fragment. FilmShowAdapter binds each row from the same fixed column positions.
 * The caches cleared in OnDataReady are refilled by OnDataReady and bindView and read by
 * onItemClick, and a cinema-change broadcast, an empty-view tap or refreshData each start a fresh
 * remote load.
 */
package com.calvotor.app.fragments.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.ShowModel;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;
import com.calvotor.app.SectionSeatSelect;
import com.calvotor.app.constants.StatConstants;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.fragments.FilmShowFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.AmountUtils;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.DimenSetViewUtil;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.TipDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * List fragment whose rows come from a cursor; the fragment itself is the item-click listener set
 * on the list in onCreateFragmentView.
 */
public class FilmShowList extends BaseListModelFragment<ListView, ShowModel.Response> implements
        AdapterView.OnItemClickListener {

    /**
     * Column order here must match the index fields below: the name at position n is read through
     * the field whose value is n, with _id at 0 never read. Adding or reordering a column means
     * renumbering those fields. This projection is passed only on the local query; the remote
     * query passes null, and its rows are read with the same positions.
     */
    private static final String[] PROJECTIONS = {
        "_id", "ShowId",
            "FilmId", "StartTime",
            "ShowLanguage", "ShowPrice",
            "ShowOnlinePrice", "AvailableSeatCount",
            "AppShortName", "HallType",
            "HallCapacity", "ShowDimen",
            "AvailableChannel", "EndTime", "ServicePrice", "HallVoiceType", "Message", "CreateTime"
    };

    /**
     * Value of the AvailableChannel column meaning a show can be booked online; a row counts as
     * bookable only when it has this value and a non-zero available seat count.
     */
    public static final int VIP_SUPPORT_ONLINE = 1;
    /**
     * HallType value that switches a row to the VIP hall badge and the service-price display.
     */
    public static final int HALL_VIP_TYPE = 1;
    /**
     * Keys of the feature map handed to the parent fragment; each key is added at most once per
     * load, valued with the first matching hall string.
     */
    public static final String HALL_TYPE_IMAX_KEY = "hall_type_imax";
    public static final String HALL_TYPE_DOLBY_ATMOS_KEY = "hall_type_dolby_atmos";
    public static final String HALL_TYPE_6FL_3D_KEY = "hall_type_6fl_3d";
    
    /**
     * Cursor positions into PROJECTIONS, for example 1 is ShowId and 17 is CreateTime.
     */
    public final int mShowIdColumnIndex = 1;
    public final int mFilmIdColumnIndex = 2;
    public final int mStartTimeColumnIndex = 3;
    public final int mShowLanguageColumnIndex = 4;
    public final int mShowPriceColumnIndex = 5;
    public final int mShowOnlinePriceColumnIndex = 6;
    public final int mAvailableSeatCountColumnIndex = 7;
    public final int mAppShortNameColumnIndex = 8;
    public final int mHallTypeColumnIndex = 9;
    public final int mHallCapacityColumnIndex = 10;
    public final int mShowDimenColumnIndex = 11;
    public final int mAvailableChannelColumnIndex = 12;
    public final int mEndTimeColumnIndex = 13;
    public final int mShowServicePriceColumnIndex = 14;
    public final int mHallVoiceTypeColumnIndex = 15;
    public final int mMessageColumnIndex = 16;
    public final int mCreateTimeColumnIndex = 17;

    /**
     * Static, and replaced on each onCreateFragmentView; ViewHolder.findAndCacheView applies it to
     * the start time, so it must be set before the adapter inflates rows.
     */
    private static Typeface TYPEFACE;
    /**
     * Occupancy ratio at or below which the seat state uses the normal colour; above it the busy
     * colour is used.
     */
    private static final float NORMAL = 0.8f;
    /**
     * Page size for both query paths, so at most this many shows are requested per load.
     */
    private static final int MAX_SIZE = 100;

    private ListView mListView;
    private String mFilmId;
    private String mStartTime;
    /**
     * Bookable shows (online channel and seats left) keyed by show id and kept in cursor order by
     * LinkedHashMap; that order becomes the list handed to seat selection.
     */
    private LinkedHashMap<String, SectionSeatSelect.ShowParam> mShowCache = new LinkedHashMap<String, SectionSeatSelect.ShowParam>();
    /**
     * Row views of shows with seats left, keyed by show id; recorded while binding and used to
     * reset row backgrounds on click.
     */
    private LinkedHashMap<String, View> mShowViewCache = new LinkedHashMap<String, View>();
    /**
     * Hall features found in the loaded shows, keyed by the HALL_TYPE_* constants.
     */
    private LinkedHashMap<String, String> mShowTypeCache = new LinkedHashMap<String, String>();
    private LocalBroadcastManager mBroadcastManager;
    private ChangeCinemaBroadcastReceiver mBroadcastReceiver;
    /**
     * List position of the last clicked bookable row, or -1 for none; bindView paints that
     * position with the busy background.
     */
    private int mSelectIndex;
    /**
     * A single reused toast, so repeated taps replace the message instead of queueing toasts.
     */
    private Toast mToast;
    /**
     * Each period map holds the first show id bound in that play period; null or empty means no
     * row of that period has shown its sun or moon icon yet.
     */
    private LinkedHashMap<String, Boolean> mDayShowCache = null;
    private LinkedHashMap<String, Boolean> mNightShowCache = null;
    private LinkedHashMap<String, Boolean> mMiddleNightShowCache = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the application context's manager and unregistered in onDestroy, so the
        // receiver lives from the fragment's creation to its destruction.
        mBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        mBroadcastReceiver = new ChangeCinemaBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Only this action is delivered to the receiver, which still checks it again before
        // reloading.
        filter.addAction("com.mirero.app.cinema.CINEMACHANGED");
        mBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
    }

    public FilmShowList() {
        // No row is highlighted until a click stores a position.
        mSelectIndex = -1;
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_film_show_list, null);
        // Both arguments feed the queries; an empty start_time makes loadData show the no-session
        // view instead of querying.
        mFilmId = getArguments().getString("film_id");
        mStartTime = getArguments().getString("start_time");

        mPullToRefreshWidget = (RefreshableListView)view.findViewById(R.id.refreshable_list);
        // Pull-to-refresh is disabled, so reloads come only from code paths that call loadData.
        mPageSize = MAX_SIZE;
        mRefreshMode = PullToRefreshBase.Mode.DISABLED;
        mPullToRefreshWidget.setMode(mRefreshMode);

        mListView = mPullToRefreshWidget.getRefreshableView();
        // The adapter starts with no cursor; the base class supplies the query result later.
        mAdapter = new FilmShowAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // Loaded on every view creation and stored in the static field that each new row reads.
        TYPEFACE = Typeface.createFromAsset(view.getContext().getAssets(), "font/digifaw.ttf");
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Clears any refreshing indicator left over when the fragment returns to the foreground.
        mPullToRefreshWidget.setRefreshing(false);
    }
    
    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        // Tapping the empty view repeats a remote load with the same flags used by refreshData and
        // the cinema-change receiver.
        super.onCreateEmptyView(inflater, null);
        mEmptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData(true, false, false, false);
            }
        });
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    @Override
    public int getNoDataStringResource() {
        // Zero supplies no message resource for the empty state.
        return 0;
    }

    @Override
    public int getNoDataImageResource() {
        // Fetching the empty-state image also dismisses the shared progress dialog, so reaching
        // the no-data state ends any loading spinner.
        DialogUtils.getInstance().dismissProgressDialog();
        return R.drawable.cinema_show_icon_error_iv;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        // Points the base class at the CreateTime column of this projection.
        return mCreateTimeColumnIndex;
    }


    /**
     * Hands a remote show response to the base-class handler, whose result reaches OnDataReady.
     */
    public void onEvent(ShowModel.Response remoteResponse) {
        handleProviderResponse(remoteResponse);
    }

    /**
     * Builds one of two queries for the current cinema, film and date. The remote form encodes
     * paging and filters as selection pairs: start 0, num mPageSize, cinema id, film id and show
     * date, for example args 0, 100, cinemaId, filmId, date. The local form selects the same
     * cinema and film with StartTime at or after mStartTime, sorted by _id.
     */
    @Override
    protected void loadData(boolean loadFromRemoteModel, boolean loadDataAppend,
            boolean indeterminateRefresh, boolean fetchOnlyFromLocal) {
        // Always false in this method, so both branches request provider URIs with that flag off.
        boolean isFromLocal = false;
        // Without a date nothing is queried and no loading state is started.
        if (TextUtils.isEmpty(mStartTime)) {
            showNoSessionView();
        } else {
            loadingRefreshStart();
            if (loadFromRemoteModel) {
                StringBuffer selection = new StringBuffer();
                selection.append("start").append(" =? AND ");
                selection.append("num").append(" =? AND ");
                selection.append("cinemaid").append(" =? AND ");
                selection.append("filmid").append(" =? AND ");
                selection.append("showdate").append(" =? ");

                String[] selectionArgs = new String[] {
                    Integer.toString(0), Integer.toString(mPageSize),
                        CinemaGlobal.getInst().mRemoteModel.getCinemaId(), mFilmId, mStartTime
                };
                Uri uri = CinemaProvider.getUri(ShowModel.class, isFromLocal);
                query(loadFromRemoteModel, isFromLocal, indeterminateRefresh, uri, null, selection.toString(),
                        selectionArgs, null);
            } else {
                StringBuffer selection = new StringBuffer();
                selection.append("CinemaId").append(" =? AND ");
                selection.append("FilmId").append(" =? AND ");
                selection.append("StartTime").append(" >=? ");
                String[] selectionArgs = new String[] {
                        CinemaGlobal.getInst().mRemoteModel.getCinemaId(), mFilmId,
                        mStartTime
                };
                StringBuffer sortOrder = new StringBuffer();
                sortOrder.append("_id").append(" ASC");
                // LIMIT and OFFSET are appended to the sort-order string, so they follow ORDER BY
                // _id ASC in the provider's SQL, giving at most mPageSize rows starting from the
                // first.
                sortOrder.append(" LIMIT ").append(Integer.toString(mPageSize));
                sortOrder.append(" OFFSET ").append(0);
                // This overload also passes fetchOnlyFromLocal, which the remote branch does not.
                Uri uri = CinemaProvider.getUri(ShowModel.class, isFromLocal, fetchOnlyFromLocal);
                query(loadFromRemoteModel, isFromLocal, indeterminateRefresh, uri, PROJECTIONS, selection.toString(),
                        selectionArgs, sortOrder.toString());
            }
        }
    }

    /**
     * Runs for every delivered cursor, including null or empty ones. All per-load caches are
     * cleared first, so show ids and views from the previous date or cinema are neither booked nor
     * highlighted. The period caches are reset to null, so the first row bound in each period gets
     * its icon again.
     */
    @Override
    protected void OnDataReady(Cursor data) {
        mShowCache.clear();
        mShowViewCache.clear();
        mShowTypeCache.clear();
        mDayShowCache = null;
        mNightShowCache = null;
        mMiddleNightShowCache = null;
        // Ends the loading state only if loadData started one.
        if(isLoading()) {
            loadingFinish();
        }
        if (data != null && data.getCount() > 0) {
            boolean isSupportOnline = false;
            boolean isNotSoldOut = false;
            // The first row is tested here and again on the loop's first pass; the second put uses
            // the same show id, so the map keeps one entry in its original position.
            if (data.moveToFirst()) {
                if (data.getInt(mAvailableChannelColumnIndex) == VIP_SUPPORT_ONLINE) {
                    isSupportOnline = true;
                } else {
                    isSupportOnline = false;
                }
                if (data.getInt(mAvailableSeatCountColumnIndex) != 0) {
                    isNotSoldOut = true;
                } else {
                    isNotSoldOut = false;
                }
                if (isNotSoldOut && isSupportOnline) {
                    mShowCache.put(data.getString(mShowIdColumnIndex), getShowParam(data));
                }
                // Each row enters the bookable cache only if it is online and not sold out, but
                // every row, bookable or not, is checked for hall features.
                do {
                    if (data.getInt(mAvailableChannelColumnIndex) == VIP_SUPPORT_ONLINE) {
                        isSupportOnline = true;
                    } else {
                        isSupportOnline = false;
                    }
                    if (data.getInt(mAvailableSeatCountColumnIndex) != 0) {
                        isNotSoldOut = true;
                    } else {
                        isNotSoldOut = false;
                    }
                    if (isNotSoldOut && isSupportOnline) {
                        String showId = data.getString(mShowIdColumnIndex);
                        mShowCache.put(showId, getShowParam(data));
                    }
                    String hallVoiceType = data.getString(mHallVoiceTypeColumnIndex);
                    // The dimension column is passed on as the hall type string.
                    String hallType = data.getString(mShowDimenColumnIndex);
                    getFilmShowType(hallVoiceType,hallType);
                } while (data.moveToNext());
            }
        }
        ((FilmShowFragment)getParentFragment()).addShowHallType(mShowTypeCache);
        ((FilmShowFragment)getParentFragment()).dismissProgressDialog();
    }

    /**
     * Copies the current cursor row into the parameter object that seat selection receives; the
     * caller must have the cursor positioned on a valid row.
     */
    private SectionSeatSelect.ShowParam getShowParam(Cursor data) {
        SectionSeatSelect.ShowParam param = new SectionSeatSelect.ShowParam(data.getString(mShowIdColumnIndex),
                data.getLong(mStartTimeColumnIndex),
                data.getLong(mEndTimeColumnIndex), data.getString(mFilmIdColumnIndex),
                data.getString(mAppShortNameColumnIndex), data.getInt(mHallTypeColumnIndex),
                data.getInt(mShowPriceColumnIndex), data.getInt(mShowOnlinePriceColumnIndex),
                data.getInt(mShowServicePriceColumnIndex),
                data.getString(mShowLanguageColumnIndex), data.getString(mShowDimenColumnIndex),
                data.getInt(mHallCapacityColumnIndex), 
                data.getInt(mAvailableSeatCountColumnIndex),
                data.getInt(mAvailableChannelColumnIndex), data.getString(mHallVoiceTypeColumnIndex));
        return param;
    }
    /**
     * Adds a feature key only the first time it is found in this load. The atmos key needs an
     * exact voice-type string match. For the dimension, an exact case-insensitive 6FL 3D match is
     * tried first, and only otherwise a substring match for IMAX, so one row adds at most one of
     * those two keys. Null or empty inputs add nothing.
     */
    private void getFilmShowType(String hallVoiceType,String hallType) {
        if(!TextUtils.isEmpty(hallVoiceType) && !mShowTypeCache.containsKey(HALL_TYPE_DOLBY_ATMOS_KEY) && hallVoiceType.equals("全景声")) {
            mShowTypeCache.put(HALL_TYPE_DOLBY_ATMOS_KEY, hallVoiceType);
        }
        if(!TextUtils.isEmpty(hallType)) {
            if (!mShowTypeCache.containsKey(HALL_TYPE_6FL_3D_KEY) && hallType.equalsIgnoreCase(getString(R.string.cinema_show_6fl_3d))) {
                mShowTypeCache.put(HALL_TYPE_6FL_3D_KEY,hallType);
            } else if (!mShowTypeCache.containsKey(HALL_TYPE_IMAX_KEY) && hallType.contains(getString(R.string.cinema_show_imax))) {
                mShowTypeCache.put(HALL_TYPE_IMAX_KEY,hallType);
            }
        }
     
    }

    /**
     * Binds show rows from the paged cursor; it reads the same column positions and writes into
     * the fragment's view cache and period caches, and reads the selected position.
     */
    private class FilmShowAdapter extends PageCursorAdapter {
        private final LayoutInflater mInflater;

        public FilmShowAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            // Each new row stores its ViewHolder in its tag; bindView and onItemClick read it back
            // with getTag.
            View view = mInflater.inflate(R.layout.cinema_listitem_film_show, null);
            ViewHolder.findAndCacheView(view);
            return view;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            if(cursor.getColumnCount() == 0) {
                notifyDataSetChanged();
            }
            ViewHolder holder = (ViewHolder)view.getTag();
            holder.isSupportOnline = cursor.getInt(mAvailableChannelColumnIndex) == VIP_SUPPORT_ONLINE ? true
                    : false;
            holder.mRestSeatNum = cursor.getInt(mAvailableSeatCountColumnIndex);
            holder.mHallVoiceType = cursor.getString(mHallVoiceTypeColumnIndex);
            holder.mMessage = cursor.getString(mMessageColumnIndex);
            // The voice-type icon appears only for the same string that sets the atmos feature
            // key. It is grey unless the show is online with seats left; otherwise the icon is
            // cleared and made invisible, so the row keeps its layout space.
            if(!TextUtils.isEmpty(holder.mHallVoiceType) && holder.mHallVoiceType.equals("全景声")) {
                holder.mHallVoiceTypeView.setVisibility(View.VISIBLE);
                if (holder.isSupportOnline && holder.mRestSeatNum > 0) {
                    holder.mHallVoiceTypeView.setImageResource(R.drawable.cinema_icon_hall_dolby_atmos);
                } else {
                    holder.mHallVoiceTypeView.setImageResource(R.drawable.cinema_icon_hall_dolby_atmos_grey);
                }
            } else {
                holder.mHallVoiceTypeView.setImageResource(0);
                holder.mHallVoiceTypeView.setVisibility(View.INVISIBLE);
            }
            if (holder.isSupportOnline && holder.mRestSeatNum != 0) {
                holder.mStartTimeView.setTextColor(getResources().getColor(R.color.cinema_color2));
                holder.mHallNameView.setTextColor(getResources().getColor(R.color.cinema_color2));
                holder.mOnlinePriceView.setTextColor(getResources().getColor(R.color.cinema_color2));
                holder.mHallTypeView.setTextColor(getResources().getColor(R.color.cinema_color3));
                holder.mEndTimeView.setTextColor(getResources().getColor(R.color.cinema_color2));
                holder.mShowOnlinePriceTipView.setTextColor(getResources().getColor(R.color.cinema_color2));
                holder.mPriceView.setTextColor(getResources().getColor(R.color.cinema_color6));
                holder.mShowTypeView.setImageResource(R.drawable.cinema_icon_language_level_list);
                // Only a bookable row at the clicked position gets the busy background; other
                // bookable rows get the normal one.
                if(mSelectIndex != -1) {
                    if(mSelectIndex == cursor.getPosition())
                        holder.mView.setBackgroundResource(R.drawable.cinema_listitem_show_bg_busy);
                    else 
                        holder.mView.setBackgroundResource(R.drawable.cinema_listitem_show_bg);
                } else {
                    holder.mView.setBackgroundResource(R.drawable.cinema_listitem_show_bg);
                }
            } else {
                // Non-bookable rows are greyed and never highlighted, even at the selected
                // position.
                holder.mStartTimeView.setTextColor(getResources().getColor(R.color.divider_color));
                holder.mHallNameView.setTextColor(getResources().getColor(R.color.divider_color));
                holder.mOnlinePriceView.setTextColor(getResources().getColor(R.color.divider_color));
                holder.mEndTimeView.setTextColor(getResources().getColor(R.color.divider_color));
                holder.mPriceView.setTextColor(getResources().getColor(R.color.divider_color));
                holder.mShowOnlinePriceTipView.setTextColor(getResources().getColor(R.color.divider_color));
                holder.mShowTypeView.setImageResource(R.drawable.cinema_icon_language_level_below_line_list);
                holder.mView.setBackgroundResource(R.drawable.cinema_listitem_show_bg_below_line);
            }

            holder.mFilmId = cursor.getString(mFilmIdColumnIndex);
            holder.mShowId = cursor.getString(mShowIdColumnIndex);
            holder.mHallType = cursor.getInt(mHallTypeColumnIndex);

            // The start time is formatted in the GMT+8 zone; this same text is what
            // setupDayOrNightView classifies into a play period.
            String startTime = TimeUtil.formatHourAndMinByTimeZone(cursor.getLong(mStartTimeColumnIndex), "HH:mm", "GMT+8");
            holder.mStartTimeView.setText(startTime);
            // The displayed price is base price plus service price in the stored units, for
            // example 3500 + 500 = 4000, which is passed to AmountUtils.toYuan.
            int totalPrice = cursor.getInt(mShowPriceColumnIndex) + cursor.getInt(mShowServicePriceColumnIndex);
            holder.mPriceView.setText(getString(R.string.cinema_show_price,
                    AmountUtils.toYuan(totalPrice)));
            holder.mPrice = cursor.getInt(mShowPriceColumnIndex);
            holder.mOnlinePrice = cursor.getInt(mShowOnlinePriceColumnIndex);
            holder.mShowTypeView.setImageLevel(DimenSetViewUtil.getLanguageLevel(cursor.getString(mShowLanguageColumnIndex)));
            // VIP halls show a badge in place of the hall name; the badge is coloured only when
            // the show is online with seats left.
            if (holder.mHallType == HALL_VIP_TYPE) {
                holder.mHallNameView.setText("");
                if(holder.isSupportOnline) {
                    if(holder.mRestSeatNum != 0) {
                        holder.mHallNameView.setBackgroundResource(R.drawable.cinema_icon_hall_vip);
                    } else {
                        holder.mHallNameView.setBackgroundResource(R.drawable.cinema_icon_hall_vip_grey);
                    }
                } else {
                    holder.mHallNameView.setBackgroundResource(R.drawable.cinema_icon_hall_vip_grey);
                }
                // With no service price, the online-price comparison applies. Otherwise the
                // service price is shown in whole units by integer division (550 becomes 5), and
                // the slash and the online tip are hidden.
                if(cursor.getInt(mShowServicePriceColumnIndex) == 0) {
                    setPrice(holder,cursor.getInt(mShowOnlinePriceColumnIndex));
                } else {
                    holder.mOnlinePriceView.setText(getString(R.string.cinema_show_service_price,cursor.getInt(mShowServicePriceColumnIndex)/100));
                    holder.mShowPriceSlashView.setVisibility(View.GONE);
                    holder.mShowOnlinePriceTipView.setVisibility(View.GONE);
                    holder.mRlFilmShowOnlinePriceView.setVisibility(View.VISIBLE);
                }
            } else {
                // Non-VIP rows clear any VIP badge left by a recycled view and show the hall short
                // name.
                holder.mHallNameView.setBackgroundResource(0);
                holder.mHallName = cursor.getString(mAppShortNameColumnIndex);
                holder.mHallNameView.setText(cursor.getString(mAppShortNameColumnIndex));
                setPrice(holder,cursor.getInt(mShowOnlinePriceColumnIndex));
            }
            holder.mHallTypeName = cursor.getString(mShowDimenColumnIndex);
            setHallTypeView(holder);
            // Occupancy colouring applies only to bookable rows with a positive capacity, which
            // also keeps zero out of the division. Example: capacity 100 with 15 seats left gives
            // (100 - 15) / 100 = 0.85, above NORMAL, so the busy colour; with 30 left it gives
            // 0.70 and the normal colour.
            int totalSeatNum = cursor.getInt(mHallCapacityColumnIndex);
            if(totalSeatNum > 0 && holder.isSupportOnline && holder.mRestSeatNum != 0) {
                float temp = (float)(totalSeatNum - holder.mRestSeatNum) / totalSeatNum;
                if (temp <= NORMAL) {
                    holder.mStateView.setTextColor(getResources().getColor(R.color.cinema_color4));
                } else if (temp > NORMAL) {
                    holder.mStateView.setTextColor(getResources().getColor(R.color.cinema_film_show_busy_color));
                }
            } else {
                holder.mStateView.setTextColor(getResources().getColor(R.color.divider_color));
            }
            // Shows the remaining and total seats through the string resource's format.
            holder.mStateView.setText(String.format(getString(R.string.cinema_show_state),
                    holder.mRestSeatNum, totalSeatNum));
            // The end time uses TimeUtil.formatHourAndMin, without the explicit zone used for the
            // start time.
            holder.mEndTimeView.setText(getString(R.string.cinema_show_end_time,
                    TimeUtil.formatHourAndMin(cursor.getLong(mEndTimeColumnIndex))));
            if (cursor != null && cursor.getCount() > 0) {
                // Only rows with seats left are recorded, and the first view bound for a show id
                // is kept; later rebinds of that id do not replace it.
                if(holder.mRestSeatNum > 0){
                    String showId = cursor.getString(mShowIdColumnIndex);
                    if(!mShowViewCache.containsKey(showId)) {
                        mShowViewCache.put(showId, holder.mView);
                    }
                }
            }  
            setupDayOrNightView(holder,startTime,holder.mShowId);
        }
        /**
         * The online price is shown only when it exceeds the base price, in whole units by integer
         * division (4250 shows 42). Otherwise the tip and its container are hidden but keep their
         * space. The comparison uses the holder's prices, which bindView sets before either call.
         */
        private void setPrice(ViewHolder holder,int onlineprice) {
            if (holder.mOnlinePrice <= holder.mPrice) {
                holder.mShowOnlinePriceTipView.setVisibility(View.INVISIBLE);
                holder.mRlFilmShowOnlinePriceView.setVisibility(View.INVISIBLE);
            } else {
                holder.mOnlinePriceView.setText(getString(R.string.cinema_show_online_price,onlineprice/100));
                holder.mShowPriceSlashView.setVisibility(View.VISIBLE);
                holder.mShowOnlinePriceTipView.setVisibility(View.VISIBLE);
                holder.mRlFilmShowOnlinePriceView.setVisibility(View.VISIBLE);
            }
        }
        
        /**
         * Puts a sun or moon icon on the first row bound in each play period and hides it on the
         * others; the line background always follows the period, with 1 using day and 0 and 2
         * using night. Caching the first show id keeps its icon on rebinds, and OnDataReady resets
         * the caches. In period 2, a row gets no icon if a period-0 row holds the moon and no
         * period-1 row was bound. Other period values change nothing.
         */
        private void setupDayOrNightView(ViewHolder holder,String startTime,String showId) {
            int cinemaPalyPeriod = TimeUtil.getCinemaPlayPeriod(startTime);
            if(cinemaPalyPeriod == 0) {
                if(mMiddleNightShowCache == null || mMiddleNightShowCache.size() == 0) {
                    mMiddleNightShowCache = new LinkedHashMap<String, Boolean>();
                    mMiddleNightShowCache.put(showId, true);
                    setShowNightView(holder);
                } else {
                    if(mMiddleNightShowCache.containsKey(showId)) {
                        setShowNightView(holder);
                    } else {
                        holder.mShowTimeView.setVisibility(View.GONE);
                    }
                }
                holder.mShowLineView.setBackgroundResource(R.drawable.cinema_film_show_night_bg);
            } else if(cinemaPalyPeriod == 1) {
                if(mDayShowCache == null || mDayShowCache.size() == 0) {
                    mDayShowCache = new LinkedHashMap<String, Boolean>();
                    mDayShowCache.put(showId, true);
                    setShowDayView(holder);
                } else {
                    if(mDayShowCache.containsKey(showId)) {
                        setShowDayView(holder);
                    } else {
                        holder.mShowTimeView.setVisibility(View.GONE);
                    }
                }
                holder.mShowLineView.setBackgroundResource(R.drawable.cinema_film_show_day_bg);
            } else if(cinemaPalyPeriod == 2) {
                if((mMiddleNightShowCache != null && mMiddleNightShowCache.size() > 0)) {
                    if (mDayShowCache == null || mDayShowCache.size() == 0) {
                        holder.mShowTimeView.setVisibility(View.GONE);
                        holder.mShowLineView.setBackgroundResource(R.drawable.cinema_film_show_night_bg);
                        return;
                    } 
                }
                if (mNightShowCache == null || mNightShowCache.size() == 0) {
                    mNightShowCache = new LinkedHashMap<String, Boolean>();
                    mNightShowCache.put(showId, true);
                    setShowNightView(holder);
                } else {
                    if(mNightShowCache.containsKey(showId)) {
                        setShowNightView(holder);
                    } else {
                        holder.mShowTimeView.setVisibility(View.GONE);
                    }
                }
                holder.mShowLineView.setBackgroundResource(R.drawable.cinema_film_show_night_bg);
            }
        }
        
        private void setShowDayView(ViewHolder holder) {
            holder.mShowTimeView.setVisibility(View.VISIBLE);
            holder.mShowTimeView.setImageResource(R.drawable.cinema_film_show_sun_icon);
        }
        
        private void setShowNightView(ViewHolder holder) {
            holder.mShowTimeView.setVisibility(View.VISIBLE);
            holder.mShowTimeView.setImageResource(R.drawable.cinema_film_show_moon_cion);
        }

        /**
         * Known dimensions (6FL 3D, IMAX 2D and IMAX 3D, matched case-insensitively) get a badge
         * background with empty text; any other value is shown as text with no background. Active
         * or grey variants follow the same bookable test as the voice-type icon. mHallTypeName is
         * dereferenced, so it must be non-null here.
         */
        private  void setHallTypeView(ViewHolder holder) {
           if(holder.isSupportOnline && holder.mRestSeatNum > 0) {
               if(holder.mHallTypeName.equalsIgnoreCase(getString(R.string.cinema_show_6fl_3d))) {
                   holder.mHallTypeView.setBackgroundResource(R.drawable.cinema_icon_hall_type_6fl_3d);
                   holder.mHallTypeView.setText("");
               } else if(holder.mHallTypeName.equalsIgnoreCase(getString(R.string.cinema_show_imax_2d))) {
                   holder.mHallTypeView.setBackgroundResource(R.drawable.cinema_icon_hall_type_imax_2d);
                   holder.mHallTypeView.setText("");
               } else if(holder.mHallTypeName.equalsIgnoreCase(getString(R.string.cinema_show_imax_3d))) {
                   holder.mHallTypeView.setBackgroundResource(R.drawable.cinema_icon_hall_type_imax_3d);
                   holder.mHallTypeView.setText("");
               } else {
                   holder.mHallTypeView.setTextColor(getResources().getColor(R.color.cinema_color3));
                   holder.mHallTypeView.setText(holder.mHallTypeName);
                   holder.mHallTypeView.setBackgroundResource(0);
               }
           } else {
                if (holder.mHallTypeName.equalsIgnoreCase(getString(R.string.cinema_show_6fl_3d))) {
                    holder.mHallTypeView.setBackgroundResource(R.drawable.cinema_icon_hall_type_6fl_3d_grey);
                    holder.mHallTypeView.setText("");
                } else if (holder.mHallTypeName.equalsIgnoreCase(getString(R.string.cinema_show_imax_2d))) {
                    holder.mHallTypeView.setBackgroundResource(R.drawable.cinema_icon_hall_type_imax_2d_grey);
                    holder.mHallTypeView.setText("");
                } else if (holder.mHallTypeName.equalsIgnoreCase(getString(R.string.cinema_show_imax_3d))) {
                    holder.mHallTypeView.setBackgroundResource(R.drawable.cinema_icon_hall_type_imax_3d_grey);
                    holder.mHallTypeView.setText("");
                } else {
                    holder.mHallTypeView.setTextColor(getResources().getColor(R.color.divider_color));
                    holder.mHallTypeView.setText(holder.mHallTypeName);
                    holder.mHallTypeView.setBackgroundResource(0);
                }
           }
        }
    }

    /**
     * Only a seat count of exactly zero gets the sold-out dialog. For an online show, seat
     * selection receives every cached bookable show in cursor order, and showIdNum is the clicked
     * show's index among them (the second of three gives 1). Shows that are not online display
     * their message in a toast, or a dialog if there is no message.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, final long pid) {
        MobclickAgent.onEvent(getActivity(), StatConstants.SHOW_CLICK_SELECT_SEAT);
        int showIdNum = 0;
        ViewHolder holder = (ViewHolder)view.getTag();
        if (holder.mRestSeatNum == 0) {
            new TipDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_title_warm_prompt)
                    .setContent(R.string.cinema_dialog_show_without_ticket)
                    .setPositiveBtn(R.string.cinema_dialog_tip_action_btn_ok, null).build().show();
        } else {
            if (holder.isSupportOnline) {
                ArrayList<SectionSeatSelect.ShowParam> showParams = new ArrayList<SectionSeatSelect.ShowParam>();
                // Cached rows are reset to their normal or greyed background before the clicked
                // row is painted busy, so only one row stays highlighted.
                Set keys = mShowCache.keySet();
                Iterator it = keys.iterator();
                while (it.hasNext()) {
                    String key = (String)it.next();
                    SectionSeatSelect.ShowParam param = mShowCache.get(key);
                    if (param.mAvailableChannel == VIP_SUPPORT_ONLINE) {
                        if(mShowViewCache.containsKey(key)) {
                            mShowViewCache.get(key).setBackgroundResource(R.drawable.cinema_listitem_show_bg);
                        }
                        showParams.add(mShowCache.get(key));
                    } else {
                        if(mShowViewCache.containsKey(key)) {
                            mShowViewCache.get(key).setBackgroundResource(R.drawable.cinema_listitem_show_bg_below_line);
                        }
                    }
                }
                holder.mView.setBackgroundResource(R.drawable.cinema_listitem_show_bg_busy);
                // If the clicked id is absent from the list, the loop ends with showIdNum equal to
                // the list size.
                for (SectionSeatSelect.ShowParam p : showParams) {
                    if (holder.mShowId.equals(p.mShowId)) {
                        break;
                    }
                    showIdNum++;
                }
                // Stored so that bindView paints this position busy again when rows are rebound.
                mSelectIndex = position;
                // Seat selection starts only when at least one bookable show is cached.
                if (showParams.size() > 0) {
                    startActivity(SectionSeatSelect.buildIntent(getActivity(), showParams, showIdNum));
                }
                showParams.clear();
            } else {
                if(!TextUtils.isEmpty(holder.mMessage)) {
                    showTextToast(holder.mMessage);
                } else {
                    new TipDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_title_warm_prompt)
                    .setContent(R.string.cinema_dialog_show_unsupport_online)
                    .setPositiveBtn(R.string.cinema_dialog_tip_action_btn_ok, null).build().show();
                }
            }
        }
    }

    /**
     * The first call creates the toast with the activity; later calls only swap its text.
     */
    private void showTextToast(String msg) {
        if(mToast == null) {
            mToast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }
    /**
     * Holds row state copied from the cursor by bindView, plus view references looked up once per
     * inflated row; onItemClick reads the state from the clicked view's tag.
     */
    private static class ViewHolder {
        boolean isSupportOnline;
        String mShowId;
        String mFilmId;
        String mHallName;
        String mHallShowType;
        int mHallType;
        int mRestSeatNum;
        int mPrice;
        int mOnlinePrice;
        String mHallTypeName;
        String mHallVoiceType;
        String mMessage;
        TextView mEndTimeView;
        TextView mStartTimeView;
        TextView mStateView;
        TextView mHallNameView;
        TextView mHallTypeView;
        TextView mPriceView;
        TextView mOnlinePriceView;
        TextView mShowOnlinePriceTipView;
        ImageView mShowTypeView;
        LinearLayout mView;
        RelativeLayout mViewShow;
        ImageView mShowTimeView;
        ImageView mShowLineView;
        RelativeLayout mRlFilmShowOnlinePriceView;
        ImageView mShowPriceSlashView;
        ImageView mHallVoiceTypeView;

        /**
         * Looks up each child once and stores the holder as the view's tag; the start-time view
         * takes the static TYPEFACE, so that field must already be set.
         */
        public static ViewHolder findAndCacheView(View view) {
            ViewHolder holder = new ViewHolder();
            holder.mShowTypeView = (ImageView)view.findViewById(R.id.iv_listitem_film_show_language);
            holder.mHallTypeView = (TextView)view.findViewById(R.id.tv_listitem_film_show_hall_type);
            holder.mStartTimeView = (TextView)view.findViewById(R.id.tv_listitem_film_show_start_time);
            holder.mStateView = (TextView)view.findViewById(R.id.tv_listitem_film_show_hall_state);
            holder.mOnlinePriceView = (TextView)view.findViewById(R.id.tv_listitem_film_show_online_price);
            holder.mHallNameView = (TextView)view.findViewById(R.id.tv_listitem_film_show_hall_name);
            holder.mView = (LinearLayout)view.findViewById(R.id.ll_listitem_film_show);
            holder.mStartTimeView.setTypeface(TYPEFACE);
            holder.mEndTimeView = (TextView)view.findViewById(R.id.tv_listitem_film_show_end_time);
            holder.mPriceView = (TextView)view.findViewById(R.id.tv_listitem_film_show_price);
            holder.mShowOnlinePriceTipView = (TextView)view.findViewById(R.id.tv_film_show_online_price_tip);
            holder.mViewShow = (RelativeLayout)view.findViewById(R.id.rl_view_show);
            holder.mShowTimeView = (ImageView)view.findViewById(R.id.iv_listitem_film_show_time_icon);
            holder.mShowLineView = (ImageView)view.findViewById(R.id.iv_listitem_film_show_line);
            holder.mRlFilmShowOnlinePriceView = (RelativeLayout)view.findViewById(R.id.rl_film_show_online_price_view);
            holder.mShowPriceSlashView = (ImageView) view.findViewById(R.id.iv_cinema_film_show_price_slash);
            holder.mHallVoiceTypeView = (ImageView)view.findViewById(R.id.tv_listitem_film_show_hall_voice_type);
            view.setTag(holder);
            return holder;
        }
    }
    
    /**
     * Switches to a new date, clears the highlighted position and reloads from remote; an empty
     * date leads to the no-session view.
     */
    public void refreshData(String showDate) {
        mStartTime = showDate;
        mSelectIndex = -1;
        loadData(true, false, false, false);
    }
    /**
     * Shows the empty views with the no-session icon; loadData calls this when no date is set.
     */
    public void showNoSessionView() {
        if(mEmptyImageView != null) {
            mEmptyImageView.setVisibility(View.VISIBLE);
        }
        if(mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mEmptyImageView.setImageResource(R.drawable.cinema_show_list_no_session_icon);
    }
    /**
     * Reloads from remote when the cinema changes, ignoring broadcasts once the activity is gone
     * or finishing.
     */
    public class ChangeCinemaBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if ("com.mirero.app.cinema.CINEMACHANGED".equals(intent.getAction())) {
                loadData(true, false, false, false);
            }

        }

    }

    /**
     * Unregisters the receiver registered in onCreate and drops the reference, so a later call
     * skips unregistering.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            mBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
        mBroadcastReceiver = null;
    }

}

/*
 * Shows the details of the current cinema: photo, seat count, phone, hall types, address, bus and
 * parking info, privileges, and a rotating banner of cinema activities that open a link or a photo
 * page when tapped. onCreateFragmentView binds the views, takes the cinema id from the global
 * remote model and shows a loading dialog. loadData queries the cinema provider by that id, and
 * OnDataReady fills the views from the returned cursor and dismisses the dialog. Activities parsed
 * from one cursor column feed AdvertiseAdapter, while a self-rescheduling runnable advances the
 * indicator until onDestroyView removes it.
 */
package com.calvotor.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Advertise;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.detail.CinemaDetailModel;
import com.mirero.app.cinema.model.util.CinemaDetailModelUtil;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.fragment.DetailModelFragment;
import com.mirero.uicomp.widget.pageindicator.CirclePageIndicator;
import com.calvotor.app.FilmDetailPhotoActivity;
import com.calvotor.app.R;
import com.calvotor.app.gdmap.ShowMapLocationActivity;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.ActivityUtil;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.DimenSetViewUtil;

import java.util.List;

/**
 * 影院详情界面
 * 
 */
public class CinemaDetailFragment extends DetailModelFragment<CinemaDetailModel.Response>
        implements View.OnClickListener {

    /**
     * Cursor column positions. Each must match the position of its name in PROJECTIONS (Address is
     * entry 2 there, for example), so reordering either list makes OnDataReady read the wrong
     * columns.
     */
    private final int mAddressColumnIndex = 2;
    private final int mBusInfoColumnIndex = 3;
    private final int mParkingInfoColumnIndex = 4;
    private final int mInfoColumnIndex = 5;
    private final int mTelePhoneColumnIndex = 6;
    private final int mCinemaActivityColumnIndex = 7;
    private final int mImaxHallCountColumnIndex = 8;
    private final int mVipHassCountColumnIndex = 9;
    private final int m3DHallColumnIndex = 10;
    private final int mLogoColumnIndex = 13;
    private final int mLonColumnIndex = 15;
    private final int mlatColumnIndex = 16;
    private final int mSeatCountColumnIndex = 17;

    private TextView mTvCinemaType;
    private TextView mTvCinemaSeatNum;
    private TextView mTvCinemaPhone;
    private TextView mTvAddress;
    private TextView mTvCinemaPath;
    private TextView mTvCinemaParking;
    private TextView mTvCinemaPrivilege;
    private RelativeLayout mRlAddressLayout;
    private RelativeLayout mRlActivityLayout;
    private ImageView mIvCinemaPhoto;
    private CirclePageIndicator mActivityIndicator;
    private ViewPager mViewPager;

    private String mCinemaId;
    private double mLon;
    private double mLat;

    /**
     * Columns requested by the non-flush query in loadData, in the order the column-index fields
     * assume.
     */
    private static final String[] PROJECTIONS = new String[] {
        "_id",// 0
        "CinemaId",// 1
        "Address",// 2
        "BusInfo",// 3
        "ParkingInfo",// 4
        "Info",// 5
        "TelePhone",// 6
        "CinemaActivity",// 7
        "IMAXHallCount",// 8
        "VIPHallCount",// 9
        "ThreeDimenHallCount",// 10
        "CinemaName",// 11
        "ShortName",// 12
        "Logo",// 13
        "SaleStatus",// 14
        "Lon",// 15
        "Lat",// 16
        "SeatCount",// 17
        "HitCount",// 18
        "CreateTime",// 19
    };

    private static final int ADVERTISE_SWITCH_INTERVAL = 2000;
    /**
     * Grows by one on each switch and is taken modulo the list size, so with three activities the
     * indicator shows pages 0, 1, 2, 0 and so on.
     */
    private int mCurrentPos;
    private AdvertiseAdapter mAdvertiseAdapter;
    private List<Advertise> mActivityList;

    /**
     * Posted on the ViewPager. It does nothing once the fragment has no activity; otherwise it
     * re-posts itself every ADVERTISE_SWITCH_INTERVAL milliseconds for as long as the adapter has
     * items.
     */
    private Runnable mAdvertiseSwitchRunnale = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mAdvertiseAdapter.getCount() > 0) {
                            mActivityIndicator
                                    .setCurrentItem(mCurrentPos++ % mActivityList.size());
                            mViewPager.postDelayed(mAdvertiseSwitchRunnale,
                                    ADVERTISE_SWITCH_INTERVAL);
                        }
                    }
                });
            }
        }
    };

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_cinema_detail, null);
        // The cinema id is fixed here, and loadData builds its selection argument from it.
        mCinemaId = CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCinemaId();

        mIvCinemaPhoto = (ImageView) view.findViewById(R.id.iv_cinema_photo);
        mTvCinemaType = (TextView) view.findViewById(R.id.tv_cinema_type);
        mTvCinemaSeatNum = (TextView) view.findViewById(R.id.tv_cinema_seat_num);
        mTvCinemaPhone = (TextView) view.findViewById(R.id.tv_cinema_phone);
        mViewPager = (ViewPager) view.findViewById(R.id.banner_activity);
        mActivityIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator_activity);
        mTvAddress = (TextView) view.findViewById(R.id.tv_cinema_address);
        mTvCinemaPath = (TextView) view.findViewById(R.id.tv_cinema_path);
        mTvCinemaParking = (TextView) view.findViewById(R.id.tv_cinema_park);
        mTvCinemaPrivilege = (TextView) view.findViewById(R.id.tv_cinema_discount_info);
        mRlActivityLayout = (RelativeLayout) view.findViewById(R.id.rl_activity_layout);
        mRlAddressLayout = (RelativeLayout) view.findViewById(R.id.rl_cinema_detail_map);
        mRlAddressLayout.setOnClickListener(this);
        // Stays up until OnDataReady or onDestroyView dismisses it.
        DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
        return view;
    }

    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {

    }

    @Override
    protected void OnDataReady(Cursor cursor) {
        DialogUtils.getInstance().dismissProgressDialog();
        final String telephone = cursor.getString(mTelePhoneColumnIndex);
        mTvCinemaSeatNum.setText(formatTextView(getString(R.string.cinema_cinema_seat_num),
                cursor.getString(mSeatCountColumnIndex)));
        mTvCinemaPhone.setText(formatTextView(getString(R.string.cinema_cinema_detail_phone),
                telephone));
        // Hall availability is packed into a bit mask by getDimen, and DimenSetViewUtil turns that
        // mask into display text.
        mTvCinemaType.setText(formatTextView(getString(R.string.cinema_cinema_hall_type),
                DimenSetViewUtil.getHallDimenString(getDimen(cursor))));
        ImageLoader.getInstance().displayImage(
                ImageModelUtil.getImageUrl(cursor.getString(mLogoColumnIndex),
                        ImageModelUtil.PictureScale.NONE), mIvCinemaPhoto,
                CinemaGlobal.getInst().getDisplayImageOptions(
                        R.drawable.cinema_default_cinema_icon));
        mTvAddress.setText(cursor.getString(mAddressColumnIndex));
        // Bus info is HTML flattened to plain text and trimmed. The privilege text below instead
        // keeps its HTML styling as a Spanned.
        mTvCinemaPath.setText(Html.fromHtml(cursor.getString(mBusInfoColumnIndex)).toString()
                .trim());
        mTvCinemaParking.setText(cursor.getString(mParkingInfoColumnIndex));
        mTvCinemaPrivilege.setText(Html.fromHtml(cursor.getString(mInfoColumnIndex)));
        // Stored for the map screen that onClick opens.
        mLon = cursor.getDouble(mLonColumnIndex);
        mLat = cursor.getDouble(mlatColumnIndex);
        String activityString = cursor.getString(mCinemaActivityColumnIndex);
        // When the activity column is empty, the banner layout's visibility is left as it was.
        // Otherwise the column is parsed; an empty result hides the banner, and a non-empty one
        // shows it and starts it.
        if (!TextUtils.isEmpty(activityString)) {
            mActivityList = CinemaDetailModelUtil.cinemaActivityUnboxing(cursor
                    .getString(mCinemaActivityColumnIndex));
            if (mActivityList.size() == 0) {
                mRlActivityLayout.setVisibility(View.GONE);
            } else {
                mRlActivityLayout.setVisibility(View.VISIBLE);
                readyActivity();
            }
        }
    }

    /**
     * Wires the pager and indicator to the activity list. Rotation starts only with two or more
     * activities: the first switch comes after 100 ms, then one every ADVERTISE_SWITCH_INTERVAL.
     */
    private void readyActivity() {
        if (mActivityList == null || mActivityList.size() == 0) {
            return;
        }
        mAdvertiseAdapter = new AdvertiseAdapter(getActivity(), mActivityList);
        mViewPager.setAdapter(mAdvertiseAdapter);
        mActivityIndicator.setViewPager(mViewPager);
        mActivityIndicator.setSnap(false);
        if (mActivityList.size() > 1) {
            mViewPager.postDelayed(mAdvertiseSwitchRunnale, 100);
        }
    }

    @Override
    protected void loadData(boolean flush, boolean isFromLocal) {
        // A flush query filters on cinemaid with no projection and no sort order. Otherwise the
        // query asks for PROJECTIONS, filters on CinemaId and passes a sort string that also
        // appends LIMIT 1, asking for just the row with the lowest _id.
        if (flush) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("cinemaid");
            stringBuffer.append(" =? ");
            String[] result = {
                mCinemaId
            };
            query(flush, false, CinemaProvider.getUri(CinemaDetailModel.class, false), null,
                    stringBuffer.toString(), result, null);
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("CinemaId");
            stringBuffer.append(" =? ");
            String[] result = {
                mCinemaId
            };
            StringBuffer stringDESC = new StringBuffer();
            stringDESC.append("_id");
            stringDESC.append(" ASC");
            stringDESC.append(" LIMIT 1");
            query(flush, false, CinemaProvider.getUri(CinemaDetailModel.class, false, isFromLocal),
                    PROJECTIONS, stringBuffer.toString(), result, stringDESC.toString());
        }

    }

    public void onEvent(CinemaDetailModel.Response response) {
        handleProviderResponse(response);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the class's simple name, so these calls stay
        // paired with the ones in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cinema_detail_map:
                // The coordinates come from OnDataReady; before data arrives they still hold the
                // field default 0.0.
                Intent mIntent = new Intent(getActivity().getApplicationContext(),
                        ShowMapLocationActivity.class);
                mIntent.putExtra("businessLatitude", mLat);
                mIntent.putExtra("businessLongitude", mLon);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Joins label and value and colors only the label with cinema_color4. For example, a
     * 7-character label gets a span over indices 0 to 6, and the inclusive-exclusive flag keeps
     * text inserted after the label uncolored.
     */
    private SpannableStringBuilder formatTextView(String firstString, String secondString) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(firstString);
        builder.append(secondString);
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(
                R.color.cinema_color4));
        builder.setSpan(whiteSpan, 0, firstString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Builds a hall-type bit mask: IMAX adds 1, 3D adds 2 and VIP adds 4, each only when its
     * column holds exactly 1. For example, IMAX 1, 3D 1, VIP 0 gives 3, and no flags gives 0,
     * meaning 2D.
     */
    private int getDimen(Cursor mCursor) {
        int imaxInt = 0;
        int vipInt = 0;
        int d3Int = 0;
        imaxInt = mCursor.getInt(mImaxHallCountColumnIndex) == 1 ? 1 : 0;
        d3Int = mCursor.getInt(m3DHallColumnIndex) == 1 ? 2 : 0;
        vipInt = mCursor.getInt(mVipHassCountColumnIndex) == 1 ? 4 : 0;
        // 0:2D
        // 1: IMAX
        // 2: 3D
        // 4: VIP

        int cinemaAllDimen = imaxInt + d3Int + vipInt;
        return cinemaAllDimen;
    }

    @Override
    public void onDestroyView() {
        // Removing the callback stops the banner runnable from re-posting after the view is gone.
        // The dialog is dismissed here as well in case data never arrived.
        super.onDestroyView();
        DialogUtils.getInstance().dismissProgressDialog();
        mViewPager.removeCallbacks(mAdvertiseSwitchRunnale);
    }

    /**
     * Pages one full-size ImageView per activity. The view itself serves as the page key, which
     * isViewFromObject compares by identity and destroyItem removes from the container.
     */
    class AdvertiseAdapter extends PagerAdapter {
        private List<Advertise> mList;
        private DisplayImageOptions mImageOption;

        public AdvertiseAdapter(Context mContext, List<Advertise> list) {
            mList = list;
            mImageOption = CinemaGlobal.getInst().getDisplayImageOptions(
                    R.drawable.cinema_default_activity_icon);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Advertise advertise = mList.get(position);

            ImageView iv = new ImageView(getActivity());
            ViewHolder viewHolder = new ViewHolder();
            // The holder carries the ad's id, photo, title and link, so the single shared click
            // listener can act on whichever page was tapped.
            iv.setTag(viewHolder);
            viewHolder.mAdvertiseId = advertise.getAdvertiseId();
            viewHolder.mPhotoUrl = advertise.getPhoto();
            viewHolder.mTitle = advertise.getTitle();
            viewHolder.mUrl = advertise.getUrl();
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Banner photos load at the SMALL picture scale, with the default activity icon from
            // mImageOption, while the cinema logo uses the NONE scale.
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(advertise.getPhoto(),
                            ImageModelUtil.PictureScale.SMALL), iv, mImageOption);
            iv.setOnClickListener(mOnAdClickedListener);
            container.addView(iv, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Opens the ad's link, with its title and id, when one is set; otherwise opens the photo page
     * for its id and photo URL. Views with no holder tag are ignored.
     */
    private View.OnClickListener mOnAdClickedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ViewHolder mViewHolder = (ViewHolder) v.getTag();
            if (mViewHolder != null) {
                if (!TextUtils.isEmpty(mViewHolder.mUrl)) {
                    ActivityUtil.startActivity(getActivity(), mViewHolder.mUrl, mViewHolder.mTitle,
                            mViewHolder.mAdvertiseId);
                } else {
                    getActivity().startActivity(
                            FilmDetailPhotoActivity.buildIntent(getActivity(),
                                    mViewHolder.mAdvertiseId, mViewHolder.mPhotoUrl));
                }
            }
        }
    };

    /**
     * Per-page data stored as the banner ImageView's tag.
     */
    static class ViewHolder {
        String mAdvertiseId;
        String mPhotoUrl;
        String mTitle;
        String mUrl;
    }
}

/*
 * Shows a film's show dates as a row of buttons and its hall types as a row of badges inside a
 * parent FilmShowFragment. Data comes from a content-provider query built in loadData. OnDataReady
 * decodes the SessionList column into sessions, makes one button per session with the first one
 * selected, and tells the parent which date is chosen. The parent calls addShowHallType to fill
 * the badge row, and tapping a badge opens a dialog describing that hall type. Choosing another
 * date clears the badge row and restyles the buttons through setView.
 */
package com.calvotor.app.fragments;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.detail.FilmSessionModel;
import com.mirero.app.cinema.model.util.FilmSessionModelUtil;
import com.mirero.uicomp.fragment.DetailModelFragment;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * onCreateFragmentView, onCreateEmptyView, loadData and OnDataReady override the base class's
 * hooks, and onEvent passes responses back to it.
 */
public class FilmSessionFragment
        extends DetailModelFragment<FilmSessionModel.Response> implements View.OnClickListener {

    /**
     * Column order matters: OnDataReady reads SessionList by its index 2 in this array.
     */
    private static final String[] PROJECTIONS = new String[] {
            "_id",
            "FilmId",
            "SessionList",
            "CreateTime",
            "HitCount"
    };

    private final int mFilmIdColumnIndex = 1;
    private final int mSessionColumnIndex = 2;

    private LinearLayout mContainLayout;
    private String mFilmId;
    /**
     * Index into mSessions and into mContainLayout's children, which hold one entry per session in
     * the same order.
     */
    private int mSelectPostion;
    private ArrayList<FilmSessionModelUtil.Session> mSessions = new ArrayList<FilmSessionModelUtil.Session>();
    private LinearLayout mShowTypeLayout;
    private View mShowSessionLineView;
    private LayoutInflater mLayoutInflater;

    //弹窗
    private ImageView mTitle;
    /**
     * Views of the hall-type dialog most recently opened; showHallTypeDialog rebinds them each
     * time it inflates a new one.
     */
    private TextView mTitleDescription;
    private TextView mImax3dTitle;
    private TextView mContent;
    private TextView mImax3dContent;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_film_show_session, null);

        // Arguments must be present with a film_id, which both queries use.
        mFilmId = getArguments().getString("film_id");

        mContainLayout = (LinearLayout)view.findViewById(R.id.linearlayout_contain);

        mShowTypeLayout = (LinearLayout)view.findViewById(R.id.ll_show_type);
        // The badge row starts hidden with the separator line shown in its place;
        // removeShowHallView and addShowHallType switch between the two.
        mShowTypeLayout.setVisibility(View.GONE);

        mShowSessionLineView = (View)view.findViewById(R.id.view_show_session_line);
        mShowSessionLineView.setVisibility(View.VISIBLE);

        mLayoutInflater = inflater;

        return view;
    }

    /**
     * Left empty, so no empty view is set up; an empty session list is reported to the parent in
     * OnDataReady instead.
     */
    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
    }

    @Override
    protected void OnDataReady(Cursor data) {
        // Each delivery rebuilds the row from scratch and resets the selection to the first
        // session.
        mContainLayout.removeAllViews();
        mSelectPostion = 0;
        // The cursor must already be on a row, and the cast requires the decoder to return an
        // ArrayList.
        mSessions = (ArrayList<FilmSessionModelUtil.Session>)FilmSessionModelUtil.sessionoUnboxing(data.getString(mSessionColumnIndex));
        // With no sessions the parent shows its no-session view and setShowTime is not called.
        if (mSessions == null || mSessions.size() == 0) {
            ((FilmShowFragment)getParentFragment()).showNoSessionView();
            return;
        } else {
            // After the loop the parent is told the first session's date with true, while a button
            // tap passes false.
            for (int i=0; i<mSessions.size(); i++){
                FilmSessionModelUtil.Session session = mSessions.get(i);
                Button button = new Button(getActivity());
                button.setWidth((int) getResources().getDimension(R.dimen.cinema_film_show_session_item_width));
                if (i == mSelectPostion){
                    button.setBackgroundResource(R.drawable.cinema_film_session_selected_bg);
                    button.setTextColor(getResources().getColor(R.color.cinema_color1));
                }else{
                    button.setBackgroundColor(getResources().getColor(R.color.cinema_activity_bg));
                    button.setTextColor(getResources().getColor(R.color.cinema_color5));
                }
                // showDate is parsed as seconds, multiplied to milliseconds and formatted in GMT+8
                // as month and day, e.g. "1500000000" becomes 1500000000000 ms; a non-numeric
                // value throws NumberFormatException.
                String startTime = TimeUtil.formatHourAndMinByTimeZone((Long.parseLong(session.showDate) * 1000), "MM月dd日", "GMT+8");
                button.setText(startTime + session.name);
                // The tag carries the session index that the click handler reads back.
                button.setTag(i);

                mContainLayout.addView(button);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Clears the badges first, since they belong to the previously selected
                        // date.
                        removeShowHallView();
                        mSelectPostion = (Integer) view.getTag();
                        setView();
                        ((FilmShowFragment)getParentFragment()).setShowTime(mSessions.get(mSelectPostion).showDate, false);
                    }
                });
            }
            ((FilmShowFragment)getParentFragment()).setShowTime(mSessions.get(0).showDate, true);
        }
    }

    /**
     * Restyles every button so that only the one at mSelectPostion gets the selected look; every
     * child of mContainLayout must be a Button.
     */
    private void setView() {
        for (int i=0; i<mContainLayout.getChildCount(); i++){
            Button btn = (Button)mContainLayout.getChildAt(i);
            if (i == mSelectPostion){
                btn.setBackgroundResource(R.drawable.cinema_film_session_selected_bg);
                btn.setTextColor(getResources().getColor(R.color.cinema_color1));
            }else{
                btn.setBackgroundColor(getResources().getColor(R.color.cinema_activity_bg));
                btn.setTextColor(getResources().getColor(R.color.cinema_color5));
            }
        }
    }

    /**
     * With update false it reads the local copy: the row for this film with the smallest _id,
     * where LIMIT 1 is appended to the sort string. With update true it queries by the global
     * cinema id and the film id, with all columns and no ordering.
     */
    @Override
    protected void loadData(boolean update, boolean fetchOnlyFromLocal) {

        if (!update) {
            StringBuffer whereSql = new StringBuffer();
            whereSql.append("FilmId");
            whereSql.append(" =? ");

            String arg[] = new String[] {
                    mFilmId
            };

            StringBuffer descSql = new StringBuffer();
            descSql.append("_id");
            descSql.append(" ASC");
            descSql.append(" LIMIT 1");

            query(update, false, CinemaProvider.getUri(FilmSessionModel.class, false, fetchOnlyFromLocal),
                    PROJECTIONS, whereSql.toString(), arg, descSql.toString());
        } else {
            StringBuffer selection = new StringBuffer();
            selection.append("cinemaid");
            selection.append(" =? and ");
            selection.append("filmid");
            selection.append(" =? ");

            String arg[] = new String[] {
                    CinemaGlobal.getInst().mRemoteModel.getCinemaId(),
                    mFilmId
            };

            query(update, false, CinemaProvider.getUri(FilmSessionModel.class, false), null, selection.toString(), arg, null);
        }

    }

    /**
     * Hands a provider response to the base class's handler.
     */
    public void onEvent(FilmSessionModel.Response event) {
        handleProviderResponse(event);
    }

    /**
     * Empties and hides the badge row and shows the separator line again.
     */
    private void removeShowHallView(){
        if (mShowTypeLayout.getChildCount() > 0)
            mShowTypeLayout.removeAllViews();
        mShowTypeLayout.setVisibility(View.GONE);
        mShowSessionLineView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the presence of three fixed keys matters: values are ignored, and badges are added in
     * the order of the checks below whatever the map's order. A non-empty map without any of these
     * keys leaves the row visible but empty.
     */
    public void addShowHallType(LinkedHashMap<String, String> showHallType){
        if (mShowTypeLayout.getChildCount() > 0)
            mShowTypeLayout.removeAllViews();
        if (showHallType.size() == 0) {
            mShowTypeLayout.setVisibility(View.GONE);
            mShowSessionLineView.setVisibility(View.VISIBLE);
        } else {
            mShowSessionLineView.setVisibility(View.GONE);
            mShowTypeLayout.setVisibility(View.VISIBLE);
            if (showHallType.get("hall_type_dolby_atmos") != null)
                addHallTypeView(getResources().getString(R.string.cinema_show_dolby_atmos), "hall_type_dolby_atmos", R.drawable.cinema_icon_hall_dolby_atmos);
            if (showHallType.get("hall_type_6fl_3d") != null)
                addHallTypeView(getResources().getString(R.string.cinema_show_6fl_3d), "hall_type_6fl_3d", R.drawable.cinema_icon_hall_type_6fl_3d);
            if (showHallType.get("hall_type_imax") != null)
                addHallTypeView(getResources().getString(R.string.cinema_show_imax), "hall_type_imax", R.drawable.cinema_icon_hall_type_imax_2d);
        }
    }

    /**
     * Adds one badge whose tag is the hall-type key, which onClick passes to showHallTypeDialog.
     */
    private void addHallTypeView(String text, String type, int drawable){
        View view = mLayoutInflater.inflate(R.layout.cinema_view_show_type, null);
        TextView titleView = (TextView)view.findViewById(R.id.tv_show_type);
        titleView.setText(text);
        ImageView imageView = (ImageView)view.findViewById(R.id.iv_show_type);
        imageView.setImageResource(drawable);
        // Zero width with weight 1 makes the badges split the row equally, e.g. three badges each
        // take a third.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(layoutParams);
        view.setTag(type);
        view.setOnClickListener(this);
        mShowTypeLayout.addView(view);
        // The newest item is the last, so its divider is hidden and the previous item's is shown.
        if (mShowTypeLayout.getChildCount() > 1)
            mShowTypeLayout.getChildAt(mShowTypeLayout.getChildCount() - 2).findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
        view.findViewById(R.id.view_divider).setVisibility(View.GONE);
    }

    /**
     * Each call inflates a new dialog view and points the dialog fields at it. Data is bound after
     * displayDialog, which works because the fields hold the very view being shown. An
     * unrecognised key shows the dialog with the layout's own content.
     */
    private void showHallTypeDialog(String hallType){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cinema_view_dialog_layout, null);
        mTitle = (ImageView)view.findViewById(R.id.iv_title);
        mContent = (TextView)view.findViewById(R.id.tv_content);
        mImax3dContent = (TextView)view.findViewById(R.id.tv_imax3d_content);
        mTitleDescription  = (TextView)view.findViewById(R.id.tv_title_description);
        mImax3dTitle = (TextView)view.findViewById(R.id.tv_imax3d_title_description);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        DialogUtils.getInstance().displayDialog(getActivity(), view, Gravity.CENTER_VERTICAL);
        if (hallType.equals("hall_type_dolby_atmos")) {
            bindHallTypeData(R.drawable.cinema_icon_hall_dolby_atmos_dialog_title, getResources().getDrawable(R.drawable.cinema_icon_hall_dolby_atmos), getString(R.string.cinema_show_dolby_atmos_dialog_title), getResources().getString(R.string.cinema_show_dolby_atmos_description));
        } else if (hallType.equals("hall_type_6fl_3d")) {
            bindHallTypeData(R.drawable.cinema_icon_hall_type_6fl_3d_dialog_title, getResources().getDrawable(R.drawable.cinema_icon_hall_type_6fl_3d), getString(R.string.cinema_show_6fl_3d_dialog_title), getResources().getString(R.string.cinema_show_6fl_3d_description));
        } else if (hallType.equals("hall_type_imax")) {
            bindHallTypeData(R.drawable.cinema_icon_hall_type_imax_2d_dialog_title, getResources().getDrawable(R.drawable.cinema_icon_hall_type_imax_2d), getString(R.string.cinema_show_imax_dialog_title), getString(R.string.cinema_show_imax_description));
            // Only the IMAX branch makes the extra 3D title and text visible.
            mImax3dTitle.setVisibility(View.VISIBLE);
            mImax3dContent.setVisibility(View.VISIBLE);
            mImax3dTitle.setText(getString(R.string.cinema_show_imax_3d_dialog_title));
            Drawable drawableLeft = getResources().getDrawable(R.drawable.cinema_icon_hall_type_imax_3d);
            // setCompoundDrawables draws with the bounds as they are set, so the bounds are fixed
            // to the drawable's minimum size first.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            mImax3dTitle.setCompoundDrawables(drawableLeft, null, null, null);
            mImax3dContent.setText(getString(R.string.cinema_show_imax_3d_description));
        }
    }

    /**
     * Fills the shared dialog fields, so it must run after showHallTypeDialog has assigned them.
     */
    private void bindHallTypeData(int drawableRes, Drawable drawable, String title, String content){
        mTitle.setImageResource(drawableRes);
        mContent.setText(content);
        mTitleDescription.setText(title);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleDescription.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both rows and closes any hall-type dialog so it does not outlive the view.
        mContainLayout.removeAllViews();
        mShowTypeLayout.removeAllViews();
        DialogUtils.getInstance().dismissDialog();
    }


    /**
     * Handles the dialog close button and the hall badges, while session buttons use their own
     * listener. Any other view with a non-empty tag routed here would be treated as a hall key.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            DialogUtils.getInstance().dismissDialog();
        } else if (view.getTag() != null) {
            String type = view.getTag().toString();
            if (!TextUtils.isEmpty(type))
                showHallTypeDialog(type);
        }
    }
}

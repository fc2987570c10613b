/*
 * Shows a preview of the seat map for one show, with the seats of an existing order highlighted
 * and listed as recommended seats. onCreateView first reads the show id and ordered seats from the
 * arguments, so the recommended-seat text is ready when it is set at the end, and then requests
 * the seat data. The response fills mSeatList, mSeatStatusList and mShowBean, and OnDataReady
 * turns each seat into a SeatSelect for the view. OK and cancel close the activity, while choose
 * again asks for confirmation before closing it with RESULT_ACTIVITY_FINISH; each button also logs
 * an analytics event.
 */
package com.calvotor.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Seat;
import com.mirero.app.cinema.dao.Show;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.app.cinema.net.InfoAPISeat;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.SeatSelect;
import com.calvotor.app.widget.SeatSelectConfiguration;
import com.calvotor.app.widget.SeatSelectView;

import java.util.ArrayList;
import java.util.List;

public class SectionSeatSelectFragmentDialog extends Fragment implements View.OnClickListener {
    /**
     * Result code set on the hosting activity when the user confirms choosing seats again.
     */
    public static final int RESULT_ACTIVITY_FINISH = 1;
    public static final String INTENT_EXTRA_SECTION_ID = "sectionId";
	private TextView mCommendView;
	/**
	 * Comma-separated labels of the ordered seats, built in getIntentExtra; it stays empty when no
	 * order seats are passed.
	 */
	private String mCommendSeatString = "";
    private Button mActionBtn;
    private Button mCancelBtn;
    private Button mChooseAgainBtn;
    private SeatSelectView mSeatSelectView;
    private TextView mTextViewScreenName;
    private ProgressBar mProgressBarLoading;
    private RelativeLayout mRlContentLayout;
    private SeatSelectConfiguration mConfiguration;
    
    public Show mShowBean;
    private String mShowId;
    private ArrayList<Seat> mSeatList;
    public ArrayList<String> mSeatStatusList;
    public SparseArray<SeatSelect> mSelectedArray;
    private ArrayList<SeatSelect> mSeatSelectList;
    public String mNRowNColumnFormat;
    /**
     * Keys of the ordered seats, each the row name followed directly by the column name. It is
     * null when the arguments carry no orderSeatList.
     */
    private List<String> mSelectSeat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	final View view = inflater.inflate(R.layout.cinema_dialog_seat_select, null);
    	
    	// Must run before the final setText, which reads mCommendSeatString.
    	getIntentExtra();
    	
    	mActionBtn = (Button) view.findViewById(R.id.btn_dialog_ok);
    	mChooseAgainBtn = (Button) view.findViewById(R.id.btn_dialog_choose_again);
    	mCancelBtn = (Button) view.findViewById(R.id.btn_discount_seat_menu_cancel);
        mCommendView = (TextView) view.findViewById(R.id.tv_dialog_recommend_seat);
        mTextViewScreenName = (TextView) view.findViewById(R.id.tv_screen_name);
        mSeatSelectView = (SeatSelectView) view.findViewById(R.id.select_seat_view);
        mRlContentLayout = (RelativeLayout) view.findViewById(R.id.rl_content_layout);
        mProgressBarLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        
        initSeatConfiguration();
        mSeatSelectView.setConfiguation(mConfiguration);
        
        mSeatList = new ArrayList<Seat>();
        mSelectedArray = new SparseArray<SeatSelect>();
        mSeatSelectList = new ArrayList<SeatSelect>();
        mNRowNColumnFormat = getResources().getString(R.string.cinema_seat_n_row_n_column);
        
        requestSeatData();
        
        mActionBtn.setOnClickListener(this);
        mChooseAgainBtn.setOnClickListener(this);
    	mCancelBtn.setOnClickListener(this);

        mCommendView.setText(formateTextView(getString(R.string.cinema_discount_dialog_recommend_seat), mCommendSeatString));
        return view;
    }
    
    private void getIntentExtra() {
        Bundle extras = getArguments();
        
        mShowId = extras.getString("showId");
        
        List<OrderSeatBoxingUtils.OrderSeat> seats = extras.getParcelableArrayList("orderSeatList");
        if (seats != null){
        	mSelectSeat = new ArrayList<String>();
        	for (OrderSeatBoxingUtils.OrderSeat s : seats){
        		// A seat with row name 5 and column name 12 gives the key "512", the same form
        		// OnDataReady builds from each Seat.
        		mSelectSeat.add(s.rowname + "" + s.colname);
        		mCommendSeatString += getString(R.string.cinema_seat_n_row_n_column, s.rowname, s.colname) + ",";
        	}
        	// Drops the trailing separator: two labels built as "A,B," become "A,B". An empty
        	// string is left untouched.
        	if (!TextUtils.isEmpty(mCommendSeatString)){
        		mCommendSeatString = mCommendSeatString.substring(0, mCommendSeatString.lastIndexOf(","));
        	}
        }
    }
    
    private void initSeatConfiguration() {
        mConfiguration = new SeatSelectConfiguration();
        // Only F is registered with true and its own selected-state drawable; R, B, T and H share
        // the sold drawable and are registered with false. These codes are matched against the
        // seat.getSeatStatus() values that OnDataReady passes to setType.
        mConfiguration.addSeatType("F", R.drawable.cinema_seat_selectable_small, true)
        .setSeatSelecedResourceId(R.drawable.cinema_seat_selected_small);
        mConfiguration.addSeatType("R", R.drawable.cinema_seat_sold_small, false);
        mConfiguration.addSeatType("B", R.drawable.cinema_seat_sold_small, false);
        mConfiguration.addSeatType("T", R.drawable.cinema_seat_sold_small, false);
        mConfiguration.addSeatType("H", R.drawable.cinema_seat_sold_small, false);
    }
    
    private void requestSeatData() {
        // Offline, only the spinner is hidden; the content layout keeps its inflated visibility.
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            mProgressBarLoading.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        // Earlier selections are cleared, and the content stays hidden behind the spinner until
        // new seat data arrives.
        mSelectedArray.clear();
        mProgressBarLoading.setVisibility(View.VISIBLE);
        mRlContentLayout.setVisibility(View.GONE);
        mSeatSelectView.setZoomMin();

        InfoAPISeat request = new InfoAPISeat(mShowId);

        new WandaHttpResponseHandler(request, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0) {
                	// A response that arrives after the fragment is detached, or while the
                	// activity is finishing, is dropped without touching the views.
                	if (getActivity() != null) {
                        if (getActivity().isFinishing()){
                            return;
                        }
                        
                        InfoAPISeat.InfoAPISeatResponse res = (InfoAPISeat.InfoAPISeatResponse) response;

                        mSeatList.clear();
                        mSeatList = res.mSeatList;
                        mSeatStatusList = res.mSeatStatusList;
                        mShowBean = res.mShowBean;
                        OnDataReady();
                    }
                } else {
                    // On a non-zero status the spinner is hidden and the server's msg text is
                    // shown.
                    mProgressBarLoading.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        WandaRestClient.execute(request);
    }
    
    private void OnDataReady() {
        mProgressBarLoading.setVisibility(View.GONE);
        mRlContentLayout.setVisibility(View.VISIBLE);
        // Titles the view with the current cinema's name and the show's hall name, separated by
        // one space.
        mTextViewScreenName.setText(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getName() + " " + mShowBean.getHallName());

        final int count = mSeatList.size();
        for (int i = 0; i < count; i++) {
        	Seat seat = mSeatList.get(i);
            SeatSelect select = new SeatSelect(seat);
            // Each SeatSelect keeps its index in mSeatList as its position.
            select.setPos(i);
            // Every seat is created with setAvailable(false). Ordered seats are then marked
            // selected by matching their row-plus-column key against mSelectSeat.
            select.setAvailable(false);

            select.setType(seat.getSeatStatus());
            if (mSelectSeat != null && mSelectSeat.contains(seat.getSeatRowName() + "" + seat.getSeatColumnName())){
            	select.setSeleced(true);
            }
            mSeatSelectList.add(select);
        }

        mSeatSelectView.setSeatList(mSeatSelectList);
    }
    
    @Override
    public void onClick(View v) {
    	int id = v.getId();
    	// OK and cancel both finish the activity without setting a result and play the
    	// cinema_menu_out exit animation; they differ only in the analytics event logged.
    	if (id == R.id.btn_dialog_ok) {
    		getActivity().finish();
    		getActivity().overridePendingTransition(0, R.anim.cinema_menu_out);
    		MobclickAgent.onEvent(getActivity(),
    				"preview_seat_satisfied");
    	} else if (id == R.id.btn_dialog_choose_again) {
    		showCancelDialog();
    		MobclickAgent.onEvent(getActivity(),
    				"preview_seat_unsatisfied");
    	} else if (id == R.id.btn_discount_seat_menu_cancel) {
    		getActivity().finish();
    		getActivity().overridePendingTransition(0, R.anim.cinema_menu_out);
    		MobclickAgent.onEvent(getActivity(),
    				"preview_seat_cancel");
    	}
    }
    
    private void showCancelDialog(){
    	ChooseDialog.Builder builder = new ChooseDialog.Builder(getActivity());
        builder.setContent(R.string.cinema_cancel_dialog_by_select_seat).setTitle(
                R.string.dialog_title_tip).setPositiveBtn(R.string.dialog_ok,
                new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                    @Override
                    public void onClick(String content, String id) {
                        // Confirming sets RESULT_ACTIVITY_FINISH before finishing, which sets this
                        // exit apart from OK and cancel, since they set no result.
                        getActivity().setResult(RESULT_ACTIVITY_FINISH);
                        getActivity().finish();
                    }
                }).setNegativeBtn(R.string.dialog_cancel,
                new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                    @Override
                    public void onClick() {
                    }
                }).build().show();
    }


    /**
     * Colors only the first string: the span covers 0 to fristStr.length(), and
     * SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncolored.
     */
    private SpannableStringBuilder formateTextView(String fristStr, String secondStr) {
        SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        mBuilder.append(fristStr);
        mBuilder.append(secondStr);
        mBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cinema_color4)), 0,
                fristStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mBuilder;
    }
    
    @Override
    public void onResume() {
        // Page start and end are logged under the class's simple name, so onResume pairs with
        // onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }
}

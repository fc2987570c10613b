/*
 * Shows a film's show sessions at the currently selected cinema, with a header for the film name
 * and the cinema's name and address. It acts as a fragment group. The primary child is always a
 * FilmSessionFragment given the film id and name. The secondary child is a FilmShowList given the
 * film id and the start time that setShowTime stores. A local broadcast receiver, registered for
 * the whole fragment lifetime and re-registered when the view is rebuilt, refreshes the header
 * when the cinema changes. A loading dialog opened with the view stays up until a callback or view
 * teardown dismisses it.
 */
package com.calvotor.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Cinema;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.CinemaModel;
import com.mirero.uicomp.fragment.FragmentGroup;
import com.calvotor.app.CinemaDetail;
import com.calvotor.app.R;
import com.calvotor.app.SelectCityAndCinema;
import com.calvotor.app.fragments.list.FilmShowList;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

import java.util.LinkedHashMap;

public class FilmShowFragment extends FragmentGroup implements View.OnClickListener {
	
	/**
	 * These keys are shared by the bundle this fragment receives and the bundles it builds for its
	 * children; film id and name come in, and the start time only goes out to the list.
	 */
	public static final String ARGUMENTS_EXTRA_FILM_ID = "film_id";
	
	public static final String ARGUMENTS_EXTRA_FILM_NAME = "film_name";
	
	public static final String ARGUMENTS_EXTRA_START_TIME = "start_time";
	
	private ImageView mBackIV;
	
	private TextView mTitleTV;
	
	private RelativeLayout mCinemaInfoLayout;
	
	private TextView mCinemaNameTV;
	
	private TextView mCinemaAddressTV;
	
	/**
	 * This is a snapshot taken in onCreateView; the receiver updates the header text from the
	 * global model without updating this field.
	 */
	private Cinema mCurrentCinema;
	
	private ChangeCinemaBroadcastReceiver mBroadcastReceiver;
	
	private LocalBroadcastManager mBroadcastManager;
	
	/**
	 * This stays null until setShowTime runs; getSecondaryFragmentArguments reads it, so the list
	 * must be created only after a time is stored.
	 */
	private String mShowTime;
	
	private FrameLayout mSessionView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        mBroadcastReceiver = new ChangeCinemaBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirero.app.cinema.CINEMACHANGED");
        // onDestroyView unregisters this receiver and nulls it, which is why onCreateView
        // re-registers it if the view is created again on the same instance.
        mBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {        
        View view = inflater.inflate(R.layout.cinema_film_show, null);
        
        mBackIV = (ImageView) view.findViewById(R.id.title_bar_left_iv);
        mTitleTV = (TextView) view.findViewById(R.id.title_bar_title);
        
        // This runs after mBackIV and mTitleTV are found, and it reads the film name from the
        // arguments, so the fragment must be created with a bundle such as buildIArguments
        // returns.
        initTitleBar();
        
        mCinemaInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_film_show_cinema_info);
        mCinemaNameTV = (TextView) view.findViewById(R.id.tv_film_show_cinema_name);
        mCinemaAddressTV = (TextView) view.findViewById(R.id.tv_film_show_cinema_address);
        // The header is filled once here; later cinema changes reach it only through
        // ChangeCinemaBroadcastReceiver.
        mCurrentCinema = CinemaGlobal.getInst().mRemoteModel.getCurrentCinema();
        mCinemaNameTV.setText(mCurrentCinema.getName());
        mCinemaAddressTV.setText(mCurrentCinema.getAddress());
        
        // This is true only after onDestroyView has nulled the receiver, so registration is never
        // doubled on a first creation.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new ChangeCinemaBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.mirero.app.cinema.CINEMACHANGED");
            mBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
        }
        
        mCinemaInfoLayout.setOnClickListener(this);
        
        view.findViewById(R.id.ibtn_film_show_change_cinema).setOnClickListener(this);
        
        mSessionView = (FrameLayout) view.findViewById(R.id.fl_primary_fragment_film_show_sub);
        
        // The dialog stays up until showNoSessionView, dismissProgressDialog or onDestroyView
        // dismisses it.
        DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
        
        return view;
    }
    
    private void initTitleBar() {
        mTitleTV.setText(getArguments().getString(ARGUMENTS_EXTRA_FILM_NAME));
        mBackIV.setVisibility(View.VISIBLE);
        mBackIV.setImageResource(R.drawable.cinema_icon_back);
        mBackIV.setOnClickListener(this);
    }
    
    @Override
    protected void initPrimaryFragment() {
        // Only id 0 is used, and getPrimaryFragmentClass ignores the id and returns
        // FilmSessionFragment in every case.
        switchPrimaryFragment(0);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        return FilmSessionFragment.class;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        Bundle mBundle = new Bundle();
        mBundle.putString(ARGUMENTS_EXTRA_FILM_ID, getArguments().getString(ARGUMENTS_EXTRA_FILM_ID));
        mBundle.putString(ARGUMENTS_EXTRA_FILM_NAME, getArguments().getString(ARGUMENTS_EXTRA_FILM_NAME));
        return mBundle;
    }

    @Override
    protected int getPrimaryFragmentStubId(int fragmentId) {
        return R.id.fl_primary_fragment_film_show_sub;
    }

    @Override
    protected void initSecondaryFragment() {
    }

    @Override
    protected Class<? extends Fragment> getSecondaryFragmentClass(int fragmentId) {
        return FilmShowList.class;
    }

    @Override
    protected Bundle getSecondaryFragmentArguments(int fragmentId) {
        Bundle mBundle = new Bundle();
        mBundle.putString(ARGUMENTS_EXTRA_FILM_ID, getArguments().getString(ARGUMENTS_EXTRA_FILM_ID));
        mBundle.putString(ARGUMENTS_EXTRA_START_TIME, mShowTime);
        return mBundle;
    }

    @Override
    protected int getSecondaryFragmentStubId(int fragmentId) {
        return R.id.fl_second_fragment_film_show_sub;
    }

    @Override
    public void onClick(View v) {
        // The back icon finishes the host activity, the change button logs an event and runs
        // changeCinemaAction, and the info area logs an event and opens the cinema detail screen.
        int id = v.getId();
        if (id == R.id.title_bar_left_iv) {
            getActivity().finish();
        } else if (id == R.id.ibtn_film_show_change_cinema) {
            MobclickAgent.onEvent(getActivity(), "show_change_cinema");
            changeCinemaAction();
        } else if (id == R.id.rl_film_show_cinema_info) {
            MobclickAgent.onEvent(getActivity(), "show_click_cinema_detail");
            startActivity(CinemaDetail.buildIntent(getActivity()));
        }
    }

    private void changeCinemaAction() {
        // The count stays 0 if the query throws or returns a null or closed cursor, and 0 leads to
        // the cinema-selection branch rather than the dialog.
        int _count = 0;
        Cursor mCursor = null;
        
        StringBuffer _selectionSb = new StringBuffer();
        
        String[] _selectionArgs = null;
        
        StringBuffer _sortBy = new StringBuffer();
        _sortBy.append("_id");
        _sortBy.append(" ASC ");
        
        try {
            // The empty selection and null args match every row of the local CinemaModel table,
            // ordered by _id ascending; only the row count is used.
            mCursor = getActivity().getContentResolver().query(
                    CinemaProvider.getLocalUri(CinemaModel.class, false), CinemaModel.PROJECTIONS,
                    _selectionSb.toString(), _selectionArgs, _sortBy.toString());
            
            if (mCursor != null && !mCursor.isClosed()) {
                _count = mCursor.getCount();
            }
        } catch (Exception e) {
        } finally {
            // The finally block closes the cursor whether getCount succeeded or the query threw.
            if (mCursor != null && !mCursor.isClosed()) {
                mCursor.close();
            }
        }
        
        // A single local cinema means switching requires choosing another city
        if (_count == 1) {
            showChangeCityDialog();
        } else {
            // Any count other than 1, for example 0 or 3, opens the picker at the cinema step for
            // the current cinema's city.
            startActivity(SelectCityAndCinema.buildIntent(getActivity(),
                    SelectCityAndCinema.SELECT_CINEMA_STEP_INDEX,
                    CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCityId(), 7));
        }
    }

    private void showChangeCityDialog() {
        // Cancel has no listener. OK logs the same event name as the change button and opens the
        // picker at the city step instead.
        new ChooseDialog.Builder(getActivity()).setTitle(R.string.dialog_title_tip)
                .setContent(R.string.cinema_dialog_show_tip)
                .setNegativeBtn(R.string.dialog_cancel, null)
                .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                    @Override
                    public void onClick(String accountNum, String passWord) {
                        MobclickAgent.onEvent(getActivity(), "show_change_cinema");
                        startActivity(SelectCityAndCinema.buildIntent(getActivity(),
                                SelectCityAndCinema.SELECT_CITY_STEP_INDEX,
                                CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCityId(), 7));
                    }
                }).build().show();
    }
    
    /**
     * The bundle carries only the film id and name; the start time arrives later through
     * setShowTime.
     */
    public static Bundle buildIArguments(String movieName, String movieId) {
        Bundle mBundle = new Bundle();
        mBundle.putString(ARGUMENTS_EXTRA_FILM_ID, movieId);
        mBundle.putString(ARGUMENTS_EXTRA_FILM_NAME, movieName);
        return mBundle;
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Page tracking is keyed by the simple class name and started here, then ended in onPause,
		// so each visible interval is paired.
		MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
	}
    
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
	}
    
    /**
     * Pass true on the first call: it makes the session container visible and creates the list,
     * whose arguments read the mShowTime just stored. Pass false on later calls: it casts the
     * existing secondary fragment to FilmShowList and refreshes it with the new time, so it needs
     * an earlier true call.
     */
    public void setShowTime(String startTime, boolean isInitSecondFragment) {
        mShowTime = startTime;
        if (isInitSecondFragment) {
            mSessionView.setVisibility(View.VISIBLE);
            switchSecondaryFragment(0);
        } else {
            ((FilmShowList)mCurrentSecondaryFragment).refreshData(startTime);
        }
    }
    
    /**
     * If the list already exists, it shows its own empty state; otherwise the container is hidden
     * and the list is still created through switchSecondaryFragment(0).
     */
    public void showNoSessionView() {
        DialogUtils.getInstance().dismissProgressDialog();
        if (mCurrentSecondaryFragment instanceof FilmShowList) {
            ((FilmShowList) mCurrentSecondaryFragment).showNoSessionView();
        } else {
            mSessionView.setVisibility(View.GONE);
            switchSecondaryFragment(0);
        }
    }
    
    public void dismissProgressDialog() {
        DialogUtils.getInstance().dismissProgressDialog();
    }
    
    /**
     * The map is forwarded only when the primary child is a FilmSessionFragment; otherwise it is
     * dropped.
     */
    public void addShowHallType(LinkedHashMap<String, String> showType){
    	if (mCurrentPrimaryFragment instanceof FilmSessionFragment) {
			((FilmSessionFragment) mCurrentPrimaryFragment).addShowHallType(showType);
		}
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // Dismissing here keeps the loading dialog from outliving the view.
        DialogUtils.getInstance().dismissProgressDialog();
        
        if (mBroadcastReceiver != null) {
            mBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
        // Nulling the field signals onCreateView to register a fresh receiver.
        mBroadcastReceiver = null;
    }
    
    /**
     * This is an inner, non-static class so that it can reach the fragment's header views and
     * getActivity.
     */
    public class ChangeCinemaBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mirero.app.cinema.CINEMACHANGED".equals(intent.getAction())) {
                // The update is skipped when the fragment is detached or the activity is
                // finishing; the new cinema is read from the global model, not from the intent.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Cinema _cinema = CinemaGlobal.getInst().mRemoteModel.getCurrentCinema();
                    mCinemaNameTV.setText(_cinema.getName());
                    mCinemaAddressTV.setText(_cinema.getAddress());
                }
            }
        }
    }
}

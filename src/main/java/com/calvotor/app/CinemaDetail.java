/*
 * Shows one cinema's detail screen and can swap it for a web map, hosting both as primary
 * fragments of a FragmentGroupActivity keyed by two int ids. toBaiDuMap stores coordinates and
 * switches to the map id, and getPrimaryFragmentArguments turns those coordinates into the map's
 * arguments during that switch. The title-bar back icon and the system back key both return from
 * the map to the detail, and otherwise close the activity. A local broadcast receiver, registered
 * in onCreate and unregistered in onDestroy, redraws the title and the detail fragment when the
 * current cinema changes. The title-bar right button counts local cinema rows to choose between a
 * dialog and the selection screen.
 */
package com.calvotor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.CinemaModel;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.mirero.uicomp.fragment.BaiduWebMapFragment;
import com.calvotor.app.fragments.CinemaDetailFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

public class CinemaDetail extends FragmentGroupActivity implements View.OnClickListener{

	/**
	 * Fragment id for the detail view; getPrimaryFragmentClass maps it to CinemaDetailFragment.
	 */
	private static final int CINEAM_DETAIL_STEP_INDEX = 1;
	
	/**
	 * Fragment id for the map; getPrimaryFragmentClass maps it to BaiduWebMapFragment.
	 */
	private static final int BAIDU_MAP_STEP_INDEX = 2;

	private ImageView mBackBtn;

	private TextView mTitleTV;

	private Button mOtherCinemaBtn;
	
	/**
	 * Latitude and longitude strings stay null until toBaiDuMap sets them.
	 */
	private String mLat;

	private String mLng;
	
	private LocalBroadcastManager mBroadcastManager;
	
	private ChangeCinemaBroadcastReceiver mBroadcastReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cinema_detail);
		
		mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
		
		mTitleTV = (TextView) findViewById(R.id.title_bar_title);
		
		mOtherCinemaBtn = (Button) findViewById(R.id.title_bar_right_btn);
		mOtherCinemaBtn.setText(getString(R.string.cinema_show_other_cinema));
		mOtherCinemaBtn.setVisibility(View.VISIBLE);
		mOtherCinemaBtn.setOnClickListener(this);
		
		// The title text comes from the current cinema held in CinemaGlobal.
		initTitleBar();
				
		// This registration is paired with the unregister call in onDestroy.
		mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		mBroadcastReceiver = new ChangeCinemaBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mirero.app.cinema.CINEMACHANGED");
		mBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPause(this);
	}
	
	private void initTitleBar() {
		
        mTitleTV.setTextColor(getResources().getColor(R.color.cinema_color1));
        // The name is read again on every call, so calling this after a cinema change shows the
        // new name.
        mTitleTV.setText(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getName());
        
		mBackBtn.setVisibility(View.VISIBLE);
		mBackBtn.setImageResource(R.drawable.cinema_icon_back);
        mBackBtn.setOnClickListener(this);
	}
	
	@Override
	protected void initPrimaryFragment() {
		
		switchPrimaryFragment(CINEAM_DETAIL_STEP_INDEX);
	}
	
	/**
	 * Besides choosing the class, this shows the right button on the detail view and hides it on
	 * the map. Any other id returns null.
	 */
	@Override
	protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {

		Class<? extends Fragment> clazz = null;
		if(fragmentId == CINEAM_DETAIL_STEP_INDEX){
			
			mOtherCinemaBtn.setVisibility(View.VISIBLE);
			
			clazz = CinemaDetailFragment.class;
			
		}else if(fragmentId == BAIDU_MAP_STEP_INDEX){
			
			mOtherCinemaBtn.setVisibility(View.GONE);
			
			clazz = BaiduWebMapFragment.class;
		}
		
		return clazz;
	}

	@Override
	protected Bundle getPrimaryFragmentArguments(int fragmentId) {
		
		Bundle bundle = null;
		// Only the map id gets arguments; the detail fragment receives null.
		if(fragmentId == BAIDU_MAP_STEP_INDEX){
			bundle = BaiduWebMapFragment.getBundle(mLat, mLng, 
					null
					, "com.mirero.app.cinema", 
					"wanda", 
					null);
		}
		
		return bundle;
	}
	
	/**
	 * The coordinates are stored before the switch because getPrimaryFragmentArguments reads mLat
	 * and mLng to build the map's bundle.
	 */
	public void toBaiDuMap(String lat,String lng){
		mLat = lat;
		mLng = lng;
		switchPrimaryFragment(BAIDU_MAP_STEP_INDEX);
	}
	
	@Override
	protected int getPrimaryFragmentStubId(int fragmentId) {
		
		// Every fragment id uses the same container.
		return R.id.cinema_detail_frame_stub;
	}
	
    public static Intent buildIntent(Context mContext) {
		
		Intent intent = new Intent();
	
		intent.setClass(mContext, CinemaDetail.class);
	
		return intent;
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.title_bar_left_iv:{
				// On the map, back returns to the detail view instead of closing the activity.
				if(mCurrentPrimaryFragment instanceof BaiduWebMapFragment){
					switchPrimaryFragment(CINEAM_DETAIL_STEP_INDEX);
				}else{
					finish();
				}
				}
				break;
			case R.id.title_bar_right_btn:
				changeCinemaAction();
				break;
		}
	}
	
	private void changeCinemaAction(){
			
		Cursor cursor = null;
		int count = 0;
		// Queries every row of the local cinema table, sorted by _id, and only the row count is
		// used.
		try {
			StringBuffer selection = new StringBuffer();
			String[] selectionArgs = null;
			
			StringBuffer sortOrder = new StringBuffer();
			sortOrder.append("_id");
			sortOrder.append(" ASC ");
			
			cursor = getContentResolver().query(
					CinemaProvider.getLocalUri(CinemaModel.class, false),
					CinemaModel.PROJECTIONS,
					selection.toString(),
					selectionArgs,
					sortOrder.toString()
					);
			if (cursor != null && !cursor.isClosed()) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
		} finally {
			// The cursor is closed on both the normal path and the exception path. An exception is
			// swallowed and leaves count at 0.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// With exactly one row, the user is only offered a city change through the dialog. With 0
		// rows (including a failed query) or with 2 or more rows, the selection screen opens
		// directly with mode 1.
		if(count == 1){//只有一个影院，只有切换城市
			showChangeCityDialog();
		}else{
			MobclickAgent.onEvent(this, "show_change_cinema");
			startActivity(
					SelectCityAndCinema.buildIntent(this, 1, 
							CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCityId(), 
							7));
		}
		
	}
	
	private void showChangeCityDialog() {
		new ChooseDialog.Builder(this).setTitle(R.string.dialog_title_tip)
		.setContent(R.string.cinema_dialog_show_tip)
		.setNegativeBtn(R.string.dialog_cancel, null)
		.setPositiveBtn(R.string.dialog_ok,  
				new BaseDialog.BaseDialogClickListener.OnActiconListener() {

					@Override
					public void onClick(String accountNum, String passWord) {
						MobclickAgent.onEvent(CinemaDetail.this, "show_change_cinema");
						// The dialog's confirm path opens the same screen with mode 0 instead of
						// 1.
						startActivity(
								SelectCityAndCinema.buildIntent(CinemaDetail.this, 
										0, 
										CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCityId(), 
										7));
					}
				}).build().show();
	}
	
	@Override
	public void onBackPressed() {
		// Follows the same rule as the title-bar back icon.
		if(mCurrentPrimaryFragment instanceof BaiduWebMapFragment){
			switchPrimaryFragment(CINEAM_DETAIL_STEP_INDEX);
		}else{
			finish();
		}
	}
	
	public class ChangeCinemaBroadcastReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Other actions are ignored, and nothing is redrawn while the activity is finishing.
			if("com.mirero.app.cinema.CINEMACHANGED".equals(intent.getAction())
					&& !CinemaDetail.this.isFinishing()){	//影院改变后，当前Fragment是详情页，需要刷新
				
				// Only the detail view is refreshed; if the map is showing, it is left as it is.
				if(mCurrentPrimaryFragment instanceof CinemaDetailFragment){
					initTitleBar();
					
					switchPrimaryFragment(CINEAM_DETAIL_STEP_INDEX);
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This guard and the reset to null make a repeated unregister a no-op.
		if(mBroadcastReceiver != null){
			mBroadcastManager.unregisterReceiver(mBroadcastReceiver);
		}
		mBroadcastReceiver = null;
	}
}

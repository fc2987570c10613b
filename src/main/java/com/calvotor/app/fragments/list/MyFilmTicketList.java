/*
 * Shows the user's film ticket orders in a pull-to-refresh list, paged 20 rows at a time through a
 * content provider. loadData reads the first page (or any page while the adapter is empty) from a
 * remote URI filtered by start, num and type, and later pages from a local URI with LIMIT/OFFSET
 * paging; results reach the adapter through the base class, and OnDataReady ends the loading
 * indicator. Each row shows a state label, and unpaid orders with a lock time also get a shared
 * countdown. A swipe asks to delete the order on the server and then reloads; a tap opens payment
 * or the detail screen. A local "REFUND" broadcast triggers a reload while the view exists.
 */
package com.calvotor.app.fragments.list;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.OrderModel;
import com.mirero.app.cinema.net.TradeAPIDeleteOrder;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.assist.FilmTicketDetailActivity;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.trade.TicketStub;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.CountDownTextView;
import com.calvotor.app.widget.ListViewSwipeGesture;
import com.calvotor.app.widget.TipDialog;

public class MyFilmTicketList extends BaseListModelFragment<ListView, OrderModel.Response>
implements View.OnClickListener, ListViewSwipeGesture.SingleTopListener {
	
	/**
	 * Column order is fixed: the index fields below read OrderId at 1 through CreateTime at 7, so
	 * reordering this array breaks every cursor read.
	 */
	private static final String[] PROJECTIONS = new String[] {
        "_id",
        "OrderId",
        "FilmName",
        "FilmStartTime",
        "LockTime",
        "OrderStateString",
        "ShowId",
        "CreateTime",
	};
	
    /* Column indexes into PROJECTIONS */
	private final int mOrderIdColumnIndex=1;
	private final int mFilmNameColumnIndex=2;
	private final int mStartTimeColumnIndex=3;
	private final int mLockTimeColumnIndex=4;
	private final int mOrderStateStringColumnIndex=5;
	private final int mShowIdColumnIndex=6;
	/**
	 * Handed to the base class through getCreateTimeColumnIndex.
	 */
	private final int mCreateTimeColumnIndex=7;
	
	private ListView mListView;
	private ImageView mBackIV;
	private TextView mTitleTV;
	private ListViewSwipeGesture mListViewSwipeGesture;
	/**
	 * Uptime in milliseconds when the first countdown started; 0 means no countdown is running. It
	 * is shared by all rows and is reset to 0 when any countdown expires.
	 */
	private long mLastTime=0;
	private NotifyBroadcastReciver mNotifyBroadcastReciver;
	
	class MyFilmTicketAdapter extends PageCursorAdapter{
        private final LayoutInflater mInflater;
        private final Resources mResource;

        public MyFilmTicketAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
            mResource=getResources();
        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            // Inflated without a parent; the ViewHolder is built once here and stored in the view
            // tag so that bindView can reuse it on recycled rows.
            View convertView = mInflater.inflate(R.layout.cinema_listitem_film_ticket, null);
            ViewHolder.findAndCacheView(convertView);
            return convertView;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
        	ViewHolder holder = (ViewHolder) view.getTag();
        	holder.mOrderId=cursor.getString(mOrderIdColumnIndex);
        	holder.mFilmName.setText(cursor.getString(mFilmNameColumnIndex));
        	holder.mFilmStartTime=cursor.getLong(mStartTimeColumnIndex);
        	String startTimeStr=TimeUtil.getFormatTime(holder.mFilmStartTime,
                    "yyyy-MM-dd HH:mm");
        	holder.mStartTime.setText(context.getString(
        			R.string.cinema_my_ticket_start_time, startTimeStr));
        	// initCountDownTime multiplies this value by 1000 to compare it with millisecond
        	// uptime, so it is handled as seconds.
        	holder.mLockTime=cursor.getLong(mLockTimeColumnIndex);
        	holder.mFilmOrderStateString=cursor.getString(mOrderStateStringColumnIndex);
        	bindOrderState(holder);
        }
        
        /**
         * States are matched against localized string resources, so a state only gets its colour
         * if its text equals the resource text exactly. An unpaid order whose lock time is 0 or
         * less matches no branch and falls to the last else.
         */
        private void bindOrderState(ViewHolder holder){
        	// Hidden first because views are recycled: a row that last showed an unpaid order
        	// would otherwise keep its countdown visible.
        	holder.mOrderAlert.setVisibility(View.GONE);
        	if(holder.mFilmOrderStateString
        			.equals(getString(R.string.cinema_order_state_unpay))
        			&&(holder.mLockTime>0)
        			){
        		holder.mPayState.setText(R.string.cinema_order_state_unpay);
        		holder.mPayState.setBackgroundColor(mResource.getColor(
         				R.color.cinema_order_state_unpay_bg_color));
        		holder.mOrderAlert.setVisibility(View.VISIBLE);
        		initCountDownTime(holder);
        	}else if(holder.mFilmOrderStateString
        			.equals(getString(R.string.cinema_order_state_paying))){
        		holder.mPayState.setText(R.string.cinema_order_state_paying);

        		holder.mPayState.setBackgroundColor(mResource.getColor(
         				R.color.cinema_order_state_paying_bg_color));
        	}else if(holder.mFilmOrderStateString
        			.equals(getString(R.string.cinema_order_state_refunding))){
        		holder.mPayState.setText(R.string.cinema_order_state_refunding);

        		holder.mPayState.setBackgroundColor(mResource.getColor(
         				R.color.cinema_order_state_refunding_bg_color));
        	}else if(holder.mFilmOrderStateString
        			.equals(getString(R.string.cinema_order_state_refund_failed))){
        		holder.mPayState.setText(R.string.cinema_order_state_refund_failed);

        		holder.mPayState.setBackgroundColor(mResource.getColor(
         				R.color.cinema_order_state_refund_failed_bg_color));        	}else if(holder.mFilmOrderStateString
        			.equals(getString(R.string.cinema_order_state_unused))){
        		holder.mPayState.setText(R.string.cinema_order_state_unused);

        		holder.mPayState.setBackgroundColor(mResource.getColor(
         				R.color.cinema_order_state_unused_bg_color));
        	}else if(holder.mFilmOrderStateString
        			.equals(getString(R.string.cinema_order_state_used))){
        		holder.mPayState.setText(R.string.cinema_order_state_used);

        		holder.mPayState.setBackgroundColor(mResource.getColor(
         				R.color.cinema_order_state_used_bg_color));
        	}else if(holder.mFilmOrderStateString
        			.equals(getString(R.string.cinema_order_state_refunded))){
        		holder.mPayState.setText(R.string.cinema_order_state_refunded);

        		holder.mPayState.setBackgroundColor(mResource.getColor(
         				R.color.cinema_order_state_refunded_bg_color));
        	}else if(holder.mFilmOrderStateString
        			.equals(getString(R.string.cinema_order_state_screen))){
        		holder.mPayState.setText(R.string.cinema_order_state_screen);

        		holder.mPayState.setBackgroundColor(mResource.getColor(
         				R.color.cinema_order_state_screen_bg_color));
        	}else{
        		// Any state not listed above is shown as its raw text on a transparent background.
        		holder.mPayState.setText(holder.mFilmOrderStateString);
        		holder.mPayState.setBackgroundColor(Color.TRANSPARENT);
        	}
        }

    }
	
	/**
	 * Caches the row's views together with the values that bindView and bindOrderState need for
	 * that row.
	 */
	private static class ViewHolder {
		public String mOrderId;
		public TextView mFilmName;
		public TextView mStartTime;
		public TextView mPayState;
		public CountDownTextView mOrderAlert;
		public long mFilmStartTime;
		public long mLockTime;
		public String mFilmOrderStateString;
		
        public static ViewHolder findAndCacheView(View view) {
        	ViewHolder holder = new ViewHolder();
        	holder.mFilmName=(TextView)view.findViewById(R.id.tv_film_name);
        	holder.mStartTime=(TextView)view.findViewById(R.id.tv_start_time);
        	holder.mPayState=(TextView)view.findViewById(R.id.tv_pay_state);
        	holder.mOrderAlert=(CountDownTextView)view.findViewById(R.id.tv_order_alert);
        	view.setTag(holder);
            return holder;
        }
    }
	
    /**
     * One listener serves every countdown. Expiry clears mLastTime so the next bind starts a fresh
     * timer, and then it prompts the user to reload.
     */
    private final CountDownTextView.OnExpiredChangeListener OnExpiredChangeListener =
    		new CountDownTextView.OnExpiredChangeListener() {

        @Override
        public void orderExpired() {
        	mLastTime = 0;
        	promptOrderExpired();
        }
    };
	
	@Override
	protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View view = inflater.inflate(R.layout.cinema_fragment_film_ticket_list, null);
		mBackIV = (ImageView)view.findViewById(R.id.title_bar_left_iv);
	    mTitleTV = (TextView)view.findViewById(R.id.title_bar_title);
		mBackIV.setVisibility(View.VISIBLE);
		mBackIV.setImageResource(R.drawable.cinema_icon_back);
		mTitleTV.setText(R.string.cinema_member_film_ticket);
		mBackIV.setOnClickListener(this);
		
		// Used both as the remote "num" argument and as the local LIMIT.
		mPageSize=20;
		mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mPullToRefreshWidget = (RefreshableListView) view.findViewById(R.id.refreshable_list);
        mListView = mPullToRefreshWidget.getRefreshableView();
        mPullToRefreshWidget.setMode(mRefreshMode);
	
		// Starts with no cursor; rows appear once the base class delivers query results.
		mAdapter = new MyFilmTicketAdapter(getActivity(), null, false);
		mListView.setAdapter(mAdapter);
		// The gesture takes over the list's touch events. Swipes go to mTouchCallbacks and single
		// taps go to onSingleTopClick through this fragment.
		mListViewSwipeGesture = new ListViewSwipeGesture(
				mListView, mTouchCallbacks, getActivity());
        mListView.setOnTouchListener(mListViewSwipeGesture);
        mListViewSwipeGesture.onSingleTopListener(this);
        // Registered on every view creation; onDestroyView unregisters it.
        initBroadcastReciver();
		return view;
	}
	@Override
	protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
		super.onCreateEmptyView(inflater, null);
		// Tapping the empty view retries a first-page load.
		mEmptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true, false, false, false);
                    }
                });
		mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
	}
	
	@Override
    public void onResume() {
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
	
	@Override
	public int getNoDataImageResource() {
		return R.drawable.cinema_no_ticket_bg;
	}
	
	@Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }
	
	/**
	 * Hands provider responses to the base class's handling.
	 */
	public void onEvent(OrderModel.Response event){
		handleProviderResponse(event);	
	}
	
    @Override
    protected void OnDataReady(Cursor cursor) {
        super.OnDataReady(cursor);
        if(isLoading()){
        	loadingFinish();
        }
    }
    
	@Override
	protected void loadData(boolean firstPage, boolean next, boolean fromCacheRemoteNext, boolean onlyFromLocalProvider) {
    	// A next-page load continues after the rows already shown. For example, with 20 rows
    	// loaded start is 20; any other load starts at 0.
    	int start = next?mAdapter.getCount():0;
    	// With nothing loaded, every request takes the first-page remote path and shows the
    	// refresh indicator.
    	if(mAdapter.getCount()==0){
    		firstPage=true;
    		loadingRefreshStart();
        }
    	if (firstPage) {
    		StringBuffer selection = new StringBuffer();
            // Builds "start =? AND num =? AND type =? " with arguments such as "0", "20", "0" for
            // the first page.
            selection.append("start").append(" =? AND ");
            selection.append("num").append(" =? AND ");
            selection.append("type").append(" =? ");
            String[] selectionArgs = new String[] {
                Integer.toString(start), Integer.toString(mPageSize), "0"
            };
    		query(false, next, fromCacheRemoteNext, CinemaProvider.getRemoteUri(
                    OrderModel.class, next), PROJECTIONS, selection.toString(), selectionArgs, null);
    	}else {
    		StringBuffer selection = new StringBuffer();
            String[] selectionArgs = null;

            StringBuffer sortOrder = new StringBuffer();
            // The local path pages through the sort clause. For example, start 40 gives "_id ASC
            // LIMIT 20 OFFSET 40"; the selection is empty and the arguments are null, so every
            // local row is eligible.
            sortOrder.append("_id").append(" ASC");
            sortOrder.append(" LIMIT ").append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ").append(start);

            query(firstPage, next, fromCacheRemoteNext, CinemaProvider.getUri(OrderModel.class,
                    next, onlyFromLocalProvider), PROJECTIONS, selection.toString(),
                    selectionArgs, sortOrder.toString());
    	}
	}
	
	private void promptOrderExpired() {
		// The dialog needs a live activity; if it is gone or finishing, nothing is shown.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
        new TipDialog.Builder(getActivity())
            .setContent(R.string.cinema_ticket_order_expired_alert)
            .setTitle(R.string.cinema_ticket_send_message_title)
            .setPositiveBtn(R.string.cinema_ticket_order_i_see, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                @Override
                public void onClick(String accountNum, String passWord) {
                	// firstPage is false here, so a non-empty list re-reads from the local
                	// provider, while an empty one goes remote.
                	loadingRefreshStart();
                	loadData(false, false, false, false);
                }
            })
            .build().show();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.title_bar_left_iv){
			getActivity().finish();
		}		
	}
	
	/**
	 * Worked example: with a lock time of 900 s and no timer running, the current uptime is
	 * recorded and 900 s is counted down. A row bound 300000 ms later gets (900000 - 300000) /
	 * 1000 = 600 s. Once the elapsed time reaches the lock time, no countdown is started, although
	 * the alert view stays visible.
	 */
	private void initCountDownTime(ViewHolder holder){
       long countDownTime = SystemClock.uptimeMillis() - mLastTime;
       if (mLastTime != 0 && countDownTime < holder.mLockTime * 1000) {
               long time = ((holder.mLockTime * 1000) - countDownTime) / 1000;
               holder.mOrderAlert.startCountDown(time,OnExpiredChangeListener);
       }else if(mLastTime == 0 && holder.mLockTime>0){
    	   mLastTime = SystemClock.uptimeMillis();
    	   holder.mOrderAlert.startCountDown(holder.mLockTime,
    			   OnExpiredChangeListener);
       }
	}
	
	private ListViewSwipeGesture.TouchCallbacks mTouchCallbacks = new ListViewSwipeGesture.TouchCallbacks(){

		@Override
		public void swipeListView(int position) {
			// The adapter item is used as a cursor positioned on the swiped row.
			Cursor cursor=(Cursor) ((MyFilmTicketAdapter)mAdapter).getItem(position);
			if (cursor != null && cursor.getCount() != 0) {
				final String orderId = cursor.getString(mOrderIdColumnIndex);
				String filmName = cursor.getString(mFilmNameColumnIndex);
				// The confirm dialog is only offered when the row has an order id.
				if(!TextUtils.isEmpty(orderId)){
					ChooseDialog.Builder builder = new ChooseDialog.Builder(getActivity());
			        builder.setContent(getString(R.string.cinema_my_ticket_delete,filmName));
			        builder.setTitle(R.string.cinema_dialog_show_title);
			        builder.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
			        	public void onClick(String userName, String password) {
			        		deleteTicket(orderId);	
			        		MobclickAgent.onEvent(getActivity(), "my_ticket_click_delete");
			            }
			        });
			        // Cancelling slides the swiped row back to its normal position.
			        builder.setNegativeBtn(R.string.dialog_cancel,
			        		new BaseDialog.BaseDialogClickListener.OnCancelListener() {
			        	public void onClick() {
			        		if(mListViewSwipeGesture!=null){
			    				mListViewSwipeGesture.resetListItem();
			    			}
			            }
			        });
			        BaseDialog dialog = builder.build();
			       	dialog.show();
				}
			}			
		}

		// Left empty; dismissals need no handling here.
		@Override
		public void onDismiss(ListView listView,
				int[] reverseSortedPositions) {
			
		}
		
	};
	
	/**
	 * Runs after confirmation. It skips the request for an empty id, a gone activity or no network
	 * (showing a toast in that last case), otherwise shows a progress dialog and sends the delete
	 * request.
	 */
	private void deleteTicket(String orderId){
		if(TextUtils.isEmpty(orderId)){
			return;
		}
		if ((getActivity() == null) || (getActivity().isFinishing())) {
			return;
		}
		if(!NetworkUtils.isNetworkAvaliable(getActivity())){
			Toast.makeText(getActivity(), 
					R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
			return ;
     	}
		// Dismissed in the callback, but only when the activity is still alive.
		DialogUtils.getInstance().displayProgressSubmitDialog(getActivity());
		TradeAPIDeleteOrder api = new TradeAPIDeleteOrder(orderId);
	    new WandaHttpResponseHandler(api,
	    		new BasicResponse.APIFinishCallback() {  	
			@Override
    		public void OnRemoteApiFinish(BasicResponse response) {
				if ((getActivity() == null) || (getActivity().isFinishing())) {
	    		    	return;
	    		}
				DialogUtils.getInstance().dismissProgressDialog();
				// A status of 0 counts as success; any other status shows the server message and
				// leaves the list as it is.
				if (response.status == 0) {
					Toast.makeText(getActivity(), 
							R.string.cinema_my_comment_delete_success, Toast.LENGTH_SHORT).show();
					if(mListViewSwipeGesture!=null){
						mListViewSwipeGesture.resetListItem();
					}
					// Sets CreateTime on the local order rows to 0 (the base class reads this
					// column through getCreateTimeColumnIndex), then reloads the first page from
					// the remote URI.
					updateMyFilmTicketList();
					loadingRefreshStart();
					loadData(true, false, false, false);
				}else{
					if(mListViewSwipeGesture!=null){
						mListViewSwipeGesture.resetListItem();
					}
					Toast.makeText(getActivity(), 
							response.msg, Toast.LENGTH_SHORT).show();
				}
    		}
			 
	    });  
	    // The handler is attached to the API object above, so execution comes last.
	    WandaRestClient.execute(api);
	}
	
	/**
	 * The update has a null where clause, so it applies to every row in the local order table.
	 */
	private void updateMyFilmTicketList(){
		ContentValues values = new ContentValues();
		values.put("CreateTime", Integer.toString(0));
		getActivity().getContentResolver().update(
				CinemaProvider.getLocalUri(OrderModel.class, false),
				values, null, null);

	}

	@Override
	public void onSingleTopClick(int position) {
			Cursor cursor=(Cursor) ((MyFilmTicketAdapter)mAdapter).getItem(position);
			if (cursor == null || cursor.getCount()==0) {
				return;
			}
			String orderId =cursor.getString(mOrderIdColumnIndex);
			String showId = cursor.getString(mShowIdColumnIndex);
			String filmOrderStateStr=cursor.getString(
					mOrderStateStringColumnIndex);
    		// Only the state text is checked here, not the lock time. An unpaid order opens the
    		// ticket flow built from its order and show ids; every other state opens the detail
    		// screen by order id.
    		if(filmOrderStateStr.equals(
    				getString(R.string.cinema_order_state_unpay))){
        		getActivity().startActivity(TicketStub.buildIntentByOrderId(
                        getActivity(), orderId, showId));
    		}else{
    			getActivity().startActivity(FilmTicketDetailActivity
                        .buildIntent(getActivity(), orderId));
    		}
	}
	
	@Override
    public void onDestroyView() {
    	// Resets the swiped row and ends any loading before the receiver is removed and the base
    	// view is torn down.
    	if(mListViewSwipeGesture!=null){
    		mListViewSwipeGesture.resetListItem();
    	}
    	if(isLoading()){
            loadingFinish();
        }
    	if(mNotifyBroadcastReciver!=null){
    		 LocalBroadcastManager.getInstance(MainApp.getInst()
    				 .getApplicationContext()).unregisterReceiver(
    				 mNotifyBroadcastReciver);
    	}
        super.onDestroyView();
    }
	
	/**
	 * Uses the application-context LocalBroadcastManager, so only in-process broadcasts reach this
	 * receiver.
	 */
	private void initBroadcastReciver() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.calvotor.app.REFUND");        
	    mNotifyBroadcastReciver = new NotifyBroadcastReciver();
	    LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).
	    registerReceiver(mNotifyBroadcastReciver, mIntentFilter); 
	}
	
	private class NotifyBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
	    	String action = intent.getAction();
	    	// A refund notice reloads the list, reading locally if rows exist and remotely if the
	    	// list is empty.
	    	if (action.equals("com.calvotor.app.REFUND")) {
	    		loadingRefreshStart();
            	loadData(false, false, false, false);
	    	}
		}	    	 
	}


	/**
	 * While a swipe with isLeft true is in progress, pull overscroll is turned off and any running
	 * refresh is completed so the two gestures don't conflict; otherwise pull overscroll is turned
	 * back on.
	 */
	@Override
	public void onScrollEnabled(boolean isLeft) {
		if(isLeft){
			mPullToRefreshWidget.setPullToRefreshOverScrollEnabled(false);
			if(mPullToRefreshWidget.isRefreshing()){
				mPullToRefreshWidget.onRefreshComplete();
	        }
		}else{
			mPullToRefreshWidget.setPullToRefreshOverScrollEnabled(true);
		}
		mPullToRefreshWidget.postInvalidate();
		
	}
}

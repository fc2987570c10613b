/*
 * Shows the people who responded to one movie invitation as a pull-to-refresh list, with paged
 * rows read from the cinema content provider through the base list fragment's query and cursor
 * handling. The invitation record comes from the activity intent in onCreateFragmentView and is
 * then read by loadData, the empty-state image choice and the confirm dialog, so that method must
 * run first. Each bound row decides its badges and buttons from its HaveSuccessInvite and State
 * columns. Choosing a person opens a confirm dialog that calls the remote confirm API. Row counts,
 * the chosen nickname and a success flag are passed to the parent group fragment's header as
 * Handler messages with what values 0, 1 and 5.
 */
package com.calvotor.app.fragments.list;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.InvitingMovieInformation;
import com.mirero.app.cinema.model.list.WatchMovInvitingDetailModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.FilmInviteAPIConfirmInvite;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.MyPagerActivity;
import com.calvotor.app.OtherPagerActivity;
import com.calvotor.app.PrivateMessageActivity;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.InvitingConfirmDialog;

public class WatchMovDetailList extends
        BaseListModelFragment<ListView, WatchMovInvitingDetailModel.Response> implements
        AdapterView.OnItemClickListener {

    /**
     * Bundle key under which changeSelectedInvited passes the chosen nickname in its what=1
     * message.
     */
    public static String SELECT_INVITED_NIKE_NAME = "select_invited_nike_name";

    /**
     * Column order here fixes the index constants below: _id is column 0, so InviteId is 1 and
     * CreateTime is 13; reordering this array requires renumbering them.
     */
    private static final String[] PROJECTIONS = new String[] { "_id",
            "InviteId",
            "UserId",
            "Level",
            "NickName",
            "Sex",
            "Photo",
            "Declaration",
            "State",
            "Totalrecordnum",
            "Agreetime",
            "Birth",
            "HaveSuccessInvite",
            "CreateTime" };

    private InvitingMovieInformation mInvitingMovieInformation;
    private String mSelectedNickName;

    public Context mContext;

	private static final int mInviteIdColumnIndex = 1;
	private static final int mUserIdColumnIndex = 2;
	private static final int mLevelColumnIndex = 3;
	private static final int mNikeNameColumnIndex = 4;
	private static final int mSexColumnIndex = 5;
	private static final int mPhotoColumnIndex = 6;
	private static final int mDeclarationColumnIndex = 7;
	private static final int mStateColumnIndex = 8;
    private static final int mTotalRecordColumnIndex = 9;
	private static final int mAgreeTimeColumnIndex = 10;
	private static final int mBirthColumnIndex = 11;
	private static final int mHaveSuccessInviteColumnIndex = 12;
	private static final int mCreateTimeColumnIndex = 13;

	private boolean mMasterAgreeInvite = false;

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// Read first because getNoDataImageResource, loadData and the row dialogs all dereference
    	// this invitation record.
    	mInvitingMovieInformation = (InvitingMovieInformation)getActivity().getIntent().getSerializableExtra("invitingmovieinformation");
    	
    	mContext = getActivity();

        mPageSize = 20;

        // The widget is looked up in the activity's decor view, so the hosting layout must contain
        // R.id.refreshable_list.
        mPullToRefreshWidget = (RefreshableListView) getActivity().getWindow()
                .getDecorView().findViewById(R.id.refreshable_list);
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mPullToRefreshWidget.setMode(mRefreshMode);

        mAdapter = new ContentAdapter(getActivity(), null, false);
        ListView listView = mPullToRefreshWidget.getRefreshableView();
        mPullToRefreshWidget.setMode(PullToRefreshBase.Mode.BOTH);
        
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        // update=true with loadMore=false takes the remote branch of loadData with start offset 0.
        loadData(true, false, false, false);
        return null;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    /**
     * Receives the model's response object and hands it to the base class handler, which
     * presumably feeds the cursor that later reaches OnDataReady.
     */
    public void onEvent(WatchMovInvitingDetailModel.Response response) {
        handleProviderResponse(response);
    }

    @Override
    public int getNoDataImageResource() {
    	// Compares the logged-in user's uid with the invitation's inviter id, so the inviter and
    	// other viewers see different empty-list images.
    	if (CinemaGlobal.getInst().mUserModel.getUser().getUid()
    			.equals(mInvitingMovieInformation.getInvitorId()))
    		return R.drawable.cinema_watch_inviting_detail_my_list_no_data;
    	else
    		return R.drawable.cinema_watch_inviting_detail_others_list_no_data;
    }
    
    @Override
    public int getNoDataStringResource() {

		// Besides returning the base string, posts what=0 with arg1=0 to the header handler, the
		// same message shape changeTotalInviteCount uses, so the header is handed a count of zero.
		// Nothing is sent when the parent is some other fragment type.
		if(this.getParentFragment() instanceof InvitingDetailGroupFragment){
			InvitingDetailGroupFragment mInvitingContent = (InvitingDetailGroupFragment) this.getParentFragment();
			Message msg = new Message();
			msg.what = 0;
			msg.arg1 = 0;

			if(mInvitingContent != null){
				//通过mInvitingDetailHeaderFragment的Handler发送Message
				mInvitingContent.mInvitingDetailHeaderFragment.mMyHandler.sendMessage(msg);
			}
		}
		
    	return super.getNoDataStringResource();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Page name for analytics is the runtime class's simple name; onPause ends the same name,
        // so the two calls stay paired.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected void loadData(boolean update, boolean loadMore, boolean reinitial,
            boolean fetchOnlyFromLocal) {
        // Loading more continues after the rows already in the adapter: with 40 rows shown and a
        // page size of 20, the next request starts at 40; any other load starts at 0.
        int offset = loadMore ? mAdapter.getCount() : 0;
        // The update branch asks the provider for a remote fetch, passing uid, inviteid, start and
        // num as selection arguments in that order; for a first page this gives start "0" and num
        // "20".
        if (update) {
		    StringBuffer selection = new StringBuffer();
            selection.append("uid");
            selection.append(" =? AND ");
		    selection.append("inviteid");
		    selection.append(" =? AND ");
            selection.append("start");
            selection.append(" =? AND ");
            selection.append("num");
            selection.append(" =? ");

            String[] selectionArgs = { CinemaGlobal.getInst().mLoginModel.getUid(),
            		mInvitingMovieInformation.getInviteId(),
                    Integer.toString(offset), Integer.toString(mPageSize) };

            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(WatchMovInvitingDetailModel.class, loadMore),
                    null, selection.toString(), selectionArgs, null);
        } else {
		    // The local branch uses an empty selection with no arguments and pages in the sort
		    // clause; for the third page the sort string becomes "_id ASC  LIMIT 20 OFFSET 40", so
		    // rows come back in insertion order.
		    StringBuffer selection = new StringBuffer();
        String selectionArgs[] = null;
            
		  	StringBuffer sortOrder = new StringBuffer();
		  	sortOrder.append("_id");
		  	sortOrder.append(" ASC ");
            
		  	sortOrder.append(" LIMIT ");
		  	sortOrder.append(Integer.toString(mPageSize));
		  	sortOrder.append(" OFFSET ");
		  	sortOrder.append(offset);

            // This call also passes fetchOnlyFromLocal to the URI builder, while the remote call
            // above only passes loadMore.
            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(WatchMovInvitingDetailModel.class, loadMore,
                            fetchOnlyFromLocal), PROJECTIONS, selection.toString(),
                            selectionArgs, sortOrder.toString());
        }
    }
    
    /**
     * Sends the confirm request for one responder: uid is the current user, inviteId is this
     * invitation and agreeInviteId is the InviteId column of the chosen row. The nickname is final
     * so the callback can forward it to the header.
     */
    private void confirmInvite(String uid, String inviteId, String agreeInviteId, final String selectedNickName){
    	
    	FilmInviteAPIConfirmInvite api = new FilmInviteAPIConfirmInvite(uid, inviteId, agreeInviteId);
    	// The handler wraps the API with the callback before execute runs it, so the result
    	// reaches OnRemoteApiFinish.
    	new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
			
			@Override
			public void OnRemoteApiFinish(BasicResponse response) {
				
				//清空本地数据的时间缓存
				refreshList();
				
				// Status 0 counts as success: the header gets what=5 and then what=1 with the
				// nickname, and a success toast is shown. Any other status shows the server's msg
				// text instead.
				if(response.status == 0){
					
					changeSuccessStatus();
					
					//通知InvitingDetailHeaderFragment已选中的昵称
					changeSelectedInvited(selectedNickName); 
					
					//邀请确定提示弹框
					Toast.makeText(mContext, getString(R.string.cinema_invite_success), Toast.LENGTH_SHORT).show();
				}
				else{
					
					Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
    	
    	WandaRestClient.execute(api);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    
	/**
	 * Runs the base handling first, then reports the new cursor's size to the header.
	 */
	@Override
    protected void OnDataReady(Cursor c) {
        super.OnDataReady(c);
        changeTotalInviteCount(c);
    }
	
	@SuppressWarnings("unused")
	private void changeTotalInviteCount(Cursor cursor){
		
		if(cursor != null){
			// This is the number of rows in the current cursor, which includes every page loaded
			// so far (two pages of 20 give 40), not a server-side total.
			int totalRecordNum = cursor.getCount();
			String mTotalRecordNum = WatchMovInvitingDetailModel.mTotalRecordNum;
			
			if(this.getParentFragment() instanceof InvitingDetailGroupFragment){
				InvitingDetailGroupFragment mInvitingDetailGroupFragment = (InvitingDetailGroupFragment) this.getParentFragment();
				Message msg = new Message();
				msg.what = 0;
				// The header receives the count in arg1 of a what=0 message.
				msg.arg1 = totalRecordNum;

				if(mInvitingDetailGroupFragment != null){
					//通过mInvitingDetailHeaderFragment的Handler发送Message
					mInvitingDetailGroupFragment.mInvitingDetailHeaderFragment.mMyHandler.sendMessage(msg);
				}
			}
		}
	}
	
	/**
	 * Sends what=1 with the nickname stored under SELECT_INVITED_NIKE_NAME. bindView calls this
	 * for every bound row, so the last row bound decides the name the header last received.
	 */
	private void changeSelectedInvited(String nikeName){
		if(this.getParentFragment() instanceof InvitingDetailGroupFragment){
			InvitingDetailGroupFragment mInvitingDetailGroupFragment = (InvitingDetailGroupFragment) this.getParentFragment();
			Bundle bundle = new Bundle(); 
			bundle.putString(SELECT_INVITED_NIKE_NAME, nikeName);
			Message msg = new Message();
			msg.what = 1;
			msg.setData(bundle);
			
			if(mInvitingDetailGroupFragment != null){
				//通过mInvitingDetailHeaderFragment的Handler发送Message
				mInvitingDetailGroupFragment.mInvitingDetailHeaderFragment.mMyHandler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * Sends what=5 with an empty bundle; only the message code carries information.
	 */
	private void changeSuccessStatus(){
		
		if(this.getParentFragment() instanceof InvitingDetailGroupFragment){
			InvitingDetailGroupFragment mInvitingDetailGroupFragment = (InvitingDetailGroupFragment) this.getParentFragment();
			Bundle bundle = new Bundle(); 
			Message msg = new Message();
			msg.what = 5;
			msg.setData(bundle);

			if(mInvitingDetailGroupFragment != null){
				//通过mInvitingDetailHeaderFragment的Handler发送Message
				mInvitingDetailGroupFragment.mInvitingDetailHeaderFragment.mMyHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Writes "0" into CreateTime for every row of the local invite-detail table, because the
	 * selection and its arguments are both null, which is the column the base class is told holds
	 * the creation time.
	 */
	public void refreshList() {

		// 将本地ContentProvider内CreateTime字段的值置为0
		ContentValues values = new ContentValues();
		values.put("CreateTime",
				Integer.toString(0));
                
        mContext.getContentResolver().update(
                CinemaProvider.getLocalUri(WatchMovInvitingDetailModel.class, false),
                values, null, null);
        return;
	}
    
    /**
     * List Adapter
     */
    class ContentAdapter extends PageCursorAdapter {
        /**
         * Circular image options that fall back to the default film-detail photo when a row has no
         * usable photo.
         */
        final DisplayImageOptions mImageDisplayOptions;
        final private LayoutInflater mInflater;

        /**
         * Created with a null cursor; rows appear once the base class supplies a cursor after a
         * query.
         */
        public ContentAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
            
			mImageDisplayOptions = CinemaGlobal.getInst().getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo);
        }
        
        /**
         * Inflates without a parent and attaches a ViewHolder as the view's tag, which bindView
         * relies on when it casts getTag().
         */
        @Override
        public View newView(final Context context, PageCursor cursor,
                ViewGroup parent) {
        	final View view = mInflater
                    .inflate(R.layout.cinema_invite_detail_list_item, null);

            ViewHolder.findAndCacheView(view);
            return view;
        }

        @Override
        public void bindView(final View view, final Context context, PageCursor cursor) {
            // Copies every column the row needs into the holder first, so the click listeners
            // created below capture this row's values through the final holder.
            final ViewHolder holder = (ViewHolder)view.getTag();
            
            holder.mInviteIdStr = cursor.getString(mInviteIdColumnIndex);
            holder.mPhotoUrlStr = cursor.getString(mPhotoColumnIndex);
            holder.mNickNameStr = cursor.getString(mNikeNameColumnIndex);
            holder.mSexStr = cursor.getString(mSexColumnIndex);
            holder.mLevelStr = cursor.getString(mLevelColumnIndex);
            holder.mDeclarationStr = cursor.getString(mDeclarationColumnIndex);
            holder.mSucessStateStr = cursor.getString(mStateColumnIndex);
            holder.mBirthStr = cursor.getString(mBirthColumnIndex);
            holder.mAgreeTime = cursor.getString(mAgreeTimeColumnIndex);
            holder.mUserIdStr = cursor.getString(mUserIdColumnIndex);
            holder.mHaveSuccessInviteStr = cursor.getString(mHaveSuccessInviteColumnIndex);
            
            // The stored photo value is turned into a full URL with no scaling before loading.
            ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(holder.mPhotoUrlStr, ImageModelUtil.PictureScale.NONE), holder.mHeaderPhoto,
					mImageDisplayOptions);
            // An empty or null nickname shows the default comment name string instead.
            if (TextUtils.isEmpty(holder.mNickNameStr)) {
            	holder.mNickName.setText(getString(R.string.cinema_film_comment_default_name));
            } else {
            	holder.mNickName.setText(holder.mNickNameStr);
            }

            final Drawable maleDrawable = getResources().getDrawable(R.drawable.cinema_icon_invite_male);
            final Drawable femaleDrawable = getResources().getDrawable(R.drawable.cinema_icon_invite_female);
            final Drawable sexDefaultDrawable = getResources().getDrawable(R.drawable.cinema_icon_sex_default);

            // setCompoundDrawables draws each drawable at its current bounds, so bounds are set to
            // the intrinsic size first; without them the sex icon would not appear.
            maleDrawable.setBounds(0, 0, maleDrawable.getIntrinsicWidth(),  maleDrawable.getIntrinsicHeight());
        	femaleDrawable.setBounds(0, 0, femaleDrawable.getIntrinsicWidth(),  femaleDrawable.getIntrinsicHeight());
        	sexDefaultDrawable.setBounds(0, 0, sexDefaultDrawable.getIntrinsicWidth(),  sexDefaultDrawable.getIntrinsicHeight());
        	
        	// Sex "1" uses the male icon, "2" the female icon, and any other value, including
        	// null, the default icon.
        	if ("1".equals(holder.mSexStr)) {
            	holder.mNickName.setCompoundDrawables(null, null, maleDrawable, null);
            } else if ("2".equals(holder.mSexStr)) {
            	holder.mNickName.setCompoundDrawables(null, null, femaleDrawable, null);
            } else {
            	holder.mNickName.setCompoundDrawables(null, null, sexDefaultDrawable, null);
            }
        	
        	// Both the photo and the nickname open the row user's page through the same listener.
        	holder.mHeaderPhoto.setOnClickListener(new MyOnClickListener(holder.mUserIdStr));
        	holder.mNickName.setOnClickListener(new MyOnClickListener(holder.mUserIdStr));
        	
        	// Birth empty or "0" hides the age text and shows the placeholder image instead.
        	if (TextUtils.isEmpty(holder.mBirthStr) || holder.mBirthStr.equals("0")) {
        		holder.mAgeGroupTextView.setVisibility(View.GONE);
				holder.mAgeGroupImageView.setVisibility(View.VISIBLE);
			} else {
				holder.mAgeGroupTextView.setVisibility(View.VISIBLE);
				holder.mAgeGroupImageView.setVisibility(View.GONE);
				
				// Appending "000" scales the stored value by 1000 before formatting, the same
				// scaling applied to the dating time with 1000L below: "631152000" becomes
				// "631152000000".
				holder.mAgeGroupTextView.setText(TimeUtil.getYearAfter(holder.mBirthStr+"000"));
			}
        	
            //达人等级 
        	holder.mLevel.setText(holder.mLevelStr);
        	
        	//留言提交时间
        	if(!TextUtils.isEmpty(holder.mAgreeTime)){
        		
        		// Same three-zero scaling as the birth value before it is formatted as a submit
        		// time.
        		holder.mAgreeTimeTextView.setText(TimeUtil.getInviteSubmitTime(holder.mAgreeTime+"000"));
        	}else{
        		
        		// The text is cleared explicitly because recycled views may still show the
        		// previous row's time.
        		holder.mAgreeTimeTextView.setText("");
        	}

        	holder.mDeclaration.setText(holder.mDeclarationStr);//留言
        	
        	//没有邀请成功的人
        	if(holder.mHaveSuccessInviteStr.equals("0")){
        		
        		// With no successful invite yet, the header is sent the literal "无" as the chosen
        		// name. mHaveSuccessInviteStr and mSucessStateStr are dereferenced directly, so
        		// both columns must be non-null on every row.
        		changeSelectedInvited("无");
        		
        		// Only rows in state "1" or "2" get the choose button; every other state hides
        		// both the success image and the button.
        		if (!holder.mSucessStateStr.equals("1") && !holder.mSucessStateStr.equals("2")) {
        			
        			holder.mSucessView
        					.setVisibility(View.GONE);
        			holder.mSelectTa.setVisibility(View.GONE);
        		} else {
        			holder.mSucessView.setVisibility(View.GONE);
        			holder.mSelectTa.setVisibility(View.VISIBLE);
        			// Row backgrounds are set in every branch that shows or hides the button,
        			// since views are recycled across rows in different states.
        			holder.mSelectTa.setBackgroundResource(R.drawable.cinema_icon_invite_choice_ta_selector);
        			holder.mLLGroupView.setBackgroundColor(getResources()
        					.getColor(R.color.cinema_invite_list_item_divide_grey_color));
        			holder.mLLBGroupView.setBackgroundColor(getResources()
        					.getColor(R.color.cinema_invite_list_item_divide_grey_color));
        			holder.mSelectTa.setOnClickListener(new View.OnClickListener() {

        				@Override
        				public void onClick(View v) {
        				    MobclickAgent.onEvent(getActivity(),"home_my_click_date_datedetail_changeTabutton");

        					// Dialog弹框
        					String mPayerStr = mInvitingMovieInformation.getPayer().toString();
        					// Payer "0", "1" and "2" map to the AA, my and ta payment strings; any
        					// other value is shown unchanged.
        					if(mPayerStr.equals("0")){
        						mPayerStr = getString(R.string.cinema_my_invite_payment_aa);
        					}else if(mPayerStr.equals("1")){
        						mPayerStr = getString(R.string.cinema_my_invite_payment_my);
        					}else if(mPayerStr.equals("2")){
        						mPayerStr = getString(R.string.cinema_my_invite_payment_ta);
        					}
        					// Dating time is stored in seconds, so it is multiplied by 1000 to
        					// give milliseconds: 1400000000 becomes 1400000000000.
        					String monthAndDay = TimeUtil.getMonthAndDayChinese((Long.valueOf(mInvitingMovieInformation.getDatingtime()) * 1000L));
        					new InvitingConfirmDialog.Builder(
        							getActivity())
        							.setContent(
        									R.string.cinema_dialog_application_exit)
        							.setTitle(holder.mNickNameStr)
        							.setPlayer(mPayerStr)
        							.setFilmName(mInvitingMovieInformation.getFilmName())
        							.setDatingTime(monthAndDay)
        							.setCinemaName(mInvitingMovieInformation.getCinemaName())
        							.setPositiveBtn(R.string.dialog_ok,
        									new BaseDialog.BaseDialogClickListener.OnActiconListener() {

        										@Override
        										public void onClick(String obj,
        												String which) {
        										    MobclickAgent.onEvent(getActivity(),"home_my_click_date_invite_confirmbutton");
        										    
        									   	 	 // Confirming sends this row's InviteId as the agreed
        									   	 	 // invite and its nickname for the header update on
        									   	 	 // success.
        									   	 	 confirmInvite(CinemaGlobal.getInst().mLoginModel.getUid(),mInvitingMovieInformation.getInviteId(),holder.mInviteIdStr, holder.mNickNameStr);
        									   	 
        										}

        									}).setNegativeBtn(R.string.dialog_cancel,
        									        
        									new BaseDialog.BaseDialogClickListener.OnCancelListener() {

        										@Override
        										public void onClick() {
        										    // Cancelling only records the analytics event; the
        										    // dialog makes no other change.
        										    MobclickAgent.onEvent(getActivity(),"home_my_click_date_invite_canclebutton");
        										}

        									}).build().show();
        				}
        			});
        		}
        	}
        	else{
        		//已经邀请成功的人
        		if (holder.mSucessStateStr.equals("3")
        				|| holder.mSucessStateStr.equals("4")) {
        			
        			// Tells the header this row's nickname is the chosen one.
        			changeSelectedInvited(holder.mNickNameStr);
        			
        			holder.mSucessView.setVisibility(View.VISIBLE);
        			holder.mSucessView
        					.setImageResource(R.drawable.cinema_icon_inviting_pink_love);
        			holder.mSelectTa.setVisibility(View.VISIBLE);
        			holder.mSelectTa
        					.setBackgroundResource(R.drawable.cinema_icon_invite_private_msg_selector);
        			holder.mLLGroupView.setBackgroundColor(getResources().getColor(
        					R.color.cinema_color1));
        			holder.mLLBGroupView.setBackgroundColor(getResources().getColor(
        					R.color.cinema_color1));
        			// For the chosen person, the same button opens a private message with that
        			// user instead of confirming.
        			holder.mSelectTa.setOnClickListener(new View.OnClickListener() {

        				@Override
        				public void onClick(View v) {
        				    MobclickAgent.onEvent(getActivity(),"home_my_click_date_datedetail_messagebutton");
        					
        				    startActivity(PrivateMessageActivity.buildIntent(getActivity(),
        							holder.mUserIdStr,
        							holder.mNickNameStr));
        				}
        			});
        		} else {
        			holder.mSucessView
        					.setVisibility(View.GONE);
        			holder.mSelectTa.setVisibility(View.GONE);
        			holder.mLLGroupView.setBackgroundColor(getResources()
        					.getColor(R.color.cinema_invite_list_item_divide_grey_color));
        			holder.mLLBGroupView.setBackgroundColor(getResources()
        					.getColor(R.color.cinema_invite_list_item_divide_grey_color));
        		}
        	}
        }
    }
    
    /**
     * Opens a user's page for the uid captured when the row was bound.
     */
    class MyOnClickListener implements View.OnClickListener{
    	
    	private String mUserId;
    	
    	public MyOnClickListener(String mUserId) {
			this.mUserId = mUserId;
		}

		@Override
		public void onClick(View v) {
			// Users who are not logged in are sent to the login screen instead of any user page.
			if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
				//未登录，进入登陆界面
				Intent intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
			} else {
				//已登录，进入用户中心
				String userId = CinemaGlobal.getInst().mUserModel.getUser().getUid();

				// A uid that differs from the logged-in user's opens that user's page with
				// argument 0; the user's own uid opens their own page with argument 1.
				if(!mUserId.equals(userId)){
					startActivity(OtherPagerActivity.buildIntent(getActivity(),
							mUserId,
							0));
				}else{
					
					startActivity(MyPagerActivity.buildIntent(getActivity(),
							1));
				}
			}
		}
    	
    }
    
    private static class ViewHolder {
    	private ImageView mHeaderPhoto;
    	private TextView mNickName;
        private TextView mLevel;
        private TextView mAgeGroupTextView;
        private ImageView mAgeGroupImageView;
        private TextView mAgreeTimeTextView;
        private ImageView mSex;
        private TextView mObjRange;
        private TextView mFilmName;
        private TextView mDeclaration;
        private ImageView mSucessView;
        private Button mSelectTa;
        
        private String mInviteIdStr;
        private String mSexStr;
        private String mPhotoUrlStr;
        private String mAgeGroupStr;
        private String mBirthStr;
        private String mAgreeTime;
        private String mNickNameStr;
        private String mLevelStr;
        private String mObjRangeStr;
        private String mFilmNameStr;
        private String mDeclarationStr;
        private String mIssueDateStr;
        private String mUserIdStr;
        private String mHaveSuccessInviteStr;
        private String mSucessStateStr;  //该消息状态
        private LinearLayout mLLGroupView;
        private LinearLayout mLLBGroupView;

        /**
         * Looks up the row's child views once and stores the holder as the view tag so bindView
         * can reuse them; its string fields are filled later by bindView.
         */
        public static ViewHolder findAndCacheView(View view) {
        	ViewHolder holder = new ViewHolder();

            holder.mHeaderPhoto = (ImageView) view.findViewById(R.id.iv_invite_header_photo);
            holder.mNickName  = (TextView) view.findViewById(R.id.tv_invite_nick_name); 
            holder.mLevel = (TextView) view.findViewById(R.id.tv_invite_level);
            holder.mAgeGroupTextView = (TextView) view.findViewById(R.id.tv_invite_age_group);
            holder.mAgeGroupImageView = (ImageView) view.findViewById(R.id.iv_invite_age_group);
            holder.mAgreeTimeTextView = (TextView) view.findViewById(R.id.tv_invite_agree_time);
            holder.mDeclaration = (TextView) view.findViewById(R.id.tv_invite_declaration);
            holder.mSelectTa = (Button) view.findViewById(R.id.btn_select_ta);
            holder.mSucessView = (ImageView) view.findViewById(R.id.img_select_sucess);
            holder.mLLGroupView = (LinearLayout) view.findViewById(R.id.ll_group_a);
            holder.mLLBGroupView = (LinearLayout) view.findViewById(R.id.ll_group_b);
          
            view.setTag(holder);
            return holder;
        }
    }
}

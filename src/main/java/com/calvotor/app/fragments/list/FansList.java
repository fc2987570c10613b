/*
 * Shows a paged, pull-to-refresh list of the signed-in user's fans, each row with avatar,
 * nickname, signature and a follow-status icon. loadData builds a provider query from the
 * adapter's current count and mPageSize; results arrive either as a cursor for FansAdapter or as a
 * FansModel.Response event passed to handleProviderResponse. FansAdapter copies each cursor row
 * into a ViewHolder kept as the row view's tag. Tapping a status icon runs operateAttention, which
 * confirms in a dialog, sends a relationship update and reloads the first page on success. mUserId
 * is shared state, reset on every loadData call and read by the adapter and the update request.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.FansModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.app.cinema.net.UserApiUpdateRelationships;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.MyPagerActivity;
import com.calvotor.app.OtherPagerActivity;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

public class FansList extends BaseListModelFragment<ListView, FansModel.Response>
		implements AdapterView.OnItemClickListener {

	/**
	 * Column order here must match the index constants below, because bindView reads cursor
	 * columns by position: index 0 is _ID, 1 is UserId, and so on through 7, CreateTime.
	 */
	private static final String[] PROJECTIONS = new String[] {
			BaseColumns._ID, "UserId",
			"NickName", "PhotoUrl",
			"Signature", "IsFan",
			"IsAttention", "CreateTime" };

	/**
	 * Positions into PROJECTIONS; reordering the projection without these makes bindView read the
	 * wrong columns.
	 */
	private final int mUserIdColumnIndex = 1;
	
	private final int mNickNameColumnIndex = 2;

	private final int mPhotoUrlColumnIndex = 3;

	private final int mSignatureColumnIndex = 4;

	private final int mIsFanColumnIndex = 5;
	
	private final int mIsAttentionColumnIndex = 6;

    /**
     * Handed to the base fragment through getCreateTimeColumnIndex.
     */
    private final int mCreateTimeColumnIndex = 7;
	
	private ListView mListView;
	
	/**
	 * Uid of the signed-in user, read again at the start of each loadData; rows with this uid hide
	 * their status icon, and it is the source id in relationship updates.
	 */
	private String mUserId;
	
	/**
	 * Last operation code chosen in operateAttention, either "1" or "2".
	 */
	public String mOperate;
	
	@Override
	protected View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.cinema_fragment_film_my_comment, null);
		mPullToRefreshWidget = (RefreshableListView) rootView
				.findViewById(R.id.refreshable_list);
		// A page holds 20 rows: this becomes the num selection argument on a first load and the
		// LIMIT on later loads.
		mPageSize = 20;

		mRefreshMode = PullToRefreshBase.Mode.BOTH;
		mPullToRefreshWidget.setMode(mRefreshMode);

		mListView = (ListView) mPullToRefreshWidget.getRefreshableView();
		// The adapter starts with no cursor and without auto-requery; rows appear once a query
		// delivers one.
		mAdapter = new FansAdapter(getActivity(), null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		// A first-time load at creation starts at offset 0.
		loadData(true, false, false, false);
		return rootView;
	}
	
	@Override
	public void onResume() {
		// Page tracking uses the class's simple name, starting before the superclass resumes and
		// ending before it pauses.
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
	protected void onCreateEmptyView(LayoutInflater inflater,
			View fragmentRootView) {
		// The superclass gets null instead of the fragment root; tapping the resulting mEmptyView
		// repeats the first-time load.
		super.onCreateEmptyView(inflater, null);
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData(true, false, false, false);
			}
		});
		// As the ListView's empty view it shows whenever the adapter has no rows.
		mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
	}

	@Override
	public int getNoDataImageResource() {
		return R.drawable.cinema_fans_list_no_data;
	}

	@Override
	protected int getCreateTimeColumnIndex() {
		return FansList.this.mCreateTimeColumnIndex;
	}

	/**
	 * Fans responses delivered as events go to the base class's handleProviderResponse.
	 */
	public void onEvent(FansModel.Response event) {
		handleProviderResponse(event);
	}

	@Override
	protected void loadData(boolean isFirstTimeLoad,
			boolean isLoadingNextPage, boolean isReload, boolean onlyLocal) {
		int offset = 0;
		// Next-page loads continue after the rows already shown: with 40 rows in the adapter,
		// offset is 40.
		if (isLoadingNextPage) {
			offset = mAdapter.getCount();
		}
		// Read on every load so the query and later row binding use whoever is signed in now.
		mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
		if (isFirstTimeLoad) {
			// Paging and user travel as selection arguments for start, num, type and userid, in
			// that order; at offset 0 the arguments are "0", "20", "2" and the uid.
			StringBuffer selection = new StringBuffer();
			selection.append("start");
			selection.append(" =?");
			selection.append(" AND ");
			selection.append("num");
			selection.append(" =?");
			selection.append(" AND ");
			selection.append("type");
			selection.append(" =?");
			selection.append(" AND ");
			selection.append("userid");
			selection.append(" =? ");

			String[] selectionArgs = { Integer.toString(offset),
					Integer.toString(mPageSize), String.valueOf(2) ,mUserId};
			// Projection and sort order are null on this path; the URI depends only on the
			// next-page flag.
			query(isFirstTimeLoad, isLoadingNextPage, isReload,
					CinemaProvider.getUri(FansModel.class, isLoadingNextPage),
					null, selection.toString(), selectionArgs, null);
		} else {
			// Later loads use no selection, so paging moves into the sort order string: offset 20
			// gives "_id ASC  LIMIT 20 OFFSET 20".
			StringBuffer selection = new StringBuffer();
			String[] selectionArgs = null;

			StringBuffer sortOrder = new StringBuffer();
			sortOrder.append(BaseColumns._ID);
			sortOrder.append(" ASC ");
			sortOrder.append(" LIMIT ");
			sortOrder.append(Integer.toString(mPageSize));
			sortOrder.append(" OFFSET ");
			sortOrder.append(offset);

			// This URI also takes onlyLocal, and the explicit PROJECTIONS fix the column positions
			// the adapter relies on.
			query(isFirstTimeLoad, isLoadingNextPage, isReload,
					CinemaProvider.getUri(FansModel.class, isLoadingNextPage,
							onlyLocal), PROJECTIONS, selection.toString(),
					selectionArgs, sortOrder.toString());
		}
	}


	@Override
	protected void OnDataReady(Cursor cursor) {
		super.OnDataReady(cursor);
	}
	
	/**
	 * Inner class, so bindView can read the outer column indexes and mUserId and call
	 * operateAttention.
	 */
	class FansAdapter extends PageCursorAdapter {
		private final LayoutInflater mInflater;

		public FansAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View newView(Context context, PageCursor cursor, ViewGroup parent) {
			View v = mInflater.inflate(R.layout.cinema_listitem_item_fans,
					null);
			// The holder is stored as the view's tag here; bindView fetches it from that tag.
			ViewHolder.findAndCacheView(v);
			return v;
		}

		@Override
		public void bindView(View view, Context context, PageCursor cursor) {
			// Row values are copied into the holder so the listeners created on each bind act on
			// the row this recycled view currently shows.
			final ViewHolder holder = (ViewHolder) view.getTag();
			holder.mPhotoUrl = cursor.getString(mPhotoUrlColumnIndex);
			holder.mNickName = cursor.getString(mNickNameColumnIndex);
			holder.mUserId = cursor.getString(mUserIdColumnIndex);
			holder.mIsAttention = cursor.getInt(mIsAttentionColumnIndex);
			holder.mIsFan = cursor.getInt(mIsFanColumnIndex);
			holder.mSignature = cursor.getString(mSignatureColumnIndex);
			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(holder.mPhotoUrl,ImageModelUtil.PictureScale.NONE),
					holder.mPhotoUrlImageView,
					CinemaGlobal.getInst().getDisplayCircleImageOptions(
							R.drawable.cinema_icon_film_detail_default_photo));

			holder.mPhotoUrlImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Tapping the avatar opens the other user's page, or the own page when the row
					// is the signed-in user.
					String uid = CinemaGlobal.getInst().mUserModel.getUser()
							.getUid();
					String otherid = holder.mUserId;
					if(!otherid.equals(uid)){
						mContext.startActivity(OtherPagerActivity.buildIntent(mContext,
								otherid, 0));
					}else{
						mContext.startActivity(MyPagerActivity.buildIntent(mContext, 1));
					}
					
				}
			});

			// Empty or null nickname and signature fall back to fixed strings.
			if(!TextUtils.isEmpty(holder.mNickName)){
				holder.mNickNameTextView.setText(holder.mNickName);
			}else{
				holder.mNickNameTextView
				.setText(R.string.cinema_member_my_nick);
			}
			if(!TextUtils.isEmpty(holder.mSignature)){
				holder.mSignatureTextView.setText(holder.mSignature);
			}else{
				holder.mSignatureTextView
				.setText(R.string.cinema_profile_not_have_signature);
			}
			
			// Not followed when IsAttention is 0; otherwise mutual when IsFan is non-zero, else
			// followed only.
			if(holder.mIsAttention == 0){
				holder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attention_not);
			}else{
				if(holder.mIsFan != 0){
					holder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attentioned_eachother);
				}else{
					holder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attentioned);
				}
				
			}
			// The signed-in user's own row keeps the icon's space but hides it.
			if(holder.mUserId.equals(FansList.this.mUserId)){
				holder.mAttentionStatusImageView.setVisibility(View.INVISIBLE);
			}else{
				holder.mAttentionStatusImageView.setVisibility(View.VISIBLE);
			}
			holder.mAttentionStatusImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					operateAttention(holder);
				}
			});
		}

	}

	/**
	 * Row views found once per row view, plus the values bound from the current row.
	 */
	private static class ViewHolder {

		private String mPhotoUrl;

		private ImageView mPhotoUrlImageView;
		
		private String mNickName;
		
		private TextView mNickNameTextView;
		
		private String mUserId;
		
		private String mSignature;
		
		private TextView mSignatureTextView;
		
		private int mIsAttention;
		
		private int mIsFan;

		private ImageView mAttentionStatusImageView;

		/**
		 * Finds four child views and stores the holder as the view's tag.
		 */
		public static ViewHolder findAndCacheView(View view) {
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mPhotoUrlImageView = (ImageView) view
					.findViewById(R.id.iv_photo);
			viewHolder.mNickNameTextView = (TextView) view
					.findViewById(R.id.tv_nick);
			viewHolder.mSignatureTextView = (TextView) view
					.findViewById(R.id.tv_signature);
			viewHolder.mAttentionStatusImageView = (ImageView) view
					.findViewById(R.id.iv_attention_status);
			view.setTag(viewHolder);
			return viewHolder;
		}
	}
	/**
	 * Asks for confirmation, then sends a follow or unfollow request for the row's user.
	 */
	private void operateAttention(ViewHolder attentionViewHolder){
		String strDialogContent;
		final ViewHolder viewHolder = attentionViewHolder;
		// The prompt checks for non-zero. The confirm handler below checks for exactly 0.
		if(attentionViewHolder.mIsAttention != 0){
			strDialogContent =  getString(R.string.cinema_sure_cancel_attention);
		}else{
			strDialogContent = getString(R.string.cinema_sure_to_attention);
		}
		// Only the positive button sends a request; the negative listener does nothing.
		new ChooseDialog.Builder(getActivity())
		.setContent(strDialogContent)
		.setTitle(R.string.dialog_title_tip)
		.setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
			@Override
			public void onClick(String obj, String from) {
				if(viewHolder != null){
					int status = viewHolder.mIsAttention;
					if(status == 0){
						// "1" is sent when the row is not followed and "2" otherwise. The callback
						// reads a local copy taken for this confirmation.
						mOperate = "1";
					}else{
						mOperate = "2";
					}
					final String operate = mOperate;
					String userId = viewHolder.mUserId;
					// The request goes from mUserId, the signed-in user, to the row's user with
					// the chosen operation.
					UserApiUpdateRelationships api = new UserApiUpdateRelationships(
							mUserId, userId,mOperate);
					// The response handler is created for api before the request is executed
					// below.
					new WandaHttpResponseHandler(
							api, new BasicResponse.APIFinishCallback() {

								@Override
								public void OnRemoteApiFinish(BasicResponse response) {
									// Status 0 takes the success branch: the icon changes at once,
									// then a first-page reload replaces the rows.
									if (response.status == 0) {
										String strTips;
										if(operate.equals("1")){
											// The mutual icon here needs IsFan to be exactly 1.
											if(viewHolder.mIsFan == 1){
												viewHolder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attentioned_eachother);
											}else{
												viewHolder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attentioned);
											}
											strTips = getString(R.string.cinema_sure_to_attention_success);
										}else{
											viewHolder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attention_not);
											strTips = getString(R.string.cinema_sure_cancel_attention_success);
										}
										Toast.makeText(getActivity(),
												strTips, Toast.LENGTH_SHORT).show();
										// Reloads from offset 0 so the list shows the updated
										// relationship.
										loadData(true, false, false, false);
									}else {
										// Request failed, show the returned message.
										Toast.makeText(getActivity(),
												response.msg,
												Toast.LENGTH_SHORT).show();
									}
								}
							});
					WandaRestClient.execute(api);
				}
			}
		}).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
			@Override
			public void onClick() {
				
			}
		}).build().show();
	}

	/**
	 * Row taps do nothing; navigation happens only through the avatar.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	
	}
	
}

/*
 * Shows a paged, pull-to-refresh list of user rows read through a content provider, and lets the
 * user mark one row as the chosen person. loadData builds one of two provider queries. A forced
 * load passes start, num, type and userid as selection arguments. A local read pages with
 * LIMIT/OFFSET placed in the sort order. Either way it hands the query to the base fragment, whose
 * cursors feed ContentAdapter. The adapter highlights the row whose user id equals the static
 * RelationshipActivity.SELECT_ONE_ID; a row tap rewrites that id and SELECT_ONE_NAME and moves the
 * highlight, with myHolder remembering the highlighted holder. operateAttention asks for
 * confirmation, sends a relationship update and reloads the first page on success.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.AttentionsModel;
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
import com.calvotor.app.RelationshipActivity;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

/**
 * 单选关注列表页
 */
public class SelectOneAttentionsList extends
		BaseListModelFragment<ListView, AttentionsModel.Response> implements
		AdapterView.OnItemClickListener {
	/**
	 * Column order here must match the index fields below: "_id" is 0, so UserId is 1 and
	 * CreateTime is 7.
	 */
	private static final String[] PROJECTIONS = new String[] {
			"_id", "UserId",
			"NickName", "PhotoUrl",
			"Signature", "IsFan",
			"IsAttention", "CreateTime", };

	/**
	 * Positions into PROJECTIONS, read by ContentAdapter.bindView; reordering PROJECTIONS means
	 * updating these together.
	 */
	private final int mUserIdColumnIndex = 1;
	private final int mNickNameColumnIndex = 2;
	private final int mPhotoUrlColumnIndex = 3;
	private final int mSignatureColumnIndex = 4;
	private final int mIsFanColumnIndex = 5;
	private final int mIsAttentionColumnIndex = 6;
	private final int mCreateTimeColumnIndex = 7;
	/**
	 * Set to "1" when the row is not yet followed and "2" otherwise just before the update call,
	 * then read back in the API callback to pick the icon and message.
	 */
	public String mOperate;

	@Override
	protected View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Page size used both as the num argument of forced loads and as the LIMIT of local reads.
		mPageSize = 20;
		// The list widget is looked up in the activity's decor view rather than inflated here, so
		// the host layout must contain refreshable_list.
		mPullToRefreshWidget = (RefreshableListView) getActivity().getWindow()
				.getDecorView().findViewById(R.id.refreshable_list);
		// BOTH lets the list be pulled from the top and from the bottom.
		mRefreshMode = PullToRefreshBase.Mode.BOTH;
		mPullToRefreshWidget.setMode(mRefreshMode);
		mListView = mPullToRefreshWidget.getRefreshableView();
		mPullToRefreshWidget.setBackgroundColor(0x33B8B8B8);
		// The adapter starts without a cursor; rows arrive once the first query below completes.
		mAdapter = new ContentAdapter(getActivity(), null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// First load is forced with isRefresh false, so the offset is 0.
		loadData(true, false, false, false);
		return null;
	}

	@Override
	public void onResume() {
		// Page tracking is keyed by the class's simple name and paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(getActivity());
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(getActivity());
		super.onPause();
	}

	@Override
	protected void onCreateEmptyView(LayoutInflater inflater, View emptyView) {
		super.onCreateEmptyView(inflater, null);
		// Tapping the empty view retries the same forced first-page load used on creation.
		mEmptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadData(true, false, false, false);
			}
		});
		// Attached to the inner list so it shows whenever the adapter has no rows.
		mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
	}

	@Override
	public int getNoDataImageResource() {
		return R.drawable.cinema_attentions_list_no_data;
	}

	@Override
	protected int getCreateTimeColumnIndex() {
		return mCreateTimeColumnIndex;
	}

	/**
	 * Hands each AttentionsModel.Response it receives to the base class's handleProviderResponse.
	 */
	public void onEvent(AttentionsModel.Response ev) {
		handleProviderResponse(ev);
	}

	/**
	 * 加载数据
	 */
	@Override
	protected void loadData(boolean forceRefresh, boolean isRefresh,
			boolean needClearCache, boolean isSynchronously) {
		// Re-read on every load so later relationship updates act as the currently signed-in user.
		mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
		// When isRefresh is set, paging continues after the rows already shown: with 40 rows in
		// the adapter and a page size of 20, the next page asks for rows 40 to 59.
		int offset = (isRefresh ? mAdapter.getCount() : 0);
		// Forced loads put the paging values and the user into selection arguments; type is always
		// 1.
		if (forceRefresh) {
			// Produces "start =? AND num =? AND type =? AND userid =? " with arguments such as
			// {"0", "20", "1", uid}.
			StringBuffer where = new StringBuffer();
			where.append("start").append(" =? ").append("AND ")
					.append("num").append(" =? ").append("AND ")
					.append("type").append(" =? ").append("AND ")
					.append("userid").append(" =? ");
			String myUserId = CinemaGlobal.getInst().mUserModel.getUser()
					.getUid();
			String[] selectionArgs = { Integer.toString(offset),
					Integer.toString(mPageSize), String.valueOf(1), myUserId };
			Uri uri = CinemaProvider.getUri(AttentionsModel.class, isRefresh);
			query(forceRefresh, isRefresh, needClearCache, uri, null,
					where.toString(), selectionArgs, null);
		} else {
			// Local reads use no selection at all; paging rides in the sort order string instead.
			StringBuffer selection = new StringBuffer();
			String[] selectionArgs = null;
			StringBuffer sortOrder = new StringBuffer();
			// For offset 40 this yields "_id ASC LIMIT 20 OFFSET 40".
			sortOrder.append("_id").append(" ASC").append(" LIMIT ")
					.append(Integer.toString(mPageSize))
					.append(" OFFSET ").append(offset);
			Uri uri = CinemaProvider.getUri(AttentionsModel.class, isRefresh, isSynchronously);
			query(forceRefresh, isRefresh, needClearCache, uri, PROJECTIONS,
					selection.toString(), selectionArgs, sortOrder.toString());
		}
	}

	@Override
	protected void OnDataReady(Cursor result) {
		super.OnDataReady(result);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	/**
	 * Binds rows from PageCursor into recycled views and tracks which holder is drawn as selected.
	 */
	class ContentAdapter extends PageCursorAdapter {
		private final LayoutInflater mInflater;
		/**
		 * Holder currently drawn as the selected row; null until a selected row is bound or a row
		 * is tapped.
		 */
		private ViewHolder myHolder;

		public ContentAdapter(final Context context, final Cursor c,
				final boolean autoRequery) {
			super(context, c, autoRequery);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View newView(final Context context, final PageCursor cursor,
				final ViewGroup container) {
			final View view = mInflater.inflate(R.layout.cinema_listitem_item_select_one_attentions, null);
			// Stores the new holder as the view's tag; bindView reads it back, so every inflated
			// view must pass through here.
			ViewHolder.findAndCacheView(view);
			return view;
		}

		@Override
		public void bindView(final View view, final Context context,
				final PageCursor cursor) {
			// Views are recycled, so every cursor value and every listener is rewritten on each
			// bind.
			final ViewHolder holder = (ViewHolder) view.getTag();
			holder.mPhotoUrl = cursor.getString(mPhotoUrlColumnIndex);
			holder.mNickName = cursor.getString(mNickNameColumnIndex);
			holder.mUserId = cursor.getString(mUserIdColumnIndex);
			holder.mIsAttention = cursor.getInt(mIsAttentionColumnIndex);
			holder.mIsFan = cursor.getInt(mIsFanColumnIndex);
			holder.mSignature = cursor.getString(mSignatureColumnIndex);
			// Selection lives in the static id rather than in the view, so the highlight follows
			// the user across scrolling and reloads; an empty row id never counts as selected.
			final boolean selected = !TextUtils.isEmpty(holder.mUserId)
					&& TextUtils.equals(holder.mUserId, RelationshipActivity.SELECT_ONE_ID);
			holder.mAttentionStatusImageView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
			// White marks the selected row; 0x33B8B8B8 is the same translucent grey set as the
			// list background.
			holder.mRelativeLayoutBg.setBackgroundColor(selected ? 0xFFFFFFFF : 0x33B8B8B8);
			if (selected) {
				myHolder = holder;
			}

			ImageLoader.getInstance().displayImage(
					ImageModelUtil.getImageUrl(holder.mPhotoUrl,
							ImageModelUtil.PictureScale.NONE),
					holder.mPhotoUrlImageView,
					CinemaGlobal.getInst()
							.getDisplayCircleImageOptions(
									R.drawable.cinema_icon_film_detail_default_photo));
			// Opening a profile: the signed-in user's own row opens MyPagerActivity with 1, any
			// other row opens OtherPagerActivity for that user id with 0.
			holder.mPhotoUrlImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String myUserId = CinemaGlobal.getInst().mUserModel
							.getUser().getUid();
					String userId = holder.mUserId;
					if (!userId.equals(myUserId)) {
						mContext.startActivity(OtherPagerActivity.buildIntent(
								mContext, userId, 0));
					} else {
						mContext.startActivity(MyPagerActivity.buildIntent(
								mContext, 1));
					}
				}
			});

			// Empty nickname and signature fall back to fixed string resources.
			if (!TextUtils.isEmpty(holder.mNickName)) {
				holder.mNickNameTextView.setText(holder.mNickName);
			} else {
				holder.mNickNameTextView.setText(R.string.cinema_member_my_nick);
			}

			if (!TextUtils.isEmpty(holder.mSignature)) {
				holder.mSignatureTextView.setText(holder.mSignature);
			} else {
				holder.mSignatureTextView
						.setText(R.string.cinema_profile_not_have_signature);
			}

			holder.mAttentionStatusImageView
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
						}
					});
			
			// A row tap first clears the static id and name, then un-highlights the previous
			// holder if there is one, highlights this row, and stores its id and name. For
			// example, tapping B while A is highlighted greys A, whitens B and sets SELECT_ONE_ID
			// to B's id. Tapping the selected row again keeps it selected.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					RelationshipActivity.SELECT_ONE_ID = "";
					RelationshipActivity.SELECT_ONE_NAME = "";
					if (myHolder == null) {
						myHolder = holder;
						holder.mAttentionStatusImageView.setVisibility(View.VISIBLE);
						holder.mRelativeLayoutBg.setBackgroundColor(0xFFFFFFFF);
						RelationshipActivity.SELECT_ONE_ID = holder.mUserId;
						if (!TextUtils.isEmpty(holder.mNickName)) {
							RelationshipActivity.SELECT_ONE_NAME = holder.mNickName;
						} else {
							// Same fallback text as shown for an empty nickname, so the stored
							// name matches what the row displays.
							RelationshipActivity.SELECT_ONE_NAME = getString(R.string.cinema_member_my_nick);
						}
					} else {
						myHolder.mAttentionStatusImageView.setVisibility(View.INVISIBLE);
						myHolder.mRelativeLayoutBg.setBackgroundColor(0x33B8B8B8);
						holder.mAttentionStatusImageView.setVisibility(View.VISIBLE);
						holder.mRelativeLayoutBg.setBackgroundColor(0xFFFFFFFF);
						RelationshipActivity.SELECT_ONE_ID = holder.mUserId;
						if (!TextUtils.isEmpty(holder.mNickName)) {
							RelationshipActivity.SELECT_ONE_NAME = holder.mNickName;
						} else {
							RelationshipActivity.SELECT_ONE_NAME = getString(R.string.cinema_member_my_nick);
						}
						myHolder = holder;
					}
				}
			});
		}
		
	}
	
	/**
	 * Asks before toggling the relationship: the text asks to cancel when mIsAttention is 1 and to
	 * follow otherwise.
	 */
	private void operateAttention(final ViewHolder holder) {
		String content;
		if (holder.mIsAttention == 1) {
			content = getString(R.string.cinema_sure_cancel_attention);
		} else {
			content = getString(R.string.cinema_sure_to_attention);
		}
		new ChooseDialog.Builder(getActivity())
				.setContent(content)
				.setTitle(R.string.dialog_title_tip)
				.setPositiveBtn(
						R.string.dialog_ok,
						new BaseDialog.BaseDialogClickListener.OnActiconListener() {

							@Override
							public void onClick(String dialogId, String viewId) {
								if (holder != null) {
									// mIsAttention 0 sends operation "1"; any other value sends
									// "2".
									if (holder.mIsAttention == 0) {
										mOperate = "1";
									} else {
										mOperate = "2";
									}
									String attentionId = holder.mUserId;
									UserApiUpdateRelationships api = new UserApiUpdateRelationships(
											mUserId, attentionId, mOperate);
									// The callback runs when the request finishes; status 0 is
									// treated as success and any other status shows the server's
									// msg.
									WandaHttpResponseHandler handler = new WandaHttpResponseHandler(
											api,
											new BasicResponse.APIFinishCallback() {

												@Override
												public void OnRemoteApiFinish(
														BasicResponse response) {
													if (response.status == 0) {
														String msg;
														if (mOperate.equals("1")) {
															// After a follow succeeds, mIsFan 1 shows the mutual
															// icon instead of the one-way one.
															if (holder.mIsFan == 1) {
																holder.mAttentionStatusImageView
																		.setImageResource(R.drawable.cinema_icon_attentioned_eachother);
															} else {
																holder.mAttentionStatusImageView
																		.setImageResource(R.drawable.cinema_icon_attentioned);
															}
															msg = getString(R.string.cinema_sure_to_attention_success);
														} else {
															holder.mAttentionStatusImageView
																	.setImageResource(R.drawable.cinema_icon_attention_not);
															msg = getString(R.string.cinema_sure_cancel_attention_success);
														}
														Toast.makeText(
																getActivity(),
																msg,
																Toast.LENGTH_SHORT)
																.show();
														// Reloads the first page forcibly so the list
														// reflects the changed relationship.
														loadData(true, false,
																false, false);
													} else {
														Toast.makeText(
																getActivity(),
																response.msg,
																Toast.LENGTH_SHORT)
																.show();
													}
												}
											});
									WandaRestClient.execute(api);
								}
							}
						})
				.setNegativeBtn(R.string.dialog_cancel,
						new BaseDialog.BaseDialogClickListener.OnCancelListener() {

							@Override
							public void onClick() {

							}
						}).build().show();
	}

	/**
	 * ViewHolder
	 */
	private static class ViewHolder {
		/**
		 * Holds the row's views plus the values copied from the cursor, so click listeners created
		 * in bindView can use them after binding.
		 */
		private ImageView mPhotoUrlImageView;
		private String mPhotoUrl;
		private TextView mNickNameTextView;
		private String mNickName;
		private TextView mSignatureTextView;
		private String mSignature;
		private ImageView mAttentionStatusImageView;
		private RelativeLayout mRelativeLayoutBg;
		private String mUserId;
		private int mIsFan;
		private int mIsAttention;

		/**
		 * Looks up each child view once per inflated row, avoiding repeated findViewById calls
		 * during binding.
		 */
		public static ViewHolder findAndCacheView(final View parentView) {
			final ViewHolder holder = new ViewHolder();
			holder.mPhotoUrlImageView = (ImageView) parentView
					.findViewById(R.id.iv_photo);
			holder.mNickNameTextView = (TextView) parentView
					.findViewById(R.id.tv_nick);
			holder.mSignatureTextView = (TextView) parentView

			.findViewById(R.id.tv_signature);
			holder.mAttentionStatusImageView = (ImageView) parentView
					.findViewById(R.id.iv_attention_status);
			holder.mRelativeLayoutBg = (RelativeLayout) parentView.findViewById(R.id.rl_bg);
			
			parentView.setTag(holder);
			return holder;
		}
	}

	/**
	 * Inner list of the refreshable widget, assigned in onCreateFragmentView.
	 */
	private ListView mListView;
	/**
	 * Signed-in user's id, set in loadData and sent as the acting user in relationship updates.
	 */
	private String mUserId;

}

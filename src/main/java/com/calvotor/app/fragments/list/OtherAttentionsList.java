/*
 * Shows a paged list of the users that another person follows, and lets the signed-in user follow
 * or unfollow each one. onCreate reads the other person's id from the hosting
 * RelationshipActivity. onCreateFragmentView sets up the activity's pull-to-refresh list and this
 * adapter, then starts a remote load. loadData runs one of two queries: a remote query that passes
 * paging and user parameters as selection arguments, or a local query whose paging is written into
 * the sort order. ContentAdapter copies each cursor row into a ViewHolder. Tapping a row's status
 * icon calls operateAttention, which asks for confirmation, calls the relationship API, updates
 * the icon and reloads the first page.
 */
package com.calvotor.app.fragments.list;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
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
import com.mirero.app.cinema.model.list.OtherAttentionsModel;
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

public class OtherAttentionsList extends BaseListModelFragment<ListView, OtherAttentionsModel.Response> implements AdapterView.OnItemClickListener {
    
    /**
     * Columns read by the local query only, since the remote branch passes a null projection. The
     * index comments must match the m*ColumnIndex fields below, because bindView reads columns by
     * these fixed positions; reordering this array means updating those fields.
     */
    private static final String[] PROJECTIONS = new String[] {
        "_id", // 0
        "UserId", // 1
        "NickName", // 2
        "PhotoUrl", // 3
        "Signature", // 4
        "IsFan", // 5
        "IsAttention", // 6
        "CreateTime", // 7
        
    };
    
    /**
     * Id of the user whose list is shown, copied from the activity in onCreate and sent as the
     * userid argument of every remote query.
     */
    private String mOtherId;
    
    /**
     * Fixed positions in PROJECTIONS, for example UserId at 1 and CreateTime at 7, so rows are
     * read without looking up columns by name.
     */
    private final int mUserIdColumnIndex = 1;
    
    private final int mNickNameColumnIndex = 2;
    
    private final int mPhotoUrlColumnIndex = 3;
    
    private final int mSignatureColumnIndex = 4;
    
    private final int mIsFanColumnIndex = 5;
    
    private final int mIsAttentionColumnIndex = 6;
    
    private final int mCreateTimeColumnIndex = 7;
    
    /**
     * The signed-in user's uid, read again on each loadData call. It is the acting user in
     * relationship API calls, and bindView compares it with each row to hide the icon on the
     * user's own row.
     */
    private String mUserId;
    
    private ListView mListView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // The cast requires the host to be a RelationshipActivity; any other host throws
        // ClassCastException. onCreate runs before onCreateFragmentView, so mOtherId is set before
        // the first loadData.
        RelationshipActivity activity = (RelationshipActivity)this.getActivity();
        
        mOtherId = activity.mOtherId;
    }
    
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater,
                                        ViewGroup container,
                                        Bundle savedInstanceState) {
        
        // Twenty rows per page, used both as the num argument and as the LIMIT in local queries.
        mPageSize = 20;
        
        // The list is looked up in the activity's window rather than in an inflated layout, so the
        // activity's layout must contain R.id.refreshable_list.
        mPullToRefreshWidget =
            (RefreshableListView)getActivity().getWindow()
                .getDecorView().findViewById(R.id.refreshable_list);
        // BOTH allows pulling from either end of the list.
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mPullToRefreshWidget.setMode(mRefreshMode);
        mListView = (ListView)mPullToRefreshWidget.getRefreshableView();
        // The adapter starts with no cursor, so no rows show until a query delivers one.
        mAdapter = new ContentAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        
        // update is true, so the first load takes the remote branch with start 0.
        loadData(true, false, false, false);
        
        // Returns null because the list belongs to the activity's window, not to a view this
        // fragment creates.
        return null;
    }
    
    @Override
    public void onResume() {
        
        // Page tracking is keyed by the simple class name and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this.getActivity());
        super.onResume();
    }
    
    @Override
    public void onPause() {
        
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this.getActivity());
        super.onPause();
    }
    
    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        
        super.onCreateEmptyView(inflater, null);
        
        // Tapping the empty view retries the same first-page remote load as the initial one.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                loadData(true, false, false, false);
            }
        });
        
        // The list shows this view whenever the adapter has no rows.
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
     * subscribe event
     * 
     * @param response the api Response
     */
    public void onEvent(OtherAttentionsModel.Response response) {
        
        // Passes the API response event to the base class's provider handling.
        handleProviderResponse(response);
    }
    
    @Override
    protected void loadData(boolean update,
                            boolean loadMore,
                            boolean reinitial,
                            boolean fetchOnlyFromLocal) {
        
        // Reads the uid on every load so that later relationship calls and own-row checks use the
        // current user.
        mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
        String[] selectionArgs;
        
        // When loading more, the offset is the number of rows already shown; with 40 rows, start
        // is 40. Otherwise the query begins at 0.
        int start = loadMore ? mAdapter.getCount() : 0;
        
        // In the remote branch, selection and selectionArgs carry request parameters for the
        // provider. A first page gives start=0, num=20, type=1 and userid=mOtherId, with a null
        // projection.
        if (update) {
            StringBuffer selection = new StringBuffer();
            selection.append("start").append(" =? AND ");
            selection.append("num").append(" =? AND ");
            selection.append("type").append(" =? AND ");
            selection.append("userid").append(" =? ");
            selectionArgs = new String[] {
                Integer.toString(start), Integer.toString(mPageSize), String.valueOf(1), mOtherId
            };
            
            query(update, loadMore, reinitial, CinemaProvider.getUri(
                    OtherAttentionsModel.class, loadMore), null, selection.toString(),
                    selectionArgs, null);
            
        } else {
            // The local branch uses an empty selection and puts paging in the sort order. With
            // start 40 the sort order becomes "_id ASC LIMIT 20 OFFSET 40". Only this branch
            // passes fetchOnlyFromLocal to getUri.
            StringBuffer selection = new StringBuffer();
            
            selectionArgs = null;
            StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id").append(" ASC");
            sortOrder.append(" LIMIT ").append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ").append(start);
            
            query(update, loadMore, reinitial, CinemaProvider.getUri(
                    OtherAttentionsModel.class, loadMore, fetchOnlyFromLocal), PROJECTIONS, selection.toString(),
                    selectionArgs, sortOrder.toString());
        }
    }
    
    @Override
    protected void OnDataReady(Cursor cursor) {
        
        super.OnDataReady(cursor);
    }
    
    /**
     * Asks for confirmation before changing the relationship. A non-zero value shows the cancel
     * prompt; 0 shows the follow prompt.
     */
    private void operateAttention(final ViewHolder viewHolder) {
        
        String dialogMsg = "";
        
        // Any non-zero mIsAttention counts as already followed, which matches the icon test in
        // bindView.
        if (viewHolder.mIsAttention != 0) {
            
            dialogMsg = getString(R.string.cinema_sure_cancel_attention);
        } else {
            dialogMsg = getString(R.string.cinema_sure_to_attention);
        }
        
        new ChooseDialog.Builder(getActivity())
            .setContent(dialogMsg)
            .setTitle(R.string.dialog_title_tip)
            .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                
                @Override
                public void onClick(String mOtherId, String commontContent) {
                    
                    if (viewHolder != null) {
                        
                        // "1" follows the user, "2" cancels following
                        if (viewHolder.mIsAttention == 0) {
                            
                            mOperate = "1";
                        } else {
                            
                            mOperate = "2";
                        }
                        
                        // Local copies keep this request's values. mOperate is a shared public
                        // field that a later confirmation could overwrite before this response
                        // arrives.
                        final String otherId = viewHolder.mUserId;
                        final String operate = mOperate;
                        final UserApiUpdateRelationships api =
                            new UserApiUpdateRelationships(mUserId, otherId, mOperate);
                        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
                            
                            @Override
                            public void OnRemoteApiFinish(BasicResponse response) {
                                
                                // A status of 0 is treated as success. Any other status leaves the
                                // icon unchanged and shows the server's message.
                                if (response.status == 0) {
                                    
                                    String toastMsg = "";
                                    
                                    if (operate.equals("1")) {
                                        
                                        // After a follow, a user whose IsFan is 1 gets the mutual
                                        // icon; otherwise the plain followed icon is shown.
                                        if (viewHolder.mIsFan == 1) {
                                            viewHolder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attentioned_eachother);
                                        } else {
                                            viewHolder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attentioned);
                                        }
                                        
                                        toastMsg =
                                            getString(R.string.cinema_sure_to_attention_success);
                                    } else {
                                        viewHolder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attention_not);
                                        
                                        toastMsg =
                                            getString(R.string.cinema_sure_cancel_attention_success);
                                    }
                                    
                                    Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT)
                                        .show();
                                    
                                    // The icon is updated immediately, but the holder's
                                    // mIsAttention still holds the old value. Reloading the first
                                    // page from the server rebinds rows with fresh flags, so the
                                    // next tap asks the right question.
                                    loadData(true, false, false, false);
                                } else {
                                    Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT)
                                        .show();
                                }
                            }
                        });
                        WandaRestClient.execute(api);
                        
                    }
                }
            })
            .setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                
                @Override
                public void onClick() {
                    
                }
            }).build().show();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        ViewHolder holder = (ViewHolder)view.getTag();
        
    }
    
    /**
     * Binds cursor rows to list items and wires each item's photo and status-icon taps.
     */
    class ContentAdapter extends PageCursorAdapter {
        
        private final LayoutInflater mInflater;
        
        public ContentAdapter(Context context, Cursor c, boolean autoRequery) {
            
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
        }
        
        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent) {
            
            View view = mInflater.inflate(R.layout.cinema_listitem_item_attentions, null);
            
            // The holder is stored as the view's tag. bindView reads it back, so a recycled view
            // reuses its looked-up children.
            ViewHolder.findAndCacheView(view);
            
            return view;
        }
        
        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            
            final ViewHolder holder = (ViewHolder)view.getTag();
            
            // The row's values are copied into the holder so the click handlers act on this row's
            // data even after the cursor moves on.
            holder.mPhotoUrl = cursor.getString(mPhotoUrlColumnIndex);
            holder.mNickName = cursor.getString(mNickNameColumnIndex);
            holder.mUserId = cursor.getString(mUserIdColumnIndex);
            holder.mIsAttention = cursor.getInt(mIsAttentionColumnIndex);
            holder.mIsFan = cursor.getInt(mIsFanColumnIndex);
            holder.mSignature = cursor.getString(mSignatureColumnIndex);
            
            // The photo URL is resolved at NONE scale and shown with the circular display options,
            // using the default photo as the placeholder.
            ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(holder.mPhotoUrl,
                    ImageModelUtil.PictureScale.NONE), 
                    holder.mPhotoUrlImageView, 
                    CinemaGlobal.getInst().
                    getDisplayCircleImageOptions(R.drawable.cinema_icon_film_detail_default_photo));
            
            holder.mPhotoUrlImageView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    
                    // This local mOtherId holds the signed-in uid, not the field. Tapping another
                    // user's photo opens that user's page with 0; tapping one's own photo opens
                    // one's own page with 1.
                    String mOtherId =
                        CinemaGlobal.getInst().mUserModel.getUser().getUid();
                    String otherId = holder.mUserId;
                    if (!otherId.equals(mOtherId)) {
                        mContext.startActivity(OtherPagerActivity.buildIntent(
                                mContext,
                                otherId,
                                0));
                    } else {
                        mContext.startActivity(MyPagerActivity.buildIntent(
                                mContext,
                                1));
                    }
                }
            });
            
            // An empty or null nickname or signature falls back to a fixed string.
            if (!TextUtils.isEmpty(holder.mNickName)) {
                
                holder.mNickNameTextView.setText(holder.mNickName);
            } else {
                holder.mNickNameTextView.setText(R.string.cinema_member_my_nick);
            }
            
            if (!TextUtils.isEmpty(holder.mSignature)) {
                
                holder.mSignatureTextView.setText(holder.mSignature);
            } else {
                
                holder.mSignatureTextView.setText(R.string.cinema_profile_not_have_signature);
            }
            
            // The icon has three states. Not followed when IsAttention is 0. Followed when
            // IsAttention is non-zero and IsFan is 0. Mutual when both are non-zero.
            if (holder.mIsAttention != 0) {
                
                if (holder.mIsFan != 0) {
                    holder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attentioned_eachother);
                } else {
                    holder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attentioned);
                }
            } else {
                holder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attention_not);
            }
            
            // The icon is hidden on the signed-in user's own row. INVISIBLE rather than GONE keeps
            // the row layout stable.
            if (holder.mUserId.equals(OtherAttentionsList.this.mUserId)) {
                
                holder.mAttentionStatusImageView.setVisibility(View.INVISIBLE);
            } else {
                holder.mAttentionStatusImageView.setVisibility(View.VISIBLE);
            }
            
            // The listener is set again on every bind, so it acts on the holder as just updated
            // for this row.
            holder.mAttentionStatusImageView.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    
                    operateAttention(holder);
                }
            });
            
        }
    }
    
    /**
     * Caches an item's child views along with the values of the row last bound to it. The click
     * handlers rely on those values.
     */
    private static class ViewHolder {
        
        private ImageView mPhotoUrlImageView;
        
        private String mPhotoUrl;
        
        private TextView mNickNameTextView;
        
        private String mNickName;
        
        private TextView mSignatureTextView;
        
        private String mSignature;
        
        private String mUserId;
        
        private ImageView mAttentionStatusImageView;
        
        /**
         * Values come straight from the cursor's integer columns, and any non-zero value is
         * treated as set when the icon is chosen.
         */
        private int mIsAttention;
        
        private int mIsFan;
        
        private ViewHolder() {
            
        }
        
        /**
         * Builds a holder for a newly inflated item and attaches it as the view's tag, where
         * bindView expects to find it.
         */
        public static ViewHolder findAndCacheView(View view) {
            
            ViewHolder holder = new ViewHolder();
            holder.mPhotoUrlImageView = (ImageView)view.findViewById(R.id.iv_photo);
            holder.mNickNameTextView = (TextView)view.findViewById(R.id.tv_nick);
            holder.mSignatureTextView = (TextView)view.findViewById(R.id.tv_signature);
            holder.mAttentionStatusImageView =
                (ImageView)view.findViewById(R.id.iv_attention_status);
            view.setTag(holder);
            return holder;
        }
    }
    
    /**
     * Holds "1" or "2" for the most recently confirmed follow or unfollow. It is written inside
     * the dialog's confirm callback.
     */
    public String mOperate;
}

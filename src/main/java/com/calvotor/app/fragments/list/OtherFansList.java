/*
 * Shows a paged, pull-to-refresh list of another user's fans, where each row has an avatar, a
 * nickname, a signature and a follow-status icon. loadData either sends a remote query through
 * CinemaProvider, passing paging, type and the other user's id as selection arguments, or reads
 * cached rows ordered by _id with LIMIT and OFFSET. Responses arrive in onEvent and go to the base
 * class's handleProviderResponse. FansAdapter fills a ViewHolder stored as each row view's tag.
 * Tapping a row's status icon opens a confirm dialog in operateAttention, which sends a follow or
 * unfollow request and reloads from the remote on success. mUserId is set in loadData and read by
 * both bindView and operateAttention.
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
import com.mirero.app.cinema.model.list.OtherFansModel;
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
 * Fragment for the fans list; row clicks are routed to onItemClick through the AdapterView
 * listener set in onCreateFragmentView.
 */
public class OtherFansList extends BaseListModelFragment<ListView, OtherFansModel.Response> implements
        AdapterView.OnItemClickListener {

    /**
     * Columns for the local query; their order fixes the positions that the column index fields
     * below hold, with _id at 0.
     */
    private static final String[] PROJECTIONS = { "_id",
            "UserId",
            "NickName",
            "PhotoUrl",
            "Signature",
            "IsFan",
            "IsAttention",
            "CreateTime" };

    /**
     * These indexes must stay in step with PROJECTIONS; reordering that array without updating
     * them makes bindView read the wrong columns.
     */
    private final int mUserIdColumnIndex = 1;
    private final int mNickNameColumnIndex = 2;
    private final int mPhotoUrlColumnIndex = 3;
    private final int mSignatureColumnIndex = 4;
    private final int mIsFanColumnIndex = 5;
    private final int mIsAttentionColumnIndex = 6;
    private final int mCreateTimeColumnIndex = 7;

    private ListView mListView;
    private String mOtherId;
    private String mUserId;

    /**
     * Holds the operation code of the latest confirmed dialog: "1" for follow and "2" for
     * unfollow.
     */
    public String mOperate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelationshipActivity activity = (RelationshipActivity)getActivity();
        // The other user's id comes from a static field on RelationshipActivity and becomes the
        // last selection argument of every remote query.
        mOtherId = RelationshipActivity.mOtherId;

    }

    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_film_my_comment, null);
        mPullToRefreshWidget = (RefreshableListView)view.findViewById(R.id.refreshable_list);
        // Page size 20 feeds both the "num" argument of remote queries and the LIMIT of local
        // ones.
        mPageSize = 20;
        // BOTH enables pull-down to refresh and pull-up to load more.
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mPullToRefreshWidget.setMode(mRefreshMode);

        mListView = mPullToRefreshWidget.getRefreshableView();
        // The adapter starts with no cursor; rows appear once a query result is delivered.
        mAdapter = new FansAdapter(getActivity(), null, false);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // The first load is a remote refresh starting at offset 0.
        loadData(true, false, false, false);

        return view;
    }

    @Override
    public void onResume() {
        // Analytics page tracking, paired with onPageEnd in onPause so each visit is timed.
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
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        super.onCreateEmptyView(inflater, null);
        // Tapping the empty view retries the same remote load as the first display.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true, false, false, false);
            }
        });

        // The list shows the empty view whenever the adapter has no rows.
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    @Override
    public int getNoDataImageResource() {
        return R.drawable.cinema_fans_list_no_data;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    /**
     * Event callback for OtherFansModel responses; it hands them to the base class, which
     * processes the provider result.
     */
    public void onEvent(OtherFansModel.Response response) {
        handleProviderResponse(response);
    }

    @Override
    protected void loadData(boolean fromRefresh, boolean pullToRefresh, boolean autoRefresh,
            boolean localData) {
        // startPage is a row offset, not a page number: with 20 rows already shown, a pull-up load
        // asks for start 20 and num 20.
        int startPage = 0;
        if (pullToRefresh) {
            startPage = mAdapter.getCount();
        }

        // Re-read on each load so that bindView and operateAttention compare against the currently
        // signed-in user.
        mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();
        if (fromRefresh) {
            // Remote request: paging, relationship type and the other user's id
            StringBuffer sb = new StringBuffer();
            // Produces "start =? AND num =? AND type =? AND userid =? ", whose placeholders pair
            // positionally with args below.
            sb.append("start");
            sb.append(" =? AND ");
            sb.append("num");
            sb.append(" =? AND ");
            sb.append("type");
            sb.append(" =? AND ");
            sb.append("userid");
            sb.append(" =? ");

            // For the first page this gives {"0", "20", "2", mOtherId}; the order must match the
            // placeholders above.
            String[] args = { Integer.toString(startPage), Integer.toString(mPageSize),
                    String.valueOf(2), mOtherId };
            query(fromRefresh, pullToRefresh, autoRefresh, CinemaProvider.getUri(
                    OtherFansModel.class, pullToRefresh), null, sb.toString(), args, null);
        } else {
            // The local branch uses no selection, so all cached rows qualify and only the sort
            // string limits the page.
            StringBuffer sb = new StringBuffer();
            String[] args = null;

            StringBuffer sb2 = new StringBuffer();

            // The sort string carries the paging, e.g. "_id ASC  LIMIT 20 OFFSET 40" for the third
            // page, so the provider must append it after ORDER BY unchanged.
            sb2.append("_id");
            sb2.append(" ASC ");

            sb2.append(" LIMIT ");
            sb2.append(Integer.toString(mPageSize));
            sb2.append(" OFFSET ");
            sb2.append(startPage);

            query(fromRefresh, pullToRefresh, autoRefresh, CinemaProvider.getUri(
                    OtherFansModel.class, pullToRefresh, localData), PROJECTIONS, sb.toString(),
                    args, sb2.toString());
        }
    }

    @Override
    protected void OnDataReady(Cursor data) {
        super.OnDataReady(data);
    }

    /**
     * Asks for confirmation, then follows or unfollows the row's user; the wording and the request
     * both depend on the holder's current mIsAttention.
     */
    private void operateAttention(final ViewHolder viewHolder) {
        String title = null;
        // Any non-zero value picks the "cancel" wording, as the confirm handler below sends an
        // unfollow for it.
        if (viewHolder.mIsAttention != 0)
            title = getString(R.string.cinema_sure_cancel_attention);
        else
            title = getString(R.string.cinema_sure_to_attention);

        // Only the positive button sends a request; the negative button just closes the dialog.
        ChooseDialog dialog = new ChooseDialog.Builder(getActivity()).setContent(title)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                    @Override
                    public void onClick(String primary, String second) {
                        if (viewHolder != null) {
                            // "1" follows, "2" unfollows
                            if (viewHolder.mIsAttention == 0)
                                mOperate = "1";
                            else
                                mOperate = "2";
                            final String operate = mOperate;
                            String uId = viewHolder.mUserId;

                            // The request carries the signed-in user's id, the row's user id and
                            // the operation code.
                            UserApiUpdateRelationships api = new UserApiUpdateRelationships(
                                    mUserId, uId, mOperate);
                            // The handler is built around api and the callback before
                            // WandaRestClient.execute runs the request.
                            new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
                                @Override
                                public void OnRemoteApiFinish(BasicResponse response) {

                                    // Status 0 counts as success; any other status shows the
                                    // server's message and leaves the icon unchanged.
                                    if (response.status == 0) {
                                        String tip = null;
                                        // This reads the value captured when the request was built,
                                        // not the field mOperate when the response arrives.
                                        if (operate.equals("1")) {
                                            // After a follow, the icon shows mutual following only
                                            // when that user is a fan (mIsFan equal to 1).
                                            if (viewHolder.mIsFan == 1) {
                                                viewHolder.mAttentionStatusImageView
                                                        .setImageResource(R.drawable.cinema_icon_attentioned_eachother);
                                            } else {
                                                viewHolder.mAttentionStatusImageView
                                                        .setImageResource(R.drawable.cinema_icon_attentioned);
                                            }
                                            tip = getString(R.string.cinema_sure_to_attention_success);
                                        } else {
                                            viewHolder.mAttentionStatusImageView
                                                    .setImageResource(R.drawable.cinema_icon_attention_not);
                                            tip = getString(R.string.cinema_sure_cancel_attention_success);
                                        }

                                        Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT)
                                                .show();
                                        // The holder's mIsAttention is not changed here; reloading
                                        // from the remote refreshes the rows so the next bind and
                                        // the next dialog see the server's state.
                                        loadData(true, false, false, false);
                                    } else {
                                        Toast.makeText(getActivity(), response.msg,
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
                }).build();

        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        final ViewHolder viewHolder = (ViewHolder)view.getTag();

    }

    /**
     * Cursor adapter for the fans rows; rows are bound from the cursor using the column index
     * fields of the fragment.
     */
    class FansAdapter extends PageCursorAdapter {

        private final LayoutInflater mInflater;

        public FansAdapter(Context context, Cursor dependentCs, boolean autoRequery) {
            super(context, dependentCs, autoRequery);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, PageCursor t, ViewGroup parent) {
            // Each new row gets a ViewHolder stored as its tag, which bindView depends on when it
            // casts getTag().
            final View view = mInflater.inflate(R.layout.cinema_listitem_item_fans, null);
            ViewHolder.findAndCacheView(view);
            return view;
        }

        @Override
        public void bindView(View view, Context context, PageCursor t) {
            final ViewHolder holder = (ViewHolder)view.getTag();

            // Values are copied into the holder because the click listeners run later, when the
            // cursor may point elsewhere; a recycled view's holder is overwritten on each bind.
            holder.mPhotoUrl = t.getString(mPhotoUrlColumnIndex);
            holder.mNickName = t.getString(mNickNameColumnIndex);
            holder.mUserId = t.getString(mUserIdColumnIndex);
            holder.mIsAttention = t.getInt(mIsAttentionColumnIndex);
            holder.mIsFan = t.getInt(mIsFanColumnIndex);
            holder.mSignature = t.getString(mSignatureColumnIndex);

            // The avatar loads through ImageLoader with circular display options and a default
            // photo as placeholder.
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(holder.mPhotoUrl,
                            ImageModelUtil.PictureScale.NONE),
                    holder.mPhotoUrlImageView,
                    CinemaGlobal.getInst().getDisplayCircleImageOptions(
                            R.drawable.cinema_icon_film_detail_default_photo));

            // Tapping the avatar opens the signed-in user's own page when the row is that user,
            // otherwise that user's page.
            holder.mPhotoUrlImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String id = CinemaGlobal.getInst().mUserModel.getUser().getUid();
                    String otherId = holder.mUserId;
                    if (!otherId.equals(id)) {
                        mContext.startActivity(OtherPagerActivity.buildIntent(mContext, otherId,
                                0));
                    } else {
                        mContext.startActivity(MyPagerActivity.buildIntent(mContext, 1));
                    }
                }
            });

            // Empty or null nickname and signature fall back to default strings.
            if (!TextUtils.isEmpty(holder.mNickName)) {
                holder.mNickNameTextView.setText(holder.mNickName);
            } else
                holder.mNickNameTextView.setText(R.string.cinema_member_my_nick);

            if (!TextUtils.isEmpty(holder.mSignature)) {
                holder.mSignatureTextView.setText(holder.mSignature);
            } else
                holder.mSignatureTextView.setText(R.string.cinema_profile_not_have_signature);

            // Not followed shows the "not" icon; followed and also a fan (mIsFan non-zero) shows
            // the mutual icon; otherwise the followed icon.
            if (holder.mIsAttention == 0) {
                holder.mAttentionStatusImageView.setImageResource(R.drawable.cinema_icon_attention_not);
            } else {
                if (holder.mIsFan != 0) {
                    holder.mAttentionStatusImageView
                            .setImageResource(R.drawable.cinema_icon_attentioned_eachother);
                } else {
                    holder.mAttentionStatusImageView
                            .setImageResource(R.drawable.cinema_icon_attentioned);
                }
            }

            // The current user cannot follow themselves
            if (holder.mUserId.equals(mUserId)) {
                // INVISIBLE keeps the icon's space, so the row layout stays aligned.
                holder.mAttentionStatusImageView.setVisibility(View.INVISIBLE);
            } else {
                holder.mAttentionStatusImageView.setVisibility(View.VISIBLE);
            }

            // The listener is set on every bind so it acts on this holder, whose data was just
            // refreshed.
            holder.mAttentionStatusImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    operateAttention(holder);
                }
            });
        }
    }

    /**
     * Per-row cache of the cursor values and the child views, attached to each row view as its
     * tag.
     */
    private static class ViewHolder {

        private String mPhotoUrl;
        private String mNickName;
        private String mUserId;
        private String mSignature;
        private int mIsAttention;
        private int mIsFan;

        private ImageView mAttentionStatusImageView;
        private ImageView mPhotoUrlImageView;
        private TextView mNickNameTextView;
        private TextView mSignatureTextView;

        /**
         * Looks up the row's child views once, stores the holder as the view's tag and returns it.
         */
        public static ViewHolder findAndCacheView(View view) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.mPhotoUrlImageView = (ImageView)view.findViewById(R.id.iv_photo);
            viewHolder.mNickNameTextView = (TextView)view.findViewById(R.id.tv_nick);
            viewHolder.mSignatureTextView = (TextView)view.findViewById(R.id.tv_signature);
            viewHolder.mAttentionStatusImageView = (ImageView)view
                    .findViewById(R.id.iv_attention_status);
            view.setTag(viewHolder);
            return viewHolder;
        }
    }
}

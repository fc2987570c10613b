/*
 * Shows the signed-in user's fans as a paged, pull-to-refreshable list and lets the user pick
 * exactly one of them. loadData builds a provider query, either a remote-style selection with
 * paging arguments or a local page ordered by _id with LIMIT and OFFSET; the result cursor feeds
 * FansAdapter, which binds each row through a ViewHolder stored as the row view's tag. The chosen
 * fan's id and display name live in the static RelationshipActivity.SELECT_ONE_ID and
 * SELECT_ONE_NAME, so bindView reads them to restore the highlight and the row click handler
 * writes them. operateAttention asks for confirmation, sends a follow or unfollow request and
 * reloads the list on success.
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
import android.widget.RelativeLayout;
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
import com.calvotor.app.R;
import com.calvotor.app.RelationshipActivity;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;

public class SelectOneFansList extends BaseListModelFragment<ListView, FansModel.Response> implements
        AdapterView.OnItemClickListener
{
    /**
     * Column order matters: each m*ColumnIndex field below is the position of its name in this
     * array, for example UserId at 1 and CreateTime at 7.
     */
    private static final String[] PROJECTIONS = { "_id", "UserId", "NickName",
            "PhotoUrl", "Signature", "IsFan", "IsAttention", "CreateTime" };

    private final int mUserIdColumnIndex = 1;

    private final int mNickNameColumnIndex = 2;

    private final int mPhotoUrlColumnIndex = 3;

    private final int mSignatureColumnIndex = 4;

    private final int mIsFanColumnIndex = 5;

    private final int mIsAttentionColumnIndex = 6;

    private final int mCreateTimeColumnIndex = 7;

    private ListView mListView;

    /**
     * Refreshed from the global user model on every loadData call; used as the acting user in
     * relationship requests.
     */
    private String mUserId;

    /**
     * Holds "1" for a follow request or "2" for an unfollow request, set just before the request
     * is sent and read again in its callback to pick the icon and message.
     */
    public String mOperate;

    /**
     * Inflates the list layout, configures paging and the adapter, and starts the first load
     * before the view is returned.
     */
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.cinema_fragment_film_my_comment, null);
        mPullToRefreshWidget = (RefreshableListView) view.findViewById(R.id.refreshable_list);
        mPageSize = 20;
        mRefreshMode = PullToRefreshBase.Mode.BOTH;
        mPullToRefreshWidget.setMode(mRefreshMode);
        mListView = mPullToRefreshWidget.getRefreshableView();
        // The adapter starts with no cursor; the query issued by loadData supplies rows later
        // through the base class.
        mAdapter = new FansAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // update=true with offset 0, so the first load uses the selection-based query rather than
        // the local LIMIT/OFFSET page.
        loadData(true, false, false, false);

        RelationshipActivity activity = (RelationshipActivity) getActivity();
        activity.mOtherId = "nike";

        return view;
    }

    public void onResume()
    {
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());
        super.onResume();
    };

    @Override
    public void onPause()
    {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView)
    {
        // The root view is not forwarded; the empty view is attached to the list directly below
        // instead.
        super.onCreateEmptyView(inflater, null);
        mEmptyView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Tapping the empty placeholder retries a fresh first-page load.
                loadData(true, false, false, false);
            }
        });
        mPullToRefreshWidget.getRefreshableView().setEmptyView(mEmptyView);
    }

    @Override
    public int getNoDataImageResource()
    {
        return R.drawable.cinema_fans_list_no_data;
    }

    @Override
    protected int getCreateTimeColumnIndex()
    {
        return mCreateTimeColumnIndex;
    }

    /**
     * Incoming FansModel responses are passed straight to the base class, which handles the
     * provider result.
     */
    public void onEvent(FansModel.Response event)
    {
        handleProviderResponse(event);
    }

    /**
     * Offset is the number of rows already in the adapter when loading more, otherwise 0; with 20
     * rows shown and loadMore true, the next page starts at 20.
     */
    @Override
    protected void loadData(boolean update, boolean loadMore, boolean reinitial, boolean fetchOnlyFromLocal)
    {
        int offset = 0;
        if (loadMore == true)
        {
            offset = mAdapter.getCount();
        } else
        {
            offset = 0;
        }

        mUserId = CinemaGlobal.getInst().mUserModel.getUser().getUid();

        // Update loads encode paging and the user id as selection arguments rather than SQL paging
        // clauses.
        if (update)
        {

            // Builds "start =? AND num =? AND type =? AND userid =? ", whose placeholders are
            // filled in order by selectionArgs below; for the second page that is {"20", "20",
            // "2", uid}.
            StringBuffer sb = new StringBuffer();
            sb.append("start");
            sb.append(" =? AND ");
            sb.append("num");
            sb.append(" =? AND ");
            sb.append("type");
            sb.append(" =? AND ");
            sb.append("userid");
            sb.append(" =? ");

            String[] selectionArgs = { Integer.toString(offset), Integer.toString(mPageSize), String.valueOf(2),
                    mUserId };

            // Projection and sort order are null here, so the provider decides which columns come
            // back.
            query(update, loadMore, reinitial, CinemaProvider.getUri(FansModel.class, loadMore), null,
                    sb.toString(), selectionArgs, null);
        } else
        {
            // Local reads select no filter and rely on the sort-order string to carry the paging
            // clauses.
            StringBuffer sb = new StringBuffer();
            String[] selectionArgs = null;
            // With mPageSize 20 and offset 40 this yields "_id ASC  LIMIT 20 OFFSET 40", the third
            // page in insertion order.
            StringBuffer sortOrder = new StringBuffer();
            sortOrder.append("_id");
            sortOrder.append(" ASC ");
            sortOrder.append(" LIMIT ");
            sortOrder.append(Integer.toString(mPageSize));
            sortOrder.append(" OFFSET ");
            sortOrder.append(offset);
            query(update, loadMore, reinitial,
                    CinemaProvider.getUri(FansModel.class, loadMore, fetchOnlyFromLocal), PROJECTIONS,
                    sb.toString(), selectionArgs, sortOrder.toString());
        }
    }

    @Override
    protected void OnDataReady(Cursor cursor)
    {
        super.OnDataReady(cursor);
    }

    /**
     * Binds fan rows and tracks which bound row currently shows the selection highlight.
     */
    class FansAdapter extends PageCursorAdapter
    {
        private final LayoutInflater mInflater;

        /**
         * Holder of the row currently drawn as selected, or null before any row has been selected;
         * the click handler uses it to clear the old highlight.
         */
        private ViewHolder myHolder;

        public FansAdapter(Context context, Cursor c, boolean autoRequery)
        {
            super(context, c, autoRequery);
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public View newView(Context context, PageCursor cursor, ViewGroup parent)
        {
            // The holder is attached to the view as its tag inside findAndCacheView, which is how
            // bindView finds it again.
            View v = mInflater.inflate(R.layout.cinema_listitem_item_select_one_fans, null);
            ViewHolder.findAndCacheView(v);
            return v;
        }

        /**
         * Copies the cursor's fields into the holder, restores the selection look from the shared
         * id, loads the avatar and installs the row click handler.
         */
        @Override
        public void bindView(View view, Context context, PageCursor cursor)
        {
            final ViewHolder holder = (ViewHolder) view.getTag();
            holder.mPhotoUrl = cursor.getString(mPhotoUrlColumnIndex);
            holder.mNickName = cursor.getString(mNickNameColumnIndex);
            holder.mUserId = cursor.getString(mUserIdColumnIndex);

            holder.mIsAttention = cursor.getInt(mIsAttentionColumnIndex);
            holder.mIsFan = cursor.getInt(mIsFanColumnIndex);
            holder.mSignature = cursor.getString(mSignatureColumnIndex);

            // A row counts as selected only when its user id is non-empty and equals the shared
            // selected id, so a row with an empty id is never highlighted.
            boolean selected = !TextUtils.isEmpty(holder.mUserId)
                    && TextUtils.equals(holder.mUserId, RelationshipActivity.SELECT_ONE_ID);
            holder.mAttentionStatusImageView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            // Selected rows get an opaque white background; others get a light gray with alpha
            // 0x33, about 20 percent opacity.
            holder.mRelativeLayoutBg.setBackgroundColor(selected ? 0xffffffff : 0x33b8b8b8);
            if (selected)
            {
                myHolder = holder;
            }

            // The photo URL is resolved without rescaling and shown with circular display options,
            // falling back to the default photo drawable.
            ImageLoader.getInstance().displayImage(
                    ImageModelUtil.getImageUrl(holder.mPhotoUrl, ImageModelUtil.PictureScale.NONE),

                    holder.mPhotoUrlImageView,
                    CinemaGlobal.getInst().getDisplayCircleImageOptions(
                            R.drawable.cinema_icon_film_detail_default_photo));

            holder.mPhotoUrlImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                }
            });

            // Rows with no nickname or no signature show placeholder strings instead of blank
            // text.
            if (!TextUtils.isEmpty(holder.mNickName))
            {
                holder.mNickNameTextView.setText(holder.mNickName);
            } else
            {
                holder.mNickNameTextView.setText(R.string.cinema_member_my_nick);
            }
            if (!TextUtils.isEmpty(holder.mSignature))
            {
                holder.mSignatureTextView.setText(holder.mSignature);
            } else
            {
                holder.mSignatureTextView.setText(R.string.cinema_profile_not_have_signature);
            }
            holder.mAttentionStatusImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                }
            });

            // Highlights the tapped fan, clears the previous highlight and records the selection
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The shared selection is cleared first and then set again in both branches
                    // below, so after a tap it always names the tapped row.
                    RelationshipActivity.SELECT_ONE_ID = "";
                    RelationshipActivity.SELECT_ONE_NAME = "";
                    // With no previous highlight only the tapped row is changed; otherwise the
                    // earlier holder is dimmed first, which keeps at most one highlighted row
                    // among those this adapter tracked.
                    if (myHolder == null)
                    {
                        myHolder = holder;
                        holder.mAttentionStatusImageView.setVisibility(View.VISIBLE);
                        holder.mRelativeLayoutBg.setBackgroundColor(0xffffffff);
                        RelationshipActivity.SELECT_ONE_ID = holder.mUserId;

                        if (!TextUtils.isEmpty(holder.mNickName))
                        {
                            RelationshipActivity.SELECT_ONE_NAME = holder.mNickName;
                        } else
                        {
                            // A fan without a nickname is recorded under the same placeholder name
                            // the row displays.
                            RelationshipActivity.SELECT_ONE_NAME = getString(R.string.cinema_member_my_nick);
                        }
                    } else
                    {
                        // Tapping the row that is already selected dims and then re-highlights the
                        // same holder, so the selection stays on it.
                        myHolder.mAttentionStatusImageView.setVisibility(View.INVISIBLE);
                        myHolder.mRelativeLayoutBg.setBackgroundColor(0x33b8b8b8);
                        holder.mAttentionStatusImageView.setVisibility(View.VISIBLE);
                        holder.mRelativeLayoutBg.setBackgroundColor(0xffffffff);
                        RelationshipActivity.SELECT_ONE_ID = holder.mUserId;
                        if (!TextUtils.isEmpty(holder.mNickName))
                        {
                            RelationshipActivity.SELECT_ONE_NAME = holder.mNickName;
                        } else
                        {
                            RelationshipActivity.SELECT_ONE_NAME = getString(R.string.cinema_member_my_nick);
                        }

                        myHolder = holder;
                    }
                }
            });

        }

    }

    /**
     * Caches a row's child views and the last bound values, so bindView and the click handlers do
     * not need the cursor again.
     */
    private static class ViewHolder
    {
        private ImageView mPhotoUrlImageView;

        private TextView mNickNameTextView;

        private TextView mSignatureTextView;

        private ImageView mAttentionStatusImageView;

        private RelativeLayout mRelativeLayoutBg;

        private String mPhotoUrl;

        private String mNickName;

        private String mUserId;

        private String mSignature;

        /**
         * Both flags are read with getInt; operateAttention treats 1 as set and 0 as not set.
         */
        private int mIsAttention;

        private int mIsFan;

        /**
         * Creates a holder for the inflated row and stores it as the view's tag; the returned
         * holder is the same object.
         */
        public static ViewHolder findAndCacheView(View view)
        {
            ViewHolder holder = new ViewHolder();
            holder.mPhotoUrlImageView = (ImageView) view.findViewById(R.id.iv_photo);
            holder.mNickNameTextView = (TextView) view.findViewById(R.id.tv_nick);
            holder.mSignatureTextView = (TextView) view.findViewById(R.id.tv_signature);
            holder.mAttentionStatusImageView = (ImageView) view.findViewById(R.id.iv_attention_status);
            holder.mRelativeLayoutBg = (RelativeLayout) view.findViewById(R.id.rl_bg);

            view.setTag(holder);

            return holder;
        }
    }

    /**
     * Shows a confirm dialog whose text depends on the holder's current follow state; on OK it
     * sends the relationship change and updates the holder's icon once the server answers.
     */
    private void operateAttention(ViewHolder holder)
    {
        final ViewHolder viewHolder = holder;
        String content;
        // mIsAttention 1 asks to confirm unfollowing; any other value asks to confirm following.
        if (holder.mIsAttention == 1)
        {
            content = getString(R.string.cinema_sure_cancel_attention);
        } else
        {
            content = getString(R.string.cinema_sure_to_attention);
        }
        new ChooseDialog.Builder(getActivity()).setContent(content).setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener()
                {

                    @Override
                    public void onClick(String obj, String which)
                    {
                        if (viewHolder != null)
                        {

                            // mIsAttention 0 sends operation "1" (follow); any other value sends
                            // "2" (unfollow).
                            if (viewHolder.mIsAttention == 0)
                            {
                                mOperate = "1";
                            } else
                            {
                                mOperate = "2";
                            }

                            String otherId = viewHolder.mUserId;

                            // The request is made from the current user, mUserId, to the fan in
                            // the tapped row.
                            UserApiUpdateRelationships api = new UserApiUpdateRelationships(mUserId, otherId, mOperate);
                            // The response handler wraps the same api object before
                            // WandaRestClient.execute runs it, so the callback receives that
                            // request's result.
                            new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback()
                            {

                                @Override
                                public void OnRemoteApiFinish(BasicResponse response)
                                {
                                    // Status 0 counts as success; any other status shows the
                                    // server's message and leaves the list unchanged.
                                    if (response.status == 0)
                                    {

                                        String str;

                                        if (mOperate.equals("1"))
                                        {
                                            // After following, a fan who already follows back
                                            // (mIsFan 1) gets the mutual icon, and any other fan
                                            // gets the single-direction icon.
                                            if (viewHolder.mIsFan == 1)
                                            {
                                                viewHolder.mAttentionStatusImageView
                                                        .setImageResource(R.drawable.cinema_icon_attentioned_eachother);
                                            } else
                                            {
                                                viewHolder.mAttentionStatusImageView
                                                        .setImageResource(R.drawable.cinema_icon_attentioned);
                                            }
                                            str = getString(R.string.cinema_sure_to_attention_success);
                                        } else
                                        {
                                            viewHolder.mAttentionStatusImageView
                                                    .setImageResource(R.drawable.cinema_icon_attention_not);
                                            str = getString(R.string.cinema_sure_cancel_attention_success);
                                        }

                                        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();

                                        // The first page is fetched again with update=true, so
                                        // flags from the server replace the values cached in the
                                        // holders.
                                        loadData(true, false, false, false);
                                    } else
                                    {
                                        Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });

                            WandaRestClient.execute(api);

                        }

                    }
                })
                .setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener()
                {

                    @Override
                    public void onClick()
                    {

                    }
                }).build().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }
}

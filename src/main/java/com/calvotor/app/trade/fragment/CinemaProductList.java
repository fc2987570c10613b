/*
 * Lists the products returned for the current cinema and lets the user choose a quantity of each,
 * from 0 up to PRODUCT_MAX_COUNT (10). Chosen quantities live in mCacheCount, keyed by product id.
 * The adapter reads the map to draw each row's count and button icons, and the row's plus and
 * minus listeners write to it. getBundleData fills the map from the activity's trade manager. The
 * done button copies the map into the activity's new-product lists before moving the activity to
 * its order-loading step. Back clears an active no-login session and then finishes the activity.
 */
package com.calvotor.app.trade.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.CinemaProductOrderDetail;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.NoLoginUserModel;
import com.mirero.app.cinema.model.list.CinemaProductModel;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;
import com.mirero.sdk.imageloader.DisplayImageOptions;
import com.mirero.sdk.imageloader.ImageLoader;
import com.mirero.uicomp.widget.refreshable.PullToRefreshBase;
import com.mirero.uicomp.widget.refreshable.RefreshableListView;
import com.calvotor.app.R;
import com.calvotor.app.fragments.BaseListModelFragment;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.trade.TicketStub;
import com.calvotor.app.util.AmountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 购票页面-- 商品列表页面
 */
public class CinemaProductList extends
        BaseListModelFragment<ListView, CinemaProductModel.Response> implements
        View.OnClickListener , AdapterView.OnItemClickListener {

    //*********************intent extra begin*************************
    public static final String INTENT_EXTRA_PRODUCT_ID_LIST = "productIdList";
    public static final String INTENT_EXTRA_PRODUCT_COUNT_LIST = "productCountList";
    //*********************intent extra end*************************

    private static final String[] PROJECTIONS;

    /**
     * Used as mPageSize, so the paged query asks for at most 100 rows through its LIMIT clause.
     */
    private final static int MAX_SIZE = 100;
    /**
     * Per-product cap: a row's plus icon switches to its null style at this value, and plus clicks
     * that would go past it are ignored.
     */
    private final static int PRODUCT_MAX_COUNT = 10;

    static {

        PROJECTIONS = new String[]{"_id",
                "ProductId",
                "CityId",
                "CinemaId",
                "ProductName",
                "ProductDescription",
                "ProductPhoto",
                "ProductPrice",
                "ProductInventory",
                "ProductFlag",
                "ProductDiscountPrice",
                "CreateTime"};

    }

    /**
     * These indexes match PROJECTIONS, so a change to one needs the same change to the other. The
     * clearQueueBeforeAdd query passes a null projection, so there the indexes rely on the
     * provider's default column order.
     */
    public final int mProductIdColumnIndex = 1;
    public final int mCityIdColumnIndex = 2;
    public final int mCinemaIdColumnIndex = 3;
    public final int mProductNameColumnIndex = 4;
    public final int mProductDescriptionColumnIndex = 5;
    public final int mProductPhotoColumnIndex = 6;
    public final int mProductPriceColumnIndex = 7;
    public final int mProductInventoryColumnIndex = 8;
    public final int mProductFlagColumnIndex = 9;
    public final int mProductDiscountPriceColumnIndex = 10;
    /**
     * Returned to the base class through getCreateTimeColumnIndex.
     */
    public final int mCreateTimeColumnIndex = 11;

    private TextView mTitleTV;

    private ImageView mBackIV;

    private ListView mListView;

    private Button mDoneBtn;


    public CinemaProductList() {
        super();
    }
    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View bodyView = inflater.inflate(R.layout.cinema_fragment_cinema_product, null);
        mBackIV = (ImageView) bodyView.findViewById(R.id.title_bar_left_iv);
        mTitleTV = (TextView) bodyView.findViewById(R.id.title_bar_title);
        mDoneBtn = (Button) bodyView.findViewById(R.id.btn_fragment_cinema_product_done);

        mBackIV.setVisibility(View.VISIBLE);

        //初始化
        mTitleTV.setText(getString(R.string.cinema_cinema_product_title));

        mBackIV.setImageResource(R.drawable.cinema_icon_back);

        mBackIV.setOnClickListener(this);
        mDoneBtn.setOnClickListener(this);

        // mPullToRefreshWidget, mPageSize, mRefreshMode and mAdapter are inherited fields that the
        // base class reads. Pulling is disabled here, so the user cannot pull to refresh or load
        // more.
        mPullToRefreshWidget = (RefreshableListView) bodyView.findViewById(R.id.refreshable_list);
        mPageSize = MAX_SIZE;
        mRefreshMode = PullToRefreshBase.Mode.DISABLED;
        mPullToRefreshWidget.setMode(mRefreshMode);
        mListView = mPullToRefreshWidget.getRefreshableView();
        // The adapter is created without a cursor, so rows appear only once a cursor is supplied
        // to it.
        mAdapter = new ProductAdapter(getActivity(), null, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        return bodyView;
    }

    @Override
    protected void onCreateEmptyView(LayoutInflater inflater, View fragmentRootView) {
        // After the base class builds mEmptyView, it is attached to the list, so the list shows
        // the no-sale image (getNoDataImageResource) whenever the adapter has no rows.
        super.onCreateEmptyView(inflater, null);
        ((ListView) mPullToRefreshWidget.getRefreshableView())
                .setEmptyView(mEmptyView);
    }

    @Override
    public int getNoDataImageResource(){
        return R.drawable.cinema_product_nosale;
    }

    @Override
    protected int getCreateTimeColumnIndex() {
        return mCreateTimeColumnIndex;
    }

    /**
     * Passes a provider response straight to the base class handler.
     */
    public void onEvent(CinemaProductModel.Response model) {
       handleProviderResponse(model);
    }

    @Override
    public void onResume() {

        // Analytics page tracking starts before super.onResume and ends before super.onPause,
        // keyed by the simple class name.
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
    protected void loadData(boolean clearQueueBeforeAdd, boolean isForCount, boolean forceCallback, boolean fetchOnlyFromLocal) {
        int offset = 0;

        // Forced to false, so both branches query rows and never ask for a count URI.
        isForCount = false;

        // The first branch filters on cinemaid and source through placeholders, with a null
        // projection and no sort. The other branch has no filter, uses PROJECTIONS, and only there
        // passes fetchOnlyFromLocal to the URI.
        if (clearQueueBeforeAdd) {
            StringBuffer where = new StringBuffer();
            where.append("cinemaid");
            where.append(" =? AND ");
            where.append("source");
            where.append(" =? ");
            // Values bind to the placeholders in order: the remote model's cinema id for cinemaid,
            // then "3" for source.
            String[] selectionArgs = {
                    CinemaGlobal.getInst().mRemoteModel.getCinemaId(),
                    "3"
            };
            query(clearQueueBeforeAdd, isForCount, forceCallback,
                    CinemaProvider.getUri(CinemaProductModel.class, isForCount),
                    null, where.toString(), selectionArgs, null);
        } else {
            StringBuffer where = new StringBuffer();
            String[] selectionArgs = null;

            // LIMIT and OFFSET ride inside the sort string. offset stays 0, so with mPageSize 100
            // the string is "_id ASC LIMIT 100 OFFSET 0", which always returns the first 100 rows.
            StringBuffer order = new StringBuffer();
            order.append("_id");
            order.append(" ASC");
            order.append(" LIMIT ");
            order.append(Integer.toString(mPageSize));
            order.append(" OFFSET ");
            order.append(offset);

            query(clearQueueBeforeAdd, isForCount, forceCallback,
                    CinemaProvider.getUri(CinemaProductModel.class, isForCount, fetchOnlyFromLocal),
                    PROJECTIONS, where.toString(), selectionArgs, order.toString());

        }
    }

    /**
     * Binds cursor rows to the product item layout and shares mCacheCount with the outer fragment.
     * Views are reused, so every bind re-reads the map and re-attaches the click listeners.
     */
    class ProductAdapter extends PageCursorAdapter {
        /**
         * Count text for a product that has no entry in mCacheCount.
         */
        private static final String ZERO = "0";
        private final LayoutInflater mInflater;
        private final DisplayImageOptions mImageDisplayOptions;

        public ProductAdapter(Context context, Cursor c,
                              boolean autoRequery) {
            super(context, c, autoRequery);
            mInflater = LayoutInflater.from(context);
            mImageDisplayOptions = CinemaGlobal.getInst().getDisplayImageOptions(R.drawable.cinema_default_product_icon);
        }

        @Override
        public View newView(Context context, PageCursor cursor,
                            ViewGroup parent) {
            // newView tags the view with a ViewHolder, and bindView depends on that tag being
            // present.
            View view = mInflater.inflate(R.layout.cinema_listitem_product, null);
            ViewHolder.findAndCacheView(view);
            return view;
        }

        @Override
        public void bindView(View view, Context context, PageCursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();

            // The product id is kept on the holder so the click listeners, which capture the
            // holder, act on whichever product the view is bound to now.
            holder.mProductId = cursor.getString(mProductIdColumnIndex);

            ImageLoader.getInstance().displayImage(ImageModelUtil.getImageUrl(cursor
                            .getString(mProductPhotoColumnIndex),
                    ImageModelUtil.PictureScale.SMALL), holder.mPhotoView,
                    mImageDisplayOptions);

            holder.mNameView.setText(cursor
                    .getString(mProductNameColumnIndex));

            String productDescription = cursor
                    .getString(mProductDescriptionColumnIndex);

            holder.mDescriptionView.setText(productDescription);
            // An empty or null description is hidden, so the row takes no space for it.
            if(TextUtils.isEmpty(productDescription)){
                holder.mDescriptionView.setVisibility(View.GONE);
            } else {
                holder.mDescriptionView.setVisibility(View.VISIBLE);
            }

            // Both prices are read as ints. The discount price is shown as the integer from
            // AmountUtils.toYuan; the original price goes through AmountUtils.formFenToYuan with
            // the yuan label.
            int discountPrice = cursor.getInt(mProductDiscountPriceColumnIndex);
            int originPrice = cursor.getInt(mProductPriceColumnIndex);
            holder.mTvDiscountPrice.setText(Integer
                    .toString(AmountUtils.toYuan(discountPrice)));

            holder.mTvProductOriginalPrice.setText(AmountUtils.formFenToYuan(getString(R.string.cinema_yuan), originPrice));

            // A stored count of 0 or less is drawn as 0 with the null minus style; a positive
            // count gets the active style. The plus icon turns to its null style at 10 or more.
            // For example, a count of 10 gives an active minus, the null plus icon and the text
            // "10". A product with no entry looks the same as one at 0.
            if (mCacheCount.containsKey(holder.mProductId)) {
                int count = mCacheCount.get(holder.mProductId);
                if (count > 0) {
                    holder.mDecIV.setImageResource(R.drawable.cinema_icon_product_mins);
                    holder.mCountView.setBackgroundResource(R.drawable.cinema_icon_product_listitem_edit_view_bg);
                    holder.mCountView.setTextColor(getResources().getColor(R.color.cinema_color5));
                } else {
                    holder.mDecIV.setImageResource(R.drawable.cinema_icon_product_list_mins_null);
                    holder.mCountView.setBackgroundResource(R.drawable.cinema_icon_product_list_edit_view_null_bg);
                    holder.mCountView.setTextColor(getResources().getColor(R.color.cinema_color4));
                    count = 0;
                }

                if (count < PRODUCT_MAX_COUNT) {
                    holder.mAddIV.setImageResource(R.drawable.cinema_icon_product_plus);
                } else {
                    holder.mAddIV.setImageResource(R.drawable.cinema_icon_product_list_add_null);
                }

                holder.mCountView
                        .setText(Integer.toString(count));

            } else {
                holder.mDecIV.setImageResource(R.drawable.cinema_icon_product_list_mins_null);
                holder.mAddIV.setImageResource(R.drawable.cinema_icon_product_plus);
                holder.mCountView.setBackgroundResource(R.drawable.cinema_icon_product_list_edit_view_null_bg);
                holder.mCountView.setTextColor(getResources().getColor(R.color.cinema_color4));
                holder.mCountView.setText(ZERO);
            }

            // Flag 0 hides the tip image. Any other value becomes the drawable's level, which
            // selects the tip picture.
            holder.mFlag = cursor.getInt(mProductFlagColumnIndex);
            if (holder.mFlag == 0) {
                holder.mTipIV.setVisibility(View.GONE);
            } else {
                holder.mTipIV.setVisibility(View.VISIBLE);
                holder.mTipIV.setImageLevel(holder.mFlag);
            }


            // The original price and slash line appear only when the original price is higher. For
            // example, 3000 against 2500 shows both; equal prices hide them but keep their space
            // (INVISIBLE).
            if(originPrice <= discountPrice){
                holder.mTvProductOriginalPrice.setVisibility(View.INVISIBLE);
                holder.mIvSlashLine.setVisibility(View.INVISIBLE);
            }else{
                holder.mTvProductOriginalPrice.setVisibility(View.VISIBLE);
                holder.mIvSlashLine.setVisibility(View.VISIBLE);
            }

            setListener(holder);

        }

        private void setListener(final ViewHolder holder) {
            // The click reads the current count (0 if absent) and adds one. Any result of 1 or
            // more gives minus its active style, even on the click that is then ignored.
            holder.mAddIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int countNum = 0;
                    if (mCacheCount.containsKey(holder.mProductId)) {
                        countNum = mCacheCount.get(holder.mProductId);
                    }
                    countNum ++;
                    if (countNum >= 1)
                    {
                        holder.mDecIV.setImageResource(R.drawable.cinema_icon_product_mins);
                        holder.mCountView.setBackgroundResource(R.drawable.cinema_icon_product_listitem_edit_view_bg);
                        holder.mCountView.setTextColor(getResources().getColor(R.color.cinema_color5));
                    }
                    // Going past the cap returns without storing anything. For example, 9 becomes
                    // 10 and is stored, and the plus icon dims; the next click computes 11,
                    // returns, and the count stays 10.
                    if (countNum > PRODUCT_MAX_COUNT)
                    {
                        return;
                    }
                    else if(countNum==PRODUCT_MAX_COUNT)
                    {
                        holder.mAddIV.setImageResource(R.drawable.cinema_icon_product_list_add_null);
                    }

                    mCacheCount.put(holder.mProductId, countNum);
                    holder.mCountView.setText(Integer.toString(countNum));
                }
            });

            holder.mDecIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int countNum = 0;
                    if (mCacheCount.containsKey(holder.mProductId)) {
                        countNum = mCacheCount.get(holder.mProductId);
                    }

                    // 0 becomes -1 and is clamped back to 0, which is then stored. So after a
                    // minus click the map can hold zero-count entries, and those are passed on by
                    // updateNetWorkProduct.
                    countNum--;

                    if (countNum <= 0){
                        holder.mDecIV.setImageResource(R.drawable.cinema_icon_product_list_mins_null);
                        holder.mCountView.setBackgroundResource(R.drawable.cinema_icon_product_list_edit_view_null_bg);
                        holder.mCountView.setTextColor(getResources().getColor(R.color.cinema_color4));
                        countNum = 0;
                    }

                    if( countNum< PRODUCT_MAX_COUNT)
                    {
                        holder.mAddIV.setImageResource(R.drawable.cinema_icon_product_plus);
                    }

                    mCacheCount.put(holder.mProductId, countNum);
                    holder.mCountView.setText(Integer.toString(countNum));
                }
            });
        }
    }

    /**
     * Maps product id to the chosen quantity. It is written by the row buttons and getBundleData,
     * and read by bindView and updateNetWorkProduct.
     */
    private HashMap<String, Integer> mCacheCount = new HashMap<String, Integer>();

    /**
     * Caches a row's child views together with the product id and flag last bound to it.
     */
    private static class ViewHolder {
        ImageView mPhotoView;

        TextView mNameView;

        TextView mDescriptionView;

        TextView mTvDiscountPrice; // 折扣价

        TextView mTvProductOriginalPrice; // 商品原价

        TextView mCountView;

        ImageView mDecIV;

        ImageView mAddIV;

        ImageView mTipIV;

        ImageView mIvSlashLine;

        String mProductId;

        int mFlag;

        /**
         * Child views are looked up once per inflated row and stored with setTag for bindView to
         * fetch.
         */
        public static ViewHolder findAndCacheView(View view) {
            ViewHolder holder = new ViewHolder();
            holder.mPhotoView = (ImageView) view
                    .findViewById(R.id.iv_listitem_product_photo);
            holder.mNameView = (TextView) view
                    .findViewById(R.id.tv_listitem_product_name);
            holder.mDescriptionView = (TextView) view
                    .findViewById(R.id.tv_listitem_product_description);
            holder.mTvDiscountPrice = (TextView) view
                    .findViewById(R.id.tv_listitem_product_discount_price);
            holder.mCountView = (TextView) view
                    .findViewById(R.id.tv_listitem_product_count);
            holder.mDecIV = (ImageView) view
                    .findViewById(R.id.btn_listitem_product_dec);
            holder.mAddIV = (ImageView) view
                    .findViewById(R.id.btn_listitem_product_add);

            holder.mTvProductOriginalPrice = (TextView) view.findViewById(R.id.tv_product_item_original_price);
            holder.mTipIV = (ImageView) view.findViewById(R.id.iv_product_item_tip);
            holder.mIvSlashLine = (ImageView) view.findViewById(R.id.iv_product_item_slash_line);


            view.setTag(holder);
            return holder;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The selection is copied into the activity first, so its product lists are filled
            // before it moves to the loading fragment and changes state.
            case R.id.btn_fragment_cinema_product_done:
                updateNetWorkProduct();
                ((TicketStub)getActivity()).toOderLoadingFragment();
                ((TicketStub) getActivity()).changeTicketStubState();
                break;
            case R.id.title_bar_left_iv:
                // In no-login status, the temporary login is logged out and the status cleared
                // before the activity closes.
                if(NoLoginUserModel.getInstanse().isNoLoginStatue()){
                    CinemaGlobal.getInst().mLoginModel.logout(null);
                    NoLoginUserModel.getInstanse().clearNoLoginStatue();
                }
                ((TicketStub) getActivity()).finish();
                break;
        }
    }

    /**
     * Builds two parallel lists from the map in its key-set iteration order, so the same index
     * pairs a product id with its count. The activity's lists are always cleared, so an empty map
     * leaves them empty.
     */
    private void updateNetWorkProduct() {
        TicketStub mActivity = (TicketStub) getActivity();
        List<String> mProductIds = null;
        List<Integer> mProductCount = null;
        if (mCacheCount != null && mCacheCount.size() > 0) {
            mProductIds = new ArrayList<String>();
            mProductCount = new ArrayList<Integer>();
            Set<String> productIdSet = mCacheCount.keySet();
            for (String key : productIdSet) {
                mProductIds.add(key);
                mProductCount.add(mCacheCount.get(key));
            }
        }
        mActivity.mNewProductIds.clear();
        mActivity.mNewProductNumList.clear();
        if (mProductIds != null && mProductCount != null) {
            mActivity.mNewProductIds.addAll(mProductIds);
            mActivity.mNewProductNumList.addAll(mProductCount);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Puts the id list and the count list under the two extra keys; the caller should keep the two
     * lists in the same order.
     */
    public static Bundle buildIntent(ArrayList<String> productIds,
            ArrayList<Integer> count) {

        Bundle bundle = new Bundle();

        bundle.putStringArrayList(INTENT_EXTRA_PRODUCT_ID_LIST, productIds);
        bundle.putIntegerArrayList(INTENT_EXTRA_PRODUCT_COUNT_LIST, count);
        return bundle;
    }

    /**
     * Rebuilds mCacheCount by counting order-detail entries per product id; the order map's own
     * keys are not used. For example, three details, two for product A and one for B, give A→2 and
     * B→1. A null or empty order map leaves the counts empty. The adapter is not refreshed here,
     * so rows already drawn keep their old counts until they are rebound.
     */
    public void getBundleData() {
        TicketStub mActivity = (TicketStub) getActivity();
        mCacheCount.clear();
        Map<String, CinemaProductOrderDetail> productOrderDetailMap = mActivity.mTradeProcessManager.mProductOrderMap;
        if (productOrderDetailMap != null && productOrderDetailMap.size() != 0) {
            Set<String> productIdSet = productOrderDetailMap.keySet();
            for (String key : productIdSet) {
                CinemaProductOrderDetail productOrderDetail = productOrderDetailMap.get(key);
                if (mCacheCount.containsKey(productOrderDetail.getProductId())) {
                    mCacheCount.put(productOrderDetail.getProductId(), mCacheCount.get(productOrderDetail.getProductId()) + 1);
                } else {
                    mCacheCount.put(productOrderDetail.getProductId(), 1);
                }
            }
        }
    }
}

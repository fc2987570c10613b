/*
 * Shows the user's wallet as one list: film tickets first, then discount items (gift coupons,
 * vouchers, debit cards and discount cards) read from the shared CinemaGlobal wallet. onCreateView
 * wires the views, a header of add buttons and a local broadcast receiver. On each resume the
 * fragment either asks the wallet to refresh over the network or, once the wallet reports
 * LOAD_SUCCESS, flattens its contents into ItemData rows for HomeWalletAdapter. LOGIN and
 * WALLET_CHANGE broadcasts re-run the guide setup or the row rebuild. Under a HomeWallet parent,
 * the header's presence and the scroll position are mirrored to the parent's menu button state,
 * and the empty layouts act as retry or login triggers.
 */
package com.calvotor.app.fragments.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.dao.TicketDetail;
import com.mirero.app.cinema.trade.discount.DiscountCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountCouponMethod;
import com.mirero.app.cinema.trade.discount.DiscountDebitCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;
import com.mirero.app.cinema.trade.discount.DiscountVoucherMethod;
import com.mirero.app.cinema.trade.wallet.Wallet;
import com.mirero.sdk.utils.NetworkUtils;
import com.calvotor.app.BindDiscount;
import com.calvotor.app.Home;
import com.calvotor.app.MemberActivity;
import com.calvotor.app.R;
import com.calvotor.app.WalletDetailActivity;
import com.calvotor.app.assist.FilmTicketDetailActivity;
import com.calvotor.app.fragments.BaseWalletFragment;
import com.calvotor.app.fragments.HomeWallet;
import com.calvotor.app.login.Login;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.MyWalletUtil;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Header buttons, dialog buttons, menu controls and empty layouts all go through the one onClick,
 * while list rows open detail screens through onItemClick.
 */
public class MyWalletList extends BaseWalletFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    public static final String INTENT_EXTRA_SOURCE = "source";
    /**
     * Holds the title and content message for three cases: logged out, a wallet with no items, and
     * a failed refresh. The same two text views are reused for all three.
     */
    private LinearLayout mLlWalletEmptyLayout;

    private ListView mListView;
    /**
     * Created once in initView and kept for the life of the view; changeBtnMenuState re-attaches
     * this same instance after re-adding the header.
     */
    private HomeWalletAdapter mAdapter;
    
    private LinearLayout mWalletEmptyRootLayout;
    private TextView mTvEmptyTitle;
    private TextView mTvEmptyContent;

    /**
     * Non-null from initView until onDestroyView unregisters it and clears the field.
     */
    private NotifyBroadcastReciver mNotifyBroadcastReciver;
    /**
     * Inflated once by getHeaderView and reused, because removeHeaderView only matches the same
     * View instance that was added.
     */
    private View mHeadlerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root element.
        View convertView = inflater.inflate(R.layout.cinema_my_wallet_list, null);

        initView(convertView);
        // Must follow initView, because it reads mEmptyView and mListView, which initView assigns.
        // It loads no data; loading is left to onResume.
        onCreateEmptyView();
        initParanView();
        return convertView;
    }
    
    @Override
    public void onResume() {
        // Runs on every resume, so a wallet that has not loaded is retried and a loaded wallet is
        // re-read into rows.
        refreshWalletData();
        MobclickAgent.onPageStart( getClass().getSimpleName() );
        MobclickAgent.onResume( getActivity() );
        super.onResume();
    }
    
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd( getClass().getSimpleName() );
        MobclickAgent.onPause( getActivity() );
        super.onPause();
    }

    private void initView(View view) {
        // mEmptyView and mEmptyImageView are not declared here, so they come from
        // BaseWalletFragment. The no-network view is clickable and retries through onClick.
        mEmptyView = (LinearLayout) view.findViewById(R.id.ll_empty_view);
        mEmptyView.setOnClickListener(this);
        mEmptyImageView = (ImageView) mEmptyView.findViewById(R.id.iv_error_icon);

        mLlWalletEmptyLayout = (LinearLayout) view.findViewById(R.id.ll_wallet_empty_layout);
        
        mWalletEmptyRootLayout = (LinearLayout) view.findViewById(R.id.wallet_empty_root_layout);
        // Taps on this layout take the same path as ll_empty_view in onClick: retry when logged
        // in, otherwise open Login.
        mWalletEmptyRootLayout.setOnClickListener(this);
        mTvEmptyTitle = (TextView) view.findViewById(R.id.tv_empty_title);
        mTvEmptyContent = (TextView) view.findViewById(R.id.tv_empty_content);

        mListView = (ListView) view.findViewById(R.id.refreshable_list);
        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(this);
        // The header goes on before setAdapter, which is the order changeBtnMenuState restores
        // when it adds the header back.
        mListView.addHeaderView(getHeaderView());
        // Built without a list, so getCount reports 0 until refreshAdapterData calls setItemData.
        mAdapter = new HomeWalletAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        
        mListView.setOnScrollListener(new ListViewScrollEvent());
        // Registration happens once per view creation, which pairs with the unregistration in
        // onDestroyView.
        initBroadcastReciver();
    }
    
    private void initParanView() {
        // The menu controls belong to the activity's window rather than this fragment's layout, so
        // they are found through the decor view. Each lookup must find its view, or
        // setOnClickListener throws.
        if (getParentFragment() instanceof HomeWallet) {
            View view = getActivity().getWindow().getDecorView();
            View btnMenu = view.findViewById(R.id.iv_open_menu_btn);
            btnMenu.setOnClickListener(this);
            View tvMenu = view.findViewById(R.id.tv_menu_title);
            tvMenu.setOnClickListener(this);
            View btnMenuArrow = view.findViewById(R.id.iv_arrowhead_grey);
            btnMenuArrow.setOnClickListener(this);
        }
    }
    
    protected void onCreateEmptyView() {
        // Without a network the error view is shown. With a network it is hidden and the list is
        // set up for the current login state.
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            this.showNotNetWorkView();
        } else {
            mEmptyView.setVisibility(View.GONE);
            initGuideView();
        }
    }

    private View getHeaderView() {
        // Lazy creation also wires the five add buttons once, so repeated add and remove cycles
        // keep their listeners.
        if (mHeadlerView == null) {
            mHeadlerView =  LayoutInflater.from(getActivity()).inflate(R.layout.cinema_home_wallet_header_view, null);
            mHeadlerView.findViewById(R.id.ib_add_groupon_coupon_btn).setOnClickListener(this);
            mHeadlerView.findViewById(R.id.ib_add_debit_card_btn).setOnClickListener(this);
            mHeadlerView.findViewById(R.id.ib_add_discount_card_btn).setOnClickListener(this);
            mHeadlerView.findViewById(R.id.ib_add_exchange_coupon_btn).setOnClickListener(this);
            mHeadlerView.findViewById(R.id.ib_add_gift_coupon_btn).setOnClickListener(this);
        }
        return mHeadlerView;
    }
    
    private void initGuideView() {
        // When logged in, the list shows and the parent's title view and guide are initialised.
        if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
            mListView.setVisibility(View.VISIBLE);
            if (getParentFragment() instanceof HomeWallet) {
                HomeWallet mHomeWallet = ((HomeWallet) getParentFragment());
                mHomeWallet.initTitleRightView();
                // In MemberActivity the parent fragment starts the guide. Any other host is cast
                // to Home, so under HomeWallet this fragment must sit in one of those two
                // activities.
                if (getActivity() instanceof MemberActivity) {
                    mHomeWallet.initGuide();
                } else {
                    ((Home) getActivity()).initGuide();
                }
            }
        } else {
            // The list stays visible while logged out, so the header of add buttons still shows
            // above the not-logged-in message.
            mListView.setVisibility(View.VISIBLE);
            showNotLoginView();
        }
    }

    private void showNotNetWorkView() {
        // When logged in, the list stays visible under the error view, so rows already loaded
        // remain on screen. When logged out, the list is hidden.
        if (!CinemaGlobal.getInst().mLoginModel.isLogin()) {
            mListView.setVisibility(View.GONE);
        }
        
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyImageView.setBackgroundResource(R.drawable.cinema_icon_network_error_iv);
    }

    private void showNotLoginView() {
        mListView.setVisibility(View.VISIBLE);
        mLlWalletEmptyLayout.setVisibility(View.VISIBLE);
        mTvEmptyTitle.setText(R.string.cinema_you_not_login);
        // The login title is wrapped by StringUtils.toUnderLineHtmlString and the whole message is
        // parsed with Html.fromHtml. Tapping the layout opens Login through onClick.
        mTvEmptyContent.setText(Html.fromHtml(getString(R.string.cinema_my_wallet_not_login_content,
                StringUtils.toUnderLineHtmlString(getString(R.string.cinema_login_title)))));
    }

    private void showNotDataView() {
        showNotDataView(
                getString(R.string.cinema_my_wallet_not_data_title),
                getString(R.string.cinema_my_wallet_not_data_content));
    }

    /**
     * Shared by the empty-wallet case and refresh failures. It only shows the message layout and
     * never hides the list or clears rows.
     */
    private void showNotDataView(final String title, final String msg) {
        mLlWalletEmptyLayout.setVisibility(View.VISIBLE);
        mTvEmptyTitle.setText(title);
        mTvEmptyContent.setText(msg);
    }

    private void refreshWalletData() {
        // Does nothing when logged out or offline; onCreateEmptyView and initGuideView present
        // those states.
        if (CinemaGlobal.getInst().mLoginModel.isLogin()
                && NetworkUtils.isNetworkAvaliable(getActivity())) {
            // Any status other than LOAD_SUCCESS starts a network refresh, so an unfinished or
            // failed load is retried on the next resume or empty-view tap.
            if (CinemaGlobal.getInst().mWallet.getWalletStatus() != Wallet.WalletStatus.LOAD_SUCCESS) {
                DialogUtils.getInstance().displayProgressLoadingDialog(getActivity());
                // Member points default to 0 when no member record is loaded, and the value is
                // passed straight to Wallet.refresh.
                int point = 0;
                if (CinemaGlobal.getInst().mMemberModel.getMember() != null) {
                    point = CinemaGlobal.getInst().mMemberModel.getMember().mPoint;
                }
                CinemaGlobal.getInst().mWallet.refresh(point, new Wallet.RefreshListener() {
                    @Override
                    public void onRefreshSuccessListener() {
                        // The callback can arrive after the activity has gone, so both callbacks
                        // check it first. Rows are not rebuilt here. refreshAdapterData rebuilds
                        // them on the next resume or on a WALLET_CHANGE broadcast.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            DialogUtils.getInstance().dismissProgressDialog();
                            MyWalletUtil.setAlarmTimePush(getActivity());
                        }
                    }

                    @Override
                    public void onRefreshFailListener(int errorCode, String errorMsg) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
                            DialogUtils.getInstance().dismissProgressDialog();
                            // The error text replaces the empty-state content under a warm-prompt
                            // title, and any rows from an earlier build stay in the adapter.
                            showNotDataView(
                                    getString(R.string.dialog_title_warm_prompt),
                                    errorMsg);
                        }
                    }
                });
            } else {
                // Once loaded, rows are rebuilt from the in-memory wallet with no network call.
                refreshAdapterData();
            }
        }
    }
    
    private void refreshAdapterData() {
        // Discounts are ordered by MyWalletUtil.getTimeOrder and appended after all tickets.
        // Tickets keep the order that getAllTicket returns.
        List<DiscountMethod> discountList = MyWalletUtil.getTimeOrder(CinemaGlobal.getInst().mWallet.getAllDiscount());
        List<TicketDetail> ticketList = CinemaGlobal.getInst().mWallet.getAllTicket();
        List<ItemData> list = new ArrayList<ItemData>();
        if(ticketList != null && ticketList.size() > 0){    
            // A curTime of 0 means no ticket has been seen yet. For start times 500, 300 and 400,
            // index 0 sets 500, index 1 replaces it with 300, and index 2 is not smaller, so row 1
            // gets the dot. Ties keep the first ticket because the test is strict.
            long curTime = 0;
            int itemPosition = 0;
            for(int i = 0; i < ticketList.size();i++){
                TicketDetail ticket = ticketList.get(i);
                if(curTime == 0 || curTime > ticket.getStartTime()){
                    curTime = ticket.getStartTime();
                    itemPosition = i;
                }
                list.add(ItemData.getData(ticket));
            }
            
            //只在开映时间最早的一张电影票前面显示小绿点
            if(!list.isEmpty()){
                // A ticket's index equals its row index because tickets are added first, one row
                // each.
                list.get(itemPosition).isShowDot = true;
            }
        }
        
        if (discountList != null && discountList.size() > 0) {
            for (DiscountMethod method : discountList) {
                list.add(ItemData.getData(method));
            }
        }
       
        // With no rows, the empty message is shown and the adapter still receives the empty list,
        // which removes rows from an earlier build.
        if (list == null || list.isEmpty()) {
            showNotDataView();
            mAdapter.setItemData(list);
        } else {
            mLlWalletEmptyLayout.setVisibility(View.GONE);
            mAdapter.setItemData(list);
            mListView.setAdapter(mAdapter);
        }
        
    }

    private void initBroadcastReciver() {
        // Both actions arrive through LocalBroadcastManager, so only senders within this process
        // reach the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calvotor.app.LOGIN");
        intentFilter.addAction("com.mirero.app.cinema.WALLET_CHANGE");

        mNotifyBroadcastReciver = new NotifyBroadcastReciver();
        // Registered on the application context's manager; both onDestroyView and onDestroy
        // unregister from that same manager.
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                .registerReceiver(mNotifyBroadcastReciver, intentFilter);
    }
    
    /**
     * One list row, in which isTicket decides whether mTicket or mMethod is filled.
     * refreshAdapterData sets isShowDot true only on a ticket row.
     */
    private static class ItemData {
        boolean isTicket;
        TicketDetail mTicket;
        DiscountMethod mMethod;
        boolean isShowDot;
        
        /**
         * Each factory sets isTicket to match the field it fills, and bindView and onItemClick
         * rely on that flag to choose which field to read.
         */
        public static ItemData getData(DiscountMethod method) {
            ItemData tmp = new ItemData();
            tmp.isTicket = false;
            tmp.mMethod = method;
            return tmp;
        }
        
        public static ItemData getData(TicketDetail ticket) {
            ItemData tmp = new ItemData();
            tmp.isTicket = true;
            tmp.mTicket = ticket;
            return tmp;
        }
    };

    /**
     * Inner rather than static, so its rows can be bound by the fragment's methods, which call
     * getString, getResources and getActivity. It therefore holds a reference to the fragment.
     */
    class HomeWalletAdapter extends BaseAdapter {
        private final Context mContext;
        private final LayoutInflater mInflater;

        protected List<ItemData> mItemDataList;

        /**
         * Rejects a null list with IllegalArgumentException.
         */
        public HomeWalletAdapter(Context context, List<ItemData> list) {
            this.mContext = context;
            this.mItemDataList = list;
            if (null == this.mItemDataList) {
                throw new IllegalArgumentException();
            }

            this.mInflater = LayoutInflater.from(context);
        }

        /**
         * Leaves mItemDataList null, which getCount treats as zero rows.
         */
        public HomeWalletAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
        }

        /**
         * The old list is cleared in place before the reference is swapped, so a caller must not
         * pass the list the adapter already holds; refreshAdapterData always passes a new
         * ArrayList. A null argument throws only after the old list has already been cleared.
         */
        public void setItemData(List<ItemData> list) {
            if (null != this.mItemDataList) {
                this.mItemDataList.clear();
            }

            this.mItemDataList = list;
            if (null == this.mItemDataList) {
                throw new IllegalArgumentException();
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (null == mItemDataList) ? 0 : mItemDataList.size();
        }

        @Override
        public Object getItem(int positon) {
            // Positions here exclude header views, because the ListView's header wrapper offsets
            // them before calling in.
            return mItemDataList.get(positon);
        }

        @Override
        public long getItemId(int positon) {
            // The id is just the position, so it does not stay with an item when the list is
            // rebuilt.
            return positon;
        }
        

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each binder
            // starts from the layout defaults. If rows were recycled, each binder would have to
            // reset what others change, such as mRecommend visibility and the number's text
            // colour.
            convertView = mInflater.inflate(R.layout.cinema_listitem_home_wallet, null);
            // findAndCacheView stores the holder as the row's tag, and bindView reads it back from
            // there.
            ViewHolder.findAndCacheView(convertView);

            bindView(convertView, mContext, position);
            return convertView;
        }

        private void bindView(View view, Context context, int position) {
            ViewHolder holder = (ViewHolder) view.getTag();

            ItemData entry = mItemDataList.get(position);
            if (entry.isTicket) {
                bindTicketData(entry.mTicket, holder, entry.isShowDot);
            } else {
                bindDiscountData(entry.mMethod, holder);
            }
        }
        
        private void bindDiscountData(DiscountMethod discountMethod, ViewHolder viewHolder) {
            // Types other than these four bind nothing and leave the row as inflated.
            if (discountMethod.getType() == DiscountMethodType.COUPON) {
                bindGiftCouponData(viewHolder, discountMethod);
            } else if (discountMethod.getType() == DiscountMethodType.VOUCHER) {
                bindVoucherCouponData(viewHolder, discountMethod);
            } else if (discountMethod.getType() == DiscountMethodType.DEBIT_CARD) {
                bindDebitCardData(viewHolder, discountMethod);
            } else if (discountMethod.getType() == DiscountMethodType.DISCOUNT_CARD) {
                bindDiscountCardData(viewHolder, discountMethod);
            }
        }
    }
    

    /**
     * Shows the ticket section and hides the card/coupon section. The start time is formatted as
     * month, day, hour and minute in the fixed GMT+8 zone, not the device zone.
     */
    private void bindTicketData(TicketDetail method, ViewHolder viewHolder, boolean isShowDot) {
        viewHolder.mTicketLayout.setVisibility(View.VISIBLE);
        viewHolder.mCardOrCouponeLayout.setVisibility(View.GONE);
        viewHolder.mTvFilmName.setText(getString(R.string.cinema_my_wallet_list_filmname,
                method.getFilmName()));
        String showTime = TimeUtil.formatHourAndMinByTimeZone(method.getStartTime(), "MM月dd日 HH:mm", "GMT+8");
        viewHolder.mTvShowTime.setText(showTime);
        if (isShowDot) {
            viewHolder.mIvDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvDot.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Each card or coupon binder follows one pattern: cast to the concrete method to read its Card
     * or Coupon, switch to the card/coupon section, set the name, icon and number, hide the dot,
     * then choose active or grey art from an expiry check.
     */
    private void bindDebitCardData(ViewHolder viewHolder, DiscountMethod discountMethod) {
        
        // The cast relies on bindDiscountData having matched DEBIT_CARD. A method of another
        // class, or info that is not a Card, throws ClassCastException.
        final Card mCard = (Card) ((DiscountDebitCardMethod) discountMethod).getInfo();
        viewHolder.mTicketLayout.setVisibility(View.GONE);
        viewHolder.mCardOrCouponeLayout.setVisibility(View.VISIBLE);
        viewHolder.mDiscountCardName.setText(R.string.cinema_my_wallet_debit_card);
        // Only debit cards fill the type text, formatted with the card's sub-type.
        viewHolder.mDiscountCardType.setText(getActivity().getString(R.string.cinema_my_wallet_debit_card_format, mCard.getSubType()));
        viewHolder.mCardTypeIcon.setImageResource(R.drawable.cinema_debit_card_icon);
        // The shown number is the card number passed through StringUtils.replaceCardNumber with 4
        // and 3.
        viewHolder.mDiscountCardNumber.setText(StringUtils.replaceCardNumber(mCard.getCardNumber(), 4, 3));
        viewHolder.mIvDot.setVisibility(View.GONE);
        
        // An effective date of "0" is treated as active. Any other value is active only while
        // TimeUtil.isAfterCurDate reports it is after the current date; otherwise the grey art and
        // the expired icon show.
        if (mCard.getEfftDate().equals(Integer.toString(0)) || TimeUtil.isAfterCurDate(mCard.getEfftDate())) {
            viewHolder.mDiscountCardImage.setBackgroundResource(R.drawable.cinema_debit_card_top);
            viewHolder.mExpiredInIcon.setVisibility(View.GONE);
        } else {
            viewHolder.mDiscountCardImage.setBackgroundResource(R.drawable.cinema_debit_card_top_grey);
            viewHolder.mExpiredInIcon.setVisibility(View.VISIBLE);
        }
    }

    private void bindDiscountCardData(ViewHolder viewHolder, DiscountMethod discountMethod) {
        
        final Card mCard = (Card) ((DiscountCardMethod) discountMethod).getInfo();
        viewHolder.mTicketLayout.setVisibility(View.GONE);
        viewHolder.mCardOrCouponeLayout.setVisibility(View.VISIBLE);
        // Only discount cards show the recommend icon and the custom number colour. Fresh
        // inflation in getView keeps these from carrying over to other rows.
        viewHolder.mRecommend.setVisibility(View.VISIBLE);
        viewHolder.mDiscountCardName.setText(R.string.cinema_discount_discount_card);
        viewHolder.mDiscountCardNumber.setTextColor(getResources().getColor(R.color.cinema_discount_card_text_color));
        viewHolder.mCardTypeIcon.setImageResource(R.drawable.cinema_discount_card_icon);
        viewHolder.mDiscountCardNumber.setText(StringUtils.replaceCardNumber(mCard.getCardNumber(), 4, 3));
        viewHolder.mIvDot.setVisibility(View.GONE);
        
        // Uses the same rule as debit cards, with "0" counting as active, but with discount-card
        // art.
        if (mCard.getEfftDate().equals(Integer.toString(0)) || TimeUtil.isAfterCurDate(mCard.getEfftDate())) {
            viewHolder.mDiscountCardImage.setBackgroundResource(R.drawable.cinema_discount_card_top);
            viewHolder.mExpiredInIcon.setVisibility(View.GONE);
        } else {
            viewHolder.mDiscountCardImage.setBackgroundResource(R.drawable.cinema_discount_card_top_gray);
            viewHolder.mExpiredInIcon.setVisibility(View.VISIBLE);
        }
    }
    
    private void bindGiftCouponData(ViewHolder viewHolder, DiscountMethod discountMethod) {
        
        final Coupon mCoupon = (Coupon) ((DiscountCouponMethod) discountMethod).getInfo();
        viewHolder.mTicketLayout.setVisibility(View.GONE);
        viewHolder.mCardOrCouponeLayout.setVisibility(View.VISIBLE);
        viewHolder.mDiscountCardName.setText(R.string.cinema_my_wallet_gift_coupon);
        viewHolder.mCardTypeIcon.setImageResource(R.drawable.cinema_gift_coupon_icon);
        viewHolder.mDiscountCardNumber.setText(StringUtils.replaceCardNumber(mCoupon.getCouponId(), 4, 3));
        viewHolder.mIvDot.setVisibility(View.GONE);
        
        // Unlike cards, a coupon end date of 0 counts as expired. A non-zero end date is first
        // formatted to yyyy-MM-dd, so the comparison with the current date uses only the day.
        if (mCoupon.getEndDate() != 0 && TimeUtil.isAfterCurDate(TimeUtil.getFormatTime(mCoupon.getEndDate(), "yyyy-MM-dd"))) {
            //在使用期内
            viewHolder.mDiscountCardImage.setBackgroundResource(R.drawable.cinema_gift_coupon_top);
            viewHolder.mExpiredInIcon.setVisibility(View.GONE);
        } else {
            viewHolder.mDiscountCardImage.setBackgroundResource(R.drawable.cinema_coupon_top_gray);
            viewHolder.mExpiredInIcon.setVisibility(View.VISIBLE);
        }
    }
    
    private void bindVoucherCouponData(ViewHolder viewHolder, DiscountMethod discountMethod) {
        
        // Vouchers follow the gift-coupon expiry rule. Only the name, the icon and the active art
        // differ, and both share the same grey art.
        final Coupon mCoupon = (Coupon) ((DiscountVoucherMethod) discountMethod).getInfo();
        viewHolder.mTicketLayout.setVisibility(View.GONE);
        viewHolder.mCardOrCouponeLayout.setVisibility(View.VISIBLE);
        viewHolder.mDiscountCardName.setText(R.string.cinema_my_wallet_voucher);
        viewHolder.mCardTypeIcon.setImageResource(R.drawable.cinema_voucher_coupon_icon);
        viewHolder.mDiscountCardNumber.setText(StringUtils.replaceCardNumber(mCoupon.getCouponId(), 4, 3));
        viewHolder.mIvDot.setVisibility(View.GONE);
        
        if (mCoupon.getEndDate() != 0 && TimeUtil.isAfterCurDate(TimeUtil.getFormatTime(mCoupon.getEndDate(), "yyyy-MM-dd"))) {
            //在使用期内
            viewHolder.mDiscountCardImage.setBackgroundResource(R.drawable.cinema_voucher_coupon_top);
            viewHolder.mExpiredInIcon.setVisibility(View.GONE);
        } else {
            viewHolder.mDiscountCardImage.setBackgroundResource(R.drawable.cinema_coupon_top_gray);
            viewHolder.mExpiredInIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the views of one inflated row. The fields cover both the ticket and the card/coupon
     * sections, because a single layout serves both.
     */
    private static class ViewHolder {
        TextView mDiscountCardName;
        TextView mDiscountCardNumber;
        ImageView mDiscountCardImage;
        TextView mDiscountCardType;
        TextView mDiscountType;
        ImageView mRecommend;
        ImageView mCardTypeIcon;
        RelativeLayout mCardOrCouponeLayout;
        RelativeLayout mTicketLayout;
        TextView mTvFilmName;
        TextView mTvShowTime;
        ImageView mIvDot;
        ImageView mExpiredInIcon;
        
        /**
         * Must run on each newly inflated row before bindView, which casts the tag back to a
         * ViewHolder.
         */
        public static ViewHolder findAndCacheView(View view) {
            ViewHolder holder = new ViewHolder();
            holder.mDiscountCardName = (TextView) view.findViewById(R.id.tv_discount_card_name);
            holder.mDiscountCardNumber = (TextView) view.findViewById(R.id.tv_discount_card_number);
            holder.mDiscountCardImage = (ImageView) view.findViewById(R.id.iv_discount_card);
            holder.mDiscountCardType = (TextView) view.findViewById(R.id.tv_discount_card_type);
            holder.mDiscountType = (TextView) view.findViewById(R.id.tv_discount_type);
            holder.mRecommend = (ImageView) view.findViewById(R.id.iv_recommend);
            holder.mCardTypeIcon = (ImageView) view.findViewById(R.id.iv_card_type_icon);
            holder.mCardOrCouponeLayout = (RelativeLayout) view.findViewById(R.id.rl_card_coupon_layout);
            holder.mTicketLayout = (RelativeLayout) view.findViewById(R.id.rl_ticket_layout);
            holder.mTvFilmName = (TextView) view.findViewById(R.id.tv_film_name);
            holder.mTvShowTime = (TextView) view.findViewById(R.id.tv_show_time);
            holder.mIvDot = (ImageView) view.findViewById(R.id.iv_dot);
            holder.mExpiredInIcon = (ImageView) view.findViewById(R.id.iv_expired_in_icon);

            view.setTag(holder);
            return holder;
        }
    };
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        // Each of these four ids logs an analytics event, opens BindDiscount with a bind type and
        // then closes the current DialogUtils dialog.
        case R.id.rl_discount_card:
            MobclickAgent.onEvent(getActivity(), "wallet_bind_discount_card");
            getActivity().startActivity(BindDiscount.buildIntent(getActivity(), BindDiscount.BIND_TYPE_DISCOUNT_CARD));
            DialogUtils.getInstance().dismissDialog();
            break;
        case R.id.btn_voucher_coupon:
            MobclickAgent.onEvent(getActivity(), "wallet_bind_coupon");
            getActivity().startActivity(BindDiscount.buildIntent(getActivity(), BindDiscount.BIND_TYPE_COUPON_VOUCHER));
            DialogUtils.getInstance().dismissDialog();
            break;
        case R.id.btn_gift_coupon:
            MobclickAgent.onEvent(getActivity(), "wallet_bind_voucher");
            getActivity().startActivity(BindDiscount.buildIntent(getActivity(), BindDiscount.BIND_TYPE_GIFT_COUPON));
            DialogUtils.getInstance().dismissDialog();
            break;
        case R.id.btn_debit_card:
            MobclickAgent.onEvent(getActivity(), "wallet_bind_discount_card");
            getActivity().startActivity(BindDiscount.buildIntent(getActivity(), BindDiscount.BIND_TYPE_DEBIT_CARD));
            DialogUtils.getInstance().dismissDialog();
            break;
        case R.id.btn_cancel:
            DialogUtils.getInstance().dismissDialog();
            break;
        // Header buttons pass a numeric code to openBindDiscountActivity from BaseWalletFragment.
        // The groupon and exchange buttons pass the same code.
        case R.id.ib_add_groupon_coupon_btn:
            openBindDiscountActivity(3);
            break;
        case R.id.ib_add_debit_card_btn:
            openBindDiscountActivity(0);
            break;
        case R.id.ib_add_discount_card_btn:
            openBindDiscountActivity(1);
            break;
        case R.id.ib_add_exchange_coupon_btn:
            openBindDiscountActivity(3);
            break;
        case R.id.ib_add_gift_coupon_btn:
            openBindDiscountActivity(4);
            break;
        // The three menu controls wired in initParanView all toggle the header.
        case R.id.iv_open_menu_btn:
            changeBtnMenuState();
            break;
        case R.id.tv_menu_title:
            changeBtnMenuState();
            break;
        case R.id.iv_arrowhead_grey:
            changeBtnMenuState();
            break;
        // When logged in, both empty layouts retry by re-running the guide setup and the wallet
        // load. When logged out, they open Login.
        case R.id.wallet_empty_root_layout:
        case R.id.ll_empty_view:
            if (CinemaGlobal.getInst().mLoginModel.isLogin()) {
                initGuideView();
                refreshWalletData();
            } else {
                startActivity(Login.buildIntent(getActivity()));
            }
            break;
            
        }
    }
    
    /**
     * Toggles the header. With no header attached, it reports true to the parent and re-adds the
     * header. With one attached, it removes the header only when the list is at the top and
     * reports false.
     */
    private void changeBtnMenuState() {
        if (mListView.getHeaderViewsCount() == 0) {
            if(getParentFragment() instanceof HomeWallet) {
                ((HomeWallet) getParentFragment()).changeBtnMenuState(true);
            }
            // 先解除adapter再添加header，然后重新设置adapter
            mListView.setAdapter(null);
            // Adding a header while an adapter is set throws on older platform releases, so the
            // adapter is detached around this call.
            mListView.addHeaderView(getHeaderView());
            mListView.setAdapter(mAdapter);
        } else {
            // When scrolled past the header, the header stays, the parent is not told anything,
            // and only the scroll back below takes place.
            if(mListView.getFirstVisiblePosition() == 0) {
                mListView.removeHeaderView(getHeaderView());
                if (getParentFragment() instanceof HomeWallet) {
                    HomeWallet mHomeWallet = ((HomeWallet) getParentFragment());
                    mHomeWallet.changeBtnMenuState(false);
                }
            }
        }
        // Runs in both branches, so the list always ends at its first row.
        mListView.setSelection(0);
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position,
            long id) {
        // The position counts header views, and parentView's adapter is the header-aware wrapper,
        // which returns null for the header row. The null check therefore ignores header taps.
        Object object = parentView.getAdapter().getItem(position);

        if (null != object) {
            ItemData entry = (ItemData) object;
            if (entry.isTicket) {
                // Tickets open their detail by ticket id, and discount items open
                // WalletDetailActivity by the method's unique key.
                startActivity(FilmTicketDetailActivity.buildIntent(getActivity(), entry.mTicket.getTicketId()));
            } else {
                startActivity(WalletDetailActivity.buildIntent(getActivity(), entry.mMethod.getUniqueKey()));
            }
        }
    }
    
    @Override
    public void onDestroyView() {
        // Closes any progress dialog still showing from refreshWalletData.
        DialogUtils.getInstance().dismissProgressDialog();
        if (mNotifyBroadcastReciver != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                    .unregisterReceiver(mNotifyBroadcastReciver);
            // Cleared so that onDestroy does not unregister a second time.
            mNotifyBroadcastReciver = null;
        }
        super.onDestroyView();
    }
    
    @Override
    public void onDestroy() {
        // The receiver is registered when the view is created and unregistered when the view is
        // destroyed. Any receiver still held is unregistered here, with the same
        // application-context LocalBroadcastManager.
        if (mNotifyBroadcastReciver != null) {
            LocalBroadcastManager.getInstance(getActivity().getApplicationContext())
                    .unregisterReceiver(mNotifyBroadcastReciver);
        }
        super.onDestroy();
    }

    private class NotifyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is gone or finishing are dropped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            
            String action = intent.getAction();
            // Login re-runs only the guide setup; the wallet itself is loaded on the next resume
            // or empty-view tap.
            if (action.equals("com.calvotor.app.LOGIN")) {
                initGuideView();
            } else if (action.equals("com.mirero.app.cinema.WALLET_CHANGE")) {
                // A wallet change rebuilds the rows from the in-memory wallet without a network
                // call, then calls MyWalletUtil.setAlarmTimePush again.
                refreshAdapterData();
                MyWalletUtil.setAlarmTimePush(getActivity());
            }
        }

    }
    
    /**
     * Keeps the parent's menu button in step with the header while scrolling. It does nothing once
     * the header is removed or when the parent is not HomeWallet.
     */
    class ListViewScrollEvent implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            if (mListView.getHeaderViewsCount() != 0 && getParentFragment() instanceof HomeWallet) {
                HomeWallet mHomeWallet = (HomeWallet) getParentFragment();
                // firstVisibleItem counts the header as item 0, so any value above 0 means the
                // header has scrolled off. onScroll fires often, so the parent receives the same
                // state repeatedly.
                if (firstVisibleItem > 0) {
                    mHomeWallet.changeBtnMenuState(false);
                } else {
                    mHomeWallet.changeBtnMenuState(true);
                }
            }
        }
        
    }

}

/*
 * Runs one checkout as a single activity that swaps fragments in one container, picking each
 * fragment from a step-index constant through switchPrimaryFragment. The launch extras read in
 * getBundleData choose the entry path: chosen seats, a film id for quick buy, an existing order id
 * to resume, or a group-buy product that goes to its own order-loading step. Creating, cancelling
 * and resuming the ticket order, applying discounts, updating products and starting payment all go
 * through the shared mTradeProcessManager, while group-buy orders use mGrouponTradeProcessManager.
 * Most asynchronous callbacks return early once the activity is finishing, then report to
 * whichever fragment is current at that moment. Payment outcomes arrive as local broadcasts, which
 * poll the order until it has a pickup code and then open the success or failure screen.
 */
package com.calvotor.app.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Cinema;
import com.mirero.app.cinema.dao.CinemaProduct;
import com.mirero.app.cinema.dao.CinemaProductOrderDetail;
import com.mirero.app.cinema.dao.FavorActivity;
import com.mirero.app.cinema.dao.GrouponOrderDetail;
import com.mirero.app.cinema.dao.GrouponProductOrderDetail;
import com.mirero.app.cinema.dao.OrderDetail;
import com.mirero.app.cinema.dao.Show;
import com.mirero.app.cinema.model.MemberModel;
import com.mirero.app.cinema.model.NoLoginUserModel;
import com.mirero.app.cinema.model.util.FavorUtil;
import com.mirero.app.cinema.model.util.GrouponProductOrderUtil;
import com.mirero.app.cinema.model.util.LockStatusUtil;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.app.cinema.model.util.SeatLockStatusUtil;
import com.mirero.app.cinema.net.InfoAPIFilmShow;
import com.mirero.app.cinema.net.TradeAPIQueryQuickBuyInfo;
import com.mirero.app.cinema.trade.GrouponTradeProcessManager;
import com.mirero.app.cinema.trade.TradeProcessManager;
import com.mirero.app.cinema.trade.discount.DiscountActivityMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;
import com.mirero.app.cinema.trade.wallet.Wallet;
import com.mirero.pay.WandaPayResp;
import com.mirero.pay.alipay.AliPay;
import com.mirero.pay.cyber.CyBerPay;
import com.mirero.pay.unionpay.UnionPay;
import com.mirero.pay.wxpay.WxPay;
import com.mirero.pay.wxpay.WxPayParams;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.uicomp.activity.FragmentGroupActivity;
import com.calvotor.app.BindDiscount;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.SectionSeatSelect;
import com.calvotor.app.assist.PaymentBrowser;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.trade.fragment.CinemaProductList;
import com.calvotor.app.trade.fragment.DiscountList;
import com.calvotor.app.trade.fragment.GrouponOrderLoadingFragment;
import com.calvotor.app.trade.fragment.OrderLoadingFragment;
import com.calvotor.app.trade.fragment.PayDebitCardFragment;
import com.calvotor.app.trade.fragment.PayFragment;
import com.calvotor.app.trade.fragment.TicketStubFragment;
import com.calvotor.app.util.AmountUtils;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.TipDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The overridden hooks below tell FragmentGroupActivity which container, fragment class and
 * arguments belong to each step index. Many fields are public, so their values are shared state
 * across the whole flow rather than private to one method.
 */
public class TicketStub extends FragmentGroupActivity {
    public boolean mIsTicketStubFragmentExecutionAnim = true;
    public boolean mIsPayFragmaentExecutionAnim = true;
    public boolean mIsShowCancelBtn = false;
    /**
     * Set when the bind-debit-card activity returns result 1. onResume consumes it and opens the
     * card-payment step, because Android delivers onActivityResult before onResume, so the step
     * switch happens once the activity is resumed.
     */
    private boolean mIsSwitchFragmentByBindDiscount = false;

    /**
     * TICKET for the seat, home and my-ticket entries and GROUPON for the product-purchase entry;
     * onDestroy sets it to NONE. gotoUnionPay, onBackPressed and the union-pay branch of the
     * broadcast receiver all branch on it, and it stays null if getBundleData meets an unknown
     * source.
     */
    public TradeType mTradeType;

    public static final String INTENT_EXTRA_SOURCE_PAGE = "sourcePage";
    public static final String INTENT_EXTRA_SHOW_ID = "showId";
    public static final String INTENT_EXTRA_FLIM_ID = "filmId";
    public static final String INTENT_EXTRA_SEAT_LIST = "seatList";
    public static final String INTENT_EXTRA_ORDER_ID = "orderId";
    public static final String INTENT_EXTRA_CINEMA_NAME = "cinemaName";
    public static final String INTENT_EXTRA_PRODUCT_ID = "productId";
    public static final String INTENT_EXTRA_PRICE = "price";
    public static final String INTENT_EXTRA_PRODUCT_QUANTITY = "productQuantity";

    /**
     * Values of the sourcePage extra. getBundleData treats a missing extra as the seat page and
     * finishes the activity for any value other than these four.
     */
    public static final int INTENT_SOURCE_SEAT_PAGE = 1;
    public static final int INTENT_SOURCE_HOME_PAGE = 2;
    public static final int INTENT_SOURCE_MY_TICKET_PAGE = 3;
    public static final int INTENT_SOURCE_ABC_ACTIVITY = 4;

    /**
     * Besides choosing what getBundleData reads, it steers initPrimaryFragment and onBackPressed:
     * a my-ticket launch opens on order loading, and back then finishes at once from any step.
     */
    public int mSourcePage;

    /**
     * Step indexes handed to switchPrimaryFragment. getPrimaryFragmentClass turns each one into a
     * fragment class; ORDER_PAY and UNIONPAY_CARD_PAY both map to PayFragment, so only the index
     * used to reach it differs.
     */
    private static final int PRODUCT_LIST_STEP_INDEX = 1;
    private static final int FAVOR_LIST_STEP_INDEX = 2;
    private static final int ORDER_PAY_STEP_INDEX = 3;
    private static final int ORDER_LOADING_STEP_INDEX = 4;
    private static final int TICKET_STUB_STEP_INDEX = 5;
    private static final int WANDA_CARD_PAY_STEP_INDEX = 6;
    private static final int GROUPON_ORDER_LOADING_STEP_INDEX = 7;
    private static final int UNIONPAY_CARD_PAY_STEP_INDEX = 8;
    /**
     * Optional extra naming the first step. Only buildIntentByGrouponOrderId sets it; every other
     * launch falls back to the product-list step in onCreate.
     */
    private static final String INTENT_EXTRA_SETP_INDEX = "stepIndex";
    /**
     * The what value for showTipDialog that finishes the activity when the positive button is
     * pressed. The calls in this class pass 0, so their button click does nothing further.
     */
    public static final int DIALOG_TIP_FINISH_ACTIVITY = 1;
    /**
     * Request code for the bind-card activity that pay(3) starts when the wallet holds no debit
     * card; onActivityResult looks for it.
     */
    public static final int BIND_DEBIT_CARD_REQUEST_CODE = 997;
    /**
     * Poll limit for queryPayOrderDetail. Calls with queryNumber 0 to 5 query the order, and the
     * call with 6 gives up through toPayFailure(2, null). With the 5 second delay between
     * attempts, failure arrives about 30 seconds after the first query.
     */
    public static final int QUERY_TICKET_CODE_MAX_NUMBER = 6;
    /**
     * Cap for the remove-then-apply loop in useDiscountActivity. Starting from cycleIndex 0, at
     * most three removeAllDiscountMethods calls are made; if something is still applied when
     * cycleIndex reaches 3, the loop stops with a JSON-error toast.
     */
    public static final int REMOVE_ALL_DISCOUNT_CYCLE_MAX_NUM = 3;

    /**
     * onActivityResult checks this request code, and a result of 1 cancels the current order and
     * reopens seat selection through toSelectSeat(true).
     */
    public static final int REQUEST_SEAT_DIALOG = 998;
    /**
     * Sentence-ending mark appended after the saved-amount text in the mixed success-and-failure
     * coupon and voucher messages, just before the newline that starts the failure part.
     */
    private static final String FULL = "。";
    /**
     * Set to 1 by the voucher callback when there are too few vouchers to cover every seat. With
     * mIsBack it makes a back press remove all discounts; removeAllDiscountMethods then refreshes
     * the discount list, returns to the ticket stub and resets both to 0.
     */
    public int mIsLack = 0;
    public int mIsBack = 0;

    public String mIntentOrderId;
    /**
     * For seat and my-ticket launches it is built from extras and holds only the show id and
     * current cinema id. queryQuickTicket replaces it with the response's show, and a resumed
     * order rebuilds it from the order.
     */
    public Show mShow;
    /**
     * The ticket order held by mTradeProcessManager. It is copied after create or resume succeeds,
     * and its id is read by the user cancel, the default-product query, payment polling and
     * toSelectSeat.
     */
    public OrderDetail mOrderDetail;
    public MemberModel mMemberModel;
    /**
     * Seats for the order. They come from the seat-page extra, the quick-buy response, or the
     * resumed order's seat string, and they are passed on to PaySuccess.
     */
    public ArrayList<OrderSeatBoxingUtils.OrderSeat> mSeatList;
    /**
     * Registered in onCreate for wallet-change and payment-response actions and unregistered in
     * onDestroy.
     */
    private LocalBroadCastReciver mLocalBroadcastReciver;
    /**
     * Contact mobile. onCreate takes it from the logged-in user, or from the no-login model when
     * there is no logged-in user. A resumed order replaces it with the order's mobile, and
     * toPayFragment with whatever the user entered.
     */
    public String mUserMobile;

    /**
     * Set to true once a product update has been started, when default products fail to load, or
     * when an order is resumed.
     */
    public boolean mIsQueryProductSuccess;
    /**
     * While this is false, the product callbacks in updateProducts still call autoApplyDiscount.
     * It turns true once an automatic or activity discount has been handled or an order is
     * resumed, and changeTicketStubState turns it back to false.
     */
    public boolean mIsQueryDiscountSuccess;
    public boolean mIsFirstProductSelected;
    /**
     * Parallel lists: the product id at position i goes with the quantity at position i. They are
     * final and kept across calls, so queryDefaultProductInfo adds to whatever earlier selections
     * left in them.
     */
    public final List<String> mNewProductIds = new ArrayList<String>();
    public final List<Integer> mNewProductNumList = new ArrayList<Integer>();
    /**
     * Built lazily by createOrder, or by the resume and group union-pay paths. Nearly every trade
     * call goes through it, and its public fields (applied discounts, prices, pay modes) are read
     * directly here.
     */
    public TradeProcessManager mTradeProcessManager;

    /**
     * First step from the stepIndex extra; initPrimaryFragment uses it for every source except the
     * my-ticket page.
     */
    private int mStepIndex;

    private LocalBroadcastManager mBroadcastManager;

    /**
     * Group-buy product id, quantity and price from the launch extras, passed unchanged to
     * createGrouponOrder; a missing quantity or price reads as 0.
     */
    private String mProductId;
    private int mProductQuantity;
    private int mPrice;
    /**
     * Products of the created group order, unboxed from its product-list string in
     * createGrouponOrder.
     */
    public List<GrouponProductOrderDetail> mProducsList;

    /**
     * Created on the first createGrouponOrder call with the current mobile. onDestroy stops its
     * countdown and drops it.
     */
    public GrouponTradeProcessManager mGrouponTradeProcessManager;
    /**
     * Set when the group order is created. gotoCouponUnionPay reads its id and total price, so
     * that payment path needs createGrouponOrder to have succeeded first.
     */
    public GrouponOrderDetail mGrouponOrderDetail;
    public String mQuickBuyFlimId;
    public String mCinemaId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getBundleData runs before anything else because it sets mShow, mSeatList and mTradeType.
        // If it calls finish() for an unknown source, the rest of onCreate still runs, since
        // finish() does not return early.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stub);
        getBundleData();
        // The logged-in user wins over the no-login model. If neither applies, mUserMobile stays
        // null until a resumed order or toPayFragment sets it.
        if (CinemaGlobal.getInst().mUserModel.getUser() != null && CinemaGlobal.getInst().mLoginModel.isLogin()) {
            mUserMobile = CinemaGlobal.getInst().mUserModel.getUser().getMobile();
        } else if (NoLoginUserModel.getInstanse().isNoLoginStatue()) {
            mUserMobile = NoLoginUserModel.getInstanse().getMobile();
        }
        // A missing extra gives the product-list step, which is what the seat, home and my-ticket
        // intents produce; the my-ticket case is then overridden in initPrimaryFragment.
        mStepIndex = getIntent().getIntExtra(INTENT_EXTRA_SETP_INDEX, PRODUCT_LIST_STEP_INDEX);
        mMemberModel = CinemaGlobal.getInst().mMemberModel;
        mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        mLocalBroadcastReciver = new LocalBroadCastReciver();
        // One receiver covers two actions: wallet changes refresh the discount or debit-card
        // fragment, and payment responses start order polling. It sits on the application-context
        // LocalBroadcastManager, so onDestroy has to unregister it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirero.app.cinema.WALLET_CHANGE");
        filter.addAction("com.mirero.pay.RESPONSE");
        mBroadcastManager.registerReceiver(mLocalBroadcastReciver, filter);
    }

    @Override
    protected void onResume() {
        // Consumes the flag that onActivityResult set after a card was bound, so the card-payment
        // step opens only once per bind.
        if (mIsSwitchFragmentByBindDiscount) {
            mIsSwitchFragmentByBindDiscount = false;
            switchPrimaryFragment(WANDA_CARD_PAY_STEP_INDEX);
        }

        super.onResume();
        // Analytics session tracking; MobclickAgent.onResume here pairs with MobclickAgent.onPause
        // in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getPrimaryFragmentStubId(int index) {

        // Every step shares the fragment_stub container, so switching steps replaces the one
        // visible fragment.
        return R.id.fragment_stub;
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int index) {
        // Stays null for any index outside 1 to 8.
        Class<? extends Fragment> clazz = null;
        switch (index) {
            case PRODUCT_LIST_STEP_INDEX:
                clazz = CinemaProductList.class;
                break;

            case FAVOR_LIST_STEP_INDEX:
                clazz = DiscountList.class;
                break;

            case ORDER_PAY_STEP_INDEX:
                clazz = PayFragment.class;
                break;

            case ORDER_LOADING_STEP_INDEX:
                clazz = OrderLoadingFragment.class;
                break;

            case TICKET_STUB_STEP_INDEX:
                clazz = TicketStubFragment.class;
                break;
            case WANDA_CARD_PAY_STEP_INDEX:
                clazz = PayDebitCardFragment.class;
                break;
            case GROUPON_ORDER_LOADING_STEP_INDEX:
                clazz = GrouponOrderLoadingFragment.class;
                break;
            case UNIONPAY_CARD_PAY_STEP_INDEX:
                clazz = PayFragment.class;
                break;
        }

        return clazz;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int index) {
        // Each fragment gets an empty Bundle, so nothing reaches a fragment through its arguments.
        return new Bundle();
    }

    @Override
    protected void initPrimaryFragment() {
        // A my-ticket launch has an order id but no seats, so it opens on order loading no matter
        // what mStepIndex holds.
        if (mSourcePage == INTENT_SOURCE_MY_TICKET_PAGE) {
            switchPrimaryFragment(ORDER_LOADING_STEP_INDEX);
        } else {
            switchPrimaryFragment(mStepIndex);
        }
    }

    /**
     * Which kind of order the activity is handling; NONE is set only during onDestroy.
     */
    public enum TradeType {
        TICKET,
        GROUPON,
        NONE
    }

    /**
     * Creates a fresh ticket order for mShow and mSeatList. If the manager already holds an order
     * with an id, that order is cancelled and the manager's order is set to null at once. The
     * cancel callback in the private cancelOrder then calls this method again, and this time it
     * finds no order and creates one. Tracing a second call: order id present, cancel request
     * sent, order set to null, cancel succeeds, then createOrder makes a new order.
     */
    public void createOrder() {
        // The manager is built only once, so its show, seats, mobile and wallet are those current
        // at the first call.
        if (null == mTradeProcessManager) {
            mTradeProcessManager = new TradeProcessManager(mShow, mSeatList, mUserMobile, CinemaGlobal.getInst().mWallet);
        }

        if (mTradeProcessManager != null && mTradeProcessManager.getOrder() != null && mTradeProcessManager.getOrder().getOrderId() != null) {
            cancelOrder(mTradeProcessManager.getOrder().getOrderId());
            mTradeProcessManager.setOrder(null);
            // Copies the now-null order, so nothing keeps pointing at the cancelled order while
            // its cancel request is still running.
            mOrderDetail = mTradeProcessManager.getOrder();
        } else {
            if (NetworkUtils.isNetworkAvaliable(this)) {
                mTradeProcessManager.createOrder(new TradeProcessManager.CreateOrderStatusListener() {
                    @Override
                    public void onSuccess() {
                        if (isFinishing()) {
                            return;
                        }

                        // Moves on only while a loading fragment is still shown. If the user has
                        // left it, the new order stays in the manager, but mOrderDetail and the
                        // visible step do not change.
                        if (mCurrentPrimaryFragment instanceof OrderLoadingFragment || mCurrentPrimaryFragment instanceof GrouponOrderLoadingFragment) {
                            mOrderDetail = mTradeProcessManager.getOrder();
                            switchPrimaryFragment(TICKET_STUB_STEP_INDEX);
                            // Starts the chain that loads default products, which then triggers
                            // the automatic discount pass; it runs after the switch so the stub
                            // fragment is current when those results arrive.
                            queryDefaultProductInfo();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String msg, String orderId) {
                        if (isFinishing()) {
                            return;
                        }
                        // A failure with no order id just shows the error on the loading fragment.
                        // A failure that carries an order id cancels that order, and the cancel's
                        // success path calls createOrder again, so creation is retried only after
                        // the cancel succeeds.
                        if (TextUtils.isEmpty(orderId)) {
                            if (mCurrentPrimaryFragment instanceof OrderLoadingFragment) {
                                OrderLoadingFragment fragment = (OrderLoadingFragment) mCurrentPrimaryFragment;
                                fragment.showCreateOrderFailUI(msg);
                            }
                        } else {
                            cancelOrder(orderId);
                        }
                    }
                });
            } else {
                if (mCurrentPrimaryFragment instanceof OrderLoadingFragment) {
                    OrderLoadingFragment fragment = (OrderLoadingFragment) mCurrentPrimaryFragment;
                    fragment.showCreateOrderFailUI();
                }
                // Offline, the loading fragment shows its failure state without a message and a
                // toast explains it.
                Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resumes an existing order by id for the my-ticket launch. The wallet has to be LOAD_SUCCESS
     * first, so when it is not, the wallet is refreshed with the member's points and the show id,
     * and this method runs again with the same order id. A failed refresh shows the message on the
     * loading fragment and in a toast.
     */
    public void createOrder(final String orderId) {
        if (CinemaGlobal.getInst().mWallet.getWalletStatus() != Wallet.WalletStatus.LOAD_SUCCESS) {
            int point = 0;
            // With no member, the refresh uses 0 points.
            if (CinemaGlobal.getInst().mMemberModel.getMember() != null) {
                point = CinemaGlobal.getInst().mMemberModel.getMember().mPoint;
            }

            // mShow here is the one getBundleData built from the showId extra, so it only carries
            // the show and cinema ids.
            CinemaGlobal.getInst().mWallet.refresh(point, mShow.getShowId(), new Wallet.RefreshListener() {
                @Override
                public void onRefreshSuccessListener() {
                    if (isFinishing()) {
                        return;
                    } else {
                        createOrder(orderId);
                    }
                }

                @Override
                public void onRefreshFailListener(int errCode, String msg) {
                    if (isFinishing()) {
                        return;
                    } else {
                        if (mCurrentPrimaryFragment instanceof OrderLoadingFragment) {
                            OrderLoadingFragment fragment = (OrderLoadingFragment) mCurrentPrimaryFragment;
                            fragment.showCreateOrderFailUI(msg);
                        }
                        Toast.makeText(TicketStub.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            String cinemaId = CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCinemaId();

            if (null == mTradeProcessManager) {
                // Built from the wallet alone, since show, seats and mobile are not known until
                // the resumed order comes back.
                mTradeProcessManager = new TradeProcessManager(CinemaGlobal.getInst().mWallet);
            }

            mTradeProcessManager.resumeOrder(cinemaId, orderId, new TradeProcessManager.CreateOrderStatusListener() {
                @Override
                public void onSuccess() {
                    if (isFinishing()) {
                        return;
                    }
                    // Rebuilds the trade state from the resumed order: mobile, a Show holding the
                    // order's show id and the current cinema, and the seats unboxed from the
                    // order's seat string. mSeatList is declared as an ArrayList, so the unboxed
                    // list is cast to that type.
                    mOrderDetail = mTradeProcessManager.getOrder();
                    mUserMobile = mOrderDetail.getMobile();
                    mShow = new Show();
                    mShow.setShowId(mOrderDetail.getShowId());

                    mShow.setCinemaId(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCinemaId());
                    String seatList = mOrderDetail.getSeatList();
                    List<OrderSeatBoxingUtils.OrderSeat> list = OrderSeatBoxingUtils.unBoxing(seatList);
                    mSeatList = (ArrayList<OrderSeatBoxingUtils.OrderSeat>) list;

                    // Marks both loads as done: a resumed order skips queryDefaultProductInfo, and
                    // with the discount flag true, later product callbacks do not run
                    // autoApplyDiscount.
                    mIsQueryProductSuccess = true;
                    mIsQueryDiscountSuccess = true;
                    switchPrimaryFragment(TICKET_STUB_STEP_INDEX);
                }

                @Override
                public void onFail(int errCode, String msg, String orderId) {
                    if (isFinishing()) {
                        return;
                    }
                    if (mCurrentPrimaryFragment instanceof OrderLoadingFragment) {
                        OrderLoadingFragment fragment = (OrderLoadingFragment) mCurrentPrimaryFragment;
                        fragment.showCreateOrderFailUI(msg);
                    }
                    Toast.makeText(TicketStub.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Cancel step used inside order re-creation. Its success calls createOrder, which finds the
     * manager's order already null and creates a new one; failures and the offline case show their
     * message only if the loading fragment is current.
     */
    private void cancelOrder(String orderid) {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            mTradeProcessManager.cancelOrder(orderid, new TradeProcessManager.CancelOrderStatusListener() {
                @Override
                public void onFail(int err, String msg) {
                    if (isFinishing()) {
                        return;
                    }
                    if (mCurrentPrimaryFragment instanceof OrderLoadingFragment) {
                        OrderLoadingFragment fragment = (OrderLoadingFragment) mCurrentPrimaryFragment;
                        fragment.showCreateOrderFailUI(msg);
                    }
                }

                @Override
                public void onSuccess() {
                    if (isFinishing()) {
                        return;
                    }
                    createOrder();
                }
            });
        } else {
            if (mCurrentPrimaryFragment instanceof OrderLoadingFragment) {
                OrderLoadingFragment fragment = (OrderLoadingFragment) mCurrentPrimaryFragment;
                fragment.showCreateOrderFailUI(this.getResources().getString(R.string.errcode_network_unavailable));
            }
        }
    }

    /**
     * User-requested cancel of mOrderDetail. It needs both the manager and the order to be set, so
     * it fits only after an order exists. On success it sends the app-local REFUND broadcast,
     * dismisses the dialog and finishes; on failure it dismisses the dialog and toasts the
     * message.
     */
    public void cancelOrder() {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        if (NetworkUtils.isNetworkAvaliable(this)) {
            mTradeProcessManager.cancelOrder(mOrderDetail.getOrderId(), new TradeProcessManager.CancelOrderStatusListener() {
                @Override
                public void onFail(int err, String msg) {
                    if (isFinishing()) {
                        return;
                    }
                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(TicketStub.this, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    if (isFinishing()) {
                        return;
                    }
                    LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).sendBroadcast(new Intent("com.calvotor.app.REFUND"));
                    DialogUtils.getInstance().dismissProgressDialog();
                    finish();
                }
            });
        } else {
            DialogUtils.getInstance().dismissProgressDialog();
            // Offline, the dialog is dismissed, but a message appears only when the loading
            // fragment is current; on any other step nothing is shown.
            if (mCurrentPrimaryFragment instanceof OrderLoadingFragment) {
                OrderLoadingFragment fragment = (OrderLoadingFragment) mCurrentPrimaryFragment;
                fragment.showCreateOrderFailUI(this.getResources().getString(R.string.errcode_network_unavailable));
            }
        }
    }

    /**
     * Looks up discount activities for the order. On success, and only when the wallet has no
     * pending priority discount key, the first activity with isCheck 1 is applied with fallback
     * enabled. Otherwise, and also on failure, it goes to autoApplyDiscountMethod, so this branch
     * ends with a priority discount or with the stub being told discounts are ready.
     */
    public void queryDiscountActivity() {
        mTradeProcessManager.queryDiscountActivity(new TradeProcessManager.QueryDiscountActivityListener() {
            @Override
            public void onFail(int errCode, String errMsg) {
                if (isFinishing()) {
                    return;
                }

                autoApplyDiscountMethod();
            }

            @Override
            public void onSuccess(List<DiscountActivityMethod> favorList) {
                if (isFinishing()) {
                    return;
                }

                if (favorList != null && TextUtils.isEmpty(CinemaGlobal.getInst().mWallet.mPriorityDiscountKey)) {
                    for (DiscountActivityMethod favoractivity : favorList) {
                        if (favoractivity.getIsCheck() == 1) {
                            // Applies with fallback on, no progress dialog and cycle 0, so a
                            // failure quietly falls back to autoApplyDiscountMethod; the return
                            // stops the loop at the first checked activity.
                            useDiscountActivity(favoractivity, true, false, 0);
                            return;
                        }
                    }
                }

                autoApplyDiscountMethod();
            }
        });
    }

    /**
     * Applies the listed activity whose unique key matches, with the progress dialog and no
     * fallback. When nothing matches or the list is null, nothing happens and the user sees no
     * feedback.
     */
    public void useDiscountActivity(String key) {
        List<DiscountActivityMethod> list = mTradeProcessManager.mDiscountActivityList;
        if (list != null) {
            for (DiscountActivityMethod dam : list) {
                if (dam.getUniqueKey().equals(key)) {
                    useDiscountActivity(dam, false, true, 0);
                    return;
                }
            }
        }
    }

    /**
     * Applies one discount activity after clearing whatever is already applied. With any method or
     * activity applied, it calls removeAllDiscountMethods and on success calls itself with
     * cycleIndex + 1, which checks again. Example: at cycle 0 with one coupon applied, the remove
     * succeeds, cycle 1 finds nothing applied, and the activity is applied.
     * isFailAutoApplyOtherDiscount sends failures to autoApplyDiscountMethod; isShowProgress
     * controls the loading dialog and the offline toast.
     */
    public void useDiscountActivity(final DiscountActivityMethod daMethod, final boolean isFailAutoApplyOtherDiscount, final boolean isShowProgress, final int cycleIndex) {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            if (isShowProgress) {
                DialogUtils.getInstance().displayProgressLoadingDialog(this);
            }

            if ((mTradeProcessManager.mCurrAppliedDiscountMethodList != null && !mTradeProcessManager.mCurrAppliedDiscountMethodList.isEmpty()) || mTradeProcessManager.mCurrAppliedActivity != null) {

                // The third re-entry still found a discount applied, so the loop stops here rather
                // than removing again.
                if (cycleIndex == REMOVE_ALL_DISCOUNT_CYCLE_MAX_NUM) {
                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(this, R.string.errcode_network_json_exception, Toast.LENGTH_SHORT).show();
                } else {
                    mTradeProcessManager.removeAllDiscountMethods(new TradeProcessManager.RemoveAllDiscountListener() {
                        @Override
                        public void onRemoveAllDiscountSuccess(int latestprice) {
                            useDiscountActivity(daMethod, isFailAutoApplyOtherDiscount, isShowProgress, cycleIndex + 1);
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            if (isFinishing()) {
                                return;
                            }

                            DialogUtils.getInstance().dismissProgressDialog();
                            Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } else {
                mTradeProcessManager.useDiscountActivity(daMethod, new TradeProcessManager.UseDiscountActivityListener() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (isFinishing()) {
                            return;
                        }

                        DialogUtils.getInstance().dismissProgressDialog();
                        // With fallback on, a failed activity moves to the automatic discount
                        // path. Without it, the stub fragment is told discounts are ready without
                        // a toast, and any other fragment gets the error toast.
                        if (isFailAutoApplyOtherDiscount) {
                            autoApplyDiscountMethod();
                        } else {
                            if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                                TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                                mStubFragment.onDiscountReady();
                            } else {
                                Toast.makeText(TicketStub.this, errMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(int latestPrice) {
                        if (isFinishing()) {
                            return;
                        }

                        DialogUtils.getInstance().dismissProgressDialog();
                        // Counts as the discount pass being done, so later product callbacks no
                        // longer start autoApplyDiscount.
                        mIsQueryDiscountSuccess = true;

                        if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                            TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                            mStubFragment.onDiscountReady();
                        } else if (mCurrentPrimaryFragment instanceof DiscountList) {
                            // Saved amount is the manager's total price minus its discounted price
                            // (mDiscountPrice is the amount to pay; toPayFragment pays free when
                            // it is 0), converted by AmountUtils.toYuan. For example, total 8000
                            // and discounted 6000 give toYuan(2000) for the dialog text.
                            int discountPrice = AmountUtils.toYuan(mTradeProcessManager.mTotalPrice - mTradeProcessManager.mDiscountPrice);
                            String dialogMsg = getString(R.string.cinema_ticket_stub_dialog_apply_favor_activity_success, discountPrice);
                            showDiscountApplySuccessDialog(dialogMsg);
                        }
                    }
                });
            }

        } else {
            // Offline, the fallback route goes to autoApplyDiscountMethod, which shows its own
            // offline toast. Without fallback, the toast shows only when the call asked for
            // progress; no dialog was opened on this branch.
            if (isFailAutoApplyOtherDiscount) {
                autoApplyDiscountMethod();
            } else if (isShowProgress) {
                Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Automatic discount entry point: refreshes the wallet with the member's points (0 without a
     * member) and the show id, then queries discount activities whether the refresh succeeded or
     * failed, so a refresh failure does not stop the discount pass.
     */
    public void autoApplyDiscount() {
        int point = 0;
        if (CinemaGlobal.getInst().mMemberModel.getMember() != null) {
            point = CinemaGlobal.getInst().mMemberModel.getMember().mPoint;
        }

        CinemaGlobal.getInst().mWallet.refresh(point, mShow.getShowId(), new Wallet.RefreshListener() {
            @Override
            public void onRefreshSuccessListener() {
                if (isFinishing()) {
                    return;
                }

                queryDiscountActivity();
            }

            @Override
            public void onRefreshFailListener(int errCode, String msg) {
                if (isFinishing()) {
                    return;
                }

                queryDiscountActivity();
            }
        });
    }

    /**
     * Applies the wallet's pending priority discount. An empty key only marks the pass done and
     * readies the stub. Both success and failure clear mPriorityDiscountKey, so the key is tried
     * once and queryDiscountActivity no longer skips checked activities because of it; a failure
     * also shows the error in a tip dialog.
     */
    private void autoApplyPriorityDiscount(String key) {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            // Set before the request, so the product callbacks stop calling autoApplyDiscount even
            // while the priority discount is still being applied.
            mIsQueryDiscountSuccess = true;
            if (TextUtils.isEmpty(key)) {
                if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                    TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                    mStubFragment.onDiscountReady();
                }
            } else {
                mTradeProcessManager.autoApplyPriorityDiscount(key, new TradeProcessManager.ApplyDiscountMethodListener() {
                    @Override
                    public void onDiscountMethodAppliedSuccess(DiscountMethod mMethod, int latestPrice) {
                        if (isFinishing()) {
                            return;
                        }

                        CinemaGlobal.getInst().mWallet.mPriorityDiscountKey = null;
                        if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                            TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                            mStubFragment.onDiscountReady();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (isFinishing()) {
                            return;
                        }

                        CinemaGlobal.getInst().mWallet.mPriorityDiscountKey = null;
                        if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                            TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                            mStubFragment.onDiscountReady();
                        }
                        showTipDialog(errMsg, 0);
                    }

                });
            }
        } else {
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    public void autoApplyDiscountMethod() {
        // A pending priority key takes precedence. Without one there is nothing to apply
        // automatically here, and the stub is simply told that discounts are ready.
        String key = CinemaGlobal.getInst().mWallet.mPriorityDiscountKey;
        if (!TextUtils.isEmpty(key)) {
            autoApplyPriorityDiscount(key);
        } else {
            int point = 0;
            if (NetworkUtils.isNetworkAvaliable(this)) {
                mIsQueryDiscountSuccess = true;
                if (CinemaGlobal.getInst().mMemberModel.getMember() != null) {
                    point = CinemaGlobal.getInst().mMemberModel.getMember().mPoint;
                }

                if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                    TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                    mStubFragment.onDiscountReady();
                }

            } else {
                // Offline, mIsQueryDiscountSuccess stays false, so the next product callback
                // starts autoApplyDiscount again.
                Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
                if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                    TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                    mStubFragment.onDiscountReady();
                }
            }
        }

    }

    /**
     * Applies the discounts the user picked, identified by wallet keys. An empty or null list
     * returns before any dialog appears. The discount type of the first key decides the route:
     * coupon and voucher types take the whole list, while any other type applies only the first
     * key.
     */
    public void manualApplyDiscount(final List<String> keyList) {
        if (keyList == null || keyList.isEmpty()) {
            return;
        }

        DialogUtils.getInstance().displayProgressLoadingDialog(this);

        // 如果已经有优惠 则删除已经优惠 是已经优惠的优惠活动
        if ((mTradeProcessManager.mCurrAppliedDiscountMethodList != null && !mTradeProcessManager.mCurrAppliedDiscountMethodList.isEmpty()) || mTradeProcessManager.mCurrAppliedActivity != null) {
            // On success this calls itself with the same keys; by then nothing is applied, so it
            // goes on to the type dispatch. The progress dialog is requested again on that second
            // pass.
            mTradeProcessManager.removeAllDiscountMethods(new TradeProcessManager.RemoveAllDiscountListener() {
                @Override
                public void onRemoveAllDiscountSuccess(int latestprice) {

                    manualApplyDiscount(keyList);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }
                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            DiscountMethod method = CinemaGlobal.getInst().mWallet.getDiscount(keyList.get(0));
            if (method.getType() == DiscountMethodType.COUPON) {
                manualApplyDiscountCoupon(keyList);
            } else if (method.getType() == DiscountMethodType.VOUCHER) {
                manualApplyDiscountVoucher(keyList);
            } else {
                manualApplyDiscountOther(keyList.get(0));
            }
        }

    }

    /**
     * Applies one non-coupon, non-voucher discount. If the stub fragment is current, it is just
     * told that discounts are ready. From another fragment, a POINT method goes straight to the
     * stub, while other types show a confirm dialog whose yes button opens the stub and whose no
     * button removes every discount.
     */
    public void manualApplyDiscountOther(String key) {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            mTradeProcessManager.manualApplyDiscountMethod(key, new TradeProcessManager.ApplyDiscountMethodListener() {
                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                    if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                        TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                        mStubFragment.onDiscountReady();
                    }
                }

                @Override
                public void onDiscountMethodAppliedSuccess(DiscountMethod mMethod, int latestPrice) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                        TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                        mStubFragment.onDiscountReady();
                    } else if (mMethod != null) {
                        if (mMethod.getType() == DiscountMethodType.POINT) {
                            switchPrimaryFragment(TICKET_STUB_STEP_INDEX);
                        } else {
                            // Saved amount as in useDiscountActivity; debit-card and discount-card
                            // messages include it, and other method types get a fixed success text
                            // without the amount.
                            int discountPrice = AmountUtils.toYuan(mTradeProcessManager.mTotalPrice - mTradeProcessManager.mDiscountPrice);

                            String dialogMsg;
                            if (mMethod.getType() == DiscountMethodType.DEBIT_CARD) {
                                dialogMsg = getString(R.string.cinema_ticket_stub_apply_debit_card_success, discountPrice);
                            } else if (mMethod.getType() == DiscountMethodType.DISCOUNT_CARD) {
                                dialogMsg = getString(R.string.cinema_ticket_stub_apply_discount_card_success, discountPrice);
                            } else {
                                dialogMsg = getString(R.string.cinema_ticket_stub_apply_discount_success);
                            }
                            showDiscountApplySuccessDialog(dialogMsg);
                        }
                    }
                }
            });

        } else {
            applyDiscountOffline();
        }
    }

    /** No network: the progress dialog goes, and the fragment is told discounts are ready. */
    private void applyDiscountOffline() {
        DialogUtils.getInstance().dismissProgressDialog();
        Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
            TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
            mStubFragment.onDiscountReady();
        }
    }

    /**
     * Applies coupons and reports per coupon using the manager's lock statuses. Locked coupons go
     * into the success text; others go into the failure text as the id, the failure title and the
     * reason. Ids pass through StringUtils.replaceCardNumber with 4 and 3 before display.
     */
    public void manualApplyDiscountCoupon(List<String> key) {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            mTradeProcessManager.manualApplyCoupouMethod(key, new TradeProcessManager.ApplyCouponListener() {
                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }
                    if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                        TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                        mStubFragment.onDiscountReady();
                    }
                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onApplyCouponSuccessListener(int latestPrice, List<LockStatusUtil.LockStatus> mCouponList) {
                    if (isFinishing()) {
                        return;
                    }

                    StringBuffer applySuccessSb = null;
                    StringBuffer applyFailSb = null;
                    int discountPrice = AmountUtils.toYuan(mTradeProcessManager.mTotalPrice - mTradeProcessManager.mDiscountPrice);
                    // Example: statuses [c1 locked 1, c2 locked 0 with reason R] give a success
                    // text of c1 and a failure text of c2, fail title, R, each id shown after
                    // replaceCardNumber.
                    for (LockStatusUtil.LockStatus lockStatus : mCouponList) {
                        if (lockStatus.getLocked() == 1) {
                            if (applySuccessSb == null) {
                                applySuccessSb = new StringBuffer();
                            } else {
                                applySuccessSb.append(",");
                            }
                            applySuccessSb.append(StringUtils.replaceCardNumber(lockStatus.getCouponId(), 4, 3));

                        } else {
                            if (applyFailSb == null) {
                                applyFailSb = new StringBuffer();
                            } else {
                                applyFailSb.append(",");
                            }
                            applyFailSb.append(StringUtils.replaceCardNumber(lockStatus.getCouponId(), 4, 3));
                            applyFailSb.append(",");
                            applyFailSb.append(getString(R.string.cinema_discount_apply_fail_title));
                            applyFailSb.append(",");
                            applyFailSb.append(lockStatus.getReasonmsg());
                        }
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    // Mixed result: success ids, success title and saved amount end with FULL,
                    // then the failure text and the is-apply text follow on new lines. The confirm
                    // dialog lets the user keep the result and go to the stub, or remove all
                    // discounts.
                    if (applySuccessSb != null && applyFailSb != null) {
                        StringBuffer msg = new StringBuffer();
                        msg.append(applySuccessSb.toString());
                        msg.append(",");
                        msg.append(getString(R.string.cinema_discount_apply_success_title));
                        msg.append(",");
                        msg.append(getString(R.string.cinema_discount_apply_discount_price, discountPrice));
                        msg.append(FULL);
                        msg.append("\n");
                        msg.append(applyFailSb.toString());
                        msg.append("\n");
                        msg.append(getString(R.string.cinema_discount_is_apply));

                        showDiscountApplySuccessDialog(msg.toString());
                    } else if (applySuccessSb != null && applyFailSb == null) {
                        StringBuffer msg = new StringBuffer();
                        msg.append(applySuccessSb.toString());
                        msg.append(",");
                        msg.append(getString(R.string.cinema_discount_apply_success_title));
                        msg.append(",");
                        msg.append(getString(R.string.cinema_discount_apply_discount_price, discountPrice));
                        msg.append(",");
                        msg.append(getString(R.string.cinema_discount_is_apply));

                        showDiscountApplySuccessDialog(msg.toString());

                    } else {
                        StringBuffer msg = new StringBuffer();
                        msg.append(applyFailSb.toString());
                        showTipDialog(msg.toString(), 0);
                    }

                    // The stub is told discounts are ready after whichever dialog appeared, so its
                    // prices reflect the applied coupons while the dialog is still open.
                    if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                        TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                        mStubFragment.onDiscountReady();
                    }
                }
            });
        } else {
            applyDiscountOffline();
        }
    }

    /**
     * Applies vouchers. It has the same success and failure reporting as coupons, except for the
     * isLack case and the shorter message when only one voucher was sent.
     */
    public void manualApplyDiscountVoucher(List<String> keyList) {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            mTradeProcessManager.manualApplyVoucherMethod(keyList, new TradeProcessManager.ApplyVoucherListener() {
                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                        TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                        mStubFragment.onDiscountReady();
                    }
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAppVoucherSuccessListener(int mLatestPrice, List<SeatLockStatusUtil.SeatLockStatus> mSeatStatusList, List<LockStatusUtil.LockStatus> mVoucherStatusList, int isLack) {
                    // Stored before the finishing check so onBackPressed can see the shortage.
                    // With isLack 1 the activity stays on its current step with a tip dialog and
                    // no readiness call, and the next back press removes all discounts.
                    mIsLack = isLack;
                    if (isFinishing()) {
                        return;
                    }
                    if (isLack == 1) {
                        DialogUtils.getInstance().dismissProgressDialog();
                        showTipDialog("兑换失败，兑换券数不足以兑完所有座位", 0, "我知道了");
                    } else {
                        StringBuffer applySuccessSb = null;
                        StringBuffer applyFailSb = null;
                        StringBuffer applySeatSuccessSb = null;
                        int discountPrice = AmountUtils.toYuan(mTradeProcessManager.mTotalPrice - mTradeProcessManager.mDiscountPrice);
                        for (SeatLockStatusUtil.SeatLockStatus lockStatus : mSeatStatusList) {
                            if (lockStatus.getLock() == 1) {
                                if (applySeatSuccessSb == null) {
                                    applySeatSuccessSb = new StringBuffer();
                                } else {
                                    applySeatSuccessSb.append(",");
                                }
                                OrderSeatBoxingUtils.OrderSeat mOrderSeat = lockStatus.getOrderSeat();
                                applySeatSuccessSb.append(getString(R.string.cinema_seat_n_row_n_column, mOrderSeat.rowname, mOrderSeat.colname));

                            }
                        }

                        for (LockStatusUtil.LockStatus lockStatus : mVoucherStatusList) {
                            if (lockStatus.getLocked() == 1) {
                                if (applySuccessSb == null) {
                                    applySuccessSb = new StringBuffer();
                                } else {
                                    applySuccessSb.append(",");
                                }
                                applySuccessSb.append(StringUtils.replaceCardNumber(lockStatus.getCouponId(), 4, 3));

                            } else {
                                if (applyFailSb == null) {
                                    applyFailSb = new StringBuffer();
                                } else {
                                    applyFailSb.append(",");
                                }
                                // With several vouchers, each failure names its voucher. With one
                                // voucher, only its reason is shown, since there is only one
                                // voucher it could refer to.
                                if (mVoucherStatusList.size() > 1) {
                                    applyFailSb.append(StringUtils.replaceCardNumber(lockStatus.getCouponId(), 4, 3));
                                    applyFailSb.append(",");
                                    applyFailSb.append(getString(R.string.cinema_discount_apply_fail_title));
                                    applyFailSb.append(",");
                                    applyFailSb.append(lockStatus.getReasonmsg());
                                } else {
                                    applyFailSb.append(lockStatus.getReasonmsg());
                                }


                            }
                        }

                        DialogUtils.getInstance().dismissProgressDialog();
                        if (applySuccessSb != null && applyFailSb != null) {
                            StringBuffer msg = new StringBuffer();
                            msg.append(applySuccessSb.toString());
                            msg.append(",");
                            msg.append(getString(R.string.cinema_discount_apply_success_title));
                            msg.append(",");
                            msg.append(getString(R.string.cinema_discount_apply_discount_price, discountPrice));
                            msg.append(FULL);
                            msg.append("\n");
                            msg.append(applyFailSb.toString());
                            msg.append("\n");
                            msg.append(getString(R.string.cinema_discount_is_apply));

                            showDiscountApplySuccessDialog(msg.toString());
                        } else if (applySuccessSb != null && applyFailSb == null) {
                            StringBuffer msg = new StringBuffer();
                            msg.append(applySuccessSb.toString());
                            msg.append(",");
                            msg.append(getString(R.string.cinema_discount_apply_success_title));
                            msg.append(",");
                            msg.append(getString(R.string.cinema_discount_apply_discount_price, discountPrice));
                            msg.append(",");
                            msg.append(getString(R.string.cinema_discount_is_apply));

                            showDiscountApplySuccessDialog(msg.toString());
                        } else {
                            StringBuffer msg = new StringBuffer();
                            msg.append(applyFailSb.toString());
                            showTipDialog(msg.toString(), 0);
                        }
                        if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                            TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                            mStubFragment.onDiscountReady();
                        }
                    }
                }
            });
        } else {
            applyDiscountOffline();
        }

    }

    /**
     * Clears every applied discount behind a progress dialog. On success, the stub is told
     * discounts are ready, or the discount list is refreshed and, when a voucher shortage was
     * followed by a back press, the flow returns to the stub and both flags reset. On failure or
     * offline, the stub is readied and an error is shown.
     */
    public void removeAllDiscountMethods() {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            DialogUtils.getInstance().displayProgressLoadingDialog(this);
            mTradeProcessManager.removeAllDiscountMethods(new TradeProcessManager.RemoveAllDiscountListener() {
                @Override
                public void onRemoveAllDiscountSuccess(int latestprice) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                        TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                        mStubFragment.onDiscountReady();
                    } else if (mCurrentPrimaryFragment instanceof DiscountList) {
                        if (mIsLack == 1 && mIsBack == 1) {
                            DiscountList fragment = (DiscountList) mCurrentPrimaryFragment;
                            fragment.refreshData();
                            toTicketStubFragment();
                            mIsLack = 0;
                            mIsBack = 0;
                        } else {
                            DiscountList fragment = (DiscountList) mCurrentPrimaryFragment;
                            fragment.refreshData();
                        }

                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                        TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                        mStubFragment.onDiscountReady();
                    }
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                mStubFragment.onDiscountReady();
            }
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps the applied discount for the activity with the given key. The follow-up apply happens
     * only if the discount list is still current after the remove: it clears the manager's
     * favor-activity list, removes the list's default selection, then applies the activity by key
     * with a progress dialog.
     */
    public void changeDiscountMethod(final String key) {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            DialogUtils.getInstance().displayProgressLoadingDialog(this);
            mTradeProcessManager.removeAllDiscountMethods(new TradeProcessManager.RemoveAllDiscountListener() {
                @Override
                public void onRemoveAllDiscountSuccess(int latestprice) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();

                    if (mCurrentPrimaryFragment instanceof DiscountList) {
                        if (mTradeProcessManager.mFavorActivityList != null && !mTradeProcessManager.mFavorActivityList.isEmpty()) {
                            mTradeProcessManager.mFavorActivityList = null;

                        }

                        ((DiscountList) mCurrentPrimaryFragment).removeDefaultSelected();
                        useDiscountActivity(key);
                    }

                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                mStubFragment.onDiscountReady();
            }
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the order's default products and merges them into the pending selection before sending
     * them with updateProducts. A failure is not reported to the user: the product pass is marked
     * done, the stub is readied and the automatic discount pass starts.
     */
    public void queryDefaultProductInfo() {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            mTradeProcessManager.queryDefaultProduct(mOrderDetail.getOrderId(), new TradeProcessManager.QueryDefaultProductListener() {
                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    autoApplyDiscount();
                    // 获取默认商品失败不提示
                    mIsQueryProductSuccess = true;
                    if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                        TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                        mStubFragment.onProductReady();
                    }
                }

                @Override
                public void onQueryProductSuccess(List<CinemaProduct> productList, List<Integer> amcount, int isChecked) {
                    if (isFinishing()) {
                        return;
                    }

                    // Merges only when both lists are non-empty and of equal length, and only when
                    // isChecked is 1; otherwise updateProducts still runs with whatever the lists
                    // already hold.
                    if (productList != null && amcount != null && productList.size() != 0 && productList.size() == amcount.size()) {
                        if (isChecked == 1) {
                            for (int i = 0; i < productList.size(); i++) {
                                if (productList.get(i).getProductId() != null && amcount.get(i) != null) {
                                    // Example: lists [p1], [2] and response p1 x1, p2 x3 give [p1,
                                    // p2], [3, 3]; a repeated id sums into its existing slot
                                    // instead of adding a duplicate.
                                    int index = mNewProductIds.indexOf(productList.get(i).getProductId());
                                    if (index != -1) {
                                        int num = mNewProductNumList.get(index) + amcount.get(i);
                                        // remove(int) removes by position because index is a
                                        // primitive int, and add(index, num) puts the sum back in
                                        // the same slot, so the two lists stay aligned.
                                        mNewProductNumList.remove(index);
                                        mNewProductNumList.add(index, num);
                                    } else {
                                        mNewProductIds.add(productList.get(i).getProductId());
                                        mNewProductNumList.add(amcount.get(i));
                                    }
                                }

                            }
                        }
                    }
                    updateProducts(null, mNewProductIds, mNewProductNumList, true);

                }
            });

        } else {
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends product changes through the manager behind a progress dialog. Update and add results
     * ready the stub or switch to it; a remove readies the stub or shows a success toast; a
     * failure readies the stub and shows the error. Until the discount pass is marked done, add,
     * failure and the no-request case also start autoApplyDiscount.
     */
    public void updateProducts(List<String> oldProductIds, List<String> productIds, List<Integer> productNumList, boolean isShowDialog) {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            DialogUtils.getInstance().displayProgressLoadingDialog(this);
            // Set before the request is sent, so the product pass counts as done even when the
            // update later fails.
            mIsQueryProductSuccess = true;
            boolean boo = mTradeProcessManager.updateProducts(oldProductIds, productIds, productNumList, new TradeProcessManager.UpdateCinemaProductListener() {
                @Override
                public void onUpdateSuccess(List<String> productIdList, List<Integer> productCountList, List<CinemaProductOrderDetail> mProductList) {
                    if (isFinishing()) {
                        return;
                    }
                    DialogUtils.getInstance().dismissProgressDialog();
                    if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                        TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                        mStubFragment.onProductReady();
                    } else {
                        switchPrimaryFragment(TICKET_STUB_STEP_INDEX);
                    }

                }

                @Override
                public void onAddSuccess(List<String> productIdList, List<Integer> productCountList, List<CinemaProductOrderDetail> mProductList) {
                    if (isFinishing()) {
                        return;
                    }

                    if (!mIsQueryDiscountSuccess) {
                        autoApplyDiscount();
                    }
                    DialogUtils.getInstance().dismissProgressDialog();

                    if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                        TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                        mStubFragment.onProductReady();
                    } else {
                        switchPrimaryFragment(TICKET_STUB_STEP_INDEX);
                    }
                }

                @Override
                public void onRemoveSuccess() {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                        TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                        mStubFragment.onProductReady();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.cinema_ticket_stub_dialog_update_product_success, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    if (!mIsQueryDiscountSuccess) {
                        autoApplyDiscount();
                    }
                    if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                        TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                        mStubFragment.onProductReady();
                    }
                    // An empty server message falls back to the generic product-update failure
                    // text.
                    String msg = TextUtils.isEmpty(errMsg) ? getString(R.string.cinema_cinema_product_update_fail) : errMsg;
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });

            // When the manager returns false, the same steps as onAddSuccess run here directly, so
            // the flow still reaches the stub.
            if (!boo) {
                if (!mIsQueryDiscountSuccess) {
                    autoApplyDiscount();
                }
                DialogUtils.getInstance().dismissProgressDialog();
                if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                    TicketStubFragment mStubFragment = (TicketStubFragment) mCurrentPrimaryFragment;
                    mStubFragment.onProductReady();
                } else {
                    switchPrimaryFragment(TICKET_STUB_STEP_INDEX);
                }
            }
        } else {
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Maps the pay-page type codes to payment launchers. These codes differ from the pay-mode ids
     * toPayFragment uses for a single allowed mode; for example, code 4 here starts gotoWeChatPay,
     * while mode 4 there starts gotoAlipayApp. Codes not listed do nothing.
     */
    public void pay(int payetype) {
        switch (payetype) {

            case 5:
                gotoCyBerPay();
                break;
            case 2:
                gotoAlipayApp();
                break;
            case 1:
                gotoAlipayWap();
                break;
            case 3:
                // Debit-card payment needs a bound card. With at least one in the wallet it opens
                // the card step; otherwise it starts the bind activity, and onActivityResult
                // together with onResume open the card step after a successful bind.
                List<DiscountMethod> discountList = CinemaGlobal.getInst().mWallet.getAllDiscount(DiscountMethodType.DEBIT_CARD);
                if (discountList != null && !discountList.isEmpty()) {
                    switchPrimaryFragment(WANDA_CARD_PAY_STEP_INDEX);
                } else {
                    startActivityForResult(BindDiscount.buildIntent(this, 0), BIND_DEBIT_CARD_REQUEST_CODE);
                }

                break;
            case 6:
                gotoUnionPay();
                break;
            case 4:
                gotoWeChatPay();
                break;
            case 7:
                gotoABCPay();
                break;
            case 8:
                gotoBILLPay();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches a payment URL for the order and hands it to CyBerPay. This method only launches the
     * payment; the outcome is handled in LocalBroadCastReciver.
     */
    private void gotoCyBerPay() {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            DialogUtils.getInstance().displayProgressLoadingDialog(this);
            mTradeProcessManager.queryCyBerPayAppData(new TradeProcessManager.QueryCyBerPayDataListener() {
                @Override
                public void onSuccess(String url) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    CyBerPay.startCyBerPay(TicketStub.this, "", url, 0, "", 0);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the seven app-payment fields and passes them to WxPayParams in the order received;
     * the not-installed string resource is passed in both message positions.
     */
    private void gotoWeChatPay() {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            DialogUtils.getInstance().displayProgressLoadingDialog(this);
            mTradeProcessManager.queryWeChatAppData(1, new TradeProcessManager.QueryWeChatDataListener() {
                @Override
                public void onSuccess(String appId, String nonceStr, String packageValue, String sign, String partnerId,
                                String prepayId, String timesTamp) {
                    if (isFinishing()) {
                        return;
                    }
                    DialogUtils.getInstance().dismissProgressDialog();
                    WxPayParams params = new WxPayParams(appId, nonceStr, packageValue, sign, partnerId, prepayId, timesTamp);
                    WxPay.pay(getApplicationContext(), params, "", 0, "", R.string.wechat_not_install, R.string.wechat_not_install);

                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pays with a card entity and check code from the card step. There is no network check here.
     * Success starts polling with pay type 3; failure opens the failure screen with type 1 and the
     * server message.
     */
    public void gotoDebitPay(String cardEntityId, String checkCode) {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        mTradeProcessManager.payWanDaDebitCard(cardEntityId, checkCode, mUserMobile, new TradeProcessManager.PayWanDaDebitCardListener() {
            @Override
            public void onSuccess(String pickticketcode) {
                if (isFinishing()) {
                    return;
                }

                DialogUtils.getInstance().dismissProgressDialog();
                queryPayOrderDetail(3, mUserMobile, 0);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isFinishing()) {
                    return;
                }

                DialogUtils.getInstance().dismissProgressDialog();
                toPayFailure(1, errMsg);
            }
        });
    }

    /**
     * Opens the returned payment URL in PaymentBrowser with type 2; like gotoAlipayApp, it does
     * not check the network first.
     */
    public void gotoAlipayWap() {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        mTradeProcessManager.queryAlipayWapUrl(new TradeProcessManager.QueryAlipayWapUrlListener() {

            @Override
            public void onQueryAlipayWapUrlSuccess(String alipayurl) {
                if (isFinishing()) {
                    return;
                }

                DialogUtils.getInstance().dismissProgressDialog();
                PaymentBrowser.startWapPay(TicketStub.this, 2, "", alipayurl, 0, "", null, null);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isFinishing()) {
                    return;
                }

                DialogUtils.getInstance().dismissProgressDialog();
                Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void gotoAlipayApp() {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        mTradeProcessManager.queryAlipayAppData(new TradeProcessManager.QueryAlipayAppDataListener() {

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isFinishing()) {
                    return;
                }

                DialogUtils.getInstance().dismissProgressDialog();
                Toast.makeText(TicketStub.this, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onQueryAlipayAppDataSuccess(String alipayurl) {
                if (isFinishing()) {
                    return;
                }

                DialogUtils.getInstance().dismissProgressDialog();
                AliPay.startAliPay(TicketStub.this, "", alipayurl, 0, "", 0);
            }
        });
    }

    /**
     * Union pay has separate ticket and group-order variants. With a trade type of NONE or null,
     * nothing happens.
     */
    private void gotoUnionPay() {
        if (mTradeType == TradeType.TICKET) {
            gotoTicketUnionPay();
        } else if (mTradeType == TradeType.GROUPON) {
            gotoCouponUnionPay();
        }
    }

    /**
     * Same pattern as the other web payments: fetch a URL, then open PaymentBrowser with type 7.
     */
    private void gotoABCPay() {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            DialogUtils.getInstance().displayProgressLoadingDialog(this);
            mTradeProcessManager.queryABCPayWebData(new TradeProcessManager.QueryABCPayWebDataListener() {
                @Override
                public void onQueryABCPayWebDataSuccess(String ABCPayUrl) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    PaymentBrowser.startWapPay(TicketStub.this, 7, "", ABCPayUrl, 0, "", null, null);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(TicketStub.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * As gotoABCPay, but with the bill-pay URL and PaymentBrowser type 8.
     */
    private void gotoBILLPay() {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            DialogUtils.getInstance().displayProgressLoadingDialog(this);
            mTradeProcessManager.queryBillPayWebData(new TradeProcessManager.QueryBillPayWebDataListener() {
                @Override
                public void onQueryBillPayWebDataSuccess(String BillPayUrl) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    PaymentBrowser.startWapPay(TicketStub.this, 8, "", BillPayUrl, 0, "", null, null);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(TicketStub.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ticket variant: the manager supplies order data from its own state.
     */
    private void gotoTicketUnionPay() {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            DialogUtils.getInstance().displayProgressLoadingDialog(this);
            mTradeProcessManager.queryUnionPayAppData(new TradeProcessManager.QueryUnionPayAppDataListener() {

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(TicketStub.this, errMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onQueryUnionPayAppDataSuccess(String unipayurl) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    UnionPay.startUnionPay(TicketStub.this, "", unipayurl, 0, "", 0);
                }
            });
        } else {
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Group-order variant: it passes the group order's id, total price and mobile explicitly, and
     * builds a wallet-only manager if none exists, because group flows never create one through
     * createOrder.
     */
    private void gotoCouponUnionPay() {
        if (NetworkUtils.isNetworkAvaliable(this)) {
            DialogUtils.getInstance().displayProgressLoadingDialog(this);
            if (null == mTradeProcessManager) {
                mTradeProcessManager = new TradeProcessManager(CinemaGlobal.getInst().mWallet);
            }
            mTradeProcessManager.queryUnionPayAppData(new TradeProcessManager.QueryUnionPayAppDataListener() {

                @Override
                public void onFail(int errCode, String errMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(TicketStub.this, errMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onQueryUnionPayAppDataSuccess(String unipayurl) {
                    if (isFinishing()) {
                        return;
                    }

                    DialogUtils.getInstance().dismissProgressDialog();
                    UnionPay.startUnionPay(TicketStub.this, "", unipayurl, 0, "", 0);
                }
            }, mGrouponOrderDetail.getOrderId(), mGrouponOrderDetail.getTotalPrice(), mUserMobile);
        } else {
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the next product callback run the automatic discount pass again.
     */
    public void changeTicketStubState() {
        mIsQueryDiscountSuccess = false;
    }

    /**
     * Used when nothing is left to pay. Success polls the order with pay type 3 like a card
     * payment; failure shows a toast and then opens the failure screen with the same message.
     */
    public void payFree() {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);

        mTradeProcessManager.payFree(mUserMobile, new TradeProcessManager.PayFreeListener() {
            @Override
            public void onPayFreeSuccess(String pickticketcode) {
                if (isFinishing()) {
                    return;
                }

                DialogUtils.getInstance().dismissProgressDialog();
                queryPayOrderDetail(3, mUserMobile, 0);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isFinishing()) {
                    return;
                }

                DialogUtils.getInstance().dismissProgressDialog();
                Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
                toPayFailure(1, errMsg);
            }
        });
    }

    /**
     * Polls the order until it has a pickup code, then opens the success screen. A failed query or
     * an empty code schedules the next attempt 5000 ms later on a Handler created on the calling
     * thread. The progress dialog opens only on attempt 0 and stays up across retries until
     * success or the give-up at QUERY_TICKET_CODE_MAX_NUMBER.
     */
    public void queryPayOrderDetail(final int payType, final String mobile, final int queryNumber) {
        if (NetworkUtils.isNetworkAvaliable(this)) {

            if (queryNumber == 0) {
                DialogUtils.getInstance().displayProgressLoadingDialog(this);
            }

            if (queryNumber >= QUERY_TICKET_CODE_MAX_NUMBER) {
                DialogUtils.getInstance().dismissProgressDialog();
                toPayFailure(2, null);
            } else {
                mTradeProcessManager.queryOrder(mOrderDetail.getOrderId(), new TradeProcessManager.QueryOrderListener() {
                    @Override
                    public void onQueryOrderSuccess(OrderDetail order, List<CinemaProductOrderDetail> mProductOrderlist, List<FavorUtil.OrderFavorInfo> mOrderFavorList,
                                                    List<FavorActivity> mFavorActivityList) {
                        if (isFinishing()) {
                            return;
                        }
                        // Payment counts as complete only once the order has a pickup code; a
                        // returned order without one is treated like a failed query and retried.
                        if (order != null && !TextUtils.isEmpty(order.getPickupTicketCode())) {
                            DialogUtils.getInstance().dismissProgressDialog();
                            toPaySuccess(payType, order);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    queryPayOrderDetail(payType, mobile, queryNumber + 1);
                                }
                            }, 5000L);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errmsg) {
                        if (isFinishing()) {
                            return;
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                queryPayOrderDetail(payType, mobile, queryNumber + 1);
                            }
                        }, 5000L);
                    }
                });
            }

        } else {
            // Being offline at any attempt, including in the middle of polling, ends with the
            // failure screen of type 2 at once.
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
            toPayFailure(2, null);
        }

    }

    /**
     * Quick buy: asks the server for a show and seats for the film at the current cinema, then
     * creates an order. Missing show or seats, or a non-zero status, show the reason on the
     * loading fragment. mShow and mSeatList are overwritten even when the response leaves them
     * null.
     */
    public void queryQuickTicket() {
        TradeAPIQueryQuickBuyInfo mBuyInfo = new TradeAPIQueryQuickBuyInfo(mQuickBuyFlimId, CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCinemaId());
        new WandaHttpResponseHandler(mBuyInfo, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (isFinishing()) {
                    return;
                }

                if (response.status == 0) {
                    TradeAPIQueryQuickBuyInfo.TradeAPIQueryQuickBuyInfoResponse r = (TradeAPIQueryQuickBuyInfo.TradeAPIQueryQuickBuyInfoResponse) response;
                    mShow = r.mShow;
                    mSeatList = (ArrayList<OrderSeatBoxingUtils.OrderSeat>) r.mSeatList;
                    if (mShow != null && mSeatList != null) {
                        createOrder();
                    } else {
                        if (mCurrentPrimaryFragment instanceof OrderLoadingFragment) {
                            OrderLoadingFragment fragment = (OrderLoadingFragment) mCurrentPrimaryFragment;
                            fragment.showCreateOrderFailUI(getResources().getString(R.string.cinema_ticket_stub_quick_fail));
                        }
                    }
                } else {
                    if (mCurrentPrimaryFragment instanceof OrderLoadingFragment) {
                        OrderLoadingFragment fragment = (OrderLoadingFragment) mCurrentPrimaryFragment;
                        fragment.showCreateOrderFailUI(response.msg);
                    }
                }
            }
        });
        // The response handler is wired to the request object before it is executed, so the
        // callback is in place when the request runs.
        WandaRestClient.execute(mBuyInfo);
    }

    /**
     * Redeems order points through the manager; success refreshes the discount list, or shows a
     * long confirmation toast on the stub.
     */
    public void getOrderPoint() {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);
        mTradeProcessManager.getOrderPoint(new TradeProcessManager.OrderPointListener() {

            @Override
            public void onSuccess(int point) {
                if (isFinishing()) {
                    return;
                }

                DialogUtils.getInstance().dismissProgressDialog();
                if (mCurrentPrimaryFragment instanceof DiscountList) {
                    DiscountList fragment = (DiscountList) mCurrentPrimaryFragment;
                    fragment.refreshData();

                } else if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
                    Toast.makeText(TicketStub.this, R.string.cinema_ticket_stub_get_order_point_success, Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (isFinishing()) {
                    return;
                }

                DialogUtils.getInstance().dismissProgressDialog();
                Toast.makeText(TicketStub.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the launch extras for the chosen source. Only the seat and my-ticket sources build
     * mShow here, only the seat source reads seats, home keeps just the film id for
     * queryQuickTicket, and the group-buy source reads product id, quantity and price. An unknown
     * source finishes the activity.
     */
    public void getBundleData() {
        Intent intent = getIntent();
        mIsShowCancelBtn = false;
        mSourcePage = intent.getIntExtra(INTENT_EXTRA_SOURCE_PAGE, INTENT_SOURCE_SEAT_PAGE);
        if (mSourcePage == INTENT_SOURCE_SEAT_PAGE) {
            mShow = new Show();
            mShow.setShowId(intent.getStringExtra(INTENT_EXTRA_SHOW_ID));
            mShow.setCinemaId(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCinemaId());
            mSeatList = intent.getParcelableArrayListExtra(INTENT_EXTRA_SEAT_LIST);
            mTradeType = TradeType.TICKET;

        } else if (mSourcePage == INTENT_SOURCE_HOME_PAGE) {
            mQuickBuyFlimId = intent.getStringExtra(INTENT_EXTRA_FLIM_ID);
            mTradeType = TradeType.TICKET;
        } else if (mSourcePage == INTENT_SOURCE_MY_TICKET_PAGE) {
            mIntentOrderId = intent.getStringExtra(INTENT_EXTRA_ORDER_ID);
            mShow = new Show();
            mShow.setShowId(intent.getStringExtra(INTENT_EXTRA_SHOW_ID));
            mShow.setCinemaId(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCinemaId());
            mTradeType = TradeType.TICKET;
        } else if (mSourcePage == INTENT_SOURCE_ABC_ACTIVITY) {
            mProductId = intent.getStringExtra(INTENT_EXTRA_PRODUCT_ID);
            mProductQuantity = intent.getIntExtra(INTENT_EXTRA_PRODUCT_QUANTITY, 0);
            mPrice = intent.getIntExtra(INTENT_EXTRA_PRICE, 0);
            mTradeType = TradeType.GROUPON;
        } else {
            finish();
        }
    }

    /**
     * Records the entered mobile and chooses how to pay. A discounted price of 0 pays free. With
     * no applied activity and no favor activities it opens the pay page. With exactly one allowed
     * pay mode it launches that mode directly; otherwise it opens the pay page.
     */
    public void toPayFragment(String mobile) {
        // Logs an analytics event only when the entered mobile differs from the current one.
        if (!mobile.equals(mUserMobile)) {
            MobclickAgent.onEvent(this, "order_change_mobile");
        }
        mUserMobile = mobile;
        mTradeProcessManager.setMobile(mUserMobile);
        List<FavorActivity> mFavorList = mTradeProcessManager.mFavorActivityList;
        DiscountActivityMethod mCurrAppliedActivity = mTradeProcessManager.mCurrAppliedActivity;
        int discountPrice = mTradeProcessManager.mDiscountPrice;

        if (discountPrice == 0) {
            payFree();
        } else if (mCurrAppliedActivity == null && (mFavorList == null || mFavorList.isEmpty())) {
            switchPrimaryFragment(ORDER_PAY_STEP_INDEX);
        } else if (mTradeProcessManager.mPayModeList != null && !mTradeProcessManager.mPayModeList.isEmpty() && mTradeProcessManager.mPayModeList.size() <= 1) {
            int paymodeid = mTradeProcessManager.mPayModeList.get(0);
            switch (paymodeid) {
                case 13:
                    gotoCyBerPay();
                    break;
                case 4:
                    gotoAlipayApp();
                    break;
                case 12:
                    gotoWeChatPay();
                    break;
                case 14:
                    gotoUnionPay();
                    break;

                case 15:
                    gotoABCPay();
                    break;
                case 16:
                    gotoBILLPay();
                    break;

                default:
                    switchPrimaryFragment(ORDER_PAY_STEP_INDEX);
                    break;
            }
        } else {
            switchPrimaryFragment(ORDER_PAY_STEP_INDEX);
        }
    }

    public void toProductListFragment() {
        switchPrimaryFragment(PRODUCT_LIST_STEP_INDEX);
    }

    public void toDiscountListFragment() {
        switchPrimaryFragment(FAVOR_LIST_STEP_INDEX);
    }

    public void toTicketStubFragment() {
        switchPrimaryFragment(TICKET_STUB_STEP_INDEX);
    }

    public void toOderLoadingFragment() {
        switchPrimaryFragment(ORDER_LOADING_STEP_INDEX);
    }

    public void toBindDiscount(int discountMethodType) {
        startActivity(BindDiscount.buildIntent(this, discountMethodType));
    }

    /**
     * Opens the success screen with the order's details, the seats and the manager's product data,
     * then finishes. A null order throws, so callers must pass the order whose pickup code was
     * found.
     */
    public void toPaySuccess(int payType, OrderDetail order) {
        if (order == null) {
            throw new IllegalArgumentException();
        }

        Intent intent;
        PaySuccess.PaySuccesParam param = new PaySuccess.PaySuccesParam(order.getShowId(), mUserMobile, order.getHallName(),
                order.getStartTime(), order.getFilmName(), order.getDimen(), order.getPickupTicketCode(),
                order.getTicketDisPrice(), order.getServicePrice(), order.getHallType(), order.getOrderId());

        // The last argument tells PaySuccess whether this was a no-login purchase.
        if (NoLoginUserModel.getInstanse().isNoLoginStatue()) {
            intent = PaySuccess.buildIntent(this, payType, param, mSeatList,
                    mTradeProcessManager.getProductOrderParam(), true);
        } else {
            intent = PaySuccess.buildIntent(this, payType, param, mSeatList,
                    mTradeProcessManager.getProductOrderParam(), false);
        }

        startActivity(intent);
        finish();
    }

    /**
     * Both this and toPaySuccess finish the activity, so back from the result screen does not
     * return to checkout.
     */
    public void toPayFailure(int type, String errMsg) {
        Intent intent = PayFailure.buildIntent(this, type, errMsg);
        startActivity(intent);
        finish();
    }

    /**
     * Goes back to seat selection for the same film. With isCancel it first cancels the order,
     * then calls itself with false while the progress dialog stays open. It then lists shows
     * starting from the order's start time, converted from milliseconds to seconds by the division
     * by 1000.
     */
    public void toSelectSeat(boolean isCancel) {
        DialogUtils.getInstance().displayProgressLoadingDialog(this);

        if (isCancel) {
            mTradeProcessManager.cancelOrder(mOrderDetail.getOrderId(), new TradeProcessManager.CancelOrderStatusListener() {
                @Override
                public void onFail(int err, String msg) {
                    if (isFinishing()) {
                        return;
                    }
                    DialogUtils.getInstance().dismissProgressDialog();
                    Toast.makeText(TicketStub.this, msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess() {
                    toSelectSeat(false);
                }
            });
        } else {
            InfoAPIFilmShow api = new InfoAPIFilmShow(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getCinemaId(),
                    mShow.getFilmId(), mOrderDetail.getStartTime() / 1000L, 0, 20);
            new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
                @Override
                public void OnRemoteApiFinish(BasicResponse response) {
                    int showCurrentPos = 0;
                    if (isFinishing()) {
                        return;
                    }

                    if (response.status == 0) {
                        DialogUtils.getInstance().dismissProgressDialog();

                        InfoAPIFilmShow.InfoAPIFilmShowResponse r = (InfoAPIFilmShow.InfoAPIFilmShowResponse) response;
                        ArrayList<SectionSeatSelect.ShowParam> spList = new ArrayList<SectionSeatSelect.ShowParam>();
                        if (r.mList != null) {
                            for (int i = 0; i < r.mList.size(); i++) {
                                Show show = r.mList.get(i);
                                // Keeps only shows that start in the future, have at least one
                                // free seat and have available channel 1. If none pass, the dialog
                                // is dismissed and the activity stays where it is.
                                if (show.getStartTime() >= new Date().getTime() && show.getAvailableSeatCount() >= 1 && 1 == show.getAvailableChannel()) {
                                    if (show.getShowId().equals(mShow.getShowId())) {
                                        showCurrentPos = i;
                                    }
                                    SectionSeatSelect.ShowParam sp = new SectionSeatSelect.ShowParam(show.getShowId(), show.getStartTime(), show.getEndTime(), show.getFilmId(), show.getHallName(),
                                            show.getHallType(), show.getShowPrice(), show.getShowOnlinePrice(), show.getServicePrice(),
                                            show.getShowLanguage(), show.getShowDimen(), show.getHallCapacity(), show.getAvailableSeatCount(),
                                            show.getAvailableChannel(), show.getHallVoiceType());
                                    spList.add(sp);
                                }
                            }

                            if (spList.size() > 0) {
                                startActivity(SectionSeatSelect.buildIntent(TicketStub.this, spList, showCurrentPos));
                                finish();
                            }
                        }
                    } else {
                        DialogUtils.getInstance().dismissProgressDialog();
                        Toast.makeText(TicketStub.this, response.msg, Toast.LENGTH_LONG).show();
                    }
                }
            });
            WandaRestClient.execute(api);
        }
    }

    /**
     * Creates the group-buy order for the current cinema and city with the launch product, price
     * and quantity. Success stores the order, unboxes its products and opens the pay step; failure
     * shows the message on the group loading fragment. Offline it only shows a toast.
     */
    public void createGrouponOrder() {
        if (mGrouponTradeProcessManager == null) {
            mGrouponTradeProcessManager = new GrouponTradeProcessManager(mUserMobile);
        }
        if (NetworkUtils.isNetworkAvaliable(this)) {
            Cinema mCurrentCinema = CinemaGlobal.getInst().mRemoteModel.getCurrentCinema();
            mGrouponTradeProcessManager.createGrouponOrder(new GrouponTradeProcessManager.CreateGrouponOrderStatusListener() {
                @Override
                public void onSuccess(GrouponOrderDetail info) {
                    if (isFinishing()) {
                        return;
                    }
                    mGrouponOrderDetail = info;

                    mProducsList = GrouponProductOrderUtil.unBoxing(mGrouponOrderDetail.getProductList());
                    switchPrimaryFragment(UNIONPAY_CARD_PAY_STEP_INDEX);
                }

                @Override
                public void onFail(int errCode, String msg) {
                    if (isFinishing()) {
                        return;
                    }

                    if (mCurrentPrimaryFragment instanceof GrouponOrderLoadingFragment) {
                        GrouponOrderLoadingFragment fragment = (GrouponOrderLoadingFragment) mCurrentPrimaryFragment;
                        fragment.showCreateGrouponOrderFailUI(msg);
                    }
                }
            }, mCurrentCinema.getCinemaId(), mCurrentCinema.getCityId(), mProductId, mPrice, mProductQuantity);

        } else {
            Toast.makeText(this, R.string.errcode_network_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // A no-login session lasts only for this checkout: leaving by any route logs out and
        // clears the no-login state.
        if (NoLoginUserModel.getInstanse().isNoLoginStatue()) {
            CinemaGlobal.getInst().mLoginModel.logout(null);
            NoLoginUserModel.getInstanse().clearNoLoginStatue();
        }
        if (mLocalBroadcastReciver != null && mBroadcastManager != null) {
            mBroadcastManager.unregisterReceiver(mLocalBroadcastReciver);
        }
        if (mTradeProcessManager != null) {
            // Stops the managers' countdowns, which otherwise outlive the activity; the ticket
            // manager is kept, the group one is dropped.
            mTradeProcessManager.stopCountDown();
        }
        if (mGrouponTradeProcessManager != null) {
            mGrouponTradeProcessManager.stopCountDown();
            mGrouponTradeProcessManager = null;
        }
        mTradeType = TradeType.NONE;
        DialogUtils.getInstance().dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case BIND_DEBIT_CARD_REQUEST_CODE:
                // Result 1 from the bind activity only sets a flag, and the step switch waits for
                // onResume.
                if (resultCode == 1) {
                    mIsSwitchFragmentByBindDiscount = true;
                }

                break;
            case REQUEST_SEAT_DIALOG:
                // Result 1 from the seat dialog cancels the order and reopens seat selection.
                if (resultCode == 1) {
                    toSelectSeat(true);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Checks run in order, so a my-ticket launch finishes from any step, and each later branch
        // applies only when no earlier one matched.
        if (mSourcePage == INTENT_SOURCE_MY_TICKET_PAGE) {
            finish();
        } else if (mCurrentPrimaryFragment instanceof OrderLoadingFragment) {
            switchPrimaryFragment(PRODUCT_LIST_STEP_INDEX);
        } else if (mCurrentPrimaryFragment instanceof GrouponOrderLoadingFragment) {
            finish();
        } else if (mCurrentPrimaryFragment instanceof TicketStubFragment) {
            // Leaving the stub returns to the product list and removes every applied discount, so
            // the next visit starts without discounts.
            switchPrimaryFragment(PRODUCT_LIST_STEP_INDEX);
            removeAllDiscountMethods();
        } else if (mCurrentPrimaryFragment instanceof PayDebitCardFragment) {
            // Back from the card step re-runs the payment decision with the same mobile, which may
            // open the pay page or start a single allowed payment mode directly.
            toPayFragment(mUserMobile);
        } else if (mTradeType == TradeType.GROUPON && mCurrentPrimaryFragment instanceof PayFragment) {
            finish();
        } else if (mCurrentPrimaryFragment instanceof CinemaProductList) {
            if (NoLoginUserModel.getInstanse().isNoLoginStatue()) {
                CinemaGlobal.getInst().mLoginModel.logout(null);
                NoLoginUserModel.getInstanse().clearNoLoginStatue();
            }
            finish();
        } else if (mIsLack == 1) {
            removeAllDiscountMethods();
            mIsBack = 1;
        } else {
            toTicketStubFragment();
        }
    }

    /**
     * Tip dialog with the default OK button; a what of DIALOG_TIP_FINISH_ACTIVITY makes the button
     * finish the activity, and any other value does nothing on click.
     */
    public void showTipDialog(String msg, final int what) {
        TipDialog dialog = new TipDialog.Builder(this)
                .setContent(msg)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                            @Override
                            public void onClick(String accountNum, String passWord) {
                                if (what == DIALOG_TIP_FINISH_ACTIVITY) {
                                    finish();
                                }
                            }
                        })
                .build();

        dialog.show();
    }

    /**
     * Same as the two-argument form, but with caller-given button text, used for the
     * voucher-shortage notice.
     */
    public void showTipDialog(String msg, final int what, String content) {
        TipDialog dialog = new TipDialog.Builder(this)
                .setContent(msg)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(content,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                            @Override
                            public void onClick(String accountNum, String passWord) {
                                if (what == DIALOG_TIP_FINISH_ACTIVITY) {
                                    finish();
                                }
                            }
                        })
                .build();

        dialog.show();
    }


    /**
     * Keep-or-undo dialog after a discount is applied: yes opens the stub, and no removes every
     * discount, which refreshes the discount list if it is still current.
     */
    public void showDiscountApplySuccessDialog(String msg) {
        ChooseDialog dialog = new ChooseDialog.Builder(this)
                .setContent(msg)
                .setContentGravity(Gravity.LEFT)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_yes,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                            @Override
                            public void onClick(String accountNum, String passWord) {

                                switchPrimaryFragment(TICKET_STUB_STEP_INDEX);
                            }
                        })
                .setNegativeBtn(R.string.dialog_no,
                        new BaseDialog.BaseDialogClickListener.OnCancelListener() {
                            @Override
                            public void onClick() {
                                removeAllDiscountMethods();
                            }
                        })
                .build();
        dialog.show();
    }

    /**
     * Its button finishes the activity, so this is used where the checkout is over, such as a paid
     * group order.
     */
    public void showTipDialog(int resId) {
        TipDialog dialog = new TipDialog.Builder(this)
                .setTitle(R.string.dialog_title_tip)
                .setContent(resId)
                .setPositiveBtn(R.string.cinema_ticket_order_i_see,
                        new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                            @Override
                            public void onClick(String accountNum, String passWord) {
                                finish();
                            }
                        })
                .build();

        dialog.show();
    }

    /**
     * Seat-page launch: show id plus chosen seats; there is no step extra, so the product list
     * opens first.
     */
    public static Intent buildIntent(Context context, String showId,
                                     ArrayList<OrderSeatBoxingUtils.OrderSeat> seatList) {
        Intent intent = new Intent(context, TicketStub.class);
        intent.putExtra(INTENT_EXTRA_SOURCE_PAGE, INTENT_SOURCE_SEAT_PAGE);
        intent.putExtra(INTENT_EXTRA_SHOW_ID, showId);
        intent.putParcelableArrayListExtra(INTENT_EXTRA_SEAT_LIST, seatList);
        return intent;
    }

    /**
     * Home-page quick buy: only a film id, which queryQuickTicket turns into a show and seats.
     */
    public static Intent buildIntent(Context context, String filmId) {
        Intent intent = new Intent(context, TicketStub.class);
        intent.putExtra(INTENT_EXTRA_SOURCE_PAGE, INTENT_SOURCE_HOME_PAGE);
        intent.putExtra(INTENT_EXTRA_FLIM_ID, filmId);
        return intent;
    }

    /**
     * My-ticket launch to resume an unpaid order; initPrimaryFragment opens order loading for it.
     */
    public static Intent buildIntentByOrderId(Context context, String orderId,
                                              String showId) {
        Intent intent = new Intent(context, TicketStub.class);
        intent.putExtra(INTENT_EXTRA_SOURCE_PAGE, INTENT_SOURCE_MY_TICKET_PAGE);
        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderId);
        intent.putExtra(INTENT_EXTRA_SHOW_ID, showId);
        return intent;
    }

    /**
     * Group-buy launch: the step extra opens the group order-loading fragment and the source marks
     * the trade type GROUPON.
     */
    public static Intent buildIntentByGrouponOrderId(Context context, String productId, int productQuantity,
                                                     int price) {
        Intent intent = new Intent(context, TicketStub.class);
        intent.putExtra(INTENT_EXTRA_SETP_INDEX, GROUPON_ORDER_LOADING_STEP_INDEX);
        intent.putExtra(INTENT_EXTRA_SOURCE_PAGE, INTENT_SOURCE_ABC_ACTIVITY);
        intent.putExtra(INTENT_EXTRA_PRODUCT_ID, productId);
        intent.putExtra(INTENT_EXTRA_PRODUCT_QUANTITY, productQuantity);
        intent.putExtra(INTENT_EXTRA_PRICE, price);
        return intent;
    }

    /**
     * Inner class, so it reads the activity's current fragment, trade type and mobile at the
     * moment a broadcast arrives.
     */
    public class LocalBroadCastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) {
                return;
            } else if (intent != null) {
                String action = intent.getAction();
                // A wallet change refreshes only the two fragments that list wallet discounts or
                // cards; other steps ignore it.
                if ("com.mirero.app.cinema.WALLET_CHANGE".equals(action)) {
                    if (mCurrentPrimaryFragment instanceof DiscountList) {
                        DiscountList frament = (DiscountList) mCurrentPrimaryFragment;
                        frament.refreshData();
                    } else if (mCurrentPrimaryFragment instanceof PayDebitCardFragment) {
                        PayDebitCardFragment frament = (PayDebitCardFragment) mCurrentPrimaryFragment;
                        frament.refreshData();
                    }

                } else if ("com.mirero.pay.RESPONSE".equals(action)) {
                    WandaPayResp resp = intent.getParcelableExtra("payResult");
                    if (resp != null) {
                        // Status 9999 starts order polling with a pay type derived from the
                        // response's type: 1 polls with 2 and 2 polls with 1, while 4, 5, 7 and 8
                        // pass through unchanged. A response type not listed is ignored.
                        if (9999 == resp.mPayStatus) {
                            switch (resp.mPayType) {

                                case 1:
                                    // 查询订单
                                    queryPayOrderDetail(2, mUserMobile, 0);
                                    break;

                                case 2:
                                    queryPayOrderDetail(1, mUserMobile, 0);
                                    break;

                                case 4:
                                    queryPayOrderDetail(4, mUserMobile, 0);
                                    break;

                                case 5:
                                    queryPayOrderDetail(5, mUserMobile, 0);
                                    break;

                                case 6:
                                    // A union-pay response is split by trade type: a ticket order
                                    // is polled, while a group order shows the paid tip, whose
                                    // button finishes the activity, and stops the PayFragment
                                    // countdown.
                                    if (mTradeType == TradeType.TICKET) {
                                        queryPayOrderDetail(6, mUserMobile, 0);
                                    } else if (mTradeType == TradeType.GROUPON) {
                                        showTipDialog(R.string.cinema_groupon_pay_success);
                                        ((PayFragment) mCurrentPrimaryFragment).stopCountDownTask();
                                    }

                                    break;

                                case 7:
                                    queryPayOrderDetail(7, mUserMobile, 0);
                                    break;

                                case 8:
                                    queryPayOrderDetail(8, mUserMobile, 0);
                                    break;
                                default:
                                    break;
                            }

                        } else if (10101 == resp.mPayStatus) {
                            // Status 10101 shows the not-installed tip only for response type 5
                            // and is silent for other types.
                            if (5 == resp.mPayType) {
                                showTipDialog(getString(R.string.errorcode_pay_not_installed_cyber), 0);
                            }
                        } else {
                            // Any other status, or a response without payResult, shows the
                            // payment-failed toast and leaves the user on the current step.
                            Toast.makeText(getApplicationContext(), R.string.cinema_order_pay_fail, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.cinema_order_pay_fail, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

}

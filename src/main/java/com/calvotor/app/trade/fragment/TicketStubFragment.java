/*
 * Shows the confirmation ticket for a pending cinema order and lets the user pick discounts, add
 * or remove products, and pay. The host TicketStub activity owns the order data and a
 * TradeProcessManager; this fragment reads both and calls back into the activity for navigation,
 * order updates, cancellation and payment. OnDataReady fills the ticket, onDiscountReady and
 * onProductReady redraw their own sections, and each ends in onOrderPriceData so the totals and
 * the pay button label follow the manager's prices. From onResume until onPause or expiry, a Timer
 * ticks once a second and posts to a main-thread handler that updates the remaining payment time,
 * plays a one-time slide-in of the ticket, and closes the page when the order expires. A
 * refund-help popup opens from an icon and closes after a delay, on a touch of the content, or
 * when the fragment pauses.
 */
package com.calvotor.app.trade.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.dao.CinemaProductOrderDetail;
import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.dao.FavorActivity;
import com.mirero.app.cinema.dao.OrderDetail;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.app.cinema.trade.TradeProcessManager;
import com.mirero.app.cinema.trade.discount.DiscountActivityMethod;
import com.mirero.app.cinema.trade.discount.DiscountCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountCouponMethod;
import com.mirero.app.cinema.trade.discount.DiscountDebitCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;
import com.mirero.app.cinema.trade.discount.DiscountVoucherMethod;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.sdk.utils.PhoneUtils;
import com.mirero.uicomp.widget.iconview.IconTextView;
import com.calvotor.app.QuickBuyShowSeatDialogActivity;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.trade.TicketStub;
import com.calvotor.app.util.AmountUtils;
import com.calvotor.app.util.StringUtils;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.ProductItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 正片确认页面。
 * 主要用于显示订单信息以及支付与优惠券的选择
 */
public class TicketStubFragment extends Fragment implements View.OnClickListener {

    /**
     * Period in milliseconds between countdown ticks; with the zero start delay in startCountDown,
     * the first tick comes at once and later ones follow every second.
     */
    private final static int COUNTDOWN_DELAY = 1000;

    /**
     * What-code that CountDownTask sends and TicketStubFragmentHandler handles; the handler
     * ignores any other code.
     */
    private static final int MSG_COUNTDOWN_FLAG = 1;
    //消息句柄
    private TicketStubFragmentHandler mTicketStubFragmentHandler;

    /**
     * Seats per line in the seat text; OnDataReady breaks the line after every second seat and
     * separates the other seats with a comma.
     */
    private static final int SEAT_MAX_COLUMN = 2;

    /**
     * Length in milliseconds of the ticket slide-in played by startAnim.
     */
    private static final int SPIT_TICKET_ANIM_DURATION = 1500;

    /**
     * Preference key that initGuide reads with a default of true and writes false as soon as the
     * guide is shown, so the guide appears at most once while the stored value stays false.
     */
    public static final String IS_SHOW_DISCOUNT_GUIDE = "is_show_discount_guide";

    private SharedPreferences mSP = null;

    private Resources mResources;

    /**
     * Host activity, cast in onCreate; the fragment only works inside TicketStub and reads the
     * order, seats, source page and query flags from it.
     */
    private TicketStub mActivity;

    /**
     * Resource format with two placeholders, filled with a seat's row name and column name.
     */
    public String mNRowNColumnFormat;

    private ScrollView mSvContent;

    private TextView mTvCinemaName;
    private RelativeLayout mRlSeatLayout;
    private LinearLayout mTicketContent;
    private TextView mTvHallName;
    private TextView mTvTime;
    private TextView mTvFilmName;
    private TextView mTvFilmType;
    private TextView mTvSeat;
    private TextView mTvPrice;
    private TextView mTvServicePrice;
    private TextView mTvDiscount;
    private EditText mEtMobile;
    private TextView mTvOrderMoney;
    private ImageView mIvIconSeat;
    private ImageView mIvRecommend;
    private Button mBtnPay;
    //座位提示
    private TextView mTvSeatHint;

    //剩余支付时间
    private TextView mTvOrderCountdown;

    //查询优惠
    private LinearLayout mRlDiscountLoadingLayout;
    private RelativeLayout mRlDiscountContentLayout;
    //优惠文本描述
    private TextView mTvDiscountDescribe;
    //优惠
    private TextView mTvDiscountMoney;

    //商品查询
    private LinearLayout mRlPackageLoadingLayout;
    private LinearLayout mLlPackageStubLayout;
    private ProgressBar mPbPackageLoading;
    private TextView mTvPackageLoadingTitle;

    //取消订单按钮
    private Button mCancelOrderBtn;

    // 返回图标
    private ImageView mBackIV;
    // 标题
    private IconTextView mItvTitle;

    // 清除手机号
    private ImageView mIvIconMobileDelete;

    //剧院贵宾厅标识
    private ImageView mIvHallVipIcon;

    /**
     * Countdown task and its timer; startCountDown replaces both and stopCountDown sets both back
     * to null.
     */
    private TimerTask mTimerTask;

    private Timer mTimer;

    /**
     * Same manager instance the activity holds; the countdown reads its expiry time from this
     * field, while most other methods go through mActivity.mTradeProcessManager.
     */
    private TradeProcessManager mTradeProcessManager;

    /**
     * Unique keys of the discount methods last drawn by onDiscountReady, rebuilt there whenever
     * the applied list is non-empty.
     */
    private List<String> mLastSelectedDiscountKeyList;

    /**
     * Popup content, inflated once in initView and reused whenever a new PopupWindow is built.
     */
    private View mPopView;
    /**
     * Refund-help popup; it is non-null only while shown, because dismissRefundsPopup always sets
     * it to null and the help icon opens a popup only when it is null.
     */
    private PopupWindow mPopupWindow;
    private LayoutInflater mLayoutInflater;
    private View mPatentView;
    /**
     * Default display height in pixels, used to turn the help area's window y into an offset from
     * the bottom edge.
     */
    private int mScreenHeight;

    private Button mBtnUpdateDiscount;
    private Button mBtnAddProduct;

    /**
     * True while the ticket slide-in is still owed; it is copied from the activity in onCreate,
     * cleared by the first countdown tick, and set again if the ticket had no height yet.
     */
    private boolean mIsExecutionAnim;

    private ImageButton mIbtnDiscountDelete;

    /**
     * Guide overlay and its backdrop; initGuide shows them, and a tap on the overlay hides both
     * together.
     */
    private FrameLayout mFlGuide;

    private FrameLayout mFlGuideBg;

    //支付退票帮助
    private ImageView mGoOrderPayQuestion;

    /**
     * Anchor view whose window position places the refund-help popup.
     */
    private LinearLayout mPayRefundsLayout;

    //关闭支付退票帮助提示
    private Handler mHandler;

    private Runnable mRunnable;

    /**
     * Milliseconds before the refund-help popup closes on its own.
     */
    private final int DELAYED_TIME = 3000;

    /**
     * Caches resources, the inflater, and the activity's manager and animation flag before any
     * view exists. The countdown handler is built here on the main thread, so its messages are
     * handled on that thread even though the Timer fires on a background thread.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSP = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mResources = getResources();
        mNRowNColumnFormat = mResources.getString(R.string.cinema_seat_n_row_n_column);
        mLayoutInflater = LayoutInflater.from(getActivity());
        mActivity = (TicketStub) getActivity();
        mTradeProcessManager = mActivity.mTradeProcessManager;
        mIsExecutionAnim = mActivity.mIsTicketStubFragmentExecutionAnim;
        mTicketStubFragmentHandler = new TicketStubFragmentHandler(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cinema_fragment_ticket_stub, container, false);
        initView(view);
        return view;
    }

    /**
     * Looks up and wires the views, sets visibility according to the source page recorded on the
     * activity, and hides the ticket body while the slide-in is owed so that it first appears
     * through the animation.
     */
    private void initView(View view) {
        mSvContent = (ScrollView) view.findViewById(R.id.sv_content);
        //触摸内容区域时关闭退票帮助弹窗
        mSvContent.setOnTouchListener(onTouchListener);
        //电影票主体
        mTicketContent = (LinearLayout) view.findViewById(R.id.ll_tick_content);

        //放映厅
        mTvHallName = (TextView) view.findViewById(R.id.tv_hall_name);

        //开映时间
        mTvTime = (TextView) view.findViewById(R.id.tv_time);

        //电影名
        mTvFilmName = (TextView) view.findViewById(R.id.tv_film_name);

        //电影类型
        mTvFilmType = (TextView) view.findViewById(R.id.tv_film_type);

        //座位信息
        mTvSeat = (TextView) view.findViewById(R.id.tv_seat);

        //票面价
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);

        //服务费
        mTvServicePrice = (TextView) view.findViewById(R.id.tv_service_price);

        //优惠
        mTvDiscount = (TextView) view.findViewById(R.id.tv_discount);

        //手机号
        mEtMobile = (EditText) view.findViewById(R.id.et_mobile);

        //订单总金额
        mTvOrderMoney = (TextView) view.findViewById(R.id.tv_order_money);

        //支付
        mBtnPay = (Button) view.findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);

        //影院名称
        mTvCinemaName = (TextView) view.findViewById(R.id.tv_cinema_name);
        // Shows the globally selected cinema until OnDataReady replaces it with the cinema name
        // from the order.
        mTvCinemaName.setText(CinemaGlobal.getInst().mRemoteModel.getCurrentCinema().getName());

        mRlSeatLayout = (RelativeLayout) view.findViewById(R.id.rl_seat_layout);

        //返回按钮
        mBackIV = (ImageView) view.findViewById(R.id.title_bar_left_iv);
        mBackIV.setImageResource(R.drawable.cinema_icon_back);
        mBackIV.setOnClickListener(this);
        mBackIV.setVisibility(View.VISIBLE);

        // Entry from the home page shows the seat hint; entry from the my-ticket page turns the
        // right title button into a cancel-order button wired to showCancelDialog. Other source
        // values get neither, so mTvSeatHint and mCancelOrderBtn stay null for them.
        int sourcePage = mActivity.mSourcePage;
        if (sourcePage == TicketStub.INTENT_SOURCE_HOME_PAGE) {
            mTvSeatHint = (TextView) view.findViewById(R.id.tv_seat_hint);
            mTvSeatHint.setVisibility(View.VISIBLE);
        }
        else if (sourcePage == TicketStub.INTENT_SOURCE_MY_TICKET_PAGE) {
            mCancelOrderBtn = (Button) view.findViewById(R.id.title_bar_right_btn);
            mCancelOrderBtn.setText(R.string.cinema_ticket_stub_cancel_order_dialog_cancel);
            mCancelOrderBtn.setVisibility(View.VISIBLE);
            mCancelOrderBtn.setOnClickListener(this);
        }

        //标题
        mItvTitle = (IconTextView) view.findViewById(R.id.title_bar_title);
        mItvTitle.setText(R.string.cinema_ticket_stub_page_title);

        mRlPackageLoadingLayout = (LinearLayout) view.findViewById(R.id.rl_package_loading_layout);

        mRlDiscountLoadingLayout = (LinearLayout) view.findViewById(R.id.rl_discount_loading_layout);

        mRlDiscountContentLayout = (RelativeLayout) view.findViewById(R.id.rl_discount_content_layout);
        mRlDiscountContentLayout.setOnClickListener(this);


        mTvDiscountMoney = (TextView) view.findViewById(R.id.tv_discount_money);

        mIvIconMobileDelete = (ImageView) view.findViewById(R.id.iv_icon_mobile_delete);
        mIvIconMobileDelete.setOnClickListener(this);

        mTvOrderCountdown = (TextView) view.findViewById(R.id.tv_order_countdown);

        mIvIconSeat = (ImageView) view.findViewById(R.id.iv_icon_seat);
        mIvRecommend = (ImageView) view.findViewById(R.id.iv_recommend);

        // Stays invisible until startAnim slides the ticket in and its end listener shows the
        // countdown.
        if (mIsExecutionAnim) {
            mTicketContent.setVisibility(View.INVISIBLE);
            mTvOrderCountdown.setVisibility(View.INVISIBLE);
        }
        // Only entry from the home page makes the seat area clickable for a seat preview; from
        // other pages the seat icon keeps its space but is hidden, and the recommend image is
        // removed from the layout.
        if (mActivity.mSourcePage == TicketStub.INTENT_SOURCE_HOME_PAGE) {
            mIvIconSeat.setVisibility(View.VISIBLE);
            mRlSeatLayout.setOnClickListener(this);
            mIvRecommend.setVisibility(View.VISIBLE);
        } else {
            mIvIconSeat.setVisibility(View.INVISIBLE);
            mIvRecommend.setVisibility(View.GONE);
        }
        mBtnUpdateDiscount = (Button) view.findViewById(R.id.btn_update_discount);
        mBtnUpdateDiscount.setOnClickListener(this);
        mBtnAddProduct = (Button) view.findViewById(R.id.btn_add_product);
        mBtnAddProduct.setOnClickListener(this);

        mLlPackageStubLayout = (LinearLayout) view.findViewById(R.id.ll_package_stub_layout);

        mPbPackageLoading = (ProgressBar) view.findViewById(R.id.pb_package_loading);
        mTvPackageLoadingTitle = (TextView) view.findViewById(R.id.tv_package_loading_title);

        mIbtnDiscountDelete = (ImageButton) view.findViewById(R.id.ibtn_discount_delete);
        mIbtnDiscountDelete.setOnClickListener(this);

        mTvDiscountDescribe = (TextView) view.findViewById(R.id.tv_discount_describe);

        mIvHallVipIcon = (ImageView) view.findViewById(R.id.iv_hall_vip_icon);

        mFlGuide = (FrameLayout) view.findViewById(R.id.fl_guide);

        mFlGuideBg = (FrameLayout) view.findViewById(R.id.fl_guide_bg);

        mGoOrderPayQuestion = (ImageView) view.findViewById(R.id.iv_go_order_pay_question);
        mGoOrderPayQuestion.setOnClickListener(this);

        mPayRefundsLayout = (LinearLayout) view.findViewById(R.id.ll_go_pay_order_refunds);

        // Inflated without a parent so it can serve as PopupWindow content.
        mPopView = mLayoutInflater.inflate(R.layout.cinema_popupwindow_pay_refunds_view, null);

        mPatentView = mLayoutInflater.inflate(R.layout.cinema_fragment_ticket_stub, null);

        WindowManager wm = getActivity().getWindowManager();

        mScreenHeight = wm.getDefaultDisplay().getHeight();

    }

    //初始化点击屏幕提示
    public void initGuide() {
        // Shows the overlay only when the flag is still true and the network is up. The flag is
        // committed false at once, so later calls show nothing even if the user never tapped the
        // overlay.
        boolean isShowGuide = CinemaGlobal.getInst().mSharedPreferences.getBoolean(IS_SHOW_DISCOUNT_GUIDE, true);
        if (isShowGuide && NetworkUtils.isNetworkAvaliable(getActivity())) {
            mFlGuide.setOnClickListener(this);
            mFlGuide.setVisibility(View.VISIBLE);
            mFlGuideBg.setVisibility(View.VISIBLE);
            CinemaGlobal.getInst().mSharedPreferences.edit().putBoolean(IS_SHOW_DISCOUNT_GUIDE, false).commit();
        }
    }

    /**
     * Closes the popup and stops the timer so that no tick reaches the views while the page is in
     * the background; onResume restarts the timer and refreshes the data.
     */
    @Override
    public void onPause() {
        dismissRefundsPopup();
        stopCountDown();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onPause(getActivity()); // 统计时长
        super.onPause();
    }

    @Override
    public void onResume() {
        // The timer starts before the refresh, but its first tick is posted to the main thread and
        // handled only after onResume returns, by which time the views are filled.
        startCountDown();
        OnDataReady();
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(getActivity()); // 统计时长
        super.onResume();
    }

    /**
     * Fills the ticket from the activity's OrderDetail and seat list and does nothing until the
     * order exists. The discount and product sections are redrawn here only if their queries
     * already succeeded; otherwise their own ready callbacks draw them later. It ends with
     * onOrderPriceData so the totals match the manager.
     */
    public void OnDataReady() {
        if (mActivity == null || mActivity.mOrderDetail == null) {
            return;
        }
        OrderDetail orderDetail = mActivity.mOrderDetail;
        //影院名称
        mTvCinemaName.setText(orderDetail.getCinemaName());

        //时间
        mTvTime.setText(TimeUtil.getFormatTime(orderDetail.getStartTime(), "MM月dd日 HH:mm"));

        //电影名称
        mTvFilmName.setText(orderDetail.getFilmName());

        //电影类型
        mTvFilmType.setText(orderDetail.getDimen());

        //优惠。默认是无优惠
        mTvDiscount.setText(R.string.cinema_ticket_not_discount);
        //手机号
        mEtMobile.setText(mActivity.mUserMobile);
        // The cursor moves to the end of the mobile text only when the order carries a mobile; the
        // text itself always comes from mActivity.mUserMobile.
        if (orderDetail.getMobile() != null) {
            mEtMobile.setSelection(mEtMobile.getText().length());
        }
        List<OrderSeatBoxingUtils.OrderSeat> list = ((TicketStub) getActivity()).mSeatList;

        // With three seats: after seat 1, (1 % 2) is not zero, so " , " is added; after seat 2, (2
        // % 2 == 0) adds a newline; after seat 3 the loop breaks. The result is seat1 , seat2 on
        // one line and seat3 on the next. An empty list gives empty text.
        StringBuffer seatText = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            OrderSeatBoxingUtils.OrderSeat seat = list.get(i);
            seatText.append(String.format(mNRowNColumnFormat, seat.rowname, seat.colname));
            if ((i + 1) == list.size()) {
                break;
            }

            if ((i + 1) % SEAT_MAX_COLUMN == 0) {
                seatText.append("\n");
            } else {
                seatText.append(" , ");
            }
        }
        // Ticket and service prices are whole amounts that AmountUtils.formFenToYuan puts into the
        // money format; getTicketPrice and getServicePrice must not return null here, because
        // intValue is called on them.
        String moneyFormat = getResources().getString(R.string.cinema_rmb_money);
        mTvPrice.setText(AmountUtils.formFenToYuan(moneyFormat, orderDetail.getTicketPrice().intValue()));
        mTvServicePrice.setText(AmountUtils.formFenToYuan(moneyFormat, orderDetail.getServicePrice().intValue()));

        mTvSeat.setText(seatText.toString());
        mSvContent.setVisibility(View.VISIBLE);
        setHallName(orderDetail);

        if (mActivity.mIsQueryDiscountSuccess) {
            onDiscountReady();
        }

        if (mActivity.mIsQueryProductSuccess) {
            onProductReady();
        }

        onOrderPriceData();
    }

    /**
     * A hall type of 1 swaps the text hall name for the icon in mIvHallVipIcon; any other type
     * shows the name.
     */
    private void setHallName(OrderDetail orderDetail) {
        if (orderDetail.getHallType() == 1) {
            mTvHallName.setVisibility(View.GONE);
            mIvHallVipIcon.setVisibility(View.VISIBLE);
        } else {
            mIvHallVipIcon.setVisibility(View.GONE);
            mTvHallName.setText(orderDetail.getHallName());
        }
    }

    /**
     * Derives the summary line and the pay button label from the manager. mTotalPrice minus
     * mDiscountPrice is shown beside the discount, and mDiscountPrice, made an int by
     * AmountUtils.toYuan, is shown as the order money. For example, a total of 8000 with a
     * discount price of 6500 shows 1500 through formFenToYuan beside the discount and toYuan(6500)
     * as the order money.
     */
    public void onOrderPriceData() {
        String moneyFormat = getResources().getString(R.string.cinema_ticket_stub_money_string);
        mTvDiscountMoney.setText(AmountUtils.formFenToYuan(moneyFormat, mActivity.mTradeProcessManager.mTotalPrice - mActivity.mTradeProcessManager.mDiscountPrice));

        mTvOrderMoney.setText(Integer.toString(AmountUtils.toYuan(mActivity.mTradeProcessManager.mDiscountPrice)));

        // A debit card as the first applied method switches to the free label even when an amount
        // is still due.
        boolean isPayFree = false;

        List<DiscountMethod> list = mActivity.mTradeProcessManager.mCurrAppliedDiscountMethodList;
        if (list != null && list.size() > 0) {
            DiscountMethod method = list.get(0);
            if (method.getType() == DiscountMethodType.DEBIT_CARD) {
                isPayFree = true;
            }
        }

        // Nonzero amount without a debit card: the default pay label applies. A channel label
        // replaces it only when a favor activity is listed or applied and the manager offers
        // exactly one pay mode, since the size check comes after a non-empty check.
        if (mActivity.mTradeProcessManager.mDiscountPrice != 0 && !isPayFree) {
            mBtnPay.setText(R.string.cinema_pay);
            if (((mActivity.mTradeProcessManager.mFavorActivityList != null && !mActivity.mTradeProcessManager.mFavorActivityList.isEmpty())
                    || mActivity.mTradeProcessManager.mCurrAppliedActivity != null) && mActivity.mTradeProcessManager.mPayModeList != null && !mActivity.mTradeProcessManager.mPayModeList.isEmpty()) {

                if (mActivity.mTradeProcessManager.mPayModeList.size() <= 1) {

                    int payMode = mActivity.mTradeProcessManager.mPayModeList.get(0);

                    // A mode with no case here keeps the default pay label.
                    switch (payMode) {
                        // 支付宝支付
                        case 4:
                            mBtnPay.setText(R.string.cinema_pay_alipay);
                            break;
                        // 微信支付
                        case 12:
                            mBtnPay.setText(R.string.cinema_pay_wechat);
                            break;
                        // 银联支付
                        case 14:
                            mBtnPay.setText(R.string.cinema_pay_unionpay);
                            break;
                        case 15:
                            mBtnPay.setText(R.string.cinema_order_pay_abc_app);
                            break;
                        case 16:
                            mBtnPay.setText(R.string.cinema_order_pay_bill_pay);
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            // Reached when the amount due is zero or the first applied method is a debit card.
            mBtnPay.setText(R.string.cinema_pay_free);
        }
    }

    /**
     * 商品数据
     */
    public void onProductReady() {
        // Redraws the product section from the manager's product order map. Entries are keyed per
        // order item, so several entries can share a product id; they are merged into one row per
        // product id with summed amounts. For example, two entries for one product with amounts 2
        // and 1 give a single row of 3. Each row's delete button calls removeProduct with its
        // product id.
        if (mActivity != null) {
            Map<String, CinemaProductOrderDetail> map = mActivity.mTradeProcessManager.mProductOrderMap;
            if (map == null || map.isEmpty()) {
                // An empty or missing map shows the no-package placeholder, but only once the
                // product query has succeeded; before that, the loading layout is left as it is.
                showProductLoadView();
            } else {
                hidePoductLoadView();
                //组合商品列表
                Set<String> keys = map.keySet();
                Map<String, ProductItemView.ProductItem> productItemMap = new HashMap<String, ProductItemView.ProductItem>();
                for (String key : keys) {
                    CinemaProductOrderDetail orderProduct = map.get(key);
                    if (productItemMap.containsKey(orderProduct.getProductId())) {
                        ProductItemView.ProductItem productItem = productItemMap.get(orderProduct.getProductId());
                        productItem.mAmount += orderProduct.getAmount();
                        productItemMap.put(orderProduct.getProductId(), productItem);
                    } else {
                        ProductItemView.ProductItem productItem = new ProductItemView.ProductItem(orderProduct.getProductId(), orderProduct.getProductName(), orderProduct.getPrice(), orderProduct.getAmount());
                        productItemMap.put(orderProduct.getProductId(), productItem);
                    }
                }
                //避免由于重新加入数据，而把多余的View里加进去，需要先移除
                mLlPackageStubLayout.removeAllViews();
                // Row order follows HashMap iteration over product ids, not the order of the
                // manager's map.
                keys = productItemMap.keySet();
                for (String key : keys) {
                    ProductItemView productItemView = new ProductItemView(mActivity);
                    productItemView.setProductItem(productItemMap.get(key));
                    //设置删除按钮监听器
                    productItemView.setOnClickDeleteListener(new ProductItemView.OnClickDeleteListener() {
                        @Override
                        public void onClick(String productId) {
                            removeProduct(productId);
                        }
                    });
                    mLlPackageStubLayout.addView(productItemView);
                }
            }
            // Totals are refreshed in both branches, because adding or removing products changes
            // the manager's prices.
            onOrderPriceData();
        }
    }

    private void showProductLoadView() {
        // Before the query succeeds, nothing changes, so the loading layout stays as initView left
        // it.
        if (mActivity.mIsQueryProductSuccess) {
            mPbPackageLoading.setVisibility(View.GONE);
            mTvPackageLoadingTitle.setText(R.string.cinema_ticket_not_package);
            mLlPackageStubLayout.removeAllViews();
            mRlPackageLoadingLayout.setVisibility(View.VISIBLE);
            mLlPackageStubLayout.setVisibility(View.GONE);
        }
    }

    private void hidePoductLoadView() {

        mRlPackageLoadingLayout.setVisibility(View.GONE);
        mLlPackageStubLayout.setVisibility(View.VISIBLE);

    }


    /**
     * Fills the discount line from the first case that applies, in this order: the applied
     * discount method list, the single applied favor activity, the listed favor activities, and
     * finally no discount. The content row is disabled in all but the last case, so tapping it
     * opens the discount list only when nothing is applied. The loading layout gives way to the
     * content only when the activity marks the discount query as successful.
     */
    public void onDiscountReady() {
        if (mActivity != null) {
            List<FavorActivity> favorActivitytList = mActivity.mTradeProcessManager.mFavorActivityList;

            int favorActivityIsVariable = mActivity.mTradeProcessManager.mFavorActivityIsVariable;

            List<DiscountMethod> list = mActivity.mTradeProcessManager.mCurrAppliedDiscountMethodList;

            DiscountActivityMethod mcurrentmethod = mActivity.mTradeProcessManager.mCurrAppliedActivity;

            // Each applied method adds its label on its own line, with the card number or coupon
            // code in parentheses; a method of any other type adds nothing. For example, a voucher
            // followed by a debit card gives the voucher label and code, a newline, then the debit
            // card label and number. Every method's unique key is also recorded in
            // mLastSelectedDiscountKeyList.
            if (list != null && list.size() > 0) {
                mLastSelectedDiscountKeyList = new ArrayList<String>();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    DiscountMethod discountMethod = list.get(i);
                    mLastSelectedDiscountKeyList.add(discountMethod.getUniqueKey());
                    DiscountMethodType type = discountMethod.getType();
                    if (type == DiscountMethodType.POINT) {
                        if (i != 0) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append(mResources.getString(R.string.cinema_discount_pront));
                    } else if (type == DiscountMethodType.DEBIT_CARD) {
                        Card card = (Card) ((DiscountDebitCardMethod) discountMethod).getInfo();
                        if (i != 0) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append(mResources.getString(R.string.cinema_discount_debit_card));
                        stringBuffer.append("(");
                        stringBuffer.append(card.getCardNumber());
                        stringBuffer.append(")");
                    } else if (type == DiscountMethodType.DISCOUNT_CARD) {
                        Card card = (Card) ((DiscountCardMethod) discountMethod).getInfo();
                        if (i != 0) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append(mResources.getString(R.string.cinema_discount_discount_card));
                        stringBuffer.append("(");
                        stringBuffer.append(card.getCardNumber());
                        stringBuffer.append(")");
                    } else if (type == DiscountMethodType.VOUCHER) {
                        Coupon coupon = (Coupon) ((DiscountVoucherMethod) discountMethod).getInfo();
                        if (i != 0) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append(mResources.getString(R.string.cinema_discount_voucher));
                        stringBuffer.append("(");
                        stringBuffer.append(coupon.getCouponCode());
                        stringBuffer.append(")");
                    } else if (type == DiscountMethodType.COUPON) {
                        Coupon coupon = (Coupon) ((DiscountCouponMethod) discountMethod).getInfo();
                        if (i != 0) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append(mResources.getString(R.string.cinema_discount_coupon));
                        stringBuffer.append("(");
                        stringBuffer.append(coupon.getCouponCode());
                        stringBuffer.append(")");
                    }
                }
                mTvDiscount.setText(stringBuffer.toString());
                mTvDiscount.setTextColor(this.getResources().getColor(R.color.cinema_color2));

                mIbtnDiscountDelete.setVisibility(View.VISIBLE);
                mTvDiscountDescribe.setVisibility(View.GONE);

                mRlDiscountContentLayout.setEnabled(false);

            } else if (mcurrentmethod != null) {
                // The applied activity's info is cast to FavorActivity. Its promotion text goes
                // into the describe line only when non-empty; otherwise the describe line keeps
                // its current state.
                FavorActivity favorActivity = (FavorActivity) mcurrentmethod.getInfo();
                mTvDiscount.setText(favorActivity.getTitile());
                mTvDiscount.setTextColor(this.getResources().getColor(R.color.cinema_color2));

                if (!TextUtils.isEmpty(favorActivity.getPromotion())) {
                    mTvDiscountDescribe.setVisibility(View.VISIBLE);
                    mTvDiscountDescribe.setText(favorActivity.getPromotion());
                }
                mIbtnDiscountDelete.setVisibility(View.VISIBLE);
                mRlDiscountContentLayout.setEnabled(false);
            } else if (favorActivitytList != null && favorActivitytList.size() > 0) {
                // Each non-null listed activity adds its title and its promotion on separate
                // lines; null entries are skipped without adding a separator.
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < favorActivitytList.size(); i++) {
                    FavorActivity favorActivity = favorActivitytList.get(i);
                    if (favorActivity != null) {
                        if (i != 0) {
                            stringBuffer.append("\n");
                        }
                        stringBuffer.append(favorActivity.getTitile());
                        stringBuffer.append("\n");
                        stringBuffer.append(favorActivity.getPromotion());
                    }
                }
                mTvDiscount.setText(stringBuffer.toString());
                mTvDiscount.setTextColor(this.getResources().getColor(R.color.cinema_color2));

                mIbtnDiscountDelete.setVisibility(View.VISIBLE);

                mTvDiscountDescribe.setVisibility(View.GONE);

                // When the manager's variability flag equals 2, both the update button and the
                // delete button are hidden, so these activities can't be changed or removed from
                // this page.
                if (favorActivityIsVariable == 2) {
                    mBtnUpdateDiscount.setVisibility(View.GONE);
                    mIbtnDiscountDelete.setVisibility(View.GONE);
                }

                mRlDiscountContentLayout.setEnabled(false);
            } else {
                // Showing the update button here restores it after the variability-flag branch hid
                // it. The delete button ends invisible, but unlike GONE it keeps its space in the
                // layout.
                mBtnUpdateDiscount.setVisibility(View.VISIBLE);
                mIbtnDiscountDelete.setVisibility(View.VISIBLE);
                //没有选择优惠
                mTvDiscount.setText(R.string.cinema_ticket_not_discount);
                mTvDiscount.setTextColor(this.getResources().getColor(R.color.cinema_color4));
                //无优惠时，将移除优惠按钮透明化
                mIbtnDiscountDelete.setVisibility(View.INVISIBLE);
                mTvDiscountDescribe.setVisibility(View.GONE);

                mRlDiscountContentLayout.setEnabled(true);
            }

            if (mActivity.mIsQueryDiscountSuccess) {
                mRlDiscountLoadingLayout.setVisibility(View.GONE);
                mRlDiscountContentLayout.setVisibility(View.VISIBLE);
            }

            // Totals follow the discount just drawn.
            onOrderPriceData();
        }
    }

    /**
     * Handles every click this fragment registered, by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 支付
            case R.id.btn_pay:
                PhoneUtils.hideSoftInputMode(getActivity(), mBtnPay);
                // 1.校验手机号

                String mobile = mEtMobile.getText().toString();
                // The mobile must be non-empty and match 1 followed by ten more digits; for
                // example, 13812345678 passes, while 12345 and 23812345678 fail. The first applied
                // discount method then picks the route: a debit card asks for confirmation and
                // pays with the card, points go through showPointPayDialog, and any other method,
                // or none, opens the pay fragment directly.
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(getActivity(), R.string.cinema_ticket_stub_not_mobile, Toast.LENGTH_SHORT).show();
                } else {
                    // 2.支付
                    if (!StringUtils.pattern("^(1[0-9])\\d{9}$", mobile)) {
                        Toast.makeText(getActivity(), R.string.cinema_login_phone_pattern_is_error, Toast.LENGTH_SHORT).show();
                    } else {

                        List<DiscountMethod> currAppliedDiscountMethodList = mActivity.mTradeProcessManager.mCurrAppliedDiscountMethodList;

                        if (currAppliedDiscountMethodList != null && currAppliedDiscountMethodList.size() > 0) {
                            DiscountMethod discountMethod = currAppliedDiscountMethodList.get(0);

                            if (discountMethod.getType() == DiscountMethodType.DEBIT_CARD) {
                                // The card info carries both the number and the password, and both
                                // are handed to the confirmation dialog.
                                Card card = (Card) discountMethod.getInfo();
                                showDebitPayDialog(card.getCardNumber(), card.getPassword());
                            } else if (discountMethod.getType() == DiscountMethodType.POINT) {
                                showPointPayDialog(mobile);
                            } else {
                                mActivity.toPayFragment(mobile);
                            }
                        } else {
                            mActivity.toPayFragment(mobile);
                        }
                    }
                }
                break;

            // Products can be added only with no discount in place; a listed or applied discount
            // shows the cancel-discount tip instead, with the same message in both cases.
            case R.id.btn_add_product:
            case R.id.rl_package_loading_layout:
                List<FavorActivity> favorActivityList = mActivity.mTradeProcessManager.mFavorActivityList;
                List<DiscountMethod> methodList = mActivity.mTradeProcessManager.mCurrAppliedDiscountMethodList;
                DiscountActivityMethod discountActivityMethod = mActivity.mTradeProcessManager.mCurrAppliedActivity;
                if (favorActivityList != null && !favorActivityList.isEmpty()) {
                    mActivity.showTipDialog(getResources().getString(R.string.cinema_ticket_stub_dialog_cancel_discount), 0);
                } else if ((methodList != null && !methodList.isEmpty()) || discountActivityMethod != null) {
                    mActivity.showTipDialog(getResources().getString(R.string.cinema_ticket_stub_dialog_cancel_discount), 0);
                } else {
                    MobclickAgent.onEvent(getActivity(), "order_enter_product_list");
                    mActivity.toProductListFragment();
                }
                break;

            case R.id.btn_update_discount:
            case R.id.rl_discount_content_layout:
                // Both the update button and the enabled content row open the discount list.
                mActivity.toDiscountListFragment();
                MobclickAgent.onEvent(getActivity(), "order_enter_discount_list");
                break;

            // From the my-ticket page, back clears all discount methods and finishes the activity;
            // from any other page, it switches the activity's primary fragment, passing 1, and
            // then clears the discount methods.
            case R.id.title_bar_left_iv:
                if (((TicketStub) getActivity()).mSourcePage == TicketStub.INTENT_SOURCE_MY_TICKET_PAGE) {
                    TicketStub ticketStub = (TicketStub) getActivity();
                    ticketStub.removeAllDiscountMethods();
                    getActivity().finish();
                } else {
                    ((TicketStub) getActivity()).switchPrimaryFragment(1);
                    TicketStub ticketStub = (TicketStub) getActivity();
                    ticketStub.removeAllDiscountMethods();
                }
                break;
            case R.id.iv_icon_mobile_delete:
                mEtMobile.setText("");
                break;
            case R.id.rl_seat_layout:
                // Opens the seat preview for this show and seat list; the result returns to the
                // activity under REQUEST_SEAT_DIALOG, not to this fragment.
                getActivity().startActivityForResult(QuickBuyShowSeatDialogActivity.buildIntent(mActivity, mActivity.mOrderDetail.getShowId(), mActivity.mSeatList), TicketStub.REQUEST_SEAT_DIALOG);
                getActivity().overridePendingTransition(R.anim.cinema_menu_in, R.anim.cinema_menu_out);
                MobclickAgent.onEvent(getActivity(), "order_preview_seat");
                break;
            case R.id.title_bar_right_btn:
                showCancelDialog();
                break;
            case R.id.fl_guide:
                mFlGuide.setVisibility(View.GONE);
                mFlGuideBg.setVisibility(View.GONE);
                break;
            // Discounts are removed only when something is listed or applied; otherwise a toast
            // says there is no discount.
            case R.id.ibtn_discount_delete:
                List<FavorActivity> favorActivityList2 = mActivity.mTradeProcessManager.mFavorActivityList;
                List<DiscountMethod> methodList2 = mActivity.mTradeProcessManager.mCurrAppliedDiscountMethodList;
                DiscountActivityMethod mcurrentmethod2 = mActivity.mTradeProcessManager.mCurrAppliedActivity;

                if (favorActivityList2 != null && !favorActivityList2.isEmpty()) {
                    mActivity.removeAllDiscountMethods();
                } else if ((methodList2 != null && !methodList2.isEmpty()) || mcurrentmethod2 != null) {
                    mActivity.removeAllDiscountMethods();
                } else {
                    Toast.makeText(getActivity(), R.string.cinema_ticket_not_discount, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_go_order_pay_question:
                MobclickAgent.onEvent(getActivity(), "change_profile_tickethelp");
                // A second tap while the popup is open does nothing, since mPopupWindow stays
                // non-null until it is dismissed. Any earlier close runnable is removed before a
                // new handler and runnable replace it.
                if (mPopupWindow == null) {
                    showRefundsPopup();
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mRunnable);
                    }
                    mHandler = new Handler();
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            dismissRefundsPopup();
                        }
                    };
                    mHandler.postDelayed(mRunnable, DELAYED_TIME);
                    MobclickAgent.onEvent(getActivity(), "my_profile_birthday");
                }
                break;
            default:
                break;
        }
    }

    //触摸时关闭退票帮助弹窗
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the scroll view still handle the touch and scroll normally,
            // while any touch closes the popup.
            dismissRefundsPopup();
            return false;
        }
    };

    /**
     * 在退票帮助区域上方显示弹窗
     */
    @SuppressLint("NewApi")
    public void showRefundsPopup() {
        // Reuses an existing popup object and anchors it with bottom-left gravity, so the y offset
        // counts upward from the bottom of the screen and the popup sits just above the help area,
        // aligned with its left edge.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int[] location = new int[2];
        mPayRefundsLayout.getLocationInWindow(location);
        int xIndex = location[0];
        // For example, with a screen height of 1920 and the help area at window y 1500, the offset
        // is 420, which puts the popup's bottom edge on the area's top edge.
        int yIndex = mScreenHeight - location[1];
        mPopupWindow.showAtLocation(mPayRefundsLayout, Gravity.BOTTOM | Gravity.LEFT, xIndex, yIndex);
    }

    /**
     * Always sets the field to null, even when nothing was showing, so the next help tap builds a
     * new popup.
     */
    public void dismissRefundsPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
    }

    private void showPointPayDialog(final String mobile) {
        // When the manager is not applying its default discount, the pay fragment opens at once.
        // Otherwise, zero order points lead to the get-points dialog, and any other count goes
        // into a confirmation whose OK opens the pay fragment with the checked mobile; Cancel does
        // nothing.
        if (!mActivity.mTradeProcessManager.mIsApplyDefaultDiscount) {
            mActivity.toPayFragment(mobile);
        } else {
            int orderPoint = mActivity.mTradeProcessManager.mOrderPoint;
            if (orderPoint == 0) {
                // 没有积分时提示获取积分
                getPointDialog();
            } else {
                String content = getResources().getString(R.string.cinema_point_dialog_content);
                content = String.format(content, orderPoint);
                ChooseDialog.Builder builder = new ChooseDialog.Builder(getActivity());
                builder.setContent(content).setTitle(R.string.dialog_title_tip).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                    @Override
                    public void onClick(String type, String url) {
                        mActivity.toPayFragment(mobile);
                    }
                }).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {

                    @Override
                    public void onClick() {
                    }
                });
                BaseDialog dialog = builder.build();
                dialog.show();
            }
        }
    }

    private void getPointDialog() {
        // OK asks the activity to fetch order points; this dialog does not reopen the pay flow
        // afterwards.
        ChooseDialog.Builder builder = new ChooseDialog.Builder(getActivity());
        builder.setContent(R.string.cinema_discount_list_get_point_dialog)
                .setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {
                    @Override
                    public void onClick(String type, String url) {
                        ((TicketStub) getActivity()).getOrderPoint();
                    }
                }).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {
            @Override
            public void onClick() {
            }
        });
        BaseDialog dialog = builder.build();
        dialog.show();
    }

    private void showCancelDialog() {
        // OK hands cancellation of the order to the activity; Cancel only closes the dialog.
        ChooseDialog.Builder builder = new ChooseDialog.Builder(getActivity());
        builder.setContent(R.string.cinema_cancel_dialog_msg).setTitle(R.string.dialog_title_tip).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

            @Override
            public void onClick(String type, String url) {
                mActivity.cancelOrder();
            }
        }).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {

            @Override
            public void onClick() {
            }
        });
        BaseDialog dialog = builder.build();
        dialog.show();
    }

    private void showDebitPayDialog(final String cardNumber, final String cardPassword) {
        // OK passes the card number and password to the activity's debit pay; Cancel only closes
        // the dialog.
        ChooseDialog.Builder builder = new ChooseDialog.Builder(getActivity());
        builder.setContent(R.string.cinema_debit_pay_dialog).setTitle(R.string.dialog_title_tip).setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

            @Override
            public void onClick(String type, String url) {
                mActivity.gotoDebitPay(cardNumber, cardPassword);
            }
        }).setNegativeBtn(R.string.dialog_cancel, new BaseDialog.BaseDialogClickListener.OnCancelListener() {

            @Override
            public void onClick() {
            }
        });
        BaseDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Handles countdown ticks on the main thread, and a tick returns early once the fragment has
     * been collected or its activity is gone or finishing. On each tick it plays the owed
     * slide-in, clamps the manager's remaining time at zero, shows the expiry tip with the finish
     * flag and stops the timer when that time reaches zero, and writes the remaining time in red
     * minutes and seconds.
     */
    public class TicketStubFragmentHandler extends Handler {
        private WeakReference<TicketStubFragment> mFragmentReference;

        public TicketStubFragmentHandler(TicketStubFragment fragment) {
            mFragmentReference = new WeakReference<TicketStubFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            TicketStubFragment fragment = mFragmentReference.get();
            if (fragment == null || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_COUNTDOWN_FLAG:

                    // startAnim can set mIsExecutionAnim back to true when the ticket has no
                    // height yet, so the slide-in is retried on the next tick.
                    if (mIsExecutionAnim) {
                        mIsExecutionAnim = false;
                        startAnim();
                    }

                    long expiredIn = mTradeProcessManager.getExpiredIn();
                    if (expiredIn < 0) {
                        expiredIn = 0;
                    }
                    if (expiredIn == 0) {
                        mActivity.showTipDialog(getResources().getString(R.string.cinema_ticket_stub_order_invalid), TicketStub.DIALOG_TIP_FINISH_ACTIVITY);
                        stopCountDown();
                    }
                    // The text is still updated after the expiry tip, so at expiry it shows zero
                    // minutes and zero seconds.
                    String remainTimeText = "<font color='red'>" + TimeUtil.getFormatTime(expiredIn, "mm分ss秒") + "</font>";
                    mTvOrderCountdown.setText(Html.fromHtml(getString(R.string.cinema_ticket_stub_count_down, remainTimeText)));

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the Timer's thread, so it only posts a message and leaves all view work to the
     * handler.
     */
    class CountDownTask extends TimerTask {
        @Override
        public void run() {
            mTicketStubFragmentHandler.sendEmptyMessage(MSG_COUNTDOWN_FLAG);
        }
    }

    /**
     * Cancels any running task first so that two tasks never post ticks together, then schedules a
     * new one with no initial delay and a period of COUNTDOWN_DELAY ms.
     */
    private void startCountDown() {
        if (mTimer != null && mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new CountDownTask();

        mTimer.schedule(mTimerTask, 0, COUNTDOWN_DELAY);
    }

    private void stopCountDown() {
        // The null checks let this run again after the timer has already stopped, as happens when
        // expiry stops it and onPause follows.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 移除一个商品
     * 1.先查找数据，有SngId即可，移除、重新组合
     * 2.统一修改订单
     */
    private void removeProduct(String productId) {

        // Refused with the cancel-discount tip while any discount method or activity is applied.
        // Otherwise every existing entry key is listed as old, and the remaining entries are
        // regrouped by product id with summed amounts. For example, entries a for P1 with 2, b for
        // P2 with 1 and c for P1 with 1, with P2 removed, give old keys a, b, c and the new lists
        // P1 and 3. The activity's updateProducts then replaces all old entries with the new ones.
        if (!TextUtils.isEmpty(productId)) {

            List<DiscountMethod> methodList = mActivity.mTradeProcessManager.mCurrAppliedDiscountMethodList;

            DiscountActivityMethod discountActivityMethod = mActivity.mTradeProcessManager.mCurrAppliedActivity;
            if ((methodList != null && !methodList.isEmpty()) || discountActivityMethod != null) {
                mActivity.showTipDialog(getResources().getString(R.string.cinema_ticket_stub_dialog_cancel_discount), 0);
                return;
            }

            Map<String, CinemaProductOrderDetail> map = mActivity.mTradeProcessManager.mProductOrderMap;
            List<String> oldSnIds = new ArrayList<String>();
            Map<String, Integer> newProductIdsMap = new HashMap<String, Integer>();
            if (map != null && map.size() > 0) {
                //组合商品列表
                Set<String> keys = map.keySet();

                for (String key : keys) {
                    CinemaProductOrderDetail detail = map.get(key);

                    if (!detail.getProductId().equals(productId)) {

                        if (newProductIdsMap.containsKey(detail.getProductId())) {

                            int amout = newProductIdsMap.get(detail.getProductId());
                            newProductIdsMap.put(detail.getProductId(), detail.getAmount() + amout);

                        } else {
                            newProductIdsMap.put(detail.getProductId(), detail.getAmount());
                        }
                    }
                    oldSnIds.add(key);
                }
            }

            //重新计算了
            Set<String> pids = newProductIdsMap.keySet();
            // Ids and amounts are filled in the same loop, so index i in each list belongs to the
            // same product.
            List<String> newProductIds = new ArrayList<String>();
            List<Integer> newAmout = new ArrayList<Integer>();
            for (String pid : pids) {
                newProductIds.add(pid);
                newAmout.add(newProductIdsMap.get(pid));
            }

            mActivity.updateProducts(oldSnIds, newProductIds, newAmout, true);
        }
    }

    private void startAnim() {

        // The ticket needs a measured height to slide in from one full height above its place;
        // with a height of 0, before layout, the flag is set again so the next tick retries.
        // Clearing the activity's flag stops the slide-in from replaying when the fragment is
        // created again.
        int animHeight = mTicketContent.getHeight();
        if (animHeight > 0) {

            mActivity.mIsTicketStubFragmentExecutionAnim = false;

            TranslateAnimation animation = new TranslateAnimation(0, 0, -animHeight, 0);
            animation.setDuration(SPIT_TICKET_ANIM_DURATION);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // The countdown, and the one-time guide unless the variability flag equals 2,
                    // appear only after the ticket has landed.
                    mTvOrderCountdown.setVisibility(View.VISIBLE);

                    if (mActivity.mTradeProcessManager.mFavorActivityIsVariable != 2) {
                        initGuide();
                    }
                }
            });
            mTicketContent.startAnimation(animation);
            // Made visible right after the animation starts, so the ticket first shows at its
            // starting offset above its final place.
            mTicketContent.setVisibility(View.VISIBLE);
        } else {
            mIsExecutionAnim = true;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the popup's close runnable, the timer and any pending tick messages so that no
        // callback reaches this fragment after it is destroyed.
        super.onDestroy();
        dismissRefundsPopup();

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        stopCountDown();

        if (mTicketStubFragmentHandler != null) {
            mTicketStubFragmentHandler.removeCallbacksAndMessages(null);
            mTicketStubFragmentHandler = null;
        }
    }
}

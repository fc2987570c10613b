/*
 * Holds the state of one cinema ticket order and drives it through remote calls: creating or
 * resuming the order, applying discount methods and activities, adding or removing concession
 * products, requesting payment data and counting down the seat lock. Each operation builds a
 * TradeAPI request, attaches a WandaHttpResponseHandler callback that treats status 0 as success,
 * hands the api to WandaRestClient.execute, and reports back only through one of the listener
 * interfaces. The callbacks update shared fields such as mOrder, mDiscountPrice,
 * mCurrAppliedDiscountMethodList, mCurrAppliedActivity and mProductOrderMap, and mDiscountPrice is
 * the amount the payment queries send. Many operations read mOrder.getOrderId(), so createOrder or
 * resumeOrder has to succeed before them. A daemon Timer lowers mExpiredIn once per second until
 * it runs out or stopCountDown is called.
 */
package com.mirero.app.cinema.trade;

import android.text.TextUtils;

import com.mirero.app.cinema.dao.Card;
import com.mirero.app.cinema.dao.CinemaProduct;
import com.mirero.app.cinema.dao.CinemaProductOrderDetail;
import com.mirero.app.cinema.dao.Coupon;
import com.mirero.app.cinema.dao.FavorActivity;
import com.mirero.app.cinema.dao.OrderDetail;
import com.mirero.app.cinema.dao.Show;
import com.mirero.app.cinema.model.util.FavorActivityUtil;
import com.mirero.app.cinema.model.util.FavorUtil;
import com.mirero.app.cinema.model.util.LockStatusUtil;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.app.cinema.model.util.ProductOrderUtil;
import com.mirero.app.cinema.model.util.SeatLockStatusUtil;
import com.mirero.app.cinema.net.OrderBasicResponse;
import com.mirero.app.cinema.net.TradeAPIABCpayWeb;
import com.mirero.app.cinema.net.TradeAPIAddProduct;
import com.mirero.app.cinema.net.TradeAPIAlipayApp;
import com.mirero.app.cinema.net.TradeAPIAlipayWap;
import com.mirero.app.cinema.net.TradeAPIBillpayWeb;
import com.mirero.app.cinema.net.TradeAPICancelFavor;
import com.mirero.app.cinema.net.TradeAPICancelOrder;
import com.mirero.app.cinema.net.TradeAPICancelProduct;
import com.mirero.app.cinema.net.TradeAPICreateOrder;
import com.mirero.app.cinema.net.TradeAPICyBerApp;
import com.mirero.app.cinema.net.TradeAPIOrderDetail;
import com.mirero.app.cinema.net.TradeAPIPayDebitCard;
import com.mirero.app.cinema.net.TradeAPIPayFree;
import com.mirero.app.cinema.net.TradeAPIPickupTicketCode;
import com.mirero.app.cinema.net.TradeAPIQueryFavor;
import com.mirero.app.cinema.net.TradeAPIQueryOrderPoint;
import com.mirero.app.cinema.net.TradeAPIQueryPaymode;
import com.mirero.app.cinema.net.TradeAPIQueryProductInfo;
import com.mirero.app.cinema.net.TradeAPIUnionpayApp;
import com.mirero.app.cinema.net.TradeAPIUseFavorActivity;
import com.mirero.app.cinema.net.TradeAPIWeChatApp;
import com.mirero.app.cinema.trade.discount.DiscountActivityMethod;
import com.mirero.app.cinema.trade.discount.DiscountCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountCouponMethod;
import com.mirero.app.cinema.trade.discount.DiscountDebitCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountFrequencyCardMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountMethodType;
import com.mirero.app.cinema.trade.discount.DiscountPointDiscountMethod;
import com.mirero.app.cinema.trade.discount.DiscountVoucherMethod;
import com.mirero.app.cinema.trade.util.AutoApplyDiscountMethodUtil;
import com.mirero.app.cinema.trade.util.ManualApplyDiscountMethodUtil;
import com.mirero.app.cinema.trade.wallet.Wallet;
import com.mirero.app.cinema.trade.wallet.WalletUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 管理一次购票交易的流程：下单、恢复订单、优惠、卖品、支付及订单锁定倒计时
 */
public class TradeProcessManager {

    /**
     * Shared failure callback: in this class's own callbacks, status is the non-zero response
     * status and msg is the response message.
     */
    public interface BaseListener {
        void onFail(int status, String msg);
    }

    /**
     * Stands alone rather than extending BaseListener because its onFail carries an extra order
     * id. createOrder fills oid only when the failed response is an OrderBasicResponse, and
     * resumeOrder always passes null.
     */
    public interface CreateOrderStatusListener {
        void onSuccess();
        void onFail(int status, String msg, String oid);
    }

    public interface CancelOrderStatusListener extends BaseListener {
        void onSuccess();
    }

    /**
     * Receives the four parts of the order detail response unchanged; queryOrder stores only the
     * favor-activity variability flag before calling it.
     */
    public interface QueryOrderListener extends BaseListener {
        void onQueryOrderSuccess(OrderDetail orderDetail,
                List<CinemaProductOrderDetail> productOrderList,
                List<FavorUtil.OrderFavorInfo> orderFavorList,
                List<FavorActivity> favorActivityList);
    }

    /**
     * method can be null when the auto-apply path finds nothing to apply. The wrappers in this
     * class copy latestPrice into mDiscountPrice before forwarding, except in the auto path when
     * method is null.
     */
    public interface ApplyDiscountMethodListener extends BaseListener {
        void onDiscountMethodAppliedSuccess(DiscountMethod method, int latestPrice);
    }

    /**
     * productIdList and productCountList are the lists the caller gave addProducts, passed back
     * unchanged; productOrderList is the server's list of product order details.
     */
    public interface AddCinemaProductListener extends BaseListener {
        void onOperateCinemaProductSuccess(List<String> productIdList,
                List<Integer> productCountList,
                List<CinemaProductOrderDetail> productOrderList);
    }

    public interface RemoveCinemaProductListener extends BaseListener {
        void onRemoveCinemaProductSuccess();
    }

    /**
     * updateProducts picks exactly one success callback: onRemoveSuccess when old products were
     * removed and no new ones were given, onAddSuccess when there was no old list, and
     * onUpdateSuccess when old products were removed and new ones added.
     */
    public interface UpdateCinemaProductListener extends BaseListener {
        void onRemoveSuccess();
        void onAddSuccess(List<String> productIdList,
                List<Integer> productCountList,
                List<CinemaProductOrderDetail> productOrderList);
        void onUpdateSuccess(List<String> productIdList,
                List<Integer> productCountList,
                List<CinemaProductOrderDetail> productOrderList);
    }

    public interface RecoveralbeOrderListener extends BaseListener {
        void onSuccess(OrderDetail orderDetail,
                List<CinemaProductOrderDetail> productOrderList,
                List<FavorUtil.OrderFavorInfo> orderFavorList);
    }

    /**
     * latestPrice is the price the server returns after all favors on the order were cancelled; it
     * also becomes mDiscountPrice.
     */
    public interface RemoveAllDiscountListener extends BaseListener {
        void onRemoveAllDiscountSuccess(int latestPrice);
    }

    /**
     * Carries the voucher result: latest price, per-seat lock statuses, per-voucher lock statuses
     * and the isLack value, all forwarded as received. The list overload of
     * manualApplyVoucherMethod keeps only vouchers whose lock status is 1.
     */
    public interface ApplyVoucherListener extends BaseListener {
        void onAppVoucherSuccessListener(int mLatestPrice,
                List<SeatLockStatusUtil.SeatLockStatus> mSeatStatusList,
                List<LockStatusUtil.LockStatus> mVoucherStatusList,
                int isLack);
    }

    /**
     * lockStatusList reports, per coupon id, whether the server locked it; only entries with
     * getLocked() == 1 end up in mCurrAppliedDiscountMethodList.
     */
    public interface ApplyCouponListener extends BaseListener {
        void onApplyCouponSuccessListener(int latestPrice,
                List<LockStatusUtil.LockStatus> lockStatusList);
    }

    /**
     * Called after a zero-amount payment succeeds, with the pickup code from the response; the
     * countdown has already been stopped by then.
     */
    public interface PayFreeListener extends BaseListener {
        void onPayFreeSuccess(String pickupTicketCode);
    }

    public interface PayWanDaDebitCardListener extends BaseListener {
        void onSuccess(String pickupTicketCode);
    }

    /**
     * url is the web payment address from TradeAPIAlipayWapResponse, passed on without change.
     */
    public interface QueryAlipayWapUrlListener extends BaseListener {
        void onQueryAlipayWapUrlSuccess(String url);
    }

    public interface QueryAlipayAppDataListener extends BaseListener {
        void onQueryAlipayAppDataSuccess(String data);
    }

    public interface QueryUnionPayAppDataListener extends BaseListener {
        void onQueryUnionPayAppDataSuccess(String data);
    }

    public interface QueryABCPayWebDataListener extends BaseListener {
        void onQueryABCPayWebDataSuccess(String data);
    }

    public interface QueryBillPayWebDataListener extends BaseListener {
        void onQueryBillPayWebDataSuccess(String data);
    }

    /**
     * The seven strings are copied field by field from TradeAPIWeChatAppResponse in this parameter
     * order, so the order matters to implementers.
     */
    public interface QueryWeChatDataListener extends BaseListener {
        void onSuccess(String appId, String noncestr, String packageValue,
                String sign, String partnerId, String prepayId, String timestamp);
    }

    public interface QueryCyBerPayDataListener extends BaseListener {
        void onSuccess(String bankInfo);
    }

    public interface QueryTicketCodeListener extends BaseListener {
        void onQueryTicketCodeSuccess(String pickupTicketCode);
    }

    /**
     * point is the value just stored in mOrderPoint.
     */
    public interface OrderPointListener extends BaseListener {
        void onSuccess(int point);
    }

    /**
     * paymodeList is also stored in mPayModeList before this is called.
     */
    public interface QueryPayModeListener extends BaseListener {
        void onSuccess(List<Integer> paymodeList);
    }

    /**
     * Receives mDiscountActivityList itself, so it can be the cached list or one just rebuilt from
     * the server.
     */
    public interface QueryDiscountActivityListener extends BaseListener {
        void onSuccess(List<DiscountActivityMethod> discountActivityList);
    }

    public interface UseDiscountActivityListener extends BaseListener {
        void onSuccess(int latestPrice);
    }

    /**
     * amount and isChecked come straight from the response fields mAmout and mIsChecked.
     */
    public interface QueryDefaultProductListener extends BaseListener {
        void onQueryProductSuccess(List<CinemaProduct> productList,
                List<Integer> amount, int isChecked);
    }

    //请求结束回调，不区分成功或失败
    public interface RequestEndListener{
        /**
         * Used to run a follow-up step once queryPayMode finishes, whatever its outcome: starting
         * the countdown in createOrder, reporting success in resumeOrder and useDiscountActivity.
         */
        void onEnd();
    }

    public static final int STATUS_CODE_POINT = 1;
    /**
     * 15 * 60 * 1000 = 900,000 ms. Only the new-order constructor uses it; createOrder and
     * resumeOrder overwrite mExpiredIn with the server's lock time.
     */
    public static final long DEFAULT_ORDER_EXPIRED_IN = 15 * 60 * 1000; // 15min.
    /**
     * Passed to AutoApplyDiscountMethodUtil as the minimum point balance for the automatic
     * discount choice.
     */
    public static final int MIN_POINT_TO_BUY_ONE_TICKET = 1000;

    /**
     * Source of every DiscountMethod looked up by key in this class; final, so one manager always
     * works against the wallet it was built with.
     */
    private final Wallet mWallet;// 钱包
    private Show mShow;// 场次
    private ArrayList<OrderSeatBoxingUtils.OrderSeat> mSeats;// 座位
    private String mMobile;// 电话号码
    /**
     * volatile because the Timer thread writes it every tick while other threads read it through
     * getExpiredIn.
     */
    private volatile long mExpiredIn;//订单剩余锁定时间(ms)
    /**
     * Set from the order total on create and resume, and rebuilt in updateProducts from the order
     * base price plus each product's discounted price times its amount.
     */
    public int mTotalPrice;//影票的总价
    /**
     * The amount sent to every payment query, so it has to reflect the latest discount or product
     * change; each success callback that changes the price overwrites it.
     */
    public int mDiscountPrice;//影票折扣之后的价格
    public int mOrderPoint;//每次订单获得的积分
    /**
     * Overwritten by queryOrder and createOrder from the order detail and reset to 0 by
     * removeAllDiscountMethods.
     */
    public int mFavorActivityIsVariable;//优惠活动是否可变
    /**
     * Set to null when a pay-mode query starts, when all discounts are removed and when the order
     * is cancelled, so null means "not known yet".
     */
    public List<Integer> mPayModeList;//电影院可支持的支付方式
    public List<FavorActivity> mFavorActivityList;//订单可选优惠活动列表
    public List<DiscountActivityMethod> mDiscountActivityList;//影票优惠列表
    /**
     * mTimer and mTimeTask are created together and cleared together by stopCountDown; a cancelled
     * Timer cannot schedule again, so each start builds new ones.
     */
    private Timer mTimer;//倒计时计时器
    private TimerTask mTimeTask;
    /**
     * Keyed by each product order's sn id; cleared and refilled after product updates and filled
     * from the server list on resume.
     */
    public Map<String, CinemaProductOrderDetail> mProductOrderMap;//个人设置订单商品的map
    public boolean mIsApplyDefaultDiscount;//当前是否为自动应用的默认优惠
    /**
     * The methods the server accepted for the order. Every apply path clears it before refilling
     * it, and queryPayMode uses its first entry to choose a pay-mode type.
     */
    public List<DiscountMethod> mCurrAppliedDiscountMethodList;//当前已应用的优惠方式列表
    public DiscountActivityMethod mCurrAppliedActivity;//当前已应用的优惠活动

    /**
     * null until createOrder or resumeOrder succeeds, and set back to null when creation fails or
     * the order is cancelled.
     */
    private OrderDetail mOrder;// 当前应用的订单

    /**
     * 新订单
     * @param show 选定的场次
     * @param seats 选中的座位
     * @param mobile 电话
     * @param wallet 钱包
     */
    public TradeProcessManager(Show show,
            ArrayList<OrderSeatBoxingUtils.OrderSeat> seats,
            String mobile,
            Wallet wallet) {
        // Only show and seats are checked here; mobile may be null at construction but must be set
        // before createOrder, which throws without it.
        if(null == show || null == seats || seats.isEmpty()) {
            throw new IllegalArgumentException();
        }


        // Both collections are created eagerly because callbacks clear and fill them without null
        // checks.
        mProductOrderMap = new HashMap<String, CinemaProductOrderDetail>();
        mCurrAppliedDiscountMethodList = new ArrayList<DiscountMethod>();

        mShow = show;
        mSeats = seats;
        mWallet = wallet;
        mMobile = mobile;

        // The default lasts only until a created order supplies its own lock time.
        mExpiredIn = DEFAULT_ORDER_EXPIRED_IN;
        mOrder = null;
    }

    /**
     * 恢复订单
     * @param wallet 钱包
     */
    public TradeProcessManager(Wallet wallet ) {
        // Leaves mShow, mSeats and mMobile null; resumeOrder fills them from the queried order, so
        // this constructor is meant to be followed by resumeOrder.
        mProductOrderMap = new HashMap<String, CinemaProductOrderDetail>();
        mCurrAppliedDiscountMethodList = new ArrayList<DiscountMethod>();

        mWallet = wallet;
    }

    //得到对应的场次
    public final Show getShow() {
        return mShow;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller are visible to later
     * requests such as the voucher call.
     */
    public final List<OrderSeatBoxingUtils.OrderSeat> getSeats() {
        return mSeats;
    }

    //获取当前应用的订单
    public final OrderDetail getOrder() {
        return mOrder;
    }

    //修改当前的订单
    public void setOrder(OrderDetail mCurrAppOrder) {
        // Replaces the order only; prices, timer and applied discounts are not recomputed.
        this.mOrder = mCurrAppOrder;
    }

    /**
     * Milliseconds left on the seat lock, lowered by one second per Timer tick.
     */
    public final long getExpiredIn() {
        return mExpiredIn;
    }



    /**
     * createOrder throws IllegalArgumentException while this is still null.
     */
    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    //根据已选商品生成下单参数，没有商品时返回null
    public final ArrayList<ProductOrderUtil.ProductOrderParam> getProductOrderParam() {
        // Returns null rather than an empty list when no products are selected, so callers must
        // check for null.
        ArrayList<ProductOrderUtil.ProductOrderParam> paramList = null;
        if (null != mProductOrderMap && !mProductOrderMap.isEmpty()) {
            paramList = new ArrayList<ProductOrderUtil.ProductOrderParam>();
            // HashMap key order is unspecified, so the parameter list order need not match the
            // order products were added.
            Set<String> keys = mProductOrderMap.keySet();
            for (String mapKey : keys) {
                CinemaProductOrderDetail productOrder = mProductOrderMap.get(mapKey);
                // Each param copies the sn id, product id, name, amount, discounted price and
                // price of one product order.
                ProductOrderUtil.ProductOrderParam param = new ProductOrderUtil.ProductOrderParam(productOrder.getSnId(),
                        productOrder.getProductId(),
                        productOrder.getProductName(),
                        productOrder.getAmount(),
                        productOrder.getDisPrice(),
                        productOrder.getPrice());
                paramList.add(param);
            }
        }
        return paramList;
    }

    /**
     * 创建订单
     * @param createOrderStatusListener
     * @return
     */
    public boolean createOrder(final CreateOrderStatusListener createOrderStatusListener) {
        //先进行判断，是否为空等
        if(null == mShow || null == mSeats || mSeats.isEmpty() || null == mMobile)
            throw new IllegalArgumentException();

        // The request is keyed by cinema id, show id and the selected seats; the mobile is
        // attached separately below.
        TradeAPICreateOrder api = new TradeAPICreateOrder(mShow.getCinemaId(),
                mShow.getShowId(),
                mSeats);
        api.setMobile(mMobile);
        // The handler links the callback to this api; the response is processed only after
        // WandaRestClient.execute sends the request.
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {

                if(response.status == 0) {
                    TradeAPICreateOrder.TradeAPICreateOrderResponse r = (TradeAPICreateOrder.TradeAPICreateOrderResponse) response;
                    mOrder = r.mDetail;
                    // Example: ticket discounted price 7000 plus service price 500 gives
                    // mDiscountPrice 7500. Unlike resumeOrder, product prices are not added here.
                    mTotalPrice = mOrder.getTotalPrice();
                    mDiscountPrice = mOrder.getTicketDisPrice() + mOrder.getServicePrice();
                    //设定订单可选的优惠活动
                    mFavorActivityList = FavorActivityUtil.unBoxing(mOrder.getFavorActivity());
                    mFavorActivityIsVariable = mOrder.getFavorActivityIsVariable();
                    // A fresh order starts with no applied activity, so queryPayMode falls back to
                    // the first favor activity type.
                    mCurrAppliedActivity = null;
                    // Any earlier countdown is cancelled first so two timers never decrement the
                    // same mExpiredIn.
                    stopCountDown();
                    // Lock time arrives in seconds: a lock of 900 becomes 900,000 ms.
                    mExpiredIn = mOrder.getLockTime()*1000L;// s => ms
                    // true makes the Timer thread a daemon, so it does not keep the process alive
                    // on its own.
                    mTimer = new Timer(true);
                    mTimeTask = new TimerThread();
                    //有优惠活动时先查询支付方式，再开始倒计时
                    if(mFavorActivityList != null && mFavorActivityList.size() > 0) {
                        queryPayMode(new RequestEndListener() {
                                @Override
                                public void onEnd() {
                                    // Delay 0 and period 1000 mean the first tick runs at once, so
                                    // mExpiredIn drops by 1000 right after scheduling.
                                    mTimer.schedule(mTimeTask, 0, 1000);
                                    // Success reaches the caller only after the order-point query,
                                    // so mOrderPoint has had its chance to load first.
                                    sendCreateOrderSuccess(createOrderStatusListener);
                                }
                            }
                        );
                    }
                    else {
                        mTimer.schedule(mTimeTask, 0, 1000);
                        sendCreateOrderSuccess(createOrderStatusListener);
                    }
                } else {
                    mOrder = null;// 清空原来的订单

                    //这里是错误的时候，进行订单的判断
                    String oid = null;
                    // Only an OrderBasicResponse carries an order id; any other failure reports
                    // oid as null.
                    if(response instanceof OrderBasicResponse) {
                        OrderBasicResponse r = (OrderBasicResponse)response;
                        oid = r.mOrderId;
                    }
                    if(null != createOrderStatusListener) {
                        createOrderStatusListener.onFail(response.status, response.msg, oid);
                    }
                }
            }
        });

        WandaRestClient.execute(api);
        // true means the request was sent, not that the order was created; the outcome comes
        // through the listener.
        return true;
    }

    /**
     * 用于在结算页面触发，恢复选定好的订单
     * @param orderId 选定好的影票的订单號碼
     * @param createOrderStatusListener 进行状态监听
     */
    public boolean resumeOrder(final String cinemaId,
                               final String orderId,
                               final CreateOrderStatusListener createOrderStatusListener) {
        /*
         * 1. 空值检查
         * 2. 需要用一个queryOrder的操作
         * */
        if(TextUtils.isEmpty(orderId) || TextUtils.isEmpty(cinemaId)) {
            // Unlike queryOrder, which returns false on a null id, this method throws for an empty
            // order or cinema id.
            throw new IllegalArgumentException();
        }

        queryOrder(orderId,
                new QueryOrderListener() {
                    @Override
                    public void onFail(int status, String msg) {
                        // Any query failure is reported as a failed creation with the query's
                        // status and message.
                        if(createOrderStatusListener != null) {
                            createOrderStatusListener.onFail(status, msg, null);// oid不会出现在恢复订单的情况
                        }
                    }

                    @Override
                    public void onQueryOrderSuccess(OrderDetail orderDetail,
                            List<CinemaProductOrderDetail> productOrderList,
                            List<FavorUtil.OrderFavorInfo> orderFavorList,
                            List<FavorActivity> favorActivityList) {
                        // 首先初始化影片，座位， 金额 （注意是实际的金额）
                        mOrder = orderDetail;
                        // The order's own mobile is taken so that payment queries after a resume
                        // send it.
                        mMobile = mOrder.getMobile();
                        // Products are included here because a resumed order may already hold
                        // them: ticket 7000 + products 2000 + service 500 gives 9500.
                        mTotalPrice = mOrder.getTotalPrice();
                        mDiscountPrice = mOrder.getTicketDisPrice()
                                + mOrder.getProductDisPrice()
                                + mOrder.getServicePrice();

                        // 2. show
                        if(null == mShow) {
                            // Needed for the wallet-only constructor, which leaves mShow null.
                            mShow = new Show();
                        }
                        mShow.setShowId(orderDetail.getShowId());
                        // The cinema id comes from the caller, since queryPayMode needs it from
                        // mShow.
                        mShow.setCinemaId(cinemaId);

                        // 3.座位
                        String oid = orderDetail.getSeatList();
                        // The seat list arrives as one string and is unboxed into seat objects;
                        // the cast assumes unBoxing returns an ArrayList.
                        mSeats = (ArrayList<OrderSeatBoxingUtils.OrderSeat>) OrderSeatBoxingUtils.unBoxing(oid);

                        // 4. 处理商品
                        for(CinemaProductOrderDetail productOrder : productOrderList) {
                            // The map is not cleared first, so an entry with the same sn id is
                            // replaced and other entries stay.
                            mProductOrderMap.put(productOrder.getSnId(), productOrder);
                        }

                        // 5. 优惠方式
                        addOrderDiscount(orderFavorList);

                        //6.优惠活动
                        addDiscountActivity(favorActivityList);

                        //7.时间
                        stopCountDown();
                        mExpiredIn = mOrder.getLockTime()*1000L;// s => ms
                        mTimer = new Timer(true);
                        mTimeTask = new TimerThread();
                        // Unlike createOrder, the countdown starts before any pay-mode query.
                        mTimer.schedule(mTimeTask, 0, 1000);

                        // The pay-mode query runs only when a checked activity was found, since
                        // mFavorActivityList is not filled on resume.
                        if (null != mCurrAppliedActivity) {
                            queryPayMode(new RequestEndListener() {
                                @Override
                                public void onEnd() {
                                    sendCreateOrderSuccess(createOrderStatusListener);
                                }
                            });
                        } else {
                            sendCreateOrderSuccess(createOrderStatusListener);
                        }
                    }
                });

        return true;
    }

    /**
     * 发送创建订单成功
     * @param createOrderStatusListener
     */
    private void sendCreateOrderSuccess(final CreateOrderStatusListener createOrderStatusListener) {
        // Both outcomes report onSuccess, so a failed point query never fails order creation; on
        // success mOrderPoint is set, which autoApplyDiscountMethod later reads.
        getOrderPoint(new OrderPointListener() {
            @Override
            public void onFail(int status, String msg) {
                if(null != createOrderStatusListener) {
                    createOrderStatusListener.onSuccess();
                }
            }

            @Override
            public void onSuccess(int mPoint) {
                if(null != createOrderStatusListener) {
                    createOrderStatusListener.onSuccess();// 确认成功了，不管echo了点数没有
                }
            }
        });
    }

    /**
     * 处理订单的优惠(有区分)
     * @param favorList
     */
    private void addOrderDiscount(List<FavorUtil.OrderFavorInfo> favorList) {

        // On null or empty input the current applied list is kept as it is, not cleared.
        if(null == favorList || favorList.isEmpty()) {
            return;
        }

        // 清空之前的优惠
        mCurrAppliedDiscountMethodList.clear();

        for(FavorUtil.OrderFavorInfo favor : favorList) {
            // 确定对应的优惠类型
            int favorType = favor.getFavortype();
            String[] favorItems = favor.getFavorItem();
            // Favor types map to DiscountMethodType; NONE means no wallet type fits, and the favor
            // is skipped.
            DiscountMethodType type = WalletUtil.getMethodTypeByFavorType(favorType);

            if(type == DiscountMethodType.NONE) {
                continue;
            }

            // 1. 取出这部分的所有的优惠方式
            List<DiscountMethod> allDiscount = mWallet.getAllDiscount(type);

            // 2. 确定有哪些适用的
            for(DiscountMethod d : allDiscount) {
                // 这种类型全部都用
                if(type == DiscountMethodType.POINT) {
                    // Point favors carry no items to match, so every wallet point method is
                    // treated as applied.
                    mCurrAppliedDiscountMethodList.add(d);
                }
                // 需要解析的
                else if(type == DiscountMethodType.DISCOUNT_CARD
                        || type == DiscountMethodType.DEBIT_CARD) {
                    // Cards match by card number. If the same number appears twice in favorItems,
                    // the method is added twice, because the inner loop does not break.
                    Card card = (Card) d.getInfo();
                    for(String item: favorItems) {
                        if(item.equals(card.getCardNumber())) {
                            mCurrAppliedDiscountMethodList.add(d);
                        }
                    }
                }
                else if(type == DiscountMethodType.COUPON
                        || type == DiscountMethodType.VOUCHER) {
                    // Coupons and vouchers match by coupon id against each favor item.
                    Coupon v = (Coupon) d.getInfo();
                    for(String item: favorItems) {
                        if(item.equals(v.getCouponId())) {
                            mCurrAppliedDiscountMethodList.add(d);
                        }
                    }
                }
                // else 应该不存在
            }
        }
    }

    /**
     * 取消订单
     * @param orderid
     * @param cancelOrderListener
     * @return
     */
    public boolean cancelOrder(final String orderid,
            final CancelOrderStatusListener cancelOrderListener) {

        // Cancels the given order id, which need not be the one held in mOrder.
        TradeAPICancelOrder api = new TradeAPICancelOrder(orderid);
        BasicResponse.APIFinishCallback callback = new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    // Stops the countdown so the Timer no longer ticks for a cancelled order.
                    if((null != mTimer) && (null != mTimeTask)){
                        stopCountDown();
                    }
                    // Only pay modes and the order are cleared; products, discounts and prices
                    // keep their values.
                    mPayModeList = null;//当前电影院可选支付方式表
                    mOrder = null;
                    if(null != cancelOrderListener) {
                        cancelOrderListener.onSuccess();
                    }
                } else {
                    if(null != cancelOrderListener) {
                        cancelOrderListener.onFail(response.status, response.msg);
                    }
                }
            }
        };

        new WandaHttpResponseHandler(api, callback);
        WandaRestClient.execute(api);
        return true;
    }

    /**
     * 查询订单
     * @param orderid
     * @param queryOrderListener
     * @return
     */
    public boolean queryOrder(final String orderid,
            final QueryOrderListener queryOrderListener) {
        // Returns false without any request when the id or listener is null; otherwise the
        // listener is always called.
        if(null == orderid || null == queryOrderListener) {
            return false;
        }

        TradeAPIOrderDetail api = new TradeAPIOrderDetail(orderid);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIOrderDetail.TradeAPIOrderDetailResponse r = (TradeAPIOrderDetail.TradeAPIOrderDetailResponse) response;
                    // Only the variability flag is stored here; everything else is left to the
                    // listener, as resumeOrder does.
                    mFavorActivityIsVariable = r.mDetail.getFavorActivityIsVariable();
                    queryOrderListener.onQueryOrderSuccess(r.mDetail,
                            r.mList,
                            r.mFavorList,
                            r.mFavorActivityList);
                } else {
                    queryOrderListener.onFail(response.status, response.msg);
                }
            }
        });

        WandaRestClient.execute(api);
        return true;
    }

    /**
     * 自动选择优惠
     * @param discountMethodKey
     * @param applyDiscountMethodListener
     * @return
     */
    public boolean autoApplyPriorityDiscount(String discountMethodKey,
            final ApplyDiscountMethodListener applyDiscountMethodListener) {
        // Returns false for an empty key or a key the wallet does not know; otherwise returns true
        // at once and reports the result later through the listener.
        if(TextUtils.isEmpty(discountMethodKey)) {
            return false;
        }

        DiscountMethod d = mWallet.getDiscount(discountMethodKey);
        if(d == null) {
            return false;
        }

        // Coupons and vouchers go through the list-based lock calls, wrapped to report a single
        // DiscountMethod.
        if(d.getType() == DiscountMethodType.COUPON) {
            manualApplyCoupouMethod(discountMethodKey, applyDiscountMethodListener);
        } else if(d.getType() == DiscountMethodType.VOUCHER) {
            List<String> list = new ArrayList<String>();
            list.add(discountMethodKey);
            manualApplyVoucherMethod(discountMethodKey, applyDiscountMethodListener);
        } else {
            // Every other type goes to manualApplyDiscountMethod, which handles point, debit card,
            // discount card and frequency card.
            manualApplyDiscountMethod(discountMethodKey, applyDiscountMethodListener);
        }

        return true;
    }

    /**
     * 在确认页面的自动优惠
     * @param orderPoint 订单积分
     * @param applyDiscountMethodListener
     * @return
     */
    public boolean autoApplyDiscountMethod(int orderPoint,
            final ApplyDiscountMethodListener applyDiscountMethodListener) {
        // The util receives the wallet, the order, the given point balance, the 1000-point
        // minimum, false for applying points and mOrderPoint from getOrderPoint.
        AutoApplyDiscountMethodUtil autoUtil = new AutoApplyDiscountMethodUtil(mWallet,
                mOrder,
                orderPoint,
                TradeProcessManager.MIN_POINT_TO_BUY_ONE_TICKET,
                false,// isApplyPoint
                mOrderPoint);
        autoUtil.autoApplyDiscountMethod(new ApplyDiscountMethodListener() {
            @Override
            public void onFail(int status, String msg) {
                if(null != applyDiscountMethodListener) {
                    applyDiscountMethodListener.onFail(status, msg);
                }
            }

            @Override
            public void onDiscountMethodAppliedSuccess(DiscountMethod method, int latestPrice) {
                // Marks the state as the automatic default even when method is null. In that case
                // the applied list ends up empty and mDiscountPrice keeps its previous value
                // rather than latestPrice.
                mIsApplyDefaultDiscount = true;
                mCurrAppliedDiscountMethodList.clear();
                if(null != method) {
                    mDiscountPrice = latestPrice;//拿到实际价格
                    mCurrAppliedDiscountMethodList.add(method);
                }
                if(null != applyDiscountMethodListener) {
                    applyDiscountMethodListener.onDiscountMethodAppliedSuccess(method, latestPrice);
                }
            }
        });

        return true;
    }


    /**
     * 手动申请优惠
     * @param discountMethodKey
     * @param applyDiscountMethodListener
     * @return
     */
    public boolean manualApplyDiscountMethod(String discountMethodKey,
            final ApplyDiscountMethodListener applyDiscountMethodListener) {
        // One wrapper serves every branch below, so each type updates the shared state the same
        // way before the caller hears of it.
        ApplyDiscountMethodListener l = new ApplyDiscountMethodListener() {
            @Override
            public void onFail(int status, String msg) {
                if(null != applyDiscountMethodListener) {
                    applyDiscountMethodListener.onFail(status, msg);
                }
            }

            @Override
            public void onDiscountMethodAppliedSuccess(DiscountMethod method, int latestPrice) {
                // Unlike the automatic path, the price is updated here even when method is null.
                mIsApplyDefaultDiscount = false;
                mDiscountPrice = latestPrice;
                mCurrAppliedDiscountMethodList.clear();
                if(null != method) {
                    mCurrAppliedDiscountMethodList.add(method);
                }
                if(null != applyDiscountMethodListener) {
                    applyDiscountMethodListener.onDiscountMethodAppliedSuccess(method, latestPrice);
                }
            }
        };

        // Only the four types below start a request; for any other type no callback fires,
        // although true is still returned.
        DiscountMethod d = mWallet.getDiscount(discountMethodKey);
        if(d.getType() == DiscountMethodType.POINT) {
            DiscountPointDiscountMethod pointDiscountmethod = (DiscountPointDiscountMethod)d;
            manualApplyPoint(pointDiscountmethod, l);
        } else if(d.getType() == DiscountMethodType.DEBIT_CARD) {
            DiscountDebitCardMethod debitCardmethod = (DiscountDebitCardMethod)d;
            ManualApplyDiscountMethodUtil.applyDebitCard(debitCardmethod, mOrder.getOrderId(), l);
        } else if(d.getType() == DiscountMethodType.DISCOUNT_CARD) {
            DiscountCardMethod discountCardmethod = (DiscountCardMethod)d;
            ManualApplyDiscountMethodUtil.applyDiscountCard(discountCardmethod, mOrder.getOrderId(), l);
        } else if(d.getType() == DiscountMethodType.FREQUENCY_CARD) {
            DiscountFrequencyCardMethod frequencyMethod = (DiscountFrequencyCardMethod)d;
            ManualApplyDiscountMethodUtil.applyFrequencyCard(frequencyMethod, mOrder.getOrderId(), l);
        }

        return true;
    }

    /**
     * 确定积分使用
     * @param d 积分优惠方式
     * @param l 处理结果回调接口
     */
    private void manualApplyPoint(DiscountMethod d,
            final ApplyDiscountMethodListener l) {

        DiscountPointDiscountMethod discountPointMethod = (DiscountPointDiscountMethod)d;
        // The marking string is read as the point count: "2000" becomes 2000; a non-numeric
        // marking throws NumberFormatException.
        int orderPoint = Integer.parseInt(discountPointMethod.getMarking());

        ManualApplyDiscountMethodUtil.appPointMethod(discountPointMethod, mOrder.getOrderId(), orderPoint, l);
    }

    /**
     * 手动优惠(这个是在最后支付之前的，确认页面的优惠)
     * @param discountMethodKey
     * @param applyDiscountMethodListener
     */
    private void manualApplyVoucherMethod(String discountMethodKey,
            final ApplyDiscountMethodListener applyDiscountMethodListener) {

        // Wraps the single key so the list overload can do the request and state update; this
        // overload only adapts the listener type.
        List<String> list = new ArrayList<String>();
        list.add(discountMethodKey);

        manualApplyVoucherMethod(list, new ApplyVoucherListener() {
            @Override
            public void onFail(int status, String msg) {
                if(null != applyDiscountMethodListener) {
                    applyDiscountMethodListener.onFail(status, msg);
                }
            }

            @Override
            public void onAppVoucherSuccessListener(int mLatestPrice, List<SeatLockStatusUtil.SeatLockStatus> mSeatStatusList,
                    List<LockStatusUtil.LockStatus> mVoucherStatusList, int isLack) {
                if(null != applyDiscountMethodListener) {
                    // The method is looked up again by key to report it; shared state has already
                    // been updated by the list overload.
                    DiscountMethod d = mWallet.getDiscount(discountMethodKey);
                    applyDiscountMethodListener.onDiscountMethodAppliedSuccess(d, mLatestPrice);
                }
            }
        });
    }

    /**
     * 手动优惠
     * @param voucherKeyList
     * @param applyVoucherListener
     * @return
     */
    public boolean manualApplyVoucherMethod(List<String> voucherKeyList,
            final ApplyVoucherListener applyVoucherListener) {

        // A null list returns false without a request; each key must resolve to a voucher, and the
        // loop returns false at the first one that does not, before anything is sent.
        if(null != voucherKeyList) {
            List<String> voucherIdList = new ArrayList<String>();
            for(int i=0; i<voucherKeyList.size(); i++) {
                DiscountVoucherMethod d = (DiscountVoucherMethod) mWallet.getDiscount(voucherKeyList.get(i));
                if(d.getType() != DiscountMethodType.VOUCHER) {
                    return false;
                }
                Coupon v = (Coupon) d.getInfo();
                voucherIdList.add(v.getCouponId());
            }

            // Sends the coupon ids with the order id and the seat list, since the voucher lock
            // response is reported per seat as well.
            ManualApplyDiscountMethodUtil.applyVoucher(voucherIdList,
                    mOrder.getOrderId(),
                    mSeats,
                    new ApplyVoucherListener() {
                        @Override
                        public void onFail(int status, String msg) {
                            if(null != applyVoucherListener) {
                                applyVoucherListener.onFail(status, msg);
                            }
                        }

                        @Override
                        public void onAppVoucherSuccessListener(int mLatestPrice, List<SeatLockStatusUtil.SeatLockStatus> mSeatStatusList,
                                List<LockStatusUtil.LockStatus> mVoucherStatusList, int isLack) {
                            // 标记不是默认优惠了
                            mIsApplyDefaultDiscount = false;// 几张代金券都算一个(加减)

                            // 更新订单最新金额和优惠
                            mDiscountPrice = mLatestPrice;

                            // 把会通过的优惠放入
                            mCurrAppliedDiscountMethodList.clear();
                            // Only vouchers the server locked are recorded. Example: keys A and B
                            // with statuses A locked 1 and B locked 0 leave only A's method in the
                            // list, while the price still comes from the server.
                            for(LockStatusUtil.LockStatus lockStatus : mVoucherStatusList) {
                                // lock
                                if(lockStatus.getLocked() == 1) {
                                    for(String voucherKey : voucherKeyList) {
                                        // Each locked status is matched to the first key with the
                                        // same coupon id, then the inner loop breaks.
                                        DiscountVoucherMethod m = (DiscountVoucherMethod) mWallet.getDiscount(voucherKey);
                                        Coupon v = (Coupon) m.getInfo();
                                        if(v.getCouponId().equals(lockStatus.getCouponId())) {
                                            mCurrAppliedDiscountMethodList.add(m);
                                            break;
                                        }
                                    }
                                }// 校验都几张代金券
                            }

                            if(null != applyVoucherListener) {
                                applyVoucherListener.onAppVoucherSuccessListener(mLatestPrice,
                                        mSeatStatusList, mVoucherStatusList, isLack);
                            }
                        }
                    });

            return true;
        }// 空值校验

        return false;
    }

    /**
     * 优惠券
     * @param discountMethodKey
     */
    private void manualApplyCoupouMethod(String discountMethodKey,
            final ApplyDiscountMethodListener applyDiscountMethodListener) {
        List<String> keyList = new ArrayList<String>();
        keyList.add(discountMethodKey);

        manualApplyCoupouMethod(keyList, new ApplyCouponListener() {

            @Override
            public void onFail(int status, String msg) {
                if(null != applyDiscountMethodListener) {
                    applyDiscountMethodListener.onFail(status, msg);
                }
            }

            @Override
            public void onApplyCouponSuccessListener(int latestPrice, List<LockStatusUtil.LockStatus> lockStatusList) {
                //更新订单最新金额
                if(null != applyDiscountMethodListener) {
                    DiscountMethod d = mWallet.getDiscount(discountMethodKey);
                    applyDiscountMethodListener.onDiscountMethodAppliedSuccess(d, latestPrice);
                }
            }
        });
    }

    /**
     * 优惠券
     * @param couponKeyList
     */
    public boolean manualApplyCoupouMethod(List<String> couponKeyList,
            final ApplyCouponListener applyCouponListener) {

        // Same contract as the voucher overload: null returns false, and a key that is not a
        // coupon returns false before any request.
        if(null != couponKeyList) {
            List<String> couponIdList = new ArrayList<String>();
            for(int i=0; i<couponKeyList.size(); i++) {
                DiscountCouponMethod d = (DiscountCouponMethod) mWallet.getDiscount(couponKeyList.get(i));
                if(d.getType() != DiscountMethodType.COUPON) {
                    return false;
                }
                Coupon c = (Coupon) d.getInfo();
                couponIdList.add(c.getCouponId());
            }

            // Unlike vouchers, coupons are applied without seat data.
            ManualApplyDiscountMethodUtil.applyCouponList(couponIdList,
                    mOrder.getOrderId(),
                    new ApplyCouponListener() {
                        @Override
                        public void onFail(int status, String msg) {
                            if(null != applyCouponListener) {
                                applyCouponListener.onFail(status, msg);
                            }
                        }

                        @Override
                        public void onApplyCouponSuccessListener(int latestPrice, List<LockStatusUtil.LockStatus> lockStatusList) {
                            // 标记不是默认优惠了
                            mIsApplyDefaultDiscount = false;// 几张优惠券都算一个

                            // 更新订单最新金额和优惠
                            mDiscountPrice = latestPrice;

                            // 把会通过的优惠放入
                            mCurrAppliedDiscountMethodList.clear();
                            // Only coupons whose lock status is 1 are kept, matched back to their
                            // wallet key by coupon id.
                            for(LockStatusUtil.LockStatus lockStatus : lockStatusList) {
                                // lock
                                if(lockStatus.getLocked() == 1) {
                                    for(String couponKey : couponKeyList) {
                                        DiscountCouponMethod m = (DiscountCouponMethod) mWallet.getDiscount(couponKey);
                                        Coupon c = (Coupon) m.getInfo();
                                        if(c.getCouponId().equals(lockStatus.getCouponId())) {
                                            mCurrAppliedDiscountMethodList.add(m);
                                            break;
                                        }
                                    }
                                }// 校验都几张优惠券
                            }

                            if(null != applyCouponListener) {
                                applyCouponListener.onApplyCouponSuccessListener(latestPrice, lockStatusList);
                            }
                        }
                    });

            return true;
        }// 空值校验

        return false;
    }

    /**
     * 移除所有的优惠
     * @param removeAllDiscountListener
     * @return
     */
    public boolean removeAllDiscountMethods(final RemoveAllDiscountListener removeAllDiscountListener) {

        // Asks the server to cancel every favor on the current order in one request.
        TradeAPICancelFavor api = new TradeAPICancelFavor(mOrder.getOrderId());
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPICancelFavor.TradeAPICancelFavorResponse r = (TradeAPICancelFavor.TradeAPICancelFavorResponse) response;

                    // All local discount state goes back to its starting point: no methods, no
                    // activity, variability 0, server price and no pay modes, so pay modes have to
                    // be queried again.
                    mCurrAppliedDiscountMethodList.clear();//优惠方式
                    mCurrAppliedActivity = null; //当前的优惠活动
                    mFavorActivityIsVariable = 0;//default

                    mDiscountPrice = r.mLatestPrice;
                    mPayModeList = null;
                    if(null != removeAllDiscountListener) {
                        removeAllDiscountListener.onRemoveAllDiscountSuccess(r.mLatestPrice);
                    }
                } else {
                    if(null != removeAllDiscountListener) {
                        removeAllDiscountListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);

        return true;
    }

    /**
     * 更新订单的卖品：先移除旧的，再添加新的
     * @param oldProductIdList
     * @param newProductIdList
     * @param productCountList
     * @param updateCinemaProductListener
     * @return
     */
    public boolean updateProducts(final List<String> oldProductIdList,
            final List<String> newProductIdList,
            final List<Integer> productCountList,
            final UpdateCinemaProductListener updateCinemaProductListener) {
        // Returns false only when both lists are null or empty; one non-empty list is enough to
        // proceed.
        if((oldProductIdList == null || oldProductIdList.isEmpty())
        &&(newProductIdList == null || newProductIdList.isEmpty())) {
            return false;
        }

        AddCinemaProductListener addListener = new AddCinemaProductListener() {

            @Override
            public void onFail(int status, String msg) {
                if(null != updateCinemaProductListener) {
                    updateCinemaProductListener.onFail(status, msg);
                }
            }

            @Override
            public void onOperateCinemaProductSuccess(List<String> productIdList, List<Integer> productCountList,
                    List<CinemaProductOrderDetail> productOrderList) {
                // update local data
                mProductOrderMap.clear();
                // Totals are rebuilt from the order rather than added to the old values. Example:
                // order total 8000, ticket 7000 + service 500, one product at discounted price
                // 2000 with amount 2 gives total 12000 and mDiscountPrice 11500.
                mTotalPrice = mOrder.getTotalPrice();
                mDiscountPrice = mOrder.getTicketDisPrice()
                        + mOrder.getServicePrice();
                for(CinemaProductOrderDetail productOrder : productOrderList) {
                    mTotalPrice += productOrder.getDisPrice() * productOrder.getAmount();
                    mDiscountPrice += productOrder.getDisPrice() * productOrder.getAmount();
                    // The map is refilled from the server's list, so it matches the order after
                    // the change.
                    mProductOrderMap.put(productOrder.getSnId(), productOrder);
                }

                //抛出事件
                if(null != updateCinemaProductListener) {
                    // The old list being empty means nothing was removed first, which decides
                    // between add and update.
                    if(oldProductIdList == null || oldProductIdList.isEmpty()) {
                        updateCinemaProductListener.onAddSuccess(productIdList, productCountList, productOrderList);
                    } else {
                        updateCinemaProductListener.onUpdateSuccess(productIdList, productCountList, productOrderList);
                    }
                }
            }
        };

        RemoveCinemaProductListener removeListener = new RemoveCinemaProductListener() {
            @Override
            public void onFail(int status, String msg) {
                if(null != updateCinemaProductListener) {
                    updateCinemaProductListener.onFail(status, msg);
                }
            }

            @Override
            public void onRemoveCinemaProductSuccess() {
                // update local data
                mProductOrderMap.clear();
                // After removal the base becomes ticket price plus service price, while
                // mDiscountPrice uses the ticket's discounted price.
                mTotalPrice = mOrder.getTicketPrice() + mOrder.getServicePrice();
                mDiscountPrice = mOrder.getTicketDisPrice() + mOrder.getServicePrice();

                if(newProductIdList != null && !newProductIdList.isEmpty()) {
                    // The add runs inside the removal's success callback, so new products are sent
                    // only after the old ones have been cancelled.
                    addProducts(newProductIdList, productCountList, addListener);
                } else {
                    //抛出事件
                    if(null != updateCinemaProductListener) {
                        updateCinemaProductListener.onRemoveSuccess();
                    }
                }
            }
        };

        // Removal always comes first when old products exist; otherwise the new products are added
        // directly.
        if(oldProductIdList != null && !oldProductIdList.isEmpty()) {
            removeAllProducts(oldProductIdList, removeListener);
        } else {
            addProducts(newProductIdList, productCountList, addListener);
        }

        return true;
    }

    /**
     * 添加卖品
     * @param productIdList
     * @param productCountList
     * @param addCinemaProductListener
     * @return
     */
    public boolean addProducts(final List<String> productIdList,
            final List<Integer> productCountList,
            final AddCinemaProductListener addCinemaProductListener) {
        // Returns false without a request unless both lists are non-empty, equal in length and an
        // order exists; ids and counts pair up by index.
        if(null == productIdList || productIdList.isEmpty()
                || null == productCountList || productCountList.isEmpty()
                || productIdList.size() != productCountList.size()
                || null == mOrder) {
            return false;
        }

        TradeAPIAddProduct api = new TradeAPIAddProduct(mOrder.getOrderId(),
                productIdList,
                productCountList);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIAddProduct.TradeAPIAddProductResponse r = (TradeAPIAddProduct.TradeAPIAddProductResponse) response;

                    if(null != addCinemaProductListener) {
                        // No local state changes here; updateProducts' listener rebuilds totals
                        // and the product map.
                        addCinemaProductListener.onOperateCinemaProductSuccess(productIdList, productCountList, r.mList);
                    }
                } else {
                    if(null != addCinemaProductListener) {
                        addCinemaProductListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);

        return true;
    }

    /**
     * 查询默认的卖品
     * @param mOid
     * @param queryDefaultProductListener
     * @return
     */
    public boolean queryDefaultProduct(final String mOid, final QueryDefaultProductListener queryDefaultProductListener) {
        // Works from the given order id rather than mOrder, and changes no state of this manager.
        if(null == mOid) {
            return false;
        }

        TradeAPIQueryProductInfo api = new TradeAPIQueryProductInfo(mOid);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIQueryProductInfo.TradeAPIQueryProductInfoResponse r = (TradeAPIQueryProductInfo.TradeAPIQueryProductInfoResponse) response;

                    if(null != queryDefaultProductListener) {
                        queryDefaultProductListener.onQueryProductSuccess(r.mProductList, r.mAmout, r.mIsChecked);
                    }
                } else {
                    if(null != queryDefaultProductListener) {
                        queryDefaultProductListener.onFail(response.status, response.msg);
                    }
                }
            }

        });

        WandaRestClient.execute(api);
        return true;
    }

    /**
     * 取消卖品
     * @param productOrderIdList
     * @param removeCinemaProductListener
     * @return
     */
    public boolean removeAllProducts(List<String> productOrderIdList,
            final RemoveCinemaProductListener removeCinemaProductListener) {
        // An empty or null list returns false without a request; mOrder must be set.
        if(null == productOrderIdList || productOrderIdList.isEmpty()) {
            return false;
        }

        TradeAPICancelProduct api = new TradeAPICancelProduct(mOrder.getOrderId(), productOrderIdList);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                // The local product map and totals are not touched here; updateProducts' listener
                // resets them.
                if(response.status == 0) {
                    if(null != removeCinemaProductListener) {
                        removeCinemaProductListener.onRemoveCinemaProductSuccess();
                    }
                } else {
                    if(null != removeCinemaProductListener) {
                        removeCinemaProductListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);

        return true;
    }

    /**
     * 0元支付
     * @param mMobile
     * @param payFreeListener
     * @return
     */
    public boolean payFree(String mMobile,
            final PayFreeListener payFreeListener) {
        // The mobile parameter hides the field of the same name, so the caller's value is sent
        // instead of mMobile.
        TradeAPIPayFree api = new TradeAPIPayFree(mOrder.getOrderId(), mMobile);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    // A paid order needs no lock countdown, so the Timer is stopped on success.
                    if((null != mTimer) && (null != mTimeTask)){
                        stopCountDown();
                    }

                    TradeAPIPayFree.TradeAPIPayFreeResponse r = (TradeAPIPayFree.TradeAPIPayFreeResponse) response;

                    if(null != payFreeListener) {
                        payFreeListener.onPayFreeSuccess(r.mPickupTicketCode);
                    }
                } else {
                    if(null != payFreeListener) {
                        payFreeListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);

        return true;
    }

    /**
     * 储值卡支付
     * @param wandaCard
     * @param password
     * @param mMobile
     * @param payWanDaDebitCardListener
     * @return
     */
    public boolean payWanDaDebitCard(String wandaCard, String password,
            String mMobile,
            final PayWanDaDebitCardListener payWanDaDebitCardListener) {
        // Card number and password must both be non-empty, or false is returned without a request.
        if(TextUtils.isEmpty(wandaCard) || TextUtils.isEmpty(password)) {
            return false;
        }

        // Sends the current order id with the card credentials and the given mobile; no manager
        // state changes on either outcome.
        TradeAPIPayDebitCard api = new TradeAPIPayDebitCard(mOrder.getOrderId(),
                wandaCard,
                password,
                mMobile);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIPayDebitCard.TradeAPIPayDebitCardResponse r = (TradeAPIPayDebitCard.TradeAPIPayDebitCardResponse) response;

                    if(null != payWanDaDebitCardListener) {
                        payWanDaDebitCardListener.onSuccess(r.mPickupTicketCode);
                    }
                } else {
                    if(null != payWanDaDebitCardListener) {
                        payWanDaDebitCardListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);

        return true;
    }

    /**
     * 支付宝网页
     * @param queryAlipayWapUrlListener
     */
    public void queryAlipayWapUrl(final QueryAlipayWapUrlListener queryAlipayWapUrlListener) {
        // Sends mDiscountPrice, so any discount or product change must have completed before this
        // call for the right amount to be charged.
        TradeAPIAlipayWap api = new TradeAPIAlipayWap(mOrder.getOrderId(), mDiscountPrice, mMobile);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIAlipayWap.TradeAPIAlipayWapResponse r = (TradeAPIAlipayWap.TradeAPIAlipayWapResponse) response;

                    if(null != queryAlipayWapUrlListener) {
                        queryAlipayWapUrlListener.onQueryAlipayWapUrlSuccess(r.mAlipayUrl);
                    }
                } else {
                    if(null != queryAlipayWapUrlListener) {
                        queryAlipayWapUrlListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);
    }

    /**
     * 支付宝app
     * @param queryAlipayAppDataListener
     */
    public void queryAlipayAppData(final QueryAlipayAppDataListener queryAlipayAppDataListener) {
        // Same inputs as the web variant: order id, current discounted price and mobile; only the
        // returned field differs.
        TradeAPIAlipayApp api = new TradeAPIAlipayApp(mOrder.getOrderId(), mDiscountPrice, mMobile);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIAlipayApp.TradeAPIAlipayAppResponse r = (TradeAPIAlipayApp.TradeAPIAlipayAppResponse) response;

                    if(null != queryAlipayAppDataListener) {
                        queryAlipayAppDataListener.onQueryAlipayAppDataSuccess(r.mAlipayurl);
                    }
                } else {
                    if(null != queryAlipayAppDataListener) {
                        queryAlipayAppDataListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);
    }

    /**
     * 银联App
     * @param queryUnionPayAppDataListener
     */
    public void queryUnionPayAppData(
            final QueryUnionPayAppDataListener queryUnionPayAppDataListener) {
        // Uses the manager's own order, price and mobile, unlike the overload further down that
        // takes all three as arguments.
        TradeAPIUnionpayApp api = new TradeAPIUnionpayApp(mOrder.getOrderId(), mDiscountPrice, mMobile);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIUnionpayApp.TradeAPIUnionpayAppResponse r = (TradeAPIUnionpayApp.TradeAPIUnionpayAppResponse) response;

                    if(null != queryUnionPayAppDataListener) {
                        queryUnionPayAppDataListener.onQueryUnionPayAppDataSuccess(r.mUnipayurl);
                    }
                } else {
                    if(null != queryUnionPayAppDataListener) {
                        queryUnionPayAppDataListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);
    }

    /**
     * 农业银行网页支付
     * @param queryABCPayWebDataListener
     */
    public void queryABCPayWebData(
            final QueryABCPayWebDataListener queryABCPayWebDataListener) {
        // Reads the order id, current discounted price and mobile from the manager; the response
        // url is forwarded as received.
        TradeAPIABCpayWeb api = new TradeAPIABCpayWeb(mOrder.getOrderId(), mDiscountPrice, mMobile);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIABCpayWeb.TradeAPIAbcBankpayWebResponse r = (TradeAPIABCpayWeb.TradeAPIAbcBankpayWebResponse) response;

                    if(null != queryABCPayWebDataListener) {
                        queryABCPayWebDataListener.onQueryABCPayWebDataSuccess(r.mABCUrl);
                    }
                } else {
                    if(null != queryABCPayWebDataListener) {
                        queryABCPayWebDataListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);
    }

    /**
     * 快钱(Bill99)网页支付
     * @param queryBillPayWebDataListener
     */
    public void queryBillPayWebData(
            final QueryBillPayWebDataListener queryBillPayWebDataListener) {
        // Same request shape as the other web payments; the response field mBill99Url is forwarded
        // unchanged.
        TradeAPIBillpayWeb api = new TradeAPIBillpayWeb(mOrder.getOrderId(), mDiscountPrice, mMobile);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIBillpayWeb.TradeAPIBillBankpayWebResponse r = (TradeAPIBillpayWeb.TradeAPIBillBankpayWebResponse) response;

                    if(null != queryBillPayWebDataListener) {
                        queryBillPayWebDataListener.onQueryBillPayWebDataSuccess(r.mBill99Url);
                    }
                } else {
                    if(null != queryBillPayWebDataListener) {
                        queryBillPayWebDataListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);
    }

    /**
     * 银联App
     * @param queryUnionPayAppDataListener
     */
    public void queryUnionPayAppData(
            final QueryUnionPayAppDataListener queryUnionPayAppDataListener, String mOrderId, int mDiscountPrice, String mMobile ) {
        // The parameters hide the fields of the same names, so this overload reads no manager
        // state and works without mOrder.
        TradeAPIUnionpayApp api = new TradeAPIUnionpayApp(mOrderId, mDiscountPrice, mMobile);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIUnionpayApp.TradeAPIUnionpayAppResponse r = (TradeAPIUnionpayApp.TradeAPIUnionpayAppResponse) response;

                    if(null != queryUnionPayAppDataListener) {
                        queryUnionPayAppDataListener.onQueryUnionPayAppDataSuccess(r.mUnipayurl);
                    }
                } else {
                    if(null != queryUnionPayAppDataListener) {
                        queryUnionPayAppDataListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);
    }

    /**
     * 微信支付
     * @param queryWeChatAppDataListener
     */
    public void queryWeChatAppData(int queryFrom,
            final QueryWeChatDataListener queryWeChatAppDataListener) {
        // queryFrom is passed through to the request together with the order id, discounted price
        // and mobile.
        TradeAPIWeChatApp api = new TradeAPIWeChatApp(mOrder.getOrderId(), mDiscountPrice, mMobile, queryFrom);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIWeChatApp.TradeAPIWeChatAppResponse r = (TradeAPIWeChatApp.TradeAPIWeChatAppResponse) response;

                    if(null != queryWeChatAppDataListener) {
                        queryWeChatAppDataListener.onSuccess(r.mAppId,
                                r.mNoncestr,
                                r.mPackage,
                                r.mSign,
                                r.mPartnerId,
                                r.mPrepayId,
                                r.mTimestamp);
                    }
                } else {
                    if(null != queryWeChatAppDataListener) {
                        queryWeChatAppDataListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);
    }

    /**
     * 中信支付
     * @param queryCyBerPayAppDataListener
     */
    public void queryCyBerPayAppData(
            final QueryCyBerPayDataListener queryCyBerPayAppDataListener) {
        // Takes the same order id, price and mobile as the other payment queries and forwards the
        // single bank-info string.
        TradeAPICyBerApp api = new TradeAPICyBerApp(mOrder.getOrderId(), mDiscountPrice, mMobile);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPICyBerApp.TradeAPICyBerAppResponse r = (TradeAPICyBerApp.TradeAPICyBerAppResponse) response;

                    if(null != queryCyBerPayAppDataListener) {
                        queryCyBerPayAppDataListener.onSuccess(r.mSciticBankInfo);
                    }
                } else {
                    if(null != queryCyBerPayAppDataListener) {
                        queryCyBerPayAppDataListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);
    }

    /**
     * 取票码
     * @param queryTicketCodeListener
     * @return
     */
    public boolean queryTicketCode(
            final QueryTicketCodeListener queryTicketCodeListener) {
        // Uses the current order id and mMobile; nothing is stored, and the code goes only to the
        // listener.
        TradeAPIPickupTicketCode api = new TradeAPIPickupTicketCode(mOrder.getOrderId(), mMobile);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIPickupTicketCode.TradeAPIPickUpTicketCodeResponse r = (TradeAPIPickupTicketCode.TradeAPIPickUpTicketCodeResponse) response;

                    if(null != queryTicketCodeListener) {
                        queryTicketCodeListener.onQueryTicketCodeSuccess(r.mPickupTicketCode);
                    }
                } else {
                    if(null != queryTicketCodeListener) {
                        queryTicketCodeListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);
        return true;
    }

    /**
     * 订单所得到的积分
     * @param orderPointListener
     */
    public void getOrderPoint(final OrderPointListener orderPointListener) {
        // On success the point is stored in mOrderPoint before the listener runs; on failure the
        // previous value stays.
        TradeAPIQueryOrderPoint api = new TradeAPIQueryOrderPoint(mOrder.getOrderId());
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIQueryOrderPoint.TradeAPIQueryOrderPointResponse r = (TradeAPIQueryOrderPoint.TradeAPIQueryOrderPointResponse) response;

                    mOrderPoint = r.mPoint;
                    if(null != orderPointListener) {
                        orderPointListener.onSuccess(mOrderPoint);
                    }
                } else {
                    if(null != orderPointListener) {
                        orderPointListener.onFail(response.status, response.msg);
                    }
                }
            }

        });
        WandaRestClient.execute(api);
    }

    /**
     * 该电影院的所有支付方式
     * @param requestEndListener
     * @return
     */
    public boolean queryPayMode(final RequestEndListener requestEndListener) {
        // Adapter that turns both outcomes into onEnd. When the inner query returns false no
        // request is made and onEnd is not called.
        return queryPayMode(new QueryPayModeListener() {
            @Override
            public void onFail(int status, String msg) {
                if(null != requestEndListener) {
                    requestEndListener.onEnd();
                }
            }

            @Override
            public void onSuccess(List<Integer> paymodeList) {
                if(null != requestEndListener) {
                    requestEndListener.onEnd();
                }
            }
        });
    }

    /**
     * 得到所有的能用的支付方式列表
     * @param queryPayModeListener
     * @return
     */
    public boolean queryPayMode(final QueryPayModeListener queryPayModeListener) {
        // Later checks overwrite earlier ones, so the type comes from the applied activity first,
        // then the first applied discount method, then the first favor activity, and 0 when none
        // exists.
        int type = 0;//default

        // 取得优惠方式
        if(null != mFavorActivityList && !mFavorActivityList.isEmpty()) {
            DiscountActivityMethod d = new DiscountActivityMethod(mFavorActivityList.get(0));
            type = WalletUtil.getMethodType(d);
            // A negative type returns false before any request, and no listener is called.
            if(type < 0) return false;
        }

        if(null != mCurrAppliedDiscountMethodList && !mCurrAppliedDiscountMethodList.isEmpty()) {
            DiscountMethod d = mCurrAppliedDiscountMethodList.get(0);
            type = WalletUtil.getMethodType(d);
            if(type < 0) return false;
        }

        if(null != mCurrAppliedActivity) {
            type = WalletUtil.getMethodType(mCurrAppliedActivity);
            if(type < 0) return false;
        }

        // 取支付方式
        mPayModeList = null;
        // Needs mShow for the cinema id, so it works only after a show is known.
        TradeAPIQueryPaymode api = new TradeAPIQueryPaymode(mShow.getCinemaId(), type);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIQueryPaymode.TradeAPIQueryPaymodeResponse r = (TradeAPIQueryPaymode.TradeAPIQueryPaymodeResponse) response;

                    //得到一个列表，从服务器,是一些常数
                    mPayModeList = r.mPaymodeList;
                    if(null != queryPayModeListener) {
                        queryPayModeListener.onSuccess(r.mPaymodeList);
                    }
                } else {
                    if(null != queryPayModeListener) {
                        queryPayModeListener.onFail(response.status, response.msg);
                    }
                }
            }
        });

        WandaRestClient.execute(api);
        return true;
    }

    /**
     * 初始化优惠活动列表，并记录其中已选中的活动
     * @param activityList
     */
    private void addDiscountActivity(List<FavorActivity> activityList) {
        // A null list keeps the previous activities, while an empty list clears them.
        if(null == activityList) {
            return;
        }

        if(mDiscountActivityList == null) {
            mDiscountActivityList = new ArrayList<DiscountActivityMethod>();
        }
        mDiscountActivityList.clear();

        for(FavorActivity a : activityList) {
            DiscountActivityMethod d = new DiscountActivityMethod(a);
            // If several activities come back checked, the last one in the list wins; if none is
            // checked, mCurrAppliedActivity keeps its earlier value.
            if(d.getIsCheck() == 1) {// 已选中的活动
                mCurrAppliedActivity = d;
            }
            mDiscountActivityList.add(d);
        }
    }

    /**
     * 取得优惠活动
     * @param queryDiscountActivityListener
     * @return
     */
    public boolean queryDiscountActivity(final QueryDiscountActivityListener queryDiscountActivityListener) {
        // A non-empty cached list is returned at once with no request; an empty list causes a new
        // query on every call.
        if(null != mDiscountActivityList && !mDiscountActivityList.isEmpty()) {
            if(null != queryDiscountActivityListener) {
                queryDiscountActivityListener.onSuccess(mDiscountActivityList);
            }
            return true;
        }

        //从网络返回的数据列表，它是根据场次得到来获得一些列表
        TradeAPIQueryFavor api = new TradeAPIQueryFavor(mShow.getShowId());
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIQueryFavor.TradeAPIQueryFavorResponse r = (TradeAPIQueryFavor.TradeAPIQueryFavorResponse) response;
                    //初始化优惠列表List<DiscountActivityMethod>
                    if(mDiscountActivityList == null) {
                        mDiscountActivityList = new ArrayList<DiscountActivityMethod>();
                    }
                    mDiscountActivityList.clear();
                    // A null server list still counts as success and reports an empty list.
                    if(r.mFavorList != null) {
                        for(FavorActivity favor : r.mFavorList) {
                            mDiscountActivityList.add(new DiscountActivityMethod(favor));
                        }
                        if(null != queryDiscountActivityListener) {
                            queryDiscountActivityListener.onSuccess(mDiscountActivityList);
                        }
                    } else {
                        if(null != queryDiscountActivityListener) {
                            queryDiscountActivityListener.onSuccess(mDiscountActivityList);
                        }
                    }
                } else {
                    if(null != queryDiscountActivityListener) {
                        queryDiscountActivityListener.onFail(response.status, response.msg);
                    }
                }
            }
        });

        WandaRestClient.execute(api);
        return true;
    }

    /**
     * 使用优惠
     * @param discountActivityMethod
     * @param useDiscountActivityListener
     * @return
     */
    public boolean useDiscountActivity(final DiscountActivityMethod discountActivityMethod,
            final UseDiscountActivityListener useDiscountActivityListener) {
        // The activity's info must be a FavorActivity, which provides the activity id and favor
        // type for the request.
        FavorActivity a = (FavorActivity) discountActivityMethod.getInfo();

        TradeAPIUseFavorActivity api = new TradeAPIUseFavorActivity(mOrder.getOrderId(),
                a.getFavorActivityId(),
                a.getFavorType());

        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if(response.status == 0) {
                    TradeAPIUseFavorActivity.TradeAPIUseFavorActivityResponse r = (TradeAPIUseFavorActivity.TradeAPIUseFavorActivityResponse) response;

                    // Price and activity are stored before the pay-mode query so queryPayMode
                    // picks the activity's method type.
                    mDiscountPrice = r.mLatestPrice;
                    mCurrAppliedActivity = discountActivityMethod;//记录当前使用的优惠活动

                    queryPayMode(new RequestEndListener() {
                        @Override
                        public void onEnd() {
                            if(null != useDiscountActivityListener) {
                                // Success is reported only after the pay-mode query finishes,
                                // whatever its outcome, with the price from the activity request.
                                useDiscountActivityListener.onSuccess(r.mLatestPrice);
                            }
                        }
                    });
                } else {
                    if(null != useDiscountActivityListener) {
                        useDiscountActivityListener.onFail(response.status, response.msg);
                    }
                }
            }
        });

        WandaRestClient.execute(api);
        return true;
    }

    /**
     * Runs on the Timer thread started by createOrder or resumeOrder. Example with a 3 s lock:
     * ticks leave 2000, 1000, 0, then -1000; the next tick sees a negative value, sets 0 and
     * stops.
     */
    class TimerThread extends TimerTask { // 每秒递减订单剩余锁定时间，到期后停止倒计时

        TimerThread() {
        }

        @Override
        public void run() {
            // The check is for below zero, not zero, so the value passes through 0 and -1000
            // before it settles at 0.
            if(mExpiredIn < 0) {
                mExpiredIn = 0;
                // Cancelling the Timer from inside its own task lets this run finish and prevents
                // any further runs.
                stopCountDown();
            } else {
                mExpiredIn -= 1000;// 1 sec.
            }
        }

    }

    /**
     * Can be called repeatedly: nulling both fields makes later calls and null checks do nothing,
     * and a new Timer and task must be built before counting again.
     */
    public void stopCountDown() {
        if(null != mTimeTask) {
            mTimeTask.cancel();
            mTimeTask = null;
        }

        if(null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 专用于银行快捷支付前校验优惠，操作和manualApplyDiscountMethod一致，只是接口特殊
     * @param discountMethodKey
     * @param applyDiscountMethodListener
     * @return
     */
    public boolean manualApplyDiscountMethodBeforeCardPay(String discountMethodKey,
            final ApplyDiscountMethodListener applyDiscountMethodListener) {

        // Same state update as manualApplyDiscountMethod: not default, new price, the applied list
        // replaced by the returned method.
        ApplyDiscountMethodListener l = new ApplyDiscountMethodListener() {
            @Override
            public void onFail(int status, String msg) {
                if(null != applyDiscountMethodListener) {
                    applyDiscountMethodListener.onFail(status, msg);
                }
            }

            @Override
            public void onDiscountMethodAppliedSuccess(DiscountMethod method, int latestPrice) {
                mIsApplyDefaultDiscount = false;
                mDiscountPrice = latestPrice;
                mCurrAppliedDiscountMethodList.clear();
                if(null != method) {
                    mCurrAppliedDiscountMethodList.add(method);
                }
                if(null != applyDiscountMethodListener) {
                    applyDiscountMethodListener.onDiscountMethodAppliedSuccess(method, latestPrice);
                }
            }
        };

        // Every key is treated as a debit card here; no type is checked before the cast.
        DiscountMethod d = mWallet.getDiscount(discountMethodKey);
        DiscountDebitCardMethod debitCardmethod = (DiscountDebitCardMethod)d;
        ManualApplyDiscountMethodUtil.applyDebitCard(debitCardmethod, mOrder.getOrderId(), l);

        return true;
    }

}

/*
 * Shows one cinema ticket order. The order id comes in through the launch intent, the order detail
 * is fetched from the server, and the result fills the ticket card: cinema, hall, time, seats,
 * snack packages, prices, pickup code and QR code. The order state string decides which status
 * icon shows, whether the pickup actions are visible, and whether the text is greyed out and the
 * price drawn in red. Action buttons can send the pickup code by SMS, with a 60-second cooldown
 * kept in shared preferences across launches, request a refund, save the ticket view as an image,
 * or call the service line. When the window first gains focus, the ticket card slides in from
 * above.
 */
package com.calvotor.app.assist;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.mirero.app.cinema.dao.CinemaProductOrderDetail;
import com.mirero.app.cinema.dao.OrderDetail;
import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.model.list.NoPickUpTicketOrderModel;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.app.cinema.net.TradeAPIOrderDetail;
import com.mirero.app.cinema.net.TradeAPIPickupTicketCode;
import com.mirero.app.cinema.net.TradeAPIRefundOrder;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.utils.IntentUtils;
import com.mirero.sdk.utils.NetworkUtils;
import com.mirero.sdk.zxing.widget.QRCodeView;
import com.calvotor.app.MainApp;
import com.calvotor.app.R;
import com.calvotor.app.model.CinemaGlobal;
import com.calvotor.app.util.DialogUtils;
import com.calvotor.app.util.Storage;
import com.calvotor.app.util.TimeUtil;
import com.calvotor.app.widget.BaseDialog;
import com.calvotor.app.widget.ChooseDialog;
import com.calvotor.app.widget.CountDownButton;
import com.calvotor.app.widget.OrderTipDialog;
import com.calvotor.app.widget.TipDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FilmTicketDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Shared-preferences key that holds the uptime in milliseconds of the last successful SMS
     * send. initCountDownTime reads it to resume the cooldown when the screen is opened again.
     */
    public static final String COUNT_DOWN_KEY = "NoPickUpTicketDetailCountDownTime";
    /**
     * Intent extra key, used both by buildIntent and by initFilmTicketDetail.
     */
    private static final String FILM_TICKET_ORDER_ID = "orderId";
    /**
     * Seats shown per line by getSeat before it inserts a line break.
     */
    private static final int SEAT_MAX_COLUMN = 2;
    private static final int SPIT_TICKET_ANIM_DURATION = 1500;
    /**
     * Divisor that turns the integer amounts from OrderDetail into whole display units. Integer
     * division drops the remainder.
     */
    private static final int TICKET_PRICE = 100;
    private Button mApplyToRefund;
    private ImageView mBackBtn;
    private CountDownButton mSendMessage;
    private TextView mCollectOrderID;
    private TextView mCollectTicketCode;

    private TextView mFilmHall;
    private TextView mFilmStartTime;
    private TextView mFilmType;
    private QRCodeView mCollectTicketQRCode;
    private TextView mPickUpTicketPlace;
    /**
     * Order id taken from the launch intent. The detail, SMS and refund requests all use this one,
     * while mOrderID is the id returned by the server and is only displayed.
     */
    private String mOrderId;
    private TextView mFilmName;
    private TextView mTitleTV;
    private TextView mSeat;
    private TextView mPackage;
    private TextView mTicketFriendshipTip;
    private Button mSaveToGallery;
    private TextView mTicketPackagePrice;

    private TextView mTvServicePrice;
    protected View mView;
    private ImageView mTicketUseState;
    public ScrollView mScrollView;
    /**
     * True until the slide-in animation has started. While true, initView hides the ticket card so
     * that the animation reveals it.
     */
    private boolean mIsExecutionAnim = true;
    private LinearLayout mTicketOperation;
    private LinearLayout mLyTicketDetailView;
    private ImageView mIvHallVipIcon;
    private Button mServicePhone;
    /**
     * Chosen by initOrderState and then read by setSumPrice, so the state has to be applied before
     * the price is set.
     */
    private boolean mIsRedPrice = true;
    private PopupWindow mPopupWindow;
    private String mTicketCode;
    private String mOrderMobile;
    /**
     * Copied from the order. It decides whether "apply to refund" opens a confirmation or only the
     * refund rules.
     */
    private boolean mIsRefund;
    private String mOrderID;

    private LinearLayout mEmptyView;
    private RelativeLayout mTicketView;

    private ImageView mEmptyImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run first because the next two calls use the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_assist_film_ticket_detail); 
        initView();
        onCreateEmptyView();
        initFilmTicketDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts and stops the analytics session together with the activity's visible lifetime.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            startAnim();
        }
    }

    private void initView() {
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        // The scroll bar stays hidden until the slide-in animation ends.
        mScrollView.setVerticalScrollBarEnabled(false);
        mEmptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        mEmptyView.setOnClickListener(this);
        mTicketView = (RelativeLayout) findViewById(R.id.rl_ticket_view);
        mEmptyImageView = (ImageView) mEmptyView.findViewById(R.id.iv_error_icon);
        mBackBtn = (ImageView) findViewById(R.id.title_bar_left_iv);
        mBackBtn.setVisibility(View.VISIBLE);
        mBackBtn.setOnClickListener(this);
        mBackBtn.setImageResource(R.drawable.cinema_icon_back);

        mTitleTV = (TextView) findViewById(R.id.title_bar_title);
        mTitleTV.setText(R.string.cinema_member_tickets_detail);

        mPickUpTicketPlace = (TextView) findViewById(R.id.tv_pick_up_ticket_place);
        mCollectTicketCode = (TextView) findViewById(R.id.tv_pick_up_ticket_code);
        mCollectOrderID = (TextView) findViewById(R.id.tv_orderid);
        mCollectTicketQRCode = (QRCodeView) findViewById(R.id.scan_code);
        mTicketFriendshipTip = (TextView) findViewById(R.id.tv_friendship_tip);
        mTicketOperation = (LinearLayout) findViewById(R.id.ll_ticket_operation);
        mServicePhone = (Button) findViewById(R.id.btn_service_phone);
        mServicePhone.setText(getString(R.string.cinema_ticket_service_phone,
                getString(R.string.cinema_settings_service_phone)));
        mServicePhone.setOnClickListener(this);


        mFilmType = (TextView) findViewById(R.id.tv_film_type);
        mFilmHall = (TextView) findViewById(R.id.tv_film_hall_number);
        mFilmStartTime = (TextView) findViewById(R.id.tv_film_start_time);
        mFilmName = (TextView) findViewById(R.id.tv_film_name);
        mSeat = (TextView) findViewById(R.id.tv_seat);
        mPackage = (TextView) findViewById(R.id.tv_package_content);

        mApplyToRefund = (Button) findViewById(R.id.btn_apply_to_refund);
        mApplyToRefund.setOnClickListener(this);

        mSaveToGallery = (Button) findViewById(R.id.btn_save_to_gallery);
        mSaveToGallery.setOnClickListener(this);
        mSendMessage = (CountDownButton) findViewById(R.id.btn_send_message);
        mSendMessage.setOnClickListener(this);
        mSendMessage.setCountDownBackground(R.drawable.cinema_count_down_btn_bg_p,R.drawable.cinema_orange_btn_selector);
        // Must come after mSendMessage is assigned, because it may start a countdown on that
        // button.
        initCountDownTime();
        mTicketUseState = (ImageView) findViewById(R.id.tv_ticket_use_state);
        mTicketPackagePrice = (TextView) findViewById(R.id.tv_ticket_package_prices);
        mLyTicketDetailView = (LinearLayout) findViewById(R.id.ll_ticket_information);
        if (mIsExecutionAnim) {
            // INVISIBLE rather than GONE keeps the card in layout, so getHeight returns its real
            // size for the animation.
            mLyTicketDetailView.setVisibility(View.INVISIBLE);
        }
        mIvHallVipIcon = (ImageView) findViewById(R.id.iv_hall_vip_icon);
        mTvServicePrice = (TextView) findViewById(R.id.tv_service_price);
    }

    /**
     * Chooses between the error view and the ticket view based only on whether the network is
     * available right now. Tapping the error view calls this again and then reloads.
     */
    protected void onCreateEmptyView() {
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mTicketView.setVisibility(View.GONE);
            mEmptyImageView.setBackgroundResource(R.drawable.cinema_icon_network_error_iv);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mTicketView.setVisibility(View.VISIBLE);
        }
    }

    private void initFilmTicketDetail() {
        mOrderId = getIntent().getStringExtra(FILM_TICKET_ORDER_ID);
        // Does nothing when the extra is missing or empty, when the activity is closing, or when
        // there is no network. In those cases the ticket view simply stays unfilled.
        if (!TextUtils.isEmpty(mOrderId) && !isFinishing()
                && NetworkUtils.isNetworkAvaliable(this)) {
            DialogUtils.getInstance().displayProgressSubmitDialog(this);
            TradeAPIOrderDetail api = new TradeAPIOrderDetail(mOrderId);
            new WandaHttpResponseHandler(api,
                    new BasicResponse.APIFinishCallback() {

                        @Override
                        public void OnRemoteApiFinish(BasicResponse response) {
                            // The reply can arrive after the user has left. Returning here keeps
                            // views and dialogs of a finishing activity untouched.
                            if (isFinishing()) {
                                return;
                            }
                            DialogUtils.getInstance().dismissProgressDialog();
                            if (response.status == 0) {
                                TradeAPIOrderDetail.TradeAPIOrderDetailResponse r = (TradeAPIOrderDetail.TradeAPIOrderDetailResponse) response;
                                if (r.status == 0) {
                                    getFilmTicket(r.mDetail,r.mList);
                                } else {
                                    Toast.makeText(FilmTicketDetailActivity.this,response.msg,
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(FilmTicketDetailActivity.this,response.msg, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    });
            WandaRestClient.execute(api);
        }
    }

    /**
     * Fills every field of the card. A null order leaves the card as it is. The pickup code and
     * order id are stored before initOrderState because its branches write them into the text.
     */
    private void getFilmTicket(OrderDetail order,List<CinemaProductOrderDetail> productList) {
        if (order != null) {
            mOrderMobile = order.getMobile();
            mPickUpTicketPlace.setText(order.getCinemaName());

            mTicketCode = order.getPickupTicketCode();
            mOrderID = order.getOrderId();

            mCollectTicketQRCode.setCode(mTicketCode);

            mTicketFriendshipTip.setText(getString(R.string.cinema_ticket_show_msg, order.getMobile()));
            setHallName(order.getHallType(), order.getHallName());
            // Converts the start time with the pattern given here; TimeUtil does the actual
            // conversion.
            mFilmStartTime.setText(TimeUtil.getFormatTime(order.getStartTime(), "MM月dd日 HH:mm"));

            mFilmName.setText(order.getFilmName());
            mFilmType.setText(order.getDimen());
            mSeat.setText(getSeat(order.getSeatList()));

            // Groups packages with the same product name and counts them. For example, a list of
            // two "Cola" items and one "Popcorn" gives the lines "Colax2" and "Popcornx1",
            // separated by a newline. The order of the lines follows HashMap iteration, so it is
            // not fixed.
            if(productList!= null && productList.size()>0){
                Map<String,Integer> productMap = new HashMap<String, Integer>();
                for(CinemaProductOrderDetail productOrder : productList){
                    String productName = productOrder.getProductName();
                    if(productMap.containsKey(productName)){    
                        productMap.put(productName, productMap.get(productName)+1);
                    }else{
                        productMap.put(productName, 1);
                    }    
                }
                Set<String> keys = productMap.keySet();
                StringBuffer buffer = null;
                for(String key : keys){
                    // The first entry creates the buffer, and every later entry is put on a new
                    // line.
                    if(buffer == null) buffer = new StringBuffer();
                    else buffer.append("\n");                

                    buffer.append(key);
                    buffer.append("x");
                    buffer.append(productMap.get(key));
                }

                if(buffer!= null){
                    mPackage.setText(buffer.toString());
                }else{
                    mPackage.setText(R.string.cinema_ticket_package_is_empty);
                }
            }else{
                mPackage.setText(R.string.cinema_ticket_package_is_empty);
            }

            mIsRefund = order.getIsRefund();
            // A non-refundable order gets a different background on the refund button. The button
            // itself stays clickable and leads to the rules dialog.
            if (!order.getIsRefund()) {
                mApplyToRefund.setBackgroundResource(R.drawable.cinema_icon_send_message_to_phone);
            }
            // Has to run before setSumPrice, because setSumPrice reads the mIsRedPrice value
            // chosen here.
            initOrderState(order.getOrderStateString());
            setSumPrice(order, mIsRedPrice);

            // The service-price label takes the number of seats. An empty seat list counts as zero
            // seats, which shows the "empty" text.
            if(TextUtils.isEmpty(order.getSeatList())){
                setServicePrice(0, order.getServicePrice());
            }else{
                setServicePrice(OrderSeatBoxingUtils.unBoxing(order.getSeatList()).size(), order.getServicePrice());
            }
        }
    }

    /**
     * Each amount is divided by TICKET_PRICE on its own, and so is the sum. With ticket 3550,
     * products 1550 and service 0, the total shows 51 while the parts show 35 and 15.
     */
    private void setSumPrice(OrderDetail order, boolean isRedPrice) {
        int sumPrices = (order.getTicketDisPrice()
                + order.getProductPrice() + order.getServicePrice()) / TICKET_PRICE;
        int ticketPrice = order.getTicketDisPrice() / TICKET_PRICE;
        int productPrice = order.getProductPrice() / TICKET_PRICE;
        int servicePrice = order.getServicePrice() / TICKET_PRICE;
        String sumPrice = getString(R.string.cinema_ticket_sum_prices, sumPrices);
        String detailPrice = getString(R.string.cinema_ticket_sum_detail_prices, ticketPrice,
                productPrice, servicePrice);
        mTicketPackagePrice.setText(formatTextView(sumPrice, detailPrice, isRedPrice));
    }

    /**
     * Returns firstStr followed by secondStr. The h2 size applies to the whole of firstStr, and
     * when isRedPrice is set the color applies from its third character to its end.
     */
    private SpannableStringBuilder formatTextView(String firstStr, String secondStr,
            boolean isRedPrice) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(firstStr);
        ssb.append(secondStr);
        ssb.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.h2), false), 0,
                firstStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isRedPrice) {
            // A firstStr shorter than 2 characters would give setSpan a start after its end.
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cinema_color6)), 2,
                    firstStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Shows the number of seats the service fee covers. It falls back to the "empty" text when
     * there are no seats or the fee is zero.
     */
    private void setServicePrice(int num, int servicePrice) {
        if (num == 0 || servicePrice == 0) {
            mTvServicePrice.setText(R.string.cinema_ticket_package_is_empty);
        } else {
            mTvServicePrice.setText(getString(R.string.cinema_ticket_service_price_number, num));
        }
    }

    private void setHallName(int hallType, String hallName) {
        // Hall type 1 shows the VIP icon in place of the hall name.
        if (hallType == 1) {
            mFilmHall.setVisibility(View.GONE);
            mIvHallVipIcon.setVisibility(View.VISIBLE);
        } else {
            mIvHallVipIcon.setVisibility(View.GONE);
            mFilmHall.setText(hallName);
        }
    }

    /**
     * Compares the server's state string with localized string resources, so the resource text
     * must match what the server sends. A state that matches no branch keeps the layout defaults
     * and the red price. filmOrderState must not be null.
     */
    private void initOrderState(String filmOrderState) {
        if (filmOrderState.equals(getString(R.string.cinema_order_state_paying))) {
            mTicketUseState.setImageResource(R.drawable.cinema_icon_no_pick_up_ticket_paing);
            mTicketOperation.setVisibility(View.GONE);
            mTicketFriendshipTip.setVisibility(View.GONE);
            mIsRedPrice = true;
        } else if (filmOrderState.equals(getString(R.string.cinema_order_state_refunding))) {
            mTicketUseState.setImageResource(R.drawable.cinema_icon_no_pick_up_ticket_refunding);
            mTicketOperation.setVisibility(View.GONE);
            mTicketFriendshipTip.setVisibility(View.GONE);
            setExpiredOrRefundedTicket();
            mIsRedPrice = false;
        } else if (filmOrderState.equals(getString(R.string.cinema_order_state_refund_failed))) {
            mTicketUseState.setImageResource(R.drawable.cinema_icon_no_pick_up_ticket_refund_failure);
            mServicePhone.setVisibility(View.VISIBLE);
            mTicketOperation.setVisibility(View.GONE);
            mTicketFriendshipTip.setVisibility(View.GONE);
            setExpiredOrRefundedTicket();
            mIsRedPrice = false;
        } else if (filmOrderState.equals(getString(R.string.cinema_order_state_unused))) {
            mTicketUseState.setImageResource(R.drawable.cinema_icon_no_pick_up_ticket_unused);
            // The unused state is the only one that shows the pickup code in red, through an HTML
            // font tag, and keeps the pickup actions visible.
            mCollectTicketCode.setText(Html.fromHtml(getString(R.string.cinema_ticket_pick_up_ticket_code,
                    "<font color='red' >" + mTicketCode + "</font>")));
            mCollectOrderID.setText(getString(R.string.cinema_ticket_pick_up_ticket_num, mOrderID));
            mTicketFriendshipTip.setVisibility(View.VISIBLE);
            mTicketOperation.setVisibility(View.VISIBLE);
            mIsRedPrice = true;
        } else if (filmOrderState.equals(getString(R.string.cinema_order_state_used))) {
            mTicketUseState.setImageResource(R.drawable.cinema_icon_no_pick_up_ticket_used);
            mTicketOperation.setVisibility(View.GONE);
            mTicketFriendshipTip.setVisibility(View.GONE);
            setExpiredOrRefundedTicket();
            mIsRedPrice = false;
        } else if (filmOrderState.equals(getString(R.string.cinema_order_state_refunded))) {
            mTicketUseState.setImageResource(R.drawable.cinema_icon_no_pick_up_ticket_refunded);
            mTicketOperation.setVisibility(View.GONE);
            mTicketFriendshipTip.setVisibility(View.GONE);
            setExpiredOrRefundedTicket();
            mIsRedPrice = false;
        } else if (filmOrderState.equals(getString(R.string.cinema_order_state_screen))) {
            mTicketUseState.setImageResource(R.drawable.cinema_order_detail_havedeadline_icon);
            mTicketOperation.setVisibility(View.GONE);
            mTicketFriendshipTip.setVisibility(View.GONE);
            setExpiredOrRefundedTicket();
            mIsRedPrice = false;
        } else if (filmOrderState.equals(getString(R.string.cinema_order_state_refund_success))) {
            mTicketOperation.setVisibility(View.GONE);
            mTicketFriendshipTip.setVisibility(View.GONE);
            setExpiredOrRefundedTicket();
            mIsRedPrice = false;
        }
    }

    /**
     * Greys out all ticket text with one color and writes the pickup code and order id as plain
     * text, without the red highlight used for unused tickets.
     */
    private void setExpiredOrRefundedTicket() {
        int colorIndex = R.color.cinema_color4;
        mPickUpTicketPlace.setTextColor(getResources().getColor(colorIndex));
        mCollectTicketCode.setText(getString(R.string.cinema_ticket_pick_up_ticket_code, mTicketCode));
        mCollectTicketCode.setTextColor(getResources().getColor(colorIndex));
        mCollectOrderID.setText(getString(R.string.cinema_ticket_pick_up_ticket_num, mOrderID));
        mCollectOrderID.setTextColor(getResources().getColor(colorIndex));
        mFilmHall.setTextColor(getResources().getColor(colorIndex));
        mFilmStartTime.setTextColor(getResources().getColor(colorIndex));
        mFilmName.setTextColor(getResources().getColor(colorIndex));
        mFilmType.setTextColor(getResources().getColor(colorIndex));
        mSeat.setTextColor(getResources().getColor(colorIndex));
        mPackage.setTextColor(getResources().getColor(colorIndex));
        mTicketPackagePrice.setTextColor(getResources().getColor(colorIndex));
        mTvServicePrice.setTextColor(getResources().getColor(colorIndex));
    }

    /**
     * Returns an empty string when the list cannot be unboxed or holds no seats. Seats are
     * separated by " , ", and after every SEAT_MAX_COLUMN seats a newline is used instead. For
     * three seats: seat 1 is followed by " , ", seat 2 by "\n", and seat 3 is last, so the loop
     * breaks before adding anything.
     */
    private String getSeat(String seatList) {
        List<OrderSeatBoxingUtils.OrderSeat> orderSeats = OrderSeatBoxingUtils.unBoxing(seatList);
        StringBuffer seatContent = new StringBuffer();
        if (null != orderSeats && orderSeats.size() > 0) {
            for (int i = 0; i < orderSeats.size(); i++) {
                OrderSeatBoxingUtils.OrderSeat seat = orderSeats.get(i);
                seatContent.append(new StringBuilder().append(seat.rowname)
                        .append(getString(R.string.cinema_my_ticket_row)).append(seat.colname)
                        .append(getString(R.string.cinema_my_ticket_seat)).toString());
                // The last seat gets no trailing separator.
                if (i + 1 == orderSeats.size()) {
                    break;
                }
                if ((i + 1) % SEAT_MAX_COLUMN == 0) {
                    seatContent.append("\n");
                } else {
                    seatContent.append(" , ");
                }
            }
        }
        return seatContent.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_iv:
                finish();
                break;
            case R.id.btn_save_to_gallery:
                // Saves the ticket card as an image, with the pickup code passed along for Storage
                // to use.
                Storage.saveViewToDisk(this, mLyTicketDetailView, mTicketCode);
                break;
            case R.id.btn_send_message:
                pickUpTicketCode();
                break;
            case R.id.btn_apply_to_refund:
                refundOrderShowDialog();
                break;
            case R.id.btn_service_phone:
                showServicePhoneMenu();
                break;
            case R.id.tv_call:
                IntentUtils.startIntentSafe(this,
                        IntentUtils.getCallItent(getString(R.string.cinema_settings_service_phone)), 0);
                DialogUtils.getInstance().dismissDialog();
                break;
            case R.id.tv_cancel:
                DialogUtils.getInstance().dismissDialog();
                break;
            case R.id.scan_code:
                // The QR popup only opens when a pickup code has been loaded.
                if (!TextUtils.isEmpty(mTicketCode)) {
                    displayQRCodeWindow();
                }
                break;
            case R.id.ll_empty_view:
                // Retry after a network error: update the visible view first, then request the
                // detail again.
                onCreateEmptyView();
                initFilmTicketDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before sending. If the order has no mobile number, the logged-in
     * user's number is used and kept in mOrderMobile.
     */
    private void pickUpTicketCode() {
        ChooseDialog.Builder builder = new ChooseDialog.Builder(this);
        if (TextUtils.isEmpty(mOrderMobile)) {
            mOrderMobile = CinemaGlobal.getInst().mUserModel.getUser().getMobile();
        }
        builder.setContent(getString(R.string.cinema_ticket_send_message_content, mOrderMobile));
        builder.setTitle(R.string.cinema_ticket_send_message_title);
        builder.setPositiveBtn(R.string.dialog_ok,
                new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                    @Override
                    public void onClick(String accountNum, String passWord) {
                        sendTicketCodeToPhone();
                    }
                });
        builder.setNegativeBtn(R.string.dialog_cancel, null);
        builder.build().show();
    }

    private void refundOrderShowDialog() {
        // A non-refundable order only gets a rules dialog, and its OK handler does nothing. A
        // refundable order gets a confirmation that calls refundOrder.
        if (!mIsRefund) {
            new OrderTipDialog.Builder(this)
                    .setContent(getString(R.string.cinema_ticket_refund_ticket_rule))
                    .setTitle(R.string.cinema_ticket_refund_ticket_failed)
                    .setPositiveBtn(R.string.dialog_ok,
                            new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                                @Override
                                public void onClick(String accountNum, String passWord) {

                                }
                            }).build().show();
        } else {
            ChooseDialog.Builder builder = new ChooseDialog.Builder(this);
            builder.setContent(getString(R.string.cinema_ticket_refund_order_content));
            builder.setTitle(R.string.cinema_ticket_send_message_title);
            builder.setPositiveBtn(R.string.dialog_ok,
                    new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                        @Override
                        public void onClick(String accountNum, String passWord) {
                            refundOrder();
                        }
                    });
            builder.setNegativeBtn(R.string.dialog_cancel, null);
            builder.build().show();
        }
    }
    /**
     * Sends the pickup code to mOrderMobile. On success it shows a tip that closes the screen when
     * dismissed, starts the button countdown, and records the current uptime so initCountDownTime
     * can resume the cooldown later.
     */
    private void sendTicketCodeToPhone() {
        if (TextUtils.isEmpty(mOrderMobile)) {
            mOrderMobile = CinemaGlobal.getInst().mUserModel.getUser().getMobile();
        }
        DialogUtils.getInstance().displayProgressSubmitDialog(this);
        TradeAPIPickupTicketCode api = new TradeAPIPickupTicketCode(mOrderId, mOrderMobile);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (FilmTicketDetailActivity.this == null || isFinishing()) {
                    return;
                }
                DialogUtils.getInstance().dismissProgressDialog();
                if (response.status == 0) {
                    responseMessageDialog(getString(R.string.cinema_ticket_send_message_success,
                            mOrderMobile));
                    mSendMessage.startCountDown();
                    // Uses uptime rather than wall-clock time. initCountDownTime treats a stored
                    // value larger than the current uptime as expired.
                    MainApp.getInst().getSharedPreferences().edit().putLong(COUNT_DOWN_KEY, SystemClock.uptimeMillis()).commit();
                } else {
                    Toast.makeText(FilmTicketDetailActivity.this,response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        WandaRestClient.execute(api);
    }

    /**
     * Asks the server to refund the order. The wallet is marked for refresh whether the refund
     * succeeds or fails.
     */
    private void refundOrder() {
        DialogUtils.getInstance().displayProgressSubmitDialog(this);
        TradeAPIRefundOrder api = new TradeAPIRefundOrder(mOrderId);
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {

            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (!isFinishing()){
                    DialogUtils.getInstance().dismissProgressDialog();
                    CinemaGlobal.getInst().mWallet.needRefresh();
                    if (response.status == 0) {
                        // With null selection arguments, the update sets CreateTime to "0" on
                        // every row of the local no-pickup order table. The local REFUND broadcast
                        // then lets other screens react.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("CreateTime", Integer.toString(0));
                        FilmTicketDetailActivity.this.getContentResolver().update(
                                CinemaProvider.getLocalUri(NoPickUpTicketOrderModel.class, false),
                                contentValues, null, null);
                        LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext()).sendBroadcast(new Intent("com.calvotor.app.REFUND"));
                        responseMessageDialog(getString(R.string.cinema_ticket_refund_ticket_success));
                    } else {
                        Toast.makeText(FilmTicketDetailActivity.this,response.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        WandaRestClient.execute(api);
    }

    /**
     * The tip cannot be cancelled, so the user has to press OK, and OK closes this screen.
     */
    private void responseMessageDialog(String message) {
        Dialog dialog = new TipDialog.Builder(this).setContent(message).setTitle(R.string.dialog_title_tip)
                .setPositiveBtn(R.string.dialog_ok, new BaseDialog.BaseDialogClickListener.OnActiconListener() {

                    @Override
                    public void onClick(String accountNum, String passWord) {
                        FilmTicketDetailActivity.this.finish();
                    }
                }).setCancelable(false).build();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showServicePhoneMenu() {
        // The inflated view is kept in mView. Its call and cancel items send their clicks to
        // onClick.
        mView = LayoutInflater.from(this).inflate(R.layout.cinema_dialog_service_phone, null);
        mView.findViewById(R.id.tv_call).setOnClickListener(this);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        DialogUtils.getInstance().displayDialog(this, mView, Gravity.BOTTOM);
    }

    @Override
    public void onDestroy() {
        // Dismisses any dialog or popup still attached to this activity so its window does not
        // outlive it.
        super.onDestroy();
        DialogUtils.getInstance().dismissDialog();
        DialogUtils.getInstance().dismissProgressDialog();
        dismissPopupWindow();
    }

    /**
     * Runs only once. If the card has not been measured yet (height 0), it returns with the flag
     * still set, so the next focus gain tries again. The card moves from one full height above its
     * place down to its place, with acceleration, and the scroll bar comes back when the animation
     * ends.
     */
    private void startAnim() {
        if (mIsExecutionAnim) {
            int height = mLyTicketDetailView.getHeight();
            if (height <= 0) {
                return;
            }
            mIsExecutionAnim = false;
            TranslateAnimation anim = new TranslateAnimation(0, 0, -height, 0);
            anim.setDuration(SPIT_TICKET_ANIM_DURATION);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mScrollView.setVerticalScrollBarEnabled(true);
                }
            });
            mLyTicketDetailView.startAnimation(anim);
            // Made visible right after the animation starts, so the card first appears at its
            // offset position above.
            mLyTicketDetailView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts as a toggle. If the popup is showing it is dismissed; otherwise a new popup is built
     * and centered on the screen.
     */
    private void displayQRCodeWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            initQRCodeWindow();
            mPopupWindow.showAtLocation(mCollectTicketQRCode, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Builds a new popup each time, with a larger QR code of the pickup code. Tapping the popup
     * content dismisses it and clears the reference.
     */
    private void initQRCodeWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.cinema_dialog_qrcode, null);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        QRCodeView qrCode = (QRCodeView) view.findViewById(R.id.iv_qrCode);
        qrCode.setCode(mTicketCode);
        mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        // Outside touches are enabled together with a background drawable so that a tap outside
        // the popup closes it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.CinemaMenuAnimation);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.hightransparent));
    }

    private void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Cleared so that the next display builds a fresh popup.
        mPopupWindow = null;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open QR popup first and only leaves the screen when none is showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Restores the SMS cooldown. The stored value is removed when nothing was stored, when it is
     * larger than the current uptime, or when 60 s or more have passed. Otherwise the button
     * resumes with the seconds left, rounded down. Example: stored 100000 and now 125000 give an
     * elapsed time of 25000 ms, so (60000-25000)/1000 = 35 seconds.
     */
    private void initCountDownTime() {
        long startTime = MainApp.getInst().getSharedPreferences().getLong(COUNT_DOWN_KEY, 0);
        long elapsedTime = SystemClock.uptimeMillis() - startTime;
        final int count_down_time = 60 * 1000;
        if(startTime == 0 || elapsedTime < 0 || elapsedTime >= count_down_time){
            MainApp.getInst().getSharedPreferences().edit().remove(COUNT_DOWN_KEY).commit();
        }else{
            int countDownTime = (int) ((count_down_time - elapsedTime) / 1000); 
            mSendMessage.startCountDown(countDownTime);
        }
    }

    /**
     * Builds the launch intent under the same extra key that initFilmTicketDetail reads.
     */
    public static Intent buildIntent(Context context,String orderId){
        Intent intent = new Intent(context, FilmTicketDetailActivity.class);
        intent.putExtra(FILM_TICKET_ORDER_ID, orderId);
        return intent;
    }

}

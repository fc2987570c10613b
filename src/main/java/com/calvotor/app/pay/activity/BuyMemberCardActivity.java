/*
 * Drives the purchase of a member card: it shows the card passed in the intent, loads the payment
 * methods the user can pick, creates a card order and hands the returned payment data to
 * PayCardManager. Once payment reports success, or a result code of 2010 comes back, it polls the
 * order detail endpoint every 2 seconds for up to 30 seconds. A success status opens the
 * completion screen, a failure status opens the same screen marked unsuccessful, and a timeout
 * offers to keep waiting or return to the wallet. The polling loop runs through the shared fields
 * polling, buyStartTime, orderId and pollHandler. initPolling must create the handler and runnable
 * before startBuying posts to them.
 */
package com.calvotor.app.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.utils.DialogUtils;
import com.library.format.PriceFormatter;
import com.mx.obrora.BaseTitleView;
import com.mx.obrora.CustomAlertDlg;
import com.library.widgets.TitleBarBinder;
import com.pridevik.frame.BaseActivity;
import com.pridevik.managers.LogUtils;
import com.pridevik.managers.LocalStore;
import com.pridevik.managers.RouterManager;
import com.pridevik.managers.image.ImageLoader;
import com.pridevik.utils.GlideRoundedCornersTransformation;
import com.mx.AppContext;
import com.mx.api.ApiConstants;
import com.mx.dramevik.CardCreateBean;
import com.mx.dramevik.CardCreateOrderDetail;
import com.mx.dramevik.PayItemListBean;
import com.mx.dramevik.PaymentBean;
import com.mx.welnedor.BuyMemberCardDetailViewBean;
import com.okhttp.HttpClient;
import com.okhttp.callback.Callback;
import com.calvotor.app.pay.R;
import com.calvotor.app.pay.adapter.PayMethodAdapter;
import com.calvotor.app.pay.manager.PayCardManager;
import com.calvotor.app.pay.manager.PayResultCallback;
import com.calvotor.app.pay.viewbean.PayItemViewBean;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * The activity is its own click listener, so the agreement row, the pay button and the agreement
 * link all go through onClick, which picks the action by view id.
 */
public class BuyMemberCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 购买会员卡的详情数据模型
     */
    private BuyMemberCardDetailViewBean cardDetail = new BuyMemberCardDetailViewBean();

    /**
     * 会员卡图片控件
     */
    private ImageView cardImageView;

    /**
     * 卡详情-简介控件
     */
    private View descriptionView;

    /**
     * 卡类型名称控件
     */
    private TextView cardTypeNameView;

    /**
     * 卡名称控件
     */
    private TextView cardNameView;

    /**
     * 卡余额控件
     */
    private TextView cardBalanceView;

    /**
     * 卡购买时间区域控件
     */
    private TextView cardTimeView;

    /**
     * 付款须知布局
     */
    private View agreementView;

    /**
     * 付款须知选择按钮
     */
    private ImageView agreementCheckView;

    /**
     * 付款须知文本控件
     */
    private TextView buyCardAgreementView;

    /**
     * 立即支付按钮
     */
    private TextView payNowView;

    /**
     * 总计多少钱控件
     */
    private TextView cardTotalPriceView;

    /**
     * 购买中视图
     */
    private View buyingView;

    /**
     * Starts empty and is filled once the payment method list request in initData succeeds.
     */
    private RecyclerView payMethodRecycler;

    private PayMethodAdapter payMethodAdapter;

    /**
     * Registered with the adapter in initContentViews; it is the only place the selection fields
     * below are written.
     */
    private PayMethodAdapter.PayMethodCallback payMethodCallback;

    /**
     * submitBuyCard refuses to create an order while this is false, so the user must tap a payment
     * method first.
     */
    private boolean payMethodSelected = false;

    /**
     * Sent as pay_type when the order is created, and passed again to PayCardManager to choose how
     * to pay.
     */
    private int selectedPayType;

    private int selectedPayChannel;

    /**
     * Starts true, so the pay button is usable until the user unticks the agreement;
     * toggleAgreement flips it.
     */
    private boolean agreementChecked = true;

    /**
     * Filled from the create-order response and sent as order_id on every poll; if it is still
     * unset, an empty string is sent.
     */
    private String orderId;

    /**
     * The poll runnable does nothing while this is false; startBuying sets it and onDestroy clears
     * it.
     */
    private boolean polling = false;

    /**
     * Uptime at the moment polling starts; the 30 second window is measured from it, and every
     * call to startBuying resets it.
     */
    private Long buyStartTime;

    private Long remainingTime;

    private Callback orderQueryCallback;

    private Runnable orderPollRunnable;

    /**
     * A no-argument Handler binds to the looper of the thread that runs initPolling, and the poll
     * runnable runs on that thread.
     */
    private Handler pollHandler;

    /**
     * flag and isGift are not used for display here; they are forwarded to the completion and
     * wallet screens, and isGift also sets is_gift on the order.
     */
    private String flag;

    private boolean isGift;

    /**
     * Only a successful payment acts: it starts polling. Failure, cancel and error leave the
     * screen as it is, so the user can pick a method and pay again.
     */
    private PayResultCallback paymentListener;

    @Override
    protected void initViews() {
        readIntentExtras(getIntent());
        // The shared page marker is set here and again on every resume.
        AppContext.getInstance().currentPage = "buy_member_card";
        // Replaces the empty default model with the card the caller serialized into the intent;
        // bindCardDetail later reads every displayed value from it.
        cardDetail = (BuyMemberCardDetailViewBean) getIntent().getSerializableExtra("buy_member_card_view_bean");
        paymentListener = new PayResultCallback() {
            @Override
            public void onPaySuccess() {
                startBuying();
            }

            @Override
            public void onPayFailed(String errorMsg) {

            }

            @Override
            public void onPayCancel() {

            }


            public void onPayError() {

            }

        };
    }

    /**
     * With a null intent, flag stays null and isGift stays false.
     */
    private void readIntentExtras(final Intent intent) {
        if( intent != null ){
            flag = intent.getStringExtra("flag");
            isGift = intent.getBooleanExtra("gift" , false);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The layout must be set before the view lookups below. initPolling must have run before
        // startBuying, because it creates pollHandler and the poll runnable.
        setContentView(R.layout.act_buy_member_card);
        initTitleBar();
        initContentViews();
        initPolling();
    }

    /**
     * Builds a self-repeating loop: the runnable sends one order query, the callback looks at the
     * answer and, unless the order is final, posts the runnable again after 2 seconds. Nothing
     * here starts the loop; startBuying does.
     */
    private void initPolling() {
        pollHandler = new Handler();
        orderPollRunnable = new Runnable() {
            @Override
            public void run() {
                if( polling ) {
                    // uptimeMillis is monotonic, so changing the wall clock cannot stretch or
                    // shorten the wait.
                    final Long now = SystemClock.uptimeMillis();
                    // 轮询最长等待 30 秒
                    remainingTime = 30 * 1000 - (now - buyStartTime);
                    if (remainingTime > 0) {
                        final HashMap<String, String> params = new HashMap<String, String>();
                        params.put("order_id" , TextUtils.isEmpty(orderId) ? "" : orderId);
                        // The answer arrives in orderQueryCallback, which decides whether to
                        // re-post this runnable.
                        HttpClient.request(this, ApiConstants.CARD_ORDER_DETAIL, params, orderQueryCallback);
                    } else {
                        showBuyTimeoutDialog();
                    }
                }
            }
        };
        orderQueryCallback = new Callback<CardCreateOrderDetail>() {
            @Override
            public void onResponse(final CardCreateOrderDetail cardCreateOrderDetail, final int id) {
                handleOrderStatus(cardCreateOrderDetail);
            }

            @Override
            public void onError(final Call call, final Exception e, final int id) {
                // Request and network errors retry after 2 seconds, just like a pending order; the
                // time check in run still ends the loop after 30 seconds.
                pollHandler.postDelayed(orderPollRunnable, 2 * 1000);
            }

            @Override
            public void onNetError(final int id) {
                pollHandler.postDelayed(orderPollRunnable, 2 * 1000);
            }
        };
    }

    /**
     * 购卡超时，提示继续等待或返回钱包
     */
    private void showBuyTimeoutDialog() {
        // Polling has already stopped re-posting when this runs, so the buying overlay and loading
        // dialog are hidden before the choice is offered.
        buyingView.setVisibility(View.GONE);
        DialogUtils.dismissLoading();
        final CustomAlertDlg dialog = new CustomAlertDlg(BuyMemberCardActivity.this , 7);
        dialog.show();
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Continuing to wait calls startBuying again, which resets buyStartTime and gives
                // a fresh 30 second window.
                startBuying();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("flag" , "fragment_member_card");
                // Going back opens the wallet with flag fragment_member_card and closes this
                // screen.
                RouterManager.getInstance().open(BuyMemberCardActivity.this , "com.calvotor.person.activity.MyWalletActivity" , intent);
                finish();
            }
        });
        dialog.setLabels(getString(R.string.continue_to_wait), getString(R.string.back_to_my_wallet));
        dialog.setDlgContent(getString(R.string.buycard_overtime_content));
    }

    /**
     * Acts on the two final states the code handles, 30 and 40, and re-posts the poll for anything
     * else, including a null response or a null body.
     */
    private void handleOrderStatus(final CardCreateOrderDetail cardCreateOrderDetail) {
        if( cardCreateOrderDetail != null && cardCreateOrderDetail.getRes() != null ){
            final int orderStatus = cardCreateOrderDetail.getRes().getOrder_status();
            LogUtils.debug("轮询购卡订单状态:" , String.valueOf(orderStatus));
            switch (orderStatus){
                // 购卡成功
                case 30:
                    buyingView.setVisibility(View.GONE);
                    DialogUtils.dismissLoading();
                    // The overlay is hidden before this check. A success status that has no card
                    // yet keeps polling in the background until a card appears or the 30 seconds
                    // run out.
                    if( cardCreateOrderDetail.getRes().getCard() == null ){
                        pollHandler.postDelayed(orderPollRunnable, 2 * 1000);
                        return;
                    }
                    // The completion screen receives the new card number plus the card model, flag
                    // and gift flag so it can show the same card.
                    Intent intent = new Intent();
                    intent.putExtra("member_Card_buy_success", true);
                    intent.putExtra("member_card_no" , cardCreateOrderDetail.getRes().getCard().getCard_no());
                    intent.putExtra("buy_member_card_view_bean", cardDetail);
                    intent.putExtra("flag", flag);
                    intent.putExtra("gift" , isGift);
                    RouterManager.getInstance().open(BuyMemberCardActivity.this, "com.calvotor.person.activity.BuyCardCompleteActivity", intent);
                    finish();
                    break;
                // 购卡失败
                case 40:
                    buyingView.setVisibility(View.GONE);
                    DialogUtils.dismissLoading();
                    // Reuses the intent variable declared in case 30; switch cases share one
                    // scope, so it is only assigned here.
                    intent = new Intent();
                    intent.putExtra("member_Card_buy_success" , false);
                    intent.putExtra("buy_member_card_view_bean", cardDetail);
                    intent.putExtra("flag", flag);
                    intent.putExtra("gift" , isGift);
                    RouterManager.getInstance().open(BuyMemberCardActivity.this, "com.calvotor.person.activity.BuyCardCompleteActivity", intent);
                    finish();
                    break;
                // Any other status value means the order is not final yet, so the query repeats
                // after 2 seconds.
                default:
                    pollHandler.postDelayed(orderPollRunnable, 2 * 1000);
                    break;
            }
        }else {
            pollHandler.postDelayed(orderPollRunnable, 2 * 1000);
        }
    }

    /**
     * Looks up every control from the layout set in restoreState, wires the three clickable views
     * to onClick, sets up the empty payment list, then draws the card.
     */
    private void initContentViews() {

        // 卡图片
        cardImageView = (ImageView) this.findViewById(R.id.card_buy_image_iv);

        // 卡详情-说明位置
        descriptionView = this.findViewById(R.id.buy_member_card_description);

        // 卡类型
        cardTypeNameView = (TextView) this.findViewById(R.id.card_type_name);

        // 卡名称
        cardNameView = (TextView) this.findViewById(R.id.card_name);

        // 卡余额
        cardBalanceView = (TextView) this.findViewById(R.id.card_balance);

        // 卡购买时间区域
        cardTimeView = (TextView) this.findViewById(R.id.card_time);

        // 付款须知区域
        agreementView = findViewById(R.id.buy_card_agreement_view);
        agreementView.setOnClickListener(this);

        // 付款须知按钮
        agreementCheckView = (ImageView) this.findViewById(R.id.iv_agreement_check);

        // 立即支付按钮
        payNowView = (TextView) this.findViewById(R.id.pay_now);
        payNowView.setOnClickListener(this);

        // 总计多少钱
        cardTotalPriceView = (TextView) this.findViewById(R.id.card_total_price);

        // 付款须知
        buyCardAgreementView = (TextView) this.findViewById(R.id.buy_card_agreement);
        buyCardAgreementView.setOnClickListener(this);

        // 购买中视图
        buyingView = findViewById(R.id.buying_view);

        payMethodRecycler = (RecyclerView) findViewById(R.id.pay_method_recycler);

        LinearLayoutManager manager = new LinearLayoutManager(this);

        manager.canScrollVertically();

        manager.setOrientation(LinearLayoutManager.VERTICAL);

        payMethodRecycler.setLayoutManager(manager);

        payMethodAdapter = new PayMethodAdapter(this, new ArrayList<PayItemViewBean>());

        payMethodRecycler.setAdapter(payMethodAdapter);

        // Only the type and channel are kept; the name and icon URL passed in are ignored.
        payMethodCallback = new PayMethodAdapter.PayMethodCallback() {
            @Override
            public void onPayMethodSelected(final int payType, final int payChannel, final String payName, final String iconUrl) {
                payMethodSelected = true;
                selectedPayType = payType;
                selectedPayChannel = payChannel;
            }
        };

        payMethodAdapter.setPayMethodCallback(payMethodCallback);

        // 绑定卡片详情
        bindCardDetail(cardDetail);
    }

    /**
     * The back action closes the screen; every other title action is ignored.
     */
    private void initTitleBar() {
        final View titleBarView = findViewById(R.id.buy_member_card_title);
        final TitleBarBinder binder = new TitleBarBinder(this, titleBarView, BaseTitleView.TitleType.TITLE_BACK_TEXT, new BaseTitleView.OnActionListener() {
            @Override
            public void onAction(BaseTitleView.ActionType actionType) {
                if (BaseTitleView.ActionType.TYPE_BACK == actionType) {
                    finish();
                }
            }
        });
        binder.setBackText(getResources().getString(R.string.ic_titlebar_back));
        binder.setTitle(getResources().getString(R.string.pay_buy_member_card));
    }

    /**
     * 绑定卡片详情信息
     */
    private void bindCardDetail(final BuyMemberCardDetailViewBean data) {
        // 设置会员卡类型名称
        int showType = R.mipmap.bg_card_blk;
        cardBalanceView.setVisibility(View.GONE);
        if (data.getCardType() == 1) {
            showType = R.mipmap.bg_card_blk;
            cardTypeNameView.setText(getString(R.string.member_card_type_1));
            cardBalanceView.setVisibility(View.VISIBLE);
        } else if (data.getCardType() == 2) {
            showType = R.mipmap.bg_card_gld;
            cardTypeNameView.setText(getString(R.string.member_card_type_2));
        } else if (data.getCardType() == 3) {
            showType = R.mipmap.bg_card_gld;
            cardTypeNameView.setText(getString(R.string.member_card_type_3));
        }

        // 设置会员卡名称
        cardNameView.setText(data.getCardName());

        // 设置会员卡余额
        cardBalanceView.setText(String.format(getString(R.string.ticket_money_value), PriceFormatter.format((long) data.getCardSalePrice())));

        // 设置总计金额
        cardTotalPriceView.setText(String.format(getString(R.string.ticket_money_value), PriceFormatter.format((long) data.getCardSalePrice())));

        // 设置卡有效期
        cardTimeView.setText(data.getCardData());

        // Loads the card image with rounded corners on all sides. The background resource chosen
        // above and the two sizes from dimens are passed along with it.
        ImageLoader.loadRoundedImage(data.getImageUrl(), cardImageView, showType, 20, 0,
                (int) this.getResources().getDimension(R.dimen.offset_650px),
                (int) this.getResources().getDimension(R.dimen.offset_438px), GlideRoundedCornersTransformation.CornerType.ALL);
    }

    @Override
    protected void initData() {

        // The loading dialog is dismissed in all three callbacks below, so it cannot be left
        // showing after the request ends.
        DialogUtils.showLoading(BuyMemberCardActivity.this);

        final HashMap<String, String> params = new HashMap<String, String>();
        // The cinema id comes from the value saved in LocalStore; businessId and channelType are
        // fixed strings.
        params.put("cinemaId", LocalStore.getInstance().getString("cinema_id"));
        params.put("businessId", "3");
        params.put("channelType", "1");

        HttpClient.request(this, ApiConstants.PAY_METHOD_LIST, params, new Callback<PayItemListBean>() {
            @Override
            public void onResponse(final PayItemListBean response, final int id) {
                DialogUtils.dismissLoading();
                if( response != null && response.getPayMethodList() != null && response.getPayMethodList().size() > 0 ){
                    final ArrayList<PayItemViewBean> payMethodList = new ArrayList<>();
                    for (int i = 0; i < response.getPayMethodList().size(); i++) {
                        // Null entries in the list are skipped, so the adapter can end up with
                        // fewer rows than the response had.
                        final PayItemListBean.PayMethodListBean payMethod = (PayItemListBean.PayMethodListBean) response.getPayMethodList().get(i);
                        if( payMethod != null ){
                            final PayItemViewBean bean = new PayItemViewBean();
                            bean.setId(payMethod.getId());
                            bean.setPayName(payMethod.getName());
                            bean.setPayMethodType(payMethod.getPayMethodType());
                            bean.setPayIconUrl(payMethod.getIcon());
                            payMethodList.add(bean);
                        }
                    }
                    // Clearing before setData replaces any earlier list rather than adding to it.
                    payMethodAdapter.clear();
                    payMethodAdapter.setData(payMethodList);
                }else {
                    // An empty or missing list leaves the adapter empty, so no method can be
                    // selected and submitBuyCard keeps showing its toast.
                    LogUtils.error("获取第三方支付列表为空");
                }
            }

            @Override
            public void onError(final Call call, final Exception e, final int id) {
                DialogUtils.dismissLoading();
                LogUtils.error("获取第三方支付列表失败：" + e.toString());
            }

            @Override
            public void onNetError(final int id) {
                DialogUtils.dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResume() {
        AppContext.getInstance().currentPage = "buy_member_card";
    }

    @Override
    protected void onActivityPause() {

    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.buy_card_agreement_view) {

            // 设置支付须知是否同意选项
            toggleAgreement();
        } else if (id == R.id.pay_now) {
            submitBuyCard();
        } else if (id == R.id.buy_card_agreement) {

            Intent intent = new Intent();
            // The link target and page title come from the agreement stored in AppContext.
            intent.putExtra("url", AppContext.getInstance().cardAgreement.getUrl());
            intent.putExtra("activity_title", AppContext.getInstance().cardAgreement.getDesc());
            RouterManager.getInstance().open(BuyMemberCardActivity.this, "com.mx.alrevo.WebViewActivity", intent);
        }
    }

    /**
     * Creates the order on the server and, if it is accepted, starts payment; nothing is sent
     * until a payment method has been picked.
     */
    private void submitBuyCard(){
        if( !payMethodSelected ){
            DialogUtils.showToast(this , R.string.plz_select_pay_method);
            return;
        }
        DialogUtils.showLoading(this);

        final HashMap<String, String> params = new HashMap<>();
        params.put("cinema_id" , LocalStore.getInstance().getString("cinema_id"));
        params.put("sale_price" , String.valueOf(cardDetail.getCardSalePrice()));
        params.put("cinema_card_id" , String.valueOf(cardDetail.getCinemaCardId()));
        params.put("pay_type" , String.valueOf(selectedPayType));
        params.put("return_url" , "calvotor/pay/finished");
        // isGift maps to "1" when true and "2" when false.
        params.put("is_gift" , String.valueOf(isGift ? 1 : 2));

        HttpClient.request(this, ApiConstants.CREATE_CARD_ORDER, params, new Callback<CardCreateBean>() {
            @Override
            public void onResponse(final CardCreateBean cardCreateBean, final int id) {
                DialogUtils.dismissLoading();
                // A bizCode of 0 means the order was created; any other code shows the server's
                // message and stops.
                if( cardCreateBean.getBizCode() == 0 ){
                    // orderId must be stored before startPayment, because the pay manager receives
                    // it and every poll sends it.
                    orderId = String.valueOf(cardCreateBean.getRes().getOrder_id());
                    startPayment(cardCreateBean.getRes().getPayment());
                }else {
                    DialogUtils.showToast(BuyMemberCardActivity.this , cardCreateBean.getBizMsg());
                }
            }

            @Override
            public void onError(final Call call, final Exception e, final int id) {
                DialogUtils.dismissLoading();
                DialogUtils.showToast(BuyMemberCardActivity.this , R.string.hint_request_fail_please_retry);
            }

            @Override
            public void onNetError(final int id) {
                DialogUtils.dismissLoading();
                DialogUtils.showToast(BuyMemberCardActivity.this , R.string.hint_no_network_please_retry);
            }
        });
    }

    private void startPayment(final PaymentBean payment) {
        // PayCardManager reports the outcome through paymentListener, whose success branch starts
        // polling.
        PayCardManager.getInstance(this , paymentListener).pay(payment , selectedPayType , false , orderId);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付完成后开始轮询购卡结果
        if( resultCode == 2010 ){
            startBuying();
        }
    }

    /**
     * polling is set before the post so that run does not return at once, and buyStartTime is set
     * so the first check sees almost the full 30 seconds. post queues the first query with no
     * delay.
     */
    private void startBuying(){
        polling = true;
        buyingView.setVisibility(View.VISIBLE);
        DialogUtils.showLoading(this , getString(R.string.buy_card_ing));
        buyStartTime = SystemClock.uptimeMillis();
        pollHandler.post(orderPollRunnable);
    }

    /**
     * Example: it starts checked, so the first tap unticks it, shows the normal radio icon, makes
     * the pay button unclickable and dims its text; the next tap restores all three.
     */
    private void toggleAgreement() {
        agreementChecked = !agreementChecked;
        if (agreementChecked) {
            agreementCheckView.setBackgroundResource(R.mipmap.radiobtn_list_selected);
            payNowView.setClickable(true);
            payNowView.setTextColor(getResources().getColor(R.color.color_ffffff));
        } else {
            agreementCheckView.setBackgroundResource(R.mipmap.radiobtn_list_normal);
            payNowView.setClickable(false);
            payNowView.setTextColor(getResources().getColor(R.color.color_e9d0ad));
        }
    }

    @Override
    protected void onDestroy() {
        // Stop order polling and release the pay manager before the activity is torn down.
        polling = false;
        if( pollHandler != null ){
            pollHandler.removeCallbacks(orderPollRunnable);
        }
        PayCardManager.getInstance(this , paymentListener).release();
        super.onDestroy();
    }

}

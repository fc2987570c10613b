/*
 * Runs the payment screen for a mall order: initData asks OrderPayMallPresenter for pay info and
 * order detail, and the presenter reports back through the OrderPayMallView methods
 * (setTotalPrice, showCards, showCoupons, showPayMethods, showSnacks, addPayDetail). Price state
 * lives in three ints: totalPrice, payPrice (after snack coupons) and cardPayPrice (the share
 * taken from a selected stored card), with any remainder paid through an external method. Tapping
 * pay runs applyPayParams to pack the voucher, card and external parts into selectBean, validates
 * them, then calls presenter.submitPay. Payment outcomes arrive on payResultCallback, and resume,
 * onNewIntent and some activity results re-check the order through PayCheckManager. restoreState
 * uses payResultCallback, which is created in initViews, so initViews has to run first.
 */
package com.calvotor.app.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.utils.DialogUtils;
import com.library.format.PriceFormatter;
import com.library.utils.SnackUtils;
import com.mx.obrora.BaseTitleView;
import com.library.widgets.CheckCodeDialog;
import com.mx.obrora.CustomAlertDlg;
import com.mx.obrora.ListDividerDecoration;
import com.library.widgets.FullyLinearLayoutManager;
import com.library.widgets.NotScrollRecyclerView;
import com.library.widgets.TextViewAwesome;
import com.library.widgets.TitleBarBinder;
import com.pridevik.frame.BaseActivity;
import com.pridevik.managers.LogUtils;
import com.pridevik.managers.RouterManager;
import com.pridevik.utils.TextCheckUtils;
import com.mx.AppContext;
import com.mx.dramevik.PayItemListBean;
import com.mx.dramevik.UserInfo;
import com.mx.pay.check.PayCallbackListener;
import com.mx.pay.check.PayOrderChecker;
import com.mx.talrabex.StatManager;
import com.mx.welnedor.SelectCardViewBean;
import com.mx.welnedor.SnackCouponViewBean;
import com.mx.welnedor.SnackViewBean;
import com.mx.norriro.listener.MxResultCodes;
import com.calvotor.app.pay.R;
import com.calvotor.pay.adapter.PayDetailAdapter;
import com.calvotor.app.pay.adapter.PayMethodAdapter;
import com.calvotor.mall.adapter.OrderGoodsListAdapter;
import com.calvotor.app.pay.presenter.OrderPayMallPresenter;
import com.calvotor.app.pay.presenter.OrderPayMallView;
import com.calvotor.app.pay.manager.PayCardManager;
import com.calvotor.app.pay.manager.PayCheckManager;
import com.calvotor.app.pay.manager.PayResultCallback;
import com.calvotor.app.pay.manager.bean.ExternalPayment;
import com.calvotor.app.pay.manager.bean.SelectBean;
import com.calvotor.app.pay.manager.bean.SnackVoucher;
import com.calvotor.app.pay.manager.bean.StoredCardPayment;
import com.calvotor.app.pay.viewbean.PayDetailItemViewBean;
import com.calvotor.app.pay.viewbean.PayItemViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城订单支付界面
 */

public class OrderPayMallActivity extends BaseActivity implements OrderPayMallView {
    /**
     * Starts as "" but is overwritten in initViews by the "order_id" extra, which is null if that
     * extra is missing. It is the key for every presenter, checker and navigation call.
     */
    private String orderId = "";
    private OrderPayMallPresenter presenter;
    private View titleLayout;
    private TextView snackNumText, paymentCardDesc, privilegeSnackDesc, balanceText, useBalanceText;
    private TextView privilegeWay, payWay, needPayText, totalPriceTitle, totalPriceValue, phoneNumberText, payDetailTitle;
    private ImageView useBalanceIcon;
    private Button payButton;
    private TextViewAwesome payInfoIcon;
    private PayMethodAdapter payMethodAdapter;
    private PayCheckManager payManager;
    private NotScrollRecyclerView payTypeRecyclerView;
    private RecyclerView snacksRecyclerView, payInfoRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private OrderGoodsListAdapter snackAdapter;
    private PayDetailAdapter payDetailAdapter;
    private PayMethodAdapter.PayMethodCallback payMethodCallback;
    private View.OnClickListener clickListener;
    /**
     * Read from the launch intent and passed on unchanged to the order detail screen in
     * showOrderSuccess and showOrderFailure.
     */
    private boolean fromOrderList;

    private TextView payInfoText;
    private View payInfoContainer;
    /**
     * snackCoupons holds the last list given to showCoupons and is handed back to the coupon
     * screen. couponNumbers is rebuilt on each refreshCoupons, and only its size is read.
     */
    private ArrayList<SnackCouponViewBean> snackCoupons;
    private ArrayList<String> couponNumbers;

    /**
     * totalPrice is the order total. payPrice is what is left after snack coupons and starts equal
     * to totalPrice in setTotalPrice. paymentType is the last type picked in the pay method list.
     */
    private int paymentType, totalPrice, payPrice;
    /**
     * -1 means no coupon price was returned. onActivityResult then falls back to totalPrice for
     * payPrice.
     */
    private int snackCouponPrice = -1;
    /**
     * The part of payPrice covered by the selected card. refreshCards sets it to the smaller of
     * payPrice and the card balance, or to 0 when no card is selected.
     */
    private int cardPayPrice = 0;
    /**
     * snackCouponAllot comes back from the coupon screen and is forwarded unchanged, both to that
     * screen and into SnackVoucher. cinemaId and goodInfo are set by the presenter.
     */
    private String snackCouponAllot, cinemaId, goodInfo;
    /**
     * Created once with orderId. Every pay tap rewrites its voucher, card and external parts in
     * applyPayParams.
     */
    private SelectBean selectBean;
    private ArrayList<SelectCardViewBean> selectCards;
    private SelectCardViewBean selectedCard;
    private RelativeLayout cardPayView, balanceLayout;
    private LinearLayout cardLayout, payInfoLayout;
    private LinearLayout moreLayout;
    private ArrayList<SnackViewBean> snacks;
    /**
     * Created lazily on the first pay method selection and never reset to null. The pay button
     * therefore also rejects a paymentType of 0.
     */
    private ExternalPayment externalPayment;
    /**
     * One instance is shared with PayCheckManager, PayCardManager and submitPay, so every payment
     * path reports to the same handlers.
     */
    private PayResultCallback payResultCallback;

    @Override
    protected void initViews() {
        // payUrl is also cleared on every resume, so each visit starts with an empty value.
        AppContext.getInstance().payUrl = "";
        orderId = getIntent().getStringExtra("order_id");
        fromOrderList = getIntent().getBooleanExtra("key_from_order_list", false);
        presenter = new OrderPayMallPresenter(this);
        selectBean = new SelectBean();
        selectBean.setOrderId(orderId);
        // Success re-queries the order state through the presenter. Failure and overtime show a
        // toast and leave for the order list.
        payResultCallback = new PayResultCallback() {
            @Override
            public void onPaySuccess() {
                LogUtils.i("商城订单，wap支付成功");
                presenter.queryOrder(orderId);
            }

            @Override
            public void onPayFailed(String info) {
                showToast(R.string.go_pay_failed_retry);
                gotoMyOrder();
            }

            @Override
            public void onPayOvertime() {
                showToast(R.string.go_pay_overtime);
                gotoMyOrder();
            }

            @Override
            public void onReleaseOrder() {
                // Releasing runs a PayOrderChecker on the order, and success does nothing. On
                // failure a second check runs on the same orderId, and the release-failed message
                // and the move to the order list happen only if that second check also fails.
                PayCallbackListener callback = new PayCallbackListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(String failure) {
                        PayCallbackListener callback = new PayCallbackListener() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure(String failure) {
                                DialogUtils.showMessage(hostContext, hostContext.getString(R.string.release_failed));
                                gotoMyOrder();
                            }
                        };
                        PayOrderChecker.create(OrderPayMallActivity.this, callback).check(orderId);
                    }
                };
                PayOrderChecker.create(OrderPayMallActivity.this, callback).check(orderId);
            }
        };
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Inflates the layout and binds views; savedInstanceState is not read. initListeners must
        // run before the adapter and buttons are wired, because setPayMethodCallback and
        // setOnClickListener take the field values at call time, and calling them earlier would
        // attach null.
        setContentView(R.layout.act_order_pay_mall);
        initListeners();
        titleLayout = findViewById(R.id.title_layout);
        // The title back action logs the same event as onBackPressed, then closes the screen.
        new TitleBarBinder(this, titleLayout, BaseTitleView.TitleType.TITLE_BACK_TEXT, new BaseTitleView.OnActionListener() {
            @Override
            public void onAction(BaseTitleView.ActionType actionType) {
                if (actionType == BaseTitleView.ActionType.TYPE_BACK) {
                    StatManager.onEvent(hostContext, "1028007");
                    finish();
                }
            }
        }).setTitle(getString(R.string.title_order_pay));
        moreLayout = (LinearLayout) findViewById(R.id.layout_more);
        snackNumText = (TextView) findViewById(R.id.tv_snack_num);
        payInfoContainer = findViewById(R.id.pay_info_layout);
        payDetailTitle = (TextView) findViewById(R.id.pay_detail_title);
        privilegeSnackDesc = (TextView) findViewById(R.id.tv_privilege_snack_desc);
        cardLayout = (LinearLayout) findViewById(R.id.layout_card);
        balanceLayout = (RelativeLayout) findViewById(R.id.arl_balance);
        cardPayView = (RelativeLayout) findViewById(R.id.card_pay_view);
        paymentCardDesc = (TextView) findViewById(R.id.tv_payment_card_desc);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        useBalanceText = (TextView) findViewById(R.id.tv_use_balance);
        useBalanceIcon = (ImageView) findViewById(R.id.iv_use_balance);

        privilegeWay = (TextView) findViewById(R.id.privilege_way);
        payInfoLayout = (LinearLayout) findViewById(R.id.pay_layout_info);
        payInfoIcon = (TextViewAwesome) findViewById(R.id.icon_pay_info);
        payWay = (TextView) findViewById(R.id.pay_way);
        needPayText = (TextView) findViewById(R.id.need_pay);
        totalPriceTitle = (TextView) findViewById(R.id.total_price_tv);
        totalPriceValue = (TextView) findViewById(R.id.total_price_value);
        snacksRecyclerView = (RecyclerView) findViewById(R.id.snacks_recyclerView);
        // This local manager, separate from the field, makes the snack row scroll horizontally.
        // The field manager below drives the vertical pay detail list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        snacksRecyclerView.setLayoutManager(linearLayoutManager);
        payInfoRecyclerView = (RecyclerView) findViewById(R.id.pay_info_recyclerview);
        this.linearLayoutManager = new LinearLayoutManager(this);
        payInfoRecyclerView.setLayoutManager(this.linearLayoutManager);
        payTypeRecyclerView = (NotScrollRecyclerView) findViewById(R.id.pay_type_recyclerView);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        payTypeRecyclerView.setLayoutManager(layoutManager);
        payTypeRecyclerView.addItemDecoration(new
                ListDividerDecoration(this, 0, 1,
                ContextCompat.getColor(this, R.color.color_e5e5e5)));
        // The adapter starts empty; showPayMethods fills it once the presenter returns the
        // methods.
        payMethodAdapter = new PayMethodAdapter(this, new ArrayList<PayItemViewBean>());
        payTypeRecyclerView.setAdapter(payMethodAdapter);
        payMethodAdapter.setPayMethodCallback(payMethodCallback);
        phoneNumberText = (TextView) findViewById(R.id.tv_phone_number);
        // Fills the hotline text from the number held in AppContext.
        phoneNumberText.setText(String.format(getString(R.string.hotline_tv_number), AppContext.getInstance().hotlineNumber));
        payButton = (Button) findViewById(R.id.pay_btn);
        // All these views share one listener, which dispatches on the view id.
        payButton.setOnClickListener(clickListener);
        payInfoIcon.setOnClickListener(clickListener);
        payInfoText = (TextView) findViewById(R.id.pay_info_tv);
        payInfoText.setOnClickListener(clickListener);
        privilegeSnackDesc.setOnClickListener(clickListener);
        paymentCardDesc.setOnClickListener(clickListener);
        useBalanceIcon.setOnClickListener(clickListener);
        moreLayout.setOnClickListener(clickListener);
        setStaticTexts();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is re-delivered with a non-empty "from_bankabc_param" extra, the order
        // status is checked again through payManager.
        if (!TextUtils.isEmpty(intent.getStringExtra("from_bankabc_param"))) {
            intent.getStringExtra("from_bankabc_param");
            payManager.checkOrder(orderId);
        }
    }

    /**
     * The pay_info label set here also acts as the fold state: the click handler compares the
     * current text with it to decide whether to expand or collapse.
     */
    private void setStaticTexts() {
        privilegeWay.setText(R.string.privilege_way);
        payWay.setText(R.string.pay_way);
        payButton.setText(R.string.pay_right_now);
        totalPriceTitle.setText(R.string.total_price);
        payInfoText.setText(R.string.pay_info);
        payDetailTitle.setText(R.string.pay_price_detail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch is on resultCode rather than requestCode. These first two branches read data
        // directly, so they depend on the returning screen supplying an intent.
        if (resultCode == MxResultCodes.RESULT_CODE_SELECT_CARD) {
            showCards((ArrayList<SelectCardViewBean>) data.getSerializableExtra("key_cards"));
        } else if (resultCode == 1996) {
            boolean isChanged = data.getBooleanExtra("key_coupon_is_changed", false);
            if (isChanged) {
                ArrayList<SnackCouponViewBean> snackCoupons = (ArrayList<SnackCouponViewBean>) data.getSerializableExtra("key_snack_coupons");
                snackCouponPrice = data.getIntExtra("key_snack_coupon_price", -1);
                snackCouponAllot = data.getStringExtra("key_snack_coupon_allot");
                // With totalPrice 3000, a coupon price of 2500 gives payPrice 2500, and -1 gives
                // payPrice 3000.
                payPrice = snackCouponPrice == -1 ? totalPrice : snackCouponPrice;
                // The order matters here. refreshCoupons reads the new payPrice to compute the
                // discount, refreshCards recomputes cardPayPrice against it, and only then is the
                // total label redrawn.
                showCoupons(snackCoupons);
                refreshCards(selectCards);
                refreshTotalPrice();
            }
        } else if (resultCode == 2010) {
            // Result code 2010 triggers an order status check instead of a UI update.
            payManager.checkOrder(orderId);
        }
    }

    @Override
    protected void initData() {
        // Both requests run in parallel through the presenter. The error layouts call initData
        // again to retry both.
        presenter.loadPayInfo(orderId);
        presenter.loadOrderDetail(orderId);
    }

    @Override
    protected void onActivityResume() {
        AppContext.getInstance().payUrl = "";
        StatManager.onPageResume(this, "1028");
        // If PayCardManager reports a payment in progress when the screen comes back, the order is
        // checked. The flag is then cleared, so each pending payment triggers at most one check
        // per resume.
        if (PayCardManager.getInstance(this, payResultCallback).isPaying() && payManager != null) {
            payManager.checkOrder(orderId);
        }
        PayCardManager.getInstance(this, payResultCallback).setPaying(false);
    }

    @Override
    protected void onActivityPause() {
        StatManager.onPagePause(this, "1028");
    }

    @Override
    protected void refreshData() {

    }

    private void initListeners() {
        // payManager is bound to the shared payResultCallback, so order checks started from
        // resume, onNewIntent or results report through the same handlers.
        payManager = PayCheckManager.getInstance(this, payResultCallback);
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.pay_info_tv || id == R.id.icon_pay_info) {
                    StatManager.onEvent(hostContext, "1028004");
                    // The displayed label is the state: if it still reads pay_info the detail
                    // panel is opened and the label becomes pack_up, otherwise the panel is folded
                    // back.
                    if (payInfoText.getText().toString().equals(getResources().getString(R.string.pay_info))) {
                        payInfoText.setText(getString(R.string.pack_up));
                        payInfoIcon.setText(getString(R.string.ic_dropdown_arrow));
                        payInfoContainer.setVisibility(View.VISIBLE);
                    } else {
                        payInfoText.setText(getString(R.string.pay_info));
                        payInfoIcon.setText(getString(R.string.ic_foldup_arrow));
                        payInfoContainer.setVisibility(View.GONE);
                    }
                } else if (id == R.id.pay_btn) {
                    StatManager.onEvent(hostContext, "1028005");
                    // selectBean is rebuilt before validation, so what is submitted always matches
                    // the current coupon, card and method state.
                    applyPayParams();
                    // If nothing is owed the order is submitted directly. Otherwise, when no card
                    // is selected or the card does not cover payPrice, an external method with a
                    // non-zero type is required. For example, payPrice 5000 with cardPayPrice 3000
                    // leaves 2000, which needs a method.
                    if (payPrice > 0) {
                        if (null == selectedCard) {
                            if (null == externalPayment) {
                                showToast(R.string.select_your_payment);
                                return;
                            } else {
                                if (externalPayment.getPaymentType() == 0) {
                                    showToast(R.string.select_your_payment);
                                    return;
                                }
                            }
                        } else {
                            //有卡支付
                            if (payPrice > cardPayPrice) {
                                if (null == externalPayment) {
                                    showToast(R.string.select_your_payment);
                                    return;
                                } else {
                                    if (externalPayment.getPaymentType() == 0) {
                                        showToast(R.string.select_your_payment);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    presenter.submitPay(orderId, payPrice, selectBean, payResultCallback);
                } else if (id == R.id.tv_payment_card_desc) {
                    StatManager.onEvent(hostContext, "1028003");
                    Intent cardIntent = new Intent();
                    // The card screen gets the current list and request code 1992. Its reply is
                    // matched in onActivityResult by RESULT_CODE_SELECT_CARD.
                    cardIntent.putExtra("key_cards", selectCards);
                    cardIntent.putExtra("isfromMall", true);
                    RouterManager.getInstance().navigate(OrderPayMallActivity.this, "com.calvotor.person.activity.SelectCardActivity", cardIntent,
                            1992);
                } else if (id == R.id.tv_privilege_snack_desc) {
                    StatManager.onEvent(hostContext, "1028002");
                    Intent couponIntent = new Intent();
                    // The current coupon price, allotment and list are sent so the coupon screen
                    // can restore the existing selection. cinemaId and goodInfo come from the
                    // presenter.
                    couponIntent.putExtra("key_snack_coupon_price", snackCouponPrice);
                    couponIntent.putExtra("key_snack_coupon_allot", snackCouponAllot);
                    couponIntent.putExtra("key_snack_coupon_list", snackCoupons);
                    couponIntent.putExtra("cinema_id", cinemaId);
                    couponIntent.putExtra("good_info", goodInfo);
                    couponIntent.putExtra("isfromMall", true);
                    RouterManager.getInstance().navigate(OrderPayMallActivity.this, "com.calvotor.mall.activity.SelectSnackCouponActivity", couponIntent,
                            1996);
                } else if (id == R.id.iv_use_balance) {
                    StatManager.onEvent(hostContext, "1028006");
                    // Tapping the balance icon deselects the card, which sends the whole payPrice
                    // back to external payment.
                    clearCardSelection();
                } else if (id == R.id.layout_more) {
                    Intent intent = new Intent();
                    // Passes the snack list stored by showSnacks to the full goods list.
                    intent.putExtra("key_snack_list", snacks);
                    RouterManager.getInstance().navigate(OrderPayMallActivity.this, "com.calvotor.mall.activity.GoodsListActivity", intent);
                } else if (id == R.id.privilege_way) {
                    presenter.queryOrder(orderId);
                }
            }
        };

        // The chosen type goes into paymentType and onto externalPayment. A later pick overwrites
        // the type on the same object.
        payMethodCallback = new PayMethodAdapter.PayMethodCallback() {
            @Override
            public void onPayMethodSelected(int payMethodType, int channelId, String name, String topProductCode) {
                paymentType = payMethodType;
                if (externalPayment == null) {
                    externalPayment = new ExternalPayment();
                }
                externalPayment.setPaymentType(paymentType);
            }
        };

    }

    /**
     * When a coupon lowered the price, a voucher is attached with discount totalPrice - payPrice,
     * for example 3000 - 2500 = 500, along with goodInfo. Each part is set to null when it does
     * not apply, so values from an earlier tap do not carry over.
     */
    private void applyPayParams() {
        if (totalPrice > payPrice) {
            SnackVoucher snackVoucher = new SnackVoucher();
            snackVoucher.setVouchers(snackCouponAllot);
            snackVoucher.setDiscountPrice(totalPrice - payPrice);
            selectBean.setGoodInfo(goodInfo);
            selectBean.setSnackVoucher(snackVoucher);
        } else {
            selectBean.setSnackVoucher(null);
        }
        // The card part is sent only when a card is selected and it covers a non-zero amount. The
        // amount is cardPayPrice as computed in refreshCards.
        if (cardPayPrice != 0 && selectedCard != null) {
            StoredCardPayment storedCardPayment = new StoredCardPayment();
            storedCardPayment.setPaymentPrice(cardPayPrice);//支付金额
            storedCardPayment.setCardNumber(selectedCard.getCardNo());//卡号
            storedCardPayment.setTicketTypeName(selectedCard.getCardTypeName());
            storedCardPayment.setPaymentType(selectedCard.getPaymentType());
            storedCardPayment.setTicketType(selectedCard.getCardTypeCode());
            selectBean.setCardPayment(storedCardPayment);
        } else {
            selectBean.setCardPayment(null);
        }

        // The external part gets what the card leaves, for example 2500 - 2000 = 500. If the card
        // covers everything, the external part is cleared even if a method was picked.
        if (externalPayment != null && payPrice > cardPayPrice) {
            externalPayment.setPaymentPrice(payPrice - cardPayPrice);
            externalPayment.setReturnUrl("calvotor/pay/finished");
            selectBean.setExternalPayment(externalPayment);
        } else {
            selectBean.setExternalPayment(null);
        }
    }

    /**
     * Shows a verification code dialog prefilled with the logged-in user's mobile when one exists.
     * Its confirm handler only reports an empty code.
     */
    private void showCheckCodeDialog() {
        final CheckCodeDialog dialog = new CheckCodeDialog(this);
        dialog.show();
        dialog.setTips(getString(R.string.ticket_pay_check_tips));
        dialog.setConfirmText(getString(R.string.ticket_check_btn));
        dialog.setCancelText(getString(R.string.btn_cancel));
        UserInfo userInfo = AppContext.getInstance().userInfo;
        if (userInfo != null) {
            dialog.setMobile(userInfo.getMobile());
        }
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = dialog.getCode();
                if (TextUtils.isEmpty(code)) {
                    DialogUtils.showMessage(OrderPayMallActivity.this, getString(R.string.ticket_vertificode_error));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the PayCardManager instance obtained with this screen's callback before the
        // activity is torn down.
        PayCardManager.getInstance(this, payResultCallback).release();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.hideLoading();
    }

    @Override
    public void showNetworkError() {
        // The retry action reissues both initial requests through initData.
        DialogUtils.showErrorLayout(this, R.id.loading_network_error_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void showDataError() {
        DialogUtils.showFailLayout(this, R.id.loading_data_fail_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    @Override
    public void showEmptyView() {
        DialogUtils.showEmptyLayout(this, R.id.loading_data_empty_layout, true);
    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void showErrorDialog(int msgId) {
        // Hides any loading indicator first, then shows a non-cancelable dialog whose only button
        // closes this screen. No dialog is shown for an empty message.
        String message = getString(msgId);
        DialogUtils.hideLoading();
        if (message != null && !message.equals("")) {
            final CustomAlertDlg dialog = new CustomAlertDlg(this, 5);
            dialog.show();
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setCancelable(false);
            // The second label is left empty, so only the OK label is given text.
            dialog.setLabels(getString(R.string.btn_ok), "");
            dialog.setDlgContent(message);
        }
    }

    @Override
    public void showPayMethods(List<PayItemListBean.PayMethodListBean> payMethods) {
        // A null or empty list leaves the current methods in place. Null entries are skipped, and
        // the rest are mapped to PayItemViewBean by id, name, type and icon.
        if (payMethods != null && payMethods.size() > 0) {
            ArrayList<PayItemViewBean> items = new ArrayList<>();
            for (int i = 0; i < payMethods.size(); i++) {
                PayItemListBean.PayMethodListBean payMethodBean = payMethods.get(i);
                if (payMethodBean != null) {
                    PayItemViewBean viewBean = new PayItemViewBean();
                    viewBean.setId(payMethodBean.getId());
                    viewBean.setPayName(payMethodBean.getName());
                    viewBean.setPayMethodType(payMethodBean.getPayMethodType());
                    viewBean.setPayIconUrl(payMethodBean.getIcon());
                    items.add(viewBean);
                }
            }
            payMethodAdapter.setData(items);
        }

    }


    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void showToast(int msgId) {
        DialogUtils.showToast(this, msgId);
    }

    @Override
    public void setTextSafe(TextView view, String content) {
        // A null view is ignored. Null or empty content clears the text instead of setting it.
        if (view != null) {
            if (!TextUtils.isEmpty(content)) {
                view.setText(content);
            } else {
                view.setText("");
            }
        }
    }

    @Override
    public void addPayDetail(PayDetailItemViewBean item) {
        // The adapter is created lazily with the first row. Later rows are appended to it.
        if (payDetailAdapter == null) {
            ArrayList<PayDetailItemViewBean> items = new ArrayList<>();
            items.add(item);
            payDetailAdapter = new PayDetailAdapter(this, items);
            payInfoRecyclerView.setAdapter(payDetailAdapter);
        } else {
            payDetailAdapter.addData(item);
        }
    }

    @Override
    public void showSnacks(ArrayList<SnackViewBean> snacks) {
        // The list is kept for the "more" screen. The count label uses SnackUtils' total over all
        // snacks.
        this.snacks = snacks;
        snackAdapter = new OrderGoodsListAdapter(this, snacks);
        snacksRecyclerView.setAdapter(snackAdapter);
        snackNumText.setText(getString(R.string.str_totol_num, SnackUtils.getTotalNum(snacks)));

    }

    @Override
    public void showCoupons(ArrayList<SnackCouponViewBean> coupons) {
        this.snackCoupons = coupons;
        refreshCoupons(coupons);
    }

    private void refreshCoupons(ArrayList<SnackCouponViewBean> coupons) {
        // A null or empty list only sets the no-coupon hint; couponNumbers and the detail rows
        // stay untouched.
        if (coupons == null || coupons.size() == 0) {
            privilegeSnackDesc.setText(R.string.hint_no_snack_coupon);
            return;
        }
        if (couponNumbers == null) {
            couponNumbers = new ArrayList<>();
        }
        couponNumbers.clear();
        String couponTitle = "";
        for (int i = 0; i < coupons.size(); i++) {
            SnackCouponViewBean viewBean = coupons.get(i);
            // A coupon counts only if it is checked and neither disabled nor temporarily disabled.
            // The description title comes from the first such coupon.
            if (!viewBean.isDisable() && !viewBean.isTmpDisable() && viewBean.isChecked()) {
                couponNumbers.add(viewBean.getCouponNumber());
                if (TextCheckUtils.isEmpty(couponTitle)) {
                    couponTitle = viewBean.getCouponTitle();
                }
            }
        }
        if (couponNumbers.size() > 0) {
            // With totalPrice 3000 and payPrice 2500, the description shows a discount of 500, and
            // a detail row of -500 is added because differPrice is negative.
            int discount = totalPrice - payPrice;
            String discountFormat = PriceFormatter.format((long) discount);
            privilegeSnackDesc.setText(getString(R.string.str_coupon_desc, couponTitle, couponNumbers.size(), discountFormat));
            int differPrice = payPrice - totalPrice;
            if (differPrice < 0) {
                PayDetailItemViewBean priceItem = new PayDetailItemViewBean();
                priceItem.setName(getString(R.string.privilege_snack));
                priceItem.setPrice(differPrice);
                addPayDetail(priceItem);
            }
        } else {
            // With no coupon applied, the text shows SnackUtils' available count, or the no-coupon
            // hint. The detail list is then cleared, which relies on addPayDetail having already
            // created payDetailAdapter.
            int count = SnackUtils.getAvailableCount(coupons);
            if (count > 0) {
                privilegeSnackDesc.setText(getString(R.string.str_payment_card_desc, count));
            } else {
                privilegeSnackDesc.setText(R.string.hint_no_snack_coupon);
            }
            payDetailAdapter.clear();
        }
    }

    @Override
    public void showCards(ArrayList<SelectCardViewBean> cards) {
        // The list is stored so the card screen and clearCardSelection can work on it later.
        this.selectCards = cards;
        refreshCards(cards);
    }

    private void clearCardSelection() {
        // Only the first selected card is cleared, which assumes at most one card is selected.
        // selectCards has to be set before the balance icon is tapped.
        for (SelectCardViewBean card : selectCards) {
            if (card.isSelect()) {
                card.setSelect(false);
                break;
            }
        }
        refreshCards(selectCards);
    }

    private void refreshCards(ArrayList<SelectCardViewBean> cards) {
        // A null or empty list only sets the hint, leaving selectedCard and cardPayPrice as they
        // were.
        if (cards == null || cards.size() == 0) {
            paymentCardDesc.setText(R.string.hint_no_card);
            return;
        }
        selectedCard = null;
        for (SelectCardViewBean card : cards) {
            if (card.isSelect()) {
                selectedCard = card;
                break;
            }
        }
        // With no card selected, nothing is taken from a card. The description counts the cards
        // that are isAble, and the full method list is shown for the whole amount.
        if (selectedCard == null) {
            cardPayPrice = 0;
            balanceLayout.setVisibility(View.GONE);
            int count = 0;
            for (SelectCardViewBean card : cards) {
                if (card.isAble()) {
                    count++;
                }
            }
            if (count != 0) {
                paymentCardDesc.setText(String.format(getString(R.string.str_payment_card_desc), count));
            } else {
                paymentCardDesc.setText(getString(R.string.hint_no_card));
            }
            payWay.setVisibility(View.VISIBLE);
            payWay.setText(R.string.pay_way);
            needPayText.setVisibility(View.GONE);
            payTypeRecyclerView.setVisibility(View.VISIBLE);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
            int balance = selectedCard.getBalance();
            String leftBalance = getString(R.string.card_balance).concat(String.format(getString(R.string.ticket_money_value), PriceFormatter.format(balance)));
            balanceText.setText(leftBalance);
            String usePrice;
            // With payPrice 5000 and balance 3000, the card covers 3000 and 2000 is shown as still
            // due, with methods visible. With payPrice 2000, the card covers all 2000 and the
            // method list is hidden.
            if (payPrice > balance) {
                usePrice = String.format(getString(R.string.ticket_money_value), PriceFormatter.format(balance));
                payWay.setVisibility(View.VISIBLE);
                payWay.setText(R.string.residue_pay);
                needPayText.setVisibility(View.VISIBLE);
                needPayText.setText(String.format(getString(R.string.ticket_money_value), PriceFormatter.format(Math.abs(payPrice - balance))));
                payTypeRecyclerView.setVisibility(View.VISIBLE);
                cardPayPrice = balance;
            } else {
                usePrice = String.format(getString(R.string.ticket_money_value), PriceFormatter.format(payPrice));
                payWay.setVisibility(View.GONE);
                needPayText.setVisibility(View.GONE);
                payTypeRecyclerView.setVisibility(View.GONE);
                cardPayPrice = payPrice;
            }
            String useBalance = getString(R.string.card_use_balance).concat(usePrice);
            useBalanceText.setText(useBalance);
            paymentCardDesc.setText(selectedCard.getCardName());
        }
    }

    @Override
    public void showOrderFailure() {
        // The failure and success paths open the same detail screen, differing only in title. Both
        // pass fromOrderList along and finish this screen.
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("title", getString(R.string.order_failure));
        intent.putExtra("key_from_order_list", fromOrderList);
        RouterManager.getInstance().navigate(this, "com.calvotor.mall.activity.OrderDetailMallActivity", intent);
        finish();
    }

    @Override
    public void showOrderSuccess() {
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("title", getString(R.string.order_success));
        intent.putExtra("key_from_order_list", fromOrderList);
        RouterManager.getInstance().navigate(this, "com.calvotor.mall.activity.OrderDetailMallActivity", intent);
        finish();
    }

    @Override
    public void onPayTimeout() {
        hideLoading();
        showPollTimeoutDialog();
    }

    @Override
    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    @Override
    public void setGoodInfo(String goodInfo) {
        this.goodInfo = goodInfo;
    }

    @Override
    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
        this.payPrice = totalPrice;
        refreshTotalPrice();
    }

    private void refreshTotalPrice() {
        // The label shows payPrice, the amount after coupons, not totalPrice.
        LogUtils.d(getTAG(), "totalPriceAfterUseCoupon=" + payPrice);
        setTextSafe(totalPriceValue, String.format(getString(R.string.ticket_money_value), PriceFormatter.format(payPrice)));
    }

    private void showPollTimeoutDialog() {
        // The dialog's only action moves to the order list, and that also closes this screen.
        final CustomAlertDlg dialog = new CustomAlertDlg(this, 5);
        dialog.show();
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                gotoMyOrder();
            }
        });
        dialog.setOkText(getString(R.string.enter_my_order));
        dialog.setDlgContent(getString(R.string.poll_order_overtime));
    }

    private void gotoMyOrder() {
        // Opens the order list with "tab_fragment" set to 1 and finishes this screen, so Back does
        // not return to the payment.
        Intent intent = new Intent();
        intent.putExtra("tab_fragment", 1);
        RouterManager.getInstance().navigate(this, "com.calvotor.person.activity.MyOrderActivity", intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Logs the same event as the title bar back action, after the default back handling.
        super.onBackPressed();
        StatManager.onEvent(hostContext, "1028007");
    }
}

/*
 * Runs the payment page for one order: it reads the order id, showtime, ticket total and chosen
 * snacks from the launching intent, and has the presenter load the order's pay data. The presenter
 * answers through the OrderPayView methods, which fill the pay method list, the price detail list,
 * the countdown and the shared PayDataModel. Promotions, coupons, stored cards and snack coupons
 * are picked on other pages opened for a result; their results update that model through chained
 * select and refresh calls on the view helper. The pay button checks that the amount is covered,
 * builds a SelectBean from the model and hands it to PayCardManager; PayResultCallback then routes
 * success, failure, overtime and release. The payTimedOut flag, set when the countdown ends,
 * changes what back and resume do.
 */
package com.calvotor.app.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.utils.DialogUtils;
import com.library.format.PriceFormatter;
import com.mx.obrora.CustomAlertDlg;
import com.library.widgets.CountDownHelper;
import com.mx.obrora.ListDividerDecoration;
import com.library.widgets.FullyLinearLayoutManager;
import com.library.widgets.NotScrollRecyclerView;
import com.library.widgets.TextViewAwesome;
import com.library.widgets.TimeoutDialog;
import com.pridevik.frame.BaseActivity;
import com.pridevik.managers.RouterManager;
import com.mx.AppContext;
import com.mx.dramevik.ActivityCommendBean;
import com.mx.sellebex.AppConstants;
import com.mx.dramevik.OrderInfBean;
import com.mx.dramevik.PayItemListBean;
import com.mx.dramevik.ShowtimeViewBean;
import com.mx.cylalin.order.PayCallbackListener;
import com.mx.cylalin.order.PayOrderChecker;
import com.mx.norriro.listener.MxResultCodes;
import com.mx.message.AddMemberCardMessage1;
import com.mx.talrabex.StatManager;
import com.mx.welnedor.CouponsViewBean;
import com.mx.welnedor.PromotionViewBean;
import com.mx.welnedor.SelectCardViewBean;
import com.mx.welnedor.SnackCouponViewBean;
import com.mx.welnedor.SnackViewBean;
import com.calvotor.app.pay.R;
import com.calvotor.pay.adapter.PayDetailAdapter;
import com.calvotor.app.pay.adapter.PayMethodAdapter;
import com.calvotor.app.pay.presenter.OrderPayPresenter;
import com.calvotor.app.pay.presenter.OrderPayView;
import com.calvotor.app.pay.presenter.PayDataModel;
import com.calvotor.app.pay.presenter.PayViewHelper;
import com.calvotor.app.pay.manager.PayCardManager;
import com.calvotor.app.pay.manager.PayCheckManager;
import com.calvotor.app.pay.manager.PayResultCallback;
import com.calvotor.app.pay.manager.bean.ActivityBean;
import com.calvotor.app.pay.manager.bean.ExternalPayment;
import com.calvotor.app.pay.manager.bean.SelectBean;
import com.calvotor.app.pay.manager.bean.SnackVoucher;
import com.calvotor.app.pay.manager.bean.StoredCardPayment;
import com.calvotor.app.pay.manager.bean.TicketVoucher;
import com.calvotor.app.pay.viewbean.PayDetailItemViewBean;
import com.calvotor.app.pay.viewbean.PayItemViewBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付页面
 */
public class OrderPayActivity extends BaseActivity implements OrderPayView {
    // presenter
    private OrderPayPresenter presenter;
    // 显示场次信息
    private ShowtimeViewBean showtimeBean;
    /**
     * Ticket total passed in by the launching page, 0 when the extra is absent; onPayDataUpdated
     * compares it with the server's ticket price to decide on the price-change dialog.
     */
    private int ticketTotalPrice;
    // 订单ID
    private String orderId;
    // 是否由订单页面进入
    private boolean fromOrderList = false;
    // 是否超时过

    private boolean payTimedOut = false;
    // 活动推荐View
    private RelativeLayout activityLayout;
    // 优惠券选择按钮
    private RelativeLayout couponLayout;
    // 小食券选择按钮
    private RelativeLayout snackCouponLayout;
    // 卡支付按钮
    private View cardPayLayout;
    // 余额支付钮
    private View balanceLayout;
    // 支付金额详情控件
    private RecyclerView payInfoRecycler;
    // 支付方式列表控件
    private NotScrollRecyclerView payTypeRecycler;

    /**
     * Container for the price detail list; the pay info toggle in clickListener shows and hides
     * it.
     */
    private View payInfoLayout;
    // 显示金额详情Adapter
    private PayDetailAdapter payInfoAdapter;
    // 支付方式列表Adapter
    private PayMethodAdapter payTypeAdapter;
    // 显示支付方式列表
    private ArrayList<PayItemViewBean> payItems;
    // 支付按钮
    private Button payButton;
    // 支付倒计时控件
    private TextView payTimeTips;
    // 选卡后的支付金额
    private TextView totalPriceText;

    /**
     * The icon and the text beside it are switched together, and the text itself is the toggle
     * state: the click handler compares it with R.string.pay_info to decide whether to expand or
     * collapse.
     */
    private TextViewAwesome payInfoIcon;
    private TextView payInfoText;

    /**
     * Built in initCallbacks and handed to both PayCheckManager and PayCardManager getInstance
     * calls, so both report outcomes to the same routing code.
     */
    private PayResultCallback payCallback;
    // 支付管理
    private PayCheckManager payManager;
    // 视图管理
    private PayViewHelper viewHelper;

    /**
     * Both listeners are created in initCallbacks, which restoreState calls before it attaches
     * them to the views.
     */
    private View.OnClickListener clickListener;
    private PayMethodAdapter.PayMethodCallback payTypeListener;

    /**
     * Replaced by a new SelectBean on each pay press, so parts from an earlier attempt never carry
     * over.
     */
    private SelectBean payRequest = new SelectBean();
    /**
     * Kept across presses: the pay method callback sets its type and return URL, and
     * fillCardPayment sets its price just before it joins a request.
     */
    private ExternalPayment externalPayment = new ExternalPayment();
    /**
     * Last pay type reported by the method list; payTypeSelected is set only in
     * onPayMethodSelected and gates the pay button checks.
     */
    private int payType;
    private boolean payTypeSelected;

    /**
     * Non-null while the price-change dialog is showing, which keeps a second one from opening;
     * its OK button sets it back to null.
     */
    private CustomAlertDlg priceDiffDialog;
    /**
     * Replaced on each startCountdown call, with the earlier one cancelled first, and cancelled
     * again in onDestroy.
     */
    private CountDownHelper countDownHelper;
    private CustomAlertDlg commonDialog;
    /**
     * Backing list shared with payInfoAdapter; addPayDetailItem appends to it, so callers clear it
     * before a full reload to avoid duplicate rows.
     */
    private ArrayList<PayDetailItemViewBean> payDetailItems = new ArrayList<>();
    /**
     * Starts as an empty model and is replaced by the presenter's model in onPayDataUpdated; all
     * price checks and request parts read from it.
     */
    private PayDataModel payData = new PayDataModel();

    /**
     * True after processSnackCoupons finds at least one checked snack coupon; it decides whether
     * buildPayRequest adds a snack voucher. resetPayFlags clears it.
     */
    private boolean hasSnackCoupon;

    /**
     * Allocation string returned by the snack coupon page; it is sent back when that page reopens
     * and becomes the voucher list in fillSnackVoucher.
     */
    private String snackCouponAllot;

    /**
     * Snack coupon list from the presenter or the snack coupon page, with the checked state set by
     * that page.
     */
    private ArrayList<SnackCouponViewBean> snackCoupons;

    /**
     * Snack amount after coupons as returned by the snack coupon page, 0 until a result arrives.
     */
    private int snackCouponPrice;
    /**
     * Seat allocation returned by the coupon page; it is passed back when that page reopens and
     * used as the ticket voucher.
     */
    private String couponAllotSeat;


    @Override
    protected void initViews() {
        // The global pay flag is cleared on entry, and again on each resume.
        AppContext.getInstance().payFlag = "";
        presenter = new OrderPayPresenter(this);
        // the snacks picked on the snack page go on the order before it is loaded
        presenter.setSnacks((List<SnackViewBean>) getIntent().getSerializableExtra("select_buffets"));
        // The showtime is kept for cancelling the order on back and for the timeout dialog; when
        // it is null, the non-order-list timeout shows no dialog.
        showtimeBean = (ShowtimeViewBean) getIntent().getSerializableExtra("showtimebean");
        ticketTotalPrice = getIntent().getIntExtra("ticket_total_price", 0);
        orderId = getIntent().getStringExtra("order_id");
        // Pages opened from the order list skip the leave dialog, the price check and the timeout
        // dialog that uses the showtime.
        fromOrderList = getIntent().getBooleanExtra("is_from_order_list", false);
        payTimedOut = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The subscriber is sticky, so a member card message posted while this page was stopped is
        // delivered as soon as it registers here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A member card change resets the pay flags and reloads the pay data, but only when details
     * are already loaded; with an empty detail list no reload is issued from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAddMemberCardMessage(AddMemberCardMessage1 message) {
        resetPayFlags();
        if (!payDetailItems.isEmpty()) {
            payDetailItems.clear();
            initData();
        }
        // Sticky events are delivered again on every register, so without this removal each
        // onStart would repeat the reset and reload.
        AddMemberCardMessage1 message1 = EventBus.getDefault().getStickyEvent(AddMemberCardMessage1.class);
        if (message1 != null) {
            EventBus.getDefault().removeStickyEvent(message1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        payTimedOut = false;
        if (TextUtils.isEmpty(intent.getStringExtra("from_bankabc_param"))) {
            resetPayFlags();
        } else {
            intent.getStringExtra("from_bankabc_param");
            payManager.checkOrder(orderId);
        }
    }

    /**
     * 重置支付标记
     */
    private void resetPayFlags() {
        // Clearing hasSnackCoupon here means the next pay request carries no snack voucher until
        // processSnackCoupons runs again.
        payData.setPayFlag(false);
        hasSnackCoupon = false;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        viewHelper = new PayViewHelper(this);

        setContentView(R.layout.act_order_pay);

        View view = findViewById(R.id.order_pay_view);
        viewHelper.bindView(view);

        // Must run before the setOnClickListener calls below, which would otherwise attach null
        // listeners.
        initCallbacks();

        activityLayout = (RelativeLayout) findViewById(R.id.activity_view);
        activityLayout.setOnClickListener(clickListener);

        couponLayout = (RelativeLayout) findViewById(R.id.coupon_view);
        couponLayout.setOnClickListener(clickListener);

        snackCouponLayout = (RelativeLayout) findViewById(R.id.snack_coupon_view);
        snackCouponLayout.setOnClickListener(clickListener);

        payInfoIcon = (TextViewAwesome) view.findViewById(R.id.icon_pay_info);
        payInfoLayout = findViewById(R.id.pay_info_layout);
        payInfoRecycler = (RecyclerView) findViewById(R.id.pay_info_recyclerview);
        // The adapter shares payDetailItems, so appends and removals here show after
        // notifyDataSetChanged.
        payInfoAdapter = new PayDetailAdapter(this, payDetailItems);
        payInfoRecycler.setAdapter(payInfoAdapter);

        payTypeRecycler = (NotScrollRecyclerView) findViewById(R.id.pay_type_recyclerView);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        payTypeRecycler.setLayoutManager(linearLayoutManager);

        payTypeRecycler.addItemDecoration(new ListDividerDecoration(this, 0,
                1, ContextCompat.getColor(this, R.color.color_e5e5e5)));

        // Starts empty; showPayMethods fills it once the presenter delivers the methods.
        payTypeAdapter = new PayMethodAdapter(this, new ArrayList<PayItemViewBean>());
        payTypeRecycler.setAdapter(payTypeAdapter);
        // Each pick in the method list reaches payTypeListener, which records the type and may
        // apply or offer a promotion.
        payTypeAdapter.setPayMethodCallback(payTypeListener);

        payButton = (Button) findViewById(R.id.pay_btn);
        payButton.setOnClickListener(clickListener);

        payInfoIcon.setOnClickListener(clickListener);
        payInfoText = (TextView) findViewById(R.id.pay_info_tv);
        payInfoText.setOnClickListener(clickListener);

        cardPayLayout = findViewById(R.id.card_pay_view);
        cardPayLayout.setOnClickListener(clickListener);
        balanceLayout = findViewById(R.id.arl_balance);
        balanceLayout.setOnClickListener(clickListener);

        payTimeTips = (TextView) view.findViewById(R.id.pay_time_tips);
        totalPriceText = (TextView) view.findViewById(R.id.total_price_value);
    }

    @Override
    protected void initData() {
        presenter.loadPayInfo(orderId);
        StatManager.onEvent(this, "1007014");
    }

    @Override
    public void onBackPressed() {
        StatManager.onEvent(this, "1007001");
        if (fromOrderList) {
            if (payTimedOut) {
                setResult(RESULT_OK);
            }
            finish();
        } else {
            final CustomAlertDlg dialog = new CustomAlertDlg(this, 7);
            dialog.show();
            dialog.setLabels(getString(R.string.ticket_order_continue), getString(R.string.ticket_rechoice_the_seat));
            dialog.setDlgContent(getString(R.string.ticket_cancel_tips));
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 继续支付
                    dialog.dismiss();
                }
            });
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 重选座位
                    dialog.dismiss();
                    presenter.cancelOrder(orderId, showtimeBean);
                }
            });
        }
    }

    @Override
    protected void onActivityResume() {
        AppContext.getInstance().payFlag = "";
        StatManager.onPageStart(this, "1007");
        if (!payTimedOut) {
            if (PayCardManager.getInstance(this, payCallback).isPaying()) {
                if (payManager != null) {
                    payManager.checkOrder(orderId);
                }
            }
            PayCardManager.getInstance(this, payCallback).setPaying(false);
        }
    }

    @Override
    protected void onActivityPause() {
        StatManager.onPageEnd(this, "1007");
    }

    @Override
    protected void refreshData() {

    }

    /**
     * 初始化回调与点击事件
     */
    private void initCallbacks() {
        payCallback = new PayResultCallback() {
            // Success opens the order check page with the order id and origin flag and closes this
            // page; failure and overtime toast and open the order list instead.
            @Override
            public void onPaySuccess() {
                Intent intent = new Intent();
                intent.putExtra("order_id", orderId);
                intent.putExtra("is_from_order_list", fromOrderList);
                RouterManager.getInstance().open(OrderPayActivity.this, "com.calvotor.film.activity.OrderCheckActivity",
                        intent);
                finish();
            }

            @Override
            public void onPayFailed(String body) {
                DialogUtils.showToast(OrderPayActivity.this, getString(R.string.go_pay_failed_retry));

                RouterManager.getInstance().openPage(OrderPayActivity.this, "com.calvotor.person.activity.MyOrderActivity");
                finish();
            }

            @Override
            public void onPayOvertime() {
                DialogUtils.showToast(OrderPayActivity.this, getString(R.string.go_pay_overtime));

                RouterManager.getInstance().openPage(OrderPayActivity.this, "com.calvotor.person.activity.MyOrderActivity");
                finish();
            }

            @Override
            public void onReleaseOrder() {
                // A release does nothing visible when it succeeds; a failure toasts and opens the
                // order list without closing this page.
                PayCallbackListener payCallbackListener = new PayCallbackListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(String result) {
                        DialogUtils.showToast(OrderPayActivity.this, getString(R.string.release_failed));
                        RouterManager.getInstance().openPage(OrderPayActivity.this, "com.calvotor.person.activity.MyOrderActivity");
                    }
                };

                PayOrderChecker.getInstance(OrderPayActivity.this, payCallbackListener).execute(orderId);
            }
        };
        payManager = PayCheckManager.getInstance(this, payCallback);
        // The paying flag is cleared at setup so the first onActivityResume does not take a stale
        // flag as a returning payment.
        PayCardManager.getInstance(this, payCallback).setPaying(false);

        clickListener = new View.OnClickListener() {
            // Dispatches on view id: the info text and icon toggle the detail panel, and every
            // other id opens a picker, changes the card or starts payment.
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id != R.id.pay_info_tv && id != R.id.icon_pay_info) {
                    if (id == R.id.pay_btn) {
                        StatManager.onEvent(OrderPayActivity.this, "1007011");
                        // No method chosen with a ticket amount due and no card stops here; for
                        // example a ticket pay price of 3000 with no card and no method shows the
                        // select-method toast.
                        if (payData.getTicketPayPrice() != 0 && payData.getSelectedCard() == null && !payTypeSelected) {
                            DialogUtils.showToast(OrderPayActivity.this, getString(R.string.plz_select_pay_method));
                        } else if ((payData.getTicketPayPrice() + payData.getSnackPayPrice() - payData.getCardPayPrice()) > 0
                                && !payTypeSelected) {
                            DialogUtils.showToast(OrderPayActivity.this, getString(R.string.plz_select_other_pay_method));
                        } else {
                            // The request is rebuilt from the current model on every press, so a
                            // changed selection goes into the next attempt.
                            buildPayRequest();
                            PayCardManager.getInstance(OrderPayActivity.this, payCallback).pay(payRequest);
                        }
                    } else if (id == R.id.snack_coupon_view) {
                        StatManager.onEvent(OrderPayActivity.this, "1007009");
                        // The snack coupon page gets the current selection, price and allocation
                        // so it can restore them; its result is handled in the 1996 branch of
                        // onActivityResult.
                        Intent intent = new Intent();
                        intent.putExtra("key_snack_coupon_price", snackCouponPrice);
                        intent.putExtra("key_snack_coupon_allot", snackCouponAllot);
                        intent.putExtra("key_snack_coupon_list", snackCoupons);
                        intent.putExtra("cinema_id", payData.getCinemaId());
                        intent.putExtra("good_info", payData.getGoodInfo());

                        RouterManager.getInstance().openForResult(OrderPayActivity.this,
                                "com.calvotor.mall.activity.SelectSnackCouponActivity", intent, 1992);
                    } else if (id == R.id.activity_view) {
                        StatManager.onEvent(OrderPayActivity.this, "1007007");
                        // With a coupon in use, the promotion page is reached only through the
                        // type 1 dialog.
                        if (payData.isCouponUsed()) {
                            showShareCouponDialog(1);
                        } else {
                            openPromotionSelect();
                        }
                    } else if (id == R.id.coupon_view) {
                        StatManager.onEvent(OrderPayActivity.this, "1007008");
                        // With a promotion selected, the coupon page is reached only through the
                        // type 2 dialog, which clears the promotion first.
                        if (payData.getSelectedPromotion() == null) {
                            openCouponSelect();
                        } else {
                            showShareCouponDialog(2);
                        }
                    } else if (id == R.id.card_pay_view) {
                        StatManager.onEvent(OrderPayActivity.this, "1007010");
                        Intent intent = new Intent();
                        // The narrower list of available cards is preferred when the model has
                        // one; the full card list is the fallback.
                        if (payData.getAvailableCards() != null) {
                            intent.putExtra("key_cards", payData.getAvailableCards());
                        } else {
                            intent.putExtra("key_cards", payData.getCards());
                        }
                        if (payData.getSelectedCard() != null) {
                            intent.putExtra("pay_card_select", payData.getSelectedCard());
                        }
                        RouterManager.getInstance().openForResult(OrderPayActivity.this,
                                "com.calvotor.person.activity.SelectCardActivity", intent, 1992);
                    } else if (id == R.id.arl_balance) {
                        // Choosing balance unchecks every card and selects none in the model.
                        List<SelectCardViewBean> list = payData.getCards();
                        for (SelectCardViewBean bean : list) {
                            bean.setSelect(false);
                        }
                        payData.selectCard((SelectCardViewBean) null, viewHelper);
                    }
                } else if (payInfoText.getText().toString().equals(getResources().getString
                        (R.string.pay_info))) {
                    StatManager.onEvent(OrderPayActivity.this, "1007012");
                    payInfoText.setText(getString(R.string.pack_up));
                    payInfoIcon.setText(getString(R.string.ic_dropdown_arrow));
                    payInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    StatManager.onEvent(OrderPayActivity.this, "1007013");
                    payInfoText.setText(getString(R.string.pay_info));
                    payInfoIcon.setText(getString(R.string.ic_foldup_arrow));
                    payInfoLayout.setVisibility(View.GONE);
                }
            }
        };


        payTypeListener = new PayMethodAdapter.PayMethodCallback() {
            // Records the chosen method, then decides on its promotion code. With a coupon in use,
            // a non-empty code is offered through a dialog. With neither coupon nor promotion, a
            // non-empty code is applied directly. With a different promotion selected, a type 2
            // promotion and no card switches at once, otherwise a dialog asks. A null code with a
            // type 2 promotion and no card clears the promotion. A code equal to the selected
            // promotion's changes nothing.
            @Override
            public void onPayMethodSelected(int payType, int payMethod, String code, String name) {
                payTypeSelected = true;
                OrderPayActivity.this.payType = payType;
                // The external payment takes its type and return URL on every pick, so the last
                // pick is the one sent.
                externalPayment.setPaymentType(OrderPayActivity.this.payType);
                externalPayment.setReturnUrl("calvotor/pay/finished");
                if (payData.isCouponUsed() && code != null && !code.isEmpty()) {
                    showJoinActivityDialog(code, name);
                }

                if (!payData.isCouponUsed() && payData.getSelectedPromotion() == null) {
                    if (code != null && !code.isEmpty()) {
                        applyPromotion(code);
                    }
                }

                if (payData.getSelectedPromotion() != null) {
                    if (code == null || !payData.getSelectedPromotion().getCode().equals(code)) {
                        if (code != null) {
                            if (payData.getSelectedPromotion().getType() == 2) {
                                if (payData.getSelectedCard() == null) {
                                    applyPromotion(code);
                                } else {
                                    showJoinActivityDialog(code, name);
                                }
                            } else {
                                if (!code.isEmpty()) {
                                    showJoinActivityDialog(code, name);
                                }
                            }
                        } else {
                            if (payData.getSelectedPromotion().getType() == 2 && payData.getSelectedCard() == null) {
                                applyPromotion("");
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * 询问是否参与该支付标记的活动
     */
    private void showJoinActivityDialog(final String promotionCode, String promotionName) {
        final CustomAlertDlg dialog = new CustomAlertDlg(this, 7);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatManager.onEvent(OrderPayActivity.this, "1007005");
                applyPromotion(promotionCode);
                dialog.dismiss();
            }
        });

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatManager.onEvent(OrderPayActivity.this, "1007006");
                dialog.dismiss();
            }
        });
        dialog.setLabels(getString(R.string.join_in), getString(R.string.not_join_in));
        dialog.setDlgContent(promotionName.concat(getString(R.string.join_in_activity_desc)));

    }

    /**
     * Unchecks every promotion first. An empty code selects none; otherwise each promotion with a
     * matching code is checked and selected in turn, and its refresh chain runs. When nothing
     * matches, all stay unchecked and no selection call is made.
     */
    private void applyPromotion(@NonNull String promotionCode) {
        List<PromotionViewBean> list = payData.getPromotions();
        for (PromotionViewBean bean : list) {
            bean.setChecked(false);
        }
        if (promotionCode.isEmpty()) {
            payData.selectPromotion((PromotionViewBean) null, viewHelper)
                    .refreshPromotion(viewHelper)
                    .refreshCards(viewHelper)
                    .refreshPrice(viewHelper);
        } else {
            for (PromotionViewBean bean : list) {
                if (bean.getCode() != null && bean.getCode().equals(promotionCode)) {
                    bean.setChecked(true);
                    payData.selectPromotion(bean, viewHelper)
                            .refreshPromotion(viewHelper)
                            .refreshCards(viewHelper)
                            .refreshPrice(viewHelper);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayCardManager.getInstance(this, payCallback).release();
        if (countDownHelper != null) {
            countDownHelper.cancel();
            countDownHelper = null;
        }
    }

    @Override
    public void showLoading() {
        DialogUtils.showLoading(this, "");
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissLoading();
    }

    @Override
    public void showDataFail() {
        // The retry clears the detail list before reloading because addPayDetailItem appends and
        // would otherwise repeat the rows.
        DialogUtils.showLoadFailed(this, R.id.data_fail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDetailItems.clear();
                initData();
            }
        });
    }

    @Override
    public void showNoNetwork() {
        DialogUtils.showNoNetwork(this, R.id.no_net_work, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    public void showPayMethods(List<PayItemListBean.PayMethodListBean> payMethods, List<PromotionViewBean>
            promotionList) {
        if (payMethods == null) {
            showDataFail();
            return;
        }
        if (payMethods.size() == 0) {
            showDataFail();
            return;
        }
        PayItemListBean.PayMethodListBean bean = null;
        PayItemViewBean itemViewBean = null;
        payTypeAdapter.clear();
        payItems = new ArrayList<>();
        if (promotionList != null && !promotionList.isEmpty()) {
            for (int i = 0; i < payMethods.size(); i++) {
                bean = payMethods.get(i);
                if (bean != null) {
                    itemViewBean = new PayItemViewBean();
                    itemViewBean.setId(bean.getId());
                    itemViewBean.setPayName(bean.getName());
                    itemViewBean.setPayMethodType(bean.getPayMethodType());
                    itemViewBean.setPayIconUrl(bean.getIcon());
                    itemViewBean.setCmcPayTGypeCode(bean.getCmcPayTypeCode());
                    for (PromotionViewBean b : promotionList) {
                        if (b.getPayment() != null && !b.getPayment().isEmpty()) {
                            if (b.getPayment().equals(String.valueOf(bean.getCmcPayTypeCode()))) {
                                itemViewBean.setPayActivityCode(b.getCode());
                                itemViewBean.setPayActivity(b.getPromotionName());
                            }
                        }
                    }
                    payItems.add(itemViewBean);
                }
            }
        } else {
            for (int i = 0; i < payMethods.size(); i++) {
                bean = payMethods.get(i);
                if (bean != null) {
                    itemViewBean = new PayItemViewBean();
                    itemViewBean.setId(bean.getId());
                    itemViewBean.setPayName(bean.getName());
                    itemViewBean.setPayMethodType(bean.getPayMethodType());
                    itemViewBean.setPayIconUrl(bean.getIcon());
                    payItems.add(itemViewBean);
                }
            }
        }
        payTypeAdapter.setData(payItems);
    }

    @Override
    public void updatePayCountdown(OrderInfBean orderInfBean, long serverTime) {
        long endTime = orderInfBean.getPayEndtime() - serverTime;
        startCountdown(payTimeTips, endTime);
    }

    public void startCountdown(final TextView countdownTextView, long countDown) {
        // A zero or negative remainder times out at once without starting a countdown. Otherwise
        // any running countdown is cancelled so only one updates the label.
        if (countDown > 0) {
            if (countDownHelper != null) {
                countDownHelper.cancel();
            }
            countDownHelper = new CountDownHelper(countDown) {
                @Override
                public void onFinishTime(String shortStandard, String hours, String minutes) {
                    // When the countdown ends, the label shows 00:00 before the timeout handling
                    // runs.
                    setTextSafe(countdownTextView, String.format(getString(R.string.order_pay_time_residual), "00:00"));
                }

                @Override
                public void onTimeChanged(String shortStandard, String hours, String minutes) {

                }

                @Override
                public void onUpdateTime(String allString, String minutesString, String secondsString, boolean isFinished) {
                    setTextSafe(countdownTextView, String.format(getString(R.string.order_pay_time_residual), allString));
                }

                @Override
                public void onTickTime(String allString, String minutesString, String secondsString, long millisInFuture) {
                    setTextSafe(countdownTextView, String.format(getString(R.string.order_pay_time_residual), allString));
                }

                @Override
                public void onCountDownFinished() {
                    setTextSafe(countdownTextView, String.format(getString(R.string.order_pay_time_residual), "00:00"));
                    onPayTimeout();
                }
            };
            countDownHelper.start();
        } else {
            onPayTimeout();
        }
    }

    /**
     * 支付超时后的提示
     */
    public void onPayTimeout() {
        payTimedOut = true;
        if (fromOrderList) {
            final CustomAlertDlg dialog = new CustomAlertDlg(this, 7);
            dialog.show();
            dialog.setCancelable(false);
            dialog.setLabels(getString(R.string.ticket_rebuy), getString(R.string.back));
            dialog.setDlgContent(getString(R.string.ticket_order_time_out_tips));
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }
            });
            dialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                    Intent intent = new Intent();
                    intent.putExtra("is_to_view", "film");
                    RouterManager.getInstance().open(OrderPayActivity.this,
                            "com.calvotor.app.activity.MainFragmentTabActivity", intent);
                }
            });
        } else {
            if (showtimeBean != null) {
                TimeoutDialog dialogUtils = new TimeoutDialog(this);
                dialogUtils.show(showtimeBean);
            }
        }
    }

    /**
     * Whether the order ran out of pay time on this page.
     */
    public boolean isOrderExpired() {
        return payTimedOut;
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public void setTextSafe(TextView textView, String text) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            } else {
                textView.setText("");
            }
        }
    }

    @Override
    public void addPayDetailItem(PayDetailItemViewBean item) {
        // Appends without checking for an equal item; callers remove a replaced item first.
        payDetailItems.add(item);
        payInfoAdapter.notifyDataSetChanged();
    }


    private void setCoupons(List<CouponsViewBean> coupons) {
        viewHelper.showCoupons(coupons);
    }

    /**
     * Auto-selects only the first recommended promotion, checks it and runs the refresh chain;
     * with none recommended the selection is left as it was.
     */
    private void setPromotions(List<PromotionViewBean> coupons) {
        viewHelper.showPromotions(coupons);
        if (coupons != null) {
            boolean selected = false;
            PromotionViewBean selectBean = null;
            for (PromotionViewBean bean : coupons) {
                if (bean.isRecommend()) {
                    selectBean = bean;
                    bean.setChecked(true);
                    selected = true;
                    break;
                }
            }
            if (selected) {
                payData.selectPromotion(selectBean, viewHelper)
                        .refreshPromotion(viewHelper)
                        .refreshCards(viewHelper)
                        .refreshPrice(viewHelper);
            }
        }
    }

    @Override
    public void setSnackCoupons(ArrayList<SnackCouponViewBean> snackCoupons) {
        // Receiving snack coupons is what makes the snack coupon row visible; the list is kept for
        // the snack coupon page.
        snackCouponLayout.setVisibility(View.VISIBLE);
        this.snackCoupons = snackCoupons;
        viewHelper.showSnackCoupons(snackCoupons);
    }

    private void setCards(List<SelectCardViewBean> bindCardsList) {
        viewHelper.showCards(bindCardsList);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showActivityInfo(ActivityCommendBean.ResBean activityBean) {
        viewHelper.showActivityInfo(activityBean);
    }

    @Override
    public void onPayDataUpdated(PayDataModel model) {
        payData = model;

        String price = PriceFormatter.formatPrice(model.getTicketPrice() + model.getSnackPrice());
        setTextSafe(totalPriceText, String.format(getString(R.string.ticket_money_value), price));

        setCoupons(model.getCoupons());

        setCards(model.getCards());

        setPromotions(model.getPromotions());

        model.getTicketPrice();

        // Pages opened from the order list skip this check. Otherwise the ticket total passed in
        // the intent is compared with the server's ticket price before discounts.
        if (!fromOrderList && ticketTotalPrice != model.getTicketPrice()) {
            showPriceDiffDialog();
        }
    }

    /**
     * 价格发生变动时弹出提示框，点击按钮后隐藏
     */
    private void showPriceDiffDialog() {
        if (priceDiffDialog == null) {
            priceDiffDialog = new CustomAlertDlg(this, 5);
            priceDiffDialog.show();
            priceDiffDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    priceDiffDialog.dismiss();
                    priceDiffDialog = null;
                }
            });
            priceDiffDialog.setOkText(R.string.btn_know);
            priceDiffDialog.setDlgContent(R.string.price_diff_info);
        }
    }

    private void openCouponSelect() {
        // The coupon page gets the coupon list, ids and the current seat allocation; its result
        // returns through the SELECT_COUPON branch of onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("key_coupons", (ArrayList<CouponsViewBean>) payData.getCoupons());
        intent.putExtra("key_did", payData.getDid());
        intent.putExtra("key_coupon_allotseat", couponAllotSeat);
        intent.putExtra("key_partition", payData.getPartition());
        intent.putExtra("order_id", orderId);
        RouterManager.getInstance()
                .openForResult(OrderPayActivity.this,
                        "com.calvotor.person.activity.SelectCouponActivity",
                        intent,
                        1992);
    }

    private void openPromotionSelect() {
        // The promotion page's result returns through the 1994 branch of onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("key_promotions", (ArrayList<PromotionViewBean>) payData.getPromotions());
        intent.putExtra("key_did", payData.getDid());
        intent.putExtra("key_partition", payData.getPartition());
        intent.putExtra("order_id", orderId);
        RouterManager.getInstance().openForResult(OrderPayActivity.this, "com.calvotor.film.activity.PromotionActivity",
                intent, 1992);
    }

    /**
     * Type 1 goes on to the promotion page. Type 2 unchecks all promotions, clears the selection
     * both directly and through the refresh chain, and then opens the coupon page. Any other value
     * only dismisses.
     */
    private void showShareCouponDialog(final int t) {
        final CustomAlertDlg dialog = new CustomAlertDlg(this, 7);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setDlgContent(getString(R.string.no_share_coupon_promotion));
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatManager.onEvent(OrderPayActivity.this, "1007003");
                if (t == 1) {
                    // 去选活动

                    openPromotionSelect();
                } else if (t == 2) {
                    // 去选优惠券
                    List<PromotionViewBean> list = payData.getPromotions();
                    for (PromotionViewBean bean : list) {
                        bean.setChecked(false);
                    }
                    payData.setSelectedPromotion((PromotionViewBean) null);
                    payData.selectPromotion((PromotionViewBean) null, viewHelper)
                            .refreshPromotion(viewHelper)
                            .refreshCards(viewHelper)
                            .refreshPrice(viewHelper);
                    openCouponSelect();
                }
                dialog.dismiss();
            }
        });

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatManager.onEvent(OrderPayActivity.this, "1007004");
                dialog.dismiss();
            }
        });
        dialog.setOkText(R.string.do_it_continue);
        dialog.setCancelText(R.string.cancel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == MxResultCodes.RESULT_CODE_SELECT_CARD) {
            // Card results replace the card list and then select the returned card, which may be
            // null.
            ArrayList<SelectCardViewBean> cards = (ArrayList<SelectCardViewBean>) data.getSerializableExtra("key_cards");
            payData.setCards(cards);
            SelectCardViewBean card = (SelectCardViewBean) data.getSerializableExtra("pay_card_select");

            payData.selectCard(card, viewHelper);
        } else if (resultCode == 1994) {
            boolean changed = data.getBooleanExtra(AppConstants.INSTANCE.getPayCouponIsChangedKey(), false);
            if (changed) {
                ArrayList<PromotionViewBean> promotions = (ArrayList<PromotionViewBean>) data.getSerializableExtra("key_promotions");
                payData.setPromotions(promotions);
                PromotionViewBean promotion = (PromotionViewBean) data.getSerializableExtra("pay_promotion_select");
                payData.selectPromotion(promotion, viewHelper)
                        .refreshPromotion(viewHelper)
                        .refreshCards(viewHelper)
                        .refreshPrice(viewHelper);
            }
        } else if (resultCode == MxResultCodes.SELECT_COUPON) {
            boolean changed = data.getBooleanExtra(AppConstants.INSTANCE.getPayCouponIsChangedKey(), false);
            if (changed) {
                ArrayList<CouponsViewBean> coupons = (ArrayList<CouponsViewBean>) data.getSerializableExtra("key_coupons");
                payData.setCoupons(coupons);
                // The coupon price defaults to 0, and the usable-cards string from the coupon page
                // limits which cards the refresh chain offers.
                int couponPrice = data.getIntExtra("key_coupon_price", 0);
                couponAllotSeat = data.getStringExtra("key_coupon_allotseat");
                String couponCardCanUse = data.getStringExtra("key_coupon_can_use_cards");
                payData.applyCoupon(viewHelper, couponCardCanUse, couponPrice)
                        .refreshCoupon(viewHelper)
                        .refreshCards(viewHelper)
                        .refreshPrice(viewHelper);


            }
        } else if (resultCode == 1996) {
            boolean changed = data.getBooleanExtra(AppConstants.INSTANCE.getPayCouponIsChangedKey(), false);
            if (changed) {
                snackCoupons = (ArrayList<SnackCouponViewBean>) data.getSerializableExtra("key_snack_coupons");
                snackCouponPrice = data.getIntExtra("key_snack_coupon_price", 0);
                snackCouponAllot = data.getStringExtra("key_snack_coupon_allot");
                processSnackCoupons();
            }
        } else if (resultCode == 2010) {
            // This result code only triggers an order status check.
            payManager.checkOrder(orderId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing while the list is null. Each checked coupon sets hasSnackCoupon, and only type
     * "O" coupons count toward the title. With a coupon checked, the snack pay price becomes
     * snackCouponPrice. The old detail row is swapped for one priced at the difference, and the
     * total is refreshed. With none checked, the full snack price is restored and the row is
     * removed.
     */
    private void processSnackCoupons() {
        if (snackCoupons != null) {

            // Reset before the loop so that unchecking every coupon reaches the else branch.
            hasSnackCoupon = false;
            List<SnackCouponViewBean> goodsCoupons = new ArrayList<>();
            for (SnackCouponViewBean snackCoupon : snackCoupons) {
                if (snackCoupon.isChecked()) {
                    hasSnackCoupon = true;
                    switch (snackCoupon.getCouponsType()) {
                        case "O":
                            goodsCoupons.add(snackCoupon);
                            break;
                    }
                }
            }

            if (hasSnackCoupon) {
                StringBuilder title = new StringBuilder();
                StringBuilder desc = new StringBuilder();

                if (!goodsCoupons.isEmpty()) {
                    title.append(getString(R.string.coupon_name_5))
                            .append("x")
                            .append(goodsCoupons.size());

                }

                payData.setSnackPayPrice(snackCouponPrice);


                // Snack price 2000 with coupon price 1500 gives a diff of 500, shown with a minus
                // sign; a coupon price above the snack price gives a negative diff, shown as its
                // absolute value with a plus sign.
                int diff = (payData.getSnackPrice() - payData.getSnackPayPrice());

                if (diff >= 0) {
                    desc.append("-").append(String.format(getString(R.string.ticket_money_value), PriceFormatter.formatPrice(Math.abs(diff))));
                } else {
                    desc.append("+").append(String.format(getString(R.string.ticket_money_value), PriceFormatter.formatPrice(Math.abs(diff))));
                }

                // The earlier snack row is removed first so that repeated selections leave one
                // row.
                if (payData.getSnackDetailItem() != null) {
                    viewHelper.removeDetailItem(payData.getSnackDetailItem());
                }


                PayDetailItemViewBean bean = new PayDetailItemViewBean();
                bean.setName(getString(R.string.snackCoupons));
                // Stored as pay price minus full price, so the example above gives -500.
                bean.setPrice(payData.getSnackPayPrice() - payData.getSnackPrice());
                payData.setSnackDetailItem(bean);

                addPayDetailItem(payData.getSnackDetailItem());

                viewHelper.showSnackCouponInfo(title, desc);
                refreshTotalPrice();
            } else {
                payData.setSnackPayPrice(payData.getSnackPrice());
                viewHelper.removeDetailItem(payData.getSnackDetailItem());
                refreshTotalPrice();
                setSnackCoupons(snackCoupons);
            }
        }
    }

    private void refreshTotalPrice() {
        // The shown total is ticket pay price plus snack pay price, for example 3000 plus 1500
        // gives 4500.
        int total = payData.getTicketPayPrice();
        total += payData.getSnackPayPrice();
        String price = PriceFormatter.formatPrice(total);
        setTextSafe(totalPriceText, String.format(getString(R.string.ticket_money_value), price));
    }

    /**
     * Deselects every listed method whose code, as a string, equals the given code, then redraws
     * the list.
     */
    public void unselectPayMethod(String paymethodCode) {
        for (PayItemViewBean bean : payItems) {
            String cmcCode = String.valueOf(bean.getCmcPayTGypeCode());
            if (cmcCode.equals(paymethodCode)) {
                payTypeAdapter.setSelected(bean, false);
            }
        }
        payTypeAdapter.notifyDataSetChanged();
    }

    private void buildPayRequest() {
        // A coupon in use adds the ticket voucher; otherwise a selected promotion adds the
        // activity part, so the two never go in one request. The card and external parts are added
        // in both cases, and the snack voucher only when a snack coupon is checked.
        payRequest = new SelectBean();
        payRequest.setOrderId(orderId);
        if (payData.isCouponUsed()) {
            fillTicketVoucher();
            fillCardPayment();
        } else {
            if (payData.getSelectedPromotion() != null) {
                fillActivityBean();
            }
            fillCardPayment();
        }

        if(hasSnackCoupon) {
            fillSnackVoucher();
        }
    }

    private void fillActivityBean() {
        // Copies the selected promotion into the request. The discount is ticket price minus
        // promotion price, for example 4000 minus 3000 gives 1000, and the exchange flag sets both
        // the integral and the card quantity.
        ActivityBean activityBean = new ActivityBean();
        PromotionViewBean promotion = payData.getSelectedPromotion();
        activityBean.setType(promotion.getType());
        activityBean.setTicketTypeName(promotion.getPromotionName());
        activityBean.setTicketType(promotion.getCode());
        activityBean.setDiscountPrice(payData.getTicketPrice() - promotion.getPrice());
        activityBean.setIntegral(promotion.isExchange());
        activityBean.setAllotJson(promotion.getAlloSeat());
        ActivityBean.ActivityCard card = new ActivityBean.ActivityCard();
        card.setCardNumber(promotion.getPromotionNumber());
        card.setQuantity(promotion.isExchange());
        activityBean.setCard(card);
        payRequest.setActivity(activityBean);
    }

    private void fillTicketVoucher() {
        // The ticket voucher discount is full ticket price minus ticket pay price, for example
        // 4000 minus 2500 gives 1500.
        TicketVoucher ticketVoucher = new TicketVoucher();
        ticketVoucher.setDiscountPrice(payData.getTicketPrice() - payData.getTicketPayPrice());
        ticketVoucher.setVoucher(couponAllotSeat);
        payRequest.setTicketVoucher(ticketVoucher);
    }

    private void fillSnackVoucher() {
        // The snack discount is snack price minus the coupon price; the goods info goes with it.
        SnackVoucher snackVoucher = new SnackVoucher();
        snackVoucher.setDiscountPrice(payData.getSnackPrice() - snackCouponPrice);
        snackVoucher.setVouchers(snackCouponAllot);

        payRequest.setGoodInfo(payData.getGoodInfo());
        payRequest.setSnackVoucher(snackVoucher);
    }

    private void fillCardPayment() {
        // A card part is added only for a selected card with a non-zero card amount; whatever the
        // card leaves uncovered goes to the external method. For example ticket 3000 plus snack
        // 1000 with card 2500 gives 1500 external, and a card covering all 4000 adds no external
        // part. Without a card the whole amount is external, and a total of 0 adds no external
        // part.
        SelectCardViewBean cardBean = payData.getSelectedCard();
        if (payData.getCardPayPrice() != 0 && cardBean != null) {
            StoredCardPayment cardPayment = new StoredCardPayment();
            cardPayment.setPaymentPrice(payData.getCardPayPrice());
            cardPayment.setCardNumber(cardBean.getCardNo());
            cardPayment.setTicketTypeName(cardBean.getCardTypeName());
            cardPayment.setPaymentType(cardBean.getPaymentType());
            cardPayment.setTicketType(String.valueOf(cardBean.getCardTypeCode()));
            payRequest.setCardPayment(cardPayment);

            if ((payData.getTicketPayPrice() + payData.getSnackPayPrice()) > payData.getCardPayPrice()) {
                // 卡余额不足以支付,需要外部支付工具
                externalPayment.setPaymentPrice(payData.getTicketPayPrice() + payData.getSnackPayPrice() - payData.getCardPayPrice());
                if (externalPayment.getPaymentPrice() != 0) {
                    payRequest.setExternalPayment(externalPayment);
                }
            }
        } else {    // 全部使用外部支付工具
            externalPayment.setPaymentPrice(payData.getTicketPayPrice() + payData.getSnackPayPrice());
            if (externalPayment.getPaymentPrice() != 0) {
                payRequest.setExternalPayment(externalPayment);
            }
        }
    }

    public void removePayDetailItem(PayDetailItemViewBean bean) {
        // Only the first item that isSame matches is removed; the loop stops right after, since
        // continuing to iterate the list after a removal would throw.
        if (bean != null) {
            for (PayDetailItemViewBean item : payDetailItems) {
                if (item.isSame(bean)) {
                    payDetailItems.remove(item);
                    payInfoAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

}

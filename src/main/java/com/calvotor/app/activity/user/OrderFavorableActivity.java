/*
 * Lets the user apply one of four discounts to an already locked cinema order: exchange-voucher
 * codes entered per seat, a discount card, a gift coupon, or member points. It then either pays
 * through the pay center or confirms the order directly. Taps and dialog buttons post message
 * codes to _handler, which validates input and starts a worker-thread request. Results come back
 * as broadcast actions handled in _broadcastReceiver. The result handlers update shared state that
 * the drawing methods read back: userFavorables and userFavorableMoney (slot = discount type minus
 * 1), _w_type, the cached panels in _favorableViews, and the per-seat voucher map seatAndLack. The
 * receiver is registered in onStart and unregistered in onDestroy, so results only arrive while
 * that registration is live.
 */
package com.calvotor.app.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DialerKeyListener;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.Result;
import com.mivarel.film.mobile.hessian.member.entity.CouponsBean;
import com.mivarel.film.mobile.hessian.order.entity.Concessions;
import com.mivarel.film.mobile.hessian.order.entity.CouponCheckResult;
import com.mivarel.film.mobile.hessian.order.entity.CouponResult;
import com.mivarel.film.mobile.hessian.order.entity.DiscountCard;
import com.mivarel.film.mobile.hessian.order.entity.DiscountCardResult;
import com.mivarel.film.mobile.hessian.order.entity.LackInfoResult;
import com.mivarel.film.mobile.hessian.order.entity.OrderGoodBean;
import com.mivarel.film.mobile.hessian.order.entity.ScoreResult;
import com.mivarel.film.mobile.hessian.order.entity.WD20_ScoreBean;
import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.mivarel.film.mobile.hessian.payment.entity.ResultOrdersBean;
import com.mivarel.film.mobile.hessian.seat.entity.WD20_SeatBean;
import com.mivarel.film.mobile.module.payment.entity.WD20_CouponError;
import com.mivarel.film.mobile.module.payment.entity.WD20_LackInfo;
import com.mivarel.film.mobile.module.payment.entity.WD20_TtmExchangeTicket;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.business.dao.taketicket.TakeTicketDao;
import com.calvotor.app.business.dao.taketicket.TakeTicketService;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.request.user.CancelGiftTicketThread;
import com.calvotor.app.business.request.user.CheckExchangeCodeThread;
import com.calvotor.app.business.request.user.CheckGiftTicketThread;
import com.calvotor.app.business.request.user.ExchangeCodeConfirmOrderThread;
import com.calvotor.app.business.request.user.GetOrderPayScoreThread;
import com.calvotor.app.business.request.user.MemberScoreConfirmOrderThread;
import com.calvotor.app.business.request.user.RemoveAllExchangeCodeThread;
import com.calvotor.app.business.request.user.RemoveExchangeCodeThread;
import com.calvotor.app.business.request.user.SellCardFavorableCancelThread;
import com.calvotor.app.business.request.user.SellCardFavorableThread;
import com.calvotor.app.business.request.user.SellCardFavorableUseThread;
import com.calvotor.app.business.request.user.UseGiftTicketThread;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.constant.FileDirAndPath.Properties;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.buyticket.CustomOrderBean;
import com.calvotor.app.data.bean.user.AddCoupons_bySelfBean;
import com.calvotor.app.data.bean.user.CacelDiscountCard_bySelfBean;
import com.calvotor.app.data.bean.user.DoConfirmOrderByExTicket_bySelfBean;
import com.calvotor.app.data.bean.user.DoConfirmOrderByScore_bySelfBean;
import com.calvotor.app.data.bean.user.DoLockCoupons_bySelfBean;
import com.calvotor.app.data.bean.user.DoQueryOrderPayScore_bySelfBean;
import com.calvotor.app.data.bean.user.DoQueryPriceByDiscountCard_bySelfBean;
import com.calvotor.app.data.bean.user.DoUnLockCouponsBySnid_bySelfBean;
import com.calvotor.app.data.bean.user.UseDiscountCard_bySelfBean;
import com.calvotor.app.data.bean.user.UseExTicket_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.NumUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.PropertiesUtil;
import com.calvotor.app.util.RSAUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements both click interfaces so that a plain click and a highlight click on the back button
 * both lead to back(); every other view's click goes through onClick, which matches views by
 * identity.
 */
public class OrderFavorableActivity extends Activity implements OnClickListener, OnLightClickListener {
	/**
	 * Fully qualified class name, used here as the prefix of every log line.
	 */
	public static final String				CLASSNAME									= OrderFavorableActivity.class
																										.getName();
	/** 用于传递订单参数的customOrderBean对象 */
	private CustomOrderBean					_customOrderBean							= null;
	/** 订单参数手机号 */
	private String							_orderMobileNum								= null;
	/** 父级界面 */
	private BaseActivityGroup				_parent										= null;
	/** 用户bean 对象 */
	private UserBean						_userBean									= null;

	/**
	 * Built on _parent, so the spinner belongs to the hosting group's window. The receiver closes
	 * it for every action except the countdown tick, so each request that opens it relies on some
	 * result, no-network or exception broadcast to close it.
	 */
	private ProgressDialogUtil				_progressDialogUtil							= null;

	private MApplication					_mApplication								= null;

	/**
	 * Receives the order list returned by a successful point or voucher confirmation through
	 * batchInsert, just before the success page opens.
	 */
	private TakeTicketService				_takeTicketDao								= null;
	/** 用户私有数据文件存放路径 */
	private String							_dataDir									= null;

	private HighlightButton					_back										= null;

	/**
	 * Toggle arrow that shows or hides the extra order details; it flips between the up and down
	 * drawables in showOrderInfo.
	 */
	private ImageView						_showOrderInfo								= null;
	/**
	 * Divider shown and hidden together with _orderInfoSecondLayout and the cover image.
	 */
	private ImageView						_line										= null;

	/**
	 * Secondary order-detail block, hidden at start and toggled by showOrderInfo.
	 */
	private LinearLayout					_orderInfoSecondLayout						= null;

	/**
	 * Row for exchange vouchers. Each of the four rows is made unclickable when tapped and made
	 * clickable again by the matching handler case or by onClick itself, so a double tap cannot
	 * open two dialogs.
	 */
	private LinearLayout					_exchangeCodeLayout							= null;
	private LinearLayout					_sellCardLayout								= null;
	private LinearLayout					_giftTicketLayout							= null;
	private LinearLayout					_memberScoreLayout							= null;

	/**
	 * Row icons; setFavorableColor resets all four to their plain drawables and then swaps in the
	 * selected drawable for one index.
	 */
	private ImageView						_exchangeCodeIcon							= null;
	private ImageView						_sellCardIcon								= null;
	private ImageView						_giftTicketIcon								= null;
	private ImageView						_memberScoreIcon							= null;

	private TextView						_exchangeCodeStr							= null;
	private TextView						_sellCardStr								= null;
	private TextView						_giftTicketStr								= null;
	private TextView						_memberScoreStr								= null;
	/**
	 * Title views in the fixed discount order 0 voucher, 1 card, 2 gift coupon, 3 points; the same
	 * order indexes _arrows, userFavorables and userFavorableMoney.
	 */
	private TextView[]						_strs										= null;

	/**
	 * Container around _favorableLayout. Every drawing method makes it visible only after adding a
	 * panel, and initFavorable hides it again when the panel is cleared.
	 */
	private LinearLayout					_favorableScrollViewLayout					= null;
	private LinearLayout					_favorableLayout							= null;

	private ImageView						_exchangeCodeArrows							= null;
	private ImageView						_sellCardArrows								= null;
	private ImageView						_giftTicketArrows							= null;
	private ImageView						_memberScoreArrows							= null;
	/**
	 * Selection triangles, in the same index order as _strs; setHiddenFavorableArrows shows one
	 * and hides the rest.
	 */
	private ImageView[]						_arrows										= null;

	/**
	 * Main action button. Its tag is either "pay" or "exchangeTicket", set by
	 * isPayOrExchangeTicket, and onClick branches on that tag.
	 */
	private Button							_pay										= null;
	private TextView						_payBtStr									= null;
	private TextView						_payBtNote									= null;

	private ImageView						_coverImage									= null;

	private TextView						_filmName									= null;

	private TextView						_cinemaShortName							= null;

	/**
	 * Shows the order countdown text pushed by the "orderTimeDown" broadcast, in the digital font
	 * loaded in initOrderInfoUI.
	 */
	private TextView						_countDown									= null;

	private TextView						_showDateTimeAndHallId						= null;
	private TextView						_ticketNum									= null;

	private TextView						_seatInfo									= null;
	private TextView						_ticketMoney								= null;

	private TextView						_goodsNum									= null;

	private LinearLayout					_goodsInfoLayout							= null;

	private TextView						_goodsMoney									= null;
	private TextView						_orderMoney									= null;
	/**
	 * Mobile number field, prefilled from the intent. validateMobielNum reads it before any card
	 * use, payment or direct confirmation.
	 */
	private EditText						_mobielNum									= null;
	private TextView						orderFavorableMoneyTitle					= null;
	private TextView						orderFavorableMoney							= null;
	private TextView						order_totalprice_yuan1						= null;

	/**
	 * Last number read by validateMobielNum. It is sent with card use and order confirmations and
	 * forwarded to the pay center and success pages.
	 */
	private String							_mobielNumVal								= null;

	private boolean							_isShowOrderInfo							= false;

	/**
	 * Rebuilt by initConcessions on every tap of pay in "pay" mode, then handed to the pay center.
	 */
	private Concessions						_concessions								= null;
	/** 订单优惠类型：0无优惠；1兑换券；2优惠卡；3礼券；4会员积分 */
	private String							_w_type										= "0";

	/** 消息处理器 */
	private Handler							_handler									= new Handler() {
																							// Runs dialog button results and seat add/remove
																							// taps on the thread that created the activity. Each
																							// discount case re-enables its row at the end,
																							// whether or not a request was started.
																							@Override
																							public void handleMessage(Message msg) {
																								int what = msg.what;
																								LogUtil.log(CLASSNAME
																										+ "---handleMessage()---what:"
																										+ what);
																								switch (what) {
																								// 查询会员积分方式的优惠设置
																									case MessageWhat.OrderFavorableActivity._MEMBERSCORECONFIRM:
																										// Points can only be queried for a user with a
																										// business number; a null or empty value shows a
																										// toast and sends nothing.
																										String businessNo = _userBean
																												.getBusinessNo();
																										if (businessNo != null
																												&& !businessNo
																														.equals("")) {
																											_progressDialogUtil
																													.createProgressDialog(
																															-1,
																															R.string.orderpayscore_ing);
																											// The query result arrives as
																											// doQueryOrderPayScore_bySelf_result, where the
																											// points panel is built.
																											requestServerByOrderNeedScore(
																													false,
																													businessNo);
																										} else {
																											_parent.showToast(R.string.businessno_null);
																										}
																										_memberScoreLayout
																												.setClickable(true);
																										break;
																									// 取消会员积分优惠
																									case MessageWhat.OrderFavorableActivity._MEMBERSCORECANCEL:
																										// Points dialog was cancelled. The flag at slot 3 is
																										// cleared and showUserFavorables redraws whichever
																										// other discount is still active, or resets to plain
																										// payment.
																										View view_m = _favorableViews
																												.get("memberScoreFavorableView");
																										if (view_m != null) {
																											_favorableViews
																													.remove(view_m);
																										}
																										userFavorables
																												.set(3,
																														"0");
																										showUserFavorables();
																										_memberScoreLayout
																												.setClickable(true);
																										break;
																									// 订单超时，返回首页
																									case 3:
																										_parent.backFirstActivity(
																												_parent,
																												R.anim.push_right_in,
																												R.anim.push_right_out);
																										_mApplication
																												.get_mainActivity()
																												.showBottom();
																										break;
																									// 以下处理礼券优惠信息
																									// 校验礼券
																									case MessageWhat.OrderFavorableActivity._GIFTTICKETCHECK:
																										// Gift coupon dialog confirmed; only a code that
																										// passes the length check is sent for verification.
																										if (validateGiftTicketCode()) {
																											_progressDialogUtil
																													.createProgressDialog(
																															-1,
																															R.string.checkgiftticket_ing);
																											requestServerByCheckGiftTicket(false);
																										}
																										_giftTicketLayout
																												.setClickable(true);
																										break;
																									// Gift coupon dialog cancelled; slot 2 is cleared
																									// and the panel redrawn from the remaining flags.
																									case MessageWhat.OrderFavorableActivity._GIFTTICKETCANCEL:
																										View view_g = _favorableViews
																												.get("giftTicketFavorableView");
																										if (view_g != null) {
																											_favorableViews
																													.remove(view_g);
																										}
																										userFavorables
																												.set(2,
																														"0");
																										showUserFavorables();
																										_giftTicketLayout
																												.setClickable(true);
																										break;
																									// 以下处理优惠劵-优惠卡费用抵扣相关
																									// 查询优惠卡优惠信息
																									case MessageWhat.OrderFavorableActivity._SELLCARD_GETFAVORABLE:
																										// Card dialog confirmed; the number and password are
																										// checked locally before the price query is started.
																										if (validateCardNumAndPass()) {
																											_progressDialogUtil
																													.createProgressDialog(
																															-1,
																															R.string.ordersellcardfavorable_ing);
																											requestServerByGetSellCardFavorable(false);
																										}
																										_sellCardLayout
																												.setClickable(true);
																										break;
																									// Card dialog cancelled; slot 1 is cleared and the
																									// remaining discounts redrawn.
																									case MessageWhat.OrderFavorableActivity._SELLCARD_CANCEL:
																										View view_s = _favorableViews
																												.get("sellCardFavorableView");
																										if (view_s != null) {
																											_favorableViews
																													.remove(view_s);
																										}
																										userFavorables
																												.set(1,
																														"0");
																										showUserFavorables();
																										_sellCardLayout
																												.setClickable(true);
																										break;
																									// 以下处理优惠劵-兑换券管理器相关
																									// 添加兑换券-校验兑换券
																									case MessageWhat.OrderFavorableActivity._EXCHANGECODECHECK:
																										// Voucher dialog confirmed. validateExchangeCode
																										// fills _voucherNumber, which
																										// requestServerByExchangeCode sends for
																										// _nowWD20_SeatBean.
																										if (validateExchangeCode()) {
																											_progressDialogUtil
																													.createProgressDialog(
																															-1,
																															R.string.checkexchangecode_ing);
																											requestServerByExchangeCode(false);
																										}
																										_exchangeCodeLayout
																												.setClickable(true);
																										break;
																									// Voucher dialog cancelled. If no voucher panel was
																									// ever built, slot 0 is cleared and the panel
																									// redrawn. If the dialog came from a seat's add
																									// button, the panel already exists and is left as it
																									// was.
																									case MessageWhat.OrderFavorableActivity._EXCHANGECODECANCEL:
																										View view_e = _favorableViews
																												.get("exchangeCodeFavorableView");
																										if (view_e == null) {
																											userFavorables
																													.set(0,
																															"0");
																											showUserFavorables();
																										}
																										_exchangeCodeLayout
																												.setClickable(true);
																										break;
																									// 点击座位的添加按钮，弹出兑换券输入框
																									case MessageWhat.OrderFavorableActivity._EXCHANGECODEADD:
																										// Seat add button: arg1 carries how many codes the
																										// seat still lacks, which becomes the number of
																										// input fields; the seat is remembered for the
																										// request and for merging the result.
																										WD20_SeatBean wD20_SeatBean_a = (WD20_SeatBean) msg.obj;
																										int lackNum = msg.arg1;
																										_nowWD20_SeatBean = wD20_SeatBean_a;
																										showExchangeCodeAlert(lackNum);
																										break;
																									// 点击座位的移除按钮，取消该座位的兑换券
																									case MessageWhat.OrderFavorableActivity._EXCHANGECODREMOVE:
																										// Seat remove button. The seat becomes the current
																										// one before the request, because the cancel-seat
																										// result handler removes _nowWD20_SeatBean from
																										// seatAndLack.
																										WD20_SeatBean wD20_SeatBean_m = (WD20_SeatBean) msg.obj;
																										_progressDialogUtil
																												.createProgressDialog(
																														-1,
																														R.string.cancelexchangecode_ing);
																										_nowWD20_SeatBean = wD20_SeatBean_m;
																										requestServerByRemoveExchangeCode(false);
																										break;
																									// "Pay later" in the back dialog. The parent is told
																									// to stop the order countdown before returning to
																									// the first activity.
																									case MessageWhat.OrderFavorableActivity._AFTERPAY:
																										_parent.handleOtherMessageBySelf(MessageWhat.SelectSeatActivity.orderTimeDownStop);
																										_parent.backFirstActivity(
																												_parent,
																												R.anim.push_right_in,
																												R.anim.push_right_out);
																										_mApplication
																												.get_mainActivity()
																												.showBottom();
																										break;
																								}
																							}
																						};

	/**
	 * Gates the expiry dialog. It is set false when the pay center opens, so this page does not
	 * raise its own alert then, and set true again by the OrderPayCenterActivityBack broadcast.
	 */
	private boolean							isCountDown									= true;

	/** 会员积分信息 */
	private WD20_ScoreBean					_wD20_ScoreBean								= null;
	/** 优惠劵信息 */
	private CouponsBean						_couponsBean								= null;
	/** 优惠卡查询结果，优惠的消费金额 */
	private String							_discountPrice								= null;

	// 接收广播
	private BroadcastReceiver				_broadcastReceiver							= new BroadcastReceiver() {
																							// Each broadcast replaces the activity's intent via
																							// setIntent; the order data was already read from
																							// the original intent in onCreate.
																							@Override
																							public void onReceive(
																									Context context,
																									Intent intent) {
																								setIntent(intent);

																								String action = intent
																										.getAction();
																								LogUtil.log(CLASSNAME
																										+ "---onReceive()---action:"
																										+ action);
																								// Countdown ticks arrive repeatedly while requests
																								// may be running, so they must not close a spinner
																								// that belongs to a pending request.
																								if (!action
																										.equals("orderTimeDown")) {
																									_progressDialogUtil
																											.closeProgressDialog();
																								}
																								if (action
																										.equals("orderTimeDown")) {
																									// 获取订单倒计时
																									String orderCountDownt = intent
																											.getStringExtra("orderCountDownt");
																									// 显示订单倒计时
																									_countDown
																											.setText(orderCountDownt);
																									LogUtil.log(CLASSNAME
																											+ "---onReceive()---isCountDown:"
																											+ isCountDown);
																									// 订单过期提示
																									if (orderCountDownt
																											.equals("00:00")
																											&& isCountDown) {
																										// The confirm button carries message code 3, handled
																										// in _handler by returning to the first page.
																										AlertDialogUtil alertDialogUtil = new AlertDialogUtil(
																												_parent,
																												_handler);
																										AlertDialog alertDialog = alertDialogUtil
																												.getAlertDialog(
																														R.string.alertdialog_pay_title,
																														R.string.alertdialog_exit_content_payouttime,
																														R.string.bt_confirm_val,
																														3);
																										alertDialog
																												.show();
																									}
																								} else if (action
																										.equals("doQueryOrderPayScore_bySelf_result")) {
																									// 查询订单可使用积分
																									ScoreResult scoreResult = (ScoreResult) intent
																											.getSerializableExtra("scoreResult");
																									String resultCode = scoreResult
																											.getResultCode();
																									// Result code "1" means the points can be shown.
																									// Type 4 switches the button to direct exchange,
																									// since points redeem the ticket without a payment
																									// step, and slot 3 is marked in use.
																									if (resultCode
																											.equals("1")) {
																										// 订单支付方式为会员积分
																										_w_type = "4";
																										// 显示兑换票布局
																										isPayOrExchangeTicket(false);

																										// 用户使用会员积分优惠
																										userFavorables
																												.set(3,
																														"1");
																										// 会员积分信息
																										_wD20_ScoreBean = scoreResult
																												.getScore();
																										// 显示会员积分布局
																										showMemberScoreLayout(_wD20_ScoreBean);
																									} else {
																										String resultDesc = scoreResult
																												.getResultDesc();
																										_parent.showToast(resultDesc);
																										// On failure the server text is shown and the
																										// previous discount state is redrawn, because the
																										// row tap had already cleared the panel.
																										showUserFavorables();
																									}
																								} else if (action
																										.equals("doQueryOrderPayScore_bySelf_notnetwork")) {
																									// 网络连接异常
																									showUserFavorables();
																									_parent.showToast(R.string.loading_result_notnetwork);
																								} else if (action
																										.equals("doQueryOrderPayScore_bySelf_exception")) {
																									// 系统异常
																									showUserFavorables();
																									_parent.showToast(R.string.loading_result_exception);
																								} else if (action
																										.equals("doConfirmOrderByScore_bySelf_result")) {
																									// 会员积分兑换
																									ResultOrdersBean resultOrdersBean = (ResultOrdersBean) intent
																											.getSerializableExtra("resultOrdersBean");
																									String resultCode = resultOrdersBean
																											.getResultCode();
																									// 是否兑换成功
																									if (resultCode
																											.equals("1")) {
																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"integral_exchange_success");
																										// A successful points redemption replaces the order
																										// list with the server's returned orders, stores
																										// them for ticket pickup, then opens the success
																										// page.
																										_customOrderBean
																												.setOrderBeans(resultOrdersBean
																														.getW_beanList());
																										_takeTicketDao
																												.batchInsert(resultOrdersBean
																														.getW_beanList());
																										toOrderSuccessActivity();
																									} else {
																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"integral_exchange_fail");
																										String resultDesc = resultOrdersBean
																												.getResultDesc();
																										_parent.showToast(resultDesc);
																									}
																								} else if (action
																										.equals("doConfirmOrderByScore_bySelf_notnetwork")) {
																									// 网络连接异常
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"integral_exchange_network");
																									_parent.showToast(R.string.loading_result_notnetwork);
																								} else if (action
																										.equals("doConfirmOrderByScore_bySelf_exception")) {
																									// 系统异常
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"integral_exchange_exception");
																									_parent.showToast(R.string.loading_result_exception);
																								} else if (action
																										.equals("addCoupons_bySelf_result")) {
																									// 验证礼券
																									CouponCheckResult couponCheckResult = (CouponCheckResult) intent
																											.getSerializableExtra("couponCheckResult");
																									String resultCode = couponCheckResult
																											.getResultCode();
																									// 是否验证成功
																									if (resultCode
																											.equals("1")) {
																										// A check can succeed overall yet still carry
																										// per-coupon errors. Only the first error's
																										// description is shown and the earlier discount
																										// state is restored.
																										List<WD20_CouponError> wD20_CouponErrors = couponCheckResult
																												.getcErrors();
																										if (wD20_CouponErrors != null
																												&& wD20_CouponErrors
																														.size() > 0) {
																											// 验证出错信息
																											showUserFavorables();
																											_parent.showToast(wD20_CouponErrors
																													.get(0)
																													.get_w_errorDesc());
																										} else {
																											// 订单支付方式为礼券
																											_w_type = "3";
																											// 显示支付按钮
																											isPayOrExchangeTicket(true);

																											_couponsBean = couponCheckResult
																													.getCoupons()
																													.get(0);
																											// 显示礼券成功验证布局
																											showGiftTicketLayout(
																													_couponsBean,
																													false);
																										}

																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"cashticket_check_success");
																									} else {
																										showUserFavorables();
																										String resultDesc = couponCheckResult
																												.getResultDesc();
																										_parent.showToast(resultDesc);
																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"cashticket_check_fail");
																									}
																								} else if (action
																										.equals("addCoupons_bySelf_notnetwork")) {
																									// 网络连接异常
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"cashticket_check_network");
																									showUserFavorables();
																									_parent.showToast(R.string.loading_result_notnetwork);
																								} else if (action
																										.equals("addCoupons_bySelf_exception")) {
																									// 系统异常
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"cashticket_check_exceptiion");
																									showUserFavorables();
																									_parent.showToast(R.string.loading_result_exception);
																								} else if (action
																										.equals("doLockCoupons_bySelf_result")) {
																									// 锁定礼券
																									CouponResult couponResult = (CouponResult) intent
																											.getSerializableExtra("couponResult");
																									String resultCode = couponResult
																											.getResultCode();
																									// 是否锁定成功
																									if (resultCode
																											.equals("1")) {
																										// 使用礼券优惠
																										userFavorables
																												.set(2,
																														"1");
																										// 显示取消礼券优惠布局
																										showGiftTicketLayout(
																												_couponsBean,
																												true);

																										String balance = couponResult
																												.getBalance();
																										LogUtil.log(CLASSNAME
																												+ "---onReceive()---balance:"
																												+ balance);
																										// 礼券优惠的金额
																										float money = Float
																												.parseFloat(_customOrderBean
																														.getOrderBeans()
																														.get(0)
																														.getH_ticketMoney())
																												- Float.parseFloat(couponResult
																														.getBalance());
																										LogUtil.log(CLASSNAME
																												+ "---onReceive()---money:"
																												+ money);

																										userFavorableMoney
																												.set(2,
																														NumUtil.cutDip(String
																																.valueOf(money)));

																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"cashticket_use_success");
																									} else {
																										String resultDesc = couponResult
																												.getResultDesc();
																										_parent.showToast(resultDesc);
																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"cashticket_use_fail");
																									}
																								} else if (action
																										.equals("doLockCoupons_bySelf_notnetwork")) {
																									// 网络连接异常
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"cashticket_use_network");
																									_parent.showToast(R.string.loading_result_notnetwork);
																								} else if (action
																										.equals("doLockCoupons_bySelf_exception")) {
																									// 系统异常
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"cashticket_use_exception");
																									_parent.showToast(R.string.loading_result_exception);
																								} else if (action
																										.equals("doQueryPriceByDiscountCard_bySelf_result")) {
																									// 优惠卡查询
																									DiscountCardResult discountCardResult = (DiscountCardResult) intent
																											.getSerializableExtra("discountCardResult");
																									String resultCode = discountCardResult
																											.getResultCode();
																									// 是否查询成功
																									if (resultCode
																											.equals("1")) {
																										// 订单支付方式为优惠卡优惠
																										_w_type = "2";
																										// 显示支付按钮
																										isPayOrExchangeTicket(true);
																										// 本地缓存优惠卡号
																										PropertiesUtil
																												.setProperty(
																														Properties.PROPROPERTIESPATH,
																														"cardNum",
																														_cardNumVal,
																														TimeUtil.getDate());
																										// 同时存储到用户私有数据目录下
																										PropertiesUtil
																												.setProperty(
																														_dataDir
																																+ Properties.PROPROPERTIESPATH2,
																														"cardNum",
																														_cardNumVal,
																														TimeUtil.getDate());
																										// 优惠卡信息
																										DiscountCard discountCard = discountCardResult
																												.getDiscCard();
																										// 查询到的优惠卡消费优惠金额
																										_discountPrice = discountCard
																												.get_h_discountPrice();
																										LogUtil.log(CLASSNAME
																												+ "---onReceive()---_discountPrice:"
																												+ _discountPrice);
																										// 显示优惠卡布局
																										showSellCardLayout(discountCard);

																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"discountcard_success");
																									} else {
																										showUserFavorables();
																										String resultDesc = discountCardResult
																												.getResultDesc();
																										_parent.showToast(resultDesc);
																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"discountcard_fail");
																									}
																								} else if (action
																										.equals("doQueryPriceByDiscountCard_bySelf_notnetwork")) {
																									// 网络连接异常
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"discountcard_network");
																									showUserFavorables();
																									_parent.showToast(R.string.loading_result_notnetwork);
																								} else if (action
																										.equals("doQueryPriceByDiscountCard_bySelf_exception")) {
																									// 系统异常
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"discountcard_exception");
																									showUserFavorables();
																									_parent.showToast(R.string.loading_result_exception);
																								} else if (action
																										.equals("useDiscountCard_bySelf_result")) {
																									// 使用优惠卡
																									Result result = (Result) intent
																											.getSerializableExtra("result");
																									String resultCode = result
																											.getResultCode();
																									// The card is only counted as used after this
																									// result: slot 1 is set, the use button gives way to
																									// the close icon, and the earlier queried discount
																									// becomes slot 1's money.
																									if (resultCode
																											.equals("1")) {
																										userFavorables
																												.set(1,
																														"1");
																										_useSellCard
																												.setVisibility(View.GONE);
																										_closeSellCard
																												.setVisibility(View.VISIBLE);

																										LogUtil.log(CLASSNAME
																												+ "---onReceive()---_discountPrice:"
																												+ _discountPrice);

																										// 查询到的优惠卡消费优惠金额
																										userFavorableMoney
																												.set(1,
																														_discountPrice);

																									} else {
																										String resultDesc = result
																												.getResultDesc();
																										_parent.showToast(resultDesc);
																									}
																								} else if (action
																										.equals("useDiscountCard_bySelf_notnetwork")) {
																									// 网络连接异常
																									_parent.showToast(R.string.loading_result_notnetwork);
																								} else if (action
																										.equals("useDiscountCard_bySelf_exception")) {
																									// 系统异常
																									_parent.showToast(R.string.loading_result_exception);
																								} else if (action
																										.equals("cacelDiscountCard_bySelf_result")) {
																									// 取消使用优惠卡
																									Result result = (Result) intent
																											.getSerializableExtra("result");
																									String resultCode = result
																											.getResultCode();
																									// A successful card cancel clears both the flag and
																									// the money for slot 1 and drops the cached panel,
																									// so showUserFavorables cannot redisplay it.
																									if (resultCode
																											.equals("1")) {
																										View view = _favorableViews
																												.get("sellCardFavorableView");
																										if (view != null) {
																											_favorableViews
																													.remove("sellCardFavorableView");
																										}
																										userFavorables
																												.set(1,
																														"0");
																										userFavorableMoney
																												.set(1,
																														"0");
																										showUserFavorables();

																									} else {
																										String resultDesc = result
																												.getResultDesc();
																										_parent.showToast(resultDesc);
																									}
																								} else if (action
																										.equals("cacelDiscountCard_bySelf_notnetwork")) {
																									// 网络连接异常
																									_parent.showToast(R.string.loading_result_notnetwork);
																								} else if (action
																										.equals("cacelDiscountCard_bySelf_exception")) {
																									// 系统异常
																									_parent.showToast(R.string.loading_result_exception);
																								} else if (action
																										.equals("useExTicket_bySelf_result")) {
																									// 校验兑换券
																									LackInfoResult lackInfoResult = (LackInfoResult) intent
																											.getSerializableExtra("lackInfoResult");
																									String resultCode = lackInfoResult
																											.getResultCode();
																									// Voucher submission accepted: the submitted codes
																									// are cleared, and error lists on every seat are
																									// wiped so only this response's errors are shown.
																									if (resultCode
																											.equals("1")) {
																										// 清空已提交的兑换券号
																										_voucherNumber = null;

																										// 清空座位的券错误信息
																										clearSeatAndLackErrors();
																										WD20_LackInfo wD20_LackInfoTemp = lackInfoResult
																												.getLackInfo();
																										if (seatAndLack == null) {
																											seatAndLack = new HashMap<WD20_SeatBean, WD20_LackInfo>();
																										}
																										WD20_LackInfo wD20_LackInfo = seatAndLack
																												.get(_nowWD20_SeatBean);

																										// Merging into an existing seat entry: the seat and
																										// error list are always replaced. The need,
																										// lack-money, lack-count and lack-type values change
																										// only when the response has no errors or returns
																										// tickets. For example, with 2 codes needed and one
																										// valid code sent, the entry updates to lackNum 1.
																										// With one invalid code sent, the old counts stay
																										// and the errors are stored for display.
																										if (wD20_LackInfo != null) {
																											wD20_LackInfo
																													.set_w_seat(wD20_LackInfoTemp
																															.get_w_seat());

																											// 更新cErrors
																											List<WD20_CouponError> wD20_CouponErrors = wD20_LackInfoTemp
																													.getcErrors();
																											if (wD20_CouponErrors == null
																													|| wD20_CouponErrors
																															.size() <= 0) {
																												// 更新lackinfo
																												wD20_LackInfo
																														.set_h_needNum(wD20_LackInfoTemp
																																.get_h_needNum());
																												wD20_LackInfo
																														.set_h_lackMoney(wD20_LackInfoTemp
																																.get_h_lackMoney());
																												wD20_LackInfo
																														.set_h_lackNum(wD20_LackInfoTemp
																																.get_h_lackNum());
																												wD20_LackInfo
																														.set_h_lackType(wD20_LackInfoTemp
																																.get_h_lackType());
																											}
																											wD20_LackInfo
																													.setcErrors(wD20_CouponErrors);

																											List<WD20_TtmExchangeTicket> wD20_TtmExchangeTickets = wD20_LackInfoTemp
																													.get_w_ticket();
																											if (wD20_TtmExchangeTickets != null
																													&& wD20_TtmExchangeTickets
																															.size() > 0) {
																												// 更新lackinfo
																												wD20_LackInfo
																														.set_h_needNum(wD20_LackInfoTemp
																																.get_h_needNum());
																												wD20_LackInfo
																														.set_h_lackMoney(wD20_LackInfoTemp
																																.get_h_lackMoney());
																												wD20_LackInfo
																														.set_h_lackNum(wD20_LackInfoTemp
																																.get_h_lackNum());
																												wD20_LackInfo
																														.set_h_lackType(wD20_LackInfoTemp
																																.get_h_lackType());
																												wD20_LackInfo
																														.set_w_ticket(wD20_TtmExchangeTickets);
																											}

																											seatAndLack
																													.put(_nowWD20_SeatBean,
																															wD20_LackInfo);
																										} else {
																											seatAndLack
																													.put(_nowWD20_SeatBean,
																															wD20_LackInfoTemp);
																										}
																										LogUtil.log(CLASSNAME
																												+ "---onReceive()---seatAndLack.size:"
																												+ seatAndLack
																														.size());
																										// 清除优惠布局中的所有View，重新渲染
																										_favorableLayout
																												.removeAllViews();
																										_favorableScrollViewLayout
																												.setVisibility(View.INVISIBLE);

																										// 显示兑换券布局-验证成功
																										showExchangeCodeLayout();

																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"exchangeticket_use_success");
																									} else {
																										String resultDesc = lackInfoResult
																												.getResultDesc();
																										_parent.showToast(resultDesc);
																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"exchangeticket_use_fail");
																									}
																								} else if (action
																										.equals("useExTicket_bySelf_notnetwork")) {
																									// 网络连接异常
																									_parent.showToast(R.string.loading_result_notnetwork);
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"exchangeticket_use_network");
																								} else if (action
																										.equals("useExTicket_bySelf_exception")) {
																									// 系统异常
																									_parent.showToast(R.string.loading_result_exception);
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"exchangeticket_use_exception");
																								} else if (action
																										.equals("cancelSeatExTicketsOfOrder_bySelf_result")) {
																									// 取消兑换券
																									Result result = (Result) intent
																											.getSerializableExtra("result");
																									String resultCode = result
																											.getResultCode();
																									// Seat cancel succeeded; the seat's entry is dropped
																									// and the panel rebuilt. showExchangeCodeLayout
																									// resets and recounts okSeatNum, so the decrement
																									// only lasts until that redraw.
																									if (resultCode
																											.equals("1")) {
																										// 移除当前座位的兑换信息
																										if (seatAndLack != null) {
																											okSeatNum--;
																											// 清除优惠布局中的所有View，重新渲染
																											_favorableLayout
																													.removeAllViews();
																											_favorableScrollViewLayout
																													.setVisibility(View.INVISIBLE);
																											seatAndLack
																													.remove(_nowWD20_SeatBean);

																											LogUtil.log(CLASSNAME
																													+ "---onReceive()---seatAndLack.size:"
																													+ seatAndLack
																															.size());

																											// 重新显示兑换券布局
																											showExchangeCodeLayout();
																										}
																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"exchangeticket_seat_cancel_success");
																									} else {
																										String resultDesc = result
																												.getResultDesc();
																										_parent.showToast(resultDesc);
																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"exchangeticket_seat_cancel_fail");
																									}
																								} else if (action
																										.equals("cancelSeatExTicketsOfOrder_bySelf_notnetwork")) {
																									// 网络连接异常
																									_parent.showToast(R.string.loading_result_notnetwork);
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"exchangeticket_seat_cancel_network");
																								} else if (action
																										.equals("cancelSeatExTicketsOfOrder_bySelf_exception")) {
																									// 系统异常
																									_parent.showToast(R.string.loading_result_exception);
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"exchangeticket_seat_cancel_exception");
																								} else if (action
																										.equals("OrderPayCenterActivityBack")) {
																									// 支付界面按回退键动作
																									isCountDown = true;
																								} else if (action
																										.equals("cancelAllExTicketsOfOrder_bySelf_result")) {
																									// 取消兑换券-整单
																									Result result = (Result) intent
																											.getSerializableExtra("result");
																									String resultCode = result
																											.getResultCode();
																									// Whole-order voucher cancel succeeded: all seat
																									// entries are cleared. With an empty map the rebuild
																									// falls back to type 0 and the other discounts.
																									if (resultCode
																											.equals("1")) {
																										okSeatNum = 0;

																										// 清除优惠布局中的所有View，重新渲染
																										_favorableLayout
																												.removeAllViews();
																										_favorableScrollViewLayout
																												.setVisibility(View.INVISIBLE);
																										seatAndLack
																												.clear();

																										// 重新显示兑换券布局
																										showExchangeCodeLayout();

																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"exchangeticket_order_cancel_success");
																									} else {
																										String resultDesc = result
																												.getResultDesc();
																										_parent.showToast(resultDesc);
																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"exchangeticket_order_cancel_fail");
																									}
																								} else if (action
																										.equals("cancelAllExTicketsOfOrder_bySelf_notnetwork")) {
																									// 网络连接异常
																									_parent.showToast(R.string.loading_result_notnetwork);
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"exchangeticket_order_cancel_network");
																								} else if (action
																										.equals("cancelAllExTicketsOfOrder_bySelf_exception")) {
																									// 系统异常
																									_parent.showToast(R.string.loading_result_exception);
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"exchangeticket_order_cancel_exception");
																								} else if (action
																										.equals("doConfirmOrderByExTicket_bySelf_result")) {
																									// 提交订单 兑换票逻辑
																									ResultOrdersBean resultOrdersBean = (ResultOrdersBean) intent
																											.getSerializableExtra("resultOrdersBean");
																									String resultCode = resultOrdersBean
																											.getResultCode();
																									// 是否兑换成功
																									if (resultCode
																											.equals("1")) {
																										// Same completion path as points redemption: take
																										// the server's orders, store them, open the success
																										// page.
																										_customOrderBean
																												.setOrderBeans(resultOrdersBean
																														.getW_beanList());
																										_takeTicketDao
																												.batchInsert(resultOrdersBean
																														.getW_beanList());
																										toOrderSuccessActivity();
																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"exchangeticket_exchange_success");
																									} else {
																										String resultDesc = resultOrdersBean
																												.getResultDesc();
																										_parent.showToast(resultDesc);
																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"exchangeticket_exchange_fail");
																									}
																								} else if (action
																										.equals("doConfirmOrderByExTicket_bySelf_notnetwork")) {
																									// 网络连接异常
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"exchangeticket_exchange_network");
																									_parent.showToast(R.string.loading_result_notnetwork);
																								} else if (action
																										.equals("doConfirmOrderByExTicket_bySelf_exception")) {
																									// 系统异常
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"exchangeticket_exchange_exception");
																									_parent.showToast(R.string.loading_result_exception);
																								} else if (action
																										.equals("doUnLockCouponsBySnid_bySelf_result")) {
																									// 取消使用礼券
																									Result result = (Result) intent
																											.getSerializableExtra("result");
																									String resultCode = result
																											.getResultCode();
																									// 是否取消使用礼券成功
																									if (resultCode
																											.equals("1")) {
																										View view = _favorableViews
																												.get("giftTicketFavorableView");
																										if (view != null) {
																											_favorableViews
																													.remove("giftTicketFavorableView");
																										}
																										userFavorables
																												.set(2,
																														"0");
																										userFavorableMoney
																												.set(2,
																														"0");
																										showUserFavorables();

																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"cashticket_cancel_success");
																									} else {
																										String resultDesc = result
																												.getResultDesc();
																										_parent.showToast(resultDesc);
																										MobclickAgent
																												.onEvent(
																														OrderFavorableActivity.this,
																														"cashticket_cancel_fail");
																									}
																								} else if (action
																										.equals("doUnLockCouponsBySnid_bySelf_notnetwork")) {
																									// 网络连接异常
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"cashticket_cancel_network");
																									_parent.showToast(R.string.loading_result_notnetwork);
																								} else if (action
																										.equals("doUnLockCouponsBySnid_bySelf_exception")) {
																									// 系统异常
																									MobclickAgent
																											.onEvent(
																													OrderFavorableActivity.this,
																													"cashticket_cancel_exception");
																									_parent.showToast(R.string.loading_result_exception);
																								}
																							}
																						};

	/**
	 * Non-null once onStart has registered the receiver. Both onStart and onDestroy test it before
	 * unregistering.
	 */
	private IntentFilter					_intentFilter								= null;
	/** 优惠布局集合 存储正在显示的优惠对象 */
	private Map<String, View>				_favorableViews								= null;
	/** 判断是否使用了某优惠项， 0不使用；1使用 */
	private List<String>					userFavorables								= new ArrayList<String>();
	// ------------------------------------ 记录当前用户使用优惠条目金额变化 -----------------------------
	/** 记录用户使用优惠导致的金额变化 */
	private List<String>					userFavorableMoney							= new ArrayList<String>();
	// ------------------------------- 点击兑换券条目后 出现的弹窗数据 ------------------------------

	/** 兑换券EditText数组 */
	private EditText[]						_exchangeCodes								= null;
	/** 当前添加兑换券的数量 */
	private int								_editTextCount								= 0;
	/** 用于传递兑换券对象 */
	private List<String>					_voucherNumber								= null;

	// ----------------------------- 兑换券座位控件 -----------------------------
	private RelativeLayout[]				seatLayout									= null;
	/**
	 * Seat widgets for the four seat rows in the voucher panel layout, reassigned on every
	 * rebuild.
	 */
	private ImageView[]						seat										= null;
	private TextView[]						seatNum										= null;
	private TextView[]						needExchangeCodeCount						= null;
	private Button[]						add											= null;
	private ImageView[]						close										= null;
	/**
	 * Cancels every voucher on the order. It is recreated with each panel rebuild and shown only
	 * when seatAndLack has entries.
	 */
	Button									_cancleAllExchangeCode						= null;

	/** 用于存放座位和兑换券缺失信息 */
	private Map<WD20_SeatBean, WD20_LackInfo>	seatAndLack								= null;
	/** 存放座位缺失总额 */
	private float							lackMone									= 0;
	/** 已兑换完成的座位数量 */
	private int								okSeatNum									= 0;
	/** 点击添加兑换券，当前的选择的座位信息 */
	private WD20_SeatBean					_nowWD20_SeatBean							= null;

	// ------------------------------- 点击优惠卡优惠条目后 出现的弹窗数据 ------------------------------

	/** 优惠卡号 */
	private EditText						_cardNum										= null;
	/** 优惠卡密码 */
	private EditText						_cardPass									= null;
	/** 用于传递优惠卡号 */
	private String							_cardNumVal									= null;
	/** 用于传递优惠卡密码 */
	private String							_cardPassVal								= null;
	/** 取消优惠卡优惠 */
	private ImageView						_closeSellCard								= null;
	/** 使用优惠卡优惠*/
	private Button							_useSellCard								= null;

	// ------------------------------- 点击礼券条目后 出现的弹窗数据 ------------------------------
	/** 礼券代码 */
	private EditText						_giftTicketCode								= null;
	/** 用于传递礼券代码 */
	private String							_giftTicketCodeVal							= null;
	/** 使用礼券 按钮 */
	private Button							useGiftTicket								= null;
	/**取消礼券优惠按钮*/
	private ImageView						_closeGiftTicket							= null;
	
	/** 取消会员积分优惠按钮*/
	private ImageView						_closeMemberScore							= null;

	/**
	 * Order matters: the order extras must be read before initUI, because initOrderInfoUI reads
	 * _customOrderBean. The four-slot lists are filled once, after the UI exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderfavorable_activity);
		_customOrderBean = (CustomOrderBean) getIntent().getSerializableExtra("customOrderBean");
		_orderMobileNum = getIntent().getStringExtra("orderMobileNum");
		
		// This page is hosted inside a BaseActivityGroup; toasts, dialogs and navigation all go
		// through this parent.
		_parent = (BaseActivityGroup) getParent();
		_mApplication = (MApplication) getApplication();
		UserService userDao = new UserDao(this);
		// Local user record; its business number is needed for points and its user id for coupon
		// checks.
		_userBean = userDao.query();

		_progressDialogUtil = new ProgressDialogUtil(_parent);
		_takeTicketDao = new TakeTicketDao(this);
		_dataDir = FileDirAndPath.getDataDir(this);
		// initUI sets the button to pay mode, so _payBtStr and _payBtNote are looked up before
		// isPayOrExchangeTicket is called inside it.
		initUI();
		_favorableViews = new HashMap<String, View>();
		initUserFavorables();
		initUserFavorableMoney();
	}

	/**
	 * Binds views and listeners, builds the index-aligned _strs and _arrows arrays, and starts
	 * collapsed in pay mode.
	 */
	private void initUI() {
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);

		initOrderInfoUI();

		_line = (ImageView) findViewById(R.id.common_line);

		_orderInfoSecondLayout = (LinearLayout) findViewById(R.id.orderInfoSecondLayout);

		_showOrderInfo = (ImageView) findViewById(R.id.showOrderInfo);
		_showOrderInfo.setOnClickListener(this);

		_exchangeCodeLayout = (LinearLayout) findViewById(R.id.exchangeCodeLayout);
		_exchangeCodeLayout.setOnClickListener(this);

		_sellCardLayout = (LinearLayout) findViewById(R.id.sellCardLayout);
		_sellCardLayout.setOnClickListener(this);

		_giftTicketLayout = (LinearLayout) findViewById(R.id.giftTicketLayout);
		_giftTicketLayout.setOnClickListener(this);

		_memberScoreLayout = (LinearLayout) findViewById(R.id.memberScoreLayout);
		_memberScoreLayout.setOnClickListener(this);

		_exchangeCodeIcon = (ImageView) findViewById(R.id.exchangeCodeIcon);
		_sellCardIcon = (ImageView) findViewById(R.id.sellCardIcon);
		_giftTicketIcon = (ImageView) findViewById(R.id.giftTicketIcon);
		_memberScoreIcon = (ImageView) findViewById(R.id.memberScoreIcon);

		_exchangeCodeStr = (TextView) findViewById(R.id.exchangeCodeStr);
		_sellCardStr = (TextView) findViewById(R.id.sellCardStr);
		_giftTicketStr = (TextView) findViewById(R.id.giftTicketStr);
		_memberScoreStr = (TextView) findViewById(R.id.memberScoreStr);

		// Array order must stay 0 voucher, 1 card, 2 coupon, 3 points, because setFavorableColor
		// and setHiddenFavorableArrows index it with the discount slot.
		_strs = new TextView[4];
		_strs[0] = _exchangeCodeStr;
		_strs[1] = _sellCardStr;
		_strs[2] = _giftTicketStr;
		_strs[3] = _memberScoreStr;

		_favorableScrollViewLayout = (LinearLayout) findViewById(R.id.favorableScrollViewLayout);
		_favorableLayout = (LinearLayout) findViewById(R.id.favorableLayout);

		_exchangeCodeArrows = (ImageView) findViewById(R.id.exchangeCodeArrows);
		_sellCardArrows = (ImageView) findViewById(R.id.sellCardArrows);
		_giftTicketArrows = (ImageView) findViewById(R.id.giftTicketArrows);
		_memberScoreArrows = (ImageView) findViewById(R.id.memberScoreArrows);

		_arrows = new ImageView[4];
		_arrows[0] = _exchangeCodeArrows;
		_arrows[1] = _sellCardArrows;
		_arrows[2] = _giftTicketArrows;
		_arrows[3] = _memberScoreArrows;

		_pay = (Button) findViewById(R.id.pay);
		_pay.setOnClickListener(this);

		_payBtStr = (TextView) findViewById(R.id.payBtStr);
		_payBtNote = (TextView) findViewById(R.id.payBtNote);

		// Initial state is plain payment; _w_type is already "0" from its declaration.
		isPayOrExchangeTicket(true);

		_coverImage = (ImageView) findViewById(R.id.cover_image);
		// The extra details start hidden, matching _isShowOrderInfo being false.
		_line.setVisibility(View.GONE);
		_orderInfoSecondLayout.setVisibility(View.GONE);
		_coverImage.setVisibility(View.GONE);

	}

	/**
	 * Fills the summary from the first order bean only; every request in this class also uses that
	 * first bean's snId.
	 */
	private void initOrderInfoUI() {
		LogUtil.log(CLASSNAME + "---initOrderInfoUI()");
		OrderBean orderBean = _customOrderBean.getOrderBeans().get(0);

		_filmName = (TextView) findViewById(R.id.filmName);
		_filmName.setText(orderBean.getH_filmName());

		_cinemaShortName = (TextView) findViewById(R.id.cinemaShortName);
		_cinemaShortName.setText(orderBean.getH_cinemaName());

		// ---- 订单倒计时 ----
		_countDown = (TextView) findViewById(R.id.countDown);
		// Loads the digital-style font from assets for the countdown text.
		Typeface type = Typeface.createFromAsset(getAssets(), "fonts/digital-7-italic.ttf");
		_countDown.setTypeface(type);

		_showDateTimeAndHallId = (TextView) findViewById(R.id.showDateTimeAndHallId);
		_showDateTimeAndHallId.setText(orderBean.getH_showDate() + " " + orderBean.getH_showTime() + " "
				+ orderBean.getH_hallName());

		_ticketNum = (TextView) findViewById(R.id.ticketNum);
		_ticketNum.setText(orderBean.getH_seatNum() + getString(R.string.ticket_unit));

		_seatInfo = (TextView) findViewById(R.id.seatInfo);
		_seatInfo.setText(getString(R.string.left_bracket) + orderBean.getH_seatFullInfo()
				+ getString(R.string.right_bracket));

		_ticketMoney = (TextView) findViewById(R.id.ticketMoney);
		_ticketMoney.setText(orderBean.getH_ticketMoney() + getString(R.string.user_card_recharg_unit));

		_goodsNum = (TextView) findViewById(R.id.goodsNum);
		_goodsInfoLayout = (LinearLayout) findViewById(R.id.goodsInfoLayout);
		List<OrderGoodBean> goodsList = orderBean.getW_goodList();

		// Only goods with add code "1" are counted; others are listed in red with the fail label.
		// For example, with an item of count "2" and price "18" plus one failed item, the result
		// is 2 goods and 18.0 money. A non-numeric count or price would throw from the parse
		// calls.
		int goodsNumVal = 0;
		float goodsMoneyVal = 0;
		if (goodsList != null && goodsList.size() > 0) {
			for (int i = 0; i < goodsList.size(); i++) {
				TextView textView = new TextView(this);
				textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				OrderGoodBean goods = goodsList.get(i);

				if (goods.get_h_addCode().equals("1")) {
					textView.setText(goods.get_h_fullName() + " " + goods.get_h_sellPrice()
							+ getString(R.string.user_card_recharg_unit));
					textView.setTextColor(Color.parseColor("#ffffff"));
					goodsNumVal += Integer.parseInt(goods.get_h_sellCount());
					goodsMoneyVal += Float.parseFloat(goods.get_h_sellPrice());
				} else {
					textView.setText(goods.get_h_fullName() + " " + getString(R.string.fail));
					textView.setTextColor(Color.parseColor("#f25e5e"));
				}

				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				_goodsInfoLayout.addView(textView);
			}
		} else {
			goodsNumVal = 0;
			goodsMoneyVal = 0;
		}
		// With no goods list this shows 0 goods and 0 money.
		_goodsNum.setText(String.valueOf(goodsNumVal) + getString(R.string.part_unit));

		_goodsMoney = (TextView) findViewById(R.id.goodsMoney);
		_goodsMoney.setText(NumUtil.cutDip(String.valueOf(goodsMoneyVal)) + getString(R.string.user_card_recharg_unit));

		_orderMoney = (TextView) findViewById(R.id.orderMoney);
		// Order total is shown as sent, without unit or formatting.
		_orderMoney.setText(orderBean.getH_money());

		orderFavorableMoneyTitle = (TextView) findViewById(R.id.orderFavorableMoneyTitle);
		orderFavorableMoneyTitle.setVisibility(View.GONE);

		orderFavorableMoney = (TextView) findViewById(R.id.orderFavorableMoney);
		orderFavorableMoney.setVisibility(View.GONE);

		order_totalprice_yuan1 = (TextView) findViewById(R.id.order_totalprice_yuan1);
		order_totalprice_yuan1.setVisibility(View.GONE);



		_mobielNum = (EditText) findViewById(R.id.mobielNum);
		// Prefilled from the intent; the user can edit it before it is validated.
		_mobielNum.setText(_orderMobileNum);
	}

	/**
	 * Matches the clicked view against each known view in turn. Views created later, such as the
	 * card, coupon and points controls, stay null until their panel is built, which is why each
	 * test checks for null first.
	 */
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		if (_back != null && _back.equals(v)) {
			back();
		} else if (_showOrderInfo != null && _showOrderInfo.equals(v)) {
			showOrderInfo();
		} else if (_exchangeCodeLayout != null && _exchangeCodeLayout.equals(v)) {
			// The voucher row: initFavorable clears the panel. If a voucher panel is cached, it is
			// redisplayed in pay mode when money is still owed, or exchange mode otherwise, and
			// the method returns. Otherwise a single-input dialog opens for the order's first
			// seat.
			_exchangeCodeLayout.setClickable(false);
			initFavorable();
			if (lackMone > 0) {
				if (distinguishFavorableView("exchangeCodeFavorableView", 0, true)) {
					_exchangeCodeLayout.setClickable(true);
					return;
				}
			} else if (distinguishFavorableView("exchangeCodeFavorableView", 0, false)) {
				_exchangeCodeLayout.setClickable(true);
				return;
			}
			// With no voucher state yet, the first seat of the first order is the target of the
			// first code.
			_nowWD20_SeatBean = _customOrderBean.getOrderBeans().get(0).getW_seatList().get(0);
			showExchangeCodeAlert(1);
		} else if (_cancleAllExchangeCode != null && _cancleAllExchangeCode.equals(v)) {
			// Cancel-all reuses the voucher-check progress text while the request runs.
			_progressDialogUtil.createProgressDialog(-1, R.string.checkexchangecode_ing);
			requestServerByRemoveALLExchangeCode(false);
		} else if (_sellCardLayout != null && _sellCardLayout.equals(v)) {
			_sellCardLayout.setClickable(false);
			initFavorable();
			// A cached card panel is redisplayed in pay mode; without one the card dialog opens,
			// and the row is re-enabled by that dialog's handler cases.
			if (distinguishFavorableView("sellCardFavorableView", 1, true)) {
				_sellCardLayout.setClickable(true);
			} else {
				showSellCardAlert();
			}
		} else if (_giftTicketLayout != null && _giftTicketLayout.equals(v)) {
			_giftTicketLayout.setClickable(false);
			initFavorable();
			if (distinguishFavorableView("giftTicketFavorableView", 2, true)) {
				_giftTicketLayout.setClickable(true);
			} else {
				showGiftTicketAlert();
			}
		} else if (_memberScoreLayout != null && _memberScoreLayout.equals(v)) {
			_memberScoreLayout.setClickable(false);
			initFavorable();
			// Points are shown in exchange mode (false), because points redeem the order instead
			// of paying for it.
			if (distinguishFavorableView("memberScoreFavorableView", 3, false)) {
				_memberScoreLayout.setClickable(true);
			} else {
				showMemberScoreAlert();
			}
		} else if (_useSellCard != null && _useSellCard.equals(v)) {
			// Using the card needs a mobile number. The request sends the order snId, the card
			// number and encrypted password from the earlier query, and that number.
			if (validateMobielNum()) {
				_progressDialogUtil.createProgressDialog(-1, R.string.usesellcardfavorable_ing);

				UseDiscountCard_bySelfBean useDiscountCard_bySelfBean = new UseDiscountCard_bySelfBean();
				useDiscountCard_bySelfBean.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
				useDiscountCard_bySelfBean.setDisCardNo(_cardNumVal);
				useDiscountCard_bySelfBean.setDisPasswd(RSAUtil.encrypt(_cardPassVal));
				useDiscountCard_bySelfBean.setMobileNo(_mobielNumVal);
				SellCardFavorableUseThread sellCardFavorableUseThread = new SellCardFavorableUseThread(this, false,
						useDiscountCard_bySelfBean);
				sellCardFavorableUseThread.start();
			}
		} else if (_closeSellCard != null && _closeSellCard.equals(v)) {
			// Card cancel only needs the order snId; the result clears slot 1 in the receiver.
			_progressDialogUtil.createProgressDialog(-1, R.string.cancelsellcardfavorable_ing);

			CacelDiscountCard_bySelfBean cacelDiscountCard_bySelfBean = new CacelDiscountCard_bySelfBean();
			cacelDiscountCard_bySelfBean.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
			SellCardFavorableCancelThread sellCardFavorableCancelThread = new SellCardFavorableCancelThread(this,
					false, cacelDiscountCard_bySelfBean);
			sellCardFavorableCancelThread.start();
		} else if (_closeGiftTicket != null && _closeGiftTicket.equals(v)) {
			// Unlocking the coupon goes through the server; slot 2 is cleared only when
			// doUnLockCouponsBySnid_bySelf_result reports success.
			_progressDialogUtil.createProgressDialog(-1, R.string.cancelgiftticket_ing);
			requestServerByCancelGiftTicket(false);
		} else if(_closeMemberScore != null && _closeMemberScore.equals(v)){
			// Dropping points is local only: no request, just the flag and cached panel are
			// cleared, then the remaining discounts are redrawn.
			View view = _favorableViews.get("memberScoreFavorableView");
			if (view != null) {
				_favorableViews.remove("memberScoreFavorableView");
			}
			userFavorables.set(3, "0");
			showUserFavorables();	
		} else if (_pay != null && _pay.equals(v)) {
			// Tag set by isPayOrExchangeTicket. A mobile number is required for both the payment
			// and the direct-exchange branch.
			String tag = _pay.getTag().toString();
			if (validateMobielNum()) {
				// --------- 跳转到支付界面 ---------
				if (tag.equals("pay")) {
					// For vouchers in pay mode, every seat must be fully covered first. The
					// voucher value is then ticket money minus the owed amount: ticket money "80"
					// with lackMone 20 stores 60 in slot 0 for the pay center.
					initConcessions();
					if (_concessions.get_w_type().equals("1")) {
						// 验证兑换券座位数量
						if (validateLackNum()) {
							_parent.showToast("亲，请兑换完全部座位后，在支付！");
							return;
						}

						float money = Float.parseFloat(_customOrderBean.getOrderBeans().get(0).getH_ticketMoney())
								- lackMone;
						userFavorableMoney.set(0, NumUtil.cutDip(String.valueOf(money)));
					}
					toOrderPayCenterActivity();
				}
				// 换票
				else if (tag.equals("exchangeTicket")) {
					// 兑换券
					if (_w_type.equals("1")) {
						if (validateLackNum())
							_parent.showToast("亲，请兑换完全部座位后，在支付！");
						else {
							_progressDialogUtil.createProgressDialog(-1, R.string.exchangeticket_ing);
							requestServerByExchangeCodeConfirmOrder(false);
						}
					}
					// 会员积分
					else if (_w_type.equals("4")) {
						// Points are compared as integers; for example, 500 current against 300
						// needed goes ahead, and 200 against 300 shows the not-enough toast.
						// Non-numeric values would throw.
						boolean flag = false;
						if (Integer.parseInt(_wD20_ScoreBean.get_h_currentPoint()) >= Integer.parseInt(_wD20_ScoreBean
								.get_h_orderNeedPoint())) {
							flag = true;
						}
						if (flag) {
							_progressDialogUtil.createProgressDialog(-1, R.string.exchangeticket_ing);
							requestServerByMemberScoreConfirmOrder(false);
						} else
							_parent.showToast(R.string.memberscore_nothave);
					}
				}
			}
		}
	}

	/**
	 * 控制支付或者兑换票按钮的显示
	 * 
	 * @param isPay
	 *            true 支付 false 兑换票
	 */
	private void isPayOrExchangeTicket(boolean isPay) {
		// Switches the main button between pay mode, with the payment-type note, and exchange
		// mode, with the note hidden. Only the tag changes behaviour, through onClick.
		if (isPay) {
			_pay.setTag("pay");
			_payBtStr.setText(R.string.affirm_pay);
			_payBtNote.setVisibility(View.VISIBLE);
			_payBtNote.setText(R.string.pay_type);
		} else {
			_pay.setTag("exchangeTicket");
			_payBtStr.setText(R.string.exchange_ticket);
			_payBtNote.setVisibility(View.GONE);
		}
	}

	/**
	 * 验证手机号码是否为空
	 * 
	 * @return true 验证成功，否则 false
	 */
	private boolean validateMobielNum() {
		// Checks only that the field is non-empty; any text passes.
		boolean flag = false;
		_mobielNumVal = _mobielNum.getText().toString();
		if (_mobielNumVal != null && !_mobielNumVal.equals("")) {
			flag = true;
		} else {
			_parent.showToast(R.string.order_mobielnum_null);
			flag = false;
		}
		return flag;
	}

	/**
	 * Highlight-click path of the back button; only the back id is handled.
	 */
	public void OnLightClick(int id, boolean click) {
		if (id == R.id.back)
			back();
	}

	/**
	 * Asks whether to pay later. The "pay later" choice carries _AFTERPAY, handled in _handler;
	 * _GOPAY has no case there, so that choice leaves this page in place.
	 */
	private void back() {
		AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent, _handler);
		AlertDialog alertDialog = alertDialogUtil.getAlertDialog(getString(R.string.alertdialog_pay_title),
				getString(R.string.alertdialog_exit_content_pay), getString(R.string.bt_afterpay_val),
				getString(R.string.bt_gopay_val), MessageWhat.OrderFavorableActivity._AFTERPAY, MessageWhat.OrderFavorableActivity._GOPAY);
		alertDialog.show();
	}

	/**
	 * 隐藏或者显示订单信息附属页面
	 */
	private void showOrderInfo() {
		// Flips _isShowOrderInfo and shows or hides the divider, detail block and cover image
		// together, swapping the arrow drawable to match.
		LogUtil.log(CLASSNAME + "---showOrderInfo()---_isShowOrderInfo:" + _isShowOrderInfo);
		if (_isShowOrderInfo) {
			_isShowOrderInfo = false;
			_line.setVisibility(View.GONE);
			_orderInfoSecondLayout.setVisibility(View.GONE);
			_coverImage.setVisibility(View.GONE);
			_showOrderInfo.setImageResource(R.drawable.pay_arrow_down);
		} else {
			_isShowOrderInfo = true;
			_line.setVisibility(View.VISIBLE);
			_orderInfoSecondLayout.setVisibility(View.VISIBLE);
			_coverImage.setVisibility(View.VISIBLE);
			_showOrderInfo.setImageResource(R.drawable.pay_arrow_up);
		}
	}

	/**
	 * 初始化付费对象信息
	 */
	private void initConcessions() {
		// Card number and encrypted password are attached only for type "2"; every other type
		// sends just the type code.
		LogUtil.log(CLASSNAME + "---initConcessions()");
		_concessions = new Concessions();
		// 优惠卡
		if (_w_type.equals("2")) {
			_concessions.set_w_cardNo(_cardNumVal);
			_concessions.set_w_cardPass(RSAUtil.encrypt(_cardPassVal));
		}
		_concessions.set_w_type(_w_type);
	}

	/**
	 * 跳转到支付中心界面
	 */
	private void toOrderPayCenterActivity() {
		// The forwarded discount is the userFavorableMoney entry at index type minus 1. For
		// example, type "2" reads slot 1, the card discount, and type "0" sends "0". A type that
		// is not a digit from 0 to 4 would throw from the parse or the list lookup.
		LogUtil.log(CLASSNAME + "---toOrderPayCenterActivity()---_concessions:" + _concessions.toString());
		Intent intent = new Intent(this, OrderPayCenterActivity.class);
		intent.putExtra("customOrderBean", _customOrderBean);
		intent.putExtra("orderMobileNum", _mobielNumVal);
		intent.putExtra("concessions", _concessions);
		if (_concessions.get_w_type().equals("0")) {
			intent.putExtra("userFavorableMoney", "0");
		} else {
			intent.putExtra("userFavorableMoney",
					NumUtil.cutDip(userFavorableMoney.get(Integer.parseInt(_concessions.get_w_type()) - 1)));
		}
		_parent.toActivity(OrderPayCenterActivity.CLASSNAME, intent, R.anim.push_left_in, R.anim.push_left_out);
		
		// Set after navigation so this page's expiry alert stays quiet while the pay center is in
		// front.
		isCountDown = false;
	}

	/**
	 * 跳转到订单提交成功界面
	 */
	private void toOrderSuccessActivity() {
		LogUtil.log(CLASSNAME + "---toOrderSuccessActivity()");
		// Passes the updated order list and the validated mobile number to the success page.
		Intent intent = new Intent(this, OrderSuccessActivity.class);
		intent.putExtra("customOrderBean", _customOrderBean);
		intent.putExtra("orderMobileNum", _mobielNumVal);

		_parent.toActivity(OrderSuccessActivity.CLASSNAME, intent, R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Registration happens on every start, so an earlier registration is removed first to keep the
	 * receiver from being registered twice.
	 */
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();

		if (_intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("orderTimeDown");
		// -------------------兑换券相关------------------
		_intentFilter.addAction("useExTicket_bySelf_result");
		_intentFilter.addAction("useExTicket_bySelf_notnetwork");
		_intentFilter.addAction("useExTicket_bySelf_exception");

		_intentFilter.addAction("cancelSeatExTicketsOfOrder_bySelf_result");
		_intentFilter.addAction("cancelSeatExTicketsOfOrder_bySelf_notnetwork");
		_intentFilter.addAction("cancelSeatExTicketsOfOrder_bySelf_exception");

		_intentFilter.addAction("cancelAllExTicketsOfOrder_bySelf_result");
		_intentFilter.addAction("cancelAllExTicketsOfOrder_bySelf_notnetwork");
		_intentFilter.addAction("cancelAllExTicketsOfOrder_bySelf_exception");

		// --------------优惠卡相关----------------
		_intentFilter.addAction("doQueryPriceByDiscountCard_bySelf_result");
		_intentFilter.addAction("doQueryPriceByDiscountCard_bySelf_notnetwork");
		_intentFilter.addAction("doQueryPriceByDiscountCard_bySelf_exception");

		_intentFilter.addAction("useDiscountCard_bySelf_result");
		_intentFilter.addAction("useDiscountCard_bySelf_notnetwork");
		_intentFilter.addAction("useDiscountCard_bySelf_exception");

		_intentFilter.addAction("cacelDiscountCard_bySelf_result");
		_intentFilter.addAction("cacelDiscountCard_bySelf_notnetwork");
		_intentFilter.addAction("cacelDiscountCard_bySelf_exception");

		// -----------------------礼券--------------------
		_intentFilter.addAction("addCoupons_bySelf_result");
		_intentFilter.addAction("addCoupons_bySelf_notnetwork");
		_intentFilter.addAction("addCoupons_bySelf_exception");

		_intentFilter.addAction("doLockCoupons_bySelf_result");
		_intentFilter.addAction("doLockCoupons_bySelf_notnetwork");
		_intentFilter.addAction("doLockCoupons_bySelf_exception");

		_intentFilter.addAction("doUnLockCouponsBySnid_bySelf_result");
		_intentFilter.addAction("doUnLockCouponsBySnid_bySelf_notnetwork");
		_intentFilter.addAction("doUnLockCouponsBySnid_bySelf_exception");

		// -------------------------会员积分支付--------------------------
		_intentFilter.addAction("doQueryOrderPayScore_bySelf_result");
		_intentFilter.addAction("doQueryOrderPayScore_bySelf_notnetwork");
		_intentFilter.addAction("doQueryOrderPayScore_bySelf_exception");

		_intentFilter.addAction("doConfirmOrderByScore_bySelf_result");
		_intentFilter.addAction("doConfirmOrderByScore_bySelf_notnetwork");

		_intentFilter.addAction("doConfirmOrderByScore_bySelf_exception");

		_intentFilter.addAction("doConfirmOrderByExTicket_bySelf_result");
		_intentFilter.addAction("doConfirmOrderByExTicket_bySelf_notnetwork");

		_intentFilter.addAction("doConfirmOrderByExTicket_bySelf_exception");

		_intentFilter.addAction("OrderPayCenterActivityBack");

		// The permission argument makes the system deliver only broadcasts from senders holding
		// SendBroadcastUtil.PERMISSION.
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	/**
	 * Unregisters only when onStart has registered the receiver, since unregistering an
	 * unregistered receiver throws.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
	}

	/**
	 * The back key is reported as unhandled and super is skipped, so Activity's default finish
	 * does not run for this page; other keys keep their default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化userFavorables数组，默认是都未使用
	 */
	private void initUserFavorables() {
		// Slot order: 0 voucher, 1 card, 2 gift coupon, 3 points. It is filled once in onCreate,
		// and later code only sets these four positions.
		userFavorables.add(0, "0");
		userFavorables.add(1, "0");
		userFavorables.add(2, "0");
		userFavorables.add(3, "0");
	}

	/**
	 * 初始化userFavorableMoney数组，默认优惠金额都为0
	 */
	private void initUserFavorableMoney() {
		// Same slot order as userFavorables; every amount starts at "0".
		userFavorableMoney.add(0, "0");
		userFavorableMoney.add(1, "0");
		userFavorableMoney.add(2, "0");
		userFavorableMoney.add(3, "0");
	}

	/**
	 * 显示用户可用的优惠
	 */
	private void showUserFavorables() {
		// Picks the lowest slot flagged "1" and redisplays its cached panel with the right button
		// mode. For example, flags 0,1,1,0 redisplay the card panel. With no active slot the page
		// returns to pay mode with type "0".
		boolean isHaveUserFavorables = false;
		int index = -1;
		for (int i = 0; i < userFavorables.size(); i++) {
			if (userFavorables.get(i).equals("1")) {
				isHaveUserFavorables = true;
				index = i;
				break;
			}
		}
		initFavorable();

		LogUtil.log(CLASSNAME + "---showUserFavorables()--index:" + index);
		if (isHaveUserFavorables) {
			if (index == 0) {
				// For vouchers, the button mode depends on whether money is still owed, the same
				// rule showExchangeCodeLayout applies.
				if (lackMone > 0)
					distinguishFavorableView("exchangeCodeFavorableView", index, true);
				else
					distinguishFavorableView("exchangeCodeFavorableView", index, false);
			} else if (index == 1) {
				distinguishFavorableView("sellCardFavorableView", index, true);
			} else if (index == 2) {
				distinguishFavorableView("giftTicketFavorableView", index, true);
			} else if (index == 3) {
				distinguishFavorableView("memberScoreFavorableView", index, false);
			}
		} else {
			isPayOrExchangeTicket(true);
			_w_type = "0";
		}
	}

	/**
	 * Returns true and shows the cached panel when the tag is present, setting _w_type to index
	 * plus 1 (index 2 gives "3"). Otherwise it resets to pay mode and type "0" and returns false,
	 * so callers open the entry dialog.
	 */
	private boolean distinguishFavorableView(String tag, int index, boolean isPayOrExchangeTicket) {
		boolean flag = true;
		LogUtil.log(CLASSNAME + "---distinguishFavorableView()--tag:" + tag + ",index:" + index
				+ ",isPayOrExchangeTicket" + isPayOrExchangeTicket);
		View view = _favorableViews.get(tag);
		if (view != null) {
			// 优惠类型为序号加1
			_w_type = String.valueOf(index + 1);
			isPayOrExchangeTicket(isPayOrExchangeTicket);
			cutFavorable(index, view);
		} else {
			isPayOrExchangeTicket(true);
			_w_type = "0";
			flag = false;
		}
		return flag;
	}

	/**
	 * 设置颜色
	 * 
	 * @param index
	 */
	private void setFavorableColor(int index) {
		// Highlights one title in yellow and the rest in white, then resets all icons and swaps in
		// the selected one. An index of -1 leaves every row unselected.
		LogUtil.log(CLASSNAME + "---setFavorableColor()---index:" + index);
		for (int i = 0; i < _strs.length; i++) {
			if (i == index)
				_strs[i].setTextColor(getResources().getColor(R.color.my_color_yellow));
			else
				_strs[i].setTextColor(getResources().getColor(R.color.my_color_white));
		}

		_exchangeCodeIcon.setImageResource(R.drawable.pay_certificate_btn);
		_sellCardIcon.setImageResource(R.drawable.pay_yxcard_btn);
		_giftTicketIcon.setImageResource(R.drawable.pay_giftcard_btn);
		_memberScoreIcon.setImageResource(R.drawable.pay_coins_btn);
		if (index == 0)
			_exchangeCodeIcon.setImageResource(R.drawable.pay_certificate_btn_sel);
		if (index == 1)
			_sellCardIcon.setImageResource(R.drawable.pay_yxcard_btn_sel);
		if (index == 2)
			_giftTicketIcon.setImageResource(R.drawable.pay_giftcard_btn_sel);
		if (index == 3)
			_memberScoreIcon.setImageResource(R.drawable.pay_coins_btn_sel);
	}

	/**
	 * 设置选中栏目的小三角
	 * 
	 * @param index
	 *            右三角对应的序号
	 */
	private void setHiddenFavorableArrows(int index) {
		// Shows only the triangle at index; -1 hides all four.
		LogUtil.log(CLASSNAME + "---setHiddenFavorableArrows()");
		for (int i = 0; i < _arrows.length; i++) {
			if (i == index)
				_arrows[i].setVisibility(View.VISIBLE);
			else
				_arrows[i].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Clears selection, triangles and the panel content; each row tap calls this before deciding
	 * what to show.
	 */
	private void initFavorable() {
		setFavorableColor(-1);
		setHiddenFavorableArrows(-1);
		_favorableLayout.removeAllViews();
		_favorableScrollViewLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置选中栏目的优惠信息
	 * 
	 * @param index
	 *            需要的优惠对应的序号
	 * @param view
	 *            需要的优惠对应的View
	 */
	private void cutFavorable(int index, View view) {
		// Selects the row and makes view the only content of the panel.
		LogUtil.log(CLASSNAME + "---cutFavorable()");
		setFavorableColor(index);
		setHiddenFavorableArrows(index);
		_favorableLayout.removeAllViews();
		_favorableLayout.addView(view);
		_favorableScrollViewLayout.setVisibility(View.VISIBLE);
	}

	// ---------------------------------------------点击兑换券条目后 出现的弹窗数据
	// ------------------------------------
	/**
	 * 弹出兑换票弹出框
	 */
	private void showExchangeCodeAlert(int editTextCount) {
		// The number of fields equals the codes the seat still lacks; the first entry from the
		// voucher row uses 1.
		_editTextCount = editTextCount;
		_exchangeCodes = new EditText[editTextCount];
		View exchangeCodeView = LayoutInflater.from(this).inflate(R.layout.orderfavorable_exchangecode_alert, null);

		LinearLayout inputLayout = (LinearLayout) exchangeCodeView.findViewById(R.id.exchangeCodeLayout);

		for (int i = 0; i < editTextCount; i++) {
			EditText e = new EditText(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// Margins and padding are in raw pixels, so their on-screen size varies with screen
			// density.
			lp.setMargins(25, 15, 25, 10);
			e.setBackgroundResource(R.drawable.alert_input_bg);
			e.setHint(R.string.exchangecode_hint);
			e.setSingleLine(true);
			e.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			e.setTextColor(Color.parseColor("#333333"));
			e.setHintTextColor(Color.parseColor("#999999"));
			e.setTextScaleX(0.96f);
			e.setPadding(10, 8, 0, 8);
			e.setLayoutParams(lp);
			inputLayout.addView(e);
			_exchangeCodes[i] = e;
		}

		// The check and cancel buttons carry _EXCHANGECODECHECK and _EXCHANGECODECANCEL, handled
		// in _handler.
		AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent, _handler);
		AlertDialog alertDialog = alertDialogUtil.getAlertDialog(R.string.alertdialog_favorable_title,
				exchangeCodeView, R.string.bt_check_val, R.string.bt_cancel_val, MessageWhat.OrderFavorableActivity._EXCHANGECODECHECK, MessageWhat.OrderFavorableActivity._EXCHANGECODECANCEL);
		alertDialog.show();
	}

	/**
	 * 验证输入框兑换券代码长度是否不小于19位
	 * 
	 * @return true 验证成功，否则 false
	 */
	private boolean validateExchangeCode() {
		// With several fields, codes shorter than 19 characters are skipped without a message, and
		// at least one valid code is needed. For example, fields "", a 20-character code and a
		// 10-character code send one code and return true. A single field gets explicit empty and
		// too-short messages.
		boolean flag = false;
		_voucherNumber = null;
		if (_editTextCount != 1) {
			int exchangeCode_ok = 0;
			for (int i = 0; i < _editTextCount; i++) {
				String exchangeCodeVal = _exchangeCodes[i].getText().toString();
				if (exchangeCodeVal != null && exchangeCodeVal.length() != 0 && exchangeCodeVal.length() >= 19) {
					if (_voucherNumber == null)
						_voucherNumber = new ArrayList<String>();
					_voucherNumber.add(exchangeCodeVal);
					exchangeCode_ok++;
				}
			}
			if (exchangeCode_ok == 0)
				_parent.showToast(R.string.exchangecode_null);
			else
				flag = true;
		} else {
			String exchangeCodeVal = _exchangeCodes[0].getText().toString();
			if (exchangeCodeVal != null && exchangeCodeVal.length() != 0) {
				if (exchangeCodeVal.length() < 19)
					_parent.showToast(R.string.exchangecode_length);
				else {
					if (_voucherNumber == null)
						_voucherNumber = new ArrayList<String>();
					_voucherNumber.add(exchangeCodeVal);
					flag = true;
				}
			} else {
				_parent.showToast(R.string.exchangecode_null);
			}
		}
		return flag;
	}

	/**
	 * 清除座位错误信息
	 */
	private void clearSeatAndLackErrors() {
		// Clears the error list on every seat entry so only the latest response's errors remain.
		LogUtil.log(CLASSNAME + "---clearSeatAndLack()");
		if (seatAndLack == null)
			return;
		Iterator<Map.Entry<WD20_SeatBean, WD20_LackInfo>> iter = seatAndLack.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<WD20_SeatBean, WD20_LackInfo> entry = iter.next();
			entry.getKey();
			WD20_LackInfo wD20_LackInfo = seatAndLack.get(entry.getKey());
			wD20_LackInfo.setcErrors(null);
		}
	}

	/**
	 * 验证兑换券添加是否完全
	 * 
	 * @return true 仍有座位未兑换完全，否则 false
	 */
	private boolean validateLackNum() {
		// Returns true while any seat is incomplete: the map has fewer entries than the order has
		// seats, or some entry still lacks codes. For example, 2 seats with 1 entry gives true. A
		// null map returns false.
		LogUtil.log(CLASSNAME + "---validateLackNum()");
		boolean result = false;
		if (seatAndLack == null)
			return false;
		else {
			if (seatAndLack.size() == _customOrderBean.getOrderBeans().get(0).getW_seatList().size()) {
				Iterator<Map.Entry<WD20_SeatBean, WD20_LackInfo>> iter = seatAndLack.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<WD20_SeatBean, WD20_LackInfo> entry = iter.next();
					entry.getKey();
					WD20_LackInfo wD20_LackInfo = seatAndLack.get(entry.getKey());
					String lackNum = wD20_LackInfo.get_h_lackNum();
					if (lackNum != null && Integer.parseInt(lackNum) > 0) {
						return true;
					}
				}
			} else
				return true;
		}
		return result;
	}

	/**
	 * 显兑换券界面
	 */
	private void showExchangeCodeLayout() {
		LogUtil.log(CLASSNAME + "---showExchangeCodeLayout()");

		// Counters are reset because the panel is rebuilt from seatAndLack each time rather than
		// updated in place.
		lackMone = 0;
		okSeatNum = 0;
		setFavorableColor(0);
		setHiddenFavorableArrows(0);
		// The inflated panel has four seat rows, each hidden until a seat fills it.
		seatLayout = new RelativeLayout[4];
		seat = new ImageView[4];
		seatNum = new TextView[4];
		needExchangeCodeCount = new TextView[4];
		add = new Button[4];
		close = new ImageView[4];

		// Every seat row, add button, close icon and lack-money label starts hidden; the loop
		// below reveals what applies to each seat.
		View exchangeCodeView = LayoutInflater.from(this).inflate(R.layout.orderfavorable_exchangecode_view, null);
		RelativeLayout firstSeatLayout = (RelativeLayout) exchangeCodeView.findViewById(R.id.firstSeatLayout);
		firstSeatLayout.setVisibility(View.GONE);
		ImageView firstSeat = (ImageView) exchangeCodeView.findViewById(R.id.firstSeat);
		TextView firstSeatNum = (TextView) exchangeCodeView.findViewById(R.id.firstSeatNum);
		TextView firstNeedExchangeCodeCount = (TextView) exchangeCodeView.findViewById(R.id.firstNeedExchangeCodeCount);
		Button firstAdd = (Button) exchangeCodeView.findViewById(R.id.firstAdd);
		firstAdd.setVisibility(View.GONE);
		ImageView firstClose = (ImageView) exchangeCodeView.findViewById(R.id.firstClose);
		firstClose.setVisibility(View.INVISIBLE);

		seatLayout[0] = firstSeatLayout;
		seat[0] = firstSeat;
		seatNum[0] = firstSeatNum;
		needExchangeCodeCount[0] = firstNeedExchangeCodeCount;
		add[0] = firstAdd;
		close[0] = firstClose;

		RelativeLayout secondSeatLayout = (RelativeLayout) exchangeCodeView.findViewById(R.id.secondSeatLayout);
		secondSeatLayout.setVisibility(View.GONE);
		ImageView secondSeat = (ImageView) exchangeCodeView.findViewById(R.id.secondSeat);
		TextView secondSeatNum = (TextView) exchangeCodeView.findViewById(R.id.secondSeatNum);
		TextView secondNeedExchangeCodeCount = (TextView) exchangeCodeView
				.findViewById(R.id.secondNeedExchangeCodeCount);
		Button secondAdd = (Button) exchangeCodeView.findViewById(R.id.secondAdd);
		secondAdd.setVisibility(View.GONE);
		ImageView secondClose = (ImageView) exchangeCodeView.findViewById(R.id.secondClose);
		secondClose.setVisibility(View.INVISIBLE);

		seatLayout[1] = secondSeatLayout;
		seat[1] = secondSeat;
		seatNum[1] = secondSeatNum;
		needExchangeCodeCount[1] = secondNeedExchangeCodeCount;
		add[1] = secondAdd;
		close[1] = secondClose;

		RelativeLayout thirdSeatLayout = (RelativeLayout) exchangeCodeView.findViewById(R.id.thirdSeatLayout);
		thirdSeatLayout.setVisibility(View.GONE);
		ImageView thirdSeat = (ImageView) exchangeCodeView.findViewById(R.id.thirdSeat);
		TextView thirdSeatNum = (TextView) exchangeCodeView.findViewById(R.id.thirdSeatNum);
		TextView thirdNeedExchangeCodeCount = (TextView) exchangeCodeView
				.findViewById(R.id.thirdNeedExchangeCodeCount);
		Button thirdAdd = (Button) exchangeCodeView.findViewById(R.id.thirdAdd);
		thirdAdd.setVisibility(View.GONE);
		ImageView thirdClose = (ImageView) exchangeCodeView.findViewById(R.id.thirdClose);
		thirdClose.setVisibility(View.INVISIBLE);

		seatLayout[2] = thirdSeatLayout;
		seat[2] = thirdSeat;
		seatNum[2] = thirdSeatNum;
		needExchangeCodeCount[2] = thirdNeedExchangeCodeCount;
		add[2] = thirdAdd;
		close[2] = thirdClose;

		RelativeLayout fourthSeatLayout = (RelativeLayout) exchangeCodeView.findViewById(R.id.fourthSeatLayout);
		fourthSeatLayout.setVisibility(View.GONE);
		ImageView fourthSeat = (ImageView) exchangeCodeView.findViewById(R.id.fourthSeat);
		TextView fourthSeatNum = (TextView) exchangeCodeView.findViewById(R.id.fourthSeatNum);
		TextView fourthNeedExchangeCodeCount = (TextView) exchangeCodeView
				.findViewById(R.id.fourthNeedExchangeCodeCount);
		Button fourthAdd = (Button) exchangeCodeView.findViewById(R.id.fourthAdd);
		fourthAdd.setVisibility(View.GONE);
		ImageView fourthClose = (ImageView) exchangeCodeView.findViewById(R.id.fourthClose);
		fourthClose.setVisibility(View.INVISIBLE);

		seatLayout[3] = fourthSeatLayout;
		seat[3] = fourthSeat;
		seatNum[3] = fourthSeatNum;
		needExchangeCodeCount[3] = fourthNeedExchangeCodeCount;
		add[3] = fourthAdd;
		close[3] = fourthClose;

		ImageView view1 = (ImageView) exchangeCodeView.findViewById(R.id.line);

		RelativeLayout layout = (RelativeLayout) exchangeCodeView.findViewById(R.id.lackmoneyLayout);
		TextView lackmoneyTitle = (TextView) exchangeCodeView.findViewById(R.id.lackmoneyTitle);
		lackmoneyTitle.setVisibility(View.GONE);
		TextView lackmoney = (TextView) exchangeCodeView.findViewById(R.id.lackmoney);
		lackmoney.setVisibility(View.GONE);
		_cancleAllExchangeCode = (Button) exchangeCodeView.findViewById(R.id.cancleAllExchangeCode);
		_cancleAllExchangeCode.setOnClickListener(this);
		_cancleAllExchangeCode.setVisibility(View.GONE);
		
		List<WD20_SeatBean> seats = _customOrderBean.getOrderBeans().get(0).getW_seatList();
		// With voucher state present, one row is drawn per seat in the order's seat list. With
		// none, voucher mode is dropped and the other discounts are redrawn.
		if(seatAndLack!=null && seatAndLack.size()>0){
			for (int i = 0; i < seats.size(); i++) {
				boolean isSeatGreen = false;
				final WD20_SeatBean wD20_SeatBean = seats.get(i);
				seatLayout[i].setVisibility(View.VISIBLE);
				WD20_LackInfo wD20_LackInfo = seatAndLack.get(wD20_SeatBean);
				LogUtil.log(CLASSNAME + "---showExchangeCodeLayout()---wD20_LackInfo:" + wD20_LackInfo);
				if (wD20_LackInfo != null) {
					List<WD20_TtmExchangeTicket> wD20_TtmExchangeTickets = wD20_LackInfo.get_w_ticket();

					List<WD20_CouponError> wD20_CouponErrors = wD20_LackInfo.getcErrors();
					
					// A seat with errors but also tickets still counts as covered and only shows
					// the errors. A seat with errors and no tickets aborts the rebuild if it is
					// the only seat, or if no earlier seat in this loop was complete. In that case
					// the panel is not added and the row is deselected.
					if(wD20_CouponErrors!=null && wD20_CouponErrors.size()>0){
						// 既有券错误信息，又有券信息
						if (wD20_TtmExchangeTickets != null && wD20_TtmExchangeTickets.size() > 0) {
							isSeatGreen = true;
							_parent.showToast(getCouponError(wD20_CouponErrors));
						} else {
							
							if (seats.size() == 1) {
								// 单座位
								setFavorableColor(-1);
								setHiddenFavorableArrows(-1);
								_parent.showToast(getCouponError(wD20_CouponErrors));
								return;
							} else {
								// 多座位
								if(okSeatNum == 0){
									setFavorableColor(-1);
									setHiddenFavorableArrows(-1);
									_parent.showToast(getCouponError(wD20_CouponErrors));
									return;
								}else{
									_parent.showToast(getCouponError(wD20_CouponErrors));
								}
							}
						}
					}else{
						// 只有券信息
						if (wD20_LackInfo.get_h_lackNum() != null && wD20_LackInfo.get_h_lackMoney() != null) {
							isSeatGreen = true;
						}
					}
				}

				LogUtil.log(CLASSNAME + "---showExchangeCodeLayout()---isSeatGreen:" + isSeatGreen);
				if (isSeatGreen) {
					seat[i].setBackgroundResource(R.drawable.buy_seat_green);
					LogUtil.log(CLASSNAME + "---showExchangeCodeLayout()---get_h_lackNum:"
							+ wD20_LackInfo.get_h_lackNum());
					String lackNum = wD20_LackInfo.get_h_lackNum() == null ? "0" : wD20_LackInfo.get_h_lackNum();
					LogUtil.log(CLASSNAME + "---showExchangeCodeLayout()---lackNum:" + lackNum);
					// A lack count of 0 means the seat is fully covered: it gets only a close
					// icon, which posts _EXCHANGECODREMOVE for this seat.
					if (Integer.parseInt(lackNum) == 0) {
						okSeatNum++;
						needExchangeCodeCount[i].setText("");
						add[i].setVisibility(View.INVISIBLE);
						close[i].setVisibility(View.VISIBLE);
						close[i].setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								Message msg = new Message();
								msg.what = MessageWhat.OrderFavorableActivity._EXCHANGECODREMOVE;
								msg.obj = wD20_SeatBean;
								_handler.sendMessage(msg);
							}
						});

					} else if (Integer.parseInt(lackNum) > 0) {
						needExchangeCodeCount[i].setText(getString(R.string.need_exchangecode_count)
								.replace("count", wD20_LackInfo.get_h_lackNum()));
						add[i].setVisibility(View.VISIBLE);
						final String s = lackNum;
						add[i].setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Message msg = new Message();
								msg.what = MessageWhat.OrderFavorableActivity._EXCHANGECODEADD;
								msg.arg1 = Integer.parseInt(s);
								msg.obj = wD20_SeatBean;
								_handler.sendMessage(msg);
							}
						});

						close[i].setVisibility(View.VISIBLE);
						close[i].setOnClickListener(new OnClickListener() {

							public void onClick(View v) {
								Message msg = new Message();
								msg.what = MessageWhat.OrderFavorableActivity._EXCHANGECODREMOVE;
								msg.obj = wD20_SeatBean;
								_handler.sendMessage(msg);
							}
						});
					}
					// Owed money is summed over green seats; a null amount counts as 0. For
					// example, seat amounts "10" and "0" give lackMone 10, so the button stays in
					// pay mode.
					String s = wD20_LackInfo.get_h_lackMoney() == null ? "0" : wD20_LackInfo.get_h_lackMoney();
					lackMone += Float.parseFloat(s);
					LogUtil.log(CLASSNAME + "---showExchangeCodeLayout()---lackMone:" + lackMone);

				} else {
					// A seat with no entry, or not drawn green, shows the unadded label and an add
					// button asking for one code.
					seat[i].setBackgroundResource(R.drawable.buy_seat_btn);
					needExchangeCodeCount[i].setText(R.string.unadd);
					add[i].setVisibility(View.VISIBLE);
					add[i].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Message msg = new Message();
							msg.what = MessageWhat.OrderFavorableActivity._EXCHANGECODEADD;
							msg.arg1 = 1;
							msg.obj = wD20_SeatBean;
							_handler.sendMessage(msg);
						}
					});

					close[i].setVisibility(View.INVISIBLE);
				}
				// Row label built from the seat's row and column ids.
				seatNum[i].setText(wD20_SeatBean.get_h_rowId() + "排" + wD20_SeatBean.get_h_colId() + "号");
			}
			_cancleAllExchangeCode.setVisibility(View.VISIBLE);
			// Reaching here means the panel is usable: voucher type is set, and the button mode
			// follows whether money is still owed.
			_w_type = "1";
			if (lackMone > 0) {
				lackmoneyTitle.setVisibility(View.VISIBLE);
				lackmoney.setVisibility(View.VISIBLE);
				lackmoney.setText(NumUtil.cutDip(String.valueOf(lackMone))
						+ getString(R.string.user_card_recharg_unit));
				// 显示支付按钮
				isPayOrExchangeTicket(true);
			} else {
				// 显示兑换票布局
				isPayOrExchangeTicket(false);
			}
			// 兑换券优惠可用
			userFavorables.set(0, "1");
			// Cached so row taps and showUserFavorables can redisplay it without another request.
			_favorableViews.put("exchangeCodeFavorableView", exchangeCodeView);
			_favorableLayout.addView(exchangeCodeView);
			_favorableScrollViewLayout.setVisibility(View.VISIBLE);
		}else{
			// No seats have voucher state, so slot 0 and the cached panel are cleared and the
			// display falls back to any other active discount.
			_w_type = "0";
			isPayOrExchangeTicket(true);
			userFavorables.set(0, "0");
			_favorableViews.remove("exchangeCodeFavorableView");
			initFavorable();
			showUserFavorables();
		}
	}

	/**
	 * 获取券错误信息
	 * 
	 * @param wD20_CouponErrors
	 * @return 错误信息字符串
	 */
	private String getCouponError(List<WD20_CouponError> wD20_CouponErrors) {
		// Joins each coupon number directly with its error text, separating entries with a space.
		// For example, errors (no1, desc1) and (no2, desc2) give "no1desc1 no2desc2". An empty or
		// null list gives "".
		if (wD20_CouponErrors != null && wD20_CouponErrors.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for (int j = 0; j < wD20_CouponErrors.size(); j++) {
				buffer.append(wD20_CouponErrors.get(j).get_h_couponsNo());
				buffer.append(wD20_CouponErrors.get(j).get_w_errorDesc());
				if (j + 1 != wD20_CouponErrors.size()) {
					buffer.append(" ");
				}
			}
			LogUtil.log(CLASSNAME + "---getCouponError()---1---buffer:" + buffer.toString());
			return buffer.toString();
		}
		LogUtil.log(CLASSNAME + "---getCouponError()---2---buffer:");
		return "";
	}

	/**
	 * 请求服务器，验证兑换券信息
	 */
	private void requestServerByExchangeCode(boolean isCancel) {
		// Logs an analytics event, then starts the voucher-use request for the current seat. Its
		// outcome arrives as the useExTicket_bySelf_* actions. Every call in this class passes
		// false, so the request bean is always built.
		MobclickAgent.onEvent(this, "exchangeticket_use");
		CheckExchangeCodeThread checkExchangeCodeThread;
		if (!isCancel) {
			UseExTicket_bySelfBean useExTicket_bySelfBean = new UseExTicket_bySelfBean();
			useExTicket_bySelfBean.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
			useExTicket_bySelfBean.setVoucherNumber(_voucherNumber);
			useExTicket_bySelfBean.setSeat(_nowWD20_SeatBean);
			checkExchangeCodeThread = new CheckExchangeCodeThread(this, isCancel, useExTicket_bySelfBean);
		} else {
			checkExchangeCodeThread = new CheckExchangeCodeThread(this, isCancel, null);
		}
		checkExchangeCodeThread.start();
	}

	/**
	 * 请求服务器，移除兑换券信息
	 */
	private void requestServerByRemoveExchangeCode(boolean isCancel) {
		// Requests removal of the vouchers on _nowWD20_SeatBean; the outcome arrives as
		// cancelSeatExTicketsOfOrder_bySelf_*.
		MobclickAgent.onEvent(this, "exchangeticket_seat_cancel");
		RemoveExchangeCodeThread removeExchangeCodeThread;
		if (!isCancel) {
			UseExTicket_bySelfBean useExTicket_bySelfBean = new UseExTicket_bySelfBean();
			useExTicket_bySelfBean.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
			useExTicket_bySelfBean.setSeat(_nowWD20_SeatBean);
			removeExchangeCodeThread = new RemoveExchangeCodeThread(this, isCancel, useExTicket_bySelfBean);
		} else {
			removeExchangeCodeThread = new RemoveExchangeCodeThread(this, isCancel, null);
		}
		removeExchangeCodeThread.start();
	}

	/** 请求服务器，清除全部兑换券 */
	private void requestServerByRemoveALLExchangeCode(boolean isCancel) {
		// Requests removal of all vouchers on the order by snId; the outcome arrives as
		// cancelAllExTicketsOfOrder_bySelf_*.
		MobclickAgent.onEvent(this, "exchangeticket_order_cancel");
		RemoveAllExchangeCodeThread removeAllExchangeCodeThread;
		if (!isCancel) {
			removeAllExchangeCodeThread = new RemoveAllExchangeCodeThread(this, isCancel, _customOrderBean
					.getOrderBeans().get(0).getH_snId());
		} else {
			removeAllExchangeCodeThread = new RemoveAllExchangeCodeThread(this, isCancel, null);
		}
		removeAllExchangeCodeThread.start();
	}
	/** 请求服务器，兑换券提交订单 */
	private void requestServerByExchangeCodeConfirmOrder(boolean isCancel) {
		// Confirms the order paid entirely by vouchers, with snId and mobile number; the outcome
		// arrives as doConfirmOrderByExTicket_bySelf_*.
		MobclickAgent.onEvent(this, "exchangeticket_order_affirm");
		ExchangeCodeConfirmOrderThread exchangeCodeConfirmOrderThread;
		if (!isCancel) {
			DoConfirmOrderByExTicket_bySelfBean doConfirmOrderByExTicket_bySelfBean = new DoConfirmOrderByExTicket_bySelfBean();
			doConfirmOrderByExTicket_bySelfBean.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
			doConfirmOrderByExTicket_bySelfBean.setMobileNo(_mobielNumVal);
			
			exchangeCodeConfirmOrderThread = new ExchangeCodeConfirmOrderThread(this, isCancel, doConfirmOrderByExTicket_bySelfBean);
		} else {
			exchangeCodeConfirmOrderThread = new ExchangeCodeConfirmOrderThread(this, isCancel, null);
		}
		exchangeCodeConfirmOrderThread.start();
	}

	// ---------------------------------------------点击优惠卡优惠条目后 出现的弹窗数据
	// ------------------------------------

	/**
	 * 弹出优惠卡弹出框
	 */
	private void showSellCardAlert() {
		// The card number is prefilled from saved properties when the lookup does not return the
		// "-1" default. The password field accepts only dialer characters.
		View memberMoneyCard = LayoutInflater.from(this).inflate(R.layout.orderpaycenter_membermoneycard_view, null);

		_cardNum = (EditText) memberMoneyCard.findViewById(R.id.cardNum);
		String cardNumVal = PropertiesUtil.getProperty(Properties.PROPROPERTIESPATH, _dataDir
				+ Properties.PROPROPERTIESPATH2, "cardNum", "-1");
		if (!cardNumVal.equals("-1"))
			_cardNum.setText(cardNumVal);
		_cardPass = (EditText) memberMoneyCard.findViewById(R.id.cardPass);
		_cardPass.setKeyListener(DialerKeyListener.getInstance());

		AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent, _handler);
		AlertDialog alertDialog = alertDialogUtil.getAlertDialog(R.string.alertdialog_favorable_title,
				memberMoneyCard, R.string.bt_getfavorable_val, R.string.bt_cancel_val, MessageWhat.OrderFavorableActivity._SELLCARD_GETFAVORABLE, MessageWhat.OrderFavorableActivity._SELLCARD_CANCEL);
		alertDialog.show();
	}

	/**
	 * 验证优惠卡号和密码信息格式是否正确
	 * 
	 * @return true 验证成功，否则 false
	 */
	private boolean validateCardNumAndPass() {
		// A card number needs at least 11 characters and a password at least 6. The fields are
		// copied even when validation fails, but nothing is sent.
		boolean flag = false;
		_cardNumVal = _cardNum.getText().toString();
		_cardPassVal = _cardPass.getText().toString();
		LogUtil.log(CLASSNAME + "---validateCardNumAndPass()---_cardNumVal:" + _cardNumVal);
		if (_cardNumVal != null && !_cardNumVal.equals("")) {
			if (_cardNumVal.length() < 11)
				_parent.showToast(R.string.user_card_query_length);
			else {
				if (_cardPassVal != null && !_cardPassVal.equals("")) {
					if (_cardPassVal.length() < 6)
						_parent.showToast(R.string.user_login_pass_length);
					else {
						flag = true;
					}
				} else {
					_parent.showToast(R.string.user_login_pass_null);
				}
			}
		} else {
			_parent.showToast(R.string.user_card_query_null);
		}
		return flag;
	}

	/**
	 * 显示优惠卡界面
	 * 
	 * @param discountCard
	 *            优惠卡信息对象
	 */
	private void showSellCardLayout(DiscountCard discountCard) {
		// A queried card is shown with its discount and a use button; the close icon stays hidden
		// until the use succeeds.
		LogUtil.log(CLASSNAME + "---showSellCardLayout()");
		setFavorableColor(1);
		setHiddenFavorableArrows(1);
		View sellCardView = LayoutInflater.from(this).inflate(R.layout.orderfavorable_sellcard_view, null);
		TextView favorableMoney = (TextView) sellCardView.findViewById(R.id.favorableMoney);
		favorableMoney.setText(NumUtil.cutDip(discountCard.get_h_discountPrice())
				+ getString(R.string.user_card_recharg_unit));
		_useSellCard = (Button) sellCardView.findViewById(R.id.use);
		_useSellCard.setOnClickListener(this);
		_useSellCard.setVisibility(View.VISIBLE);

		_closeSellCard = (ImageView) sellCardView.findViewById(R.id.close);
		_closeSellCard.setOnClickListener(this);
		_closeSellCard.setVisibility(View.GONE);

		_favorableViews.put("sellCardFavorableView", sellCardView);
		_favorableLayout.addView(sellCardView);
		_favorableScrollViewLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求服务器，查询优惠卡费用抵消
	 */
	private void requestServerByGetSellCardFavorable(boolean isCancel) {
		// Queries the card's discount for this order with the encrypted password; the outcome
		// arrives as doQueryPriceByDiscountCard_bySelf_*.
		MobclickAgent.onEvent(this, "discountcard");
		SellCardFavorableThread sellCardFavorableThread;
		if (!isCancel) {
			DoQueryPriceByDiscountCard_bySelfBean doQueryPriceByDiscountCard_bySelfBean = new DoQueryPriceByDiscountCard_bySelfBean();
			doQueryPriceByDiscountCard_bySelfBean.setCardNo(_cardNumVal);
			doQueryPriceByDiscountCard_bySelfBean.setPasswd(RSAUtil.encrypt(_cardPassVal));
			doQueryPriceByDiscountCard_bySelfBean.setSnid(_customOrderBean.getOrderBeans().get(0).getH_snId());
			sellCardFavorableThread = new SellCardFavorableThread(this, isCancel, doQueryPriceByDiscountCard_bySelfBean);
		} else {
			sellCardFavorableThread = new SellCardFavorableThread(this, isCancel, null);
		}
		sellCardFavorableThread.start();
	}

	// ---------------------------------------------点击礼券条目后 出现的弹窗数据
	// ------------------------------------
	/**
	 * 弹出礼券码弹出框
	 */
	private void showGiftTicketAlert() {
		// Builds the one-field coupon dialog; its buttons carry _GIFTTICKETCHECK and
		// _GIFTTICKETCANCEL.
		View memberMoneyCard = LayoutInflater.from(this).inflate(R.layout.orderfavorable_giftticket_alert, null);
		_giftTicketCode = (EditText) memberMoneyCard.findViewById(R.id.giftTicketCode);

		AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent, _handler);
		AlertDialog alertDialog = alertDialogUtil.getAlertDialog(R.string.alertdialog_favorable_title,
				memberMoneyCard, R.string.bt_check_val, R.string.bt_cancel_val, MessageWhat.OrderFavorableActivity._GIFTTICKETCHECK, MessageWhat.OrderFavorableActivity._GIFTTICKETCANCEL);
		alertDialog.show();
	}

	/**
	 * 验证礼券码是否正确
	 * 
	 * @return true 验证成功，否则 false
	 */
	private boolean validateGiftTicketCode() {
		// A coupon code must be non-empty and at least 19 characters long.
		boolean flag = false;
		_giftTicketCodeVal = _giftTicketCode.getText().toString();
		LogUtil.log(CLASSNAME + "---validateGiftTicketCode()---_giftTicketCodeVal:" + _giftTicketCodeVal);
		if (_giftTicketCodeVal != null && !_giftTicketCodeVal.equals("")) {
			if (_giftTicketCodeVal.length() < 19)
				_parent.showToast(R.string.giftticketcode_length);
			else {
				flag = true;
			}
		} else {
			_parent.showToast(R.string.giftticketcode_null);
		}
		return flag;
	}

	/**
	 * 显示礼券界面
	 * 
	 * @param couponsBean
	 *            礼券信息对象
	 * @param isHiddenUseGiftTicket
	 *            是否隐藏使用礼券按钮
	 */
	private void showGiftTicketLayout(CouponsBean couponsBean, boolean isHiddenUseGiftTicket) {
		// Called twice per coupon: after the check, with the use button, and after a successful
		// lock, with the close icon. Each call inflates a fresh panel and caches it under the same
		// key.
		LogUtil.log(CLASSNAME + "---showGiftTicketLayout()");

		setFavorableColor(2);
		setHiddenFavorableArrows(2);
		View giftTicketView = _favorableViews.get("giftTicketFavorableView");
		if (giftTicketView != null) {
			_favorableViews.remove(giftTicketView);
			_favorableLayout.removeView(giftTicketView);
		}

		giftTicketView = LayoutInflater.from(this).inflate(R.layout.orderfavorable_giftticket_view, null);
		TextView favorableMoney = (TextView) giftTicketView.findViewById(R.id.favorableMoney);
		favorableMoney.setText(NumUtil.cutDip(couponsBean.getH_money()) + getString(R.string.user_card_recharg_unit));
		useGiftTicket = (Button) giftTicketView.findViewById(R.id.useGiftTicket);
		_closeGiftTicket = (ImageView) giftTicketView.findViewById(R.id.close);
		if (isHiddenUseGiftTicket) {
			useGiftTicket.setVisibility(View.GONE);
			_closeGiftTicket.setVisibility(View.VISIBLE);
			_closeGiftTicket.setOnClickListener(this);
		} else {
			useGiftTicket.setVisibility(View.VISIBLE);
			// The use button locks the checked coupon; the result is handled under
			// doLockCoupons_bySelf_*.
			useGiftTicket.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					_progressDialogUtil.createProgressDialog(-1, R.string.usegiftticket_ing);
					requestServerByUseGiftTicket(false);
				}
			});
			_closeGiftTicket.setVisibility(View.GONE);
		}

		_favorableViews.put("giftTicketFavorableView", giftTicketView);
		_favorableLayout.addView(giftTicketView);
		_favorableScrollViewLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求服务器，验证礼券的合法性
	 */
	private void requestServerByCheckGiftTicket(boolean isCancel) {
		// Checks one code against this user, order and cinema; the outcome arrives as
		// addCoupons_bySelf_*.
		MobclickAgent.onEvent(this, "cashticket_check");
		CheckGiftTicketThread checkGiftTicketThread;
		if (!isCancel) {
			AddCoupons_bySelfBean addCoupons_bySelfBean = new AddCoupons_bySelfBean();
			addCoupons_bySelfBean.setUserId(_userBean.getUserId());
			addCoupons_bySelfBean.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
			addCoupons_bySelfBean.setCinemaId(_customOrderBean.getOrderBeans().get(0).getH_cinemaId());
			List<String> couponsCodes = new ArrayList<String>();
			couponsCodes.add(_giftTicketCodeVal);
			addCoupons_bySelfBean.setCouponsCodes(couponsCodes);
			checkGiftTicketThread = new CheckGiftTicketThread(this, isCancel, addCoupons_bySelfBean);
		} else {
			checkGiftTicketThread = new CheckGiftTicketThread(this, isCancel, null);
		}
		checkGiftTicketThread.start();
	}

	/**
	 * 请求服务器，使用礼券
	 */
	private void requestServerByUseGiftTicket(boolean isCancel) {
		// Locks the coupon number taken from the successful check, so it must follow a check that
		// set _couponsBean.
		MobclickAgent.onEvent(this, "cashticket_use");
		UseGiftTicketThread useGiftTicketThread;
		if (!isCancel) {
			DoLockCoupons_bySelfBean doLockCoupons_bySelfBean = new DoLockCoupons_bySelfBean();
			doLockCoupons_bySelfBean.setCinemaId(_customOrderBean.getOrderBeans().get(0).getH_cinemaId());
			doLockCoupons_bySelfBean.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
			List<String> couponsCodes = new ArrayList<String>();
			couponsCodes.add(_couponsBean.getH_couponsNo());
			doLockCoupons_bySelfBean.setCs(couponsCodes);

			useGiftTicketThread = new UseGiftTicketThread(this, isCancel, doLockCoupons_bySelfBean);
		} else {
			useGiftTicketThread = new UseGiftTicketThread(this, isCancel, null);
		}
		useGiftTicketThread.start();
	}

	/**
	 * 请求服务器，取消使用礼券
	 */
	private void requestServerByCancelGiftTicket(boolean isCancel) {
		// Unlocking needs only the order snId; the outcome arrives as
		// doUnLockCouponsBySnid_bySelf_*.
		MobclickAgent.onEvent(this, "cashticket_cancel");
		CancelGiftTicketThread cancelGiftTicketThread;
		if (!isCancel) {
			DoUnLockCouponsBySnid_bySelfBean doUnLockCouponsBySnid_bySelfBean = new DoUnLockCouponsBySnid_bySelfBean();
			doUnLockCouponsBySnid_bySelfBean.setSnid(_customOrderBean.getOrderBeans().get(0).getH_snId());

			cancelGiftTicketThread = new CancelGiftTicketThread(this, isCancel, doUnLockCouponsBySnid_bySelfBean);
		} else {
			cancelGiftTicketThread = new CancelGiftTicketThread(this, isCancel, null);
		}
		cancelGiftTicketThread.start();
	}

	// -----------------------会员积分支付-----------------------------------------------------------------

	/**
	 * 显示会员积分提示窗口
	 * */
	private void showMemberScoreAlert() {
		// Confirmation dialog before querying points; its buttons carry _MEMBERSCORECONFIRM and
		// _MEMBERSCORECANCEL.
		AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent, _handler);
		AlertDialog alertDialog = alertDialogUtil.getAlertDialog(R.string.alertdialog_favorable_title,
				R.string.alertdialog_exit_content_memberscore, R.string.bt_confirm_val, R.string.bt_cancel_val, MessageWhat.OrderFavorableActivity._MEMBERSCORECONFIRM, MessageWhat.OrderFavorableActivity._MEMBERSCORECANCEL);
		alertDialog.show();
	}

	/**
	 * 显示会员积分信息
	 * 
	 * @param wD20_ScoreBean
	 *            会员积分信息
	 * */
	private void showMemberScoreLayout(WD20_ScoreBean wD20_ScoreBean) {
		// Shows current and needed points as returned; the close icon clears the points choice
		// locally in onClick.
		LogUtil.log(CLASSNAME + "---showMemberScoreLayout()");

		setFavorableColor(3);
		setHiddenFavorableArrows(3);
		View memberScoreView = LayoutInflater.from(this).inflate(R.layout.orderfavorable_memberscore_view, null);

		TextView myScore = (TextView) memberScoreView.findViewById(R.id.myScore);
		String currentPoint = wD20_ScoreBean.get_h_currentPoint();
		myScore.setText(currentPoint + getString(R.string.memberscore));

		TextView exchangeScore = (TextView) memberScoreView.findViewById(R.id.exchangeScore);
		String orderNeedPoint = wD20_ScoreBean.get_h_orderNeedPoint();
		exchangeScore.setText(orderNeedPoint + getString(R.string.memberscore));
		
		_closeMemberScore = (ImageView) memberScoreView.findViewById(R.id.close);
		_closeMemberScore.setOnClickListener(this);

		_favorableViews.put("memberScoreFavorableView", memberScoreView);
		_favorableLayout.addView(memberScoreView);
		_favorableScrollViewLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 请求服务器订单需要积分
	 * 
	 * @param isCancel
	 *            是否取消线程
	 * @param businessNo
	 *            会员编号
	 * */
	private void requestServerByOrderNeedScore(boolean isCancel, String businessNo) {
		// Asks how many points this order needs for the given business number; the outcome arrives
		// as doQueryOrderPayScore_bySelf_*.
		MobclickAgent.onEvent(this, "order_need_integral");
		GetOrderPayScoreThread getOrderPayScoreThread;
		if (!isCancel) {
			DoQueryOrderPayScore_bySelfBean doQueryOrderPayScore_bySelfBean = new DoQueryOrderPayScore_bySelfBean();
			doQueryOrderPayScore_bySelfBean.setBusinessNo(businessNo);
			doQueryOrderPayScore_bySelfBean.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
			getOrderPayScoreThread = new GetOrderPayScoreThread(this, isCancel, doQueryOrderPayScore_bySelfBean);
		} else {
			getOrderPayScoreThread = new GetOrderPayScoreThread(this, isCancel, null);
		}
		getOrderPayScoreThread.start();
	}

	/**
	 * 请求服务器，兑换票
	 */
	private void requestServerByMemberScoreConfirmOrder(boolean isCancel) {
		// Redeems the order with points, sending snId and mobile number; the outcome arrives as
		// doConfirmOrderByScore_bySelf_*.
		MobclickAgent.onEvent(this, "integral_order_affirm");
		MemberScoreConfirmOrderThread memberScoreConfirmOrderThread;
		if (!isCancel) {
			DoConfirmOrderByScore_bySelfBean doConfirmOrderByScore_bySelfBean = new DoConfirmOrderByScore_bySelfBean();
			doConfirmOrderByScore_bySelfBean.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
			doConfirmOrderByScore_bySelfBean.setMobileNo(_mobielNumVal);

			memberScoreConfirmOrderThread = new MemberScoreConfirmOrderThread(this, isCancel,
					doConfirmOrderByScore_bySelfBean);
		} else {
			memberScoreConfirmOrderThread = new MemberScoreConfirmOrderThread(this, isCancel, null);
		}
		memberScoreConfirmOrderThread.start();
	}

	/**
	 * Pauses the analytics session for this page; onResume resumes it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
	}
}

/*
 * Runs the payment screen for a seat order inside an activity group. It shows the first order
 * bean's film, show, seat and goods details, then lets the user pay by member card, by the Alipay
 * client or by Alipay in a web page. Clicks and dialog buttons post messages to _handler, which
 * starts the matching request thread. Replies and the order countdown arrive as broadcasts that
 * _broadcastReceiver dispatches by action name. The two Alipay paths finish through
 * requestServerByOrderInfo, retried up to three times, while a card payment stores its returned
 * orders directly; both end in OrderSuccessActivity. The client flow writes partner, seller and
 * keys into static PartnerConfig fields that checkInfo, getOrderInfo and sign read afterwards, so
 * those fields must be set first.
 */
package com.calvotor.app.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.order.entity.AlipayResult;
import com.mivarel.film.mobile.hessian.order.entity.CardResult;
import com.mivarel.film.mobile.hessian.order.entity.Concessions;
import com.mivarel.film.mobile.hessian.order.entity.OrderGoodBean;
import com.mivarel.film.mobile.hessian.order.entity.WD20_AlipayBean;
import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.mivarel.film.mobile.hessian.payment.entity.ResultOrdersBean;
import com.mivarel.film.mobile.module.payment.entity.WD20_CardEntity;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.activity.BrowserActivity;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.business.dao.taketicket.TakeTicketDao;
import com.calvotor.app.business.dao.taketicket.TakeTicketService;
import com.calvotor.app.business.request.user.OrderPayByAlipayThread;
import com.calvotor.app.business.request.user.OrderPayByMenberMoneyCardThread;
import com.calvotor.app.business.request.user.OrderPayByMenberMoneyFavorableThread;
import com.calvotor.app.business.request.user.OrderPayByWapAlipayThread;
import com.calvotor.app.business.request.user.OrdersThread;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.buyticket.CustomOrderBean;
import com.calvotor.app.data.bean.user.DoConfirmOrderByAlipayAll_bySelfBean;
import com.calvotor.app.data.bean.user.DoConfirmOrderByCardAll_bySelfBean;
import com.calvotor.app.data.bean.user.DoQueryOrderBean22_bySelfBean;
import com.calvotor.app.pay.alipay.BaseHelper;
import com.calvotor.app.pay.alipay.MobileSecurePayHelper;
import com.calvotor.app.pay.alipay.MobileSecurePayer;
import com.calvotor.app.pay.alipay.PartnerConfig;
import com.calvotor.app.pay.alipay.ResultChecker;
import com.calvotor.app.pay.alipay.Rsa;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.NumUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.PropertiesUtil;
import com.calvotor.app.util.RSAUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.SkipActivityUtil;
import com.calvotor.app.util.TimeUtil;

import java.net.URLEncoder;
import java.util.List;

/**
 * 选座定单支付中心
 * 
 */
public class OrderPayCenterActivity extends Activity implements
		View.OnClickListener, OnLightClickListener {
	public static final String CLASSNAME = OrderPayCenterActivity.class
			.getName();

	/**
	 * Order passed in by the launching intent. Only the first OrderBean in its list is read, both
	 * for display and for the snId sent with each request. After a successful payment its list is
	 * replaced by the server's returned beans, and the bean is then forwarded to the success
	 * screen.
	 */
	private CustomOrderBean _customOrderBean = null;// bean
	private String _orderMobileNum = null;// 手机号码
	/**
	 * Concession chosen earlier. A _w_type of 1, 2 or 3 makes the member card dialog pay at once;
	 * any other type makes it query the card price first. It is sent with the card, client and web
	 * pay requests.
	 */
	private Concessions _concessions = null;
	/**
	 * Hosting activity group, cast from getParent() in onCreate. Dialogs, toasts, progress dialogs
	 * and screen changes all go through it, so this activity only works as a child of a
	 * BaseActivityGroup.
	 */
	private BaseActivityGroup _parent = null;
	private ProgressDialogUtil _progressDialogUtil = null;
	/**
	 * Local store that receives the paid orders through batchInsert before the success screen
	 * opens.
	 */
	private TakeTicketService _takeTicketDao = null;
	private MApplication _mApplication = null;
	private MainActivity _mainActivity = null;
	/**
	 * App data directory; it is prefixed to the second properties path whenever the card number is
	 * saved or read.
	 */
	private String _dataDir = null;
	/**
	 * Discount amount as a string from the intent; the value "0" hides the discount rows in
	 * initOrderInfoUI.
	 */
	private String userFavorableMoney = null;// 卡优惠

	// UI
	private HighlightButton _back = null;
	private ImageView _showOrderInfo = null;
	private ImageView _line = null;
	private LinearLayout _orderInfoSecondLayout = null;
	private LinearLayout _menberMoneyCardLayout = null;
	private LinearLayout _alipayLayout = null;
	private LinearLayout _alipayWapLayout = null;
	private TextView _menberMoneyCardStr = null;
	private TextView _alipayStr = null;
	private TextView _alipayWapStr = null;
	private LinearLayout _favorableScrollViewLayout = null;
	private LinearLayout _favorableLayout = null;
	private ImageView _menberMoneyCardArrows = null;
	private ImageView _coverImage = null;
	private Button _nowPay = null;

	private TextView _filmName = null;
	private TextView _cinemaShortName = null;
	private TextView _countDown = null;
	private TextView _showDateTimeAndHallId = null;
	private TextView _ticketNum = null;
	private TextView _seatInfo = null;
	private TextView _ticketMoney = null;
	private TextView _goodsNum = null;
	private LinearLayout _goodsInfoLayout = null;
	private TextView _goodsMoney = null;
	private TextView _orderMoney = null;
	private TextView orderFavorableMoney = null;
	private EditText _mobielNum = null;
	private TextView orderFavorableMoneyTitle = null;
	private TextView order_totalprice_yuan1 = null;

	/**
	 * Card number and password captured by validateCardNumAndPass; the card request methods read
	 * these fields, so validation must run before a card request is built.
	 */
	private String _cardNumVal = null;
	private String _cardPassVal = null;
	/**
	 * Inputs inside the card dialog; showMenberMoneyCard inflates a new dialog view each time and
	 * reassigns both.
	 */
	private EditText _cardNum = null;
	private EditText _cardPass = null;
	/**
	 * Views of the card discount panel, set by showMenberMoneyCardFavorableLayout. They are null
	 * until that panel has been shown once, which the null checks in onClick rely on.
	 */
	private ImageView _close = null;
	private Button _rechargeMoney = null;

	/**
	 * Whether the folded order details are expanded; toggled by showOrderInfo.
	 */
	private boolean _isShowOrderInfo = false;
	/**
	 * Set in onClick before showMenberMoneyCard: true gives the dialog a pay-now button, false a
	 * get-discount button.
	 */
	private boolean _isMenberMoneyCardShowType;

	// Handler
	private Handler _handler = new Handler() {
		// Bound to the thread that builds the activity, so dialog buttons and the payment client
		// hand work back here. Message 1 carries the client payment result string, because 1 is
		// the code passed to MobileSecurePayer.pay. Message 3 comes from the timeout dialog, and
		// the MessageWhat codes come from the buttons of the dialogs built by AlertDialogUtil.
		public void handleMessage(Message msg) {
			int what = msg.what;
			LogUtil.log(CLASSNAME + "---handleMessage()---" + "what:" + what);
			switch (what) {
			case 1:// 支付宝客户端返回的支付结果
				// Dismisses the 正在支付 progress that startAlipayApp opened after msp.pay returned
				// true.
				OrderPayCenterActivity.this.closeProgress();
				
				String strRet = (String) msg.obj;
				LogUtil.log("strRet:" + strRet);
				
				try {
					// Takes the status between the two markers. For "resultStatus={9000};memo=..."
					// the start is 0 + 14, the length of "resultStatus={". The end is the index of
					// "};memo=", which is 18, giving "9000". A string missing either marker makes
					// substring throw, which lands in the catch below.
					String tradeStatus = "resultStatus={";
					int imemoStart = strRet.indexOf("resultStatus=");
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					tradeStatus = strRet.substring(imemoStart, imemoEnd);

					// 通过判断签名校验的返回内容判定支付状态
					ResultChecker resultChecker = new ResultChecker(strRet);
					// A checkSign result of 1 shows the sign-check failure dialog; any other value
					// falls through to the status check.
					int retVal = resultChecker.checkSign();
					if (retVal == 1) {
						BaseHelper
								.showDialog(
										OrderPayCenterActivity.this._parent,
										"提示",
										getResources()
												.getString(
														R.string.check_sign_failed),
										android.R.drawable.ic_dialog_alert);
					} else {
						// Only status "9000" starts the server order query; any other status just
						// reminds the user to finish paying.
						if (tradeStatus.equals("9000")) {
							requestServerByOrderInfo(false);
						} else {
							BaseHelper.showDialog(
									OrderPayCenterActivity.this._parent, "提示",
									"亲，及时完成支付哦！",
									R.drawable.infoicon);
						}
					}
				} catch (Exception e) {
					// Parsing or checking errors end here with a retry prompt, and the server
					// query is not started.
					LogUtil.log(e);
					BaseHelper.showDialog(OrderPayCenterActivity.this._parent,
							"提示", "亲，支付失败，请再试！",
							R.drawable.infoicon);
				}
				break;
			case 3:// 支付超时，返回首页
				// Reached from the timeout dialog opened in onReceive when the countdown hits
				// 00:00. It returns to the group's first activity and shows the main bottom bar
				// again.
				OrderPayCenterActivity.this._parent.backFirstActivity(
						OrderPayCenterActivity.this._parent,
						R.anim.push_right_in, R.anim.push_right_out);
				OrderPayCenterActivity.this._mApplication.get_mainActivity()
						.showBottom();
				break;
			case MessageWhat.OrderPayCenterActivity._ALIPAY_CONFIRM:// 支付宝客户端支付
				// Confirm button of the client payment dialog. The progress shown here is closed
				// by the receiver on the next broadcast that is not a countdown tick.
				_progressDialogUtil.createProgressDialog(-1,
						R.string.orderalipay_ing);
				requestServerByAlipay(false);
				break;
			case MessageWhat.OrderPayCenterActivity._WAPALIPAY_CONFIRM:// 支付宝WAP支付
				// Confirm button of the web payment dialog; same progress handling as the client
				// case.
				_progressDialogUtil.createProgressDialog(-1,
						R.string.orderwapalipay_ing);
				requestServerByWapAlipay(false);
				break;
			case MessageWhat.OrderPayCenterActivity._MENBERMONEYCARD_NOWPAY:// 会员卡立即支付
				// Re-enables the card row that onClick disabled when it opened the dialog. This
				// happens before validation, so a rejected card number or password still leaves
				// the row usable.
				_menberMoneyCardLayout.setClickable(true);
				if (validateCardNumAndPass()) {
					_progressDialogUtil.createProgressDialog(-1,
							R.string.ordermenbermoneycardpay_ing);
					requestServerByMenberMoneyCardPay(false);
				}
				break;
			case MessageWhat.OrderPayCenterActivity._MENBERMONEYCARD_CANCEL:// 会员卡对话框取消
				// Cancel only re-enables the card row; no request is sent.
				_menberMoneyCardLayout.setClickable(true);
				break;
			case MessageWhat.OrderPayCenterActivity._MENBERMONEYCARD_GETFAVORABLE:// 会员卡获取优惠
				_menberMoneyCardLayout.setClickable(true);
				// The discount query needs a valid card number and password. When validation
				// fails, its toast has already been shown and no request is sent.
				if (validateCardNumAndPass()) {
					_progressDialogUtil.createProgressDialog(-1,
							R.string.ordermenbermoneycardfavorable_ing);
					requestServerByMenberMoneyCardFavorable(false);
				}
				break;
			}
		};
	};

	private int requestServerByOrderInfo_time = 0;
	private String _mobielNumVal = null;
	private ProgressDialog mProgress = null;

	// 接收广播
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {
		// Handles every registered action on the main thread. The intent is stored with setIntent
		// first. Every action except the countdown tick closes the shared progress dialog, which
		// the request paths open before starting their threads.
		public void onReceive(Context context, Intent intent) {
			OrderPayCenterActivity.this.setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---" + "action:" + action);
			if (!action.equals("orderTimeDown")) {
				_progressDialogUtil.closeProgressDialog();
			}
			if (action.equals("orderTimeDown")) {
				String orderCountDownt = intent
						.getStringExtra("orderCountDownt");
				_countDown.setText(orderCountDownt);
				// "00:00" is the only tick that opens the timeout dialog; its confirm button posts
				// message 3 to _handler.
				if (orderCountDownt.equals("00:00")) {
					new AlertDialogUtil(_parent, _handler).getAlertDialog(
							R.string.alertdialog_pay_title,
							R.string.alertdialog_exit_content_payouttime,
							R.string.bt_confirm_val, 3)
							.show();
				}
			} else if (action
					.equals("doQueryOrderBean22_bySelf_result")) {
				// Counts order query replies. A code of "1" stores and shows the paid orders. Any
				// other reply queries again until the count reaches 3, then resets it and shows
				// the server's description. Example: two unsuccessful replies re-query, and the
				// third shows the message. The count is reset only at 3.
				requestServerByOrderInfo_time++;
				ResultOrdersBean resultOrdersBean = (ResultOrdersBean) intent
						.getSerializableExtra(
								"resultOrdersBean");
				if (resultOrdersBean.getResultCode().equals(
						"1")) {// 定单支付完成成功情况下，验证成功返回
					// 友盟支付成功统计
					MobclickAgent.onEvent(OrderPayCenterActivity.this,
							"pay_success");

					// 先更新Bean->然后把数据存入数据库->然后跳转成功页面
					_customOrderBean
							.setOrderBeans(resultOrdersBean.getW_beanList());
					// Stores the returned order list locally before leaving this screen.
					_takeTicketDao.batchInsert(resultOrdersBean.getW_beanList());
					toOrderSuccessActivity();
				} else {
					if (requestServerByOrderInfo_time == 3) {
						requestServerByOrderInfo_time = 0;
						String resultDesc = resultOrdersBean.getResultDesc();
						OrderPayCenterActivity.this._parent
								.showToast(resultDesc);
					} else {
						requestServerByOrderInfo(false);
					}
				}
			} else if (action
					.equals("doQueryOrderBean22_bySelf_notnetwork")) {
				// Same three-attempt rule as an unsuccessful result, on the same counter, so
				// network failures, exceptions and unsuccessful replies add up together.
				requestServerByOrderInfo_time++;
				if (requestServerByOrderInfo_time == 3) {
					requestServerByOrderInfo_time = 0;
					OrderPayCenterActivity.this._parent
							.showToast(R.string.loading_result_notnetwork);
				} else {
					requestServerByOrderInfo(false);
				}
			} else if (action
					.equals("doQueryOrderBean22_bySelf_exception")) {
				// Exception replies share the same counter and limit.
				requestServerByOrderInfo_time++;
				if (requestServerByOrderInfo_time == 3) {
					requestServerByOrderInfo_time = 0;
					OrderPayCenterActivity.this._parent
							.showToast(R.string.loading_result_exception);
				} else {
					requestServerByOrderInfo(false);
				}
			} else if (action
					.equals("doConfirmOrderByAlipaySafeModeAll_bySelf_result")) {
				// On success the reply carries the payment parameters. startAlipayApp signs them
				// and launches the payment client, whose result comes back to _handler as message
				// 1.
				AlipayResult alipayResult = (AlipayResult) intent
						.getSerializableExtra("alipayResult");
				if (alipayResult.getResultCode().equals(
						"1")) {
					WD20_AlipayBean alipayBean = alipayResult.getPayBean();
					// 先实例化客户端支付助手，然后再去进行判断
					startAlipayApp(alipayBean);
					// 友盟支付宝支付成功统计
					MobclickAgent.onEvent(OrderPayCenterActivity.this,
							"alipay_local_success");
				} else {
					String resultDesc = alipayResult.getResultDesc();
					OrderPayCenterActivity.this._parent.showToast(resultDesc);
					// 友盟支付宝支付失败统计
					MobclickAgent.onEvent(OrderPayCenterActivity.this,
							"alipay_local_fail");
				}
			} else if (action
					.equals("doConfirmOrderByAlipaySafeModeAll_bySelf_notnetwork")) {
				OrderPayCenterActivity.this._parent
						.showToast(R.string.loading_result_notnetwork);
				// 友盟支付宝支付网络错误统计
				MobclickAgent.onEvent(OrderPayCenterActivity.this,
						"alipay_local_network");
			} else if (action
					.equals("doConfirmOrderByAlipaySafeModeAll_bySelf_exception")) {
				OrderPayCenterActivity.this._parent
						.showToast(R.string.loading_result_exception);
				// 友盟支付宝支付异常统计
				MobclickAgent.onEvent(OrderPayCenterActivity.this,
						"alipay_local_exception");
			} else if (action
					.equals("doConfirmOrderByAlipayAll_bySelf_result")) {
				AlipayResult alipayResult = (AlipayResult) intent
						.getSerializableExtra("alipayResult");
				if (alipayResult.getResultCode().equals(
						"1")) {
					// 友盟WAP支付宝支付成功统计
					MobclickAgent.onEvent(OrderPayCenterActivity.this,
							"alipay_wap_success");
					// Web payment: the server returns a page address, which BrowserActivity opens
					// with isPay set to true. The payResult branch at the end of this method
					// re-enters the order query when its flag is true.
					String wapAlipayHttpUrl = alipayResult.getUrl();
					Bundle bundle = new Bundle();
					bundle.putString("titleVal", "支付宝WAP支付");
					bundle.putString("url", wapAlipayHttpUrl);
					bundle.putBoolean("isPay", true);
					SkipActivityUtil.toSkip(OrderPayCenterActivity.this,
							BrowserActivity.class, false,
							R.anim.push_bottom_in, R.anim.push_top_out, bundle);
				} else {
					String resultDesc = alipayResult.getResultDesc();
					OrderPayCenterActivity.this._parent.showToast(resultDesc);
					// 友盟WAP支付宝支付失败统计
					MobclickAgent.onEvent(OrderPayCenterActivity.this,
							"alipay_wap_fail");
				}
			} else if (action
					.equals("doConfirmOrderByAlipayAll_bySelf_notnetwork")) {
				OrderPayCenterActivity.this._parent
						.showToast(R.string.loading_result_notnetwork);
				// 友盟WAP支付宝支付网络错误统计
				MobclickAgent.onEvent(OrderPayCenterActivity.this,
						"alipay_wap_network");
			} else if (action
					.equals("doConfirmOrderByAlipayAll_bySelf_exception")) {
				OrderPayCenterActivity.this._parent
						.showToast(R.string.loading_result_exception);
				// 友盟WAP支付宝支付异常统计
				MobclickAgent.onEvent(OrderPayCenterActivity.this,
						"alipay_wap_exception ");
			} else if (action
					.equals("doConfirmOrderByCardAll_bySelf_result")) {
				// Card payment success saves the card number under moneyCardNum in both properties
				// files, dated with TimeUtil.getDate(), so showMenberMoneyCard can prefill it
				// later. The paid orders then go to the bean, the database and the success screen,
				// without the order query used by the Alipay flows.
				ResultOrdersBean resultOrdersBean = (ResultOrdersBean) intent
						.getSerializableExtra(
								"resultOrdersBean");
				if (resultOrdersBean.getResultCode().equals(
						"1")) {
					// 保存卡号信息
					PropertiesUtil.setProperty(
							FileDirAndPath.Properties.PROPROPERTIESPATH,
							"moneyCardNum", _cardNumVal,
							TimeUtil.getDate());
					PropertiesUtil.setProperty(_dataDir
							+ FileDirAndPath.Properties.PROPROPERTIESPATH2,
							"moneyCardNum", _cardNumVal,
							TimeUtil.getDate());
					// 先更新Bean->然后把数据存入数据库->然后跳转成功页面
					_customOrderBean
							.setOrderBeans(resultOrdersBean.getW_beanList());
					_takeTicketDao.batchInsert(resultOrdersBean.getW_beanList());
					// 友盟支付成功统计
					MobclickAgent.onEvent(OrderPayCenterActivity.this,
							"pay_success");
					toOrderSuccessActivity();
				} else {
					String resultDesc = resultOrdersBean.getResultDesc();
					OrderPayCenterActivity.this._parent.showToast(resultDesc);
					// 友盟会员卡支付失败统计
					MobclickAgent.onEvent(OrderPayCenterActivity.this,
							"member_moneycard_pay_fail");
				}
			} else if (action
					.equals("doConfirmOrderByCardAll_bySelf_notnetwork")) {
				OrderPayCenterActivity.this._parent
						.showToast(R.string.loading_result_notnetwork);
				// 友盟会员卡支付网络错误统计
				MobclickAgent.onEvent(OrderPayCenterActivity.this,
						"member_moneycard_pay_network");
			} else if (action
					.equals("doConfirmOrderByCardAll_bySelf_exception")) {
				OrderPayCenterActivity.this._parent
						.showToast(R.string.loading_result_exception);
				// 友盟会员卡支付异常统计
				MobclickAgent.onEvent(OrderPayCenterActivity.this,
						"member_moneycard_pay_exception");
			} else if (action
					.equals("doQueryCardPayMoney_bySelf_result")) {
				// On a successful discount query the original discount rows are hidden (true hides
				// them) and the card number is saved to the first properties file only. The card
				// panel with the pay-now button is then shown.
				CardResult cardResult = (CardResult) intent
						.getSerializableExtra("cardResult");
				if (cardResult.getResultCode().equals(
						"1")) {
					// 隐藏“优惠金额”布局
					setOrderFavorableMoneyVisibility(true);
					// 保存卡号信息
					PropertiesUtil.setProperty(
							FileDirAndPath.Properties.PROPROPERTIESPATH,
							"moneyCardNum", _cardNumVal,
							TimeUtil.getDate());
					// 显示
					WD20_CardEntity cardEntity = cardResult.getCard();
					showMenberMoneyCardFavorableLayout(cardEntity);
					// 友盟会员卡优惠查询成功统计
					MobclickAgent.onEvent(OrderPayCenterActivity.this,
							"member_moneycard_orderprice_success");
				} else {
					String resultDesc = cardResult.getResultDesc();
					OrderPayCenterActivity.this._parent.showToast(resultDesc);
					// 友盟会员卡优惠查询失败统计
					MobclickAgent.onEvent(OrderPayCenterActivity.this,
							"member_moneycard_orderprice_fail");
				}
			} else if (action
					.equals("doQueryCardPayMoney_bySelf_notnetwork")) {
				OrderPayCenterActivity.this._parent
						.showToast(R.string.loading_result_notnetwork);
				// 友盟会员卡优惠查询网络错误统计
				MobclickAgent.onEvent(OrderPayCenterActivity.this,
						"member_moneycard_orderprice_network");
			} else if (action
					.equals("doQueryCardPayMoney_bySelf_exception")) {
				OrderPayCenterActivity.this._parent
						.showToast(R.string.loading_result_exception);
				// 友盟会员卡优惠查询异常统计
				MobclickAgent.onEvent(OrderPayCenterActivity.this,
						"member_moneycard_orderprice_exception");
			} else if (action.equals("payResult")) {
				// A missing extra counts as false, which only shows the reminder dialog.
				boolean payResult = intent.getBooleanExtra(
						"payResult", false);
				if (payResult) {
					requestServerByOrderInfo(false);
				} else {
					BaseHelper
							.showDialog(OrderPayCenterActivity.this._parent,
									"提示", "亲，及时完成支付哦！",
									R.drawable.infoicon);
				}
			}
		}
	};
	/**
	 * Built in onStart; being non-null also marks that the receiver was registered.
	 */
	private IntentFilter _intentFilter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the order, mobile number, concession and discount string from the launching
		// intent. _concessions is dereferenced in the log line just below, and userFavorableMoney
		// in initOrderInfoUI, so the caller must supply them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderpaycenter_activity);
		_customOrderBean = (CustomOrderBean) getIntent().getSerializableExtra(
				"customOrderBean");
		_orderMobileNum = getIntent().getStringExtra(
				"orderMobileNum");
		_concessions = (Concessions) getIntent().getSerializableExtra(
				"concessions");
		LogUtil.log(CLASSNAME + "---onCreate()---" + "_concessions:"
				+ _concessions.toString());
		userFavorableMoney = getIntent().getStringExtra(
				"userFavorableMoney");
		LogUtil.log(CLASSNAME + "---onCreate()---" + "userFavorableMoney:"
				+ userFavorableMoney);
		_parent = (BaseActivityGroup) getParent();
		_mApplication = (MApplication) getApplication();
		_mainActivity = _mApplication.get_mainActivity();
		// Progress dialogs are attached to the parent group, not this child activity.
		_progressDialogUtil = new ProgressDialogUtil(_parent);
		_takeTicketDao = new TakeTicketDao(this);
		_dataDir = FileDirAndPath.getDataDir(this);
		// initUI runs last because initOrderInfoUI reads the fields set above.
		initUI();
	}

	/**
	 * Binds the header, payment rows and pay button. The order details are built first. The second
	 * details section, its divider and the cover image start hidden until showOrderInfo expands
	 * them.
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
		_menberMoneyCardLayout = (LinearLayout) findViewById(R.id.menberMoneyCardLayout);
		_menberMoneyCardLayout.setOnClickListener(this);
		_alipayLayout = (LinearLayout) findViewById(R.id.alipayLayout);
		_alipayLayout.setOnClickListener(this);
		_alipayWapLayout = (LinearLayout) findViewById(R.id.alipayWapLayout);
		_alipayWapLayout.setOnClickListener(this);
		_menberMoneyCardStr = (TextView) findViewById(R.id.menberMoneyCardStr);
		_alipayStr = (TextView) findViewById(R.id.alipayStr);
		_alipayWapStr = (TextView) findViewById(R.id.alipayWapStr);
		_favorableScrollViewLayout = (LinearLayout) findViewById(R.id.favorableScrollViewLayout);
		_favorableLayout = (LinearLayout) findViewById(R.id.favorableLayout);
		_menberMoneyCardArrows = (ImageView) findViewById(R.id.menberMoneyCardArrows);
		_coverImage = (ImageView) findViewById(R.id.cover_image);
		_nowPay = (Button) findViewById(R.id.nowPay);
		_nowPay.setOnClickListener(this);

		_line.setVisibility(View.GONE);
		_orderInfoSecondLayout.setVisibility(View.GONE);
		_coverImage.setVisibility(View.GONE);
	}

	private void initOrderInfoUI() {
		LogUtil.log(CLASSNAME + "---initOrderInfoUI()");
		// Only the first order bean is shown; an empty list makes get(0) throw.
		OrderBean orderBean = _customOrderBean.getOrderBeans().get(0);
		_filmName = (TextView) findViewById(R.id.filmName);
		_filmName.setText(orderBean.getH_filmName());// 电影名称
		_cinemaShortName = (TextView) findViewById(R.id.cinemaShortName);
		_cinemaShortName.setText(orderBean.getH_cinemaName());// 影院名称
		_countDown = (TextView) findViewById(R.id.countDown);
		// Loads the digital-style font from assets for the countdown text, which the orderTimeDown
		// broadcast updates.
		Typeface type = Typeface.createFromAsset(this.getAssets(),
				"fonts/digital-7-italic.ttf");
		_countDown.setTypeface(type);// 支付倒计时
		_showDateTimeAndHallId = (TextView) findViewById(R.id.showDateTimeAndHallId);
		_showDateTimeAndHallId.setText(orderBean.getH_showDate() + " "
				+ orderBean.getH_showTime() + " " + orderBean.getH_hallName());// 时间和影厅
		_ticketNum = (TextView) findViewById(R.id.ticketNum);
		_ticketNum.setText(orderBean.getH_seatNum()
				+ getString(R.string.ticket_unit));// 座位数
		_seatInfo = (TextView) findViewById(R.id.seatInfo);
		_seatInfo.setText(getString(R.string.left_bracket)
				+ orderBean.getH_seatFullInfo()
				+ getString(R.string.right_bracket));// 座位号
		_ticketMoney = (TextView) findViewById(R.id.ticketMoney);
		_ticketMoney.setText(orderBean.getH_ticketMoney()
				+ getString(R.string.user_card_recharg_unit));// 座位金额
		_goodsNum = (TextView) findViewById(R.id.goodsNum);
		_goodsInfoLayout = (LinearLayout) findViewById(R.id.goodsInfoLayout);
		// Builds one text line per goods item. Items with add code "1" are white and counted: the
		// sell count goes into the quantity, and the sell price is added once to the money,
		// whatever the count. Example: counts "2" and "1" with prices "15.5" and "10" give 3 items
		// and 25.5. Other items show in red with the fail text and add nothing. A non-numeric
		// count or price throws NumberFormatException out of onCreate.
		List<OrderGoodBean> goodsList = orderBean.getW_goodList();
		// 定义临时变量，记录数量和金额
		int goodsNumVal = 0;
		float goodsMoneyVal = 0;
		if (goodsList != null && goodsList.size() > 0) {
			for (int i = 0; i < goodsList.size(); i++) {
				TextView textView = new TextView(this);
				textView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				OrderGoodBean goods = goodsList.get(i);
				if (goods.get_h_addCode().equals("1")) {
					textView.setText(goods.get_h_fullName() + " "
							+ goods.get_h_sellPrice()
							+ getString(R.string.user_card_recharg_unit));// 商品显示内容
																			// ：
																			// 商品名称
																			// +
																			// 金额（如果失败文字要提示）
					textView.setTextColor(Color.parseColor("#ffffff"));// 文字白色
					// 累加数量和金额
					goodsNumVal += Integer.parseInt(goods.get_h_sellCount());
					goodsMoneyVal += Float.parseFloat(goods.get_h_sellPrice());
				} else {
					textView.setText(goods.get_h_fullName() + " "
							+ getString(R.string.fail));// 商品显示内容 ：
					// 商品名称+失败
					textView.setTextColor(Color.parseColor("#ff0000"));// 文字红色
				}
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);// 字体大小
				_goodsInfoLayout.addView(textView);
			}
		}
		// With no goods, or none with add code "1", both totals show 0.
		_goodsNum.setText(String.valueOf(goodsNumVal)
				+ getString(R.string.part_unit));// 商品数量
		_goodsMoney = (TextView) findViewById(R.id.goodsMoney);
		_goodsMoney.setText(NumUtil.cutDip(String.valueOf(goodsMoneyVal))
				+ getString(R.string.user_card_recharg_unit));// 商品金额
		_orderMoney = (TextView) findViewById(R.id.orderMoney);
		// The order total is shown as sent, without the unit appended to the other amounts.
		_orderMoney.setText(orderBean.getH_money());// 定单合计
		// 初始化“优惠金额、手机号码”等信息
		orderFavorableMoneyTitle = (TextView) findViewById(R.id.orderFavorableMoneyTitle);
		orderFavorableMoney = (TextView) findViewById(R.id.orderFavorableMoney);
		order_totalprice_yuan1 = (TextView) findViewById(R.id.order_totalprice_yuan1);
		// "0" hides the discount title, amount and unit; any other value is shown as given.
		if (userFavorableMoney.equals("0")) {// 优惠金额
			orderFavorableMoneyTitle.setVisibility(View.GONE);
			orderFavorableMoney.setVisibility(View.GONE);
			order_totalprice_yuan1.setVisibility(View.GONE);
		} else {
			orderFavorableMoneyTitle.setVisibility(View.VISIBLE);
			orderFavorableMoney.setVisibility(View.VISIBLE);
			order_totalprice_yuan1.setVisibility(View.VISIBLE);
			orderFavorableMoney.setText(userFavorableMoney);
		}
		_mobielNum = (EditText) findViewById(R.id.mobielNum);
		// Prefills the editable mobile number that validateMobielNum reads later.
		_mobielNum.setText(_orderMobileNum);
	}

	/**
	 * 设置显示或者隐藏“优惠金额”的布局，参数为true时隐藏
	 */
	private void setOrderFavorableMoneyVisibility(boolean isVisibility) {
		// Called with true when a card discount panel replaces these rows, and with false when
		// that panel is closed.
		if (isVisibility) {
			orderFavorableMoneyTitle.setVisibility(View.GONE);
			orderFavorableMoney.setVisibility(View.GONE);
			order_totalprice_yuan1.setVisibility(View.GONE);
		} else {
			orderFavorableMoneyTitle.setVisibility(View.VISIBLE);
			orderFavorableMoney.setVisibility(View.VISIBLE);
			order_totalprice_yuan1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 验证用户输入的卡号和密码是否合法
	 */
	private boolean validateCardNumAndPass() {
		// Checks in order and stops at the first failure, each with its own toast: card number not
		// empty, card number at least 11 characters, password not empty, password at least 6
		// characters. Example: a 10-digit number fails the length check before the password is
		// looked at. Only lengths are checked. Both inputs are copied into the fields even when
		// invalid, and the dialog views must already exist.
		boolean isValid = false;
		_cardNumVal = _cardNum.getText().toString();
		_cardPassVal = _cardPass.getText().toString();
		LogUtil.log(CLASSNAME + "---validateCardNumAndPass()---"
				+ "_cardNumVal:" + _cardNumVal);
		if (_cardNumVal == null || _cardNumVal.equals("")) {
			_parent.showToast(R.string.user_card_query_null);
			return isValid;
		}
		if (_cardNumVal.length() < 11) {
			_parent.showToast(R.string.user_card_query_length);
			return isValid;
		}
		if (_cardPassVal == null || _cardPassVal.equals("")) {
			_parent.showToast(R.string.user_login_pass_null);
			return isValid;
		}
		if (_cardPassVal.length() < 6) {
			_parent.showToast(R.string.user_login_pass_length);
			return isValid;
		}
		isValid = true;
		return isValid;
	}

	/**
	 * 显示“会员卡支付方式”被点击后弹出的卡号和密码输入框
	 */
	private void showMenberMoneyCard() {
		LogUtil.log(CLASSNAME + "---showMenberMoneyCard()---"
				+ "_isMenberMoneyCardShowType:" + _isMenberMoneyCardShowType);
		// A new card view is inflated on every call, so _cardNum and _cardPass point at the latest
		// dialog.
		View memberMoneyCard = LayoutInflater.from(this).inflate(
				R.layout.orderpaycenter_membermoneycard_view, null);

		_cardNum = (EditText) memberMoneyCard.findViewById(R.id.cardNum);
		// Prefills the card number saved after an earlier successful card request. "-1" is the
		// default returned when none is stored, and it leaves the field empty.
		String cardNum = PropertiesUtil.getProperty(
				FileDirAndPath.Properties.PROPROPERTIESPATH, _dataDir
						+ FileDirAndPath.Properties.PROPROPERTIESPATH2,
				"moneyCardNum", "-1");
		if (!cardNum.equals("-1")) {
			_cardNum.setText(cardNum);
		}
		_cardPass = (EditText) memberMoneyCard.findViewById(R.id.cardPass);

		AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent, _handler);
		AlertDialog alertDialog;
		// Both dialogs post to _handler. The first button sends NOWPAY or GETFAVORABLE, the second
		// CANCEL, and each of those cases re-enables the card row.
		if (_isMenberMoneyCardShowType) {
			alertDialog = alertDialogUtil.getAlertDialog(
					R.string.alertdialog_pay_title,
					memberMoneyCard,
					R.string.bt_nowpay_val,
					R.string.bt_cancel_val,
					MessageWhat.OrderPayCenterActivity._MENBERMONEYCARD_NOWPAY,
					MessageWhat.OrderPayCenterActivity._MENBERMONEYCARD_CANCEL);
		} else {
			alertDialog = alertDialogUtil.getAlertDialog(
					R.string.menbermoneycard,
					memberMoneyCard,
					R.string.bt_getfavorable_val,
					R.string.bt_cancel_val,
					MessageWhat.OrderPayCenterActivity._MENBERMONEYCARD_GETFAVORABLE,
					MessageWhat.OrderPayCenterActivity._MENBERMONEYCARD_CANCEL);
		}
		alertDialog.show();
	}

	/**
	 * 显示“会员卡方式”查询优惠后的卡优惠布局
	 */
	private void showMenberMoneyCardFavorableLayout(WD20_CardEntity cardEntity) {
		LogUtil.log(CLASSNAME + "---showMemberScoreLayout()");

		// 设置“立即支付”Button可视
		_nowPay.setVisibility(View.VISIBLE);

		// 设置“会员卡方式”文字为黄色
		_menberMoneyCardStr
				.setTextColor(getResources().getColor(R.color.my_color_yellow));
		// Marks the card row as the chosen method and resets the other two labels to white.
		_alipayStr
				.setTextColor(getResources().getColor(R.color.my_color_white));
		_alipayWapStr
				.setTextColor(getResources().getColor(R.color.my_color_white));
		_menberMoneyCardArrows.setVisibility(View.VISIBLE);

		// 显示收起来的卡优惠布局
		View memberFavorableView = LayoutInflater.from(this).inflate(
				R.layout.orderpaycenter_membermoneycard_favorable_view, null);
		TextView memberMoneyCardMoney = (TextView) memberFavorableView
				.findViewById(R.id.memberMoneyCardMoney);
		TextView favorableMoney = (TextView) memberFavorableView
				.findViewById(R.id.favorableMoney);
		TextView payMoney = (TextView) memberFavorableView
				.findViewById(R.id.payMoney);
		// Close and recharge belong to this newly inflated panel. onClick matches clicks against
		// these fields, so they are reassigned every time the panel is rebuilt.
		_close = (ImageView) memberFavorableView.findViewById(R.id.close);
		_close.setOnClickListener(this);
		_rechargeMoney = (Button) memberFavorableView
				.findViewById(R.id.rechargeMoney);
		_rechargeMoney.setOnClickListener(this);
		_rechargeMoney.setVisibility(View.GONE);// 隐藏去充值
		memberMoneyCardMoney.setText(NumUtil
				.cutDip(String.valueOf(cardEntity.get_h_cardMoney()))
				+ getString(R.string.user_card_recharg_unit));
		String favorableMoneyVal;
		String payMoneyVal;
		// 如果定单金额不大于卡支付金额，则“优惠金额”显示为0，支付金额为定单的价格
		// 否则支付金额为卡支付金额，“优惠金额”为定单的价格减卡支付金额
		if (Double.parseDouble(_customOrderBean.getOrderBeans()
				.get(0).getH_money()) - cardEntity.get_h_money() <= 0) {
			// Example: a total of "80" and a card amount of 65 give a difference of 15, so the
			// discount shows 15 and the payment 65. With a card amount of 90 the difference is
			// -10, so the discount shows 0 and the payment shows the total "80" as sent.
			favorableMoneyVal = 0
					+ getString(R.string.user_card_recharg_unit);
			payMoneyVal = _customOrderBean.getOrderBeans().get(0).getH_money()
					+ getString(R.string.user_card_recharg_unit);
		} else {
			favorableMoneyVal = NumUtil.cutDip(String.valueOf(Double
					.parseDouble(_customOrderBean.getOrderBeans().get(0)
							.getH_money()) - cardEntity.get_h_money()))
					+ getString(R.string.user_card_recharg_unit);
			payMoneyVal = NumUtil.cutDip(String.valueOf(cardEntity
					.get_h_money()))
					+ getString(R.string.user_card_recharg_unit);
		}
		favorableMoney.setText(favorableMoneyVal);
		payMoney.setText(payMoneyVal);
		// Clears any earlier panel so repeated queries never stack two panels.
		_favorableLayout.removeAllViews();
		_favorableLayout.addView(memberFavorableView);

		// 显示卡优惠布局
		_favorableScrollViewLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Clicks are matched by identity against the stored views. The null checks skip views not
	 * created yet, such as _close before the card panel exists.
	 */
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		if (_back != null && _back.equals(v)) {
			back();
		} else if (_showOrderInfo != null && _showOrderInfo.equals(v)) {
			showOrderInfo();
		} else if (_menberMoneyCardLayout != null
				&& _menberMoneyCardLayout.equals(v)) {
			// Disabled so repeated taps cannot open several dialogs; the dialog button cases in
			// _handler turn it back on. Concession types "1", "2" and "3" need a mobile number and
			// go straight to a pay-now dialog. Any other type opens the discount query dialog
			// without checking the number.
			_menberMoneyCardLayout.setClickable(false);
			if (_concessions.get_w_type()
					.equals("1")
					|| _concessions
							.get_w_type()
							.equals("2")
					|| _concessions
							.get_w_type()
							.equals("3")) {
				if (validateMobielNum()) {
					_isMenberMoneyCardShowType = true;
					showMenberMoneyCard();
				} else {
					_parent.showToast(R.string.order_mobielnum_null);
				}
			} else {
				_isMenberMoneyCardShowType = false;
				showMenberMoneyCard();
			}
		} else if (_alipayLayout != null && _alipayLayout.equals(v)) {
			// Client and web payment both need a mobile number, then ask for confirmation; only
			// the confirm button posts a message that _handler acts on.
			if (validateMobielNum()) {
				new AlertDialogUtil(_parent, _handler).getAlertDialog(
						R.string.alertdialog_pay_title,
						R.string.alertdialog_exit_content_aipay,
						R.string.bt_confirm_val, R.string.bt_cancel_val,
						MessageWhat.OrderPayCenterActivity._ALIPAY_CONFIRM, MessageWhat.OrderPayCenterActivity._ALIPAY_CANCEL)
						.show();
			} else {
				_parent.showToast(R.string.order_mobielnum_null);
			}
		} else if (_alipayWapLayout != null && _alipayWapLayout.equals(v)) {
			if (validateMobielNum()) {
				new AlertDialogUtil(_parent, _handler).getAlertDialog(
						R.string.alertdialog_pay_title,
						R.string.alertdialog_exit_content_wapaipay,
						R.string.bt_confirm_val, R.string.bt_cancel_val,
						MessageWhat.OrderPayCenterActivity._WAPALIPAY_CONFIRM, MessageWhat.OrderPayCenterActivity._WAPALIPAY_CANCEL)
						.show();
			} else {
				_parent.showToast(R.string.order_mobielnum_null);
			}
		} else if (_nowPay != null && _nowPay.equals(v)) {
			// The pay button becomes visible only after a successful discount query. The card
			// number and password sent here are therefore the ones validated for that query, and
			// only the mobile number is checked again.
			if (validateMobielNum()) {
				_progressDialogUtil.createProgressDialog(-1,
						R.string.ordermenbermoneycardpay_ing);
				requestServerByMenberMoneyCardPay(false);
			} else {
				_parent.showToast(R.string.order_mobielnum_null);
			}
		} else if (_close != null && _close.equals(v)) {
			// 清空卡优惠
			// 显示“优惠金额”布局
			setOrderFavorableMoneyVisibility(false);
			// 隐藏“支付”Button
			_nowPay.setVisibility(View.GONE);
			// 恢复支付方式文字为白色
			_menberMoneyCardStr
					.setTextColor(getResources().getColor(R.color.my_color_white));
			// Together these lines undo showMenberMoneyCardFavorableLayout: discount rows shown,
			// pay button hidden, all three method labels white, arrow hidden.
			_alipayStr.setTextColor(getResources().getColor(R.color.my_color_white));
			_alipayWapStr.setTextColor(getResources().getColor(R.color.my_color_white));
			_menberMoneyCardArrows.setVisibility(View.INVISIBLE);
			// After removal _close and _rechargeMoney still refer to the detached views until the
			// next discount query rebuilds the panel.
			_favorableLayout.removeAllViews();

			// 隐藏卡优惠布局
			_favorableScrollViewLayout.setVisibility(View.INVISIBLE);
		} else if (_rechargeMoney != null && _rechargeMoney.equals(v)) {
			// Passes the main activity's get_user() view to its onCheckedChanged with true and
			// shows its bottom bar. It then broadcasts rechargeMoney with type true and drops back
			// to the group's first activity.
			_mainActivity
					.onCheckedChanged(_mainActivity.get_user(), true);
			_mainActivity.showBottom();
			// 发送充值广播
			SendBroadcastUtil.sendBroadcast(this,
					"rechargeMoney",
					"type", true);
			_parent.backFirstActivity(_parent, R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}

	/**
	 * Highlight-button callback; the back id takes the same path as a normal click.
	 */
	public void OnLightClick(int id, boolean click) {
		if (id == R.id.back) {
			back();
		}
	}

	/**
	 * The OrderPayCenterActivityBack broadcast is sent before the group steps back one activity.
	 */
	private void back() {
		// 发送返回广播
		SendBroadcastUtil.sendBroadcast(this,
				"OrderPayCenterActivityBack", null, null);
		_parent.backActivity(_parent, R.anim.push_right_in,
				R.anim.push_right_out);
	}

	private void showOrderInfo() {
		LogUtil.log(CLASSNAME + "---showOrderInfo()---" + "_isShowOrderInfo:"
				+ _isShowOrderInfo);
		// Toggles the flag and switches the second details section, divider, cover image and arrow
		// icon together.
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
	 * 发送会员卡优惠查询请求
	 */
	private void requestServerByMenberMoneyCardFavorable(boolean isCancel) {
		// 友盟会员卡优惠查询统计
		MobclickAgent.onEvent(OrderPayCenterActivity.this,
				"member_moneycard_orderprice");
		// Each request method has this shape. When isCancel is false it fills a request bean with
		// the first order's snId and the inputs; otherwise it passes null. Every call in this
		// class passes false. Here the password is encrypted with RSAUtil before being placed in
		// the bean, and neither the mobile number nor the concession is included.
		OrderPayByMenberMoneyFavorableThread orderPayByMenberMoneyFavorableThread;
		if (!isCancel) {
			DoConfirmOrderByCardAll_bySelfBean doConfirmOrderByCardAll_bySelfBean = new DoConfirmOrderByCardAll_bySelfBean();
			doConfirmOrderByCardAll_bySelfBean
					.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
			doConfirmOrderByCardAll_bySelfBean.setCardNo(_cardNumVal);
			doConfirmOrderByCardAll_bySelfBean.setCardPassword(RSAUtil
					.encrypt(_cardPassVal));
			orderPayByMenberMoneyFavorableThread = new OrderPayByMenberMoneyFavorableThread(
					this, isCancel, doConfirmOrderByCardAll_bySelfBean);
		} else {
			orderPayByMenberMoneyFavorableThread = new OrderPayByMenberMoneyFavorableThread(
					this, isCancel, null);
		}
		orderPayByMenberMoneyFavorableThread.start();
	}

	/**
	 * 发送会员卡支付请求
	 */
	private void requestServerByMenberMoneyCardPay(boolean isCancel) {
		// 友盟会员卡支付统计
		MobclickAgent.onEvent(OrderPayCenterActivity.this,
				"member_moneycard_pay");
		OrderPayByMenberMoneyCardThread orderPayByMenberMoneyCardThread;
		if (!isCancel) {
			// Unlike the discount query, the pay request also carries the concession and the
			// mobile number that validateMobielNum stored in onClick before the dialog or pay
			// button was used.
			DoConfirmOrderByCardAll_bySelfBean doConfirmOrderByCardAll_bySelfBean = new DoConfirmOrderByCardAll_bySelfBean();
			doConfirmOrderByCardAll_bySelfBean
					.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
			doConfirmOrderByCardAll_bySelfBean.setCardNo(_cardNumVal);
			doConfirmOrderByCardAll_bySelfBean.setCardPassword(RSAUtil
					.encrypt(_cardPassVal));
			doConfirmOrderByCardAll_bySelfBean.setMobileNo(_mobielNumVal);
			doConfirmOrderByCardAll_bySelfBean.setConcessions(_concessions);
			orderPayByMenberMoneyCardThread = new OrderPayByMenberMoneyCardThread(
					this, isCancel, doConfirmOrderByCardAll_bySelfBean);
		} else {
			orderPayByMenberMoneyCardThread = new OrderPayByMenberMoneyCardThread(
					this, isCancel, null);
		}
		orderPayByMenberMoneyCardThread.start();
	}

	/**
	 * 发送支付成功后查询定单信息请求
	 */
	private void requestServerByOrderInfo(boolean isCancel) {
		// Opens the progress dialog itself, so each retry from the receiver shows it again; the
		// receiver closes it when a reply arrives.
		_progressDialogUtil.createProgressDialog(-1,
				R.string.cardrechargealipay_ing);
		OrdersThread ordersThread;
		if (!isCancel) {
			DoQueryOrderBean22_bySelfBean doQueryOrderBean22_bySelfBean = new DoQueryOrderBean22_bySelfBean();
			doQueryOrderBean22_bySelfBean
					.setSnid(_customOrderBean.getOrderBeans().get(0).getH_snId());
			ordersThread = new OrdersThread(this, isCancel,
					doQueryOrderBean22_bySelfBean);
		} else {
			ordersThread = new OrdersThread(this, isCancel, null);
		}
		ordersThread.start();
	}

	/**
	 * 验证手机号码是否已填写
	 */
	private boolean validateMobielNum() {
		boolean isValid = false;
		// Only emptiness is checked. Any non-empty text passes and is kept in _mobielNumVal for
		// the pay requests.
		_mobielNumVal = _mobielNum.getText().toString();
		if (_mobielNumVal == null
				|| _mobielNumVal.equals("")) {
			return isValid;
		}
		isValid = true;
		return isValid;
	}

	/**
	 * 发送支付宝支付请求
	 */
	private void requestServerByAlipay(boolean isCancel) {
		// 友盟支付宝支付统计
		MobclickAgent.onEvent(OrderPayCenterActivity.this,
				"alipay_local");
		// Sends the snId, mobile number and concession for the client payment.
		OrderPayByAlipayThread orderPayByAlipayThread;
		if (!isCancel) {
			DoConfirmOrderByAlipayAll_bySelfBean doConfirmOrderByAlipayAll_bySelfBean = new DoConfirmOrderByAlipayAll_bySelfBean();
			doConfirmOrderByAlipayAll_bySelfBean
					.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
			doConfirmOrderByAlipayAll_bySelfBean.setMobileNo(_mobielNumVal);
			doConfirmOrderByAlipayAll_bySelfBean.setConcessions(_concessions);
			orderPayByAlipayThread = new OrderPayByAlipayThread(this,
					isCancel, doConfirmOrderByAlipayAll_bySelfBean);
		} else {
			orderPayByAlipayThread = new OrderPayByAlipayThread(this, isCancel,
					null);
		}
		orderPayByAlipayThread.start();
	}

	/**
	 * 发送WAP支付宝支付请求
	 */
	private void requestServerByWapAlipay(boolean isCancel) {
		// 友盟支付宝支付统计
		MobclickAgent.onEvent(OrderPayCenterActivity.this,
				"alipay_wap");
		// Same request content as requestServerByAlipay, sent through the web payment thread.
		OrderPayByWapAlipayThread orderPayByWapAlipayThread;
		if (!isCancel) {
			DoConfirmOrderByAlipayAll_bySelfBean doConfirmOrderByAlipayAll_bySelfBean = new DoConfirmOrderByAlipayAll_bySelfBean();
			doConfirmOrderByAlipayAll_bySelfBean
					.setSnId(_customOrderBean.getOrderBeans().get(0).getH_snId());
			doConfirmOrderByAlipayAll_bySelfBean.setMobileNo(_mobielNumVal);
			doConfirmOrderByAlipayAll_bySelfBean.setConcessions(_concessions);
			orderPayByWapAlipayThread = new OrderPayByWapAlipayThread(this,
					isCancel, doConfirmOrderByAlipayAll_bySelfBean);
		} else {
			orderPayByWapAlipayThread = new OrderPayByWapAlipayThread(this,
					isCancel, null);
		}
		orderPayByWapAlipayThread.start();
	}

	/**
	 * 开启支付宝支付
	 * 
	 */
	private void startAlipayApp(WD20_AlipayBean alipayBean) {
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(_parent);
		boolean isMobile_spExist = mspHelper.detectMobile_sp();
		// Continues only when detectMobile_sp returns true. The server's partner, seller and keys
		// are written to static PartnerConfig fields, which checkInfo, getOrderInfo and sign read
		// afterwards, so they are assigned before those calls.
		if (isMobile_spExist) {
			// PARTNER 签约合作者身份ID
			PartnerConfig.PARTNER = alipayBean.get_h_partner();
			// SELLER 签约卖家支付宝账号
			PartnerConfig.SELLER = alipayBean.get_h_seller();
			// RSA 签名私钥
			PartnerConfig.RSA_PRIVATE = alipayBean.get_h_rsaPrivate();
			// RSA 支付宝公钥
			PartnerConfig.RSA_ALIPAY_PUBLIC = alipayBean.get_h_rsaPublic();
			// 商户唯一定单号
			String snId = alipayBean.get_h_snId();
			// 商品名称
			String orderName = alipayBean.get_h_orderName();
			// 商品详情
			String orderInfo = alipayBean.get_h_orderInfo();
			// 商品金额
			String orderPrice = alipayBean.get_h_orderPice();
			// 服务器异步通知页面路径
			String notifyUrl = alipayBean.get_h_notifyUrl();
			LogUtil.log("PartnerConfig.PARTNER:" + PartnerConfig.PARTNER);
			LogUtil.log("PartnerConfig.SELLER:" + PartnerConfig.SELLER);
			LogUtil.log("snId:" + snId);
			LogUtil.log("orderName:" + orderName);
			LogUtil.log("orderInfo:" + orderInfo);
			LogUtil.log("orderPrice:" + orderPrice);
			LogUtil.log("notifyUrl:" + notifyUrl);
			LogUtil.log("PartnerConfig.RSA_ALIPAY_PUBLIC:"
					+ PartnerConfig.RSA_ALIPAY_PUBLIC);

			// Rejects the parameters when the partner or seller is null or empty, and asks the
			// user to fetch them again.
			if (!checkInfo()) {
				_parent.showToast("支付所需参数不正确，请再次获取！");
			} else {
				// The signature covers the order string exactly as built. It is URL-encoded only
				// after signing. The final string appends it as
				// ...&notify_url="..."&sign="<encoded>"&sign_type="RSA".
				String order = getOrderInfo(snId, orderName, orderInfo,
						orderPrice, notifyUrl);

				LogUtil.log("order:" + order);

				// 对订单做RSA 签名
				String signType = getSignType();
				String strsign = sign(signType, order);

				// 仅需对sign 做URL编码
				strsign = URLEncoder.encode(strsign);

				// 完整的符合支付宝参数规范的订单信息
				final String info = order + "&sign=\"" + strsign + "\"" + "&"
						+ getSignType();

				MobileSecurePayer msp = new MobileSecurePayer();
				// The result goes to _handler as message 1. When pay returns true, any older
				// progress is closed and a new 正在支付 progress is kept in mProgress for case 1 to
				// dismiss.
				boolean bRet = msp.pay(info, _handler, 1, _parent);

				if (bRet) {
					closeProgress();
					mProgress = BaseHelper.showProgress(_parent, null, "正在支付",
							false, true);
				}
			}
		}
	}

	/**
	 * check whether partner and seller are set.
	 * 检查签约合作者身份ID和卖家账号是否已设置
	 * 
	 */
	private boolean checkInfo() {
		// Reads the static values that startAlipayApp wrote just before calling this.
		String partner = PartnerConfig.PARTNER;
		String seller = PartnerConfig.SELLER;
		if (partner != null && partner.length() > 0 && seller != null
				&& seller.length() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		// Returned in key="value" form so it can be appended as a parameter after the signature.
		return "sign_type=\"RSA\"";
	}

	/**
	 * create the order info. 创建定单信息
	 * 
	 */
	private String getOrderInfo(String snId, String orderName,
			String orderInfo, String orderPrice, String notifyUrl) {
		// Joins the fields in fixed order as key="value" pairs separated by &. Values are inserted
		// unescaped, so the signed text is exactly these characters.
		String strOrderInfo = "partner=" + "\"" + PartnerConfig.PARTNER + "\"";// 签约合作者身份ID
		strOrderInfo += "&";
		strOrderInfo += "seller=" + "\"" + PartnerConfig.SELLER + "\"";// 签约卖家支付宝账号
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=" + "\"" + snId + "\"";// 商户唯一定单号
		strOrderInfo += "&";
		strOrderInfo += "subject=" + "\"" + orderName + "\"";// 商品名称
		strOrderInfo += "&";
		strOrderInfo += "body=" + "\"" + orderInfo + "\"";// 商品详情
		strOrderInfo += "&";
		strOrderInfo += "total_fee=" + "\"" + orderPrice + "\"";// 商品金额
		strOrderInfo += "&";
		strOrderInfo += "notify_url=" + "\"" + notifyUrl + "\"";// 服务器异步通知页面路径

		return strOrderInfo;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param signType
	 *            签名方式
	 * @param content
	 *            待签名订单信息
	 */
	private String sign(String signType, String content) {
		// Signs the content with the RSA private key last written to PartnerConfig by
		// startAlipayApp.
		return Rsa.sign(content, PartnerConfig.RSA_PRIVATE);
	}

	/**
	 * 关闭支付进度对话框
	 * 
	 */
	private void closeProgress() {
		// Does nothing when mProgress is null. The field is cleared after dismiss so later calls
		// skip it, and dismiss errors are only printed.
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 从此处跳转到成功页面
	private void toOrderSuccessActivity() {
		// Stops the order countdown through the parent before switching screens. The updated bean
		// and the mobile number are then passed to OrderSuccessActivity inside the same group.
		_parent.handleOtherMessageBySelf(MessageWhat.SelectSeatActivity.orderTimeDownStop);
		Intent intent = new Intent(this, OrderSuccessActivity.class);
		intent.putExtra("customOrderBean", _customOrderBean);
		intent.putExtra("orderMobileNum", _orderMobileNum);
		_parent.toActivity(OrderSuccessActivity.CLASSNAME, intent,
				R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Registers the receiver only once: after the first onStart _intentFilter is non-null, so
	 * later calls return early. The receiver stays registered across stop and start until
	 * onDestroy. Because of the permission argument, only senders holding
	 * SendBroadcastUtil.PERMISSION are delivered.
	 */
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		if (_intentFilter != null) {
			return;
		}
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("orderTimeDown");
		_intentFilter
				.addAction("doQueryOrderBean22_bySelf_result");
		_intentFilter
				.addAction("doQueryOrderBean22_bySelf_notnetwork");
		_intentFilter
				.addAction("doQueryOrderBean22_bySelf_exception");
		_intentFilter
				.addAction("doQueryCardPayMoney_bySelf_result");
		_intentFilter
				.addAction("doQueryCardPayMoney_bySelf_notnetwork");
		_intentFilter
				.addAction("doQueryCardPayMoney_bySelf_exception");
		_intentFilter
				.addAction("doConfirmOrderByCardAll_bySelf_result");
		_intentFilter
				.addAction("doConfirmOrderByCardAll_bySelf_notnetwork");
		_intentFilter
				.addAction("doConfirmOrderByCardAll_bySelf_exception");
		_intentFilter
				.addAction("doConfirmOrderByAlipaySafeModeAll_bySelf_result");
		_intentFilter
				.addAction("doConfirmOrderByAlipaySafeModeAll_bySelf_notnetwork");
		_intentFilter
				.addAction("doConfirmOrderByAlipaySafeModeAll_bySelf_exception");
		_intentFilter
				.addAction("doConfirmOrderByAlipayAll_bySelf_result");
		_intentFilter
				.addAction("doConfirmOrderByAlipayAll_bySelf_notnetwork");
		_intentFilter
				.addAction("doConfirmOrderByAlipayAll_bySelf_exception");
		_intentFilter.addAction("payResult");
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// A non-null _intentFilter shows that onStart registered the receiver, so
		// unregisterReceiver only runs after a registration.
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		switch (keyCode) {
		// The back key returns false without calling super, so this activity does not consume it.
		// Leaving the screen goes through back() from the header button.
		case KeyEvent.KEYCODE_BACK:
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Pairs with the analytics resume call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
	}
}

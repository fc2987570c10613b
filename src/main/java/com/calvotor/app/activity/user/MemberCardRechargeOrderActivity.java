/*
 * Shows a member-card recharge order passed in through the Intent and pays for it with Alipay,
 * while hosted inside a BaseActivityGroup whose context is used for dialogs and toasts. Tapping
 * the pay button starts GetAlipayParameterThread with the order's snId, and the broadcast receiver
 * registered in onStart waits for one of three actions. On a successful result, startAlipayApp
 * copies the returned partner, seller and keys into the static PartnerConfig fields, builds and
 * RSA-signs the order string, and hands it to MobileSecurePayer. The payer's outcome comes back to
 * mHandler as message 1, which checks the signature and the result status and shows the matching
 * dialog.
 */
package com.calvotor.app.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.order.entity.AlipayResult;
import com.mivarel.film.mobile.hessian.order.entity.WD20_AlipayBean;
import com.mivarel.film.mobile.hessian.order.entity.WD20_CardRecharge;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.business.request.user.GetAlipayParameterThread;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.user.DoCardRechargeByAlipay_bySelfBean;
import com.calvotor.app.pay.alipay.BaseHelper;
import com.calvotor.app.pay.alipay.MobileSecurePayHelper;
import com.calvotor.app.pay.alipay.MobileSecurePayer;
import com.calvotor.app.pay.alipay.PartnerConfig;
import com.calvotor.app.pay.alipay.ResultChecker;
import com.calvotor.app.pay.alipay.Rsa;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.net.URLEncoder;

/**
 * Implements both click interfaces so the back button answers to ordinary clicks and to highlight
 * clicks.
 */
public class MemberCardRechargeOrderActivity extends Activity implements View.OnClickListener, OnLightClickListener {
	public static final String CLASSNAME = MemberCardRechargeOrderActivity.class.getName();

	/**
	 * Order details read from the "rechargeInfo" extra in onCreate; initUI reads them and
	 * getAlipayParameter sends the snId.
	 */
	private WD20_CardRecharge _rechargeInfo = null;

	/**
	 * Host activity group, taken from getParent(); the activity only works when embedded in a
	 * BaseActivityGroup.
	 */
	private BaseActivityGroup _parent = null;

	private ProgressDialogUtil _progressDialogUtil = null;

	private MobileSecurePayHelper _mspHelper = null;

	// 标题
	private HighlightButton _back = null;

	// 会员卡充值订单对象
	private TextView _snId = null;
	private TextView _balance = null;
	private TextView _cardNum = null;
	private TextView _money = null;

	// 支付宝支付
	private Button _alipay = null;

	/**
	 * The "paying" dialog shown after the payer accepts the order; kept apart from the dialog in
	 * _progressDialogUtil, which covers only the parameter request.
	 */
	private ProgressDialog mProgress = null;

	/**
	 * Receives the payer's result string; only what == 1, the code passed to msp.pay, is acted on,
	 * and any other message is just logged.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				LogUtil.log("strRet:" + strRet);

				switch (msg.what) {
				case 1: {
					closeProgress();

					// The inner catch turns any parse or check failure, including a null result
					// string, into the fallback dialog instead of leaving the user with no
					// feedback.
					try {
						String tradeStatus = "resultStatus={";
						// The status sits between "resultStatus={" and "};memo=": for
						// "resultStatus={ABCD};memo=..." the start is 0 + 14 = 14, the end is 18
						// and the status is "ABCD". If "};memo=" is absent the end is -1,
						// substring throws and the catch below runs.
						int imemoStart = strRet.indexOf("resultStatus=");
						imemoStart += tradeStatus.length();

						int imemoEnd = strRet.indexOf("};memo=");

						tradeStatus = strRet.substring(imemoStart, imemoEnd);

						ResultChecker resultChecker = new ResultChecker(strRet);
						int retVal = resultChecker.checkSign();

						// 1 表示签名校验失败
						if (retVal == 1) {
							BaseHelper.showDialog(_parent, "提示", getResources().getString(R.string.check_sign_failed), android.R.drawable.ic_dialog_alert);
						} else {
							// Only a status of exactly "9000" leads to the success dialog; every
							// other status gets the "not completed" prompt.
							if (tradeStatus.equals("9000")) {
								BaseHelper.showDialog(_parent, "提示", "亲，支付成功！", R.drawable.infoicon);
							} else {
								BaseHelper.showDialog(_parent, "提示", "亲，未完成支付，请及时完成支付哦！", R.drawable.infoicon);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						BaseHelper.showDialog(_parent, "提示", "亲，支付出现，请及时完成支付哦！", R.drawable.infoicon);
					}
				}
					break;
				}

				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private boolean _isRecharge = false;

	/**
	 * Handles the outcome of the parameter request; all three actions close the progress dialog
	 * opened in getAlipayParameter.
	 */
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces the activity's current Intent with the broadcast, so later getIntent()
			// calls see this broadcast and not the original launch Intent.
			MemberCardRechargeOrderActivity.this.setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);

			if (action.equals("doCardRechargeByAlipay22_bySelf_result")) {
				closeProgressDialog();
				AlipayResult alipayResult = (AlipayResult) intent.getSerializableExtra("alipayResult");
				// A result code of "1" carries the pay bean and starts payment; any other code
				// only shows the server's description as a toast.
				if (alipayResult.getResultCode().equals("1")) {
					WD20_AlipayBean alipayBean = alipayResult.getPayBean();

					startAlipayApp(alipayBean);
				} else {
					String resultDesc = alipayResult.getResultDesc();
					_parent.showToast(resultDesc);
				}
			} else if (action.equals("doCardRechargeByAlipay22_bySelf_notnetwork")) {
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action.equals("doCardRechargeByAlipay22_bySelf_exception")) {
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}
		}
	};

	/**
	 * Serves both as the filter and as a flag: non-null means the receiver is registered, which
	 * onStart and onDestroy test.
	 */
	private IntentFilter _intentFilter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.membercardrechargeorder_activity);

		// Intent传递的参数
		_rechargeInfo = (WD20_CardRecharge) getIntent().getSerializableExtra("rechargeInfo");
		LogUtil.log(CLASSNAME + "---onCreate()---_rechargeInfo:" + _rechargeInfo.toString());

		_parent = (BaseActivityGroup) getParent();
		_progressDialogUtil = new ProgressDialogUtil(_parent);
		_mspHelper = new MobileSecurePayHelper(_parent);

		// Checked here at creation and again on every pay tap, where a false result stops the
		// request.
		_mspHelper.detectMobile_sp();

		initUI();
	}

	/**
	 * 初始化界面所有元素 <br/>
	 * 
	 */
	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");

		// 标题
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);

		// 会员卡充值订单对象
		_snId = (TextView) findViewById(R.id.snId);
		String snIdVal = _rechargeInfo.get_h_snId();
		// A null or empty snId means no order was created, so a retry message is shown in place of
		// the number.
		if (snIdVal == null || snIdVal.equals("")) {
			_snId.setText("订单生成失败，请再试！");
		} else {
			_snId.setText(snIdVal);
		}
		_balance = (TextView) findViewById(R.id.balance);
		_balance.setText(_rechargeInfo.get_h_balance());
		_cardNum = (TextView) findViewById(R.id.cardNum);
		_cardNum.setText(_rechargeInfo.get_h_cardNum());
		_money = (TextView) findViewById(R.id.money);
		_money.setText(_rechargeInfo.get_h_money());

		// 支付宝支付
		_alipay = (Button) findViewById(R.id.alipay);
		_alipay.setOnClickListener(this);
	}

	/**
	 * 返回上一层Activity <br/>
	 * 
	 */
	private void back() {
		LogUtil.log(CLASSNAME + "---back()");
		_parent.backActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 获取生成支付订单<br/>
	 * 
	 * @param snId
	 * @param orderName
	 * @param orderInfo
	 * @param orderPrice
	 * @param notifyUrl
	 * @return 订单信息
	 */
	private String getOrderInfo(String snId, String orderName, String orderInfo, String orderPrice, String notifyUrl) {

		// Each value is quoted and joined with "&": for snId "123" and price "0.01" the result
		// reads
		// partner="P"&seller="S"&out_trade_no="123"&subject=...&body=...&total_fee="0.01"&notify_url="...".
		// No escaping is applied, so the values are inserted exactly as received.
		String strOrderInfo = "partner=" + "\"" + PartnerConfig.PARTNER + "\"";
		strOrderInfo += "&";
		strOrderInfo += "seller=" + "\"" + PartnerConfig.SELLER + "\"";
		strOrderInfo += "&";
		strOrderInfo += "out_trade_no=" + "\"" + snId + "\"";
		strOrderInfo += "&";
		strOrderInfo += "subject=" + "\"" + orderName + "\"";
		strOrderInfo += "&";
		strOrderInfo += "body=" + "\"" + orderInfo + "\"";
		strOrderInfo += "&";
		strOrderInfo += "total_fee=" + "\"" + orderPrice + "\"";
		strOrderInfo += "&";
		strOrderInfo += "notify_url=" + "\"" + notifyUrl + "\"";

		return strOrderInfo;
	}

	/**
	 * 检查支付所需参数是否齐全
	 * 
	 */
	private boolean checkInfo() {
		// Reads the static fields that startAlipayApp has just filled, so a null or empty partner
		// or seller from the server makes this fail.
		String partner = PartnerConfig.PARTNER;
		String seller = PartnerConfig.SELLER;
		if (partner == null || partner.length() <= 0 || seller == null || seller.length() <= 0)
			return false;

		return true;
	}

	/*
	 * get the sign type we use. 获取签名方式
	 */
	private String getSignType() {
		return "sign_type=" + "\"RSA\"";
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
		// Signs with whatever private key PartnerConfig holds at the moment, so it must run after
		// startAlipayApp has stored the server's key.
		return Rsa.sign(content, PartnerConfig.RSA_PRIVATE);
	}

	private void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startAlipayApp(WD20_AlipayBean alipayBean) {
		// These static fields are shared by checkInfo, sign and any other code that reads
		// PartnerConfig; assigning them first is required before the check and the signing below.
		PartnerConfig.PARTNER = alipayBean.get_h_partner();
		PartnerConfig.SELLER = alipayBean.get_h_seller();
		PartnerConfig.RSA_PRIVATE = alipayBean.get_h_rsaPrivate();
		PartnerConfig.RSA_ALIPAY_PUBLIC = alipayBean.get_h_rsaPublic();

		// 获取支付宝支付所需参数
		String snId = alipayBean.get_h_snId();
		String orderName = alipayBean.get_h_orderName();
		String orderInfo = alipayBean.get_h_orderInfo();
		String orderPrice = alipayBean.get_h_orderPice();
		String notifyUrl = alipayBean.get_h_notifyUrl();

		LogUtil.log("PartnerConfig.PARTNER:" + PartnerConfig.PARTNER);
		LogUtil.log("PartnerConfig.SELLER:" + PartnerConfig.SELLER);
		LogUtil.log("snId:" + snId);
		LogUtil.log("orderName:" + orderName);
		LogUtil.log("orderInfo:" + orderInfo);
		LogUtil.log("orderPrice:" + orderPrice);
		LogUtil.log("notifyUrl:" + notifyUrl);
		LogUtil.log("PartnerConfig.RSA_ALIPAY_PUBLIC:" + PartnerConfig.RSA_ALIPAY_PUBLIC);

		if (!checkInfo()) {
			_parent.showToast("支付所需参数不正确，请再次获取！");
		} else {
			String order = getOrderInfo(snId, orderName, orderInfo, orderPrice, notifyUrl);
			LogUtil.log("order:" + order);
			String signType = getSignType();

			String strsign = sign(signType, order);
			// Only the signature is URL-encoded; the order fields stay as built, matching the
			// comment that follows.
			strsign = URLEncoder.encode(strsign);
			/*
			 * 仅需对sign 做URL编码
			 */

			/**
			 * 完整的符合支付宝参数规范的订单信息
			 */
			final String info = order + "&sign=" + "\"" + strsign + "\"" + "&" + getSignType();

			MobileSecurePayer msp = new MobileSecurePayer();
			// Passes mHandler and code 1 so the result reaches the handler's case 1, which closes
			// the "paying" dialog.
			boolean bRet = msp.pay(info, mHandler, 1, _parent);

			if (bRet) {
				// 显示“正在支付...”
				closeProgress();
				mProgress = BaseHelper.showProgress(_parent, null, "正在支付", false, true);
			}
		}
	}

	/**
	 * 获取支付宝支付所需参数
	 * 
	 */
	private void getAlipayParameter() {
		// This dialog stays up until the broadcast receiver gets one of its three actions.
		_progressDialogUtil.createProgressDialog(-1, R.string.cardrechargealipay_ing);

		DoCardRechargeByAlipay_bySelfBean doCardRechargeByAlipay_bySelfBean = new DoCardRechargeByAlipay_bySelfBean();
		doCardRechargeByAlipay_bySelfBean.setSnid(_rechargeInfo.get_h_snId());

		GetAlipayParameterThread eetAlipayParameterThread = new GetAlipayParameterThread(this, false, doCardRechargeByAlipay_bySelfBean);
		eetAlipayParameterThread.start();
	}

	// 事件监听
	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");

		// Compares the clicked view with the stored widgets; views other than back and pay are
		// ignored.
		if (_back.equals(v)) {
			back();
		} else if (_alipay.equals(v)) {
			// 支付宝支付
			if (_mspHelper.detectMobile_sp()) {
				getAlipayParameter();
			}
		}
	}

	// 光点点击效果
	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME + "---OnLightClick()");
		// Only the back id is handled; back() can be reached from this callback as well as from
		// onClick.
		if (id == R.id.back) {
			back();
		}
	}

	// 隐藏ProgressDialog
	private void closeProgressDialog() {
		LogUtil.log(CLASSNAME + "---closeProgressDialog()");
		_progressDialogUtil.closeProgressDialog();
	}

	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();

		// Returns early after the first start so the receiver is registered once, even though
		// onStart runs again each time the activity comes back into view.
		if (_intentFilter != null) {
			return;
		}

		_intentFilter = new IntentFilter();

		_intentFilter.addAction("doCardRechargeByAlipay22_bySelf_result");
		_intentFilter.addAction("doCardRechargeByAlipay22_bySelf_notnetwork");
		_intentFilter.addAction("doCardRechargeByAlipay22_bySelf_exception");

		// Only broadcasters holding SendBroadcastUtil.PERMISSION can deliver these actions to the
		// receiver.
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LogUtil.log(CLASSNAME + "---onDestroy()");
		// Unregisters only when onStart ran the registration, which the non-null filter shows.
		if ((_broadcastReceiver != null) && (_intentFilter != null)) {
			unregisterReceiver(_broadcastReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// For the back key it returns false without calling super, so this activity neither
		// handles nor finishes on it and the key is left unhandled here; other keys go to the
		// default handling.
		return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Paired with the onResume call below so the Umeng analytics session for this screen is
		// opened and closed.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
	}
}

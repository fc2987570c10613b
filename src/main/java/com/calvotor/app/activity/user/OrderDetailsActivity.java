/*
 * Shows the details of one ticket order, taken from the first OrderBean in the CustomOrderBean
 * passed in the intent, inside a BaseActivityGroup parent that does all navigation and toasts. Two
 * boolean extras choose the mode: confirm-order (countdown, editable phone, confirm button),
 * refund (order state, refund button) or view-only (state, no button bar). Dialog buttons built by
 * AlertDialogUtil post MessageWhat codes to _handler, which runs the chosen action. Countdown
 * ticks and refund replies arrive as broadcasts, received by a receiver registered in onStart and
 * unregistered in onDestroy.
 */
package com.calvotor.app.activity.user;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.member.entity.ResultTorFBean;
import com.mivarel.film.mobile.hessian.order.entity.OrderGoodBean;
import com.mivarel.film.mobile.hessian.payment.entity.OrderBean;
import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.business.dao.user.UserDao;
import com.calvotor.app.business.dao.user.UserService;
import com.calvotor.app.business.request.user.RefundOrdeThread;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.buyticket.CustomOrderBean;
import com.calvotor.app.data.bean.user.DoRefundOrder_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.NumUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

import java.util.List;

/**
 * 订单详情页面Activity
 */
public class OrderDetailsActivity extends Activity implements View.OnClickListener,OnLightClickListener {

	public static final String CLASSNAME = OrderDetailsActivity.class.getName();
	private CustomOrderBean _customOrderBean = null;//自定义订单Bean
	/**
	 * Both mode flags are overwritten in onCreate from the intent extras; Bundle.getBoolean yields
	 * false for a missing key, so an absent extra selects view-only or refund behaviour.
	 */
	private boolean _isShowAffirmOrderRoRefundMoneyLayout = true;//是否显示确定订单或退票布局
	private boolean _isAffirmOrderOrRefundMoney = true;//是否是确定订单或退票，true表示确定订单，false表示退票
	
	private BaseActivityGroup _parent = null;
	private UserService _userDao = null;//用户Dao实例
	private ProgressDialogUtil _progressDialogUtil = null;//进度对话框

	private MApplication _mApplication = null;
	
	private HighlightButton _back = null;
	private TextView _filmName = null;
	private TextView _cinemaShortName = null;
	private LinearLayout _countDownLayout = null;
	private TextView _countDown = null;
	private TextView _showDateTimeAndHallId = null;
	private TextView _ticketNum = null;
	private TextView _seatInfo = null;
	private TextView _ticketMoney = null;
	private TextView _goodsNum = null;
	private LinearLayout _goodsInfoLayout = null;
	private TextView _goodsMoney = null;
	private TextView _orderMoney = null;
	private TextView _mobielNumVal = null;
	private EditText _mobielNum = null;
	private LinearLayout _orderStateLayout = null;
	private TextView _orderState = null;
	private RelativeLayout _affirmOrderRoRefundMoneyLayout = null;
	
	private Button _affirmOrder = null;//确定订单按钮
	private Button _refundMoney = null;//退票按钮
	
	/**
	 * Receives the message codes that AlertDialogUtil dialogs post when a button is pressed; codes
	 * with no case here (for example _GOPAY or the cancel codes) cause no action.
	 */
	private Handler _handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			int what = msg.what;
			LogUtil.log(CLASSNAME+"---handleMessage()---what:"+what);
			switch (what) {
			
			
			case MessageWhat.OrderDetailsActivity._AFTERPAY: // 稍后支付，返回首页
				// Tells the parent to stop the order countdown before leaving, so "orderTimeDown"
				// ticks for this order end when the user chooses to pay later.
				_parent.handleOtherMessageBySelf(MessageWhat.SelectSeatActivity.orderTimeDownStop);
				_parent.backFirstActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
				_mApplication.get_mainActivity().showBottom();
				break;
				
            case MessageWhat.OrderDetailsActivity._CONFIRM: // 支付超时，返回首页
				
				_parent.backFirstActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
				_mApplication.get_mainActivity().showBottom();
		
				break;
			// Starts a refund with whatever _cardPassVal currently holds; that field is filled
			// only by validateCardNumAndPass, not on this path.
			case MessageWhat.OrderDetailsActivity._MENBERMONEYCARD_CONFIRM://确定会员卡信息
				if(validateMobileNum()){
					requestServerByRefundOrde(false, _cardPassVal);
				}
				break;
            case MessageWhat.OrderDetailsActivity._REFUNDMONEYCONFIRM: // 确认退票
			
				
				MobclickAgent.onEvent(OrderDetailsActivity.this, "refund");
		      
				
				// Passing false starts a refund rather than a cancel; the progress dialog it opens
				// is closed by the refund broadcasts handled in _broadcastReceiver.
				requestServerByRefundOrde(false, null);
				
				break;
			}

		}
	};
	private String _orderMobileNum = null;//订票手机号
	private String _cardPassVal = null;//会员卡密码
	private EditText _cardPass = null;//退票会员卡密码输入框
	/**
	 * Gates the timeout dialog: cleared when moving on to OrderFavorableActivity so a tick
	 * reaching "00:00" there does not open it here, and set again on the
	 * "orderFavorableActivityBack" broadcast.
	 */
	private boolean isCountDown = true;
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Replaces this activity's intent with the broadcast, so any later getIntent() call
			// returns the broadcast rather than the launch intent.
			setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME+"---onReceive()---action:"+action);
			if(action.equals("orderTimeDown")){//订单支付倒计时
				String orderCountDownt = intent.getStringExtra("orderCountDownt");
				if(_isShowAffirmOrderRoRefundMoneyLayout && _isAffirmOrderOrRefundMoney){//如果是确定订单界面
					if(_countDown != null){
						_countDown.setText(orderCountDownt);
						// Opens the timeout dialog on every "00:00" tick while isCountDown is
						// true; its confirm code _CONFIRM returns to the first activity.
						if(orderCountDownt.equals("00:00") && isCountDown){
							AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent, _handler);
							alertDialogUtil.getAlertDialog(
									R.string.alertdialog_pay_title,
									R.string.alertdialog_exit_content_payouttime,
									R.string.bt_confirm_val,
									MessageWhat.OrderDetailsActivity._CONFIRM).show();
						}
					}
				
				}
			}else if(action.equals("doRefundOrder_bySelf_result")){//退票成功或者失败
				_progressDialogUtil.closeProgressDialog();
				ResultTorFBean resultTorFBean = (ResultTorFBean)intent.getSerializableExtra("resultTorFBean");
				// Two levels of result: resultCode "1" means the remote call itself succeeded,
				// then w_flag "1" means the refund was accepted; any other resultCode shows the
				// server's description text.
				if(resultTorFBean.getResultCode().equals("1")){//doRefundOrder_bySelf方法调用成功
					if(resultTorFBean.get_w_flag().equals("1")){//退票成功
						// Broadcasts the refunded order as "refundOrderSuccess" before leaving, so
						// other screens listening for that action can update it.
						SendBroadcastUtil.sendBroadcast(OrderDetailsActivity.this, "refundOrderSuccess", "orderBean", _customOrderBean.getOrderBeans().get(0));
						_parent.backActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
					}else{
						_parent.showToast(R.string.refundorder_fail);//退票失败
					}
				}else{//doRefundOrder_bySelf方法调用失败
					String resultDesc = resultTorFBean.getResultDesc();
					_parent.showToast(resultDesc);
				}
				
			}else if(action.equals("doRefundOrder_bySelf_notnetwork")){//网络连接不可用
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			}else if(action.equals("doRefundOrder_bySelf_exception")){//系统忙
				_progressDialogUtil.closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}else if(action.equals("orderFavorableActivityBack")){//从优惠页面返回
				isCountDown = true;
			}
		}
		
	};
	private IntentFilter _intentFilter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		LogUtil.log(CLASSNAME+"---onCreate()");
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.orderdetails_activity);
		
		// Every later step reads getOrderBeans().get(0), so the bean must hold at least one
		// OrderBean or initUI and the refund request will throw.
		_customOrderBean = (CustomOrderBean)getIntent().getSerializableExtra("customOrderBean");

		_isShowAffirmOrderRoRefundMoneyLayout = getIntent().getExtras().getBoolean("isShowAffirmOrderRoRefundMoneyLayout");
		_isAffirmOrderOrRefundMoney = getIntent().getExtras().getBoolean("isAffirmOrderOrRefundMoney");
		LogUtil.log(CLASSNAME+"---onCreate()---_isShowAffirmOrderRoRefundMoneyLayout:"+_isShowAffirmOrderRoRefundMoneyLayout);
		LogUtil.log(CLASSNAME+"---onCreate()---_isAffirmOrderOrRefundMoney:"+_isAffirmOrderOrRefundMoney);
		
		// The activity must run as a child of a BaseActivityGroup; getParent() is cast directly
		// and all navigation, toasts and dialogs use it.
		_parent = (BaseActivityGroup)getParent();
		_mApplication = (MApplication)getApplication();
		_userDao = new UserDao(this);
		_progressDialogUtil = new ProgressDialogUtil(_parent);
		initUI();
	}
	
	/**
	 * 初始化UI
	 */
	private void initUI(){
		
		LogUtil.log(CLASSNAME+"---initUI()");
		// Only the first order of the custom bean is displayed; the rest of the list is ignored on
		// this page.
		OrderBean orderBean = (OrderBean)_customOrderBean.getOrderBeans().get(0);
		_back = (HighlightButton)findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);
		_filmName = (TextView)findViewById(R.id.filmName);
		
		_filmName.setText(orderBean.getH_filmName());
		_cinemaShortName = (TextView)findViewById(R.id.cinemaShortName);
		_cinemaShortName.setText(orderBean.getH_cinemaName());
		
		_countDownLayout = (LinearLayout)findViewById(R.id.countDownLayout);
		// The countdown is visible only in confirm-order mode (both flags true); refund and
		// view-only modes hide it.
		if(_isShowAffirmOrderRoRefundMoneyLayout){
			if(_isAffirmOrderOrRefundMoney){
				_countDownLayout.setVisibility(View.VISIBLE);	
			}else{
				_countDownLayout.setVisibility(View.GONE);	
			}
		}else{
			_countDownLayout.setVisibility(View.GONE);	
		}
		_countDown = (TextView)findViewById(R.id.countDown);
		// Loads the font from assets each time the page is created; the file must exist under
		// assets/fonts or createFromAsset fails.
		Typeface type = Typeface.createFromAsset(this.getAssets(), "fonts/digital-7-italic.ttf");//改变字体为数字手表风
		_countDown.setTypeface(type);
		
		_showDateTimeAndHallId = (TextView)findViewById(R.id.showDateTimeAndHallId);
		_showDateTimeAndHallId.setText(orderBean.getH_showDate()+"  "+orderBean.getH_showTime()+"   "+orderBean.getH_hallName());
		_ticketNum = (TextView)findViewById(R.id.ticketNum);
		_ticketNum.setText(orderBean.getH_seatNum()+getString(R.string.ticket_unit));
		_seatInfo = (TextView)findViewById(R.id.seatInfo);
		
		_seatInfo.setText(getString(R.string.left_bracket)+orderBean.getH_seatFullInfo()+getString(R.string.right_bracket));
		
		_ticketMoney = (TextView)findViewById(R.id.ticketMoney);
		_ticketMoney.setText(orderBean.getH_ticketMoney()+getString(R.string.user_card_recharg_unit));
		_goodsNum = (TextView)findViewById(R.id.goodsNum);
		_goodsInfoLayout = (LinearLayout)findViewById(R.id.goodsInfoLayout);
		
		int goodsNumVal = 0;
		float goodsMoneyVal = 0;
		
		List<OrderGoodBean> goodsList = orderBean.getW_goodList();
		// Adds one TextView per goods entry and totals only entries with addCode "1": count sums
		// sellCount and money sums sellPrice per entry. Example: entries (addCode "1", count "2",
		// price "30") and (addCode "0") give 2 parts and 30, with the second drawn red with the
		// fail text. A non-numeric count or price throws NumberFormatException.
		if(goodsList != null && goodsList.size() > 0){
			for(int i = 0; i < goodsList.size(); i++){
				TextView textView = new TextView(this);
				textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				OrderGoodBean goods = goodsList.get(i);
				if(goods.get_h_addCode().equals("1")){//商品下单成功
					textView.setText(goods.get_h_fullName()+" "+goods.get_h_sellPrice()+getString(R.string.user_card_recharg_unit));
					textView.setTextColor(Color.parseColor("#ffffff"));
					goodsNumVal += Integer.parseInt(goods.get_h_sellCount());
					goodsMoneyVal += Float.parseFloat(goods.get_h_sellPrice());
				}else{
					textView.setText(goods.get_h_fullName()+" "+getString(R.string.fail));
					textView.setTextColor(Color.parseColor("#f25e5e"));
				}
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				_goodsInfoLayout.addView(textView);
			}
		}else{
			goodsNumVal = 0;
			goodsMoneyVal = 0;
		}
			_goodsNum.setText(String.valueOf(goodsNumVal)+getString(R.string.part_unit));
		_goodsMoney = (TextView)findViewById(R.id.goodsMoney);
		_goodsMoney.setText(NumUtil.cutDip(String.valueOf(goodsMoneyVal))+getString(R.string.user_card_recharg_unit));
		_orderMoney = (TextView)findViewById(R.id.orderMoney);
		// The order total is shown as the server string, unlike the goods total, which is computed
		// here.
		_orderMoney.setText(orderBean.getH_money());
		
		LogUtil.log(CLASSNAME+"---initUI()---mobileNo:"+orderBean.getH_mobileNo());
		_mobielNumVal = (TextView)findViewById(R.id.mobielNumVal);
		_mobielNum = (EditText)findViewById(R.id.mobielNum);
		
		if(_isShowAffirmOrderRoRefundMoneyLayout){
			if(_isAffirmOrderOrRefundMoney){
				_mobielNumVal.setVisibility(View.GONE);
				_mobielNum.setVisibility(View.VISIBLE);
				String mobileNo = orderBean.getH_mobileNo();
				// In confirm mode the phone field is prefilled from the order, or, when that is
				// null or empty, from the locally stored user; if neither exists it stays empty.
				if (mobileNo == null || mobileNo.equals("")) {
					UserBean userBean = _userDao.query();
					if (userBean != null) {
						_mobielNum.setText(userBean.getMobileNo());
					}
				}else{
					_mobielNum.setText(mobileNo);
				}
			}else{
				_mobielNumVal.setVisibility(View.VISIBLE);
				_mobielNumVal.setText(orderBean.getH_mobileNo());
				_mobielNum.setVisibility(View.GONE);
			}
			
		}else{
			_mobielNumVal.setVisibility(View.VISIBLE);
			_mobielNumVal.setText(orderBean.getH_mobileNo());
			_mobielNum.setVisibility(View.GONE);
		}
	
		_orderStateLayout = (LinearLayout)findViewById(R.id.orderStateLayout);
		// The order state is shown in refund and view-only modes and hidden while confirming an
		// order.
		if(_isShowAffirmOrderRoRefundMoneyLayout){
			if(_isAffirmOrderOrRefundMoney){
				_orderStateLayout.setVisibility(View.GONE);	
			}else{
				_orderStateLayout.setVisibility(View.VISIBLE);	
				showOrderState(orderBean);
			}
		}else{
			_orderStateLayout.setVisibility(View.VISIBLE);	
			showOrderState(orderBean);
		}
		
		_affirmOrderRoRefundMoneyLayout = (RelativeLayout)findViewById(R.id.affirmOrderRoRefundMoneyLayout);
		_refundMoney = (Button)findViewById(R.id.refundMoney);
		_affirmOrder = (Button)findViewById(R.id.affirmOrder);
		// The button bar shows exactly one button: confirm in confirm-order mode, refund in refund
		// mode; only the visible button gets this click listener.
		if(_isShowAffirmOrderRoRefundMoneyLayout){
			_affirmOrderRoRefundMoneyLayout.setVisibility(View.VISIBLE);
			if(_isAffirmOrderOrRefundMoney){
				_affirmOrder.setVisibility(View.VISIBLE);
				_affirmOrder.setOnClickListener(this);
				_refundMoney.setVisibility(View.GONE);
			}else{
				_refundMoney.setVisibility(View.VISIBLE);
				_refundMoney.setOnClickListener(this);
				_affirmOrder.setVisibility(View.GONE);
			}
			
		}else{
			_affirmOrderRoRefundMoneyLayout.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 展示我的订单状态
	 * @param orderBean 订单
	 */
	private void showOrderState(OrderBean orderBean){
		_orderState = (TextView)findViewById(R.id.orderState);
		String orderStateVal = null;
		String h_state = orderBean.getH_state();
		// Maps the order state codes to labels; any other code leaves orderStateVal null, so the
		// view shows no text, and a null h_state throws.
		if(h_state.equals("2")){
			orderStateVal = "支付成功(可退票)";
		}else if(h_state.equals("12")){
			orderStateVal = "退票成功";
		}else if(h_state.equals("13")){
			orderStateVal = "支付成功(已取票)";
		}else if(h_state.equals("14")){
			orderStateVal = "支付成功(未取票)";
		}else if(h_state.equals("15")){
			orderStateVal = "未  支  付(已超时)";
		}else if(h_state.equals("16")){
			orderStateVal = "未  支  付(已取消)";
		}else if(h_state.equals("17")){
			orderStateVal = "支付成功(已过期)";
		}
		_orderState.setText(orderStateVal);
	}
	
	/**
	 * 返回上一级方法
	 */
	private void back(){
		// Chooses by _isAffirmOrderOrRefundMoney alone, without the show-layout flag: in confirm
		// mode it asks pay later (_AFTERPAY) or go pay (_GOPAY); otherwise it steps straight back
		// one activity.
		if(_isAffirmOrderOrRefundMoney){//确认订单界面
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent, _handler);
			alertDialogUtil.getAlertDialog(
					getString(R.string.alertdialog_pay_title),
					getString(R.string.alertdialog_exit_content_pay),
					getString(R.string.bt_afterpay_val),
					getString(R.string.bt_gopay_val),
					MessageWhat.OrderDetailsActivity._AFTERPAY, MessageWhat.OrderDetailsActivity._GOPAY).show();
		}else{//我的订单界面
			_parent.backActivity(_parent, R.anim.push_right_in, R.anim.push_right_out);
		}
		
	}
	
	/**
	 * 手机号码验证
	 * @return
	 */
	private boolean validateMobileNum(){

		// Copies the phone field into _orderMobileNum, which onClick forwards to
		// OrderFavorableActivity; both branches return true.
		_orderMobileNum = _mobielNum.getText().toString();
		if(_orderMobileNum == null || _orderMobileNum.length() == 0){
			return true;
		}else{
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		
		// Views are matched by identity, and each button's null check also covers the case where
		// it has not been looked up yet.
		if(_back != null && _back.equals(v)){
			back();
		}else if(_affirmOrder != null && _affirmOrder.equals(v)){
			//确定订单
			if(validateMobileNum()){
				MobclickAgent.onEvent(this, "order_affirm");
				// Cleared before navigating so the countdown dialog is suppressed while
				// OrderFavorableActivity is on top.
				isCountDown = false;
				Intent intent = new Intent(this, OrderFavorableActivity.class);
				intent.putExtra("customOrderBean", _customOrderBean);
				intent.putExtra("orderMobileNum", _orderMobileNum);
				_parent.toActivity(OrderFavorableActivity.CLASSNAME, intent, R.anim.push_left_in, R.anim.push_left_out);
			}else{
				_parent.showToast(R.string.order_mobielnum_null);
			}
		}else if(_refundMoney != null && _refundMoney.equals(v)){
			
			// Refund first asks for confirmation; only the confirm code _REFUNDMONEYCONFIRM
			// reaches requestServerByRefundOrde.
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent, _handler);
			alertDialogUtil.getAlertDialog(
					getString(R.string.alertdialog_refundmoney_title),
					getString(R.string.alertdialog_exit_content_refundmoney),
					getString(R.string.bt_confirm_val),
					getString(R.string.bt_cancel_val),
					MessageWhat.OrderDetailsActivity._REFUNDMONEYCONFIRM,
					MessageWhat.OrderDetailsActivity._REFUNDMONEYCANCEL).show();
		}
	}
	
	/**
	 * 验证会员卡密码
	 * @return 
	 */
	private boolean validateCardNumAndPass(){
		boolean flag = false;

		// Reads the password from the field set in showMenberMoneyCard, so that dialog must have
		// been built first or _cardPass is null.
		_cardPassVal = _cardPass.getText().toString();
		LogUtil.log(CLASSNAME+"---validateCardNumAndPass()");
		if(_cardPassVal != null && !_cardPassVal.equals("")){
			flag = true;
		}else{
			_parent.showToast(R.string.user_login_pass_null);
		}
		
		return flag;
	}
	
	/**
	 * 输入会员卡信息
	 */
	private void showMenberMoneyCard(){
		View cardView = LayoutInflater.from(this).inflate(
				R.layout.orderdetails_membermoneycard_view, null);
		// Keeps the dialog's password field in _cardPass so validateCardNumAndPass can read it
		// after the user types.
		_cardPass = (EditText) cardView.findViewById(R.id.cardPass);
		AlertDialogUtil alertDialogUtil = new AlertDialogUtil(_parent,
				_handler);
		alertDialogUtil.getAlertDialog(
				R.string.menbermoneycard,
				cardView,
				R.string.bt_confirm_val,
				R.string.bt_cancel_val,
				MessageWhat.OrderDetailsActivity._MENBERMONEYCARD_CONFIRM,
				MessageWhat.OrderDetailsActivity._MENBERMONEYCARD_CANCEL).show();
	}

	/**
	 * 向服务器请求退票
	 * @param flag 是否取消退票
	 * @param refundPass 会员卡密码
	 */
	private void requestServerByRefundOrde(boolean flag, String refundPass){
		RefundOrdeThread refundOrdeThread = null;
		// flag false starts a refund: it shows the progress dialog, then sends the first order's
		// snId, and the card password only when one is given. flag true builds the thread with no
		// request bean.
		if(!flag){//初始化退票

			_progressDialogUtil.createProgressDialog(-1, R.string.order_refundordeing);
			DoRefundOrder_bySelfBean doRefundOrder_bySelfBean = new DoRefundOrder_bySelfBean();
			doRefundOrder_bySelfBean.setSnID(((OrderBean)_customOrderBean.getOrderBeans().get(0)).getH_snId());
			if (refundPass != null) {
				doRefundOrder_bySelfBean.setsCardPass(refundPass);
			}
			refundOrdeThread = new RefundOrdeThread(
					OrderDetailsActivity.this, flag, doRefundOrder_bySelfBean);
		}else{
			refundOrdeThread = new RefundOrdeThread(
					OrderDetailsActivity.this, flag, null);
		}

		// The request runs on its own thread; its outcome comes back only through the
		// "doRefundOrder_bySelf_*" broadcasts, not through a return value.
		refundOrdeThread.start();
	}

	@Override
	public void OnLightClick(int id, boolean click) {
		if(id == R.id.back){
			back();
		}
	}
	
	@Override
	protected void onStart() {
		

		LogUtil.log(CLASSNAME+"---onStart()");
		super.onStart();
		// A non-null _intentFilter marks the receiver as registered, so later onStart calls, such
		// as after the page returns to the foreground, do not register it twice.
		if(_intentFilter != null){
			return;
		}
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("orderTimeDown");
		_intentFilter.addAction("doRefundOrder_bySelf_result");
		_intentFilter.addAction("doRefundOrder_bySelf_notnetwork");
		_intentFilter.addAction("doRefundOrder_bySelf_exception");
		_intentFilter.addAction("orderFavorableActivityBack");
	
		// Registered with SendBroadcastUtil.PERMISSION, so only senders holding that permission
		// reach this receiver.
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		LogUtil.log(CLASSNAME+"---onDestroy()");
		// Unregisters only if onStart registered it; the receiver is never unregistered in onStop,
		// so it keeps receiving while the page is hidden.
		if(_broadcastReceiver != null && _intentFilter != null){
			unregisterReceiver(_broadcastReceiver);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME+"---onKeyDown()");
		// Back key returns false without calling super, so this activity neither finishes nor
		// consumes the event itself.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			
			return false;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME+"---onPause()");
		// Analytics page tracking is paired with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME+"---onResume()");
		MobclickAgent.onResume(this);
	}
}

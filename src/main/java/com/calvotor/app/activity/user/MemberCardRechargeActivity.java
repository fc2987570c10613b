/*
 * Shows the details of a queried member card: number, type, balance and minimum recharge, all
 * taken from the "cardInfo" extra. When the "isRecharge" extra is true, it also shows an amount
 * field and a confirm button. Confirming checks the amount against the card's minimum. It then
 * starts the shared query/recharge thread in mode "1" with the card number, the already-encrypted
 * password, the amount and the user id. A receiver registered in onStart waits for the outcome and
 * opens MemberCardRechargeOrderActivity when a recharge record comes back. Otherwise it shows a
 * toast.
 */
package com.calvotor.app.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.order.entity.CardRechargeResult;
import com.mivarel.film.mobile.hessian.order.entity.WD20_CardInfomation;
import com.mivarel.film.mobile.hessian.order.entity.WD20_CardRecharge;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.business.request.user.MemberCardQueryAndRechargeThread;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.user.DoQueryCardBasicInfo_bySelfBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.StrUtil;

/**
 * 会员卡充值窗口
 */
public class MemberCardRechargeActivity extends Activity implements
		View.OnClickListener, OnLightClickListener {

	/**
	 * 类名
	 */
	public static final String CLASSNAME = MemberCardRechargeActivity.class
			.getName();

	/**
	 * 卡信息
	 */
	private WD20_CardInfomation _cardInfo = null;

	/**
	 * 是否充值
	 */
	private boolean _isRecharge = false;

	/**
	 * 加密后的密码
	 */
	private String _RSAPassVal = null;

	/**
	 * 用户ID
	 */
	private String _userId = null;

	/**
	 * 上级Activity：Parent
	 */
	private BaseActivityGroup _parent = null;

	/**
	 * 进度提示框
	 */
	private ProgressDialogUtil _progressDialogUtil = null;

	/**
	 * 返回按钮
	 */
	private HighlightButton _back = null;

	/**
	 * 卡号
	 */
	private TextView _cardNum = null;

	/**
	 * 卡类型
	 */
	private TextView _cardTypeName = null;

	/**
	 * 余额
	 */
	private TextView _balance = null;
	
	/**
	 * 分割线
	 */
    private ImageView _line = null;
    
    /**
     * 充值金额
     */
    private LinearLayout _rechargeMoneyLayout = null;
    
    /**
     * 充值金额
     */
    private EditText _rechargeMoney = null;
    
    /**
     * Row holding the minimum-recharge label, visible only in recharge mode.
     */
    private LinearLayout _minRechargeLayout = null;
    
    /**
     * 最小充值金额
     */
    private TextView _minRecharge = null;
    
    
    /**
     * Container of the confirm button, visible only in recharge mode.
     */
    private RelativeLayout _affirmRechargeLayout = null;
    
    /**
     * 确认充值
     */
    private Button _affirmRecharge = null;
    
    /**
     * 充值金额
     */
    private String _rechargeMoneyVal = null;
	
	/** 广播事件监听器 _broadcastReceiver **/
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// After this call, getIntent() returns the broadcast intent rather than the launching
			// one.
			MemberCardRechargeActivity.this.setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			// Action names must match those added to _intentFilter in onStart; each branch closes
			// the dialog opened on confirm.
			if (action.equals("doCreateCardRecharge22_bySelf_result")) {
				closeProgressDialog();
				CardRechargeResult cardRechargeResult = (CardRechargeResult) intent.getSerializableExtra("cardRechargeResult");
				// Success needs both result code "1" and a non-null recharge record; a "1" with a
				// null record shows the fixed failure message.
				if (cardRechargeResult.getResultCode().equals("1")) {
					WD20_CardRecharge rechargeInfo = cardRechargeResult.getCardRecharge();
					if(rechargeInfo!=null){
						_parent.showToast(R.string.user_cardrecharge_success);
						Intent toMemberCardRechargeOrderActivityIntent = new Intent(MemberCardRechargeActivity.this, MemberCardRechargeOrderActivity.class);
						toMemberCardRechargeOrderActivityIntent.putExtra("rechargeInfo", rechargeInfo);
						// The order screen receives only the recharge record; this screen stays on
						// the parent's stack.
						_parent.toActivity(MemberCardRechargeOrderActivity.CLASSNAME, toMemberCardRechargeOrderActivityIntent,R.anim.push_left_in, R.anim.push_left_out);
					}else{
						_parent.showToast("创建储值卡充值订单失败，请再试！");
					}
				} else {
					String errorReason = cardRechargeResult.getResultDesc();
					_parent.showToast(errorReason);
				}
			} else if (action.equals("doCreateCardRecharge22_bySelf_notnetwork")) {
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action.equals("doCreateCardRecharge22_bySelf_exception")) {
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_exception);
			}
		}

	};

	/** 广播意图过滤器 _intentFilter **/
	private IntentFilter _intentFilter = null;

	/**
	 * 创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME + "---onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.membercardrecharge_activity);
		// _cardInfo is dereferenced throughout initUI and validate, so the "cardInfo" extra must
		// be present.
		_cardInfo = (WD20_CardInfomation) getIntent().getSerializableExtra("cardInfo");
		// A missing "isRecharge" extra defaults to false, giving the details-only layout.
		_isRecharge = getIntent().getBooleanExtra("isRecharge",false);
		// Already encrypted by the previous screen and sent unchanged with the recharge request.
		_RSAPassVal = getIntent().getStringExtra("RSAPassVal");
		_userId = getIntent().getStringExtra("userId");
		_parent = (BaseActivityGroup) getParent();
		_progressDialogUtil = new ProgressDialogUtil(_parent);
		initUI();
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		LogUtil.log(CLASSNAME + "---initUI()");
		// 返回
		_back = (HighlightButton) findViewById(R.id.back);
		_back.setOnClickListener(this);
		_back.setOnLightClickListener(R.id.back, this);

		// 卡号
		_cardNum = (TextView) findViewById(R.id.cardNum);
		_cardNum.setText(_cardInfo.get_h_cardNumber());
		//卡类型
		_cardTypeName=(TextView)findViewById(R.id.cardTypeName);
		_cardTypeName.setText(_cardInfo.get_h_typeName());

		//余额
		_balance = (TextView) findViewById(R.id.balance);
		_balance.setText(_cardInfo.get_h_balance());
		
		_line = (ImageView)findViewById(R.id.line);
		
		_rechargeMoneyLayout=(LinearLayout)findViewById(R.id.rechargeMoneyLayout);
		_rechargeMoney = (EditText) findViewById(R.id.rechargeMoney);
		_minRechargeLayout=(LinearLayout)findViewById(R.id.minRechargeLayout);
		_minRecharge = (TextView) findViewById(R.id.minRecharge);
		// Shown as text here and parsed as a float by validate.
		_minRecharge.setText(_cardInfo.get_h_minRecharge());
		_affirmRechargeLayout=(RelativeLayout)findViewById(R.id.affirmRechargeLayout);
		_affirmRecharge=(Button)findViewById(R.id.affirmRecharge);
		
		// All eight recharge views switch together; the confirm click listener is attached only in
		// recharge mode.
		if(_isRecharge){
			_line.setVisibility(View.VISIBLE);
			
			_rechargeMoneyLayout.setVisibility(View.VISIBLE);
			_rechargeMoney.setVisibility(View.VISIBLE);
			_minRechargeLayout.setVisibility(View.VISIBLE);
			_minRecharge.setVisibility(View.VISIBLE);
			_affirmRechargeLayout.setVisibility(View.VISIBLE);
			_affirmRecharge.setVisibility(View.VISIBLE);
			_affirmRecharge.setOnClickListener(this);
			
		}else{
			_line.setVisibility(View.GONE);
			
			_rechargeMoneyLayout.setVisibility(View.GONE);
			_rechargeMoney.setVisibility(View.GONE);
			_minRechargeLayout.setVisibility(View.GONE);
			_minRecharge.setVisibility(View.GONE);
			_affirmRechargeLayout.setVisibility(View.GONE);
			_affirmRecharge.setVisibility(View.GONE);
		}

	}
	
	/**
	 * 验证充值金额
	 */
	public boolean validate(){
		boolean pass = false;
		// Checks run in order and stop at the first failure: empty, not numeric per StrUtil, then
		// below the minimum.
		_rechargeMoneyVal = _rechargeMoney.getText().toString();
		if(_rechargeMoneyVal.length() == 0){
			_parent.showToast(R.string.user_card_recharge_null);
		}else if(!StrUtil.isNumeric(_rechargeMoneyVal)){
			_parent.showToast(R.string.user_card_recharge_format);
		}else if(Float.parseFloat(_rechargeMoneyVal) < Float.parseFloat(_cardInfo.get_h_minRecharge())){
			// The message is built from two string resources, the raw minimum value and a unit
			// string.
			_parent.showToast(getString(R.string.dear_comma) + getString(R.string.user_card_rechargminrecharge_unit) + _cardInfo.get_h_minRecharge() + getString(R.string.user_card_recharg_unit));
		}else{
			pass = true;
		}
		return pass;
	}

	/**
	 * 返回上级Activity
	 */
	private void back() {
		LogUtil.log(CLASSNAME + "---back()");
		// 隐藏键盘
		DeviceUtil.closeKeyboard(this, _rechargeMoney.getWindowToken());
		_parent.backActivity(_parent, R.anim.push_right_in,R.anim.push_right_out);
	}
	
	/**
	 * Button点击事件
	 */
	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		if (_back.equals(v)) {
			// 返回
			back();
		} else if (_affirmRecharge.equals(v)) {
			// 确认充值
			if (validate()) {
				// The dialog stays open until one of the three broadcast actions reaches the
				// receiver.
				_progressDialogUtil.createProgressDialog(-1,R.string.cardrecharge_ing);
				DoQueryCardBasicInfo_bySelfBean doQueryCardBasicInfo_bySelfBean = new DoQueryCardBasicInfo_bySelfBean();
				doQueryCardBasicInfo_bySelfBean.setCardNo(_cardInfo.get_h_cardNumber());
				doQueryCardBasicInfo_bySelfBean.setCardPasswd(_RSAPassVal);
				doQueryCardBasicInfo_bySelfBean.setRechargeMoney(_rechargeMoneyVal);
				doQueryCardBasicInfo_bySelfBean.setUserid(_userId);
				// Mode "1" with amount and user id set, unlike the query screen's mode "0" with
				// only card number and password.
				MemberCardQueryAndRechargeThread memberCardQueryAndRechargeThread = new MemberCardQueryAndRechargeThread(MemberCardRechargeActivity.this, "1",doQueryCardBasicInfo_bySelfBean);
				memberCardQueryAndRechargeThread.start();
			}
		}
	}

	/**
	 * 按钮动画效果
	 */
	@Override
	public void OnLightClick(int id, boolean click) {
		LogUtil.log(CLASSNAME + "---OnLightClick()");
		// The highlight callback for the back button leads to the same back() as a plain click.
		if (id == R.id.back) {
			back();
		}
	}

	/**
	 * 关闭进度提示框
	 */
	private void closeProgressDialog() {
		LogUtil.log(CLASSNAME + "---closeProgressDialog()");
		_progressDialogUtil.closeProgressDialog();
	}

	/**
	 * 当Activity被重新显示在用户面前时回调该方法
	 */
	@Override
	protected void onStart() {
		LogUtil.log(CLASSNAME + "---onStart()");
		super.onStart();
		// Returning early when a filter exists keeps repeated onStart calls from registering the
		// receiver twice.
		if (_intentFilter != null) {
			return;
		}
		_intentFilter = new IntentFilter();
		_intentFilter.addAction("doCreateCardRecharge22_bySelf_result");
		_intentFilter.addAction("doCreateCardRecharge22_bySelf_notnetwork");
		_intentFilter.addAction("doCreateCardRecharge22_bySelf_exception");

		// Only broadcasts sent with SendBroadcastUtil.PERMISSION reach this receiver, and it stays
		// registered until onDestroy.
		registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
	}

	/**
	 * 当前Activity销毁时回调该方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// _intentFilter is set only when registration happened, so unregistering is tied to an
		// actual registration.
		if (_broadcastReceiver != null && _intentFilter != null) {
			unregisterReceiver(_broadcastReceiver);
		}
	}

	/**
	 * 按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME + "---onKeyDown()");
		// Returns false without calling super, so this activity does not consume the back key;
		// leaving uses the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 不做任何操作
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 暂停时通知统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.log(CLASSNAME + "---onPause()");
		// Analytics pause and resume calls are paired across onPause and onResume.
		MobclickAgent.onPause(this);
	}

	/**
	 * 恢复时通知统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.log(CLASSNAME + "---onResume()");
		MobclickAgent.onResume(this);
	}
}

/*
 * Lets the user enter a member card number and password, checks them, and starts a background
 * query thread with the password RSA-encrypted. The progress dialog stays open until a broadcast
 * comes back to the receiver, which is registered in onStart and unregistered in onDestroy. When
 * the result code is "1", the card number is saved to two properties files and the user is sent to
 * MemberCardRechargeActivity. It receives the card info, the recharge flag, the encrypted password
 * and the user id. Any other outcome shows a toast. All navigation, toasts and the dialog go
 * through the hosting BaseActivityGroup, so this activity must run inside one.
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

import com.umeng.analytics.MobclickAgent;
import com.mivarel.film.mobile.hessian.order.entity.CardInfoResult;
import com.mivarel.film.mobile.hessian.order.entity.WD20_CardInfomation;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.business.request.user.MemberCardQueryAndRechargeThread;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.customview.HighlightButton;
import com.calvotor.app.customview.OnLightClickListener;
import com.calvotor.app.data.bean.user.DoQueryCardBasicInfo_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.ProgressDialogUtil;
import com.calvotor.app.util.PropertiesUtil;
import com.calvotor.app.util.RSAUtil;
import com.calvotor.app.util.SendBroadcastUtil;
import com.calvotor.app.util.SharedPreferencesUtil;
import com.calvotor.app.util.TimeUtil;

/**
 * 会员卡查询/充值窗口
 */
public class MemberCardActivity extends Activity implements View.OnClickListener,
		OnLightClickListener {

	/**
	 * 类名
	 */
	public static final String CLASSNAME = MemberCardActivity.class.getName();

	/**
	 * User info read from the launching intent's "userInfo" extra; only its user id is used,
	 * forwarded to the recharge screen.
	 */
	private UserBean _userBean = null;

	/**
	 * 上级Activity：Parent
	 */
	private BaseActivityGroup _parent = null;

	/**
	 * 进度提示框
	 */
	private ProgressDialogUtil _progressDialogUtil = null;
	
	/**
	 * SharedPreferences工具类
	 */
	private SharedPreferencesUtil _sharedPreferencesUtil = null;
	
	/**
	 * 程序数据目录
	 */
	private String _dataDir = null;

	/**
	 * 返回按钮
	 */
	private HighlightButton _back = null;

	
	/**
	 * 卡号
	 */
	private EditText _cardNum = null;
	
	
	/**
	 * 密码
	 */
	private EditText _cardPass = null;
	
	
	/**
	 * 查询按钮
	 */
	private Button _query = null;
	
	/**
	 * 卡号
	 */
	private String _cardNumVal = null;
	
	
	/**
	 * 密码
	 */
	private String _cardPassVal = null;
	
	
	/**
	 * 是否充值
	 */
	private boolean _isRecharge = false;
	
	/** 广播事件监听器 _broadcastReceiver **/
	private BroadcastReceiver _broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// After this call, getIntent() returns the broadcast intent instead of the launching
			// one.
			MemberCardActivity.this.setIntent(intent);
			String action = intent.getAction();
			LogUtil.log(CLASSNAME + "---onReceive()---action:" + action);
			// These action strings must match the ones added to _intentFilter in onStart; every
			// branch first closes the dialog that queryCardInfo opened.
			if (action.equals("doQueryCardBasicInfo_bySelf_result")) {
				closeProgressDialog();
				CardInfoResult cardInfoResult = (CardInfoResult) intent
						.getSerializableExtra("cardInfoResult");
				// Result code "1" counts as success; any other code shows the server's result
				// description as a toast.
				if (cardInfoResult.getResultCode().equals("1")) {
					WD20_CardInfomation cardInfo = cardInfoResult.getCardInfo();
					// The same "moneyCardNum" key goes to two property files, a fixed path and one
					// under the app data directory; initUI reads it back with both paths.
					PropertiesUtil.setProperty(FileDirAndPath.Properties.PROPROPERTIESPATH,"moneyCardNum",cardInfo.get_h_cardNumber(),TimeUtil.getDate());
					PropertiesUtil.setProperty(_dataDir+FileDirAndPath.Properties.PROPROPERTIESPATH2,"moneyCardNum",cardInfo.get_h_cardNumber(),TimeUtil.getDate());
					Intent toMemberCardRechargeActivityIntent = new Intent(MemberCardActivity.this,MemberCardRechargeActivity.class);
					toMemberCardRechargeActivityIntent.putExtra("cardInfo", cardInfo);
					toMemberCardRechargeActivityIntent.putExtra("isRecharge", _isRecharge);
					// The password is encrypted again from the plain text kept by validate, so the
					// next screen only ever receives the encrypted form.
					toMemberCardRechargeActivityIntent.putExtra("RSAPassVal", RSAUtil.encrypt(_cardPassVal));
					toMemberCardRechargeActivityIntent.putExtra("userId", _userBean.getUserId());
					_parent.toActivity(MemberCardRechargeActivity.CLASSNAME, toMemberCardRechargeActivityIntent, R.anim.push_left_in,R.anim.push_left_out);
				} else {
					String errorReason = cardInfoResult.getResultDesc();
					_parent.showToast(errorReason);
				}
			} else if (action.equals("doQueryCardBasicInfo_bySelf_notnetwork")) {
				closeProgressDialog();
				_parent.showToast(R.string.loading_result_notnetwork);
			} else if (action.equals("doQueryCardBasicInfo_bySelf_exception")) {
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
		setContentView(R.layout.membercard_activity);
		// A missing "userInfo" extra leaves _userBean null, and a later success would then fail at
		// getUserId.
		_userBean = (UserBean) getIntent().getSerializableExtra("userInfo");
		// The parent must be a BaseActivityGroup, otherwise this cast throws.
		_parent = (BaseActivityGroup) getParent();
		_progressDialogUtil = new ProgressDialogUtil(_parent);
		_dataDir = FileDirAndPath.getDataDir(MemberCardActivity.this);
		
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
		
		_cardNum = (EditText)findViewById(R.id.cardNum);
		// "-1" is the fallback when no number is stored, and in that case the card field is left
		// empty.
		String moneyCardNum = PropertiesUtil.getProperty(FileDirAndPath.Properties.PROPROPERTIESPATH,_dataDir+FileDirAndPath.Properties.PROPROPERTIESPATH2,"moneyCardNum","-1");
		LogUtil.log(CLASSNAME + "---initUI()---cardNum:" + moneyCardNum);
		if(!moneyCardNum.equals("-1")){
			_cardNum.setText(moneyCardNum);
		}
		
		_cardPass=(EditText)findViewById(R.id.cardPass);
		
		_query=(Button)findViewById(R.id.query);
		_query.setOnClickListener(this);
		
	}
	
	/**
	 * 返回上级Activity
	 */
	private void back() {
		LogUtil.log(CLASSNAME + "---back()");
		// 隐藏键盘
		DeviceUtil.closeKeyboard(this, _cardPass.getWindowToken());
		// Returns through the parent group with the slide-right animations, mirroring the
		// slide-left used when moving forward.
		_parent.backActivity(_parent, R.anim.push_right_in,R.anim.push_right_out);
	}
	
	
	/**
	 * 验证卡号、密码
	 */
	private boolean validate() {
		// Checks run in order and only the first failure is shown; for example "1234567890" (10
		// characters) gets the card-length toast before the password is looked at.
		boolean pass = false;
		LogUtil.log(CLASSNAME + "---validate()");
		_cardNumVal = _cardNum.getText().toString();
		_cardPassVal = _cardPass.getText().toString();
		if (_cardNumVal == null || _cardNumVal.equals("")) {
			_parent.showToast(R.string.user_card_query_null);
		} else if(_cardNumVal.length()<11){
			_parent.showToast(R.string.user_card_query_length);
		} else if (_cardPassVal == null || _cardPassVal.equals("")) {
			_parent.showToast(R.string.user_login_pass_null);
		} else if(_cardPassVal.length()<6){
			_parent.showToast(R.string.user_login_pass_length);
		} else {
			pass = true;
		}
		return pass;
		
	}

	/**
	 * Button点击事件
	 */
	@Override
	public void onClick(View v) {
		LogUtil.log(CLASSNAME + "---onClick()");
		if (_back.equals(v)) {
			//返回
			back();
		} else if(_query.equals(v)){
			//查询
			_isRecharge=false;
			// _isRecharge is only ever set to false in this class, so the next screen opens
			// showing card details without recharge inputs.
			queryCardInfo();
		}
	}

	/**
	 * 查询卡信息
	 */
	private void queryCardInfo() {
		LogUtil.log(CLASSNAME + "---queryCardInfo()");
		// 隐藏键盘
		DeviceUtil.closeKeyboard(this, _cardPass.getWindowToken());
		//通过验证
		if(validate()){
			// The dialog stays up until one of the three broadcast actions arrives in the
			// receiver.
			_progressDialogUtil.createProgressDialog(-1, R.string.cardquery_ing);
			DoQueryCardBasicInfo_bySelfBean doQueryCardBasicInfo_bySelfBean = new DoQueryCardBasicInfo_bySelfBean();
			doQueryCardBasicInfo_bySelfBean.setCardNo(_cardNumVal);
			doQueryCardBasicInfo_bySelfBean.setCardPasswd(RSAUtil.encrypt(_cardPassVal));
			// Mode "0" here; the recharge screen passes "1" together with an amount and user id.
			MemberCardQueryAndRechargeThread memberCardQueryAndRechargeThread = new MemberCardQueryAndRechargeThread(MemberCardActivity.this,"0",doQueryCardBasicInfo_bySelfBean);
			memberCardQueryAndRechargeThread.start();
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
		// The null check keeps repeated onStart calls from registering twice; the receiver stays
		// registered across onStop until onDestroy.
		if (_intentFilter == null) {
			_intentFilter = new IntentFilter();
			_intentFilter.addAction("doQueryCardBasicInfo_bySelf_result");
			_intentFilter.addAction("doQueryCardBasicInfo_bySelf_notnetwork");
			_intentFilter.addAction("doQueryCardBasicInfo_bySelf_exception");

			// Only broadcasts sent with SendBroadcastUtil.PERMISSION reach this receiver.
			registerReceiver(_broadcastReceiver, _intentFilter, SendBroadcastUtil.PERMISSION, null);
		}
	}

	/**
	 * 当前Activity销毁时回调该方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log(CLASSNAME + "---onDestroy()");
		// _intentFilter is non-null only after registration, so this pairs the unregister with a
		// real registration.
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
		// Returning false without calling super means this activity does not consume the back key;
		// leaving goes through the back button.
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

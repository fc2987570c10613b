/*
 * Hosts the ticket-buying screens in one container inside the main tab activity. It starts with
 * the buy-ticket main screen and stacks later screens on the activity stack it inherits from the
 * base group. Going forward hides the parent's bottom bar for every screen except the main one,
 * and going back brings it back when the stack returns to its root. The back key is routed by the
 * id from `_activityStack.getFirst()`: login-type screens slide down, the seat screen re-requests
 * seats, and order screens ask through a dialog before leaving. Dialog replies come back through
 * `_handler`.
 */
package com.calvotor.app.activity.buyticket;

import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import com.calvotor.app.MApplication;
import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.activity.user.ForgetPassActivity;
import com.calvotor.app.activity.user.LoginActivity;
import com.calvotor.app.activity.user.OrderDetailsActivity;
import com.calvotor.app.activity.user.OrderFavorableActivity;
import com.calvotor.app.activity.user.OrderPayCenterActivity;
import com.calvotor.app.activity.user.OrderSuccessActivity;
import com.calvotor.app.activity.user.RegisterActivity;
import com.calvotor.app.constant.MessageWhat;
import com.calvotor.app.util.AlertDialogUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 购票页面的activity容器
 */
public class BuyTickedBaseActivityGroup extends BaseActivityGroup{

	public static final String CLASSNAME =
			BuyTickedBaseActivityGroup.class.getName();
	
	/**
	 * Set in `onCreate` from `getParent()`, so the cast requires this group to be hosted by
	 * `MainActivity`. Every bottom-bar and tab-switch call is delegated through it.
	 */
	private MainActivity _mainActivity = null;
	private MApplication _mApplication = null;
	
	/** 座位选择页面 */
	private SelectSeatActivity selectSeatActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME+"----onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activitygroup);		
		// Runs before `_mainActivity` is assigned. That works only because `initWindow` pushes the
		// root through `super.toActivity`, which never reaches `hideBottom`.
		initWindow();
		_mainActivity = (MainActivity)this.getParent();
		_mApplication = (MApplication)this.getApplication();
	}
	
	private void initWindow(){
		_activityStack.removeAllByFirst();
		LogUtil.log(CLASSNAME+"----initWindow()"+"---_activityStack.size"+_activityStack.size());
		this._viewFlipper = (ViewFlipper)findViewById(R.id.currentWindow);
		Intent intent = new Intent(this, BuyTicketMainActivity.class);
		// Calls the superclass directly, skipping this class's override and its `hideBottom` call,
		// which would need the parent reference that is still null here.
		super.toActivity(BuyTicketMainActivity.CLASSNAME, intent, R.anim.push_bottom_in, R.anim.push_bottom_out);
	}
	
	@Override
	public void onCancel(DialogInterface _dialog) {		
		// Cancelling a dialog is treated as a back press. The null event is never read on the
		// back-key path; only the else branch passes it on.
		this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
	
	/**
	 * 获得座位选择页面
	 */
	public SelectSeatActivity getSelectSeatActivity() {
		return selectSeatActivity;
	}

	public void setSelectSeatActivity(SelectSeatActivity selectSeatActivity) {
		this.selectSeatActivity = selectSeatActivity;
	}

	public void backActivity(ActivityGroup _activityGroup,int inAnimationRsdID, int outAnimationRsdID){
		LogUtil.log(CLASSNAME+"---backActivity()");
		// A size of 2 means this pop leaves only the root. For example, [main, seat] goes back to
		// [main], so the bottom bar is restored first.
		if(_activityStack.size()==2){
			this.showBottom();
		}
		String activityId = _activityStack.getFirst();		
		// Leaving the seat screen restarts the day-shows validation thread.
		if(activityId.equals(SelectSeatActivity.CLASSNAME)){
			_mApplication.get_mainServices().startDayShowsValidateDataThread();
		}
		super.backActivity(_activityGroup, inAnimationRsdID, outAnimationRsdID);
	}

	public void backFirstActivity(ActivityGroup _activityGroup,
			int inAnimationRsdID, int outAnimationRsdID) {
		this.showBottom();
		_mApplication.get_mainServices().startDayShowsValidateDataThread();
		super.backFirstActivity(_activityGroup, inAnimationRsdID,
				outAnimationRsdID);
	}
	
	public void toActivity(String activityId, Intent intent,int inAnimationRsdID,int outAnimationRsdID) {
		LogUtil.log(CLASSNAME+"---toActivity()");		
		// Only the root screen keeps the bottom bar visible. Any other id hides it before the
		// push.
		if(!activityId.equals(BuyTicketMainActivity.CLASSNAME)){
			this.hideBottom();
		}
		super.toActivity(activityId, intent, inAnimationRsdID, outAnimationRsdID);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		LogUtil.log(CLASSNAME+"---onKeyDown()");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.log(CLASSNAME+"---_activityStack.size:"+_activityStack.size());
			// With only the root left, returning false reports the key as unhandled, so the back
			// press is not consumed here.
			if(_activityStack.size()==1){
				this.showBottom();
				flag = false;
			}else{
				String activityId = _activityStack.getFirst();
				LogUtil.log(CLASSNAME+"---activityId:"+activityId);
				if (activityId.equals(LoginActivity.CLASSNAME)||activityId.equals(RegisterActivity.CLASSNAME)||activityId.equals(ForgetPassActivity.CLASSNAME)) { 
					LogUtil.log(CLASSNAME+"---push_bottom_out,push_bottom_in");
					backActivity(this,R.anim.push_bottom_out,R.anim.push_top_in);
				}else if(activityId.equals(SelectSeatActivity.CLASSNAME)){ 
					// Calls `super.backActivity`, skipping this class's override and its size
					// check. The bar and validation thread are then handled here at any stack
					// depth.
					getSelectSeatActivity().requestServerBySeats(true);
					super.backActivity(this,R.anim.push_right_in,R.anim.push_right_out);
					this.showBottom();
					_mApplication.get_mainServices().startDayShowsValidateDataThread();
				}else if(activityId.equals(GoodsActivity.CLASSNAME)){ 
					SendBroadcastUtil.sendBroadcast(this, "goodsActivityBack", null, null);
					backActivity(this,R.anim.push_right_in,R.anim.push_right_out);
				}else if(activityId.equals(OrderDetailsActivity.CLASSNAME)){ 
					// Leaving an unpaid order goes through a confirm dialog that reports back to
					// `_handler`. Only what 1 is acted on there; any other code leaves the user on
					// this screen.
					AlertDialogUtil _AlertDialogUtil = new AlertDialogUtil(this, _handler);
					_AlertDialogUtil.getAlertDialog(
							this.getString(R.string.alertdialog_pay_title), 
							this.getString(R.string.alertdialog_exit_content_pay),
							this.getString(R.string.bt_afterpay_val), 
							this.getString(R.string.bt_gopay_val), 
							1, 
							2
					).show();
				}else if(activityId.equals(OrderFavorableActivity.CLASSNAME)){ 
					AlertDialogUtil _AlertDialogUtil = new AlertDialogUtil(this, _handler);
					_AlertDialogUtil.getAlertDialog(
							this.getString(R.string.alertdialog_pay_title), 
							this.getString(R.string.alertdialog_exit_content_pay),
							this.getString(R.string.bt_afterpay_val), 
							this.getString(R.string.bt_gopay_val), 
							1, 
							2
					).show();
				}else if(activityId.equals(OrderPayCenterActivity.CLASSNAME)){
					SendBroadcastUtil.sendBroadcast(this, "OrderPayCenterActivityBack", null, null);
					backActivity(this,R.anim.push_right_in,R.anim.push_right_out);
				}else if(activityId.equals(OrderSuccessActivity.CLASSNAME)){
					// Once an order succeeds, back returns the group to its root and switches the
					// parent to the take-ticket tab.
					backFirstActivity(this,R.anim.push_bottom_out,R.anim.push_top_in);
					_mainActivity.onCheckedChanged(_mainActivity.get_takeTicket(), true);
				}else {
					backActivity(this,R.anim.push_right_in,R.anim.push_right_out);	
				}
			}
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	protected void handleOtherMessage(int what){
		LogUtil.log(CLASSNAME+"---handleOtherMessage()"+"---what:"+what);
		super.handleOtherMessage(what);
	}
	
	private Handler _handler = new Handler(){
		public void handleMessage(Message msg) {			
			int what = msg.what;
			LogUtil.log(CLASSNAME+"---handleMessage()"+"---what:"+what);
			switch(what){
			case 1:
				// Stops the order countdown before unwinding to the root, then restores the bottom
				// bar.
				handleOtherMessage(MessageWhat.SelectSeatActivity.orderTimeDownStop);
				backFirstActivity(BuyTickedBaseActivityGroup.this,R.anim.push_right_in,R.anim.push_right_out);
				BuyTickedBaseActivityGroup.this.showBottom();
				break;		
			default:
				break;
			}
		}
	};
	
	/**
	 * Both bar methods delegate to the hosting `MainActivity`, so they fail if called before
	 * `onCreate` assigns it.
	 */
	public void hideBottom(){
		_mainActivity.hideBottom();
	}
	
	public void showBottom(){
		_mainActivity.showBottom();
	}
	
	/**
	 * Switches the parent's selected tab to film; `toUser` does the same for the user tab.
	 */
	public void toFilm(){		
		_mainActivity.onCheckedChanged(_mainActivity.get_film(), true);
	}
	
	public void toUser(){
		_mainActivity.onCheckedChanged(_mainActivity.get_user(), true);
	}
}

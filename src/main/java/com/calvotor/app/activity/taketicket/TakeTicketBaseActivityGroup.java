/*
 * Hosts the take-ticket tab's screens inside a ViewFlipper and tracks them with the inherited
 * _activityStack. On creation it clears the stack with removeAllByFirst and opens
 * TakeTicketMainActivity as the root screen with a bottom-in animation. The back key pops one
 * screen, choosing its animation from the id at the head of the stack, and stops at the root.
 * Requests to show or hide the bottom bar are forwarded to the MainActivity parent.
 */
package com.calvotor.app.activity.taketicket;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import com.calvotor.app.R;
import com.calvotor.app.activity.BaseActivityGroup;
import com.calvotor.app.activity.MainActivity;
import com.calvotor.app.activity.user.ForgetPassActivity;
import com.calvotor.app.activity.user.LoginActivity;
import com.calvotor.app.activity.user.RegisterActivity;
import com.calvotor.app.util.LogUtil;

public class TakeTicketBaseActivityGroup extends BaseActivityGroup {

	public static final String  CLASSNAME = TakeTicketBaseActivityGroup.class.getName();
	
	private MainActivity _mainActivity = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.log(CLASSNAME+"----onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activitygroup);
		initWindow();
		// The cast assumes this group is hosted by MainActivity. hideBottom and showBottom call
		// through this reference, so they need onCreate to have run first.
		_mainActivity = (MainActivity)getParent();
	}
	
	/**
	 * 初始化界面(加载首页界面)
	 */
	private void initWindow() {
		LogUtil.log(CLASSNAME+"----initWindow()");
		_activityStack.removeAllByFirst();
		LogUtil.log(CLASSNAME+"----initWindow()---_activityStack.size"+_activityStack.size());
		_viewFlipper = (ViewFlipper) findViewById(R.id.currentWindow);
		Intent intent = new Intent(this,TakeTicketMainActivity.class);
		toActivity(TakeTicketMainActivity.CLASSNAME, intent,R.anim.push_bottom_in,R.anim.push_bottom_out);
	}
	
	/**
	 * 创建的进度框取消回调
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling a progress dialog counts as a back press. Passing a null event is fine
		// because the back branch never reads the event.
		onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.log(CLASSNAME+"---onKeyDown()");
		boolean flag=false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			LogUtil.log(CLASSNAME+"---_activityStack.size:"+_activityStack.size());
			// With only the root left, false is returned so this group does not pop it and the
			// flipper keeps a view to show.
			if(_activityStack.size() == 1){//没有可以返回的Activity了
				//当前视图就到这里了，不在向前再跳转了，如果再向前跳转后，当前视图为空了。
				flag=false;
			} else {
				String activityId = "";
				activityId = _activityStack.getFirst();
				LogUtil.log(CLASSNAME+"---activityId:"+activityId);
				// Login, register and forget-password screens were opened from the bottom, so they
				// leave with a vertical animation. Every other screen slides out to the right.
				if(activityId.equals(LoginActivity.CLASSNAME) || 
						activityId.equals(RegisterActivity.CLASSNAME) 
						|| activityId.equals(ForgetPassActivity.CLASSNAME)) {
					LogUtil.log(CLASSNAME+"---push_bottom_out,push_bottom_in");
					backActivity(this, R.anim.push_bottom_out,R.anim.push_top_in);
				} else {
					backActivity(this,R.anim.push_right_in,R.anim.push_right_out);	
				}
				flag= true;
			}
			
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
        return flag;
    }

	/**
	 * 处理其他              
	 */
	@Override
	protected void handleOtherMessage(int what) {
		LogUtil.log(CLASSNAME+"---handleOtherMessage()---what:"+what);
		super.handleOtherMessage(what);
	}
	
	/**
	 * 隐藏底部
	 */
	public void hideBottom() {
		_mainActivity.hideBottom();
	}
	
	/**
	 * 显示底部
	 */
	public void showBottom() {
		_mainActivity.showBottom();
	}
	
}

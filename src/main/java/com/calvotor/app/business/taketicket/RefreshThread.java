/*
 * Asks for the user's unexchanged tickets from its own thread. run reads the user id from the
 * UserBean given to the constructor and puts it into a new DoQueryUnExchangeTicket_bySelfBean. It
 * then sends doQueryUnExchangeTicket_bySelf with that bean to SendBroadcastUtil. There is no
 * cancel flag, so every run sends the query.
 */
package com.calvotor.app.business.taketicket;

import android.content.Context;

import com.calvotor.app.data.bean.taketicket.DoQueryUnExchangeTicket_bySelfBean;
import com.calvotor.app.data.bean.user.UserBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 异步线程接口 刷新未取票信息
 * 
 */
public class RefreshThread extends Thread {

	public static final String CLASSNAME = RefreshThread.class.getName();

	// 实例变量

	private Context _context;
	
	private UserBean _userBean;

	// 构造函数
	public RefreshThread(Context context,UserBean userBean) {
		LogUtil.log(CLASSNAME + "---RefreshThread()");
		_context = context;
		_userBean = userBean;
	}

	// 调用Api的线程
	public void run() {
		// _userBean must be non-null, or this throws NullPointerException before anything is sent.
		String userId = _userBean.getUserId();
		LogUtil.log(CLASSNAME + "---run()---userId:" + userId);
		DoQueryUnExchangeTicket_bySelfBean doQueryUnExchangeTicket_bySelfBean = new DoQueryUnExchangeTicket_bySelfBean();
		doQueryUnExchangeTicket_bySelfBean.setUserId(userId);
		SendBroadcastUtil.sendBroadcast(_context, "doQueryUnExchangeTicket_bySelf","doQueryUnExchangeTicket_bySelfBean", doQueryUnExchangeTicket_bySelfBean);
	}
}

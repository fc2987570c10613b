/*
 * Broadcasts a user-messages query bean through SendBroadcastUtil when run() executes. Unlike the
 * order threads it has no cancel flag, so every run sends the same action with the bean given to
 * the constructor.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoqueryUserMessages_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 查询用户短消息的线程类
 * 
 *
 */
public class MessageThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = MessageThread.class.getName();
	
	private Context						_context							= null;				//上下文
	private DoqueryUserMessages_bySelfBean		_doqueryUserMessages_bySelfBean	= null;				//查询用户短消息类
	
	/**
	 * @param context								上下文
	 * @param doqueryUserMessages_bySelfBean		查询用户短消息类
	 */
	public MessageThread(Context context,DoqueryUserMessages_bySelfBean doqueryUserMessages_bySelfBean){
		LogUtil.log(CLASSNAME + "---MessageThread()");
		_context = context;
		_doqueryUserMessages_bySelfBean = doqueryUserMessages_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		// The action and extra key are fixed strings; only the bean varies between instances.
		SendBroadcastUtil.sendBroadcast(_context, "doqueryUserMessages_bySelf", "doqueryUserMessages_bySelfBean", _doqueryUserMessages_bySelfBean);
	}
	
}

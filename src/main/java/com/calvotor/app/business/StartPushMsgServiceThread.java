/*
 * Starts PushMsgService from a background thread: the constructor only keeps the Context, and run,
 * once the thread is started, sends an explicit Intent naming that service class.
 */
package com.calvotor.app.business;

import android.content.Context;
import android.content.Intent;

import com.calvotor.app.services.PushMsgService;
import com.calvotor.app.util.LogUtil;

public class StartPushMsgServiceThread extends Thread{
	public static final String CLASSNAME = StartPushMsgServiceThread.class.getName();
	
	private Context _context = null;
	public StartPushMsgServiceThread(Context context){
		LogUtil.log(CLASSNAME+"---StartPushMsgServiceThread()");
		_context = context;
	}
	@Override
	public void run() {
		LogUtil.log(CLASSNAME+"---StartPushMsgServiceThread()---run()");
		
		Intent intent = new Intent();
		intent.setClass(_context, PushMsgService.class);
		_context.startService(intent);
	}
}

/*
 * Starts MainServices from a background thread: the constructor only keeps the Context, and run,
 * once the thread is started, sends an explicit Intent naming that service class.
 */
package com.calvotor.app.business;

import android.content.Context;
import android.content.Intent;

import com.calvotor.app.services.MainServices;
import com.calvotor.app.util.LogUtil;

public class StartMainServiceThread extends Thread{
	public static final String CLASSNAME = StartMainServiceThread.class.getName();
	
	private Context _context = null;
	public StartMainServiceThread(Context context){
		LogUtil.log(CLASSNAME+"---StartMainServiceThread()");
		_context = context;
	}
	@Override
	public void run() {
		LogUtil.log(CLASSNAME+"---StartMainServiceThread()---run()");
		
		Intent intent = new Intent();
		intent.setClass(_context, MainServices.class);
		_context.startService(intent);
	}
}

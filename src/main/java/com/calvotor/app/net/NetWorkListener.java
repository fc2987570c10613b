/*
 * Polls connectivity on its own thread every five seconds through NetUtil and reports each result
 * to a Handler as an empty message whose what value is a numeric code. Each pass checks for any
 * connection first, then Wi-Fi, then mobile. It maps the outcome to 9900, 9901, 9906 or the value
 * getMobileNetType returns. The loop begins when start() runs the thread and ends once close() has
 * cleared its flags.
 */
package com.calvotor.app.net;

import android.content.Context;
import android.os.Handler;

import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.NetUtil;

/**
 * 
 * 网络监听类
 * 
 */
public class NetWorkListener extends Thread {
	
	/**类名*/
	private static final String _CLASSNAME = NetWorkListener.class.getName();
	/** 是否继续 */
	private volatile boolean _isClose = true;
	/** 是否执行 */
	private volatile boolean _isRun = true;
	/** Context */
	private Context _context = null;
	/** 处理器 */
	private Handler _handler = null;
	/** 网络操作对象 */
	private NetUtil _netUtil = null;
	
	
	
	
	
	/**
	 * 构造函数
	 * @param context
	 * @param handler
	 * @param netUtil
	 */
	public NetWorkListener(Context context, Handler handler, NetUtil netUtil){
		_context = context;
		_handler = handler;
		_netUtil = netUtil;
	}
	
	
	
	
	
	
	
	
	/**
	 * 关闭
	 */
	public void close(){
		// The loop tests _isClose again after each sleep, so it stops once the current pass ends;
		// both fields are volatile so the worker thread sees the change.
		_isRun = false;
		_isClose = false;
	}
	
	
	/**
	 * 线程执行
	 */
	@Override
	public void run() {
    	LogUtil.log(_CLASSNAME+"---run");
		while(_isClose){
        	if(_isRun){
        		boolean isNetState = _netUtil.isNetworkConnected(_context);
            	int netWorkType= 0;
            	if(isNetState){
            		boolean isWifi = _netUtil.isWifiConnected(_context);
            		if(isWifi){
                		netWorkType = 9901;
                	}else{
                    	boolean isMobile = _netUtil.isMobileConnected(_context);
                    	if(isMobile){
                    		int type = _netUtil.getConnectedType(_context);
                    		// A type of -1 gets the same code, 9906, as a connection that is
                    		// neither Wi-Fi nor mobile.
                    		if(type!=-1){
                    			netWorkType = _netUtil.getMobileNetType(type);
                    		}else{
                    			netWorkType = 9906;
                    		}
                    	}else{
                    		netWorkType = 9906;
                    	}
                	}
            	}else{
            		netWorkType = 9900;
            	}
            	_handler.sendEmptyMessage(netWorkType);
            	LogUtil.log(_CLASSNAME+"---run---netWorkType:"+netWorkType);
            	try {
					// An interrupt only cuts the sleep short and is logged; the loop keeps
					// running.
					Thread.sleep(5*1000);
					LogUtil.log(_CLASSNAME+"---run---sleep---5*1000");
				} catch (InterruptedException e) {
					LogUtil.log(e);
				}
        	}
        }
	}

}

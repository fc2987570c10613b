/*
 * Counts down an order's remaining seconds on its own thread, broadcasting the time once per
 * second as an "mm:ss" string with the arguments "orderTimeDown" and "orderCountDownt".
 * set_defaultTime must be called before start, since the count begins from that field; left at
 * zero it gives a single "00:00" broadcast.
 */
package com.calvotor.app.business.buyticket;

import android.content.Context;

import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class OrderCountDowntThread extends Thread{
	public static final String CLASSNAME = OrderCountDowntThread.class.getName();
	/**
	 * Fifteen minutes in seconds, 900.
	 */
	public static final long DEFAULTTIME = (15*60); 
	public static final String LASTTIME = "00:00";
	
	private Context _context;
	/**
	 * Volatile so a setRun call from another thread is seen by the loop; while it is false, the
	 * count stays where it is.
	 */
	private volatile boolean isRun = true;  
	private long _defaultTime;
	
	public OrderCountDowntThread(Context context){
		LogUtil.log(CLASSNAME+"---OrderCountDowntThread()");
		_context = context;
	}
	
	public void set_defaultTime(long _defaultTime) {
		LogUtil.log(CLASSNAME+"---set_defaultTime()");
		this._defaultTime = _defaultTime;
	}
	
	public boolean isRun() {
		LogUtil.log(CLASSNAME+"---isRun()");
		return isRun;
	}
	
	public void setRun(boolean isRun) {
		LogUtil.log(CLASSNAME+"---setRun()");
		this.isRun = isRun;
	}
	
    public void run(){
     while (_defaultTime >= 0) {
	    if (isRun) {
		    long hour = _defaultTime / 3600;
		    long minute = (_defaultTime - hour * 3600) / 60;
		    // For example, 65 seconds gives hour 0, minute 1 and second 5, broadcast as "01:05"
		    // after the one-second sleep. The loop ends after broadcasting "00:00" and
		    // decrementing to -1.
		    long second = (_defaultTime - hour * 3600 - minute * 60);
		    
		    try {
		    	Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		    String m,s;
		    if(minute<10){
		    	 m = "0"+String.valueOf(minute);
		    }else {
		    	 m = String.valueOf(minute);
			}
		    
		    if(second<10){
		    	 s = "0"+String.valueOf(second);
		    }else {
		    	 s = String.valueOf(second);
			}
		    SendBroadcastUtil.sendBroadcast(_context, "orderTimeDown", "orderCountDownt", m+":"+s);
		    LogUtil.log(CLASSNAME+"---time："+m+":"+s);
		    _defaultTime--;
	    }
     }
    }
}

/*
 * Runs as a started service that fetches push messages for this device's MAC address through
 * MainHessianService and shows each one as a status-bar notification. onStart obtains the Hessian
 * service once, then posts the service itself, as a Runnable, to its main-thread Handler after
 * delayMillis. run compares the current time with a push window from TimeUtil. It either reposts
 * itself with a computed delay or starts a worker thread for the fetch. The worker hands a
 * non-empty list back in a what 1 message, and handleMessage calls showNotification for each item.
 * onBind returns no binder.
 */
package com.calvotor.app.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.mivarel.film.mobile.hessian.push.entity.PushBean;
import com.mivarel.film.mobile.hessian.push.entity.PushBeanResult;
import com.calvotor.app.R;
import com.calvotor.app.activity.BrowserActivity;
import com.calvotor.app.activity.LoadActivity;
import com.calvotor.app.net.MainHessianService;
import com.calvotor.app.util.DeviceUtil;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.TimeUtil;

import java.util.List;

public class PushMsgService extends Service implements Runnable{
	
	/**类名*/
	public static final String CLASSNAME = PushMsgService.class.getName();
	/** 通知管理对象 */
	private NotificationManager notificationManager = null;
	/** Hessian服务 */
	private MainHessianService _mainHessianService = null;
	/** 延迟时间 */
	private long delayMillis = 0;
	/** 推送内容集合 */
	private List<PushBean> pushBeans = null;
	/** 处理器 */
	private Handler _handler = new Handler(){
		@Override
        public void handleMessage(Message msg) {
			LogUtil.log(CLASSNAME+"---handleMessage()");
			int what  = msg.what;
        	// Only what 1 is handled: the list from the fetch thread is stored in pushBeans and
        	// each item's index becomes its notification id, so a later batch replaces shown
        	// notifications that have the same ids.
        	if(what==1){
        		pushBeans = (List<PushBean>)msg.obj;
			  	for (int i = 0; i < pushBeans.size(); i++) {
			  		PushBean pushBean = pushBeans.get(i);
			  		showNotification(pushBean, i);
			  	}
        	}
        }
	};
	/** 时间增加 */
	private int time = 0;
	
	
	
	
	
	
	/**
	 * 绑定服务调用
	 */
	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.log(CLASSNAME+"---onBind()");
		return null;
	}
	
	
	/**
	 * 创建
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.log(CLASSNAME+"---onCreate()");
		// showNotification uses this manager, so it needs onCreate to have run first.
		notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
	}
	
	
	@Override
	public void onDestroy() {
		LogUtil.log(CLASSNAME+"---onDestroy()");
		// A null token removes every pending post of run and every queued result message.
		_handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		onCreate();
	}
	
	
	/***
	 * 启动服务调用
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		LogUtil.log(CLASSNAME+"---onStart()");
		super.onStart(intent, startId);
		// The Hessian service is fetched once; if getHessianServiceInstance throws, the field
		// stays null and the next onStart tries again.
		if(_mainHessianService==null){
			try {
				_mainHessianService = MainHessianService.getHessianServiceInstance(getClassLoader());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// delayMillis is 0 on the first start and later holds the last delay that run computed.
		_handler.postDelayed(this, delayMillis);
	}
	
	
	/**
	 * 发送通知
	 */
	public void showNotification(PushBean pushBean, int notificationId) {
		LogUtil.log(CLASSNAME+"---showNotification()");
		//定义Notification对象   
        Notification notification=new Notification();   
        //设置通知的图标  
        notification.icon =  R.drawable.ic_launcher;   
        notification.tickerText = "万达电影通知"; 
        //点击时 一次性清除通知
        notification.flags = Notification.FLAG_AUTO_CANCEL;  
        //设置显示的模式
        RemoteViews contentView = new RemoteViews(getPackageName(),R.layout.notification);
        //标题  
        contentView.setTextViewText(R.id.title, pushBean.getW_title());
        //内容  
        contentView.setTextViewText(R.id.content, pushBean.getW_message()); 
        //指定个性化视图
        notification.contentView = contentView; 
        
        PendingIntent contentIntent = null;
        String url = pushBean.getW_url();
        // The mode string picks the tap action: 1 views the URL, 2 opens BrowserActivity with
        // title and URL extras, and any other value opens LoadActivity.
        if(pushBean.getW_mode().equals("1")){
        	Uri uri = Uri.parse(url);
        	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        	contentIntent = PendingIntent.getActivity(this, 0,intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }else if(pushBean.getW_mode().equals("2")){
        	Intent intent = new Intent();
    		intent.setClass(this, BrowserActivity.class);
    		Bundle bundle = new Bundle();
    		bundle.putString("titleVal", pushBean.getW_title());
    		bundle.putString("url", url);
    		bundle.putBoolean("isPay", false);
    		intent.putExtras(bundle);
    		// Extras are not compared when PendingIntents are matched, so the notification id is
    		// used as the request code to keep one for each BrowserActivity notification.
    		contentIntent = PendingIntent.getActivity(this, notificationId,intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }else if(pushBean.getW_mode().equals("3")){
        	Intent intent = new Intent();
        	intent.setClass(this, LoadActivity.class);
        	// Here and in the fallback branch the intent and request code are identical, so
        	// FLAG_CANCEL_CURRENT cancels the PendingIntent of an earlier such notification before
        	// making a new one.
        	contentIntent = PendingIntent.getActivity(this, 0,intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }else{
        	Intent intent = new Intent();
        	intent.setClass(this, LoadActivity.class);
        	contentIntent = PendingIntent.getActivity(this, 0,intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        //设置PendingIntent到状态栏的Notification中  
        notification.contentIntent = contentIntent;
        //把Notification传递给NotificationManager 
        notificationManager.notify(notificationId, notification);
	}
	
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		LogUtil.log(CLASSNAME+"---run()");
		LogUtil.log(CLASSNAME+"---run()---delayMillis:"+delayMillis);
		// Each TimeUtil string is parsed as a long and shifted by time; a non-numeric string
		// throws NumberFormatException. The differences go to postDelayed, so they count as
		// milliseconds.
		long nowDate = Long.parseLong(TimeUtil.getDateStr())+time;
		long startDate = Long.parseLong(TimeUtil.getPushStartDate())+time;
		long endDate = Long.parseLong(TimeUtil.getPushEndDate())+time;
		LogUtil.log(CLASSNAME+"---run()---nowDate:"+nowDate);
		LogUtil.log(CLASSNAME+"---run()---startDate:"+startDate);
		LogUtil.log(CLASSNAME+"---run()---endDate:"+endDate);
		// Only nowDate equal to startDate, or equal to endDate while past the start, reaches the
		// fetch below; every other case reposts run and returns.
		if(nowDate<startDate){ //现在时间在推送设置起始时间之前 
			delayMillis = startDate-nowDate;
			_handler.removeCallbacks(this);
			_handler.postDelayed(this, delayMillis);
			return;
		}else if(nowDate>startDate){ //现在时间在推送设置起始时间之后
			if(nowDate<endDate){ //现在时间在推送设置结束时间之前
				// Example: startDate 1000, endDate 5000 and nowDate 3000 give a delay of 2000, so
				// run comes back at the end value.
				delayMillis = endDate-nowDate;
				_handler.removeCallbacks(this);
				_handler.postDelayed(this, delayMillis);
				return;
			}else if(nowDate>endDate){ //现在时间在推送设置结束时间之后
				// Example: a parsed start of 1000 with time 600 gives startDate 1600, so
				// tempStartDate is 86400000+1600 = 86401600. At nowDate 5000 the delay is 86396600.
				long tempStartDate = 24*60*60*1000L+startDate;
				delayMillis = tempStartDate-nowDate;
				_handler.removeCallbacks(this);
				_handler.postDelayed(this, delayMillis);
				return;
			}
		}
		// time grows by 600 per fetch. It shifts nowDate, startDate and endDate alike, so their
		// comparisons and the delays taken from them do not change.
		time+=10*60;
		// The MAC address is read on the calling thread and captured as a final local for the
		// worker thread.
		final String mac = DeviceUtil.getMacAddress(this);
		// The fetch runs on its own worker thread. After a fetch,
		// run() does not post itself again; only onStart() or the branches above schedule it.
		new Thread(new Runnable() {
			@Override
			public void run() {
		PushBeanResult pushBeanResult = _mainHessianService.getPushMessage(mac);
		String resultCode = pushBeanResult.getResultCode();
		// Only result code "1" counts as success; any other code just logs resultDesc.
		if (resultCode.equals("1")) {
		  	List<PushBean> pushBeans = pushBeanResult.getPushBeans();
		  	// A null or empty list sends nothing, so the notifications already shown remain.
		  	if(pushBeans!=null&&pushBeans.size()>0){
		  		Message msg = new Message();
		  		msg.what = 1;
		  		msg.obj = pushBeans;
		  		// The list reaches the main thread in msg.obj; handleMessage, not this thread,
		  		// writes the pushBeans field.
		  		_handler.sendMessage(msg);
		  	}
		  	
		} else {
		  	String resultDesc = pushBeanResult.getResultDesc();
		  	LogUtil.log(CLASSNAME+"---run()---resultDesc:"+resultDesc);
		}
			}
		}).start();
	}
}

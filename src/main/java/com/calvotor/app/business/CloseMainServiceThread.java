/*
 * A thread whose only work is to send a "stopService" broadcast through SendBroadcastUtil, using
 * the context it was given.
 */
package com.calvotor.app.business;

import android.content.Context;

import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 后台服务线程
 *
 */
public class CloseMainServiceThread extends Thread {
    
    /**
     * 类名称
     */
    public static final String CLASSNAME = CloseMainServiceThread.class.getName();
    
    /**
     * 上下文
     */
    private Context _context = null;
    
    public CloseMainServiceThread(Context context){
        LogUtil.log("---CloseMainServiceThread()");
        _context = context;
    }

    @Override
    public void run() {
        LogUtil.log("---CloseMainServiceThread()---run()");
        // This runs on the new thread only when start() is used; calling run() directly sends the
        // broadcast on the caller's thread.
        SendBroadcastUtil.sendBroadcast(_context, "stopService", null, null);
    }
}

/*
 * Runs the countdown on a background thread; setRun(false) from another thread stops it before the
 * next broadcast.
 */
package com.calvotor.app.business.user;

import android.content.Context;

import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 验证码重发倒计时：每秒广播一次 checkCode，countDown 为剩余秒数，到 0 时结束
 */
public class CheckCodeThread extends Thread {

	public static final String CLASSNAME = CheckCodeThread.class.getName();

	private Context _context = null;
	private int _seconds;
	/**
	 * volatile, so a setRun call made on another thread is seen by the loop.
	 */
	private volatile boolean _isRun = true;

	public CheckCodeThread(Context context, int seconds) {
		LogUtil.log(CLASSNAME + "---CheckCodeThread()");
		_context = context;
		_seconds = seconds;
	}

	public void setRun(boolean isRun) {
		_isRun = isRun;
	}

	@Override
	public void run() {
		// With seconds 3 it broadcasts 3, 2, 1, 0 and sleeps only between them; a negative start
		// broadcasts nothing.
		while (_isRun && _seconds >= 0) {
			SendBroadcastUtil.sendBroadcast(_context, "checkCode", "countDown", Integer.valueOf(_seconds));
			_seconds--;
			if (_seconds >= 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					LogUtil.log(e);
				}
			}
		}
	}
}

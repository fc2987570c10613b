/*
 * Forwards a film-comment query bean to SendBroadcastUtil from a separate thread, or sends only
 * the matching cancel action when built as a cancel request. The constructor fixes the choice and
 * run() checks it once, so each run() makes a single sendBroadcast call.
 */
package com.calvotor.app.business.request.film;

import android.content.Context;

import com.calvotor.app.data.bean.film.DoQueryFilmComments_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class CommentsThread extends Thread {

	public static final String CLASSNAME = CommentsThread.class.getName();
	
	private Context _context = null;
	/**
	 * Set only in the constructor; true makes run() skip the bean entirely.
	 */
	private boolean _isCancel = false;
	private DoQueryFilmComments_bySelfBean _doQueryFilmComments_bySelfBean = null;
		
	public CommentsThread(Context context, boolean isCancel, DoQueryFilmComments_bySelfBean doQueryFilmComments_bySelfBean) {
		LogUtil.log(CLASSNAME + "---CommentsThread()");
		
		_context = context;
		_isCancel = isCancel;
		_doQueryFilmComments_bySelfBean = doQueryFilmComments_bySelfBean;
	}	

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "doQueryFilmComments_bySelf", "doQueryFilmComments_bySelfBean", _doQueryFilmComments_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "doQueryFilmComments_bySelf_cancel", null, null);
		}
	}
}

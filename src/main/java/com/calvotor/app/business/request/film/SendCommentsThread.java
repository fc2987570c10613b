/*
 * Hands a comment-submit bean to SendBroadcastUtil from a separate thread, or sends only
 * "doSubmitFilmComment_bySelf_cancel" when isCancel is true. The constructor stores all inputs and
 * run() reads them once, so each run() sends exactly one of the two messages.
 */
package com.calvotor.app.business.request.film;

import android.content.Context;

import com.calvotor.app.data.bean.film.DoSubmitFilmComment_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class SendCommentsThread extends Thread {

	public static final String CLASSNAME = SendCommentsThread.class.getName();
	
	private Context _context = null;
	private boolean _isCancel = false;
	/**
	 * Ignored when _isCancel is true; otherwise sent under the "doSubmitFilmComment_bySelfBean"
	 * key.
	 */
	private DoSubmitFilmComment_bySelfBean _doSubmitFilmComment_bySelfBean = null;
		
	public SendCommentsThread(Context context, boolean isCancel, DoSubmitFilmComment_bySelfBean doSubmitFilmComment_bySelfBean) {
		LogUtil.log(CLASSNAME + "---SendCommentsThread()");
		
		_context = context;
		_isCancel = isCancel;
		_doSubmitFilmComment_bySelfBean = doSubmitFilmComment_bySelfBean;
	}	

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "doSubmitFilmComment_bySelf", "doSubmitFilmComment_bySelfBean", _doSubmitFilmComment_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "doSubmitFilmComment_bySelf_cancel", null, null);
		}
	}
}

/*
 * Forwards a film-score bean to SendBroadcastUtil from a separate thread, or only the
 * "doScoreFilm_bySelf_cancel" action when isCancel is true. run() logs first and then makes
 * exactly one sendBroadcast call.
 */
package com.calvotor.app.business.request.film;

import android.content.Context;

import com.calvotor.app.data.bean.film.DoScoreFilm_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class FilmsScoreThread extends Thread {

	public static final String CLASSNAME = FilmsScoreThread.class.getName();
	
	private Context _context = null;
	private boolean _isCancel = false;
	private DoScoreFilm_bySelfBean _doScoreFilm_bySelfBean = null;
		
	public FilmsScoreThread(Context context, boolean isCancel, DoScoreFilm_bySelfBean doScoreFilm_bySelfBean) {
		LogUtil.log(CLASSNAME + "---FilmsScoreThread()");
		
		_context = context;
		_isCancel = isCancel;
		_doScoreFilm_bySelfBean = doScoreFilm_bySelfBean;
	}	

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "doScoreFilm_bySelf", "doScoreFilm_bySelfBean", _doScoreFilm_bySelfBean);
		} else {
			// No bean is attached to the cancel action, so callers building a cancel instance may
			// pass a null bean.
			SendBroadcastUtil.sendBroadcast(_context, "doScoreFilm_bySelf_cancel", null, null);
		}
	}
}

/*
 * Forwards a film-info query bean to SendBroadcastUtil from a separate thread, or sends the
 * "doQueryFilmInfo_bySelf_cancel" action alone when constructed with isCancel true. The
 * constructor stores the inputs and run() reads them once to pick one of the two messages.
 */
package com.calvotor.app.business.request.film;

import android.content.Context;

import com.calvotor.app.data.bean.film.DoQueryFilmInfo_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class FilmDetailThread extends Thread {

	public static final String CLASSNAME = FilmDetailThread.class.getName();
	
	private Context _context = null;
	private boolean _isCancel = false;
	private DoQueryFilmInfo_bySelfBean _doQueryFilmInfo_bySelfBean = null;
		
	public FilmDetailThread(Context context, boolean isCancel, DoQueryFilmInfo_bySelfBean doQueryFilmInfo_bySelfBean) {
		LogUtil.log(CLASSNAME + "---FilmDetailThread()");
		
		_context = context;
		_isCancel = isCancel;
		_doQueryFilmInfo_bySelfBean = doQueryFilmInfo_bySelfBean;
	}	

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "doQueryFilmInfo_bySelf", "doQueryFilmInfo_bySelfBean", _doQueryFilmInfo_bySelfBean);
		} else {
			// The cancel message carries no extra key or value, so the bean passed in, even if
			// null, is never used here.
			SendBroadcastUtil.sendBroadcast(_context, "doQueryFilmInfo_bySelf_cancel", null, null);
		}
	}
}

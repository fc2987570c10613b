/*
 * Requests the film picture list by passing a film-info query bean to SendBroadcastUtil from a
 * separate thread, or sends only the picture-list cancel action when isCancel is true. Each run()
 * makes one sendBroadcast call, chosen by the flag set in the constructor.
 */
package com.calvotor.app.business.request.film;

import android.content.Context;

import com.calvotor.app.data.bean.film.DoQueryFilmInfo_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class FilmPhotosThread extends Thread {

	public static final String CLASSNAME = FilmPhotosThread.class.getName();
	
	private Context _context = null;
	private boolean _isCancel = false;
	private DoQueryFilmInfo_bySelfBean _doQueryFilmInfo_bySelfBean = null;
		
	public FilmPhotosThread(Context context, boolean isCancel, DoQueryFilmInfo_bySelfBean doQueryFilmInfo_bySelfBean) {
		LogUtil.log(CLASSNAME + "---FilmPhotosThread()");
		
		_context = context;
		_isCancel = isCancel;
		_doQueryFilmInfo_bySelfBean = doQueryFilmInfo_bySelfBean;
	}	

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		
		if (!_isCancel) {
			// The bean goes out under the "doQueryFilmInfo_bySelfBean" key, the same key
			// FilmDetailThread uses, so receivers of this action must read it by that name.
			SendBroadcastUtil.sendBroadcast(_context, "doQueryFilmPicList_bySelf", "doQueryFilmInfo_bySelfBean", _doQueryFilmInfo_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "doQueryFilmPicList_bySelf_cancel", null, null);
		}
	}
}

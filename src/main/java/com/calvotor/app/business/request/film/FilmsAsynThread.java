/*
 * Forwards a hot-film-and-city query bean to SendBroadcastUtil from a separate thread, or only the
 * matching cancel action when built with isCancel true. The constructor writes the fields once and
 * run() reads them, and calling run() directly instead of start() would send on the caller's
 * thread.
 */
package com.calvotor.app.business.request.film;

import android.content.Context;

import com.calvotor.app.data.bean.film.DoQueryHotFilmAndCity_other_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class FilmsAsynThread extends Thread {

	public static final String CLASSNAME = FilmsAsynThread.class.getName();

	private Context _context = null;
	private boolean _isCancel = false;
	private DoQueryHotFilmAndCity_other_bySelfBean _doQueryHotFilmAndCity_other_bySelfBean = null;

	public FilmsAsynThread(Context context, boolean isCancel, DoQueryHotFilmAndCity_other_bySelfBean doQueryHotFilmAndCity_other_bySelfBean) {
		LogUtil.log(CLASSNAME + "---FilmsAsynThread()");

		_context = context;
		_isCancel = isCancel;
		_doQueryHotFilmAndCity_other_bySelfBean = doQueryHotFilmAndCity_other_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");

		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "doQueryHotFilmAndCity_other_bySelf", "doQueryHotFilmAndCity_other_bySelfBean", _doQueryHotFilmAndCity_other_bySelfBean);
		} else {
			// Cancel sends null for both the extra key and its value.
			SendBroadcastUtil.sendBroadcast(_context, "doQueryHotFilmAndCity_other_bySelf_cancel", null, null);
		}
	}
}

/*
 * Forwards a DoQueryHotFilmAndCity22_wifi_bySelfBean to SendBroadcastUtil from a separate thread,
 * or only the matching cancel action when isCancel is true. It mirrors FilmsAsynThread but with
 * different action and key strings, so receivers tell the two requests apart by action name.
 */
package com.calvotor.app.business.request.film;

import android.content.Context;

import com.calvotor.app.data.bean.film.DoQueryHotFilmAndCity22_wifi_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class FilmsThread extends Thread {

	public static final String CLASSNAME = FilmsThread.class.getName();
	
	private Context _context = null;
	private boolean _isCancel = false;
	private DoQueryHotFilmAndCity22_wifi_bySelfBean _doQueryHotFilmAndCity22_wifi_bySelfBean = null;
		
	public FilmsThread(Context context, boolean isCancel, DoQueryHotFilmAndCity22_wifi_bySelfBean doQueryHotFilmAndCity22_wifi_bySelfBean) {
		LogUtil.log(CLASSNAME + "---FilmsThread()");
		
		_context = context;
		_isCancel = isCancel;
		_doQueryHotFilmAndCity22_wifi_bySelfBean = doQueryHotFilmAndCity22_wifi_bySelfBean;
	}	

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		
		if (!_isCancel) {
			// Action and extra key share a name apart from the "Bean" suffix, as in most threads
			// in this package.
			SendBroadcastUtil.sendBroadcast(_context, "doQueryHotFilmAndCity22_wifi_bySelf", "doQueryHotFilmAndCity22_wifi_bySelfBean", _doQueryHotFilmAndCity22_wifi_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "doQueryHotFilmAndCity22_wifi_bySelf_cancel", null, null);
		}
	}
}

/*
 * Sends a film-share bean to SendBroadcastUtil under the "shareFilm_bySelf" action when run()
 * executes; with no cancel flag, every run forwards the bean, null or not.
 */
package com.calvotor.app.business.request.film;

import android.content.Context;

import com.calvotor.app.data.bean.film.ShareFilm_bySelfBean;
import com.calvotor.app.util.SendBroadcastUtil;

public class FilmShareThread extends Thread {
		
	private Context _context = null;

	private ShareFilm_bySelfBean _shareFilm_bySelfBean = null;
	
	public FilmShareThread(Context context, ShareFilm_bySelfBean shareFilm_bySelfBean) {
		_context = context;
		_shareFilm_bySelfBean = shareFilm_bySelfBean;
	}

	@Override
	public void run() {
		SendBroadcastUtil.sendBroadcast(_context, "shareFilm_bySelf", "shareFilm_bySelfBean", _shareFilm_bySelfBean);
	}
}

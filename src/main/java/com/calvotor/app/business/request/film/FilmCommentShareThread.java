/*
 * Hands a comment-share bean to SendBroadcastUtil under the "doShareFilmComment_bySelf" action
 * when run() executes, which is on a new thread after start(). Unlike the query threads in this
 * package it has no cancel flag, so every run sends the bean.
 */
package com.calvotor.app.business.request.film;

import android.content.Context;

import com.calvotor.app.data.bean.film.DoShareFilmComment_bySelfBean;
import com.calvotor.app.util.SendBroadcastUtil;

public class FilmCommentShareThread extends Thread {
	private Context _context = null;

	private DoShareFilmComment_bySelfBean _doShareFilmComment_bySelfBean = null;
	
	public FilmCommentShareThread(Context context, DoShareFilmComment_bySelfBean doShareFilmComment_bySelfBean) {
		_context = context;
		_doShareFilmComment_bySelfBean = doShareFilmComment_bySelfBean;
	}
	
	@Override
	public void run() {
		SendBroadcastUtil.sendBroadcast(_context, "doShareFilmComment_bySelf", "doShareFilmComment_bySelfBean", _doShareFilmComment_bySelfBean);
	}
}

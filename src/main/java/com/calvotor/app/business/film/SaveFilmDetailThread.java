/*
 * Saves one film's detail on a background thread: the detail row is inserted first, and only if
 * that succeeds are the film's video and photo rows deleted and rewritten from the bean's lists.
 */
package com.calvotor.app.business.film;

import android.content.Context;

import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.calvotor.app.business.dao.film.FilmDetailDao;
import com.calvotor.app.business.dao.film.FilmDetailService;
import com.calvotor.app.business.dao.film.FilmDetailVideoAndPhotoDao;
import com.calvotor.app.business.dao.film.FilmDetailVideoAndPhotoService;
import com.calvotor.app.util.LogUtil;

/**
 * 保存电影详情表到数据库中的线程
 */
public class SaveFilmDetailThread extends Thread {

	public static final String				CLASSNAME	= SaveFilmDetailThread.class.getName();
	private Context							_context	= null;
	private FilmBean						_filmBean	= null;
	private FilmDetailService				_filmDetailDao	= null;
	private FilmDetailVideoAndPhotoService	_filmDetailVideoAndPhotoDao	= null;

	public SaveFilmDetailThread(Context context, FilmBean filmBean) {
		LogUtil.log(CLASSNAME + "---SaveFilmDetailThread()");
		this._context = context;
		this._filmBean = filmBean;
		_filmDetailDao = new FilmDetailDao(context);
		_filmDetailVideoAndPhotoDao = new FilmDetailVideoAndPhotoDao(context);
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		// A false result skips all video and photo changes and leaves the film's earlier rows in
		// place.
		boolean result = _filmDetailDao.insert(_filmBean);
		// Deleting by film PK before the two batch inserts makes a re-save replace that film's
		// videos and photos instead of adding to them.
		if (result) {
			// 删除该影片原有的视频和照片数据
			_filmDetailVideoAndPhotoDao.delete(_filmBean.get_h_filmPK());
			// 保存视频列表
			_filmDetailVideoAndPhotoDao.videoBatchInsert(_filmBean.get_h_videoList(), _filmBean.get_h_filmPK());
			// 保存照片列表
			_filmDetailVideoAndPhotoDao.picBatchInsert(_filmBean.get_h_picList(), _filmBean.get_h_filmPK());
		}
	}
}

/*
 * Runs on a background thread and replaces the locally stored film list with the contents of one
 * FilmResult. It first records the result's willOrder value in two properties files, then empties
 * the film base and poster tables. Hot films and upcoming films are each turned into 17-field film
 * rows and 4-field poster rows, and the poster rows are batch inserted before the film rows. After
 * the upcoming films are saved it sets a flag on MApplication, which is the only completion signal
 * this thread gives.
 */
package com.calvotor.app.business.film;

import android.content.Context;

import com.mivarel.film.mobile.hessian.show.entity.FilmBean;
import com.mivarel.film.mobile.hessian.show.entity.FilmResult;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_FilmVideoEntity;
import com.mivarel.film.mobile.module.basicinfo.entity.WD20_ImageObject;
import com.calvotor.app.MApplication;
import com.calvotor.app.business.dao.film.FilmBaseDao;
import com.calvotor.app.business.dao.film.FilmBaseService;
import com.calvotor.app.business.dao.film.FilmPosterDao;
import com.calvotor.app.business.dao.film.FilmPosterService;
import com.calvotor.app.constant.FileDirAndPath;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.PropertiesUtil;
import com.calvotor.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存电影基本数据表到数据库中的线程
 */
public class SaveFilmBaseThread extends Thread {

	public static final String	CLASSNAME		= SaveFilmBaseThread.class.getName();
	private Context				_context		= null;
	/**
	 * Source data, read only in run.
	 */
	private FilmResult			_filmResult		= null;
	/**
	 * Receives the completion flag at the end of run.
	 */
	private MApplication		_mApplication	= null;
	private FilmBaseService		_filmBaseDao	= null;
	private FilmPosterService	_filmPosterDao	= null;

	public SaveFilmBaseThread(Context context, FilmResult filmResult, MApplication mApplication) {
		LogUtil.log(CLASSNAME + "---SaveFilmBaseThread()");
		this._context = context;
		this._filmResult = filmResult;
		this._mApplication = mApplication;
		_filmBaseDao = new FilmBaseDao(context);
		// 海报
		_filmPosterDao = new FilmPosterDao(context);
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		// willOrder is written, stamped with the current date, before the tables are cleared.
		String willOrder = _filmResult.getWillOrder();
		// 将willOrder写入到properties文件中
		PropertiesUtil.setProperty(FileDirAndPath.Properties.PROPROPERTIESPATH, "willOrder", willOrder,
				TimeUtil.getDate());
		// The same value goes to a second properties file under the app's data directory.
		PropertiesUtil.setProperty(FileDirAndPath.getDataDir(_context) + FileDirAndPath.Properties.PROPROPERTIESPATH2,
				"willOrder", willOrder, TimeUtil.getDate());
		// 清空数据库，保存新的数据
		_filmBaseDao.deleteAll2();
		// Both tables are emptied even when the result holds no films, so an empty result leaves
		// no films stored.
		_filmPosterDao.deleteAll();
		List<FilmBean> filmData = _filmResult.getHotFilms();
		List<String[]> list = null;
		List<String[]> list2 = null;
		// A null or empty hot list skips this block, and nothing is inserted for it.
		if (filmData != null && filmData.size() > 0) {
			list = new ArrayList<String[]>();
			list2 = new ArrayList<String[]>();
			for (int i = 0; i < filmData.size(); i++) {
				FilmBean bean = filmData.get(i);
				List<WD20_FilmVideoEntity> videoList = bean.get_h_videoList();
				// Only the first video's URL is kept; no videos, or a null URL, leaves "".
				String url = "";
				if (videoList != null && videoList.size() > 0) {
					url = videoList.get(0).get_h_videoUrl();
					if (url == null) {
						url = "";
					}
				}
				// This field order sets the column order the film base batch insert receives, 17
				// values per film.
				String[] value = { bean.get_w_cityCode(), bean.get_w_filmState(), bean.get_h_filmPK(),
						bean.get_h_filmName(), bean.get_h_dimensional(), bean.get_h_viewFocus(), bean.get_h_filmYear(),
						bean.get_h_showDate(), bean.get_h_commentNum(), bean.get_h_shareNum(), bean.get_h_favorNum(),
						bean.get_h_allNum(), bean.get_w_like(), bean.get_h_careNum(), url, bean.get_w_attention(),
						bean.get_w_weekDate() };
				list.add(value);
				List<WD20_ImageObject> imgList = bean.get_w_imgList();
				LogUtil.log(CLASSNAME + "---imagesList.size():" + (imgList != null ? imgList.size() : "0"));
				// Films without images get no poster row. With two images, for example, imgb and
				// imgm take the first two URLs and imgs is "".
				if (imgList != null && imgList.size() > 0) {
					String imgb = imgList.get(0).get_h_imgUrl();
					String imgm = imgList.size() > 1 ? imgList.get(1).get_h_imgUrl() : "";
					String imgs = imgList.size() > 2 ? imgList.get(2).get_h_imgUrl() : "";
					// Poster rows carry the film's PK so they can be matched to the film row.
					String[] filmPoster = { bean.get_h_filmPK(), imgb, imgm, imgs };
					list2.add(filmPoster);
				}
			}
			// 保存海报列表
			_filmPosterDao.batchInsert(list2);
			// 保存热映列表
			_filmBaseDao.batchInsert(list);
		}
		filmData = _filmResult.getWillFilms();
		if (filmData != null && filmData.size() > 0) {
			// Fresh lists, so the hot-film rows already inserted are not inserted again.
			list = new ArrayList<String[]>();
			list2 = new ArrayList<String[]>();
			for (int i = 0; i < filmData.size(); i++) {
				FilmBean bean = filmData.get(i);
				List<WD20_FilmVideoEntity> videoList = bean.get_h_videoList();
				String url = "";
				if (videoList != null && videoList.size() > 0) {
					url = videoList.get(0).get_h_videoUrl();
					if (url == null) {
						url = "";
					}
				}
				// Same mapping as for hot films.
				String[] value = { bean.get_w_cityCode(), bean.get_w_filmState(), bean.get_h_filmPK(),
						bean.get_h_filmName(), bean.get_h_dimensional(), bean.get_h_viewFocus(), bean.get_h_filmYear(),
						bean.get_h_showDate(), bean.get_h_commentNum(), bean.get_h_shareNum(), bean.get_h_favorNum(),
						bean.get_h_allNum(), bean.get_w_like(), bean.get_h_careNum(), url, bean.get_w_attention(),
						bean.get_w_weekDate() };
				list.add(value);
				List<WD20_ImageObject> imgList = bean.get_w_imgList();
				LogUtil.log(CLASSNAME + "---imagesList.size():" + (imgList != null ? imgList.size() : "0"));
				if (imgList != null && imgList.size() > 0) {
					String imgb = imgList.get(0).get_h_imgUrl();
					String imgm = imgList.size() > 1 ? imgList.get(1).get_h_imgUrl() : "";
					String imgs = imgList.size() > 2 ? imgList.get(2).get_h_imgUrl() : "";
					String[] filmPoster = { bean.get_h_filmPK(), imgb, imgm, imgs };
					list2.add(filmPoster);
				}
			}
			// 保存海报列表
			_filmPosterDao.batchInsert(list2);
			// 保存即将上映列表
			_filmBaseDao.batchInsert(list);
			// Set only when the upcoming list is non-empty; with no upcoming films this thread
			// never sets the flag, even when hot films were saved.
			_mApplication.set_saveFilmBaseThreadResult(true);
		}
	}
}

/*
 * Binds HotFilm rows to the InfoAPIHotFilm request through ListAbstractModel's hooks, with the
 * same keys (cityid, cinemaid, type) as ComingSoonFilmModel. The parameter map is passed straight
 * to InfoAPIHotFilm, HotFilm is the entity class, each call yields a fresh empty Response, and the
 * list is the response's mList. The cache expiry is 1800000, 30 minutes when read as milliseconds.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.HotFilm;
import com.mirero.app.cinema.model.columns.FilmColumns;
import com.mirero.app.cinema.net.InfoAPIHotFilm;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * hot film Model
 */

public class HotFilmModel
		extends
		ListAbstractModel<HotFilm, InfoAPIHotFilm, InfoAPIHotFilm.InfoAPIHotFilmResponse>
		implements FilmColumns {

	public static final long sDefaultCacheExpiredTime = 1800000L;
	public static final String sDefaultUrl = "hotfilmlist";
	/**
	 * module输入参数名称：cityid
	 */
	public static final String VCOLUMN_CITY_ID = "cityid";
	/**
	 * 影院id
	 */
	public static final String VCOLUMN_CINEMA_ID = "cinemaid";
	public static final String TYPE = "type";

	public HotFilmModel(Context aContext, SQLiteDatabase aSQLiteDatabase,
			AbstractDaoMaster aDaoMaster) {
		super(aContext, aSQLiteDatabase, aDaoMaster);
	}

	@Override
	protected long getCacheExpiredTime() {
		return sDefaultCacheExpiredTime;
	}

	@Override
	protected InfoAPIHotFilm newAPIInstance(Map<String, Object> aMap) {
		return new InfoAPIHotFilm(aMap);
	}

	@Override
	protected Class<HotFilm> getDAOModelClassName() {
		return HotFilm.class;
	}

	@Override
	protected ModelResponse getProviderResponse() {
		return new Response();
	}

	@Override
	protected List<HotFilm> getAPIResponse(
			InfoAPIHotFilm.InfoAPIHotFilmResponse aResponse) {
		// Returns mList uncopied; a null aResponse throws NullPointerException.
		return aResponse.mList;
	}

	/**
	 * Non-static inner class, so each instance holds a reference to the model that created it.
	 */
	public class Response extends ModelResponse {

	}
}

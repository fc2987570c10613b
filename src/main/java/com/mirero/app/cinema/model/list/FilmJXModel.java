/*
 * Binds FilmContent rows to the InfoAPIJXS request through ListAbstractModel's hooks: a request
 * built from the parameter map, FilmContent as the entity class, a fresh empty Response per call
 * and the response's mList as the list. Its cache expiry, 3600000, is one hour when read as
 * milliseconds, twice the 1800000 used by most list models here.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.FilmContent;
import com.mirero.app.cinema.model.columns.FilmContentColumns;
import com.mirero.app.cinema.net.InfoAPIJXS;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class FilmJXModel extends
		ListAbstractModel<FilmContent, InfoAPIJXS, InfoAPIJXS.InfoAPIJXResponse>
		implements FilmContentColumns {

	public static final long sDefaultCacheExpiredTime = 3600000L;
	public static final String sDefaultUrl = "content";

	/**
	 * module输入参数名称：types
	 */
	public static final String VCOLUMN_TYPES = "types";

	public FilmJXModel(Context aContext, SQLiteDatabase aSQLiteDatabase,
			AbstractDaoMaster aDaoMaster) {
		super(aContext, aSQLiteDatabase, aDaoMaster);
	}

	@Override
	protected long getCacheExpiredTime() {
		return sDefaultCacheExpiredTime;
	}

	@Override
	protected InfoAPIJXS newAPIInstance(Map<String, Object> aMap) {
		return new InfoAPIJXS(aMap);
	}

	@Override
	protected Class<FilmContent> getDAOModelClassName() {
		return FilmContent.class;
	}

	@Override
	protected ModelResponse getProviderResponse() {
		return new Response();
	}

	@Override
	protected List<FilmContent> getAPIResponse(
			InfoAPIJXS.InfoAPIJXResponse aResponse) {
		// Passes mList back uncopied; a null aResponse throws NullPointerException.
		return aResponse.mList;
	}

	public class Response extends ModelResponse {
	}

}

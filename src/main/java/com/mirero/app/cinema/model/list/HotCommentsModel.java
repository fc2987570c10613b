/*
 * Binds HotComments rows to the InfoAPIHotComments request through ListAbstractModel's hooks, with
 * the same key names and column interfaces as CommentsModel but its own entity, request and
 * response types. The parameter map is passed straight to InfoAPIHotComments, each call returns a
 * fresh empty Response, and the list is the response's mList. The cache expiry is 1800000, 30
 * minutes when read as milliseconds.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.HotComments;
import com.mirero.app.cinema.model.columns.CommentsFilmColumns;
import com.mirero.app.cinema.model.columns.CommentsJXColumns;
import com.mirero.app.cinema.net.InfoAPIHotComments;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * hot comments Model
 */
public class HotCommentsModel
		extends
		ListAbstractModel<HotComments, InfoAPIHotComments, InfoAPIHotComments.InfoAPIHotCommentsResponse>
		implements CommentsJXColumns, CommentsFilmColumns {

	public static final long sDefaultCacheExpiredTime = 1800000L;
	/**
	 * Nothing in this class reads this value or the VCOLUMN_ keys below.
	 */
	public static final String sDefaultUrl = "hotcommentslist";
	public static final String VCOLUMN_SOURCE_ID = "sourceid";
	public static final String VCOLUMN_TYPE = "type";
	public static final String VCOLUMN_ORDER = "order";
	/**
	 * 显示楼层的最大值
	 */
	public static final String VCOLUMN_MAX_FLOOR_COUNT = "maxfloorcnt";

	public HotCommentsModel(Context aContext, SQLiteDatabase aSQLiteDatabase,
			AbstractDaoMaster aDaoMaster) {
		super(aContext, aSQLiteDatabase, aDaoMaster);
	}

	@Override
	protected long getCacheExpiredTime() {
		return sDefaultCacheExpiredTime;
	}

	@Override
	protected InfoAPIHotComments newAPIInstance(Map<String, Object> aMap) {
		return new InfoAPIHotComments(aMap);
	}

	@Override
	protected Class<HotComments> getDAOModelClassName() {
		return HotComments.class;
	}

	@Override
	protected ModelResponse getProviderResponse() {
		return new Response();
	}

	@Override
	protected List<HotComments> getAPIResponse(
			InfoAPIHotComments.InfoAPIHotCommentsResponse aResponse) {
		// Returns the mList field itself, not a copy; a null aResponse throws
		// NullPointerException.
		return aResponse.mList;
	}

	public class Response extends ModelResponse {
	}

}

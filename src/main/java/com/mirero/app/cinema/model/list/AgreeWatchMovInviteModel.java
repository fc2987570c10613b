/*
 * Binds AgreeWatchMovInviting rows to the AgreeWatchMovInviteListQueryAPI request through the
 * hooks of ListAbstractModel. A request is built from a parameter map, AgreeWatchMovInviting is
 * named as the entity class, the cache expiry is sDefaultCacheExpiredTime (0), each call yields a
 * fresh empty Response, and the list is taken straight from the response's mList. The VCOLUMN_
 * constants and sDefaultUrl are not read anywhere in this class.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.AgreeWatchMovInviting;
import com.mirero.app.cinema.model.columns.AgreeWatchMovInvitingColumns;
import com.mirero.app.cinema.net.AgreeWatchMovInviteListQueryAPI;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class AgreeWatchMovInviteModel
		extends
		ListAbstractModel<AgreeWatchMovInviting, AgreeWatchMovInviteListQueryAPI, AgreeWatchMovInviteListQueryAPI.AgreeWatchMovInviteListQueryResponse>
		implements AgreeWatchMovInvitingColumns {

	public static final long sDefaultCacheExpiredTime = 0L;
	public static final String sDefaultUrl = "agreewatchmovinvitelist";

	/**
	 * module输入参数名称：uid
	 */
	public static final String VCOLUMN_UID = "uid";
	/**
	 * module输入参数名称：cityid
	 */
	public static final String VCOLUMN_CITYID = "cityid";
	/**
	 * module输入参数名称：type
	 */
	public static final String VCOLUMN_TYPE = "type";

	public AgreeWatchMovInviteModel(Context aContext,
			SQLiteDatabase aSQLiteDatabase, AbstractDaoMaster aDaoMaster) {
		super(aContext, aSQLiteDatabase, aDaoMaster);
	}

	@Override
	protected long getCacheExpiredTime() {
		// Returns the constant, which is 0, so changing sDefaultCacheExpiredTime changes this
		// hook's result.
		return sDefaultCacheExpiredTime;
	}

	@Override
	protected AgreeWatchMovInviteListQueryAPI newAPIInstance(
			Map<String, Object> aMap) {
		return new AgreeWatchMovInviteListQueryAPI(aMap);
	}

	@Override
	protected Class<AgreeWatchMovInviting> getDAOModelClassName() {
		return AgreeWatchMovInviting.class;
	}

	@Override
	protected ModelResponse getProviderResponse() {
		return new Response();
	}

	@Override
	protected List<AgreeWatchMovInviting> getAPIResponse(
			AgreeWatchMovInviteListQueryAPI.AgreeWatchMovInviteListQueryResponse aResponse) {
		return aResponse.mList;
	}

	/**
	 * Non-static inner class, so each instance keeps a reference to the model that created it.
	 */
	public class Response extends ModelResponse {
	}

}

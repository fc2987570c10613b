/*
 * Binds Fans rows to the UserAPIFans request through ListAbstractModel's hooks: the parameter map
 * goes straight to the UserAPIFans constructor, Fans is the entity class, and the result is the
 * response's mList, returned without copying. The cache expiry is 1800000, 30 minutes when read as
 * milliseconds.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.Fans;
import com.mirero.app.cinema.model.columns.FansColumns;
import com.mirero.app.cinema.net.UserAPIFans;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * fans Model
 */
public class FansModel extends
		ListAbstractModel<Fans, UserAPIFans, UserAPIFans.UserAPIFansResponse>
		implements FansColumns {

	public static final long sDefaultCacheExpiredTime = 1800000L;
	public static final String sDefaultUrl = "fanslist";
	public static final String VCOLUMN_USER_ID = "userid";
	public static final String VCOLUMN_TYPE = "type";

	public FansModel(Context aContext, SQLiteDatabase aSQLiteDatabase,
			AbstractDaoMaster aDaoMaster) {
		super(aContext, aSQLiteDatabase, aDaoMaster);
	}

	@Override
	protected long getCacheExpiredTime() {
		return sDefaultCacheExpiredTime;
	}

	@Override
	protected UserAPIFans newAPIInstance(Map<String, Object> aMap) {
		return new UserAPIFans(aMap);
	}

	@Override
	protected Class<Fans> getDAOModelClassName() {
		return Fans.class;
	}

	@Override
	protected ModelResponse getProviderResponse() {
		return new Response();
	}

	@Override
	protected List<Fans> getAPIResponse(
			UserAPIFans.UserAPIFansResponse aResponse) {
		// A null aResponse throws NullPointerException here.
		return aResponse.mList;
	}

	/**
	 * Empty non-static inner class; getProviderResponse creates a new one on each call, each tied
	 * to this model instance.
	 */
	public class Response extends ModelResponse {
	}

}

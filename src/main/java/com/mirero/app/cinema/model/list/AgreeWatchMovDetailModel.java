/*
 * Binds AgreeWatchMovDetail rows to the InfoAPIAgreeWatchMovDetail request by overriding the hooks
 * ListAbstractModel declares. Those hooks build the request from a parameter map, name the entity
 * class, give a cache expiry of zero, supply a fresh empty Response and pull the item list out of
 * the API response. Nothing in this class reads sDefaultUrl or the VCOLUMN_ keys.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.AgreeWatchMovDetail;
import com.mirero.app.cinema.model.columns.InvitingDetailColumns;
import com.mirero.app.cinema.net.InvitingAPIAgreeWatchMovDetail;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class AgreeWatchMovDetailModel
		extends
		ListAbstractModel<AgreeWatchMovDetail, InvitingAPIAgreeWatchMovDetail, InvitingAPIAgreeWatchMovDetail.FilmInviteDetailAPIResponse>
		implements InvitingDetailColumns {

	public static final long sDefaultCacheExpiredTime = 0L;
	public static final String sDefaultUrl = "agreewatchmovdetailmodel";

	/**
	 * module输入参数名称：uid
	 */
	public static final String VCOLUMN_UID = "uid";
	public static final String VCOLUMN_INVITEID = "inviteid";

	public AgreeWatchMovDetailModel(Context aContext,
			SQLiteDatabase aSQLiteDatabase, AbstractDaoMaster aDaoMaster) {
		super(aContext, aSQLiteDatabase, aDaoMaster);
	}

	@Override
	protected long getCacheExpiredTime() {
		// Returns the literal 0 rather than sDefaultCacheExpiredTime; both are 0 now, but editing
		// the constant alone would not change this value.
		return 0;
	}

	@Override
	protected InvitingAPIAgreeWatchMovDetail newAPIInstance(
			Map<String, Object> aMap) {
		return new InvitingAPIAgreeWatchMovDetail(aMap);
	}

	@Override
	protected Class<AgreeWatchMovDetail> getDAOModelClassName() {
		return AgreeWatchMovDetail.class;
	}

	@Override
	protected ModelResponse getProviderResponse() {
		return new Response();
	}

	@Override
	protected List<AgreeWatchMovDetail> getAPIResponse(
			InvitingAPIAgreeWatchMovDetail.FilmInviteDetailAPIResponse aResponse) {
		// Hands back the response's own mList field, not a copy; a null aResponse throws
		// NullPointerException.
		return aResponse.mList;
	}

	public class Response extends ModelResponse {
	}

}

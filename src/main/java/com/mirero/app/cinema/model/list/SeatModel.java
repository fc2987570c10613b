/*
 * Loads the seat map of one show through ListAbstractModel. The show id in params becomes an
 * InfoAPISeat request, and the Seat entities in its mSeatList are handed back for the base class
 * to store. Unlike the other fetching models here, the request takes one value instead of the
 * whole params map, and the cache expiry is 0.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.Seat;
import com.mirero.app.cinema.model.columns.SeatColumns;
import com.mirero.app.cinema.net.InfoAPISeat;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 场次的座位图
 */
public class SeatModel extends ListAbstractModel<Seat, InfoAPISeat, InfoAPISeat.InfoAPISeatResponse> implements SeatColumns {

    public static final long sDefaultCacheExpiredTime = 0;

    public static final String sDefaultUrl = "seatlist";

    public SeatModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPISeat newAPIInstance(Map<String, Object> params) {
        // A non-String "showid" throws ClassCastException; a missing key passes null to
        // InfoAPISeat.
        return new InfoAPISeat((String) params.get("showid"));
    }

    @Override
    protected Class<Seat> getDAOModelClassName() {
        return Seat.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<Seat> getAPIResponse(InfoAPISeat.InfoAPISeatResponse response) {
        return response.mSeatList;
    }

    public class Response extends ModelResponse {
    }

}

/*
 * Configures ListAbstractModel for point records. PointRecord is the stored entity,
 * UserAPIPointRecords is built from the caller's map, and the response's mList becomes the rows.
 * The cache expiry is written inline rather than kept in a public constant as in most sibling
 * models.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.PointRecord;
import com.mirero.app.cinema.model.columns.PointRecordColumns;
import com.mirero.app.cinema.net.UserAPIPointRecords;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class PointRecordModel extends ListAbstractModel<
    PointRecord, UserAPIPointRecords, UserAPIPointRecords.UserAPIPointRecordsResponse> 
        implements PointRecordColumns {

    public PointRecordModel(Context context, SQLiteDatabase db, AbstractDaoMaster mDaoMaster) {
        super(context, db, mDaoMaster);
    }

    public static final String sDefaultUrl = "pointrecordlist";

    @Override
    protected long getCacheExpiredTime() {
        // 1000 * 60 * 30 = 1,800,000, matching the 30-minute note in milliseconds; the int product
        // fits before widening to the long return type.
        return 1000 * 60 * 30; // 缓存30min
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new PointRecordModel.Response();
    }

    public class Response extends ModelResponse {
    }

    @Override
    protected Class<PointRecord> getDAOModelClassName() {
        return PointRecord.class;
    }

    @Override
    protected UserAPIPointRecords newAPIInstance(Map<String,Object> map) {
        // The caller's map reaches the request unchanged.
        return new UserAPIPointRecords(map);
    }

    @Override
    protected List<PointRecord> getAPIResponse(UserAPIPointRecords.UserAPIPointRecordsResponse response) {
        // Returns mList unchanged, with no copy or null check.
        return response.mList;
    }

}

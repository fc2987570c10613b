/*
 * Loads a page of point records, paged by start and num from the caller's map, and turns each
 * "data" entry into a PointRecord. Server times arrive in seconds and are stored in milliseconds.
 * Any JSON error makes parseResponse return null.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.PointRecord;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIPointRecords extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/pointrecords";

    public UserAPIPointRecords(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {
                "start", "num"
        });
    }

    @Override
    public UserAPIPointRecordsResponse parseResponse(JSONObject json) {
        UserAPIPointRecordsResponse response;
        try {
            response = new UserAPIPointRecordsResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class UserAPIPointRecordsResponse extends BasicResponse {
        public final List<PointRecord> mList = new ArrayList<PointRecord>();

        public UserAPIPointRecordsResponse(JSONObject json) throws JSONException {
            super(json);

            // A missing "data" array throws here, and parseResponse turns that into a null
            // response.
            JSONArray dataArray = json.getJSONArray("data");
            JSONObject dataObj = null;
            PointRecord entity = null;
            for (int i = 0; i < dataArray.length(); i++) {
                dataObj = dataArray.getJSONObject(i);
                entity = new PointRecord();
                entity.setPointId(dataObj.optString("pid"));
                // Missing numeric fields read as 0, and missing strings read as an empty string.
                entity.setAmount(dataObj.optInt("amount"));
                entity.setProductName(dataObj.optString("productname"));
                entity.setSource(dataObj.optString("source"));
                // server times are in seconds
                entity.setEffectiveTime(1000L * dataObj.optInt("effectivetime"));
                // Multiplying by the long 1000L keeps the product in long range. For example,
                // 1700000000 seconds becomes 1700000000000 ms, which would overflow as an int
                // product. A missing value gives 0.
                entity.setExpireTime(1000L * dataObj.optInt("expiretime"));
                entity.setCreateTime(System.currentTimeMillis());

                mList.add(entity);
            }
        }
    }
}

/*
 * Loads a third-party activity seat map for one cinema, sending the cinema id and a sex value as
 * request parameters. InfoAPIThirdPartySeatResponse reads the show, the seat count and the data
 * array. It builds one Seat per entry plus a parallel list of status strings, both in the server's
 * order. Unlike InfoAPISeat, it reads no activity data and never rewrites a seat's status. A
 * JSONException on any required key makes parseResponse return null.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Seat;
import com.mirero.app.cinema.dao.Show;
import com.mirero.app.cinema.model.util.ShowUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPIThirdPartySeat extends CalvotorServerAPI{

    public static final String RELATIVE_URL = "/thirdparty/info/txactivitycinemahallseats";

    private final String mCinemaId;
    private final int mSex;
    
    public InfoAPIThirdPartySeat(String cinemaId, int sex) {
        super(RELATIVE_URL);
        mCinemaId = cinemaId;
        mSex = sex;
    }
    
    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("cinemaid", mCinemaId);
        // sex is sent as a decimal string, so 1 becomes "1".
        ret.put("sex", Integer.toString(mSex));
        return ret;
    }

    @Override
    public InfoAPIThirdPartySeatResponse parseResponse(JSONObject response) {
        InfoAPIThirdPartySeatResponse result = null;
        try {
            result = new InfoAPIThirdPartySeatResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
    
    @Override
    public int isCookiedRequired() {
        return 2;
    }
    
    @Override
    protected int getHttpRequestType() {
        return 2;
    }

    public class InfoAPIThirdPartySeatResponse extends BasicResponse {

        /**
         * Both lists grow together in the loop, so index i in each list refers to the same data
         * entry.
         */
        public final ArrayList<Seat> mSeatList;
        public final ArrayList<String> mSeatStatusList; 
        public final int mSeatCnt;
        public final Show mShowBean;
        
        public InfoAPIThirdPartySeatResponse(JSONObject json) throws JSONException {
            super(json);
            JSONObject showObject = json.getJSONObject("show");
            mSeatCnt = json.getInt("seatcnt");
            mShowBean = ShowUtil.getShow(showObject);
            
            mSeatList = new ArrayList<Seat>();
            mSeatStatusList = new ArrayList<String>();
            JSONArray dataArray = json.getJSONArray("data");
            for(int i=0; i<dataArray.length(); i++) {
                JSONObject dataObj = dataArray.getJSONObject(i);
                JSONObject seatObj = dataObj.getJSONObject("seat");
                // seatstatus is required here through getString. The Seat's own status reads the
                // same key with optString, so both hold the same value.
                mSeatStatusList.add(dataObj.getString("seatstatus"));
                
                Seat entity = new Seat();
                entity.setCinemaId(seatObj.optString("cinemaid"));
                entity.setSectionId(seatObj.optString("sectionid"));
                entity.setSeatColumnName(seatObj.optString("colname"));
                entity.setSeatRowName(seatObj.optString("rowname"));
                // Numeric seat fields use optInt, so an absent or non-numeric colindex or rowindex
                // becomes 0. available and damaged count as true only when they equal exactly 1.
                entity.setSeatColumnIndex(seatObj.optInt("colindex"));
                entity.setSeatRowIndex(seatObj.optInt("rowindex"));
                entity.setIsSeatAvailable(seatObj.optInt("available") == 1);
                entity.setIsSeatDamaged(seatObj.optInt("damaged") == 1);
                entity.setSeatType(seatObj.optString("type"));
                entity.setSeatStatus(dataObj.optString("seatstatus"));
                entity.setCreateTime(System.currentTimeMillis());
                mSeatList.add(entity);
            }
        }
    }
}

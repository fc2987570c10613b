/*
 * Loads the seat map for one show. getRequestParams sends the show id and a fixed section id.
 * InfoAPISeatResponse turns the reply into the show, the seat count, one Seat per data entry and a
 * parallel list of raw status strings. When the reply names an activity, its banner fields and
 * activitydata array are kept, and any seat whose row and column names match an activity's
 * orderseat is flagged and given status A. A missing required key makes parseResponse return null.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.dao.Seat;
import com.mirero.app.cinema.dao.Show;
import com.mirero.app.cinema.model.util.ShowUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPISeat extends CalvotorServerAPI{

    public static final String RELATIVE_URL = "/info/cinemahallseat";

    private final String mShowId;
    
    public InfoAPISeat(String showId) {
        super(RELATIVE_URL);
        mShowId = showId;
    }
    
    private static final String SECTION_ID = "01";    //section id sent with every request

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("showid", mShowId);
        ret.put("sectionid", SECTION_ID);
        return ret;
    }

    @Override
    public InfoAPISeatResponse parseResponse(JSONObject response) {
        InfoAPISeatResponse result = null;
        try {
            result = new InfoAPISeatResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public class InfoAPISeatResponse extends BasicResponse {

        /**
         * mSeatList and mSeatStatusList are filled in the same loop, so index i in both lists
         * refers to the same data entry.
         */
        public final ArrayList<Seat> mSeatList;
        public final ArrayList<String> mSeatStatusList; 
        public final int mSeatCnt;
        public final Show mShowBean;
        
        public String mActivityId;
        public String mActivityName;
        public String mLeftImageUrl;
        public String mRightImageUrl;
        public String mSeatNameUrl;
        public JSONArray activityDataArray;
        
        public InfoAPISeatResponse(JSONObject json) throws JSONException {
            super(json);
            JSONObject showObject = json.getJSONObject("show");
            // show and seatcnt are required, so if either is missing the constructor throws and
            // the whole response is lost.
            mSeatCnt = json.getInt("seatcnt");
            mShowBean = ShowUtil.getShow(showObject);
            
            mSeatList = new ArrayList<Seat>();
            mSeatStatusList = new ArrayList<String>();
            
            mActivityId = json.optString("activityid");
            // Activity fields are read only when activityid is non-empty. Otherwise they stay
            // null, including activityDataArray, and the matching step below is then skipped.
            if(!TextUtils.isEmpty(mActivityId)) {
                mActivityName = json.optString("activityname");
                mLeftImageUrl = json.optString("leftimageurl");
                mRightImageUrl = json.optString("rightimageurl");
                mSeatNameUrl = json.optString("seatnameurl");
                activityDataArray = json.optJSONArray("activitydata");
            }
            JSONArray dataArray = json.getJSONArray("data");
            
            
            
            for(int i=0; i<dataArray.length(); i++) {
                JSONObject dataObj = dataArray.getJSONObject(i);
                JSONObject seatObj = dataObj.getJSONObject("seat");
                // getString makes seatstatus required for each entry. This list keeps the server's
                // value even when the Seat's own status is later overridden to A.
                mSeatStatusList.add(dataObj.getString("seatstatus"));
                
                Seat entity = new Seat();
                entity.setCinemaId(seatObj.optString("cinemaid"));
                entity.setSectionId(seatObj.optString("sectionid"));
                entity.setSeatColumnName(seatObj.optString("colname"));
                entity.setSeatRowName(seatObj.optString("rowname"));
                entity.setSeatColumnIndex(seatObj.optInt("colindex"));
                entity.setSeatRowIndex(seatObj.optInt("rowindex"));
                entity.setIsSeatAvailable(seatObj.optInt("available") == 1);
                entity.setIsSeatDamaged(seatObj.optInt("damaged") == 1);
                entity.setSeatType(seatObj.optString("type"));
                entity.setSeatStatus(dataObj.optString("seatstatus"));
                entity.setCreateTime(System.currentTimeMillis());
                // Matching compares names, not indices: a seat with colname "5" and rowname "3" is
                // flagged only when an activity entry's orderseat has those same two strings. The
                // first match stops the inner loop. Each activity entry must contain an orderseat
                // object, or getJSONObject throws.
                if(activityDataArray != null && activityDataArray.length() > 0) {
                    for(int j=0; j<activityDataArray.length(); j++) {
                        JSONObject activityDataObj = activityDataArray.getJSONObject(j);
                        JSONObject orderSeatObj = activityDataObj.getJSONObject("orderseat");
                        if(seatObj.optString("colname").equals(orderSeatObj.optString("colname"))
                           && seatObj.optString("rowname").equals(orderSeatObj.optString("rowname"))) {
                            entity.setActivityFlag("1");
                            entity.setSeatStatus("A");
                            break;
                        }
                    }
                }
                mSeatList.add(entity);
            }
        }
    }
}

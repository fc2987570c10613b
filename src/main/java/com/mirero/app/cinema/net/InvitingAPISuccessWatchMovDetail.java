/*
 * Turns the reply of the film-invite detail query into a list of SuccessWatchMovDetail entities.
 * The constructor gives the endpoint and the request parameter names to CalvotorServerAPI.
 * parseResponse wraps the reply JSON in FilmSuccessInviteDetailAPIResponse, and that constructor
 * does all the reading. Each record is copied field by field with lenient opt reads, so absent
 * fields become empty strings or zero instead of errors.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.SuccessWatchMovDetail;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 邀请记录
public class InvitingAPISuccessWatchMovDetail extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/filminvite/queryinvitedetaillist";

    /**
     * Returns null instead of throwing when building the response raises JSONException, so callers
     * must check the result before reading mList.
     */
    public FilmSuccessInviteDetailAPIResponse parseResponse(JSONObject json) {
        try {
            return new FilmSuccessInviteDetailAPIResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public class FilmSuccessInviteDetailAPIResponse extends BasicResponse {
    	/**
    	 * Holds one entity per element of "data", in server order. It is empty when "data" is
    	 * absent or is not an array.
    	 */
    	public final List<SuccessWatchMovDetail> mList;
    	
    	public FilmSuccessInviteDetailAPIResponse(JSONObject json) throws JSONException {
            super(json);
            mList = new ArrayList<SuccessWatchMovDetail>();
            JSONArray dataArray = json.optJSONArray("data");
            if (dataArray == null) {
                dataArray = new JSONArray();
            }
            // Read once from the top level and copied onto every entity, so each row carries the
            // overall record count, not a per-row value.
            String omTotalRecordNum = json.optString("totalrecordnum");
            for(int i = 0; i < dataArray.length(); i++) 
            {
            	JSONObject tempObj = dataArray.optJSONObject(i);   
            	SuccessWatchMovDetail entity = new SuccessWatchMovDetail();
                entity.setAgreetime(tempObj.optString("agreetime"));
                entity.setDeclaration(tempObj.optString("declaration"));
                entity.setInviteId(tempObj.optString("id"));
                entity.setLevel(tempObj.optString("level"));
                // isNull is true both for a missing key and for JSON null. Testing it first stores
                // an empty nickname for JSON null instead of the text "null" that optString would
                // return.
                if(tempObj.isNull("nickname"))
                {
                	entity.setNickName("");
                }
                else
                {
                	entity.setNickName(tempObj.optString("nickname"));
                }
                
                // The photo is an object that holds the URL. When it is missing or is not an
                // object, the URL is stored as an empty string.
                String urlStr = tempObj.optJSONObject("photo") == null ? "" : tempObj.optJSONObject("photo").optString("url");
                entity.setPhoto(urlStr);
                entity.setSex(tempObj.optInt("sex"));
                entity.setState(tempObj.optString("state"));
                entity.setUserId(tempObj.optString("userid"));
                entity.setTotalrecordnum(omTotalRecordNum);
                entity.setBirth(tempObj.optString("birth"));
                // Stamped with the device clock at parse time, not with a server value.
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            } 
        }
    }
    
    /**
     * The four key names are handed to the superclass together with the caller's map.
     */
    public InvitingAPISuccessWatchMovDetail(final Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"uid", "inviteid", "start", "num"});
    }

}

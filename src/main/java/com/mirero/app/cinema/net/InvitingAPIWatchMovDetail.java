/*
 * Parses an invite-detail list into WatchMovInvitingDetail entities and adds one flag that covers
 * the whole response. The constructor passes the endpoint and parameter names to
 * CalvotorServerAPI. parseResponse builds InvitingAPIWatchMovDetailResponse, which first scans the
 * state of every record and then builds the entities, stamping each one with the result of the
 * scan. Reads are lenient, so missing fields come through as empty strings or zero.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.WatchMovInvitingDetail;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 邀请记录
public class InvitingAPIWatchMovDetail extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/filminvite/queryinvitedetaillist";

    /**
     * On JSONException the stack trace is printed and null is returned, so callers must test for
     * null.
     */
    public InvitingAPIWatchMovDetailResponse parseResponse(JSONObject json) {
        try {

            return new InvitingAPIWatchMovDetailResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public class InvitingAPIWatchMovDetailResponse extends BasicResponse {
    	public final List<WatchMovInvitingDetail> mList;
    	/**
    	 * The top-level record count, kept on the response and also copied onto each entity.
    	 */
    	public String mTotalRecordNum;
    	
    	public InvitingAPIWatchMovDetailResponse(JSONObject json) throws JSONException {
    		
        	super(json);
            mList = new ArrayList<WatchMovInvitingDetail>();
            JSONArray dataArray = json.optJSONArray("data");
            if (dataArray == null) {
                dataArray = new JSONArray();
            }
            mTotalRecordNum= json.optString("totalrecordnum");
            // Becomes "1" when any record has state "3" or "4", and stays "0" otherwise. The first
            // pass must finish before the second so that every entity gets the same value. For
            // states "1", "3", "2", all three entities get "1". An empty list leaves it "0".
            String haveSuccessInvite = "0";
            for(int i = 0; i < dataArray.length(); i++) 
            {
            	JSONObject tempObj = dataArray.optJSONObject(i);
            	String tempState = tempObj.optString("state");
            	if(tempState.equals("3") || tempState.equals("4"))
            	{
            		haveSuccessInvite = "1";
            	}
            }
            
            
            for(int i = 0; i < dataArray.length(); i++) 
            {
                JSONObject tempObj = dataArray.optJSONObject(i);   	
                WatchMovInvitingDetail entity = new WatchMovInvitingDetail();
                entity.setAgreetime(tempObj.optString("agreetime"));
                entity.setDeclaration(tempObj.optString("declaration"));
                entity.setInviteId(tempObj.optString("id"));
                entity.setLevel(tempObj.optString("level"));
                // Checking isNull first stores an empty nickname for JSON null instead of the text
                // "null" that optString would give.
                if(tempObj.isNull("nickname")){
                	entity.setNickName("");
                }else{
                	entity.setNickName(tempObj.optString("nickname"));
                }
                
                // A missing or non-object photo yields an empty URL.
                JSONObject photoObj = tempObj.optJSONObject("photo");
                String urlStr = photoObj == null ? "" : photoObj.optString("url");
                entity.setPhoto(urlStr);
                entity.setSex(tempObj.optInt("sex"));
                entity.setState(tempObj.optString("state"));
                entity.setUserId(tempObj.optString("userid"));
                entity.setTotalrecordnum(mTotalRecordNum);
                entity.setBirth(tempObj.optString("birth"));
                entity.setHaveSuccessInvite(haveSuccessInvite);
                // Taken from the device clock at parse time, not from the reply.
                entity.setCreateTime(System.currentTimeMillis());
                mList.add(entity);
            } 
        }
    }
    
    public InvitingAPIWatchMovDetail(final Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {"uid", "inviteid", "start", "num"});
    }
}

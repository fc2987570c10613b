/*
 * Fetches the people who answered one invitation and turns each data element into an
 * InvitingDetail. It makes two passes over the data. The first scans every element's state and
 * sets haveSuccessInvite to "1" if any state is "3" or "4". The second builds the entities and
 * stamps each with that flag and the reply's totalrecordnum. The params map supplies uid,
 * inviteid, start and num.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.InvitingDetail;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilmInviteDetailAPIWatchMovInviting extends CalvotorServerAPI {
    
    private static final String RELATIVE_URL = "/filminvite/queryinvitedetaillist";
    
    public FilmInviteDetailAPIWatchMovInviting(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] { "uid", "inviteid", "start", "num" });
    }
    
    @Override
    public FilmInviteDetailAPIResponse parseResponse(JSONObject json) {
        FilmInviteDetailAPIResponse response = null;
        try {
            response = new FilmInviteDetailAPIResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }
    
    public class FilmInviteDetailAPIResponse extends BasicResponse {
        public final List<InvitingDetail> mList = new ArrayList<InvitingDetail>();
        
        public FilmInviteDetailAPIResponse(JSONObject json) throws JSONException {
            super(json);
            
            // handle the JSONObject
            JSONArray dataArray = json.optJSONArray("data");
            // A missing data array is replaced with an empty one, so both loops do nothing and
            // mList stays empty.
            if (dataArray == null) {
                dataArray = new JSONArray();
            }
            String mTotalRecordNum = json.optString("totalrecordnum");
            
            // Computed before any entity is made because every entity must carry the same flag.
            // Example: states "1", "4", "2" give "1" on all three entities, while states "1", "2"
            // give "0".
            String haveSuccessInvite = "0";
            for (int i = 0; i < dataArray.length(); i++) {
                String tempState = dataArray.optJSONObject(i).optString("state");
                if (tempState.equals("3") || tempState.equals("4")) {
                    haveSuccessInvite = "1";
                }
            }
            
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject tempObj = dataArray.optJSONObject(i);
                InvitingDetail entity = new InvitingDetail();
                entity.setAgreetime(tempObj.optString("agreetime"));
                entity.setDeclaration(tempObj.optString("declaration"));
                entity.setInviteId(tempObj.optString("id"));
                entity.setLevel(tempObj.optString("level"));
                // A JSON null nickname becomes an empty string instead of the text "null" that
                // optString would return.
                if (tempObj.isNull("nickname")) {
                    entity.setNickName("");
                }else {
                    entity.setNickName(tempObj.optString("nickname"));
                }
                // photo is optional, and an absent or non-object value gives an empty URL.
                JSONObject photoObj = tempObj.optJSONObject("photo");
                String urlStr= photoObj == null ? "" : photoObj.optString("url");
                entity.setPhoto(urlStr);
                entity.setSex(tempObj.optInt("sex"));
                // state is kept in its string form, the same text compared in the first pass.
                entity.setState(tempObj.optString("state"));
                entity.setUserId(tempObj.optString("userid"));
                entity.setBirth(tempObj.optString("birth"));
                entity.setTotalrecordnum(mTotalRecordNum);
                entity.setHaveSuccessInvite(haveSuccessInvite);
                entity.setCreateTime(System.currentTimeMillis());
                
                mList.add(entity);
            }
        }
    }
}

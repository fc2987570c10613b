/*
 * Pages through the detail list for one film invitation, passing the caller's map and the keys
 * uid, inviteid, start and num to the base constructor. FilmInviteDetailAPIResponse turns each
 * data element into an AgreeWatchMovDetail. It reads fields leniently, so missing values become
 * empty strings or 0. If a JSONException occurs, its stack trace is printed and the response stays
 * null.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.AgreeWatchMovDetail;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitingAPIAgreeWatchMovDetail  extends CalvotorServerAPI {
    
    private static final String RELATIVE_URL = "/filminvite/queryinvitedetaillist";
    
    public InvitingAPIAgreeWatchMovDetail(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {
                "uid", "inviteid", "start", "num"
        });
    }
    
    @Override
    public FilmInviteDetailAPIResponse parseResponse(JSONObject obj) {
        FilmInviteDetailAPIResponse mFilmInviteDetailAPIResponse = null;
        try {
            mFilmInviteDetailAPIResponse = new FilmInviteDetailAPIResponse(obj);
        } catch ( JSONException e ) {
            e.printStackTrace();
        }
        return mFilmInviteDetailAPIResponse;
    }
    
    public class FilmInviteDetailAPIResponse extends BasicResponse {
        
        public final List<AgreeWatchMovDetail> mList = new ArrayList<AgreeWatchMovDetail>();
        
        public FilmInviteDetailAPIResponse(JSONObject json) throws JSONException {
            super(json);
            AgreeWatchMovDetail mAgreeWatchMovDetail = null;
            // A missing data key is treated as an empty list rather than as an error.
            JSONArray mJSONArray = json.optJSONArray("data");
            if (mJSONArray == null) {
                mJSONArray = new JSONArray();
            }
            // totalrecordnum is read once from the top level and copied into every entry, so each
            // item carries the overall record count.
            String mTotalRecordNum = json.optString("totalrecordnum");
            JSONObject tempObj = null;
            for ( int i = 0; i < mJSONArray.length(); i++ ) {
                tempObj = mJSONArray.optJSONObject(i);
                mAgreeWatchMovDetail = new AgreeWatchMovDetail();
                mAgreeWatchMovDetail.setAgreetime(tempObj.optString("agreetime"));
                mAgreeWatchMovDetail.setDeclaration(tempObj.optString("declaration"));
                // The invite id comes from each element's own id key.
                mAgreeWatchMovDetail.setInviteId(tempObj.optString("id"));
                mAgreeWatchMovDetail.setLevel(tempObj.optString("level"));
                // isNull is true both for an absent key and for an explicit JSON null, and in both
                // cases an empty nickname is stored without going through optString.
                if (tempObj.isNull("nickname")) {
                    mAgreeWatchMovDetail.setNickName("");
                } else {
                    mAgreeWatchMovDetail.setNickName(tempObj.optString("nickname"));
                }
                JSONObject photoObj = tempObj.optJSONObject("photo");
                // A missing or non-object photo gives an empty url.
                String urlStr = photoObj == null ? "" : photoObj.optString("url");
                mAgreeWatchMovDetail.setPhoto(urlStr);
                mAgreeWatchMovDetail.setSex(tempObj.optInt("sex"));
                mAgreeWatchMovDetail.setState(tempObj.optString("state"));
                mAgreeWatchMovDetail.setUserId(tempObj.optString("userid"));
                mAgreeWatchMovDetail.setTotalrecordnum(mTotalRecordNum);
                mAgreeWatchMovDetail.setBirth(tempObj.optString("birth"));
                // The creation time is the local time of parsing, not a server value.
                mAgreeWatchMovDetail.setCreateTime(System.currentTimeMillis());
                mList.add(mAgreeWatchMovDetail);
            }
        }
        
    }

}

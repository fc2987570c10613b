/*
 * Parses a page of film invitations into SpecificityMovInviting entities. The constructor passes
 * the paging, type and uid parameter names to CalvotorServerAPI. parseResponse builds
 * SpecificityInviteListQueryResponse, which walks the "data" array, copies each invitation, and
 * joins the nicknames and ids of its invitees into two space-separated strings. Core fields are
 * read with get calls, so a missing "data" array, "photo" object or other required field throws
 * JSONException and parseResponse returns null for the whole page. Counts, nickname, birth, agree
 * state and the invitee list are read leniently.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.dao.SpecificityMovInviting;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificityMovInviteListQueryAPI extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/filminvite/queryinvitelist";

    /**
     * Returns null on JSONException, so callers must check the result before using mList.
     */
    public SpecificityInviteListQueryResponse parseResponse(JSONObject json) {
        try {
            return new SpecificityInviteListQueryResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public class SpecificityInviteListQueryResponse extends BasicResponse {
        public final List<SpecificityMovInviting> mList;
        /**
         * The top-level total, also copied onto each entity.
         */
        public String totalRecordNum;

        public SpecificityInviteListQueryResponse(JSONObject json) throws JSONException {
            super(json);
            mList = new ArrayList<SpecificityMovInviting>();
            
            if(json != null)
            {
                totalRecordNum = json.optString("totalrecordnum");
                // Required: a reply without a "data" array fails the whole parse instead of
                // yielding an empty list.
                JSONArray dataArray = json.getJSONArray("data");
                for(int i = 0; i < dataArray.length(); i++) 
                {
                    SpecificityMovInviting entity = new SpecificityMovInviting();
                    JSONObject dataObj = dataArray.getJSONObject(i);
                    // Device time at parse, not a server timestamp.
                    entity.setCreateTime(System.currentTimeMillis());
                    entity.setTotalrecordnum(totalRecordNum);

                    entity.setInviteDobjRange(dataObj.getInt("invitedobjrange"));
                    entity.setSex(dataObj.getInt("sex")); 
                    entity.setDeclaration(dataObj.getString("declaration"));
                    entity.setFilmId(dataObj.getString("filmid")); 
                    entity.setState(dataObj.getInt("state"));
                    entity.setInviteDageGroup(dataObj.getInt("invitedagegroup"));
                    entity.setCinemaId(dataObj.getString("cinemaid"));
                    // The photo object is required, but its "url" may be missing, in which case it
                    // becomes an empty string.
                    String urlStr = dataObj.getJSONObject("photo").optString("url");
                    entity.setPhotoUrl(urlStr);
                    entity.setFilmPhoto(dataObj.getString("filmphoto"));
                    entity.setInviteId(dataObj.getString("id"));
                    entity.setLevel(dataObj.getString("level"));
                    entity.setWeiXin(dataObj.getString("weixin"));
                    entity.setPayer(dataObj.getInt("payer"));
                    entity.setIssueDate(dataObj.getString("issuedate"));
                    entity.setDatingtime(dataObj.getString("datingtime"));
                    entity.setFilmName(dataObj.getString("filmname"));
                    entity.setCinemaName(dataObj.getString("cinemaname"));
                    entity.setInvitorId(dataObj.getString("invitorid"));
                    entity.setQQ(dataObj.getString("qq"));
                    entity.setMobile(dataObj.getString("mobile"));
                    // These three counts are optional strings, and missing ones become empty
                    // strings.
                    entity.setViewCount(dataObj.optString("viewcount"));
                    entity.setUnreadAgreeCount(dataObj.optString("unreadagreecount"));
                    entity.setAgreeCount(dataObj.optString("agreecount"));
                    // isNull covers both absent and JSON-null nicknames, storing an empty name
                    // instead of the text "null".
                    if(dataObj.isNull("nickname"))
                    {
                        entity.setNickName("");
                    }
                    else
                    {
                        entity.setNickName(dataObj.optString("nickname"));
                    }
                    entity.setBirth(dataObj.optString("birth"));
                    entity.setAgreeState(dataObj.optString("agreestate"));
                    
                    // Optional: a missing or non-array value leaves both joined strings empty.
                    JSONArray invitedsArray = dataObj.optJSONArray("inviteds");
                    String invitedsNickNames = "";
                    String invitedsUids = "";
                    if(invitedsArray != null && invitedsArray.length() > 0)
                    {
                        for(int m = 0; m < invitedsArray.length(); m++)
                        {
                            JSONObject invitedsObj = invitedsArray.optJSONObject(m);
                            String nick;
                            if(invitedsObj.isNull("nick"))
                            {
                                nick = "";
                            }
                            else
                            {
                                nick = invitedsObj.optString("nick");
                            }
                           
                            String uid = invitedsObj.optString("uid");
                            // Invitees without a nickname are skipped completely, uid included, so
                            // names and ids stay aligned position by position. A separator goes
                            // before every entry except the first. For example, nicks "A", null,
                            // "B" with uids "1", "2", "3" give "A B" and "1 3".
                            if(!TextUtils.isEmpty(nick))
                            {
                                if(!TextUtils.isEmpty(invitedsNickNames))
                                {
                                    invitedsNickNames = invitedsNickNames + " ";
                                    invitedsUids = invitedsUids + " ";
                                }
                               
                                invitedsNickNames = invitedsNickNames + nick;
                                invitedsUids = invitedsUids + uid;
                            }
                        }
                    }
                    
                    // When no invitee had a nickname, neither setter is called, so the entity
                    // keeps its own defaults for both fields.
                    if(!TextUtils.isEmpty(invitedsNickNames))
                    {
                        entity.setInvitedsName(invitedsNickNames);
                        entity.setInvitedsId(invitedsUids);
                    }
                    
                    mList.add(entity);
                }
            }
        }
    }
    
    public SpecificityMovInviteListQueryAPI(final Map<String, Object> params) {
        // These key names go to the superclass together with the caller's map.
        super(RELATIVE_URL, params, new String[] {"start", "num", "type", "uid"});
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }
    
    @Override
    public int isCookiedRequired() {
        return 2;
    }
}

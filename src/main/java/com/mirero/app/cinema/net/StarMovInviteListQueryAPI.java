/*
 * Parses a page of film invitations into StarMovInviting entities, in the same way as the other
 * invite-list parser but with stricter invitee reads. The constructor passes the paging, type and
 * uid parameter names to CalvotorServerAPI. parseResponse builds StarInviteListQueryResponse,
 * which walks the "data" array, copies each invitation, and joins its invitees' nicknames and ids
 * into two space-separated strings. Any required field read with a get call that is missing throws
 * JSONException, and parseResponse then returns null for the whole page.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.dao.StarMovInviting;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarMovInviteListQueryAPI extends CalvotorServerAPI  {
    private static final String RELATIVE_URL = "/filminvite/queryinvitelist";

    /**
     * Returns null on JSONException, so callers must check the result before reading mList.
     */
    public StarInviteListQueryResponse parseResponse(JSONObject json) {
        try {
            return new StarInviteListQueryResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public class StarInviteListQueryResponse extends BasicResponse {
        public final List<StarMovInviting> mList;
        /**
         * The top-level total, also copied onto each entity.
         */
        public String totalRecordNum;

        public StarInviteListQueryResponse(JSONObject json) throws JSONException {
            super(json);
            mList = new ArrayList<StarMovInviting>();
            
            if(json != null)
            {
                totalRecordNum = json.optString("totalrecordnum");
                // Required: a reply without a "data" array fails the whole parse instead of giving
                // an empty list.
                JSONArray dataArray = json.getJSONArray("data");
                for(int i = 0; i < dataArray.length(); i++) 
                {
                    StarMovInviting entity = new StarMovInviting();
                    JSONObject dataObj = dataArray.getJSONObject(i);
                    // Device time at parse, not a server timestamp.
                    entity.setCreateTime(System.currentTimeMillis());
                    entity.setInviteDobjRange(dataObj.getInt("invitedobjrange"));
                    entity.setSex(dataObj.getInt("sex")); 
                    entity.setDeclaration(dataObj.getString("declaration"));
                    entity.setTotalrecordnum(totalRecordNum);
                    entity.setFilmId(dataObj.getString("filmid")); 
                    entity.setState(dataObj.getInt("state"));
                    entity.setInviteDageGroup(dataObj.getInt("invitedagegroup"));
                    entity.setCinemaId(dataObj.getString("cinemaid"));
                    // The photo object is required, while a missing "url" inside it becomes an
                    // empty string.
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
                    // These three counts are optional, and missing ones become empty strings.
                    entity.setViewCount(dataObj.optString("viewcount"));
                    entity.setUnreadAgreeCount(dataObj.optString("unreadagreecount"));
                    entity.setAgreeCount(dataObj.optString("agreecount"));
                    // isNull catches both an absent and a JSON-null nickname, storing an empty
                    // name instead of the text "null".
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
                   
                   
                    // getJSONArray throws when "inviteds" is missing or is not an array, so one
                    // invitation without an invitee list fails the whole page.
                    JSONArray invitedsArray = dataObj.getJSONArray("inviteds");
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
                           
                            // uid is required for every invitee, even one whose nickname is empty
                            // and will be skipped. A missing uid aborts the parse.
                            String uid = invitedsObj.getString("uid");
                            // Only invitees with a nickname are joined, with a space before every
                            // entry except the first, so the two strings line up. For example,
                            // nicks "A", "", "B" with uids "1", "2", "3" give "A B" and "1 3".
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
                    
                    // If no invitee had a nickname, neither setter is called and the entity keeps
                    // its defaults.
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
    
    public StarMovInviteListQueryAPI(final Map<String, Object> params) {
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

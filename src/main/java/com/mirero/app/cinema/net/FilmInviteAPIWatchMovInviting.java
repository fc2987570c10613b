/*
 * Loads the home-page invitation list for a city and flattens it into MovInvite entities. The
 * reply's data array holds groups, and each group has a type, an rcnt and a wmi array of
 * invitations. At most the first three invitations of each group become entities. Each one is
 * tagged with its group's type and rcnt and with the reply's totalrecordnum. The third kept entry
 * of a group gets showMore "1" and the others "0". parseResponse returns null if a JSONException
 * escapes, so one bad group discards the whole list.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.dao.MovInvite;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilmInviteAPIWatchMovInviting extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/filminvite/indexinvitelist";

    public FilmInviteAPIWatchMovInviting(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] { "start", "uid", "cityid",
                "num" });
    }
    
    @Override
    public FilmInviteAPIWatchMovInvitingResponse parseResponse(JSONObject json) {
        FilmInviteAPIWatchMovInvitingResponse response = null;
        try {
            response = new FilmInviteAPIWatchMovInvitingResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }
    
    public class FilmInviteAPIWatchMovInvitingResponse extends BasicResponse {
        /**
         * Holds entities from all groups in order: group by group, and within a group in wmi
         * order.
         */
        public final List<MovInvite> mList = new ArrayList<MovInvite>();
        /**
         * Kept as the raw string from totalrecordnum, empty if absent, and copied onto every
         * entity.
         */
        public final String mTotalRecordNum;
        
        public FilmInviteAPIWatchMovInvitingResponse(JSONObject json) throws JSONException {
            super(json);
            
            // handle the JSONObject
            JSONArray dataArray = json.optJSONArray("data");
            mTotalRecordNum = json.optString("totalrecordnum");
            
            // A missing or empty data array leaves mList empty without failing.
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    // getJSONObject throws if a data element is not an object, which fails the
                    // whole response.
                    JSONObject dataObj = dataArray.getJSONObject(i);
                    String type = dataObj.optString("type");
                    String rcnt = dataObj.optString("rcnt");
                    JSONArray wmiArray = dataObj.optJSONArray("wmi");
                    // Caps each group at three entries. Example: a wmi of five items yields
                    // entities for indices 0, 1 and 2 only, and a wmi of two yields two entities,
                    // neither flagged.
                    int tempCount = wmiArray.length();
                    if (tempCount > 3) {
                        tempCount = 3;
                    }
                    for (int j = 0; j < tempCount; j++) {
                        JSONObject temObj = wmiArray.optJSONObject(j);
                        
                        // construct the entity
                        MovInvite entity = new MovInvite();
                        // Only index 2 gets showMore "1". That index is reached only when a group
                        // has at least three invitations, so a group of exactly three is flagged
                        // too.
                        if (j==2) {
                            entity.setShowMore("1");
                        } else {
                            entity.setShowMore("0");
                        }
                        entity.setType(type);
                        entity.setRcnt(rcnt);
                        // Fields read with opt* fall back to 0 or an empty string when absent.
                        entity.setInviteDobjRange(temObj.optInt("invitedobjrange"));
                        
                        entity.setSex(temObj.optInt("sex"));
                        
                        entity.setDeclaration(temObj.optString("declaration"));
                        String nickName = temObj.optString("nickname");
                        entity.setNickName(nickName);
                        entity.setFilmId(temObj.optString("filmid"));
                        entity.setState(temObj.optInt("state"));
                        entity.setInviteDageGroup(temObj.optInt("invitedagegroup"));
                        entity.setCinemaId(temObj.optString("cinemaid"));
                        JSONObject photo = temObj.optJSONObject("photo");
                        entity.setPhotoUrl(photo != null ? photo.optString("url") : "");
                        entity.setFilmPhoto(temObj.optString("filmphoto"));
                        entity.setInviteId(temObj.optString("id"));
                        entity.setLevel(temObj.optString("level"));
                        entity.setWeiXin(temObj.optString("weixin"));
                        // payer is the one field read with getInt, so a missing or non-integer
                        // payer aborts parsing of the whole response.
                        entity.setPayer(temObj.getInt("payer"));
                        entity.setIssueDate(temObj.optString("issuedate"));
                        entity.setFilmName(temObj.optString("filmname"));
                        entity.setCinemaName(temObj.optString("cinemaname"));
                        entity.setInvitorId(temObj.optString("invitorid"));
                        entity.setDatingtime(temObj.optString("datingtime"));
                        entity.setQQ(temObj.optString("qq"));
                        entity.setMobile(temObj.optString("mobile"));
                        entity.setAgreeState(temObj.optString("agreestate"));
                        entity.setBirth(temObj.optString("birth"));
                        entity.setViewCount(temObj.optString("viewcount"));
                        entity.setUnreadAgreeCount(temObj.optString("unreadagreecount"));
                        entity.setAgreeCount(temObj.optString("agreecount"));
                        // Local parse time for each entity.
                        entity.setCreateTime(System.currentTimeMillis());
                        
                        // Invited users' nicks are joined with single spaces and their uids in
                        // matching order, and an entry with an empty nick is left out of both.
                        // Example: nicks X and Y with uids 7 and 9 give "X Y" and "7 9".
                        JSONArray invitedsArray = temObj.optJSONArray("inviteds");
                        String invitedsNickNames = "";
                        String invitedsUids = "";
                        if (invitedsArray != null && invitedsArray.length() > 0) {
                            for (int m = 0; m < invitedsArray.length(); m++) {
                                JSONObject invitedsObj = invitedsArray.optJSONObject(m);
                                
                                String nick = invitedsObj.optString("nick");
                                String uid = invitedsObj.optString("uid");
                                if (!TextUtils.isEmpty(nick)) {
                                    // The separator goes in only after the first kept nick.
                                    if (!TextUtils.isEmpty(invitedsNickNames)) {//非第一个
                                        invitedsNickNames += " ";
                                        invitedsUids += " ";
                                    }
                                    invitedsNickNames += nick;
                                    invitedsUids += uid;
                                }
                            }
                        }
                        // Left unset when no nick was found.
                        if (!TextUtils.isEmpty(invitedsNickNames)) {
                            entity.setInvitedsName(invitedsNickNames);
                            entity.setInvitedsId(invitedsUids);
                        }
                        
                        // Every entity carries the same reply-level total, not a per-group count.
                        entity.setTotalrecordnum(mTotalRecordNum);
                        
                        mList.add(entity);
                    }
                }
            }
        }
    }
    
}

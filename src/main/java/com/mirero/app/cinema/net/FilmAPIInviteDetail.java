/*
 * Fetches the detail of one invitation for a user and maps its watchmovinviting object onto a
 * single WatchMovInviting entity. The uid, inviteid, start and num values are fixed at
 * construction. getRequestParams adds them to the base parameters. parseResponse builds the nested
 * response, whose constructor does all the reading. Most fields fall back to defaults when absent,
 * so a sparse invite object still yields an entity.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.dao.WatchMovInviting;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilmAPIInviteDetail extends CalvotorServerAPI {
    
    private static final String RELATIVE_URL = "/filminvite/queryinvitedetaillist";
    
    private final String mUId;
    private final String mInviteId;
    private final int mStart;
    private final int mNum;
    
    public FilmAPIInviteDetail(String uid, String inviteid, int start, int num) {
        super(RELATIVE_URL);
        this.mUId = uid;
        this.mInviteId = inviteid;
        this.mStart = start;
        this.mNum = num;
    }
    
    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("uid", mUId);
        ret.put("inviteid", mInviteId);
        // start and num are stored as ints and sent as decimal strings; for example 0 and 20
        // become "0" and "20".
        ret.put("start", Integer.toString(mStart));
        ret.put("num", Integer.toString(mNum));
        return ret;
    }
    
    /**
     * Returns null on JSONException. In this class only watchmovinviting and payer are read with
     * get*, so a missing invite object or a missing or non-integer payer fails the whole response.
     */
    @Override
    public FilmAPIInviteDetailResponse parseResponse(JSONObject json) {
        FilmAPIInviteDetailResponse response = null;
        try {
            response = new FilmAPIInviteDetailResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }
    
    public class FilmAPIInviteDetailResponse extends BasicResponse {
        /**
         * Created empty along with the response and filled in place by the constructor, so callers
         * read it directly.
         */
        public final WatchMovInviting entity = new WatchMovInviting();
        
        public FilmAPIInviteDetailResponse(JSONObject json) throws JSONException {
            super(json);
            // handle the JSONObject 
            JSONObject temObj = json.getJSONObject("watchmovinviting");
            // For absent keys, optInt gives 0 and optString an empty string, so missing fields
            // show up on the entity as those defaults.
            entity.setInviteDobjRange(temObj.optInt("invitedobjrange"));
            entity.setSex(temObj.optInt("sex"));
            entity.setDeclaration(temObj.optString("declaration"));
            String nickName = temObj.optString("nickname");
            entity.setNickName(nickName);
            entity.setFilmId(temObj.optString("filmid"));
            entity.setState(temObj.optInt("state"));
            entity.setInviteDageGroup(temObj.optInt("invitedagegroup"));
            entity.setCinemaId(temObj.optString("cinemaid"));
            // A missing or non-object photo gives an empty photo URL instead of a failure.
            JSONObject photo = temObj.optJSONObject("photo");
            entity.setPhotoUrl(photo != null ? photo.optString("url") : "");
            entity.setFilmPhoto(temObj.optString("filmphoto"));
            entity.setInviteId(temObj.optString("id"));
            entity.setLevel(temObj.optString("level"));
            entity.setWeiXin(temObj.optString("weixin"));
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
            // The type is set to "2" for every entity built here, whatever the server sends.
            entity.setType("2");
            // Local parse time, not a server timestamp.
            entity.setCreateTime(System.currentTimeMillis());
            
            // Invited users' nicks are joined with single spaces, and their uids are joined in the
            // same order. Entries with an empty nick are skipped. A JSON null nick is not
            // special-cased here, so optString turns it into the text "null", which counts as
            // non-empty.
            JSONArray invitedsArray = temObj.optJSONArray("inviteds");
            String invitedsNickNames = "";
            String invitedsUids = "";
            if (invitedsArray != null && invitedsArray.length() > 0) {
                for (int m = 0; m < invitedsArray.length(); m++) {
                    JSONObject invitedsObj = invitedsArray.optJSONObject(m);
                    
                    String nick = invitedsObj.optString("nick");
                    String uid = invitedsObj.optString("uid");
                    if (!TextUtils.isEmpty(nick)) {
                        // The separator goes in only after the first kept nick, so neither string
                        // begins with a space.
                        if (!TextUtils.isEmpty(invitedsNickNames)) {//非第一个
                            invitedsNickNames += " ";
                            invitedsUids += " ";
                        }
                        invitedsNickNames += nick;
                        invitedsUids += uid;
                    }
                }
            }
            // If no nick was collected, the invited name and id stay unset.
            if (!TextUtils.isEmpty(invitedsNickNames)) {
                entity.setInvitedsName(invitedsNickNames);
                entity.setInvitedsId(invitedsUids);
            }
        }
    }
}

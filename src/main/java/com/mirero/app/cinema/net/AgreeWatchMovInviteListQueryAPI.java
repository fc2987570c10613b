/*
 * Requests a page of watch-movie invitations and turns the reply into a list of
 * AgreeWatchMovInviting entities. The constructor passes three things to the base request class:
 * the endpoint path, a caller-supplied parameter map, and the keys start, num, type and uid.
 * parseResponse builds the nested response object, whose constructor does all the JSON reading. If
 * any JSONException is raised while reading, parseResponse returns null instead of a partial list.
 * That includes a missing required field in any single item.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.dao.AgreeWatchMovInviting;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgreeWatchMovInviteListQueryAPI extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/filminvite/queryinvitelist";

    public AgreeWatchMovInviteListQueryAPI(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] { "start", "num", "type",
                "uid" });
    }

    @Override
    public AgreeWatchMovInviteListQueryResponse parseResponse(JSONObject json) {
        // Callers must check for null, because a parse failure is printed and swallowed rather
        // than rethrown.
        AgreeWatchMovInviteListQueryResponse response = null;
        try {
            response = new AgreeWatchMovInviteListQueryResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;

    }

    public class AgreeWatchMovInviteListQueryResponse extends BasicResponse {
        /**
         * Read from totalrecordnum with getInt, so a missing or non-integer value aborts the whole
         * parse. It is the server's figure and can differ from mList.size().
         */
        public int totalRecordNum;
        /**
         * Filled in server order, one entity per element of data. It stays empty when json is
         * null.
         */
        public final List<AgreeWatchMovInviting> mList = new ArrayList<AgreeWatchMovInviting>();

        public AgreeWatchMovInviteListQueryResponse(JSONObject json)
                throws JSONException {
            super(json);

            // When json is null nothing below runs, so totalRecordNum stays 0 and mList stays
            // empty.
            if (json != null) {
                totalRecordNum = json.getInt("totalrecordnum");
                JSONArray dataArray = json.getJSONArray("data");

                for (int i = 0; i < dataArray.length(); i++) {
                    AgreeWatchMovInviting entity = new AgreeWatchMovInviting();
                    JSONObject dataObj = dataArray.getJSONObject(i);

                    // Stamps the local parse time, not a server value, so every entity parsed in
                    // one call gets a near-identical timestamp.
                    entity.setCreateTime(System.currentTimeMillis());

                    entity.setInviteDageGroup(dataObj.getInt("invitedagegroup"));

                    entity.setInviteId(dataObj.getString("id"));

                    entity.setLevel(dataObj.getString("level"));

                    entity.setSex(dataObj.getInt("sex"));

                    // photo must be present as an object because it is read with getJSONObject.
                    // Its url is optional and becomes an empty string when absent.
                    JSONObject photo = dataObj.getJSONObject("photo");
                    entity.setPhotoUrl(photo.optString("url"));

                    entity.setDeclaration(dataObj.getString("declaration"));

                    entity.setState((dataObj.getInt("state")));

                    entity.setDatingTime(dataObj.getString("datingtime"));

                    entity.setIssuedate((dataObj.getString("issuedate")));

                    entity.setInvitorid(dataObj.getString("invitorid"));

                    entity.setAgreeState((dataObj.getInt("agreestate")));

                    entity.setFilmId((dataObj.getString("filmid")));

                    entity.setCinemaId((dataObj.getString("cinemaid")));

                    // Unlike most fields here, cinemaname and the counts below use optString, so
                    // their absence gives an empty string instead of failing the parse.
                    entity.setCinemaName((dataObj.optString("cinemaname")));

                    entity.setWeiXin((dataObj.getString("weixin")));

                    entity.setFilmPhoto((dataObj.getString("filmphoto")));

                    entity.setPayer(dataObj.getInt("payer"));

                    entity.setFilmName((dataObj.getString("filmname")));

                    entity.setCinemaId(dataObj.getString("cinemaid"));

                    entity.setViewCount((dataObj.optString("viewcount")));

                    entity.setUnreadAgreeCount(dataObj
                            .optString("unreadagreecount"));

                    entity.setAgreeCount(dataObj.optString("agreecount"));

                    entity.setQQ(dataObj.getString("qq"));

                    entity.setMobile(dataObj.getString("mobile"));


                    // isNull is checked first because optString on a JSON null returns the text
                    // "null". This keeps a null nickname as an empty string.
                    if (dataObj.isNull("nickname")) {
                        entity.setNickName("");
                    } else {
                        entity.setNickName(dataObj.optString("nickname"));
                    }

                    entity.setInviteDobjRange(dataObj
                            .getString("invitedobjrange"));

                    entity.setBirth(dataObj.getString("birth"));


                    // Joins the nicks and uids of invited users into two space-separated strings
                    // kept in step, and an entry with an empty or null nick adds to neither.
                    // Example: nicks A, null, B with uids 1, 2, 3 give "A B" and "1 3".
                    JSONArray invitedsArray = dataObj.optJSONArray("inviteds");
                    String invitedsNickNames = "";
                    String invitedsUids = "";
                    if (invitedsArray != null && invitedsArray.length() > 0) {
                        for (int m = 0; m < invitedsArray.length(); m++) {
                            JSONObject invitedsObj = invitedsArray
                                    .optJSONObject(m);

                            String nick;
                            if (invitedsObj.isNull("nick")) {
                                nick = "";
                            } else {
                                nick = invitedsObj.optString("nick");
                            }

                            String uid = invitedsObj.optString("uid");
                            if (!TextUtils.isEmpty(nick)) {
                                // A separator is added only after something has already been
                                // appended, so neither string starts with a space.
                                if (!TextUtils.isEmpty(invitedsNickNames)) {// 非第一个
                                    invitedsNickNames += " ";
                                    invitedsUids += " ";
                                }
                                invitedsNickNames += nick;
                                invitedsUids += uid;
                            }
                        }
                    }
                    // When no invited entry had a nick, these setters are not called and the
                    // entity keeps its constructed defaults.
                    if (!TextUtils.isEmpty(invitedsNickNames)) {
                        entity.setInvitedsName(invitedsNickNames);
                        entity.setInvitedsId(invitedsUids);
                    }

                    mList.add(entity);
                }
            }
        }

    }

}

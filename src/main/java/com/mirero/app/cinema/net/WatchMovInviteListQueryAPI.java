/*
 * Requests the invite list from "/filminvite/queryinvitelist" and turns the JSON reply into
 * WatchMovInviting entities. parseResponse builds the inner response, which reads the total count
 * and copies each item of the "data" array into an entity. Invitees that have a nick are joined
 * into space-separated name and uid strings. A missing required key raises JSONException, which
 * parseResponse logs and turns into null, so callers get either the whole list or null.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.dao.WatchMovInviting;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchMovInviteListQueryAPI extends CalvotorServerAPI {

	private static final String RELATIVE_URL = "/filminvite/queryinvitelist";
	
	public WatchMovInviteListQueryAPI(Map<String, Object> params) {
		// These four keys go to the base class as the required parameters of the request.
		super(RELATIVE_URL, params, new String[]{"start", "num", "type", "uid"});
	}

	@Override
	public WatchMovInviteListQueryResponse parseResponse(JSONObject json) {
		WatchMovInviteListQueryResponse r = null;
		try {
			r = new WatchMovInviteListQueryResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
			r =  null;
		}
		return r;
	}

	@Override
	public int getHttpRequestType() {
		return 2;
	}
	
	@Override
	public int isCookiedRequired() {
		return 2;
	}

	public class WatchMovInviteListQueryResponse extends BasicResponse {
		/**
		 * Filled in the order of the "data" array; stays empty when json is null.
		 */
		public final List<WatchMovInviting> mList = new ArrayList<WatchMovInviting>();
		/**
		 * Read with getInt, so a missing or non-numeric count fails the whole parse.
		 */
		public int totalRecordNum = 0;
		
		public WatchMovInviteListQueryResponse (JSONObject json) throws JSONException {
			super(json);
			if (json != null) {
				totalRecordNum = json.getInt("totalrecordnum");
				JSONArray data = json.getJSONArray("data");
				
				for (int i = 0; i < data.length(); i++) {
					WatchMovInviting entity = new WatchMovInviting();
					JSONObject jItem = data.getJSONObject(i);
					// The creation time is the local parse time, not a value sent by the server.
					entity.setCreateTime(System.currentTimeMillis());
					entity.setInviteDobjRange(jItem.getInt("invitedobjrange"));
					entity.setSex(jItem.getInt("sex"));
					entity.setDeclaration(jItem.getString("declaration"));
					entity.setFilmId(jItem.getString("filmid"));
					entity.setState(jItem.getInt("state"));
					entity.setInviteDageGroup(jItem.getInt("invitedagegroup"));
					entity.setCinemaId(jItem.getString("cinemaid"));
					// The photo object is required, but optString yields "" when it has no url.
					JSONObject photoObj=jItem.getJSONObject("photo");
					entity.setPhotoUrl(photoObj.optString("url"));
					entity.setFilmPhoto(jItem.getString("filmphoto"));
					entity.setInviteId(jItem.getString("id"));
					entity.setLevel(jItem.getString("level"));
					entity.setWeiXin(jItem.getString("weixin"));
					entity.setPayer(jItem.getInt("payer"));
					entity.setIssueDate(jItem.getString("issuedate"));
					entity.setDatingtime(jItem.getString("datingtime"));
					entity.setFilmName(jItem.getString("filmname"));
					entity.setCinemaName(jItem.getString("cinemaname"));
					entity.setInvitorId(jItem.getString("invitorid"));
					entity.setQQ(jItem.getString("qq"));
					entity.setMobile(jItem.getString("mobile"));
					
					
					// These counts are optional and kept as strings; absent keys become "".
					entity.setViewCount(jItem.optString("viewcount"));
					entity.setUnreadAgreeCount(jItem.optString("unreadagreecount"));
					entity.setAgreeCount(jItem.optString("agreecount"));
					// isNull catches both a missing key and an explicit JSON null, which optString
					// would otherwise return as the text "null".
					if(jItem.isNull("nickname")){
						entity.setNickName("");
					}else{
						entity.setNickName(jItem.optString("nickname"));
					}
					entity.setBirth(jItem.getString("birth"));
					entity.setAgreeState(jItem.getString("agreestate"));
					
					//invitedsname，inviteduid字段
					JSONArray invitedsArr=jItem.getJSONArray("inviteds");
					String invitedsName="";
					String inviteduid="";
					// Example: inviteds
					// [{nick:"A",uid:"1"},{nick:null,uid:"2"},{nick:"B",uid:"3"}] gives names "A
					// B" and uids "1 3". Entries without a nick are skipped, so the positions in
					// the two strings match. The uid is still read with getString, so a missing
					// uid throws even when the nick is empty.
					for(int j=0;j<invitedsArr.length();j++){
						JSONObject invitedsObj=invitedsArr.getJSONObject(j);
						String nick="";
						if(invitedsObj.isNull("nick")){
							nick="";
						}else{ 
							nick=invitedsObj.optString("nick");
						}
						String uid=invitedsObj.getString("uid");
						//以空格分开
						if(!TextUtils.isEmpty(nick)){
							if(!TextUtils.isEmpty(invitedsName)){
								invitedsName +=" ";
								inviteduid +=" ";
							}
							invitedsName +=nick;
							inviteduid +=uid;
						}
					}
					
					
					// Set only when at least one invitee had a nick; otherwise the entity keeps
					// whatever values it had before.
					if(invitedsName!=null&& !TextUtils.isEmpty(inviteduid)){
						entity.setInvitedsName(invitedsName);
						entity.setInvitedsId(inviteduid);
					}
					mList.add(entity);
				}
			}
		}
	}

}

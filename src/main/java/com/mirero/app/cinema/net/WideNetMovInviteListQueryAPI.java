/*
 * Requests the same invite list endpoint as the other list query but fills WideNetMovInviting
 * entities. Its parse is more lenient: the total count, birth and agreestate are read with
 * optString. The total count is also copied onto every entity. parseResponse builds the inner
 * response and turns any JSONException into a logged null result. Invitees with a nick are joined
 * into space-separated name and uid strings.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.dao.WideNetMovInviting;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WideNetMovInviteListQueryAPI extends CalvotorServerAPI {
	private static final String RELATIVE_URL = "/filminvite/queryinvitelist";
	
	public WideNetMovInviteListQueryAPI(Map<String, Object> params) {
		// start, num, type and uid are passed to the base class as the required parameters.
		super(RELATIVE_URL, params, new String[]{"start", "num", "type", "uid"});
	}

	@Override
	public WideNetInviteListQueryResponse parseResponse(JSONObject json) {
		WideNetInviteListQueryResponse r = null;
		try {
			r = new WideNetInviteListQueryResponse(json);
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

	public class WideNetInviteListQueryResponse extends BasicResponse {
		public final List<WideNetMovInviting> mList = new ArrayList<WideNetMovInviting>();
		/**
		 * Read with optString, so an absent count becomes "" rather than failing the parse.
		 */
		public String totalRecordNum;
		
		public WideNetInviteListQueryResponse (JSONObject json) throws JSONException {
			super(json);
			if (json != null) {
				totalRecordNum = json.optString("totalrecordnum");
				// "data" is still required; if it is missing, the whole response becomes null
				// through parseResponse.
				JSONArray data = json.getJSONArray("data");
				
				for (int i = 0; i < data.length(); i++) {
					WideNetMovInviting entity = new WideNetMovInviting();
					JSONObject jItem = data.getJSONObject(i);
					// Stamped with the local time of parsing, not a server value.
					entity.setCreateTime(System.currentTimeMillis());
					entity.setInviteDobjRange(jItem.getInt("invitedobjrange"));
					entity.setSex(jItem.getInt("sex"));
					entity.setDeclaration(jItem.getString("declaration"));
					// Each entity carries the list-wide total, so it is available without the
					// response object.
					entity.setTotalrecordnum(totalRecordNum);
					entity.setFilmId(jItem.getString("filmid"));
					entity.setState(jItem.getInt("state"));
					entity.setInviteDageGroup(jItem.getInt("invitedagegroup"));
					entity.setCinemaId(jItem.getString("cinemaid"));
					// The photo object is required; its url falls back to "" when absent.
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
					
					
					// Optional counts are stored as strings, with "" for absent keys.
					entity.setViewCount(jItem.optString("viewcount"));
					entity.setUnreadAgreeCount(jItem.optString("unreadagreecount"));
					entity.setAgreeCount(jItem.optString("agreecount"));
					// isNull covers both a missing key and a JSON null, which optString would
					// return as "null".
					if(jItem.isNull("nickname")){
						entity.setNickName("");
					}else{
						entity.setNickName(jItem.optString("nickname"));
					}
					// Unlike the list query that builds WatchMovInviting, birth and agreestate are
					// optional here, and items without them parse with "".
					entity.setBirth(jItem.optString("birth"));
					entity.setAgreeState(jItem.optString("agreestate"));
					
					//invitedsname，inviteduid字段
					JSONArray invitedsArr=jItem.getJSONArray("inviteds");
					String invitedsName="";
					String inviteduid="";
					// Example: nicks "A", null, "B" with uids "1", "2", "3" give names "A B" and
					// ids "1 3". The uid is read with getString for every entry, even one that is
					// later skipped.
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
					
					
					// Guarded on the name string; names and ids are only added together, so the id
					// string is non-empty whenever this holds.
					if(!TextUtils.isEmpty(invitedsName)){
						entity.setInvitedsName(invitedsName);
						entity.setInvitedsId(inviteduid);
					}
					mList.add(entity);
				}
			}
		}
	}

}

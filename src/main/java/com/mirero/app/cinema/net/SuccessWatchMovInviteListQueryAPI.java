/*
 * Fetches a list of film-watching invitations from the server and turns the JSON reply into a list
 * of invitation objects. The constructor passes the caller's parameter map to the base API along
 * with four keys: start, num, type and uid. parseResponse wraps the reply in the nested response
 * class. That class reads the total record count and builds one SuccessWatchMovInviting per
 * element of the data array. A JSONException thrown anywhere in that parse is only printed, and
 * parseResponse then returns null.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.dao.SuccessWatchMovInviting;
import com.mirero.sdk.net.http.BasicResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuccessWatchMovInviteListQueryAPI extends CalvotorServerAPI{

	private static final String RELATIVE_URL = "/filminvite/queryinvitelist";
	
	public SuccessWatchMovInviteListQueryAPI(Map<String, Object> params) {
		super(RELATIVE_URL, params, new String[] {"start", "num", "type", "uid"});
	}
	
	@Override
	public SuccessWatchMovInviteListQueryResponse parseResponse(
			JSONObject obj) {
		// Stays null when any required field is missing or has the wrong type, so callers must
		// check for null before reading mList.
		SuccessWatchMovInviteListQueryResponse ret = null;
		try {
			ret = new SuccessWatchMovInviteListQueryResponse(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public class SuccessWatchMovInviteListQueryResponse extends BasicResponse{
		/**
		 * Items are added in the order of the server's data array, and the list is empty when obj
		 * is null or data is empty.
		 */
		public final List<SuccessWatchMovInviting> mList;
		/**
		 * Read from totalrecordnum; it can differ from mList.size() when start and num ask for
		 * only a slice of the records.
		 */
		public int totalRecordNum;
		
		public SuccessWatchMovInviteListQueryResponse(JSONObject obj) throws JSONException {
			super(obj);
			mList = new ArrayList<SuccessWatchMovInviting>();
			// When obj is null this block is skipped, leaving mList empty and totalRecordNum at 0.
			if(obj != null){
				totalRecordNum = obj.getInt("totalrecordnum");
				JSONArray dataArray = obj.getJSONArray("data");
				for(int i = 0; i < dataArray.length(); i++){
					SuccessWatchMovInviting item = new SuccessWatchMovInviting();
					JSONObject dataObj = dataArray.getJSONObject(i);
					// Stamped with the local clock at parse time, so every item in one reply gets
					// nearly the same value.
					item.setCreateTime(System.currentTimeMillis());
					// Fields read with get* are required: one missing key throws and discards the
					// whole list. Fields read with opt* fall back to an empty string.
					item.setInviteDageGroup(dataObj.getInt("invitedagegroup"));
					item.setInviteId(dataObj.getString("id"));
					item.setLevel(dataObj.getString("level"));
					item.setSex(dataObj.getInt("sex"));
					// photo must be present as an object, but its url is optional and becomes an
					// empty string when absent.
					JSONObject photoObj = dataObj.getJSONObject("photo");
					item.setPhotoUrl(photoObj.optString("url"));
					item.setDeclaration(dataObj.getString("declaration"));
					item.setState(dataObj.getInt("state"));
					item.setDatingTime(dataObj.getString("datingtime"));
					item.setIssuedate(dataObj.getString("issuedate"));
					item.setInvitorid(dataObj.getString("invitorid"));
					item.setAgreeState(dataObj.getInt("agreestate"));
					item.setFilmId(dataObj.getString("filmid"));
					item.setCinemaId(dataObj.getString("cinemaid"));
					item.setWeiXin(dataObj.getString("weixin"));
					item.setFilmPhoto(dataObj.getString("filmphoto"));
					item.setPayer(dataObj.getInt("payer"));
					item.setFilmName(dataObj.getString("filmname"));
					item.setCinemaId(dataObj.getString("cinemaid"));
					item.setCinemaName(dataObj.optString("cinemaname"));
					item.setQQ(dataObj.getString("qq"));
					item.setMobile(dataObj.getString("mobile"));
					item.setViewCount(dataObj.optString("viewcount"));
					item.setUnreadAgreeCount(dataObj.optString("unreadagreecount"));
					item.setAgreeCount(dataObj.optString("agreecount"));
					String userNickName = "";
					// A JSON null is mapped to an empty string because optString would turn it
					// into the text "null".
					if(dataObj.isNull("nickname")){
						userNickName = "";
					}else{
						userNickName = dataObj.optString("nickname");
					}
					item.setNickName(userNickName);
					item.setInviteDobjRange(dataObj.getString("invitedobjrange"));
					item.setBirth(dataObj.getString("birth"));
					// inviteds is optional; when it is missing or empty, both joined strings stay
					// empty.
					JSONArray invitedsJsonArray = dataObj.optJSONArray("inviteds");
					String invitedsNick = "";
					String invitedsUid = "";
					// Join the invitees' nicknames and uids, separated by spaces
					if(null != invitedsJsonArray && invitedsJsonArray.length() > 0){
					
						for(int m = 0; m < invitedsJsonArray.length(); m++){
							JSONObject invitedsJsonObject = invitedsJsonArray.optJSONObject(m);
							String nick = "";
							// An invitee with a null or empty nick is skipped together with its
							// uid, which keeps the two strings aligned. For example, A/1, null/2,
							// B/3 gives "A B" and "1 3".
							if(!invitedsJsonObject.isNull("nick")){
								nick = invitedsJsonObject.optString("nick");
							}
							String uid = invitedsJsonObject.optString("uid");
							if(!TextUtils.isEmpty(nick)){
								if(!TextUtils.isEmpty(invitedsNick)){
									invitedsNick += " ";
									invitedsUid += " ";
								}
								invitedsNick += nick;
								invitedsUid += uid;
							}
						}
					}
					// The setters are called only when at least one nick was kept, so otherwise
					// those fields keep their defaults.
					if(!TextUtils.isEmpty(invitedsNick)){
						item.setInvitedsName(invitedsNick);
						item.setInvitedsId(invitedsUid);
					}
					mList.add(item);
				}
			}
		}
	}
}

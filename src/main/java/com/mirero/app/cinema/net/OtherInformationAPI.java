/*
 * Fetches one user's detail record with a type chosen by the caller and copies it into an
 * OtherInformation object. getRequestParams adds the user id, when non-empty, and the type.
 * parseResponse builds OtherInformationAPIResponse, which reads the "userdetail" object field by
 * field. The read is strict: each get call throws JSONException on a missing or mistyped key,
 * parseResponse then prints the trace and returns null, and so one absent field discards the whole
 * record.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.model.OtherInformation;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherInformationAPI  extends CalvotorServerAPI{
	
	private final String mUid;
	private final int mType;

	private static final String RELATIVE_URL = "/user/userdetail"; 
	
	public OtherInformationAPI(String uid , int type) {
        super(RELATIVE_URL);
        
        mUid = uid;
        mType = type;
    }
	
	@Override
	protected RequestParams getRequestParams() {
        final RequestParams ret = super.getRequestParams();
        
        if (!TextUtils.isEmpty(mUid)) {
            ret.put("userid", mUid);
        }
        
        // Sent even when the user id was left out.
        ret.put("type", mType);

        return ret;
    }
	
	
	@Override
	public OtherInformationAPIResponse parseResponse(JSONObject json) {

		try {			
			return new OtherInformationAPIResponse(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int getHttpRequestType() {
		return 2;
	}

	@Override
	public int isCookiedRequired() {
		return 2;
	}

	public class OtherInformationAPIResponse extends BasicResponse {
		public OtherInformation otherInformation;
		
		public OtherInformationAPIResponse(JSONObject json) throws JSONException {
			super(json);
			otherInformation = new OtherInformation();
			JSONObject jsonOtherInformation = json.getJSONObject("userdetail");
			otherInformation.setUid(jsonOtherInformation.getString("uid"));
			otherInformation.setCinemaMemberId(jsonOtherInformation.getString("cinemamemberid"));
			otherInformation.setEmail(jsonOtherInformation.getString("email"));
			otherInformation.setMobile(jsonOtherInformation.getString("mobile"));
			otherInformation.setBirthday(jsonOtherInformation.getString("birthday"));
			otherInformation.setType(jsonOtherInformation.getInt("type"));
			otherInformation.setNick(jsonOtherInformation.getString("nick"));
			otherInformation.setSex(jsonOtherInformation.getInt("sex"));
			otherInformation.setLevel(jsonOtherInformation.getString("level"));
		    // The photo URL is extracted from the "photo" key by ImageModelUtil rather than read
		    // directly.
		    otherInformation.setImageUrl(ImageModelUtil.getImageUrl(jsonOtherInformation, "photo"));
		    otherInformation.setCanModifyBirthday(jsonOtherInformation.getInt("canmodifybirthday"));
		    otherInformation.setViewingPreferences(jsonOtherInformation.getString("viewingpreferences"));
		    otherInformation.setJob(jsonOtherInformation.getString("job"));
		    otherInformation.setIncoming(jsonOtherInformation.getString("incoming"));
		    
		    // Only the trimmed text "1" counts as having children. " 1 " gives 1, while "0", "2"
		    // or an empty string all give 0.
		    int tempIsHaveChildren = 0;
		    if(jsonOtherInformation.getString("children").trim().equals("1")){
		    	tempIsHaveChildren = 1;
		    }
		    otherInformation.setIsHaveChildren(tempIsHaveChildren);
		    
		    otherInformation.setMarriage(jsonOtherInformation.getString("marriage"));
		    otherInformation.setBuyTicketWay(jsonOtherInformation.getString("buyticketway"));
		    otherInformation.setGotoWandaWay(jsonOtherInformation.getString("gotowandaway"));
		    otherInformation.setSignature(jsonOtherInformation.getString("usersignature"));
		    otherInformation.setLocation(jsonOtherInformation.getString("location"));
		    
		    // The opposite rule to children: only the trimmed text "0" gives 0, and any other
		    // text, such as "2" or "", gives 1. The initial 0 is always overwritten.
		    int tempIsOpenFavoriteCinema = 0;
		    if(jsonOtherInformation.getString("isopenfavoritecinema").trim().equals("0")){
		    	tempIsOpenFavoriteCinema = 0;
		    }else{
		    	tempIsOpenFavoriteCinema = 1;
		    }
		    otherInformation.setIsOpenFavoriteCinema(tempIsOpenFavoriteCinema);
		    
		    otherInformation.setFavoriteCinema(jsonOtherInformation.getString("favoritecinema"));
		    
		    // Uses the same rule as the favourite-cinema switch: "0" maps to 0 and anything else
		    // maps to 1.
		    int tempIsOpenSeenFilmList = 0;
		    if(jsonOtherInformation.getString("isopenseenfilmlist").trim().equals("0")){
		    	tempIsOpenSeenFilmList = 0;
		    }else{
		    	tempIsOpenSeenFilmList = 1;
		    }
		    otherInformation.setIsOpenSeenFilmList(tempIsOpenSeenFilmList);
		    
		    // These four values must be JSON numbers or numeric strings, because getInt throws
		    // otherwise and the whole record is lost.
		    otherInformation.setIsAttention(jsonOtherInformation.getInt("isattention"));
		    otherInformation.setIsFan(jsonOtherInformation.getInt("isfan"));
		    otherInformation.setFanCount(jsonOtherInformation.getInt("fancount"));
		    otherInformation.setAttentionCount(jsonOtherInformation.getInt("attentioncount"));
		    
		}
	}
}

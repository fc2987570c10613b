/*
 * Loads another user's profile from the same path as UserDetailAPI, but sends the id as "userid"
 * and parses the reply itself into a UserInformation. parseResponse builds
 * UserInformationAPIResponse, which reads every field of the "userdetail" object with strict
 * getters. One missing or mistyped key throws, and the whole response becomes null. Some string
 * flags are turned into 0/1 ints along the way.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.model.UserInformation;
import com.mirero.app.cinema.model.util.ImageModelUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInformationAPI extends CalvotorServerAPI
{
    
    private static final String RELATIVE_URL = "/user/userdetail";

    private final String mUid;
    
    private final int mType;

    public UserInformationAPI(String uid, int type)
    {
        super(RELATIVE_URL);
        
        mUid = uid;
        
        mType = type;
    }

    @Override
    protected RequestParams getRequestParams()
    {
        RequestParams ret = super.getRequestParams();
        
        if (!TextUtils.isEmpty(mUid)) {
            // Omitted when null or empty; the type is always sent.
            ret.put("userid", mUid);
        }

        ret.put("type", mType);

        return ret;
    }

    @Override
    public UserInformationAPIResponse parseResponse(JSONObject json)
    {
        // Null when any key read below is missing or of the wrong type.
        UserInformationAPIResponse response = null;
        try {
            response = new UserInformationAPIResponse(json);
        } 
        catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    public class UserInformationAPIResponse extends BasicResponse
    {

        public UserInformation userInformation;

        public UserInformationAPIResponse(JSONObject json) throws JSONException
        {
            super(json);

            userInformation = new UserInformation();

            // All fields below come from this nested object, not from the top level of the reply.
            JSONObject obj = json.getJSONObject("userdetail");

            userInformation.setUid(obj.getString("uid"));
            userInformation.setCinemaMemberId(obj.getString("cinemamemberid"));
            userInformation.setEmail(obj.getString("email"));
            userInformation.setMobile(obj.getString("mobile"));
            userInformation.setBirthday(obj.getString("birthday"));
            userInformation.setType(obj.getInt("type"));
            userInformation.setNick(obj.getString("nick"));
            userInformation.setSex(obj.getInt("sex"));
            userInformation.setLevel(obj.getString("level"));
            
            // The photo URL is taken from the "photo" field through ImageModelUtil rather than
            // read as a plain string.
            String url = ImageModelUtil.getImageUrl(obj, "photo");
            userInformation.setImageUrl(url);
            
            userInformation.setCanModifyBirthday(obj.getInt("canmodifybirthday"));
            userInformation.setViewingPreferences(obj.getString("viewingpreferences"));
            userInformation.setJob(obj.getString("job"));
            userInformation.setIncoming(obj.getString("incoming"));
            
            // Only "1" after trimming counts as having children. " 1 " gives 1, while "2", "0" or
            // "" give 0.
            int isHaveChildren = obj.getString("children").trim().equals("1") ? 1 : 0;
            
            userInformation.setIsHaveChildren(isHaveChildren);
            userInformation.setMarriage(obj.getString("marriage"));
            userInformation.setBuyTicketWay(obj.getString("buyticketway"));
            userInformation.setGotoWandaWay(obj.getString("gotowandaway"));
            userInformation.setSignature(obj.getString("usersignature"));
            userInformation.setLocation(obj.getString("location"));
            
            // The reverse rule from children: only "0" after trimming is 0, and anything else,
            // including "" or "2", counts as open (1).
            int isOpenFavoriteCinema = obj.getString("isopenfavoritecinema").trim().equals("0")? 0 : 1;
            userInformation.setIsOpenFavoriteCinema(isOpenFavoriteCinema);
            userInformation.setFavoriteCinema(obj.getString("favoritecinema"));          
            
            // Same rule as the favorite-cinema flag: any value other than "0" is treated as open.
            int isOpenSeenFilmList = obj.getString("isopenseenfilmlist").trim().equals("0")? 0 : 1;
            userInformation.setIsOpenSeenFilmList(isOpenSeenFilmList);
            // These counts and flags are read as ints, so a non-numeric string here throws and
            // loses the whole response.
            userInformation.setIsAttention(obj.getInt("isattention"));
            userInformation.setIsFan(obj.getInt("isfan"));
            userInformation.setFanCount(obj.getInt("fancount"));
            userInformation.setAttentionCount(obj.getInt("attentioncount"));
        }

    }
    
    @Override
    public int getHttpRequestType()
    {
        return 2;
    }

    @Override
    public int isCookiedRequired() 
    {
        return 2;
    }

}

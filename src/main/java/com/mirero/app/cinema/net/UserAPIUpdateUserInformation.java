/*
 * Builds the same signed profile-update form as UserAPIUpdateProfile, on the same relative path,
 * but takes its values from a UserInformation. getRequestParams adds the base parameters and the
 * profile fields, then a JSON photo object. It then adds an MD5 "sign" over the "&"-joined values
 * in a fixed order ending in a constant segment. The request and the hash draw on the same
 * getters, so both stay consistent only if edits touch both.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.model.UserInformation;
import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIUpdateUserInformation extends CalvotorServerAPI
{
    
    private static final String RELATIVE_URL = "/user/updateprofile";

    /**
     * Held by reference and read when the params are built; it must not be null.
     */
    private final UserInformation mUserInformation;

    public UserAPIUpdateUserInformation(
            UserInformation userInformation)
    {
        super(RELATIVE_URL);
        
        mUserInformation = userInformation;
    }
    
    @Override
    protected RequestParams getRequestParams()
    {
        RequestParams ret = super.getRequestParams();
        
        ret.put("nick", mUserInformation.getNick());
        ret.put("sex", String.valueOf(mUserInformation.getSex()));
        ret.put("mail", mUserInformation.getEmail());
        ret.put("birthday", mUserInformation.getBirthday());
        
        // Stays "{}" when the image URL is null or empty. Otherwise it becomes {"url": ...,
        // "name": ""}, and that exact text is both sent and hashed.
        JSONObject obj = new JSONObject();

        if (!TextUtils.isEmpty(mUserInformation.getImageUrl())) {
            try {
                obj.put("url", mUserInformation.getImageUrl());
                obj.put("name", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ret.put("photo", obj.toString());
        ret.put("usersignature", mUserInformation.getSignature());
        ret.put("location", mUserInformation.getLocation());
        ret.put("viewingpreferences", mUserInformation.getViewingPreferences());
        ret.put("job", mUserInformation.getJob());
        ret.put("isopenseenfilmlist", mUserInformation.getIsOpenSeenFilmList());
        ret.put("isopenfavoritecinema", mUserInformation.getIsOpenFavoriteCinema());
        ret.put("incoming", mUserInformation.getIncoming());
        // The "children" value comes from getIsHaveChildren. UserInformationAPI fills it as 1 only
        // when the server sent "1", else 0.
        ret.put("children", mUserInformation.getIsHaveChildren());
        ret.put("marriage", mUserInformation.getMarriage());
        ret.put("buyticketway", mUserInformation.getBuyTicketWay());
        ret.put("gotowandaway", mUserInformation.getGotoWandaWay());
        
        // 待签名
        String signString = mUserInformation.getBirthday()+ "&" +
                mUserInformation.getEmail()+ "&" +
                mUserInformation.getNick()+ "&" +
                obj.toString() + "&" +
                String.valueOf(mUserInformation.getSex()) + "&" +
                mUserInformation.getSignature() + "&" +
                mUserInformation.getLocation() + "&" +
                mUserInformation.getViewingPreferences() + "&" +
                mUserInformation.getJob() + "&" +
                mUserInformation.getIsOpenSeenFilmList() + "&" +
                mUserInformation.getIsOpenFavoriteCinema() + "&" +
                mUserInformation.getIncoming() + "&" +
                mUserInformation.getIsHaveChildren() + "&" +
                mUserInformation.getMarriage() + "&" +
                mUserInformation.getBuyTicketWay() + "&" +
                mUserInformation.getGotoWandaWay() + "&" +                    
                "com.calvotor.app";
        
        // The order here (birthday, email, nick, photo, sex, signature, location, and so on)
        // differs from the put order above. Keep this list in step with the params, since any
        // value that differs between them breaks the match. A null getter adds "null" to the
        // string.
        ret.put("sign", Md5Utils.md5(signString));

        return ret;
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

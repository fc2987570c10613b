/*
 * Builds the signed form for a profile update from a User. getRequestParams starts from the base
 * parameters, copies each profile field in, and encodes the photo as a small JSON object. It then
 * joins the same values with "&" into one string and adds its MD5 hash as "sign". The User is only
 * held by reference, so its values are read when getRequestParams runs, not when the object is
 * built.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.model.User;
import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAPIUpdateProfile extends CalvotorServerAPI
{
    
    private static final String RELATIVE_URL = "/user/updateprofile";

    /**
     * Source of every value sent and signed; it is not null-checked, so a null User fails on the
     * first getter.
     */
    private final User mUser;

    public UserAPIUpdateProfile(
            User user)
    {
        super(RELATIVE_URL);
        
        mUser = user;
    }
    
    @Override
    protected RequestParams getRequestParams()
    {
        RequestParams ret = super.getRequestParams();
        
        ret.put("nick", mUser.getNick());
        ret.put("sex", String.valueOf(mUser.getSex()));
        ret.put("mail", mUser.getEmail());
        ret.put("birthday", mUser.getBirthday());
        
        // If the image URL is null or empty the object stays empty and both "photo" and the signed
        // string carry "{}". Otherwise it holds the url and an empty name.
        JSONObject obj = new JSONObject();

        if (!TextUtils.isEmpty(mUser.getImageUrl())) {
            try {
                obj.put("url", mUser.getImageUrl());
                obj.put("name", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The same obj.toString() result is used here and in the signed string, so the photo value
        // sent matches the one hashed.
        ret.put("photo", obj.toString());
        ret.put("usersignature", mUser.getSignature());
        ret.put("location", mUser.getLocation());
        ret.put("viewingpreferences", mUser.getViewingPreferences());
        ret.put("job", mUser.getJob());
        ret.put("isopenseenfilmlist", mUser.getIsOpenSeenFilmList());
        ret.put("isopenfavoritecinema", mUser.getIsOpenFavoriteCinema());
        ret.put("incoming", mUser.getIncomming());
        ret.put("children", mUser.getChildren());
        ret.put("marriage", mUser.getMarriage());
        ret.put("buyticketway", mUser.getBuyTicketWay());
        ret.put("gotowandaway", mUser.getGotowandaway());
        
        // 待签名
        String signString = mUser.getBirthday()+ "&" +
                            mUser.getEmail()+ "&" +
                            mUser.getNick()+ "&" +
                            obj.toString() + "&" +
                            String.valueOf(mUser.getSex()) + "&" +
                            mUser.getSignature() + "&" +
                            mUser.getLocation() + "&" +
                            mUser.getViewingPreferences() + "&" +
                            mUser.getJob() + "&" +
                            mUser.getIsOpenSeenFilmList() + "&" +
                            mUser.getIsOpenFavoriteCinema() + "&" +
                            mUser.getIncomming() + "&" +
                            mUser.getChildren() + "&" +
                            mUser.getMarriage() + "&" +
                            mUser.getBuyTicketWay() + "&" +
                            mUser.getGotowandaway() + "&" +                    
                            "com.calvotor.app";
        
        // The signed string uses its own fixed order (birthday, email, nick, photo, sex, then the
        // rest) with a constant last segment, not the order the params are put. A field added or
        // renamed above must also be changed in the string, or the hash no longer covers the
        // values sent. A null getter result joins as the text "null".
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

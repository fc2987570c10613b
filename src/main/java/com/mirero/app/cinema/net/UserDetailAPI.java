/*
 * Requests a user's detail and feeds the reply into the given UserModel. getRequestParams sends
 * the uid only when it is non-empty, plus the type. parseResponse wraps the JSON in
 * LoginAPIResponse, whose UserResponse parent does the parsing with the model.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.model.UserModel;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailAPI extends CalvotorServerAPI
{
    
    private static final String RELATIVE_URL = "/user/userdetail";

    private final String mUid;
    
    private final int mType;

    private final UserModel mUserModel;

    public UserDetailAPI(String uid, int type, UserModel userModel)
    {
        super(RELATIVE_URL);
        
        mUid = uid;
        
        mType = type;

        mUserModel = userModel;
    }

    @Override
    protected RequestParams getRequestParams()
    {
        RequestParams ret = super.getRequestParams();
        
        // A null or empty uid leaves the parameter out entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(mUid)) {
            ret.put("uid", mUid);
        }

        ret.put("type", mType);

        return ret;
    }

    @Override
    public LoginAPIResponse parseResponse(JSONObject json)
    {
        // Stays null when parsing throws JSONException, so callers must handle a null response.
        LoginAPIResponse response = null;
        try {
            response = new LoginAPIResponse(json, mUserModel, mType);
        } 
        catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }

    public class LoginAPIResponse extends UserResponse
    {

        public LoginAPIResponse(JSONObject json, UserModel userModel, int type) throws JSONException
        {
            // Only the JSON and the model reach the parent constructor.
            super(json, userModel);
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

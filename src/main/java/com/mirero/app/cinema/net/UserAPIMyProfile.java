/*
 * Fetches the current user's profile. The UserModel given to the constructor is passed into
 * MyProfileResponse, whose UserResponse base reads the user from "data" and, when the model is not
 * null, updates it.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前用户的资料
 */
public class UserAPIMyProfile extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/myprofile";

    private final UserModel mUserModel;

    public UserAPIMyProfile(UserModel model) {
        super(RELATIVE_URL);
        mUserModel = model;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    public MyProfileResponse parseResponse(JSONObject json) {
        MyProfileResponse response = null;
        try {
            response = new MyProfileResponse(json, mUserModel);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and null is returned, so the model is
            // left untouched.
            e.printStackTrace();
        }
        return response;
    }

    public class MyProfileResponse extends UserResponse {
        public MyProfileResponse(JSONObject json, UserModel model) throws JSONException {
            super(json, model);
        }
    }
}

package com.mirero.app.cinema.net;

import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.UserModel;
import com.mirero.sdk.net.http.BasicResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer that carries the current user's profile under "data"; it is handed on to the user model
 * when one is given.
 */
public abstract class UserResponse extends BasicResponse {

    public final User mUser;

    public UserResponse(JSONObject json, UserModel userModel) throws JSONException {
        super(json);

        mUser = new User(json.getJSONObject("data"));

        if (userModel != null) {
            userModel.updateUser(mUser);
        }
    }
}

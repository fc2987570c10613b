/*
 * Abstract base for replies that carry a "user" object. It builds a User from that object and,
 * when a UserModel is given, passes the new User to it.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.model.User;
import com.mirero.app.cinema.model.UserModel;
import com.mirero.sdk.net.http.BasicResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserWeiXinResponse extends BasicResponse
{

    public final User mUser;

    public UserWeiXinResponse(JSONObject json, UserModel userModel) throws JSONException
    {
        super(json);

        // Throws JSONException if "user" is absent, before the model is touched.
        mUser = new User(json.getJSONObject("user"));

        // A null model is allowed; the User is then only kept in mUser.
        if (userModel != null) {
            userModel.updateUser(mUser);
        }
    }

}

/*
 * Logs in at "/user/login" with a mobile number and password, sending the password's MD5 together
 * with the mobile and terminal. The reply and the caller's UserModel go to UserResponse first. The
 * response then turns the "data.binding" array into Binding entries.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Binding;
import com.mirero.app.cinema.model.UserModel;
import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆
 *
 */
public class UserAPILogin extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/login";

    private final String mMobile;
    private final String mPassWord;
    private final String mTerminal;
    private final UserModel mUserModel;

    public UserAPILogin(String mobile, String passWord, String terminal, UserModel model) {
        super(RELATIVE_URL);

        mMobile = mobile;
        // The password is hashed once here, and the plain text is not kept.
        mPassWord = Md5Utils.md5(passWord);
        mUserModel = model;
        mTerminal = terminal;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = super.getRequestParams();
        params.put("mobile", mMobile);
        params.put("password", mPassWord);
        params.put("terminal", mTerminal);
        return params;
    }

    @Override
    public LoginAPIResponse parseResponse(JSONObject jsonObject) {
        LoginAPIResponse response = null;
        try {
            response = new LoginAPIResponse(jsonObject, mUserModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }

    @Override
    public int isCookiedRequired() {
        // Returns 0, the same level as registration, since no session exists before login.
        return 0;
    }

    public class LoginAPIResponse extends UserResponse {
        public final List<Binding> mBindList;

        public LoginAPIResponse(JSONObject jsonObject, UserModel model) throws JSONException {
            super(jsonObject, model);

            // "data" and its "binding" array are required. If either is missing, JSONException
            // makes parseResponse return null even though UserResponse already ran. An empty array
            // gives an empty mBindList.
            JSONObject value = jsonObject.getJSONObject("data");

            JSONArray binding = value.getJSONArray("binding");
            mBindList = new ArrayList<Binding>();
            JSONObject temp;
            for (int i = 0; i < binding.length(); i++) {
                temp = binding.getJSONObject(i);
                // getString and getInt are strict. A binding without uid, type or accesstoken
                // fails the whole response.
                String uid = temp.getString("uid");
                int type = temp.getInt("type");
                String accesstoken = temp.getString("accesstoken");
                // The last argument is the local clock at parse time.
                Binding bind = new Binding(0l, uid, type, accesstoken, System.currentTimeMillis());
                mBindList.add(bind);
            }

        }
    }
}

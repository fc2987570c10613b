/*
 * Tracks the current login state as a uid, a session id and a status flag, and wraps the account
 * requests. The constructor restores the uid and session from the REST client's stored state for a
 * fixed domain. Each request method builds an API object, creates a response handler for it with a
 * callback that turns the response into listener calls, then executes the API. Only a successful
 * loginMobile and logout change the state: login refreshes member data, broadcasts LOGIN and
 * starts the message auto-check, while logout clears cached user data, broadcasts LOGOUT and stops
 * the check.
 */
package com.calvotor.app.model;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.mirero.app.cinema.model.CinemaProvider;
import com.mirero.app.cinema.net.UserAPIChangePassword;
import com.mirero.app.cinema.net.UserAPICheckUserExist;
import com.mirero.app.cinema.net.UserAPICreateMobileUser;
import com.mirero.app.cinema.net.UserAPIGetAuthCode;
import com.mirero.app.cinema.net.UserAPILogin;
import com.mirero.app.cinema.net.UserAPIQuickRegister;
import com.mirero.app.cinema.net.UserAPIResetPassword;
import com.mirero.sdk.message.MessageCenter;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestHandle;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.calvotor.app.MainApp;

public class  LoginModel
{
    /**
     * Progress steps passed to OnAPIInProgress; the methods here send only steps 7 to 10.
     */
    public static final int STEP_OAUTH_SUCCESS = 1;
    public static final int STEP_OAUTH_FAIL = 2;
    public static final int STEP_GET_OAUTH_NICK_SUCCESS = 3;
    public static final int STEP_GET_OAUTH_NICK_FAIL = 4;
    public static final int STEP_IS_USER_EXIST_SUCCESS = 5;
    public static final int STEP_IS_USER_EXIST_FAIL = 6;
    public static final int STEP_LOGIN_SUCCESS = 7;
    public static final int STEP_LOGIN_FAIL = 8;
    public static final int STEP_CREATEUSER_SUCCESS = 9;
    public static final int STEP_CREATEUSER_FAIL = 10;

    public static final int CANCEL = -1;

    /**
     * register, quickRegister and loginMobile call OnAPIInProgress with a step and then
     * OnAPIFinish; the other methods call only OnAPIFinish.
     */
    public interface OnLoginAPIEventListener
    {
        public void OnAPIInProgress(int step);

        public void OnAPIFinish(int code, String msg);
    }

    /**
     * 0 means logged out; isLogin treats any other value as logged in.
     */
    private int mLoginStatus;
    private String mUid;
    private String mSessionId;

    /**
     * @param appCtx
     */
    public LoginModel(Context appCtx)
    {
        try
        {
            // A NumberFormatException while reading the stored uid falls back to "0", the
            // logged-out value.
            mUid = WandaRestClient.getUid(getDomain());
        }
        catch (NumberFormatException e)
        {
            mUid = "0";
        }
        // A stored uid "12345" gives status 1, while null, "" or "0" give 0.
        if (TextUtils.isEmpty(mUid) == true || mUid.equals("0") == true)
        {
            mLoginStatus = 0;
        }
        else
        {
            mLoginStatus = 1;
        }
        // The session id is read whether or not a uid was found.
        mSessionId = WandaRestClient.getSessionId(getDomain());
    }

    public int getLoginStatus()
    {
        return mLoginStatus;
    }

    /**
     * Any int is accepted; only 0 counts as logged out.
     */
    public void setLoginStatus(final int loginStatus)
    {
        mLoginStatus = loginStatus;
    }

    public boolean isLogin()
    {
        // Status 1, or even -1, yields true; only 0 yields false.
        return (getLoginStatus() == 0) == false;
    }

    public String getUid()
    {
        return mUid;
    }

    public String getSessionId()
    {
        return mSessionId;
    }

    /**
     * 注册
     * 
     * @param mobile
     * @param password
     * @param terminal
     * @param authCode
     * @param listener
     * @return
     */
    public RequestHandle register(String mobile, String password, String terminal, String authCode,String imagecheckcodeva,
            String randomKey,final OnLoginAPIEventListener listener)
    {
        // Reads the user model from CinemaGlobal, so CinemaGlobal.init must have run before this
        // is called.
        final UserAPICreateMobileUser api =
            new UserAPICreateMobileUser(mobile, password, terminal, authCode,
                    CinemaGlobal.getInst().mUserModel,imagecheckcodeva,randomKey);
        // The handler is created with the API object and the callback and is not kept here.
        new WandaHttpResponseHandler(api,
                new BasicResponse.APIFinishCallback()
                {
                    @Override
                    public void OnRemoteApiFinish(
                            BasicResponse response)
                    {
                        // Status 0 is success; the cast below relies on a successful response
                        // being a RegisterAPIResponse.
                        if (response.status == 0)
                        {
                            UserAPICreateMobileUser.RegisterAPIResponse r =
                                (UserAPICreateMobileUser.RegisterAPIResponse) response;
                            // With a null listener the result is dropped; registration does not
                            // change the uid, session or login status.
                            if (listener != null)
                            {
                                listener.OnAPIInProgress(STEP_CREATEUSER_SUCCESS);
                                listener.OnAPIFinish(r.status, r.msg);
                            }
                        }
                        else
                        {
                            if (listener != null)
                            {
                                listener.OnAPIInProgress(STEP_CREATEUSER_FAIL);
                                listener.OnAPIFinish(response.status, response.msg);
                            }
                        }
                    }
                });
        return WandaRestClient.execute(api);
    }

    public RequestHandle quickRegister(String mobile, String authCode, String terminal,
            final OnLoginAPIEventListener listener)
    {
        // Same flow as register, but without a user model, image check code or random key.
        final UserAPIQuickRegister api =
            new UserAPIQuickRegister(mobile, authCode, terminal);
        new WandaHttpResponseHandler(api,
                new BasicResponse.APIFinishCallback()
                {
                    @Override
                    public void OnRemoteApiFinish(
                            BasicResponse response)
                    {
                        if (response.status == 0)
                        {
                            UserAPIQuickRegister.QuickRegisterAPIResponse r =
                                (UserAPIQuickRegister.QuickRegisterAPIResponse) response;
                            if (listener != null)
                            {
                                listener.OnAPIInProgress(STEP_CREATEUSER_SUCCESS);
                                listener.OnAPIFinish(r.status, r.msg);
                            }
                        }
                        else
                        {
                            if (listener != null)
                            {
                                listener.OnAPIInProgress(STEP_CREATEUSER_FAIL);
                                listener.OnAPIFinish(response.status, response.msg);
                            }
                        }
                    }
                });

        return WandaRestClient.execute(api);
    }

    /**
     * 手机用户登陆
     * 
     * @param mobile
     * @param password
     * @param terminal
     * @param listener
     * @return
     */
    public RequestHandle loginMobile(String mobile, String password, String terminal,
            final OnLoginAPIEventListener listener)
    {
        final UserAPILogin api =
            new UserAPILogin(mobile, password, terminal,
                    CinemaGlobal.getInst().mUserModel);
        new WandaHttpResponseHandler(api,
                new BasicResponse.APIFinishCallback()
                {
                    @Override
                    public void OnRemoteApiFinish(
                            BasicResponse response)
                    {
                        // On success the uid is read first, then the status is set to 1 and member
                        // data is requested; the session id, the LOGIN broadcast, the auto-check
                        // and the listener follow in that order.
                        if (response.status == 0)
                        {
                            try
                            {
                                mUid = WandaRestClient.getUid(getDomain());
                                mLoginStatus = 1;
                                CinemaGlobal.getInst().mMemberModel.getMember();
                            }
                            catch (NumberFormatException e)
                            {
                                // getUid throws before either assignment, so the uid and status
                                // stay unchanged; the IllegalStateException then leaves the
                                // callback, so no broadcast or listener call happens.
                                throw new IllegalStateException();
                            }
                            mSessionId = WandaRestClient.getSessionId(getDomain());

                            // broadcast recevier
                            LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
                                .sendBroadcast(new Intent("com.calvotor.app.LOGIN"));

                            //get message exist
                            MessageCenter center = CinemaGlobal.getInst().mMessageCenter;
                            // Auto-check is started only after a successful login; logout stops
                            // it.
                            center.startAutoCheck();

                            UserAPILogin.LoginAPIResponse r =
                                (UserAPILogin.LoginAPIResponse) response;
                            if (listener != null)
                            {
                                listener.OnAPIInProgress(STEP_LOGIN_SUCCESS);
                                listener.OnAPIFinish(r.status, r.msg);
                            }
                        }
                        else
                        {
                            // A failed login leaves the uid, session and status as they were.
                            if (listener != null)
                            {
                                listener.OnAPIInProgress(STEP_LOGIN_FAIL);
                                listener.OnAPIFinish(response.status, response.msg);
                            }
                        }
                    }
                });
        return WandaRestClient.execute(api);
    }


    /**
     * 获取验证码
     * 
     * @param mobile
     * @param codetype
     * @return
     */
    public RequestHandle getAuthCode(String mobile, final int codetype,
            final OnLoginAPIEventListener listener)
    {
        UserAPIGetAuthCode api = new UserAPIGetAuthCode(mobile, codetype);
        new WandaHttpResponseHandler(api,
                new BasicResponse.APIFinishCallback()
                {
                    @Override
                    public void OnRemoteApiFinish(
                            BasicResponse response)
                    {
                        // Both branches make the same call, so the listener sees success and
                        // failure only through the status code; no step is reported.
                        if (response.status == 0)
                        {
                            if (listener != null)
                            {
                                listener.OnAPIFinish(response.status, response.msg);
                            }
                        }
                        else
                        {
                            if (listener != null)
                            {
                                listener.OnAPIFinish(response.status, response.msg);
                            }
                        }
                    }
                });

        return WandaRestClient.execute(api);
    }

    /**
     * 通过验证码重置密码
     * 
     * @return
     */
    public RequestHandle findPassword(final String mobile, String authCode,
            String newPassword, final OnLoginAPIEventListener listener)
    {
        UserAPIResetPassword api =
            new UserAPIResetPassword(mobile, authCode, newPassword);
        // Neither password reset nor password change affects login state; the listener receives
        // only the status and message.
        new WandaHttpResponseHandler(api,
                new BasicResponse.APIFinishCallback()
                {
                    @Override
                    public void OnRemoteApiFinish(
                            BasicResponse response)
                    {
                        if (listener != null)
                        {
                            listener.OnAPIFinish(response.status, response.msg);
                        }
                    }
                });
        return WandaRestClient.execute(api);
    }

    /**
     * 判断手机号码是否可用
     * 
     * @return
     */
    public RequestHandle isUserExistByPhone(String mobile,String imagecheckcodeva,
            String randomKey, BasicResponse.APIFinishCallback callback)
    {
        // Takes a raw callback instead of a listener, so the caller handles response parsing and
        // status checks itself.
        UserAPICheckUserExist api =
            new UserAPICheckUserExist(1, mobile,imagecheckcodeva,randomKey);
        new WandaHttpResponseHandler(api, callback);
        return WandaRestClient.execute(api);
    }

    /**
     * 修改当前用户的密码。
     * 
     */
    public void changePassword(String oldPassWord, String newPassWord,
            final OnLoginAPIEventListener listener)
    {
        // Returns nothing, so callers cannot reach the request handle from execute.
        UserAPIChangePassword api = new UserAPIChangePassword(oldPassWord, newPassWord, null, null);
        new WandaHttpResponseHandler(api,
                new BasicResponse.APIFinishCallback()
                {
                    @Override
                    public void OnRemoteApiFinish(
                            BasicResponse response)
                    {
                        if (listener != null)
                        {
                            listener.OnAPIFinish(response.status, response.msg);
                        }
                    }
                });
        WandaRestClient.execute(api);
    }

    /**
     * logout
     * 
     */
    public void logout(final OnLoginAPIEventListener listener)
    {
    	// Clears the cookie first, then wallet discounts, the user and member objects and the
    	// provider's user cache, all before the in-memory state is reset.
    	WandaRestClient.clearCookie(getDomain());
    	CinemaGlobal.getInst().mWallet.clearDiscount();
        CinemaGlobal.getInst().mUserModel.clearObject();
        CinemaGlobal.getInst().mMemberModel.clearObject();
        MainApp.getInst().getApplicationContext().getContentResolver().delete(
                CinemaProvider.getClearUserCacheUri(),
                null, null);
        // "0" rather than null matches the value the constructor treats as logged out, so getUid
        // returns "0", not null, after logout.
        mUid = "0";
        mSessionId = null;
        mLoginStatus = 0;

        // broadcast recevier
        LocalBroadcastManager.getInstance(MainApp.getInst().getApplicationContext())
            .sendBroadcast(new Intent("com.calvotor.app.LOGOUT"));

        // get message noexist
        MessageCenter center = CinemaGlobal.getInst().mMessageCenter;
        // Stops the periodic message check started at login, then resets the stored message count
        // to 0 so a later reader sees no pending messages.
        center.stopAutoCheck();

        // shared preference
        CinemaGlobal.getInst().mSharedPreferences.edit().putInt("lastUpdateMessageCount", 0)
            .commit();
    }

    /**
     * The single domain used for every uid, session and cookie lookup here; the constructor, login
     * and logout must share it to see the same stored state.
     */
    private String getDomain()
    {
        return "api.cinema.example";
    }

}

/*
 * Keeps a User in a file-backed network model. Reads go through UserAPIMyProfile and take the User
 * from the UserResponse field mUser, while writes of a User go through UserAPIUpdateProfile.
 * initUser and updateUser put a caller's User in place before the model is ready. When the base
 * class reports reason 2, a local broadcast with action com.mirero.app.cinema.USERCHANGED is sent
 * through the application context.
 */
package com.mirero.app.cinema.model;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.mirero.app.cinema.net.UserAPIMyProfile;
import com.mirero.app.cinema.net.UserAPIUpdateProfile;
import com.mirero.app.cinema.net.UserResponse;
import com.mirero.sdk.model.FileNetworkModel;
import com.mirero.sdk.model.NetworkObject;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaServerAPI;

public class UserModel extends FileNetworkModel {

    public UserModel(Context context) {
        super(context);
    }

    /**
     * Acts only while isReady() is false: it stores the user in mObject, calls the base
     * getReadOnlyObject, discards that result and returns true. Once the model is ready it does
     * nothing and returns false.
     */
    public boolean initUser(User user) {
        if (!isReady()) {
            mObject = user;
            super.getReadOnlyObject();
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Unlike initUser, a ready model does not ignore the user but hands it to persistToLocal.
     */
    public void updateUser(User user) {
        if (!isReady()) {
            mObject = user;
            super.getReadOnlyObject();
        } else {
            super.persistToLocal(user);
        }
    }

    /** The model holds a User: the copy to change is one. */
    @Override
    public User getWritableObject() {
        return (User) super.getWritableObject();
    }

    @Override
    protected void notifyModelChange(int reason) {
        // 2: data is ready
        if (reason == 2) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
                    .getInstance(mContext.getApplicationContext());
            Intent intent = new Intent("com.mirero.app.cinema.USERCHANGED");
            localBroadcastManager.sendBroadcast(intent);
        }

    }
    
    @Override
    protected WandaServerAPI getReadNetworkApi() {
        return new UserAPIMyProfile(this);
    }

    @Override
    protected NetworkObject getAPIResponse(BasicResponse response) {
        // The cast assumes the read API produced a UserResponse; any other response type throws
        // ClassCastException.
        return ((UserResponse) response).mUser;
    }

    @Override
    protected WandaServerAPI getWriteNetworkApi(NetworkObject object) {
        // A null or non-User object gets null instead of an API.
        if (object != null && object instanceof User) {
            return new UserAPIUpdateProfile((User) object);
        }
        return null;
    }
    
    public User getUser() {
        return (User) getReadOnlyObject();
    }
}

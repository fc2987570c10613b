package com.mirero.app.cinema.model;

import android.content.Context;

import com.mirero.app.cinema.net.UserAPIMember;
import com.mirero.sdk.model.FileNetworkModel;
import com.mirero.sdk.model.NetworkObject;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaServerAPI;

/**
 * The logged-in user's member level and points, read from the server and kept in a local file.
 */
public class MemberModel extends FileNetworkModel {

    public MemberModel(Context context) {
        super(context);
    }

    /** The member as known; null until the server has answered. */
    public Member getMember() {
        return (Member) getReadOnlyObject();
    }

    @Override
    protected void notifyModelChange(int action) {
    }

    @Override
    protected WandaServerAPI getReadNetworkApi() {
        return new UserAPIMember();
    }

    @Override
    protected NetworkObject getAPIResponse(BasicResponse response) {
        return ((UserAPIMember.UserAPIMemberResponse) response).mMember;
    }

    @Override
    protected WandaServerAPI getWriteNetworkApi(NetworkObject object) {
        return null;
    }
}

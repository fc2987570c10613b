/*
 * Sends a request to delete one invitation, adding userid and inviteid to the base parameters. It
 * does not override response parsing.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class FilmAPIDeleteUserInvite extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/filminvite/invitedelete";
    private final String userId;
    private final String inviteId;

    public FilmAPIDeleteUserInvite(String userId, String invitedId) {
        super(RELATIVE_URL);
        this.userId = userId;
        this.inviteId = invitedId;
    }

    @Override
    protected RequestParams getRequestParams() {
        // Adds to the base parameters rather than replacing them.
        RequestParams ret = super.getRequestParams();
        ret.put("userid", userId);
        ret.put("inviteid", inviteId);
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    protected int getHttpRequestType() {
        return 2;
    }

}

/*
 * Sends a confirmation for an invitation with three values: the user as uid, the invitation as
 * inviteid and the chosen agreement as agreeinviteid. Both overrides return 2, the same values the
 * agree, delete and statistics requests use, and response parsing is not overridden.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class FilmInviteAPIConfirmInvite extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/filminvite/inviteconfirm";
    
    private final String mUserId;
    private final String mInvitedId;
    private final String mAgreeInviteId;
    
    public FilmInviteAPIConfirmInvite(String userId, String invitedId , String agreeInviteId) {
        super(RELATIVE_URL);
        this.mUserId = userId;
        this.mInvitedId = invitedId;
        this.mAgreeInviteId = agreeInviteId;
    }
    
    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("uid", mUserId);
        ret.put("inviteid", mInvitedId);
        ret.put("agreeinviteid", mAgreeInviteId);
        return ret;
    }
    
    
    @Override
    public int getHttpRequestType() {
        return 2;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    
}

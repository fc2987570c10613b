/*
 * Sends a user's agreement to an invitation. uid and inviteid identify the pair, and
 * agreedeclaration carries the user's accompanying text, all added on top of the base parameters.
 * Request type and cookie setting both return 2, matching the confirm request.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class FilmInviteAPIInviteAgree extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/filminvite/inviteagree";
    
    private final String mUserId;
    private final String mInvitedId;
    private final String mAgreeDeclaration;
    
    public FilmInviteAPIInviteAgree(String userId, String invitedId , String agreeDeclaration) {
        super(RELATIVE_URL);
        this.mUserId = userId;
        this.mInvitedId = invitedId;
        this.mAgreeDeclaration = agreeDeclaration;
    }
    
    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("uid", mUserId);
        ret.put("inviteid", mInvitedId);
        ret.put("agreedeclaration", mAgreeDeclaration);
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

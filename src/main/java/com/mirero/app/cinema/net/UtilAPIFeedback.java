/*
 * Sends a feedback message with a mobile number, a contact and a type, all as text parameters. It
 * overrides no response parsing, and its cookie setting differs from most user requests.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

/**
 * 意见反馈
 */
public class UtilAPIFeedback extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/util/feedback";

    private final String mMobile;

    private final String mContact;

    private final String mType;

    private final String mContent;

    public UtilAPIFeedback(String mobile, String contact, String type, String content) {
        super(RELATIVE_URL);
        mMobile = mobile;
        mContact = contact;
        mType = type;
        mContent = content;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("mobile", mMobile);
        ret.put("contact", mContact);
        ret.put("type", mType);
        ret.put("content", mContent);
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        // Returns 1, as UserAPILottery does, not the 2 that most user requests use.
        return 1;
    }

    @Override
    protected int getHttpRequestType() {
        return 2;
    }
}

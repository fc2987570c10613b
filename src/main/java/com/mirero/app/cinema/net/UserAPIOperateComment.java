/*
 * Sends a user action on a comment to the comment operation endpoint, as request kind 2 with
 * cookie mode 2. Each constructor sets every field. getRequestParams turns the fields into form
 * values and adds one extra value chosen by the operation code.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class UserAPIOperateComment extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/operatecomment";

    private final String mCommentId;
    private final int mType;
    private final int mSharechannel;
    private final int mOperation;
    private final int mReportType;
    private final String mUid;
    private final String mCityId;

    /**
     * Instance constant that fills whichever of share channel or report type the chosen
     * constructor does not take.
     */
    private final int EMPTY_INT = 0;

    public UserAPIOperateComment(final String commentId,
            final int type,
            final int sharechannel,
            final int operation,
            final String uid, final String cityId) {
        super(RELATIVE_URL);

        mCommentId = commentId;
        mType = type;
        mSharechannel = sharechannel;
        mOperation = operation;
        mReportType = EMPTY_INT;
        mUid = uid;
        mCityId = cityId;
    }

    /**
     * Overload for report-style calls. Its parameter order differs from the first constructor: uid
     * comes first, and report type takes the place of share channel. Callers must match the order
     * exactly.
     */
    public UserAPIOperateComment(final String uid,
            final String commentId,
            final int type,
            final int reportType,
            final int operation,
            final String cityId) {
        super(RELATIVE_URL);

        mCommentId = commentId;
        mType = type;
        mReportType = reportType;
        mSharechannel = EMPTY_INT;
        mOperation = operation;
        mUid = uid;
        mCityId = cityId;
    }

    @Override
    public RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();

        ret.put("commentid", mCommentId);

        ret.put("cityid", mCityId);

        ret.put("type", Integer.toString(mType));

        // At most one of the two optional values is sent. Operation 2 adds sharechannel, operation
        // 4 adds reporttype, and any other operation adds neither. Example: operation 4 with
        // report type 3 sends reporttype "3" and no sharechannel.
        if (mOperation == 2) {
            ret.put("sharechannel", Integer.toString(mSharechannel));
        } else if (mOperation == 4) {
            ret.put("reporttype", Integer.toString(mReportType));
        }

        ret.put("operation", Integer.toString(mOperation));

        ret.put("uid", mUid);

        return ret;
    }

    @Override
    protected int getHttpRequestType() {
        return 2;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

}

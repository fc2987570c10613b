/*
 * Sends a user action on a source item to the operatejx endpoint, as request kind 2 with cookie
 * mode 2. All values are fixed at construction.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class UserAPIOperateJX extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/operatejx";

    private final String mSourceId;
    private final String mUid;
    private final String mCityId;
    private final int mOperation;
    private final int mShareChannel;
    private final String mFromType;

    public UserAPIOperateJX(final String sourceid, final int operation,
            final int sharechannel,
            final String uid, final String cityId, String fromType) {
        super(RELATIVE_URL);

        mShareChannel = sharechannel;
        mSourceId = sourceid;
        mUid = uid;
        mCityId = cityId;
        mOperation = operation;
        mFromType = fromType;
    }

    @Override
    public RequestParams getRequestParams() {

        RequestParams ret = super.getRequestParams();

        ret.put("sourceid", mSourceId);

        ret.put("operation", String.valueOf(mOperation));

        // The caller's fromType string is sent as given under the key "type".
        ret.put("type", mFromType);

        ret.put("cityid", mCityId);

        // The share channel is always stored but is sent only for operation 3. For any other
        // operation the constructor argument has no effect on the request.
        if (mOperation == 3) {
            ret.put("sharechannel", Integer.toString(mShareChannel));
        }

        ret.put("uid", mUid);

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

/*
 * Sends a user action on a film to the film operation endpoint. The share channel is optional
 * state set after construction and is needed only for operation 3. The request kind is not
 * overridden here, so the base class decides it.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class UserAPIOperateFilm extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/operatefilm";

    private final String mSourceId;
    private final String mUid;
    private final String mCityId;
    private final int mOperation;
    /**
     * Boxed so that a share channel that was never set stays null and can be detected when the
     * operation 3 parameters are built.
     */
    private Integer mShareChannel;

    public UserAPIOperateFilm(final String sourceId, final int operation, final String cityId,
            final String uid) {
        super(RELATIVE_URL);

        mSourceId = sourceId;
        mUid = uid;
        mCityId = cityId;
        mOperation = operation;
    }

    public void setShareChannel(int sharechannel) {
        this.mShareChannel = sharechannel;
    }

    @Override
    protected RequestParams getRequestParams() {

        RequestParams ret = super.getRequestParams();

        ret.put("filmid", mSourceId);

        ret.put("operation", String.valueOf(mOperation));

        ret.put("cityid", mCityId);

        // Operation 3 needs setShareChannel to have been called first. Otherwise building the
        // parameters throws IllegalArgumentException instead of producing a request.
        if (mOperation == 3) {
            if (mShareChannel == null)
                throw new IllegalArgumentException();

            ret.put("sharechannel", Integer.toString(mShareChannel));
        }

        ret.put("uid", mUid);

        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

}

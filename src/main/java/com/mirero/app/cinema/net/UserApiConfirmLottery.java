/*
 * Submits the winner's name, phone and address for a lottery activity, each added as a request
 * parameter on top of the base ones; the answer is left to the base class.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

/**
 * 提交中奖人的领奖信息
 */
public class UserApiConfirmLottery extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/confirmlottery";

    private final String mUserActivityId;

    private final String mName;

    private final String mPhone;

    private final String mAddress;

    public UserApiConfirmLottery(String userActivityId, String name, String phone, String address) {
        super(RELATIVE_URL);
        mUserActivityId = userActivityId;
        mName = name;
        mPhone = phone;
        mAddress = address;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        // Uses the same "useractivityid" key that UserAPILottery sends when drawing.
        ret.put("useractivityid", mUserActivityId);
        ret.put("name", mName);
        ret.put("phone", mPhone);
        ret.put("address", mAddress);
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

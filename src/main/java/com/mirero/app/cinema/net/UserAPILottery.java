/*
 * Draws once in a lottery for a user activity at a cinema and reads back the outcome. The ids
 * given to the constructor go into the request parameters. parseResponse maps the flat answer
 * fields into DrawLotteryAPIResponse, or returns null on a JSONException.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖一次：是否中奖、剩余次数、结果文案、奖品类型和图片
 */
public class UserAPILottery extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/lottery";

    private final String mUserActivityId;

    private final String mCinemaId;

    public UserAPILottery(String userActivityId, String cinemaId) {
        super(RELATIVE_URL);
        mUserActivityId = userActivityId;
        mCinemaId = cinemaId;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("useractivityid", mUserActivityId);
        ret.put("cinemaid", mCinemaId);
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        // Returns 1, where most requests in this package return 2.
        return 1;
    }

    @Override
    protected int getHttpRequestType() {
        return 2;
    }

    @Override
    public DrawLotteryAPIResponse parseResponse(JSONObject json) {
        try {
            return new DrawLotteryAPIResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every field is read with opt*, so missing keys leave 0 or an empty string instead of
     * failing; a missing "bingo" therefore reads as no win.
     */
    public class DrawLotteryAPIResponse extends BasicResponse {

        /** 1 for a win. */
        public final int mBingo;

        /**
         * Draws left, as sent under "remaincnt"; 0 when absent.
         */
        public final int mRemainCnt;

        public final String mResultMsg;

        /** 1 for a prize that goes to the wallet. */
        public final int mAwardType;

        public final String mImage;

        public DrawLotteryAPIResponse(JSONObject json) throws JSONException {
            super(json);
            mBingo = json.optInt("bingo");
            mRemainCnt = json.optInt("remaincnt");
            mResultMsg = json.optString("resultmsg");
            mAwardType = json.optInt("awardtype");
            mImage = json.optString("image");
        }
    }
}

/*
 * Builds the request that posts a comment to "/user/commentjx". The constructor only stores the
 * values. getRequestParams adds them to the base parameters from CalvotorServerAPI, leaving out
 * the reply id and the image check code when they are absent.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.sdk.net.http.RequestParams;

public class UserAPICommentJX extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/commentjx";

    public static final String COMMENT_FROM_ACTIVITY = "1";
    public static final String COMMENT_FROM_CONTENT = "0";

    private final String mSourceId;
    private final String mReplyId;
    private final String mContent;
    private final String mCityId;
    private final int mPoint;
    private final String mImageUrl;
    private final String mType;
    private final String mImageCodeKey;
    private final String mImageCodeValue;

    public UserAPICommentJX(String sourceId, String replyId, String content, int point, String cityId, String imageUrl, String type, String imageCodeKey, String imageCodeValue) {
        super(RELATIVE_URL);

        mSourceId = sourceId;
        mContent = content;
        mReplyId = replyId;
        mCityId = cityId;
        mPoint = point;
        mImageUrl = imageUrl;
        mType = type;
        mImageCodeKey = imageCodeKey;
        mImageCodeValue = imageCodeValue;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("sourceid", mSourceId);
        // TextUtils.isEmpty is true for both null and "", so a comment that is not a reply carries
        // no "replyid" key at all.
        if (!TextUtils.isEmpty(mReplyId)) {
            ret.put("replyid", mReplyId);
        }
        // The int score is sent as decimal text; for example, a point of 4 is sent as "4".
        ret.put("point", Integer.toString(mPoint));
        ret.put("content", mContent);
        ret.put("cityid", mCityId);
        ret.put("imageurl", mImageUrl);
        ret.put("type", mType);
        // image check code is only sent when both key and value are present
        if (!TextUtils.isEmpty(mImageCodeKey) && !TextUtils.isEmpty(mImageCodeValue)) {
            ret.put("imagecheckcodekey", mImageCodeKey);
            ret.put("imagecheckcodevalue", mImageCodeValue);
        }
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        // Returns the same level 2 that getHttpRequestType returns; CalvotorServerAPI decides what
        // each level means.
        return 2;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }

}

/*
 * Posts a film comment with source and reply ids, title, content, city, an anonymity flag and an
 * image URL. It attaches an image check code only when both the key and the value are given. Every
 * other field is put as it is, nulls included.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.sdk.net.http.RequestParams;

public class UserAPICommentFilm extends CalvotorServerAPI {
    private static final String RELATIVE_URL = "/user/commentfilm";

    private final String mSourceId;
    private final String mReplyId;
    private final String mContent;
    private final String mTitle;
    private final String mCityId;
    private final int mAnonymous;

    private final String mImageCodeKey;
    private final String mImageCodeValue;
    private final String mImageUrl;

    public UserAPICommentFilm(String sourceId, String replyId, String content, String title,
            int anonymous, String cityid, String imageUrl, String imageCodeKey,
            String imageCodeValue) {
        super(RELATIVE_URL);

        mSourceId = sourceId;
        mReplyId = replyId;
        mContent = content;
        mTitle = title;
        mCityId = cityid;

        mAnonymous = anonymous;

        mImageUrl = imageUrl;
        mImageCodeKey = imageCodeKey;
        mImageCodeValue = imageCodeValue;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("sourceid", mSourceId);
        ret.put("replyid", mReplyId);
        ret.put("title", mTitle);
        ret.put("content", mContent);
        ret.put("cityid", mCityId);
        // The flag is sent as a decimal string, so 1 becomes "1".
        ret.put("anonymous", Integer.toString(mAnonymous));
        ret.put("imageurl", mImageUrl);

        // Both values must be non-empty; if either is missing, neither is sent, so a lone key or a
        // lone value is dropped.
        if (!TextUtils.isEmpty(mImageCodeKey) && !TextUtils.isEmpty(mImageCodeValue)) {
            ret.put("imagecheckcodekey", mImageCodeKey);
            ret.put("imagecheckcodevalue", mImageCodeValue);
        }

        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }
}

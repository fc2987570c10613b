/*
 * Applies one operation code to several of the user's film comments at once, with all the ids
 * joined into a single parameter.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.sdk.net.http.RequestParams;

import java.util.List;

/**
 * 对自己的影评批量操作（如 4 删除）
 */
public class UserAPIOperateFilmComment extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/user/operatecomment";

    private final List<String> mCommentIds;

    private final String mUid;

    private final int mOperation;

    public UserAPIOperateFilmComment(List<String> commentIds, String uid, int operation) {
        super(RELATIVE_URL);
        mCommentIds = commentIds;
        mUid = uid;
        mOperation = operation;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        // TextUtils.join puts commas between the ids, e.g. ["11","12"] becomes "11,12"; an empty
        // list gives "".
        ret.put("commentid", TextUtils.join(",", mCommentIds));
        // The type is always "1"; only the operation and the ids change per call.
        ret.put("type", "1");
        ret.put("operation", Integer.toString(mOperation));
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

/*
 * Requests /info/commentfloors for one comment id, source id and comment type, then lets
 * CommentFloorsUtil turn the whole reply into a list of Comments. The constructor only stores the
 * three values; they are sent when getRequestParams adds them to the base parameters.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Comments;
import com.mirero.app.cinema.model.util.CommentFloorsUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPICommentFloors extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/info/commentfloors";
    private final String mCommentId;
    private final String mSourceId;
    private final int mCommentType;

    /**
     * The argument order (type, commentId, sourceId) differs from the order in which the values
     * are assigned, so check call sites when changing it.
     */
    public InfoAPICommentFloors(int commentType, String commentId, String sourceId) {
        super(RELATIVE_URL);
        mCommentType = commentType;
        mSourceId = sourceId;
        mCommentId = commentId;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();

        // The int type goes out as its decimal string, so 3 is sent as "3".
        ret.put("type", Integer.toString(mCommentType));

        ret.put("commentid", mCommentId);

        ret.put("sourceid", mSourceId);

        return ret;
    }

    @Override
    public InfoAPICommentFloorsResponse parseResponse(JSONObject jobj) {
        InfoAPICommentFloorsResponse r = null;

        try {
            r = new InfoAPICommentFloorsResponse(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return r;
    }

    public class InfoAPICommentFloorsResponse extends BasicResponse {

        public final List<Comments> mList;

        public final JSONObject mDataObject;

        public InfoAPICommentFloorsResponse(JSONObject jobj) throws JSONException {
            super(jobj);
            mList = new ArrayList<Comments>();
            // The raw "data" object is kept for callers. getJSONObject throws when "data" is
            // absent, so such a reply makes parseResponse return null.
            mDataObject = jobj.getJSONObject("data");
            if (jobj != null) {
                // The util receives the full reply, not just the "data" object.
                List<Comments> fs = CommentFloorsUtil.getCommentFloors(jobj);
                mList.addAll(fs);
            }
        }
    }

}

/*
 * Pages comments for one source from /info/comments. The values come either from a params map or
 * from explicit arguments, where the default window is start "0" and num "2". getRequestParams
 * sends the stored fields. The inner response reads mType and mOrder through the enclosing
 * instance and passes them to CommentsUtil.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.Comments;
import com.mirero.app.cinema.model.util.CommentsUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPIComments extends CalvotorServerAPI {
    private static final String NUM = "2";

    private static final String START = "0";

    private String mStart;

    private String mNum;

    private String mSourceId;

    private int mType;

    private int mOrder;

    private static final String RELATIVE_URL = "/info/comments";

    public InfoAPIComments(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {
                "start", "num",
                "type", "sourceid", "order"
        });

        // Of the map's values, only type and order are copied into fields, because the response
        // parser needs them. A missing key throws NullPointerException and a non-numeric value
        // throws NumberFormatException here, at construction.
        mType = Integer.parseInt(params.get("type").toString());
        mOrder = Integer.parseInt(params.get("order").toString());
    }

    public InfoAPIComments(String sourceId, int commentType, int order) {
        super(RELATIVE_URL);
        // This path fixes the window to the first two comments: start 0, num 2.
        mStart = START;
        mNum = NUM;
        mSourceId = sourceId;
        mType = commentType;
        mOrder = order;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();

        ret.put("start", mStart);
        ret.put("num", mNum);
        // The int fields go out as decimal strings; for example, order 1 is sent as "1".
        ret.put("type", Integer.toString(mType));
        ret.put("sourceid", mSourceId);

        ret.put("order", Integer.toString(mOrder));

        return ret;
    }

    @Override
    public InfoAPICommentsResponse parseResponse(JSONObject jobj) {
        InfoAPICommentsResponse r = null;

        try {
            r = new InfoAPICommentsResponse(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return r;
    }

    public class InfoAPICommentsResponse extends BasicResponse {

        public final List<Comments> mList;

        public InfoAPICommentsResponse(JSONObject jobj) throws JSONException {
            super(jobj);
            mList = new ArrayList<Comments>();
            if (jobj != null) {
                /* 得到数据列表 */
                List<Comments> comments = CommentsUtil.getCommentsList(jobj,
                        InfoAPIComments.this.mType, InfoAPIComments.this.mOrder);
                mList.addAll(comments);
            }

        }

    }
}

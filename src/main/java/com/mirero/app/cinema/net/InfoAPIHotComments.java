/*
 * Uses the same request shape and the same /info/comments endpoint as InfoAPIComments, but
 * HotCommentsUtil parses the reply into HotComments objects. Fields set by either constructor feed
 * getRequestParams. mType and mOrder are read again by the inner response through the enclosing
 * instance, so the response is built by this object's parseResponse.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.HotComments;
import com.mirero.app.cinema.model.util.HotCommentsUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoAPIHotComments extends CalvotorServerAPI {
    private static final String NUM = "2";

    private static final String START = "0";

    private String mStart;

    private String mNum;

    private String mSourceId;

    private int mType;

    private int mOrder;

    private static final String RELATIVE_URL = "/info/comments";

    public InfoAPIHotComments(Map<String, Object> params) {
        super(RELATIVE_URL, params, new String[] {
                "start", "num",
                "type", "sourceid", "order"
        });

        // Of the map's values, only type and order become fields. A missing key throws
        // NullPointerException and a non-numeric value throws NumberFormatException during
        // construction.
        mType = Integer.parseInt(params.get("type").toString());
        mOrder = Integer.parseInt(params.get("order").toString());
    }

    public InfoAPIHotComments(String sourceId, int commentType, int order) {
        super(RELATIVE_URL);
        // Default window: start at 0 and ask for 2 comments.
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
        // The int values are sent as decimal strings; for example, type 2 becomes "2".
        ret.put("type", Integer.toString(mType));
        ret.put("sourceid", mSourceId);

        ret.put("order", Integer.toString(mOrder));

        return ret;
    }

    @Override
    public InfoAPIHotCommentsResponse parseResponse(JSONObject jobj) {
        InfoAPIHotCommentsResponse r = null;

        try {
            r = new InfoAPIHotCommentsResponse(jobj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return r;
    }

    public class InfoAPIHotCommentsResponse extends BasicResponse {

        public final List<HotComments> mList;

        public InfoAPIHotCommentsResponse(JSONObject jobj) throws JSONException {
            super(jobj);
            mList = new ArrayList<HotComments>();
            if (jobj != null) {
                /* 得到数据列表 */
                List<HotComments> comments = HotCommentsUtil.getCommentsList(jobj,
                        InfoAPIHotComments.this.mType, InfoAPIHotComments.this.mOrder);
                mList.addAll(comments);
            }

        }

    }
}

/*
 * Requests a user's detail record and feeds it into an OtherModel. The request carries the user id
 * when one was given, plus a fixed type of 0. parseResponse builds UserPublicAPIResponse, which
 * passes the reply, the model and the same id on to OtherResponse.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.model.OtherModel;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherAPI extends CalvotorServerAPI {
    private final String mOtherId;
    private final OtherModel mOtherModel;

    private static final String RELATIVE_URL = "/user/userdetail";

    public OtherAPI(final String userPublicId, final OtherModel otherModel) {
        super(RELATIVE_URL);
        
        mOtherId = userPublicId;
        mOtherModel = otherModel;
    }

    @Override
    protected RequestParams getRequestParams() {
        final RequestParams ret = super.getRequestParams();
        
        // An empty or null id leaves "userid" out of the request entirely.
        if (!TextUtils.isEmpty(mOtherId)) {
            ret.put("userid", mOtherId);
        }
        
        ret.put("type", 0);

        return ret;
    }

    @Override
    public UserPublicAPIResponse parseResponse(final JSONObject json) {
        try {
            return new UserPublicAPIResponse(json, mOtherModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public class UserPublicAPIResponse extends OtherResponse {

        public UserPublicAPIResponse(final JSONObject json, final OtherModel userPublicModel) throws JSONException {
            // mOtherId is the outer instance's field, so the model is initialised with the id this
            // request was made for.
            super(json,userPublicModel, mOtherId);
            
        }
    }
}

/*
 * Shared base for user-detail responses: it builds an Other from the required "userdetail" object
 * and, when a model is given, loads it into that model.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.model.Other;
import com.mirero.app.cinema.model.OtherModel;
import com.mirero.sdk.net.http.BasicResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OtherResponse extends BasicResponse {
    public final Other mUserPublic;

    public OtherResponse(final JSONObject json, final OtherModel otherModel, String otherId)
            throws JSONException {
        super(json);
        
        mUserPublic = new Other(json.getJSONObject("userdetail"));


        // A missing "userdetail" has already thrown before this point, so the model is only
        // touched once parsing has succeeded. The call always passes a fixed 0 and the requested
        // id.
        if (otherModel != null) {
        	otherModel.initUserPublic(mUserPublic, 0, otherId);
        }
    }
}

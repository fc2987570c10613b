package com.mirero.sdk.versionupdate;

import com.mirero.sdk.net.http.BasicResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the check-update request that BaseVersionUpdateService sends: the newest version,
 * where to get it, what changed, and whether this version still works with the server.
 */
public abstract class BaseCheckUpdateResponse extends BasicResponse {

    public BaseCheckUpdateResponse(JSONObject json) throws JSONException {
        super(json);
    }

    public abstract boolean getIsCompatible();

    public abstract int getLatestVersion();

    public abstract String getUrl();

    public abstract String getChangeLog();
}

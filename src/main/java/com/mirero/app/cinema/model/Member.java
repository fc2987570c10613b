/*
 * Reads a member's level and points out of a server JSON object, after the NetworkObject
 * constructor has taken the same object.
 */
package com.mirero.app.cinema.model;

import com.mirero.sdk.model.NetworkObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员：等级和积分
 */
public class Member extends NetworkObject {

    private static final long serialVersionUID = 1L;

    public final String mLevel;

    public final int mPoint;

    public Member(JSONObject json) throws JSONException {
        super(json);
        // optString and optInt do not throw on a missing key: the level is left empty and the
        // points at zero.
        mLevel = json.optString("level");
        mPoint = json.optInt("point");
    }
}

/*
 * Serializable, cloneable base for network-sourced objects, holding a write flag fixed at
 * construction and a last-update timestamp.
 */
package com.mirero.sdk.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可序列化对象(从网络获取数据的接口)
 */
public class NetworkObject implements Serializable, Cloneable {

    private static final long serialVersionUID = 5183149918665821216L;

    protected final boolean isWriteable;

    protected long mLastUpdatedTime;

    /**
     * Reads nothing from the JSON and makes the object non-writable.
     */
    public NetworkObject(JSONObject json) throws JSONException {
        isWriteable = false;
    }

    protected NetworkObject(boolean isWriteable) {
        this.isWriteable = isWriteable;
    }

    @Override
    protected NetworkObject clone() {
        return null;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        mLastUpdatedTime = lastUpdateTime;
    }

}

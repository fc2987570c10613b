package com.mirero.sdk.model;

/**
 * What a model posts on the event bus when its data changed or could not be had. Each model
 * declares its own subclass, so that a screen subscribes to the answers of one model only
 * (onEvent(XModel.Response)).
 */
public class ModelResponse {

    /** New data is in the local store. */
    public static final int TYPE_OK = 0;
    /** The server answered with an error status (mStatus, mMsg). */
    public static final int TYPE_API_ERROR = 1;
    /** The server could not be reached or its answer not read. */
    public static final int TYPE_NETWORK_UNAVAILABLE = 2;
    /** The local store could not be written. */
    public static final int TYPE_DATABASE_IO_ERROR = 3;
    /** A first page came back empty. */
    public static final int TYPE_NO_DATA = 4;
    /** A further page came back empty. */
    public static final int TYPE_NO_MORE_DATA = 5;
    /** The local data is missing or older than the model's cache time. */
    public static final int TYPE_CACHE_EXPIRED = 6;

    public int mType;

    /** Server status of the request, 0 on success. */
    public int mStatus;

    public String mMsg;

    public boolean mLoadMore;

    /** Rows the request brought. */
    public int mCount;

    public int getStatus() {
        return mStatus;
    }

    /** Text and image resources a screen shows for each kind of failure; 0 means none. */
    public interface ModelResponseResourceHandler {
        int getAPIErrorStringResource();

        int getAPIErrorImageResource();

        int getDatabaseIOErrorStringResource();

        int getDatabaseIOErrorImageResource();

        int getNetworkUnavailableStringResource();

        int getNetworkUnavailableImageResource();

        int getNoDataStringResource();

        int getNoDataImageResource();

        int getNoMoreDataStringResource();
    }
}

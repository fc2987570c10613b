package com.mirero.sdk.model;

import android.content.Context;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.net.http.WandaServerAPI;

/**
 * One object of the server (the user's profile, a member card ...) kept in memory and in a local
 * copy. The first read takes the local copy, or else fetches it from the server; writes go to the
 * server first and to the local copy once the server took them.
 */
public abstract class AbstractNetworkModel {

    /** notifyModelChange: the object is there to read. */
    public static final int ACTION_DATA_READY = 2;
    /** notifyModelChange: the object was dropped. */
    public static final int ACTION_DATA_CLEARED = 3;

    /** OnPersistToNetworkFinishListener: the server took the object. */
    public static final int PERSIST_SUCCESS = 4;
    /** OnPersistToNetworkFinishListener: the server refused or could not be reached. */
    public static final int PERSIST_FAILED = 5;

    protected final Context mContext;

    protected NetworkObject mObject;

    private boolean mReady;

    private boolean mReading;

    public interface OnPersistToNetworkFinishListener {
        /**
         * @param localStatus PERSIST_SUCCESS or PERSIST_FAILED
         * @param networkStatus the server status, 0 on success
         */
        void onPersistToNetworkFinishListener(int localStatus, int networkStatus, String msg);
    }

    public AbstractNetworkModel(Context context) {
        mContext = context;
    }

    /** True once the model holds an object that it has announced with ACTION_DATA_READY. */
    public boolean isReady() {
        return mReady;
    }

    /**
     * The object as the model holds it. An object set by a subclass is stored locally and
     * announced; with none, the local copy is taken, or else the server is asked and null
     * returned until it answers.
     */
    public NetworkObject getReadOnlyObject() {
        if (!mReady) {
            if (mObject != null) {
                persistToLocal(mObject);
                setReady();
            } else {
                NetworkObject local = restoreFromLocal();
                if (local != null) {
                    mObject = local;
                    setReady();
                } else {
                    readFromNetwork();
                }
            }
        }
        return mObject;
    }

    /** A copy to change and hand to persistToNetwork; null when the model holds nothing. */
    public NetworkObject getWritableObject() {
        NetworkObject obj = getReadOnlyObject();
        return obj == null ? null : obj.clone();
    }

    /** Drops the object held in memory. */
    public void clearObject() {
        mObject = null;
        mReady = false;
        notifyModelChange(ACTION_DATA_CLEARED);
    }

    /** Sends object to the server; once it is taken it becomes the model's object. */
    public void persistToNetwork(final NetworkObject object,
            final OnPersistToNetworkFinishListener listener) {
        WandaServerAPI api = getWriteNetworkApi(object);
        if (api == null) {
            if (listener != null) {
                listener.onPersistToNetworkFinishListener(PERSIST_FAILED, -1, null);
            }
            return;
        }
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0) {
                    mObject = object;
                    persistToLocal(object);
                    setReady();
                }
                if (listener != null) {
                    listener.onPersistToNetworkFinishListener(response.status == 0
                            ? PERSIST_SUCCESS : PERSIST_FAILED, response.status, response.msg);
                }
            }
        });
        WandaRestClient.execute(api);
    }

    private void setReady() {
        mReady = true;
        notifyModelChange(ACTION_DATA_READY);
    }

    private void readFromNetwork() {
        WandaServerAPI api = getReadNetworkApi();
        if (api == null || mReading) {
            return;
        }
        mReading = true;
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                mReading = false;
                if (response.status == 0 && !mReady) {
                    NetworkObject obj = getAPIResponse(response);
                    if (obj != null) {
                        mObject = obj;
                        persistToLocal(obj);
                        setReady();
                    }
                }
            }
        });
        WandaRestClient.execute(api);
    }

    /** Name of the local copy. */
    protected String getPersistLocalFileName() {
        return getClass().getName();
    }

    /** Stores obj as the local copy. */
    protected abstract boolean persistToLocal(NetworkObject obj);

    protected abstract NetworkObject restoreFromLocal();

    protected abstract void notifyModelChange(int action);

    protected abstract WandaServerAPI getReadNetworkApi();

    protected abstract NetworkObject getAPIResponse(BasicResponse response);

    protected abstract WandaServerAPI getWriteNetworkApi(NetworkObject object);
}

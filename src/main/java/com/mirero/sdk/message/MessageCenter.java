package com.mirero.sdk.message;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.net.http.WandaServerAPI;

/**
 * Checks the server for new messages: once started, it sends its count request now and after
 * every interval of its config, and for each answer with a count it broadcasts
 * CHECK_NEW_MESSAGE_SUCCESS (extra "messageCount") on the local broadcast manager.
 */
public class MessageCenter {

    public static final String ACTION_CHECK_NEW_MESSAGE_SUCCESS =
            "com.mirero.sdk.message.CHECK_NEW_MESSAGE_SUCCESS";

    /** The answer of a count request. */
    public interface MessageCountResponse {
        int getMessageCount();
    }

    private static MessageCenter sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MsgCenterConfig mConfig;

    private WandaServerAPI mCountApi;

    private boolean mRunning;

    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            check();
            mHandler.postDelayed(this, mConfig.mCheckRepeatInterval);
        }
    };

    public static synchronized MessageCenter getInstance() {
        if (sInstance == null) {
            sInstance = new MessageCenter();
        }
        return sInstance;
    }

    /** countApi is sent for each check; its response is a MessageCountResponse. */
    public void init(MsgCenterConfig config, WandaServerAPI countApi) {
        mConfig = config;
        mCountApi = countApi;
    }

    public void startAutoCheck() {
        if (mConfig == null || mRunning) {
            return;
        }
        mRunning = true;
        mHandler.post(mCheck);
    }

    public void stopAutoCheck() {
        mRunning = false;
        mHandler.removeCallbacks(mCheck);
    }

    private void check() {
        new WandaHttpResponseHandler(mCountApi, new BasicResponse.APIFinishCallback() {
            @Override
            public void OnRemoteApiFinish(BasicResponse response) {
                if (response.status == 0 && response instanceof MessageCountResponse) {
                    Intent intent = new Intent(ACTION_CHECK_NEW_MESSAGE_SUCCESS);
                    intent.putExtra("messageCount",
                            ((MessageCountResponse) response).getMessageCount());
                    LocalBroadcastManager.getInstance(mConfig.mContext).sendBroadcast(intent);
                }
            }
        });
        WandaRestClient.execute(mCountApi);
    }
}

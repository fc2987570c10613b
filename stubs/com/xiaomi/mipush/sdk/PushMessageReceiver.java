// Stand-in for the Xiaomi push SDK: the base of the app's push receiver. An intent carrying a
// MiPushMessage or a MiPushCommandMessage under EXTRA_PAYLOAD is handed to onReceiveMessage or
// onCommandResult.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_PAYLOAD = "com.xiaomi.mipush.sdk.PAYLOAD";

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        if (payload instanceof MiPushMessage) {
            onReceiveMessage(context, (MiPushMessage) payload);
        } else if (payload instanceof MiPushCommandMessage) {
            onCommandResult(context, (MiPushCommandMessage) payload);
        }
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}

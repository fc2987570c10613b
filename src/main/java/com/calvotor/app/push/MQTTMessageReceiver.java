/*
 * Handles push messages that the MQTT layer delivers as broadcasts. It reads the topic and message
 * extras and parses the message as JSON with an "aps" object holding "alert" and a top-level
 * "scheme". It then shows a notification whose tap broadcasts that scheme. A missing topic or
 * body, unparsable JSON or an empty scheme produces no notification.
 */
package com.calvotor.app.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mirero.sdk.utils.NotificationUtils;
import com.calvotor.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MQTTMessageReceiver extends BroadcastReceiver {

    public static final String INTENT_BROADCAST_RECEIVER_SCHEME = "broadcast_receiver_scheme";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !intent.getAction().equals("com.mirero.sdk.net.mqtt.MSGRECVD")) {
            return;
        }

        // Read extras data.
        String shortTopic = intent.getStringExtra("com.mirero.sdk.net.mqtt.MSGRECVD_TOPIC");
        String msg = intent.getStringExtra("com.mirero.sdk.net.mqtt.MSGRECVD_MSG");

        // Validate input returns
        if (TextUtils.isEmpty(shortTopic) || TextUtils.isEmpty(msg)) {
            return;
        }

        // Trimming drops surrounding whitespace, which could otherwise stop the text from parsing
        // as a JSON object.
        msg = msg.trim();

        try {
            JSONObject jsonObject = new JSONObject(msg);
            JSONObject apsObject = jsonObject.getJSONObject("aps");
            String alert = apsObject.getString("alert");
            // getString throws JSONException when a key is absent, so a message lacking "scheme"
            // or "aps.alert" ends in the catch below.
            String scheme = jsonObject.getString("scheme");

            // Create notification. Tapping it broadcasts the scheme.
            if (!TextUtils.isEmpty(scheme)) {
                Intent receiverIntent = new Intent("com.mirero.app.wanhui.NOTIFICATIONCLICK");
                receiverIntent.putExtra(INTENT_BROADCAST_RECEIVER_SCHEME, scheme);
                // Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one
                // PendingIntent. Each call replaces its scheme extra with the newest one.
                PendingIntent pi = PendingIntent
                        .getBroadcast(context, 0, receiverIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationUtils.showNotification(context, pi, alert,
                        R.drawable.icon, 30002);
            }
        } catch (JSONException e) {
            return;
        }
    }
}

/*
 * Runs an Android service that holds one Paho MQTT client. It connects that client to the broker
 * an MQTTParas describes, subscribes to its topics and rebroadcasts each incoming message inside
 * the app as ACTION_MSGRECVD with EXTRA_TOPIC and EXTRA_MSG. actionStart passes the parameters in
 * the start intent, and onStartCommand connects on a new thread. connect and disconnect share the
 * instance lock, so a new connection tears down the previous client first. actionStop stops the
 * service, whose onDestroy disconnects on another thread.
 */
package com.mirero.sdk.net.mqtt;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Keeps an MQTT connection to the push broker (Eclipse Paho client) and broadcasts every message
 * it receives as MSGRECVD, with the topic and the text as extras.
 */
public class MQTTService extends Service implements MqttCallback {

    public static final String ACTION_MSGRECVD = "com.mirero.sdk.net.mqtt.MSGRECVD";

    public static final String EXTRA_TOPIC = "com.mirero.sdk.net.mqtt.MSGRECVD_TOPIC";

    public static final String EXTRA_MSG = "com.mirero.sdk.net.mqtt.MSGRECVD_MSG";

    private static final String EXTRA_PARAS = "com.mirero.sdk.net.mqtt.PARAS";

    /**
     * Seconds between the keep-alive pings sent to the broker while the link is idle.
     */
    private static final int KEEP_ALIVE_SECONDS = 240;

    private MqttClient mClient;

    public static void actionStart(Context context, MQTTParas paras) {
        Intent intent = new Intent(context, MQTTService.class);
        intent.putExtra(EXTRA_PARAS, paras);
        context.startService(intent);
    }

    public static void actionStop(Context context) {
        context.stopService(new Intent(context, MQTTService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start with a null intent, or one without parameters, leaves the current connection as
        // it is.
        final MQTTParas paras = intent == null ? null : (MQTTParas) intent.getParcelableExtra(EXTRA_PARAS);
        if (paras != null) {
            // Connecting blocks on the network, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connect(paras);
                }
            }, "mqtt-connect").start();
        }
        // Asks the system to restart the service after its process is killed and to hand back the
        // last start intent, so the connection is rebuilt from the same parameters.
        return START_REDELIVER_INTENT;
    }

    private synchronized void connect(MQTTParas paras) {
        disconnect();
        try {
            mClient = new MqttClient("tcp://" + paras.getHostIP() + ":" + paras.getPortNumber(),
                    paras.getClientId(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            // A persistent session lets the broker keep the subscriptions and queue QoS 1 and 2
            // messages while the client is away; with in-memory persistence, the client's own
            // in-flight state is lost with the process.
            options.setCleanSession(false);
            options.setKeepAliveInterval(KEEP_ALIVE_SECONDS);
            // Paho reconnects by itself after a lost connection, which is why connectionLost does
            // nothing.
            options.setAutomaticReconnect(true);
            if (paras.isRequireAuthenticate()) {
                options.setUserName(paras.getUserName());
                String password = paras.getPassword();
                // A null password is sent as an empty one.
                options.setPassword(password == null ? new char[0] : password.toCharArray());
            }
            mClient.setCallback(this);
            mClient.connect(options);
            // Each topic is subscribed with the QoS at the same index of getTopicsQOS.
            mClient.subscribe(paras.getTopics(), paras.getTopicsQOS());
        } catch (MqttException e) {
            Log.e("MQTTService", "MQTT connect or subscribe failed", e);
            // A failure discards the half-made client, leaving no connection until the next start
            // command.
            disconnect();
        }
    }

    private synchronized void disconnect() {
        if (mClient != null) {
            try {
                if (mClient.isConnected()) {
                    mClient.disconnect();
                }
                mClient.close();
            } catch (MqttException e) {
                // the connection is gone either way
            }
            mClient = null;
        }
    }

    @Override
    public void onDestroy() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        }, "mqtt-disconnect").start();
        super.onDestroy();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        Intent intent = new Intent(ACTION_MSGRECVD);
        // Limits the broadcast to this app's own receivers.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_TOPIC, topic);
        // Payload bytes are decoded with the platform default charset.
        intent.putExtra(EXTRA_MSG, new String(message.getPayload()));
        sendBroadcast(intent);
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

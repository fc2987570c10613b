/*
 * Supplies connection settings to the MQTT client: host, port, client id, topic, QoS and login.
 * The push token serves both as the client id and as the last part of the single topic. The user
 * name and password are looked up from WandaRestClient for a fixed domain each time they are
 * requested. The class can also be written to a Parcel and rebuilt from one.
 */
package com.calvotor.app.push;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.net.mqtt.MQTTParas;
import com.mirero.sdk.utils.PackageUtils;

public class MQTTParasImpl extends MQTTParas {
    /**
     * One QoS entry, level 1, matching the single topic that getTopics returns.
     */
    public static final int[] DEFAULT_MQTT_SUB_QOS = {1};

    private String packageName;
    private String hostIP;
    private int hostPort;
    private String pushToken;

    private boolean shouldOutputLog = false;
    private boolean shouldSaveLog = false;

    public MQTTParasImpl(Context context, String token, String mqttIP, int mqttPort) {
        super(null);

        hostIP = mqttIP;
        hostPort = mqttPort;

        packageName = PackageUtils.getPackageName(context);
        // Host, port and token are taken as given. The package name comes from the context, so the
        // topic follows the installed application.
        pushToken = token;
    }

    /***************************************
     * * Parcelable Reader/Writer * *
     ****************************************/
    public static Parcelable.Creator<MQTTParasImpl> CREATOR = new Parcelable.Creator<MQTTParasImpl>() {

        @Override
        public MQTTParasImpl createFromParcel(Parcel source) {
            return new MQTTParasImpl(source);
        }

        @Override
        public MQTTParasImpl[] newArray(int size) {
            return new MQTTParasImpl[size];
        }
    };

    MQTTParasImpl(Parcel source) {
        super(source);
        hostIP = source.readString();
        hostPort = source.readInt();
        pushToken = source.readString();
        packageName = source.readString();
        // Reads the six fields in the order writeToParcel writes them, with the two flags stored
        // as ints: 1 for true, 0 otherwise.
        shouldOutputLog = (source.readInt() == 1);
        shouldSaveLog = (source.readInt() == 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hostIP);
        dest.writeInt(hostPort);
        dest.writeString(pushToken);
        dest.writeString(packageName);
        dest.writeInt(shouldOutputLog ? 1 : 0);
        dest.writeInt(shouldSaveLog ? 1 : 0);
    }

    @Override
    public String getClientId() {
        // The push token is the client id, so two clients with the same token present the same id
        // to the broker.
        return pushToken;
    }

    @Override
    public String getHostIP() {
        return hostIP;
    }

    @Override
    public int getPortNumber() {
        return hostPort;
    }

    /**
     * Topic format is "/android/" + package + "/" + token. For example, package "com.calvotor.app"
     * and token "abc" give "/android/com.calvotor.app/abc".
     */
    @Override
    public String[] getTopics() {
        // Topic format: /android/<package name>/<push token>

        return new String[] {
                "/android/" + packageName + "/" + pushToken,
        };
    }

    @Override
    public int[] getTopicsQOS() {
        return DEFAULT_MQTT_SUB_QOS;
    }

    @Override
    public boolean isRequireAuthenticate() {
        return true;
    }

    @Override
    public String getUserName() {
        // The uid is read at call time and turned into its decimal text form.
        return String.valueOf(WandaRestClient.getUid(getDomain()));
    }

    @Override
    public String getPassword() {
        // The password is the current session id for the same domain, so it follows the login
        // state at the moment of connecting.
        return WandaRestClient.getSessionId(getDomain());
    }

    @Override
    public boolean shouldOutputLog() {
        return false;
    }

    public void setOutputLog(boolean flag) {
        shouldOutputLog = flag;
    }

    @Override
    public boolean shouldSaveLog() {
        return false;
    }

    public void setSaveLog(boolean flag) {
        shouldSaveLog = flag;
    }

    // 使用默认的服务名字
    private String getDomain() {
        // Fixed domain used for both login lookups above.
        return "http://api.cinema.example/filmserver";
    }

}

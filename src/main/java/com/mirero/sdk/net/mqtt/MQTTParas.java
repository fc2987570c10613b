package com.mirero.sdk.net.mqtt;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where and how MQTTService connects: the broker, the client's id and credentials, and the
 * topics it subscribes to with their QoS. A subclass carries its own fields through a Parcel.
 */
public abstract class MQTTParas implements Parcelable {

    /** source is the parcel a subclass reads its fields from, null for a new instance. */
    protected MQTTParas(Parcel source) {
    }

    public abstract String getClientId();

    public abstract String getHostIP();

    public abstract int getPortNumber();

    public abstract String[] getTopics();

    public abstract int[] getTopicsQOS();

    public abstract boolean isRequireAuthenticate();

    public abstract String getUserName();

    public abstract String getPassword();

    public abstract boolean shouldOutputLog();

    public abstract boolean shouldSaveLog();
}

// Stand-in for the Xiaomi push SDK: a pushed message, carried to a PushMessageReceiver in an intent.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final String topic;
    private final String alias;
    private final HashMap<String, String> extra;

    public MiPushMessage(String topic, String alias, Map<String, String> extra) {
        this.topic = topic;
        this.alias = alias;
        this.extra = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}

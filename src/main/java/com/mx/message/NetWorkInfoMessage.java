package com.mx.message;

/**
 * Event posted when the network connection changes.
 */
public class NetWorkInfoMessage {
    private final boolean isConnect;

    public NetWorkInfoMessage(boolean isConnect) {
        this.isConnect = isConnect;
    }

    public boolean isConnect() {
        return isConnect;
    }
}

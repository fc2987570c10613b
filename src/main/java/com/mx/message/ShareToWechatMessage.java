package com.mx.message;

/**
 * Result of a WeChat share; code 0 is success.
 */
public class ShareToWechatMessage {
    private final int code;

    public ShareToWechatMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

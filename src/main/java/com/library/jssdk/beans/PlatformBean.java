package com.library.jssdk.beans;

/**
 * Payload of the platform reply: {"platform":"Android"}.
 */
public class PlatformBean {
    private String platform;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}

package com.library.jssdk.beans;

/**
 * Payload of the version replies: {"version":"6.1.0"}.
 */
public class VersionResultBean {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

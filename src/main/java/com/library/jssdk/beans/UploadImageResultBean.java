/*
 * Holds one serverID string, which reads null until set and is stored without checks.
 */
package com.library.jssdk.beans;

public class UploadImageResultBean {

    private String serverID;

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

}

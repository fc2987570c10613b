/*
 * Holds version-check fields: a business code, a changelog with its title, a URL, a force flag,
 * and the version as both an int code and a name string. There is no bizMsg field here, unlike the
 * sibling classes with a business code.
 */
package com.mx.dramevik;

public class AppVersionResponse {
    private int bizCode;
    private String changelog;
    private String url;
    private boolean forceUpdate;
    private String changeTitle;
    /**
     * versionCode is an int that can be compared numerically, while versionName is only text.
     */
    private int versionCode;
    private String versionName;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The boolean is read through getForceUpdate rather than an is-prefixed getter; it is false
     * when never set.
     */
    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getChangeTitle() {
        return changeTitle;
    }

    public void setChangeTitle(String changeTitle) {
        this.changeTitle = changeTitle;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}

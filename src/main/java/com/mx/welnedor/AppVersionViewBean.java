/*
 * Holds the facts of an app version that a version check returns: a title and text to show, a
 * download link, whether the update must be taken, and the version's number and name, each read
 * and written by a plain getter and setter.
 */
package com.mx.welnedor;

import java.io.Serializable;

public class AppVersionViewBean implements Serializable {
    private String mTitle;
    private String mContent;
    private String mDownloadUrl;
    /**
     * A primitive, so it is false until set.
     */
    private boolean mNecessary;
    /**
     * Boxed and null until set; compare it only after a null check, as unboxing null throws
     * NullPointerException.
     */
    private Integer mVersionCode;
    private String mVersionName;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public boolean isNecessary() {
        return mNecessary;
    }

    public void setNecessary(boolean necessary) {
        this.mNecessary = necessary;
    }

    public Integer getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.mVersionCode = versionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        this.mVersionName = versionName;
    }
}

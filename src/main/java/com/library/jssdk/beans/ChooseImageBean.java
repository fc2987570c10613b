/*
 * Pairs an uploadImage string with an int uploadStatus. The status reads 0 and the image reads
 * null until set.
 */
package com.library.jssdk.beans;

public class ChooseImageBean {

    private String uploadImage;
    private int uploadStatus;

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUploadImage(String uploadImage) {
        this.uploadImage = uploadImage;
    }

    public String getUploadImage() {
        return uploadImage;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }
}

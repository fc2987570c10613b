/*
 * Wraps one ChooseImageBean in a package-private field that stays null until setResultChooseImage
 * is called.
 */
package com.library.jssdk.beans;

public class ChooseImageResultBean {
    ChooseImageBean resultChooseImage;

    public void setResultChooseImage(ChooseImageBean resultChooseImage) {
        this.resultChooseImage = resultChooseImage;
    }

    public ChooseImageBean getResultChooseImage() {
        return resultChooseImage;
    }
}

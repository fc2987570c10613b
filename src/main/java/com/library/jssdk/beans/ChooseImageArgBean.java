/*
 * Models an image-choosing request: a callbackName, a tokenKey and a nested ChooseImage that holds
 * count, uploadType and imageFileType. The fields are laid out like the sample JSON in the field
 * comment. No value is checked, so absent numbers stay 0 and absent strings stay null.
 */
package com.library.jssdk.beans;

public class ChooseImageArgBean {

    /**
     * businessParameters : {"count":9,"uploadType":0,"imageFileType":"data"}
     * callbackName : test
     * tokenKey : tokenkey
     */

    private ChooseImage businessParameters;
    /**
     * Plain strings copied through unchanged; nothing here requires them to be non-empty.
     */
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(ChooseImage businessParameters) {
        this.businessParameters = businessParameters;
    }

    public ChooseImage getBusinessParameters() {
        return businessParameters;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    /**
     * Non-static inner class, so code that builds one with new needs an enclosing instance, as in
     * outer.new ChooseImage().
     */
    public class ChooseImage {
        /**
         * count : 9
         * uploadType : 0
         * imageFileType : data
         */

        private int count;
        /**
         * Stored as a raw int with no range check; any value given to setUploadType is kept as is.
         */
        private int uploadType;
        private String imageFileType;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getUploadType() {
            return uploadType;
        }

        public void setUploadType(int uploadType) {
            this.uploadType = uploadType;
        }

        public String getImageFileType() {
            return imageFileType;
        }

        public void setImageFileType(String imageFileType) {
            this.imageFileType = imageFileType;
        }
    }
}

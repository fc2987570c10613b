package com.mx.welnedor;

import java.io.Serializable;

/**
 * The server's reply to a request for an order's picture: pic is the image as Base64 text.
 */
public class SavePhotoBean implements Serializable {
    private int mBizCode;
    private String mBizMsg;
    private String mPic;

    public int getBizCode() {
        return mBizCode;
    }

    public void setBizCode(int bizCode) {
        this.mBizCode = bizCode;
    }

    public String getBizMsg() {
        return mBizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.mBizMsg = bizMsg;
    }

    public String getPic() {
        return mPic;
    }

    public void setPic(String pic) {
        this.mPic = pic;
    }
}

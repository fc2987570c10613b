package com.mx.welnedor;

import java.io.Serializable;

/**
 * The server's reply to a request for an order's picture: pic is the image as Base64 text.
 */
public class SavePhotoBean implements Serializable {
    private int bizCode;
    private String bizMsg;
    private String pic;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}

package com.mx.dramevik;

import java.util.List;

public class GiftBindResult {
    private int bizCode;
    private String bizMsg;
    /** What the gift code gave, a line for each card or coupon. */
    private List<String> res;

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

    public List<String> getRes() {
        return res;
    }
}

package com.mx.welnedor;

import java.io.Serializable;
import java.util.List;

/**
 * The outcome of binding a gift code, with a line for each card or coupon it gave.
 */
public class BindGiftResultViewBean implements Serializable {
    private boolean mSuccess;
    private List<String> mGiftResultList = new java.util.ArrayList<>();

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        this.mSuccess = success;
    }

    public List<String> getGiftResultList() {
        return mGiftResultList;
    }

    public void setGiftResultList(List<String> giftResultList) {
        this.mGiftResultList = giftResultList;
    }
}

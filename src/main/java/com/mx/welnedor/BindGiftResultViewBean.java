package com.mx.welnedor;

import java.io.Serializable;
import java.util.List;

/**
 * The outcome of binding a gift code, with a line for each card or coupon it gave.
 */
public class BindGiftResultViewBean implements Serializable {
    private boolean success;
    private List<String> giftResultList = new java.util.ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setGiftResultList(List<String> giftResultList) {
        this.giftResultList = giftResultList;
    }
}

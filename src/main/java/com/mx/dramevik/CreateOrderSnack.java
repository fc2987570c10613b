/*
 * Describes one snack entry: its id, count, unit price, fee, platform fee and settle price, plus a
 * list of Product entries that inherit every field of CreateSnackProduct. All price fields are
 * plain ints with no rule linking them, so none is computed from the others here, and each reads 0
 * when never set.
 */
package com.mx.dramevik;

import java.util.List;

public class CreateOrderSnack {
    private long snackId;
    private int snackNum;
    private int unitPrice;
    private int fee;
    private int platformFee;
    private int settlePrice;
    /**
     * Null until setProduct runs; getProduct returns this very list rather than a copy, so a
     * caller adding entries changes this object.
     */
    private List<Product> product;

    public long getSnackId() {
        return snackId;
    }

    public void setSnackId(long snackId) {
        this.snackId = snackId;
    }

    public int getSnackNum() {
        return snackNum;
    }

    public void setSnackNum(int snackNum) {
        this.snackNum = snackNum;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getPlatformFee() {
        return platformFee;
    }

    public void setPlatformFee(int platformFee) {
        this.platformFee = platformFee;
    }

    public int getSettlePrice() {
        return settlePrice;
    }

    public void setSettlePrice(int settlePrice) {
        this.settlePrice = settlePrice;
    }

    public List<Product> getProduct() {
        return product;
    }

    public void setProduct(List<Product> product) {
        this.product = product;
    }

    /**
     * One product of the snack; its fields are those of CreateSnackProduct.
     */
    public static class Product extends CreateSnackProduct {
    }
}

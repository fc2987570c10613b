/*
 * Mutable, non-serializable holder for one chosen snack product. It keeps the group and product
 * ids as strings, an extra count, an added price, an extra-price id and a display name.
 */
package com.mx.dramevik;

public class CreateSnackProduct {

    private String groupId;
    private String productId;
    /**
     * An int defaulting to 0 until set.
     */
    private int extraNum;
    /**
     * Kept as a whole int, so no fractional part can be stored; 0 until set.
     */
    private int addPrice;
    private int extraPriceId;
    private String productName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getExtraNum() {
        return extraNum;
    }

    public void setExtraNum(int extraNum) {
        this.extraNum = extraNum;
    }

    public int getAddPrice() {
        return addPrice;
    }

    public void setAddPrice(int addPrice) {
        this.addPrice = addPrice;
    }

    public int getExtraPriceId() {
        return extraPriceId;
    }

    public void setExtraPriceId(int extraPriceId) {
        this.extraPriceId = extraPriceId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}

/*
 * Holds one product entry: a string id and name, an extraPriceId, an int balancePrice, recommend
 * and showInventory flags, an inventory count and a list of SnackImageListBean images. It
 * implements Serializable, and with no serialVersionUID declared the runtime derives one from the
 * class shape, so adding or removing a field changes it and earlier serialized forms no longer
 * read back.
 */
package com.mx.dramevik;

import java.io.Serializable;
import java.util.List;

public class ExtraPriceListBean implements Serializable {
    private String productId;
    private String productName;
    private int extraPriceId;
    private int balancePrice;
    private boolean recommend;
    private int inventoryQty;
    private boolean showInventory;
    /**
     * Java serialization writes this list and each of its elements, so every element must be
     * serializable at that moment or a NotSerializableException is thrown.
     */
    private List<SnackImageListBean> productImageList;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getExtraPriceId() {
        return extraPriceId;
    }

    public void setExtraPriceId(int extraPriceId) {
        this.extraPriceId = extraPriceId;
    }

    public int getBalancePrice() {
        return balancePrice;
    }

    public void setBalancePrice(int balancePrice) {
        this.balancePrice = balancePrice;
    }

    /**
     * Named with get rather than is; it returns false until setRecommend(true) is called, and
     * getShowInventory behaves the same way.
     */
    public boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public int getInventoryQty() {
        return inventoryQty;
    }

    public void setInventoryQty(int inventoryQty) {
        this.inventoryQty = inventoryQty;
    }

    public boolean getShowInventory() {
        return showInventory;
    }

    public void setShowInventory(boolean showInventory) {
        this.showInventory = showInventory;
    }

    public List<SnackImageListBean> getProductImageList() {
        return productImageList;
    }

    public void setProductImageList(List<SnackImageListBean> productImageList) {
        this.productImageList = productImageList;
    }
}

package com.mx.welnedor;

import java.io.Serializable;

/**
 * One product that a snack group can be switched to.
 */
public class GoodsSwitchViewBean implements Serializable {
    private String productId;
    private String productName;
    private int extraPriceId;
    private int balancePrice;
    private int count;
    private String imagePath;
    private int inventoryQty;
    private boolean recommend;
    private boolean showInventory;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getInventoryQty() {
        return inventoryQty;
    }

    public void setInventoryQty(int inventoryQty) {
        this.inventoryQty = inventoryQty;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isShowInventory() {
        return showInventory;
    }

    public boolean getShowInventory() {
        return showInventory;
    }

    public void setShowInventory(boolean showInventory) {
        this.showInventory = showInventory;
    }
}

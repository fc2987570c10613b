/*
 * Holds one product that a snack group can switch to: its ids, name, image path, counts and price,
 * and the flags recommend and showInventory, each read and written as is by a getter and setter.
 */
package com.mx.welnedor;

import java.io.Serializable;

/**
 * One product that a snack group can be switched to.
 */
public class GoodsSwitchViewBean implements Serializable {
    private String mProductId;
    private String mProductName;
    private int mExtraPriceId;
    /**
     * Copied in from elsewhere; nothing here computes it from the group's own price, and it is 0
     * until set.
     */
    private int mBalancePrice;
    private int mCount;
    private String mImagePath;
    /**
     * Nothing here ties showInventory to this stock count; a bean with inventoryQty 3 still has
     * showInventory false until a caller sets it.
     */
    private int mInventoryQty;
    private boolean mRecommend;
    private boolean mShowInventory;

    public String getProductId() {
        return mProductId;
    }

    public void setProductId(String productId) {
        this.mProductId = productId;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    public int getExtraPriceId() {
        return mExtraPriceId;
    }

    public void setExtraPriceId(int extraPriceId) {
        this.mExtraPriceId = extraPriceId;
    }

    public int getBalancePrice() {
        return mBalancePrice;
    }

    public void setBalancePrice(int balancePrice) {
        this.mBalancePrice = balancePrice;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    public int getInventoryQty() {
        return mInventoryQty;
    }

    public void setInventoryQty(int inventoryQty) {
        this.mInventoryQty = inventoryQty;
    }

    public boolean isRecommend() {
        return mRecommend;
    }

    public void setRecommend(boolean recommend) {
        this.mRecommend = recommend;
    }

    public boolean isShowInventory() {
        return mShowInventory;
    }

    /**
     * Reads the same flag as isShowInventory.
     */
    public boolean getShowInventory() {
        return mShowInventory;
    }

    public void setShowInventory(boolean showInventory) {
        this.mShowInventory = showInventory;
    }
}

/*
 * Holds a snack group's chosen product, with its ids, name, price, count, image and stock, a
 * second trio of product, group and extra price ids with the Recomend suffix, and the list of
 * products the group can switch to. Every field is kept by a plain getter and setter; nothing here
 * keeps the chosen product and the list in step.
 */
package com.mx.welnedor;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a snack: the product chosen in it and the products it can be switched to.
 */
public class GoodsViewBean implements Serializable {
    private String mProductId;
    private String mProductName;
    private int mExtraPriceId;
    private int mBalancePrice;
    private int mCount;
    private String mGroupId;
    private String mImagePath;
    private int mInventoryQty;
    private boolean mShowInventory;
    /**
     * These three Recomend fields stand apart from the chosen product's ids; nothing here copies
     * one set into the other, and the int is 0 until set.
     */
    private int mExtraPriceIdRecomend;
    private String mProductIdRecomend;
    private String mGroupIdRecomend;
    /**
     * Starts as an empty list, so a new bean's getter never returns null unless
     * setGoodsSwitchViewBeanList was given null.
     */
    private List<GoodsSwitchViewBean> mGoodsSwitchViewBeanList = new java.util.ArrayList<>();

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

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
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

    public boolean isShowInventory() {
        return mShowInventory;
    }

    public boolean getShowInventory() {
        return mShowInventory;
    }

    public void setShowInventory(boolean showInventory) {
        this.mShowInventory = showInventory;
    }

    public int getExtraPriceIdRecomend() {
        return mExtraPriceIdRecomend;
    }

    public void setExtraPriceIdRecomend(int extraPriceIdRecomend) {
        this.mExtraPriceIdRecomend = extraPriceIdRecomend;
    }

    public String getProductIdRecomend() {
        return mProductIdRecomend;
    }

    public void setProductIdRecomend(String productIdRecomend) {
        this.mProductIdRecomend = productIdRecomend;
    }

    public String getGroupIdRecomend() {
        return mGroupIdRecomend;
    }

    public void setGroupIdRecomend(String groupIdRecomend) {
        this.mGroupIdRecomend = groupIdRecomend;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this bean.
     */
    public List<GoodsSwitchViewBean> getGoodsSwitchViewBeanList() {
        return mGoodsSwitchViewBeanList;
    }

    /**
     * Keeps the caller's list rather than copying it, so later changes the caller makes to that
     * list show here too.
     */
    public void setGoodsSwitchViewBeanList(List<GoodsSwitchViewBean> goodsSwitchViewBeanList) {
        this.mGoodsSwitchViewBeanList = goodsSwitchViewBeanList;
    }
}

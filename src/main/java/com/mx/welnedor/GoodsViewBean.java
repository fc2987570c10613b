package com.mx.welnedor;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a snack: the product chosen in it and the products it can be switched to.
 */
public class GoodsViewBean implements Serializable {
    private String productId;
    private String productName;
    private int extraPriceId;
    private int balancePrice;
    private int count;
    private String groupId;
    private String imagePath;
    private int inventoryQty;
    private boolean showInventory;
    private int extraPriceIdRecomend;
    private String productIdRecomend;
    private String groupIdRecomend;
    private List<GoodsSwitchViewBean> goodsSwitchViewBeanList = new java.util.ArrayList<>();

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public boolean isShowInventory() {
        return showInventory;
    }

    public boolean getShowInventory() {
        return showInventory;
    }

    public void setShowInventory(boolean showInventory) {
        this.showInventory = showInventory;
    }

    public int getExtraPriceIdRecomend() {
        return extraPriceIdRecomend;
    }

    public void setExtraPriceIdRecomend(int extraPriceIdRecomend) {
        this.extraPriceIdRecomend = extraPriceIdRecomend;
    }

    public String getProductIdRecomend() {
        return productIdRecomend;
    }

    public void setProductIdRecomend(String productIdRecomend) {
        this.productIdRecomend = productIdRecomend;
    }

    public String getGroupIdRecomend() {
        return groupIdRecomend;
    }

    public void setGroupIdRecomend(String groupIdRecomend) {
        this.groupIdRecomend = groupIdRecomend;
    }

    public void setGoodsSwitchViewBeanList(List<GoodsSwitchViewBean> goodsSwitchViewBeanList) {
        this.goodsSwitchViewBeanList = goodsSwitchViewBeanList;
    }
}

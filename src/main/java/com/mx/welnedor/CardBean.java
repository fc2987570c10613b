/*
 * Maps a mall member card item into a bean of text fields and a sale price, either through obtain
 * or through the plain setters.
 */
package com.mx.welnedor;

import java.io.Serializable;

/**
 * A member card on sale in the mall.
 */
public class CardBean implements Serializable {
    private String mCardTypeId;
    private String mName;
    private String mCode;
    private String mCoverCode;
    private String mImageUrl;
    /**
     * An int copied as is from the item's sale price; it is 0 until set, and no unit conversion
     * happens here.
     */
    private int mSalePrice;

    public String getCardTypeId() {
        return mCardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.mCardTypeId = cardTypeId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getCoverCode() {
        return mCoverCode;
    }

    public void setCoverCode(String coverCode) {
        this.mCoverCode = coverCode;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public int getSalePrice() {
        return mSalePrice;
    }

    public void setSalePrice(int salePrice) {
        this.mSalePrice = salePrice;
    }

    /**
     * Copies the item's type id as text via String.valueOf, e.g. 7 becomes "7", along with name,
     * cover code, face image link and sale price; mCode is not filled, so it stays null on beans
     * made here.
     */
    public static CardBean obtain(com.mx.dramevik.BuyMemeberCardListBean.ResBean.ItemsBean item) {
        CardBean bean = new CardBean();
        bean.mCardTypeId = String.valueOf(item.getCard_type_id());
        bean.mName = item.getName();
        bean.mCoverCode = item.getCoverCode();
        bean.mImageUrl = item.getCard_face_url();
        bean.mSalePrice = item.getSale_price();
        return bean;
    }
}

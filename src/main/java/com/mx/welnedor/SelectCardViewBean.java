/*
 * Holds one stored-value card's display, status and payment values as plain fields behind getters
 * and setters, with no logic of its own. Every field except the channel fee type is a String, int
 * or boolean, so unset numbers read as 0 and unset flags read as false. Only the channel fee type
 * can be null.
 */
package com.mx.welnedor;

import java.io.Serializable;

/**
 * A stored-value card offered on the pay pages.
 */
public class SelectCardViewBean implements Serializable {
    private String mCardName;
    private String mCardNo;
    private String mCardDescription1;
    private String mCardDescription2;
    /**
     * An int code with no meaning fixed here; statusDesc holds a separate text, and the two are
     * set independently, so nothing keeps them consistent.
     */
    private int mCardStatus;
    private String mStatusDesc;
    /**
     * Starts at 0, so a card whose balance was never filled in reads the same as an empty card.
     */
    private int mBalance;
    private int mCategory;
    /**
     * Set apart from category; the bean does not derive one from the other.
     */
    private int mPaymentType;
    private String mCardTypeCode;
    private String mCardTypeName;
    private String mCardTypeId;
    private String mImageUrl;
    /**
     * The only wrapper field: getChannelFeeType returns null until it is set, and unboxing that
     * into an int throws NullPointerException.
     */
    private Integer mChannelFeeType;
    private boolean mAble;
    /**
     * False by default; setSelect changes only this bean, so keeping a single card selected in a
     * list is left to the caller.
     */
    private boolean mSelect;

    public String getCardName() {
        return mCardName;
    }

    public void setCardName(String cardName) {
        this.mCardName = cardName;
    }

    public String getCardNo() {
        return mCardNo;
    }

    public void setCardNo(String cardNo) {
        this.mCardNo = cardNo;
    }

    public String getCardDescription1() {
        return mCardDescription1;
    }

    public void setCardDescription1(String cardDescription1) {
        this.mCardDescription1 = cardDescription1;
    }

    public String getCardDescription2() {
        return mCardDescription2;
    }

    public void setCardDescription2(String cardDescription2) {
        this.mCardDescription2 = cardDescription2;
    }

    public int getCardStatus() {
        return mCardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.mCardStatus = cardStatus;
    }

    public String getStatusDesc() {
        return mStatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.mStatusDesc = statusDesc;
    }

    public int getBalance() {
        return mBalance;
    }

    public void setBalance(int balance) {
        this.mBalance = balance;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        this.mCategory = category;
    }

    public int getPaymentType() {
        return mPaymentType;
    }

    public void setPaymentType(int paymentType) {
        this.mPaymentType = paymentType;
    }

    public String getCardTypeCode() {
        return mCardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.mCardTypeCode = cardTypeCode;
    }

    public String getCardTypeName() {
        return mCardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.mCardTypeName = cardTypeName;
    }

    public String getCardTypeId() {
        return mCardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.mCardTypeId = cardTypeId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public Integer getChannelFeeType() {
        return mChannelFeeType;
    }

    public void setChannelFeeType(Integer channelFeeType) {
        this.mChannelFeeType = channelFeeType;
    }

    public boolean isAble() {
        return mAble;
    }

    public void setAble(boolean able) {
        this.mAble = able;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        this.mSelect = select;
    }
}

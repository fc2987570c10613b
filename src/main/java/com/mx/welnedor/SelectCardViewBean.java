package com.mx.welnedor;

import java.io.Serializable;

/**
 * A stored-value card offered on the pay pages.
 */
public class SelectCardViewBean implements Serializable {
    private String cardName;
    private String cardNo;
    private String cardDescription1;
    private String cardDescription2;
    private int cardStatus;
    private String statusDesc;
    private int balance;
    private int category;
    private int paymentType;
    private String cardTypeCode;
    private String cardTypeName;
    private String cardTypeId;
    private String imageUrl;
    private Integer channelFeeType;
    private boolean able;
    private boolean select;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardDescription1() {
        return cardDescription1;
    }

    public void setCardDescription1(String cardDescription1) {
        this.cardDescription1 = cardDescription1;
    }

    public String getCardDescription2() {
        return cardDescription2;
    }

    public void setCardDescription2(String cardDescription2) {
        this.cardDescription2 = cardDescription2;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getChannelFeeType() {
        return channelFeeType;
    }

    public void setChannelFeeType(Integer channelFeeType) {
        this.channelFeeType = channelFeeType;
    }

    public boolean isAble() {
        return able;
    }

    public void setAble(boolean able) {
        this.able = able;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

package com.mx.welnedor;

import java.io.Serializable;

/**
 * A promotion, activity or card offer on the ticket pay page; a bean with end set closes a list.
 */
public class PromotionViewBean implements Serializable {
    private String promotionTitle;
    private String promotionType;
    private String promotionName;
    private String promotionNumber;
    private Long promotionStart;
    private Long promotionEnd;
    private String alloSeat;
    private String code;
    private String tip;
    private String note;
    private String tag;
    private String useLimit;
    private Boolean exchange;
    private int price;
    private Integer payment;
    private String cards;
    private int type;
    private int detailtype;
    private boolean recommend;
    private int balance;
    private int channelPrice;
    private Integer channelFeePayType;
    private boolean able;
    private boolean hasTitle;
    private boolean end;
    private boolean checked;

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionNumber() {
        return promotionNumber;
    }

    public void setPromotionNumber(String promotionNumber) {
        this.promotionNumber = promotionNumber;
    }

    public Long getPromotionStart() {
        return promotionStart;
    }

    public void setPromotionStart(Long promotionStart) {
        this.promotionStart = promotionStart;
    }

    public Long getPromotionEnd() {
        return promotionEnd;
    }

    public void setPromotionEnd(Long promotionEnd) {
        this.promotionEnd = promotionEnd;
    }

    public String getAlloSeat() {
        return alloSeat;
    }

    public void setAlloSeat(String alloSeat) {
        this.alloSeat = alloSeat;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public Boolean isExchange() {
        return exchange;
    }

    public void setExchange(Boolean exchange) {
        this.exchange = exchange;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public Integer getPayment() {
        return payment;
    }

    public void setPayment(Integer payment) {
        this.payment = payment;
    }

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDetailtype() {
        return detailtype;
    }

    public void setDetailtype(int detailtype) {
        this.detailtype = detailtype;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getChannelPrice() {
        return channelPrice;
    }

    public void setChannelPrice(int channelPrice) {
        this.channelPrice = channelPrice;
    }

    public Integer getChannelFeePayType() {
        return channelFeePayType;
    }

    public void setChannelFeePayType(Integer channelFeePayType) {
        this.channelFeePayType = channelFeePayType;
    }

    public boolean isAble() {
        return able;
    }

    public void setAble(boolean able) {
        this.able = able;
    }

    public boolean getHasTitle() {
        return hasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The setter under the name the pay page's converter calls. */
    public void setPromotiontart(Long promotionStart) {
        this.promotionStart = promotionStart;
    }
}

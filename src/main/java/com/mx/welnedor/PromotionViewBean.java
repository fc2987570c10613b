/*
 * Carries one promotion entry for the ticket pay page as plain fields behind getters and setters,
 * with no logic of its own. The wrapper-typed fields (the start and end times, the exchange flag
 * and the channel fee pay type) stay null until set. The int and boolean fields start at 0 and
 * false, so only the wrappers can show that a value was not given. The recommend and checked flags
 * each have both an is-named and a get-named getter over one field, and the start time has two
 * setters over one field.
 */
package com.mx.welnedor;

import java.io.Serializable;

/**
 * A promotion, activity or card offer on the ticket pay page; a bean with end set closes a list.
 */
public class PromotionViewBean implements Serializable {
    private String mPromotionTitle;
    private String mPromotionType;
    private String mPromotionName;
    private String mPromotionNumber;
    /**
     * Null until one of its two setters runs; both setPromotionStart and setPromotiontart write
     * it.
     */
    private Long mPromotionStart;
    private Long mPromotionEnd;
    private String mAlloSeat;
    private String mCode;
    private String mTip;
    private String mNote;
    private String mTag;
    private String mUseLimit;
    /**
     * A Boolean, not a boolean: isExchange hands back null when nothing was set, and unboxing that
     * into a boolean throws NullPointerException.
     */
    private Boolean mExchange;
    /**
     * Starts at 0 when never set, so a price of 0 cannot be told apart from an unset price.
     */
    private int mPrice;
    private String mPayment;
    private String mCards;
    private int mType;
    private int mDetailtype;
    private boolean mRecommend;
    private int mBalance;
    private int mChannelPrice;
    /**
     * Unlike the int channel price beside it, this stays null when unset, and getChannelFeePayType
     * returns that null as is.
     */
    private Integer mChannelFeePayType;
    private boolean mAble;
    /**
     * Read back only through getHasTitle; there is no is-named getter for this flag, unlike
     * isHasTitle in SnackCouponViewBean.
     */
    private boolean mHasTitle;
    private boolean mEnd;
    /**
     * Read by both isChecked and getChecked, which return the same value; setChecked changes only
     * this bean, not others in its list.
     */
    private boolean mChecked;

    public String getPromotionTitle() {
        return mPromotionTitle;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.mPromotionTitle = promotionTitle;
    }

    public String getPromotionType() {
        return mPromotionType;
    }

    public void setPromotionType(String promotionType) {
        this.mPromotionType = promotionType;
    }

    public String getPromotionName() {
        return mPromotionName;
    }

    public void setPromotionName(String promotionName) {
        this.mPromotionName = promotionName;
    }

    public String getPromotionNumber() {
        return mPromotionNumber;
    }

    public void setPromotionNumber(String promotionNumber) {
        this.mPromotionNumber = promotionNumber;
    }

    public Long getPromotionStart() {
        return mPromotionStart;
    }

    public void setPromotionStart(Long promotionStart) {
        this.mPromotionStart = promotionStart;
    }

    public Long getPromotionEnd() {
        return mPromotionEnd;
    }

    public void setPromotionEnd(Long promotionEnd) {
        this.mPromotionEnd = promotionEnd;
    }

    public String getAlloSeat() {
        return mAlloSeat;
    }

    public void setAlloSeat(String alloSeat) {
        this.mAlloSeat = alloSeat;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getTip() {
        return mTip;
    }

    public void setTip(String tip) {
        this.mTip = tip;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        this.mNote = note;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public String getUseLimit() {
        return mUseLimit;
    }

    public void setUseLimit(String useLimit) {
        this.mUseLimit = useLimit;
    }

    /**
     * Returns the wrapper itself, which may be null, so test it before using it as a condition.
     */
    public Boolean isExchange() {
        return mExchange;
    }

    public void setExchange(Boolean exchange) {
        this.mExchange = exchange;
    }

    public int getPrice() {
        return mPrice;
    }

    public void setPrice(int price) {
        this.mPrice = price;
    }

    public String getPayment() {
        return mPayment;
    }

    public void setPayment(String payment) {
        this.mPayment = payment;
    }

    public String getCards() {
        return mCards;
    }

    public void setCards(String cards) {
        this.mCards = cards;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getDetailtype() {
        return mDetailtype;
    }

    public void setDetailtype(int detailtype) {
        this.mDetailtype = detailtype;
    }

    public boolean isRecommend() {
        return mRecommend;
    }

    /**
     * Reads the same field as isRecommend, so the two getters always agree.
     */
    public boolean getRecommend() {
        return mRecommend;
    }

    public void setRecommend(boolean recommend) {
        this.mRecommend = recommend;
    }

    public int getBalance() {
        return mBalance;
    }

    public void setBalance(int balance) {
        this.mBalance = balance;
    }

    public int getChannelPrice() {
        return mChannelPrice;
    }

    public void setChannelPrice(int channelPrice) {
        this.mChannelPrice = channelPrice;
    }

    public Integer getChannelFeePayType() {
        return mChannelFeePayType;
    }

    public void setChannelFeePayType(Integer channelFeePayType) {
        this.mChannelFeePayType = channelFeePayType;
    }

    public boolean isAble() {
        return mAble;
    }

    public void setAble(boolean able) {
        this.mAble = able;
    }

    public boolean getHasTitle() {
        return mHasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.mHasTitle = hasTitle;
    }

    public boolean isEnd() {
        return mEnd;
    }

    public void setEnd(boolean end) {
        this.mEnd = end;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public boolean getChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }

    /** The setter under the name the pay page's converter calls. */
    public void setPromotiontart(Long promotionStart) {
        // Writes the field that setPromotionStart also writes, so getPromotionStart returns
        // whichever of the two was called last; for example, setPromotionStart(100L) then
        // setPromotiontart(200L) leaves 200.
        this.mPromotionStart = promotionStart;
    }
}

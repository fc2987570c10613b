/*
 * Carries one member card of the user's card list: its name and number, a type id and type, two
 * description lines, category, image, effect data text, status with its description, remaining
 * count, a type code and an overtime flag. Each field is kept by a plain getter and setter with no
 * checks, so objects start null, ints 0 and the flag false.
 */
package com.mx.welnedor;

import java.io.Serializable;

/**
 * A member card in the user's card list.
 */
public class MemberCardViewBean implements Serializable {
    private String mMemberCardName;
    private String mMemberCardNo;
    /**
     * A long, while mMemberCardType beside it is an int; the two are set separately and nothing
     * here relates them.
     */
    private long mMemberCardTypeId;
    private int mMemberCardType;
    /**
     * Two separate description lines, each null until set.
     */
    private String mMemberCardDescription1;
    private String mMemberCardDescription2;
    private String mCategoryName;
    private String mImageUrl;
    private String mEffectData;
    private String mCid;
    /**
     * The int status and the text in mStatus_desc are separate fields; setting one does not update
     * the other, so a caller changes both together.
     */
    private int mStatus;
    private String mStatus_desc;
    /**
     * It is 0 until set, which reads the same as a card with none left.
     */
    private int mRemainingCount;
    private String mCard_type_code;
    /**
     * Read only through getOverTime, as there is no is-prefixed accessor; false until set, and
     * nothing here derives it from mEffectData.
     */
    private boolean mOverTime;

    public String getMemberCardName() {
        return mMemberCardName;
    }

    public void setMemberCardName(String memberCardName) {
        this.mMemberCardName = memberCardName;
    }

    public String getMemberCardNo() {
        return mMemberCardNo;
    }

    public void setMemberCardNo(String memberCardNo) {
        this.mMemberCardNo = memberCardNo;
    }

    public long getMemberCardTypeId() {
        return mMemberCardTypeId;
    }

    public void setMemberCardTypeId(long memberCardTypeId) {
        this.mMemberCardTypeId = memberCardTypeId;
    }

    public int getMemberCardType() {
        return mMemberCardType;
    }

    public void setMemberCardType(int memberCardType) {
        this.mMemberCardType = memberCardType;
    }

    public String getMemberCardDescription1() {
        return mMemberCardDescription1;
    }

    public void setMemberCardDescription1(String memberCardDescription1) {
        this.mMemberCardDescription1 = memberCardDescription1;
    }

    public String getMemberCardDescription2() {
        return mMemberCardDescription2;
    }

    public void setMemberCardDescription2(String memberCardDescription2) {
        this.mMemberCardDescription2 = memberCardDescription2;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getEffectData() {
        return mEffectData;
    }

    public void setEffectData(String effectData) {
        this.mEffectData = effectData;
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        this.mCid = cid;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public String getStatus_desc() {
        return mStatus_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.mStatus_desc = status_desc;
    }

    public int getRemainingCount() {
        return mRemainingCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.mRemainingCount = remainingCount;
    }

    public String getCard_type_code() {
        return mCard_type_code;
    }

    public void setCard_type_code(String card_type_code) {
        this.mCard_type_code = card_type_code;
    }

    public boolean getOverTime() {
        return mOverTime;
    }

    public void setOverTime(boolean overTime) {
        this.mOverTime = overTime;
    }
}

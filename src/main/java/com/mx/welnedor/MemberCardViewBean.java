package com.mx.welnedor;

import java.io.Serializable;

/**
 * A member card in the user's card list.
 */
public class MemberCardViewBean implements Serializable {
    private String memberCardName;
    private String memberCardNo;
    private Long memberCardTypeId;
    private int memberCardType;
    private String memberCardDescription1;
    private String memberCardDescription2;
    private String categoryName;
    private String imageUrl;
    private String effectData;
    private String cid;
    private int status;
    private String status_desc;
    private int remainingCount;
    private String card_type_code;
    private boolean overTime;

    public String getMemberCardName() {
        return memberCardName;
    }

    public void setMemberCardName(String memberCardName) {
        this.memberCardName = memberCardName;
    }

    public String getMemberCardNo() {
        return memberCardNo;
    }

    public void setMemberCardNo(String memberCardNo) {
        this.memberCardNo = memberCardNo;
    }

    public Long getMemberCardTypeId() {
        return memberCardTypeId;
    }

    public void setMemberCardTypeId(Long memberCardTypeId) {
        this.memberCardTypeId = memberCardTypeId;
    }

    public int getMemberCardType() {
        return memberCardType;
    }

    public void setMemberCardType(int memberCardType) {
        this.memberCardType = memberCardType;
    }

    public String getMemberCardDescription1() {
        return memberCardDescription1;
    }

    public void setMemberCardDescription1(String memberCardDescription1) {
        this.memberCardDescription1 = memberCardDescription1;
    }

    public String getMemberCardDescription2() {
        return memberCardDescription2;
    }

    public void setMemberCardDescription2(String memberCardDescription2) {
        this.memberCardDescription2 = memberCardDescription2;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getEffectData() {
        return effectData;
    }

    public void setEffectData(String effectData) {
        this.effectData = effectData;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public String getCard_type_code() {
        return card_type_code;
    }

    public void setCard_type_code(String card_type_code) {
        this.card_type_code = card_type_code;
    }

    public boolean getOverTime() {
        return overTime;
    }

    public void setOverTime(boolean overTime) {
        this.overTime = overTime;
    }
}

/*
 * Carries one prize card's display data; each getter returns exactly what its setter stored, with
 * no checks or conversion.
 */
package com.calvotor.person.viewbean;

public class PrizeViewBean {

    private String prizeId;// 卡券id
    private String imgUrl;// 图片地址
    private String prizeName;// 卡券名称
    /**
     * The validity period is plain text, so no date format is enforced here.
     */
    private String prizeDate;// 卡券有效期
    private String prizeCode;// 卡号
    /**
     * Defaults to false until setHasAddress is called; string fields start as null.
     */
    private boolean hasAddress;// 是否有实物地址

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getPrizeDate() {
        return prizeDate;
    }

    public void setPrizeDate(String prizeDate) {
        this.prizeDate = prizeDate;
    }

    public String getPrizeCode() {
        return prizeCode;
    }

    public void setPrizeCode(String prizeCode) {
        this.prizeCode = prizeCode;
    }

    /**
     * The is-prefix makes bean tools expose this as the property hasAddress.
     */
    public boolean isHasAddress() {
        return hasAddress;
    }

    public void setHasAddress(boolean hasAddress) {
        this.hasAddress = hasAddress;
    }
}

/*
 * Groups several link strings, for agreements, member benefits, refund description and support,
 * with a nested holder for an image proxy url. Every field is a plain value passed through a
 * getter and setter with no validation.
 */
package com.mx.dramevik;

public class UrlConf {
    private String consumerAgreement;
    private String memberBenefits;
    private String purchaseCardAgreement;
    private String purchaseCouponAgreement;
    private String refundDesc;
    /**
     * Held as one string; nothing here parses it.
     */
    private String supportUrlConf;
    /**
     * Null on a new instance, so getImgProxy().getUrl() throws NullPointerException unless
     * setImgProxy ran first.
     */
    private ImgProxy imgProxy;

    public String getConsumerAgreement() {
        return consumerAgreement;
    }

    public void setConsumerAgreement(String consumerAgreement) {
        this.consumerAgreement = consumerAgreement;
    }

    public String getMemberBenefits() {
        return memberBenefits;
    }

    public void setMemberBenefits(String memberBenefits) {
        this.memberBenefits = memberBenefits;
    }

    public String getPurchaseCardAgreement() {
        return purchaseCardAgreement;
    }

    public void setPurchaseCardAgreement(String purchaseCardAgreement) {
        this.purchaseCardAgreement = purchaseCardAgreement;
    }

    public String getPurchaseCouponAgreement() {
        return purchaseCouponAgreement;
    }

    public void setPurchaseCouponAgreement(String purchaseCouponAgreement) {
        this.purchaseCouponAgreement = purchaseCouponAgreement;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getSupportUrlConf() {
        return supportUrlConf;
    }

    public void setSupportUrlConf(String supportUrlConf) {
        this.supportUrlConf = supportUrlConf;
    }

    public ImgProxy getImgProxy() {
        return imgProxy;
    }

    public void setImgProxy(ImgProxy imgProxy) {
        this.imgProxy = imgProxy;
    }

    /**
     * Static nested, so it can be built on its own without an enclosing UrlConf; it holds only the
     * one url.
     */
    public static class ImgProxy {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

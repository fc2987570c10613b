/*
 * Holds an int bizCode, a bizMsg and a nested ResBean with two strings, coupons and allotseat.
 */
package com.mx.dramevik;

public class CouponSelectBean {
    private int bizCode;
    private String bizMsg;
    /**
     * Null until setRes runs, so getRes().getCoupons() on an unset holder throws
     * NullPointerException.
     */
    private ResBean res;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean {
        /**
         * Both strings are kept as given; nothing here splits or parses them, and each is null
         * until set.
         */
        private String coupons;
        private String allotseat;

        public String getCoupons() {
            return coupons;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }

        public String getAllotseat() {
            return allotseat;
        }

        public void setAllotseat(String allotseat) {
            this.allotseat = allotseat;
        }
    }
}

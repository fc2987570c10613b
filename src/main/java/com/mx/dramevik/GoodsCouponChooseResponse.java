/*
 * Holds a coded reply whose single result carries a codes string, an int price and an allot
 * string.
 */
package com.mx.dramevik;

public class GoodsCouponChooseResponse {
    private int bizCode;
    private String bizMsg;
    /**
     * Null until set, so a caller reading price through getRes() must check it for null first.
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
        private String codes;
        /**
         * An int that is 0 when unset; codes and allot are plain strings, and this class neither
         * splits them nor checks them against price.
         */
        private int price;
        private String allot;

        public String getCodes() {
            return codes;
        }

        public void setCodes(String codes) {
            this.codes = codes;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getAllot() {
            return allot;
        }

        public void setAllot(String allot) {
            this.allot = allot;
        }
    }
}

/*
 * Carries a business code, a message and a result holding the bound mobile string.
 */
package com.mx.dramevik;

public class BindCardResult {
    private int bizCode;
    private String bizMsg;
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
         * Held as a String, so leading zeros or a plus sign survive; the accessors keep the
         * underscore of the field name.
         */
        private String bind_mobile;

        public String getBind_mobile() {
            return bind_mobile;
        }

        public void setBind_mobile(String bind_mobile) {
            this.bind_mobile = bind_mobile;
        }
    }
}

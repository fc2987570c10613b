/*
 * Carries a business code, a message and a result holding one context id.
 */
package com.mx.dramevik;

public class BindCardGetSms {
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
         * The snake_case name is kept in getContext_id and setContext_id, so the property name
         * matches the field exactly; it reads null when unset.
         */
        private String context_id;

        public String getContext_id() {
            return context_id;
        }

        public void setContext_id(String context_id) {
            this.context_id = context_id;
        }
    }
}

/*
 * Holds a result with an int code, a message and a nested ResBean that carries an int status and
 * an errorInfo string.
 */
package com.mx.dramevik;

public class PayDealResultBean {
    private int bizCode;
    private String bizMsg;
    /**
     * Null until setRes is called, so getRes().getStatus() needs a null check first.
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
         * Defaults to 0 until set, while errorInfo stays null unless it is given.
         */
        private int status;
        private String errorInfo;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        public void setErrorInfo(String errorInfo) {
            this.errorInfo = errorInfo;
        }
    }
}

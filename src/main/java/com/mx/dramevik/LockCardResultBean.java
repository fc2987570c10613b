/*
 * Holds a result made of an int code, a message and a nested ResBean that carries one string,
 * lock_context_id; each value is stored and read back unchanged through its setter and getter.
 */
package com.mx.dramevik;

public class LockCardResultBean {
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

    /**
     * Until setRes is given one, getRes returns null, so reading the id needs a null check on res
     * first.
     */
    public static class ResBean {
        private String lock_context_id;

        public String getLock_context_id() {
            return lock_context_id;
        }

        public void setLock_context_id(String lock_context_id) {
            this.lock_context_id = lock_context_id;
        }
    }
}

/*
 * Holds a business code and message plus res, a list of boxed Integer values. The list may hold
 * null elements, and unboxing one into an int throws NullPointerException.
 */
package com.mx.dramevik;

import java.util.List;

public class RechargesBean {
    private int bizCode;
    private String bizMsg;
    private List<Integer> res;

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

    public List<Integer> getRes() {
        return res;
    }

    public void setRes(List<Integer> res) {
        this.res = res;
    }
}

/*
 * Holds an int code, a message and one boolean, modifyBirthday, each set and read through its own
 * getter and setter.
 */
package com.mx.dramevik;

public class ModifyBirthDay {
    private int bizCode;
    private String bizMsg;
    /**
     * False until setModifyBirthday(true) is called.
     */
    private boolean modifyBirthday;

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

    public boolean getModifyBirthday() {
        return modifyBirthday;
    }

    public void setModifyBirthday(boolean modifyBirthday) {
        this.modifyBirthday = modifyBirthday;
    }
}

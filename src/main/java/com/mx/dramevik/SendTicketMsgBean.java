/*
 * Wraps one message string, which is null until set.
 */
package com.mx.dramevik;

public class SendTicketMsgBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

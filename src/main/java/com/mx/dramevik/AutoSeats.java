/*
 * Holds a business code, a message and a list of seat ids.
 */
package com.mx.dramevik;

import java.util.List;

public class AutoSeats {
    private int bizCode;
    private String bizMsg;
    /**
     * Elements are boxed Integer, so an entry can be null, and the list itself is null when unset.
     */
    private List<Integer> seatId;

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

    public List<Integer> getSeatId() {
        return seatId;
    }

    public void setSeatId(List<Integer> seatId) {
        this.seatId = seatId;
    }
}

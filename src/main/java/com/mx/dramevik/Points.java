/*
 * Holds an int code, a message, an int points value and a remind text about expired points, each
 * with its getter and setter.
 */
package com.mx.dramevik;

public class Points {
    private int bizCode;
    private String bizMsg;
    private int points;
    /**
     * Null until setExpiredPointsRemindContent is called, while points defaults to 0.
     */
    private String expiredPointsRemindContent;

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

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getExpiredPointsRemindContent() {
        return expiredPointsRemindContent;
    }

    public void setExpiredPointsRemindContent(String expiredPointsRemindContent) {
        this.expiredPointsRemindContent = expiredPointsRemindContent;
    }
}

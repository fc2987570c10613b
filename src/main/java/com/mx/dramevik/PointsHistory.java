/*
 * Holds an int code, a message and a list of MemberPointsHistory entries, each with a title, an
 * int points value and a long creation time.
 */
package com.mx.dramevik;

import java.util.List;

public class PointsHistory {
    private int bizCode;
    private String bizMsg;
    private List<MemberPointsHistory> memPointHis;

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

    public List<MemberPointsHistory> getMemPointHis() {
        return memPointHis;
    }

    public void setMemPointHis(List<MemberPointsHistory> memPointHis) {
        this.memPointHis = memPointHis;
    }

    /**
     * Has getters only, so its private fields are filled from inside the class or by reflection;
     * otherwise they stay null and 0.
     */
    public static class MemberPointsHistory {
        private String title;
        private int points;
        private long createTime;

        public String getTitle() {
            return title;
        }

        public int getPoints() {
            return points;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}

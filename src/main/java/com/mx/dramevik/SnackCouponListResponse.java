package com.mx.dramevik;

import java.util.List;

public class SnackCouponListResponse {
    private int bizCode;
    private String bizMsg;
    private List<Res> res;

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

    public List<Res> getRes() {
        return res;
    }

    public void setRes(List<Res> res) {
        this.res = res;
    }

    public static class Res {
        private String end;
        private String name;
        private String start;
        private int detailtype;
        private boolean able;
        private String explain;
        private String tip;

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public int getDetailtype() {
            return detailtype;
        }

        public void setDetailtype(int detailtype) {
            this.detailtype = detailtype;
        }

        public boolean getAble() {
            return able;
        }

        public void setAble(boolean able) {
            this.able = able;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}

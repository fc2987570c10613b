/*
 * Holds a business code and message together with a list of snack coupons. Each coupon is
 * described by code, name, validity bounds, type, a usability flag and explanatory texts. All data
 * comes in through setters, and nothing here validates ranges or checks that start precedes end.
 */
package com.mx.dramevik;

import java.util.List;

public class SnackCouponListResponse {
    private int bizCode;
    private String bizMsg;
    /**
     * Null rather than empty until setRes is called.
     */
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
        private String code;
        private String name;
        /**
         * start and end are boxed Longs, so either may be null. Unboxing a null into a long throws
         * NullPointerException, so check before comparing times.
         */
        private Long start;
        private Long end;
        private String detailtype;
        /**
         * A primitive, so it reads false until set.
         */
        private boolean able;
        private String explain;
        private String tip;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Long getStart() {
            return start;
        }

        public void setStart(Long start) {
            this.start = start;
        }

        public Long getEnd() {
            return end;
        }

        public void setEnd(Long end) {
            this.end = end;
        }

        public String getDetailtype() {
            return detailtype;
        }

        public void setDetailtype(String detailtype) {
            this.detailtype = detailtype;
        }

        /**
         * A get-prefixed boolean reader; JavaBeans introspection accepts it as the reader of
         * property able, though isAble is the more common form.
         */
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

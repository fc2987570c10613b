/*
 * Holds a list of payment methods with an int code and a message. Each PayMethodListBean has an
 * int id, a name, a payMethodType number, an icon and a cmcPayTypeCode string.
 */
package com.mx.dramevik;

import java.util.List;

public class PayItemListBean {
    private int bizCode;
    private String bizMsg;
    /**
     * Null until setPayMethodList is called, so callers must treat an empty list and a null list
     * as separate cases.
     */
    private List<PayMethodListBean> payMethodList;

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

    public List<PayMethodListBean> getPayMethodList() {
        return payMethodList;
    }

    public void setPayMethodList(List<PayMethodListBean> payMethodList) {
        this.payMethodList = payMethodList;
    }

    public static class PayMethodListBean {
        private int id;
        private String name;
        /**
         * An int type kept beside the int id and the string cmcPayTypeCode; this class keeps the
         * three identifiers apart and does not relate them.
         */
        private int payMethodType;
        private String icon;
        private String cmcPayTypeCode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPayMethodType() {
            return payMethodType;
        }

        public void setPayMethodType(int payMethodType) {
            this.payMethodType = payMethodType;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCmcPayTypeCode() {
            return cmcPayTypeCode;
        }

        public void setCmcPayTypeCode(String cmcPayTypeCode) {
            this.cmcPayTypeCode = cmcPayTypeCode;
        }
    }
}

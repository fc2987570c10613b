/*
 * Holds a coded reply whose single result carries a count and a list of items, each item a name
 * with an int cid.
 */
package com.mx.dramevik;

import java.util.List;

public class GetCardCinemas {
    /**
     * A bare int that is 0 when unset; no code in this class gives meaning to any value.
     */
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

    public static class ResBean {
        /**
         * Set apart from items, so nothing here keeps total_count equal to items.size(), and
         * either can change without the other.
         */
        private int total_count;
        private List<ItemsBean> items;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            private String name;
            /**
             * An int here, while GetUserCards holds cid as a String, so matching cards to these
             * items needs a conversion on one side.
             */
            private int cid;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }
        }
    }
}

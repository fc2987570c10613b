/*
 * Holds a list of card items plus a total count, nested in res with the business code and message.
 * Each ItemsBean carries price, name, type id, cover, category and status fields.
 */
package com.mx.dramevik;

import java.util.List;

public class BuyMemeberCardListBean {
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
         * Stored apart from items, so it may differ from items.size().
         */
        private int total_count;
        /**
         * Null rather than empty when unset.
         */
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

        /**
         * Most fields have a getter and a setter, but code and category have only getters; setDesc
         * comes after them, and the order of the methods has no effect on behavior.
         */
        public static class ItemsBean {
            /**
             * An int amount in a unit this class does not define.
             */
            private int sale_price;
            private String name;
            private int card_type_id;
            private String coverCode;
            private String categoryName;
            /**
             * status and category are raw ints; categoryName is separate text, not kept in step
             * with category.
             */
            private int status;
            private String card_face_url;
            /**
             * desc can be set; code and category below it can only be read.
             */
            private String desc;
            private String code;
            private int category;

            public int getSale_price() {
                return sale_price;
            }

            public void setSale_price(int sale_price) {
                this.sale_price = sale_price;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCard_type_id() {
                return card_type_id;
            }

            public void setCard_type_id(int card_type_id) {
                this.card_type_id = card_type_id;
            }

            public String getCoverCode() {
                return coverCode;
            }

            public void setCoverCode(String coverCode) {
                this.coverCode = coverCode;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCard_face_url() {
                return card_face_url;
            }

            public void setCard_face_url(String card_face_url) {
                this.card_face_url = card_face_url;
            }

            public String getDesc() {
                return desc;
            }

            public String getCode() {
                return code;
            }

            public int getCategory() {
                return category;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}

/*
 * Holds a coded reply whose result is a list of card records. Each record keeps number, type,
 * status, image, counts and balance as separate fields with no checks or links between them, so,
 * for example, status and status_desc can disagree if set that way.
 */
package com.mx.dramevik;

import java.util.List;

public class GetUserCards {
    private int bizCode;
    private String bizMsg;
    /**
     * A list at the top level, unlike GetCardCinemas, where res is one object with an items list;
     * null until set.
     */
    private List<ResBean> res;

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

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    public static class ResBean {
        private String card_no;
        private int card_type_id;
        private String card_type_name;
        private String status_desc;
        private String imageUrl;
        /**
         * An int, while status_desc holds text; the two are set separately and nothing keeps them
         * in step.
         */
        private int status;
        /**
         * A String here but an int in GetCardCinemas items, so comparing the two means parsing one
         * side, and a non-numeric string makes Integer.parseInt throw NumberFormatException.
         */
        private String cid;
        private int remainingCount;
        private String card_type_code;
        private String category_name;
        /**
         * A long, so it is 0 when unset and can hold values past the int range; no unit or scale
         * is applied in this class.
         */
        private long balance;
        private int category;

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public int getCard_type_id() {
            return card_type_id;
        }

        public void setCard_type_id(int card_type_id) {
            this.card_type_id = card_type_id;
        }

        public String getCard_type_name() {
            return card_type_name;
        }

        public void setCard_type_name(String card_type_name) {
            this.card_type_name = card_type_name;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public void setStatus_desc(String status_desc) {
            this.status_desc = status_desc;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public int getRemainingCount() {
            return remainingCount;
        }

        public void setRemainingCount(int remainingCount) {
            this.remainingCount = remainingCount;
        }

        public String getCard_type_code() {
            return card_type_code;
        }

        public void setCard_type_code(String card_type_code) {
            this.card_type_code = card_type_code;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public long getBalance() {
            return balance;
        }

        /**
         * Only a getter exists for category, so no code in this class assigns it, and it reads 0
         * unless the field is set without a setter.
         */
        public int getCategory() {
            return category;
        }

        public void setBalance(long balance) {
            this.balance = balance;
        }
    }
}

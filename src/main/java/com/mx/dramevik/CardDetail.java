/*
 * Holds the detail of one card: number, category, balance, minimum recharge, remaining count,
 * type, date and texts, bound mobile, status, instructions, image and a cid, nested in res with
 * the business code and message. Only get and set pairs; nothing is computed.
 */
package com.mx.dramevik;

import java.util.List;

public class CardDetail {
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
         * Kept as a String, so leading zeros survive.
         */
        private String card_no;
        /**
         * category has a getter but no setter, unlike the other fields.
         */
        private int category;

        public int getCategory() {
            return category;
        }

        /**
         * min_recharge is an int while balance below is a long, so the balance covers a wider
         * range than the minimum.
         */
        private int min_recharge;
        private int card_type_id;
        private String category_name;
        private long balance;
        /**
         * The only camelCase name among these snake_case fields; each accessor follows its own
         * field's spelling.
         */
        private int remainingCount;
        private String card_type_name;
        /**
         * A date held as text; this class does not parse it.
         */
        private String effect_date;
        private String desc;
        private String coverDesc;
        private String bind_mobile;
        /**
         * status is a raw int and status_desc its text; nothing here keeps the two consistent.
         */
        private int status;
        private String status_desc;
        /**
         * A free-form String whose content this class does not interpret.
         */
        private String extend;
        /**
         * Null rather than empty when unset.
         */
        private List<String> instructions;
        private String imageUrl;
        /**
         * A plain String distinct from card_no; this class does not relate the two.
         */
        private String cid;

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public int getMin_recharge() {
            return min_recharge;
        }

        public void setMin_recharge(int min_recharge) {
            this.min_recharge = min_recharge;
        }

        public int getCard_type_id() {
            return card_type_id;
        }

        public void setCard_type_id(int card_type_id) {
            this.card_type_id = card_type_id;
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

        public void setBalance(long balance) {
            this.balance = balance;
        }

        public int getRemainingCount() {
            return remainingCount;
        }

        public void setRemainingCount(int remainingCount) {
            this.remainingCount = remainingCount;
        }

        public String getCard_type_name() {
            return card_type_name;
        }

        public void setCard_type_name(String card_type_name) {
            this.card_type_name = card_type_name;
        }

        public String getEffect_date() {
            return effect_date;
        }

        public void setEffect_date(String effect_date) {
            this.effect_date = effect_date;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCoverDesc() {
            return coverDesc;
        }

        public void setCoverDesc(String coverDesc) {
            this.coverDesc = coverDesc;
        }

        public String getBind_mobile() {
            return bind_mobile;
        }

        public void setBind_mobile(String bind_mobile) {
            this.bind_mobile = bind_mobile;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public void setStatus_desc(String status_desc) {
            this.status_desc = status_desc;
        }

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public List<String> getInstructions() {
            return instructions;
        }

        public void setInstructions(List<String> instructions) {
            this.instructions = instructions;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }
    }
}

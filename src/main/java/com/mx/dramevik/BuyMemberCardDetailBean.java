/*
 * Holds the detail of one card type: price, cost, cover, texts, recharge amounts, and time and
 * number surplus values with their show types, all nested in res beside the business code and
 * message. Plain fields only; nothing is computed.
 */
package com.mx.dramevik;

import java.util.List;

public class BuyMemberCardDetailBean {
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
         * category and code have getters but no setters, unlike the other fields, so they can't be
         * assigned through this class's public methods.
         */
        private int category;
        private String code;

        public int getCategory() {
            return category;
        }

        public String getCode() {
            return code;
        }

        private int tid;
        /**
         * Kept as a String; this class does not parse the date.
         */
        private String effect_date;
        private String desc;
        private String name;
        /**
         * A list of instruction lines, null rather than empty when unset.
         */
        private List<String> instructions;
        /**
         * sale_price and cost are ints, so amounts are whole numbers in a unit this class does not
         * define.
         */
        private int sale_price;
        private String card_face_url;
        private String coverCode;
        /**
         * status is a raw int; its values are not defined in this class.
         */
        private int status;
        private int cost;
        /**
         * Boxed Integer elements, so an entry may be null.
         */
        private List<Integer> rechargeAmount;
        private String coverDesc;
        private String copywriting;
        private int timeShowType;
        /**
         * timeSurplus is a long while numberSurplus is an int, so only the time value takes the
         * wider range; each pairs with a show-type int whose values are not defined here.
         */
        private long timeSurplus;
        private int numberShowType;
        private int numberSurplus;
        private String color;
        /**
         * An int, not a boolean, so getIsDark returns the raw number and any mapping of it is left
         * to the caller.
         */
        private int isDark;
        /**
         * A single int, separate from the rechargeAmount list.
         */
        private int rechargeNumber;
        /**
         * Text beside the numeric category; nothing keeps the two in step.
         */
        private String categoryName;

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getInstructions() {
            return instructions;
        }

        public void setInstructions(List<String> instructions) {
            this.instructions = instructions;
        }

        public int getSale_price() {
            return sale_price;
        }

        public void setSale_price(int sale_price) {
            this.sale_price = sale_price;
        }

        public String getCard_face_url() {
            return card_face_url;
        }

        public void setCard_face_url(String card_face_url) {
            this.card_face_url = card_face_url;
        }

        public String getCoverCode() {
            return coverCode;
        }

        public void setCoverCode(String coverCode) {
            this.coverCode = coverCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCost() {
            return cost;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public List<Integer> getRechargeAmount() {
            return rechargeAmount;
        }

        public void setRechargeAmount(List<Integer> rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
        }

        public String getCoverDesc() {
            return coverDesc;
        }

        public void setCoverDesc(String coverDesc) {
            this.coverDesc = coverDesc;
        }

        public String getCopywriting() {
            return copywriting;
        }

        public void setCopywriting(String copywriting) {
            this.copywriting = copywriting;
        }

        public int getTimeShowType() {
            return timeShowType;
        }

        public void setTimeShowType(int timeShowType) {
            this.timeShowType = timeShowType;
        }

        public long getTimeSurplus() {
            return timeSurplus;
        }

        public void setTimeSurplus(long timeSurplus) {
            this.timeSurplus = timeSurplus;
        }

        public int getNumberShowType() {
            return numberShowType;
        }

        public void setNumberShowType(int numberShowType) {
            this.numberShowType = numberShowType;
        }

        public int getNumberSurplus() {
            return numberSurplus;
        }

        public void setNumberSurplus(int numberSurplus) {
            this.numberSurplus = numberSurplus;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getIsDark() {
            return isDark;
        }

        public void setIsDark(int isDark) {
            this.isDark = isDark;
        }

        public int getRechargeNumber() {
            return rechargeNumber;
        }

        public void setRechargeNumber(int rechargeNumber) {
            this.rechargeNumber = rechargeNumber;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}

/*
 * Holds one response that carries a business code, a message and a list of card entries. Each
 * entry has a code, name, integer sale price, description, category, tid, effect date text and
 * instruction lines. Plain getters and setters move every value in and out with no checks or
 * conversion.
 */
package com.mx.dramevik;

import java.util.List;

public class SpecifiedCinemaCardBean {
    private int bizCode;
    private String bizMsg;
    /**
     * Null on a new instance until setRes is called; the given list is stored as it is, not
     * copied.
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
        private String code;

        public String getCode() {
            return code;
        }

        private String name;
        /**
         * Whole number stored unchanged, so a value of 3500 comes back from getSale_price as
         * exactly 3500.
         */
        private int sale_price;
        private String desc;
        private int category;
        private int tid;
        /**
         * Stored as the given text; nothing here parses or validates it.
         */
        private String effect_date;
        /**
         * Each instruction is a separate string, kept in list order; null until setInstructions is
         * called.
         */
        private List<String> instructions;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSale_price() {
            return sale_price;
        }

        public void setSale_price(int sale_price) {
            this.sale_price = sale_price;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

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

        public List<String> getInstructions() {
            return instructions;
        }

        public void setInstructions(List<String> instructions) {
            this.instructions = instructions;
        }
    }
}

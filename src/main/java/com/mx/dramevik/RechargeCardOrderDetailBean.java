/*
 * Models a recharge card order result in three levels: a business code and message; a res object
 * with an order status; and inside res, a card with number, type, category, effective date,
 * picture link and balance. Reading the card takes getRes().getCard(). Either step can be null
 * when that level was never set, so callers must check both before use.
 */
package com.mx.dramevik;

public class RechargeCardOrderDetailBean {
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
         * This is a plain int, so an unset status reads 0 and cannot be told apart from a status
         * whose value is 0.
         */
        private int order_status;
        private CardBean card;

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public CardBean getCard() {
            return card;
        }

        public void setCard(CardBean card) {
            this.card = card;
        }

        /**
         * Field names use underscores and the accessors keep them, so card_no is read with
         * getCard_no rather than getCardNo.
         */
        public static class CardBean {
            private String card_no;
            private int card_type_id;
            private String card_type_name;
            private int category;
            private String category_name;
            /**
             * The effective date is kept as text; nothing here parses it or checks its format.
             */
            private String effect_date;
            private String imageUrl;
            /**
             * This is the only long field here, while the id and category fields are int. Copying
             * the balance into an int silently drops high bits once it passes 2147483647.
             */
            private long balance;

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

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getEffect_date() {
                return effect_date;
            }

            public void setEffect_date(String effect_date) {
                this.effect_date = effect_date;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public long getBalance() {
                return balance;
            }

            public void setBalance(long balance) {
                this.balance = balance;
            }
        }
    }
}

/*
 * Holds a totalCount and a List of Items, each an order entry with cinema, type and order ids, a
 * cinema name, a numeric status with its text, an int amount and card face and name strings.
 * totalCount is stored apart from the list, so nothing here keeps it equal to items.size().
 */
package com.mx.dramevik;

import java.util.List;

public class CardsOrders {
    private int totalCount;
    /**
     * Null until setItems runs; setItems stores the caller's list itself, so later changes to that
     * list show through getItems.
     */
    private List<Items> items;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<Items> getItems() {
        return items;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    /**
     * Static nested, so an Items can be built without a CardsOrders instance; its fields are read
     * and written only through these getters and setters.
     */
    public static class Items {
        private int cinemaId;
        private int typeId;
        private int orderId;
        private String cinemaName;
        /**
         * status is a bare int and statusDesc its text; nothing here ties one to the other, so
         * setting one leaves the other as it was.
         */
        private int status;
        /**
         * amount is an int with no unit given here; it reads 0 when never set.
         */
        private int amount;
        private String cardFace;
        private String cardName;
        private String statusDesc;

        public int getCinemaId() {
            return cinemaId;
        }

        public void setCinemaId(int cinemaId) {
            this.cinemaId = cinemaId;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getCardFace() {
            return cardFace;
        }

        public void setCardFace(String cardFace) {
            this.cardFace = cardFace;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
    }
}

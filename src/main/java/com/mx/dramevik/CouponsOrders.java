/*
 * Models a page of orders as a totalCount plus a list of SaleOrders, each of which carries a
 * cinema id and name, a status, an order id, an amount, a goods list and a payExpireTime. The
 * nesting runs CouponsOrders to SaleOrders to GoodsListBean, and every level is a plain holder
 * whose getters return the stored value as is. totalCount is stored apart from the list, so
 * nothing here ties it to saleOrders.size().
 */
package com.mx.dramevik;

import java.util.List;

public class CouponsOrders {
    private int totalCount;
    /**
     * Null until setSaleOrders runs; the getter hands back this same list object, so changes made
     * through it change this holder.
     */
    private List<SaleOrders> saleOrders;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<SaleOrders> getSaleOrders() {
        return saleOrders;
    }

    public void setSaleOrders(List<SaleOrders> saleOrders) {
        this.saleOrders = saleOrders;
    }

    public static class SaleOrders {
        private int cinemaId;
        private int orderStatus;
        private int orderId;
        private int amount;
        private String cinemaName;
        private List<GoodsListBean> goodsList;
        /**
         * Held as a long while every other number in SaleOrders is an int; it reads 0 when never
         * set, and no unit is fixed here.
         */
        private long payExpireTime;

        public int getCinemaId() {
            return cinemaId;
        }

        public void setCinemaId(int cinemaId) {
            this.cinemaId = cinemaId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public long getPayExpireTime() {
            return payExpireTime;
        }

        public void setPayExpireTime(long payExpireTime) {
            this.payExpireTime = payExpireTime;
        }

        /**
         * One goods line of a sale order; quantity is an int that reads 0 when never set, and pic
         * is kept as whatever string is given.
         */
        public static class GoodsListBean {
            private String goodsName;
            private String pic;
            private int quantity;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }
        }
    }
}

/*
 * Holds one order: a long order id, an int status, a refund flag, an int payAmount, a long
 * payExpireTime, an invoice string and a goodsList of CouponTypeListItem. CouponTypeListItem holds
 * a picture string, goods name, goods and coupon quantities, a goods id and a couponTypeList of
 * its own type, so items can nest to any depth.
 */
package com.mx.dramevik;

import java.util.List;

public class CouponOrderDetailBean {
    private long orderId;
    private int orderStatus;
    /**
     * canRefund reads false until setCanRefund(true) runs.
     */
    private boolean canRefund;
    /**
     * payAmount is an int with no unit given here and reads 0 until set.
     */
    private int payAmount;
    /**
     * A long that reads 0 when never set; this class fixes no unit for it.
     */
    private long payExpireTime;
    private String invoice;
    private List<CouponTypeListItem> goodsList;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public boolean getCanRefund() {
        return canRefund;
    }

    public void setCanRefund(boolean canRefund) {
        this.canRefund = canRefund;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public long getPayExpireTime() {
        return payExpireTime;
    }

    public void setPayExpireTime(long payExpireTime) {
        this.payExpireTime = payExpireTime;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public List<CouponTypeListItem> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<CouponTypeListItem> goodsList) {
        this.goodsList = goodsList;
    }

    public static class CouponTypeListItem {
        private String pic;
        private String goodsName;
        /**
         * goodsQuantity and couponQuantity are separate ints; neither is computed from the other
         * or from the size of couponTypeList.
         */
        private int goodsQuantity;
        /**
         * A list of the enclosing type, so code that walks it level by level meets a null list at
         * any level where setCouponTypeList never ran.
         */
        private List<CouponTypeListItem> couponTypeList;
        private int goodsId;
        private int couponQuantity;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getGoodsQuantity() {
            return goodsQuantity;
        }

        public void setGoodsQuantity(int goodsQuantity) {
            this.goodsQuantity = goodsQuantity;
        }

        public List<CouponTypeListItem> getCouponTypeList() {
            return couponTypeList;
        }

        public void setCouponTypeList(List<CouponTypeListItem> couponTypeList) {
            this.couponTypeList = couponTypeList;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getCouponQuantity() {
            return couponQuantity;
        }

        public void setCouponQuantity(int couponQuantity) {
            this.couponQuantity = couponQuantity;
        }
    }
}

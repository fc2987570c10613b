/*
 * Holds a reply with an int bizCode, a bizMsg, an int canBuy, an inventory count and a list of
 * ActivityDetail groups. Each group has a voucher category name and a list of ActivityDetailsBean
 * entries with name, desc and count.
 */
package com.mx.dramevik;

import java.util.List;

public class CouponDetail {
    private int bizCode;
    private String bizMsg;
    /**
     * canBuy is an int, not a boolean, so callers compare it to a number; it reads 0 until set.
     */
    private int canBuy;
    private int inventoryQuantity;
    /**
     * Null until set; each nested activityDetails list is likewise null until setActivityDetails
     * runs.
     */
    private List<ActivityDetail> activityDetailList;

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

    public int getCanBuy() {
        return canBuy;
    }

    public void setCanBuy(int canBuy) {
        this.canBuy = canBuy;
    }

    public int getInventoryQuantity() {
        return inventoryQuantity;
    }

    public void setInventoryQuantity(int inventoryQuantity) {
        this.inventoryQuantity = inventoryQuantity;
    }

    public List<ActivityDetail> getActivityDetailList() {
        return activityDetailList;
    }

    public void setActivityDetailList(List<ActivityDetail> activityDetailList) {
        this.activityDetailList = activityDetailList;
    }

    public static class ActivityDetail {
        private String voucherCategoryName;
        private List<ActivityDetailsBean> activityDetails;

        public String getVoucherCategoryName() {
            return voucherCategoryName;
        }

        public void setVoucherCategoryName(String voucherCategoryName) {
            this.voucherCategoryName = voucherCategoryName;
        }

        public List<ActivityDetailsBean> getActivityDetails() {
            return activityDetails;
        }

        public void setActivityDetails(List<ActivityDetailsBean> activityDetails) {
            this.activityDetails = activityDetails;
        }

        /**
         * Has getters only, so from Java code its name, desc and count stay null, null and 0
         * unless something writes the fields directly.
         */
        public static class ActivityDetailsBean {
            private String name;
            private String desc;
            private int count;

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public int getCount() {
                return count;
            }
        }
    }
}

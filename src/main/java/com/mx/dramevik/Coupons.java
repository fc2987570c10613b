/*
 * Holds a totalCount and a list of Activity entries, each with a sale price, name, id,
 * description, picture string, quantity limit, inventory count and end time.
 */
package com.mx.dramevik;

import java.util.List;

public class Coupons {
    /**
     * Stored apart from activityList, so it need not equal the list's size.
     */
    private int totalCount;
    private List<Activity> activityList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<Activity> activityList) {
        this.activityList = activityList;
    }

    /**
     * Only salePrice and activityName have setters; the other six fields have getters only, so
     * Java code cannot change them through this class.
     */
    public static class Activity {
        private int salePrice;
        private String activityName;
        private String activityId;
        private String activityDesc;
        private String pic;
        private int quantityLimit;
        private int inventoryQuantity;
        /**
         * endTime is a long with no unit fixed here; it reads 0 when never set.
         */
        private long endTime;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public String getPic() {
            return pic;
        }

        public int getQuantityLimit() {
            return quantityLimit;
        }

        public int getInventoryQuantity() {
            return inventoryQuantity;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(int salePrice) {
            this.salePrice = salePrice;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }
    }
}

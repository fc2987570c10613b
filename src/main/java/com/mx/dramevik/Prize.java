/*
 * Holds a list of prize entries. Each entry pairs lottery and activity ids with a prize name, a
 * picture link, date text and an address flag. The outer class only wraps the list, and its getter
 * hands back the same list object the setter received. Changes made through the getter are
 * therefore seen by every holder of the bean.
 */
package com.mx.dramevik;

import java.util.List;

public class Prize {
    private List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    public static class ObjectsBean {
        private String lotteryId;
        private String activityId;
        private String prizeName;
        private String imgUrl;
        private String prizeDate;
        /**
         * This is a primitive flag, so an entry that never had it set reads false, the same as an
         * explicit false. There is no separate unset state.
         */
        private boolean needAddress;

        public String getLotteryId() {
            return lotteryId;
        }

        public void setLotteryId(String lotteryId) {
            this.lotteryId = lotteryId;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPrizeDate() {
            return prizeDate;
        }

        public void setPrizeDate(String prizeDate) {
            this.prizeDate = prizeDate;
        }

        public boolean isNeedAddress() {
            return needAddress;
        }

        public void setNeedAddress(boolean needAddress) {
            this.needAddress = needAddress;
        }
    }
}

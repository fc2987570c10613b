/*
 * The same activity list shape as Activities, with the entries typed as ActivityListBean. It holds
 * a list of tabs and a list of activities. Each activity has its id, title, image, times, follower
 * count, operate, jumpTo, url and in-app web view flag, plus numeric cinema and film ids. Fields
 * start null, zero or false and change only through their setters.
 */
package com.mx.dramevik;

import java.util.List;

public class ActivitiesBean {
    /**
     * Both lists are null until set, so callers must check them before iterating.
     */
    private List<ActivityTabs> activityTabs;
    private List<ActivityListBean> activityList;

    public List<ActivityTabs> getActivityTabs() {
        return activityTabs;
    }

    public void setActivityTabs(List<ActivityTabs> activityTabs) {
        this.activityTabs = activityTabs;
    }

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityListBean> activityList) {
        this.activityList = activityList;
    }

    /**
     * A separate empty class from Activities.ActivityTabs. The two are not interchangeable types,
     * even though neither carries any data.
     */
    public static class ActivityTabs {
    }

    /**
     * Unlike Activities.ActivityList, it has no commendId.
     */
    public static class ActivityListBean {
        private String activityId;
        private String title;
        private String imgUrl;
        /**
         * The times are plain longs and read 0 when unset.
         */
        private long currentTime;
        private long endTime;
        /**
         * followNumber is an int and reads 0 when unset.
         */
        private int followNumber;
        private String operate;
        private String jumpTo;
        private String url;
        /**
         * The is-prefixed getter and setInAppWebView name the bean property inAppWebView.
         */
        private boolean isInAppWebView;
        /**
         * cinemaId and filmId are longs, so an unset id reads as 0 rather than null, unlike the
         * String ids in Activities.
         */
        private long cinemaId;
        private long filmId;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getFollowNumber() {
            return followNumber;
        }

        public void setFollowNumber(int followNumber) {
            this.followNumber = followNumber;
        }

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public String getJumpTo() {
            return jumpTo;
        }

        public void setJumpTo(String jumpTo) {
            this.jumpTo = jumpTo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isInAppWebView() {
            return isInAppWebView;
        }

        public void setInAppWebView(boolean isInAppWebView) {
            this.isInAppWebView = isInAppWebView;
        }

        public long getCinemaId() {
            return cinemaId;
        }

        public void setCinemaId(long cinemaId) {
            this.cinemaId = cinemaId;
        }

        public long getFilmId() {
            return filmId;
        }

        public void setFilmId(long filmId) {
            this.filmId = filmId;
        }
    }
}

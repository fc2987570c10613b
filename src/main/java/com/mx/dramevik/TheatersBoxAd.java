/*
 * Wraps a list of ad entries, each with a link, image, status, start and end times, and the film,
 * cinema, activity and jump targets an ad can point at. Entries are serializable and compare equal
 * by their commendId alone. Sets, maps and list lookups such as contains or remove therefore treat
 * two entries with the same id as one ad, even when their other fields differ.
 */
package com.mx.dramevik;

import java.io.Serializable;
import java.util.List;

public class TheatersBoxAd {
    /**
     * Null until setObjects is called; the list is stored as given, not copied.
     */
    private List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    /** Kept by SpUtils as the history of shown ads, which are told apart by their commendId. */
    public static class ObjectsBean implements Serializable {
        private int commendId;
        private String url;
        private String status;
        /**
         * Held as a long; nothing here checks that endTime comes after startTime.
         */
        private long endTime;
        private long startTime;
        private String imgUrl;
        private String operate;
        /**
         * Its accessors are isInAppWebView and setInAppWebView, without the usual get prefix.
         */
        private boolean isInAppWebView;
        private int cinemaId;
        private int filmId;
        private String jumpTo;
        private int activityId;

        public int getCommendId() {
            return commendId;
        }

        public void setCommendId(int commendId) {
            this.commendId = commendId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public boolean isInAppWebView() {
            return isInAppWebView;
        }

        public void setInAppWebView(boolean isInAppWebView) {
            this.isInAppWebView = isInAppWebView;
        }

        public int getCinemaId() {
            return cinemaId;
        }

        public void setCinemaId(int cinemaId) {
            this.cinemaId = cinemaId;
        }

        public int getFilmId() {
            return filmId;
        }

        public void setFilmId(int filmId) {
            this.filmId = filmId;
        }

        public String getJumpTo() {
            return jumpTo;
        }

        public void setJumpTo(String jumpTo) {
            this.jumpTo = jumpTo;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        @Override
        public boolean equals(Object o) {
            // Only commendId is compared. Null or any object that is not an ObjectsBean gives
            // false, and an ObjectsBean subclass with the same commendId gives true.
            return o instanceof ObjectsBean && ((ObjectsBean) o).commendId == commendId;
        }

        @Override
        public int hashCode() {
            // Uses commendId itself as the hash, which matches equals: entries with commendId 42
            // all hash to 42 and collapse to one element in a HashSet.
            return commendId;
        }
    }
}

/*
 * Wraps a list of PropertyListBean entries, each holding an activityId, title, url and imgUrl as
 * strings; the outer list is read and replaced through its two accessors.
 */
package com.mx.dramevik;

import java.util.List;

public class FilmActivities {
    /**
     * Null until setPropertyList runs; the getter returns the stored list itself, not a copy.
     */
    private List<PropertyListBean> propertyList;

    public List<PropertyListBean> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<PropertyListBean> propertyList) {
        this.propertyList = propertyList;
    }

    /** One activity the film takes part in: its page and its picture. */
    public static class PropertyListBean {
        private String activityId;
        private String title;
        private String url;
        private String imgUrl;

        public String getActivityId() {
            return activityId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}

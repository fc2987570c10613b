/*
 * Wraps a list of ObjectsBean entries, each with an int commendId, a link url, an image URL and a
 * film id.
 */
package com.mx.dramevik;

import java.util.List;

public class PageBannerBean {
    /**
     * Null until setObjects is called.
     */
    private List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    public static class ObjectsBean {
        private int commendId;
        private String url;
        private String imgUrl;
        /**
         * A String, unlike the numeric id of MovieBriefBean, so comparing the two needs a
         * conversion.
         */
        private String filmId;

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

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getFilmId() {
            return filmId;
        }

        public void setFilmId(String filmId) {
            this.filmId = filmId;
        }
    }
}

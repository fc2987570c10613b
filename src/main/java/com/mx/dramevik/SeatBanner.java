/*
 * Wraps a list of entries that each carry only a picture link; the getter returns the stored list,
 * which is null until set.
 */
package com.mx.dramevik;

import java.util.List;

public class SeatBanner {
    private List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    public static class ObjectsBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}

/*
 * Wraps a list of card entries, each with a title, an operate string, a jumpTo string and a
 * picture link. The operate and jumpTo names match fields in SchemeDataBean, but nothing here
 * converts one into the other. The getter returns the stored list itself, so edits through it
 * change this bean.
 */
package com.mx.dramevik;

import java.util.List;

public class SaleCard {
    private List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    public static class ObjectsBean {
        private String title;
        private String operate;
        private String jumpTo;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}

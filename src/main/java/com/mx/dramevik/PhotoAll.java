package com.mx.dramevik;

public class PhotoAll {

    public static class PhotoAllBean {

        public static class ImagesBean {
            private String image;
            private String photoId;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPhotoId() {
                return photoId;
            }

            public void setPhotoId(String photoId) {
                this.photoId = photoId;
            }
        }

        public static class ImageTypesBean {
            private int type;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}

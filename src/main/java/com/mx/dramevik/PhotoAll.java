/*
 * Has no setters for bizCode, photoAll, imageTypes, images, ImagesBean.type or typeName, so those
 * private fields can be filled only from inside the classes or by reflection. The other fields
 * have setters as well as getters.
 */
package com.mx.dramevik;

import java.util.List;

/** A film's stills: the image types in their order and every image with its type. */
public class PhotoAll {
    private int bizCode;
    private PhotoAllBean photoAll;

    public int getBizCode() {
        return bizCode;
    }

    public PhotoAllBean getPhotoAll() {
        return photoAll;
    }

    public static class PhotoAllBean {
        /**
         * Both lists stay null unless they are filled, so reading them needs a null check.
         */
        private List<ImageTypesBean> imageTypes;
        private List<ImagesBean> images;

        public List<ImageTypesBean> getImageTypes() {
            return imageTypes;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {
            private String image;
            private String photoId;
            /**
             * A long, the same type as ImageTypesBean.type, so an image and a type entry can be
             * compared by value directly.
             */
            private long type;

            public long getType() {
                return type;
            }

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
            private long type;
            private String typeName;

            public long getType() {
                return type;
            }

            public void setType(long type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }
        }
    }
}

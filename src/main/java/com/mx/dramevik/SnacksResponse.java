/*
 * Holds snacks as a count plus a list of snack entries. Each entry has a name, prices and fees,
 * sale type and status, images, sale groups and a category. The nested SnackList entries are
 * Serializable on their own, while the outer response is not. Every field is filled only by its
 * setter, and nothing here relates the count to the list or the prices to one another.
 */
package com.mx.dramevik;

import java.util.List;

public class SnacksResponse {
    /**
     * Set separately from snackList, so it can differ from snackList.size(); code that needs the
     * real number of entries should read the list.
     */
    private int snackCount;
    private List<SnackList> snackList;

    public int getSnackCount() {
        return snackCount;
    }

    public void setSnackCount(int snackCount) {
        this.snackCount = snackCount;
    }

    public List<SnackList> getSnackList() {
        return snackList;
    }

    public void setSnackList(List<SnackList> snackList) {
        this.snackList = snackList;
    }

    /**
     * Being static, a SnackList holds no reference to its SnacksResponse, so it serializes alone.
     * Its lists and category are written with it, so SnackImageListBean, SaleGroupList and
     * CategoryBean must each be Serializable for that to succeed.
     */
    public static class SnackList implements java.io.Serializable {
        private List<SnackImageListBean> snackImageList;
        private String snackName;
        /**
         * salePrice, settlePrice, fee and platformFee are separate ints, and no sum or difference
         * among them is computed or checked here.
         */
        private int salePrice;
        private List<SaleGroupList> saleGroupList;
        /**
         * A long, unlike the int id of SnackImageListBean.
         */
        private long snackId;
        private int saleType;
        /**
         * Single small and big image URLs are kept beside the snackImageList list, and the class
         * does not fill one from the other.
         */
        private String smallImgUrl;
        private String bigImgUrl;
        private int settlePrice;
        private int fee;
        private int platformFee;
        private int saleStatus;
        private CategoryBean category;

        public List<SnackImageListBean> getSnackImageList() {
            return snackImageList;
        }

        public void setSnackImageList(List<SnackImageListBean> snackImageList) {
            this.snackImageList = snackImageList;
        }

        public String getSnackName() {
            return snackName;
        }

        public void setSnackName(String snackName) {
            this.snackName = snackName;
        }

        public int getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(int salePrice) {
            this.salePrice = salePrice;
        }

        public List<SaleGroupList> getSaleGroupList() {
            return saleGroupList;
        }

        public void setSaleGroupList(List<SaleGroupList> saleGroupList) {
            this.saleGroupList = saleGroupList;
        }

        public long getSnackId() {
            return snackId;
        }

        public void setSnackId(long snackId) {
            this.snackId = snackId;
        }

        public int getSaleType() {
            return saleType;
        }

        public void setSaleType(int saleType) {
            this.saleType = saleType;
        }

        public String getSmallImgUrl() {
            return smallImgUrl;
        }

        public void setSmallImgUrl(String smallImgUrl) {
            this.smallImgUrl = smallImgUrl;
        }

        public String getBigImgUrl() {
            return bigImgUrl;
        }

        public void setBigImgUrl(String bigImgUrl) {
            this.bigImgUrl = bigImgUrl;
        }

        public int getSettlePrice() {
            return settlePrice;
        }

        public void setSettlePrice(int settlePrice) {
            this.settlePrice = settlePrice;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public int getPlatformFee() {
            return platformFee;
        }

        public void setPlatformFee(int platformFee) {
            this.platformFee = platformFee;
        }

        public int getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatus(int saleStatus) {
            this.saleStatus = saleStatus;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public void setCategory(CategoryBean category) {
            this.category = category;
        }

        /**
         * One sale group of a snack: a SaleGroupListBean under the name the snack response nests
         * it by.
         */
        public static class SaleGroupList extends SaleGroupListBean {
        }
    }
}
